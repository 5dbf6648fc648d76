package com.box.lib_apidata.entities.feed;

/**
 * What every feed item has: its id (uuid), type (atype), title and source. lastReadItem marks the
 * placeholder row that shows where the user stopped reading.
 */
public class BaseFeedItem {

    private String uuid;
    private int atype;
    private String title;
    private int sourceId;
    private boolean lastReadItem;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public int getAtype() {
        return atype;
    }

    public void setAtype(int atype) {
        this.atype = atype;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getSourceId() {
        return sourceId;
    }

    public void setSourceId(int sourceId) {
        this.sourceId = sourceId;
    }

    public boolean isLastReadItem() {
        return lastReadItem;
    }

    public void setLastReadItem(boolean lastReadItem) {
        this.lastReadItem = lastReadItem;
    }

}
