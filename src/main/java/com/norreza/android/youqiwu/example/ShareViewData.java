/*
 * Plain holder for one share entry: an id, a drawable resource id that ShareAdapter draws above
 * the text, and the title it shows as the text.
 */
package com.norreza.android.youqiwu.example;

public class ShareViewData {

    public int getId() {
        return id;
    }

    public void setId(int mId) {
        this.id = mId;
    }

    public int getImageId() {
        return imageId;
    }

    public void setImageId(int mImageId) {
        this.imageId = mImageId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String mTitle) {
        this.title = mTitle;
    }

    private int id;
    private int imageId;
    private String title;


}
