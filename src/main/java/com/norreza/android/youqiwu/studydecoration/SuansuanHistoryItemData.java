package com.norreza.android.youqiwu.studydecoration;

import java.util.ArrayList;

/**
 * The history of one calculator: its name, unit and results, newest first.
 */
public class SuansuanHistoryItemData {
    private String name;
    private String unit;
    private ArrayList<Item> list;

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

    public ArrayList<Item> getList() {
        return list;
    }

    public void setList(ArrayList<Item> list) {
        this.list = list;
    }

    /**
     * One result: the number as shown and its time in milliseconds.
     */
    public static class Item {
        private String num;
        private long time;

        public String getNum() {
            return num;
        }

        public void setNum(String num) {
            this.num = num;
        }

        public long getTime() {
            return time;
        }

        public void setTime(long time) {
            this.time = time;
        }
    }
}
