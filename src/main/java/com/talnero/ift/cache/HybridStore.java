/*
 * Key/value store over the hybrid table of a CacheDatabase, where each row holds one key and one
 * text content. put performs an upsert by querying for the key and then updating or inserting.
 * get, put, getAll and remove hold this instance's monitor, so their steps don't interleave across
 * threads, but clear does not lock. Every method catches any exception and turns it into null,
 * false or a silent no-op.
 */
package com.talnero.ift.cache;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.talnero.ift.sdk.base.util.DeviceUtils;
import com.talnero.ift.sdk.base.util.StringHelper.SqlUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class HybridStore implements KeyValueStore {
	
	/**
	 * The helper whose readable and writable databases each call opens.
	 */
	private CacheDatabase database = null;
	
	public HybridStore(CacheDatabase database) {
		this.database = database;
	}

	@Override
	public void put(String key, Object value) {
		Cursor cursor = null;
    	String selection = SqlUtils.format("%s = ?", "key");
        // The key goes in selectionArgs, so it is bound as an argument rather than written into
        // the SQL text.
        String[] selectionArgs = {key};
        synchronized(HybridStore.this) {
        	try {
        		SQLiteDatabase db = database.getWritableDatabase();
        		cursor = db.query("hybrid", 
				        		DbSchema.HYBRID_COLUMNS, 
				        		selection, 
				        		selectionArgs, 
				        		null, null, null);
        		// value must be a String or null. Anything else throws ClassCastException, which
        		// the catch below swallows, so nothing is stored.
        		ContentValues values = buildValues(key, (String)value);
        		// An existing row means update, which rewrites every row with this key; otherwise
        		// a new row is inserted. The query and the write happen under one lock, so two
        		// puts through this store can't both insert the same new key.
        		if(cursor.moveToFirst()) {
        			db.update("hybrid", values, selection, selectionArgs);
        		} else {
        			db.insert("hybrid", null, values);
        		}
        		return;
        	} catch(Exception e) {
        	} finally {
        		DeviceUtils.closeQuietly(cursor);
        	}
        }
	}

	@Override
	public boolean contains(String key) {
		// A row whose content is NULL counts as absent, for example after put(key, null).
		return get(key) != null;
	}

	@Override
	public Object get(String key) {
		Cursor cursor = null;
    	String selection = SqlUtils.format("%s = ?", "key");
        String[] selectionArgs = {key};
        String[] columns = {"key", "content"};
        synchronized(HybridStore.this) {
        	try {
        		cursor = database.getReadableDatabase().query(
                		"hybrid", 
                		columns, 
                		selection, 
                		selectionArgs, 
                		null, 
                		null, 
                		null);
                // With duplicate keys, only the first row the cursor returns is used.
                if(cursor.moveToFirst()) {
                	return cursor.getString(cursor.getColumnIndex("content"));
                }
                return null;
        	} catch(Exception e) {
        	} finally {
        		DeviceUtils.closeQuietly(cursor);
        	}
        }
    	return null;
	}

	@Override
	public boolean clear() {
		try {
			// Deletes all rows without taking the lock that the other methods use.
			database.getWritableDatabase().execSQL("DELETE FROM hybrid");
    		return true;
    	} catch(Exception e) {
    		return false;
    	}
	}

	@Override
	public Object getAll() {
		Cursor cursor = null;
    	String[] columns = {"key", "content"};
    	synchronized(HybridStore.this) {
    		try {
    			// The limit text "0,50" means offset 0 and at most 50 rows, so larger tables are
    			// truncated.
    			cursor = database.getReadableDatabase().query(
                		"hybrid", 
                		columns, 
                		null, 
                		null, 
                		null, 
                		null, 
                		null,
                		"0,50");
                JSONArray array = new JSONArray();
                while(cursor.moveToNext()) {
                	String key = cursor.getString(cursor.getColumnIndex("key"));
                	String content = cursor.getString(cursor.getColumnIndex("content"));
                	JSONObject jsonObj = new JSONObject();
                	// Each row becomes its own one-entry object, giving a result like
                	// [{"a":"1"},{"b":"2"}]. A NULL content makes JSONObject.put drop the key,
                	// leaving an empty object.
                	jsonObj.put(key, content);
                	array.put(jsonObj);
                }
                return array.toString();
    		} catch(Exception e) {
    		} finally {
    			DeviceUtils.closeQuietly(cursor);
    		}
    	}
    	return null;
	}

	@Override
	public boolean remove(String key) {
		String selection = SqlUtils.format("%s = ?", "key");
        String[] selectionArgs = {key};
        synchronized(HybridStore.this){
        	try {
        		database.getWritableDatabase().delete(
                		"hybrid", 
                		selection, 
                		selectionArgs);
        		// Returns true even when no row matched, because the delete count is ignored.
        		return true;
        	} catch(Exception e) {
        	}
        }
        return false;
	}
	
	private ContentValues buildValues(String key, String content) {
		ContentValues values = new ContentValues();
        values.put("key", key);
        values.put("content", content);
        return values;
	}
}
