package com.box.lib_apidata.entities.camerabean;

/**
 * A post as UploadService reports it when it ends: its uuid on the server (none when it failed),
 * its local timeKey and its channel.
 */
public class PostItem {

    private String uuid;
    private long timeKey;
    private String cid;

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setTimeKey(long timeKey) {
        this.timeKey = timeKey;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }
}
