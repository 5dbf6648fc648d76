/*
 * Maps HoroscopeBean objects to rows of the HOROSCOPE_BEAN table through greenDAO's AbstractDao.
 * The base DAO calls these methods to bind values for inserts and updates, to build beans from
 * query cursors, and to read or assign keys. The Properties ordinals, the column order in
 * createTable, the bind indexes and the cursor offsets all follow one column order, so a new
 * column has to be added at the same position in each. A new bean is inserted with a null id and
 * gets SQLite's row id back through updateKeyAfterInsert.
 */
package com.box.lib_apidata.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.box.lib_apidata.entities.horoscope.HoroscopeBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

/**
 * DAO for table "HOROSCOPE_BEAN".
*/
public class HoroscopeBeanDao extends AbstractDao<HoroscopeBean, Long> {

    public static final String TABLENAME = "HOROSCOPE_BEAN";

    /**
     * Properties of entity HoroscopeBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Arguments are ordinal, Java type, property name, primary-key flag and column name. The
         * ordinal is the column's position in the table and its offset in the cursor rows read by
         * readEntity.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Sign = new Property(1, String.class, "sign", false, "SIGN");
        public final static Property Date = new Property(2, String.class, "date", false, "DATE");
        public final static Property Content = new Property(3, String.class, "content", false, "CONTENT");
    }


    public HoroscopeBeanDao(DaoConfig config) {
        super(config);
    }
    
    public HoroscopeBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, an existing table is left alone instead of causing an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"HOROSCOPE_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"SIGN\" TEXT," + // 1: sign
                "\"DATE\" TEXT," + // 2: date
                "\"CONTENT\" TEXT);"); // 3: content
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"HOROSCOPE_BEAN\"";
        db.execSQL(sql);
    }

    /**
     * The base DAO reuses compiled statements, so clearBindings first resets every parameter to
     * NULL. A field skipped below for being null then stores NULL, not the previous bean's value.
     * The bind index is the ordinal plus one: date, ordinal 2, goes to parameter 3.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, HoroscopeBean entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        // An unbound id inserts NULL into the AUTOINCREMENT key, so SQLite picks the next row id.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String sign = entity.getSign();
        if (sign != null) {
            stmt.bindString(2, sign);
        }
 
        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(3, date);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(4, content);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, HoroscopeBean entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String sign = entity.getSign();
        if (sign != null) {
            stmt.bindString(2, sign);
        }
 
        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(3, date);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(4, content);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * Each column is checked with isNull because Cursor getters on a NULL value are not required
     * to return null, so stored NULLs come back as null fields.
     */
    @Override
    public HoroscopeBean readEntity(Cursor cursor, int offset) {
        HoroscopeBean entity = new HoroscopeBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // sign
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // date
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // content
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, HoroscopeBean entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSign(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDate(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setContent(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }
    
    /**
     * For an INTEGER PRIMARY KEY the insert's row id is the _id value. Writing it into the bean,
     * for example 42, lets later updates and deletes find that row.
     */
    @Override
    protected final Long updateKeyAfterInsert(HoroscopeBean entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(HoroscopeBean entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(HoroscopeBean entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
