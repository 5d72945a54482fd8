/*
 * Keeps start-up state in its own private preferences file: the first-launch flag, the chosen
 * server environment with the UC key and root URL derived from it, three guide flags, and
 * update-check data. saveDebug is the only caller of the private writers for the UC key, root URL
 * and previous environment, so those values always follow the environment chosen last. Before any
 * saveDebug call, their getters fall back to onLineKey and url_root, matching the ONLINE default
 * of loadDebug. Every write uses a fresh editor with apply.
 */
package com.norreza.android.youqiwu.cache;

import android.content.Context;
import android.content.SharedPreferences;

public class SplashManager {

    private static final String KEY = "splash.info";
    private SharedPreferences settings;
    private static SplashManager splashManager;

    /**
     * Only the SharedPreferences is kept, not the Context passed in.
     */
    private SplashManager(Context mContext) {
        settings = mContext.getSharedPreferences(KEY, Context.MODE_PRIVATE);
    }

    /**
     * Synchronized so two first callers cannot each build an instance; the Context given on later
     * calls is ignored.
     */
    public static synchronized SplashManager getInstance(Context mContext) {
        if (splashManager == null) {
            splashManager = new SplashManager(mContext);
        }
        return splashManager;
    }

    private static final String IS_FIST_LOADING_KEY = "IS_FIST_LOADING";

    public void saveIsFistLoading(boolean value) {
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(IS_FIST_LOADING_KEY, value);
        editor.apply();
    }


    public boolean loadIsFistLoading() {
        // True when nothing is saved, so the first launch reads true until
        // saveIsFistLoading(false) is called.
        return settings.getBoolean(IS_FIST_LOADING_KEY, true);
    }

    //用于测试
    private static final String ISDEBUG_KEY = "IS_DEBUG";
    //测试环境
    public static final String TTEST_HOST = "test_host";
    //内网环境
    public static final String TEST_UN_ONLIE = "test_un_online";
    //外网环境
    public static final String ONLINE = "online";

    /**
     * The environment is stored first, then the root URL is chosen from it: TEST_UN_ONLIE picks
     * url_root_test, TTEST_HOST picks url_root_debug, and any other text, ONLINE included, picks
     * url_root; every branch stores the same UC key. isdebug must not be null, because equals is
     * called on it. The result tells whether the environment differs from the one recorded before.
     */
    public boolean saveDebug(String isdebug) {
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(ISDEBUG_KEY, isdebug);
        editor.apply();
        if (isdebug.equals(TEST_UN_ONLIE)) {
            saveUcKey(OUT_LINE_KEY);
            saveRootUrl(url_root_test);
        } else if (isdebug.equals(TTEST_HOST)) {
            saveUcKey(OUT_LINE_KEY);
            saveRootUrl(url_root_debug);
        } else {
            saveUcKey(OUT_LINE_KEY);
            saveRootUrl(url_root);
        }
        return saveOldDebug(isdebug);
    }

    public String loadDebug() {
        return settings.getString(ISDEBUG_KEY, ONLINE);
    }


    private static final String OUT_LINE_KEY = "YOUR_UC_KEY";//内外环境uc
    private static final String UCKEY_KEY = "UCKEY";

    private void saveUcKey(String value) {
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(UCKEY_KEY, value);
        editor.apply();
    }

    private static final String OLD_LINE_KEY = "oldline";

    private boolean saveOldDebug(String value) {
        boolean isChange = false;
        SharedPreferences.Editor editor = settings.edit();
        // loadDebug already sees the value put by saveDebug, since apply updates memory at once.
        // With nothing recorded, saving "online" compares "" with "online", records it and returns
        // true; saving "online" again then returns false.
        if (!loadOldDebug().equals(loadDebug())) {
            editor.putString(OLD_LINE_KEY, value);
            editor.apply();
            isChange = true;
        }
        return isChange;
    }

    public String loadOldDebug() {
        return settings.getString(OLD_LINE_KEY, "");
    }

    public String loadUcKey() {
        return settings.getString(UCKEY_KEY, onLineKey);
    }

    private static final String onLineKey = "YOUR_UC_KEY";
    private static final String url_root = "http://api.prod.example/";//外网环境
    private static final String url_root_test = "http://api.intranet.example/";//内网环境
    private static final String url_root_debug = "http://api.debug.example/";//测试环境

    private static final String ROOTURL_KEY = "ROOTURL";

    private void saveRootUrl(String value) {
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(ROOTURL_KEY, value);
        editor.apply();
    }

    public String loadRootUrl() {
        return settings.getString(ROOTURL_KEY, url_root);
    }

    //首次启动新手引导
    private static final String GUIDE_FIRST = "GUIDE_FIRST";

    public void setGuideFirst(String value) {
        SharedPreferences.Editor edit = settings.edit();
        edit.putString(GUIDE_FIRST, value);
        edit.apply();
    }

    public String getGuideFirst() {
        // The three guide values read as empty until set.
        return settings.getString(GUIDE_FIRST, "");
    }

    private static final String GUIDE_SECOND = "GUIDE_SECOND";

    public void setGuideSecond(String value) {
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(GUIDE_SECOND, value);
        editor.apply();
    }

    public String getGuideSecond() {
        return settings.getString(GUIDE_SECOND, "");
    }

    private static final String GUIDE_THREE = "GUIDE_THREE";

    public void setGuideThree(String value) {
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(GUIDE_THREE, value);
        editor.apply();
    }

    public String getGuideThree() {
        return settings.getString(GUIDE_THREE, "");
    }

    /**
     * 版本更新
     */

    private static final String UPDATE_VERSION = "UPDATE_VERSION";

    public void set_update_version(String fragmengstatue) {
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(UPDATE_VERSION, fragmengstatue);
        editor.apply();
    }

    public String get_update_version() {
        return settings.getString(UPDATE_VERSION, "");
    }

    private static final String LASTUPDATEDATA = "LASTUPDATEDATA";

    /**
     * The Long is unboxed for putLong, so a null argument throws instead of being stored.
     */
    public void setLastupdatedata(Long lastupdatedata) {
        SharedPreferences.Editor editor = settings.edit();
        editor.putLong(LASTUPDATEDATA, lastupdatedata);
        editor.apply();
    }

    public Long getLastupdatedata() {
        // Zero when no update check time has been saved.
        return settings.getLong(LASTUPDATEDATA, 0);
    }
}
