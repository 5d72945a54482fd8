/*
 * Shows a study item's web page in a WebView, with a favourite toggle and a share menu in the
 * title bar. initData reads the page URL, item details and favourite state from the launching
 * Intent. initView needs those fields and sharedManager; it sets up the buttons, the WebView
 * settings and a WebViewClient. The client shows a loading dialog when each page starts and swaps
 * the page for a retry layout on load errors; when a page finishes it reveals it unless an error
 * was flagged, and tapping the retry layout reloads. Favourite state lives in fav_id, which the
 * lookup, add and delete callbacks rewrite, and onBackPressed turns the collected flags into a
 * result code.
 */
package com.norreza.android.youqiwu.studydecoration.xuexue;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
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

import com.norreza.android.youqiwu.BaseActivity;
import com.norreza.android.youqiwu.R;
import com.norreza.android.youqiwu.cache.SharedManager;
import com.norreza.android.youqiwu.cache.SplashManager;
import com.norreza.android.youqiwu.example.ShareViewData;
import com.norreza.android.youqiwu.login.LoginActivity;
import com.norreza.android.youqiwu.netrequest.SendRequest;
import com.norreza.android.youqiwu.okhttp.callback.DialogCallback;
import com.norreza.android.youqiwu.okhttp.callback.JsonCallback;
import com.norreza.android.youqiwu.popup.PopupShareView;
import com.norreza.android.youqiwu.util.ShareUtil;
import com.norreza.android.youqiwu.util.WKStringUtil;
import com.norreza.android.youqiwu.widget.WKToast;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

public class StudyDetailWapActivity extends BaseActivity {

    /**
     * Loading dialog, created on the first dialogShow and reused for later page loads; msg is its
     * text view.
     */
    private Dialog dialog;
    private TextView msg;
    @Bind(R.id.webview)
    WebView webview;
    @Bind(R.id.load_linear)
    LinearLayout loadLinear;

    /**
     * All set from Intent extras in initData; an absent extra leaves its field null.
     */
    private String url, itemid, itemname, itemcontent, type;
    private SharedManager sharedManager;

    /**
     * Empty means the item is not a favourite; onR1BtnClick deletes when this is non-empty and
     * adds when it is empty.
     */
    private String fav_id = "";
    /**
     * Holds 1 when the launching Intent passed is_fav as 1; it picks the icon path in initView and
     * the result code in onBackPressed.
     */
    private int is_onMyFav = 0;
    private boolean isDoFav = false;//是否做过添加或删除收藏

    /**
     * Cleared by onReceivedError and set again only by onClick, so after an error onPageFinished
     * keeps the page hidden until the user retries.
     */
    private boolean noLoadError = true;//是否是正常状态下加载失败
    /**
     * Set when a page finishes with no error flag and not cleared anywhere, so once true it stays
     * true for the activity's life.
     */
    private boolean isLoadSuccess = false;//判断是否加载成功


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set and bound before super.onCreate, and initView runs after it; initView
        // dereferences sharedManager and webview, so both must be in place by then.
        setContentView(R.layout.layout_wap);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
        initView();

    }

    private void initView() {

        setTitleText(itemname);

        // A favourite opened from the list shows the filled icon without asking the server.
        // Otherwise a logged-in user's state is fetched by loadData, and a logged-out user sees
        // the empty icon.
        if (is_onMyFav == 1) {
            setR1BtnImage(R.mipmap.is_fav);
        } else {
            if (!sharedManager.getUser_Access_Token().equals("")) {
                loadData();
            } else {
                setR1BtnImage(R.mipmap.no_fav);
            }

        }
        setR2BtnImage(R.drawable.btn_share);


        // View state is not saved. JavaScript, overview mode and a wide viewport let pages scale
        // to the screen width with zoom available.
        webview.setSaveEnabled(false);
        //允许JS执行
        webview.getSettings().setBlockNetworkImage(false);
        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setLoadWithOverviewMode(true);
        webview.getSettings().setUseWideViewPort(true);
        webview.getSettings().setSupportZoom(true);
        webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE); //不使用缓存

        //android4.4及以上允许调试WebView
        if (Build.VERSION.SDK_INT >= 19 && (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            WebView.setWebContentsDebuggingEnabled(true);
        }

        webview.loadUrl(url);
        webview.setWebViewClient(new WebViewClient() {
            //重写shouldOverrideUrlLoading方法，使点击链接后不使用其他的浏览器打开。
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // tel: links go out as a browsable VIEW intent, and launch failures are only
                // printed; every other link loads inside this WebView. Returning true marks the
                // URL as handled here.
                Uri uri = Uri.parse(url);
                if ("tel".equalsIgnoreCase(uri.getScheme())) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        intent.addCategory("android.intent.category.BROWSABLE");
                        intent.setComponent(null);
                        startActivityIfNeeded(intent, -1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    view.loadUrl(url);
                }
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Shows the shared loading dialog; onPageFinished dismisses it.
                dialogShow();
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // The page swaps to the retry layout only when the model string differs from
                // "X9077" and the error is not ERROR_CONNECT. For example, an ERROR_HOST_LOOKUP on
                // another model hides the web view, shows loadLinear and flags the failure.
                if (!Build.MODEL.equals("X9077")) {
                    if(errorCode != WebViewClient.ERROR_CONNECT){
                        webview.setVisibility(View.GONE);
                        loadLinear.setVisibility(View.VISIBLE);

                        noLoadError = false;//false 加载失败；
                    }

                }

            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Reveals the page only if no error was flagged during this load; the dialog is
                // dismissed either way.
                if (noLoadError) {
                    loadLinear.setVisibility(View.GONE);
                    webview.setVisibility(View.VISIBLE);

                    isLoadSuccess = true;
                }
                dialogDiss();
            }

        });
    }


    @Override
    protected void initData(Bundle savedInstanceState) {
        sharedManager = SharedManager.getInstance(this);

        url = getIntent().getStringExtra("url");
        itemid = getIntent().getStringExtra("itemid");
        itemname = getIntent().getStringExtra("itemname");
        itemcontent = getIntent().getStringExtra("itemcontent");
        type = getIntent().getStringExtra("type");

        // fav_id is read from the Intent only when is_fav is 1; otherwise it keeps its empty
        // default until a server reply sets it.
        is_onMyFav = getIntent().getIntExtra("is_fav", 0);
        if (is_onMyFav == 1) {
            fav_id = getIntent().getStringExtra("fav_id");
        }

        mShareUtil = new ShareUtil(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 111 is the login screen started by onR1BtnClick; a result of 100 from it
        // triggers a fresh favourite lookup.
        switch (requestCode) {
            case 111:
                if (resultCode == 100) {
                    loadData();
                }
                break;
        }
    }

    //登录加载数据
    public void loadData() {
        // Asks the server whether the item is a favourite; StudycollectionCallBack handles the
        // reply.
        SendRequest.studyCollection(this, type, itemid, hashCode(), 1, new StudycollectionCallBack<String>(this, String.class));
    }

    /**
     * Parses the reply's data object and takes its id as fav_id; an empty or missing id shows the
     * empty icon. If parsing fails, the error is printed and fav_id and the icon stay as they
     * were.
     */
    public class StudycollectionCallBack<T> extends JsonCallback<T> {

        public StudycollectionCallBack(Activity activity, Class<T> clazz) {
            super(activity, clazz);
        }

        @Override
        public void onResponse(boolean isFromCache, T data, Request request, Response response) {
            try {
                JSONObject jsonObject = new JSONObject((String) data);
                JSONObject jsonInfo = new JSONObject(jsonObject.optString("data"));
                fav_id = jsonInfo.optString("id");

                setR1BtnImage(TextUtils.isEmpty(fav_id) ? R.mipmap.no_fav : R.mipmap.is_fav);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onR1BtnClick() {
        // Logged-out users go to login with request code 111. Logged-in users toggle: a known
        // fav_id is deleted, otherwise the item is added.
        if (sharedManager.getUser_Access_Token().equals("")) {
            startActivityForResult(new Intent(this, LoginActivity.class), 111);
        } else {
            if (!TextUtils.isEmpty(fav_id)) {
                SendRequest.delFavorite(this, fav_id, type, hashCode(), 2, new DelFavoriteCallBack<String>(this, String.class));
            } else {
                SendRequest.addFavorite(this, type, "", itemid, itemname, hashCode(), 3, new AddFavoriteCallBack<String>(this, String.class));
            }

        }
    }


    /**
     * On success it shows the server's msg, stores the new fav_id from data.fav_id, fills the icon
     * and sets isDoFav for onBackPressed. getString throws when msg is missing, and then none of
     * these later steps run.
     */
    public class AddFavoriteCallBack<T> extends DialogCallback<T> {
        public AddFavoriteCallBack(Activity activity, Class<T> clazz) {
            super(activity, clazz);
        }

        @Override
        public void onResponse(boolean isFromCache, T data, Request request, Response response) {
            try {
                JSONObject jsonObject = new JSONObject((String) data);

                String msg = jsonObject.getString("msg");
                WKToast.show(StudyDetailWapActivity.this, msg);

                JSONObject jsonInfo = new JSONObject(jsonObject.optString("data"));
                fav_id = jsonInfo.optString("fav_id");
                setR1BtnImage(R.mipmap.is_fav);
                isDoFav = true;

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
            // Keeps the base error handling and also toasts the exception message when there is
            // one.
            super.onError(isFromCache, call, response, e);
            if (e != null) {
                WKToast.show(StudyDetailWapActivity.this, e.getMessage());
            }
        }
    }

    /**
     * On success it shows msg, clears fav_id so the next click adds again, and sets isDoFav.
     * Unlike the add reply, the data field is not read.
     */
    public class DelFavoriteCallBack<T> extends DialogCallback<T> {
        public DelFavoriteCallBack(Activity activity, Class<T> clazz) {
            super(activity, clazz);
        }

        @Override
        public void onResponse(boolean isFromCache, T data, Request request, Response response) {
            try {
                JSONObject jsonObject = new JSONObject((String) data);

                String msg = jsonObject.getString("msg");
                WKToast.show(StudyDetailWapActivity.this, msg);

                fav_id = "";
                isDoFav = true;
                setR1BtnImage(R.mipmap.no_fav);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
            super.onError(isFromCache, call, response, e);
            if (e != null) {
                WKToast.show(StudyDetailWapActivity.this, e.getMessage());
            }
        }
    }

    private ShareUtil mShareUtil;

    @Override
    protected void onR2BtnClick() {
        // Builds one menu entry per share_channel string, with its id equal to its index and its
        // icon taken from shareImgId at the same index.
        String[] shareTitle = getResources().getStringArray(R.array.share_channel);
        final int[] shareImgId = {R.mipmap.weixin, R.mipmap.weixinf, R.mipmap.weibo, R.mipmap.qq, R.mipmap.qq_zone, R.mipmap.copy_link};

        PopupShareView shareView = new PopupShareView(this);
        final ArrayList<ShareViewData> shareViewDatas = new ArrayList<>();
        int length = shareTitle.length;
        for (int i = 0; i < length; i++) {
            ShareViewData data = new ShareViewData();
            data.setId(i);
            data.setTitle(shareTitle[i]);
            data.setImageId(shareImgId[i]);
            shareViewDatas.add(data);
        }
        shareView.setDatas(shareViewDatas);
        shareView.showAtLocation(webview, Gravity.BOTTOM, 0, 0);
        shareView.setOnItemClickOnListener(new PopupShareView.OnItemClickOnListener() {

            // Built once per menu from the root URL loaded by SplashManager plus the share_logo
            // string. Each share sends the item name, content, page URL and this logo.
            String logoUrl = SplashManager.getInstance(StudyDetailWapActivity.this).loadRootUrl() + getString(R.string.share_logo);

            @Override
            public void onItemClick(int position) {
                // The stored id of the tapped entry chooses the channel: 0 to 4 are WeChat,
                // Moments, Weibo, QQ and QZone, 5 copies the page URL, and any other id does
                // nothing.
                switch (shareViewDatas.get(position).getId()) {
                    case 0://微信
                        mShareUtil.share(Wechat.NAME, itemname, itemcontent, url, logoUrl);
                        break;
                    case 1://朋友圈
                        mShareUtil.share(WechatMoments.NAME, itemname, itemcontent, url, logoUrl);
                        break;
                    case 2://微博
                        mShareUtil.share(SinaWeibo.NAME, itemname, itemcontent, url, logoUrl);
                        break;
                    case 3://qq
                        mShareUtil.share(QQ.NAME, itemname, itemcontent, url, logoUrl);
                        break;
                    case 4://qq空间
                        mShareUtil.share(QZone.NAME, itemname, itemcontent, url, logoUrl);
                        break;
                    case 5://复制链接
                        WKStringUtil.copy(StudyDetailWapActivity.this, url);
                        break;
                }
            }
        });
    }


    public void dialogShow() {
        // Builds the dialog only once: untitled, transparent and not closed by outside touches.
        // Later calls only show it if it is hidden, so repeated onPageStarted calls never stack
        // dialogs.
        if (dialog == null) {
            dialog = new Dialog(this);
            dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.layout_loading_dialog);
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

                @Override
                public boolean onKey(DialogInterface dialog, int keyCode,
                                     KeyEvent event) {
                    // The first back press, with repeat count 0, closes both the dialog and the
                    // activity; the listener returns false for any other key.
                    if (keyCode == KeyEvent.KEYCODE_BACK
                            && event.getRepeatCount() == 0) {
                        dialog.dismiss();
                        finish();
                        return true;
                    } else {
                        return false;
                    }
                }
            });
            dialog.setCancelable(false);

            msg = ((TextView) dialog.findViewById(R.id.dialog_msg));
            msg.setText(getString(R.string.loading_value));
        }
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    public void dialogDiss() {
        // Does nothing before dialogShow has built the dialog or once it is hidden; any exception
        // from dismiss is swallowed.
        try {
            if (null != dialog) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        } catch (Exception ignored) {
        }
    }


    @OnClick(R.id.load_linear)
    public void onClick() {
        // Clears the error flag before reloading so onPageFinished can show the page again; a
        // logged-in user's favourite state is also refetched.
        noLoadError = true;//初始化；

        webview.loadUrl(url);
        if (!sharedManager.getUser_Access_Token().equals("")) {
            loadData();//重新加载
        }
    }


    @Override
    public void onBackPressed() {
        //返回刷新上一个列表
        if (is_onMyFav == 1) {
            if (isDoFav) {
                setResult(100);
            }
        } else {
            if (isLoadSuccess) {
                setResult(101);
            }
        }
        finish();

    }
}
