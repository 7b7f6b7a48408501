/*
 * Sets up the application process: onCreate records the singleton, gives WebView a per-process
 * data directory, initialises toasts and MMKV, runs LoginStateUtil setup only once the stored
 * "UserAgreement" flag is true, and installs a global Rx error handler. A lifecycle callback,
 * registered by initSdks, counts started activities to detect moves to and from the background,
 * logging session length and wake-ups and re-checking login on each return. Static helpers keep an
 * activities list that addActivity and removeActivity maintain, and finish its entries in bulk.
 * The device id and the install channel arrive through SDK callbacks and are passed on to AppApi.
 */
package com.belnetec.yinyuan;

import app.net.error.ApiErrorConsumer;

import app.util.KvStore;
import util.ToastCallback;
import app.util.Logger;
import app.util.DeviceIdStore;

import app.login2.SdkInitializer;
import login.LoginStateUtil;
import analytics.Analytics;
import analytics.UserTracker;
import state.AppState;
import io.reactivex.plugins.RxJavaPlugins;
import com.scwang.smart.refresh.layout.listener.DefaultRefreshHeaderCreator;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.listener.DefaultRefreshFooterCreator;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import install.InstallCallback;
import model.InstallData;
import io.reactivex.disposables.Disposable;
import org.greenrobot.eventbus.EventBus;
import app.api.AppApi;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import xyz.doikki.videoplayer.exo.ExoMediaPlayerFactory;
import xyz.doikki.videoplayer.player.VideoViewConfig;
import xyz.doikki.videoplayer.player.VideoViewManager;
import com.fm.openinstall.OpenInstall;
import com.hjq.toast.ToastUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.belnetec.yinyuan.activity.TeenagersModeActivity;
import com.belnetec.yinyuan.bean.respond.AuthFaceidBean;
import com.belnetec.yinyuan.exception.ForestException;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mmkv.MMKV;
import com.umeng.commonsdk.UMConfigure;

import java.util.LinkedList;
import java.util.List;
import java.util.TreeMap;

public class App extends Application {

    /**
     * Set in onCreate; null before that runs.
     */
    public static App instance;
    /**
     * Empty until applyDeviceId runs; reportDeviceId sends whatever value it holds at that moment.
     */
    public static String deviceId = "";

    /**
     * Holds the latest login-check subscription; each checkLogin call replaces it, and the error
     * path and the non-teenager success path dispose it.
     */
    public Disposable loginDisposable;

    /**
     * Count of started but not yet stopped activities, kept by the lifecycle callback; zero means
     * no activity is visible.
     */
    public int activityCount;
    /**
     * Tracked activities in insertion order, changed only through addActivity and removeActivity;
     * the finish helpers iterate it.
     */
    public final List<Activity> activities = new LinkedList<>();
    public long timeoutMillis = 60 * 1000;
    /**
     * Wall-clock millis of the last time the started count fell to zero; it stays 0 until that
     * first happens, and the wake-up check relies on this.
     */
    public long lastStopTime;

    /**
     * Start of the current foreground session, reset whenever the first activity starts; the stop
     * handler measures usage time from it.
     */
    public static long sessionStartTime;

    // Default header and footer for every SmartRefreshLayout in the app
    static {
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            @Override
            public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
                layout.setPrimaryColorsId(R.color.white, R.color.themeColor);
                return new ClassicsHeader(context);
            }
        });
        SmartRefreshLayout.setDefaultRefreshFooterCreator(new DefaultRefreshFooterCreator() {
            @Override
            public RefreshFooter createRefreshFooter(Context context, RefreshLayout layout) {
                ClassicsFooter footer = new ClassicsFooter(context);
                footer.setTextSizeTitle(20.0F);
                return footer;
            }
        });
    }

    /**
     * Finishes every tracked activity whose exact class differs from targetClass; subclasses of
     * targetClass are still finished because the test is class identity, not instanceof. The App
     * is reached through the activity's getApplication, so the cast fails if the activity belongs
     * to another Application type.
     */
    public static void finishOthers(
            Activity activity,
            Class<? extends Activity> targetClass
    ) {
        App app = (App) activity.getApplication();
        for (Activity item : app.activities) {
            if (item.getClass() == targetClass) {
                continue;
            }
            item.finish();
        }
    }

    /**
     * Runs a server login check only when a token is stored and AppApi.latitude is not the string
     * "0"; either early return leaves loginDisposable untouched. Success goes to handleLoginCheck,
     * and a ForestException disposes the subscription.
     */
    public final void checkLogin() {
        if (TextUtils.isEmpty(KvStore.getString("token"))) {
            return;
        }
        String latitude = AppApi.latitude;
        if ("0".equals(latitude)){
            return;
        }
        loginDisposable = AppApi.getInstance().checkLoginStatus().subscribe(this::handleLoginCheck,new ApiErrorConsumer("/v3/user/check-login"){
            @Override
            public void handleForestError(ForestException e) {
                if (loginDisposable!=null&&!loginDisposable.isDisposed()){
                    loginDisposable.dispose();
                }
            }
        });
    }

    /**
     * In teenagers mode it opens TeenagersModeActivity and finishes every other tracked activity,
     * returning before the subscription is disposed. Otherwise a true result posts an
     * AuthFaceidBean on the default EventBus for its subscribers, and then the subscription is
     * disposed.
     */
    private void handleLoginCheck(Boolean isGo) throws Exception {
        Logger.info("dev-100000000-3-"+AppState.teenagersMode);
        if (AppState.teenagersMode) {
            startActivity(new Intent(this, TeenagersModeActivity.class));
            finishOthersInApp(this, TeenagersModeActivity.class);
            return;
        }
        if (isGo){
            EventBus.getDefault().post(new AuthFaceidBean());
        }

        if (loginDisposable!=null&&!loginDisposable.isDisposed()){
            loginDisposable.dispose();
        }
    }

    /**
     * Receives the OAID from UMConfigure. An empty value, or one equal to the fixed string in the
     * check, falls back to DeviceIdStore's id, which is not saved under "deviceId"; any other
     * value is used and saved. Reporting is posted to the main looper so it runs on the main
     * thread after App.deviceId is set, whichever thread delivered the callback.
     */
    private void applyDeviceId(String deviceId) {
        if (TextUtils.isEmpty(deviceId) || "00000000-0000-0000-0000-000000000000".equals(deviceId)) {
            App.deviceId = DeviceIdStore.getInstance(this).getDeviceId();
        } else {
            App.deviceId = deviceId;
            KvStore.putString("deviceId", deviceId);
        }
        new Handler(Looper.getMainLooper()).post(App::reportDeviceId);
    }

    /**
     * Registers the lifecycle callback first, then initialises the other SDKs and the video
     * player, which uses ExoPlayer and plays on mobile networks. It should run once per process:
     * each call registers another callback, and every callback raises the shared activity count.
     */
    public void initSdks() {
        registerLifecycleCallbacks();
        SdkInitializer.init(this);
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
        VideoViewConfig config = VideoViewConfig.newBuilder()
                .setPlayOnMobileNetwork(true)
                .setPlayerFactory(ExoMediaPlayerFactory.create())
                .build();
        VideoViewManager.setConfig(config);
        try {
            // Exceptions thrown synchronously here are discarded so UserTracker.init still runs;
            // the id arrives later through applyDeviceId.
            UMConfigure.getOaid(this, this::applyDeviceId);
        } catch (Exception ignored) {
        }
        UserTracker.init();
    }
    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Each process needs its own WebView data directory
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            int pid = android.os.Process.myPid();
            WebView.setDataDirectorySuffix(Integer.toString(pid));
        }
        ToastUtils.init(this, new ToastCallback(this));
        MMKV.initialize(this);
        // 只有用户同意隐私协议，才需要初始化第三方sdk
        if (KvStore.getBoolean("UserAgreement", false)) {
            initUserAgreement();
        }
        // Rx errors that no subscriber handles go to onRxError instead of RxJava's default path,
        // which hands them to the thread's uncaught-exception handler.
        RxJavaPlugins.setErrorHandler(App::onRxError);
        // Provisional value; the first onActivityStarted replaces it.
        sessionStartTime = System.currentTimeMillis();
    }
    public static void onRxError(Throwable e) throws Exception {
    }
    /**
     * Initialises OpenInstall and asks for the install parameters; when the returned data is
     * non-empty JSON, its "channel_id" string becomes the AppApi channel. Empty data or a null
     * parse result leaves the channel unchanged.
     */
    public void initOpenInstall() {
        OpenInstall.init(this);
        OpenInstall.getInstall(new InstallCallback() {
            @Override
            public void onInstall(InstallData installData) {
                String quitInfo = installData.getData();
                if (!TextUtils.isEmpty(quitInfo)) {
                    JSONObject json = JSON.parseObject(quitInfo);
                    if (json != null) {
                        AppApi.getInstance().setChannel(json.getString("channel_id"));
                    }
                }
            }
        });
    }
    public boolean isDebuggable() {
        // True when the FLAG_DEBUGGABLE bit is set in the application flags, as it is for a
        // debuggable build.
        return (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
    public final void registerLifecycleCallbacks() {
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {

            @Override
            public void onActivityStarted(Activity activity) {
// 当第一个Activity启动时，用户可能刚刚唤醒了屏幕
                if (getActivityCount(App.this) == 0) {
                    LoginStateUtil.onForeground();
                }

                // Same condition as the test above; the count is raised only at the end of this
                // method, so both tests see the value from before this start.
                if (getActivityCount(App.this) == 0) {
                    sessionStartTime = System.currentTimeMillis();
                    // 检查上次停止时间与当前时间的间隔，如果超过阈值，则认为是用户唤醒
                    if (getSessionStartTime(App.this) > 0) {
                        long elapsedTime = System.currentTimeMillis() - getSessionStartTime(App.this);
                        long wakeUpThreshold = 30000; // 假设超过30秒没有活动为唤醒
                        if (elapsedTime > wakeUpThreshold) {
                            Analytics.trackEvent("客户端唤醒", 7501);
                            // 用户从休眠中被唤醒
                        }
                    }
                    // Every return to the foreground re-runs the login check.
                    triggerCheckLogin(App.this);

                }
                // The returned previous value is ignored; afterwards the count includes this
                // activity.
                incrementActivityCount(App.this);
            }

            @Override
            public void onActivityStopped(Activity activity) {
                // Decrement first so the zero test sees the count after this stop.
                decrementActivityCount(App.this);
// 当所有Activity都停止时，可能是用户将应用切换到后台或屏幕被锁定
                if (getActivityCount(App.this) == 0) {
                    setLastStopTime(App.this, System.currentTimeMillis());
                    // Integer division truncates: a session of 95800 ms is reported as 95 seconds.
                    long elapsedTimeSeconds = (System.currentTimeMillis() - sessionStartTime)/1000;//获取的是毫秒
                    TreeMap<String, Object> appUseTime = new TreeMap<>();
                    appUseTime.put("stay_time", elapsedTimeSeconds);
                    Analytics.trackEventWithParams("APP使用时长", 7502, appUseTime);

                    LoginStateUtil.onBackground();
                }
            }

            // 实现其他Lifecycle回调方法
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });

    }
    public void initUserAgreement() {
        LoginStateUtil.init(this);
    }

    /**
     * Null-safe entry point that finishes every tracked activity of the given activity's
     * application.
     */
    public static void finishAllFrom(Activity activity) {
        if (activity != null) {
            finishAllActivities(activity.getApplication());
        }
    }

    /**
     * Same rule as finishOthers, but takes the App directly, so handleLoginCheck can call it
     * without an activity.
     */
    public static void finishOthersInApp(App app, Class<? extends Activity> targetClass) {
        for (Activity item : app.activities) {
            if (item.getClass() == targetClass) {
                continue;
            }
            item.finish();
        }
    }

    /**
     * Does nothing for an Application that is not an App.
     */
    public static void finishAllActivities(Application app) {
        if (app instanceof App) {
            for (Activity item : ((App) app).activities) {
                item.finish();
            }
        }
    }

    /**
     * Ignored for a null activity or another Application type; the contains check keeps each
     * activity in the list at most once.
     */
    public static void addActivity(Activity activity) {
        if (activity != null) {
            Application application = activity.getApplication();
            if (application instanceof App) {
                List<Activity> activities = ((App) application).activities;
                if (!activities.contains(activity)) {
                    activities.add(activity);
                }
            }
        }
    }

    /**
     * Counterpart of addActivity with the same guards; removing an activity that is not in the
     * list has no effect.
     */
    public static void removeActivity(Activity activity) {
        if (activity != null) {
            Application application = activity.getApplication();
            if (application instanceof App) {
                ((App) application).activities.remove(activity);
            }
        }
    }

    public static Disposable getLoginDisposable(App app) {
        return app.loginDisposable;
    }

    public static int getActivityCount(App app) {
        return app.activityCount;
    }

    /**
     * Post-increment: returns the count from before the rise, e.g. 0 when the first activity
     * starts.
     */
    public static int incrementActivityCount(App app) {
        return app.activityCount++;
    }

    /**
     * Post-decrement: returns the count from before the drop, e.g. 1 when the last visible
     * activity stops.
     */
    public static int decrementActivityCount(App app) {
        return app.activityCount--;
    }

    public static long setLastStopTime(App app, long lastStopTime) {
        app.lastStopTime = lastStopTime;
        return lastStopTime;
    }

    /**
     * Returns lastStopTime, not sessionStartTime; the wake-up check in onActivityStarted measures
     * from it.
     */
    public static long getSessionStartTime(App app) {
        return app.lastStopTime;
    }

    public static void triggerCheckLogin(App app) {
        app.checkLogin();
    }

    /**
     * Sends the current deviceId to AppApi; applyDeviceId posts this to the main thread.
     */
    public static void reportDeviceId() {
        AppApi.getInstance().reportActivation(deviceId);
    }

    public static App getInstance() {
        return instance;
    }

}
