package com.norreza.android.youqiwu.usercenter.myfavorites;

/**
 * A favourite article. url is the page opened on a tap; fav_id and fav_type identify the
 * favourite for deletion. The row shows thumb, title and desc.
 */
public class FavoriteDryData {
    private String fav_id;
    private String fav_type;
    private String article_id;
    private String url;
    private String title;
    private String thumb;
    private String desc;

    public String getFav_id() {
        return fav_id;
    }

    public String getFav_type() {
        return fav_type;
    }

    public String getArticle_id() {
        return article_id;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public String getThumb() {
        return thumb;
    }

    public String getDesc() {
        return desc;
    }
}
