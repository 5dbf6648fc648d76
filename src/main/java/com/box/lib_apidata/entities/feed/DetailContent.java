/*
 * Holds one article body keyed by uuid, with a fetch time, and has an empty constructor and one
 * that sets all three fields.
 */
package com.box.lib_apidata.entities.feed;

/**
 * The body of one article, kept with the time it was fetched.
 */
public class DetailContent {

    private String uuid;
    private String content;
    /**
     * A boxed Long, so the time can be null, and unboxing a null value into a long throws.
     */
    private Long timestamp;

    public DetailContent() {
    }

    public DetailContent(String uuid, String content, Long timestamp) {
        this.uuid = uuid;
        this.content = content;
        this.timestamp = timestamp;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }

}
