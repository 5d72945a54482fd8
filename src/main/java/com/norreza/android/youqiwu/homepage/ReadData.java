/*
 * Carries one reading entry (link, title, block id, article id and description). It can be written
 * into an Android Parcel and rebuilt from one, which lets it travel in an Intent or Bundle.
 */
package com.norreza.android.youqiwu.homepage;

import android.os.Parcel;
import android.os.Parcelable;

public class ReadData implements Parcelable {
    private String linkurl;
    private String title;
    private int block_id;
    private String article_id;
    private String desc;

    public String getArticle_id() {
        return article_id;
    }

    public void setArticle_id(String article_id) {
        this.article_id = article_id;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getBlock_id() {
        return block_id;
    }

    public void setBlock_id(int mBlock_id) {
        block_id = mBlock_id;
    }

    public String getLinkurl() {
        return linkurl;
    }

    public void setLinkurl(String mLinkurl) {
        linkurl = mLinkurl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String mTitle) {
        title = mTitle;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written in a fixed order, and the Parcel constructor reads them back in that
        // same order. Adding, removing or reordering a field here needs the same change there, or
        // later values land in the wrong fields.
        dest.writeString(this.linkurl);
        dest.writeString(this.title);
        dest.writeInt(this.block_id);
        dest.writeString(this.article_id);
        dest.writeString(this.desc);
    }

    public ReadData() {
    }

    /**
     * Reads the values in exactly the order writeToParcel wrote them.
     */
    protected ReadData(Parcel in) {
        this.linkurl = in.readString();
        this.title = in.readString();
        this.block_id = in.readInt();
        this.article_id = in.readString();
        this.desc = in.readString();
    }

    /**
     * The Parcelable machinery finds this static field by its name, CREATOR, to rebuild single
     * instances and arrays.
     */
    public static final Parcelable.Creator<ReadData> CREATOR = new Parcelable.Creator<ReadData>() {
        @Override
        public ReadData createFromParcel(Parcel source) {
            return new ReadData(source);
        }

        @Override
        public ReadData[] newArray(int size) {
            return new ReadData[size];
        }
    };
}
