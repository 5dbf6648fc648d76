/*
 * Two Strings readable only through getters; there are no setters, and each reads null when never
 * set.
 */
package com.box.lib_apidata.entities.award;

/**
 * Link to the task center.
 */
public class TaskCenterDTO {

    private String title;
    private String url;

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
