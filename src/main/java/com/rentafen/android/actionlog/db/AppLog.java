package com.rentafen.android.actionlog.db;

/**
 * log_content 表中的一条日志
 */
public class AppLog {

    private int id;

    private int status;

    /** 一条日志的 JSON 文本 */
    private String content;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
