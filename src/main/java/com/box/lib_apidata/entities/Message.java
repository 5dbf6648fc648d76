/*
 * Carries one count, unReadMsgNum, an int that reads 0 when it is never set.
 */
package com.box.lib_apidata.entities;

/**
 * Message box summary.
 */
public class Message {

    private int unReadMsgNum;

    public int getUnReadMsgNum() {
        return unReadMsgNum;
    }

    public void setUnReadMsgNum(int unReadMsgNum) {
        this.unReadMsgNum = unReadMsgNum;
    }
}
