/*
 * Static helper that forwards to String.format, using the default locale.
 */
package com.norreza.android.youqiwu.refreshview.utils;

/**
 * 刷新控件用到的工具方法
 */
public class Utils {

    /**
     * 按格式填入参数，例如 format("%d分钟前", 5) 得到 "5分钟前"
     */
    public static String format(String format, Object... args) {
        return String.format(format, args);
    }
}
