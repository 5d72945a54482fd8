package com.norreza.android.youqiwu.homepage;

import java.util.ArrayList;

/**
 * The order broadcast: the number of tenders and the latest applicants, shown one line at a time.
 */
public class BroadData {
    private int tenders_num;
    /**
     * Stays null when the JSON has no "tenders" array.
     */
    private ArrayList<Data> tenders;

    public int getTenders_num() {
        return tenders_num;
    }

    public ArrayList<Data> getTenders() {
        return tenders;
    }

    /**
     * One applicant: the masked contact name and where the request came from.
     */
    public static class Data {
        private String contact;
        private String from;

        public String getContact() {
            return contact;
        }

        public String getFrom() {
            return from;
        }
    }
}
