/*
 * Model of the provider card response, with the card in data. Counts, scores and flags are all
 * held as strings, so callers compare or parse them. None of the fields are set in this code; they
 * are read only through the getters.
 */
package com.norreza.android.youqiwu.finddecoration;

import java.util.ArrayList;

/**
 * The whole card response; the card itself is in data.
 */
public class CompanyCardData {
    private DataBean data;

    /**
     * Callers reach each card value through getData(), which is null if the response had no data.
     */
    public DataBean getData() {
        return data;
    }

    /**
     * The card of a company or designer. is_vip, verify_name and fav_status are "0" or "1".
     * caseList holds the provider's cases, of which the card shows the first three.
     */
    public static class DataBean {
        private String s_uid;
        private String fav_count;
        private String thumb;
        private String name;
        private String is_vip;
        private String verify_name;
        private String fav_status;
        private String score;
        private String yuyue_num;
        private String avg_score;
        private String addr;
        private String info;
        private String url;
        private ArrayList<CompanyCaseData> caseList;

        public String getS_uid() {
            return s_uid;
        }

        public String getFav_count() {
            return fav_count;
        }

        public String getThumb() {
            return thumb;
        }

        public String getName() {
            return name;
        }

        public String getIs_vip() {
            return is_vip;
        }

        public String getVerify_name() {
            return verify_name;
        }

        public String getFav_status() {
            return fav_status;
        }

        public String getScore() {
            return score;
        }

        public String getYuyue_num() {
            return yuyue_num;
        }

        public String getAvg_score() {
            return avg_score;
        }

        public String getAddr() {
            return addr;
        }

        public String getInfo() {
            return info;
        }

        public String getUrl() {
            return url;
        }

        /**
         * Returns the stored list itself, so a change made through it, such as setViews on a case,
         * is seen by later readers of this card.
         */
        public ArrayList<CompanyCaseData> getCaseList() {
            return caseList;
        }
    }
}
