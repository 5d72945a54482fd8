/*
 * Stand-in for the Tencent MTA analytics SDK (com.tencent.stat.StatService), written from this
 * app's calls (page begin/end, custom key-value events, onStop). Analytics is not part of this
 * build: every call is accepted and nothing is recorded or sent.
 */
package com.tencent.stat;

import android.content.Context;

import java.util.Properties;

public class StatService {

    public static void trackBeginPage(Context context, String pageName) {
    }

    public static void trackEndPage(Context context, String pageName) {
    }

    public static void onStop(Context context) {
    }

    public static void trackCustomBeginKVEvent(Context context, String eventId, Properties properties) {
    }

    public static void trackCustomEndKVEvent(Context context, String eventId, Properties properties) {
    }

    public static void trackCustomKVEvent(Context context, String eventId, Properties properties) {
    }
}
