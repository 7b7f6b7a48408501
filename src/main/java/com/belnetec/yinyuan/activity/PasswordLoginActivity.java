/*
 * Handles sign-in with a mobile number and password. The login button validates both fields and
 * requires the protocol to be accepted, offering the agreement dialog otherwise; then
 * loginWithPhone sends the request, with LoginCallback handling success and loginRequest handling
 * errors. On success the callback stores the returned LoginBean on the activity and either
 * navigates at once or first opens LoginVerifyDialog, navigating only once that dialog reports
 * finished. A text watcher groups the phone field as 3-4-4 digits while typing, and every read of
 * the field strips those spaces again. In debuggable builds, five quick taps on login with an
 * invalid number open a dialog that changes the API base URL.
 */
package com.belnetec.yinyuan.activity;

import app.util.ToastHelper;
import app.util.KvStore;
import app.util.DisplayUtil;

import analytics.Analytics;
import analytics.UserTracker;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.belnetec.yinyuan.App;
import com.belnetec.yinyuan.R;
import com.belnetec.yinyuan.bean.UserInfo;
import com.belnetec.yinyuan.bean.respond.LoginBean;
import com.belnetec.yinyuan.exception.ForestException;
import com.belnetec.yinyuan.widget.LoginVerifyDialog;
import com.belnetec.yinyuan.widget.MainDialog;
import com.belnetec.yinyuan.widget.ProtocolLayout;
import com.belnetec.yinyuan.widget.UserAgreementDialog2;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.regex.Pattern;

import io.reactivex.disposables.Disposable;

import app.util2.ProgressCancelCallback;
import app.util2.SimpleTextWatcher;

import app.login2.SdkInitializer;

import io.reactivex.functions.Consumer;

import app.api.AppApi;

import app.net.error.ApiErrorConsumer;

import login.LoginStateUtil;

public class PasswordLoginActivity extends BaseActivity {

    @BindView(R.id.phone)
    public EditText mPhone;
    @BindView(R.id.password)
    public EditText mPassword;
    @BindView(R.id.tv_code)
    public TextView tvCode;
    @BindView(R.id.linear_root)
    public LinearLayout linearRoot;
    @BindView(R.id.tv_verify_login)
    public TextView tvVerifyLogin;
    @BindView(R.id.layout_loginProtocol)
    public ProtocolLayout mLoginProtocol;
    @BindView(R.id.iv_eyes)
    public ImageView mIvEyes;

    public UserAgreementDialog2 agreementDialog;

    /**
     * Tracks whether the password is shown in plain text; flipped by the eye icon, starting
     * hidden.
     */
    public boolean passwordVisible;
    public LoginVerifyDialog verifyDialog;
    public String loginType;

    /**
     * Vertical offset of 110 dp for the toast shown after switching servers.
     */
    public int toastOffset = DisplayUtil.dpToPx(110.0F);
    public Dialog serverDialog;
    /**
     * Uptime stamps of the last five secret taps, oldest at index 0; all zero until five taps have
     * been recorded.
     */
    public long clickTimes [] = new long[5];
    /**
     * Number passed in the "user_phone" extra; it becomes null if the extra is absent, which
     * TextUtils.isEmpty still handles.
     */
    public String phone = "";
    /**
     * Response of the last successful login; navigateToHome and showVerifyDialog read it, so it
     * must be set first through setLoginBean.
     */
    public LoginBean loginBean;

    /**
     * Error side of the login subscription; it closes the progress dialog opened by loginWithPhone
     * so a failed request does not leave it showing.
     */
    public ApiErrorConsumer loginRequest = new ApiErrorConsumer("/v3/login/mobile") {
        @Override
        public void handleForestError(ForestException error) {
            dismissMessageDialog();

            // The server's message is shown when present, otherwise a fixed fallback, so the toast
            // is never blank.
            String tip = error.getMessage();
            ToastHelper.showCenter(App.getInstance(), TextUtils.isEmpty(tip) ? "登录失败" : tip);
        }
    };

    /**
     * Single dispatcher for every bound click; ButterKnife routes the five listed ids here through
     * the generated binding.
     */
    @OnClick({R.id.iv_back, R.id.iv_eyes, R.id.tv_verify_login, R.id.tv_code, R.id.login})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_eyes:
                // HideReturnsTransformationMethod shows the characters, and
                // PasswordTransformationMethod masks them again.
                passwordVisible = !passwordVisible;
                if (passwordVisible) {
                    mPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    mIvEyes.setImageResource(R.mipmap.open_eyes);
                } else {
                    mIvEyes.setImageResource(R.mipmap.close_eyes);
                    mPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                // Moves the cursor to the end after switching display modes, so typing continues
                // after the existing text.
                mPassword.setSelection(mPassword.getText().length());
                break;
            case R.id.iv_back:
            // Both ids simply close this screen, returning to whatever activity started it.
            case R.id.tv_verify_login:
                finish();
                break;
            case R.id.tv_code:
                startActivity(new Intent(this,ForgetPasswordActivity.class));
                break;
            case R.id.login:
                Analytics.onEvent("登录页按钮", 104,0);
                // Removes the grouping spaces that formatPhoneInput inserts; without this, "138
                // 1234 5678" would fail the 11-digit pattern.
                String phone = mPhone.getText().toString().replace(" ", "");
                String password = mPassword.getText().toString();
                // An invalid number both shows the phone toast and counts as a secret tap, which
                // is how the server dialog is reached.
                if (!checkPhone(phone)) {
                    onSecretTap();
                    return;
                }
                // The phone check here repeats the one above, which already passed, so only the
                // password check can stop the login at this step.
                if (!checkPhone(phone) || !checkPassword(password)) {
                    return;
                }
                // Login waits for protocol acceptance; the agreement dialog restarts the login
                // itself once accepted.
                if (!mLoginProtocol.isRead()) {
                    showUserAgreement();
                    return;
                }
                loginWithPhone(phone, password);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_passward_login1);
        ButterKnife.bind(this);
        // Must follow ButterKnife.bind, since the watcher is attached to mPhone, which binding
        // assigns.
        setupPhoneWatcher();
        if (getIntent() != null) {
            phone = getIntent().getStringExtra("user_phone");
        }
        if(!TextUtils.isEmpty(phone)){
            mPhone.setText(phone);
            // Setting the prefilled text does not trigger formatting, because the watcher formats
            // only single-character insertions.
            focusAndShowKeyboard(mPhone);
        }
        String actionUri = "";
        if(!TextUtils.isEmpty(actionUri)){
            mPhone.setText("");
            focusAndShowKeyboard(mPhone);
        }
        String message = getIntent().getStringExtra("msg");
        String content = getIntent().getStringExtra("content");
        // Shows a dialog only when a "msg" extra is present, for example when another screen
        // signed the user out with a reason.
        showNoticeDialog(message, content);
    }

    public final void setupPhoneWatcher() {
        mPhone.addTextChangedListener(new SimpleTextWatcher() {
            // Set before each edit; only a one-character insertion is formatted, so deleting or
            // pasting leaves the text as typed.
            public boolean addingChar;
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Replacing the whole text with setText reports the full new length as the
                // inserted count, which is larger than 1 once the formatted text is 2 or more
                // characters long, so the reformat does not trigger itself again.
                addingChar = after == 1;
            }

            @Override
            public void afterTextChanged(Editable s) {
                if(addingChar && mPhone != null){
                    String text = s.toString();
                    formatPhoneInput(text);
                    // Uses the text before formatting, but earlier edits already inserted the
                    // spaces, so typing the 11th digit yields "138 1234 5678" with 13 characters
                    // and moves focus to the password field.
                    if(text.length() >= 13){
                        focusEditText(PasswordLoginActivity.this,mPassword);
                    }
                }
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onDestroy() {
        // Dismissing the verify dialog here keeps a showing dialog from outliving its window when
        // the activity is destroyed.
        super.onDestroy();

        if (verifyDialog != null) {
            verifyDialog.dismiss();
        }
    }

    @Override
    public void initImmersionBar() {
        // Hides the keyboard on entry and resizes the layout when it opens; the status bar is
        // transparent with dark icons.
        ImmersionBar.with(this)
                .fitsSystemWindows(false)
                .keyboardEnable(true)
                .keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
                        | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
                .transparentStatusBar()
                .statusBarDarkFont(true)
                .navigationBarEnable(false)
                .init();
    }

    private void onVerifyFinished(boolean finished) {
        // Does nothing when verification reports unfinished, leaving the dialog open.
        if (!finished) {
            return;
        }

        verifyDialog.dismiss();

        // Verification passed, so the face-auth flag stored by LoginCallback is cleared before
        // leaving.
        KvStore.putInt("isUserNeedFaceAuth", 0);

        navigateToHome();
    }

    public final void navigateToHome() {
        final LoginBean loginRet = loginBean;

        navigateByUserInfo(loginRet);
    }

    public final void navigateByUserInfo(LoginBean loginRet) {
        // An isComplete of 0 sends the user to profile setup, and any other value goes to the main
        // screen; the login screen finishes in both cases.
        int userInfoCompleteStatus = loginRet.getUserInfo()
                .getIsComplete();

        if (userInfoCompleteStatus == 0) {
            //未完善个人资料
            startActivity(new Intent(this,SelectGenderActivity.class));
        } else {
            startActivity(new Intent(this, MainActivity.class));
        }
        finish();
    }

    public final void showNoticeDialog(String message, String content) {
        // An empty or null message means no dialog; content only adds body text and a confirm
        // label.
        if (TextUtils.isEmpty(message)) {
            return;
        }
        MainDialog messageDialog = new MainDialog(this);
        messageDialog.setMessage(message);
        if (!TextUtils.isEmpty(content)) {
            messageDialog.setContent(content);
            messageDialog.setConfirmText("重新登录");
        }
        messageDialog.show();
    }

    public final void formatPhoneInput(String rawInput) {
        if (TextUtils.isEmpty(rawInput)) {
            return;
        }
        // Spaces are stripped first, so input that is already formatted is rebuilt the same way
        // rather than getting extra spaces.
        StringBuilder inputBuilder = new StringBuilder(rawInput.replace(" ", ""));

        // Inserting at 3 and then at 8 (3 digits, 1 space, 4 digits) gives "13812345678" as "138
        // 1234 5678", while "13812" becomes "138 12".
        if (inputBuilder.length() >= 8) {
            inputBuilder.insert(3, " ");
            inputBuilder.insert(8, " ");
        } else if (inputBuilder.length() >= 3) {
            inputBuilder.insert(3, " ");
        }

        String formattedInput = inputBuilder.toString();
        // Writes back only when the text actually changes; this also stops the setText from
        // starting another round of formatting.
        if (!formattedInput.equals(rawInput)) {
            mPhone.setText(inputBuilder.toString());
            // setSelection throws for an index past the end, so the cursor is moved only if the
            // field holds at least the formatted length.
            if (mPhone.getText().toString().length() >= inputBuilder.length()) {
                mPhone.setSelection(inputBuilder.length());
            }
        }
    }

    public void showVerifyDialog() {
        // The dialog is created once and then reused; it shares the activity's disposables and
        // reports back to onVerifyFinished.
        if (verifyDialog == null) {
            verifyDialog = new LoginVerifyDialog(this, disposables);
            verifyDialog.setOnResultListener(finished -> onVerifyFinished(finished));
        }
        // Requires loginBean to be set; LoginCallback stores it before calling here.
        verifyDialog.setToken(loginBean.getToken());
        verifyDialog.show();
    }

    public static class LoginCallback implements Consumer<LoginBean> {

        /**
         * A weak reference, so a pending login result does not keep a closed activity alive.
         */
        public WeakReference<PasswordLoginActivity> activityRef;

        public LoginCallback(PasswordLoginActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void accept(LoginBean loginBean) {
            final UserInfo userInfo = loginBean.getUserInfo();

            // User info and the analytics id are saved even if the activity is already gone; only
            // the screen updates below need it.
            LoginStateUtil.saveUserInfo(userInfo);

            Analytics.setUserId(userInfo.getUid());

            if (activityRef == null || activityRef.get() == null) {
                return;
            }

            UserTracker.onUserLogin(loginBean.getUserInfo().getUid());

            PasswordLoginActivity activity = activityRef.get();
            SdkInitializer.initUmeng(activity);

            PasswordLoginActivity.setLoginBean(activity, loginBean);

            activity.dismissMessageDialog();

            LoginBean loginRet = loginBean;
            // Stores the response's switch value and chooses the next step from it: 0 goes
            // straight to navigation, any other value requires verification first.
            KvStore.putInt("isUserNeedFaceAuth", loginRet.getOneselfSwitch());

            if (loginRet.getOneselfSwitch() == 0) {
                PasswordLoginActivity.proceedToHome(activity);
            } else {
                activity.showVerifyDialog();
            }
        }
    }

    public final void showUserAgreement() {
        // The dialog and callback are created once; later calls only show the existing dialog
        // again.
        if(agreementDialog == null){
            agreementDialog = new UserAgreementDialog2(this);
            agreementDialog.setCallback(new ProgressCancelCallback() {
                @Override
                public void cancel() {

                }

                @Override
                public void onProgress(int progress) {
                    // Accepting marks the protocol as read and then starts login directly, reading
                    // the fields again at the moment of acceptance.
                    mLoginProtocol.setRead(true);
                    String phone = mPhone.getText().toString().replace(" ", "");
                    String password = mPassword.getText().toString();
                    PasswordLoginActivity.startLogin(PasswordLoginActivity.this, phone, password);
                }
            });
        }
        agreementDialog.show();
    }

    public final void loginWithPhone(String phone, String password) {
        showMessageDialog("登录中");
        loginType = "手机号登录";
        // The subscription is added to disposables, so it can be released together with the
        // activity's other subscriptions.
        Disposable disLogin = AppApi.getInstance().loginByPassword(phone, password)
                .subscribe(new LoginCallback( this), loginRequest);
        disposables.add(disLogin);
    }

    public final boolean checkPassword(String password) {
        if (TextUtils.isEmpty(password)) {
            ToastHelper.showCenter(getApplicationContext(), "密码不能为空");
            return false;
        }
        int length = password.length();
        // Only lengths from 6 to 16 pass; a 5- or 17-character password gets the error toast.
        if (length < 6 || length > 16) {
            ToastHelper.showCenter(getApplicationContext(), "密码错误");
            return false;
        }
        return true;
    }

    public final boolean checkPhone(String phone) {
        if (TextUtils.isEmpty(phone)) {
            ToastHelper.showCenter(getApplicationContext(), "手机号不能为空");
            return false;
        }
        // matches() needs the whole string to be "1" plus exactly ten digits, so "13812345678"
        // passes but "1381234567" or "+8613812345678" fail.
        if (!Pattern.compile("1[\\d]{10}").matcher(phone).matches()) {
            ToastHelper.showCenter(getApplicationContext(), "请填写正确的手机号");
            return false;
        }
        return true;
    }

    public final void switchServer(String server) {
        // Changes the base URL used by later requests, then calls fetchGlobalIndex so index data
        // comes from the new server.
        AppApi.getInstance().setBaseUrl(server);
        clearUserData();
        ToastHelper.showCenterAt(App.getInstance(), "切换为" + server, toastOffset);
        // serverDialog is non-null here, because switchServer is reached only from that dialog's
        // buttons.
        serverDialog.dismiss();
    }

    // Five taps within 1.5 s open the server switch dialog
    public final void onSecretTap() {
        // Has an effect only in debuggable builds; in other builds an invalid number just shows
        // the toast.
        if (App.getInstance().isDebuggable()) {
            // Shifts the stamps one place left, dropping the oldest, and stores the newest tap at
            // the end.
            System.arraycopy(clickTimes, 1, clickTimes, 0, clickTimes.length - 1);
            clickTimes[clickTimes.length - 1] = SystemClock.uptimeMillis();
            // Until five taps exist, index 0 holds 0 and the test fails. Taps at 0, 300, 600, 900
            // and 1200 ms put the first stamp within 1500 ms of now, so the history is cleared and
            // the dialog opens.
            if (clickTimes[0] < SystemClock.uptimeMillis() - 1500) {
            } else {
                Arrays.fill(clickTimes, 0);
                showServerDialog();
            }
        }
    }

    public final void showServerDialog() {
        if (serverDialog == null) {
            // Built once with nine preset buttons and a free-text field, anchored to the bottom at
            // full width; touching outside does not close it.
            serverDialog = new Dialog(this, R.style.CommonDialogTheme);
            View dialogView = View.inflate(this, R.layout.dialog_user_center_server, null);

            dialogView.findViewById(R.id.server1).setOnClickListener(this::onServer1Click);
            dialogView.findViewById(R.id.server2).setOnClickListener(this::onServer2Click);
            dialogView.findViewById(R.id.server3).setOnClickListener(this::onServer3Click);
            dialogView.findViewById(R.id.server4).setOnClickListener(this::onServer4Click);
            dialogView.findViewById(R.id.server5).setOnClickListener(this::onServer5Click);
            dialogView.findViewById(R.id.server6).setOnClickListener(this::onServer6Click);
            dialogView.findViewById(R.id.server7).setOnClickListener(this::onServer7Click);
            dialogView.findViewById(R.id.server8).setOnClickListener(this::onServer8Click);
            dialogView.findViewById(R.id.server9).setOnClickListener(this::onServer9Click);
            dialogView.findViewById(R.id.confirm).setOnClickListener(
                    (v) -> onConfirmServerClick(dialogView, v));

            serverDialog.setCanceledOnTouchOutside(false);
            serverDialog.setContentView(dialogView);
            final Window window = serverDialog.getWindow();
            if (window != null) {
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                window.setGravity(Gravity.BOTTOM);
                window.setWindowAnimations(R.style.main_menu_anim_style);
            }
        }
        // Guards against stacking a second show() while the dialog is already visible.
        if (serverDialog.isShowing()) {
            return;
        }
        serverDialog.show();
    }

    private void onServer1Click(View view) {
        // Uses the button's own label as the base URL, so each preset button switches to the
        // address it displays.
        String server = ((TextView) view).getText().toString();
        switchServer(server);
    }

    private void onServer2Click(View view) {
        String server = ((TextView) view).getText().toString();
        switchServer(server);
    }

    private void onServer3Click(View view) {
        String server = ((TextView) view).getText().toString();
        switchServer(server);
    }

    private void onServer4Click(View view) {
        String server = ((TextView) view).getText().toString();
        switchServer(server);
    }

    private void onServer5Click(View view) {
        String server = ((TextView) view).getText().toString();
        switchServer(server);
    }

    private void onServer6Click(View view) {
        String server = ((TextView) view).getText().toString();
        switchServer(server);
    }

    private void onServer7Click(View view) {
        String server = ((TextView) view).getText().toString();
        switchServer(server);
    }

    private void onServer8Click(View view) {
        String server = ((TextView) view).getText().toString();
        switchServer(server);
    }

    private void onServer9Click(View view) {
        String server = ((TextView) view).getText().toString();
        switchServer(server);
    }

    private void onConfirmServerClick(View dialogView, View view) {
        EditText customUrlInput = dialogView.findViewById(R.id.input);
        // Uses the typed text as the base URL exactly as entered.
        String server = customUrlInput.getText().toString();
        switchServer(server);
    }

    public final void focusAndShowKeyboard(EditText editText) {
        // Makes the field focusable first, so requestFocus succeeds; the keyboard is requested
        // only if the input method service is available.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        InputMethodManager imm = (InputMethodManager) editText.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            editText.requestFocus();
            imm.showSoftInput(editText, 0);
        }
    }

    public void clearUserData() {
        // Called right after the base URL changes, so the index is fetched again from the new
        // server.
        AppApi.getInstance().fetchGlobalIndex();
    }

    //region static methods accessors for inner classes
    public static void proceedToHome(PasswordLoginActivity activity) {
        activity.navigateToHome();
    }

    public static void formatPhoneForActivity(PasswordLoginActivity activity, String rawInput) {
        activity.formatPhoneInput(rawInput);
    }

    public static void focusEditText(PasswordLoginActivity activity, EditText editText) {
        activity.focusAndShowKeyboard(editText);
    }

    public static void startLogin(PasswordLoginActivity activity, String phone, String password) {
        activity.loginWithPhone(phone, password);
    }

    public static LoginBean setLoginBean(PasswordLoginActivity activity, LoginBean loginBean) {
        // Returns the same bean; this is the one place LoginCallback stores the response that
        // navigation and verification depend on.
        activity.loginBean = loginBean;
        return loginBean;
    }
    //endregion
}
