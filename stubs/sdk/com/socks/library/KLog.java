/*
 * Stand-in for the KLog logging library (com.socks.library.KLog), written from this app's calls:
 * YqwApplication only calls KLog.init(false, "youquwu"), which sets whether KLog writes (through
 * android.util.Log) and under which tag. No other KLog call is made by the app.
 */
package com.socks.library;

public class KLog {

    private static boolean sShowLog = true;
    private static String sTag = "KLog";

    public static void init(boolean isShowLog, String tag) {
        sShowLog = isShowLog;
        sTag = tag;
    }
}
