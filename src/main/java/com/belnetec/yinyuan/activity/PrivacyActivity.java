/*
 * Shows four privacy switches and keeps them in step with per-user settings on the server. The
 * settings are keyed by type 3 (nearby), 4 (visit history), 5 (distance) and 6 (online). onCreate
 * binds the views, loads the cached user and wires switch listeners that push each new state into
 * that switch's PublishSubject. It then subscribes debounced handlers and fetches the current
 * settings, which applySettingList copies into int fields and updateSwitchStates mirrors onto the
 * switches. Each debounced change calls updatePrivacySetting, whose success consumer records the
 * value and whose error consumer flips it back and redraws. The online and distance switches are
 * gated on the cached user's VIP flag and open a membership dialog otherwise.
 */
package com.belnetec.yinyuan.activity;

import io.reactivex.schedulers.Schedulers;

import dialog.MemberDialog;

import app.net.error.ApiErrorConsumer;

import app.util.ToastHelper;
import app.util.KvStore;

import io.reactivex.subjects.PublishSubject;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.belnetec.yinyuan.App;
import com.belnetec.yinyuan.R;
import com.belnetec.yinyuan.bean.ResultObject;
import com.belnetec.yinyuan.bean.UserInfo;
import com.belnetec.yinyuan.bean.UserSettingBean;
import com.belnetec.yinyuan.exception.ForestException;
import com.belnetec.yinyuan.widget.SwitchView;

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

import io.reactivex.disposables.Disposable;

import app.util2.ProgressCancelCallback;

import io.reactivex.functions.Consumer;

import user.UserManager;

import app.api.AppApi;

public class PrivacyActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.iv_image)
    public ImageView mIvImage;
    @BindView(R.id.txt_title)
    public TextView mTxtTitle;

    @BindView(R.id.sv_hide_online)
    public SwitchView svHideOnline;
    @BindView(R.id.sv_hide_nearby)
    public SwitchView svHideNearby;
    @BindView(R.id.sv_hide_visit_history)
    public SwitchView svHideVisitHistory;
    @BindView(R.id.sv_hide_distance)
    public SwitchView svHideDistance;

    /**
     * One subject per switch: the listeners push each new state here and bindToggleSubjects
     * subscribes a debounced handler to each one.
     */
    public PublishSubject<Boolean> visitHistorySubject;
    public PublishSubject<Boolean> nearbySubject;
    public PublishSubject<Boolean> onlineSubject;
    public PublishSubject<Boolean> distanceSubject;

    /**
     * Created on first need by showMemberDialog and reused afterwards.
     */
    public MemberDialog memberDialog;

    public UserSettingBean userSetting;
    /**
     * Cached user for the uid stored in KvStore, or null. It is read by the VIP gate and by
     * bindToggleSubjects, and reloaded when the membership screen returns OK.
     */
    public UserInfo userInfo;

    /**
     * Setting values as read from or confirmed by the server: 1 means on, anything else means off.
     * Each stays 0 until a fetched list contains its type or an update of it succeeds.
     */
    public int nearbySetting;
    public int visitHistorySetting;
    public int distanceSetting;
    public int onlineSetting;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy);
        ButterKnife.bind(this);

        // The subjects must exist before initView attaches listeners that call onNext on them.
        visitHistorySubject = PublishSubject.create();
        nearbySubject = PublishSubject.create();
        onlineSubject = PublishSubject.create();
        distanceSubject = PublishSubject.create();

        // The uid falls back to 0 when KvStore has none. A null user stops syncing in
        // bindToggleSubjects and makes the VIP-gated switches show the dialog.
        userInfo = UserManager.getInstance().getUser(KvStore.getLong("uid", 0));

        initView();
        bindToggleSubjects();
    }

    /**
     * Success path of requestUserSetting: it stores the bean so that applySettingList can read its
     * list.
     */
    private void handleUserSetting(UserSettingBean userSettingBean) throws Exception {
        this.userSetting = userSettingBean;
        applySettingList();
    }
    /**
     * Copies each list entry's val into the field for its type, ignores other types, then redraws
     * all four switches. For a list with {type 3, val "1"} and {type 6, val "0"}, nearbySetting
     * becomes 1 and onlineSetting 0, the other two keep their values, and only the nearby switch
     * shows on. If a type appears twice, the later entry wins. A val that isn't a plain integer
     * makes parseInt throw, and RxJava passes that exception to the fetch's error consumer.
     */
    public final void applySettingList() {
        for (UserSettingBean.ListBean listBean : userSetting.getList()) {
            if (listBean.getType() == 3) {
                nearbySetting = Integer.parseInt(listBean.getVal());
            } else if (listBean.getType() == 4) {
                visitHistorySetting = Integer.parseInt(listBean.getVal());
            } else if (listBean.getType() == 5) {
                distanceSetting = Integer.parseInt(listBean.getVal());
            } else if (listBean.getType() == 6) {
                onlineSetting = Integer.parseInt(listBean.getVal());
            }
        }
        updateSwitchStates();
    }
    /**
     * Debounced handlers: each one maps true to 1 and false to 0 and sends the result under its
     * own type number.
     */
    private void onVisitHistoryChanged(Boolean toggle) throws Exception {
        updatePrivacySetting(4, toggle ? 1 : 0);
    }

    private void onNearbyChanged(Boolean toggle) throws Exception {
        updatePrivacySetting(3, toggle ? 1 : 0);
    }

    private void onDistanceChanged(Boolean toggle) throws Exception {
        updatePrivacySetting(5, toggle ? 1 : 0);
    }

    private void onOnlineChanged(Boolean toggle) throws Exception {
        updatePrivacySetting(6, toggle ? 1 : 0);
    }
    public final void initView() {
        toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
        mTxtTitle.setText("隐私设置");
        mIvImage.setVisibility(View.VISIBLE);


        // The visit history and nearby switches have no gate: each tap sets the switch and pushes
        // the new state to its subject.
        svHideVisitHistory.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {

            @Override
            public void toggleToOff() {
                svHideVisitHistory.setState(false);
                visitHistorySubject.onNext(false);
            }

            @Override
            public void toggleToOn() {
                svHideVisitHistory.setState(true);
                visitHistorySubject.onNext(true);
            }
        });
        svHideNearby.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {

            @Override
            public void toggleToOff() {
                svHideNearby.setState(false);
                nearbySubject.onNext(false);
            }

            @Override
            public void toggleToOn() {
                svHideNearby.setState(true);
                nearbySubject.onNext(true);
            }
        });

        // The online and distance switches require a VIP user. With no cached user or isVip 0, the
        // listener neither sets the switch nor emits; it only shows the membership dialog.
        svHideOnline.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {

            @Override
            public void toggleToOff() {
                if (userInfo == null || userInfo.getIsVip() == 0) {
                    showMemberDialog();
                } else {
                    svHideOnline.setState(false);
                    onlineSubject.onNext(false);
                }

            }

            @Override
            public void toggleToOn() {
                if (userInfo == null || userInfo.getIsVip() == 0) {
                    showMemberDialog();
                } else {
                    svHideOnline.setState(true);
                    onlineSubject.onNext(true);
                }

            }
        });

        svHideDistance.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {

            @Override
            public void toggleToOff() {
                if (userInfo == null || userInfo.getIsVip() == 0) {
                    showMemberDialog();
                } else {
                    svHideDistance.setState(false);
                    distanceSubject.onNext(false);
                }

            }

            @Override
            public void toggleToOn() {
                if (userInfo == null || userInfo.getIsVip() == 0) {
                    showMemberDialog();
                } else {
                    svHideDistance.setState(true);
                    distanceSubject.onNext(true);
                }

            }
        });
    }


    /**
     * Success handler for one setting update, built per request with the type and value sent. It
     * records the value in the matching field but doesn't redraw, because the switch listener
     * already set that state. A cleared weak reference means the activity is gone, so nothing is
     * recorded and no toast is shown.
     */
    public static class SettingSuccessConsumer implements Consumer<ResultObject> {

        public WeakReference<PrivacyActivity> activityRef;
        public int settingType;
        public int settingValue;

        public SettingSuccessConsumer(PrivacyActivity activity, int type, int value) {
            this.activityRef = new WeakReference<>(activity);
            this.settingType = type;
            this.settingValue = value;
        }


        @Override
        public void accept(ResultObject resultObject) {
            if (activityRef == null || activityRef.get() == null) {
                return;
            }
            PrivacyActivity activity = activityRef.get();
            if (settingType == 3) {
                activity.nearbySetting = settingValue;
            }
            if (settingType == 4) {
                activity.visitHistorySetting = settingValue;
            }
            if (settingType == 5) {
                activity.distanceSetting = settingValue;
            }
            if (settingType == 6) {
                activity.onlineSetting = settingValue;
            }
            ToastHelper.showCenter(App.getInstance(), "设置成功");
        }
    }

    /**
     * Error handler for one update, given the request path for ApiErrorConsumer. It toasts the
     * server message, or the fallback text when the message is empty. It then sets the field to
     * the opposite of the sent value and redraws: if sending 1 for type 4 fails,
     * visitHistorySetting becomes 0 and the visit history switch shows off.
     */
    public static class PrivacySettingCallback extends ApiErrorConsumer {

        public WeakReference<PrivacyActivity> activityRef;
        public int settingType;
        public int newValue;

        public PrivacySettingCallback(PrivacyActivity activity, int type, int value, String url) {
            super(url);
            activityRef = new WeakReference<>(activity);
            this.settingType = type;
            this.newValue = value;
        }

        @Override
        public void handleForestError(ForestException forestException) {
            ToastHelper.showCenter(App.getInstance(), TextUtils.isEmpty(forestException.getMessage()) ? "设置失败" : forestException.getMessage());
            if (activityRef != null && activityRef.get() != null) {
                PrivacyActivity activity = activityRef.get();
                // the request failed: restore the value the switch had before
                if (settingType == 3) {
                    activity.nearbySetting = newValue == 1 ? 0 : 1;
                }
                if (settingType == 4) {
                    activity.visitHistorySetting = newValue == 1 ? 0 : 1;
                }
                if (settingType == 5) {
                    activity.distanceSetting = newValue == 1 ? 0 : 1;
                }
                if (settingType == 6) {
                    activity.onlineSetting = newValue == 1 ? 0 : 1;
                }
                activity.updateSwitchStates();
            }

        }
    }



    /**
     * The one place that turns the int fields into switch states. Only the value 1 shows on; 0 or
     * any other number shows off.
     */
    public final void updateSwitchStates() {
        svHideNearby.setState(nearbySetting == 1);
        svHideVisitHistory.setState(visitHistorySetting == 1);
        svHideDistance.setState(distanceSetting == 1);
        svHideOnline.setState(onlineSetting == 1);
    }

    /**
     * The dialog is built once. Its onProgress opens the membership screen with request code 22,
     * which onActivityResult checks for, and its cancel does nothing.
     */
    public final void showMemberDialog() {
        if (memberDialog == null) {
            memberDialog = new MemberDialog(this, "会员才可开启隐身哦");
            memberDialog.setCallback(new ProgressCancelCallback() {
                @Override
                public void onProgress(int second) {
                    Intent intent = new Intent(PrivacyActivity.this, MemberCenterActivity.class);
                    startActivityForResult(intent, 22);
                }

                @Override
                public void cancel() {

                }
            });
        }
        memberDialog.show();
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        // Dark status bar icons with window fitting; the navigation bar is not styled.
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .keyboardEnable(true)
                .keyboardMode(3)
                .statusBarDarkFont(true)
                .navigationBarEnable(false)
                .init();
    }

    /**
     * Fetches all settings once. On success handleUserSetting applies them; on a ForestException
     * only the message dialog is dismissed and the switches keep their current state.
     */
    public final void requestUserSetting() {
        Disposable disposable = AppApi.getInstance().fetchUserSetting()
                .subscribe(this::handleUserSetting, new ApiErrorConsumer("/v3/global/get-user-setting") {
                    @Override
                    public void handleForestError(ForestException forestException) {
                        dismissMessageDialog();
                    }
                });
        disposables.add(disposable);

    }

    /**
     * Sends one setting. Each handler carries its own type and value, so overlapping requests for
     * different switches each touch only their own field.
     */
    public final void updatePrivacySetting(int type, int value) {
        Disposable disposable = AppApi.getInstance()
                .setUserSetting(type, value)
                .subscribe(new SettingSuccessConsumer(this, type, value),
                        new PrivacySettingCallback(this, type, value, "/v3/user/privacy"));
        disposables.add(disposable);
    }
    /**
     * Subscribes one debounced handler per subject and then fetches the settings. With no cached
     * user it returns before both steps, so settings are never fetched and toggles go to subjects
     * with no observers, which PublishSubject drops.
     */
    public final void bindToggleSubjects() {
        if (userInfo == null) {
            return;
        }

        // rapid toggles are collapsed so only the last state is sent
        Disposable visitHistoryDisposable = visitHistorySubject.throttleWithTimeout(800, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .subscribe(this::onVisitHistoryChanged);
        // throttleWithTimeout waits 800 ms after each item before passing it on. For example, off
        // at 0 ms and on at 300 ms sends just on, at about 1100 ms, on the computation scheduler
        // it uses by default.
        Disposable nearbyDisposable = nearbySubject.throttleWithTimeout(800, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .subscribe(this::onNearbyChanged);
        Disposable onlineDisposable = onlineSubject.throttleWithTimeout(800, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .subscribe(this::onOnlineChanged);
        Disposable distanceDisposable = distanceSubject.throttleWithTimeout(800, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .subscribe(this::onDistanceChanged);
        disposables.add(visitHistoryDisposable);
        disposables.add(nearbyDisposable);
        disposables.add(onlineDisposable);
        disposables.add(distanceDisposable);

        requestUserSetting();
    }


    /**
     * The bound image view acts as the back button.
     */
    @OnClick(R.id.iv_image)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.iv_image) {
            onBackPressed();
        }
    }
    public ProgressCancelCallback verifyListener = new ProgressCancelCallback() {
        @Override
        public void onProgress(int second) {
            Intent intent = new Intent(PrivacyActivity.this, VerifyActivity.class);
            intent.putExtra("eventCode", 7);
            PrivacyActivity.this.startActivity(intent);
            PrivacyActivity.this.finish();
        }

        @Override
        public void cancel() {

        }
    };
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After the membership screen returns OK, reloads the cached user so the VIP gate sees an
        // upgraded status. The subscriptions and fetch from onCreate are not set up again.
        if (requestCode == 22 && resultCode == Activity.RESULT_OK) {
            userInfo = UserManager.getInstance().getUser(KvStore.getLong("uid", 0));
        }
    }
    @Override
    public void onStop() {
        super.onStop();
    }
}
