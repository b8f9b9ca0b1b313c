/*
 * Maps TokenDetail objects to the two-column TOKEN_DETAIL table for greenDAO: _id as the key and
 * NAME as text. The bindValues overloads fill statement parameters 1 and 2 from the entity, and
 * readEntity and readKey read cursor columns offset+0 and offset+1 back. Both follow the
 * Properties ordinals and the column order in createTable.
 */
package com.evvotra.credit.bean;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

/** 
 * DAO for table "TOKEN_DETAIL".
*/
public class TokenDetailDao extends AbstractDao<TokenDetail, Long> {

    public static final String TABLENAME = "TOKEN_DETAIL";

    /**
     * Properties of entity TokenDetail.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the key column _id, and ordinal 1 is NAME. The ordinals also fix the bind
         * index (ordinal + 1) and the cursor offset.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
    }


    public TokenDetailDao(DaoConfig config) {
        super(config);
    }
    
    public TokenDetailDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // ifNotExists true makes repeated creation a no-op instead of an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"TOKEN_DETAIL\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"NAME\" TEXT);"); // 1: name
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TOKEN_DETAIL\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TokenDetail entity) {
        // Bindings are cleared so that a null name or id is stored as NULL rather than keeping the
        // value bound for an earlier entity.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // When id is null the key stays unbound, and SQLite assigns a fresh row id to the INTEGER
        // PRIMARY KEY on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, TokenDetail entity) {
        // Mirrors the DatabaseStatement overload for the platform statement, so changes must be
        // made in both.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is read from the first column of this entity's part of the cursor; NULL gives
        // null, not 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public TokenDetail readEntity(Cursor cursor, int offset) {
        TokenDetail entity = new TokenDetail( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // name
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, TokenDetail entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(TokenDetail entity, long rowId) {
        // Stores the generated row id in the entity, so hasKey returns true afterwards.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(TokenDetail entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(TokenDetail entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
