package com.talnero.ift.report.stats;

import android.content.ContentValues;
import android.database.Cursor;

/**
 * One row of the stats table: an event type, the merchant and its extra information. id holds _id
 * and stays null until the record is read back from the database.
 */
public class StatsRecord {

    private String id;
    private final String type;
    private final String merchantId;
    private final String extraInfo;

    public StatsRecord(String type, String merchantId, String extraInfo) {
        this.type = type;
        this.merchantId = merchantId;
        this.extraInfo = extraInfo;
    }

    public static ContentValues toValues(StatsRecord record) {
        ContentValues values = new ContentValues();
        values.put("type", record.type);
        values.put("merchant_id", record.merchantId);
        values.put("extra_info", record.extraInfo);
        return values;
    }

    public static StatsRecord fromCursor(Cursor cursor) {
        StatsRecord record = new StatsRecord(cursor.getString(cursor.getColumnIndex("type")),
                cursor.getString(cursor.getColumnIndex("merchant_id")),
                cursor.getString(cursor.getColumnIndex("extra_info")));
        record.id = cursor.getString(cursor.getColumnIndex("_id"));
        return record;
    }
}
