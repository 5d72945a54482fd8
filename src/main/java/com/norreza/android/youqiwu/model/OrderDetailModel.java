/*
 * Holds the parsed order-detail response: the envelope with status and msg, the order in DataBean,
 * and its follow-up log as a list of FollowBean. The classes only carry values. The order fields
 * are read-only except mobile, while follow-up entries have a setter for every field, so an entry
 * can also be created and filled in code.
 */
package com.norreza.android.youqiwu.model;

import java.util.List;

/**
 * The whole order-detail response. status is 1 on success, else msg tells why; the order is in
 * data.
 */
public class OrderDetailModel {
    /**
     * 0 when nothing sets it, since that is the int default.
     */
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

    /**
     * One order. company_status is "0" to "6" (接单, 量房报价, 装修已完成, 坐等中标, 已签单, 未中标,
     * 已作废); mobile is shown masked while the status is 0. follow is the follow-up log.
     */
    public static class DataBean {
        private String tenders_id;
        private String send_time;
        private String contact;
        private String mobile;
        private String city_name;
        private String area_name;
        private String home_name;
        private String type_title;
        private String style_title;
        private String budget_title;
        private String house_type_title;
        private String way_title;
        private String house_mj;
        private String comment;
        private String huxing;
        private String company_status;
        /**
         * getFollow returns this list itself, so changes made through it change the order's log.
         */
        private List<FollowBean> follow;

        public String getTenders_id() {
            return tenders_id;
        }

        public String getSend_time() {
            return send_time;
        }

        public String getContact() {
            return contact;
        }

        public String getMobile() {
            return mobile;
        }

        /**
         * The only setter among the order fields; it lets the number be replaced after parsing
         * without fetching the order again.
         */
        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getCity_name() {
            return city_name;
        }

        public String getArea_name() {
            return area_name;
        }

        public String getHome_name() {
            return home_name;
        }

        public String getType_title() {
            return type_title;
        }

        public String getStyle_title() {
            return style_title;
        }

        public String getBudget_title() {
            return budget_title;
        }

        public String getHouse_type_title() {
            return house_type_title;
        }

        public String getWay_title() {
            return way_title;
        }

        public String getHouse_mj() {
            return house_mj;
        }

        public String getComment() {
            return comment;
        }

        public String getHuxing() {
            return huxing;
        }

        public String getCompany_status() {
            return company_status;
        }

        public List<FollowBean> getFollow() {
            return follow;
        }

        /**
         * One follow-up entry. An entry with from 0 is drawn orange, any other grey; the entries
         * the company adds on the detail screen use 1.
         */
        public static class FollowBean {
            private String time;
            private String content;
            /**
             * An int, so an entry with no from value reads as 0 and is drawn orange.
             */
            private int from;

            public String getTime() {
                return time;
            }

            public void setTime(String time) {
                this.time = time;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public int getFrom() {
                return from;
            }

            public void setFrom(int from) {
                this.from = from;
            }
        }
    }
}
