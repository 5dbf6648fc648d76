/*
 * Ties the application's greenDAO schema together: it can create or drop every table, registers a
 * DAO configuration for each entity type, and hands out DaoSession objects built from those
 * configurations. A typical path is to open the database through an OpenHelper subclass, wrap it
 * in DaoMaster, call newSession, and then fetch DAOs from the session. SCHEMA_VERSION is the
 * version the helpers pass to the platform's SQLite open helper, which calls onCreate for a new
 * database and onUpgrade when the stored version differs. The 26 entity types appear in three
 * lists here (table creation, table removal and registration), and these lists must stay in step.
 */
package com.box.lib_apidata.db.greendao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 1140): knows all DAOs.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Raising this number sends an existing database through the helper's onUpgrade on its next
     * open, and with DevOpenHelper that erases all stored data.
     */
    public static final int SCHEMA_VERSION = 1140;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // Each call issues one CREATE TABLE. With ifNotExists false, an existing table makes that
        // call throw, which leaves the later tables uncreated.
        LikeStateDao.createTable(db, ifNotExists);
        PgcNewsItemDao.createTable(db, ifNotExists);
        PushHistoryDao.createTable(db, ifNotExists);
        PushQuickReadDao.createTable(db, ifNotExists);
        PushRecordDao.createTable(db, ifNotExists);
        SubChanelBeanDao.createTable(db, ifNotExists);
        UseTimeTaskDao.createTable(db, ifNotExists);
        UserDao.createTable(db, ifNotExists);
        WebsiteNaviDao.createTable(db, ifNotExists);
        AdMobItemBeanDao.createTable(db, ifNotExists);
        MkitAdChannelConfigDao.createTable(db, ifNotExists);
        MkitAdItemBeanDao.createTable(db, ifNotExists);
        RozAdBeanDao.createTable(db, ifNotExists);
        CacheDbDao.createTable(db, ifNotExists);
        CategoryDbDao.createTable(db, ifNotExists);
        ChannelConfigDao.createTable(db, ifNotExists);
        ChannelItemDao.createTable(db, ifNotExists);
        CommentLikedDao.createTable(db, ifNotExists);
        DetailContentDao.createTable(db, ifNotExists);
        ExposedRecordDao.createTable(db, ifNotExists);
        ReadLogBeanDao.createTable(db, ifNotExists);
        HoroscopeBeanDao.createTable(db, ifNotExists);
        StatusItemBeanDao.createTable(db, ifNotExists);
        ArticleStateBeanDao.createTable(db, ifNotExists);
        UgcUploadBeanDao.createTable(db, ifNotExists);
        UgcUpLoadArticleBeanDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        // With ifExists true, tables that were never created are skipped instead of raising an
        // error.
        LikeStateDao.dropTable(db, ifExists);
        PgcNewsItemDao.dropTable(db, ifExists);
        PushHistoryDao.dropTable(db, ifExists);
        PushQuickReadDao.dropTable(db, ifExists);
        PushRecordDao.dropTable(db, ifExists);
        SubChanelBeanDao.dropTable(db, ifExists);
        UseTimeTaskDao.dropTable(db, ifExists);
        UserDao.dropTable(db, ifExists);
        WebsiteNaviDao.dropTable(db, ifExists);
        AdMobItemBeanDao.dropTable(db, ifExists);
        MkitAdChannelConfigDao.dropTable(db, ifExists);
        MkitAdItemBeanDao.dropTable(db, ifExists);
        RozAdBeanDao.dropTable(db, ifExists);
        CacheDbDao.dropTable(db, ifExists);
        CategoryDbDao.dropTable(db, ifExists);
        ChannelConfigDao.dropTable(db, ifExists);
        ChannelItemDao.dropTable(db, ifExists);
        CommentLikedDao.dropTable(db, ifExists);
        DetailContentDao.dropTable(db, ifExists);
        ExposedRecordDao.dropTable(db, ifExists);
        ReadLogBeanDao.dropTable(db, ifExists);
        HoroscopeBeanDao.dropTable(db, ifExists);
        StatusItemBeanDao.dropTable(db, ifExists);
        ArticleStateBeanDao.dropTable(db, ifExists);
        UgcUploadBeanDao.dropTable(db, ifExists);
        UgcUpLoadArticleBeanDao.dropTable(db, ifExists);
    }

    /**
     * WARNING: Drops all table on Upgrade! Use only during development.
     * Convenience method using a {@link DevOpenHelper}.
     */
    public static DaoSession newDevSession(Context context, String name) {
        // Opens or creates the named database file with DevOpenHelper's destructive upgrade
        // behaviour, then builds a session with the default Session identity scope.
        Database db = new DevOpenHelper(context, name).getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        return daoMaster.newSession();
    }

    public DaoMaster(SQLiteDatabase db) {
        // Wraps the framework database in greenDAO's Database interface so that both constructors
        // share one path.
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // Each registration builds a DaoConfig for that DAO class and stores it in daoConfigMap,
        // which newSession passes on to each DaoSession.
        registerDaoClass(LikeStateDao.class);
        registerDaoClass(PgcNewsItemDao.class);
        registerDaoClass(PushHistoryDao.class);
        registerDaoClass(PushQuickReadDao.class);
        registerDaoClass(PushRecordDao.class);
        registerDaoClass(SubChanelBeanDao.class);
        registerDaoClass(UseTimeTaskDao.class);
        registerDaoClass(UserDao.class);
        registerDaoClass(WebsiteNaviDao.class);
        registerDaoClass(AdMobItemBeanDao.class);
        registerDaoClass(MkitAdChannelConfigDao.class);
        registerDaoClass(MkitAdItemBeanDao.class);
        registerDaoClass(RozAdBeanDao.class);
        registerDaoClass(CacheDbDao.class);
        registerDaoClass(CategoryDbDao.class);
        registerDaoClass(ChannelConfigDao.class);
        registerDaoClass(ChannelItemDao.class);
        registerDaoClass(CommentLikedDao.class);
        registerDaoClass(DetailContentDao.class);
        registerDaoClass(ExposedRecordDao.class);
        registerDaoClass(ReadLogBeanDao.class);
        registerDaoClass(HoroscopeBeanDao.class);
        registerDaoClass(StatusItemBeanDao.class);
        registerDaoClass(ArticleStateBeanDao.class);
        registerDaoClass(UgcUploadBeanDao.class);
        registerDaoClass(UgcUpLoadArticleBeanDao.class);
    }

    public DaoSession newSession() {
        // Session scope keeps one object per loaded row within the session, so loading the same
        // key twice returns the same instance.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        // Passing IdentityScopeType.None turns that per-session caching off.
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Calls {@link #createAllTables(Database, boolean)} in {@link #onCreate(Database)} -
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            // onCreate runs when the database is first created, so plain CREATE TABLE without IF
            // NOT EXISTS is enough.
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            createAllTables(db, false);
        }
    }

    /** WARNING: Drops all table on Upgrade! Use only during development. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            // Drops every table, with IF EXISTS guarding against tables missing from the old
            // schema, then recreates them empty at the new version; no rows survive.
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            dropAllTables(db, true);
            onCreate(db);
        }
    }

}
