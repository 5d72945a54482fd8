package com.norreza.android.youqiwu.homepage;

/**
 * One banner ad from the advertisement list. thumb is the banner image, link the page opened on a
 * tap, title its title and desc the share text.
 */
public class AdData {
    private String thumb;
    private String title;
    private String link;
    private String desc;

    public String getThumb() {
        return thumb;
    }

    public String getTitle() {
        return title;
    }

    public String getLink() {
        return link;
    }

    public String getDesc() {
        return desc;
    }
}
