/*
 * Switch that lets the logger either print all messages or print none.
 */
package com.norreza.android.youqiwu.utils.logger;

public enum LogLevel {
    /**
     * 打印所有
     */
    FULL,
    /**
     * 不打印
     */
    NONE
}
