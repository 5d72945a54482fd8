/*
 * Stand-in for the Baidu location SDK (com.baidu.location.LocationClientOption), written from this
 * app's calls (GpsManager.initLocation). The coordinate type and mode are kept as given; the scan
 * span and the address switch are used by LocationClient.
 */
package com.baidu.location;

public class LocationClientOption {

    public enum LocationMode {
        Hight_Accuracy
    }

    private LocationMode locationMode = LocationMode.Hight_Accuracy;
    private String coorType = "gcj02";
    private int scanSpan = 0;
    private boolean isNeedAddress = false;

    public void setLocationMode(LocationMode mode) {
        this.locationMode = mode;
    }

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    /**
     * Milliseconds between fixes; below 1000 only one fix is made.
     */
    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public void setIsNeedAddress(boolean isNeedAddress) {
        this.isNeedAddress = isNeedAddress;
    }

    int getScanSpan() {
        return scanSpan;
    }

    boolean isNeedAddress() {
        return isNeedAddress;
    }
}
