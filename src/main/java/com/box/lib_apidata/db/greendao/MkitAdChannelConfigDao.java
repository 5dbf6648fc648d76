/*
 * Maps MkitAdChannelConfig objects to the MKIT_AD_CHANNEL_CONFIG table. The table has an
 * autoincrement _id, a nullable CHANNEL_ID text column and four NOT NULL integer columns: LOC_ID,
 * START_POS, STEP and MAX_SHOW. AbstractDao calls bindValues to write an object, readEntity to
 * build or refill one from a cursor row, and updateKeyAfterInsert to hand the new row id back
 * after an insert. The Properties ordinals, createTable order, bind indexes and cursor offsets
 * share one column order.
 */
package com.box.lib_apidata.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.box.lib_apidata.entities.advertisement.MkitAdChannelConfig;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

/**
 * DAO for table "MKIT_AD_CHANNEL_CONFIG".
*/
public class MkitAdChannelConfigDao extends AbstractDao<MkitAdChannelConfig, Long> {

    public static final String TABLENAME = "MKIT_AD_CHANNEL_CONFIG";

    /**
     * Properties of entity MkitAdChannelConfig.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Only Id carries the primary-key flag. Its column is _id rather than the property name,
         * and QueryBuilder uses these column names when it builds SQL.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property LocId = new Property(1, int.class, "locId", false, "LOC_ID");
        public final static Property ChannelId = new Property(2, String.class, "channelId", false, "CHANNEL_ID");
        public final static Property StartPos = new Property(3, int.class, "startPos", false, "START_POS");
        public final static Property Step = new Property(4, int.class, "step", false, "STEP");
        public final static Property MaxShow = new Property(5, int.class, "maxShow", false, "MAX_SHOW");
    }


    public MkitAdChannelConfigDao(DaoConfig config) {
        super(config);
    }
    
    public MkitAdChannelConfigDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The four int fields map to NOT NULL columns because Java primitives can't be null.
        // channelId is the one nullable value besides the key.
        db.execSQL("CREATE TABLE " + constraint + "\"MKIT_AD_CHANNEL_CONFIG\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"LOC_ID\" INTEGER NOT NULL ," + // 1: locId
                "\"CHANNEL_ID\" TEXT," + // 2: channelId
                "\"START_POS\" INTEGER NOT NULL ," + // 3: startPos
                "\"STEP\" INTEGER NOT NULL ," + // 4: step
                "\"MAX_SHOW\" INTEGER NOT NULL );"); // 5: maxShow
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MKIT_AD_CHANNEL_CONFIG\"";
        db.execSQL(sql);
    }

    /**
     * Primitive fields are bound every time with no null check, while id and channelId are bound
     * only when set. clearBindings beforehand turns the skipped ones into NULL. Position is the
     * ordinal plus one: step, ordinal 4, goes to parameter 5.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, MkitAdChannelConfig entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getLocId());
 
        String channelId = entity.getChannelId();
        if (channelId != null) {
            stmt.bindString(3, channelId);
        }
        stmt.bindLong(4, entity.getStartPos());
        stmt.bindLong(5, entity.getStep());
        stmt.bindLong(6, entity.getMaxShow());
    }

    /**
     * Must bind the same six parameters in the same order as the DatabaseStatement overload.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, MkitAdChannelConfig entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getLocId());
 
        String channelId = entity.getChannelId();
        if (channelId != null) {
            stmt.bindString(3, channelId);
        }
        stmt.bindLong(4, entity.getStartPos());
        stmt.bindLong(5, entity.getStep());
        stmt.bindLong(6, entity.getMaxShow());
    }

    /**
     * offset is the cursor index of this entity's first column. It is 0 for a plain query and
     * higher when the row also carries other columns before it.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * Integer columns are read with getInt directly because the table forbids NULL in them. The
     * nullable id and channelId are guarded with isNull so that NULL stays null.
     */
    @Override
    public MkitAdChannelConfig readEntity(Cursor cursor, int offset) {
        MkitAdChannelConfig entity = new MkitAdChannelConfig( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // locId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // channelId
            cursor.getInt(offset + 3), // startPos
            cursor.getInt(offset + 4), // step
            cursor.getInt(offset + 5) // maxShow
        );
        return entity;
    }
     
    /**
     * Refills an existing instance from the row in the same column order, so one object can be
     * refreshed in place.
     */
    @Override
    public void readEntity(Cursor cursor, MkitAdChannelConfig entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setLocId(cursor.getInt(offset + 1));
        entity.setChannelId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setStartPos(cursor.getInt(offset + 3));
        entity.setStep(cursor.getInt(offset + 4));
        entity.setMaxShow(cursor.getInt(offset + 5));
     }
    
    /**
     * A returned row id of 5, for example, becomes the object's id, which later update or delete
     * calls use to find the row.
     */
    @Override
    protected final Long updateKeyAfterInsert(MkitAdChannelConfig entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(MkitAdChannelConfig entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(MkitAdChannelConfig entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
