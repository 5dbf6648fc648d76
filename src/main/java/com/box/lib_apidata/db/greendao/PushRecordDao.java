/*
 * Maps PushRecord objects to the PUSH_RECORD table: a text primary key tid and a NOT NULL integer
 * addTime. greenDAO's AbstractDao drives all the work. It calls bindValues to fill insert and
 * update statements, and readKey or readEntity to turn cursor rows back into objects. Properties,
 * createTable, the bind indexes and the cursor offsets all share one column order, so a change to
 * one must be made in all four. The key is a string the caller supplies, so an insert never
 * changes it.
 */
package com.box.lib_apidata.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.box.lib_apidata.entities.PushRecord;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

/**
 * DAO for table "PUSH_RECORD".
*/
public class PushRecordDao extends AbstractDao<PushRecord, String> {

    /**
     * Must match the quoted table name used in createTable and dropTable.
     */
    public static final String TABLENAME = "PUSH_RECORD";

    /**
     * Properties of entity PushRecord.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 and the true flag make tid the primary key. The ordinal is also the cursor
         * offset, and the ordinal plus one is the bind index, because SQLite parameters start at
         * 1.
         */
        public final static Property Tid = new Property(0, String.class, "tid", true, "TID");
        /**
         * A primitive long, so the column is NOT NULL and reads skip the isNull check. Ordinal 1
         * maps to bind index 2 and to offset + 1.
         */
        public final static Property AddTime = new Property(1, long.class, "addTime", false, "ADD_TIME");
    }


    public PushRecordDao(DaoConfig config) {
        super(config);
    }
    
    public PushRecordDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // IF NOT EXISTS lets this run on a database that already has the table without raising an
        // SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"PUSH_RECORD\" (" + //
                "\"TID\" TEXT PRIMARY KEY NOT NULL ," + // 0: tid
                "\"ADD_TIME\" INTEGER NOT NULL );"); // 1: addTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PUSH_RECORD\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PushRecord entity) {
        // greenDAO reuses compiled statements, so earlier bindings are cleared first. A field
        // skipped below is then bound as NULL instead of keeping the previous row's value.
        stmt.clearBindings();
 
        String tid = entity.getTid();
        // A null tid leaves parameter 1 NULL, and the NOT NULL primary key then rejects the
        // insert.
        if (tid != null) {
            stmt.bindString(1, tid);
        }
        stmt.bindLong(2, entity.getAddTime());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, PushRecord entity) {
        // Binds the same values as the DatabaseStatement overload. greenDAO calls whichever one
        // matches its statement type, so any change must be made in both.
        stmt.clearBindings();
 
        String tid = entity.getTid();
        if (tid != null) {
            stmt.bindString(1, tid);
        }
        stmt.bindLong(2, entity.getAddTime());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor, and it is 0 for a plain
        // query. With offset 2, the key is read from column 2 and addTime from column 3.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public PushRecord readEntity(Cursor cursor, int offset) {
        PushRecord entity = new PushRecord( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // tid
            cursor.getLong(offset + 1) // addTime
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, PushRecord entity, int offset) {
        entity.setTid(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setAddTime(cursor.getLong(offset + 1));
     }
    
    @Override
    protected final String updateKeyAfterInsert(PushRecord entity, long rowId) {
        // The rowId SQLite assigns is ignored, because the key is the tid already on the entity
        // rather than the rowid.
        return entity.getTid();
    }
    
    @Override
    public String getKey(PushRecord entity) {
        // Accepts a null entity, unlike hasKey, which dereferences its argument and so needs a
        // non-null one.
        if(entity != null) {
            return entity.getTid();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(PushRecord entity) {
        return entity.getTid() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // true tells greenDAO it may set fields on existing PushRecord objects, as the
        // three-argument readEntity does.
        return true;
    }
    
}
