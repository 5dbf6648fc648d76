/*
 * Holds three ints of reading progress, with getters and setters only.
 */
package com.box.lib_apidata.entities.award;

/**
 * Progress of the article reading task; isFinish 1 when done.
 */
public class TaskArticleInfo {

    private int readNumDone;
    private int awardReadNum;
    /**
     * Stored as given and not derived from readNumDone reaching awardReadNum; an unset value reads
     * 0, which is not the done state.
     */
    private int isFinish;

    public int getAwardReadNum() {
        return awardReadNum;
    }

    public int getIsFinish() {
        return isFinish;
    }

    public int getReadNumDone() {
        return readNumDone;
    }

    public void setAwardReadNum(int awardReadNum) {
        this.awardReadNum = awardReadNum;
    }

    public void setIsFinish(int isFinish) {
        this.isFinish = isFinish;
    }

    public void setReadNumDone(int readNumDone) {
        this.readNumDone = readNumDone;
    }
}
