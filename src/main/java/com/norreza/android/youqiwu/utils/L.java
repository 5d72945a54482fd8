/*
 * Logging gate shared app-wide through static settings: e and i write to android.util.Log only
 * once init has switched the level to FULL.
 */
package com.norreza.android.youqiwu.utils;

import android.util.Log;

import com.norreza.android.youqiwu.utils.logger.LogLevel;
import com.norreza.android.youqiwu.utils.logger.Settings;

/**
 * 日志工具，输出到 android.util.Log（tag "youqiwu"）。init 之前不输出，init 后输出全部级别。
 */
public class L {

    private static final String TAG = "youqiwu";
    private static Settings settings = new Settings().logLevel(LogLevel.NONE);

    public static void init() {
        settings = new Settings().logLevel(LogLevel.FULL);
    }

    public static void e(String msg) {
        // Only FULL prints; every other level, NONE included, drops the message.
        if (settings.getLogLevel() == LogLevel.FULL) {
            Log.e(TAG, msg);
        }
    }

    public static void i(String msg) {
        if (settings.getLogLevel() == LogLevel.FULL) {
            Log.i(TAG, msg);
        }
    }
}
