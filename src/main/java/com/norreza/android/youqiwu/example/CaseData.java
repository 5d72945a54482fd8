/*
 * Data holder for one page of case list results: the page number, the page size, the total count
 * and the CaseItem entries of that page. It has no logic, and each field is read and written only
 * through plain getters and setters. CaseAdapter uses the item width, height and photo to lay out
 * and load each image cell.
 */
package com.norreza.android.youqiwu.example;

import java.util.ArrayList;

public class CaseData {
    private int current_page;
    /**
     * Stays null until setData runs, and the getter returns that same list reference.
     */
    private ArrayList<CaseItem> data;
    private int per_page;
    private int total;

    public int getCurrent_page() {
        return current_page;
    }
    public void setCurrent_page(int mCurrent_page) {
        this.current_page=mCurrent_page;
    }
    public ArrayList<CaseItem> getData() {
        return data;
    }
    public void setData(ArrayList<CaseItem> mData) {
        this.data=mData;
    }
    public int getPer_page() {
        return per_page;
    }
    public void setPer_page(int mPer_page) {
        this.per_page=mPer_page;
    }
    public int getTotal() {
        return total;
    }
    public void setTotal(int mTotal) {
        this.total=mTotal;
    }
    public static class CaseItem {
        /**
         * CaseAdapter treats a non-positive width or height as unknown and falls back to its
         * default cell height.
         */
        private int width;
        private String object;
        /**
         * Held as an int here, while CaseDetailData keeps uid as a String.
         */
        private int uid;
        private String case_id;
        /**
         * CaseAdapter passes this value to GlideImageLoad.loadPhotoWall.
         */
        private String photo;
        private String title;
        /**
         * Kept as text, so any counting needs parsing first.
         */
        private String views;
        private int height;


        public int getWidth() {
            return width;
        }

        public void setWidth(int mWidth) {
            this.width=mWidth;
        }

        public String getObject() {
            return object;
        }

        public void setObject(String mObject) {
            this.object=mObject;
        }

        public int getUid() {
            return uid;
        }

        public void setUid(int mUid) {
            this.uid=mUid;
        }

        public String getCase_id() {
            return case_id;
        }

        public void setCase_id(String mCase_id) {
            this.case_id=mCase_id;
        }
        public String getPhoto() {
            return photo;
        }
        public void setPhoto(String mPhoto) {
            this.photo=mPhoto;
        }
        public String getTitle() {
            return title;
        }
        public void setTitle(String mTitle) {
            this.title=mTitle;
        }
        public String getViews() {
            return views;
        }
        public void setViews(String mViews) {
            this.views=mViews;
        }
        public int getHeight() {
            return height;
        }
        public void setHeight(int mHeight) {
            this.height=mHeight;
        }

    }
}
