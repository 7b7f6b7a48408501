package login;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.belnetec.yinyuan.bean.UserInfo;

import app.util.KvStore;
import user.UserManager;

/**
 * The signed-in state around the app's lifecycle. The session itself lives in KvStore (token, uid)
 * and UserManager (the user), so the lifecycle hooks have nothing of their own to keep.
 */
public class LoginStateUtil {

    public static void init(Application application) {
    }

    public static void onForeground() {
    }

    public static void onBackground() {
    }

    public static void reset() {
    }

    public static void resetState() {
    }

    public static void clearLoginState() {
    }

    /** Keeps the signed-in user (and its uid) after a login or a profile change. */
    public static void saveUserInfo(UserInfo userInfo) {
        if (userInfo != null) {
            KvStore.putLong("uid", userInfo.getUid());
            UserManager.getInstance().saveUserInfo(userInfo);
        }
    }

    public static void saveUser(UserInfo userInfo) {
        saveUserInfo(userInfo);
    }

    /** True while a session (token) is stored. */
    public static boolean isLogin(Context context) {
        return !android.text.TextUtils.isEmpty(KvStore.getString("token", ""));
    }

    public static boolean isLoggedIn(Context context) {
        return isLogin(context);
    }

    /** True when the activity can no longer be touched. */
    public static boolean isDestroyed(Activity activity) {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }
}
