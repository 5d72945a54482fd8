/*
 * Application subclass that sets up app-wide services once, when the process starts, and tracks
 * open activities. onCreate first configures crash handling, stats, the database, logging and
 * sharing. It then caches version and device details in static fields, which initOkHttoUtils reads
 * to build common parameters for the shared HTTP client, so that order matters. Finally it creates
 * two storage directories. Activities register and unregister through activityMap, which
 * goToHomeActivity and KillApp use to finish them in bulk.
 */
package com.norreza.android.youqiwu.myapplication;

import android.app.Activity;
import android.app.Application;

import cn.sharesdk.framework.ShareSDK;

import com.norreza.android.youqiwu.cache.SharedManager;
import com.norreza.android.youqiwu.cache.SplashManager;
import com.norreza.android.youqiwu.okhttp.okhttputils.OkHttpUtils;
import com.norreza.android.youqiwu.okhttp.okhttputils.cache.CacheMode;
import com.norreza.android.youqiwu.okhttp.okhttputils.cookie.store.PersistentCookieStore;
import com.norreza.android.youqiwu.okhttp.okhttputils.model.HttpParams;
import com.norreza.android.youqiwu.uc.UCenter;
import com.norreza.android.youqiwu.util.AppUtil;
import com.norreza.android.youqiwu.util.ChannelUtil;
import com.norreza.android.youqiwu.util.CrashHandler;
import com.norreza.android.youqiwu.util.DeviceUtil;
import com.norreza.android.youqiwu.util.SDCardPaths;
import com.norreza.android.youqiwu.utils.AppContextUtil;
import com.norreza.android.youqiwu.utils.L;
import com.socks.library.KLog;
import com.tencent.stat.StatConfig;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

import org.litepal.LitePalApplication;

public class YqwApplication extends Application {

    private static SharedManager sharedManager;
    private static SplashManager splashManager;
    private static UCenter uCenter;
    private String AppKey = "SHARESDK_APP_KEY";
    private static int versionCode;
    private static String versionName;
    private static String deviceModel;
    private static String deviceBrand;
    private static String osVersion = "-1";
    private static String url_var = "1";//渠道代码
    /**
     * Set in onCreate, so getInstance returns null if called before the application is created.
     */
    private static YqwApplication application = null;
    /**
     * Keyed by simple class name, so each class has one slot and a later instance of the same
     * class replaces the earlier entry. The LinkedHashMap keeps the order in which activities were
     * added.
     */
    private LinkedHashMap<String, Activity> activityMap;
    /**
     * Milliseconds, used for the connect, read and write timeouts alike: 15000 ms is 15 seconds.
     */
    public static final int DEFAULT_MILLISECONDS = 15000;

    public static YqwApplication getInstance() {
        return application;
    }

    @Override
    public void onCreate() {
        // Assigned before anything else so that code called during the rest of onCreate can
        // already reach getInstance.
        application = this;
        super.onCreate();
        // The stats library's own exception capture is switched off before the app's CrashHandler
        // is set up.
        StatConfig.setAutoExceptionCaught(false);
        CrashHandler crashHandler = CrashHandler.getInstance();
        crashHandler.init(getApplicationContext());
        StatConfig.setInstallChannel(ChannelUtil.getChannel(this,"norreza"));
        LitePalApplication.initialize(this);
        AppContextUtil.init(this);
        L.init();
        KLog.init(false, "youquwu");
        ShareSDK.initSDK(this, AppKey);
        // These values must be read before initOkHttoUtils runs below, because the common request
        // parameters are built from them.
        versionCode = AppUtil.getVersionCode(this);
        versionName = AppUtil.getVersionName(this);
        deviceModel = DeviceUtil.getDeviceModel();
        deviceBrand = DeviceUtil.getDeviceBrand();
        osVersion = DeviceUtil.getOsBuildVersionRelease();
        sharedManager = SharedManager.getInstance(this);
        splashManager = SplashManager.getInstance(this);
        // Created here, so addActivity and the other map methods rely on onCreate having run
        // first.
        activityMap = new LinkedHashMap<>();


        initOkHttoUtils();
        // Each directory, with any missing parents, is created only when it does not already
        // exist.
        File fileSdcard = new File(SDCardPaths.FILEPATH);
        if(!fileSdcard.exists()){
            fileSdcard.mkdirs();
        }

        File imgSdcard = new File(SDCardPaths.FOLDERNAME);
        if (!imgSdcard.exists()){
            imgSdcard.mkdirs();
        }
    }
    /**
     * Configures the shared HTTP client once and attaches common parameters to it. "source" joins
     * five values with commas, for example "Android,2.1,Brand,Model,9".
     */
    private void initOkHttoUtils(){
        OkHttpUtils.init(this);
        HttpParams httpParams = new HttpParams();
        httpParams.put("appver",String.valueOf(versionCode));
        // url_var is read here once, so a later setUrl_var call does not change the value already
        // put into these params.
        httpParams.put("symbol", url_var);
        httpParams.put("source","Android," + versionName + "," + deviceBrand + ","
                + deviceModel + "," + osVersion);
        OkHttpUtils.getInstance()//
                .debug("OkGo", false)//
                .setConnectTimeout(DEFAULT_MILLISECONDS)               //全局的连接超时时间
                .setReadTimeOut(DEFAULT_MILLISECONDS)                  //全局的读取超时时间
                .setWriteTimeOut(DEFAULT_MILLISECONDS)                 //全局的写入超时时间
                .setCacheMode(CacheMode.NO_CACHE)
                .setCookieStore(new PersistentCookieStore())        //cookie持久化存储，如果cookie不过期，则一直有效
                .addCommonParams(httpParams);
    }
    /**
     * A null activity is logged and ignored. If a LoginActivity is already registered, the older
     * one is finished before the new one takes its slot. For any other class the old entry is
     * overwritten without being finished.
     */
    public void addActivity(Activity activity) {
        if (activity == null) {
            L.e("activity null");
            return;
        }

        String activtyName = activity.getClass().getSimpleName();
        if (activtyName.equals("LoginActivity") && this.activityMap.containsKey(activtyName)) {
            this.activityMap.get(activtyName).finish();
        }

        this.activityMap.put(activtyName, activity);
    }

    /**
     * Removal goes by simple class name, and drops the entry only when it holds this same instance.
     */
    public void removeActivity(Activity activity) {
        // The identity check keeps a newer instance of the same class registered when an older
        // instance is removed.
        if (activity != null && this.activityMap.get(activity.getClass().getSimpleName()) == activity) {
            this.activityMap.remove(activity.getClass().getSimpleName());
        }

    }

    /**
     * Finishes every registered activity except the one keyed "HomeActivity". Entries are not
     * removed from the map here.
     */
    public void goToHomeActivity() {
        for (Map.Entry<String, Activity> entry : this.activityMap.entrySet()) {
            if (!entry.getKey().equals("HomeActivity")) {
                entry.getValue().finish();
            }
        }

    }

    /**
     * Finishes every registered activity, then kills the app's own process. The pid check skips
     * the kill when myPid returns 0.
     */
    public void KillApp() {
        for (Map.Entry<String, Activity> entry : this.activityMap.entrySet()) {
                entry.getValue().finish();
        }

        int pid = android.os.Process.myPid();
        if (pid != 0) {
            android.os.Process.killProcess(pid);
        }

    }

    /**
     * Writes the static field, so the change is shared by all code that reads url_var.
     */
    protected void setUrl_var(String url_var) {
        YqwApplication.url_var = url_var;
    }

}
