/*
 * Stores PushHistory records in the PUSH_HISTORY table, keyed by the text tid that each record
 * already carries. The table also has a nullable DATETIME number, eight nullable text columns and
 * two NOT NULL 0/1 flags for read and show status. AbstractDao calls bindValues to write a record,
 * readEntity to build or refill one from a cursor row, and getKey, hasKey and readKey for
 * identity. Because the record supplies its own key, no key is assigned on insert. The column
 * order in Properties, createTable, the bind indexes and the cursor offsets is shared, so changing
 * one means changing all.
 */
package com.box.lib_apidata.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.box.lib_apidata.entities.PushHistory;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

/**
 * DAO for table "PUSH_HISTORY".
*/
public class PushHistoryDao extends AbstractDao<PushHistory, String> {

    /**
     * Same name as the quoted identifier in createTable and dropTable.
     */
    public static final String TABLENAME = "PUSH_HISTORY";

    /**
     * Properties of entity PushHistory.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Datetime uses the Long wrapper, so a missing time can be stored as NULL. ReadStatus and
         * ShowStatus are primitive booleans and always hold a value.
         */
        public final static Property Tid = new Property(0, String.class, "tid", true, "TID");
        public final static Property Datetime = new Property(1, Long.class, "datetime", false, "DATETIME");
        public final static Property Atype = new Property(2, String.class, "atype", false, "ATYPE");
        public final static Property Pushon = new Property(3, String.class, "pushon", false, "PUSHON");
        public final static Property Title = new Property(4, String.class, "title", false, "TITLE");
        public final static Property Img = new Property(5, String.class, "img", false, "IMG");
        public final static Property Apushon = new Property(6, String.class, "apushon", false, "APUSHON");
        public final static Property Sroute = new Property(7, String.class, "sroute", false, "SROUTE");
        public final static Property SourceId = new Property(8, String.class, "sourceId", false, "SOURCE_ID");
        public final static Property Lang = new Property(9, String.class, "lang", false, "LANG");
        public final static Property ReadStatus = new Property(10, boolean.class, "readStatus", false, "READ_STATUS");
        public final static Property ShowStatus = new Property(11, boolean.class, "showStatus", false, "SHOW_STATUS");
    }


    public PushHistoryDao(DaoConfig config) {
        super(config);
    }
    
    public PushHistoryDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // TID is TEXT PRIMARY KEY NOT NULL. A plain insert of a second record with an existing tid
        // is rejected unless it goes through an insert-or-replace, and a record with a null tid
        // cannot be inserted at all.
        db.execSQL("CREATE TABLE " + constraint + "\"PUSH_HISTORY\" (" + //
                "\"TID\" TEXT PRIMARY KEY NOT NULL ," + // 0: tid
                "\"DATETIME\" INTEGER," + // 1: datetime
                "\"ATYPE\" TEXT," + // 2: atype
                "\"PUSHON\" TEXT," + // 3: pushon
                "\"TITLE\" TEXT," + // 4: title
                "\"IMG\" TEXT," + // 5: img
                "\"APUSHON\" TEXT," + // 6: apushon
                "\"SROUTE\" TEXT," + // 7: sroute
                "\"SOURCE_ID\" TEXT," + // 8: sourceId
                "\"LANG\" TEXT," + // 9: lang
                "\"READ_STATUS\" INTEGER NOT NULL ," + // 10: readStatus
                "\"SHOW_STATUS\" INTEGER NOT NULL );"); // 11: showStatus
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true, dropping a table that is absent does nothing instead of raising an
        // error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PUSH_HISTORY\"";
        db.execSQL(sql);
    }

    /**
     * clearBindings comes first because the statement is reused across records. Without it, each
     * of the ten nullable fields skipped below would keep the previous record's value instead of
     * becoming NULL.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, PushHistory entity) {
        stmt.clearBindings();
 
        String tid = entity.getTid();
        if (tid != null) {
            stmt.bindString(1, tid);
        }
 
        Long datetime = entity.getDatetime();
        // datetime is bound as a number only when present. A null leaves parameter 2 NULL rather
        // than storing 0.
        if (datetime != null) {
            stmt.bindLong(2, datetime);
        }
 
        String atype = entity.getAtype();
        if (atype != null) {
            stmt.bindString(3, atype);
        }
 
        String pushon = entity.getPushon();
        if (pushon != null) {
            stmt.bindString(4, pushon);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(5, title);
        }
 
        String img = entity.getImg();
        if (img != null) {
            stmt.bindString(6, img);
        }
 
        String apushon = entity.getApushon();
        if (apushon != null) {
            stmt.bindString(7, apushon);
        }
 
        String sroute = entity.getSroute();
        if (sroute != null) {
            stmt.bindString(8, sroute);
        }
 
        String sourceId = entity.getSourceId();
        if (sourceId != null) {
            stmt.bindString(9, sourceId);
        }
 
        String lang = entity.getLang();
        if (lang != null) {
            stmt.bindString(10, lang);
        }
        // The flags are stored as integers, 1 for true and 0 for false, at positions 11 and 12,
        // the ordinal plus one.
        stmt.bindLong(11, entity.getReadStatus() ? 1L: 0L);
        stmt.bindLong(12, entity.getShowStatus() ? 1L: 0L);
    }

    /**
     * Same twelve bindings as the DatabaseStatement overload; the two have to stay in step.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, PushHistory entity) {
        stmt.clearBindings();
 
        String tid = entity.getTid();
        if (tid != null) {
            stmt.bindString(1, tid);
        }
 
        Long datetime = entity.getDatetime();
        if (datetime != null) {
            stmt.bindLong(2, datetime);
        }
 
        String atype = entity.getAtype();
        if (atype != null) {
            stmt.bindString(3, atype);
        }
 
        String pushon = entity.getPushon();
        if (pushon != null) {
            stmt.bindString(4, pushon);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(5, title);
        }
 
        String img = entity.getImg();
        if (img != null) {
            stmt.bindString(6, img);
        }
 
        String apushon = entity.getApushon();
        if (apushon != null) {
            stmt.bindString(7, apushon);
        }
 
        String sroute = entity.getSroute();
        if (sroute != null) {
            stmt.bindString(8, sroute);
        }
 
        String sourceId = entity.getSourceId();
        if (sourceId != null) {
            stmt.bindString(9, sourceId);
        }
 
        String lang = entity.getLang();
        if (lang != null) {
            stmt.bindString(10, lang);
        }
        stmt.bindLong(11, entity.getReadStatus() ? 1L: 0L);
        stmt.bindLong(12, entity.getShowStatus() ? 1L: 0L);
    }

    /**
     * Reads the tid from the first column of this entity's block, which starts at offset.
     */
    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /**
     * Nullable columns are checked with isNull so that a NULL comes back as null; reading DATETIME
     * with getLong alone would not reliably do that. The flags count any non-zero value as true,
     * so a stored 1 gives readStatus true and 0 gives false.
     */
    @Override
    public PushHistory readEntity(Cursor cursor, int offset) {
        PushHistory entity = new PushHistory( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // tid
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // datetime
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // atype
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // pushon
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // title
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // img
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // apushon
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // sroute
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // sourceId
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // lang
            cursor.getShort(offset + 10) != 0, // readStatus
            cursor.getShort(offset + 11) != 0 // showStatus
        );
        return entity;
    }
     
    /**
     * Overwrites all twelve fields of an existing record from the row, in the same order as the
     * constructor above, to refresh it in place.
     */
    @Override
    public void readEntity(Cursor cursor, PushHistory entity, int offset) {
        entity.setTid(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setDatetime(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setAtype(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPushon(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTitle(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setImg(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setApushon(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setSroute(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setSourceId(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setLang(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setReadStatus(cursor.getShort(offset + 10) != 0);
        entity.setShowStatus(cursor.getShort(offset + 11) != 0);
     }
    
    /**
     * The row id SQLite returns is ignored. The tid already on the record is the key and is
     * returned unchanged.
     */
    @Override
    protected final String updateKeyAfterInsert(PushHistory entity, long rowId) {
        return entity.getTid();
    }
    
    /**
     * Returns null for a null record instead of throwing.
     */
    @Override
    public String getKey(PushHistory entity) {
        if(entity != null) {
            return entity.getTid();
        } else {
            return null;
        }
    }

    /**
     * A record counts as keyed once its tid is set.
     */
    @Override
    public boolean hasKey(PushHistory entity) {
        return entity.getTid() != null;
    }

    /**
     * Returning true lets the base DAO attach inserted records and refill existing instances.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
