/*
 * Holds one message's details as parsed from the detail response's data object. It carries the
 * message's id, title, content, a timestamp in seconds and the ids of the neighbouring messages.
 * It also carries an optional ask object, whose url, id and title the detail screen passes on when
 * a link containing "ask" is tapped.
 */
package com.norreza.android.youqiwu.usercenter.mymessage;

import java.text.SimpleDateFormat;

public class MsgDetailsData {
    private AskData ask;
    private String content;
    private long dateline;
    private int log_id;
    private int next_id;
    private int pre_id;
    private String title;

    public AskData getAsk() {
        return ask;
    }

    public void setAsk(AskData ask) {
        this.ask = ask;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDateline() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Seconds are turned into milliseconds before formatting with the full date and time in
        // the device's default time zone; for example 90 becomes 90000 ms, which a UTC zone prints
        // as 1970-01-01 00:01:30.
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

    public int getNext_id() {
        return next_id;
    }

    public void setNext_id(int next_id) {
        this.next_id = next_id;
    }

    public int getPre_id() {
        return pre_id;
    }

    public void setPre_id(int pre_id) {
        this.pre_id = pre_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
