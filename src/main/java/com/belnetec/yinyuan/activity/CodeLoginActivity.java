/*
 * Runs the SMS-code login screen. It shows the phone number from the intent extra "phone", runs a
 * 60-second resend countdown on the login button, and submits the code once the code view reports
 * it complete. The button asks for a new code, and a successful send restarts the countdown.
 * Network results arrive through static consumers that hold the activity weakly, and every
 * subscription goes into the inherited disposables. A successful login stores the LoginBean in
 * loginBean, then either navigates on or first shows a face verification dialog that uses the
 * bean's token, depending on getOneselfSwitch.
 */
package com.belnetec.yinyuan.activity;

import app.net.error.ApiErrorConsumer;

import app.util.ToastHelper;
import app.util.DisplayUtil;
import app.util.KvStore;

import io.reactivex.android.schedulers.AndroidSchedulers;

import analytics.Analytics;
import analytics.UserTracker;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import codeinput.OnVerificationCodeChangedListener;

import com.gyf.immersionbar.ImmersionBar;
import com.belnetec.yinyuan.App;
import com.belnetec.yinyuan.R;
import com.belnetec.yinyuan.bean.ResultObject;
import com.belnetec.yinyuan.bean.respond.LoginBean;
import com.belnetec.yinyuan.exception.ForestException;
import com.belnetec.yinyuan.widget.LoginVerifyDialog;
import com.belnetec.yinyuan.widget.MainDialog;
import com.belnetec.yinyuan.widget.verification.VerificationCodeView;

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

import app.login2.SdkInitializer;

import io.reactivex.disposables.Disposable;

import io.reactivex.functions.Consumer;

import io.reactivex.Observable;

import app.api.AppApi;

/**
 * 验证码登录页
 */
public class CodeLoginActivity extends BaseActivity {
    /**
     * These fields are filled by ButterKnife.bind in onCreate through the generated binding, so
     * they are null before that call and after unbind.
     */
    @BindView(R.id.verificationCode)
    public VerificationCodeView mVerificationCode;
    @BindView(R.id.tv_phoneNumber)
    public TextView mTvPhoneNumber;
    @BindView(R.id.bt_login)
    public Button mBtLogin;

    /**
     * Read once from the intent in onCreate and reused for both resend and login requests; it is
     * null if the extra is absent.
     */
    public String phone;
    /**
     * Created on the first face verification and reused afterwards.
     */
    public LoginVerifyDialog verifyDialog;
    /**
     * Vertical offset for every centered toast on this screen, 110 dp converted to pixels when the
     * activity is constructed.
     */
    public int toastOffset = DisplayUtil.dpToPx(110.0F);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_code_login);
        ButterKnife.bind(this);

        phone = getIntent().getStringExtra("phone");
        mTvPhoneNumber.setText(getString(R.string.login_code, phone));
        // No send request is made here, only the button's resend path calls sendLoginCode; the
        // button keeps its layout state until the first tick one second later.
        startCountDown();
        mVerificationCode.setOnVerificationCodeChangedListener(new OnVerificationCodeChangedListener() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void onComplete(CharSequence content) {
                Analytics.logEvent("验证码框输入6位验证码", 1305);
                Analytics.trackEvent(CodeLoginActivity.this, "code_login");
                // The code is read from the view rather than from content, and an empty value
                // stops here with a toast.
                String code = mVerificationCode.getText().toString();
                if (!checkCodeNotEmpty(code)) {
                    return;
                }
                loginBySms(code);
            }
        });
        mVerificationCode.attachTo(this);
    }


    @OnClick({R.id.iv_back, R.id.bt_login})
    public void onClick(View view) {
        // The login button doubles as the resend button: a click requests a new code and does not
        // submit the typed one.
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.bt_login:
                Analytics.logEvent("填写验证码页面获取验证码", 1306);
                sendLoginCode(phone);
                break;
        }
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

    public final void startCountDown() {
        // interval emits 0, 1, 2… once per second and take(60) stops after 60 values; the map
        // turns them into 59 down to 0, so after one second the button shows 59 and at 60 seconds
        // it gets 0 and is re-enabled; observeOn keeps the button updates on the main thread.
        Disposable disposable = Observable.interval(1, TimeUnit.SECONDS)
                .take(60)
                .map((Long aLong) -> ((int) (60 - aLong - 1))).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CountdownConsumer(this),
                        new ApiErrorConsumer(this, "") {
                            @Override
                            public void handleForestError(ForestException e) {

                            }
                        });

        disposables.add(disposable);
    }

    /**
     * Static and holding only a weak reference, so the running timer does not keep the activity
     * reachable; once it is collected, ticks are ignored.
     */
    public static class CountdownConsumer implements Consumer<Integer> {

        public WeakReference<CodeLoginActivity> activityRef;

        public CountdownConsumer(CodeLoginActivity activity) {
            this.activityRef = new WeakReference<>(activity);

        }

        @Override
        public void accept(Integer result) {
            CodeLoginActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }

            // Zero is the last value the timer sends and turns the button into an enabled resend
            // button; any other value shows the remaining seconds and keeps it disabled.
            if (result == 0) {
                activity.mBtLogin.setText("重新发送");
                activity.mBtLogin.setEnabled(true);
                activity.mBtLogin.setBackgroundResource(R.drawable.btn_black_bg30);
            } else {
                activity.mBtLogin.setText(activity.getString(R.string.login_code_count_down, result));
                activity.mBtLogin.setEnabled(false);
                activity.mBtLogin.setBackgroundResource(R.drawable.btn_unable_bg);
            }
        }
    }

    /**
     * Handles a successful send by hiding the progress dialog and starting a fresh countdown; it
     * does not re-enable the button, the countdown does that when it reaches 0.
     */
    public static class SendCodeConsumer implements Consumer<ResultObject> {

        public WeakReference<CodeLoginActivity> activityRef;

        public SendCodeConsumer(CodeLoginActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void accept(ResultObject resultObject) {
            if (activityRef == null || activityRef.get() == null) {
                return;
            }

            CodeLoginActivity activity = activityRef.get();
            SdkInitializer.initUmeng(App.getInstance());

            activity.dismissMessageDialog();
            activity.startCountDown();
        }
    }

    public static class LoginConsumer implements Consumer<LoginBean> {

        public WeakReference<CodeLoginActivity> activityRef;

        public LoginConsumer(CodeLoginActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void accept(LoginBean loginBean) {
            // The analytics user id is set before the activity check, so it happens even when the
            // screen is gone.
            if (loginBean.getUserInfo() != null) {
                Analytics.setUserId(loginBean.getUserInfo().getUid());
            }

            if (activityRef == null || activityRef.get() == null) {
                return;
            }

            UserTracker.trackUser(loginBean.getUserInfo().getUid());
            CodeLoginActivity activity = activityRef.get();
            activity.mBtLogin.setEnabled(true);
            activity.dismissMessageDialog();
            // loginBean must be set before either branch, since onLoginSuccess and
            // showVerifyDialog both read it.
            activity.loginBean = loginBean;
            // The flag stores the raw switch value: 0 completes login at once, any other value
            // opens verification, and only a successful verification resets the flag to 0.
            KvStore.putInt("isUserNeedFaceAuth", loginBean.getOneselfSwitch());
            if (loginBean.getOneselfSwitch() == 0) {
                activity.onLoginSuccess();
            } else {
                //用户需要进行人脸核身，展示弹框使其进行人脸核身
                activity.showVerifyDialog();
            }
        }
    }

    public LoginBean loginBean;

    public void showVerifyDialog() {
        if (verifyDialog == null) {
            verifyDialog = new LoginVerifyDialog(this, disposables);
            verifyDialog.setOnResultListener(success -> handleFaceAuthResult(success));
        }
        // The token is set on every show, so a reused dialog always carries the token of the
        // latest login.
        verifyDialog.setToken(loginBean.getToken());
        verifyDialog.show();
    }

    /**
     * A failed verification does nothing here, so the dialog stays and the stored flag keeps its
     * nonzero value.
     */
    private void handleFaceAuthResult(boolean success) {
        if (success) {
            verifyDialog.dismiss();
            KvStore.putInt("isUserNeedFaceAuth", 0);
            onLoginSuccess();
        }
    }

    /**
     * Requires loginBean to be set; the navigation call finishes the activity, and the login
     * method event is logged after it.
     */
    public final void onLoginSuccess() {
        Analytics.trackEvent(this, "code_login_success");
        Analytics.logEvent("验证码登录成功", 1307);
        Analytics.trackEvent(this, "login_success");
        navigateAfterLogin(loginBean);
        Analytics.logLoginMethod(this, "手机号登录");
    }

    /**
     * Returns false and shows a centered toast when the code is null or empty.
     */
    public final boolean checkCodeNotEmpty(String code) {
        if (TextUtils.isEmpty(code)) {
            ToastHelper.showCenterAt(getApplicationContext(), "验证码不能为空", toastOffset);
            return false;
        }
        return true;
    }

    /******************** 业务 ********************/

    /**
     * 发送登录验证码
     */
    public final void sendLoginCode(String phoneNumber) {
        // The button stays disabled and a progress dialog is shown until a result arrives; on
        // success the countdown re-enables the button, on failure the error handler does.
        mBtLogin.setEnabled(false);
        showMessageDialog("");

        Disposable disposable = AppApi.getInstance()
                .sendLoginCode(phoneNumber)
                .subscribe(new SendCodeConsumer(this),
                        new ApiErrorConsumer("/v3/login/send-login-code") {
                            @Override
                            public void handleForestError(ForestException e) {
                                e.printStackTrace();

                                String errorMessage = e.getMessage();

                                mBtLogin.setEnabled(true);
                                dismissMessageDialog();
                                // Shows the server message when there is one, otherwise a fixed
                                // fallback text.
                                ToastHelper.showCenterAt(App.getInstance(),
                                        TextUtils.isEmpty(errorMessage) ? "发送验证码失败" : errorMessage,
                                        toastOffset);
                            }
                        });

        disposables.add(disposable);
    }

    /**
     * 校验短信验证码
     */
    public final void loginBySms(String code) {
        // On success LoginConsumer re-enables the button and hides the dialog; every error path
        // below does the same first.
        mBtLogin.setEnabled(false);
        showMessageDialog("");

        Disposable disposable = AppApi.getInstance()
                .loginByCode(phone, code)
                .subscribe(new LoginConsumer(this),
                        new ApiErrorConsumer("/v3/login/sms") {
                            @Override
                            public void handleForestError(ForestException e) {
                                mBtLogin.setEnabled(true);
                                dismissMessageDialog();

                                // Errors 11018 and 11015 show their message in an alert dialog and
                                // keep the typed code; any other error clears the code view and
                                // toasts the message or a fallback.
                                if (e.getErrorCode() == 11018) {
                                    showError(e.getMessage());
                                } else if (e.getErrorCode() == 11015) {
                                    showError(e.getMessage());
                                } else {
                                    mVerificationCode.setText("");
                                    String errorMessage = e.getMessage();
                                    ToastHelper.showCenterAt(App.getInstance(),
                                            TextUtils.isEmpty(errorMessage) ? "登录失败" : errorMessage,
                                            toastOffset);
                                }
                            }
                        });

        disposables.add(disposable);
    }

    /**
     * The message becomes the dialog title with an empty body, so only a title is shown and no
     * confirm text is set.
     */
    public final void showError(String message) {
        showAlertDialog(message, "");
    }

    /**
     * Nothing is shown for an empty title; the body and the confirm text are set only together,
     * when message is non-empty.
     */
    public final void showAlertDialog(String title, String message) {
        if (!TextUtils.isEmpty(title)) {
            MainDialog dialog = new MainDialog(this);
            dialog.setTitleText(title);
            if (!TextUtils.isEmpty(message)) {
                dialog.setMessage(message);
                dialog.setConfirmText("重新登录");
            }
            dialog.show();
        }
    }

    /**
     * A getIsComplete() of 0 leads to gender selection and any other value to the main screen;
     * finish then removes this screen so back does not return to it.
     */
    public final void navigateAfterLogin(LoginBean loginBean) {
        if (loginBean.getUserInfo().getIsComplete() == 0) {//未补全流程
            startActivity(new Intent(this, SelectGenderActivity.class));
        } else {
            startActivity(new Intent(this, MainActivity.class));
        }

        finish();
    }

}
