/*
 * Describes one ad entry with plain fields and getters and setters; no field is checked or derived
 * here. Its String adId and adKey and its int locationId have the same types as the fields of
 * AdMobItemBean. Its channelIds hold Strings, like MkitAdChannelConfig.channelId.
 */
package com.box.lib_apidata.entities.advertisement;

import java.util.List;

/**
 * One ad of a location; alternate 0 is the first choice.
 */
public class MkitAdServerItemBean {

    /**
     * Null until set; getChannelIds returns the stored list itself rather than a copy, so changes
     * made through it show in this object.
     */
    private List<String> channelIds;
    private String adId;
    private String adKey;
    private String adName;
    private int locationId;
    /**
     * showStyle, showType and source are int codes whose values are not defined or checked here;
     * each reads 0 when never set.
     */
    private int showStyle;
    private int showType;
    private int source;
    private int score;
    /**
     * Primitive, so an entry with no alternate value reads 0, the same as a first-choice entry.
     */
    private int alternate;
    private int timeout;

    public String getAdId() {
        return adId;
    }

    public String getAdKey() {
        return adKey;
    }

    public String getAdName() {
        return adName;
    }

    public int getAlternate() {
        return alternate;
    }

    public List<String> getChannelIds() {
        return channelIds;
    }

    public int getLocationId() {
        return locationId;
    }

    public int getScore() {
        return score;
    }

    public int getShowStyle() {
        return showStyle;
    }

    public int getShowType() {
        return showType;
    }

    public int getSource() {
        return source;
    }

    public int getTimeout() {
        return timeout;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setAdKey(String adKey) {
        this.adKey = adKey;
    }

    public void setAdName(String adName) {
        this.adName = adName;
    }

    public void setAlternate(int alternate) {
        this.alternate = alternate;
    }

    public void setChannelIds(List<String> channelIds) {
        this.channelIds = channelIds;
    }

    public void setLocationId(int locationId) {
        this.locationId = locationId;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setShowStyle(int showStyle) {
        this.showStyle = showStyle;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }
}
