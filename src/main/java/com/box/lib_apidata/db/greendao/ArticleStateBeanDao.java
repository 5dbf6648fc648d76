/*
 * Maps ArticleStateBean objects to rows of ARTICLE_STATE_BEAN for greenDAO's AbstractDao, keyed by
 * the article's uuid string rather than a numeric id. createTable and dropTable manage the table.
 * bindValues writes an entity's five fields into a statement, and readEntity builds or refills an
 * entity from a cursor row. Because the key comes from the entity itself, an insert never assigns
 * one. The column order is shared by Properties, the CREATE statement, the bind indexes and the
 * cursor offsets.
 */
package com.box.lib_apidata.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.box.lib_apidata.entities.ugcbean.ArticleStateBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

/**
 * DAO for table "ARTICLE_STATE_BEAN".
*/
public class ArticleStateBeanDao extends AbstractDao<ArticleStateBean, String> {

    public static final String TABLENAME = "ARTICLE_STATE_BEAN";

    /**
     * Properties of entity ArticleStateBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Uuid is the primary key (true), so load and insertOrReplace find a row by this string.
         */
        public final static Property Uuid = new Property(0, String.class, "uuid", true, "UUID");
        /**
         * Stored as an INTEGER holding 1 or 0, since SQLite has no boolean type.
         */
        public final static Property IsLiked = new Property(1, boolean.class, "isLiked", false, "IS_LIKED");
        public final static Property LikeCount = new Property(2, int.class, "likeCount", false, "LIKE_COUNT");
        public final static Property DownCount = new Property(3, int.class, "downCount", false, "DOWN_COUNT");
        public final static Property ShareCountWhatsApp = new Property(4, int.class, "shareCountWhatsApp", false, "SHARE_COUNT_WHATS_APP");
    }


    public ArticleStateBeanDao(DaoConfig config) {
        super(config);
    }
    
    public ArticleStateBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // UUID TEXT PRIMARY KEY NOT NULL means every row needs a uuid, and a second plain insert
        // with the same uuid conflicts unless insertOrReplace is used.
        db.execSQL("CREATE TABLE " + constraint + "\"ARTICLE_STATE_BEAN\" (" + //
                "\"UUID\" TEXT PRIMARY KEY NOT NULL ," + // 0: uuid
                "\"IS_LIKED\" INTEGER NOT NULL ," + // 1: isLiked
                "\"LIKE_COUNT\" INTEGER NOT NULL ," + // 2: likeCount
                "\"DOWN_COUNT\" INTEGER NOT NULL ," + // 3: downCount
                "\"SHARE_COUNT_WHATS_APP\" INTEGER NOT NULL );"); // 4: shareCountWhatsApp
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ARTICLE_STATE_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ArticleStateBean entity) {
        // Clearing the bindings makes an unset uuid bind as NULL rather than a leftover value; the
        // NOT NULL key then makes such an insert fail, so the uuid must be set first.
        stmt.clearBindings();
 
        String uuid = entity.getUuid();
        if (uuid != null) {
            stmt.bindString(1, uuid);
        }
        // true is bound as 1 and false as 0; the three counts are primitive ints and are bound
        // every time.
        stmt.bindLong(2, entity.getIsLiked() ? 1L: 0L);
        stmt.bindLong(3, entity.getLikeCount());
        stmt.bindLong(4, entity.getDownCount());
        stmt.bindLong(5, entity.getShareCountWhatsApp());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ArticleStateBean entity) {
        stmt.clearBindings();
 
        String uuid = entity.getUuid();
        if (uuid != null) {
            stmt.bindString(1, uuid);
        }
        stmt.bindLong(2, entity.getIsLiked() ? 1L: 0L);
        stmt.bindLong(3, entity.getLikeCount());
        stmt.bindLong(4, entity.getDownCount());
        stmt.bindLong(5, entity.getShareCountWhatsApp());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public ArticleStateBean readEntity(Cursor cursor, int offset) {
        // A row with IS_LIKED 1 and LIKE_COUNT 5 gives an entity with isLiked true and likeCount
        // 5; any non-zero IS_LIKED reads as true.
        ArticleStateBean entity = new ArticleStateBean( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // uuid
            cursor.getShort(offset + 1) != 0, // isLiked
            cursor.getInt(offset + 2), // likeCount
            cursor.getInt(offset + 3), // downCount
            cursor.getInt(offset + 4) // shareCountWhatsApp
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ArticleStateBean entity, int offset) {
        entity.setUuid(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setIsLiked(cursor.getShort(offset + 1) != 0);
        entity.setLikeCount(cursor.getInt(offset + 2));
        entity.setDownCount(cursor.getInt(offset + 3));
        entity.setShareCountWhatsApp(cursor.getInt(offset + 4));
     }
    
    /**
     * The SQLite rowid is ignored because the uuid set before the insert is already the key.
     */
    @Override
    protected final String updateKeyAfterInsert(ArticleStateBean entity, long rowId) {
        return entity.getUuid();
    }
    
    @Override
    public String getKey(ArticleStateBean entity) {
        if(entity != null) {
            return entity.getUuid();
        } else {
            return null;
        }
    }

    /**
     * save inserts an entity whose uuid is null and updates one that has a uuid.
     */
    @Override
    public boolean hasKey(ArticleStateBean entity) {
        return entity.getUuid() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
