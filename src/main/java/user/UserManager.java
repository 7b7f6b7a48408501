package user;

import java.util.ArrayList;
import com.belnetec.yinyuan.bean.PhotoInfo;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.belnetec.yinyuan.App;
import com.belnetec.yinyuan.bean.CityForestListBean;
import com.belnetec.yinyuan.bean.DaoSession;
import com.belnetec.yinyuan.bean.UserInfo;
import com.belnetec.yinyuan.bean.UserInfoDao;

import org.greenrobot.greendao.database.StandardDatabase;

import java.util.List;

import app.util.KvStore;

/**
 * Keeps the signed-in user (UserInfo) in the USER_INFO table; the stored "uid" says which row.
 */
public class UserManager {
    private List<PhotoInfo> photos = new ArrayList<>();
    private static UserManager instance;
    private final DaoSession session;

    private UserManager() {
        SQLiteOpenHelper helper = new SQLiteOpenHelper(App.getInstance(), "yinyuan.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                UserInfoDao.createTable(new StandardDatabase(db), false);
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        session = new DaoSession(new StandardDatabase(helper.getWritableDatabase()));
    }

    public static synchronized UserManager getInstance() {
        if (instance == null) {
            instance = new UserManager();
        }
        return instance;
    }

    /** The signed-in user, or null when none is stored. */
    public UserInfo getUserInfo() {
        return session.getUserInfoDao().load(KvStore.getLong("uid", 0L));
    }

    public UserInfo getUserInfo(long uid) {
        return getUser(uid);
    }

    public UserInfo getUser(long uid) {
        return session.getUserInfoDao().load(uid);
    }

    public UserInfo getUserById(long uid) {
        return getUser(uid);
    }

    public UserInfo findUser(long uid) {
        return getUser(uid);
    }

    /** Makes uid the signed-in user's id. */
    public void setUid(long uid) {
        KvStore.putLong("uid", uid);
    }

    public UserInfo getCurrentUser() {
        return getUserInfo();
    }

    public void saveUser(UserInfo userInfo) {
        saveUserInfo(userInfo);
    }

    public void saveUserInfo(UserInfo userInfo) {
        if (userInfo != null) {
            session.getUserInfoDao().insertOrReplace(userInfo);
        }
    }

    /** Forgets every stored user. */
    public void clear() {
        session.getUserInfoDao().deleteAll();
    }

    /** The city feed's last first page, shown while the next one loads. */
    private List<CityForestListBean> homeListCache;

    public List<CityForestListBean> getHomeListCache() {
        return homeListCache;
    }

    public void saveHomeListCache(List<CityForestListBean> list) {
        homeListCache = list;
    }

    public void clearUser() {
        clear();
    }

    public void logout() {
        clear();
    }

    /** Whether the delay-chat tip for this peer is still to be sent: once per peer. */
    public boolean shouldSendDelayTip(long uid) {
        return !KvStore.getBoolean("delay_tip_" + uid, false);
    }

    public void markDelayTipSent(long uid) {
        KvStore.putBoolean("delay_tip_" + uid, true);
    }

    /** The signed-in user's album as last loaded or edited, in its display order. */
    public List<PhotoInfo> getPhotos() {
        return new ArrayList<>(photos);
    }

    public void savePhotos(List<PhotoInfo> photos) {
        this.photos = new ArrayList<>(photos);
    }
}
