/*
 * Stand-in for the Baidu location SDK (com.baidu.location.LocationClientOption), written from this
 * app's calls (GpsManager.initLocation). Only the address switch matters to LocationClient; the
 * mode, coordinate type and scan span are taken and not used (each start() makes one fix).
 */
package com.baidu.location;

public class LocationClientOption {

    public enum LocationMode {
        Hight_Accuracy
    }

    private boolean isNeedAddress = false;

    public void setLocationMode(LocationMode mode) {
    }

    public void setCoorType(String coorType) {
    }

    public void setScanSpan(int scanSpan) {
    }

    public void setIsNeedAddress(boolean isNeedAddress) {
        this.isNeedAddress = isNeedAddress;
    }

    boolean isNeedAddress() {
        return isNeedAddress;
    }
}
