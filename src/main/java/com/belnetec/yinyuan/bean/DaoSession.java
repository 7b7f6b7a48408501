package com.belnetec.yinyuan.bean;

import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * The DAOs of one database: here only UserInfoDao, for the signed-in user kept by UserManager.
 */
public class DaoSession extends AbstractDaoSession {
    private final UserInfoDao userInfoDao;

    public DaoSession(Database db) {
        super(db);
        DaoConfig config = new DaoConfig(db, UserInfoDao.class);
        config.initIdentityScope(IdentityScopeType.None);
        userInfoDao = new UserInfoDao(config, this);
        registerDao(UserInfo.class, userInfoDao);
    }

    public UserInfoDao getUserInfoDao() {
        return userInfoDao;
    }
}
