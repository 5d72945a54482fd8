package com.norreza.android.youqiwu.model.database;

/**
 * One row of the area table. short_name is the title cut for narrow places ("..." after three
 * characters when longer than four). pinyin and first_letter are the lower-case spelling and its
 * first letter. level is 1 province, 2 city, 3 district; pid is the parent's id.
 */
public class City {
    private int id;
    private String name;
    private String short_name;
    private int pid;
    private String pinyin;
    private String first_letter;
    private String allFirstPY;
    private int level;

    public City(int id, String name, String short_name, int pid, String pinyin, String first_letter,
                String allFirstPY, int level) {
        this.id = id;
        this.name = name;
        this.short_name = short_name;
        this.pid = pid;
        this.pinyin = pinyin;
        this.first_letter = first_letter;
        this.allFirstPY = allFirstPY;
        this.level = level;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getShort_name() {
        return short_name;
    }

    public int getPid() {
        return pid;
    }

    public String getPinyin() {
        return pinyin;
    }

    public String getFirst_letter() {
        return first_letter;
    }

    public int getLevel() {
        return level;
    }
}
