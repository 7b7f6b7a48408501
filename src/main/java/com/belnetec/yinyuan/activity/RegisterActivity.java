/*
 * Registration screen: the phone field is regrouped into 3-4-4 digits as the user types, bt_code
 * first checks that the number is unregistered and then requests an SMS code, and tv_register
 * validates the form and submits it through loginBySms. A successful submit stores the returned
 * LoginBean in the loginBean field, and both showVerifyDialog and onLoginSuccess read that field.
 * Resend throttling uses a persisted "sendTime" deadline together with smsTimer. Every request's
 * Disposable is added to the inherited disposables collection, and the two static callbacks hold
 * only a WeakReference to the activity.
 */
package com.belnetec.yinyuan.activity;

import app.net.error.ApiErrorConsumer;

import app.util.ChannelUtil;
import app.util.DisplayUtil;
import app.util.KvStore;
import app.util.SmsCountdownTimer;
import app.util.ToastHelper;

import app.util2.SimpleTextWatcher;

import app.login2.SdkInitializer;

import app.api.ApiConfig;
import app.api.AppApi;

import analytics.Analytics;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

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

import java.lang.ref.WeakReference;
import java.util.TreeMap;

import io.reactivex.disposables.Disposable;

import ui.util.ToastUtils2;

import io.reactivex.functions.Consumer;

public class RegisterActivity extends BaseActivity implements OnKeyboardListener {


    @BindView(R.id.video_view)
    public VideoView videoView;
    @BindView(R.id.phone)
    public EditText mPhone;
    @BindView(R.id.edt_pwd)
    public EditText edtPwd;
    @BindView(R.id.edt_code)
    public EditText edtCode;
    @BindView(R.id.bt_code)
    public TextView btCode;
    @BindView(R.id.rl_content)
    public RelativeLayout rlContent;

    @BindView(R.id.linear_root)
    public LinearLayout linearRoot;

    @BindView(R.id.linear_verify)
    public LinearLayout linearVerify;
    @BindView(R.id.back_img)
    public LinearLayout backImg;
    @BindView(R.id.tv_register)
    public TextView tvRegister;
    @BindView(R.id.tv_gologin)
    public TextView tvGologin;
    @BindView(R.id.cb_selector)
    public CheckBox cbSelector;

    @BindView(R.id.top_view)
    public RelativeLayout topView;

    @BindView(R.id.xieyi_tv)
    public TextView xieyiTv;

    public SmsCountdownTimer smsTimer;
    public LoginVerifyDialog loginVerifyDialog;
    public LoginBean loginBean;
    public long[] clickTimes = new long[5];

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register1);
        ButterKnife.bind(this);


        // Touching the content area hides the soft keyboard; the handler returns false so the
        // touch is still delivered normally.
        rlContent.setOnTouchListener(this::hideKeyboard);
        //日志记录
        Analytics.logEvent(this, "login_view");
        Analytics.logEventId("登录页", 1301);

        videoView.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/2131820547"));

        showKeyboard(mPhone);

        //监听播放器视频完毕
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // After the first completion looping is switched on, so the video keeps replaying
                // without this callback firing again.
                mp.start();
                mp.setLooping(true);//循环播放
            }
        });


        // The countdown length comes from the app-wide timeoutMillis; any value other than 60000
        // starts the countdown at once, and onDestroy puts 60000 back.
        smsTimer = new SmsCountdownTimer(btCode, App.getInstance().timeoutMillis, 1000L);
        if (App.getInstance().timeoutMillis != 60000L) {
            smsTimer.start();
        }


        // The agreement checkbox state is persisted, so it is restored on the next visit and
        // updated on every toggle.
        boolean isSelector = KvStore.getBoolean("isSelectorAgreement", false);

        cbSelector.setChecked(isSelector);
        cbSelector.setOnCheckedChangeListener((buttonView, isChecked) -> {
            KvStore.putBoolean("isSelectorAgreement", isChecked);
        });

        // The active report is sent until one succeeds, because first_active is cleared only in
        // the success callback; a failed report is retried on the next onCreate.
        if (KvStore.getBoolean("first_active", true)) {
            String channelId = ChannelUtil.getChannelId();
            Disposable disposable = AppApi.getInstance().reportActive(channelId)
                    .subscribe(resultObject -> {
                        KvStore.putBoolean("first_active", false);
                    }, new ApiErrorConsumer("/v3/global/active"));
            disposables.add(disposable);
        }

        // No dialog appears unless the launching intent carries a non-empty "msg" extra.
        showNoticeDialog(getIntent().getStringExtra("msg"), getIntent().getStringExtra("content"));
        // 给手机号输入框添加监听
        mPhone.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                Analytics.logEventId("登录页输入手机号码", 1302);
            }
            // Returning false lets the EditText still take focus and handle the touch.
            return false;
        });
        mPhone.addTextChangedListener(new SimpleTextWatcher() {
            public boolean isTyping;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // after == 1 only when exactly one character is being inserted, so deletions and
                // pastes skip formatting; the setText inside formatPhoneNumber replaces the whole
                // text, so this does not loop back into formatting.
                isTyping = after == 1;
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (isTyping && mPhone != null) {
                    String textNum = s.toString();
                    formatPhoneNumber(textNum);

                    // 13 characters is the formatted length of an 11-digit number, e.g. "138 1234
                    // 5678"; the logged value has the spaces removed.
                    if (textNum.length() >= 13) {
                        TreeMap<String, Object> params = new TreeMap<>();
                        params.put("phone", textNum.replace(" ", ""));
                        Analytics.logEventWithParams("登录页输入11位手机号码", 1303, params);
                    }
                }
            }
        });

        // Resets a static tab selection in MaleWalletActivity to -1.
        MaleWalletActivity.selectedTab = -1;
    }


    @OnClick({R.id.bt_code, R.id.tv_register, R.id.tv_gologin, R.id.back_img, R.id.xieyi_tv})
    public void onViewClicked(View view) {

        switch (view.getId()) {
            case R.id.bt_code:
                Analytics.logEventId("登录页面获取验证码", 1304);
                // Debuggable builds skip the throttle; otherwise sendTime holds the earliest time
                // a new code may be requested, written by SendCodeCallback.
                if (!App.getInstance().isDebuggable()) {
                    long sendTime = KvStore.getLong("sendTime", 0L);
                    if (System.currentTimeMillis() < sendTime) {
                        ToastHelper.showCenter(RegisterActivity.this, "验证码发送太频繁，请稍后再试");
                        return;
                    }
                }
                String phone = mPhone.getText().toString().replace(" ", "");
                // A result of 0 means the number is not registered and a code is sent; any other
                // value shows the already-registered message.
                Disposable checkDisposable = AppApi.getInstance().checkRegister(phone).subscribe(aLong -> {
                    if (aLong == 0L) {
                        sendVerifyCode(phone);
                    } else {
                        ToastHelper.showCenter(RegisterActivity.this, "此手机号已经注册，请前往登录");
                    }
                }, new ApiErrorConsumer("/v3/register/check-register") {
                    @Override
                    public void handleForestError(ForestException e) {
                        ToastHelper.showCenter(RegisterActivity.this, "验证失败，请重试");
                    }
                });
                disposables.add(checkDisposable);
                break;
            case R.id.cb_selector:
                boolean currentChecked = cbSelector.isChecked(); // 获取当前选中状态
                cbSelector.setChecked(currentChecked);
                break;
            //手机号注册
            case R.id.tv_register:
                submitRegister();
                break;
            case R.id.tv_gologin:
                finish();
                break;
            case R.id.xieyi_tv:
                //用户协议
                Analytics.logEventId("用户协议查看", 1322);
                Intent intent = new Intent(RegisterActivity.this, UserAgreementActivity.class);
                String pact = KvStore.getString("urlPact", ApiConfig.BASE_URL + "/privacy/userPolicy.html");
                intent.putExtra("protocol", pact);
                intent.putExtra("title", getString(R.string.user_center_user_agreement));
                startActivity(intent);
                break;
            default:
                break;
        }
    }


    @Override
    public void onStart() {
        super.onStart();
        if (videoView != null) {
            videoView.start();//开始播放
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Restores the default so the next instance of this screen does not start its countdown
        // immediately.
        App.getInstance().timeoutMillis = 60000L;
        if (loginVerifyDialog != null) {
            loginVerifyDialog.dismiss();
        }
        if (smsTimer != null) {
            smsTimer.cancel();
        }

    }


    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarDarkFont(false)
                .reset()
                .transparentStatusBar()
                .navigationBarColor(R.color.transparent)
                .navigationBarDarkIcon(true)
                .init();
    }

    @Override
    public void initData() {
    }

    @Override
    public void onKeyboardChange(boolean isPopup, int keyboardHeight) {


    }

    /**
     * When processMsg is empty nothing is shown; the content text and the "重新登录" confirm label are
     * set only when dialogMsg is non-empty.
     */
    public final void showNoticeDialog(String processMsg, String dialogMsg) {
        if (!TextUtils.isEmpty(processMsg)) {
            MainDialog dialog = new MainDialog(this);
            dialog.setMessage(processMsg);
            if (!TextUtils.isEmpty(dialogMsg)) {
                dialog.setContent(dialogMsg);
                dialog.setConfirmText("重新登录");
            }

            dialog.show();
        }
    }

    /**
     * Passing an empty content string gives a dialog with just the message.
     */
    public final void showErrorMessage(String message) {
        showNoticeDialog(message, "");
    }


    private boolean hideKeyboard(View view, MotionEvent event) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        return false;
    }


    /**
     * Strips spaces, then regroups the digits: "13812345678" (11 digits, at least 8) becomes "138
     * 12345678" after the first insert and "138 1234 5678" after the second; "13812" becomes "138
     * 12"; exactly three digits "138" becomes "138 " with a trailing space.
     */
    public final void formatPhoneNumber(String text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        StringBuilder builder = new StringBuilder(text.replace(" ", ""));
        if (builder.length() >= 8) {
            builder.insert(3, " ");
            builder.insert(8, " ");
        } else if (builder.length() >= 3) {
            builder.insert(3, " ");
        }
        // Text is rewritten only when formatting changed it, and the cursor moves to the end.
        if (!builder.toString().equals(text)) {
            mPhone.setText(builder.toString());
            // setSelection beyond the EditText's actual text length throws, so the cursor moves
            // only if the full formatted string was kept.
            if (mPhone.getText().toString().length() >= builder.length()) {
                mPhone.setSelection(builder.length());
            }
        }
    }

    /**
     * 显示软键盘
     */
    public final void showKeyboard(EditText et) {
        // The field is made focusable first, so requestFocus and showSoftInput can succeed.
        et.setFocusable(true);
        et.setFocusableInTouchMode(true);

        Context context = et.getContext();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            et.requestFocus();

            imm.showSoftInput(et, 0);
        }
    }

    /**
     * Checks run in a fixed order and stop at the first failure: phone present, password present
     * and at least 6 characters, code present and at least 4 characters, agreement checked; each
     * failure re-enables tvRegister.
     */
    public final void submitRegister() {
        String phone = mPhone.getText().toString().replace(" ", "");
        String password = edtPwd.getText().toString();
        String code = edtCode.getText().toString();

        if (phone.isEmpty()) {
            ToastUtils2.showToast("请输入手机号");
            tvRegister.setEnabled(true);
            return;
        }
        if (password.isEmpty()) {
            ToastUtils2.showToast("请输入密码");
            tvRegister.setEnabled(true);
            return;
        }
        if (password.length() < 6) {
            ToastUtils2.showToast("请输入不小于6位的密码");
            tvRegister.setEnabled(true);
            return;
        }
        if (code.isEmpty()) {
            ToastUtils2.showToast("请输入短信验证码");
            tvRegister.setEnabled(true);
            return;
        }
        if (code.length() < 4) {
            ToastUtils2.showToast("请输入正确的短信验证码");
            tvRegister.setEnabled(true);
            return;
        }
        if (!cbSelector.isChecked()) {
            ToastUtils2.showToast("请选择用户协议");
            tvRegister.setEnabled(true);
            return;
        }


        registerWithSms(phone, password, code);

    }

    /**
     * A progress dialog is shown here; it is dismissed in the error handler below or by
     * LoginCallback on success.
     */
    public final void registerWithSms(String phone, String password, String code) {
        showMessageDialog("");
        Disposable disposable = AppApi.getInstance()
                .loginBySms(phone, password, code)
                .subscribe(new LoginCallback(this),
                        new ApiErrorConsumer("/v3/login/sms") {
                            @Override
                            public void handleForestError(ForestException e) {
                                dismissMessageDialog();
                                // Errors 11018 and 11015 show the server message in a notice
                                // dialog; any other error is a toast raised by inputMarginPx,
                                // falling back to "注册失败" when the message is empty.
                                if (e.getErrorCode() == 11018) {
                                    showErrorMessage(e.getMessage());
                                } else if (e.getErrorCode() == 11015) {
                                    showErrorMessage(e.getMessage());
                                } else {
                                    String message = e.getMessage();
                                    ToastHelper.showCenterAt(App.getInstance(), TextUtils.isEmpty(message) ? "注册失败" : message, inputMarginPx);
                                }
                            }
                        });
        disposables.add(disposable);


    }

    /**
     * Success handler for registration; the WeakReference lets a late response find the activity
     * gone and skip the UI steps, although the analytics user id is still set.
     */
    public static class LoginCallback implements Consumer<LoginBean> {

        public WeakReference<RegisterActivity> activityRef;

        public LoginCallback(RegisterActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void accept(LoginBean loginBean) {
            if (loginBean.getUserInfo() != null) {
                Analytics.setUserId(loginBean.getUserInfo().getUid());
            }
            if (activityRef != null && activityRef.get() != null) {
                RegisterActivity activity = activityRef.get();
                SdkInitializer.initUmeng(App.getInstance());
                activity.dismissMessageDialog();
                // loginBean has to be stored before either branch below, because showVerifyDialog
                // and onLoginSuccess both read the field.
                activity.loginBean = loginBean;
                //是否需要人脸验证（0 否  1 是）
                KvStore.putInt("isUserNeedFaceAuth", loginBean.getOneselfSwitch());
                // A switch value of 0 goes straight to onLoginSuccess; any other value opens the
                // verification dialog first.
                if (loginBean.getOneselfSwitch() == 0) {
                    activity.onLoginSuccess();
                } else {
                    activity.showVerifyDialog();
                }
            }
        }
    }

    /**
     * Vertical offset in pixels, converted from 110dp, used to position error toasts.
     */
    public int inputMarginPx = DisplayUtil.dpToPx(110.0F);

    //短信验证码
    public final void sendVerifyCode(String phone) {
        // The button is disabled so it cannot send duplicate requests; the error handler
        // re-enables it.
        btCode.setEnabled(false);
        showMessageDialog("");
        Disposable disposable = AppApi.getInstance()
                .sendLoginCode(phone)
                .subscribe(new SendCodeCallback(this), new ApiErrorConsumer("/v3/login/send-login-code") {
                    @Override
                    public void handleForestError(ForestException e) {
                        e.printStackTrace();
                        String message = e.getMessage();
                        btCode.setEnabled(true);
                        dismissMessageDialog();
                        ToastHelper.showCenterAt(App.getInstance(), TextUtils.isEmpty(message) ? "发送验证码失败" : message, inputMarginPx);


                    }

                });
        disposables.add(disposable);
    }


    /**
     * Success handler for sending the SMS code, holding the activity only weakly like
     * LoginCallback.
     */
    public static class SendCodeCallback implements Consumer<ResultObject> {
        public WeakReference<RegisterActivity> activityRef;

        public SendCodeCallback(RegisterActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void accept(ResultObject resultObject) {
            if (activityRef != null && activityRef.get() != null) {
                RegisterActivity activity = activityRef.get();
                SdkInitializer.initUmeng(App.getInstance());
                // Stores now plus sendIntervalMs as the next allowed send time, so bt_code is
                // blocked for one minute even if this screen is recreated.
                KvStore.putLong("sendTime", System.currentTimeMillis() + activity.sendIntervalMs);
                activity.dismissMessageDialog();
                activity.smsTimer.start();
            }
        }
    }

    /**
     * Minimum gap between code requests: 60 × 1000 = 60000 ms.
     */
    public long sendIntervalMs = (long) (60 * 1000);

    public String pendingMessage = "";

    /**
     * The dialog is created once and reused; its listener clears the persisted face-auth flag and
     * completes login only on success, and the token is refreshed from loginBean on every show, so
     * loginBean must already be set.
     */
    public void showVerifyDialog() {
        if (loginVerifyDialog == null) {
            loginVerifyDialog = new LoginVerifyDialog(this, disposables);
            loginVerifyDialog.setOnResultListener(success -> {
                if (success) {
                    loginVerifyDialog.dismiss();
                    KvStore.putInt("isUserNeedFaceAuth", 0);
                    onLoginSuccess();
                }
            });

        }
        loginVerifyDialog.setToken(loginBean.getToken());
        loginVerifyDialog.show();
    }

    /**
     * Logs the success events, then navigates using the loginBean field stored by LoginCallback.
     */
    public final void onLoginSuccess() {
        //点击验证码  登录成功
        Analytics.logEvent(this, "code_login_success");
        //登录成功
        Analytics.logEventId("验证码登录成功", 1307);
        Analytics.logEvent(this, "login_success");
        navigateAfterLogin(loginBean);
        Analytics.logEventLabel(this, "手机号登录");

    }

    /**
     * Requires getUserInfo() to be non-null; an isComplete of 0 opens SelectGenderActivity,
     * otherwise MainActivity is opened for a registered user, and this screen finishes in both
     * cases.
     */
    public final void navigateAfterLogin(LoginBean loginBean) {

        if (loginBean.getUserInfo().getIsComplete() == 0) {
            startActivity(new Intent(this, SelectGenderActivity.class));
        } else {
            if (loginBean.getUserInfo().getGender() == 0) {
                MainActivity.startForRegister(this, true);
            } else {
                MainActivity.startForRegister(this, true);
            }
        }

        finish();
    }

}
