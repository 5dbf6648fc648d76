/*
 * Maps CacheDb objects to rows of CACHE_DB for greenDAO's AbstractDao. Each row holds a cached
 * JSON text together with its cid, appLang, categoryId and uid, plus an autoincrement _id key.
 * createTable and dropTable manage the table, bindValues writes an entity into an insert or update
 * statement, and readEntity and readKey rebuild objects from a cursor row. Every column after _id
 * is nullable TEXT, so each is bound only when set and read back as null when NULL. The six
 * columns keep one order across Properties, the CREATE statement, the bind indexes and the cursor
 * offsets.
 */
package com.box.lib_apidata.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.box.lib_apidata.entities.category.CacheDb;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

/**
 * DAO for table "CACHE_DB".
*/
public class CacheDbDao extends AbstractDao<CacheDb, Long> {

    public static final String TABLENAME = "CACHE_DB";

    /**
     * Properties of entity CacheDb.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Id is the primary key (true), mapped to _id; the other properties name the columns for
         * query conditions.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Cid = new Property(1, String.class, "cid", false, "CID");
        public final static Property AppLang = new Property(2, String.class, "appLang", false, "APP_LANG");
        public final static Property CategoryId = new Property(3, String.class, "categoryId", false, "CATEGORY_ID");
        public final static Property Uid = new Property(4, String.class, "uid", false, "UID");
        public final static Property CacheJson = new Property(5, String.class, "cacheJson", false, "CACHE_JSON");
    }


    public CacheDbDao(DaoConfig config) {
        super(config);
    }
    
    public CacheDbDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement leaves an existing table and its rows untouched.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only _id has a constraint, so several rows may share the same cid, appLang, categoryId
        // and uid.
        db.execSQL("CREATE TABLE " + constraint + "\"CACHE_DB\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"CID\" TEXT," + // 1: cid
                "\"APP_LANG\" TEXT," + // 2: appLang
                "\"CATEGORY_ID\" TEXT," + // 3: categoryId
                "\"UID\" TEXT," + // 4: uid
                "\"CACHE_JSON\" TEXT);"); // 5: cacheJson
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CACHE_DB\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CacheDb entity) {
        // A statement is reused across entities, so clearing it first keeps a null field NULL
        // instead of carrying over the previous entity's value.
        stmt.clearBindings();
 
        // A null id leaves _id NULL, so SQLite picks the next autoincrement value on insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String cid = entity.getCid();
        if (cid != null) {
            stmt.bindString(2, cid);
        }
 
        String appLang = entity.getAppLang();
        if (appLang != null) {
            stmt.bindString(3, appLang);
        }
 
        String categoryId = entity.getCategoryId();
        if (categoryId != null) {
            stmt.bindString(4, categoryId);
        }
 
        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(5, uid);
        }
 
        // cacheJson goes to bind index 6, column 5; a null value leaves the column NULL, not an
        // empty string.
        String cacheJson = entity.getCacheJson();
        if (cacheJson != null) {
            stmt.bindString(6, cacheJson);
        }
    }

    /**
     * Same bindings as the DatabaseStatement overload, for the framework SQLiteStatement; the two
     * must stay in step.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, CacheDb entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String cid = entity.getCid();
        if (cid != null) {
            stmt.bindString(2, cid);
        }
 
        String appLang = entity.getAppLang();
        if (appLang != null) {
            stmt.bindString(3, appLang);
        }
 
        String categoryId = entity.getCategoryId();
        if (categoryId != null) {
            stmt.bindString(4, categoryId);
        }
 
        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(5, uid);
        }
 
        String cacheJson = entity.getCacheJson();
        if (cacheJson != null) {
            stmt.bindString(6, cacheJson);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Only the key column at offset is read; NULL gives null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public CacheDb readEntity(Cursor cursor, int offset) {
        // With offset 0, column 2 fills appLang and column 5 fills cacheJson; each NULL column
        // becomes a null field.
        CacheDb entity = new CacheDb( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // cid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // appLang
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // categoryId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // uid
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // cacheJson
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, CacheDb entity, int offset) {
        // Refills an existing object in place, field by field, in the same column order as the
        // constructor call above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAppLang(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCategoryId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setUid(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCacheJson(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(CacheDb entity, long rowId) {
        // The rowid SQLite assigned becomes the entity's id, so later updates of the same object
        // hit its row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(CacheDb entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CacheDb entity) {
        // save uses this to choose between insert, when the id is null, and update.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
