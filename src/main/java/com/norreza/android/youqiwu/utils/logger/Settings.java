/*
 * A mutable holder for the logger's output level, read through getLogLevel; each logLevel call
 * replaces the previous value, null included, and returns the same instance.
 */
package com.norreza.android.youqiwu.utils.logger;

/**
 * 日志设置：输出级别（默认 FULL），可链式调整
 */
public final class Settings {

    private LogLevel logLevel = LogLevel.FULL;

    public Settings logLevel(LogLevel logLevel) {
        this.logLevel = logLevel;
        return this;
    }

    public LogLevel getLogLevel() {
        return logLevel;
    }
}
