package com.norreza.android.youqiwu.utils.logger;

/**
 * Logger contract. t returns a Printer carrying the given tag and method count, so calls can be
 * chained.
 */
public interface Printer {

    /**
     * Sets the tag and returns the Settings that can be adjusted afterwards.
     */
    Settings init(String tag);

    Settings getSettings();

    Printer t(String tag, int methodCount);

    void d(String message, Object... args);

    void e(String message, Object... args);

    void e(Throwable throwable, String message, Object... args);

    void w(String message, Object... args);

    void i(String message, Object... args);

    void v(String message, Object... args);

    void wtf(String message, Object... args);

    /**
     * Formats the given json content and print it
     */
    void json(String json);

    /**
     * Formats the given xml content and print it
     */
    void xml(String xml);

    void object(Object object);
}
