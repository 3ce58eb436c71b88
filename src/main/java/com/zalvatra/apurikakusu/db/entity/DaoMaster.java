/*
 * Sets up greenDAO for three tables: HideAppDao, IntruderShootDao and PayOrderDao. The static
 * helpers run each DAO's create or drop statement in one fixed order. The constructor registers
 * the three DAO classes so the base class builds a config for each, and newSession hands those
 * configs to a DaoSession. OpenHelper binds schema version 1 to Android's open and create
 * lifecycle.
 */
package com.zalvatra.apurikakusu.db.entity;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of the app's database (schema version 1): creates and drops the three tables and opens
 * sessions.
 */
public class DaoMaster extends AbstractDaoMaster {
    public static final int SCHEMA_VERSION = 1;

    /**
     * ifNotExists is passed unchanged to every DAO, so all three tables are created under the same
     * rule.
     */
    public static void createAllTables(Database db, boolean ifNotExists) {
        HideAppDao.createTable(db, ifNotExists);
        IntruderShootDao.createTable(db, ifNotExists);
        PayOrderDao.createTable(db, ifNotExists);
    }

    public static void dropAllTables(Database db, boolean ifExists) {
        HideAppDao.dropTable(db, ifExists);
        IntruderShootDao.dropTable(db, ifExists);
        PayOrderDao.dropTable(db, ifExists);
    }

    /**
     * Wraps the platform database in greenDAO's StandardDatabase, so both constructors run the
     * same registration below.
     */
    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(HideAppDao.class);
        registerDaoClass(IntruderShootDao.class);
        registerDaoClass(PayOrderDao.class);
    }

    /**
     * Uses the Session identity scope, so loading the same row twice in one session returns the
     * same object.
     */
    public DaoSession newSession() {
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /** Creates the tables on first open; subclasses decide what an upgrade does. */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            // false is enough here because onCreate runs only on a database that has no tables
            // yet.
            createAllTables(db, false);
        }
    }
}
