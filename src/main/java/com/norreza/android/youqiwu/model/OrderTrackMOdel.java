package com.norreza.android.youqiwu.model;

/**
 * The add-follow-up response. data holds the saved entry; dateline is already a formatted time.
 */
public class OrderTrackMOdel {
    private int status;
    private String msg;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String content;
        private String dateline;

        public String getContent() {
            return content;
        }

        public String getDateline() {
            return dateline;
        }
    }
}
