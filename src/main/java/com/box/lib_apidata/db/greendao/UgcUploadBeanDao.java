/*
 * Stores UgcUploadBean objects in the nine-column UGC_UPLOAD_BEAN table. The key is an
 * AUTOINCREMENT _id; timeKey is only an ordinary NOT NULL long column. greenDAO fills insert and
 * update statements through bindValues and rebuilds objects from cursors through readEntity. After
 * an insert, updateKeyAfterInsert writes the new row id into id. The image list, cover and video
 * are stored as plain strings with no converter.
 */
package com.box.lib_apidata.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.box.lib_apidata.entities.ugcbean.UgcUploadBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class UgcUploadBeanDao extends AbstractDao<UgcUploadBean, Long> {

    public static final String TABLENAME = "UGC_UPLOAD_BEAN";

    /**
     * Properties of entity UgcUploadBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column position shared with createTable and readEntity; only
         * Id is flagged as the primary key, and it maps to "_id".
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property TimeKey = new Property(1, long.class, "timeKey", false, "TIME_KEY");
        public final static Property Type = new Property(2, int.class, "type", false, "TYPE");
        public final static Property Content = new Property(3, String.class, "content", false, "CONTENT");
        public final static Property ImageList = new Property(4, String.class, "imageList", false, "IMAGE_LIST");
        public final static Property Cover = new Property(5, String.class, "cover", false, "COVER");
        public final static Property Video = new Property(6, String.class, "video", false, "VIDEO");
        public final static Property IsSuccess = new Property(7, boolean.class, "isSuccess", false, "IS_SUCCESS");
        public final static Property Cid = new Property(8, int.class, "cid", false, "CID");
    }


    public UgcUploadBeanDao(DaoConfig config) {
        super(config);
    }
    
    public UgcUploadBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // AUTOINCREMENT stops SQLite from handing out the ids of deleted rows again, and IF NOT
        // EXISTS makes repeated creation harmless.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"UGC_UPLOAD_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"TIME_KEY\" INTEGER NOT NULL ," + // 1: timeKey
                "\"TYPE\" INTEGER NOT NULL ," + // 2: type
                "\"CONTENT\" TEXT," + // 3: content
                "\"IMAGE_LIST\" TEXT," + // 4: imageList
                "\"COVER\" TEXT," + // 5: cover
                "\"VIDEO\" TEXT," + // 6: video
                "\"IS_SUCCESS\" INTEGER NOT NULL ," + // 7: isSuccess
                "\"CID\" INTEGER NOT NULL );"); // 8: cid
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"UGC_UPLOAD_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UgcUploadBean entity) {
        // The statement is reused between entities and null fields are not bound, so clearing
        // turns every skipped parameter into NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // When id is null, parameter 1 stays NULL and SQLite generates the key.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // timeKey is a primitive long, so it is bound every time, unlike id.
        stmt.bindLong(2, entity.getTimeKey());
        stmt.bindLong(3, entity.getType());
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(4, content);
        }
 
        String imageList = entity.getImageList();
        if (imageList != null) {
            stmt.bindString(5, imageList);
        }
 
        String cover = entity.getCover();
        if (cover != null) {
            stmt.bindString(6, cover);
        }
 
        String video = entity.getVideo();
        if (video != null) {
            stmt.bindString(7, video);
        }
        // The boolean is stored as 1 or 0 in the NOT NULL IS_SUCCESS column.
        stmt.bindLong(8, entity.getIsSuccess() ? 1L: 0L);
        stmt.bindLong(9, entity.getCid());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UgcUploadBean entity) {
        // This mirrors the DatabaseStatement overload for the platform SQLiteStatement; both must
        // change together when columns change.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getTimeKey());
        stmt.bindLong(3, entity.getType());
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(4, content);
        }
 
        String imageList = entity.getImageList();
        if (imageList != null) {
            stmt.bindString(5, imageList);
        }
 
        String cover = entity.getCover();
        if (cover != null) {
            stmt.bindString(6, cover);
        }
 
        String video = entity.getVideo();
        if (video != null) {
            stmt.bindString(7, video);
        }
        stmt.bindLong(8, entity.getIsSuccess() ? 1L: 0L);
        stmt.bindLong(9, entity.getCid());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads _id from the first column of the entity's slice, returning null when that column
        // is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public UgcUploadBean readEntity(Cursor cursor, int offset) {
        // Cursor column offset + n feeds the nth constructor argument, so with offset 3, cid is
        // read from column 11.
        UgcUploadBean entity = new UgcUploadBean(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // timeKey
            cursor.getInt(offset + 2), // type
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // content
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // imageList
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // cover
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // video
            cursor.getShort(offset + 7) != 0, // isSuccess
            cursor.getInt(offset + 8) // cid
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, UgcUploadBean entity, int offset) {
        // This overwrites every field of the given entity, so NULL columns reset string fields to
        // null.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTimeKey(cursor.getLong(offset + 1));
        entity.setType(cursor.getInt(offset + 2));
        entity.setContent(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setImageList(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCover(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setVideo(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setIsSuccess(cursor.getShort(offset + 7) != 0);
        entity.setCid(cursor.getInt(offset + 8));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(UgcUploadBean entity, long rowId) {
        // The generated row id goes into id, not timeKey, which keeps its own value.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(UgcUploadBean entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(UgcUploadBean entity) {
        // The entity must be non-null here, unlike in getKey.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
