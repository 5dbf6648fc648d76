/*
 * Process-wide singleton that tracks exposed feed items in two static lists shared by every
 * caller. exposedRecords collects item ids seen on screen, and storedRecords holds those already
 * kept. addRecord and removeRecord edit the exposed list, and loadStoredRecords fills the stored
 * list from ExposedRecordCache. getNewRecords returns exposed records missing from the stored
 * ones, and setStoredRecords moves a batch over by clearing the exposed list.
 */
package com.box.lib_common.feed;

import android.content.Context;
import android.text.TextUtils;

import com.box.lib_apidata.cache.ExposedRecordCache;
import com.box.lib_apidata.entities.feed.ExposedRecord;

import java.util.ArrayList;
import java.util.List;

/**
 * 曝光记录统计类
 */
public class ExposureRecorder {
    private volatile static ExposureRecorder instance;

    private ExposureRecorder() {

    }

    /**
     * Double-checked locking; the volatile field makes the instance built inside the lock visible
     * to other threads.
     */
    public static ExposureRecorder getInstance() {
        if (instance == null) {
            synchronized (ExposureRecorder.class) {
                if (instance == null) {
                    instance = new ExposureRecorder();
                }
            }
        }
        return instance;
    }

    private static List<ExposedRecord> exposedRecords = new ArrayList<>();
    private static List<ExposedRecord> storedRecords = new ArrayList<>();

    /**
     * 添加曝光数据
     */
    public void addRecord(String uuid, int uuidType) {
        // Skips a uuid already in the exposed list, compared with TextUtils.equals so two nulls
        // match; uuidType is stored as stid.
        boolean isExist = false;
        for (int j = 0; j < exposedRecords.size(); j++) {
            if (TextUtils.equals(uuid, exposedRecords.get(j).getUuid())) {
                isExist = true;
                break;
            }
        }
        if (isExist) {
            return;
        }
        ExposedRecord record = new ExposedRecord();
        record.setUuid(uuid);
        record.setStid(uuidType);
        exposedRecords.add(record);
    }

    /**
     * 获取即将发送的数据
     */
    public List<ExposedRecord> getNewRecords() {
        // Keeps the exposed records that equal no stored record, in exposed order. For example,
        // exposed A, B, C with B stored gives A, C.
        List<ExposedRecord> records = new ArrayList<>();
        for (int i = 0; i < exposedRecords.size(); i++) {
            boolean isDuplicate = false;
            for (int j = 0; j < storedRecords.size(); j++) {
                if (exposedRecords.get(i).equals(storedRecords.get(j))) {
                    isDuplicate = true;
                    break;
                }
            }
            if (!isDuplicate) {
                records.add(exposedRecords.get(i));
            }
        }
        return records;
    }

    /**
     * 获取本地存储数据
     */
    public List<ExposedRecord> getStoredRecords() {
        return storedRecords;
    }

    /**
     * 加载本地存储数据
     */
    public void loadStoredRecords(Context context) {
        // Loads from the cache only while the stored list is empty, and falls back to an empty
        // list when the cache returns null.
        if (storedRecords == null || storedRecords.size() == 0) {
            storedRecords = new ExposedRecordCache(context.getApplicationContext()).getRecordNewsData();
            if (storedRecords == null) {
                storedRecords = new ArrayList<>();
            }
        }
    }

    /**
     * 移除数据
     */
    public void removeRecord(String uuid) {
        if (TextUtils.isEmpty(uuid)) {
            return;
        }
        // Walks backwards so that removing an entry does not shift the ones still to be checked;
        // every record with this uuid is removed.
        for (int i = exposedRecords.size() - 1; i >= 0; i--) {
            if (exposedRecords.get(i).getUuid().equals(uuid)) {
                exposedRecords.remove(i);
            }
        }
    }

    /**
     * 刷新本地存储
     */
    public void setStoredRecords(List<ExposedRecord> records) {
        // Clears all exposed records, not only the given ones, and appends the batch to the stored
        // list without checking for duplicates.
        exposedRecords.clear();
        storedRecords.addAll(records);
    }
}
