/*
 * Registers the four DAO classes and owns schema version 2. The registrations fill daoConfigMap,
 * which every DaoSession copies to build its DAOs. OpenHelper creates all tables when the platform
 * opens a database file that does not exist yet.
 */
package com.evvotra.credit.bean;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.identityscope.IdentityScopeType;


/**
 * Master of DAO (schema version 2): knows all DAOs.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Given to the open helper; a stored database with a lower version triggers the helper's
     * upgrade callback, which this abstract helper leaves to subclasses.
     */
    public static final int SCHEMA_VERSION = 2;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        ContactsDao.createTable(db, ifNotExists);
        TokenDetailDao.createTable(db, ifNotExists);
        UserDao.createTable(db, ifNotExists);
        WalletDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        ContactsDao.dropTable(db, ifExists);
        TokenDetailDao.dropTable(db, ifExists);
        UserDao.dropTable(db, ifExists);
        WalletDao.dropTable(db, ifExists);
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // Each registration adds a DaoConfig to daoConfigMap. DaoSession looks configs up by DAO
        // class, so a DAO left out here would get null there.
        registerDaoClass(ContactsDao.class);
        registerDaoClass(TokenDetailDao.class);
        registerDaoClass(UserDao.class);
        registerDaoClass(WalletDao.class);
    }

    public DaoSession newSession() {
        // Session identity scope: within one session, loading the same key twice returns the same
        // cached object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Calls {@link #createAllTables(Database, boolean)} in {@link #onCreate(Database)} -
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name, CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // false, because onCreate runs only for a newly created database, so none of the
            // tables can exist yet.
            createAllTables(db, false);
        }
    }

}
