/*
 * Persists ExposedRecord objects in the EXPOSED_RECORD table for greenDAO, keyed by a uuid string
 * held on the object rather than a generated row id, with one required integer field, stid.
 * bindValues writes an object into a statement, and readEntity rebuilds it from a cursor row.
 * Because the key comes from the object itself, an insert leaves the key unchanged, and a second
 * insert with the same uuid violates the primary key.
 */
package com.box.lib_apidata.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.box.lib_apidata.entities.feed.ExposedRecord;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

/**
 * DAO for table "EXPOSED_RECORD".
*/
public class ExposedRecordDao extends AbstractDao<ExposedRecord, String> {

    public static final String TABLENAME = "EXPOSED_RECORD";

    /**
     * Properties of entity ExposedRecord.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The key is the object's own text value, which is why the DAO is typed with String
         * instead of Long.
         */
        public final static Property Uuid = new Property(0, String.class, "uuid", true, "UUID");
        public final static Property Stid = new Property(1, int.class, "stid", false, "STID");
    }


    public ExposedRecordDao(DaoConfig config) {
        super(config);
    }
    
    public ExposedRecordDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // UUID is declared TEXT PRIMARY KEY NOT NULL, so every stored row must carry a uuid and no
        // two rows may share one.
        db.execSQL("CREATE TABLE " + constraint + "\"EXPOSED_RECORD\" (" + //
                "\"UUID\" TEXT PRIMARY KEY NOT NULL ," + // 0: uuid
                "\"STID\" INTEGER NOT NULL );"); // 1: stid
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"EXPOSED_RECORD\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ExposedRecord entity) {
        stmt.clearBindings();
 
        String uuid = entity.getUuid();
        // A null uuid leaves slot 1 NULL after clearBindings, and the NOT NULL constraint rejects
        // that when the statement runs.
        if (uuid != null) {
            stmt.bindString(1, uuid);
        }
        // stid is a primitive int and its column is NOT NULL, so it is bound every time.
        stmt.bindLong(2, entity.getStid());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ExposedRecord entity) {
        stmt.clearBindings();
 
        String uuid = entity.getUuid();
        if (uuid != null) {
            stmt.bindString(1, uuid);
        }
        stmt.bindLong(2, entity.getStid());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public ExposedRecord readEntity(Cursor cursor, int offset) {
        ExposedRecord entity = new ExposedRecord( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // uuid
            cursor.getInt(offset + 1) // stid
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ExposedRecord entity, int offset) {
        entity.setUuid(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setStid(cursor.getInt(offset + 1));
     }
    
    @Override
    protected final String updateKeyAfterInsert(ExposedRecord entity, long rowId) {
        // The SQLite rowId is ignored, since the key is the uuid the object already holds.
        return entity.getUuid();
    }
    
    @Override
    public String getKey(ExposedRecord entity) {
        if(entity != null) {
            return entity.getUuid();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ExposedRecord entity) {
        // Expects a non-null entity, and returns true whenever a uuid is set, even before the
        // record is stored.
        return entity.getUuid() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
