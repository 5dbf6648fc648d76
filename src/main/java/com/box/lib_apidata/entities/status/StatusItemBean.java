/*
 * Describes one stored file entry: a path and file name, three int category fields, a read flag
 * and two long timestamps. The no-argument constructor leaves every field at its default. The
 * nine-argument one sets every field in declaration order, and callers must follow that order
 * exactly, because several arguments share a type and a swap would compile silently.
 */
package com.box.lib_apidata.entities.status;

public class StatusItemBean {

    /**
     * Boxed, so unlike the other numbers here it can be null.
     */
    private Long id;
    private String path;
    private String fileName;
    private int type;
    private int titleType;
    private int belongTo;
    private boolean isRead;
    /**
     * Both times are longs with no unit fixed here; viewedTime stays 0 until set.
     */
    private long addTime;
    private long viewedTime;

    public StatusItemBean() {
    }

    public StatusItemBean(Long id, String path, String fileName, int type, int titleType, int belongTo, boolean isRead, long addTime, long viewedTime) {
        this.id = id;
        this.path = path;
        this.fileName = fileName;
        this.type = type;
        this.titleType = titleType;
        this.belongTo = belongTo;
        this.isRead = isRead;
        this.addTime = addTime;
        this.viewedTime = viewedTime;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getTitleType() {
        return titleType;
    }

    public void setTitleType(int titleType) {
        this.titleType = titleType;
    }

    public int getBelongTo() {
        return belongTo;
    }

    public void setBelongTo(int belongTo) {
        this.belongTo = belongTo;
    }

    public boolean getIsRead() {
        return isRead;
    }

    public void setIsRead(boolean isRead) {
        this.isRead = isRead;
    }

    public long getAddTime() {
        return addTime;
    }

    public void setAddTime(long addTime) {
        this.addTime = addTime;
    }

    public long getViewedTime() {
        return viewedTime;
    }

    public void setViewedTime(long viewedTime) {
        this.viewedTime = viewedTime;
    }

}
