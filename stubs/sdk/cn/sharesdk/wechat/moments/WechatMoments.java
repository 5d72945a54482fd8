/*
 * Stand-in for ShareSDK (cn.sharesdk.wechat.moments.WechatMoments), written from this app's calls: the platform
 * name WechatMoments.NAME for ShareSDK.getPlatform. Its client app is com.tencent.mm (微信朋友圈).
 */
package cn.sharesdk.wechat.moments;

import android.content.Context;

import cn.sharesdk.framework.Platform;

public class WechatMoments extends Platform {

    public static final String NAME = "WechatMoments";

    public WechatMoments(Context context) {
        super(context, NAME, "com.tencent.mm");
    }
}
