package com.norreza.android.youqiwu.model;

/**
 * One photo of the photo wall, by its url.
 */
public class PhotoWallModel {
    private String photoUrl;

    public String getPhotoUrl() {
        return photoUrl;
    }
}
