package unnamed;

import org.greenrobot.greendao.database.Database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.zalvatra.apurikakusu.db.entity.DaoMaster;
import com.zalvatra.apurikakusu.db.entity.HideAppDao;
import com.zalvatra.apurikakusu.db.entity.IntruderShootDao;
import com.zalvatra.apurikakusu.db.entity.PayOrderDao;

/**
 * Replaces the default upgrade with a call to ff.O000000o that receives the three DAO classes and
 * callbacks to create and drop all tables.
 */
public class DbOpenHelper extends DaoMaster.OpenHelper {
    public DbOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    @Override
    public void onUpgrade(Database database, int oldVersion, int newVersion) {
        ff.O000000o(database, new ff.O000000o() {
            @Override
            public void O000000o(Database database, boolean ifNotExists) {
                DaoMaster.createAllTables(database, ifNotExists);
            }

            @Override
            public void O00000Oo(Database database, boolean ifExists) {
                DaoMaster.dropAllTables(database, ifExists);
            }
        }, IntruderShootDao.class, PayOrderDao.class, HideAppDao.class);
    }
}
