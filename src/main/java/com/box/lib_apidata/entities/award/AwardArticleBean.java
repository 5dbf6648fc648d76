/*
 * Holds one article's id, texts, cover images and two type markers, with getters and setters only.
 */
package com.box.lib_apidata.entities.award;

import com.box.lib_apidata.entities.ImageItem;

import java.util.List;

/**
 * An article that earns coins when shared; afrom is non-zero once read.
 */
public class AwardArticleBean {

    private String uuid;
    private String title;
    private String msg;
    /**
     * The list passed to setCovers is stored itself, not copied; it is null until set and may be
     * empty.
     */
    private List<ImageItem> covers;
    private String atype;
    /**
     * Primitive int, reading 0 when never set, which under the class rule means the article counts
     * as unread.
     */
    private int afrom;

    public int getAfrom() {
        return afrom;
    }

    public String getAtype() {
        return atype;
    }

    public List<ImageItem> getCovers() {
        return covers;
    }

    public String getMsg() {
        return msg;
    }

    public String getTitle() {
        return title;
    }

    public String getUuid() {
        return uuid;
    }

    public void setAfrom(int afrom) {
        this.afrom = afrom;
    }

    public void setAtype(String atype) {
        this.atype = atype;
    }

    public void setCovers(List<ImageItem> covers) {
        this.covers = covers;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
