/*
 * Three Strings readable through getters only; there are no setters, and each reads null when
 * never set.
 */
package com.box.lib_apidata.entities.award;

/**
 * A reward notification.
 */
public class AwardNotificationBean {

    private String id;
    private String title;
    private String content;

    public String getContent() {
        return content;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
