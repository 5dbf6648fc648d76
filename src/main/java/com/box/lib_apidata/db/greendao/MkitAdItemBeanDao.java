/*
 * Maps MkitAdItemBean objects to rows of a SQLite table through greenDAO's AbstractDao, keyed by a
 * nullable Long stored in "_id". createTable and dropTable manage the schema. The two bindValues
 * overloads write an entity into a prepared statement, and the two readEntity methods build or
 * refill an entity from a cursor, all using one fixed column order. The Properties ordinals, the
 * CREATE TABLE column order, the bind slots and the cursor offsets must stay aligned, so adding or
 * reordering a column means changing all four together. After an insert, updateKeyAfterInsert
 * copies the generated row id back onto the entity.
 */
package com.box.lib_apidata.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.box.lib_apidata.entities.advertisement.MkitAdItemBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "MKIT_AD_ITEM_BEAN".
 */
public class MkitAdItemBeanDao extends AbstractDao<MkitAdItemBean, Long> {

    /**
     * The same table name is also written literally inside the SQL strings of createTable and
     * dropTable, so a rename has to change all three.
     */
    public static final String TABLENAME = "MKIT_AD_ITEM_BEAN";

    /**
     * Properties of entity MkitAdItemBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property takes its ordinal, Java type, entity field name, a primary-key flag and
         * the column name; only Id passes true for the primary-key flag.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property AdId = new Property(1, String.class, "adId", false, "AD_ID");
        public final static Property AdKey = new Property(2, String.class, "adKey", false, "AD_KEY");
        public final static Property AdName = new Property(3, String.class, "adName", false, "AD_NAME");
        /**
         * Properties typed int map to NOT NULL INTEGER columns and are read without a null check,
         * while String properties map to nullable TEXT columns.
         */
        public final static Property LocationId = new Property(4, int.class, "locationId", false, "LOCATION_ID");
        public final static Property ShowStyle = new Property(5, int.class, "showStyle", false, "SHOW_STYLE");
        public final static Property ShowType = new Property(6, int.class, "showType", false, "SHOW_TYPE");
        public final static Property Source = new Property(7, int.class, "source", false, "SOURCE");
        public final static Property ChannelId = new Property(8, String.class, "channelId", false, "CHANNEL_ID");
        public final static Property ShowRate = new Property(9, int.class, "showRate", false, "SHOW_RATE");
        public final static Property Status = new Property(10, int.class, "status", false, "STATUS");
        public final static Property UseScore = new Property(11, int.class, "useScore", false, "USE_SCORE");
        public final static Property Score = new Property(12, int.class, "score", false, "SCORE");
        public final static Property Tid = new Property(13, String.class, "tid", false, "TID");
        public final static Property Alternate = new Property(14, int.class, "alternate", false, "ALTERNATE");
        public final static Property Timeout = new Property(15, int.class, "timeout", false, "TIMEOUT");
    }


    public MkitAdItemBeanDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * This overload also hands the DaoSession to the base class, which the single-argument
     * constructor does not.
     */
    public MkitAdItemBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes "CREATE TABLE IF NOT EXISTS ...", so running
        // it again against an existing table does not fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Because _id is an AUTOINCREMENT primary key, an insert that leaves it NULL gets a new id
        // chosen by SQLite.
        db.execSQL("CREATE TABLE " + constraint + "\"MKIT_AD_ITEM_BEAN\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"AD_ID\" TEXT," + // 1: adId
                "\"AD_KEY\" TEXT," + // 2: adKey
                "\"AD_NAME\" TEXT," + // 3: adName
                "\"LOCATION_ID\" INTEGER NOT NULL ," + // 4: locationId
                "\"SHOW_STYLE\" INTEGER NOT NULL ," + // 5: showStyle
                "\"SHOW_TYPE\" INTEGER NOT NULL ," + // 6: showType
                "\"SOURCE\" INTEGER NOT NULL ," + // 7: source
                "\"CHANNEL_ID\" TEXT," + // 8: channelId
                "\"SHOW_RATE\" INTEGER NOT NULL ," + // 9: showRate
                "\"STATUS\" INTEGER NOT NULL ," + // 10: status
                "\"USE_SCORE\" INTEGER NOT NULL ," + // 11: useScore
                "\"SCORE\" INTEGER NOT NULL ," + // 12: score
                "\"TID\" TEXT," + // 13: tid
                "\"ALTERNATE\" INTEGER NOT NULL ," + // 14: alternate
                "\"TIMEOUT\" INTEGER NOT NULL );"); // 15: timeout
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there makes execSQL fail instead of
        // doing nothing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MKIT_AD_ITEM_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MkitAdItemBean entity) {
        // The statement is reused across entities, and null strings are skipped rather than bound;
        // without clearing, a slot would keep the previous entity's value instead of becoming
        // NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves slot 1 unbound, so it is NULL and SQLite assigns the row id on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String adId = entity.getAdId();
        if (adId != null) {
            stmt.bindString(2, adId);
        }
 
        String adKey = entity.getAdKey();
        if (adKey != null) {
            stmt.bindString(3, adKey);
        }
 
        String adName = entity.getAdName();
        if (adName != null) {
            stmt.bindString(4, adName);
        }
        // Primitive int fields are always bound. Slots are 1-based, one above the Property
        // ordinal: locationId has ordinal 4 and goes to slot 5, timeout has ordinal 15 and goes to
        // slot 16.
        stmt.bindLong(5, entity.getLocationId());
        stmt.bindLong(6, entity.getShowStyle());
        stmt.bindLong(7, entity.getShowType());
        stmt.bindLong(8, entity.getSource());
 
        String channelId = entity.getChannelId();
        if (channelId != null) {
            stmt.bindString(9, channelId);
        }
        stmt.bindLong(10, entity.getShowRate());
        stmt.bindLong(11, entity.getStatus());
        stmt.bindLong(12, entity.getUseScore());
        stmt.bindLong(13, entity.getScore());
 
        String tid = entity.getTid();
        if (tid != null) {
            stmt.bindString(14, tid);
        }
        stmt.bindLong(15, entity.getAlternate());
        stmt.bindLong(16, entity.getTimeout());
    }

    /**
     * Same binding as the DatabaseStatement overload but for a raw SQLiteStatement; the two bodies
     * must stay identical or the two statement paths would write different rows.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, MkitAdItemBean entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String adId = entity.getAdId();
        if (adId != null) {
            stmt.bindString(2, adId);
        }
 
        String adKey = entity.getAdKey();
        if (adKey != null) {
            stmt.bindString(3, adKey);
        }
 
        String adName = entity.getAdName();
        if (adName != null) {
            stmt.bindString(4, adName);
        }
        stmt.bindLong(5, entity.getLocationId());
        stmt.bindLong(6, entity.getShowStyle());
        stmt.bindLong(7, entity.getShowType());
        stmt.bindLong(8, entity.getSource());
 
        String channelId = entity.getChannelId();
        if (channelId != null) {
            stmt.bindString(9, channelId);
        }
        stmt.bindLong(10, entity.getShowRate());
        stmt.bindLong(11, entity.getStatus());
        stmt.bindLong(12, entity.getUseScore());
        stmt.bindLong(13, entity.getScore());
 
        String tid = entity.getTid();
        if (tid != null) {
            stmt.bindString(14, tid);
        }
        stmt.bindLong(15, entity.getAlternate());
        stmt.bindLong(16, entity.getTimeout());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The offset lets the entity's columns start partway along a cursor row; the key is the
        // first of them, and a NULL there yields a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public MkitAdItemBean readEntity(Cursor cursor, int offset) {
        // Arguments must follow the entity constructor's parameter order. Each value is read at
        // offset plus its ordinal, so with offset 3 timeout comes from cursor column 18.
        MkitAdItemBean entity = new MkitAdItemBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // adId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // adKey
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // adName
            cursor.getInt(offset + 4), // locationId
            cursor.getInt(offset + 5), // showStyle
            cursor.getInt(offset + 6), // showType
            cursor.getInt(offset + 7), // source
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // channelId
            cursor.getInt(offset + 9), // showRate
            cursor.getInt(offset + 10), // status
            cursor.getInt(offset + 11), // useScore
            cursor.getInt(offset + 12), // score
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // tid
            cursor.getInt(offset + 14), // alternate
            cursor.getInt(offset + 15) // timeout
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, MkitAdItemBean entity, int offset) {
        // Overwrites every field of an existing entity in place, using the same offsets as the
        // constructing overload, so both must be changed together.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAdId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAdKey(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAdName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setLocationId(cursor.getInt(offset + 4));
        entity.setShowStyle(cursor.getInt(offset + 5));
        entity.setShowType(cursor.getInt(offset + 6));
        entity.setSource(cursor.getInt(offset + 7));
        entity.setChannelId(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setShowRate(cursor.getInt(offset + 9));
        entity.setStatus(cursor.getInt(offset + 10));
        entity.setUseScore(cursor.getInt(offset + 11));
        entity.setScore(cursor.getInt(offset + 12));
        entity.setTid(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setAlternate(cursor.getInt(offset + 14));
        entity.setTimeout(cursor.getInt(offset + 15));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(MkitAdItemBean entity, long rowId) {
        // Storing the row id on the entity lets later updates and deletes find its row by key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(MkitAdItemBean entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(MkitAdItemBean entity) {
        // True once the entity carries an id, whether set by hand, loaded from a row or assigned
        // after insert.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        // Returning true allows the base class to run update operations for this entity type.
        return true;
    }
    
}
