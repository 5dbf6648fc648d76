/*
 * SQL text that creates the hybrid, exception and stats tables, plus the column arrays used as
 * projections when querying them.
 */
package com.talnero.ift.cache;

public class DbSchema {

	/**
	 * Each table declares _id INTEGER PRIMARY KEY, which SQLite treats as the rowid, so inserts
	 * that omit _id get an id assigned by SQLite.
	 */
	public static String CREATE_HYBRID_TABLE =    
            "CREATE TABLE IF NOT EXISTS hybrid" +    
            " (_id INTEGER PRIMARY KEY," +    
            "key TEXT, " +    
            "content TEXT " +    
            ");";
	
	/**
	 * Already includes env and retry_cnt, which onUpgrade adds separately to databases created at
	 * older versions.
	 */
	public static String CREATE_EXCEPTION_TABLE = 
			"CREATE TABLE IF NOT EXISTS exception" + 
            " (_id INTEGER PRIMARY KEY," + 
            "device_info TEXT, " + 
            "exception_info TEXT, " + 
            "language TEXT, " +
            "merchant_id TEXT, " +
            "user_info TEXT," +
            "env TEXT," +
            "retry_cnt INTEGER " + 
            ");";
	
	public static String CREATE_STATS_TABLE = 
			"CREATE TABLE IF NOT EXISTS stats" + 
            " (_id INTEGER PRIMARY KEY," + 
            "type TEXT, " + 
            "merchant_id TEXT, " + 
            "extra_info TEXT" +
            ");";

	public static final String[] HYBRID_COLUMNS = {
		"_id", 
		"key", 
		"content"
	};

	/**
	 * The order matches the CREATE statement, but ExceptionRecord.fromCursor looks columns up by
	 * name, so nothing relies on this order.
	 */
	public static final String[] EXCEPTION_COLUMNS = { 
		 "_id",
		 "device_info",
		 "exception_info",
    	 "language",
    	 "merchant_id",
    	 "user_info",
    	 "env",
    	 "retry_cnt"
    };

	public static final String[] STATS_COLUMNS = {
		"_id",
		"type",
		"merchant_id",
		"extra_info"
	};
}
