/*
 * Runs the settings screen. onCreate binds the views, shows the app version, shows the
 * teenager-mode row only when DeviceChannel.isOppo() is true, fills in the cache size and starts a
 * version check. Every bound row sends its click to onViewClicked, which either opens another
 * screen or starts one of the actions here. The version check result is stored in updateState,
 * updateUrl and updateContent, and the version row and the red dot read those fields later. Logout
 * goes confirm dialog, then requestLogout, then logoutLocally, with the loggingOut flag stopping a
 * second run. Async results reach the activity through weak-reference consumers, so a pending
 * request does not keep it alive.
 */
package com.belnetec.yinyuan.activity;

import app.util.AppSessionReset;
import app.util.AppUtils;
import app.util.DeviceChannel;
import app.util.GestureKeyStore;
import app.util.KvStore;
import app.util.Logger;
import app.util.ToastHelper;

import io.reactivex.schedulers.Schedulers;

import analytics.Analytics;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.gyf.immersionbar.ImmersionBar;
import com.belnetec.yinyuan.App;
import com.belnetec.yinyuan.R;
import com.belnetec.yinyuan.bean.ApkVersionBean;
import com.belnetec.yinyuan.bean.ResultObject;
import com.belnetec.yinyuan.exception.ForestException;
import com.belnetec.yinyuan.widget.MainDialog;
import com.belnetec.yinyuan.widget.UpdateVersionDialog;
import com.belnetec.yinyuan.widget.UserCenterItem;

import app.api.ApiConfig;
import app.api.AppApi;
import app.login2.OneKeyLoginManager;
import app.net.error.ApiErrorConsumer;
import app.util2.ProgressCancelCallback;
import ui.util.ClickGuard;

import java.lang.ref.WeakReference;

import constant.UrlConstants;

import login.LoginStateUtil;

import io.reactivex.disposables.Disposable;

import io.reactivex.Observable;

import io.reactivex.functions.Consumer;

import io.reactivex.android.schedulers.AndroidSchedulers;

import user.UserManager;

/**
 * 设置
 */

public class SettingActivity extends BaseActivity {
    @BindView(R.id.txt_title)
    public TextView mTxtTitle;
    @BindView(R.id.layout_clear)
    public UserCenterItem mLayoutClear;
    @BindView(R.id.tv_content1)
    public TextView mTvContent1;
    @BindView(R.id.tv_red_dot)
    public TextView tvRedDot;
    public MainDialog logoutDialog; // 退出登录
    /**
     * A value of 1 means an update can be offered. VersionCheckObserver writes it, and both
     * applyVersionInfo and the fl_app_version click require it to be 1 together with a non-empty
     * updateUrl.
     */
    public int updateState = 0;
    public String updateUrl = "";
    public String updateContent = "";
    /**
     * Stops logoutLocally from running twice. When both the request's success path and a later
     * call reach it, only the first one does the work. The btn_logout click resets the flag so a
     * new attempt is allowed.
     */
    public boolean loggingOut = false;

    @BindView(R.id.layout_teenagers)
    public UserCenterItem layoutTeenagers;
    @BindView(R.id.layout_about)
    public UserCenterItem layoutAbout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // Must run before any bound field is touched, otherwise the next lines would dereference a
        // null mTxtTitle.
        ButterKnife.bind(this);
        mTxtTitle.setText("设置");
        mTvContent1.setText("v " + AppUtils.getVersionName());
        layoutAbout.setContent("v " + AppUtils.getVersionName());
        //是否显示青少年模式
        if (DeviceChannel.isOppo()) layoutTeenagers.setVisibility(View.VISIBLE);
        else layoutTeenagers.setVisibility(View.GONE);

        // checkVersion shows a loading dialog that is closed only by VersionCheckObserver or by
        // its error handler, so each of its paths must call dismissLoadingDialog.
        refreshCacheSize();
        checkVersion();
    }

    /**
     * The generated binding routes all 17 listed ids here through debouncing listeners. Each id
     * has its own case, so a new clickable row needs both an entry in this list and a case below.
     */
    @OnClick({R.id.btn_logout, R.id.layout_clear, R.id.layout_blickList, R.id.iv_back, R.id.layout_message_push, R.id.layout_account
            , R.id.layout_privacy, R.id.layout_feedback, R.id.layout_person_info_order, R.id.layout_third_share_info_order, R.id.layout_user_agreement
            , R.id.layout_user_conceal, R.id.layout_feedback_location, R.id.layout_about, R.id.layout_gesture_password, R.id.fl_app_version, R.id.layout_teenagers})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_blickList:
                startActivity(new Intent(this, BlacklistActivity.class));//黑名单
                break;
            case R.id.btn_logout:
                // Clears the guard left by an earlier logoutLocally, so this attempt can still
                // reach the login screen.
                loggingOut = false;
                showLogoutConfirm();//退出登录
                break;
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.layout_message_push: //新消息提醒
                startActivity(new Intent(this, MessagePushActivity.class));
                break;
            case R.id.layout_about:
                startActivityOf(AboutActivity.class);
                break;
            case R.id.layout_account:
                startActivity(new Intent(this, AccountActivity.class));
                break;
            case R.id.layout_gesture_password:
                Analytics.trackEvent("设置-设置开锁密码", 6021);
                Intent gestureIntent = new Intent(this, AppLockActivity.class);
                gestureIntent.putExtra("from", "SettingActivity");
                startActivity(gestureIntent);
                break;
            case R.id.layout_privacy:
                startActivity(new Intent(this, PrivacyActivity.class));//隐私设置
                break;
            case R.id.layout_clear:
                clearCache();
                break;
            case R.id.layout_feedback:
                startActivity(new Intent(this, FeedbackActivity.class));
                break;
            case R.id.layout_feedback_location:
                startActivity(new Intent(this, FeedbackLocationActivity.class));
                break;
            case R.id.layout_teenagers:
                startActivity(new Intent(this, SetTeenagersActivity.class));
                break;
            case R.id.layout_user_agreement: {
                Intent intent = new Intent(this, UserAgreementActivity.class);
                // A URL stored under "urlPact" takes priority. ApiConfig.BASE_URL plus the static page
                // is used only when nothing is stored.
                intent.putExtra("protocol", KvStore.getString("urlPact", ApiConfig.BASE_URL + "/privacy/userPolicy.html"));
                intent.putExtra("title", this.getString(R.string.user_center_user_agreement));
                startActivity(intent);
            }
            break;
            case R.id.layout_user_conceal: {
                Intent intent = new Intent(this, UserAgreementActivity.class);
                intent.putExtra("protocol", KvStore.getString("urlPolicy", ApiConfig.BASE_URL + "/privacy/privacyPolicy.html"));
                intent.putExtra("title", this.getString(R.string.user_center_user_conceal));
                startActivity(intent);
            }
            break;
            case R.id.layout_person_info_order: {
                Intent intent = new Intent(this, UserAgreementActivity.class);
                // The stored token is added to the URL as it is, with no encoding. With an empty
                // token the URL ends in "?token=".
                String token = KvStore.getString("token");
                intent.putExtra("protocol", UrlConstants.personInfoOrderUrl + "?token=" + token);
                intent.putExtra("title", "已收集个人信息清单");
                startActivity(intent);
            }
            break;
            case R.id.layout_third_share_info_order: {
                Intent intent = new Intent(this, UserAgreementActivity.class);
                intent.putExtra("protocol", UrlConstants.thirdShareUrl);
                intent.putExtra("title", "第三方共享个人信息清单");
                startActivity(intent);
            }
            break;
            case R.id.fl_app_version:
                // A repeated click returns before either the dialog or the toast appears. This
                // check is added on top of the binding's own debouncing.
                if (ClickGuard.isRepeatedClickWithDefault()) return;
                // This matches the red-dot check in applyVersionInfo, so the dot and the dialog
                // agree. For example, updateState 1 with an empty updateUrl gives the "latest
                // version" toast and no dot.
                if (updateState == 1 && !TextUtils.isEmpty(updateUrl)) {
                    showUpdateDialog(updateUrl);
                } else {
                    ToastHelper.showCenter(SettingActivity.this, "当前已是最新版本");
                }
                break;
        }
    }

    public final void showUpdateDialog(String url) {
        new UpdateVersionDialog(SettingActivity.this, url, updateContent).show();
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this).fitsSystemWindows(true).keyboardEnable(true).keyboardMode(3)
                .statusBarDarkFont(true).navigationBarEnable(false).init();
    }

    public final void clearCache() {
        // Glide requires clearMemory on the main thread and clearDiskCache on a background thread.
        // For that reason only the memory clear runs here, and the disk work is moved to
        // computation below.
        Glide.get(App.getInstance()).clearMemory();
        // The single "" item exists only to drive doOnNext off the main thread. ClearCacheObserver
        // then receives it on the main thread to update the row.
        Disposable d = Observable.just("")
                .doOnNext(o -> {
                    Glide.get(App.getInstance()).clearDiskCache();
                    AppSessionReset.clearAll();
                })
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ClearCacheObserver(this), new ApiErrorConsumer(""));
        // Kept with the activity's other subscriptions in disposables.
        disposables.add(d);
    }

    public final void refreshCacheSize() {
        // Computed synchronously on the calling thread, which is the main thread when called from
        // onCreate.
        String dataCacheSize = AppSessionReset.getCacheSize();
        mLayoutClear.setContent(dataCacheSize);
    }

    public final void checkVersion() {
        showMessageDialog(getString(R.string.loading));
        // No subscribeOn or observeOn is applied here, so the thread that calls
        // VersionCheckObserver depends on what fetchApkVersion returns.
        Disposable d = AppApi.getInstance().fetchApkVersion()
                .subscribe(new VersionCheckObserver(this), new ApiErrorConsumer("/v3/version/check-version") {
                    @Override
                    public void handleForestError(ForestException e) {
                        dismissLoadingDialog();
                    }
                });
        disposables.add(d);
    }

    public final void showLogoutConfirm() {
        // Built once and reused on later clicks. Only onProgress leads to requestLogout, and
        // cancel just lets the dialog close.
        if (logoutDialog == null) {
            logoutDialog = new MainDialog(this);
            logoutDialog.setMessage("确定退出登录吗？");
            logoutDialog.setCallback(new ProgressCancelCallback() {
                @Override
                public void onProgress(int progress) {
                    requestLogout();
                }

                @Override
                public void cancel() {
                }
            });
        }
        logoutDialog.show();
    }

    public final void requestLogout() {
        // The cleanup block is chained ahead of LogoutObserver and runs for a result and for an
        // error alike. The error handler calls logoutLocally directly, so a failed request still
        // ends at the login screen.
        Disposable d = AppApi.getInstance().logout().doOnEach(notification -> {
                    // doOnEach also sees onComplete, which is skipped so the cleanup cannot run a
                    // second time after onNext. The block sits before observeOn, so it runs on the
                    // request's emitting thread and finishes before LogoutObserver is called.
                    if (notification.isOnComplete()) return;
                    Analytics.reset();
                    Logger.log("SettingActivity", "doNext3: 清理数据 退出到登录界面");
                    new GestureKeyStore().clearPattern();
                    UserManager.getInstance().clearUser();
                    KvStore.clearUserData();
                    AppSessionReset.clearAll();
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LogoutObserver(this), new ApiErrorConsumer("") {
                    @Override
                    public void handleForestError(ForestException e) {
                        // Both the success path (through LogoutObserver) and this error path end
                        // in logoutLocally. A failed request still passes through the cleanup in
                        // doOnEach first.
                        logoutLocally();
                    }
                });
        disposables.add(d);
    }

    public final void logoutLocally() {
        // Set before any side effect, so a second call arriving through the other path returns at
        // once.
        if (loggingOut) return;
        loggingOut = true;
        Analytics.trackEvent("正常退出登录", 11003);
        LoginStateUtil.clearLoginState();
        Glide.get(App.getInstance()).clearMemory();
        OneKeyLoginManager.getInstance().startLogin(this);
        App.finishOthers(this, SettingActivity.class);
    }

    /**
     * The weak reference lets the activity be collected while the request is pending. If get()
     * returns null, the result is dropped and logoutLocally never runs.
     */
    public static class LogoutObserver implements Consumer<ResultObject> {
        public WeakReference<SettingActivity> activityRef;

        public LogoutObserver(SettingActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void accept(ResultObject resultObject) {
            if (activityRef == null || activityRef.get() == null) return;
            activityRef.get().logoutLocally();
        }
    }

    public static class ClearCacheObserver implements Consumer<String> {
        public WeakReference<SettingActivity> activityRef;

        public ClearCacheObserver(SettingActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void accept(String s) {
            if (activityRef == null || activityRef.get() == null) return;
            // Sets "0KB" directly instead of calling refreshCacheSize again.
            activityRef.get().mLayoutClear.setContent("0KB");
            ToastHelper.showCenter(App.getInstance(), "已清除图片缓存");
        }
    }

    public static class VersionCheckObserver implements Consumer<ApkVersionBean> {
        public WeakReference<SettingActivity> activityRef;

        public VersionCheckObserver(SettingActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void accept(ApkVersionBean apkVersionBean) {
            if (activityRef == null || activityRef.get() == null) return;
            // The dialog is dismissed before the null check, so it closes even when the response
            // has no bean.
            activityRef.get().dismissLoadingDialog();
            if (apkVersionBean == null) {
                activityRef.get().updateState = 0;
                return;
            }

            // Must be written before applyVersionInfo, because that method reads updateState to
            // decide whether the dot shows.
            activityRef.get().updateState = apkVersionBean.getEnableUpdate();
            activityRef.get().applyVersionInfo(apkVersionBean.getUrl(), apkVersionBean.getContent());
        }
    }

    /**
     * For example, updateState 1 with url "x" shows the dot. A null or empty url hides it, since
     * TextUtils.isEmpty(null) is true.
     */
    public final void applyVersionInfo(String url, String content) {
        updateUrl = url;
        updateContent = content;
        if (updateState == 1 && !TextUtils.isEmpty(updateUrl)) {
            tvRedDot.setVisibility(View.VISIBLE);
        } else {
            tvRedDot.setVisibility(View.GONE);
        }
    }
}
