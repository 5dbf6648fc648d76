/*
 * Maps PgcNewsItem objects to rows of a 32-column SQLite table through greenDAO's AbstractDao,
 * keyed by a nullable Long id. One column order is shared by every part of the class: Properties
 * ordinals, the CREATE TABLE column list, the 1-based parameters in bindValues and the cursor
 * offsets in readEntity. Column N in Properties is read at cursor offset + N and bound at
 * parameter N + 1. Reordering or adding a field therefore means changing all of these together.
 * Writes go through bindValues, and the id SQLite generates comes back through
 * updateKeyAfterInsert; reads go through readKey and the two readEntity methods.
 */
package com.box.lib_apidata.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.box.lib_apidata.entities.PgcNewsItem;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "PGC_NEWS_ITEM".
 */
public class PgcNewsItemDao extends AbstractDao<PgcNewsItem, Long> {

    /**
     * The quoted table name in createTable and dropTable is written out literally, so renaming
     * this constant alone would not change the SQL.
     */
    public static final String TABLENAME = "PGC_NEWS_ITEM";

    /**
     * Properties of entity PgcNewsItem.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The fourth argument, true, marks this property as the primary key; it maps to the "_id"
         * column rather than an upper-cased name. Ordinal 0 means it is read at cursor offset + 0
         * and bound at parameter 1.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Uuid = new Property(1, String.class, "uuid", false, "UUID");
        /**
         * Properties typed with a primitive class (int, long, boolean) back NOT NULL columns, are
         * always bound, and are read without a null check. String and Long properties may be NULL.
         */
        public final static Property Atype = new Property(2, int.class, "atype", false, "ATYPE");
        public final static Property Atime = new Property(3, String.class, "atime", false, "ATIME");
        public final static Property Title = new Property(4, String.class, "title", false, "TITLE");
        public final static Property ImageCount = new Property(5, int.class, "imageCount", false, "IMAGE_COUNT");
        public final static Property Url = new Property(6, String.class, "url", false, "URL");
        public final static Property Tcontent = new Property(7, String.class, "tcontent", false, "TCONTENT");
        public final static Property PlayUrl = new Property(8, String.class, "playUrl", false, "PLAY_URL");
        public final static Property Domain = new Property(9, String.class, "domain", false, "DOMAIN");
        public final static Property Author = new Property(10, String.class, "author", false, "AUTHOR");
        public final static Property Category = new Property(11, String.class, "category", false, "CATEGORY");
        public final static Property Cid = new Property(12, String.class, "cid", false, "CID");
        public final static Property Image = new Property(13, String.class, "image", false, "IMAGE");
        public final static Property RTime = new Property(14, String.class, "rTime", false, "R_TIME");
        public final static Property TaCount = new Property(15, String.class, "taCount", false, "TA_COUNT");
        public final static Property ImportImage = new Property(16, String.class, "importImage", false, "IMPORT_IMAGE");
        public final static Property SubscribeJson = new Property(17, String.class, "subscribeJson", false, "SUBSCRIBE_JSON");
        public final static Property Sid = new Property(18, String.class, "sid", false, "SID");
        public final static Property StrategyId = new Property(19, int.class, "strategyId", false, "STRATEGY_ID");
        public final static Property SubCategory = new Property(20, String.class, "subCategory", false, "SUB_CATEGORY");
        public final static Property SourceId = new Property(21, int.class, "sourceId", false, "SOURCE_ID");
        public final static Property VideoInfo = new Property(22, String.class, "videoInfo", false, "VIDEO_INFO");
        public final static Property CommentCount = new Property(23, int.class, "commentCount", false, "COMMENT_COUNT");
        public final static Property Way = new Property(24, int.class, "way", false, "WAY");
        /**
         * Batch is the only primitive long besides the key. It is bound with bindLong and read
         * with getLong, so values beyond the int range survive the round trip.
         */
        public final static Property Batch = new Property(25, long.class, "batch", false, "BATCH");
        /**
         * Boolean properties are stored in INTEGER columns as 1 or 0. That encoding is applied in
         * bindValues and reversed in readEntity.
         */
        public final static Property IsRead = new Property(26, boolean.class, "isRead", false, "IS_READ");
        public final static Property IsLastReadItem = new Property(27, boolean.class, "isLastReadItem", false, "IS_LAST_READ_ITEM");
        public final static Property VideoPlay = new Property(28, int.class, "videoPlay", false, "VIDEO_PLAY");
        public final static Property IsLiked = new Property(29, boolean.class, "isLiked", false, "IS_LIKED");
        public final static Property DisplayTime = new Property(30, String.class, "displayTime", false, "DISPLAY_TIME");
        public final static Property UserInfo = new Property(31, String.class, "userInfo", false, "USER_INFO");
    }


    /**
     * Builds the DAO without a session, so it has no DaoSession link for session-level features.
     */
    public PgcNewsItemDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Builds the DAO tied to a DaoSession, which the session passes in when it creates its DAOs.
     */
    public PgcNewsItemDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS "PGC_NEWS_ITEM"
        // (...), so running it against an existing table does nothing. With false, SQLite reports
        // an error if the table is already there.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Columns are listed in ordinal order 0 to 31, matching Properties. Because _id is INTEGER
        // PRIMARY KEY AUTOINCREMENT, it aliases the SQLite rowid and gets a fresh value when
        // inserted as NULL. Each primitive-backed column is declared NOT NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"PGC_NEWS_ITEM\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"UUID\" TEXT," + // 1: uuid
                "\"ATYPE\" INTEGER NOT NULL ," + // 2: atype
                "\"ATIME\" TEXT," + // 3: atime
                "\"TITLE\" TEXT," + // 4: title
                "\"IMAGE_COUNT\" INTEGER NOT NULL ," + // 5: imageCount
                "\"URL\" TEXT," + // 6: url
                "\"TCONTENT\" TEXT," + // 7: tcontent
                "\"PLAY_URL\" TEXT," + // 8: playUrl
                "\"DOMAIN\" TEXT," + // 9: domain
                "\"AUTHOR\" TEXT," + // 10: author
                "\"CATEGORY\" TEXT," + // 11: category
                "\"CID\" TEXT," + // 12: cid
                "\"IMAGE\" TEXT," + // 13: image
                "\"R_TIME\" TEXT," + // 14: rTime
                "\"TA_COUNT\" TEXT," + // 15: taCount
                "\"IMPORT_IMAGE\" TEXT," + // 16: importImage
                "\"SUBSCRIBE_JSON\" TEXT," + // 17: subscribeJson
                "\"SID\" TEXT," + // 18: sid
                "\"STRATEGY_ID\" INTEGER NOT NULL ," + // 19: strategyId
                "\"SUB_CATEGORY\" TEXT," + // 20: subCategory
                "\"SOURCE_ID\" INTEGER NOT NULL ," + // 21: sourceId
                "\"VIDEO_INFO\" TEXT," + // 22: videoInfo
                "\"COMMENT_COUNT\" INTEGER NOT NULL ," + // 23: commentCount
                "\"WAY\" INTEGER NOT NULL ," + // 24: way
                "\"BATCH\" INTEGER NOT NULL ," + // 25: batch
                "\"IS_READ\" INTEGER NOT NULL ," + // 26: isRead
                "\"IS_LAST_READ_ITEM\" INTEGER NOT NULL ," + // 27: isLastReadItem
                "\"VIDEO_PLAY\" INTEGER NOT NULL ," + // 28: videoPlay
                "\"IS_LIKED\" INTEGER NOT NULL ," + // 29: isLiked
                "\"DISPLAY_TIME\" TEXT," + // 30: displayTime
                "\"USER_INFO\" TEXT);"); // 31: userInfo
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true, dropping a table that is absent does nothing; with false, SQLite
        // reports an error instead.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PGC_NEWS_ITEM\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PgcNewsItem entity) {
        // The statement object can be reused across entities, and null fields below are skipped
        // rather than bound. Clearing first makes each skipped parameter NULL instead of keeping
        // the previous entity's value. Example: if the last entity had title "A" and this one has
        // a null title, parameter 5 would still hold "A" without this call.
        stmt.clearBindings();
 
        // A null id leaves parameter 1 unbound, so it is inserted as NULL and SQLite assigns a new
        // _id.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String uuid = entity.getUuid();
        if (uuid != null) {
            stmt.bindString(2, uuid);
        }
        // Primitive fields are bound unconditionally, so their NOT NULL columns always get a
        // value; an unset int field is written as 0.
        stmt.bindLong(3, entity.getAtype());
 
        String atime = entity.getAtime();
        if (atime != null) {
            stmt.bindString(4, atime);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(5, title);
        }
        stmt.bindLong(6, entity.getImageCount());
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(7, url);
        }
 
        String tcontent = entity.getTcontent();
        if (tcontent != null) {
            stmt.bindString(8, tcontent);
        }
 
        String playUrl = entity.getPlayUrl();
        if (playUrl != null) {
            stmt.bindString(9, playUrl);
        }
 
        String domain = entity.getDomain();
        if (domain != null) {
            stmt.bindString(10, domain);
        }
 
        String author = entity.getAuthor();
        if (author != null) {
            stmt.bindString(11, author);
        }
 
        String category = entity.getCategory();
        if (category != null) {
            stmt.bindString(12, category);
        }
 
        String cid = entity.getCid();
        if (cid != null) {
            stmt.bindString(13, cid);
        }
 
        String image = entity.getImage();
        if (image != null) {
            stmt.bindString(14, image);
        }
 
        String rTime = entity.getRTime();
        if (rTime != null) {
            stmt.bindString(15, rTime);
        }
 
        String taCount = entity.getTaCount();
        if (taCount != null) {
            stmt.bindString(16, taCount);
        }
 
        String importImage = entity.getImportImage();
        if (importImage != null) {
            stmt.bindString(17, importImage);
        }
 
        String subscribeJson = entity.getSubscribeJson();
        if (subscribeJson != null) {
            stmt.bindString(18, subscribeJson);
        }
 
        String sid = entity.getSid();
        if (sid != null) {
            stmt.bindString(19, sid);
        }
        // Parameter 20 is column ordinal 19. Every bind index here is the Properties ordinal plus
        // one, because SQLite parameters count from 1.
        stmt.bindLong(20, entity.getStrategyId());
 
        String subCategory = entity.getSubCategory();
        if (subCategory != null) {
            stmt.bindString(21, subCategory);
        }
        stmt.bindLong(22, entity.getSourceId());
 
        String videoInfo = entity.getVideoInfo();
        if (videoInfo != null) {
            stmt.bindString(23, videoInfo);
        }
        stmt.bindLong(24, entity.getCommentCount());
        stmt.bindLong(25, entity.getWay());
        stmt.bindLong(26, entity.getBatch());
        // A boolean is written as 1L for true and 0L for false, matching the INTEGER NOT NULL
        // column declared for it.
        stmt.bindLong(27, entity.getIsRead() ? 1L: 0L);
        stmt.bindLong(28, entity.getIsLastReadItem() ? 1L: 0L);
        stmt.bindLong(29, entity.getVideoPlay());
        stmt.bindLong(30, entity.getIsLiked() ? 1L: 0L);
 
        String displayTime = entity.getDisplayTime();
        if (displayTime != null) {
            stmt.bindString(31, displayTime);
        }
 
        String userInfo = entity.getUserInfo();
        if (userInfo != null) {
            // Parameter 32 is the last one and corresponds to column ordinal 31, the final column
            // in createTable.
            stmt.bindString(32, userInfo);
        }
    }

    /**
     * Same binding as the DatabaseStatement overload, but on Android's own SQLiteStatement type.
     * Both overloads must use the same parameter numbers and null handling, or rows written
     * through one path would differ from the other.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, PgcNewsItem entity) {
        // Cleared for the same reason as in the other overload: skipped null fields must end up
        // NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String uuid = entity.getUuid();
        if (uuid != null) {
            stmt.bindString(2, uuid);
        }
        stmt.bindLong(3, entity.getAtype());
 
        String atime = entity.getAtime();
        if (atime != null) {
            stmt.bindString(4, atime);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(5, title);
        }
        stmt.bindLong(6, entity.getImageCount());
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(7, url);
        }
 
        String tcontent = entity.getTcontent();
        if (tcontent != null) {
            stmt.bindString(8, tcontent);
        }
 
        String playUrl = entity.getPlayUrl();
        if (playUrl != null) {
            stmt.bindString(9, playUrl);
        }
 
        String domain = entity.getDomain();
        if (domain != null) {
            stmt.bindString(10, domain);
        }
 
        String author = entity.getAuthor();
        if (author != null) {
            stmt.bindString(11, author);
        }
 
        String category = entity.getCategory();
        if (category != null) {
            stmt.bindString(12, category);
        }
 
        String cid = entity.getCid();
        if (cid != null) {
            stmt.bindString(13, cid);
        }
 
        String image = entity.getImage();
        if (image != null) {
            stmt.bindString(14, image);
        }
 
        String rTime = entity.getRTime();
        if (rTime != null) {
            stmt.bindString(15, rTime);
        }
 
        String taCount = entity.getTaCount();
        if (taCount != null) {
            stmt.bindString(16, taCount);
        }
 
        String importImage = entity.getImportImage();
        if (importImage != null) {
            stmt.bindString(17, importImage);
        }
 
        String subscribeJson = entity.getSubscribeJson();
        if (subscribeJson != null) {
            stmt.bindString(18, subscribeJson);
        }
 
        String sid = entity.getSid();
        if (sid != null) {
            stmt.bindString(19, sid);
        }
        stmt.bindLong(20, entity.getStrategyId());
 
        String subCategory = entity.getSubCategory();
        if (subCategory != null) {
            stmt.bindString(21, subCategory);
        }
        stmt.bindLong(22, entity.getSourceId());
 
        String videoInfo = entity.getVideoInfo();
        if (videoInfo != null) {
            stmt.bindString(23, videoInfo);
        }
        stmt.bindLong(24, entity.getCommentCount());
        stmt.bindLong(25, entity.getWay());
        stmt.bindLong(26, entity.getBatch());
        stmt.bindLong(27, entity.getIsRead() ? 1L: 0L);
        stmt.bindLong(28, entity.getIsLastReadItem() ? 1L: 0L);
        stmt.bindLong(29, entity.getVideoPlay());
        stmt.bindLong(30, entity.getIsLiked() ? 1L: 0L);
 
        String displayTime = entity.getDisplayTime();
        if (displayTime != null) {
            stmt.bindString(31, displayTime);
        }
 
        String userInfo = entity.getUserInfo();
        if (userInfo != null) {
            stmt.bindString(32, userInfo);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Only the key column is read. offset is where this entity's first column sits in the
        // cursor, so with offset 0 the id is column 0. The isNull check returns null for a NULL
        // _id instead of whatever getLong yields for NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public PgcNewsItem readEntity(Cursor cursor, int offset) {
        // All 32 values are passed to the constructor in column order, so the argument order must
        // match the entity constructor's parameter order exactly. Nullable columns go through
        // isNull and become null. Primitive columns are read directly and rely on the NOT NULL
        // constraints from createTable.
        PgcNewsItem entity = new PgcNewsItem( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // uuid
            cursor.getInt(offset + 2), // atype
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // atime
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // title
            cursor.getInt(offset + 5), // imageCount
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // url
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // tcontent
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // playUrl
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // domain
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // author
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // category
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // cid
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // image
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // rTime
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // taCount
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // importImage
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // subscribeJson
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // sid
            cursor.getInt(offset + 19), // strategyId
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // subCategory
            cursor.getInt(offset + 21), // sourceId
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // videoInfo
            cursor.getInt(offset + 23), // commentCount
            cursor.getInt(offset + 24), // way
            cursor.getLong(offset + 25), // batch
            cursor.getShort(offset + 26) != 0, // isRead
            cursor.getShort(offset + 27) != 0, // isLastReadItem
            cursor.getInt(offset + 28), // videoPlay
            cursor.getShort(offset + 29) != 0, // isLiked
            cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30), // displayTime
            cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31) // userInfo
        );
        // A new object is returned on each call; this method keeps no cache of its own.
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, PgcNewsItem entity, int offset) {
        // Overwrites every field of an existing entity from the current cursor row, using the same
        // offsets as the constructor-based readEntity. Fields are replaced rather than merged, so
        // a NULL text column sets the field to null.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUuid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAtype(cursor.getInt(offset + 2));
        entity.setAtime(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTitle(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setImageCount(cursor.getInt(offset + 5));
        entity.setUrl(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setTcontent(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setPlayUrl(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setDomain(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setAuthor(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setCategory(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setCid(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setImage(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setRTime(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setTaCount(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setImportImage(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setSubscribeJson(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setSid(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        // Offset 19 is an INTEGER NOT NULL column, so getInt is used without a null check, and the
        // value goes into a primitive int field.
        entity.setStrategyId(cursor.getInt(offset + 19));
        entity.setSubCategory(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setSourceId(cursor.getInt(offset + 21));
        entity.setVideoInfo(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setCommentCount(cursor.getInt(offset + 23));
        entity.setWay(cursor.getInt(offset + 24));
        entity.setBatch(cursor.getLong(offset + 25));
        // Any non-zero stored value reads as true, so a row written outside this DAO with, say, 2
        // in IS_READ still loads as read.
        entity.setIsRead(cursor.getShort(offset + 26) != 0);
        entity.setIsLastReadItem(cursor.getShort(offset + 27) != 0);
        entity.setVideoPlay(cursor.getInt(offset + 28));
        entity.setIsLiked(cursor.getShort(offset + 29) != 0);
        entity.setDisplayTime(cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30));
        // Offset 31 is the last column. A cursor with fewer than offset + 32 columns fails here or
        // earlier.
        entity.setUserInfo(cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(PgcNewsItem entity, long rowId) {
        // The rowId returned by the insert is written back into the entity, so a new entity saved
        // with a null id carries its generated id afterwards. Example: if SQLite assigns rowid 7,
        // entity.getId() then returns 7, since _id aliases the rowid.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(PgcNewsItem entity) {
        // Returns null both for a null entity and for an entity that has not been given an id yet.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(PgcNewsItem entity) {
        // Unlike getKey, the entity is dereferenced without a check, so callers must pass a
        // non-null entity. A true result only means an id is set, not that the row exists.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true tells AbstractDao that entities of this type may be changed in place, as
        // updateKeyAfterInsert and the three-argument readEntity do.
        return true;
    }
    
}
