package login;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.belnetec.yinyuan.bean.UserInfo;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.Collections;
import java.util.List;
import java.util.function.Consumer;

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

    public static boolean isActivityDestroyed(Activity activity) {
        return isDestroyed(activity);
    }

    /** Hands over the IM profile of account, from the local cache or else fetched. */
    public static void fetchUserInfo(String account, Consumer<NimUserInfo> callback) {
        UserService service = NIMClient.getService(UserService.class);
        NimUserInfo info = service.getUserInfo(account);
        if (info != null) {
            callback.accept(info);
            return;
        }
        service.fetchUserInfo(Collections.singletonList(account)).setCallback(new RequestCallbackWrapper<List<NimUserInfo>>() {
            @Override
            public void onResult(int code, List<NimUserInfo> result, Throwable exception) {
                if (result != null && !result.isEmpty()) {
                    callback.accept(result.get(0));
                }
            }
        });
    }

    /** The app's uid that an IM profile carries in its extension, 0 when it has none. */
    public static int getUid(NimUserInfo info) {
        String extension = info.getExtension();
        return TextUtils.isEmpty(extension) ? 0 : JSON.parseObject(extension).getIntValue("uid");
    }
}
