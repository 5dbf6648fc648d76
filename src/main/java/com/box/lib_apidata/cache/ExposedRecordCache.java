/*
 * Reads the exposure records kept in the local database through the record DAO of the shared DAO
 * session.
 */
package com.box.lib_apidata.cache;

import android.content.Context;

import com.box.lib_apidata.db.DBHelper;
import com.box.lib_apidata.db.greendao.ExposedRecordDao;
import com.box.lib_apidata.entities.feed.ExposedRecord;

import java.util.List;

/**
 * Exposure records kept in the local database.
 */
public class ExposedRecordCache {
    private final ExposedRecordDao mExposedRecordDao;

    public ExposedRecordCache(Context context) {
        mExposedRecordDao = DBHelper.getDaoSession(context.getApplicationContext()).getExposedRecordDao();
    }

    /**
     * Every stored record, as the DAO loads them; an empty list when none are stored.
     */
    public List<ExposedRecord> getRecordNewsData() {
        return mExposedRecordDao.loadAll();
    }
}
