package com.box.lib_apidata.entities;

/**
 * Reading state of an article, sent as the JSON body of CommonAPI.readStatus.
 */
public class ReadStatus {

    private int readDuration;

    public int getReadDuration() {
        return readDuration;
    }

    public void setReadDuration(int readDuration) {
        this.readDuration = readDuration;
    }
}
