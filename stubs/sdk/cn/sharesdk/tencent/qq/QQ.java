/*
 * Stand-in for ShareSDK (cn.sharesdk.tencent.qq.QQ), written from this app's calls: the platform
 * name QQ.NAME for ShareSDK.getPlatform. Its client app is com.tencent.mobileqq (QQ).
 */
package cn.sharesdk.tencent.qq;

import android.content.Context;

import cn.sharesdk.framework.Platform;

public class QQ extends Platform {

    public static final String NAME = "QQ";

    public QQ(Context context) {
        super(context, NAME, "com.tencent.mobileqq");
    }
}
