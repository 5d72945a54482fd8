package com.norreza.android.youqiwu.finddecoration;

/**
 * The whole profile response; the profile itself is in data.
 */
public class MyProfileData {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * A provider's profile. info is HTML. title is the contact person. avg_scores1, 2 and 3 are
     * the average service, price and design scores.
     */
    public static class DataBean {
        private String thumb;
        private String name;
        private String info;
        private String title;
        private String phone;
        private String qq;
        private String addr;
        private String avg_scores1;
        private String avg_scores2;
        private String avg_scores3;

        public String getThumb() {
            return thumb;
        }

        public String getName() {
            return name;
        }

        public String getInfo() {
            return info;
        }

        public String getTitle() {
            return title;
        }

        public String getPhone() {
            return phone;
        }

        public String getQq() {
            return qq;
        }

        public String getAddr() {
            return addr;
        }

        public String getAvg_scores1() {
            return avg_scores1;
        }

        public String getAvg_scores2() {
            return avg_scores2;
        }

        public String getAvg_scores3() {
            return avg_scores3;
        }
    }
}
