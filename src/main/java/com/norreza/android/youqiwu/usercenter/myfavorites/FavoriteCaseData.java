package com.norreza.android.youqiwu.usercenter.myfavorites;

/**
 * A favourite case. type is the case type ("1" home, "2" work) and object is passed on to the case
 * detail; fav_id and fav_type identify the favourite for deletion. The row shows photo and title.
 */
public class FavoriteCaseData {
    private String fav_id;
    private String fav_type;
    private String type;
    private String case_id;
    private String object;
    private String title;
    private String photo;

    public String getFav_id() {
        return fav_id;
    }

    public String getFav_type() {
        return fav_type;
    }

    public String getType() {
        return type;
    }

    public String getCase_id() {
        return case_id;
    }

    public String getObject() {
        return object;
    }

    public String getTitle() {
        return title;
    }

    public String getPhoto() {
        return photo;
    }
}
