/*
 * Thin alias that returns MD5Utils.encode of the text unchanged.
 */
package com.norreza.android.youqiwu.util;

import com.norreza.android.youqiwu.okhttp.MD5Utils;

/**
 * MD5，32 位小写十六进制，与 MD5Utils.encode 相同
 */
public class Md5Util {

    public static String MD5(String text) {
        return MD5Utils.encode(text);
    }
}
