/*
 * Maps WebsiteNavi objects to WEBSITE_NAVI, keyed by an AUTOINCREMENT rowid _id that SQLite fills
 * in when the entity's id is null. AbstractDao calls bindValues to write fields into statements by
 * index, updateKeyAfterInsert to store the new rowid back in the entity, and readEntity to rebuild
 * objects from cursor rows. Properties, createTable, the bind indexes and the cursor offsets share
 * one column order of seven columns. position is the only NOT NULL value column; title, url, icon,
 * actType and the boxed adId may all be NULL.
 */
package com.box.lib_apidata.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.box.lib_apidata.entities.WebsiteNavi;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

/**
 * DAO for table "WEBSITE_NAVI".
*/
public class WebsiteNaviDao extends AbstractDao<WebsiteNavi, Long> {

    /**
     * Must match the quoted name in createTable and dropTable.
     */
    public static final String TABLENAME = "WEBSITE_NAVI";

    /**
     * Properties of entity WebsiteNavi.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * A boxed Long, so an entity not yet inserted can carry a null id and let SQLite choose
         * the rowid.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Title = new Property(1, String.class, "title", false, "TITLE");
        public final static Property Url = new Property(2, String.class, "url", false, "URL");
        public final static Property Icon = new Property(3, String.class, "icon", false, "ICON");
        /**
         * A primitive int, so the column is NOT NULL and is always bound, with 0 when it is never
         * set.
         */
        public final static Property Position = new Property(4, int.class, "position", false, "POSITION");
        public final static Property ActType = new Property(5, String.class, "actType", false, "ACT_TYPE");
        /**
         * A boxed Long that may be NULL, unlike id; it is read with an isNull check so a missing
         * value stays null.
         */
        public final static Property AdId = new Property(6, Long.class, "adId", false, "AD_ID");
    }


    public WebsiteNaviDao(DaoConfig config) {
        super(config);
    }
    
    public WebsiteNaviDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // IF NOT EXISTS allows calling this on every open without an error when the table exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"WEBSITE_NAVI\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"TITLE\" TEXT," + // 1: title
                "\"URL\" TEXT," + // 2: url
                "\"ICON\" TEXT," + // 3: icon
                "\"POSITION\" INTEGER NOT NULL ," + // 4: position
                "\"ACT_TYPE\" TEXT," + // 5: actType
                "\"AD_ID\" INTEGER);"); // 6: adId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"WEBSITE_NAVI\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, WebsiteNavi entity) {
        // Clears the previous row's bindings from the reused statement, so each skipped null field
        // below is bound as NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 NULL, so SQLite assigns the next AUTOINCREMENT rowid.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(3, url);
        }
 
        String icon = entity.getIcon();
        if (icon != null) {
            stmt.bindString(4, icon);
        }
        // Bound unconditionally because position is a primitive and its column is NOT NULL.
        stmt.bindLong(5, entity.getPosition());
 
        String actType = entity.getActType();
        if (actType != null) {
            stmt.bindString(6, actType);
        }
 
        // Bind index 7 is the ordinal 6 plus one. A null adId leaves it NULL.
        Long adId = entity.getAdId();
        if (adId != null) {
            stmt.bindLong(7, adId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, WebsiteNavi entity) {
        // Must bind the same values at the same indexes as the DatabaseStatement overload, since
        // greenDAO may use either.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(3, url);
        }
 
        String icon = entity.getIcon();
        if (icon != null) {
            stmt.bindString(4, icon);
        }
        stmt.bindLong(5, entity.getPosition());
 
        String actType = entity.getActType();
        if (actType != null) {
            stmt.bindString(6, actType);
        }
 
        Long adId = entity.getAdId();
        if (adId != null) {
            stmt.bindLong(7, adId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the entity's first column in the cursor, 0 for a plain query.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public WebsiteNavi readEntity(Cursor cursor, int offset) {
        // The argument order must follow both the WebsiteNavi constructor and the column ordinals.
        // position alone skips the isNull check, because its column is NOT NULL.
        WebsiteNavi entity = new WebsiteNavi( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // title
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // url
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // icon
            cursor.getInt(offset + 4), // position
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // actType
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6) // adId
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, WebsiteNavi entity, int offset) {
        // Overwrites all seven fields, so NULL columns set them to null instead of keeping old
        // values.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUrl(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setIcon(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPosition(cursor.getInt(offset + 4));
        entity.setActType(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setAdId(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(WebsiteNavi entity, long rowId) {
        // Stores the new rowid in the entity so later updates and deletes can find the row. For
        // example, an insert given rowid 5 makes getId() return 5.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(WebsiteNavi entity) {
        // Accepts a null entity and returns null for it.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(WebsiteNavi entity) {
        // A null id means the item was never inserted. The entity itself must be non-null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // true tells greenDAO it may set fields on existing WebsiteNavi objects, as
        // updateKeyAfterInsert and the three-argument readEntity do.
        return true;
    }
    
}
