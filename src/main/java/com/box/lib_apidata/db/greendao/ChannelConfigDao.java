/*
 * Stores ChannelConfig objects, each a Long row id and a nullable version string, in the
 * CHANNEL_CONFIG table on behalf of greenDAO's inherited insert, update, load and delete calls.
 * bindValues writes an object into a prepared statement, readEntity rebuilds one from a cursor
 * row, and updateKeyAfterInsert writes the assigned row id back after an insert. The Properties
 * ordinals, the CREATE TABLE column list, the bind slots and the cursor offsets all follow the
 * same order: id, then version.
 */
package com.box.lib_apidata.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.box.lib_apidata.entities.channel.ChannelConfig;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

/**
 * DAO for table "CHANNEL_CONFIG".
*/
public class ChannelConfigDao extends AbstractDao<ChannelConfig, Long> {

    public static final String TABLENAME = "CHANNEL_CONFIG";

    /**
     * Properties of entity ChannelConfig.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the "_id" column, and the fourth argument marks it as the primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Version = new Property(1, String.class, "version", false, "VERSION");
    }


    public ChannelConfigDao(DaoConfig config) {
        super(config);
    }
    
    public ChannelConfigDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // With ifNotExists true, creating a table that already exists is a no-op rather than an
        // error.
        db.execSQL("CREATE TABLE " + constraint + "\"CHANNEL_CONFIG\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"VERSION\" TEXT);"); // 1: version
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CHANNEL_CONFIG\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ChannelConfig entity) {
        // Clearing resets both slots to NULL, so an entity with a null version does not inherit
        // the version bound for an earlier entity on this reused statement.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String version = entity.getVersion();
        if (version != null) {
            stmt.bindString(2, version);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ChannelConfig entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String version = entity.getVersion();
        if (version != null) {
            stmt.bindString(2, version);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at offset, returning null when the row has no id.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public ChannelConfig readEntity(Cursor cursor, int offset) {
        ChannelConfig entity = new ChannelConfig( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // version
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ChannelConfig entity, int offset) {
        // In-place variant that overwrites every field of an existing object, the id included, so
        // the object mirrors the row exactly.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setVersion(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(ChannelConfig entity, long rowId) {
        // rowId is the row's integer key: either the id that was bound, or the one SQLite chose
        // when it was null.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(ChannelConfig entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ChannelConfig entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
