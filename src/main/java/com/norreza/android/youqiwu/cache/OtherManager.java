/*
 * Stores longitude and latitude as strings in a private shared-preferences file. Access goes
 * through a single shared instance that is created on the first request.
 */
package com.norreza.android.youqiwu.cache;

import android.content.Context;
import android.content.SharedPreferences;

public class OtherManager {
    private static final String preName = "other.info";
    private static final String LONGITUDE = "LONGITUDE";
    private static final String LATITUDE = "LATITUDE";
    private static OtherManager otherManager;
    private SharedPreferences settings;

    private OtherManager(Context context) {
        // Mode 0 is Context.MODE_PRIVATE.
        settings = context.getSharedPreferences(preName, 0);
    }

    /**
     * Synchronized so that concurrent first calls create only one instance. Later calls ignore
     * their context and reuse the preferences opened with the first one.
     */
    public synchronized static OtherManager getInstance(Context context) {
        if (otherManager == null) {
            otherManager = new OtherManager(context);
        }
        return otherManager;
    }

    public void setLongitude(String s) {
        SharedPreferences.Editor settingsEditor = settings.edit();
        settingsEditor.putString(LONGITUDE, s);
        // apply updates memory at once and writes to disk in the background, so a following
        // getLongitude already sees the new value.
        settingsEditor.apply();
    }

    public String getLongitude() {
        return settings.getString(LONGITUDE, "");
    }

    public void setLatitude(String s) {
        SharedPreferences.Editor settingsEditor = settings.edit();
        settingsEditor.putString(LATITUDE, s);
        settingsEditor.apply();
    }

    public String getLatitude() {
        return settings.getString(LATITUDE, "");
    }
}
