package com.box.lib_apidata.entities;

/**
 * Marks a push tid as already received, with the time it arrived.
 */
public class PushRecord {

    private String tid;
    private long addTime;

    public PushRecord() {
    }

    public PushRecord(String tid, long addTime) {
        this.tid = tid;
        this.addTime = addTime;
    }

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public long getAddTime() {
        return addTime;
    }

    public void setAddTime(long addTime) {
        this.addTime = addTime;
    }

}
