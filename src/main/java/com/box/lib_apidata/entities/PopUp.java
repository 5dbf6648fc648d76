package com.box.lib_apidata.entities;

/**
 * A popup that the server configures (image or text), where and how often it shows.
 */
public class PopUp {

    private int id;
    private String imgUrl;
    private String content;
    private String jumpUrl;
    private String bgColor;
    /** The tab index it shows on; -1 means the first tab (first_tab_position). */
    private int displayPage;
    /** A tab key (TabConfig); "-1" or empty means displayPage decides. */
    private String defaultPage;
    /** Shown to users at most this many days old. */
    private int userAge;
    /** -1 means no daily limit. */
    private int timesPerDay;
    /** 1: shown again on every visit of its tab; otherwise once per run. */
    private int displayRule;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public String getBgColor() {
        return bgColor;
    }

    public void setBgColor(String bgColor) {
        this.bgColor = bgColor;
    }

    public int getDisplayPage() {
        return displayPage;
    }

    public void setDisplayPage(int displayPage) {
        this.displayPage = displayPage;
    }

    public String getDefaultPage() {
        return defaultPage;
    }

    public void setDefaultPage(String defaultPage) {
        this.defaultPage = defaultPage;
    }

    public int getUserAge() {
        return userAge;
    }

    public void setUserAge(int userAge) {
        this.userAge = userAge;
    }

    public int getTimesPerDay() {
        return timesPerDay;
    }

    public void setTimesPerDay(int timesPerDay) {
        this.timesPerDay = timesPerDay;
    }

    public int getDisplayRule() {
        return displayRule;
    }

    public void setDisplayRule(int displayRule) {
        this.displayRule = displayRule;
    }
}
