/*
 * Maps ReadLogBean objects to the READ_LOG_BEAN SQLite table for greenDAO, and the table has no
 * primary key. createTable and dropTable manage the schema. The two bindValues overloads copy the
 * ten fields into a statement, and the readEntity overloads copy a cursor row back into a new or
 * existing bean. Properties ordinals, CREATE TABLE column order, bind indices and cursor offsets
 * must all line up: bind index n always matches ordinal n-1 and cursor column offset+n-1. Because
 * the key type is Void, the key methods report that no entity has a key.
 */
package com.box.lib_apidata.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.box.lib_apidata.entities.feed.ReadLogBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class ReadLogBeanDao extends AbstractDao<ReadLogBean, Void> {

    /**
     * Must match the quoted table name in createTable and dropTable; changing one without the
     * others separates the DAO from its table.
     */
    public static final String TABLENAME = "READ_LOG_BEAN";

    /**
     * Properties of entity ReadLogBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property gives the ordinal, Java type, field name, primary-key flag and column
         * name; ordinal 0 here is bind index 1 and cursor column offset+0. No property in this
         * class sets the primary-key flag.
         */
        public final static Property Uuid = new Property(0, String.class, "uuid", false, "UUID");
        public final static Property Cid = new Property(1, String.class, "cid", false, "CID");
        public final static Property Stid = new Property(2, int.class, "stid", false, "STID");
        public final static Property Atype = new Property(3, int.class, "atype", false, "ATYPE");
        public final static Property SourceId = new Property(4, int.class, "sourceId", false, "SOURCE_ID");
        public final static Property AbTestId = new Property(5, int.class, "abTestId", false, "AB_TEST_ID");
        public final static Property ActType = new Property(6, String.class, "actType", false, "ACT_TYPE");
        public final static Property Afrom = new Property(7, int.class, "afrom", false, "AFROM");
        public final static Property NetStatus = new Property(8, int.class, "netStatus", false, "NET_STATUS");
        public final static Property Preload = new Property(9, int.class, "preload", false, "PRELOAD");
    }


    public ReadLogBeanDao(DaoConfig config) {
        super(config);
    }

    public ReadLogBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so calling it
        // when the table already exists does nothing instead of raising an SQL error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"READ_LOG_BEAN\" (" + //
                "\"UUID\" TEXT," + // 0: uuid
                "\"CID\" TEXT," + // 1: cid
                "\"STID\" INTEGER NOT NULL ," + // 2: stid
                "\"ATYPE\" INTEGER NOT NULL ," + // 3: atype
                "\"SOURCE_ID\" INTEGER NOT NULL ," + // 4: sourceId
                "\"AB_TEST_ID\" INTEGER NOT NULL ," + // 5: abTestId
                "\"ACT_TYPE\" TEXT," + // 6: actType
                "\"AFROM\" INTEGER NOT NULL ," + // 7: afrom
                "\"NET_STATUS\" INTEGER NOT NULL ," + // 8: netStatus
                "\"PRELOAD\" INTEGER NOT NULL );"); // 9: preload
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is absent makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"READ_LOG_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ReadLogBean entity) {
        // The statement can be reused across entities. Clearing first resets every parameter to
        // NULL, so a null string field below, which is skipped rather than bound, stores NULL
        // instead of the previous entity's value.
        stmt.clearBindings();

        String uuid = entity.getUuid();
        if (uuid != null) {
            stmt.bindString(1, uuid);
        }

        String cid = entity.getCid();
        if (cid != null) {
            stmt.bindString(2, cid);
        }
        // Primitive int fields are always bound, matching their NOT NULL columns; only the three
        // String fields can end up NULL.
        stmt.bindLong(3, entity.getStid());
        stmt.bindLong(4, entity.getAtype());
        stmt.bindLong(5, entity.getSourceId());
        stmt.bindLong(6, entity.getAbTestId());

        String actType = entity.getActType();
        if (actType != null) {
            stmt.bindString(7, actType);
        }
        stmt.bindLong(8, entity.getAfrom());
        stmt.bindLong(9, entity.getNetStatus());
        stmt.bindLong(10, entity.getPreload());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ReadLogBean entity) {
        // Same binding as the DatabaseStatement overload, for the platform SQLiteStatement; a
        // change to one must be mirrored in the other.
        stmt.clearBindings();

        String uuid = entity.getUuid();
        if (uuid != null) {
            stmt.bindString(1, uuid);
        }

        String cid = entity.getCid();
        if (cid != null) {
            stmt.bindString(2, cid);
        }
        stmt.bindLong(3, entity.getStid());
        stmt.bindLong(4, entity.getAtype());
        stmt.bindLong(5, entity.getSourceId());
        stmt.bindLong(6, entity.getAbTestId());

        String actType = entity.getActType();
        if (actType != null) {
            stmt.bindString(7, actType);
        }
        stmt.bindLong(8, entity.getAfrom());
        stmt.bindLong(9, entity.getNetStatus());
        stmt.bindLong(10, entity.getPreload());
    }

    /**
     * There is no key column to read, so null is returned for every row.
     */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }

    @Override
    public ReadLogBean readEntity(Cursor cursor, int offset) {
        // Reads columns relative to offset so the row can sit inside a wider result; with offset
        // 4, stid comes from column 6. Text columns are checked for NULL, while the NOT NULL
        // integer columns are read directly.
        ReadLogBean entity = new ReadLogBean( //
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // uuid
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // cid
                cursor.getInt(offset + 2), // stid
                cursor.getInt(offset + 3), // atype
                cursor.getInt(offset + 4), // sourceId
                cursor.getInt(offset + 5), // abTestId
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // actType
                cursor.getInt(offset + 7), // afrom
                cursor.getInt(offset + 8), // netStatus
                cursor.getInt(offset + 9) // preload
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ReadLogBean entity, int offset) {
        // Refills an existing bean from the row in the same column order as the constructor call
        // above.
        entity.setUuid(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setCid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setStid(cursor.getInt(offset + 2));
        entity.setAtype(cursor.getInt(offset + 3));
        entity.setSourceId(cursor.getInt(offset + 4));
        entity.setAbTestId(cursor.getInt(offset + 5));
        entity.setActType(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setAfrom(cursor.getInt(offset + 7));
        entity.setNetStatus(cursor.getInt(offset + 8));
        entity.setPreload(cursor.getInt(offset + 9));
    }

    /**
     * Without a key property, the rowId SQLite assigns on insert is not stored on the entity.
     */
    @Override
    protected final Void updateKeyAfterInsert(ReadLogBean entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }

    @Override
    public Void getKey(ReadLogBean entity) {
        return null;
    }

    /**
     * Always false, so the base class treats no ReadLogBean as already having a key.
     */
    @Override
    public boolean hasKey(ReadLogBean entity) {
        return false;
    }

    /**
     * Lets the base class refill existing instances in place through the three-argument
     * readEntity.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
