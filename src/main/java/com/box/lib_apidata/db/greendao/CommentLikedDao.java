/*
 * Persists CommentLiked objects in the COMMENT_LIKED table for greenDAO, each an auto-assigned
 * Long row id plus three nullable text fields named cid, uid and tid. bindValues copies an
 * object's fields into a prepared statement in column order. readEntity copies a cursor row back,
 * either into a new object or into an existing one. After an insert, updateKeyAfterInsert puts the
 * generated id on the object so later updates and deletes can target it. The table declares no
 * uniqueness on the three text columns, so inserting the same combination twice stores two rows.
 */
package com.box.lib_apidata.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.box.lib_apidata.entities.comment.CommentLiked;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

/**
 * DAO for table "COMMENT_LIKED".
*/
public class CommentLikedDao extends AbstractDao<CommentLiked, Long> {

    public static final String TABLENAME = "COMMENT_LIKED";

    /**
     * Properties of entity CommentLiked.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property gives the ordinal, Java field name, primary-key flag and column name. The
         * ordinal is also the cursor offset and is one less than the bind slot, so tid (ordinal 3)
         * binds to slot 4.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Cid = new Property(1, String.class, "cid", false, "CID");
        public final static Property Uid = new Property(2, String.class, "uid", false, "UID");
        public final static Property Tid = new Property(3, String.class, "tid", false, "TID");
    }


    public CommentLikedDao(DaoConfig config) {
        super(config);
    }
    
    public CommentLikedDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"COMMENT_LIKED\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"CID\" TEXT," + // 1: cid
                "\"UID\" TEXT," + // 2: uid
                "\"TID\" TEXT);"); // 3: tid
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"COMMENT_LIKED\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CommentLiked entity) {
        // Clearing resets all four slots to NULL; without it, a null uid on this entity would keep
        // the uid bound for the previous entity on the reused statement.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String cid = entity.getCid();
        if (cid != null) {
            stmt.bindString(2, cid);
        }
 
        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(3, uid);
        }
 
        String tid = entity.getTid();
        if (tid != null) {
            stmt.bindString(4, tid);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CommentLiked entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String cid = entity.getCid();
        if (cid != null) {
            stmt.bindString(2, cid);
        }
 
        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(3, uid);
        }
 
        String tid = entity.getTid();
        if (tid != null) {
            stmt.bindString(4, tid);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the id at the start of this entity's columns, and a NULL there gives null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public CommentLiked readEntity(Cursor cursor, int offset) {
        // With offset 2, for example, cid, uid and tid come from cursor columns 3, 4 and 5.
        CommentLiked entity = new CommentLiked( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // cid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // uid
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // tid
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, CommentLiked entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUid(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTid(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(CommentLiked entity, long rowId) {
        // rowId is the row's integer key: either the bound id, or the one SQLite chose when id was
        // null.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(CommentLiked entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CommentLiked entity) {
        // Unlike getKey, this requires a non-null entity; it returns true only once an id is set.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows existing rows to be updated in place by their id.
        return true;
    }
    
}
