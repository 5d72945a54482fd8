/*
 * Runs the settings screen. It shows the chosen city, whether an update is pending and how much
 * space cached files use, and each row click goes through onClick to a city picker, an update
 * check, cache cleanup, feedback, sharing, about or logout. Replies to network requests come back
 * in the inner CheckUpdateCallBack and LogOutCallBack, which write to the preference managers and
 * refresh the labels. Cache cleanup runs on a worker thread and reports back through mHandler on
 * the main thread. Between initData and onDestroy the activity observes ForceUpdateManager and
 * shows download progress in a dialog it creates on demand.
 */
package com.norreza.android.youqiwu.usercenter.settings;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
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
import com.norreza.android.youqiwu.database.CityDB;
import com.norreza.android.youqiwu.database.OpenCityDB;
import com.norreza.android.youqiwu.example.ShareViewData;
import com.norreza.android.youqiwu.homepage.HomePageFragment;
import com.norreza.android.youqiwu.jsonencode.JsonFormat;
import com.norreza.android.youqiwu.listenter.ForceUpdateManager;
import com.norreza.android.youqiwu.myapplication.YqwApplication;
import com.norreza.android.youqiwu.netrequest.SendRequest;
import com.norreza.android.youqiwu.okhttp.callback.DialogCallback;
import com.norreza.android.youqiwu.popup.PopupShareView;
import com.norreza.android.youqiwu.selectcity.SelectCityActivity;
import com.norreza.android.youqiwu.service.UpdateService;
import com.norreza.android.youqiwu.usercenter.AboutActivity;
import com.norreza.android.youqiwu.util.AppUtil;
import com.norreza.android.youqiwu.util.OneLoginUtil;
import com.norreza.android.youqiwu.util.SDCardPaths;
import com.norreza.android.youqiwu.util.SDCardUtil;
import com.norreza.android.youqiwu.util.ShareUtil;
import com.norreza.android.youqiwu.util.WKStringUtil;
import com.norreza.android.youqiwu.widget.UpDialog;
import com.norreza.android.youqiwu.widget.UpdataDialog;
import com.norreza.android.youqiwu.widget.WKToast;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

public class SettingsActivity extends BaseActivity implements ForceUpdateManager.ForceUpdateListenter{
    @Bind(R.id.city_show)
    TextView city_show;
    @Bind(R.id.update_show)
    TextView updateShow;
    @Bind(R.id.clear_num)
    TextView clearNum;
    @Bind(R.id.logout_btn)
    Button logoutBtn;
    @Bind(R.id.layout)
    LinearLayout layout;
    /**
     * initData assigns the managers and helpers in the fields below, and initView and the
     * callbacks read them without null checks.
     */
    private SharedManager sharedManager;
    private ForceUpdateManager forceUpdateManager;
    private ShareUtil mShareUtil;
    private UpdataDialog updataDialog;
    private SplashManager splashManager;
    /**
     * Formatted total size of cached files. It stays empty when the size is zero or measuring it
     * threw.
     */
    private String cache = "";
    private CityDB mCityDB;
    /**
     * Set from the latest update check. A value above zero makes cancelling the update dialog
     * close the whole app, and it is also passed to UpdateService.
     */
    private int force_update = 0;
    /**
     * The layout is set and the views are bound before super.onCreate, and initView runs last,
     * after sharedManager and splashManager have been assigned.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.layout_settings);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
        initView();
    }
    private void initView() {
        setTitleText(getString(R.string.settings));
        String preCity = sharedManager.get_city_location();
        // Falls back to the xiamen string when no city has been saved yet.
        city_show.setText(TextUtils.isEmpty(preCity) ? getString(R.string.xiamen) : preCity);

        // With no saved access token the user counts as logged out, so the logout button is
        // removed from the layout.
        if (sharedManager.getUser_Access_Token().equals("")) {
            logoutBtn.setVisibility(View.GONE);
        }
        // Adds together the app root folder, internal files and external cache, each measured
        // recursively. Any exception, for example from a null external cache dir, leaves cache as
        // the empty string.
        try {
            long rootSize = getFileSize(new File(SDCardPaths.root));
            long filesSize = getFileSize(new File(getFilesDir().getPath()));
            long cacheSize = getFileSize(new File(getExternalCacheDir().getPath()));
            long size = rootSize + filesSize + cacheSize;
            // A total of 0 keeps the label blank instead of showing a formatted zero.
            if( size > 0){
                cache = formetFileSize(size);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        clearNum.setText(cache);
        // A version saved by an earlier check means an update is still pending, and hasUpdate
        // shows that version next to the label.
        if (!splashManager.get_update_version().equals("")) {
            hasUpdate();
        } else {
            noHasUpdate();
        }
    }

    /**
     * Adds up file lengths under f, descending into subdirectories by recursion. Directory entries
     * themselves add nothing.
     */
    public long getFileSize(File f) throws Exception {
        long size = 0;
        File flist[] = f.listFiles();
        // missing or unreadable directory
        if (flist == null) {
            // listFiles also returns null when f is a plain file, so such a file counts as 0.
            return size;
        }
        for (int i = 0; i < flist.length; i++) {
            if (flist[i].isDirectory()) {
                size = size + getFileSize(flist[i]);
            } else {
                size = size + flist[i].length();
            }
        }
        return size;
    }

    /**
     * Picks the largest unit below the next 1024 step and prints two decimals. For example, 1536
     * bytes is not under 1024 but is under 1048576, so it becomes 1536/1024 = 1.5, shown as
     * "1.50K". A value of 500 gives "500.00B".
     */
    public String formetFileSize(long fileS) {
        DecimalFormat df = new DecimalFormat("#.00");
        String fileSizeString = "";
        if (fileS < 1024) {
            fileSizeString = df.format((double)fileS) + "B";
        } else if (fileS < 1048576) {
            fileSizeString = df.format((double) fileS / 1024) + "K";
        } else if (fileS < 1073741824) {
            fileSizeString = df.format((double) fileS / 1048576) + "M";
        } else {
            fileSizeString = df.format((double) fileS / 1073741824) + "G";
        }
        return fileSizeString;
    }
    /**
     * Gets the preference managers, the share helper and the city database, and registers this
     * activity as a force-update observer. onDestroy removes it.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        sharedManager = SharedManager.getInstance(this);
        forceUpdateManager = ForceUpdateManager.getInstance(this);
        forceUpdateManager.addObserver(this);
        mShareUtil = new ShareUtil(this);
        splashManager = SplashManager.getInstance(this);
        mCityDB = OpenCityDB.getInstance(this).getCityDB();
    }
    @OnClick({R.id.city_btn, R.id.update_btn, R.id.clear_btn, R.id.suggest_fk_btn, R.id.share_to_other, R.id.about_us, R.id.logout_btn})
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.city_btn:
                Intent intent = new Intent(this, SelectCityActivity.class);
                // The picker receives the current city as "gps" only while the home page holds a
                // location fix. Otherwise it gets an empty string.
                if (HomePageFragment.location) {
                    intent.putExtra("gps", city_show.getText().toString());
                } else {
                    intent.putExtra("gps", "");
                }
                // Request code 666 is matched in onActivityResult, which applies the picked city.
                startActivityForResult(intent, 666);
                break;

            case R.id.update_btn:
                checkUpdate();
                break;

            case R.id.clear_btn:
                // The loading dialog stays up until mHandler gets message 1 from the worker
                // thread.
                showLoadingProgressDialog();
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        SDCardUtil.cleanFiles(SettingsActivity.this);
                        SDCardUtil.cleanExternalCache(SettingsActivity.this);
                        SDCardUtil.deleteFilesByDirectory(new File(SDCardPaths.FILEPATH));
                        SDCardUtil.deleteFilesByDirectory(new File(SDCardPaths.FOLDERNAME));
                        SDCardUtil.deleteFilesByDirectory(new File(SDCardPaths.CACHE));
                        // Files are deleted off the main thread, but the views may only be touched
                        // on it, so the worker posts what=1 instead of updating the label itself.
                        Message e = new Message();
                        e.what = 1;
                        mHandler.sendMessage(e);
                    }
                }).start();
                break;
            case R.id.suggest_fk_btn:
                Intent suggest = new Intent(this, SuggestActivity.class);
                startActivity(suggest);
                break;
            case R.id.share_to_other:
                toShare();
                break;
            case R.id.about_us:
                Intent about = new Intent(this, AboutActivity.class);
                startActivity(about);
                break;
            case R.id.logout_btn:
                // Success and error both clear local session data and finish, so logout always
                // goes through locally, whatever the server answers.
                SendRequest.loginout(this, hashCode(), 1, new LogOutCallBack<String>(this, String.class));
                break;
        }

    }

    /**
     * Created during construction on the main thread, so handleMessage runs there and can update
     * views. Message 1 ends cache cleanup by closing the dialog, emptying the size label and
     * showing a toast.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    dissprogressDialog();
                    clearNum.setText("");
                    WKToast.show(SettingsActivity.this, getString(R.string.clean_success));
                    break;
            }
            super.handleMessage(msg);
        }
    };
    /**
     * Fills a bottom popup with share channels. Each item's id is its position in the
     * share_channel array, and that id picks the target in onItemClick.
     */
    private void toShare() {
        String shareTitleArr[] = getResources().getStringArray(R.array.share_channel);
        int shareImgId[] = {R.mipmap.weixin, R.mipmap.weixinf, R.mipmap.weibo, R.mipmap.qq, R.mipmap.qq_zone,R.mipmap.copy_link};
        PopupShareView mPopupShareView = new PopupShareView(this);
        final ArrayList<ShareViewData> shareViewDatas = new ArrayList<ShareViewData>();
        // The string array must have no more entries than the six icon ids, since both arrays are
        // read by the same index.
        for (int i = 0, length = shareTitleArr.length; i < length; i++) {
            ShareViewData shareViewData = new ShareViewData();
            shareViewData.setId(i);
            shareViewData.setTitle(shareTitleArr[i]);
            shareViewData.setImageId(shareImgId[i]);
            shareViewDatas.add(shareViewData);
        }
        mPopupShareView.setDatas(shareViewDatas);
        mPopupShareView.showAtLocation(layout, Gravity.BOTTOM, 0, 0);
        mPopupShareView.setOnItemClickOnListener(new PopupShareView.OnItemClickOnListener() {
            // The listener's fields are computed once, when toShare builds it. The logo address is
            // the root URL from SplashManager plus a relative path from resources.
            String logoUrl = SplashManager.getInstance(SettingsActivity.this).loadRootUrl() + getString(R.string.share_logo);
            // Only the "online" mode uses the configured share URL. Any other mode uses a fixed
            // address written in the code.
            String shareUrl = SplashManager.getInstance(SettingsActivity.this).loadDebug().equals("online") ? getString(R.string.setting_share_url) : "http://m.share.example/app";
            String shareTitle = getString(R.string.setting_share_title);
            String shareContent = getString(R.string.setting_share_content);

            @Override
            public void onItemClick(int position) {
                // Ids 0 to 4 go to WeChat, WeChat Moments, Weibo, QQ and QZone through ShareUtil.
                // Id 5 copies the share URL to the clipboard instead.
                switch (shareViewDatas.get(position).getId()) {
                    case 0:
                        mShareUtil.share(Wechat.NAME, shareTitle, shareContent, shareUrl, logoUrl);
                        break;
                    case 1:
                        mShareUtil.share(WechatMoments.NAME, shareTitle, shareContent, shareUrl, logoUrl);
                        break;
                    case 2:
                        mShareUtil.share(SinaWeibo.NAME, shareTitle, shareContent, shareUrl, logoUrl);
                        break;
                    case 3:
                        mShareUtil.share(QQ.NAME, shareTitle, shareContent, shareUrl, logoUrl);
                        break;
                    case 4:
                        mShareUtil.share(QZone.NAME, shareTitle, shareContent, shareUrl, logoUrl);
                        break;
                    case 5:
                        WKStringUtil.copy(SettingsActivity.this,shareUrl);
                        break;
                }
            }
        });
    }
    //检查是否需要版本更新
    private void checkUpdate() {
        // The reply is handled in CheckUpdateCallBack. The activity's hashCode and the 2 are
        // passed through to SendRequest unchanged.
        SendRequest.checkUpdate(this, hashCode(), 2, new CheckUpdateCallBack<String>(this, String.class));
    }

    //显示版本升级对话框
    private void showUpdateDialog(final String url, String content) {
        // Confirming starts UpdateService with the download URL and app details. Cancelling
        // dismisses the dialog and, when the last check set force_update above zero, kills the
        // app.
        UpDialog mDialog = new UpDialog(this, content,
                new UpDialog.UpDialogListener() {
                    @Override
                    public void ok() {
                        Intent appIntent = new Intent(SettingsActivity.this, UpdateService.class);
                        appIntent.putExtra("appurl", url);
                        appIntent.putExtra("logo", R.mipmap.logo);
                        appIntent.putExtra("appname", AppUtil.getAppName(SettingsActivity.this));
                        appIntent.putExtra("dirname", "YqwApp");
                        // force_update is read when the button is pressed, so it carries the value
                        // from the check that opened this dialog.
                        appIntent.putExtra("force_update", force_update);//强制更新
                        startService(appIntent);
                    }

                    @Override
                    public void cancl(UpDialog updateDialog) {
                        updateDialog.dismiss();
                        if (force_update > 0) {
                            YqwApplication.getInstance().KillApp();
                        }
                    }
                });
        mDialog.show();
    }


    /**
     * Handles the update-check reply. It expects a JSON string with a "data" object holding
     * version, url, force_update and update_content.
     */
    public class CheckUpdateCallBack<T> extends DialogCallback<T> {
        public CheckUpdateCallBack(Activity activity, Class<T> clazz) {
            super(activity, clazz);
        }

        @Override
        public void onResponse(boolean isFromCache, Object data, Request request, @Nullable Response response) {
            try {
                JSONObject obj = new JSONObject((String) data);
                JSONObject jsonObject = obj.getJSONObject("data");
                String version = JsonFormat.getJSONString(jsonObject, "version");
                String url = JsonFormat.getJSONString(jsonObject, "url");
                // Stored in the field before the version comparison, so it is set even when no
                // update is found.
                force_update = JsonFormat.getJSONInt(jsonObject, "force_update");
                String content = JsonFormat.getJSONString(jsonObject, "update_content");
                String appversion = AppUtil.getVersionName(SettingsActivity.this);
                // A server version newer than the installed one is saved, so the pending-update
                // label survives a reopen, and then the dialog is shown.
                if (AppUtil.compareVersion(version, appversion) > 0) {
                    splashManager.set_update_version(version);
                    hasUpdate();
                    showUpdateDialog(url, content);
                } else {
                    // Clearing the saved version makes the next initView show the up-to-date
                    // label.
                    splashManager.set_update_version("");
                    noHasUpdate();
                    WKToast.show(SettingsActivity.this, getString(R.string.best));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Handles the logout reply. The response body is not inspected.
     */
    public class LogOutCallBack<T> extends DialogCallback<T> {
        public LogOutCallBack(Activity activity, Class<T> clazz) {
            super(activity, clazz);
        }

        @Override
        public void onResponse(boolean isFromCache, T data, Request request, Response response) {
            // Result code 100 tells the calling screen that the user logged out.
            sharedManager.clean();
            setResult(100);
            finish();
        }

        @Override
        public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
            super.onError(isFromCache, call, response, e);
            // On failure it also resets the one-login dialog flag before clearing the session,
            // like the success path.
            OneLoginUtil.getInstance().setIsShowDialog(false);
            sharedManager.clean();
            setResult(100);
            finish();
        }
    }

    /**
     * Shows the need_update text followed by the version last saved in SplashManager.
     */
    public void hasUpdate(){
        updateShow.setText(getString(R.string.need_update) + splashManager.get_update_version());
    }
    public void noHasUpdate(){
        updateShow.setText(getString(R.string.best));
    }
    /**
     * Called by ForceUpdateManager. It creates the progress dialog on first use and shows it only
     * if it is not already visible.
     */
    @Override
    public void setDialog() {
        if (updataDialog == null) {
            updataDialog = new UpdataDialog(SettingsActivity.this);
        }
        if (!updataDialog.isShowing()) {
            updataDialog.show();
        }
    }

    /**
     * Assumes setDialog has already run, since updataDialog is created only there.
     */
    @Override
    public void setProgressNum(int m) {
        updataDialog.updateView(m);
    }

    @Override
    public void dismissDialog() {
        updataDialog.dismiss();
    }
    /**
     * Unregisters from ForceUpdateManager so it stops calling back into this finished activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        forceUpdateManager.removeObserver(this);
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 666:
                // Result 101 from the city picker carries "city_name". That name is looked up in
                // the city database to store its id, its province and the province id along with
                // it.
                if (resultCode == 101) {
                    String cityTemp = data.getStringExtra("city_name");
                    city_show.setText(cityTemp);
                    sharedManager.set_city_location(cityTemp);
                    sharedManager.set_city_id_location(String.valueOf(mCityDB.getCityId(cityTemp)));
                    String provinceName = mCityDB.getPrivinceByCityName(cityTemp);
                    sharedManager.set_province_location(provinceName);
                    sharedManager.setProvinceIdLocation("" + mCityDB.getProvinceId(provinceName));
                    // A static flag that the home page reads to notice the city has changed.
                    HomePageFragment.bCityChange=true;
                }
                break;
        }
    }
}
