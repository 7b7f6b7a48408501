/*
 * Shows the signed-in user's account settings: a masked bound phone number, a password entry whose
 * label depends on whether a password is set, and two privacy switches that are loaded from and
 * saved to the server. Switch taps go into two PublishSubjects, wait for 800 ms of quiet, and are
 * then sent as setting type 7 or 8 through savePrivacySetting. That method's callbacks toast the
 * outcome and flip the switch back if the save fails. onCreate must create the subjects before
 * initView and loadUserInfo, since both use them. Results from the phone and password screens
 * refresh the local user record and the labels.
 */
package com.belnetec.yinyuan.activity;

import app.net.error.ApiErrorConsumer;

import app.util.ToastHelper;
import app.util.KvStore;

import io.reactivex.subjects.PublishSubject;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belnetec.yinyuan.App;
import com.belnetec.yinyuan.R;
import com.belnetec.yinyuan.bean.ResultObject;
import com.belnetec.yinyuan.bean.UserInfo;
import com.belnetec.yinyuan.bean.UserSettingBean;
import com.belnetec.yinyuan.exception.ForestException;
import com.belnetec.yinyuan.widget.MainDialog;
import com.belnetec.yinyuan.widget.SwitchView;
import com.belnetec.yinyuan.widget.UserCenterItem;

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

import io.reactivex.disposables.Disposable;

import app.util2.ProgressCancelCallback;

import app.api.AppApi;

import io.reactivex.functions.Consumer;

import user.UserManager;

import io.reactivex.schedulers.Schedulers;

public class AccountActivity extends BaseActivity {
    @BindView(R.id.layout_password)
    public UserCenterItem mLayoutPassword;
    @BindView(2131363461)
    public TextView mTxtTitle;     // 标题
    @BindView(R.id.layout_phone)
    public UserCenterItem mLayoutPhone;//绑定手机号
    /**
     * Built by showBindPhoneDialog the first time it is needed and reused after that; it carries
     * the change-phone prompt.
     */
    public MainDialog logoffDialog;
    @BindView(R.id.sv_search)
    public SwitchView svSearch;
    @BindView(R.id.sv_say_hello)
    public SwitchView svSayHello;

    /**
     * Local copy of the user looked up by the stored uid; when it is null, the password click does
     * nothing and the phone click goes straight to the bind screen.
     */
    public UserInfo userInfo;
    public UserSettingBean userSetting;
    /**
     * Last known server values for setting types 7 and 8. Only 1 shows the switch on. The failure
     * callback writes these back to undo a toggle.
     */
    public int searchState;
    public int sayHelloState;
    /**
     * Receive every switch change; the debounced subscriptions made in loadUserInfo turn the
     * changes into save requests.
     */
    public PublishSubject<Boolean> searchSubject;
    public PublishSubject<Boolean> sayHelloSubject;
    public boolean isPendingSave = false;
    /**
     * The current subscriptions to the two subjects. A later loadUserInfo call disposes them
     * before subscribing again; without that, each toggle would be saved once per subscription.
     */
    private Disposable mSearchDisposable;
    private Disposable mSayHelloDisposable;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account);
        // Created before initView and loadUserInfo, which both use them.
        searchSubject = PublishSubject.<Boolean>create();
        sayHelloSubject = PublishSubject.<Boolean>create();
        ButterKnife.bind(this);
        mTxtTitle.setText("账号设置");
        initView();
        loadUserInfo();
    }

    /**
     * Each listener sets the switch's visible state itself and then emits the new value, so the UI
     * follows the tap at once while the save waits for the debounce.
     */
    public final void initView() {
        svSearch.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
            @Override
            public void toggleToOn() {
                svSearch.setState(true);
                searchSubject.onNext(true);
            }

            @Override
            public void toggleToOff() {
                svSearch.setState(false);
                searchSubject.onNext(false);
            }
        });

        svSayHello.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
            @Override
            public void toggleToOn() {
                svSayHello.setState(true);
                sayHelloSubject.onNext(true);
            }

            @Override
            public void toggleToOff() {
                svSayHello.setState(false);
                sayHelloSubject.onNext(false);
            }
        });
    }

    public final void loadUserInfo() {
        userInfo = UserManager.getInstance().getUser(KvStore.getLong("uid", 0L));
        if (userInfo != null) {
            String phone = userInfo.getAccount();
            if (!TextUtils.isEmpty(phone)) {
                // Keeps the first three characters and everything from index 7 on, masking the
                // middle: an 11-digit 12345678901 shows as 123****8901.
                mLayoutPhone.setContent(phone.substring(0,3) + "****" + phone.substring(7));
            } else {
                mLayoutPhone.setContent("未绑定");
            }
            // 0 means no password has been set yet, so the entry is relabelled to invite setting
            // one; otherwise the layout's own label stays.
            if (userInfo.getIsSetPasswd() == 0) {
                mLayoutPassword.setLabel("设置密码");
            }
        }
        // Both disposables are assigned together below, so checking one covers the other.
        if (mSearchDisposable != null) {
            mSearchDisposable.dispose();
            mSayHelloDisposable.dispose();
        }
        // throttleWithTimeout emits a value only after 800 ms pass with no newer value, so quick
        // taps collapse into one save: on, off, on within half a second sends just 1.
        Disposable searchDisposable = searchSubject.throttleWithTimeout(800,
                TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io())
                .subscribe(this::onSearchToggled);
        Disposable sayHelloDisposable = sayHelloSubject.throttleWithTimeout(800,
                TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io())
                .subscribe(this::onSayHelloToggled);
        disposables.add(searchDisposable);
        disposables.add(sayHelloDisposable);
        mSearchDisposable = searchDisposable;
        mSayHelloDisposable = sayHelloDisposable;
        // Settings are fetched only after both subscriptions exist.
        loadUserSetting();
    }

    @OnClick({2131362364, R.id.layout_black, R.id.layout_logoff, R.id.layout_password, R.id.layout_phone})
    public void onViewClicked(View view) {
        // Password opens SetPasswordActivity with request code 0x41, which is 65 and is handled in
        // onActivityResult. Phone opens BindPhoneActivity with code 64, directly when no account
        // is bound or after the confirm dialog when one is.
        switch (view.getId()) {
            case 2131362364:
                onBackPressed();
                break;
            case R.id.layout_black:
                startActivity(new Intent(this, BlacklistActivity.class));
                break;
            case R.id.layout_logoff:
                startActivity(new Intent(this, DeleteAccountActivity.class));
                break;
            case R.id.layout_password:
                if (userInfo == null) {
                    break;
                }
                Intent intent = new Intent(this, SetPasswordActivity.class);
                intent.putExtra("isSetPasswd", userInfo.getIsSetPasswd());
                startActivityForResult(intent, 0x00000041);
                break;
            case R.id.layout_phone:
                if (userInfo == null || TextUtils.isEmpty(userInfo.getAccount())) {
                    Intent phoneIntent = new Intent(this, BindPhoneActivity.class);
                    phoneIntent.putExtra("type", 3);
                    startActivityForResult(phoneIntent, 64);
                } else {
                    showBindPhoneDialog();
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is acted on; a cancelled bind or password screen leaves everything as it
        // was.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 64:
                    // 从绑定手机页返回
                    loadUserInfo();
                    break;
                case 65:
                    // 从设置密码页返回
                    if (userInfo.getIsSetPasswd() == 0) {
                        // Records that a password now exists, saves the user through UserManager
                        // and relabels the entry; if the flag was already set, nothing changes.
                        userInfo.setIsSetPasswd(1);
                        UserManager.getInstance().saveUser(userInfo);
                        mLayoutPassword.setLabel("修改密码");
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * The isShowing check keeps a second tap from calling show again while the dialog is open.
     * Confirming (onProgress) opens the bind screen with the same type 3 and request code 64 as
     * the unbound path; cancel does nothing.
     */
    public final void showBindPhoneDialog() {
        if (logoffDialog == null) {
            logoffDialog = new MainDialog(this);
            logoffDialog.setMessage("你想修改绑定的手机号码吗？");
            logoffDialog.setCallback(new ProgressCancelCallback() {
                @Override
                public void onProgress(int progress) {
                    Intent intent = new Intent(AccountActivity.this, BindPhoneActivity.class);
                    intent.putExtra("type", 3);
                    startActivityForResult(intent, 64);
                }

                @Override
                public void cancel() {
                }
            });
        }

        if (logoffDialog.isShowing()) {
            return;
        }

        logoffDialog.show();
    }

    public final void loadUserSetting() {
        // On a fetch error the override only dismisses a message dialog, so the switches keep
        // whatever state they already had.
        Disposable disposable = AppApi.getInstance().fetchUserSetting()
                .subscribe(
                        bean -> applyUserSetting(bean),
                        new ApiErrorConsumer("/v3/global/get-user-setting") {
                            @Override
                            public void handleForestError(ForestException exception) {
                                dismissMessageDialog();
                            }
                        });
        disposables.add(disposable);
    }

    private void applyUserSetting(UserSettingBean bean)
            throws Exception {
        userSetting = bean;
        parseSettingList();
    }

    /**
     * Both callbacks hold the activity weakly and carry the type and value, so a failed save can
     * reset exactly the switch that was changed.
     */
    public final void savePrivacySetting(int type, int val) {
        Disposable disposable = AppApi.getInstance()
                .setUserSetting(type, val)
                .subscribe(
                        new SettingSuccessCallback(AccountActivity.this, type, val),
                        new SettingFailureCallback(AccountActivity.this, type, val, "/v3/user/privacy"));
        disposables.add(disposable);
    }

    public final void parseSettingList() {
        // Entries of other types are ignored, and if a type appears twice the last one wins. The
        // value is a string parsed as an int: "1" gives state 1, which shows the switch on.
        for (UserSettingBean.ListBean item : userSetting.getList()) {
            if (item.getType() == 7) {
                searchState = Integer.parseInt(item.getVal());
            } else if (item.getType() == 8) {
                sayHelloState = Integer.parseInt(item.getVal());
            }
        }
        updateSwitchStates();
    }

    public final void updateSwitchStates() {
        svSearch.setState(searchState == 1);
        svSayHello.setState(sayHelloState == 1);
    }

    /**
     * Runs on the debounced stream; true maps to 1 and false to 0 for setting type 7 (type 8 in
     * the next method).
     */
    private void onSearchToggled(Boolean s) throws Exception {
        int val = s ? 1 : 0;
        savePrivacySetting(7, val);
    }

    private void onSayHelloToggled(Boolean s) throws Exception {
        int val = s ? 1 : 0;
        savePrivacySetting(8, val);
    }

    public static class SettingSuccessCallback implements Consumer<ResultObject> {
        public WeakReference<AccountActivity> activityRef;
        public int settingType;
        public int settingValue;

        public SettingSuccessCallback(AccountActivity activity, int type, int value) {
            activityRef = new WeakReference<>(activity);
            settingType = type;
            settingValue = value;
        }

        @Override
        public void accept(ResultObject resultObject) {
            // The success toast appears only while the activity can still be reached.
            if (activityRef != null && activityRef.get() != null) {
                ToastHelper.showCenter(App.getInstance(), "设置成功");
            }
        }
    }

    public static class SettingFailureCallback extends ApiErrorConsumer {
        public WeakReference<AccountActivity> activityRef;
        public int settingType;
        public int settingValue;

        public SettingFailureCallback(AccountActivity activity, int type, int value, String url) {
            super(url);
            activityRef = new WeakReference<>(activity);
            settingType = type;
            settingValue = value;
        }

        @Override
        public void handleForestError(ForestException exception) {
            // The toast appears even when the activity is gone. It uses the server message, or a
            // fixed text when that message is empty.
            ToastHelper.showCenter(App.getInstance(),
                    TextUtils.isEmpty(exception.getMessage()) ? "设置失败" : exception.getMessage());
            if (activityRef == null || activityRef.get() == null) {
                return;
            }

            // 保存失败时把开关恢复为原来的状态
            AccountActivity activity = activityRef.get();
            // Inverts the value that failed to save: a failed switch-on (1) sets the state back to
            // 0, and any other value sets it to 1. Both switches are then redrawn from the stored
            // states.
            if (settingType == 7) {
                activity.searchState = settingValue == 1 ? 0 : 1;
            }
            if (settingType == 8) {
                activity.sayHelloState = settingValue == 1 ? 0 : 1;
            }
            activity.updateSwitchStates();
        }
    }
}
