/*
 * Holds six lists of TypeData.Item (house type, style, space, place, area and price) and carries
 * them between Android components as a Parcelable. writeToParcel writes the six lists in a fixed
 * order. The Parcel constructor, reached through CREATOR, reads them back in the same order. Item
 * does the same for its three strings and its flag. TypeChooseAdapter shows Item entries, using
 * title as the text and flag as the selected state.
 */
package com.norreza.android.youqiwu.example;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class TypeData implements Parcelable {

    private ArrayList<Item> house_type;

    public ArrayList<Item> getArea() {
        return area;
    }

    public void setArea(ArrayList<Item> mArea) {
        this.area = mArea;
    }

    private ArrayList<Item> area;

    public ArrayList<Item> getHouse_type() {
        return house_type;
    }

    public void setHouse_type(ArrayList<Item> mHouse_type) {
        this.house_type = mHouse_type;
    }

    public ArrayList<Item> getPlace() {
        return place;
    }

    public void setPlace(ArrayList<Item> mPlace) {
        this.place = mPlace;
    }

    public ArrayList<Item> getPrice() {
        return price;
    }

    public void setPrice(ArrayList<Item> mPrice) {
        this.price = mPrice;
    }

    public ArrayList<Item> getSpace() {
        return space;
    }

    public void setSpace(ArrayList<Item> mSpace) {
        this.space = mSpace;
    }

    public ArrayList<Item> getStyle() {
        return style;
    }

    public void setStyle(ArrayList<Item> mStyle) {
        this.style = mStyle;
    }

    private ArrayList<Item> style;
    private ArrayList<Item> place;
    private ArrayList<Item> space;
    private ArrayList<Item> price;

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order house_type, style, space, place, area, price differs from the field
     * declaration order. It must still match the read order in the Parcel constructor, because a
     * Parcel holds values by position, not by name.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeList(this.house_type);
        dest.writeList(this.style);
        dest.writeList(this.space);
        dest.writeList(this.place);
        dest.writeList(this.area);
        dest.writeList(this.price);
    }

    public TypeData() {
    }

    /**
     * Each list is created empty before readList fills it, and Item's class loader is passed so
     * the parcelled entries can be rebuilt as Item objects.
     */
    protected TypeData(Parcel in) {
        this.house_type = new ArrayList<Item>();
        in.readList(this.house_type, Item.class.getClassLoader());
        this.style = new ArrayList<Item>();
        in.readList(this.style, Item.class.getClassLoader());
        this.space = new ArrayList<Item>();
        in.readList(this.space, Item.class.getClassLoader());
        this.place = new ArrayList<Item>();
        in.readList(this.place, Item.class.getClassLoader());
        this.area = new ArrayList<Item>();
        in.readList(this.area, Item.class.getClassLoader());
        this.price = new ArrayList<Item>();
        in.readList(this.price, Item.class.getClassLoader());
    }

    /**
     * Android rebuilds a TypeData from a parcel through this public static CREATOR field; newArray
     * only allocates an empty array of the requested size.
     */
    public static final Parcelable.Creator<TypeData> CREATOR = new Parcelable.Creator<TypeData>() {
        @Override
        public TypeData createFromParcel(Parcel source) {
            return new TypeData(source);
        }

        @Override
        public TypeData[] newArray(int size) {
            return new TypeData[size];
        }
    };

    /**
     * One selectable entry with two attribute ids, a display title, and a flag that
     * TypeChooseAdapter shows as the selected state.
     */
    public static class Item implements Parcelable {

        public String getAttr_id() {
            return attr_id;
        }

        public void setAttr_id(String mAttr_id) {
            this.attr_id = mAttr_id;
        }

        public String getAttr_value_id() {
            return attr_value_id;
        }

        public void setAttr_value_id(String mAttr_value_id) {
            this.attr_value_id = mAttr_value_id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String mTitle) {
            this.title = mTitle;
        }

        public boolean isFlag() {
            return flag;
        }

        public void setFlag(boolean mFlag) {
            this.flag = mFlag;
        }

        private String attr_id;
        private String attr_value_id;
        private String title;
        private boolean flag;


        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.attr_id);
            dest.writeString(this.attr_value_id);
            dest.writeString(this.title);
            // The flag travels as a byte, 1 for true and 0 for false; the Parcel constructor
            // treats any nonzero byte as true.
            dest.writeByte(this.flag ? (byte) 1 : (byte) 0);
        }


        public Item() {
        }

        /**
         * Reads the fields in the same order writeToParcel wrote them; swapping any two of the
         * string reads would mix up the ids and the title.
         */
        protected Item(Parcel in) {
            this.attr_id = in.readString();
            this.attr_value_id = in.readString();
            this.title = in.readString();
            this.flag = in.readByte() != 0;
        }

        public static final Parcelable.Creator<Item> CREATOR = new Parcelable.Creator<Item>() {
            @Override
            public Item createFromParcel(Parcel source) {
                return new Item(source);
            }

            @Override
            public Item[] newArray(int size) {
                return new Item[size];
            }
        };
    }
}
