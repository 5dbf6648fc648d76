package com.box.lib_apidata.entities.feed;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * An article (uuid) shown in a list, with its strategy id. Two records are equal when their uuids
 * are.
 */
public class ExposedRecord {

    private String uuid;
    private int stid;

    public ExposedRecord() {
    }

    public ExposedRecord(String uuid, int stid) {
        this.uuid = uuid;
        this.stid = stid;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public int getStid() {
        return stid;
    }

    public void setStid(int stid) {
        this.stid = stid;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ExposedRecord)) {
            return false;
        }
        return TextUtils.equals(uuid, ((ExposedRecord) o).uuid);
    }

    @Override
    public int hashCode() {
        return uuid == null ? 0 : uuid.hashCode();
    }

    /**
     * The records as a JSON array, e.g. [{"uuid":"a1","stid":2}].
     */
    public static RequestBody createExposedRecordBody(List<ExposedRecord> records) {
        return RequestBody.create(MediaType.get("application/json; charset=utf-8"), new Gson().toJson(records));
    }

}
