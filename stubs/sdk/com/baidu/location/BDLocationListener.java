/*
 * Stand-in for the Baidu location SDK (com.baidu.location.BDLocationListener), written from this
 * app's calls (GpsManager).
 */
package com.baidu.location;

public interface BDLocationListener {

    void onReceiveLocation(BDLocation location);
}
