/*
 * Maps AdMobItemBean objects to rows of the AD_MOB_ITEM_BEAN table for greenDAO's AbstractDao.
 * createTable and dropTable manage the table. bindValues writes an entity into a statement, and
 * readEntity and readKey turn a cursor row back into objects. updateKeyAfterInsert, getKey and
 * hasKey link the _id that SQLite assigns to the entity. The four columns keep one order
 * everywhere: the Properties ordinal, the position in the CREATE statement, the bind index minus
 * one and the cursor offset, so a column changed in one place must change in all of them.
 */
package com.box.lib_apidata.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.box.lib_apidata.entities.advertisement.AdMobItemBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

/**
 * DAO for table "AD_MOB_ITEM_BEAN".
*/
public class AdMobItemBeanDao extends AbstractDao<AdMobItemBean, Long> {

    public static final String TABLENAME = "AD_MOB_ITEM_BEAN";

    /**
     * Properties of entity AdMobItemBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinal is the column's position in every read and write below; true marks _id as
         * the primary key that loads and updates use.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property AdId = new Property(1, String.class, "adId", false, "AD_ID");
        public final static Property AdKey = new Property(2, String.class, "adKey", false, "AD_KEY");
        public final static Property LocationId = new Property(3, int.class, "locationId", false, "LOCATION_ID");
    }


    public AdMobItemBeanDao(DaoConfig config) {
        super(config);
    }
    
    public AdMobItemBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement does nothing for an existing table, so it can run on
        // every start.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"AD_MOB_ITEM_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"AD_ID\" TEXT," + // 1: adId
                "\"AD_KEY\" TEXT," + // 2: adKey
                "\"LOCATION_ID\" INTEGER NOT NULL );"); // 3: locationId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"AD_MOB_ITEM_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AdMobItemBean entity) {
        // A statement is reused across entities, so bindings are cleared first; a null field then
        // stays unbound and is written as NULL rather than the previous entity's value.
        stmt.clearBindings();
 
        // A null id leaves _id NULL, so SQLite assigns the next autoincrement value on insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String adId = entity.getAdId();
        if (adId != null) {
            stmt.bindString(2, adId);
        }
 
        String adKey = entity.getAdKey();
        if (adKey != null) {
            stmt.bindString(3, adKey);
        }
        // locationId is a primitive int matching the NOT NULL column, so it is bound every time;
        // bind index 4 is column 3.
        stmt.bindLong(4, entity.getLocationId());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, AdMobItemBean entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String adId = entity.getAdId();
        if (adId != null) {
            stmt.bindString(2, adId);
        }
 
        String adKey = entity.getAdKey();
        if (adKey != null) {
            stmt.bindString(3, adKey);
        }
        stmt.bindLong(4, entity.getLocationId());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of the row read at offset; NULL gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * Columns are read from offset onward, so with offset 0 the id is column 0 and locationId
     * column 3; nullable columns map to null, while locationId is read as a plain int.
     */
    @Override
    public AdMobItemBean readEntity(Cursor cursor, int offset) {
        AdMobItemBean entity = new AdMobItemBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // adId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // adKey
            cursor.getInt(offset + 3) // locationId
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, AdMobItemBean entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAdId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAdKey(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setLocationId(cursor.getInt(offset + 3));
     }
    
    /**
     * After an insert, the rowid SQLite assigned becomes the entity's id, so later updates and
     * deletes of the same object find its row.
     */
    @Override
    protected final Long updateKeyAfterInsert(AdMobItemBean entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(AdMobItemBean entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * save relies on this: an entity without an id is inserted, and one with an id is updated.
     */
    @Override
    public boolean hasKey(AdMobItemBean entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
