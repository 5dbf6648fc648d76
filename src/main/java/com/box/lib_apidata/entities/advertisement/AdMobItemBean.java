/*
 * Pairs an ad's identifier and key with a location id, plus a boxed row id, as plain fields with
 * getters and setters.
 */
package com.box.lib_apidata.entities.advertisement;

public class AdMobItemBean {

    /**
     * Boxed, so it is null until assigned, for example on an object from the empty constructor.
     */
    private Long id;
    private String adId;
    private String adKey;
    /**
     * Primitive int, so an unset location reads 0.
     */
    private int locationId;

    public AdMobItemBean() {
    }

    public AdMobItemBean(Long id, String adId, String adKey, int locationId) {
        this.id = id;
        this.adId = adId;
        this.adKey = adKey;
        this.locationId = locationId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getAdId() {
        return adId;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public String getAdKey() {
        return adKey;
    }

    public void setAdKey(String adKey) {
        this.adKey = adKey;
    }

    public int getLocationId() {
        return locationId;
    }

    public void setLocationId(int locationId) {
        this.locationId = locationId;
    }

}
