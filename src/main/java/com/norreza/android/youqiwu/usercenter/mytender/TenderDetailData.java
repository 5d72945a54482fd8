/*
 * Holds one tender-detail response. TenderDetailData wraps a single DataBean, which carries every
 * tender field as a string and can be passed between screens in a Parcel. DataBean has getters but
 * no setters, and the only code here that assigns its fields is the Parcel constructor, so an
 * instance made with the public constructor has every field null. writeToParcel and the Parcel
 * constructor form a pair: the 22 fields are written and read back in one fixed order, and CREATOR
 * is how Android rebuilds the object from that stream.
 */
package com.norreza.android.youqiwu.usercenter.mytender;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The whole tender-detail response; the tender itself is in data.
 */
public class TenderDetailData {
    /**
     * No code here assigns this field, so getData returns null for an instance made with the
     * default constructor.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * One tender. Every field is a string: tender_status is "-1" to "4", sign_company_id and
     * comment_id are "0" while no company signed or no review exists, reamrk is the server's
     * remark, huxing the floor-plan image url or "". The *_title fields are the chosen options and
     * the *_id fields their setting ids. It is Parcelable so the edit screen can receive it.
     */
    public static class DataBean implements Parcelable {
        private String tender_status;
        private String sign_company_id;
        private String comment_id;
        private String reamrk;
        private String contact;
        private String mobile;
        private String province_name;
        private String city_name;
        private String area_name;
        private String home_name;
        private String comment;
        private String huxing;
        private String house_type_title;
        /**
         * Floor area as text; unlike the option fields around it, it has no title and id pair.
         */
        private String house_mj;
        private String budget_title;
        private String type_title;
        private String way_title;
        private String style_title;
        /**
         * These ids pair with the titles above: house_type_id with house_type_title, budget_id
         * with budget_title, way_id with way_title and style_id with style_title, while type_title
         * has no matching id field.
         */
        private String house_type_id;
        private String budget_id;
        private String way_id;
        private String style_id;

        public String getTender_status() {
            return tender_status;
        }

        public String getSign_company_id() {
            return sign_company_id;
        }

        public String getComment_id() {
            return comment_id;
        }

        public String getReamrk() {
            return reamrk;
        }

        public String getContact() {
            return contact;
        }

        public String getMobile() {
            return mobile;
        }

        public String getProvince_name() {
            return province_name;
        }

        public String getCity_name() {
            return city_name;
        }

        public String getArea_name() {
            return area_name;
        }

        public String getHome_name() {
            return home_name;
        }

        public String getComment() {
            return comment;
        }

        public String getHuxing() {
            return huxing;
        }

        public String getHouse_type_title() {
            return house_type_title;
        }

        public String getHouse_mj() {
            return house_mj;
        }

        public String getBudget_title() {
            return budget_title;
        }

        public String getType_title() {
            return type_title;
        }

        public String getWay_title() {
            return way_title;
        }

        public String getStyle_title() {
            return style_title;
        }

        public String getHouse_type_id() {
            return house_type_id;
        }

        public String getBudget_id() {
            return budget_id;
        }

        public String getWay_id() {
            return way_id;
        }

        public String getStyle_id() {
            return style_id;
        }

        public DataBean() {
        }

        @Override
        public int describeContents() {
            // 0 means the parcel holds no file descriptors, which fits since every field is a
            // string.
            return 0;
        }

        /**
         * The write order must match the read order in the Parcel constructor.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // writeString also accepts null, so null fields come back as null. A new field needs a
            // write here and a read at the same position in the Parcel constructor, or every later
            // field is read into the wrong slot.
            dest.writeString(this.tender_status);
            dest.writeString(this.sign_company_id);
            dest.writeString(this.comment_id);
            dest.writeString(this.reamrk);
            dest.writeString(this.contact);
            dest.writeString(this.mobile);
            dest.writeString(this.province_name);
            dest.writeString(this.city_name);
            dest.writeString(this.area_name);
            dest.writeString(this.home_name);
            dest.writeString(this.comment);
            dest.writeString(this.huxing);
            dest.writeString(this.house_type_title);
            dest.writeString(this.house_mj);
            dest.writeString(this.budget_title);
            dest.writeString(this.type_title);
            dest.writeString(this.way_title);
            dest.writeString(this.style_title);
            dest.writeString(this.house_type_id);
            dest.writeString(this.budget_id);
            dest.writeString(this.way_id);
            dest.writeString(this.style_id);
        }

        /**
         * Parcel strings carry no names, so position alone matches each value to its field; this
         * order must stay identical to writeToParcel.
         */
        protected DataBean(Parcel in) {
            this.tender_status = in.readString();
            this.sign_company_id = in.readString();
            this.comment_id = in.readString();
            this.reamrk = in.readString();
            this.contact = in.readString();
            this.mobile = in.readString();
            this.province_name = in.readString();
            this.city_name = in.readString();
            this.area_name = in.readString();
            this.home_name = in.readString();
            this.comment = in.readString();
            this.huxing = in.readString();
            this.house_type_title = in.readString();
            this.house_mj = in.readString();
            this.budget_title = in.readString();
            this.type_title = in.readString();
            this.way_title = in.readString();
            this.style_title = in.readString();
            this.house_type_id = in.readString();
            this.budget_id = in.readString();
            this.way_id = in.readString();
            this.style_id = in.readString();
        }

        /**
         * Android looks up this public static CREATOR field by name when it unparcels a DataBean,
         * for example from an Intent extra; without it the object cannot be read back.
         */
        public static final Parcelable.Creator<DataBean> CREATOR = new Parcelable.Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel source) {
                return new DataBean(source);
            }

            @Override
            public DataBean[] newArray(int size) {
                // Only allocates the array; its slots stay null until Android fills them.
                return new DataBean[size];
            }
        };
    }
}
