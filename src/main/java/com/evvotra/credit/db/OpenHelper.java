package com.evvotra.credit.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.github.yuweiguocn.library.greendao.MigrationHelper;
import com.evvotra.credit.bean.ContactsDao;
import com.evvotra.credit.bean.DaoMaster;
import com.evvotra.credit.bean.TokenDetailDao;
import com.evvotra.credit.bean.UserDao;
import com.evvotra.credit.bean.WalletDao;

import org.greenrobot.greendao.database.Database;

public class OpenHelper extends DaoMaster.OpenHelper {

    public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        MigrationHelper.migrate(db, new MigrationHelper.ReCreateAllTableListener() {
            @Override
            public void onCreateAllTables(Database db, boolean ifNotExists) {
                DaoMaster.createAllTables(db, ifNotExists);
            }

            @Override
            public void onDropAllTables(Database db, boolean ifExists) {
                DaoMaster.dropAllTables(db, ifExists);
            }
        }, TokenDetailDao.class, WalletDao.class, ContactsDao.class, UserDao.class);
    }
}
