package com.norreza.android.youqiwu.model;

/**
 * One row of the region table from the server, stored as is in table area. level is 1 province,
 * 2 city, 3 district; pid is the parent's area_id (0 for a province).
 */
public class ProCityAreaDownModel {
    private int area_id;
    private int pid;
    private int level;
    private String title;
    private String pinyin;
    private String first_letter;

    public int getArea_id() {
        return area_id;
    }

    public int getPid() {
        return pid;
    }

    public int getLevel() {
        return level;
    }

    public String getTitle() {
        return title;
    }

    public String getPinyin() {
        return pinyin;
    }

    public String getFirst_letter() {
        return first_letter;
    }
}
