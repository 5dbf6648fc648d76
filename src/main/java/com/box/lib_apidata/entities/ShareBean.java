/*
 * Holds share content and options as mutable fields with plain accessors: type, apk and picSelect
 * are ints, apkFile is a local File, and the rest are strings.
 */
package com.box.lib_apidata.entities;

import java.io.File;

/**
 * What is shared: the text, its link id, an image, and whether the app's apk goes along. The share
 * service answers with the same shape (content, id, url, img).
 */
public class ShareBean {

    private int type;
    private String content;
    /**
     * apk and picSelect are ints that read 0 when unset, so an unset value and an explicit zero
     * look the same.
     */
    private int apk;
    private String apkName;
    /**
     * Marked transient, so Java serialization leaves this File out; it is set only through
     * setApkFile, and apkName carries the name separately.
     */
    private transient File apkFile;
    private int picSelect;
    private String img;
    /**
     * img, id and url have setters as well as getters, so the same object can be filled as a
     * request and read back as an answer.
     */
    private String id;
    private String url;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getApk() {
        return apk;
    }

    public void setApk(int apk) {
        this.apk = apk;
    }

    public String getApkName() {
        return apkName;
    }

    public void setApkName(String apkName) {
        this.apkName = apkName;
    }

    public File getApkFile() {
        return apkFile;
    }

    public void setApkFile(File apkFile) {
        this.apkFile = apkFile;
    }

    public int getPicSelect() {
        return picSelect;
    }

    public void setPicSelect(int picSelect) {
        this.picSelect = picSelect;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
