/*
 * Maps SubChanelBean objects to rows of the SUB_CHANEL_BEAN table, which has an auto-incremented
 * _id and a nullable SUBBID text column. greenDAO's AbstractDao calls bindValues to fill insert
 * and update statements, and it calls readKey and readEntity to turn cursor rows back into
 * objects. After an insert it calls updateKeyAfterInsert to copy the new row id into the entity.
 * Three things must stay in the same column order: the column order in createTable, the 1-based
 * bind indexes and the 0-based cursor offsets.
 */
package com.box.lib_apidata.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.box.lib_apidata.entities.SubChanelBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class SubChanelBeanDao extends AbstractDao<SubChanelBean, Long> {

    public static final String TABLENAME = "SUB_CHANEL_BEAN";

    public SubChanelBeanDao(DaoConfig config) {
        super(config);
    }

    public SubChanelBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists set, running table creation on a database that already has the table
        // does not raise an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"SUB_CHANEL_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"SUBBID\" TEXT);"); // 1: subbid
    }

    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SUB_CHANEL_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SubChanelBean entity) {
        // The statement is reused across entities and null fields are skipped below, so clearing
        // stops a previous entity's values from leaking into this row; an unbound parameter is
        // NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 unbound, so SQLite assigns the next AUTOINCREMENT key,
        // which updateKeyAfterInsert then writes back.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String subbid = entity.getSubbid();
        if (subbid != null) {
            stmt.bindString(2, subbid);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SubChanelBean entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String subbid = entity.getSubbid();
        if (subbid != null) {
            stmt.bindString(2, subbid);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of the row's slice, so an offset of 2 reads cursor column 2.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public SubChanelBean readEntity(Cursor cursor, int offset) {
        SubChanelBean entity = new SubChanelBean(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // subbid
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, SubChanelBean entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSubbid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(SubChanelBean entity, long rowId) {
        // Stores the SQLite row id as the entity's id so later updates and deletes can find this
        // row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(SubChanelBean entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(SubChanelBean entity) {
        // Unlike getKey, this dereferences the entity directly and so needs a non-null argument.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    public static class Properties {
        /**
         * The first argument is the column position and must match createTable; true marks Id as
         * the primary key bound to "_id".
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Subbid = new Property(1, String.class, "subbid", false, "SUBBID");
    }

}
