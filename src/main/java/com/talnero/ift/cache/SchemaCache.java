/*
 * Singleton key/value front over the CacheDatabase singleton that forwards every call. On a put of
 * commonParamsKey, it also parses the value's JSON schemas array before storing the raw value.
 * Each parse rebuilds schemas from scratch and keeps only entries with a non-empty url.
 */
package com.talnero.ift.cache;

import android.text.TextUtils;

import com.talnero.ift.common.ParamDecoder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SchemaCache implements KeyValueStore {
	
	/**
	 * The key whose value is parsed before storage; it is computed once when the class loads.
	 */
	public static final String commonParamsKey = ParamDecoder.decode("shareit_p^123_common_params", "^123");
	
	private static volatile SchemaCache instance = null;
	private SchemaList schemas;
	
	public static SchemaCache getInstance() {
		if(instance == null) {
			synchronized(SchemaCache.class) {
				if(instance == null) {
					instance = new SchemaCache();
				}
			}
		}
		return instance;
	}

	@Override
	public void put(String key, Object value) {
		// A null value skips parsing but is still forwarded. A non-String value throws
		// ClassCastException here, before anything is stored.
		if(commonParamsKey.equals(key) && value != null) {
			parseSchemas((String)value);
		}
		CacheDatabase.getInstance().put(key, value);
	}

	@Override
	public boolean contains(String key) {
		return CacheDatabase.getInstance().contains(key);
	}

	@Override
	public Object get(String key) {
		return CacheDatabase.getInstance().get(key);
	}

	@Override
	public boolean clear() {
		return CacheDatabase.getInstance().clear();
	}

	@Override
	public Object getAll() {
		return CacheDatabase.getInstance().getAll();
	}

	@Override
	public boolean remove(String key) {
		return CacheDatabase.getInstance().remove(key);
	}

	private void parseSchemas(String value) {
		// An empty string leaves the previous schemas untouched, while any other value replaces
		// them even if parsing then fails.
		if(TextUtils.isEmpty(value)) {return;}
		schemas = new SchemaList();
		try {
			JSONObject jobj = new JSONObject(value);
			JSONArray jarray = jobj.optJSONArray("schemas");
			if(jarray != null) {
				for(int i = 0; i < jarray.length(); ++i) {
					// getJSONObject throws for a non-object element, which ends the loop and keeps
					// the entries added so far.
					JSONObject jschema = jarray.getJSONObject(i);
					if(jschema != null) {
						String url = jschema.optString("url");
						if(!TextUtils.isEmpty(url)) {
							// openType defaults to 0 when it is missing or can't be converted to
							// an int.
							schemas.entries.add(new SchemaEntry(url, jschema.optInt("openType", 0)));
						}
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public static class SchemaList {
		public List<SchemaEntry> entries;
		public SchemaList() {
			entries = new ArrayList<SchemaEntry>();
		}
	}

	public static class SchemaEntry {
		public SchemaEntry(String url, int openType) {
		}
	}
}
