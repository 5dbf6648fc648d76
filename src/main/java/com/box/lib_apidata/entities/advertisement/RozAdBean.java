/*
 * Carries one ad's content, timing and display settings as plain mutable fields. The
 * seventeen-argument constructor fills the fields up to advertiserName. adName, locationId,
 * imageList and iconList stay null until their setters run. The no-argument constructor leaves
 * everything at null, 0 or false. Getters return fields exactly as stored, and toString prints all
 * twenty-one instance fields.
 */
package com.box.lib_apidata.entities.advertisement;

import com.box.lib_apidata.entities.ImageItem;

import java.util.List;

public class RozAdBean {
    /**
     * These are static but not final, so they are shared by every instance and are not
     * compile-time constants; each use reads the current value at run time. They hold type codes
     * in the same int form as the adType field.
     */
    public static int AD_TYPE_SPLASH = 6;//开屏广告
    public static int AD_TYPE_WEBSITE_NAVIGATION = 5;//网址导航广告

    /**
     * This is boxed and nullable, unlike the numeric fields below, which default to 0.
     */
    private Long adId;

    private String actType;
    private int adType;

    private String title;

    private String content;
    private String landingUrl;
    private int showStyle;
    private int showType;
    private int showTime;
    /**
     * startTime and endTime are primitive longs, so an unset value is 0 rather than null. Nothing
     * in this class orders startTime before endTime.
     */
    private long startTime;
    private long endTime;
    private int showPosition;
    /**
     * This single path is kept separate from imageList, and the class never derives one from the
     * other. Setting imageList leaves imagePath unchanged, and iconPath and iconList are
     * independent in the same way.
     */
    private String imagePath;
    private String iconPath;


    private int adSign;


    private String actionButton;

    private String advertiserName;

    private String adName;

    private List<ImageItem> imageList;
    private List<ImageItem> iconList;

    /**
     * This is stored as a String, whereas MkitAdItemBean holds locationId as an int. Moving a
     * value between the two classes therefore needs parsing or formatting by the caller.
     */
    private String locationId;


    /**
     * The parameters follow field order up to advertiserName. showTime is an int next to the long
     * parameters startTime and endTime, so an int passed in either long slot still compiles
     * through widening.
     */
    public RozAdBean(Long adId, String actType, int adType, String title, String content, String landingUrl, int showStyle, int showType, int showTime, long startTime, long endTime, int showPosition, String imagePath, String iconPath, int adSign, String actionButton, String advertiserName) {
        this.adId = adId;
        this.actType = actType;
        this.adType = adType;
        this.title = title;
        this.content = content;
        this.landingUrl = landingUrl;
        this.showStyle = showStyle;
        this.showType = showType;
        this.showTime = showTime;
        this.startTime = startTime;
        this.endTime = endTime;
        this.showPosition = showPosition;
        this.imagePath = imagePath;
        this.iconPath = iconPath;
        this.adSign = adSign;
        this.actionButton = actionButton;
        this.advertiserName = advertiserName;
    }

    public String getActType() {
        return actType;
    }

    public String getActionButton() {
        return actionButton;
    }

    /**
     * This returns the boxed id. Unboxing it to a long when it is null throws
     * NullPointerException.
     */
    public Long getAdId() {
        return adId;
    }

    public String getAdName() {
        return adName;
    }

    public int getAdSign() {
        return adSign;
    }

    public int getAdType() {
        return adType;
    }

    public String getAdvertiserName() {
        return advertiserName;
    }

    public String getContent() {
        return content;
    }

    public long getEndTime() {
        return endTime;
    }

    public List<ImageItem> getIconList() {
        return iconList;
    }

    public String getIconPath() {
        return iconPath;
    }

    /**
     * This returns the stored list itself, not a copy. Adding or removing items through the result
     * changes this bean, and the same holds for getIconList.
     */
    public List<ImageItem> getImageList() {
        return imageList;
    }

    public String getImagePath() {
        return imagePath;
    }

    public String getLandingUrl() {
        return landingUrl;
    }

    public String getLocationId() {
        return locationId;
    }

    public int getShowPosition() {
        return showPosition;
    }

    public int getShowStyle() {
        return showStyle;
    }

    public int getShowTime() {
        return showTime;
    }

    public int getShowType() {
        return showType;
    }

    public long getStartTime() {
        return startTime;
    }

    public String getTitle() {
        return title;
    }

    public void setActType(String actType) {
        this.actType = actType;
    }

    public void setActionButton(String actionButton) {
        this.actionButton = actionButton;
    }

    public void setAdId(Long adId) {
        this.adId = adId;
    }

    public void setAdName(String adName) {
        this.adName = adName;
    }

    public void setAdSign(int adSign) {
        this.adSign = adSign;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    public void setAdvertiserName(String advertiserName) {
        this.advertiserName = advertiserName;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setIconList(List<ImageItem> iconList) {
        this.iconList = iconList;
    }

    public void setIconPath(String iconPath) {
        this.iconPath = iconPath;
    }

    public void setImageList(List<ImageItem> imageList) {
        this.imageList = imageList;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setLandingUrl(String landingUrl) {
        this.landingUrl = landingUrl;
    }

    public void setLocationId(String locationId) {
        this.locationId = locationId;
    }

    public void setShowPosition(int showPosition) {
        this.showPosition = showPosition;
    }

    public void setShowStyle(int showStyle) {
        this.showStyle = showStyle;
    }

    public void setShowTime(int showTime) {
        this.showTime = showTime;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Each value goes through String.valueOf during concatenation. A null list prints as
     * imageList=null, and a non-null one prints whatever its own toString returns.
     */
    @Override
    public String toString() {
        return "RozAdBean{" +
                "adId=" + adId +
                ", actType='" + actType + '\'' +
                ", adType=" + adType +
                ", title='" + title + '\'' +
                ", content='" + content + '\'' +
                ", landingUrl='" + landingUrl + '\'' +
                ", showStyle=" + showStyle +
                ", showType=" + showType +
                ", showTime=" + showTime +
                ", startTime=" + startTime +
                ", endTime=" + endTime +
                ", showPosition=" + showPosition +
                ", imagePath='" + imagePath + '\'' +
                ", iconPath='" + iconPath + '\'' +
                ", adSign=" + adSign +
                ", actionButton='" + actionButton + '\'' +
                ", advertiserName='" + advertiserName + '\'' +
                ", adName='" + adName + '\'' +
                ", locationId='" + locationId + '\'' +
                ", imageList=" + imageList +
                ", iconList=" + iconList +
                '}';
    }

    public RozAdBean() {
    }


}
