/*
 * Holds one followed entry as strings. Gson fills it from the list reply in MyInterestActivity's
 * callback, and MyInterestAdapter shows it, comparing is_vip and verify_name against "0" and "1".
 * An entry can travel in a Parcel through writeToParcel and the Parcel constructor, which CREATOR
 * invokes.
 */
package com.norreza.android.youqiwu.usercenter.myinterest;

import android.os.Parcel;
import android.os.Parcelable;

public class MyInterestData implements Parcelable{
    /**
     * Passed to the company card as the "type" extra, while itemId goes as "uid".
     */
    private String type_id;

    private String fav_id;
    private String from;
    private String itemId;
    private String name;
    private String score;
    private String case_num;
    private String is_vip;
    private String verify_name;
    private String logo;

    public String getType_id() {
        return type_id;
    }

    public void setType_id(String type_id) {
        this.type_id = type_id;
    }


    public String getFav_id() {
        return fav_id;
    }

    public void setFav_id(String fav_id) {
        this.fav_id = fav_id;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getCase_num() {
        return case_num;
    }

    public void setCase_num(String case_num) {
        this.case_num = case_num;
    }

    public String getIs_vip() {
        return is_vip;
    }

    public void setIs_vip(String is_vip) {
        this.is_vip = is_vip;
    }

    public String getVerify_name() {
        return verify_name;
    }

    public void setVerify_name(String verify_name) {
        this.verify_name = verify_name;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    /**
     * No-argument constructor that leaves every field null; Gson can use it when it builds entries
     * from the reply.
     */
    public MyInterestData(){

    }
    @Override
    public int describeContents() {
        // 0 means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is fav_id through logo, with type_id last, unlike the declaration order. The
        // Parcel constructor reads in exactly this order, so adding or moving a field means
        // changing both methods.
        dest.writeString(this.fav_id);
        dest.writeString(this.from);
        dest.writeString(this.itemId);
        dest.writeString(this.name);
        dest.writeString(this.score);
        dest.writeString(this.case_num);
        dest.writeString(this.is_vip);
        dest.writeString(this.verify_name);
        dest.writeString(this.logo);
        dest.writeString(this.type_id);
    }

    /**
     * Protected, so code outside this package and its subclasses rebuilds an entry from a Parcel
     * through CREATOR.createFromParcel.
     */
    protected MyInterestData(Parcel in) {
        this.fav_id = in.readString();
        this.from = in.readString();
        this.itemId = in.readString();
        this.name = in.readString();
        this.score = in.readString();
        this.case_num = in.readString();
        this.is_vip = in.readString();
        this.verify_name = in.readString();
        this.logo = in.readString();
        this.type_id = in.readString();
    }

    /**
     * Android looks up this public static CREATOR field to rebuild entries, and arrays of them,
     * from a Parcel.
     */
    public static final Creator<MyInterestData> CREATOR = new Creator<MyInterestData>() {
        @Override
        public MyInterestData createFromParcel(Parcel source) {
            return new MyInterestData(source);
        }

        @Override
        public MyInterestData[] newArray(int size) {
            return new MyInterestData[size];
        }
    };
}
