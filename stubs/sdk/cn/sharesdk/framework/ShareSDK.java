/*
 * Stand-in for ShareSDK (cn.sharesdk.framework.ShareSDK), written from this app's calls:
 * initSDK(context, appKey) at start, getPlatform(name) for the five platforms the app uses
 * (Wechat, WechatMoments, SinaWeibo, QQ, QZone). Nothing is sent anywhere; see Platform.
 */
package cn.sharesdk.framework;

import android.content.Context;

import java.util.HashMap;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

public class ShareSDK {

    private static Context sContext;
    private static final HashMap<String, Platform> sPlatforms = new HashMap<String, Platform>();

    public static synchronized void initSDK(Context context, String appKey) {
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        sPlatforms.clear();
    }

    /**
     * The platform of that name, one object per name; null for a name this build does not know.
     */
    public static synchronized Platform getPlatform(String name) {
        Platform platform = sPlatforms.get(name);
        if (platform == null) {
            if (Wechat.NAME.equals(name)) {
                platform = new Wechat(sContext);
            } else if (WechatMoments.NAME.equals(name)) {
                platform = new WechatMoments(sContext);
            } else if (SinaWeibo.NAME.equals(name)) {
                platform = new SinaWeibo(sContext);
            } else if (QQ.NAME.equals(name)) {
                platform = new QQ(sContext);
            } else if (QZone.NAME.equals(name)) {
                platform = new QZone(sContext);
            } else {
                return null;
            }
            sPlatforms.put(name, platform);
        }
        return platform;
    }
}
