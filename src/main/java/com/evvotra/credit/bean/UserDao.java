/*
 * Maps User objects to rows of the USER table for greenDAO. Properties gives each column its index
 * and name, and createTable and dropTable manage the schema. The bindValues pair writes an entity
 * into a statement by position, and the readEntity pair and readKey read a cursor row back from an
 * offset. Column positions must agree across Properties, the CREATE statement, the bind indices
 * (one higher, as SQLite binds from 1) and the cursor offsets, or every value shifts. The entity
 * keeps its key as an Integer while the DAO's key type is Long, so getKey widens it and
 * updateKeyAfterInsert casts back to int.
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
 * DAO for table "USER".
*/
public class UserDao extends AbstractDao<User, Long> {

    public static final String TABLENAME = "USER";

    /**
     * Properties of entity User.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Only Id is the primary key (fourth argument true) and it maps to the _id column. IsBj is
         * the only primitive property, so it has no null state.
         */
        public final static Property Id = new Property(0, Integer.class, "id", true, "_id");
        public final static Property Token = new Property(1, String.class, "token", false, "TOKEN");
        public final static Property NickName = new Property(2, String.class, "nickName", false, "NICK_NAME");
        public final static Property UserMobile = new Property(3, String.class, "userMobile", false, "USER_MOBILE");
        public final static Property FullName = new Property(4, String.class, "fullName", false, "FULL_NAME");
        public final static Property IdCard = new Property(5, String.class, "idCard", false, "ID_CARD");
        public final static Property IsBj = new Property(6, int.class, "isBj", false, "IS_BJ");
    }


    public UserDao(DaoConfig config) {
        super(config);
    }
    
    public UserDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS "USER" (...),
        // which does nothing when the table exists. With false, SQLite raises an error if the
        // table is already there.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // IS_BJ is declared NOT NULL, matching the int field that is always bound; every other
        // column accepts NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"USER\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"TOKEN\" TEXT," + // 1: token
                "\"NICK_NAME\" TEXT," + // 2: nickName
                "\"USER_MOBILE\" TEXT," + // 3: userMobile
                "\"FULL_NAME\" TEXT," + // 4: fullName
                "\"ID_CARD\" TEXT," + // 5: idCard
                "\"IS_BJ\" INTEGER NOT NULL );"); // 6: isBj
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, SQLite raises an error when the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, User entity) {
        // Clearing first matters because a null field skips its bind below. Without the clear, a
        // reused statement would keep the previous entity's value at that index instead of NULL.
        stmt.clearBindings();
 
        Integer id = entity.getId();
        if (id != null) {
            // A null id leaves parameter 1 as NULL, which lets SQLite choose the _id for an
            // INTEGER PRIMARY KEY column on insert.
            stmt.bindLong(1, id);
        }
 
        String token = entity.getToken();
        if (token != null) {
            stmt.bindString(2, token);
        }
 
        String nickName = entity.getNickName();
        if (nickName != null) {
            stmt.bindString(3, nickName);
        }
 
        String userMobile = entity.getUserMobile();
        if (userMobile != null) {
            stmt.bindString(4, userMobile);
        }
 
        String fullName = entity.getFullName();
        if (fullName != null) {
            stmt.bindString(5, fullName);
        }
 
        String idCard = entity.getIdCard();
        if (idCard != null) {
            stmt.bindString(6, idCard);
        }
        // isBj is bound with no null check since it is an int, which satisfies the NOT NULL
        // column.
        stmt.bindLong(7, entity.getIsBj());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, User entity) {
        // Same bindings as the DatabaseStatement version above, for the Android SQLiteStatement
        // path; a column change must be made in both.
        stmt.clearBindings();
 
        Integer id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String token = entity.getToken();
        if (token != null) {
            stmt.bindString(2, token);
        }
 
        String nickName = entity.getNickName();
        if (nickName != null) {
            stmt.bindString(3, nickName);
        }
 
        String userMobile = entity.getUserMobile();
        if (userMobile != null) {
            stmt.bindString(4, userMobile);
        }
 
        String fullName = entity.getFullName();
        if (fullName != null) {
            stmt.bindString(5, fullName);
        }
 
        String idCard = entity.getIdCard();
        if (idCard != null) {
            stmt.bindString(6, idCard);
        }
        stmt.bindLong(7, entity.getIsBj());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads _id as a long, and a NULL column yields a null key. offset is where this table's
        // columns begin in the cursor row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public User readEntity(Cursor cursor, int offset) {
        // Builds a new User through its all-fields constructor in column order. Each nullable
        // column becomes null when the cursor holds NULL, while isBj is read directly because its
        // column cannot be NULL.
        User entity = new User( //
            cursor.isNull(offset + 0) ? null : cursor.getInt(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // token
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // nickName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // userMobile
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // fullName
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // idCard
            cursor.getInt(offset + 6) // isBj
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, User entity, int offset) {
        // Fills an existing User in place instead of allocating one, using the same offsets as the
        // constructor path.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getInt(offset + 0));
        entity.setToken(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setNickName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUserMobile(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setFullName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setIdCard(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setIsBj(cursor.getInt(offset + 6));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(User entity, long rowId) {
        // The key column holds the backend's int user id.
        entity.setId((int) rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(User entity) {
        // Returns null for a null entity as well as a null id. Otherwise the Integer id is widened
        // to the Long key type, e.g. id 42 gives 42L.
        if(entity != null && entity.getId() != null) {
            return entity.getId().longValue();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(User entity) {
        // Unlike getKey, this reads entity without a null check, so callers must pass a non-null
        // User.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true tells greenDAO that User objects can be filled in place, so the
        // three-argument readEntity can refresh them.
        return true;
    }
    
}
