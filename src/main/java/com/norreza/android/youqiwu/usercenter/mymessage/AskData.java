package com.norreza.android.youqiwu.usercenter.mymessage;

/**
 * The question a message points to: its page url, id and title.
 */
public class AskData {
    private String url;
    private String ask_id;
    private String title;

    public String getUrl() {
        return url;
    }

    public String getAsk_id() {
        return ask_id;
    }

    public String getTitle() {
        return title;
    }
}
