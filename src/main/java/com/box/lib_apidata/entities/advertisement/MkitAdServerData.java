/*
 * Wraps a response status code and a DataBean holding two lists: per-location ad groups and
 * per-channel placement rules. Callers reach the ads through getData().getLocAd(), and each
 * element of that list holds the ads of one location.
 */
package com.box.lib_apidata.entities.advertisement;

import java.util.List;

/**
 * All ad placements by location, as AdAPI.AdAllDataByLocation answers them.
 */
public class MkitAdServerData {

    private int status;
    /**
     * Stays null unless set, so getData() must be checked before its lists are read.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public int getStatus() {
        return status;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Both lists stay null until set, and nothing here replaces null with an empty list; the
     * setters store the given list objects themselves.
     */
    public static class DataBean {

        private List<MkitAdServerItemWrapperBean> locAd;
        private List<MkitAdChannelConfig> locChannel;

        public List<MkitAdServerItemWrapperBean> getLocAd() {
            return locAd;
        }

        public List<MkitAdChannelConfig> getLocChannel() {
            return locChannel;
        }

        public void setLocAd(List<MkitAdServerItemWrapperBean> locAd) {
            this.locAd = locAd;
        }

        public void setLocChannel(List<MkitAdChannelConfig> locChannel) {
            this.locChannel = locChannel;
        }
    }
}
