/*
 * Holds the placement rule for one location and channel as plain fields with getters and setters.
 * The class computes no positions itself; callers read startPos, step and maxShow and apply the
 * rule. Under that rule, startPos 2, step 5 and maxShow 3 give positions 2, 7 and 12.
 */
package com.box.lib_apidata.entities.advertisement;

/**
 * Ad placement of one location in one channel: the first ad at startPos, then one every step
 * items, at most maxShow.
 */
public class MkitAdChannelConfig {

    private Long id;
    private int locId;
    /**
     * A String id, the same type as the entries of MkitAdServerItemBean.channelIds.
     */
    private String channelId;
    /**
     * None of startPos, step or maxShow is checked here: a step of 0 or a negative value is stored
     * as given, so code that advances by step must guard against it.
     */
    private int startPos;
    private int step;
    private int maxShow;

    public MkitAdChannelConfig() {
    }

    public MkitAdChannelConfig(Long id, int locId, String channelId, int startPos, int step, int maxShow) {
        this.id = id;
        this.locId = locId;
        this.channelId = channelId;
        this.startPos = startPos;
        this.step = step;
        this.maxShow = maxShow;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getLocId() {
        return locId;
    }

    public void setLocId(int locId) {
        this.locId = locId;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public int getStartPos() {
        return startPos;
    }

    public void setStartPos(int startPos) {
        this.startPos = startPos;
    }

    public int getStep() {
        return step;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public int getMaxShow() {
        return maxShow;
    }

    public void setMaxShow(int maxShow) {
        this.maxShow = maxShow;
    }

}
