/*
 * Shows a web page in a WebView with a title bar, a loading dialog, a retry layout and, when the
 * intent carries flag 1, a share menu. initData reads url, title, flag and desc from the intent,
 * and initView then shortens the title, configures the WebView and starts loading. The
 * WebViewClient drives the screen: page start shows the dialog, an error swaps the WebView for the
 * retry layout and clears isSuccess, and page finish restores the WebView only while isSuccess
 * holds. Tapping the retry layout sets isSuccess again and reloads.
 */
package com.norreza.android.youqiwu;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.norreza.android.youqiwu.cache.SharedManager;
import com.norreza.android.youqiwu.cache.SplashManager;
import com.norreza.android.youqiwu.example.ShareViewData;
import com.norreza.android.youqiwu.popup.PopupShareView;
import com.norreza.android.youqiwu.util.ShareUtil;
import com.norreza.android.youqiwu.util.WKStringUtil;

import java.net.URISyntaxException;
import java.util.ArrayList;

public class JustShowHtmlActivity extends BaseActivity {

    @Bind(R.id.nav_title)
    TextView navTitle;
    @Bind(R.id.webview)
    WebView webview;
    /**
     * Cleared by onReceivedError and set again only by the retry click, so one failed load keeps
     * the retry layout up until the user taps it.
     */
    private boolean isSuccess = true;
    @Bind(R.id.load_linear)
    LinearLayout loadLinear;

    private String title;
    private String url;
    private String mTextTitle;

    private SharedManager sharedManager;
    /**
     * 1是可以分享的详情
     **/
    private int flag = -1;
    /**
     * Share description; it stays empty unless flag is 1, and then holds whatever the desc extra
     * gives, which may be null.
     */
    private String desc = "";

    private Dialog dialog;
    private TextView msg;

    /**
     * Becomes true on the first successful page finish and is never cleared; onBackPressed uses it
     * to decide on result 111.
     */
    private boolean isLoadSuccess = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Layout and view binding happen before super.onCreate, so the bound fields are already
        // set when the base class's onCreate runs.
        setContentView(R.layout.layout_wap);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
        // initView reads title, url and flag, so initData must have filled them before this call.
        initView();
    }
    private ShareUtil mShareUtil;
    private void initView() {
        mTextTitle = title;
        // Titles longer than 10 characters keep their first 9 and gain an ellipsis, so a
        // 15-character title shows as 9 characters plus "...", 12 in all. title must not be null
        // here.
        if (mTextTitle.length() > 10) {
            mTextTitle = mTextTitle.substring(0, 9) + "...";
        }
        navTitle.setText(mTextTitle);
        if (flag == 1) {
            setR2BtnImage(R.mipmap.share);
        }
        webview.setSaveEnabled(false);
        webview.getSettings().setBlockNetworkImage(false);
        webview.getSettings().setJavaScriptEnabled(true);

        webview.getSettings().setLoadWithOverviewMode(true);
        webview.getSettings().setUseWideViewPort(true);
        webview.getSettings().setSupportZoom(true);
        webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        // android 4.4可以打开网络调试
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
        webview.loadUrl(url);
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // tel links go to the system as an intent parsed from the URL, with the BROWSABLE
                // category and no explicit component, and any failure is only printed. Every other
                // link loads in this same WebView. Returning true in both cases keeps the WebView
                // from handling the URL itself.
                if (url.startsWith("tel")) {
                    try {
                        Intent intent = Intent.parseUri(url,
                                Intent.URI_INTENT_SCHEME);
                        intent.addCategory("android.intent.category.BROWSABLE");
                        intent.setComponent(null);
                        startActivityIfNeeded(intent, -1);
                    } catch (URISyntaxException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    view.loadUrl(url);
                }
                return true;
            }

            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // The dialog is built once and reused, so each page start, including retries, just
                // shows it again.
                dialogShow();
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // 机型 X9077 和 errorCode = -6 时不显示错误页
                if (!(android.os.Build.MODEL.equals("X9077")) && errorCode != -6) {
                    webview.setVisibility(View.GONE);
                    loadLinear.setVisibility(View.VISIBLE);
                    isSuccess = false;
                }
            }

            public void onPageFinished(WebView view, String url) {
                // The WebView comes back only when no error was recorded since the last retry; the
                // dialog is dismissed either way.
                if (isSuccess) {
                    isLoadSuccess = true;
                    loadLinear.setVisibility(View.GONE);
                    webview.setVisibility(View.VISIBLE);
                }
                dialogDiss();
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        sharedManager = SharedManager.getInstance(this);
        url = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");
        try {
            flag = getIntent().getIntExtra("flag", -1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (flag == 1) {
            desc = getIntent().getStringExtra("desc");
        }
        mShareUtil = new ShareUtil(this);

    }

    @Override
    protected void onR2BtnClick() {
        // Items pair the share_channel strings by index with six icons, so that array must not
        // have more than six entries. Each item's id is its index: ids 0 to 4 share title, desc
        // and url through the matching channel, and 5 copies the url.
        if (flag == 1) {
            String[] shareTitle = getResources().getStringArray(R.array.share_channel);
            int[] shareImgId = {R.mipmap.weixin, R.mipmap.weixinf, R.mipmap.weibo, R.mipmap.qq,
                    R.mipmap.qq_zone, R.mipmap.copy_link};
            PopupShareView shareView = new PopupShareView(this);
            final ArrayList<ShareViewData> shareViewDatas = new ArrayList<>();
            for (int i = 0, length = shareTitle.length; i < length; i++) {
                ShareViewData data = new ShareViewData();
                data.setId(i);
                data.setTitle(shareTitle[i]);
                data.setImageId(shareImgId[i]);
                shareViewDatas.add(data);
            }
            shareView.setDatas(shareViewDatas);
            shareView.showAtLocation(webview, Gravity.BOTTOM, 0, 0);
            shareView.setOnItemClickOnListener(new PopupShareView.OnItemClickOnListener() {
                // Computed once, when the listener is created, by appending the share_logo string
                // to the root URL from SplashManager.
                String logoUrl = SplashManager.getInstance(JustShowHtmlActivity.this).loadRootUrl()+getString(R.string.share_logo);
                @Override
                public void onItemClick(int position) {
                    switch (shareViewDatas.get(position).getId()) {
                        case 0://微信
                            mShareUtil.share(Wechat.NAME,title,desc,url,logoUrl);
                            break;
                        case 1://朋友圈
                            mShareUtil.share(WechatMoments.NAME,title,desc,url,logoUrl);
                            break;
                        case 2:
                            mShareUtil.share(SinaWeibo.NAME,title,desc,url,logoUrl);
                            break;
                        case 3:
                            mShareUtil.share(QQ.NAME,title,desc,url,logoUrl);
                            break;
                        case 4:
                            mShareUtil.share(QZone.NAME,title,desc,url,logoUrl);
                            break;
                        case 5:
                            WKStringUtil.copy(JustShowHtmlActivity.this, url);
                            break;
                    }
                }
            });
        }
    }

    public void dialogShow() {
        // Lazily builds a title-less, transparent, non-cancelable dialog. Because outside touches
        // and normal cancel are disabled, its key listener is the only way out, and a back press
        // there dismisses it and closes the activity.
        if (dialog == null) {
            dialog = new Dialog(this);
            dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.layout_loading_dialog);
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // A repeat count of 0 reacts only to the initial press, not to the auto-repeat
                    // events of a held key.
                    if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                        dialogDiss();
                        finish();
                        return true;
                    }
                    return false;
                }
            });
            dialog.setCancelable(false);
            msg = (TextView) dialog.findViewById(R.id.dialog_msg);
            msg.setText(getString(R.string.loading_value));
        }
        dialog.show();
    }

    public void dialogDiss() {
        // Any exception thrown while dismissing is swallowed, so callers such as onPageFinished
        // never fail here.
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception e) {

        }
    }

    @OnClick(R.id.load_linear)
    public void onClick() {
        // isSuccess must be reset before reloading, or onPageFinished would leave the retry layout
        // showing.
        isSuccess = true;
        webview.loadUrl(url);
    }

    @Override
    public void onBackPressed() {
        // Result 111 tells the caller that at least one page finished loading; otherwise no result
        // is set.
        if (isLoadSuccess){
            setResult(111);
        }
        finish();
    }
}
