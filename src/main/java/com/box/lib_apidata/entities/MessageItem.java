package com.box.lib_apidata.entities;

/**
 * One message of the message box: its text and the time it came (milliseconds).
 */
public class MessageItem {

    public String id;
    public String content;
    public long addTime;
}
