/*
 * Runs the screen where a user resets a forgotten password using a phone number, an SMS code and a
 * new password. Taps on the code button and on the reset button both go through onViewClicked,
 * which validates the input and then calls the API. Results come back on static callbacks that
 * hold the activity weakly and do nothing once it is gone. Code sending is limited by a stored
 * "sendTime" deadline and by SmsCountdownTimer, whose starting duration is shared through
 * App.timeoutMillis. The phone number is regrouped with spaces as digits are typed, and in
 * debuggable builds five failed phone checks within 1.5 seconds open a dialog for switching the
 * API server.
 */
package com.belnetec.yinyuan.activity;

import app.util.DisplayUtil;
import app.util.KvStore;
import app.util.SmsCountdownTimer;
import app.util.ToastHelper;

import analytics.Analytics;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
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
import com.belnetec.yinyuan.exception.ForestException;
import com.belnetec.yinyuan.widget.LoginVerifyDialog;
import com.belnetec.yinyuan.widget.MainDialog;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import io.reactivex.disposables.Disposable;

import app.util2.SimpleTextWatcher;

import app.login2.SdkInitializer;

import app.api.AppApi;

import app.net.error.ApiErrorConsumer;

import ui.util.ToastUtils2;

import io.reactivex.functions.Consumer;

/**
 * 修改密码界面
 */
public class ForgetPasswordActivity extends BaseActivity implements OnKeyboardListener {
    @BindView(R.id.phone)
    public EditText mPhone;
    @BindView(R.id.edt_code)
    public EditText edtCode;
    @BindView(R.id.bt_code)
    public TextView btCode;
    @BindView(R.id.linear_verify)
    public LinearLayout linearVerify;
    @BindView(R.id.linear_root)
    public LinearLayout linearRoot;
    @BindView(R.id.edt_pwd)
    public EditText edtPwd;
    @BindView(R.id.tv_reset)
    public TextView tvReset;
    @BindView(R.id.ll_content)
    public LinearLayout llContent;
    public LoginVerifyDialog verifyDialog;
    public Dialog serverDialog;
    public SmsCountdownTimer codeTimer;
    /**
     * Uptime timestamps in milliseconds of the last five failed phone checks, oldest first;
     * onRapidClick shifts the array left and writes the newest value at the end.
     */
    public long[] mHits = new long[5];
    public String cachedPhone = "";

    /**
     * Vertical offset in pixels, converted from 110 dp, passed to every ToastHelper.showCenterAt
     * call in this class.
     */
    public int toastOffset = DisplayUtil.dpToPx(110.0F);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_passward);
        ButterKnife.bind(this);
        // The intent's "msg" extra becomes the dialog title and "content" its message; without a
        // title no dialog is shown.
        showNoticeDialog(getIntent().getStringExtra("msg"), getIntent().getStringExtra("content"));
        llContent.setOnTouchListener((v, event) -> hideKeyboardOnTouch(v, event));
        Analytics.trackPageView(this, "login_view");
        Analytics.trackEvent("忘记密码页", 1301);
        showKeyboard(mPhone);
        // The timer ticks once per second from App.timeoutMillis. Any value other than the default
        // 60000 ms starts the countdown at once, while the default waits for a successful send in
        // SendCodeCallback.
        codeTimer = new SmsCountdownTimer(btCode, App.getInstance().timeoutMillis, 1000);
        if (App.getInstance().timeoutMillis != 60 * 1000) {
            codeTimer.start();
        }
        bindPhoneListeners();
        MaleWalletActivity.selectedTab = -1;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Restores the default so that the next onCreate that reads timeoutMillis does not start
        // its countdown immediately.
        App.getInstance().timeoutMillis = 60000L;
        if (verifyDialog != null) {
            verifyDialog.dismiss();
        }

        // Cancelling stops further ticks on a timer that was built around btCode.
        if (codeTimer != null) {
            codeTimer.cancel();
        }
    }

    @OnClick({R.id.back_img, R.id.bt_code, R.id.tv_reset})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                finish();
                break;
            case R.id.bt_code:
                Analytics.trackEvent("忘记密码页面获取验证码", 1304);
                // Sending is allowed once the stored "sendTime" deadline has passed, or at any
                // time in debuggable builds. A missing key reads as 0, so the first send is always
                // allowed.
                if (App.getInstance().isDebuggable() || System.currentTimeMillis() >= KvStore.getForeverLong("sendTime", 0L)) {
                    // Spaces are stripped because formatPhone inserts them into the field.
                    String phone = mPhone.getText().toString().replace(" ", "");
                    // isValidPhone has already shown the error toast. The failed attempt also
                    // counts toward the debug server dialog.
                    if (!isValidPhone(phone)) {
                        onRapidClick();
                        return;
                    }

                    // Disabled before the request so repeated taps cannot send twice. The error
                    // handler re-enables it; the success path does not, and instead starts
                    // codeTimer, which was built with btCode.
                    btCode.setEnabled(false);
                    requestVerifyCode(phone);

                } else {
                    ToastHelper.showCenter(this,"验证码发送太频繁，请稍后再试");
                }
                break;
            case R.id.tv_reset:
                String phone = mPhone.getText().toString().replace(" ", "");
                String pwd = edtPwd.getText().toString();
                String code = edtCode.getText().toString();
                // Checks run in this order and stop at the first failure, each with its own toast:
                // empty phone, malformed phone, empty password, password under 6 characters, empty
                // code, code under 4 characters.
                if (phone.isEmpty()) {
                    ToastUtils2.showToast("请输入手机号");
                    tvReset.setEnabled(true);
                    return;
                } else if (!isValidPhone(phone)) {
                    onRapidClick();
                    return;
                } else if (pwd.isEmpty()) {
                    ToastUtils2.showToast("请输入密码");
                    tvReset.setEnabled(true);
                    return;
                } else if (pwd.length() < 6) {
                    ToastUtils2.showToast("请输入不小于6位的密码");
                    tvReset.setEnabled(true);
                    return;
                } else if (code.isEmpty()) {
                    ToastUtils2.showToast("请输入短信验证码");
                    tvReset.setEnabled(true);
                    return;
                } else if (code.length() < 4) {
                    ToastUtils2.showToast("请输入正确的短信验证码");
                    tvReset.setEnabled(true);
                    return;
                }

                requestResetPassword(phone, pwd, code);
                break;

        }
    }

    @Override
    public void initPushAgent() {
    }

    @Override
    public void onKeyboardChange(boolean keyBoardShow, int keyboardHeight) {
    }

    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this).reset()
                .fitsSystemWindows(true)
                .statusBarDarkFont(true)
                .navigationBarColor(R.color.white)
                .navigationBarDarkIcon(true).init();
    }

    /**
     * Focus is requested only when the input method service is available. The 0 flag asks for an
     * ordinary show rather than a forced one.
     */
    public final void showKeyboard(EditText editText) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            editText.requestFocus();
            imm.showSoftInput(editText, 0);
        }
    }

    /**
     * Does nothing without a title. The message and the confirm label are set only together, so a
     * dialog with a title alone keeps its confirm text unchanged.
     */
    public final void showNoticeDialog(String title, String msg) {
        if (!TextUtils.isEmpty(title)) {
            MainDialog dialog = new MainDialog(this);
            dialog.setTitle(title);
            if (!TextUtils.isEmpty(msg)) {
                dialog.setMessage(msg);
                dialog.setConfirmText("重新登录");
            }
            dialog.show();
        }

    }

    /**
     * Returning false leaves the touch unconsumed, so normal touch handling continues after the
     * keyboard is hidden.
     */
    private boolean hideKeyboardOnTouch(View v, MotionEvent event) {
        InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        return false;
    }

    /**
     * phone绑定触屏事件
     */
    public final void bindPhoneListeners() {
        // Only ACTION_DOWN is tracked, so one tap logs one event. Returning false lets the
        // EditText still take focus and place the cursor.
        mPhone.setOnTouchListener((view, motionEvent) -> {
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                Analytics.trackEvent("忘记密码页输入手机号码", 1302);
            }
            return false;
        });

        mPhone.addTextChangedListener(new SimpleTextWatcher() {
            public boolean isInput;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // after == 1 marks a single typed character. Deletions (after 0), multi-character
                // pastes and the setText in formatPhone (after equals the new length) leave it
                // false, so those changes are not reformatted.
                isInput = after == 1;

            }

            @Override
            public void afterTextChanged(Editable s) {
                //仅在逐字输入时格式化手机号
                if (!isInput) {
                    return;
                }

                // unbind sets mPhone to null, so a callback arriving after that returns here.
                if (mPhone == null) {
                    return;
                }

                String str = s.toString();
                formatPhone(str);
                // 13 characters means 11 digits plus the two spaces inserted earlier by
                // formatPhone.
                if (str.length() >= 13) {
                    TreeMap<String, Object> props = new TreeMap<>();
                    props.put("phone", str.replace(" ", ""));
                    Analytics.trackEventWithParams("忘记密码页输入11位手机号码", 1303, props);
                }
            }
        });
    }

    /**
     * Strips spaces and regroups the digits 3-4-4. For example, "13800138000" becomes "138
     * 00138000" after the first insert and "138 0013 8000" after the insert at index 8; with 3 to
     * 7 digits only the first space is added ("13800" becomes "138 00"). Returning when the result
     * equals the input stops setText from re-entering the watcher without end, and the cursor is
     * then moved to the end.
     */
    public final void formatPhone(String phone) {
        if (TextUtils.isEmpty(phone)) {
            return;
        }

        StringBuilder s = new StringBuilder(phone.replace(" ", ""));

        if (s.length() >= 8) {
            s.insert(3, " ");
            s.insert(8, " ");
        } else if (s.length() >= 3) {
            s.insert(3, " ");
        }

        if (s.toString().equals(phone)) {
            return;
        }

        mPhone.setText(s.toString());
        // setSelection throws for an index past the text length, so the cursor is moved only if
        // the field actually holds the whole formatted string.
        if (mPhone.getText().toString().length() >= s.length()) {
            mPhone.setSelection(s.length());
        }
    }

    /**
     * Milliseconds added to the current time to form the stored "sendTime" deadline after a
     * successful send.
     */
    public long sendInterval = 60 * 1000;

    /**
     * A progress dialog is shown first and closed by whichever callback runs. The subscription is
     * added to disposables, which is inherited from BaseActivity.
     */
    public final void requestVerifyCode(final String phone) {
        showMessageDialog("");
        Disposable disposable = AppApi.getInstance().sendLoginCode(phone).subscribe(new SendCodeCallback(this),
                new ApiErrorConsumer("/v3/login/send-login-code") {
                    @Override
                    public void handleForestError(ForestException e) {
                        e.printStackTrace();
                        String hint = e.getMessage();
                        btCode.setEnabled(true);
                        dismissMessageDialog();
                        ToastHelper.showCenterAt(App.getInstance(),
                                ((TextUtils.isEmpty(hint)) ? "发送验证码失败" : hint), toastOffset);
                    }
                });
        disposables.add(disposable);

    }

    /**
     * Being static with a weak reference, this callback does not keep the activity alive while the
     * request is pending. A null reference or a collected activity makes it ignore the result.
     */
    public static class SendCodeCallback implements Consumer<ResultObject> {
        public WeakReference<ForgetPasswordActivity> activityRef;

        public SendCodeCallback(ForgetPasswordActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void accept(ResultObject r) {
            if (activityRef == null || activityRef.get() == null) {
                return;
            }
            ForgetPasswordActivity activity = activityRef.get();
            SdkInitializer.initUmeng(App.getInstance());
            // A send at time T blocks further sends from this screen until T + 60000 ms, unless
            // the build is debuggable.
            KvStore.putForeverLong("sendTime", System.currentTimeMillis() + activity.sendInterval);
            activity.dismissMessageDialog();
            activity.codeTimer.start();
        }
    }


    /**
     * On failure the error path only closes the dialog and shows a toast; tvReset is left as it
     * is.
     */
    public final void requestResetPassword(final String phone, String pwd, String code) {
        showMessageDialog("");
        Disposable disposable = AppApi.getInstance()
                .retrievePassword(phone, pwd, code)
                .subscribe(new ResetSuccessCallback(this), new ApiErrorConsumer("/v3/user/retrieve-password") {
                    @Override
                    public void handleForestError(ForestException e) {
                        dismissMessageDialog();
                        String hint = e.getMessage();
                        ToastHelper.showCenterAt(App.getInstance(),
                                ((TextUtils.isEmpty(hint)) ? "修改失败" : hint), toastOffset);
                    }
                });
        disposables.add(disposable);

    }

    /**
     * Shows the toast on the application context, which remains valid after the activity finishes,
     * and then closes the screen.
     */
    public static class ResetSuccessCallback implements Consumer<ResultObject> {
        public WeakReference<ForgetPasswordActivity> activityRef;

        public ResetSuccessCallback(ForgetPasswordActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void accept(ResultObject r) {
            ForgetPasswordActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            ToastHelper.showCenterAt(activity.getApplicationContext(), "重置成功", activity.toastOffset);
            activity.finish();
        }
    }

    /**
     * Active only in debuggable builds. Example: failures at uptimes 0, 300, 600, 900 and 1200
     * leave mHits[0] = 0, which is at least 1200 − 1500, so the array is cleared and the dialog
     * opens; a fifth failure more than 1.5 s after the oldest one does not trigger it.
     */
    public final void onRapidClick() {
        if (!App.getInstance().isDebuggable()) {
            return;
        }

        System.arraycopy(mHits, 1, mHits, 0, mHits.length - 1);
        mHits[mHits.length - 1] = SystemClock.uptimeMillis();
        if (mHits[0] >= (SystemClock.uptimeMillis() - 1500)) {
            Arrays.fill(mHits, 0L);
            showServerDialog();
        }
    }

    /**
     * Built once and reused. A call while the dialog is already showing does nothing.
     */
    public final void showServerDialog() {
        if (serverDialog == null) {
            serverDialog = new Dialog(this, R.style.CommonDialogTheme);
            View root = View.inflate(this, R.layout.dialog_user_center_server, null);
            // Each of the nine preset buttons passes its own label text as the server.
            root.findViewById(R.id.server1).setOnClickListener(this::onServer1Clicked);
            root.findViewById(R.id.server2).setOnClickListener(this::onServer2Clicked);
            root.findViewById(R.id.server3).setOnClickListener(this::onServer3Clicked);
            root.findViewById(R.id.server4).setOnClickListener(this::onServer4Clicked);
            root.findViewById(R.id.server5).setOnClickListener(this::onServer5Clicked);
            root.findViewById(R.id.server6).setOnClickListener(this::onServer6Clicked);
            root.findViewById(R.id.server7).setOnClickListener(this::onServer7Clicked);
            root.findViewById(R.id.server8).setOnClickListener(this::onServer8Clicked);
            root.findViewById(R.id.server9).setOnClickListener(this::onServer9Clicked);
            // The confirm button takes the server from the free-text input, passed on unchanged.
            root.findViewById(R.id.confirm).setOnClickListener(v -> onCustomServerConfirmed(root, v));
            serverDialog.setCanceledOnTouchOutside(false);
            serverDialog.setContentView(root);

            Window dialogWindow = serverDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                dialogWindow.setGravity(Gravity.BOTTOM);
                dialogWindow.setWindowAnimations(R.style.main_menu_anim_style);
            }
        }

        if (serverDialog.isShowing()) {
            return;
        }

        serverDialog.show();
    }

    /**
     * Sets the server on AppApi, asks for the global index again, confirms with a toast and closes
     * the dialog.
     */
    public final void switchServer(String server) {
        AppApi.getInstance().setServer(server);
        clearSession();
        ToastHelper.showCenterAt(App.getInstance(), "切换为" + server, toastOffset);
        serverDialog.dismiss();
    }

    private void onCustomServerConfirmed(View root, View v) {
        EditText input = root.findViewById(R.id.input);
        String server = input.getText().toString();
        switchServer(server);
    }

    private void onServer1Clicked(View v) {
        switchServer(((TextView) v).getText().toString());
    }

    private void onServer2Clicked(View v) {
        switchServer(((TextView) v).getText().toString());
    }

    private void onServer3Clicked(View v) {
        switchServer(((TextView) v).getText().toString());
    }

    private void onServer4Clicked(View v) {
        switchServer(((TextView) v).getText().toString());
    }

    private void onServer5Clicked(View v) {
        switchServer(((TextView) v).getText().toString());
    }

    private void onServer6Clicked(View v) {
        switchServer(((TextView) v).getText().toString());
    }

    private void onServer7Clicked(View v) {
        switchServer(((TextView) v).getText().toString());
    }

    private void onServer8Clicked(View v) {
        switchServer(((TextView) v).getText().toString());
    }

    private void onServer9Clicked(View v) {
        switchServer(((TextView) v).getText().toString());
    }

    /**
     * Only requests the global index from the API again; nothing local is cleared here.
     */
    public void clearSession() {
        AppApi.getInstance().fetchGlobalIndex();
    }

    /**
     * Requires the whole string to match: a 1 followed by exactly ten more digits, eleven in
     * total, with spaces already removed by the caller. A failure shows its own toast, which is
     * why callers return without another message.
     */
    public final boolean isValidPhone(String phone) {
        if (TextUtils.isEmpty(phone)) {
            ToastHelper.showCenterAt(getApplicationContext(), "手机号不能为空", toastOffset);
            return false;
        }

        Pattern p = Pattern.compile("1[\\d]{10}");
        Matcher m = p.matcher(phone);
        if (m.matches()) {
            return true;
        }

        ToastHelper.showCenterAt(getApplicationContext(), "请填写正确的手机号", toastOffset);
        return false;
    }


}
