package db;

import com.belnetec.yinyuan.bean.UserCollectBean;

import bus.RxBus;

/**
 * Where changes the screens share are written: a favourite saved here reaches every screen that
 * listens on RxBus.collectEvents().
 */
public class AppDatabase {
    private static final AppDatabase INSTANCE = new AppDatabase();

    private final UserCollectDao userCollectDao = new UserCollectDao();

    public static AppDatabase getInstance() {
        return INSTANCE;
    }

    public UserCollectDao userCollectDao() {
        return userCollectDao;
    }

    public static class UserCollectDao {
        public void save(UserCollectBean bean) {
            RxBus.getInstance().collectEvents().post(bean);
        }
    }
}
