package com.norreza.android.youqiwu.model;

/**
 * One banner page: the image url and, when known, the image size. A width or height of 0 leaves
 * the page's default scaling.
 */
public class ImageData {
    private String imgUrl;
    private int imgWidth;
    private int imgHeight;

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public int getImgWidth() {
        return imgWidth;
    }

    public int getImgHeight() {
        return imgHeight;
    }
}
