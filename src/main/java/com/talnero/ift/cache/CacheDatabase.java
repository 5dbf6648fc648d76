/*
 * Singleton SQLite helper that owns three tables. Key/value calls go to a HybridStore built over
 * this same helper, while the exception and stats tables are handled directly here. Exception and
 * stats methods are synchronized on this instance and swallow database exceptions, reporting
 * failure as false, null or an empty list. Reads return newest rows first by descending _id.
 * Schema version 3 creates all three tables in their current shape, and upgrades from older
 * versions add the env and retry_cnt columns to the exception table.
 */
package com.talnero.ift.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.talnero.ift.report.stats.StatsRecord;
import com.talnero.ift.sdk.base.context.AppContextHolder;
import com.talnero.ift.sdk.base.util.DeviceUtils;

import java.util.ArrayList;
import java.util.List;

public class CacheDatabase extends SQLiteOpenHelper implements KeyValueStore {
	
	/**
	 * Double-checked locking: volatile ensures a thread that sees a non-null instance also sees it
	 * fully constructed.
	 */
	private static volatile CacheDatabase instance = null;
	private HybridStore hybridStore;

	private CacheDatabase(Context context) {
		super(context, "SHAREitPm.db", null, 3);
		// HybridStore opens its databases through this helper, so key/value rows live in the same
		// database file as the exception and stats tables.
		hybridStore = new HybridStore(this);
	}
	
	public static CacheDatabase getInstance() {
		if(instance == null) {
			synchronized (CacheDatabase.class) {
				if(instance == null) {
					// The helper is bound to whatever context AppContextHolder returns on the
					// first call, and every later call reuses it.
					instance = new CacheDatabase(AppContextHolder.getContext());
				}
			}
		}
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		try {
			db.execSQL(DbSchema.CREATE_HYBRID_TABLE);
			db.execSQL(DbSchema.CREATE_EXCEPTION_TABLE);
			db.execSQL(DbSchema.CREATE_STATS_TABLE);
		} catch (SQLException e) {
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) { 
		// Both checks run in order without else, so a version-1 database gets env and then
		// retry_cnt, while a version-2 database gets only retry_cnt. Fresh installs never reach
		// this because onCreate already includes both columns.
		if(oldVersion <= 1) {
			db.execSQL("ALTER TABLE exception add column env TEXT");
		}
		if(oldVersion <= 2) {
			db.execSQL("ALTER TABLE exception add column retry_cnt INTEGER");
		}
	}

	@Override
	public void put(String key, Object value) {
		hybridStore.put(key, value);
	}

	@Override
	public boolean contains(String key) {
		return hybridStore.contains(key);
	}

	@Override
	public Object get(String key) {
		return hybridStore.get(key);
	}

	@Override
	public boolean clear() {
		return hybridStore.clear();
	}

	@Override
	public Object getAll() {
		return hybridStore.getAll();
	}

	@Override
	public boolean remove(String key) {
		return hybridStore.remove(key);
	}

	public synchronized boolean insertException(ExceptionRecord record) {
		ContentValues values = ExceptionRecord.toValues(record);
		try {
			// insert returns the new row id, or -1 on error, so only -1 counts as failure.
			if(getWritableDatabase().insert("exception", null, values) != -1) {
				return true;
			}
		} catch (SQLiteException e) {}
		return false;
	}

	public synchronized boolean insertStats(StatsRecord record) {
		ContentValues values = StatsRecord.toValues(record);
		try {
			if(getWritableDatabase().insert("stats", null, values) != -1) {
				return true;
			}
		} catch (SQLiteException e) {}
		return false;
	}

	public synchronized ExceptionRecord getLastException() {
		// A null threshold drops the _id filter, so this yields the row with the highest _id.
		return queryException(null);
	}

	public synchronized boolean updateException(ExceptionRecord record) {
		try {
			SQLiteDatabase database = getReadableDatabase();
			String where = "_id = ?";
			// The row is matched by the id that fromCursor filled in, so the record should come
			// from a query. toValues omits _id, so the key itself is left unchanged.
			String[] args = {record.getId()};
			ContentValues values = ExceptionRecord.toValues(record);
			if (database.update("exception", values, where, args) > 0) {
				return true;
			}
		} catch (SQLiteException	e) {}
		return false;
	}

	// Newest exception record, limited to ids below idThreshold when one is given.
	public synchronized ExceptionRecord queryException(String idThreshold) {
		Cursor cursor = null;
		try {
			cursor = getReadableDatabase().query(
					"exception", 
					DbSchema.EXCEPTION_COLUMNS, 
					TextUtils.isEmpty(idThreshold) ? null : "_id < ?", 
					TextUtils.isEmpty(idThreshold) ? null : new String[]{idThreshold}, 
					null, 
					null, 
					"_id DESC", 
					String.valueOf(1));
			// Limit 1 with _id DESC leaves at most one row. For example, threshold "10" with rows
			// 5, 9 and 12 returns row 9.
			if(cursor.moveToNext()) {
				return ExceptionRecord.fromCursor(cursor);
			}
		} catch (Exception e) {
		} finally {
			// Runs on every path, including after the record has already been returned.
			DeviceUtils.closeQuietly(cursor);
		}
		return null;
	}

	public synchronized boolean deleteException(String id) {
		try {
			// A null or empty id deletes nothing and returns false without opening the database.
			if(!TextUtils.isEmpty(id)) {
				if(getReadableDatabase().delete("exception", "_id = ?", new String[]{id}) != 0) {
					return true;
				}
			}
		} catch (SQLException e) {}
		return false;
	}

	public synchronized boolean deleteStats(String id) {
		try {
			if(!TextUtils.isEmpty(id)) {
				if(getReadableDatabase().delete("stats", "_id = ?", new String[]{id}) != 0) {
					return true;
				}
			}
		} catch (SQLException e) {}
		return false;
	}

	/**
	 * Returns up to limit newest stats rows, or an empty list when the query fails with
	 * SQLiteException.
	 */
	public synchronized List<StatsRecord> queryStats(int limit) {
		List<StatsRecord> list = new ArrayList<StatsRecord>();
		Cursor cursor = null;
		try {
			// limit becomes the SQL LIMIT text, so 20 becomes "20".
			cursor = getReadableDatabase().query(
					"stats", 
					DbSchema.STATS_COLUMNS, 
					null, 
					null, 
					null, 
					null, 
					"_id DESC", 
					String.valueOf(limit));
			while (cursor.moveToNext()) {
				list.add(StatsRecord.fromCursor(cursor));
			}
		} catch (SQLiteException e) {
		} finally {
			DeviceUtils.closeQuietly(cursor);
		}
		return list;
	}
}
