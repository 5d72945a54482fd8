/*
 * Stand-in for the KLog logging library (com.socks.library.KLog), written from this app's calls:
 * YqwApplication only calls KLog.init(false, "youquwu"), which turns the library's logging off.
 * No other KLog call is made by the app, so there is nothing to log or keep.
 */
package com.socks.library;

public class KLog {

    public static void init(boolean isShowLog, String tag) {
    }
}
