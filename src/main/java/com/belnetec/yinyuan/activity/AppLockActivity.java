/*
 * Runs a gesture-pattern lock screen in one of two modes, chosen by the "from" intent extra:
 * unlocking at launch, or setting, changing or removing the pattern from settings. onCreate binds
 * the views and calls init. init sets up the header for the mode and sends each finished pattern
 * from LockPatternPresenter to handlePatternInput. handlePatternInput and the dialog callbacks
 * share the attempt counter, the first and confirmed patterns and the resetting flag with the key
 * held by GestureKeyStore. The logout paths call logoutFrom, which clears local user data; callers
 * then either start one-key login or close the screen.
 */
package com.belnetec.yinyuan.activity;

import app.util.AppSessionReset;
import app.util.GestureKeyStore;
import app.util.KvStore;
import app.util.Logger;
import app.util2.LockPatternPresenter;
import app.util2.ProgressCancelCallback;
import app.login2.OneKeyLoginManager;
import app.api.AppApi;
import app.net.error.ApiErrorConsumer;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.gyf.immersionbar.ImmersionBar;
import com.makeramen.roundedimageview.RoundedImageView;
import com.belnetec.yinyuan.App;
import com.belnetec.yinyuan.R;
import com.belnetec.yinyuan.bean.ResultObject;
import com.belnetec.yinyuan.bean.UserInfo;
import com.belnetec.yinyuan.widget.LockPatternView;
import com.belnetec.yinyuan.widget.MainDialog;
import com.belnetec.yinyuan.widget.MainTwoDialog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import io.reactivex.disposables.Disposable;

import analytics.Analytics;

import io.reactivex.functions.Consumer;

import io.reactivex.android.schedulers.AndroidSchedulers;

import user.UserManager;

/**
 * 设置APP开锁密码界面
 */
public class AppLockActivity extends BaseActivity {

    @BindView(R.id.ll_success)
    public LinearLayout mLlSuccess;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;//标题栏
    @BindView(R.id.iv_image)
    public ImageView iv_image;//返回键
    @BindView(R.id.tv_warning)
    public TextView mWarning;//提示文字
    @BindView(R.id.lock_pattern_view)
    public LockPatternView mLockPatternView;//手势密码布局
    @BindView(R.id.tv_confirm)
    public TextView mTvConfirm;//完成
    @BindView(R.id.tv_cancel)
    public TextView mTvCancel;//重试
    @BindView(R.id.tv_title)
    public TextView mTvTitle;//顶部标题
    @BindView(R.id.tv_content)
    public TextView mTvContent;//温馨提示
    @BindView(R.id.tv_login)
    public TextView mTvLogin;//切换账号
    @BindView(R.id.iv_icon)
    public RoundedImageView mIvIcon;//用户头像
    /**
     * Counts down from 5 and is decremented before it is shown, so the first wrong pattern
     * displays 4. Reaching 0 opens the over-limit dialog. Only a correct pattern in settings mode
     * sets it back to 5.
     */
    public int remainingAttempts = 5; // 剩余5次机会
    public MainDialog overLimitDialog;//超出次数限制

    /**
     * firstPattern holds the first draw while a pattern is being set, and an empty list means the
     * next draw is the first one. confirmedPattern gets a copy once a second draw matches, and it
     * is the pattern the confirm button saves.
     */
    public List<LockPatternView.PatternCell> firstPattern = new ArrayList<>(9);
    public List<LockPatternView.PatternCell> confirmedPattern = new ArrayList<>();
    /**
     * Set when the user picks "set new password" in the choice dialog. From then on, settings-mode
     * draws skip checking the old key and must not match it.
     */
    public boolean resettingPattern;
    public GestureKeyStore patternManager;
    public String fromActivity;

    public MainTwoDialog twoChoiceDialog; // 复用对话框

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_lock);
        ButterKnife.bind(this);
         // Selects the mode. handlePatternInput only acts on "SplashActivity" and
         // "SettingActivity"; any other value makes drawing do nothing.
         fromActivity = getIntent().getStringExtra("from");
        init();
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this).fitsSystemWindows(true)
                //软键盘的设置
                .keyboardEnable(true)
                .keyboardMode(3)
                .statusBarDarkFont(true).navigationBarEnable(false)
          .init();
    }




    /**
     * In launch mode this hides the back button, toolbar and hint, and shows the switch-account
     * link and avatar, falling back to the app logo when no user is loaded. Other modes only
     * change the title. The warning text depends on whether a key is already stored.
     */
    public final void init() {
        if ("SplashActivity".equals(fromActivity)) {
            UserInfo userInfo = UserManager.getInstance().getUserInfo();
            iv_image.setVisibility(View.GONE);
            toolbar.setVisibility(View.GONE);
            mTvContent.setVisibility(View.GONE);
            mTvLogin.setVisibility(View.VISIBLE);
            if (userInfo!=null){
                    Glide.with(this)
                            .load(userInfo.getAvatar())
                            .into(mIvIcon);
            }else {
                mIvIcon.setImageResource(R.mipmap.app_logo);
            }
            mIvIcon.setVisibility(View.VISIBLE);
            mTvTitle.setText("APP开锁密码");
            } else {
            mTvTitle.setText("设置APP开锁密码");

        }
        patternManager = new GestureKeyStore();
        LockPatternPresenter presenter = new LockPatternPresenter(mLockPatternView);
        presenter.setListener(patternList -> {
            handlePatternInput(patternList);
            // Clears the drawn path 600 ms after every pattern so the Wrong highlight stays
            // visible for a moment. Posting on the view runs the clear on the UI thread.
            mLockPatternView.postDelayed(clearPatternRunnable, 600);
        });
            mLockPatternView.setOnPatternListener(presenter);
            mLockPatternView.setTactileFeedbackEnabled(true);
            mWarning.setText(patternManager.isKeySet()? R.string.user_center_app_lock_warning_open : R.string.user_center_app_lock_warning_new);
        }

    public final void handlePatternInput(List<LockPatternView.PatternCell> patternList) {
        switch (fromActivity) {
            case "SplashActivity":
                if (patternManager.isKeySet()) {
                    if (!patternManager.matchesFile(patternList)) {
                        mLockPatternView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
                        // The error string is formatted with the already decremented count, so
                        // with 5 left the first miss shows 4.
                        mWarning.setText(String.format(Locale.CHINESE, getString(R.string.user_center_app_lock_warning_error), --remainingAttempts));
                        if (remainingAttempts <= 0) {
                            showOverLimitDialog();
                        }

                    } else {
                        // 进入应用
                        startActivityOf(MainActivity.class);
                        finish();
                    }
                } else {
                    // With no stored key, the launch lock does nothing and any pattern goes
                    // straight to MainActivity.
                    startActivityOf(MainActivity.class);
                    finish();
                }
                break;

            case "SettingActivity":
                // Applies to every settings-mode draw, including the check of an existing key. A
                // 3-cell pattern is rejected before any other step.
                if (patternList.size() < 4) {
                    mLockPatternView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
                    mWarning.setText(R.string.user_center_app_lock_warning_min_points);
                    return;
                }

                // In reset mode, the first draw skips the equality check because firstPattern is
                // empty. Any draw that equals the stored key is rejected. A draw that passes both
                // checks falls through to the two-step setup below.
                if (resettingPattern) {
                    // 重设模式逻辑
                    if (!firstPattern.isEmpty() && !patternManager.patternsEqual(firstPattern, patternList)) {
                        mLockPatternView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
                        mWarning.setText(R.string.user_center_app_lock_warning_not_match);
                        return;
                    }
                    if (patternManager.isKeySet() && patternManager.matchesFile(patternList)) {
                        mLockPatternView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
                        mWarning.setText(R.string.user_center_app_lock_warning_match);
                        return;
                    }


                } else if (patternManager.isKeySet()) {
                    if (!patternManager.matchesFile(patternList)) {
                        mLockPatternView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
                        mWarning.setText(String.format(Locale.CHINESE, getString(R.string.user_center_app_lock_warning_error), --remainingAttempts));
                        if (remainingAttempts <= 0) {
                            showOverLimitDialog();
                        }
                        return;
                    }

                    // 重置剩余次数并弹出选择对话框
                    remainingAttempts = 5;
                    showUnlockChoiceDialog();
                    return;
                }

                // 输入确认逻辑
                if (firstPattern.isEmpty()) {
                    firstPattern.addAll(patternList);
                    mTvCancel.setVisibility(View.VISIBLE);
                    mWarning.setText(R.string.user_center_app_lock_warning_again);
                } else {
                    if (patternManager.patternsEqual(firstPattern, patternList)) {
                        confirmedPattern.clear();
                        confirmedPattern.addAll(patternList);
                        mWarning.setText("");
                        mTvConfirm.setVisibility(View.VISIBLE);
                    } else {
                        mLockPatternView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
                        mWarning.setText(R.string.user_center_app_lock_warning_not_match);
                    }
                }
                break;

            default:

                break;
        }

    }
    /**
     * The dialog is built once and reused. The callback treats progress 0 as the first button and
     * any other value as the second. The isShowing check keeps a repeat call from showing it
     * twice.
     */
    public final void showUnlockChoiceDialog() {
        if (twoChoiceDialog == null) {
            twoChoiceDialog = new MainTwoDialog(this);
            twoChoiceDialog.setMessageText("你希望设置新的开锁密码，还是取消开锁密码？");
            twoChoiceDialog.setFirstButtonText("设置新密码");
            twoChoiceDialog.setSecondButtonText("取消开锁密码");


            twoChoiceDialog.setCallback(new ProgressCancelCallback() {
                @Override
                public void onProgress(int progress) {
                    if (progress == 0) {
                        // 第一个按钮：设置新密码
                        resettingPattern = true;
                        // Emptying firstPattern makes the next draw the first step of the new
                        // pattern.
                        firstPattern.clear();
                        mWarning.setText(R.string.user_center_app_lock_warning_new);
                    } else {
                        // 第二个按钮：取消开锁密码
                        Analytics.track("设置-设置开锁密码-取消设置开锁密码", 6023);
                        // Removing the lock deletes the stored pattern and closes the screen
                        // without a new one.
                        patternManager.clearPattern();
                        finish();
                    }
                }

                @Override
                public void cancel() {
                }
            });
        }

        if (!twoChoiceDialog.isShowing()) {
            twoChoiceDialog.show();
        }
    }



    /**
     * The null check matters because this can run up to 600 ms after a draw, which may be after
     * unbind has set mLockPatternView to null.
     */
    public Runnable clearPatternRunnable = new Runnable() {
        @Override
        public void run() {
            if (mLockPatternView != null) {
                mLockPatternView.clearPattern();
            }
        }
    };

    /**
     * tv_cancel means different things by mode. At launch it logs out and starts login. In
     * settings it resets setup to a fresh first draw and hides the confirm and retry buttons.
     */
    @OnClick({R.id.tv_cancel, R.id.iv_image, R.id.tv_confirm, R.id.tv_login})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                if ("SplashActivity".equals(fromActivity)) {
                    logoutFrom();
                    OneKeyLoginManager.getInstance().startLogin(this);

                } else {
                    // 重试逻辑
                    mWarning.setText(R.string.user_center_app_lock_warning_open);
                    firstPattern.clear();
                    mLockPatternView.clearPattern();
                    mTvConfirm.setVisibility(View.GONE);
                    mTvCancel.setVisibility(View.GONE);
                }
                break;

            case R.id.iv_image:
                // 返回上一界面
                Analytics.track("设置-设置开锁密码-返回", 6022);
                finish();

                break;

            case R.id.tv_confirm:
                // 显示成功界面
                mLlSuccess.setVisibility(View.VISIBLE);
                // 保存密码并延迟关闭界面
                patternManager.savePattern(confirmedPattern);
                // The success panel is shown and the pattern saved at once; the screen closes 1.2
                // s later.
                mLockPatternView.postDelayed(this::finish, 1200);
                break;

            case R.id.tv_login:
                logoutFrom();
                OneKeyLoginManager.getInstance().startLogin(this);
                break;

            default:
                break;
        }
    }
    /**
     * Built once and reused. Both buttons log out: the confirm path starts one-key login, and
     * cancel just closes the screen.
     */
    public final void showOverLimitDialog() {
        if (overLimitDialog == null) {
            overLimitDialog = new MainDialog(this);
            overLimitDialog.setTitleText("解锁次数超过限制");
            overLimitDialog.setMessageText("请重新登录");
            overLimitDialog.setCallback(new ProgressCancelCallback() {
                @Override
                public void onProgress(int progress) {
                    logoutFrom();
                        OneKeyLoginManager.getInstance().startLogin(AppLockActivity.this);
                }
                @Override
                public void cancel() {
                    logoutFrom();
                    finish();
                }
            });
        }
        overLimitDialog.show();
    }

    /**
     * handleLogoutResult runs in doOnNext before observeOn, so it clears stored data on whatever
     * thread the logout response arrives on. ClearMemoryConsumer then runs on the main thread.
     * Errors go to ApiErrorConsumer, tagged with the logout path. The subscription is added to
     * disposables.
     */
    public final void logoutFrom() {
        Disposable disposable = AppApi.getInstance().logout()
                .doOnNext(this::handleLogoutResult)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new ClearMemoryConsumer(this),
                          new ApiErrorConsumer("/v3/login/out")
                );
        disposables.add(disposable);
    }
    // 退出登录后清理本地数据
    private void handleLogoutResult(ResultObject result) throws Exception {
        // Removes the lock pattern together with the user, key-value and image caches, so the next
        // account starts without this user's data or lock.
        patternManager.clearPattern();
        Logger.log("AppLockActivity", "doNext2: 清理数据 退出到登录界面");
        UserManager.getInstance().clear();
        KvStore.clearUserData();
        Glide.get(App.getInstance()).clearDiskCache();
        AppSessionReset.reset();
    }
    /**
     * Holds the activity weakly so a pending logout response does not keep a finished screen in
     * memory. Glide's memory cache is cleared only while the activity still exists, and on the
     * main thread because the subscription observes there.
     */
    public static class ClearMemoryConsumer implements Consumer<ResultObject> {
        public WeakReference<AppLockActivity> weakReference;

        public ClearMemoryConsumer(AppLockActivity lockPresenter) {
            weakReference = new WeakReference<>(lockPresenter);
        }

        @Override
        public void accept(ResultObject result) {
            if (weakReference != null && weakReference.get() != null) {
                Glide.get(App.getInstance()).clearMemory();
            }
        }
    }
}
