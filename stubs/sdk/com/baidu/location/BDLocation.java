/*
 * Stand-in for the Baidu location SDK (com.baidu.location.BDLocation), written from this app's
 * calls: HomePageFragment reads getCity() and getProvince() of the fix that GpsManager forwards.
 * LocationClient fills it; see there for where the values come from. No fix leaves both null.
 */
package com.baidu.location;

public class BDLocation {

    private String province;
    private String city;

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
