/*
 * Plain data holder for one exception table row, with static converters to ContentValues for
 * insert or update and from a Cursor positioned on a row. toValues writes every column except _id,
 * so SQLite assigns the id on insert and an update keeps it. fromCursor reads all eight columns by
 * name, taking _id as a string.
 */
package com.talnero.ift.cache;

import android.content.ContentValues;
import android.database.Cursor;

public class ExceptionRecord {
	
	/**
	 * Kept as a string because CacheDatabase passes it straight in as a where argument. It stays
	 * null until the record is read back from the database.
	 */
	private String id;
	private String deviceInfo;
	private String exceptionInfo;
	private String language;
	private String merchantId;
	/**
	 * Defaults to zero for records built in code.
	 */
	private int retryCount = 0;
	private String userInfo;
	private String env;

	public static ContentValues toValues(ExceptionRecord record) {
		ContentValues values = new ContentValues();
		values.put("device_info", record.getDeviceInfo());
		values.put("exception_info", record.getExceptionInfo());
		values.put("language", record.getLanguage());
		values.put("merchant_id", record.getMerchantId());
		values.put("user_info", record.getUserInfo());
		values.put("env", record.getEnv());
		values.put("retry_cnt", record.getRetryCount());
		return values;
	}

	/**
	 * getColumnIndex returns -1 for a column missing from the projection, so the cursor must come
	 * from a query using DbSchema.EXCEPTION_COLUMNS or a superset.
	 */
	public static ExceptionRecord fromCursor(Cursor cursor) {
		ExceptionRecord record = new ExceptionRecord();
		record.setId(cursor.getString(cursor.getColumnIndex("_id")));
		record.setDeviceInfo(cursor.getString(cursor.getColumnIndex("device_info")));
		record.setExceptionInfo(cursor.getString(cursor.getColumnIndex("exception_info")));
		record.setLanguage(cursor.getString(cursor.getColumnIndex("language")));
		record.setMerchantId(cursor.getString(cursor.getColumnIndex("merchant_id")));
		record.setUserInfo(cursor.getString(cursor.getColumnIndex("user_info")));
		record.setEnv(cursor.getString(cursor.getColumnIndex("env")));
		record.setRetryCount(cursor.getInt(cursor.getColumnIndex("retry_cnt")));
		return record;
	}

	public String getDeviceInfo() {
		return deviceInfo;
	}

	public void setRetryCount(int retryCount) {
		this.retryCount = retryCount;
	}

	public void setDeviceInfo(String deviceInfo) {
		this.deviceInfo = deviceInfo;
	}

	public String getEnv() {
		return env;
	}

	public void setEnv(String env) {
		this.env = env;
	}

	public String getExceptionInfo() {
		return exceptionInfo;
	}

	public void setExceptionInfo(String exceptionInfo) {
		this.exceptionInfo = exceptionInfo;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getLanguage() {
		return language;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	public String getMerchantId() {
		return merchantId;
	}

	public void setMerchantId(String merchantId) {
		this.merchantId = merchantId;
	}

	public int getRetryCount() {
		return retryCount;
	}

	public void setUserInfo(String userInfo) {
		this.userInfo = userInfo;
	}

	public String getUserInfo() {
		return userInfo;
	}
	
	/**
	 * Leaves out id and retryCount.
	 */
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("devInfo=")
		.append(getDeviceInfo())
		.append(" expInfo=")
		.append(getExceptionInfo())
		.append(" language=")
		.append(getLanguage())
		.append(" merchantId=")
		.append(getMerchantId())
		.append(" userInfo=")
		.append(getUserInfo())
		.append(" env=")
		.append(getEnv());
		return builder.toString();
	}
}
