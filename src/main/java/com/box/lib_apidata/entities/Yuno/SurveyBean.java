/*
 * Holds one survey's values, all as Strings, with getters and setters and no logic.
 */
package com.box.lib_apidata.entities.Yuno;

/**
 * One survey of the survey wall: what it is about, its reward in dollars, its icon and link.
 */
public class SurveyBean {

    /**
     * A String rather than a number, so ids must be compared with equals, not ==.
     */
    private String id;
    private String title;
    private String info;
    /**
     * The reward is text, not a number, so any sum or comparison needs parsing first and must
     * handle text that does not parse; the accessors keep the underscored names, as
     * getReward_dollar and getIcon_1 do.
     */
    private String reward_dollar;
    private String icon_1;
    private String link;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getReward_dollar() {
        return reward_dollar;
    }

    public void setReward_dollar(String reward_dollar) {
        this.reward_dollar = reward_dollar;
    }

    public String getIcon_1() {
        return icon_1;
    }

    public void setIcon_1(String icon_1) {
        this.icon_1 = icon_1;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
