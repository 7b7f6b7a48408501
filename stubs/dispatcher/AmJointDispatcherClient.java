package dispatcher;

import android.app.Activity;

import com.hihonor.appmarketjointsdk.bean.init.AppParams;
import com.hihonor.appmarketjointsdk.callback.APICallback;

import listener.ActivityLifecycleListener;

/**
 * Stand-in for the Honor app-market SDK's dispatcher (the SDK is not served): it keeps the registration
 * flags; no plugin is ever loaded (pluginState 0) and nothing is dispatched.
 */
public class AmJointDispatcherClient {
    public static int pluginState;
    public static boolean sdkRegistered;
    public static boolean applicationRegistered;
    public static ActivityLifecycleListener lifecycleListener;

    public static void initialize(AppParams initParams, APICallback callback) {
        sdkRegistered = true;
    }

    public static void startDispatcher() {
    }

    public static void handleActivityResumed(Activity activity) {
    }
}
