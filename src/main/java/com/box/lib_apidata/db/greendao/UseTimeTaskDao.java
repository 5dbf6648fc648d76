/*
 * Maps UseTimeTask objects to USE_TIME_TASK, whose key _id is an AUTOINCREMENT rowid that SQLite
 * assigns when the entity's id is null. AbstractDao calls bindValues to fill statements in the
 * column order shared with Properties and createTable. After an insert it calls
 * updateKeyAfterInsert to copy the new rowid into the entity, and it rebuilds objects from cursor
 * rows through readEntity. did is the only nullable value column. taskId, totalTime, useTime and
 * taskIsFinish are primitives stored NOT NULL, and the boolean is kept as 1 or 0.
 */
package com.box.lib_apidata.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.box.lib_apidata.entities.UseTimeTask;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

/**
 * DAO for table "USE_TIME_TASK".
*/
public class UseTimeTaskDao extends AbstractDao<UseTimeTask, Long> {

    public static final String TABLENAME = "USE_TIME_TASK";

    /**
     * Properties of entity UseTimeTask.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * A boxed Long, so an unsaved task can have a null id and let SQLite pick the rowid on
         * insert.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Did = new Property(1, String.class, "did", false, "DID");
        public final static Property TaskId = new Property(2, int.class, "taskId", false, "TASK_ID");
        public final static Property TotalTime = new Property(3, long.class, "totalTime", false, "TOTAL_TIME");
        public final static Property UseTime = new Property(4, long.class, "useTime", false, "USE_TIME");
        /**
         * Stored as INTEGER: bindValues writes 1 or 0, and readEntity treats any nonzero value as
         * true.
         */
        public final static Property TaskIsFinish = new Property(5, boolean.class, "taskIsFinish", false, "TASK_IS_FINISH");
    }


    public UseTimeTaskDao(DaoConfig config) {
        super(config);
    }
    
    public UseTimeTaskDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // IF NOT EXISTS makes a repeated call a no-op instead of an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"USE_TIME_TASK\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"DID\" TEXT," + // 1: did
                "\"TASK_ID\" INTEGER NOT NULL ," + // 2: taskId
                "\"TOTAL_TIME\" INTEGER NOT NULL ," + // 3: totalTime
                "\"USE_TIME\" INTEGER NOT NULL ," + // 4: useTime
                "\"TASK_IS_FINISH\" INTEGER NOT NULL );"); // 5: taskIsFinish
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USE_TIME_TASK\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UseTimeTask entity) {
        // Compiled statements are reused, so clearing first makes every skipped null field bind as
        // NULL rather than as the last row's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 NULL, so the AUTOINCREMENT key takes the next rowid. A
        // non-null id writes or targets that exact row.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String did = entity.getDid();
        if (did != null) {
            stmt.bindString(2, did);
        }
        stmt.bindLong(3, entity.getTaskId());
        stmt.bindLong(4, entity.getTotalTime());
        stmt.bindLong(5, entity.getUseTime());
        // For example, true binds 1, which readEntity reads back with getShort(...) != 0 as true,
        // while false binds 0.
        stmt.bindLong(6, entity.getTaskIsFinish() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UseTimeTask entity) {
        // Must bind exactly what the DatabaseStatement overload binds, because greenDAO may call
        // either one.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String did = entity.getDid();
        if (did != null) {
            stmt.bindString(2, did);
        }
        stmt.bindLong(3, entity.getTaskId());
        stmt.bindLong(4, entity.getTotalTime());
        stmt.bindLong(5, entity.getUseTime());
        stmt.bindLong(6, entity.getTaskIsFinish() ? 1L: 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the index of this entity's first column, 0 for a plain query. Reading the key
        // does not build the whole entity.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public UseTimeTask readEntity(Cursor cursor, int offset) {
        // The argument order must follow both the UseTimeTask constructor and the column ordinals.
        // Only id and did are checked with isNull, because the other columns are NOT NULL.
        UseTimeTask entity = new UseTimeTask( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // did
            cursor.getInt(offset + 2), // taskId
            cursor.getLong(offset + 3), // totalTime
            cursor.getLong(offset + 4), // useTime
            cursor.getShort(offset + 5) != 0 // taskIsFinish
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, UseTimeTask entity, int offset) {
        // Overwrites every field of an existing object, so a NULL id or did sets the field to null
        // rather than keeping its old value.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTaskId(cursor.getInt(offset + 2));
        entity.setTotalTime(cursor.getLong(offset + 3));
        entity.setUseTime(cursor.getLong(offset + 4));
        entity.setTaskIsFinish(cursor.getShort(offset + 5) != 0);
     }
    
    @Override
    protected final Long updateKeyAfterInsert(UseTimeTask entity, long rowId) {
        // Writes the assigned rowid into the entity, so later update or delete calls can find the
        // row. For example, the first insert with a null id into a new table gets rowid 1, and
        // getId() then returns 1.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(UseTimeTask entity) {
        // Accepts a null entity and returns null for it.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(UseTimeTask entity) {
        // A null id means the task was never inserted. The entity itself must not be null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
