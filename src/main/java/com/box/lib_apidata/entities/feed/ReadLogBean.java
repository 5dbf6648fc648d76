/*
 * Holds one read event as ten fields, built either field by field or from a feed item by
 * createReadLogBean. createReadLogBody then turns a list of these into a JSON request body.
 */
package com.box.lib_apidata.entities.feed;

import com.google.gson.Gson;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * One read of an article: which article (uuid, cid, stid, atype, sourceId, abTestId), where it was
 * opened from (actType, afrom), whether the device was online (netStatus 1) or not (0), and
 * whether the body came from the local cache (preload 1).
 */
public class ReadLogBean {

    private String uuid;
    private String cid;
    private int stid;
    private int atype;
    private int sourceId;
    private int abTestId;
    private String actType;
    private int afrom;
    private int netStatus;
    private int preload;

    public ReadLogBean() {
    }

    /**
     * Ten arguments in declared field order; the many adjacent ints (stid, atype, sourceId,
     * abTestId) can be swapped and still compile.
     */
    public ReadLogBean(String uuid, String cid, int stid, int atype, int sourceId, int abTestId, String actType, int afrom, int netStatus, int preload) {
        this.uuid = uuid;
        this.cid = cid;
        this.stid = stid;
        this.atype = atype;
        this.sourceId = sourceId;
        this.abTestId = abTestId;
        this.actType = actType;
        this.afrom = afrom;
        this.netStatus = netStatus;
        this.preload = preload;
    }

    /**
     * from becomes actType, position afrom and netFlag netStatus.
     */
    public static ReadLogBean createReadLogBean(NewsFeedItem item, String from, int position, int netFlag) {
        // Copies the article fields from the item, taking stid from getStrategyId and preload from
        // getPreload. For example, an item with strategyId 7, from "list", position 3 and netFlag
        // 1 gives stid 7, actType "list", afrom 3 and netStatus 1. A null item throws a
        // NullPointerException.
        return new ReadLogBean(item.getUuid(), item.getCid(), item.getStrategyId(), item.getAtype(), item.getSourceId(),
                item.getAbTestId(), from, position, netFlag, item.getPreload());
    }

    /**
     * The logs as a JSON array of their fields.
     */
    public static RequestBody createReadLogBody(List<ReadLogBean> logs) {
        // Each log becomes a JSON object keyed by this class's field names, such as
        // {"uuid":"a1","stid":7,...}; null strings are left out by Gson's default, and an empty
        // list gives "[]".
        return RequestBody.create(MediaType.get("application/json; charset=utf-8"), new Gson().toJson(logs));
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public int getStid() {
        return stid;
    }

    public void setStid(int stid) {
        this.stid = stid;
    }

    public int getAtype() {
        return atype;
    }

    public void setAtype(int atype) {
        this.atype = atype;
    }

    public int getSourceId() {
        return sourceId;
    }

    public void setSourceId(int sourceId) {
        this.sourceId = sourceId;
    }

    public int getAbTestId() {
        return abTestId;
    }

    public void setAbTestId(int abTestId) {
        this.abTestId = abTestId;
    }

    public String getActType() {
        return actType;
    }

    public void setActType(String actType) {
        this.actType = actType;
    }

    public int getAfrom() {
        return afrom;
    }

    public void setAfrom(int afrom) {
        this.afrom = afrom;
    }

    public int getNetStatus() {
        return netStatus;
    }

    public void setNetStatus(int netStatus) {
        this.netStatus = netStatus;
    }

    public int getPreload() {
        return preload;
    }

    public void setPreload(int preload) {
        this.preload = preload;
    }

}
