/*
 * Reports each failed network call's throwable to MobclickAgent, tagged with the request url and
 * the stored uid, and then maps it to a ForestException that is handed to handleForestError.
 * Transport, HTTP, parse and SSL failures each get a fixed numeric code. An incoming
 * ForestException passes through unchanged. Its code 10000 clears the user session and opens
 * LoginActivity, and its code 14003 refetches the user center and broadcasts it. The optional weak
 * Context is used only to reach the UI thread when accept runs off the main thread.
 */
package app.net.error;

import app.util.AppSessionReset;
import app.util.KvStore;
import app.util.Logger;
import app.util.ToastHelper;

import analytics.Analytics;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ParseException;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.JsonParseException;
import com.belnetec.yinyuan.App;
import com.belnetec.yinyuan.activity.LoginActivity;
import com.belnetec.yinyuan.bean.UserCenter;
import com.belnetec.yinyuan.exception.ForestException;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.statistics.common.DataHelper;

import java.lang.ref.WeakReference;
import java.net.ConnectException;
import java.net.NoRouteToHostException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.net.UnknownServiceException;
import java.util.Map;
import java.util.TreeMap;

import javax.net.ssl.SSLHandshakeException;

import io.reactivex.disposables.Disposable;

import org.json.JSONException;

import retrofit2.HttpException;

import io.reactivex.functions.Consumer;

import app.api.AppApi;

import login.LoginStateUtil;

import user.UserManager;

public class ApiErrorConsumer implements Consumer<Throwable> {

    /**
     * Weak so this consumer does not keep an Activity alive; it stays null with the url-only
     * constructor, which turns the off-main-thread login redirect into a no-op.
     */
    public WeakReference<? extends Context> t;
    /**
     * Appended to the error report and put into the analytics map for code 10000; it may be empty
     * or null.
     */
    public String url;
    /**
     * Holds the user center refetch started for code 14003 so that sendUserCenter can dispose it
     * after broadcasting.
     */
    public Disposable disposable;

    public ApiErrorConsumer(String url) {
        this.url = url;
    }

    public ApiErrorConsumer(Context t, String url) {
        this.url = url;
        this.t = new WeakReference<>(t);
    }

    @Override
    public void accept(Throwable throwable) {
        try {
            String throwablestext = DataHelper.convertExceptionToString(throwable);
            Logger.print("dbg-64156651-1-" + throwablestext);
            // Falls back to 0 when no uid is stored.
            final long uid = KvStore.getLong("uid", 0);
            // For example, with no url the report ends in "\n uid:0", and with a url it ends in
            // "\n  url=<url> ,uid:<uid>".
            if (TextUtils.isEmpty(url)) {
                throwablestext = throwablestext + "\n uid:" + uid + "";
            } else {
                throwablestext = throwablestext + "\n" + "  url=" + url + " ,uid:" + uid + "";
            }
            MobclickAgent.reportError(App.getInstance(), throwablestext);
        } catch (Exception e) {
            // error reporting is best-effort
        }

        // A null message falls back to toString(), so the log line and the generic ForestException
        // never get a null text.
        String msg = throwable.getMessage() == null ?
                throwable.toString() : throwable.getMessage();
        ForestException exception;
        if (throwable instanceof SocketTimeoutException) {
            exception = new ForestException(45401);
        } else if (throwable instanceof HttpException) {
            exception = new ForestException(45404);
        } else if (throwable instanceof ConnectException
                || throwable instanceof UnknownHostException
                || throwable instanceof NoRouteToHostException) {
            exception = new ForestException(45402, "无法访问网络,请检查您的网络状态");
            // Only the unreachable-network branch shows a toast; the other mapped failures rely on
            // handleForestError.
            ToastHelper.showCenter(App.getInstance(), "无法访问网络,请检查您的网络状态");
        } else if (throwable instanceof JsonParseException
                || throwable instanceof ParseException
                || throwable instanceof JSONException) {
            exception = new ForestException(45405);
        } else if (throwable instanceof UnknownServiceException) {
            exception = new ForestException(45403);
        } else if (throwable instanceof SSLHandshakeException) {
            exception = new ForestException(45406);
        } else if (throwable instanceof ForestException) {
            exception = (ForestException) throwable;
            switch (exception.getErrorCode()) {
                case 10000:
                    // The TreeMap keeps the event attributes sorted by key.
                    Map map = new TreeMap<>(String::compareTo);
                    map.put("content", exception.getErrorCode() + "");
                    map.put("url", url);
                    map.put("token", KvStore.getLong("uid", 0));
                    Analytics.onEvent("退出登录", 11002, map);
                    Logger.d("ErrorAction", "doNext1: " + "清理数据 退出到登录界面");
                    // Session state is wiped before the redirect, so the login screen starts
                    // without the old user data.
                    UserManager.getInstance().clear();
                    LoginStateUtil.reset();
                    KvStore.clearUserData();
                    AppSessionReset.reset();
                    // On the main thread the login screen can start at once; on any other thread
                    // it must be posted through an Activity.
                    if (Looper.myLooper() == Looper.getMainLooper()) {
                        Intent intent = new Intent(App.getInstance(), LoginActivity.class);
                        // NEW_TASK is needed because the activity is started from the application
                        // context, not from an Activity.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("msg", "哎呀！网络异常，请重新登录><");
                        App.getInstance().startActivity(intent);
                        App.finishAllActivities(App.getInstance());
                    } else {
                        // If the weak reference is empty, cleared, or not an Activity, no redirect
                        // happens even though the data has already been cleared.
                        if (t != null && t.get() != null) {
                            if (t.get() instanceof Activity) {
                                ((Activity) t.get()).runOnUiThread(() -> {
                                    Intent intent = new Intent(App.getInstance(), LoginActivity.class);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    intent.putExtra("msg", "哎呀！网络异常，请重新登录><");
                                    App.getInstance().startActivity(intent);
                                    App.finishAllActivities(App.getInstance());
                                });
                            }
                        }

                    }
                    break;
                case 14003:
                    // Passing this as the error consumer means a failed refetch goes back through
                    // accept.
                    disposable = AppApi.getInstance().fetchUserCenter()
                            .subscribe(this::sendUserCenter, this);
                    break;
            }
        } else {
            // Any other throwable becomes a generic ForestException that carries only its message.
            exception = new ForestException(msg);
        }
        Logger.d("HttpClient", "ErrorAction throwable.getMessage() = " + msg +
                "\tErrorCode = " + exception.getErrorCode());
        // Runs for every throwable after the mapping, including the logout and refetch cases.
        handleForestError(exception);
    }

    /**
     * Broadcasts the fetched UserCenter under the ".UserCenter" action, then disposes the stored
     * subscription if it is still active.
     */
    private void sendUserCenter(UserCenter userCenter) throws Exception {
        Intent intent = new Intent(".UserCenter");
        intent.putExtra("userCenter", userCenter);
        App.getInstance().sendBroadcast(intent);
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }


    /**
     * Empty here; it is the extension point that receives the mapped exception at the end of every
     * accept call.
     */
    public void handleForestError(ForestException e) {

    }

    /**
     * Does the same login redirect without needing an instance, but it does not clear any user
     * data itself.
     */
    public static void redirectToLogin() {
        Intent intent = new Intent(App.getInstance(), LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("msg", "哎呀！网络异常，请重新登录><");
        App.getInstance().startActivity(intent);
        App.finishAllActivities(App.getInstance());
    }

}
