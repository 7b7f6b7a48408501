/*
 * Runs a login screen where the user signs in with a phone number and an SMS code, or through
 * WeChat authorization, and a button opens the password login screen. The code path validates the
 * number, requests a code and runs a 60-second countdown on the button, then posts the login; the
 * WeChat path registers a one-shot receiver, sends an auth request and logs in with the code that
 * arrives by broadcast. Both logins end in LoginResultConsumer, which stores loginBean and either
 * finishes the login or first shows the verification dialog. Requests are added to the inherited
 * disposables, and loginType and loginBean are shared between the steps. In debuggable builds,
 * five quick failed taps open a dialog that switches the API server.
 */
package com.belnetec.yinyuan.activity;

import app.net.error.ApiErrorConsumer;

import app.util.ToastHelper;
import app.util.DisplayUtil;
import app.util.KvStore;
import app.util.ChannelUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;

import analytics.Analytics;
import analytics.UserTracker;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.gyf.immersionbar.OnKeyboardListener;
import com.belnetec.yinyuan.App;
import com.belnetec.yinyuan.R;
import com.belnetec.yinyuan.bean.ResultObject;
import com.belnetec.yinyuan.bean.respond.LoginBean;
import com.belnetec.yinyuan.exception.ForestException;
import com.belnetec.yinyuan.widget.LoginVerifyDialog;
import com.belnetec.yinyuan.widget.MainDialog;
import com.belnetec.yinyuan.widget.PermissionDialog;
import com.belnetec.yinyuan.widget.ProtocolLayout;
import com.belnetec.yinyuan.widget.UserAgreementDialog2;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.Locale;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import io.reactivex.disposables.Disposable;

import app.util2.ProgressCancelCallback;
import app.util2.SimpleTextWatcher;

import io.reactivex.Observable;

import io.reactivex.functions.Consumer;

import app.api.AppApi;

public class LoginActivity extends BaseActivity implements OnKeyboardListener {

    /**
     * Timestamps of the last five failed validation taps, oldest first; checkSecretTap shifts this
     * window.
     */
    public long[] clickTimes = new long[5];
    /**
     * Vertical offset of 110 dp, converted to pixels, passed to every positioned toast on this
     * screen.
     */
    public int toastYOffset = DisplayUtil.dpToPx(110.0F);
    public String apiPath = "";
    /**
     * Countdown length in milliseconds; startCountdown divides it by 1000 to get 60 ticks.
     */
    public long TIME = 60 * 1000L;
    public PermissionDialog permissionDialog = null;


    /**
     * Set by LoginResultConsumer before onLoginSuccess or showVerifyDialog read it, so those two
     * must run only after a login response.
     */
    public LoginBean loginBean;

    public UserAgreementDialog2 userAgreementDialog;

    public LoginVerifyDialog verifyDialog;


    @BindView(R.id.phone)
    public EditText mPhone;
    @BindView(R.id.fetch_code)
    public TextView mFetchCode;
    @BindView(R.id.verification_code)
    public EditText verificationCode;
    @BindView(R.id.layout_loginProtocol)
    public ProtocolLayout mLoginProtocol;
    @BindView(R.id.ll_content)
    public LinearLayout mLlContent;
    @BindView(R.id.ll_wx)
    public LinearLayout mLlWx;


    /**
     * Called by the verify dialog's listener; only on success does it clear the stored face-auth
     * flag to 0 and finish the login. A failed result leaves the dialog open.
     */
    private void onFaceAuthResult(boolean isAuthSuccess) {
        if (isAuthSuccess) {
            verifyDialog.dismiss();
            KvStore.putInt("isUserNeedFaceAuth", 0);
            onLoginSuccess();
        }
    }


    /**
     * Builds the screen, reports the first activation, and shows a message dialog when the
     * launching intent carries a "msg" extra.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);

        reportFirstActive();

        showMainDialog(getIntent().getStringExtra("msg"), getIntent().getStringExtra("content"));

        // Touching the content area hides the soft keyboard; returning false lets the touch go on
        // to the views as usual.
        mLlContent.setOnTouchListener((v, event) -> {
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(v.getWindowToken(), 0);
            return false;
        });
        Analytics.onEvent(this, "login_view");
        Analytics.track("验证码登录页", 1301);

        initPhoneInput();

        MaleWalletActivity.selectedTab = -1;

        App.getInstance().initOpenInstall();
    }

    /**
     * Runs the activation report until one call succeeds: the "first_active" flag defaults to true
     * and is set to false only in the success callback, so a failed report is sent again on the
     * next launch. The device id is created once and reused from the store after that.
     */
    public final void reportFirstActive() {
        if (KvStore.getBoolean("first_active", true)) {
            String deviceId = KvStore.getString("device_id", "");
            if (TextUtils.isEmpty(deviceId)) {
                deviceId = ChannelUtil.createDeviceId();
                KvStore.putString("device_id", deviceId);
            }
            Disposable od = AppApi.getInstance().reportActive(deviceId)
                    .subscribe(resultObject -> {
                        KvStore.putBoolean("first_active", false);
                    }, new ApiErrorConsumer("/v3/global/active"));
            disposables.add(od);
        }
    }

    /**
     * Wires the phone field: a touch-down fires a tracking event, and text changes reformat the
     * number into groups and track the number once it is complete.
     */
    public final void initPhoneInput() {
        mPhone.setOnTouchListener((view, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                Analytics.track("登录页输入手机号码", 1302);
            }
            return false;
        });


        mPhone.addTextChangedListener(new SimpleTextWatcher() {
            // True only when the last edit inserted exactly one character, so deletions,
            // multi-character pastes and the setText done by formatPhoneNumber do not reformat
            // again.
            public boolean needAfterFire;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                needAfterFire = after == 1;
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The null check on mPhone keeps a late text event from running after the bound
                // view is gone.
                if (needAfterFire && mPhone != null) {
                    String str = s.toString();
                    formatPhoneNumber(str);

                    // Thirteen characters is a complete 11-digit number with its two spaces, for
                    // example "138 1234 5678"; the spaces are stripped before tracking.
                    if (str.length() >= 13) {
                        TreeMap<String, Object> m = new TreeMap<>();
                        m.put("phone", str.replace(" ", ""));
                        Analytics.trackWithParams("登录页输入11位手机号码", 1303, m);
                    }
                }
            }
        });
    }

    /**
     * Shows a MainDialog only when msg is non-empty. The content text and the "重新登录" button label
     * are set only when a second message is also given.
     */
    public final void showMainDialog(String msg, String msg2) {
        if (TextUtils.isEmpty(msg)) return;

        MainDialog mainDialog = new MainDialog(this);
        mainDialog.setMsg(msg);

        if (!TextUtils.isEmpty(msg2)) {
            mainDialog.setContent(msg2);
            mainDialog.setButtonText("重新登录");
        }

        mainDialog.show();
    }

    @Override
    public void initImmersionBar() {
        // Keyboard mode keeps the keyboard hidden on entry and resizes the window when it opens;
        // this activity registers itself as the keyboard listener.
        ImmersionBar.with(LoginActivity.this)
                .fitsSystemWindows(false)   //根布局不嵌套系统窗口
                .keyboardEnable(true)
                .keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
                .setOnKeyboardListener(this)
                .transparentStatusBar()
                .statusBarDarkFont(false)
                .navigationBarEnable(false)
                .init();
    }

    /**
     * Finishes a login once loginBean is set. A WeChat login whose account is empty goes to phone
     * binding; every other case goes through navigateAfterLogin.
     */
    public final void onLoginSuccess() {
        Analytics.onEvent(this, "wechat_code_login_success");
        Analytics.track("微信登录成功", 1309);
        Analytics.onEvent(this, "login_success");

        // loginType is set only in loginWithWechat, so a code login never takes this branch unless
        // a WeChat login ran first on this instance.
        if ("微信登录".equals(loginType) && TextUtils.isEmpty(loginBean.getUserInfo().getAccount())) {
            openBindPhoneDelayed();
        } else {
            navigateAfterLogin(loginBean);
        }

        Analytics.reportLogin(this, loginType);
    }

    /**
     * An isComplete of 0 opens gender selection and leaves this screen on the back stack; any
     * other value opens the main screen and finishes this one.
     */
    public final void navigateAfterLogin(LoginBean bean) {
        if (bean.getUserInfo().getIsComplete() == 0) {
            startActivity(new Intent(LoginActivity.this, SelectGenderActivity.class));
        } else {
            Intent intent = new Intent(LoginActivity.this, MainActivity.class);
            startActivity(intent);
            finish();
        }
    }

    /**
     * The dialog is built lazily once and shares this activity's disposables; the token is
     * refreshed from the current loginBean on every show.
     */
    public void showVerifyDialog() {
        if (verifyDialog == null) {
            verifyDialog = new LoginVerifyDialog(this, disposables);
            verifyDialog.setOnResultListener(isAuthSuccess -> onFaceAuthResult(isAuthSuccess));
        }
        verifyDialog.setToken(loginBean.getToken());
        verifyDialog.show();
    }


    /**
     * Dismisses the verify dialog, if one was created, so its window does not outlive the
     * activity.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (verifyDialog != null) {
            verifyDialog.dismiss();
        }
    }

    @Override
    public void onKeyboardChange(boolean isPopup, int keyboardHeight) {

    }

    @Override
    public void initData() {

    }

    /**
     * Resets the API service, used after a server switch so later requests go through the new
     * server.
     */
    public void clearSession() {
        AppApi.getInstance().resetService();
    }

    /**
     * Handles a reused instance the same way as onCreate, showing a dialog for a "msg" extra.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        showMainDialog(intent.getStringExtra("msg"), intent.getStringExtra("content"));
    }

    @OnClick({2131362612, 2131362177, 2131362571, 2131362538, 2131362626})
    public void onViewClicked(View view) {
        // The ids are matched against R constants here, so a clicked id that has no case falls
        // through and nothing happens.
        switch (view.getId()) {
            case R.id.fetch_code:
                Analytics.track("登录页面获取验证码", 1304);
                // Unless the build is debuggable, the request is refused while the current time is
                // before the stored "sendTime" value; a missing value reads as 0 and never blocks.
                if (!App.getInstance().isDebuggable() && System.currentTimeMillis() < KvStore.getLong("sendTime", 0)) {
                    ToastHelper.showCenter(this, "验证码发送太频繁，请稍后再试");
                    return;
                }
                // Spaces added by formatPhoneNumber are removed before validation and the request.
                String phone = mPhone.getText().toString().replace(" ", "");
                // A failed validation has already shown its toast; the tap also counts toward the
                // debug server dialog.
                if (!validatePhone(phone)) {
                    checkSecretTap();
                    return;
                }

                // Without the agreement checkbox, the agreement dialog is shown; accepting it then
                // requests the code.
                if (mLoginProtocol.isRead()) {
                    requestLoginCode(phone);
                    focusInputDelayed(this, verificationCode);
                } else {
                    showUserAgreement();
                }
                break;
            // Passes the phone text as shown, spaces included, to the password login screen.
            case R.id.ll_password:
                Intent intent = new Intent(this, PasswordLoginActivity.class);
                intent.putExtra("user_phone", mPhone.getText().toString().trim());
                startActivity(intent);
                break;
            case R.id.ll_wx:
                Analytics.onEvent(this, "wechat_login");
                Analytics.track("微信登录", 1308);
                IWXAPI mApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
                // When WeChat is not installed, only a toast is shown and no receiver is
                // registered.
                if (!mApi.isWXAppInstalled()) {
                    ToastHelper.showCenterAt(LoginActivity.this, "您还未安装微信，无法使用微信登录！", toastYOffset);
                } else {
                    IntentFilter filter = new IntentFilter();
                    filter.addAction(".activity.LoginActivity.Wechat");
                    // Only broadcasts sent from within this app are delivered: from API 33 through
                    // RECEIVER_NOT_EXPORTED, before it through a signature permission only this app holds.
                    if (Build.VERSION.SDK_INT >= 33) {
                        registerReceiver(wechatReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
                    } else {
                        registerReceiver(wechatReceiver, filter, getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
                    }
                    // The receiver is registered before the auth request, so the broadcast
                    // carrying the code is not missed.
                    startWechatLogin();
                }
                break;
            case R.id.login:
                Analytics.track("验证码登录-立即登录", 1306);
                Analytics.onEvent(this, "code_login");
                phone = mPhone.getText().toString().replace(" ", "");
                String code = verificationCode.getText().toString();
                // Code login needs both a valid phone and a non-empty code; either failure counts
                // as a debug tap.
                if (!validatePhone(phone) || !validateCode(code)) {
                    checkSecretTap();
                } else {
                    hideKeyboard(verificationCode);
                    loginWithCode(phone, code);
                }
                break;
        }
    }

    /**
     * Shows the progress dialog before the request; both the success consumer and the error
     * handler dismiss it. Error codes 11018 and 11015 show the server's message in a dialog, and
     * others fall back to a toast with "登录失败" when the message is empty.
     */
    public final void loginWithCode(String phone, String code) {
        showMessageDialog("");
        Disposable od = AppApi.getInstance().loginByCode(phone, code).subscribe(new LoginResultConsumer(this),
                new ApiErrorConsumer("/v3/login/sms") {
                    @Override
                    public void handleForestError(ForestException e) {
                        dismissMessageDialog();
                        if (e.getErrorCode() == 11018) {
                            showMessageDialog2(e.getMessage());
                        } else if (e.getErrorCode() == 11015) {
                            showMessageDialog2(e.getMessage());
                        } else {
                            String msg = e.getMessage();
                            ToastHelper.showCenterAt(App.getInstance(), TextUtils.isEmpty(msg) ? "登录失败" : msg, toastYOffset);
                        }
                    }
                });
        disposables.add(od);
    }

    /**
     * Passes an empty content string, so the dialog keeps its default button text; an empty msg
     * shows nothing at all.
     */
    public final void showMessageDialog2(String msg) {
        showMainDialog(msg, "");
    }

    //接收微信授权返回的code
    public BroadcastReceiver wechatReceiver = new BroadcastReceiver() {
        // Unregisters on the first broadcast, so each registration handles one result; an empty
        // code means no login, and the progress dialog is dismissed.
        @Override
        public void onReceive(Context context, Intent intent) {
            if (wechatReceiver != null) {
                unregisterReceiver(wechatReceiver);
            }
            String code = intent.getStringExtra("code");
            if (TextUtils.isEmpty(code)) {
                dismissMessageDialog();
                return;
            }
            loginWithWechat(code);
        }
    };

    /**
     * Opens phone binding 300 ms later on a Handler bound to the main looper.
     */
    public final void openBindPhoneDelayed() {
        new Handler().postDelayed(() -> {
            startBindPhone();
        }, 300);
    }

    /**
     * Type 2 is passed to the binding screen unchanged.
     */
    private void startBindPhone() {
        Intent intent = new Intent(this, BindPhoneActivity.class);
        intent.putExtra("type", 2);
        startActivity(intent);
    }

    /**
     * Asks WeChat for user-info authorization with a new random state string on each request; the
     * result comes back through wechatReceiver.
     */
    public final void startWechatLogin() {
        SendAuth.Req req = new SendAuth.Req();
        //授权读取用户信息
        req.scope = "snsapi_userinfo";
        //自定义信息
        req.state = UUID.randomUUID().toString();
        IWXAPI wxapi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        wxapi.sendReq(req);
    }

    /**
     * Marks the login as WeChat before the request so onLoginSuccess can choose the bind-phone
     * branch.
     */
    public final void loginWithWechat(String code) {
        apiPath = "/v3/login/weixin";
        loginType = "微信登录";
        Disposable od = AppApi.getInstance().loginByWeixin(code, null, 0)
                .subscribe(new LoginResultConsumer(this), loginErrorCallback);
        disposables.add(od);
    }

    /**
     * Shared error handler for WeChat login, with the same 11018/11015 dialog and toast fallback
     * as the code login.
     */
    public ApiErrorConsumer loginErrorCallback = new ApiErrorConsumer("") {
        @Override
        public void handleForestError(ForestException e) {
            dismissMessageDialog();
            if (e.getErrorCode() == 11018) {
                showMessageDialog2(e.getMessage());
            } else if (e.getErrorCode() == 11015) {
                showMessageDialog2(e.getMessage());
            } else {
                String msg = e.getMessage();
                ToastHelper.showCenterAt(App.getInstance(), TextUtils.isEmpty(msg) ? "登录失败" : msg, toastYOffset);
            }
        }
    };

    /**
     * Hides the keyboard for the field's window; the null check covers a missing input service.
     */
    public final void hideKeyboard(EditText editText) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    /**
     * Makes the field focusable, then shows the keyboard 500 ms later, after the code request has
     * started.
     */
    public final void focusInputDelayed(Activity activity, EditText editText) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        // postDelayed runs the runnable on the view's UI thread.
        editText.postDelayed(() -> showKeyboard(editText), 500L);
    }

    public static void showKeyboard(EditText editText) {
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            editText.requestFocus();
            imm.showSoftInput(editText, 0);
        }
    }

    // 调试包中连续快速点击5次弹出服务器切换框
    public final void checkSecretTap() {
        if (App.getInstance().isDebuggable()) {
            // Shifts the window one slot left, dropping the oldest time, then records the newest
            // at the end.
            System.arraycopy(clickTimes, 1, clickTimes, 0, clickTimes.length - 1);
            clickTimes[clickTimes.length - 1] = SystemClock.uptimeMillis();
            // Fires when the oldest of the last five taps is at most 1500 ms old, for example taps
            // at 0, 300, 600, 900 and 1200 ms. Clearing the array makes the next trigger need five
            // fresh taps.
            if (clickTimes[0] >= SystemClock.uptimeMillis() - 1500) {
                Arrays.fill(clickTimes, 0);
                showServerDialog();
            }
        }
    }

    /**
     * Holds the activity weakly so a pending login request does not keep a destroyed activity
     * alive; the result is then dropped after the analytics user id is set.
     */
    public static class LoginResultConsumer implements Consumer<LoginBean> {
        public WeakReference<LoginActivity> activityRef;

        public LoginResultConsumer(LoginActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void accept(LoginBean bean) {
            if (bean.getUserInfo() != null) {
                Analytics.setUserId(bean.getUserInfo().getUid());
            }
            if (activityRef == null || activityRef.get() == null) return;

            UserTracker.bindUser(bean.getUserInfo().getUid());
            LoginActivity activity = activityRef.get();
            activity.dismissMessageDialog();
            activity.loginBean = bean;
            // The server's switch value is stored as "isUserNeedFaceAuth"; 0 finishes the login at
            // once, and any other value requires the verify dialog to succeed first.
            KvStore.putInt("isUserNeedFaceAuth", bean.getOneselfSwitch());
            if (bean.getOneselfSwitch() == 0) {
                activity.onLoginSuccess();
            } else {
                activity.showVerifyDialog();
            }
        }
    }

    /**
     * On a successful send, starts the countdown and confirms with a toast, if the activity is
     * still alive.
     */
    public static class SendCodeConsumer implements Consumer<ResultObject> {
        public WeakReference<LoginActivity> activityRef;

        public SendCodeConsumer(LoginActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void accept(ResultObject obj) {
            if (activityRef == null || activityRef.get() == null) return;

            LoginActivity activity = activityRef.get();
            activity.startCountdown();
            activity.dismissMessageDialog();
            ToastHelper.showCenterAt(App.getInstance(), "发送成功", activity.toastYOffset);
        }
    }

    /**
     * Drives the code button's label from the countdown; at 0 it re-enables the button and
     * restores the prompt text.
     */
    public static class CountdownConsumer implements Consumer<Integer> {
        public WeakReference<LoginActivity> activityRef;

        public CountdownConsumer(LoginActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void accept(Integer integer) {
            LoginActivity activity = this.activityRef.get();
            if (activity != null) {
                if (integer == 0) {
                    activity.mFetchCode.setEnabled(true);
                    activity.mFetchCode.setText("获取验证码");
                } else {
                    // Non-zero ticks show the remaining seconds, for example "59s".
                    activity.mFetchCode.setText(String.format(Locale.CHINESE, "%ds", integer));
                }
            }
        }
    }

    /**
     * Disables the button before sending so repeated taps cannot send twice. Success re-enables it
     * only when the countdown reaches 0, and failure re-enables it at once and shows a toast with
     * "发送验证码失败" as the fallback.
     */
    public final void requestLoginCode(String phone) {
        mFetchCode.setEnabled(false);
        showMessageDialog("");
        Disposable od = AppApi.getInstance()
                .sendLoginCode(phone)
                .subscribe(new SendCodeConsumer(this), new ApiErrorConsumer("/v3/login/send-login-code") {
                    @Override
                    public void handleForestError(ForestException e) {
                        e.printStackTrace();
                        String msg = e.getMessage();
                        mFetchCode.setEnabled(true);
                        dismissMessageDialog();
                        ToastHelper.showCenterAt(App.getInstance(), TextUtils.isEmpty(msg) ? "发送验证码失败" : msg, toastYOffset);
                    }
                });
        disposables.add(od);
    }

    /**
     * interval emits 0, 1, 2, … once per second, starting after the first second, and take keeps
     * 60 of them. The map turns tick n into 60 − n − 1, so the label runs from 59 at one second to
     * 0 at sixty seconds.
     */
    public final void startCountdown() {
        Disposable od = Observable.interval(1L, TimeUnit.SECONDS)
                .take(TIME / 1000)
                .map(aLong -> {
                    int count = (int) (TIME / 1000 - aLong - 1);
                    return count;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CountdownConsumer(this), new ApiErrorConsumer(this, "") {
                    @Override
                    public void handleForestError(ForestException e) {
                        // An error stops the countdown early, so the button is re-enabled here
                        // instead of at 0.
                        mFetchCode.setEnabled(true);
                    }
                });
        disposables.add(od);
    }

    /**
     * Set to "微信登录" only by loginWithWechat; read by onLoginSuccess and sent with the login
     * report.
     */
    public String loginType;
    public Dialog serverDialog;

    /**
     * Builds the server dialog once and reuses it: nine preset entries switch to their own label
     * text, and confirm switches to the typed name. It is not shown twice.
     */
    public final void showServerDialog() {
        if (serverDialog == null) {
            serverDialog = new Dialog(this, R.style.CommonDialogTheme);
            View content = View.inflate(this, R.layout.dialog_user_center_server, null);
            content.findViewById(R.id.server1).setOnClickListener(this::onServer1Click);
            content.findViewById(R.id.server2).setOnClickListener(this::onServer2Click);
            content.findViewById(R.id.server3).setOnClickListener(this::onServer3Click);
            content.findViewById(R.id.server4).setOnClickListener(this::onServer4Click);
            content.findViewById(R.id.server5).setOnClickListener(this::onServer5Click);
            content.findViewById(R.id.server6).setOnClickListener(this::onServer6Click);
            content.findViewById(R.id.server7).setOnClickListener(this::onServer7Click);
            content.findViewById(R.id.server8).setOnClickListener(this::onServer8Click);
            content.findViewById(R.id.server9).setOnClickListener(this::onServer9Click);
            content.findViewById(R.id.confirm).setOnClickListener(view -> {
                switchServer(((EditText) content.findViewById(R.id.input)).getText().toString());

            });
            serverDialog.setCanceledOnTouchOutside(false);
            serverDialog.setContentView(content);
            Window window = serverDialog.getWindow();
            if (window != null) {
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                window.setGravity(Gravity.BOTTOM);
                window.setWindowAnimations(R.style.main_menu_anim_style);
            }
        }
        if (serverDialog.isShowing()) {
            return;
        }
        serverDialog.show();
    }

    /**
     * Each preset handler passes the tapped view's visible text as the server name.
     */
    private void onServer1Click(View view) {
        switchServer(((TextView) view).getText().toString());
    }

    private void onServer2Click(View view) {
        switchServer(((TextView) view).getText().toString());
    }

    private void onServer3Click(View view) {
        switchServer(((TextView) view).getText().toString());
    }

    private void onServer4Click(View view) {
        switchServer(((TextView) view).getText().toString());
    }

    private void onServer5Click(View view) {
        switchServer(((TextView) view).getText().toString());
    }

    private void onServer6Click(View view) {
        switchServer(((TextView) view).getText().toString());
    }

    private void onServer7Click(View view) {
        switchServer(((TextView) view).getText().toString());
    }

    private void onServer8Click(View view) {
        switchServer(((TextView) view).getText().toString());
    }

    private void onServer9Click(View view) {
        switchServer(((TextView) view).getText().toString());
    }

    /**
     * Changes the server, resets the service so it is rebuilt, confirms with a toast, and closes
     * the dialog. The dialog must already exist, since it is dismissed here.
     */
    public final void switchServer(String name) {
        AppApi.getInstance().changeServer(name);
        clearSession();
        ToastHelper.showCenterAt(App.getInstance(), "切换为" + name, toastYOffset);
        serverDialog.dismiss();
    }

    /**
     * Accepts only a whole string of "1" followed by ten digits: "13812345678" passes, while
     * "2381234567" and "138123456789" fail. Every failure shows a toast.
     */
    public final boolean validatePhone(String phone) {
        if (TextUtils.isEmpty(phone)) {
            ToastHelper.showCenterAt(getApplicationContext(), "手机号不能为空", toastYOffset);
            return false;
        }
        Pattern p = Pattern.compile("1[\\d]{10}");
        Matcher m = p.matcher(phone);
        if (!m.matches()) {
            ToastHelper.showCenterAt(getApplicationContext(), "请填写正确的手机号", toastYOffset);
            return false;
        }
        return true;
    }

    /**
     * Checks only that the code is non-empty; length and format are left to the server.
     */
    public final boolean validateCode(String code) {
        if (TextUtils.isEmpty(code)) {
            ToastHelper.showCenterAt(getApplicationContext(), "验证码不能为空", toastYOffset);
            return false;
        }
        return true;
    }

    /**
     * Strips spaces and regroups the digits as 3-4-4. For example "13812345" becomes "138 1234 5",
     * and "1381" becomes "138 1".
     */
    public final void formatPhoneNumber(String phone) {
        if (TextUtils.isEmpty(phone)) {
            return;
        }

        StringBuilder sb = new StringBuilder(phone.replace(" ", ""));

        if (sb.length() >= 8) {
            // The second insert is at index 8 because the first space has already shifted the
            // digits by one.
            sb.insert(3, " ");
            sb.insert(8, " ");
        } else if (sb.length() >= 3) {
            sb.insert(3, " ");
        }

        // Text is written back only when it changed, so the write does not repeat forever. The
        // cursor moves to the end only if the field holds at least that many characters.
        if (!sb.toString().equals(phone)) {
            mPhone.setText(sb.toString());
            if (mPhone.getText().toString().length() >= sb.length()) {
                mPhone.setSelection(sb.length());
            }
        }
    }

    /**
     * Created lazily and reused. Accepting marks the checkbox and requests a code for the current
     * number, which fetch_code has already validated; cancelling does nothing.
     */
    public final void showUserAgreement() {
        if (userAgreementDialog == null) {
            userAgreementDialog = new UserAgreementDialog2(this);
            userAgreementDialog.setCallback(new ProgressCancelCallback() {
                @Override
                public void onProgress(int percent) {
                    mLoginProtocol.setRead(true);//同意过服务协议就直接变成勾选。
                    String phone = mPhone.getText().toString().replace(" ", "");
                    requestLoginCode(phone);
                }

                @Override
                public void cancel() {

                }
            });
        }
        userAgreementDialog.show();
    }

}
