/*
 * Keeps the app's single greenDAO session over one SQLite database and exposes reads and writes
 * for three record kinds: payment orders, hidden-app entries and intruder shots. getInstance
 * creates the session once, lazily, and every instance method goes through it. A process-wide
 * mockSpace flag decides which hidden-app records the space-scoped queries return. It is loaded
 * from shared preferences when the class loads and rewritten by setMockSpace. Payment orders,
 * intruder shots, isAppHidden, getHideAppsSorted and findHideAppByPackage ignore the flag.
 */
package unnamed;

import org.greenrobot.greendao.query.QueryBuilder;

import android.content.Context;

import com.zalvatra.apurikakusu.App;
import com.zalvatra.apurikakusu.db.entity.DaoMaster;
import com.zalvatra.apurikakusu.db.entity.DaoSession;
import com.zalvatra.apurikakusu.db.entity.HideApp;
import com.zalvatra.apurikakusu.db.entity.HideAppDao;
import com.zalvatra.apurikakusu.db.entity.IntruderShoot;
import com.zalvatra.apurikakusu.db.entity.IntruderShootDao;
import com.zalvatra.apurikakusu.db.entity.PayOrder;
import com.zalvatra.apurikakusu.db.entity.PayOrderDao;
import com.zalvatra.apurikakusu.utils.CustomDbContext;
import com.zalvatra.apurikakusu.utils.DeviceAdminUtil;
import com.zalvatra.apurikakusu.utils.SharedPrefs;
import com.zalvatra.apurikakusu.utils.StoragePaths;

import java.util.List;

public class AppDataStore {

    /**
     * volatile so that a thread which sees a non-null instance outside the lock in getInstance
     * also sees a fully constructed object.
     */
    private static volatile AppDataStore instance = null;

    /**
     * Read once at class load, false when unset; changes must go through setMockSpace or this
     * field and the stored preference will differ.
     */
    private static boolean mockSpace = SharedPrefs.getBoolean("mock_space", false);

    private DaoSession daoSession;

    private AppDataStore(Context context) {
        // Opens the database file db_black_hole through a CustomDbContext built on the
        // StoragePaths database path; getWritableDatabase may run DbOpenHelper.onUpgrade before
        // the session is created.
        DbOpenHelper helper = new DbOpenHelper(new CustomDbContext(context, StoragePaths.getDbPath()), "db_black_hole", null);
        DaoMaster master = new DaoMaster(helper.getWritableDatabase());
        daoSession = master.newSession();
        // These are static flags on QueryBuilder, so turning off SQL and value logging here
        // affects every query builder in the process.
        QueryBuilder.LOG_SQL = false;
        QueryBuilder.LOG_VALUES = false;
    }

    /**
     * Double-checked locking: the unlocked first check keeps later calls cheap, and the second
     * check inside the lock stops two threads from each opening the database.
     */
    public static AppDataStore getInstance() {
        if (instance == null) {
            synchronized (AppDataStore.class) {
                if (instance == null) {
                    instance = new AppDataStore(App.getContext());
                }
            }
        }
        return instance;
    }

    /**
     * Updates memory and preferences together so the value survives a restart; lists already
     * returned by earlier queries are not refreshed.
     */
    public static void setMockSpace(boolean mockSpace) {
        AppDataStore.mockSpace = mockSpace;
        SharedPrefs.putBoolean("mock_space", mockSpace);
    }

    public static boolean isMockSpace() {
        return mockSpace;
    }

    /**
     * Forces the database open now instead of on the first data access.
     */
    public static void init() {
        AppDataStore.getInstance();
    }

    //region PayOrder
    public void savePayOrder(PayOrder order) {
        daoSession.getPayOrderDao().save(order);
    }

    public void updatePayOrder(PayOrder order) {
        daoSession.getPayOrderDao().update(order);
    }

    public void deletePayOrder(PayOrder order) {
        // Deletion is skipped when no stored order has this orderId; the delete itself uses the
        // entity passed in, not the row that was found.
        if (findPayOrder(order.getOrderId()) != null) {
            daoSession.getPayOrderDao().delete(order);
        }
    }

    /**
     * Returns the newest order by OrderCreateTime when several share the id, or null when none
     * match.
     */
    public PayOrder findPayOrder(String orderId) {
        List<PayOrder> list = daoSession
                .getPayOrderDao()
                .queryBuilder()
                .where(PayOrderDao.Properties.OrderId.eq(orderId))
                .orderDesc(PayOrderDao.Properties.OrderCreateTime)
                .list();
        if (list != null && list.size() > 0 && list.get(0) != null) {
            return list.get(0);
        }
        return null;
    }

    public List<PayOrder> getPayOrders() {
        return daoSession
                .getPayOrderDao()
                .queryBuilder()
                .orderDesc(PayOrderDao.Properties.OrderCreateTime)
                .list();
    }
    //endregion

    //region HideApp
    public boolean isAppHidden(String pkgName) {
        // Counts stored records with this package name in both spaces, so an entry in the other
        // space also returns true; it does not query the system's own hidden state.
        List<HideApp> list = daoSession
                .getHideAppDao()
                .queryBuilder()
                .where(HideAppDao.Properties.PackageName.eq(pkgName))
                .list();
        return list.size() >= 1;
    }

    //当前空间的应用，按排序
    public List<HideApp> getHideApps() {
        return daoSession
                .getHideAppDao()
                .queryBuilder()
                .where(HideAppDao.Properties.IsMockSpace.eq(mockSpace))
                .orderAsc(HideAppDao.Properties.SortIndex)
                .list();
    }

    //排序
    public List<HideApp> getHideAppsSorted() {
        return daoSession
                .getHideAppDao()
                .queryBuilder()
                .orderAsc(HideAppDao.Properties.SortIndex)
                .list();
    }

    //按空间显示
    public List<HideApp> getHideAppsByMockSpace(boolean mockSpace) {
        return daoSession
                .getHideAppDao()
                .queryBuilder()
                .where(HideAppDao.Properties.IsMockSpace.eq(mockSpace))
                .orderAsc(HideAppDao.Properties.SortIndex)
                .list();
    }

    //下一排序序列
    public int getNextSortIndex() {
        // Takes the last entry of the ascending current-space list and adds one: sort indexes 0, 1
        // and 4 give 5, and an empty space gives 0. Gaps are not refilled.
        List<HideApp> apps = getHideApps();
        return apps.size() == 0 ? 0 : apps.get(apps.size() - 1).getSortIndex() + 1;
    }

    //根据是否已保存，保存或更新
    public boolean addOrUpdateHideApp(HideApp app) {
        // New package: the passed entity is saved whole and true is returned.
        if (!isAppHidden(app.getPackageName())) {
            daoSession.getHideAppDao().save(app);
            return true;
        } else {
            // Known package: only the first stored record is changed, and no field of the passed
            // app other than its package name is used.
            List<HideApp> apps = daoSession
                    .getHideAppDao()
                    .queryBuilder()
                    .where(HideAppDao.Properties.PackageName.eq(app.getPackageName()))
                    .list();
            if (apps != null && apps.size() >= 1) {
                // The hidden flag becomes true when the device is not under device-policy
                // management, or when it is and DeviceAdminUtil reports the package hidden; a
                // managed device with the package visible stores false.
                HideApp foundApp = apps.get(0);
                //只更新已存记录的隐藏状态
                foundApp.setIsHided(!DeviceAdminUtil.isManagedByDevicePolicy(App.getContext())
                        || DeviceAdminUtil.isAppHidden(app.getPackageName()));
                LogUtils.d("update hide app: " + foundApp.toString());
                daoSession.getHideAppDao().update(foundApp);
                return true;
            }
        }
        // Reached only if this second query finds no record after isAppHidden found one.
        return false;
    }

    public void deleteHideApp(HideApp app) {
        daoSession.getHideAppDao().delete(app);
    }

    public void setHideAppMode(HideApp app) {
        // Mode comes from the app_hide_mode preference, 1 when unset; update writes by the
        // entity's key, so the app must already be stored.
        app.setMode(SharedPrefs.getInt("app_hide_mode", 1));
        daoSession.getHideAppDao().update(app);
    }

    /**
     * First match across both spaces, or null.
     */
    public HideApp findHideAppByPackage(String pkgName) {
        List<HideApp> list = daoSession
                .getHideAppDao()
                .queryBuilder()
                .where(HideAppDao.Properties.PackageName.eq(pkgName))
                .list();
        if (list != null && list.size() > 0) {
            return list.get(0);
        }
        return null;
    }

    /**
     * Limited to the current space; if several records share the index, whichever the query lists
     * first is returned.
     */
    public HideApp findHideAppBySortIndex(int sortIndex) {
        List<HideApp> list = daoSession
                .getHideAppDao()
                .queryBuilder()
                .where(HideAppDao.Properties.SortIndex.eq(sortIndex))
                .where(HideAppDao.Properties.IsMockSpace.eq(mockSpace))
                .list();
        if (list != null && list.size() > 0) {
            return list.get(0);
        }
        return null;
    }

    /**
     * between is inclusive at both ends, so 2 and 4 return the current-space entries with indexes
     * 2, 3 and 4, ascending.
     */
    public List<HideApp> getHideAppsBySortRange(int fromIndex, int toIndex) {
        return daoSession
                .getHideAppDao()
                .queryBuilder()
                .where(HideAppDao.Properties.SortIndex.between(fromIndex, toIndex))
                .where(HideAppDao.Properties.IsMockSpace.eq(mockSpace))
                .orderAsc(HideAppDao.Properties.SortIndex)
                .list();
    }
    //endregion

    //region IntruderShoot
    public List<IntruderShoot> getIntruderShoots() {
        // Newest shot first, by ShootTime.
        return daoSession
                .getIntruderShootDao()
                .queryBuilder()
                .orderDesc(IntruderShootDao.Properties.ShootTime)
                .list();
    }

    public void deleteAllIntruderShoots() {
        daoSession.getIntruderShootDao().deleteAll();
    }

    public void deleteIntruderShoot(IntruderShoot shoot) {
        daoSession.getIntruderShootDao().delete(shoot);
    }

    public void saveIntruderShoot(IntruderShoot shoot) {
        daoSession.getIntruderShootDao().save(shoot);
    }

    /**
     * Marks every unseen shot as seen and writes them all in one transaction; nothing is written
     * when none are unseen.
     */
    public void markIntruderShootsSeen() {
        List<IntruderShoot> list = daoSession.getIntruderShootDao()
                .queryBuilder()
                .where(IntruderShootDao.Properties.IsSee.eq(false))
                .list();
        if (list != null && list.size() > 0) {
            for (IntruderShoot shoot : list) {
                shoot.setIsSee(true);
            }
            daoSession.getIntruderShootDao().updateInTx(list);
        }
    }
    //endregion
}
