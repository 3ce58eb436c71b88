/*
 * Builds one set of DAOs from the per-class configs that DaoMaster registered. Each config is
 * cloned before its identity scope is set, so sessions opened with different scope types share no
 * cache through the master's map. The DAOs are then registered by entity class, so the base
 * session's generic calls can find them.
 */
package com.zalvatra.apurikakusu.db.entity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/**
 * One session over the database, holding the three DAOs.
 */
public class DaoSession extends AbstractDaoSession {
    private final HideAppDao hideAppDao;
    private final IntruderShootDao intruderShootDao;
    private final PayOrderDao payOrderDao;

    public DaoSession(Database db, IdentityScopeType type,
                      Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);
        // get returns null for a DAO class DaoMaster never registered, and the clone call would
        // then fail.
        DaoConfig hideAppConfig = daoConfigMap.get(HideAppDao.class).clone();
        hideAppConfig.initIdentityScope(type);
        DaoConfig intruderShootConfig = daoConfigMap.get(IntruderShootDao.class).clone();
        intruderShootConfig.initIdentityScope(type);
        DaoConfig payOrderConfig = daoConfigMap.get(PayOrderDao.class).clone();
        payOrderConfig.initIdentityScope(type);
        hideAppDao = new HideAppDao(hideAppConfig, this);
        intruderShootDao = new IntruderShootDao(intruderShootConfig, this);
        payOrderDao = new PayOrderDao(payOrderConfig, this);
        // Keyed by entity class, not DAO class, so a generic call on a HideApp reaches hideAppDao.
        registerDao(HideApp.class, hideAppDao);
        registerDao(IntruderShoot.class, intruderShootDao);
        registerDao(PayOrder.class, payOrderDao);
    }

    public HideAppDao getHideAppDao() {
        return hideAppDao;
    }

    public IntruderShootDao getIntruderShootDao() {
        return intruderShootDao;
    }

    public PayOrderDao getPayOrderDao() {
        return payOrderDao;
    }
}
