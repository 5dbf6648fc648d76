/*
 * Lazily builds one process-wide greenDAO session over a database named from the app_name string
 * resource plus "-db". Double-checked locking on volatile fields means concurrent first callers
 * open it only once. A failure is rethrown as IllegalStateException and leaves daoSession null, so
 * a later call retries.
 */
package com.box.lib_apidata.db;

import android.content.Context;
import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;

import com.box.lib_apidata.R;
import com.box.lib_apidata.db.greendao.DaoMaster;
import com.box.lib_apidata.db.greendao.DaoSession;

public class DBHelper {

    private static volatile DaoSession daoSession;
    private static volatile MySQLiteOpenHelper helper;

    public static DaoSession getDaoSession(Context mContext) {

        if (daoSession == null) {
            synchronized (DaoSession.class) {
                if (daoSession == null) {
                    final Resources resources = mContext.getResources();
                    final String strAppNameId = resources.getString(R.string.app_name);
                    String appName = strAppNameId + "-db";
                    helper = new MySQLiteOpenHelper(mContext, appName);
                   // 数据库更新
                    try {
                        SQLiteDatabase db = helper.getWritableDatabase();
                        db.enableWriteAheadLogging();
                        // This runs on each session creation, not only when the stored version
                        // changes, so the helper's upgrade code must tolerate repeated runs.
                        helper.onUpgrade(db, 1139, 1140);
                        daoSession = new DaoMaster(db).newSession();
                    } catch (Exception e) {
                        throw new IllegalStateException("Could not open database " + appName, e);
                    }

                }
            }
        }

        return daoSession;
    }

}
