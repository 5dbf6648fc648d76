/*
 * Maps DetailContent entities to the DETAIL_CONTENT table for greenDAO, keyed by the uuid string
 * rather than an SQLite row id. The static methods create or drop the table. The instance methods
 * copy the three fields into insert statements and read them back from cursors in one fixed column
 * order: uuid, content, timestamp.
 */
package com.box.lib_apidata.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.box.lib_apidata.entities.feed.DetailContent;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "DETAIL_CONTENT".
*/
public class DetailContentDao extends AbstractDao<DetailContent, String> {

    public static final String TABLENAME = "DETAIL_CONTENT";

    /**
     * Properties of entity DetailContent.<br/>
     * Used for referencing column names.
     */
    public static class Properties {
        /**
         * The first Property argument is the column's position, reused as the cursor offset in
         * readKey and readEntity. true marks uuid as the primary key.
         */
        public final static Property Uuid = new Property(0, String.class, "uuid", true, "UUID");
        public final static Property Content = new Property(1, String.class, "content", false, "CONTENT");
        public final static Property Timestamp = new Property(2, Long.class, "timestamp", false, "TIMESTAMP");
    }


    public DetailContentDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * DaoSession uses this constructor, which ties the DAO to that session's config and identity
     * scope.
     */
    public DetailContentDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The column order must match the Property ordinals and the bind indices below. Because
        // UUID is NOT NULL, an entity without a uuid leaves index 1 unbound and the insert fails.
        db.execSQL("CREATE TABLE " + constraint + "\"DETAIL_CONTENT\" (" + //
                "\"UUID\" TEXT PRIMARY KEY NOT NULL ," + // 0: uuid
                "\"CONTENT\" TEXT," + // 1: content
                "\"TIMESTAMP\" INTEGER);"); // 2: timestamp
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DETAIL_CONTENT\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DetailContent entity) {
        // Statements are reused, so the previous entity's values are cleared first; a null field
        // therefore stays NULL instead of inheriting an old value.
        stmt.clearBindings();
 
        // Bind indices are 1-based, one above the Property ordinal: uuid 1, content 2, timestamp
        // 3.
        String uuid = entity.getUuid();
        if (uuid != null) {
            stmt.bindString(1, uuid);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(2, content);
        }
 
        Long timestamp = entity.getTimestamp();
        if (timestamp != null) {
            stmt.bindLong(3, timestamp);
        }
    }

    /**
     * This is the same binding for a raw Android statement; both overloads must change together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, DetailContent entity) {
        stmt.clearBindings();
 
        String uuid = entity.getUuid();
        if (uuid != null) {
            stmt.bindString(1, uuid);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(2, content);
        }
 
        Long timestamp = entity.getTimestamp();
        if (timestamp != null) {
            stmt.bindLong(3, timestamp);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public DetailContent readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the row; with offset 0, columns 0, 1 and
        // 2 fill uuid, content and timestamp. A NULL column gives null rather than 0 or an empty
        // string.
        DetailContent entity = new DetailContent( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // uuid
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // content
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2) // timestamp
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, DetailContent entity, int offset) {
        entity.setUuid(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setContent(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTimestamp(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
     }
    
    @Override
    protected final String updateKeyAfterInsert(DetailContent entity, long rowId) {
        // The key is the uuid the entity already carries, so rowId is ignored and the entity is
        // left unchanged.
        return entity.getUuid();
    }
    
    @Override
    public String getKey(DetailContent entity) {
        if(entity != null) {
            return entity.getUuid();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DetailContent entity) {
        // Unlike getKey, this dereferences entity without a null check.
        return entity.getUuid() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
