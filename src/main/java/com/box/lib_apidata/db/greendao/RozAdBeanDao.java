/*
 * Maps RozAdBean objects to the ROZ_AD_BEAN SQLite table for greenDAO, keyed by the Long adId
 * stored in the _id column. Writes go through the two bindValues overloads, which fill seventeen
 * statement parameters in column order. Reads go through readKey and the readEntity overloads,
 * which take the same columns from a cursor starting at a given offset. After an insert,
 * updateKeyAfterInsert copies the new rowId into adId, and getKey and hasKey read it from there,
 * so a bean inserted with a null adId gains one from the database.
 */
package com.box.lib_apidata.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.box.lib_apidata.entities.advertisement.RozAdBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class RozAdBeanDao extends AbstractDao<RozAdBean, Long> {

    /**
     * Has to agree with the quoted name used in createTable and dropTable.
     */
    public static final String TABLENAME = "ROZ_AD_BEAN";

    /**
     * Properties of entity RozAdBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The only property with the primary-key flag set; it maps to _id, which is also the first
         * column in every bind and read below.
         */
        public final static Property AdId = new Property(0, Long.class, "adId", true, "_id");
        public final static Property ActType = new Property(1, String.class, "actType", false, "ACT_TYPE");
        public final static Property AdType = new Property(2, int.class, "adType", false, "AD_TYPE");
        public final static Property Title = new Property(3, String.class, "title", false, "TITLE");
        public final static Property Content = new Property(4, String.class, "content", false, "CONTENT");
        public final static Property LandingUrl = new Property(5, String.class, "landingUrl", false, "LANDING_URL");
        public final static Property ShowStyle = new Property(6, int.class, "showStyle", false, "SHOW_STYLE");
        public final static Property ShowType = new Property(7, int.class, "showType", false, "SHOW_TYPE");
        public final static Property ShowTime = new Property(8, int.class, "showTime", false, "SHOW_TIME");
        public final static Property StartTime = new Property(9, long.class, "startTime", false, "START_TIME");
        public final static Property EndTime = new Property(10, long.class, "endTime", false, "END_TIME");
        public final static Property ShowPosition = new Property(11, int.class, "showPosition", false, "SHOW_POSITION");
        public final static Property ImagePath = new Property(12, String.class, "imagePath", false, "IMAGE_PATH");
        public final static Property IconPath = new Property(13, String.class, "iconPath", false, "ICON_PATH");
        public final static Property AdSign = new Property(14, int.class, "adSign", false, "AD_SIGN");
        public final static Property ActionButton = new Property(15, String.class, "actionButton", false, "ACTION_BUTTON");
        public final static Property AdvertiserName = new Property(16, String.class, "advertiserName", false, "ADVERTISER_NAME");
    }


    public RozAdBeanDao(DaoConfig config) {
        super(config);
    }

    public RozAdBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // INTEGER PRIMARY KEY makes _id an alias for the SQLite rowid. Without AUTOINCREMENT,
        // SQLite may hand out again the id of a deleted highest row. START_TIME and END_TIME are
        // INTEGER columns that hold the bean's long fields.
        db.execSQL("CREATE TABLE " + constraint + "\"ROZ_AD_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: adId
                "\"ACT_TYPE\" TEXT," + // 1: actType
                "\"AD_TYPE\" INTEGER NOT NULL ," + // 2: adType
                "\"TITLE\" TEXT," + // 3: title
                "\"CONTENT\" TEXT," + // 4: content
                "\"LANDING_URL\" TEXT," + // 5: landingUrl
                "\"SHOW_STYLE\" INTEGER NOT NULL ," + // 6: showStyle
                "\"SHOW_TYPE\" INTEGER NOT NULL ," + // 7: showType
                "\"SHOW_TIME\" INTEGER NOT NULL ," + // 8: showTime
                "\"START_TIME\" INTEGER NOT NULL ," + // 9: startTime
                "\"END_TIME\" INTEGER NOT NULL ," + // 10: endTime
                "\"SHOW_POSITION\" INTEGER NOT NULL ," + // 11: showPosition
                "\"IMAGE_PATH\" TEXT," + // 12: imagePath
                "\"ICON_PATH\" TEXT," + // 13: iconPath
                "\"AD_SIGN\" INTEGER NOT NULL ," + // 14: adSign
                "\"ACTION_BUTTON\" TEXT," + // 15: actionButton
                "\"ADVERTISER_NAME\" TEXT);"); // 16: advertiserName
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // ifExists true adds IF EXISTS, so dropping a missing table does not fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ROZ_AD_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, RozAdBean entity) {
        // Resets every parameter to NULL first. Each nullable field below is bound only when
        // non-null, and a reused statement would otherwise keep the previous entity's value.
        stmt.clearBindings();

        Long adId = entity.getAdId();
        // A null adId leaves _id NULL, so on insert SQLite picks the next rowid and
        // updateKeyAfterInsert then stores it on the entity.
        if (adId != null) {
            stmt.bindLong(1, adId);
        }

        String actType = entity.getActType();
        if (actType != null) {
            stmt.bindString(2, actType);
        }
        // int fields are bound unconditionally; bindLong widens them, and their columns are NOT
        // NULL, so they can never be left empty.
        stmt.bindLong(3, entity.getAdType());

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(4, title);
        }

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(5, content);
        }

        String landingUrl = entity.getLandingUrl();
        if (landingUrl != null) {
            stmt.bindString(6, landingUrl);
        }
        stmt.bindLong(7, entity.getShowStyle());
        stmt.bindLong(8, entity.getShowType());
        stmt.bindLong(9, entity.getShowTime());
        // startTime and endTime are longs in the bean and are stored and read back at full width
        // with getLong, unlike the int fields, which are read with getInt.
        stmt.bindLong(10, entity.getStartTime());
        stmt.bindLong(11, entity.getEndTime());
        stmt.bindLong(12, entity.getShowPosition());

        String imagePath = entity.getImagePath();
        if (imagePath != null) {
            stmt.bindString(13, imagePath);
        }

        String iconPath = entity.getIconPath();
        if (iconPath != null) {
            stmt.bindString(14, iconPath);
        }
        stmt.bindLong(15, entity.getAdSign());

        String actionButton = entity.getActionButton();
        if (actionButton != null) {
            stmt.bindString(16, actionButton);
        }

        String advertiserName = entity.getAdvertiserName();
        if (advertiserName != null) {
            stmt.bindString(17, advertiserName);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, RozAdBean entity) {
        // Mirrors the DatabaseStatement overload for the platform SQLiteStatement; both must keep
        // the same index-to-field mapping.
        stmt.clearBindings();

        Long adId = entity.getAdId();
        if (adId != null) {
            stmt.bindLong(1, adId);
        }

        String actType = entity.getActType();
        if (actType != null) {
            stmt.bindString(2, actType);
        }
        stmt.bindLong(3, entity.getAdType());

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(4, title);
        }

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(5, content);
        }

        String landingUrl = entity.getLandingUrl();
        if (landingUrl != null) {
            stmt.bindString(6, landingUrl);
        }
        stmt.bindLong(7, entity.getShowStyle());
        stmt.bindLong(8, entity.getShowType());
        stmt.bindLong(9, entity.getShowTime());
        stmt.bindLong(10, entity.getStartTime());
        stmt.bindLong(11, entity.getEndTime());
        stmt.bindLong(12, entity.getShowPosition());

        String imagePath = entity.getImagePath();
        if (imagePath != null) {
            stmt.bindString(13, imagePath);
        }

        String iconPath = entity.getIconPath();
        if (iconPath != null) {
            stmt.bindString(14, iconPath);
        }
        stmt.bindLong(15, entity.getAdSign());

        String actionButton = entity.getActionButton();
        if (actionButton != null) {
            stmt.bindString(16, actionButton);
        }

        String advertiserName = entity.getAdvertiserName();
        if (advertiserName != null) {
            stmt.bindString(17, advertiserName);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key sits in the first of this entity's columns; a NULL there gives a null key rather
        // than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public RozAdBean readEntity(Cursor cursor, int offset) {
        // Builds a new bean from seventeen columns beginning at offset; for example, with offset 0
        // title is column 3 and advertiserName column 16. Nullable columns are checked with isNull
        // first, so a NULL _id becomes a null Long rather than 0.
        RozAdBean entity = new RozAdBean( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // adId
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // actType
                cursor.getInt(offset + 2), // adType
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // title
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // content
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // landingUrl
                cursor.getInt(offset + 6), // showStyle
                cursor.getInt(offset + 7), // showType
                cursor.getInt(offset + 8), // showTime
                cursor.getLong(offset + 9), // startTime
                cursor.getLong(offset + 10), // endTime
                cursor.getInt(offset + 11), // showPosition
                cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // imagePath
                cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // iconPath
                cursor.getInt(offset + 14), // adSign
                cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // actionButton
                cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16) // advertiserName
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, RozAdBean entity, int offset) {
        // Overwrites every field of an existing bean, adId included, with the row's values in the
        // same order as the constructor above.
        entity.setAdId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setActType(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAdType(cursor.getInt(offset + 2));
        entity.setTitle(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setContent(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setLandingUrl(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setShowStyle(cursor.getInt(offset + 6));
        entity.setShowType(cursor.getInt(offset + 7));
        entity.setShowTime(cursor.getInt(offset + 8));
        entity.setStartTime(cursor.getLong(offset + 9));
        entity.setEndTime(cursor.getLong(offset + 10));
        entity.setShowPosition(cursor.getInt(offset + 11));
        entity.setImagePath(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setIconPath(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setAdSign(cursor.getInt(offset + 14));
        entity.setActionButton(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setAdvertiserName(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
    }

    @Override
    protected final Long updateKeyAfterInsert(RozAdBean entity, long rowId) {
        // rowId is the id SQLite assigned. Writing it back keeps the bean tied to its row for
        // later updates and deletes by key.
        entity.setAdId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(RozAdBean entity) {
        // A null entity gives a null key instead of a NullPointerException.
        if (entity != null) {
            return entity.getAdId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(RozAdBean entity) {
        // True once adId is set, whether by the caller or by updateKeyAfterInsert.
        return entity.getAdId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Tells the base class that instances may be refilled in place through the three-argument
        // readEntity.
        return true;
    }

}
