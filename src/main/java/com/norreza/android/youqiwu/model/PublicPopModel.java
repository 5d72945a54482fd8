package com.norreza.android.youqiwu.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One choice of a pop-up list: the id sent to the server, the name shown and whether it is the
 * chosen one. It is Parcelable because the city choices are passed to the profile screen.
 */
public class PublicPopModel implements Parcelable {
    private String id;
    private String name;
    private boolean choose;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isChoose() {
        return choose;
    }

    public void setChoose(boolean choose) {
        this.choose = choose;
    }

    public PublicPopModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order must match the read order in the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeByte(this.choose ? (byte) 1 : (byte) 0);
    }

    protected PublicPopModel(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.choose = in.readByte() != 0;
    }

    public static final Parcelable.Creator<PublicPopModel> CREATOR = new Parcelable.Creator<PublicPopModel>() {
        @Override
        public PublicPopModel createFromParcel(Parcel source) {
            return new PublicPopModel(source);
        }

        @Override
        public PublicPopModel[] newArray(int size) {
            return new PublicPopModel[size];
        }
    };
}
