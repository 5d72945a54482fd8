/*
 * Holds one favorites entry as seven string fields and lets it pass between Android components as
 * a Parcelable. writeToParcel and the Parcel constructor move the fields in one fixed order, and
 * CREATOR rebuilds instances from that stream.
 */
package com.norreza.android.youqiwu.usercenter.myfavorites;

import android.os.Parcel;
import android.os.Parcelable;

public class FavoriteQuestionData implements Parcelable {

    private String fav_id;
    private String ask_id;
    private String answer_id;
    private String title;
    private String answer_num;
    private String url;
    private String fav_type;

    public String getFav_type() {
        return fav_type;
    }

    public void setFav_type(String fav_type) {
        this.fav_type = fav_type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getFav_id() {
        return fav_id;
    }

    public void setFav_id(String fav_id) {
        this.fav_id = fav_id;
    }

    public String getAsk_id() {
        return ask_id;
    }

    public void setAsk_id(String ask_id) {
        this.ask_id = ask_id;
    }

    public String getAnswer_id() {
        return answer_id;
    }

    public void setAnswer_id(String answer_id) {
        this.answer_id = answer_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAnswer_num() {
        return answer_num;
    }

    public void setAnswer_num(String answer_num) {
        this.answer_num = answer_num;
    }

    /**
     * No-argument constructor; every field stays null until a setter fills it.
     */
    public FavoriteQuestionData() {
    }


    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.fav_id);
        dest.writeString(this.ask_id);
        dest.writeString(this.answer_id);
        dest.writeString(this.title);
        dest.writeString(this.answer_num);
        dest.writeString(this.url);
        dest.writeString(this.fav_type);
    }

    protected FavoriteQuestionData(Parcel in) {
        // Null fields survive the round trip because writeString and readString both handle null.
        this.fav_id = in.readString();
        this.ask_id = in.readString();
        this.answer_id = in.readString();
        this.title = in.readString();
        this.answer_num = in.readString();
        this.url = in.readString();
        this.fav_type = in.readString();
    }

    public static final Parcelable.Creator<FavoriteQuestionData> CREATOR = new Parcelable.Creator<FavoriteQuestionData>() {
        @Override
        public FavoriteQuestionData createFromParcel(Parcel source) {
            return new FavoriteQuestionData(source);
        }

        @Override
        public FavoriteQuestionData[] newArray(int size) {
            return new FavoriteQuestionData[size];
        }
    };
}
