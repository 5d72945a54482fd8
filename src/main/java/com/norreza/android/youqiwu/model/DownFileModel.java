package com.norreza.android.youqiwu.model;

import org.litepal.crud.DataSupport;

/**
 * A downloaded file, stored with LitePal. path is the local file and the key for updates; url is
 * the path followed by the task id; time is when the download ended, in milliseconds.
 */
public class DownFileModel extends DataSupport {
    private String task_id;
    private String name;
    private String path;
    private String url;
    private long time;

    public void setTask_id(String task_id) {
        this.task_id = task_id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
