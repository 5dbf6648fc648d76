/*
 * Groups one location's ad list with three int settings, through getters and setters only.
 */
package com.box.lib_apidata.entities.advertisement;

import java.util.List;

/**
 * The ads of one location.
 */
public class MkitAdServerItemWrapperBean {

    /**
     * Holds the very list passed to setAds; it is null until set, so a caller looping over
     * getAds() needs a null check.
     */
    private List<MkitAdServerItemBean> ads;
    /**
     * showRate, status and useScore are primitive ints and read 0 when never set.
     */
    private int showRate;
    private int status;
    private int useScore;

    public List<MkitAdServerItemBean> getAds() {
        return ads;
    }

    public int getShowRate() {
        return showRate;
    }

    public int getStatus() {
        return status;
    }

    public int getUseScore() {
        return useScore;
    }

    public void setAds(List<MkitAdServerItemBean> ads) {
        this.ads = ads;
    }

    public void setShowRate(int showRate) {
        this.showRate = showRate;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUseScore(int useScore) {
        this.useScore = useScore;
    }
}
