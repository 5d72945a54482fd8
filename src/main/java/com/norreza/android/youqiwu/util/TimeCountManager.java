/*
 * Stores, for several flows, a timestamp and a countdown length, plus account phone, account
 * password and register phone strings, all in the private SharedPreferences file weikeTime.info.
 * Each save writes one key and persists it with apply, and each load returns a fixed default when
 * the key is absent: 0 for timestamps, 90000 or 60000 for countdown lengths, and the empty string
 * for text. Countdown lengths go into save in seconds and come out of load in milliseconds.
 * getInstance hands out one shared instance built from the first context passed to it.
 */
package com.norreza.android.youqiwu.util;

import android.content.Context;
import android.content.SharedPreferences;

public class TimeCountManager {

    /**
     * These values are the on-disk key names; changing one leaves data saved under the old name
     * unreachable.
     */
    private static final String ACCCODETIME_KEY = "CODETIME";
    private static final String ACCTIMECOUNT_KEY = "ACCTIMECOUNT";
    private static final String ACCPWD_KEY = "ACCPWD";
    private static final String ACCPHONE_KEY = "ACCPHONE";
    private static final String REGISTERPHONE_KEY = "registerphone";
    private static final String REGISTTIME_KEY = "registertime";
    private static final String REGISTCOUNT_KEY = "REGISTERCOUNT";
    private static final String RESETTIME_KEY = "resettime";
    private static final String RESETCOUNT_KEY = "RESETCOUNT";
    private static final String WITHDRAW_TIME_KEY = "withdrawtime";
    private static final String WITHDRAW_COUNT_KEY = "WITHDRAWCOUNT";
    private static final String CHECK_PAY_TIME_KEY = "checkpaytime";
    private static final String CHECK_PAY_COUNT_KEY = "CHECKPAYCOUNT";
    private static final String FIND_PAY_PWD_TIME_KEY = "findpaypwdtime";
    private static final String FIND_PAY_PWD_COUNT_KEY = "FINDPAYPWDCOUNT";

    private SharedPreferences settings;

    private String PREFS_NAME = "weikeTime.info";

    /**
     * Set on the first getInstance call and reused afterwards; the public constructor builds
     * separate instances that still read and write the same file.
     */
    private static TimeCountManager instance;

    public TimeCountManager(Context mContext) {
        // Mode 0 is Context.MODE_PRIVATE, so the file is readable only by this app.
        settings = mContext.getSharedPreferences(PREFS_NAME, 0);
    }

    /**
     * Later calls ignore their context argument and return the instance built from the first one.
     */
    public static TimeCountManager getInstance(Context mContext) {
        if (instance == null) {
            instance = new TimeCountManager(mContext);
        }
        return instance;
    }


    public void save_accCodeTime(long time) {
        SharedPreferences.Editor editor;
        editor = settings.edit();
        editor.putLong(ACCCODETIME_KEY, time);
        // apply updates the in-memory map at once and writes to disk in the background, so a
        // following load already sees the new value.
        editor.apply();
    }

    public long load_accCodeTime() {
        return settings.getLong(ACCCODETIME_KEY, 0);
    }


    /**
     * Takes seconds and stores milliseconds: 90 is saved as 90000.
     */
    public void save_accTimeCount(int time) {
        SharedPreferences.Editor editor;
        editor = settings.edit();
        editor.putInt(ACCTIMECOUNT_KEY, time * 1000);
        editor.apply();
    }

    public int load_accTimeCount() {
        // Defaults to 90000 ms, that is 90 s, until a count is saved, unlike the 60000 ms default
        // of every other flow.
        return settings.getInt(ACCTIMECOUNT_KEY, 90000);
    }

    /**
     * Stored as given; load_accPwd returns the empty string until something is saved.
     */
    public void save_accPwd(String pwd) {
        SharedPreferences.Editor editor;
        editor = settings.edit();
        editor.putString(ACCPWD_KEY, pwd);
        editor.apply();
    }

    public String load_accPwd() {
        return settings.getString(ACCPWD_KEY, "");
    }

    public void save_accPhone(String phone) {
        SharedPreferences.Editor editor;
        editor = settings.edit();
        editor.putString(ACCPHONE_KEY, phone);
        editor.apply();
    }

    public String load_accPhone() {
        return settings.getString(ACCPHONE_KEY, "");
    }

    /**
     * Kept under its own key, separate from the account phone.
     */
    public void save_registerPhone(String phone) {
        SharedPreferences.Editor editor;
        editor = settings.edit();
        editor.putString(REGISTERPHONE_KEY, phone);
        editor.apply();
    }

    public String load_registerPhone() {
        return settings.getString(REGISTERPHONE_KEY, "");
    }

    /**
     * The register timestamp is stored as given; load_registerCodeTime returns 0 before the first
     * save.
     */
    public void save_registerCodeTime(long time) {
        SharedPreferences.Editor editor;
        editor = settings.edit();
        editor.putLong(REGISTTIME_KEY, time);
        editor.apply();
    }

    public long load_registerCodeTime() {
        return settings.getLong(REGISTTIME_KEY, 0);
    }

    public void save_registerTimeCount(int time) {
        SharedPreferences.Editor editor;
        editor = settings.edit();
        editor.putInt(REGISTCOUNT_KEY, time * 1000);
        editor.apply();
    }

    public int load_registerTimeCount() {
        // 60000 ms is 60 s; after save_registerTimeCount(30) this returns 30000.
        return settings.getInt(REGISTCOUNT_KEY, 60000);
    }


    /**
     * Reset flow pair: a timestamp under resettime and a length in ms under RESETCOUNT.
     */
    public void save_resetCodeTime(long time) {
        SharedPreferences.Editor editor;
        editor = settings.edit();
        editor.putLong(RESETTIME_KEY, time);
        editor.apply();
    }

    public long load_resetCodeTime() {
        return settings.getLong(RESETTIME_KEY, 0);
    }

    public void save_resetTimeCount(int time) {
        SharedPreferences.Editor editor;
        editor = settings.edit();
        editor.putInt(RESETCOUNT_KEY, time * 1000);
        editor.apply();
    }

    /**
     * Defaults to 60000 ms when no reset count was saved.
     */
    public int load_resetTimeCount() {
        return settings.getInt(RESETCOUNT_KEY, 60000);
    }

    /**
     * Withdraw flow pair, stored and defaulted the same way as the reset pair.
     */
    public void save_withdrawCodeTime(long time) {
        SharedPreferences.Editor editor;
        editor = settings.edit();
        editor.putLong(WITHDRAW_TIME_KEY, time);
        editor.apply();
    }

    public long load_withdrawCodeTime() {
        return settings.getLong(WITHDRAW_TIME_KEY, 0);
    }

    public void save_withdrawTimeCount(int time) {
        SharedPreferences.Editor editor;
        editor = settings.edit();
        editor.putInt(WITHDRAW_COUNT_KEY, time * 1000);
        editor.apply();
    }

    public int load_withdrawTimeCount() {
        return settings.getInt(WITHDRAW_COUNT_KEY, 60000);
    }

    /**
     * Check-pay flow pair, again a raw timestamp plus a length saved in seconds and read in ms.
     */
    public void save_checkPayCodeTime(long time) {
        SharedPreferences.Editor editor;
        editor = settings.edit();
        editor.putLong(CHECK_PAY_TIME_KEY, time);
        editor.apply();
    }

    public long load_checkPayCodeTime() {
        return settings.getLong(CHECK_PAY_TIME_KEY, 0);
    }

    public void save_checkPayTimeCount(int time) {
        SharedPreferences.Editor editor;
        editor = settings.edit();
        editor.putInt(CHECK_PAY_COUNT_KEY, time * 1000);
        editor.apply();
    }

    public int load_checkPayTimeCount() {
        return settings.getInt(CHECK_PAY_COUNT_KEY, 60000);
    }

    /**
     * Find-pay-password flow pair, with the same conventions as the other flows.
     */
    public void save_findPayPwdCodeTime(long time) {
        SharedPreferences.Editor editor;
        editor = settings.edit();
        editor.putLong(FIND_PAY_PWD_TIME_KEY, time);
        editor.apply();
    }

    public long load_findPayPwdCodeTime() {
        return settings.getLong(FIND_PAY_PWD_TIME_KEY, 0);
    }

    public void save_findPayPwdTimeCount(int time) {
        SharedPreferences.Editor editor;
        editor = settings.edit();
        editor.putInt(FIND_PAY_PWD_COUNT_KEY, time * 1000);
        editor.apply();
    }

    public int load_findPayPwdTimeCount() {
        // Falls back to 60000 ms when nothing was saved for this flow.
        return settings.getInt(FIND_PAY_PWD_COUNT_KEY, 60000);
    }
}
