/*
 * Decides where the app goes at launch. On first run a protocol dialog is shown, and nothing else
 * starts until the user agrees. Once the agreement flag is stored, a security check rejects
 * emulators. initPrivacyAndRoute then records privacy consent with the map, location and search
 * SDKs and works out a launch status off the main thread from the saved token, uid and user info.
 * routeByStatus sends the user to login, to the main screen (through teenager mode or a
 * verification dialog when needed), to the app lock, or to the user center first.
 */
package com.belnetec.yinyuan.activity;

import app.util.ToastHelper;
import app.util.KvStore;
import app.util.AppSessionReset;
import app.util.GestureKeyStore;

import security.SecurityChecker;

import analytics.Analytics;

import login.LoginStateUtil;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.ButterKnife;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.maps.MapsInitializer;
import com.amap.api.services.core.ServiceSettings;
import com.gyf.immersionbar.ImmersionBar;
import com.belnetec.yinyuan.App;
import com.belnetec.yinyuan.R;
import com.belnetec.yinyuan.bean.UserCenter;
import com.belnetec.yinyuan.bean.UserInfo;
import com.belnetec.yinyuan.exception.ForestException;
import com.belnetec.yinyuan.widget.LoginVerifyDialog;
import com.belnetec.yinyuan.widget.dialog.ProtocolDialog;

import io.reactivex.disposables.Disposable;

import app.util2.LocationCallback2;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableOnSubscribe;

import app.login2.OneKeyLoginManager;

import app.api.AppApi;

import io.reactivex.schedulers.Schedulers;

import io.reactivex.android.schedulers.AndroidSchedulers;

import user.UserManager;

import app.net.error.ApiErrorConsumer;

public class SplashActivity extends BaseActivity implements LocationCallback2 {

    /**
     * Read from the io thread in initPrivacyAndRoute to decide whether the app lock is shown, so
     * it must exist before routing starts.
     */
    public GestureKeyStore userHelper;

    public LoginVerifyDialog loginVerifyDialog;
    /**
     * Static, so it outlives this activity. It is set true when routing to login or the user
     * center, and false when going straight to main or the app lock.
     */
    public static boolean needVerify;
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        ButterKnife.bind(this);
        userHelper = new GestureKeyStore();
        // A false or absent flag shows the protocol dialog; routing waits for the agree callback.
        if (!KvStore.getBoolean("UserAgreement", false)) {
            new ProtocolDialog()
                    .setOnDisagreeListener(this::onDisagreeClick)
                    .setOnAgreeListener(this::onAgreeClick)
                    .show(getSupportFragmentManager());
        } else {
            SecurityChecker.getInstance().checkSecurity(this, this::onEmulatorCheck);
        }
    }

    /**
     * Security-check result on the already-agreed path. An emulator gets a toast and the splash
     * closes; otherwise routing goes ahead.
     */
    private void onEmulatorCheck(boolean isEmulator, String extra) {
        if (isEmulator) {
            ToastHelper.showCenter(this, "此应用不支持模拟器设备！");
            finish();
            return;
        }
        initPrivacyAndRoute();
    }

    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this)
                .fitsSystemWindows(false)
                .keyboardEnable(true)
                .transparentStatusBar()
                .statusBarDarkFont(true)
                .navigationBarEnable(false)
                .init();
    }

    private void onDisagreeClick(View v) {
        Analytics.track("不同意协议", 1202);
        finish();
    }

    /**
     * On success the stored face-auth flag is reset to 0, so the next launch goes straight to
     * main. A failed result does nothing here.
     */
    private void onLoginVerified(boolean success) {
        if (success) {
            loginVerifyDialog.dismiss();
            KvStore.putInt("isUserNeedFaceAuth", 0);
            needVerify = false;
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }
    }

    /**
     * Reached after the user center loads for status 4. The user info is read but not kept, and
     * the main screen opens.
     */
    private void onUserCenterLoaded(UserCenter userCenter) throws Exception {
        userCenter.getUserInfo();
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    private void onAgreeClick(View v) {
        Analytics.track("同意协议", 1201);
        // The flag is stored before the security check. Even an emulator result keeps the
        // agreement, so the next launch skips the dialog.
        KvStore.putBoolean("UserAgreement", true);
        SecurityChecker.getInstance().checkSecurity(this, this::onAgreeSecurityCheck);
    }

    /**
     * On this path an emulator only gets a toast and the splash stays open. Otherwise the SDKs
     * held back until consent are set up and routing starts.
     */
    private void onAgreeSecurityCheck(boolean isEmulator, String extra) {
        if (isEmulator) {
            ToastHelper.showCenter(this, "此应用不支持模拟器设备！");
        } else {
            App.getInstance().initUserAgreement();
            initPrivacyAndRoute();
        }
    }

    @Override
    public void initPushAgent() {

    }

    /**
     * 同意用户协议后隐私授权和路由
     */
    public void initPrivacyAndRoute() {
        AppApi.getInstance().fetchGlobalIndex();
        App.getInstance().initSdks();
        AMapLocationClient.updatePrivacyShow(this,true,true);
        AMapLocationClient.updatePrivacyAgree(this,true);
        MapsInitializer.updatePrivacyShow(this, true, true);
        MapsInitializer.updatePrivacyAgree(this, true);
        ServiceSettings.updatePrivacyShow(this,true,true);
        ServiceSettings.updatePrivacyAgree(this,true);
        // 0: login, 1: main, 2: app lock, 4: verify code missing
        Disposable disposable = Flowable.create((FlowableOnSubscribe<Integer>) emitter -> {
            String token = KvStore.getString("token");
            long uid = KvStore.getLong("uid", 0L);
            if (!TextUtils.isEmpty(token) && uid > 0) {
                UserInfo userInfo = null;
                try {
                    userInfo = UserManager.getInstance().getUserInfo();
                } catch (Exception e) {
                    Analytics.reportError();
                    new GestureKeyStore().clearPattern();
                    UserManager.getInstance().logout();
                    KvStore.clearUserData();
                    AppSessionReset.reset();
                }
                if (userInfo == null) {
                    emitter.onNext(0);
                } else if (userInfo.getIsComplete() == 0) {
                    emitter.onNext(0);
                } else if (userInfo.getIsVerifyCode() == 0) {
                    LoginStateUtil.resetState();
                    emitter.onNext(4);
                } else if (userHelper.isKeySet()) {
                    emitter.onNext(2);
                } else {
                    emitter.onNext(1);
                }
            } else {
                emitter.onNext(0);
            }
        }, BackpressureStrategy.BUFFER)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::handleStatus, this::onStatusError);
        disposables.add(disposable);
    }

    public final void routeByStatus(int status) {
        switch (status) {
            case 0:
                needVerify = true;
                // The splash is not finished here; the one-key login manager continues from this
                // activity.
                OneKeyLoginManager.getInstance().startLogin(this);
                break;
            case 1:
                // Teenager mode wins over the face-auth check, and the splash is not finished on
                // this branch.
                boolean has = KvStore.getBoolean("is_teenagers_mode", false);
                if (has) {
                    startActivity(new Intent(this, TeenagersModeActivity.class));
                } else {
                    goToMainOrFaceAuth();
                }
                break;
            case 2:
                needVerify = false;
                Intent intent = new Intent(this, AppLockActivity.class);
                intent.putExtra("from", "SplashActivity");
                startActivity(intent);
                finish();
                break;
            case 3:
                needVerify = true;
                startActivity(new Intent(this, SelectGenderActivity.class));
                finish();
                break;
            case 4:
                needVerify = true;
                // The main screen opens after the user center request, whether it succeeds or
                // fails.
                loadUserCenter();
                break;
            default:
                break;
        }
    }

    public final void goToMainOrFaceAuth() {
        // Any stored value other than 0 means the verification dialog must be passed before
        // reaching main.
        int code = KvStore.getInt("isUserNeedFaceAuth", 0);
        if (code == 0) {
            needVerify = false;
            startActivity(new Intent(this, MainActivity.class));
            finish();
        } else {
            showLoginVerifyDialog();
        }
    }

    public final void loadUserCenter() {
        Disposable disposable = AppApi.getInstance().fetchUserCenter()
                .subscribe(this::onUserCenterLoaded,
                        new ApiErrorConsumer("/v3/user/center") {
                            @Override
                            public void handleForestError(ForestException e) {

                                startActivity(new Intent(SplashActivity.this, MainActivity.class));
                                finish();
                            }
                        });
        disposables.add(disposable);
    }

    /**
     * 需要验证登录操作
     */
    public void showLoginVerifyDialog() {
        // The dialog and its listener are built once and reused. Only the token is refreshed, and
        // it is read fresh on each show.
        if (loginVerifyDialog == null) {
            loginVerifyDialog = new LoginVerifyDialog(this, disposables);
            loginVerifyDialog.setOnResultListener(this::onLoginVerified);
        }
        loginVerifyDialog.setToken(KvStore.getString("token", ""));
        loginVerifyDialog.show();
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
    }

    private void handleStatus(Integer status) throws Exception {
        this.routeByStatus(status);
    }

    private void onStatusError(Throwable throwable) throws Exception {
        // Any error in the status chain falls back to the login flow, the same as status 0.
        OneKeyLoginManager.getInstance().startLogin(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
