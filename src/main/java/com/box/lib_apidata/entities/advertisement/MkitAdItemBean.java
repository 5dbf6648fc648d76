/*
 * Holds one ad entry as plain mutable state with no logic of its own. The sixteen-argument
 * constructor fills every field except playDirectly and preloading, which only their setters can
 * change. The no-argument constructor leaves id and every String null, every int 0 and both
 * booleans false, so the object is filled field by field. Getters return the stored values with no
 * check or default, and toString prints all eighteen fields in declaration order.
 */
package com.box.lib_apidata.entities.advertisement;

public class MkitAdItemBean {
    /**
     * This is a boxed Long, so it may be null. It is kept apart from adId below, and nothing in
     * this class keeps the two in step.
     */
    private Long id;//广告id

    private String adId;//广告id

    private String adKey;


    private String adName;//广告名称

    private int locationId;

    private int showStyle;//样式

    private int showType;//形式

    private int source;

    private String channelId;


    /**
     * This is a plain int with no range check, so any value, including 0 or a negative one, is
     * stored as given.
     */
    private int showRate;//权重

    private int status;

    private int useScore;

    private int score;

    private String tid;

    /**
     * Like showRate, this is stored as passed, with no bounds applied by the constructor or the
     * setter.
     */
    private int alternate;//互斥系数

    /**
     * The constructor and setTimeout accept any int, so 0 or a negative timeout passes through
     * unchanged.
     */
    private int timeout;//超时时间（毫秒）


    /**
     * This is not a constructor argument. After either constructor it stays false until
     * setPlayDirectly is called, and preloading below behaves the same way.
     */
    private boolean playDirectly;//(视频广告)是否直接播放

    private boolean preloading;//(视频广告)是否预加载: true or false

    /**
     * Each argument is copied straight into its field in declaration order. Because adId, adKey
     * and adName are adjacent String parameters, a caller can swap two of them without any compile
     * error.
     */
    public MkitAdItemBean(Long id, String adId, String adKey, String adName, int locationId, int showStyle, int showType, int source, String channelId, int showRate, int status, int useScore, int score, String tid, int alternate, int timeout) {
        this.id = id;
        this.adId = adId;
        this.adKey = adKey;
        this.adName = adName;
        this.locationId = locationId;
        this.showStyle = showStyle;
        this.showType = showType;
        this.source = source;
        this.channelId = channelId;
        this.showRate = showRate;
        this.status = status;
        this.useScore = useScore;
        this.score = score;
        this.tid = tid;
        this.alternate = alternate;
        this.timeout = timeout;
    }


    /**
     * String fields are wrapped in single quotes and the others are printed bare. A null adName
     * therefore shows as adName='null', which looks the same as the text "null", and an unset id
     * shows as id=null.
     */
    @Override
    public String toString() {
        return "MkitAdItemBean{" +
                "id=" + id +
                ", adId='" + adId + '\'' +
                ", adKey='" + adKey + '\'' +
                ", adName='" + adName + '\'' +
                ", locationId=" + locationId +
                ", showStyle=" + showStyle +
                ", showType=" + showType +
                ", source=" + source +
                ", channelId='" + channelId + '\'' +
                ", showRate=" + showRate +
                ", status=" + status +
                ", useScore=" + useScore +
                ", score=" + score +
                ", tid='" + tid + '\'' +
                ", alternate=" + alternate +
                ", timeout=" + timeout +
                ", playDirectly=" + playDirectly +
                ", preloading=" + preloading +
                '}';
    }

    public MkitAdItemBean() {
    }

    public String getAdId() {
        return adId;
    }

    public String getAdKey() {
        return adKey;
    }

    public String getAdName() {
        return adName;
    }

    public int getAlternate() {
        return alternate;
    }

    public String getChannelId() {
        return channelId;
    }

    /**
     * This returns the boxed value. A caller that assigns it to a primitive long unboxes it and
     * gets a NullPointerException when id was never set.
     */
    public Long getId() {
        return id;
    }

    public int getLocationId() {
        return locationId;
    }

    public int getScore() {
        return score;
    }

    public int getShowRate() {
        return showRate;
    }

    public int getShowStyle() {
        return showStyle;
    }

    public int getShowType() {
        return showType;
    }

    public int getSource() {
        return source;
    }

    public int getStatus() {
        return status;
    }

    public String getTid() {
        return tid;
    }

    public int getTimeout() {
        return timeout;
    }

    public int getUseScore() {
        return useScore;
    }

    public boolean isPlayDirectly() {
        return playDirectly;
    }

    public boolean isPreloading() {
        return preloading;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setAdKey(String adKey) {
        this.adKey = adKey;
    }

    public void setAdName(String adName) {
        this.adName = adName;
    }

    public void setAlternate(int alternate) {
        this.alternate = alternate;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setLocationId(int locationId) {
        this.locationId = locationId;
    }

    public void setPlayDirectly(boolean playDirectly) {
        this.playDirectly = playDirectly;
    }

    public void setPreloading(boolean preloading) {
        this.preloading = preloading;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setShowRate(int showRate) {
        this.showRate = showRate;
    }

    public void setShowStyle(int showStyle) {
        this.showStyle = showStyle;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public void setUseScore(int useScore) {
        this.useScore = useScore;
    }
}
