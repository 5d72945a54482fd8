/*
 * Stand-in for the Acp permission library (com.mylhyl.acp.AcpListener), written from this app's
 * calls (SplashActivity, GpsManager, OpenCamera).
 */
package com.mylhyl.acp;

import java.util.List;

public interface AcpListener {

    /**
     * Every permission asked for is granted.
     */
    void onGranted();

    /**
     * @param permissions the permissions that were refused
     */
    void onDenied(List<String> permissions);
}
