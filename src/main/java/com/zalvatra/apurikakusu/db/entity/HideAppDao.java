/*
 * Maps HideApp objects to the HIDE_APP table for greenDAO. Properties gives each field a column
 * index and name, and createTable and dropTable issue the DDL. The two bindValues overloads write
 * an entity into a statement, and the readEntity pair rebuild one from a cursor. All of them share
 * one column order, so the Properties ordinals, the CREATE TABLE list, the bind indexes and the
 * cursor offsets must change together.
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
 * DAO of the HIDE_APP table, in the shape of the other generated DAOs.
 */
public class HideAppDao extends AbstractDao<HideApp, Long> {

    public static final String TABLENAME = "HIDE_APP";

    /**
     * Ordinals 0 to 11 equal the cursor offsets read below, and each bind index is one higher
     * because SQLite parameters start at 1. Only Id is the primary key, mapped to _id.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property AppName = new Property(1, String.class, "appName", false, "APP_NAME");
        public final static Property PackageName = new Property(2, String.class, "packageName", false, "PACKAGE_NAME");
        public final static Property AppIcon = new Property(3, byte[].class, "appIcon", false, "APP_ICON");
        public final static Property IsHided = new Property(4, boolean.class, "isHided", false, "IS_HIDED");
        public final static Property Account = new Property(5, String.class, "account", false, "ACCOUNT");
        public final static Property SortIndex = new Property(6, int.class, "sortIndex", false, "SORT_INDEX");
        public final static Property IsDeviceOwnerMode = new Property(7, boolean.class, "isDeviceOwnerMode", false, "IS_DEVICE_OWNER_MODE");
        public final static Property IsMockSpace = new Property(8, boolean.class, "isMockSpace", false, "IS_MOCK_SPACE");
        public final static Property StarLevel = new Property(9, int.class, "starLevel", false, "STAR_LEVEL");
        public final static Property RankLetter = new Property(10, String.class, "rankLetter", false, "RANK_LETTER");
        public final static Property Mode = new Property(11, int.class, "mode", false, "MODE");
    }

    /**
     * Builds the DAO without a session; DaoSession uses the two-argument constructor below.
     */
    public HideAppDao(DaoConfig config) {
        super(config);
    }

    public HideAppDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // Example: ifNotExists true gives CREATE TABLE IF NOT EXISTS "HIDE_APP" (...), which does
        // nothing when the table exists. false gives plain CREATE TABLE, which fails in that case.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // _id INTEGER PRIMARY KEY makes _id the SQLite rowid, so an insert with no id gets a new
        // one. The NOT NULL columns are exactly the primitive fields, which always carry a value.
        db.execSQL("CREATE TABLE " + constraint + "\"HIDE_APP\" (" +
                "\"_id\" INTEGER PRIMARY KEY," +
                "\"APP_NAME\" TEXT," +
                "\"PACKAGE_NAME\" TEXT," +
                "\"APP_ICON\" BLOB," +
                "\"IS_HIDED\" INTEGER NOT NULL," +
                "\"ACCOUNT\" TEXT," +
                "\"SORT_INDEX\" INTEGER NOT NULL," +
                "\"IS_DEVICE_OWNER_MODE\" INTEGER NOT NULL," +
                "\"IS_MOCK_SPACE\" INTEGER NOT NULL," +
                "\"STAR_LEVEL\" INTEGER NOT NULL," +
                "\"RANK_LETTER\" TEXT," +
                "\"MODE\" INTEGER NOT NULL );");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"HIDE_APP\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, HideApp entity) {
        // Statements are reused, so old bindings are cleared first. A null field is then left
        // unbound, which SQLite writes as NULL, and a value from the previous entity cannot carry
        // over.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            // A null id stays unbound, which lets SQLite choose the rowid on insert.
            stmt.bindLong(1, id);
        }
        String appName = entity.getAppName();
        if (appName != null) {
            stmt.bindString(2, appName);
        }
        String packageName = entity.getPackageName();
        if (packageName != null) {
            stmt.bindString(3, packageName);
        }
        byte[] appIcon = entity.getAppIcon();
        if (appIcon != null) {
            stmt.bindBlob(4, appIcon);
        }
        // Booleans are stored as 1 or 0 in INTEGER columns.
        stmt.bindLong(5, entity.getIsHided() ? 1L : 0L);
        String account = entity.getAccount();
        if (account != null) {
            stmt.bindString(6, account);
        }
        stmt.bindLong(7, entity.getSortIndex());
        stmt.bindLong(8, entity.getIsDeviceOwnerMode() ? 1L : 0L);
        stmt.bindLong(9, entity.getIsMockSpace() ? 1L : 0L);
        stmt.bindLong(10, entity.getStarLevel());
        String rankLetter = entity.getRankLetter();
        if (rankLetter != null) {
            stmt.bindString(11, rankLetter);
        }
        stmt.bindLong(12, entity.getMode());
    }

    /**
     * Same bindings as the DatabaseStatement overload above, for the platform SQLiteStatement; the
     * two must stay identical.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, HideApp entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String appName = entity.getAppName();
        if (appName != null) {
            stmt.bindString(2, appName);
        }
        String packageName = entity.getPackageName();
        if (packageName != null) {
            stmt.bindString(3, packageName);
        }
        byte[] appIcon = entity.getAppIcon();
        if (appIcon != null) {
            stmt.bindBlob(4, appIcon);
        }
        stmt.bindLong(5, entity.getIsHided() ? 1L : 0L);
        String account = entity.getAccount();
        if (account != null) {
            stmt.bindString(6, account);
        }
        stmt.bindLong(7, entity.getSortIndex());
        stmt.bindLong(8, entity.getIsDeviceOwnerMode() ? 1L : 0L);
        stmt.bindLong(9, entity.getIsMockSpace() ? 1L : 0L);
        stmt.bindLong(10, entity.getStarLevel());
        String rankLetter = entity.getRankLetter();
        if (rankLetter != null) {
            stmt.bindString(11, rankLetter);
        }
        stmt.bindLong(12, entity.getMode());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset lets the key be read where the entity's columns do not start at 0 in the cursor.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public HideApp readEntity(Cursor cursor, int offset) {
        // Nullable columns are checked with isNull first, so a NULL becomes Java null and not a
        // default value. A primitive column is read directly.
        return new HideApp(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
            cursor.isNull(offset + 3) ? null : cursor.getBlob(offset + 3),
            cursor.getShort(offset + 4) != 0,
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5),
            cursor.getInt(offset + 6),
            cursor.getShort(offset + 7) != 0,
            cursor.getShort(offset + 8) != 0,
            cursor.getInt(offset + 9),
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10),
            cursor.getInt(offset + 11)
        );
    }

    @Override
    public void readEntity(Cursor cursor, HideApp entity, int offset) {
        // Refills an existing object in place, in the same column order as the constructor call
        // above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAppName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPackageName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAppIcon(cursor.isNull(offset + 3) ? null : cursor.getBlob(offset + 3));
        entity.setIsHided(cursor.getShort(offset + 4) != 0);
        entity.setAccount(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setSortIndex(cursor.getInt(offset + 6));
        entity.setIsDeviceOwnerMode(cursor.getShort(offset + 7) != 0);
        entity.setIsMockSpace(cursor.getShort(offset + 8) != 0);
        entity.setStarLevel(cursor.getInt(offset + 9));
        entity.setRankLetter(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setMode(cursor.getInt(offset + 11));
    }

    @Override
    protected final Long updateKeyAfterInsert(HideApp entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(HideApp entity) {
        // A null entity gives a null key here, while hasKey below calls getId on its argument with
        // no null check.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(HideApp entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
