// Replacement of GreenDaoUpgradeHelper's MigrationHelper (com.github.yuweiguocn, not served): only what db.OpenHelper calls.
package com.github.yuweiguocn.library.greendao;

import android.database.Cursor;
import android.text.TextUtils;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Keeps the rows of the given DAOs' tables across a schema version change: each table is copied
 * to a temp table, all tables are dropped and created anew, then the columns both versions have
 * are copied back and the temp table is dropped.
 */
public final class MigrationHelper {

    private static final String TEMP_SUFFIX = "_TEMP";

    public interface ReCreateAllTableListener {
        void onCreateAllTables(Database db, boolean ifNotExists);

        void onDropAllTables(Database db, boolean ifExists);
    }

    private MigrationHelper() {
    }

    @SafeVarargs
    public static void migrate(Database db, ReCreateAllTableListener listener,
                               Class<? extends AbstractDao<?, ?>>... daoClasses) {
        List<String> tables = new ArrayList<>();
        for (Class<? extends AbstractDao<?, ?>> daoClass : daoClasses) {
            tables.add(new DaoConfig(db, daoClass).tablename);
        }

        for (String table : tables) {
            if (!tableExists(db, false, table)) {
                continue;
            }
            String temp = table + TEMP_SUFFIX;
            db.execSQL("DROP TABLE IF EXISTS " + quote(temp));
            db.execSQL("CREATE TEMPORARY TABLE " + quote(temp) + " AS SELECT * FROM " + quote(table));
        }

        listener.onDropAllTables(db, true);
        listener.onCreateAllTables(db, false);

        for (String table : tables) {
            String temp = table + TEMP_SUFFIX;
            if (!tableExists(db, true, temp)) {
                continue;
            }
            restore(db, table, temp);
            db.execSQL("DROP TABLE " + quote(temp));
        }
    }

    /** Copies the rows of temp into table; a new NOT NULL column without default gets 0 or "". */
    private static void restore(Database db, String table, String temp) {
        List<String> oldColumns = columnsOf(db, temp);
        List<String> columns = new ArrayList<>();
        List<String> selects = new ArrayList<>();
        List<Object> args = new ArrayList<>();

        Cursor cursor = db.rawQuery("PRAGMA table_info(" + quote(table) + ")", null);
        try {
            int nameIdx = cursor.getColumnIndex("name");
            int typeIdx = cursor.getColumnIndex("type");
            int notNullIdx = cursor.getColumnIndex("notnull");
            int defaultIdx = cursor.getColumnIndex("dflt_value");
            while (cursor.moveToNext()) {
                String column = cursor.getString(nameIdx);
                if (oldColumns.contains(column)) {
                    columns.add(quote(column));
                    selects.add(quote(column));
                } else if (cursor.getInt(notNullIdx) == 1 && cursor.isNull(defaultIdx)) {
                    String type = cursor.getString(typeIdx).toUpperCase();
                    columns.add(quote(column));
                    selects.add("?");
                    args.add(type.contains("INT") || type.contains("REAL") ? (Object) 0 : "");
                }
            }
        } finally {
            cursor.close();
        }
        if (columns.isEmpty()) {
            return;
        }
        db.execSQL("INSERT INTO " + quote(table) + " (" + TextUtils.join(",", columns) + ") SELECT "
                + TextUtils.join(",", selects) + " FROM " + quote(temp), args.toArray());
    }

    private static List<String> columnsOf(Database db, String table) {
        Cursor cursor = db.rawQuery("SELECT * FROM " + quote(table) + " LIMIT 0", null);
        try {
            return new ArrayList<>(Arrays.asList(cursor.getColumnNames()));
        } finally {
            cursor.close();
        }
    }

    private static boolean tableExists(Database db, boolean isTemp, String table) {
        String master = isTemp ? "sqlite_temp_master" : "sqlite_master";
        Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM " + master + " WHERE type = 'table' AND name = ?",
                new String[]{table});
        try {
            return cursor.moveToFirst() && cursor.getInt(0) > 0;
        } finally {
            cursor.close();
        }
    }

    private static String quote(String name) {
        return "\"" + name + "\"";
    }
}
