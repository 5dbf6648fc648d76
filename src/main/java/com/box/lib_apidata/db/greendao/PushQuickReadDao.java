/*
 * Stores PushQuickRead records in the PUSH_QUICK_READ table under an autoincrement Long id, with
 * eight nullable text columns and one NOT NULL integer column named INDEX. AbstractDao calls
 * bindValues for writes, readEntity to turn a cursor row into a record or refresh one, and
 * updateKeyAfterInsert to copy the row id SQLite assigns back onto a newly inserted record.
 * Properties ordinals, createTable column order, bind indexes and cursor offsets all follow the
 * same ten-column layout and must change together.
 */
package com.box.lib_apidata.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.box.lib_apidata.entities.PushQuickRead;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

/**
 * DAO for table "PUSH_QUICK_READ".
*/
public class PushQuickReadDao extends AbstractDao<PushQuickRead, Long> {

    public static final String TABLENAME = "PUSH_QUICK_READ";

    /**
     * Properties of entity PushQuickRead.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Only Id is the primary key, stored in column _id. The other properties use upper-case
         * column names, so adKey becomes AD_KEY.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Tids = new Property(1, String.class, "tids", false, "TIDS");
        public final static Property Atype = new Property(2, String.class, "atype", false, "ATYPE");
        public final static Property Title = new Property(3, String.class, "title", false, "TITLE");
        public final static Property Img = new Property(4, String.class, "img", false, "IMG");
        public final static Property Lang = new Property(5, String.class, "lang", false, "LANG");
        public final static Property Ptype = new Property(6, String.class, "ptype", false, "PTYPE");
        public final static Property Url = new Property(7, String.class, "url", false, "URL");
        public final static Property AdKey = new Property(8, String.class, "adKey", false, "AD_KEY");
        /**
         * INDEX is an SQL keyword, so this column works only because every statement here quotes
         * it. A hand-written query has to quote it too, as "INDEX".
         */
        public final static Property Index = new Property(9, int.class, "index", false, "INDEX");
    }


    public PushQuickReadDao(DaoConfig config) {
        super(config);
    }
    
    public PushQuickReadDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // ifNotExists adds IF NOT EXISTS, so creating over an existing table leaves it and its
        // rows untouched.
        db.execSQL("CREATE TABLE " + constraint + "\"PUSH_QUICK_READ\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"TIDS\" TEXT," + // 1: tids
                "\"ATYPE\" TEXT," + // 2: atype
                "\"TITLE\" TEXT," + // 3: title
                "\"IMG\" TEXT," + // 4: img
                "\"LANG\" TEXT," + // 5: lang
                "\"PTYPE\" TEXT," + // 6: ptype
                "\"URL\" TEXT," + // 7: url
                "\"AD_KEY\" TEXT," + // 8: adKey
                "\"INDEX\" INTEGER NOT NULL );"); // 9: index
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PUSH_QUICK_READ\"";
        db.execSQL(sql);
    }

    /**
     * After clearBindings every parameter is NULL, so id and the eight text fields are stored as
     * NULL whenever they are null on the record. index is always bound, as parameter 10.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, PushQuickRead entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        // With no id bound, the AUTOINCREMENT column gets a new row id from SQLite, which
        // updateKeyAfterInsert later copies onto the record.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String tids = entity.getTids();
        if (tids != null) {
            stmt.bindString(2, tids);
        }
 
        String atype = entity.getAtype();
        if (atype != null) {
            stmt.bindString(3, atype);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(4, title);
        }
 
        String img = entity.getImg();
        if (img != null) {
            stmt.bindString(5, img);
        }
 
        String lang = entity.getLang();
        if (lang != null) {
            stmt.bindString(6, lang);
        }
 
        String ptype = entity.getPtype();
        if (ptype != null) {
            stmt.bindString(7, ptype);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(8, url);
        }
 
        String adKey = entity.getAdKey();
        if (adKey != null) {
            stmt.bindString(9, adKey);
        }
        stmt.bindLong(10, entity.getIndex());
    }

    /**
     * Mirrors the DatabaseStatement overload parameter for parameter.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, PushQuickRead entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String tids = entity.getTids();
        if (tids != null) {
            stmt.bindString(2, tids);
        }
 
        String atype = entity.getAtype();
        if (atype != null) {
            stmt.bindString(3, atype);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(4, title);
        }
 
        String img = entity.getImg();
        if (img != null) {
            stmt.bindString(5, img);
        }
 
        String lang = entity.getLang();
        if (lang != null) {
            stmt.bindString(6, lang);
        }
 
        String ptype = entity.getPtype();
        if (ptype != null) {
            stmt.bindString(7, ptype);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(8, url);
        }
 
        String adKey = entity.getAdKey();
        if (adKey != null) {
            stmt.bindString(9, adKey);
        }
        stmt.bindLong(10, entity.getIndex());
    }

    /**
     * offset marks where this entity's columns begin in the row, so the key sits at offset + 0. It
     * is cursor column 3, for example, when three columns come before it.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * Every text column is guarded with isNull so a NULL comes back as null. index is read with
     * getInt without a check because its column is NOT NULL.
     */
    @Override
    public PushQuickRead readEntity(Cursor cursor, int offset) {
        PushQuickRead entity = new PushQuickRead( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // tids
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // atype
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // title
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // img
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // lang
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // ptype
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // url
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // adKey
            cursor.getInt(offset + 9) // index
        );
        return entity;
    }
     
    /**
     * Fills an existing record from the row instead of creating one, using the same offsets as the
     * constructor path.
     */
    @Override
    public void readEntity(Cursor cursor, PushQuickRead entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTids(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAtype(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTitle(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setImg(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setLang(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setPtype(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setUrl(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setAdKey(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setIndex(cursor.getInt(offset + 9));
     }
    
    /**
     * rowId is the new _id, for example 12. Setting it on the record and returning it lets the
     * base DAO track the record by that key, and lets later updates and deletes find its row.
     */
    @Override
    protected final Long updateKeyAfterInsert(PushQuickRead entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    /**
     * A null record gives a null key.
     */
    @Override
    public Long getKey(PushQuickRead entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * A null id marks a record that has not been inserted or loaded.
     */
    @Override
    public boolean hasKey(PushQuickRead entity) {
        return entity.getId() != null;
    }

    /**
     * Returning true allows the base DAO to write keys into records and refill them.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
