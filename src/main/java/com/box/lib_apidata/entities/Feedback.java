package com.box.lib_apidata.entities;

/**
 * One entry of the user's feedback list.
 */
public class Feedback {

    private String content;
    private String reply;
    private long addTime;

    public long getAddTime() {
        return addTime;
    }

    public String getContent() {
        return content;
    }

    public String getReply() {
        return reply;
    }
}
