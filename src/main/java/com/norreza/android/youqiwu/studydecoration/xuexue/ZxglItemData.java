package com.norreza.android.youqiwu.studydecoration.xuexue;

import java.util.ArrayList;

/**
 * The whole study-list response for articles; one page is in data.
 */
public class ZxglItemData {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * One page of articles; total is the count of all articles in the category.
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
         * One article. views is a numeric string or "", because the list adds one to it after the
         * article was read.
         */
        public static class ItemData {
            private String article_id;
            private String url;
            private String title;
            private String desc;
            private String thumb;
            private String views;

            public String getArticle_id() {
                return article_id;
            }

            public String getUrl() {
                return url;
            }

            public String getTitle() {
                return title;
            }

            public String getDesc() {
                return desc;
            }

            public String getThumb() {
                return thumb;
            }

            public String getViews() {
                return views;
            }

            public void setViews(String views) {
                this.views = views;
            }
        }
    }
}
