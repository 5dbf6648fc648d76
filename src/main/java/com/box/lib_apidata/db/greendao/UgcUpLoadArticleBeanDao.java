/*
 * Stores UgcUpLoadArticleBean objects in the 13-column UGC_UP_LOAD_ARTICLE_BEAN table, with
 * timeKey as the primary key. greenDAO fills insert and update statements through bindValues and
 * rebuilds objects from cursors through readKey and readEntity. After an insert,
 * updateKeyAfterInsert copies the generated row id back into timeKey. The image and cover lists
 * are not stored as they are: the two UploadImageConvert instances turn each list into text when
 * writing and back into a list when reading. postSuccess is stored as 0 or 1. Column positions in
 * createTable, bind indexes (column + 1) and cursor offsets must all match.
 */
package com.box.lib_apidata.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.box.lib_apidata.entities.ImageItem;
import com.box.lib_apidata.entities.upload.UgcUpLoadArticleBean;
import com.box.lib_apidata.entities.upload.UploadImageConvert;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;

import java.util.List;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class UgcUpLoadArticleBeanDao extends AbstractDao<UgcUpLoadArticleBean, Long> {

    public static final String TABLENAME = "UGC_UP_LOAD_ARTICLE_BEAN";

    /**
     * Properties of entity UgcUpLoadArticleBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column index used by readEntity; only TimeKey is flagged as
         * the primary key, and it maps to the "_id" column.
         */
        public final static Property TimeKey = new Property(0, Long.class, "timeKey", true, "_id");
        public final static Property Lang = new Property(1, int.class, "lang", false, "LANG");
        public final static Property Atype = new Property(2, int.class, "atype", false, "ATYPE");
        public final static Property Content = new Property(3, String.class, "content", false, "CONTENT");
        public final static Property ContentLen = new Property(4, int.class, "contentLen", false, "CONTENT_LEN");
        public final static Property Images = new Property(5, String.class, "images", false, "IMAGES");
        public final static Property Covers = new Property(6, String.class, "covers", false, "COVERS");
        public final static Property PlayUrl = new Property(7, String.class, "playUrl", false, "PLAY_URL");
        public final static Property Cid = new Property(8, int.class, "cid", false, "CID");
        public final static Property OriginPlayUrl = new Property(9, String.class, "originPlayUrl", false, "ORIGIN_PLAY_URL");
        public final static Property PostSuccess = new Property(10, boolean.class, "postSuccess", false, "POST_SUCCESS");
        public final static Property AppCategory = new Property(11, String.class, "appCategory", false, "APP_CATEGORY");
        public final static Property VideoTime = new Property(12, int.class, "videoTime", false, "VIDEO_TIME");
    }

    /**
     * Each list column has its own converter, and each one is used both in bindValues when writing
     * and in readEntity when reading.
     */
    private final UploadImageConvert imagesConverter = new UploadImageConvert();
    private final UploadImageConvert coversConverter = new UploadImageConvert();

    public UgcUpLoadArticleBeanDao(DaoConfig config) {
        super(config);
    }
    
    public UgcUpLoadArticleBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Primitive fields are declared NOT NULL and object fields may be NULL; _id is INTEGER
        // PRIMARY KEY without AUTOINCREMENT, so in SQLite the ids of deleted rows can be handed
        // out again.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"UGC_UP_LOAD_ARTICLE_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: timeKey
                "\"LANG\" INTEGER NOT NULL ," + // 1: lang
                "\"ATYPE\" INTEGER NOT NULL ," + // 2: atype
                "\"CONTENT\" TEXT," + // 3: content
                "\"CONTENT_LEN\" INTEGER NOT NULL ," + // 4: contentLen
                "\"IMAGES\" TEXT," + // 5: images
                "\"COVERS\" TEXT," + // 6: covers
                "\"PLAY_URL\" TEXT," + // 7: playUrl
                "\"CID\" INTEGER NOT NULL ," + // 8: cid
                "\"ORIGIN_PLAY_URL\" TEXT," + // 9: originPlayUrl
                "\"POST_SUCCESS\" INTEGER NOT NULL ," + // 10: postSuccess
                "\"APP_CATEGORY\" TEXT," + // 11: appCategory
                "\"VIDEO_TIME\" INTEGER NOT NULL );"); // 12: videoTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"UGC_UP_LOAD_ARTICLE_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UgcUpLoadArticleBean entity) {
        // The statement is reused between entities and null fields are skipped below, so clearing
        // stops a prior entity's values from staying bound.
        stmt.clearBindings();
 
        Long timeKey = entity.getTimeKey();
        // A null timeKey leaves parameter 1 as NULL, so SQLite picks the rowid, which
        // updateKeyAfterInsert then copies into timeKey.
        if (timeKey != null) {
            stmt.bindLong(1, timeKey);
        }
        // Primitive int fields are bound every time, which satisfies their NOT NULL columns.
        stmt.bindLong(2, entity.getLang());
        stmt.bindLong(3, entity.getAtype());
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(4, content);
        }
        stmt.bindLong(5, entity.getContentLen());
 
        List<ImageItem> images = entity.getImages();
        // A null list leaves the IMAGES column NULL without calling the converter, and readEntity
        // turns that NULL back into a null list.
        if (images != null) {
            stmt.bindString(6, imagesConverter.convertToDatabaseValue(images));
        }
 
        List<ImageItem> covers = entity.getCovers();
        if (covers != null) {
            stmt.bindString(7, coversConverter.convertToDatabaseValue(covers));
        }
 
        String playUrl = entity.getPlayUrl();
        if (playUrl != null) {
            stmt.bindString(8, playUrl);
        }
        stmt.bindLong(9, entity.getCid());
 
        String originPlayUrl = entity.getOriginPlayUrl();
        if (originPlayUrl != null) {
            stmt.bindString(10, originPlayUrl);
        }
        // true is written as 1 and false as 0; the read side treats any nonzero value as true.
        stmt.bindLong(11, entity.getPostSuccess() ? 1L: 0L);
 
        String appCategory = entity.getAppCategory();
        if (appCategory != null) {
            stmt.bindString(12, appCategory);
        }
        // Parameter 13 fills column index 12, VIDEO_TIME, because bind indexes are always the
        // column index plus one.
        stmt.bindLong(13, entity.getVideoTime());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UgcUpLoadArticleBean entity) {
        stmt.clearBindings();
 
        Long timeKey = entity.getTimeKey();
        if (timeKey != null) {
            stmt.bindLong(1, timeKey);
        }
        stmt.bindLong(2, entity.getLang());
        stmt.bindLong(3, entity.getAtype());
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(4, content);
        }
        stmt.bindLong(5, entity.getContentLen());
 
        List<ImageItem> images = entity.getImages();
        if (images != null) {
            stmt.bindString(6, imagesConverter.convertToDatabaseValue(images));
        }
 
        List<ImageItem> covers = entity.getCovers();
        if (covers != null) {
            stmt.bindString(7, coversConverter.convertToDatabaseValue(covers));
        }
 
        String playUrl = entity.getPlayUrl();
        if (playUrl != null) {
            stmt.bindString(8, playUrl);
        }
        stmt.bindLong(9, entity.getCid());
 
        String originPlayUrl = entity.getOriginPlayUrl();
        if (originPlayUrl != null) {
            stmt.bindString(10, originPlayUrl);
        }
        stmt.bindLong(11, entity.getPostSuccess() ? 1L: 0L);
 
        String appCategory = entity.getAppCategory();
        if (appCategory != null) {
            stmt.bindString(12, appCategory);
        }
        stmt.bindLong(13, entity.getVideoTime());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the key from the first column of this entity's slice of the cursor, giving null
        // when _id is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public UgcUpLoadArticleBean readEntity(Cursor cursor, int offset) {
        // The arguments follow the entity constructor's parameter order; offset allows the
        // entity's columns to start partway through the row, e.g. offset 4 reads timeKey from
        // column 4 and videoTime from column 16.
        UgcUpLoadArticleBean entity = new UgcUpLoadArticleBean(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // timeKey
            cursor.getInt(offset + 1), // lang
            cursor.getInt(offset + 2), // atype
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // content
            cursor.getInt(offset + 4), // contentLen
            cursor.isNull(offset + 5) ? null : imagesConverter.convertToEntityProperty(cursor.getString(offset + 5)), // images
            cursor.isNull(offset + 6) ? null : coversConverter.convertToEntityProperty(cursor.getString(offset + 6)), // covers
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // playUrl
            cursor.getInt(offset + 8), // cid
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // originPlayUrl
            cursor.getShort(offset + 10) != 0, // postSuccess
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // appCategory
            cursor.getInt(offset + 12) // videoTime
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, UgcUpLoadArticleBean entity, int offset) {
        // This fills an existing entity in place and sets every field, so a NULL column clears any
        // stale value the object held before.
        entity.setTimeKey(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setLang(cursor.getInt(offset + 1));
        entity.setAtype(cursor.getInt(offset + 2));
        entity.setContent(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setContentLen(cursor.getInt(offset + 4));
        entity.setImages(cursor.isNull(offset + 5) ? null : imagesConverter.convertToEntityProperty(cursor.getString(offset + 5)));
        entity.setCovers(cursor.isNull(offset + 6) ? null : coversConverter.convertToEntityProperty(cursor.getString(offset + 6)));
        entity.setPlayUrl(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setCid(cursor.getInt(offset + 8));
        entity.setOriginPlayUrl(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setPostSuccess(cursor.getShort(offset + 10) != 0);
        entity.setAppCategory(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setVideoTime(cursor.getInt(offset + 12));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(UgcUpLoadArticleBean entity, long rowId) {
        // The SQLite row id becomes timeKey, so after an insert timeKey equals the row's _id.
        entity.setTimeKey(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(UgcUpLoadArticleBean entity) {
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.getTimeKey();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(UgcUpLoadArticleBean entity) {
        // Dereferences the entity, so the caller must pass a non-null one.
        return entity.getTimeKey() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows greenDAO to update and refresh these entities in place.
        return true;
    }
    
}
