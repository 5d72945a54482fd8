/*
 * Stand-in for ShareSDK (cn.sharesdk.tencent.qzone.QZone), written from this app's calls: the platform
 * name QZone.NAME for ShareSDK.getPlatform. Its client app is com.tencent.mobileqq (QQ空间).
 */
package cn.sharesdk.tencent.qzone;

import android.content.Context;

import cn.sharesdk.framework.Platform;

public class QZone extends Platform {

    public static final String NAME = "QZone";

    public QZone(Context context) {
        super(context, NAME, "com.tencent.mobileqq");
    }
}
