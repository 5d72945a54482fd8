package com.norreza.android.youqiwu.model;

import java.util.List;

/**
 * The whole order-list response. status is 1 on success; one page of orders is in data.
 */
public class OrderListItem {
    private int status;
    private DataBeanX data;

    public int getStatus() {
        return status;
    }

    public DataBeanX getData() {
        return data;
    }

    /**
     * One page of orders; a full page holds 10 rows.
     */
    public static class DataBeanX {
        private int total;
        private List<DataBean> data;

        public int getTotal() {
            return total;
        }

        public List<DataBean> getData() {
            return data;
        }

        /**
         * One order row. look_id opens the detail; the row shows the tender id, the contact, the
         * address (city, district, estate) and the dispatch time send_time.
         */
        public static class DataBean {
            private String look_id;
            private String tenders_id;
            private String contact;
            private String city_name;
            private String area_name;
            private String home_name;
            private String send_time;

            public String getLook_id() {
                return look_id;
            }

            public String getTenders_id() {
                return tenders_id;
            }

            public String getContact() {
                return contact;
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

            public String getSend_time() {
                return send_time;
            }
        }
    }
}
