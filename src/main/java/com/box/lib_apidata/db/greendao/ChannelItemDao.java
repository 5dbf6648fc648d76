/*
 * Persists ChannelItem objects in the CHANNEL_ITEM table for greenDAO, in eleven columns of
 * nullable text and nullable or non-null integers, keyed by an auto-assigned Long row id.
 * bindValues turns an object into statement parameters in column order, and readEntity turns a
 * cursor row back into an object. For that reason the Properties ordinals, the CREATE TABLE column
 * list, the bind slots (ordinal + 1) and the cursor offsets must stay aligned. Fields declared as
 * primitive int map to NOT NULL columns and are always written, while the String fields and the
 * Integer serverRoute are written only when set. After an insert, updateKeyAfterInsert stores the
 * generated id on the object.
 */
package com.box.lib_apidata.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.box.lib_apidata.entities.channel.ChannelItem;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

/**
 * DAO for table "CHANNEL_ITEM".
*/
public class ChannelItemDao extends AbstractDao<ChannelItem, Long> {

    public static final String TABLENAME = "CHANNEL_ITEM";

    /**
     * Properties of entity ChannelItem.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ChannelId = new Property(1, String.class, "channelId", false, "CHANNEL_ID");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property Lang = new Property(3, String.class, "lang", false, "LANG");
        /**
         * int.class matches the NOT NULL INTEGER column, while serverRoute below uses
         * Integer.class because its column accepts NULL.
         */
        public final static Property LocalId = new Property(4, int.class, "localId", false, "LOCAL_ID");
        public final static Property Action = new Property(5, String.class, "action", false, "ACTION");
        public final static Property ShowType = new Property(6, int.class, "showType", false, "SHOW_TYPE");
        public final static Property ServerRoute = new Property(7, Integer.class, "serverRoute", false, "SERVER_ROUTE");
        public final static Property ChannelType = new Property(8, int.class, "channelType", false, "CHANNEL_TYPE");
        /**
         * The Java field and the column are named after the SQL keyword GROUP, and the double
         * quotes in the generated SQL are what let it work as a column name.
         */
        public final static Property Group = new Property(9, int.class, "group", false, "GROUP");
        public final static Property Position = new Property(10, int.class, "position", false, "POSITION");
    }


    public ChannelItemDao(DaoConfig config) {
        super(config);
    }
    
    public ChannelItemDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column types follow the Java types: NOT NULL INTEGER for the five primitive int fields,
        // plain INTEGER for the nullable serverRoute, and TEXT for the strings.
        db.execSQL("CREATE TABLE " + constraint + "\"CHANNEL_ITEM\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"CHANNEL_ID\" TEXT," + // 1: channelId
                "\"NAME\" TEXT," + // 2: name
                "\"LANG\" TEXT," + // 3: lang
                "\"LOCAL_ID\" INTEGER NOT NULL ," + // 4: localId
                "\"ACTION\" TEXT," + // 5: action
                "\"SHOW_TYPE\" INTEGER NOT NULL ," + // 6: showType
                "\"SERVER_ROUTE\" INTEGER," + // 7: serverRoute
                "\"CHANNEL_TYPE\" INTEGER NOT NULL ," + // 8: channelType
                "\"GROUP\" INTEGER NOT NULL ," + // 9: group
                "\"POSITION\" INTEGER NOT NULL );"); // 10: position
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CHANNEL_ITEM\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ChannelItem entity) {
        // Resets all 11 slots to NULL, so a skipped null field does not keep the value from an
        // entity bound earlier on this reused statement.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String channelId = entity.getChannelId();
        if (channelId != null) {
            stmt.bindString(2, channelId);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
 
        String lang = entity.getLang();
        if (lang != null) {
            stmt.bindString(4, lang);
        }
        // Primitive fields cannot be null, so they are bound unconditionally, and bindLong widens
        // the int.
        stmt.bindLong(5, entity.getLocalId());
 
        String action = entity.getAction();
        if (action != null) {
            stmt.bindString(6, action);
        }
        stmt.bindLong(7, entity.getShowType());
 
        // A null serverRoute leaves slot 8 NULL, which the nullable SERVER_ROUTE column accepts;
        // otherwise the value is stored as an integer.
        Integer serverRoute = entity.getServerRoute();
        if (serverRoute != null) {
            stmt.bindLong(8, serverRoute);
        }
        // Slots 9 to 11 carry channelType, group and position, which are ordinals 8 to 10.
        stmt.bindLong(9, entity.getChannelType());
        stmt.bindLong(10, entity.getGroup());
        stmt.bindLong(11, entity.getPosition());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ChannelItem entity) {
        // Binds the same slots as the DatabaseStatement overload above, for the framework
        // SQLiteStatement type, so the two must be changed together.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String channelId = entity.getChannelId();
        if (channelId != null) {
            stmt.bindString(2, channelId);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
 
        String lang = entity.getLang();
        if (lang != null) {
            stmt.bindString(4, lang);
        }
        stmt.bindLong(5, entity.getLocalId());
 
        String action = entity.getAction();
        if (action != null) {
            stmt.bindString(6, action);
        }
        stmt.bindLong(7, entity.getShowType());
 
        Integer serverRoute = entity.getServerRoute();
        if (serverRoute != null) {
            stmt.bindLong(8, serverRoute);
        }
        stmt.bindLong(9, entity.getChannelType());
        stmt.bindLong(10, entity.getGroup());
        stmt.bindLong(11, entity.getPosition());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public ChannelItem readEntity(Cursor cursor, int offset) {
        // Arguments follow the ChannelItem constructor's parameter order, which matches the column
        // order. NOT NULL columns are read with getInt and no isNull check, while nullable columns
        // map SQL NULL to null; with offset 0, for example, SERVER_ROUTE is column 7, and a NULL
        // there yields a null serverRoute.
        ChannelItem entity = new ChannelItem( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // channelId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // lang
            cursor.getInt(offset + 4), // localId
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // action
            cursor.getInt(offset + 6), // showType
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // serverRoute
            cursor.getInt(offset + 8), // channelType
            cursor.getInt(offset + 9), // group
            cursor.getInt(offset + 10) // position
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ChannelItem entity, int offset) {
        // Refills every field of an existing object from the same column positions that the
        // constructor form above uses.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setChannelId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setLang(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setLocalId(cursor.getInt(offset + 4));
        entity.setAction(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setShowType(cursor.getInt(offset + 6));
        entity.setServerRoute(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setChannelType(cursor.getInt(offset + 8));
        entity.setGroup(cursor.getInt(offset + 9));
        entity.setPosition(cursor.getInt(offset + 10));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(ChannelItem entity, long rowId) {
        // Records the SQLite row id on the object so that later updates and deletes find this row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(ChannelItem entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ChannelItem entity) {
        // The entity must not be null; a null id marks an object that was never inserted.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
