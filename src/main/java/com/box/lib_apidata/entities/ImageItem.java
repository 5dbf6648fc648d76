/*
 * Carries one image's width, height, byte size, url and an md5Key as plain mutable fields; the
 * four-argument constructor fills everything except md5Key, which stays null until setMd5Key is
 * called.
 */
package com.box.lib_apidata.entities;

/**
 * An image: width, height, size in bytes and url (a local path before upload).
 */
public class ImageItem {

    private int w;
    private int h;
    private int s;
    private String url;
    private String md5Key;

    public ImageItem() {
    }

    /**
     * Leaves md5Key null, so a caller that needs it must call setMd5Key separately.
     */
    public ImageItem(int w, int h, int s, String url) {
        this.w = w;
        this.h = h;
        this.s = s;
        this.url = url;
    }

    public int getW() {
        return w;
    }

    public void setW(int w) {
        this.w = w;
    }

    public int getH() {
        return h;
    }

    public void setH(int h) {
        this.h = h;
    }

    public int getS() {
        return s;
    }

    public void setS(int s) {
        this.s = s;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getMd5Key() {
        return md5Key;
    }

    public void setMd5Key(String md5Key) {
        this.md5Key = md5Key;
    }

}
