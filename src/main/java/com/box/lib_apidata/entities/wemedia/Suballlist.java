/*
 * Data holder for one subscribable account as it arrives inside the items list of a Sublist page.
 * Gson fills it by field name, and callers read it back through the getters. toString prints every
 * field and quotes the string ones.
 */
package com.box.lib_apidata.entities.wemedia;

public class Suballlist {

    /**
     * This field is a primitive long, so a createTime missing from the JSON reads as 0. updateTime
     * below is a Long and stays null when absent.
     */
    private long createTime;
    private String describe;
    private String headimage;
    private String id;
    /**
     * isValid and isSubscribe are kept as strings, not booleans, so callers compare the text they
     * get back.
     */
    private String isValid;
    private String isSubscribe;
    private String name;
    private Long updateTime;
    /**
     * fansNumber is text too, so parse it before doing any arithmetic.
     */
    private String fansNumber;




    public long getCreateTime() {
        return createTime;
    }

    public String getDescribe() {
        return describe;
    }

    public String getHeadimage() {
        return headimage;
    }

    public String getId() {
        return id;
    }

    public String getIsValid() {
        return isValid;
    }

    public String getIsSubscribe() {
        return isSubscribe;
    }

    public String getName() {
        return name;
    }

    public Long getUpdateTime() {
        return updateTime;
    }

    public String getFansNumber() {
        return fansNumber;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public void setHeadimage(String headimage) {
        this.headimage = headimage;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsValid(String isValid) {
        this.isValid = isValid;
    }

    public void setIsSubscribe(String isSubscribe) {
        this.isSubscribe = isSubscribe;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUpdateTime(Long updateTime) {
        this.updateTime = updateTime;
    }

    public void setFansNumber(String fansNumber) {
        this.fansNumber = fansNumber;

    }


    @Override
    public String toString() {
        // Strings are wrapped in single quotes and the two time values are not. A null field
        // prints as the word null.
        return "Suballlist{" +
                "createTime=" + createTime +
                ", describe='" + describe + '\'' +
                ", headimage='" + headimage + '\'' +
                ", id='" + id + '\'' +
                ", isValid='" + isValid + '\'' +
                ", isSubscribe='" + isSubscribe + '\'' +
                ", name='" + name + '\'' +
                ", updateTime=" + updateTime +
                ", fansNumber='" + fansNumber + '\'' +
                '}';
    }
}
