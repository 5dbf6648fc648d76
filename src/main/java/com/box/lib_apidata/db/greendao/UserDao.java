/*
 * Maps User objects to the USER table, keyed by a caller-supplied text pid, with eleven columns in
 * one fixed order. AbstractDao calls bindValues to write an entity's fields into a statement by
 * index, and readEntity to read them back from a cursor starting at a given offset. Properties,
 * createTable, both bindValues overloads and both readEntity methods must keep the same order, or
 * values land in the wrong columns. Most columns are nullable TEXT. ADD_TIME is a nullable INTEGER
 * held as a boxed Long, and NEW_USER is the only NOT NULL value column, stored as 1 or 0.
 */
package com.box.lib_apidata.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.box.lib_apidata.entities.User;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

/**
 * DAO for table "USER".
*/
public class UserDao extends AbstractDao<User, String> {

    /**
     * Must equal the quoted name in the CREATE and DROP statements.
     */
    public static final String TABLENAME = "USER";

    /**
     * Properties of entity User.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The primary key, with ordinal 0, bind index 1 and cursor offset + 0. Because it is a
         * string and not a rowid, inserts never assign it.
         */
        public final static Property Pid = new Property(0, String.class, "pid", true, "PID");
        public final static Property Uid = new Property(1, String.class, "uid", false, "UID");
        public final static Property Utype = new Property(2, String.class, "utype", false, "UTYPE");
        public final static Property Nickname = new Property(3, String.class, "nickname", false, "NICKNAME");
        public final static Property Avatar = new Property(4, String.class, "avatar", false, "AVATAR");
        public final static Property Description = new Property(5, String.class, "description", false, "DESCRIPTION");
        public final static Property InviteCode = new Property(6, String.class, "inviteCode", false, "INVITE_CODE");
        public final static Property PhoneAcc = new Property(7, String.class, "phoneAcc", false, "PHONE_ACC");
        /**
         * A boxed Long, so a missing time stays null in the object and NULL in the column instead
         * of becoming 0.
         */
        public final static Property AddTime = new Property(8, Long.class, "addTime", false, "ADD_TIME");
        /**
         * A primitive boolean, so its column is NOT NULL and always bound, as 1 for true and 0 for
         * false.
         */
        public final static Property NewUser = new Property(9, boolean.class, "newUser", false, "NEW_USER");
        /**
         * The last column, at ordinal 10, bind index 11 and offset + 10.
         */
        public final static Property FollowState = new Property(10, String.class, "followState", false, "FOLLOW_STATE");
    }


    public UserDao(DaoConfig config) {
        super(config);
    }
    
    public UserDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // IF NOT EXISTS keeps the call from failing when the table is already present.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"USER\" (" + //
                "\"PID\" TEXT PRIMARY KEY NOT NULL ," + // 0: pid
                "\"UID\" TEXT," + // 1: uid
                "\"UTYPE\" TEXT," + // 2: utype
                "\"NICKNAME\" TEXT," + // 3: nickname
                "\"AVATAR\" TEXT," + // 4: avatar
                "\"DESCRIPTION\" TEXT," + // 5: description
                "\"INVITE_CODE\" TEXT," + // 6: inviteCode
                "\"PHONE_ACC\" TEXT," + // 7: phoneAcc
                "\"ADD_TIME\" INTEGER," + // 8: addTime
                "\"NEW_USER\" INTEGER NOT NULL ," + // 9: newUser
                "\"FOLLOW_STATE\" TEXT);"); // 10: followState
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, User entity) {
        // Statements are reused between rows, so clearing first ensures a null field below becomes
        // NULL instead of the previous row's value.
        stmt.clearBindings();
 
        String pid = entity.getPid();
        // A null pid leaves parameter 1 NULL, which the NOT NULL primary key rejects.
        if (pid != null) {
            stmt.bindString(1, pid);
        }
 
        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(2, uid);
        }
 
        String utype = entity.getUtype();
        if (utype != null) {
            stmt.bindString(3, utype);
        }
 
        String nickname = entity.getNickname();
        if (nickname != null) {
            stmt.bindString(4, nickname);
        }
 
        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(5, avatar);
        }
 
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(6, description);
        }
 
        String inviteCode = entity.getInviteCode();
        if (inviteCode != null) {
            stmt.bindString(7, inviteCode);
        }
 
        String phoneAcc = entity.getPhoneAcc();
        if (phoneAcc != null) {
            stmt.bindString(8, phoneAcc);
        }
 
        // Unboxed only when non-null. A null addTime stays unbound and so is stored as NULL.
        Long addTime = entity.getAddTime();
        if (addTime != null) {
            stmt.bindLong(9, addTime);
        }
        // Always bound, even when false. For example, isNewUser() false writes 0, which readEntity
        // reads back as false.
        stmt.bindLong(10, entity.isNewUser() ? 1L: 0L);
 
        // Bind index 11 is the ordinal 10 plus one, since SQLite parameters start at 1.
        String followState = entity.getFollowState();
        if (followState != null) {
            stmt.bindString(11, followState);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, User entity) {
        // Mirrors the DatabaseStatement overload line for line. greenDAO may call either one, so
        // both must change together.
        stmt.clearBindings();
 
        String pid = entity.getPid();
        if (pid != null) {
            stmt.bindString(1, pid);
        }
 
        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(2, uid);
        }
 
        String utype = entity.getUtype();
        if (utype != null) {
            stmt.bindString(3, utype);
        }
 
        String nickname = entity.getNickname();
        if (nickname != null) {
            stmt.bindString(4, nickname);
        }
 
        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(5, avatar);
        }
 
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(6, description);
        }
 
        String inviteCode = entity.getInviteCode();
        if (inviteCode != null) {
            stmt.bindString(7, inviteCode);
        }
 
        String phoneAcc = entity.getPhoneAcc();
        if (phoneAcc != null) {
            stmt.bindString(8, phoneAcc);
        }
 
        Long addTime = entity.getAddTime();
        if (addTime != null) {
            stmt.bindLong(9, addTime);
        }
        stmt.bindLong(10, entity.isNewUser() ? 1L: 0L);
 
        String followState = entity.getFollowState();
        if (followState != null) {
            stmt.bindString(11, followState);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // With offset 0, the key is column 0. A larger offset skips columns that belong to other
        // entities in the same cursor.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public User readEntity(Cursor cursor, int offset) {
        // Arguments follow the User constructor order, which is also the column order. Every
        // nullable column is checked with isNull first, so SQL NULL becomes Java null.
        User entity = new User( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // pid
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // uid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // utype
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // nickname
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // avatar
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // description
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // inviteCode
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // phoneAcc
            cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8), // addTime
            cursor.getShort(offset + 9) != 0, // newUser
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10) // followState
        );
        // A fresh object built from the row; the three-argument readEntity fills an existing one
        // instead.
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, User entity, int offset) {
        // Every setter runs, so NULL columns clear the existing fields rather than leaving stale
        // values behind.
        entity.setPid(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setUid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUtype(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setNickname(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setAvatar(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDescription(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setInviteCode(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setPhoneAcc(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        // For example, a NULL ADD_TIME sets addTime to null, while 0 would mean a stored zero.
        entity.setAddTime(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
        // Any nonzero stored value reads as true.
        entity.setNewUser(cursor.getShort(offset + 9) != 0);
        entity.setFollowState(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
     }
    
    @Override
    protected final String updateKeyAfterInsert(User entity, long rowId) {
        // The rowId is not used, because the key is the pid the caller set before the insert.
        return entity.getPid();
    }
    
    @Override
    public String getKey(User entity) {
        // Accepts a null entity and returns null for it.
        if(entity != null) {
            return entity.getPid();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(User entity) {
        // Needs a non-null entity, since it calls getPid directly. A null pid means the object has
        // no key to update or delete by.
        return entity.getPid() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // true tells greenDAO it may set fields on existing User objects, as the three-argument
        // readEntity does.
        return true;
    }
    
}
