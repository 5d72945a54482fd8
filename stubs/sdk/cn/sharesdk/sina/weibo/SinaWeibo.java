/*
 * Stand-in for ShareSDK (cn.sharesdk.sina.weibo.SinaWeibo), written from this app's calls: the platform
 * name SinaWeibo.NAME for ShareSDK.getPlatform. Its client app is com.sina.weibo (新浪微博).
 */
package cn.sharesdk.sina.weibo;

import android.content.Context;

import cn.sharesdk.framework.Platform;

public class SinaWeibo extends Platform {

    public static final String NAME = "SinaWeibo";

    public SinaWeibo(Context context) {
        super(context, NAME, "com.sina.weibo");
    }
}
