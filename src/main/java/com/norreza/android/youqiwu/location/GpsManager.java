/*
 * Singleton around a Baidu LocationClient that gets a location fix and passes it to every
 * registered GpsInfoListener. start() asks Acp for fine location permission. Once it is granted,
 * the client is configured and started. The first non-null fix goes to all observers, and stop()
 * then shuts the client and drops it. A later start() builds a new client inside onGranted, so
 * start and stop can be repeated.
 */
package com.norreza.android.youqiwu.location;

import android.Manifest;
import android.content.Context;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.norreza.android.youqiwu.R;
import com.norreza.android.youqiwu.widget.WKToast;
import com.mylhyl.acp.Acp;
import com.mylhyl.acp.AcpListener;
import com.mylhyl.acp.AcpOptions;

import java.util.ArrayList;
import java.util.List;

public class GpsManager implements BDLocationListener {

    private LocationClient mLocationClient;
    private Context mContext = null;
    /**
     * Observers in the order they were added; addObserver keeps out null and duplicates.
     */
    private ArrayList<GpsInfoListener> mListener = new ArrayList<>();
    private static GpsManager mInstance = null;

    public static GpsManager getInstance(Context aContext) {
        if (mInstance == null) {
            mInstance = new GpsManager(aContext);
        }
        return mInstance;
    }

    /**
     * The manager registers itself as the client's listener, so fixes arrive in onReceiveLocation.
     */
    public GpsManager(Context aContext) {
        mContext = aContext;
        mLocationClient = new LocationClient(mContext);
        mLocationClient.registerLocationListener(this);
    }

    public void start() {

        AcpOptions options = new AcpOptions.Builder()
                .setPermissions(
                        Manifest.permission.ACCESS_FINE_LOCATION)
                .setDeniedMessage(mContext.getResources().getString(R.string.gps_error))
                .build();

        Acp.getInstance(mContext).request(options, new AcpListener() {
            @Override
            public void onGranted() {
                // stop() nulls the client, so a restart after an earlier fix needs a new one here.
                if (mLocationClient == null) {
                    mLocationClient = new LocationClient(mContext);
                    mLocationClient.registerLocationListener(GpsManager.this);
                }
                initLocation();
            }

            // A denial only reaches this empty callback, so the client is neither configured nor
            // started.
            @Override
            public void onDenied(List<String> permissions) {

            }
        });

    }

    /**
     * Stops and releases the client; observers stay registered for the next start().
     */
    public void stop() {
        if (mLocationClient != null) {
            mLocationClient.stop();
            mLocationClient = null;
        }
        if (mLocationClient != null) {
            mLocationClient = null;
        }
    }

    public void onPositionChanged(BDLocation bdLocation) {
        for (GpsInfoListener t : mListener) {
            t.onPositionChanged(bdLocation);
        }
    }

    public void addObserver(GpsInfoListener aGpsInfoListener) {
        if (aGpsInfoListener != null) {
            if (!mListener.contains(aGpsInfoListener)) {
                mListener.add(aGpsInfoListener);
            }
        }
    }

    public void removeObserver(GpsInfoListener aGpsInfoListener) {
        if (aGpsInfoListener != null) {
            if (mListener.contains(aGpsInfoListener)) {
                mListener.remove(aGpsInfoListener);
            }
        }
    }

    /**
     * Asks for high-accuracy mode, bd09ll coordinates and an address, with a 20000 ms scan span.
     * That span would request a fix every 20 seconds, but onReceiveLocation stops the client after
     * the first non-null one.
     */
    private void initLocation() {
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setCoorType("bd09ll");
        option.setScanSpan(20000);
        option.setIsNeedAddress(true);
        mLocationClient.setLocOption(option);
        mLocationClient.start();
    }

    /**
     * A null fix only shows a toast and leaves the client running, so a later fix can still
     * arrive.
     */
    @Override
    public void onReceiveLocation(BDLocation bdLocation) {
        if (bdLocation == null) {
            WKToast.show(mContext, mContext.getString(R.string.location_error));
        } else {
            // Observers are told before stop() clears the client.
            onPositionChanged(bdLocation);
            stop();
        }
    }
}
