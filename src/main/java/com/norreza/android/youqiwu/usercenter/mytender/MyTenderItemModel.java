/*
 * Holds one tender row as strings, filled from JSON in MyTenderActivity and read by
 * MyTenderAdapter, and can be written to and rebuilt from a Parcel. writeToParcel and the Parcel
 * constructor handle the seven fields in the same order, and CREATOR builds instances through that
 * constructor, so the two have to change together.
 */
package com.norreza.android.youqiwu.usercenter.mytender;

import android.os.Parcel;
import android.os.Parcelable;

public class MyTenderItemModel implements Parcelable {

    private String tenders_id;
    private String home_name;
    private String province_name;
    private String city_name;
    private String area_name;
    /**
     * Epoch seconds as a decimal string; MyTenderAdapter multiplies it by 1000 to build a Date.
     */
    private String dateline;
    /**
     * MyTenderAdapter gives labels to "-1" and "0" to "4"; any other value leaves the row's status
     * view as it was.
     */
    private String tender_status;

    public String getTenders_id() {
        return tenders_id;
    }

    public void setTenders_id(String tenders_id) {
        this.tenders_id = tenders_id;
    }

    public String getHome_name() {
        return home_name;
    }

    public void setHome_name(String home_name) {
        this.home_name = home_name;
    }

    public String getProvince_name() {
        return province_name;
    }

    public void setProvince_name(String province_name) {
        this.province_name = province_name;
    }

    public String getDateline() {
        return dateline;
    }

    public void setDateline(String dateline) {
        this.dateline = dateline;
    }

    public String getCity_name() {
        return city_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    public String getTender_status() {
        return tender_status;
    }

    public void setTender_status(String tender_status) {
        this.tender_status = tender_status;
    }

    public String getArea_name() {
        return area_name;
    }

    public void setArea_name(String area_name) {
        this.area_name = area_name;
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no special objects such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written in the order tenders_id, home_name, province_name, city_name, area_name,
        // dateline, tender_status; the Parcel constructor reads in that same order, and any
        // mismatch would put values into the wrong fields. Null strings are written and read back
        // as null.
        dest.writeString(this.tenders_id);
        dest.writeString(this.home_name);
        dest.writeString(this.province_name);
        dest.writeString(this.city_name);
        dest.writeString(this.area_name);
        dest.writeString(this.dateline);
        dest.writeString(this.tender_status);
    }

    /**
     * Creates an instance with every field null, to be filled through the setters.
     */
    public MyTenderItemModel() {
    }

    protected MyTenderItemModel(Parcel in) {
        this.tenders_id = in.readString();
        this.home_name = in.readString();
        this.province_name = in.readString();
        this.city_name = in.readString();
        this.area_name = in.readString();
        this.dateline = in.readString();
        this.tender_status = in.readString();
    }

    /**
     * Android reads this static CREATOR field to rebuild instances from a Parcel; newArray returns
     * a typed array of the requested size.
     */
    public static final Parcelable.Creator<MyTenderItemModel> CREATOR = new Parcelable.Creator<MyTenderItemModel>() {
        @Override
        public MyTenderItemModel createFromParcel(Parcel source) {
            return new MyTenderItemModel(source);
        }

        @Override
        public MyTenderItemModel[] newArray(int size) {
            return new MyTenderItemModel[size];
        }
    };
}
