/*
 * Stand-in for ShareSDK (cn.sharesdk.wechat.friends.Wechat), written from this app's calls: the platform
 * name Wechat.NAME for ShareSDK.getPlatform. Its client app is com.tencent.mm (微信).
 */
package cn.sharesdk.wechat.friends;

import android.content.Context;

import cn.sharesdk.framework.Platform;

public class Wechat extends Platform {

    public static final String NAME = "Wechat";

    public Wechat(Context context) {
        super(context, NAME, "com.tencent.mm");
    }
}
