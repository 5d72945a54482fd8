package com.norreza.android.youqiwu.studydecoration.xuexue;

import java.util.ArrayList;

/**
 * The whole study-list response for questions; one page is in data.
 */
public class YwbdData {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * One page of questions; total is the count of all questions in the category.
     */
    public static class DataBean {
        private int total;
        private ArrayList<ItemData> data;

        public int getTotal() {
            return total;
        }

        public ArrayList<ItemData> getData() {
            return data;
        }

        /**
         * One question: its page url, id, title and number of answers.
         */
        public static class ItemData {
            private String ask_id;
            private String url;
            private String title;
            private String answer_num;

            public String getAsk_id() {
                return ask_id;
            }

            public String getUrl() {
                return url;
            }

            public String getTitle() {
                return title;
            }

            public String getAnswer_num() {
                return answer_num;
            }
        }
    }
}
