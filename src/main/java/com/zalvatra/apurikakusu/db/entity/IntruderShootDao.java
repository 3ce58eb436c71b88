/*
 * Maps IntruderShoot objects to and from the INTRUDER_SHOOT SQLite table for greenDAO's
 * AbstractDao. Properties fixes each field's column index, and createTable, both bindValues
 * overloads and both readEntity methods use that same order, from 0 id through 5 isSee. Statement
 * parameters are 1-based, so column i is bound as parameter i+1; cursor reads are 0-based and
 * added to an offset. The id is also the SQLite row key: readKey, getKey and hasKey read it, and
 * updateKeyAfterInsert writes the new row id back after an insert. Adding or moving a column means
 * changing all of these places together.
 */
package com.zalvatra.apurikakusu.db.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * 入侵者拍照记录DAO
 */
public class IntruderShootDao extends AbstractDao<IntruderShoot, Long> {

    /**
     * Must match the quoted table name written literally in createTable and dropTable.
     */
    public static final String TABLENAME = "INTRUDER_SHOOT";

    /**
     * The first Property argument is the column ordinal that the bind and read methods rely on,
     * and only Id is flagged as the primary key, mapped to the "_id" column.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ImagePath = new Property(1, String.class, "imagePath", false, "IMAGE_PATH");
        public final static Property ShootTime = new Property(2, String.class, "shootTime", false, "SHOOT_TIME");
        public final static Property ErrorMsg = new Property(3, String.class, "errorMsg", false, "ERROR_MSG");
        public final static Property Account = new Property(4, String.class, "account", false, "ACCOUNT");
        /**
         * Held as a primitive boolean, so its column is NOT NULL and stores 1 or 0 rather than
         * allowing NULL.
         */
        public final static Property IsSee = new Property(5, boolean.class, "isSee", false, "IS_SEE");
    }


    public IntruderShootDao(DaoConfig config) {
        super(config);
    }
    
    public IntruderShootDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, running this on a database that already has the table does
        // nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"INTRUDER_SHOOT\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"IMAGE_PATH\" TEXT," + // 1: imagePath
                "\"SHOOT_TIME\" TEXT," + // 2: shootTime
                "\"ERROR_MSG\" TEXT," + // 3: errorMsg
                "\"ACCOUNT\" TEXT," + // 4: account
                "\"IS_SEE\" INTEGER NOT NULL );"); // 5: isSee
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"INTRUDER_SHOOT\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, IntruderShoot entity) {
        // Null fields are skipped below rather than bound, so clearing first makes each skipped
        // parameter NULL instead of a value left from an earlier binding.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 NULL, and SQLite then assigns a fresh row id to the INTEGER
        // PRIMARY KEY column.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String imagePath = entity.getImagePath();
        if (imagePath != null) {
            stmt.bindString(2, imagePath);
        }
 
        String shootTime = entity.getShootTime();
        if (shootTime != null) {
            stmt.bindString(3, shootTime);
        }
 
        String errorMsg = entity.getErrorMsg();
        if (errorMsg != null) {
            stmt.bindString(4, errorMsg);
        }
 
        String account = entity.getAccount();
        if (account != null) {
            stmt.bindString(5, account);
        }
        // true is stored as 1 and false as 0; readEntity turns any non-zero value back into true.
        stmt.bindLong(6, entity.getIsSee() ? 1L : 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, IntruderShoot entity) {
        // Same binding as the DatabaseStatement overload; the two must stay identical or rows
        // would differ depending on which statement type is used.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String imagePath = entity.getImagePath();
        if (imagePath != null) {
            stmt.bindString(2, imagePath);
        }
 
        String shootTime = entity.getShootTime();
        if (shootTime != null) {
            stmt.bindString(3, shootTime);
        }
 
        String errorMsg = entity.getErrorMsg();
        if (errorMsg != null) {
            stmt.bindString(4, errorMsg);
        }
 
        String account = entity.getAccount();
        if (account != null) {
            stmt.bindString(5, account);
        }
        stmt.bindLong(6, entity.getIsSee() ? 1L : 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the cursor column where this entity's columns start; with offset 0, column 0
        // holds _id.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public IntruderShoot readEntity(Cursor cursor, int offset) {
        // Constructor arguments follow column order, so with offset 3 the id comes from column 3
        // and isSee from column 8.
        IntruderShoot entity = new IntruderShoot( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // imagePath
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // shootTime
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // errorMsg
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // account
            cursor.getShort(offset + 5) != 0 // isSee
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, IntruderShoot entity, int offset) {
        // Overwrites every field of an existing object, including the id, from the current cursor
        // row.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setImagePath(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setShootTime(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setErrorMsg(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setAccount(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setIsSee(cursor.getShort(offset + 5) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(IntruderShoot entity, long rowId) {
        // Copies the row id returned by the insert into the entity; an entity inserted with a null
        // id and given row 7 ends up with id 7.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(IntruderShoot entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(IntruderShoot entity) {
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
