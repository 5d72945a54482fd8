package com.norreza.android.youqiwu.finddecoration;

/**
 * One case of a company or designer. views is a numeric string, because the list adds one to it
 * after the case was opened.
 */
public class CompanyCaseData {
    private String type;
    private String case_id;
    private String object;
    private String photo;
    private String title;
    private String views;

    public String getType() {
        return type;
    }

    public String getCase_id() {
        return case_id;
    }

    public String getObject() {
        return object;
    }

    public String getPhoto() {
        return photo;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getViews() {
        return views;
    }

    public void setViews(String views) {
        this.views = views;
    }
}
