/*
 * Maps LikeState objects to the LIKE_STATE table, keyed by the text tid rather than a row id, and
 * stores the liked flag as a 0/1 integer next to the like count. AbstractDao calls bindValues for
 * writes, readEntity and readKey for cursor rows, and getKey and hasKey for identity. Because the
 * key comes from the entity, inserts never change it. The column order shared by Properties,
 * createTable, the bind indexes and the cursor offsets must be kept in step.
 */
package com.box.lib_apidata.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.box.lib_apidata.entities.LikeState;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

/**
 * DAO for table "LIKE_STATE".
*/
public class LikeStateDao extends AbstractDao<LikeState, String> {

    public static final String TABLENAME = "LIKE_STATE";

    /**
     * Properties of entity LikeState.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Tid = new Property(0, String.class, "tid", true, "TID");
        public final static Property IsLiked = new Property(1, boolean.class, "isLiked", false, "IS_LIKED");
        public final static Property LikeCount = new Property(2, int.class, "likeCount", false, "LIKE_COUNT");
    }


    public LikeStateDao(DaoConfig config) {
        super(config);
    }
    
    public LikeStateDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // TID is declared NOT NULL, so SQLite rejects a LikeState whose tid is null. IS_LIKED and
        // LIKE_COUNT are NOT NULL because their fields are primitives and are always bound.
        db.execSQL("CREATE TABLE " + constraint + "\"LIKE_STATE\" (" + //
                "\"TID\" TEXT PRIMARY KEY NOT NULL ," + // 0: tid
                "\"IS_LIKED\" INTEGER NOT NULL ," + // 1: isLiked
                "\"LIKE_COUNT\" INTEGER NOT NULL );"); // 2: likeCount
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LIKE_STATE\"";
        db.execSQL(sql);
    }

    /**
     * clearBindings makes an unbound tid NULL rather than a value left over from the previous
     * entity.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, LikeState entity) {
        stmt.clearBindings();
 
        String tid = entity.getTid();
        if (tid != null) {
            stmt.bindString(1, tid);
        }
        stmt.bindLong(2, entity.getIsLiked() ? 1L: 0L);
        stmt.bindLong(3, entity.getLikeCount());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, LikeState entity) {
        stmt.clearBindings();
 
        String tid = entity.getTid();
        if (tid != null) {
            stmt.bindString(1, tid);
        }
        stmt.bindLong(2, entity.getIsLiked() ? 1L: 0L);
        stmt.bindLong(3, entity.getLikeCount());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public LikeState readEntity(Cursor cursor, int offset) {
        // isLiked comes back true for any non-zero stored value, such as 1 or 2, and false only
        // for 0. The primitive columns need no isNull check because they are NOT NULL.
        LikeState entity = new LikeState( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // tid
            cursor.getShort(offset + 1) != 0, // isLiked
            cursor.getInt(offset + 2) // likeCount
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, LikeState entity, int offset) {
        entity.setTid(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setIsLiked(cursor.getShort(offset + 1) != 0);
        entity.setLikeCount(cursor.getInt(offset + 2));
     }
    
    /**
     * rowId is ignored. The key is the tid the entity already carries, so that same value is
     * returned for the base DAO's identity bookkeeping.
     */
    @Override
    protected final String updateKeyAfterInsert(LikeState entity, long rowId) {
        return entity.getTid();
    }
    
    @Override
    public String getKey(LikeState entity) {
        if(entity != null) {
            return entity.getTid();
        } else {
            return null;
        }
    }

    /**
     * A null tid means the entity has no usable key.
     */
    @Override
    public boolean hasKey(LikeState entity) {
        return entity.getTid() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
