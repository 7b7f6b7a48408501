package login;

import android.app.Activity;
import android.app.Application;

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

    /** True when the activity can no longer be touched. */
    public static boolean isDestroyed(Activity activity) {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }
}
