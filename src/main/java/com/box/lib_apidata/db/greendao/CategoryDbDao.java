/*
 * Maps CategoryDb objects to rows of the CATEGORY_DB table for greenDAO, which calls these methods
 * from its inherited insert, update, query and delete operations. Each object holds a Long row id
 * plus two nullable text fields: an app language and a JSON payload. Writing goes through
 * bindValues, which fills a prepared statement's slots in column order. Reading goes through
 * readEntity, which pulls the same columns back from a cursor, and after an insert
 * updateKeyAfterInsert copies the new row id onto the object. The Properties ordinals, the CREATE
 * TABLE text, the bind slots and the cursor offsets share one column order, so all four must
 * change together.
 */
package com.box.lib_apidata.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.box.lib_apidata.entities.category.CategoryDb;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

/**
 * DAO for table "CATEGORY_DB".
*/
public class CategoryDbDao extends AbstractDao<CategoryDb, Long> {

    public static final String TABLENAME = "CATEGORY_DB";

    /**
     * Properties of entity CategoryDb.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals match column positions in the table and the cursor, and the bind slot is
         * ordinal + 1 because statement parameters start at 1, so appLang (ordinal 1) binds to
         * slot 2.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property AppLang = new Property(1, String.class, "appLang", false, "APP_LANG");
        public final static Property CategoryJson = new Property(2, String.class, "categoryJson", false, "CATEGORY_JSON");
    }


    public CategoryDbDao(DaoConfig config) {
        super(config);
    }
    
    public CategoryDbDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The id column is an AUTOINCREMENT integer primary key, so an insert with no id bound
        // lets SQLite assign a new row id that is never reused.
        db.execSQL("CREATE TABLE " + constraint + "\"CATEGORY_DB\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"APP_LANG\" TEXT," + // 1: appLang
                "\"CATEGORY_JSON\" TEXT);"); // 2: categoryJson
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CATEGORY_DB\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CategoryDb entity) {
        // Statements are reused between entities, and clearing first resets every slot to NULL, so
        // a field that is null on this entity is stored as NULL instead of keeping the previous
        // entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves slot 1 NULL, and SQLite then picks the row id itself.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String appLang = entity.getAppLang();
        if (appLang != null) {
            stmt.bindString(2, appLang);
        }
 
        String categoryJson = entity.getCategoryJson();
        if (categoryJson != null) {
            stmt.bindString(3, categoryJson);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CategoryDb entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String appLang = entity.getAppLang();
        if (appLang != null) {
            stmt.bindString(2, appLang);
        }
 
        String categoryJson = entity.getCategoryJson();
        if (categoryJson != null) {
            stmt.bindString(3, categoryJson);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public CategoryDb readEntity(Cursor cursor, int offset) {
        // Column i of this entity is read at offset + i, so with offset 3 the categoryJson value
        // comes from cursor column 5; SQL NULLs become Java nulls.
        CategoryDb entity = new CategoryDb( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // appLang
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // categoryJson
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, CategoryDb entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAppLang(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCategoryJson(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(CategoryDb entity, long rowId) {
        // Stores the row id SQLite assigned, so the same object can later be updated or deleted by
        // key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(CategoryDb entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CategoryDb entity) {
        // Expects a non-null entity; a null id means the row has not been inserted yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
