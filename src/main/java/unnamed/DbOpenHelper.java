/*
 * Opens the greenDAO database and, when the schema version changes, hands the upgrade to
 * MigrationHelper with the three entity DAOs so their tables can be rebuilt.
 */
package unnamed;

import org.greenrobot.greendao.database.Database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.zalvatra.apurikakusu.db.entity.DaoMaster;
import com.zalvatra.apurikakusu.db.entity.HideAppDao;
import com.zalvatra.apurikakusu.db.entity.IntruderShootDao;
import com.zalvatra.apurikakusu.db.entity.PayOrderDao;

/**
 * Replaces the default upgrade with a call to MigrationHelper.migrate that receives the three DAO
 * classes and callbacks to create and drop all tables.
 */
public class DbOpenHelper extends DaoMaster.OpenHelper {
    /**
     * Passes the context, database name and cursor factory through unchanged.
     */
    public DbOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    /**
     * oldVersion and newVersion are ignored, so every version step runs the same migration over
     * the listed DAO classes.
     */
    @Override
    public void onUpgrade(Database database, int oldVersion, int newVersion) {
        MigrationHelper.migrate(database, new MigrationHelper.ReCreateAllTableListener() {
            @Override
            public void onCreateAllTables(Database database, boolean ifNotExists) {
                DaoMaster.createAllTables(database, ifNotExists);
            }

            @Override
            public void onDropAllTables(Database database, boolean ifExists) {
                DaoMaster.dropAllTables(database, ifExists);
            }
        }, IntruderShootDao.class, PayOrderDao.class, HideAppDao.class);
    }
}
