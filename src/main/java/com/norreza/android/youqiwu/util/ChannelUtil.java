/*
 * Returns the install channel recorded in the app's manifest meta-data, falling back to the
 * caller's default when it is absent or empty.
 */
package com.norreza.android.youqiwu.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * 渠道号：读取清单 application 下 meta-data "InstallChannel" 的值，没有时用默认值
 */
public class ChannelUtil {

    private static final String CHANNEL_KEY = "InstallChannel";

    public static String getChannel(Context context, String defaultChannel) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null) {
                // get returns Object because a meta-data value may be parsed as a number instead
                // of text; toString turns either into a string.
                Object channel = info.metaData.get(CHANNEL_KEY);
                if (channel != null && channel.toString().length() > 0) {
                    return channel.toString();
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return defaultChannel;
    }
}
