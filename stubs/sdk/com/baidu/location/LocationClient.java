/*
 * Stand-in for the Baidu location SDK (com.baidu.location.LocationClient), written from this app's
 * calls (GpsManager). There is no location service here: the position comes from a setting, the
 * Java system properties
 *   baidu.location.lat, baidu.location.lng         coordinates (decimal degrees)
 *   baidu.location.province, baidu.location.city   address, e.g. "福建省" and "厦门市"
 *                                                  (set both: the app reads both together)
 * read at each fix. With coordinates the fix is TypeGpsLocation, with an address only it is
 * TypeNetWorkLocation; the address is filled when the option asks for it. With neither, the fix
 * is a BDLocation of type TypeCriteriaException with no city, so the app's own fallback runs.
 * start() delivers the first fix on the main thread, then one every scan span (>= 1000 ms) until
 * stop().
 */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

    private Context mContext;
    private LocationClientOption mOption = new LocationClientOption();
    private final List<BDLocationListener> mListeners = new ArrayList<BDLocationListener>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private boolean mStarted = false;

    private final Runnable mFixTask = new Runnable() {
        @Override
        public void run() {
            if (!mStarted) {
                return;
            }
            BDLocation location = makeLocation();
            for (BDLocationListener listener : new ArrayList<BDLocationListener>(mListeners)) {
                listener.onReceiveLocation(location);
            }
            if (mStarted && mOption.getScanSpan() >= 1000) {
                mHandler.postDelayed(this, mOption.getScanSpan());
            }
        }
    };

    public LocationClient(Context context) {
        mContext = context;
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

    private BDLocation makeLocation() {
        BDLocation location = new BDLocation();
        String lat = System.getProperty("baidu.location.lat");
        String lng = System.getProperty("baidu.location.lng");
        String province = System.getProperty("baidu.location.province");
        String city = System.getProperty("baidu.location.city");
        boolean hasCoordinates = false;
        if (!TextUtils.isEmpty(lat) && !TextUtils.isEmpty(lng)) {
            try {
                location.setLatLng(Double.parseDouble(lat), Double.parseDouble(lng));
                hasCoordinates = true;
            } catch (NumberFormatException e) {
                hasCoordinates = false;
            }
        }
        boolean hasAddress = !TextUtils.isEmpty(city);
        if (hasCoordinates) {
            location.setLocType(BDLocation.TypeGpsLocation);
        } else if (hasAddress) {
            location.setLocType(BDLocation.TypeNetWorkLocation);
        } else {
            location.setLocType(BDLocation.TypeCriteriaException);
        }
        if (hasAddress && mOption.isNeedAddress()) {
            location.setAddress(province, city);
        }
        return location;
    }
}
