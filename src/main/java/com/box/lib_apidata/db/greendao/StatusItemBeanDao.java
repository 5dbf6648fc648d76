/*
 * Maps StatusItemBean objects to the STATUS_ITEM_BEAN SQLite table for greenDAO, keyed by the Long
 * id in an AUTOINCREMENT _id column. bindValues writes the nine fields into a statement in column
 * order and stores the boolean isRead as 1 or 0. readEntity rebuilds or refills a bean from a
 * cursor starting at an offset. updateKeyAfterInsert stores the database-assigned rowId on the
 * bean, and getKey and hasKey then report that id.
 */
package com.box.lib_apidata.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.box.lib_apidata.entities.status.StatusItemBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class StatusItemBeanDao extends AbstractDao<StatusItemBean, Long> {

    /**
     * Must match the quoted name in createTable and dropTable.
     */
    public static final String TABLENAME = "STATUS_ITEM_BEAN";

    /**
     * Properties of entity StatusItemBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Path = new Property(1, String.class, "path", false, "PATH");
        public final static Property FileName = new Property(2, String.class, "fileName", false, "FILE_NAME");
        public final static Property Type = new Property(3, int.class, "type", false, "TYPE");
        public final static Property TitleType = new Property(4, int.class, "titleType", false, "TITLE_TYPE");
        public final static Property BelongTo = new Property(5, int.class, "belongTo", false, "BELONG_TO");
        /**
         * Declared boolean but kept in an INTEGER column; bindValues and readEntity do the
         * conversion by hand.
         */
        public final static Property IsRead = new Property(6, boolean.class, "isRead", false, "IS_READ");
        public final static Property AddTime = new Property(7, long.class, "addTime", false, "ADD_TIME");
        public final static Property ViewedTime = new Property(8, long.class, "viewedTime", false, "VIEWED_TIME");
    }


    public StatusItemBeanDao(DaoConfig config) {
        super(config);
    }

    public StatusItemBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // AUTOINCREMENT stops SQLite from reusing the id of a deleted row, so each new id is
        // larger than any used before in this table.
        db.execSQL("CREATE TABLE " + constraint + "\"STATUS_ITEM_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"PATH\" TEXT," + // 1: path
                "\"FILE_NAME\" TEXT," + // 2: fileName
                "\"TYPE\" INTEGER NOT NULL ," + // 3: type
                "\"TITLE_TYPE\" INTEGER NOT NULL ," + // 4: titleType
                "\"BELONG_TO\" INTEGER NOT NULL ," + // 5: belongTo
                "\"IS_READ\" INTEGER NOT NULL ," + // 6: isRead
                "\"ADD_TIME\" INTEGER NOT NULL ," + // 7: addTime
                "\"VIEWED_TIME\" INTEGER NOT NULL );"); // 8: viewedTime
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // ifExists true means dropping an absent table does not fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"STATUS_ITEM_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, StatusItemBean entity) {
        // Resets all parameters to NULL. A null id, path or fileName is not bound below, so it is
        // stored as NULL rather than as a value left from a previous row.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves _id NULL, letting SQLite assign the next id on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(2, path);
        }

        String fileName = entity.getFileName();
        if (fileName != null) {
            stmt.bindString(3, fileName);
        }
        stmt.bindLong(4, entity.getType());
        stmt.bindLong(5, entity.getTitleType());
        stmt.bindLong(6, entity.getBelongTo());
        // SQLite has no boolean type, so true is stored as 1 and false as 0.
        stmt.bindLong(7, entity.getIsRead() ? 1L : 0L);
        stmt.bindLong(8, entity.getAddTime());
        stmt.bindLong(9, entity.getViewedTime());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, StatusItemBean entity) {
        // Same mapping as the DatabaseStatement overload; keep both in step.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(2, path);
        }

        String fileName = entity.getFileName();
        if (fileName != null) {
            stmt.bindString(3, fileName);
        }
        stmt.bindLong(4, entity.getType());
        stmt.bindLong(5, entity.getTitleType());
        stmt.bindLong(6, entity.getBelongTo());
        stmt.bindLong(7, entity.getIsRead() ? 1L : 0L);
        stmt.bindLong(8, entity.getAddTime());
        stmt.bindLong(9, entity.getViewedTime());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL _id reads as a null key, not 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public StatusItemBean readEntity(Cursor cursor, int offset) {
        // Columns are read relative to offset; with offset 2, isRead comes from column 8. isRead
        // is true for any nonzero value, so a stored 1 reads as true and 0 as false.
        StatusItemBean entity = new StatusItemBean( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // path
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // fileName
                cursor.getInt(offset + 3), // type
                cursor.getInt(offset + 4), // titleType
                cursor.getInt(offset + 5), // belongTo
                cursor.getShort(offset + 6) != 0, // isRead
                cursor.getLong(offset + 7), // addTime
                cursor.getLong(offset + 8) // viewedTime
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, StatusItemBean entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPath(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setFileName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setType(cursor.getInt(offset + 3));
        entity.setTitleType(cursor.getInt(offset + 4));
        entity.setBelongTo(cursor.getInt(offset + 5));
        // Same nonzero test as the constructor path, so both read paths agree on isRead.
        entity.setIsRead(cursor.getShort(offset + 6) != 0);
        entity.setAddTime(cursor.getLong(offset + 7));
        entity.setViewedTime(cursor.getLong(offset + 8));
    }

    @Override
    protected final Long updateKeyAfterInsert(StatusItemBean entity, long rowId) {
        // The AUTOINCREMENT id assigned by SQLite becomes the bean's id, so later updates and
        // deletes by key reach this row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(StatusItemBean entity) {
        // A null entity yields a null key rather than an exception.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(StatusItemBean entity) {
        // True once the caller has set id or an insert has written the rowId back.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Lets the base class refill existing beans in place through the three-argument
        // readEntity.
        return true;
    }

}
