package com.norreza.android.youqiwu.studydecoration;

import org.litepal.crud.DataSupport;

/**
 * One calculator result, stored with LitePal. type names the calculator (1 floor tile, 2 wall
 * tile, 3 floor, 4 paint, 5 wallpaper, 6 curtain), name and unit are its shown name and unit,
 * number the result as shown and time the moment of the calculation in milliseconds.
 */
public class SuansuanHistoryData extends DataSupport {
    private int type;
    private String name;
    private String unit;
    private String number;
    private long time;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
