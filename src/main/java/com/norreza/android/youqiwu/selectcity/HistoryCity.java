package com.norreza.android.youqiwu.selectcity;

import org.litepal.crud.DataSupport;

/**
 * A city chosen before, or a hot city, stored with LitePal: its area id and name.
 */
public class HistoryCity extends DataSupport {
    private int city_id;
    private String city_name;

    public HistoryCity() {
    }

    public HistoryCity(int city_id, String city_name) {
        this.city_id = city_id;
        this.city_name = city_name;
    }

    public int getCity_id() {
        return city_id;
    }

    public void setCity_id(int city_id) {
        this.city_id = city_id;
    }

    public String getCity_name() {
        return city_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }
}
