/*
 * Stand-in for the Baidu location SDK (com.baidu.location.BDLocation), written from this app's
 * calls: HomePageFragment reads getCity() and getProvince() of the fix that GpsManager forwards.
 * LocationClient fills it; see there for where the values come from.
 */
package com.baidu.location;

public class BDLocation {

    /** A fix with coordinates from the position setting. */
    public static final int TypeGpsLocation = 61;
    /** No fix: no position was set. City and province are null. */
    public static final int TypeCriteriaException = 62;
    /** A fix with an address only (no coordinates set). */
    public static final int TypeNetWorkLocation = 161;

    private int locType = TypeCriteriaException;
    private double latitude = Double.MIN_VALUE;
    private double longitude = Double.MIN_VALUE;
    private String province;
    private String city;

    public int getLocType() {
        return locType;
    }

    void setLocType(int locType) {
        this.locType = locType;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    void setLatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    void setAddress(String province, String city) {
        this.province = province;
        this.city = city;
    }
}
