/*
 * Formats a millisecond timestamp as text.
 */
package com.norreza.android.youqiwu.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间戳转换
 */
public class TimeStampConversionUtil {

    /**
     * 毫秒时间戳按 pattern（如 "yyyy-MM-dd"）格式化
     */
    public static String getData(long time, String pattern) {
        // A new SimpleDateFormat is made on each call because instances are not thread-safe; the
        // device's default locale and time zone apply.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(time));
    }
}
