package com.box.lib_apidata.db;

import android.content.Context;

import com.box.lib_apidata.db.greendao.DaoMaster;

import org.greenrobot.greendao.database.Database;

/**
 * Opens the app database. An upgrade keeps every table and row: it only creates the tables that
 * are missing, so it is safe to run on every start.
 */
public class MySQLiteOpenHelper extends DaoMaster.OpenHelper {

    public MySQLiteOpenHelper(Context context, String name) {
        super(context, name);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        DaoMaster.createAllTables(db, true);
    }

}
