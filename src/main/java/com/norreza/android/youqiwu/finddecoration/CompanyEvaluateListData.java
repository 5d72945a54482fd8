package com.norreza.android.youqiwu.finddecoration;

import java.util.ArrayList;

/**
 * The whole review-list response; one page of reviews is in data.
 */
public class CompanyEvaluateListData {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * One page of reviews; total is the count of all reviews.
     */
    public static class DataBean {
        private int total;
        private ArrayList<EvaluateData> data;

        public int getTotal() {
            return total;
        }

        public ArrayList<EvaluateData> getData() {
            return data;
        }

        /**
         * One review: score1 service, score2 price, score3 design. dateline is in seconds, held as
         * a string. reply is the provider's answer, "" when there is none.
         */
        public static class EvaluateData {
            private String comment_id;
            private String uname;
            private String content;
            private String score1;
            private String score2;
            private String score3;
            private String dateline;
            private String reply;

            public String getComment_id() {
                return comment_id;
            }

            public String getUname() {
                return uname;
            }

            public String getContent() {
                return content;
            }

            public String getScore1() {
                return score1;
            }

            public String getScore2() {
                return score2;
            }

            public String getScore3() {
                return score3;
            }

            public String getDateline() {
                return dateline;
            }

            public String getReply() {
                return reply;
            }

            public void setReply(String reply) {
                this.reply = reply;
            }
        }
    }
}
