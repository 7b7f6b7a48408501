/*
 * Runs a login screen where the user signs in with a phone number and an SMS code. Typed phone
 * digits are regrouped with spaces as the user types. Fetching a code disables the button and
 * starts a 60-second countdown once the send succeeds. Logging in checks the phone, the code and
 * the agreement checkbox, then calls the code-login API. On success, LoginSuccessCallback stores
 * the result in loginBean and either moves on directly or first shows a face-check dialog. Network
 * and timer subscriptions go into the inherited disposables collection. Result callbacks reach the
 * activity only through weak references.
 */
package com.belnetec.yinyuan.activity;

import app.net.error.ApiErrorConsumer;

import app.util.ToastHelper;
import app.util.DisplayUtil;
import app.util.KvStore;

import io.reactivex.android.schedulers.AndroidSchedulers;

import analytics.Analytics;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.belnetec.yinyuan.App;
import com.belnetec.yinyuan.R;
import com.belnetec.yinyuan.bean.ResultObject;
import com.belnetec.yinyuan.bean.UserInfo;
import com.belnetec.yinyuan.bean.respond.LoginBean;
import com.belnetec.yinyuan.exception.ForestException;
import com.belnetec.yinyuan.widget.LoginVerifyDialog;
import com.belnetec.yinyuan.widget.MainDialog;
import com.belnetec.yinyuan.widget.UserAgreementDialog2;

import java.lang.ref.WeakReference;
import java.util.Locale;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import io.reactivex.disposables.Disposable;

import app.util2.ProgressCancelCallback;
import app.util2.SimpleTextWatcher;

import io.reactivex.Observable;

import io.reactivex.functions.Consumer;

import app.api.ApiConfig;
import app.api.AppApi;

import app.login2.SdkInitializer;

import login.LoginStateUtil;

public class VerifyLoginActivity extends BaseActivity {

    @BindView(R.id.linear_root)
    public LinearLayout linearRoot;
    @BindView(R.id.video_view)
    public VideoView videoView;
    @BindView(R.id.back_img)
    public LinearLayout backImg;
    @BindView(R.id.top_view)
    public RelativeLayout topView;
    @BindView(R.id.tv_register)
    public TextView tvRegister;
    @BindView(R.id.tv_passward_login)
    public TextView tvPasswardLogin;
    @BindView(R.id.tv_code)
    public TextView tvCode;
    @BindView(R.id.phone)
    public EditText mPhone;
    @BindView(R.id.verification_code)
    public EditText verificationCode;
    @BindView(R.id.fetch_code)
    public TextView mFetchCode;
    @BindView(R.id.cb_selector)
    public CheckBox cbSelector;
    @BindView(R.id.tv_selector)
    public TextView tvSelector;
    @BindView(R.id.xieyi_tv)
    public TextView xieyiTv;
    @BindView(R.id.login)
    public TextView login;

    /**
     * Vertical offset for centered toasts: 110 dp converted to pixels once, when the activity is
     * constructed.
     */
    public int toastYOffset = DisplayUtil.dpToPx(110);
    /**
     * Created lazily by showFaceAuthDialog and reused on later logins; onDestroy dismisses it if
     * it exists.
     */
    public LoginVerifyDialog loginVerifyDialog;

    /**
     * Set by LoginSuccessCallback before it calls onLoginSuccess or showFaceAuthDialog. Both of
     * those dereference it, so they must not run before a successful login.
     */
    public LoginBean loginBean;
    public UserAgreementDialog2 userAgreementDialog;

    public String loginType;


    /**
     * Only a true result continues. It closes the dialog, resets the stored face-check flag to 0,
     * and then runs the normal success path. A false result leaves the dialog open.
     */
    private void onFaceAuthChecked(boolean isResult) {
        if (isResult) {
            loginVerifyDialog.dismiss();
            KvStore.putInt("isUserNeedFaceAuth",0);
            onLoginSuccess();
        }
    }

    /**
     * Persists the checkbox state so onCreate can restore it on the next visit.
     */
    private void saveAgreementChecked(CompoundButton buttonView, boolean isChecked) {
        KvStore.putBoolean("isSelectorAgreement", isChecked);
    }

    @OnClick({R.id.tv_register, R.id.tv_passward_login, R.id.tv_code, R.id.fetch_code, R.id.login, R.id.tv_selector, R.id.xieyi_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_register:
                startActivity(new Intent(this,RegisterActivity.class));

                break;
            case R.id.tv_passward_login:
                Intent intent = new Intent(this,PasswordLoginActivity.class);
                // Passes the raw field text, spaces included, unlike the fetch and login branches,
                // which strip spaces first.
                String uphone = mPhone.getText().toString();
                intent.putExtra("user_phone", TextUtils.isEmpty(uphone) ? "" : uphone);
                startActivity(intent);

                break;
            case R.id.tv_code:
                startActivity(new Intent(this,ForgetPasswordActivity.class));

                break;

            case R.id.tv_selector:
                // Toggling the box programmatically fires its change listener, so the new state is
                // persisted as well.
                cbSelector.setChecked(!cbSelector.isChecked());
                break;

            case R.id.xieyi_tv:
                Analytics.logEvent("用户协议查看",1322);

                Intent intent1 = new Intent(this, UserAgreementActivity.class);
                // Uses the stored agreement URL, or the default policy page under ApiConfig.BASE_URL.
                intent1.putExtra("protocol", KvStore.getString("urlPact", ApiConfig.BASE_URL+"/privacy/userPolicy.html"));
                intent1.putExtra("title", getString(R.string.user_center_user_agreement));
                startActivity(intent1);
                break;

            case R.id.fetch_code:

                Analytics.logEvent("登录页面获取验证码",1304);

                // Removes the spaces that formatPhoneNumber inserts, so "138 0013 8000" is
                // validated as "13800138000".
                String phone = mPhone.getText().toString().replace(" ", "");
                if (!checkPhoneNumber(phone)) {
                    return;
                }
                sendVerifyCode(phone);
                // Focus moves to the code field right after the request is started, without
                // waiting for the send to finish.
                requestInputFocus(this, verificationCode);

                break;

            case R.id.login:
                Analytics.logEvent("验证码登录-立即登录",1306);

                Analytics.logPageEvent(this, "code_login");
                String phones = mPhone.getText().toString().replace(" ", "");
                String verifyCode = verificationCode.getText().toString();

                if (!checkPhoneNumber(phones)) {
                    return;
                }

                // Only emptiness is checked here; the code's length and content are left for the
                // server to judge.
                if (!checkVerifyCode(verifyCode)) {
                    return;
                }

                // An unchecked agreement stops the login. Agreeing in the dialog only ticks the
                // box, so the user has to tap login again.
                if (!cbSelector.isChecked()) {
                    showUserAgreementDialog();
                    return;
                }

                hideKeyboard(verificationCode);
                loginByPhone(phones, verifyCode);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify_login);
        ButterKnife.bind(this);

        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarDarkFont(false)
                .reset()
                .transparentStatusBar()
                .navigationBarColor(R.color.transparent)
                .navigationBarDarkIcon(true)
                .init();
        Analytics.logPageEvent(this, "login_view");

        Analytics.logEvent("登录页-验证码登录",1301);

        setupInputListeners();
        // Application-wide setup triggered each time this screen is created.
        App.getInstance().initOpenInstall();
        // The launching intent may carry a message; without a "msg" extra no dialog appears.
        showLoginMessageDialog(getIntent().getStringExtra("msg"), getIntent().getStringExtra("content"));
        videoView.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/2131820547"));
        // The first completion restarts playback and turns looping on; after that the player
        // repeats by itself. onStart begins playback.
        videoView.setOnCompletionListener(mp -> {
            mp.start();
            mp.setLooping(true);// 循环播放
        });
        // The saved state is restored before the listener is attached, so restoring it does not
        // write the value back.
        cbSelector.setChecked(KvStore.getBoolean("isSelectorAgreement", false));

        cbSelector.setOnCheckedChangeListener((buttonView, isChecked) -> saveAgreementChecked(buttonView, isChecked));
    }

    /**
     * Shows a dialog only when msg is non-empty. The subtitle and the "log in again" button text
     * are added only when the second message is also non-empty.
     */
    public final void showLoginMessageDialog(String msg, String unLoginMsg) {
        if (!TextUtils.isEmpty(msg)) {
            MainDialog dialog = new MainDialog(this);
            dialog.setMessage(msg);
            if (!TextUtils.isEmpty(unLoginMsg)) {
                dialog.setSubtitle(unLoginMsg);
                dialog.setConfirmText("重新登录");
            }
            dialog.show();
        }
    }

    public final void setupInputListeners() {
        // 手机号输入监听
        mPhone.setOnTouchListener((v, event) -> {
            if(event.getAction() == MotionEvent.ACTION_DOWN){
                Analytics.logEvent("登录页-输入手机号码",1302);
            }
            return false;
        });

        verificationCode.setOnTouchListener((v, event) -> {
            if(event.getAction() == MotionEvent.ACTION_DOWN){
                Analytics.logEvent("验证码框输入6位验证码",1305);
            }
            return false;
        });

        // 手机号格式化
        mPhone.addTextChangedListener(new SimpleTextWatcher() {
            // True only when the pending edit adds exactly one character. Deletions, pastes and
            // whole-text replacements skip formatting, which lets the user delete a space. It also
            // stops the setText inside formatPhoneNumber from reformatting again, because that
            // replacement adds four or more characters.
            public boolean isInsertion;

            @Override
            public void afterTextChanged(Editable editable) {
                // The field can be null once views are unbound, so the watcher bails out.
                if (!isInsertion || mPhone == null) return;
                String phone = editable.toString();

                // phone still holds the text as it was before formatting. Reaching 13 characters
                // means 11 digits plus two spaces, e.g. "138 0013 8000", and that moves focus to
                // the code field.
                formatPhoneNumber(phone);
                if (phone.length() >= 13) {
                    focusAndShowKeyboard(verificationCode);

                    TreeMap<String,Object> map = new TreeMap<>();
                    map.put("phone", phone.replace(" ", ""));
                    Analytics.trackEventWithMap("登录页输入11位手机号码", 1303,map);
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                isInsertion = after == 1;
            }
        });
    }

    /**
     * A success goes to LoginSuccessCallback; a failure goes to loginRequestCallback, which closes
     * the progress dialog and shows a toast.
     */
    public final void loginByPhone(String phone, String code) {
        showMessageDialog("登录中");
        loginType = "手机号登录";
        Disposable disposable = AppApi.getInstance()
                .loginByCode(phone, code)
                .subscribe(new LoginSuccessCallback(this), loginRequestCallback);
        disposables.add(disposable);
    }

    /**
     * Built once and reused. Agreeing checks the box, which also persists the choice through its
     * listener; cancelling changes nothing.
     */
    public final void showUserAgreementDialog() {
        if (userAgreementDialog == null) {
            userAgreementDialog = new UserAgreementDialog2(this);
            userAgreementDialog.setAgreementListener(new ProgressCancelCallback() {
                @Override
                public void onProgress(int progress) {
                    cbSelector.setChecked(true);
                }

                @Override
                public void cancel() {
                }
            });
        }
        userAgreementDialog.show();
    }

    /**
     * Relies on loginBean having been set by LoginSuccessCallback.
     */
    public final void onLoginSuccess() {
        Analytics.logPageEvent(this, "code_login_success");

        Analytics.logEvent("验证码登录-登录成功",1307);


        navigateAfterLogin(loginBean);
    }

    /**
     * Makes the field focusable now, then after 500 ms focuses it and shows the keyboard through
     * showKeyboard.
     */
    public final void requestInputFocus(Activity activityVerifyLogin, EditText verificationCode) {
        verificationCode.setFocusable(true);
        verificationCode.setFocusableInTouchMode(true);
        verificationCode.postDelayed(() -> showKeyboard(verificationCode), 500);
    }

    /**
     * Same as requestInputFocus but immediate. Focus and keyboard are requested only when the
     * input method service is available.
     */
    public final void focusAndShowKeyboard(EditText v) {
        v.setFocusable(true);
        v.setFocusableInTouchMode(true);
        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            v.requestFocus();
            imm.showSoftInput(v, 0);
        }
    }

    /**
     * interval emits 0 to 59, one per second, so the map yields 59 down to 0. The first tick,
     * after one second, shows "59s"; the tick at 60 seconds emits 0 and re-enables the button that
     * sendVerifyCode disabled. The error handler also re-enables the button.
     */
    public final void startCountdown() {
        Disposable disposable = Observable.interval(1, TimeUnit.SECONDS)
                .take(60)
                .map(aLong -> 60 - aLong.intValue() - 1)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CountdownCallback(this), new ApiErrorConsumer(this, "") {
                    @Override
                    public void handleForestError(ForestException e) {
                        mFetchCode.setEnabled(true);
                    }
                });

        disposables.add(disposable);
    }

    /**
     * An isComplete value of 0 sends the user to gender selection; any other value opens the main
     * screen. finish() removes the login screen from the back stack.
     */
    public final void navigateAfterLogin(LoginBean loginBean) {
        if (loginBean.getUserInfo().getIsComplete() == 0) {
            startActivity(new Intent(this, SelectGenderActivity.class));
        } else {
            startActivity(new Intent(this, MainActivity.class));
        }
        finish();
    }

    /**
     * The button is disabled before the request to block repeated sends. It comes back either on
     * failure here or when the countdown reaches 0.
     */
    public final void sendVerifyCode(String phone) {
        mFetchCode.setEnabled(false);
        showMessageDialog("");
        Disposable disposable = AppApi.getInstance()
                .sendLoginCode(phone)
                .subscribe(new SendCodeCallback(this), new ApiErrorConsumer("/v3/login/send-login-code") {
                    @Override
                    public void handleForestError(ForestException e) {
                        e.printStackTrace();

                        String msg = e.getMessage();
                        mFetchCode.setEnabled(true);
                        dismissMessageDialog();
                        // Falls back to a generic "send failed" text when the error carries no
                        // message.
                        ToastHelper.showCenterAt(App.getInstance(), TextUtils.isEmpty(msg) ? "发送验证码失败" : msg, toastYOffset);
                    }
                });
        disposables.add(disposable);
    }

    /**
     * matches() requires the whole string to fit, so only 11 digits starting with 1 pass.
     * "13800138000" is valid; a 10-digit number or one starting with 2 is rejected with a toast.
     */
    public final boolean checkPhoneNumber(String phone) {
        if (TextUtils.isEmpty(phone)) {
            ToastHelper.showCenter(getApplicationContext(), "手机号不能为空");
            return false;
        }

        Pattern pattern = Pattern.compile("1[\\d]{10}");
        Matcher matcher = pattern.matcher(phone);
        if (!matcher.matches()) {
            ToastHelper.showCenter(getApplicationContext(), "请填写正确的手机号");
            return false;
        }

        return true;
    }

    public final boolean checkVerifyCode(String code) {
        if (TextUtils.isEmpty(code)) {
            ToastHelper.showCenterAt(getApplicationContext(), "验证码不能为空", toastYOffset);
            return false;
        }
        return true;
    }

    /**
     * Shared failure handler for the login request: closes the progress dialog, then shows the
     * server message or a generic "login failed" text.
     */
    public ApiErrorConsumer loginRequestCallback = new ApiErrorConsumer("/v3/login/mobile") {
        @Override
        public void handleForestError(ForestException e) {
            dismissMessageDialog();
            String msg = e.getMessage();
            ToastHelper.showCenter(App.getInstance(), TextUtils.isEmpty(msg) ? "登录失败" : msg);
        }
    };

    /**
     * Strips spaces, then inserts them at index 3 and at index 8, which already counts the first
     * space, giving 3-4-rest groups. For example, "13800138000" becomes "138 0013 8000", "13800"
     * becomes "138 00", and "138" becomes "138 " with a trailing space.
     */
    public final void formatPhoneNumber(String phone) {
        if (TextUtils.isEmpty(phone)) return;

        StringBuilder formatted = new StringBuilder(phone.replace(" ", ""));
        if (formatted.length() >= 8) {
            formatted.insert(3, " ");
            formatted.insert(8, " ");
        } else if (formatted.length() >= 3) {
            formatted.insert(3, " ");
        }

        // Writes back only when the text changed. The cursor is moved to the end only if the field
        // really holds that many characters, since setSelection past the end throws.
        if (!formatted.toString().equals(phone)) {
            mPhone.setText(formatted.toString());
            if (mPhone.getText().toString().length() >= formatted.length()) {
                mPhone.setSelection(formatted.length());
            }
        }
    }

    /**
     * Static, and holds the activity weakly, so a pending request does not keep a closed screen
     * alive.
     */
    public static class LoginSuccessCallback implements Consumer<LoginBean> {
        public WeakReference<VerifyLoginActivity> activityRef;

        public LoginSuccessCallback(VerifyLoginActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void accept(LoginBean loginBean) {
            UserInfo userInfo = loginBean.getUserInfo();

            // User info and the analytics id are saved even if the activity is already gone; only
            // the UI steps below need it.
            LoginStateUtil.saveUserInfo(userInfo);
            Analytics.setUserId(userInfo.getUid());


            if (activityRef != null && activityRef.get() != null) {
                VerifyLoginActivity activity = activityRef.get();
                SdkInitializer.initUmeng(activity);
                activity.loginBean = loginBean;
                activity.dismissMessageDialog();

                // A switch value of 0 skips the face check. Any other value is stored and opens
                // the check dialog, and a passed check resets the stored value to 0.
                KvStore.putInt("isUserNeedFaceAuth",loginBean.getOneselfSwitch());
                if (loginBean.getOneselfSwitch() == 0) {
                    activity.onLoginSuccess();
                } else {
                    activity.showFaceAuthDialog();
                }
            }
        }
    }

    /**
     * The dialog shares the activity's disposables. The token is refreshed on every call because a
     * later login brings a new one.
     */
    public void showFaceAuthDialog() {
        if (loginVerifyDialog == null) {
            loginVerifyDialog = new LoginVerifyDialog(this, disposables);
            loginVerifyDialog.setOnResultListener(isResult -> onFaceAuthChecked(isResult));
        }

        loginVerifyDialog.setToken(loginBean.getToken());
        loginVerifyDialog.show();
    }

    /**
     * On a successful send, starts the countdown, closes the progress dialog and confirms with a
     * toast.
     */
    public static class SendCodeCallback implements Consumer<ResultObject> {
        public WeakReference<VerifyLoginActivity> activityRef;

        public SendCodeCallback(VerifyLoginActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void accept(ResultObject o) {
            if (activityRef == null || activityRef.get() == null) return;
            activityRef.get().startCountdown();
            activityRef.get().dismissMessageDialog();
            ToastHelper.showCenterAt(App.getInstance(), "发送成功", activityRef.get().toastYOffset);
        }
    }

    /**
     * Shows the remaining seconds as "Ns". At 0 it restores the original label and re-enables the
     * fetch button.
     */
    public static class CountdownCallback implements Consumer<Integer> {
        public WeakReference<VerifyLoginActivity> activityRef;

        public CountdownCallback(VerifyLoginActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void accept(Integer seconds) {
            VerifyLoginActivity activity = activityRef.get();
            if (activity != null) {
                if (seconds == 0) {
                    activity.mFetchCode.setEnabled(true);
                    activity.mFetchCode.setText("获取验证码");
                } else {
                    activity.mFetchCode.setText(String.format(Locale.CHINESE, "%ds", seconds));
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (loginVerifyDialog != null) {
            loginVerifyDialog.dismiss();
        }
    }

    /**
     * Static, so a delayed callback can run it without holding the activity. Focus is requested
     * only when the input method service exists.
     */
    public static void showKeyboard(EditText editText) {
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            editText.requestFocus();
            imm.showSoftInput(editText, 0);
        }
    }

    /**
     * Uses the field's window token, so it works whichever view currently holds focus in that
     * window.
     */
    public final void hideKeyboard(EditText editText) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    /**
     * Restarts the background video each time the screen becomes visible again.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (videoView != null) {
            videoView.start();
        }
    }


}
