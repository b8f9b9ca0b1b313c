package com.evvotra.credit.db;

import com.evvotra.credit.App;
import com.evvotra.credit.bean.DaoMaster;
import com.evvotra.credit.bean.DaoSession;

/**
 * Opens the app's database once (through OpenHelper, which migrates on a schema change) and hands
 * out its session.
 */
public class DaoManager {
    private static final String DB_NAME = "credit.db";

    private static DaoManager manager;

    private DaoSession daoSession;

    public static synchronized DaoManager getInstance() {
        if (manager == null) {
            manager = new DaoManager();
        }
        return manager;
    }

    public synchronized DaoSession getDaoSession() {
        if (daoSession == null) {
            OpenHelper helper = new OpenHelper(App.getContext(), DB_NAME, null);
            daoSession = new DaoMaster(helper.getWritableDb()).newSession();
        }
        return daoSession;
    }
}
