/*
 * Lets the user bind a phone number by requesting an SMS code and then submitting it with the
 * stored user id. Every step records an analytics event whose code depends on bindType (1, 2 or 3,
 * read from the "type" extra). onViewClicked validates input with checkPhoneNumber and
 * checkVerifyCode, then calls sendSms or bindPhone, and their results arrive in the nested
 * consumers. SendSmsConsumer starts the 60-second countdown that keeps the send button disabled,
 * and BindSuccessConsumer picks the next screen. In flow 2 the stored "uid" is zeroed in onCreate
 * and written back only after a successful bind, so userId must be captured first and must survive
 * recreation.
 */
package com.belnetec.yinyuan.activity;

import app.api.AppApi;

import app.net.error.ApiErrorConsumer;

import app.util.ToastHelper;

import app.util.KvStore;

import io.reactivex.android.schedulers.AndroidSchedulers;

import analytics.Analytics;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.belnetec.yinyuan.App;
import com.belnetec.yinyuan.R;
import com.belnetec.yinyuan.bean.ResultObject;
import com.belnetec.yinyuan.bean.UserInfo;
import com.belnetec.yinyuan.exception.ForestException;

import java.lang.ref.WeakReference;
import java.util.Locale;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import io.reactivex.disposables.Disposable;

import app.util2.SimpleTextWatcher;

import io.reactivex.Observable;

import io.reactivex.functions.Consumer;

/**
 * Implements OnTouchListener so onTouch can record taps on the two input fields; initListeners
 * registers it on both.
 */
public class BindPhoneActivity extends BaseActivity implements View.OnTouchListener {
    @BindView(R.id.iv_image)
    public ImageView mIvImage;
    @BindView(R.id.txt_title)
    public TextView txt_title;
    @BindView(R.id.tv_send_sms)
    public TextView mTvSendSms;
    @BindView(R.id.et_phone)
    public EditText mEtPhone;
    @BindView(R.id.et_verify_code)
    public EditText mEtVerifyCode;
    @BindView(R.id.scrollView)
    public NestedScrollView scrollView;
    @BindView(R.id.layout)
    public FrameLayout layout;
    @BindView(R.id.ll_content)
    public LinearLayout mLlContent;
    @BindView(R.id.confirm)
    public Button mBtConfirm;
    /**
     * Sent with the bind request; it is 0 when nothing was stored under "uid".
     */
    public long userId;
    //1：用户详情， 2：微信注册  3：个人中心
    public int bindType;

    /**
     * Runs on every layout pass of the root layout, such as when the soft keyboard resizes the
     * window, and scrolls to the bottom so the fields and the confirm button stay in view.
     */
    public ViewTreeObserver.OnGlobalLayoutListener keyboardLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {

            View currentFocus = layout.findFocus();
            scrollView.fullScroll(NestedScrollView.FOCUS_DOWN);//滚动到底部
            // fullScroll can move focus to another view at the new scroll position, so the
            // EditText found before the scroll asks for focus back and typing continues in the
            // same field.
            if (null != currentFocus && currentFocus instanceof EditText) {
                currentFocus.requestFocus();   //重新获取焦点
            }
        }
    };

    /**
     * Returns true only for exactly eleven digits starting with 1, because matches() requires the
     * whole string to fit. For example "13800138000" passes, while "1380013800" (ten digits) and
     * "23800138000" fail. Every false result has already shown a toast, so callers just return.
     */
    public static boolean checkPhoneNumber(String mobiles) {
        if (TextUtils.isEmpty(mobiles)) {
            ToastHelper.showCenter(App.getInstance(), "请输入手机号");
            return false;
        }
        /**
         *
         * 判断手机号码
         */
        Pattern p = Pattern.compile("1[\\d]{10}");
        Matcher m = p.matcher(mobiles);
        if (m.matches()) {
            return true;
        } else {
            ToastHelper.showCenter(App.getInstance(), "请填写正确的手机号");
            return false;
        }
    }

    /**
     * Touch handler for the content area: it hides the keyboard for the touched view's window and
     * returns false, so the touch is not consumed and normal handling continues.
     */
    private boolean hideSoftInput(View view, MotionEvent ev) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        return false;
    }

    @Override
    public void onBackPressed() {
        // Records one back event per flow before the normal back handling; any other bindType
        // records nothing. The iv_image click also comes through here.
        switch (bindType) {
            case 1:
                //用户详情-绑定手机号-返回
                Analytics.track("用户详情-绑定手机号-返回", 1460);
                break;
            case 2:
                //微信登录-绑定手机号-返回
                Analytics.track("微信登录-绑定手机号-返回", 1410);
                break;
            case 3:
                //个人中心-绑定手机号-绑定-绑定手机号-返回
                Analytics.track("个人中心-绑定手机号-绑定-绑定手机号-返回", 1430);
                break;
        }
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_phone);
        ButterKnife.bind(this);
        txt_title.setText(R.string.agent_bind_phone);
        // Defaults to 1 when the starting Intent carries no "type" extra.
        bindType = getIntent().getIntExtra("type", 1);
        mLlContent.setOnTouchListener((v, event) -> hideSoftInput(v, event));
        // Reads the stored uid before case 2 clears it, or the saved value when recreated. userId
        // keeps the old value for the bind request and for restoring it on success.
        userId = savedInstanceState != null ? savedInstanceState.getLong("uid", 0L)
                : KvStore.getLong("uid", 0L);
        switch (bindType) {
            case 1:
                Analytics.track("绑定手机号页", 1451);
                break;
            case 2:
                // Clearing the stored uid here is why userId was read first; BindSuccessConsumer
                // writes it back only after a successful bind.
                KvStore.putLong("uid", 0L);
                Analytics.track("绑定手机号页", 1401);
                break;
            case 3:
                // Only flow 3 relabels the confirm button.
                mBtConfirm.setText("确定");
                Analytics.track("绑定手机号页", 1421);
                break;
        }

        // Added after the views are bound; onDestroy removes the same instance.
        layout.getViewTreeObserver().addOnGlobalLayoutListener(keyboardLayoutListener);

        initListeners();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the in-memory userId because in flow 2 the stored value is already 0, and a
        // recreated activity would otherwise send 0 with the bind request.
        outState.putLong("uid", userId);
    }

    @Override
    public void onDestroy() {
        // Removal must come before the field is nulled, since it needs the same listener instance
        // that was added.
        layout.getViewTreeObserver().removeOnGlobalLayoutListener(keyboardLayoutListener);
        keyboardLayoutListener = null;
        super.onDestroy();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only ACTION_DOWN is tracked, so one tap records one event. Returning false leaves focus
        // and cursor handling to the EditText.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            switch (v.getId()) {
                case R.id.et_phone:
                    switch (bindType) {
                        case 1:
                            Analytics.track("绑定手机号-点击手机号输入框", 1452);
                            break;
                        case 2:
                            Analytics.track("绑定手机号-点击手机号输入框", 1402);
                            break;
                        case 3:
                            Analytics.track("绑定手机号-点击手机号输入框", 1422);
                            break;
                    }
                    break;
                case R.id.et_verify_code:
                    switch (bindType) {
                        case 1:
                            Analytics.track("绑定手机号-点击验证码输入框", 1455);
                            break;
                        case 2:
                            Analytics.track("绑定手机号-点击验证码输入框", 1405);
                            break;
                        case 3:
                            Analytics.track("绑定手机号-点击验证码输入框", 1425);
                            break;
                    }
                    break;
            }
        }
        return false;
    }

    @OnClick({R.id.iv_image, R.id.tv_send_sms, R.id.confirm})
    public void onViewClicked(View view) {
        String phone;
        switch (view.getId()) {
            case R.id.confirm:
                String code = mEtVerifyCode.getText().toString();
                switch (bindType) {
                    case 1:
                        Analytics.trackClick("用户详情-绑定手机号-绑定", 1457, bindType);
                        break;
                    case 2:
                        Analytics.trackClick("微信注册-绑定手机号-立即绑定", 1407, bindType);
                        break;
                    case 3:
                        Analytics.trackClick("个人中心-绑定手机号-绑定", 1427, bindType);
                        break;
                }
                phone = mEtPhone.getText().toString();
                // Each check shows its own toast on failure, so the click just stops; the click
                // event above is recorded even when validation fails.
                if (!checkPhoneNumber(phone)) return;
                if (!checkVerifyCode(code)) return;
                bindPhone(phone, code);
                break;
            case R.id.iv_image:
                // The back icon goes through onBackPressed so that the back event is recorded too.
                onBackPressed();
                break;
            case R.id.tv_send_sms:
                switch (bindType) {
                    case 1:
                        Analytics.trackClick("绑定手机号-获取验证码", 1454, bindType);
                        break;
                    case 2:
                        Analytics.trackClick("绑定手机号-获取验证码", 1404, bindType);
                        break;
                    case 3:
                        Analytics.trackClick("绑定手机号-获取验证码", 1424, bindType);
                        break;
                }
                phone = mEtPhone.getText().toString();
                // The send button is not disabled here; sendSms does that once the number has
                // passed the check.
                if (checkPhoneNumber(phone)) {
                    sendSms(phone);
                }
                break;
        }
    }

    @Override
    public void initImmersionBar() {
        // Fits content to system windows with keyboard handling enabled, keeps the soft keyboard
        // hidden on entry and uses dark status bar icons.
        ImmersionBar.with(this).fitsSystemWindows(true).keyboardEnable(true).keyboardMode(WindowManager.LayoutParams.
                SOFT_INPUT_STATE_ALWAYS_HIDDEN).statusBarDarkFont(true).navigationBarEnable(false).init();
    }

    /**
     * Shows a progress dialog and posts phone, code and userId. Success goes to
     * BindSuccessConsumer; failure closes the dialog and shows the error message, or a default
     * text when that message is null or empty. The subscription joins the inherited disposables.
     */
    public final void bindPhone(String phone, String code) {
        showMessageDialog("绑定中...");
        String url = "/v3/user/bind-mobile";
        Disposable d = AppApi.getInstance().bindMobile(phone, code, userId)
                .subscribe(new BindSuccessConsumer(this),
                        new ApiErrorConsumer(url) {
                            @Override
                            public void handleForestError(ForestException e) {
                                dismissMessageDialog();
                                String msg = e.getMessage();
                                ToastHelper.showCenter(App.getInstance(),
                                        TextUtils.isEmpty(msg) ? "绑定手机号失败" : msg);
                            }
                        });
        disposables.add(d);
    }

    /**
     * Disables the send button before the request so repeated taps cannot ask for a second code.
     * The button comes back only through this error handler or when the countdown reaches 0.
     */
    public final void sendSms(String phone) {
        showMessageDialog(null);
        mTvSendSms.setEnabled(false);
        Disposable d = AppApi.getInstance().sendSms(phone)
                .subscribe(new SendSmsConsumer(this),
                        new ApiErrorConsumer("/v3/user/send-sms") {
                            @Override
                            public void handleForestError(ForestException e) {
                                mTvSendSms.setEnabled(true);
                                dismissMessageDialog();
                                String msg = e.getMessage();
                                ToastHelper.showCenter(App.getInstance(),
                                        TextUtils.isEmpty(msg) ? "发送验证码失败" : msg);
                            }
                        });
        disposables.add(d);
    }

    /**
     * Accepts exactly six digits: "123456" passes, while "12345" or "12345a" fails with a toast.
     */
    public final boolean checkVerifyCode(String code) {
        if (TextUtils.isEmpty(code)) {
            ToastHelper.showCenter(App.getInstance(), "请输入验证码");
            return false;
        }
        /**
         *
         * 判断验证码
         */
        Pattern p = Pattern.compile("[\\d]{6}");
        Matcher m = p.matcher(code);
        if (m.matches()) {
            return true;
        } else {
            ToastHelper.showCenter(getApplicationContext(), "验证码错误");
            return false;
        }
    }

    /**
     * Emits once per second, 60 times. The map turns tick index 0..59 into remaining seconds
     * 59..0, so "59s" appears one second after the start and the last tick gives 0, which
     * re-enables the button. observeOn is needed because interval emits off the main thread by
     * default.
     */
    public final void startCountdown() {
        Disposable d = Observable.interval(1L, TimeUnit.SECONDS).take(60L)
                .map(seconds -> (int) (60L - seconds - 1L))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CountdownConsumer(this), new ApiErrorConsumer("") {
                    @Override
                    public void handleForestError(ForestException e) {
                        mTvSendSms.setEnabled(true);
                    }
                });
        disposables.add(d);
    }

    public final void initListeners() {
        mEtPhone.setOnTouchListener(this);
        mEtVerifyCode.setOnTouchListener(this);
        mEtPhone.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Fires on every change once the text reaches 11 characters, so each further edit
                // records another event carrying the current text.
                if (s.toString().length() >= 11) {
                    TreeMap<String, Object> propertieMap = new TreeMap<>();
                    propertieMap.put("phone", s.toString());
                    switch (bindType) {
                        case 1:
                            Analytics.trackWithProperties("绑定手机号-输入手机号", 1453, propertieMap);
                            break;
                        case 2:
                            Analytics.trackWithProperties("绑定手机号-输入手机号", 1403, propertieMap);
                            break;
                        case 3:
                            Analytics.trackWithProperties("绑定手机号-输入手机号", 1423, propertieMap);
                            break;
                    }
                }
            }
        });
        mEtVerifyCode.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Same rule for the code field from six characters on; no properties are attached
                // here.
                if (s.toString().length() >= 6) {
                    switch (bindType) {
                        case 1:
                            Analytics.track("绑定手机号-输入验证码", 1456);
                            break;
                        case 2:
                            Analytics.track("绑定手机号-输入验证码", 1406);
                            break;
                        case 3:
                            Analytics.track("绑定手机号-输入验证码", 1426);
                            break;
                    }
                }
            }
        });
    }

    /**
     * Holds the activity weakly so an in-flight request does not keep a finished activity
     * reachable; if it is gone, the result is dropped with no toast.
     */
    public static class SendSmsConsumer implements Consumer<ResultObject> {
        public WeakReference<BindPhoneActivity> activityRef;

        public SendSmsConsumer(BindPhoneActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void accept(ResultObject resultObject) {
            if (activityRef == null || activityRef.get() == null) return;
            ToastHelper.showCenter(App.getInstance(), "发送验证码成功");
            BindPhoneActivity activity = activityRef.get();
            activity.dismissMessageDialog();
            // The countdown starts only after a successful send, and the button stays disabled
            // until it ends.
            activity.startCountdown();
        }
    }

    /**
     * Receives remaining seconds from startCountdown: 0 restores the button label and re-enables
     * it, and any other value shows text such as "42s".
     */
    public static class CountdownConsumer implements Consumer<Integer> {
        public WeakReference<BindPhoneActivity> activityRef;

        public CountdownConsumer(BindPhoneActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void accept(Integer integer) {
            BindPhoneActivity activity = activityRef.get();
            if (activity == null) return;
            if (integer == 0) {
                activity.mTvSendSms.setEnabled(true);
                activity.mTvSendSms.setText("获取验证码");
            } else {
                activity.mTvSendSms.setText(String.format(Locale.CHINESE, "%ds", integer));
            }
        }
    }

    public static class BindSuccessConsumer implements Consumer<UserInfo> {
        public WeakReference<BindPhoneActivity> activityRef;

        public BindSuccessConsumer(BindPhoneActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void accept(UserInfo userInfo) {
            // The success toast is shown before the reference check, so it appears even when the
            // activity is gone.
            ToastHelper.showCenter(App.getInstance(), "绑定手机成功");
            if (activityRef == null || activityRef.get() == null) return;
            BindPhoneActivity activity = activityRef.get();
            switch (activity.bindType) {
                case 1:
                    Analytics.track("用户详情-绑定手机号-登录-成功", 1458);
                    break;
                case 2:
                    // Restores the uid cleared in onCreate, using the value captured before the
                    // clearing.
                    KvStore.putLong("uid", activity.userId);
                    Analytics.track("微信注册-绑定手机号-登录-成功", 1408);
                    break;
                case 3:
                    Analytics.track("个人中心-绑定手机号-登录-成功", 1428);
                    break;
            }
            activity.dismissMessageDialog();
            // RESULT_OK is set before any of the navigation below.
            activity.setResult(Activity.RESULT_OK);
            // An incomplete profile (isComplete 0) sends every flow to SelectGenderActivity.
            // Otherwise flow 2 opens MainActivity, and the other flows simply finish.
            if (userInfo.getIsComplete() == 0) {
                activity.startActivity(new Intent(activity, SelectGenderActivity.class));
                App.finishOthers(activity, MainActivity.class);
            } else {
                if (activity.bindType == 2) {
                    activity.startActivity(new Intent(activity, MainActivity.class));
                    App.finishOthers(activity, MainActivity.class);
                } else {
                    activity.finish();
                }
            }
        }
    }
}
