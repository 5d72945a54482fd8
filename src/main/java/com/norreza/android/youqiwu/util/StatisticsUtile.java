/*
 * Thin static wrappers that forward page-visit, stop and custom key-value events to the
 * StatService analytics API, so callers never call it directly. onResume and onPause mark the
 * start and end of a page under the given name, and the two custom event methods bracket a timed
 * event by its id.
 */
package com.norreza.android.youqiwu.util;

import android.content.Context;

import com.tencent.stat.StatService;

import java.util.Properties;

public class StatisticsUtile {
    public static void onResume(Context mContext, String name) {
        StatService.trackBeginPage(mContext, name);
    }

    public static void onPause(Context mContext, String name) {
        StatService.trackEndPage(mContext, name);
    }

    public static void onStop(Context mContext) {
        StatService.onStop(mContext);
    }

    public static void custombeginEvent(Context context, String event_id, Properties prop) {
        StatService.trackCustomBeginKVEvent(context, event_id, prop);
    }

    public static void customEndEvent(Context context, String event_id, Properties prop) {
        StatService.trackCustomEndKVEvent(context, event_id, prop);
    }

    public static void pageTrackCustomKVEvent(Context context, String page) {
        // Every page reported here goes under the single event id tableview, with the page name as
        // its page property.
        Properties pro = new Properties();
        pro.put("page", page);
        StatService.trackCustomKVEvent(context, "tableview", pro);
    }

    public static void trackCustomKVEvent(Context context, String event_id, Properties prop){
        StatService.trackCustomKVEvent(context, event_id, prop);
    }
}
