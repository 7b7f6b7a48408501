/*
 * Tracks this app's activities through lifecycle callbacks registered on the Application, keeping
 * a creation-ordered static list, create and start counters, and a weak reference to the most
 * recently created activity. setApplicationContext stores the application and its resources and
 * registers one callback instance, so it must run before these callbacks can fire.
 * getForegroundActivity tries the weak reference first, then the list from newest to oldest, then
 * reflection into the framework's ActivityThread records. Once a lifecycle listener is set,
 * pre-create loads plugin resources and resume forwards the activity to the dispatcher client.
 */
package com.hihonor.appmarketjointsdk.app;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.res.Resources;
import android.os.Bundle;

import com.hihonor.appmarketjointsdk.androidx.annotation.Keep;
import com.hihonor.appmarketjointsdk.androidx.annotation.NonNull;
import com.hihonor.appmarketjointsdk.androidx.annotation.Nullable;
import com.hihonor.appmarketjointsdk.utils.AmJointLog;
import com.hihonor.sdk.framework.PluginManager;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.LinkedList;
import java.util.Map;

import listener.ActivityLifecycleListener;

import dispatcher.AmJointDispatcherClient;

/**
 * activity管理栈
 */
@Keep
@SuppressLint("StaticFieldLeak")
public class AppTraces implements Application.ActivityLifecycleCallbacks {
    /**
     * Creation order: each activity is appended on create and removed on destroy, so the last
     * element is the newest one still alive; static and shared by every instance.
     */
    private static final LinkedList<Activity> activityList = new LinkedList<>();
    private static final String TAG = "ActivityStack";
    @Keep
    public static Application application;

    @Keep
    public static Resources resources;
    /**
     * Net count of creates minus destroys; public, static and updated without locking from the
     * lifecycle callbacks.
     */
    public static int activityCreateCount = 0;
    /**
     * Number of activities that have passed onStart but not yet onStop.
     */
    public static int activityStartCount = 0;
    /**
     * Only checked for null here: a non-null value enables plugin resource loading and resume
     * forwarding, but the listener itself is never invoked in this class.
     */
    private static ActivityLifecycleListener mActivityLifecycleListener = null;
    /**
     * Weak so a destroyed activity can still be collected; it is set on each create and never
     * cleared, which is why getTopActivity rechecks finishing and destroyed state.
     */
    private static WeakReference<Activity> currentShowActivity = null;

    /**
     * Finish all activities and kill the own process
     */
    public static void finishAllActivityAndKillSelf() {
        // Any Throwable is caught and only logged, so a failure here never reaches the caller.
        try {
            for (Activity act : activityList) {
                // finishAffinity closes this activity and the ones below it in its task that share
                // its affinity.
                act.finishAffinity();
            }
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(0);
            AmJointLog.d(TAG, "主动退出kill");
        } catch (Throwable th) {
            AmJointLog.e(TAG, "finishAllActivityAndKillSelf:", th);
        }
    }

    /**
     * 获取反向链表
     */
    private static LinkedList<Activity> getReverseList() {
        // Builds a separate newest-first copy, e.g. [A, B, C] becomes [C, B, A], leaving
        // activityList's order untouched; an empty list gives an empty copy.
        LinkedList<Activity> newLinkedList = new LinkedList<>();
        if (!activityList.isEmpty()) {
            for (int i = activityList.size() - 1; i >= 0; i--) {
                newLinkedList.add(activityList.get(i));
            }
        }
        return newLinkedList;
    }

    /**
     * Resolution order: live weak-referenced activity, then the newest live entry in the list,
     * then the reflection fallback, which may return null.
     */
    private static Activity getTopActivity() {
        if (currentShowActivity != null && currentShowActivity.get() != null) {
            Activity activity = currentShowActivity.get();
            if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                return activity;
            }
        }
        // The first activity in newest-first order that is neither finishing nor destroyed wins.
        for (Activity activity : getReverseList()) {
            if (!activity.isFinishing() && !activity.isDestroyed()) {
                return activity;
            }
        }
        return getTopActivityByReflect();
    }

    @SuppressLint({"PrivateApi", "DiscouragedPrivateApi"})
    private static Activity getTopActivityByReflect() {
        try {
            // ActivityThread is a private framework class; its mActivities map holds one record
            // per activity in this process.
            Class atClass = Class.forName("android.app.ActivityThread");
            Method method = atClass.getMethod("currentActivityThread");
            Object currentActivityThread = method.invoke(null);//获取currentActivityThread 对象
            Field activitiesField = atClass.getDeclaredField("mActivities");
            activitiesField.setAccessible(true);
            Map activities = (Map) activitiesField.get(currentActivityThread);
            // Returns the first record whose private paused flag is false, so with several
            // unpaused records the map's iteration order decides.
            for (Object activityRecord : activities.values()) {
                Class activityRecordClass = activityRecord.getClass();
                Field pausedField = activityRecordClass.getDeclaredField("paused");
                pausedField.setAccessible(true);
                if (!pausedField.getBoolean(activityRecord)) {
                    Field activityField = activityRecordClass.getDeclaredField("activity");
                    activityField.setAccessible(true);
                    Activity activity = (Activity) activityField.get(activityRecord);
                    return activity;
                }
            }
        } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | InvocationTargetException | NoSuchFieldException e) {
            // Reflection failures are logged as warnings and the method falls through to return
            // null.
            AmJointLog.w(TAG, e.getMessage());
        }
        return null;
    }

    /**
     * setup global application context and register the lifecycle callbacks
     */
    public static void setApplicationContext(Application applicationContext) {
        application = applicationContext;
        resources = applicationContext.getResources();
        // Each call registers another instance, so repeated calls would make every callback run
        // once per registration and double the counter updates.
        register(applicationContext);
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
        AmJointLog.d(TAG, "app onActivityCreated");
        activityCreateCount++;
        activityList.add(activity);
        // The newly created activity becomes the preferred top activity even before it is visible.
        currentShowActivity = new WeakReference<>(activity);
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        AmJointLog.d(TAG, "app onActivityDestroyed " + activity);
        activityCreateCount--;
        activityList.remove(activity);
        // Zero or less means no created activity is left alive.
        if (activityCreateCount <= 0) {
            AmJointLog.d(TAG, "app Destroyed");
        }
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
        AmJointLog.d(TAG, "app onActivityPaused " + activity.getClass().getName());
    }

    @Override
    public void onActivityPreCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
        // onActivityPreCreated is only delivered on Android 10 (API 29) and later; here it loads
        // the plugin resources into both the new activity and the application before the
        // activity's onCreate runs.
        if (mActivityLifecycleListener != null) {
            // load the plugin resources into the activity and the application
            if (AmJointDispatcherClient.pluginState != 0) {
                PluginManager.loadResource(activity, "hihonor_gcjointsdk.img");
                PluginManager.loadResource(application, "hihonor_gcjointsdk.img");
            }
        }
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        AmJointLog.d(TAG, "app onActivityResumed " + activity.getClass().getName());
        // Resume forwarding depends on the listener being set, so activities resumed before
        // setLifecycleListener are not passed on.
        if (mActivityLifecycleListener != null) {
            AmJointLog.d("AMJointDispatcherClient", "onResume" + activity);
            AmJointDispatcherClient.handleActivityResumed(activity);
        }
    }


    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        activityStartCount++;
        AmJointLog.d(TAG, "app onActivityStarted " + activity);
        AmJointLog.d(TAG, "app onActivityStarted, mActivityCount=" + activityCreateCount + ",activityResumeCount= " + activityStartCount);
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
        activityStartCount--;
        AmJointLog.d(TAG, "app onActivityStopped " + activity);
        AmJointLog.d(TAG, "app onActivityStopped, mActivityCount=" + activityCreateCount + ",activityResumeCount= " + activityStartCount);
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
        AmJointLog.d(TAG, "app onActivitySaveInstanceState, activity= " + activity.getClass().getName());
    }

    /**
     * Public entry for the top activity; callers must handle null when every lookup fails.
     */
    public static Activity getForegroundActivity() {
        return getTopActivity();
    }

    private static void register(Application applicationContext) {
        // All state is static, so the new instance only serves as the callback target.
        applicationContext.registerActivityLifecycleCallbacks(new AppTraces());
    }

    public static void setLifecycleListener(ActivityLifecycleListener activityLifecycleListener) {
        // Must be set before activities are created for pre-create loading to take effect; the
        // provider sets it before registering.
        AppTraces.mActivityLifecycleListener = activityLifecycleListener;

    }
}
