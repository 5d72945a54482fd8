/*
 * Stand-in for the Baidu location SDK (com.baidu.location.LocationClient), written from this app's
 * calls (GpsManager). There is no location service here: the address comes from a setting, the
 * Java system properties baidu.location.province and baidu.location.city (e.g. "福建省" and
 * "厦门市"; set both, the app reads both together), read at each fix and filled in when the option
 * asks for the address. Without them the fix has no city, so the app's own fallback runs.
 * start() delivers one fix on the main thread.
 */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

    private LocationClientOption mOption = new LocationClientOption();
    private final List<BDLocationListener> mListeners = new ArrayList<BDLocationListener>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private boolean mStarted = false;

    private final Runnable mFixTask = new Runnable() {
        @Override
        public void run() {
            BDLocation location = new BDLocation();
            String city = System.getProperty("baidu.location.city");
            if (!TextUtils.isEmpty(city) && mOption.isNeedAddress()) {
                location.setAddress(System.getProperty("baidu.location.province"), city);
            }
            for (BDLocationListener listener : new ArrayList<BDLocationListener>(mListeners)) {
                listener.onReceiveLocation(location);
            }
        }
    };

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void setLocOption(LocationClientOption option) {
        mOption = option;
    }

    public void start() {
        if (mStarted) {
            return;
        }
        mStarted = true;
        mHandler.post(mFixTask);
    }

    public void stop() {
        mStarted = false;
        mHandler.removeCallbacks(mFixTask);
    }
}
