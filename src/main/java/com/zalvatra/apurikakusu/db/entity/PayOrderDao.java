/*
 * Maps PayOrder objects to and from the PAY_ORDER SQLite table for greenDAO's AbstractDao. Column
 * order is fixed by Properties and repeated in createTable, the bindValues overloads (parameter =
 * column + 1) and the readEntity methods (cursor column = offset + index). Only _id and ORDER_ID
 * may be NULL; the four numeric fields are primitives and always written. The id is the row key:
 * updateKeyAfterInsert stores the new row id in the entity, and getKey and hasKey read it back to
 * tell saved orders from new ones.
 */
package com.zalvatra.apurikakusu.db.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class PayOrderDao extends AbstractDao<PayOrder, Long> {

    public static final String TABLENAME = "PAY_ORDER";

    
    /** Properties of entity PayOrder.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The four primitive-typed properties correspond to the NOT NULL columns in createTable.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property OrderId = new Property(1, String.class, "orderId", false, "ORDER_ID");
        public final static Property OrderCreateTime = new Property(2, long.class, "orderCreateTime", false, "ORDER_CREATE_TIME");
        public final static Property PayStatus = new Property(3, int.class, "payStatus", false, "PAY_STATUS");
        public final static Property PayType = new Property(4, int.class, "payType", false, "PAY_TYPE");
        public final static Property PayPlan = new Property(5, int.class, "payPlan", false, "PAY_PLAN");
    }


    public PayOrderDao(DaoConfig config) {
        super(config);
    }
    
    public PayOrderDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only ORDER_ID is nullable apart from _id, because orderId is the only object-typed field
        // besides the key.
        db.execSQL("CREATE TABLE " + constraint + "\"PAY_ORDER\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"ORDER_ID\" TEXT," + // 1: orderId
                "\"ORDER_CREATE_TIME\" INTEGER NOT NULL ," + // 2: orderCreateTime
                "\"PAY_STATUS\" INTEGER NOT NULL ," + // 3: payStatus
                "\"PAY_TYPE\" INTEGER NOT NULL ," + // 4: payType
                "\"PAY_PLAN\" INTEGER NOT NULL );"); // 5: payPlan
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PAY_ORDER\"";
        db.execSQL(sql);
    }
        
    @Override
    protected final void bindValues(DatabaseStatement stmt, PayOrder entity) {
        // Clears leftover bindings so a null id or orderId is written as NULL rather than an
        // earlier value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String orderId = entity.getOrderId();
        if (orderId != null) {
            stmt.bindString(2, orderId);
        }
        // Primitive fields are always bound, with the int codes widened to long; a status of 2 is
        // stored as the integer 2.
        stmt.bindLong(3, entity.getOrderCreateTime());
        stmt.bindLong(4, entity.getPayStatus());
        stmt.bindLong(5, entity.getPayType());
        stmt.bindLong(6, entity.getPayPlan());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, PayOrder entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String orderId = entity.getOrderId();
        if (orderId != null) {
            stmt.bindString(2, orderId);
        }
        stmt.bindLong(3, entity.getOrderCreateTime());
        stmt.bindLong(4, entity.getPayStatus());
        stmt.bindLong(5, entity.getPayType());
        stmt.bindLong(6, entity.getPayPlan());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads _id from the first column of this entity's block, returning null when it is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public PayOrder readEntity(Cursor cursor, int offset) {
        // The numeric columns are read without a NULL check because the schema declares them NOT
        // NULL; only id and orderId can come back null.
        PayOrder entity = new PayOrder( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // orderId
            cursor.getLong(offset + 2), // orderCreateTime
            cursor.getInt(offset + 3), // payStatus
            cursor.getInt(offset + 4), // payType
            cursor.getInt(offset + 5) // payPlan
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, PayOrder entity, int offset) {
        // Refreshes an existing PayOrder from the cursor, overwriting all six fields in column
        // order.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setOrderId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setOrderCreateTime(cursor.getLong(offset + 2));
        entity.setPayStatus(cursor.getInt(offset + 3));
        entity.setPayType(cursor.getInt(offset + 4));
        entity.setPayPlan(cursor.getInt(offset + 5));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(PayOrder entity, long rowId) {
        // After an insert, the SQLite row id becomes the order's id, so a later update through
        // this DAO targets that row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(PayOrder entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(PayOrder entity) {
        // False for an order whose id is still null, meaning it has not been inserted yet.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
