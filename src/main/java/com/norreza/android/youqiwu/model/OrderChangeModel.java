package com.norreza.android.youqiwu.model;

/**
 * The status-change response. data holds the new company_status, the customer's mobile and the
 * follow-up entry (content, time) written for the change.
 */
public class OrderChangeModel {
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
        private String company_status;
        private String mobile;
        private String content;
        private String time;

        public String getCompany_status() {
            return company_status;
        }

        public String getMobile() {
            return mobile;
        }

        public String getContent() {
            return content;
        }

        public String getTime() {
            return time;
        }
    }
}
