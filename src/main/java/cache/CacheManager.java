package cache;

import com.belnetec.yinyuan.bean.UserInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * In-memory caches that outlive a screen: the users seen in this run, by uid.
 */
public class CacheManager {
    private static final CacheManager INSTANCE = new CacheManager();

    private final UserCache userCache = new UserCache();

    public static CacheManager getInstance() {
        return INSTANCE;
    }

    public UserCache getUserCache() {
        return userCache;
    }

    public static class UserCache {
        private final Map<Long, UserInfo> users = new HashMap<>();

        public synchronized void put(UserInfo user) {
            users.put(user.getUid(), user);
        }
    }
}
