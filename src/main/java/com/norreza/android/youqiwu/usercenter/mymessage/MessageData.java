/*
 * Holds one page of the message list as it is parsed from the list response's data object. It
 * carries the total message count, the page size, the page number and that page's items. Each item
 * has an id, a title, content, a view_status value and a timestamp in seconds. The list screen
 * reads only the total and the items, and uses them to replace the list, append to it or show an
 * empty state.
 */
package com.norreza.android.youqiwu.usercenter.mymessage;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class MessageData {


    private int total;
    private int per_page;
    private int current_page;

    /**
     * Null or empty when the page has no items; the list screen handles both cases the same way.
     */
    private ArrayList<MessageItem> data;


    public int getCurrent_page() {
        return current_page;
    }

    public void setCurrent_page(int current_page) {
        this.current_page = current_page;
    }

    public ArrayList<MessageItem> getData() {
        return data;
    }

    public void setData(ArrayList<MessageItem> data) {
        this.data = data;
    }

    public int getPer_page() {
        return per_page;
    }

    public void setPer_page(int per_page) {
        this.per_page = per_page;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public static class MessageItem {
        private String content;
        private long dateline;
        private int log_id;
        private String title;
        private int view_status;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        /**
         * Stored seconds are turned into milliseconds before formatting as month-day in the
         * device's default time zone, so the year is dropped; for example 86400 becomes 86400000
         * ms, which a UTC zone prints as "01-02".
         */
        public String getDateline() {
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd");
            return sdf.format(dateline * 1000);
        }

        public void setDateline(long dateline) {
            this.dateline = dateline;
        }

        public int getLog_id() {
            return log_id;
        }

        public void setLog_id(int log_id) {
            this.log_id = log_id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getView_status() {
            return view_status;
        }

        public void setView_status(int view_status) {
            this.view_status = view_status;
        }
    }
}
