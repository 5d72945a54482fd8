/*
 * Shares a title, text, link and image through ShareSDK to one of five platforms and shows a toast
 * for the outcome. share builds the parameters for the chosen platform, registers this object as
 * the listener and starts the share. Each listener callback posts a message code to a Handler
 * created on the constructing thread, and handleMessage turns each code into a toast. The context
 * supplies the string resources and the toast.
 */
package com.norreza.android.youqiwu.util;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Message;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.norreza.android.youqiwu.R;
import com.norreza.android.youqiwu.widget.WKToast;

import java.util.HashMap;

public class ShareUtil implements PlatformActionListener, Handler.Callback {

    private static final int MSG_AUTH_CANCEL = 2;
    private static final int MSG_AUTH_ERROR = 3;
    private static final int MSG_AUTH_COMPLETE = 4;
    private Handler mHandler;
    private Context mContext;

    public ShareUtil(Context context){
        // The Handler binds to the constructing thread's Looper, so that thread must have one, as
        // the main thread does; toasts then appear on it whatever thread the callbacks arrive on.
        mHandler = new Handler(this);
        mContext = context;
    }

    /**
     * Asks the platform whether its client app is usable on the device.
     */
    public boolean isClientInstall(String name) {
        Platform platform = ShareSDK.getPlatform(name);
        return platform.isClientValid();
    }

    /**
     * Only the five channel names below set parameters; any other name leaves shareParams null
     * when share is called.
     */
    public void share(String shareChannel, String mTitle, String mContent, String mLinkUrl, String mImgUrl) {
        Platform mPlatform = ShareSDK.getPlatform(shareChannel);
        Platform.ShareParams shareParams = null;
        // WeChat chat and Moments fill the same fields and send a webpage share that opens the
        // link.
        if (shareChannel.equals(Wechat.NAME)) {
            shareParams = new Platform.ShareParams();
            shareParams.setTitle(mTitle);
            shareParams.setText(mContent);
            shareParams.setUrl(mLinkUrl);
            shareParams.setImageUrl(mImgUrl);
            //Share type. Text(1), Image(2), Webpage(4), Music(5), Video(6)
            shareParams.setShareType(Platform.SHARE_WEBPAGE);

        }
        if (shareChannel.equals(WechatMoments.NAME)) {
            shareParams = new Platform.ShareParams();
            shareParams.setTitle(mTitle);
            shareParams.setText(mContent);
            shareParams.setUrl(mLinkUrl);
            shareParams.setImageUrl(mImgUrl);
            shareParams.setShareType(Platform.SHARE_WEBPAGE);
        }

        if (shareChannel.equals(SinaWeibo.NAME)) {
            // Weibo gets one text joining title, content and link: title 20 plus link 40 leaves
            // 80, so content longer than 80 keeps its first 79 characters, for 139 in all.
            int mContentLength = 140 - (mTitle + mLinkUrl).length();
            if (mContent.length() > mContentLength) {
                mContent = mContent.substring(0, mContentLength - 1);
            }
            shareParams = new Platform.ShareParams();
            shareParams.setText(mTitle + mContent + mLinkUrl);
            shareParams.setImageUrl(mImgUrl);
        }

        // QQ and QZone carry the link as the title link rather than as a page URL.
        if (shareChannel.equals(QQ.NAME)) {
            shareParams = new Platform.ShareParams();
            shareParams.setTitle(mTitle);
            shareParams.setText(mContent);
            shareParams.setTitleUrl(mLinkUrl);
            shareParams.setImageUrl(mImgUrl);
        }

        if (shareChannel.equals(QZone.NAME)) {
            shareParams = new Platform.ShareParams();
            shareParams.setTitle(mTitle);
            shareParams.setText(mContent);
            shareParams.setTitleUrl(mLinkUrl);
            shareParams.setImageUrl(mImgUrl);
        }

        // The listener is set before share, so the callbacks reach this instance.
        mPlatform.setPlatformActionListener(this);
        mPlatform.share(shareParams);

    }

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        mHandler.sendEmptyMessage(MSG_AUTH_COMPLETE);
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        mHandler.sendEmptyMessage(MSG_AUTH_ERROR);
    }

    @Override
    public void onCancel(Platform platform, int i) {
        mHandler.sendEmptyMessage(MSG_AUTH_CANCEL);
    }

    /**
     * Returning false lets the Handler also run its own handleMessage; unknown codes show nothing.
     */
    @Override
    public boolean handleMessage(Message msg) {
        Resources res;
        switch (msg.what) {
            case MSG_AUTH_COMPLETE:
                res = mContext.getResources();
                String success = res.getString(R.string.share_success);
                WKToast.show(mContext, success);
                break;
            case MSG_AUTH_ERROR:
                res = mContext.getResources();
                String error = res.getString(R.string.share_error);
                WKToast.show(mContext, error);
                break;
            case MSG_AUTH_CANCEL:
                res = mContext.getResources();
                String cancel = res.getString(R.string.share_cancel);
                WKToast.show(mContext, cancel);
                break;

            default:
                break;
        }
        return false;
    }
}
