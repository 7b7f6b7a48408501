/*
 * Shows the notification settings screen: one switch mirrors the system notification permission,
 * and four switches control server-side push types. On create, the four subjects are built and
 * then subscribed with an 800 ms debounce, and then the current settings are fetched. The switch
 * listeners are attached only after that fetch succeeds or fails. Each toggle pushes a Boolean
 * into its subject, and the debounced value reaches savePushSetting, which stores the status
 * field, sends it, and on error flips the field back and redraws all four switches. The four int
 * status fields are the shared state: 1 shows on, and any other value shows off.
 */
package com.belnetec.yinyuan.activity;

import app.net.error.ApiErrorConsumer;

import app.util.ToastHelper;

import io.reactivex.subjects.PublishSubject;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.belnetec.yinyuan.App;
import com.belnetec.yinyuan.R;
import com.belnetec.yinyuan.bean.PushBean;
import com.belnetec.yinyuan.bean.ResultObject;
import com.belnetec.yinyuan.exception.ForestException;
import com.belnetec.yinyuan.widget.SwitchView;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.disposables.Disposable;

import io.reactivex.functions.Consumer;

import permission.GrantedAction;

import permission.PermissionCallback;

import permission.PermissionRequest;

import permission.PermissionResult;

import io.reactivex.android.schedulers.AndroidSchedulers;

import app.api.AppApi;

public class MessagePushActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    public Toolbar toolbar;

    @BindView(R.id.img_title_left)
    public ImageView mIvImage;

    @BindView(R.id.txt_title)
    public TextView mTxtTitle;

    @BindView(R.id.sv_app_permission)
    public SwitchView svAppPermission;

    @BindView(R.id.sv_private_msg)
    public SwitchView svPrivateMsg;

    @BindView(R.id.sv_system_msg)
    public SwitchView svSystemMsg;

    @BindView(R.id.sv_visitor_msg)
    public SwitchView svVisitorMsg;

    @BindView(R.id.sv_dynamic_msg)
    public SwitchView svDynamicMsg;


    /**
     * Defaults of 1 keep each switch on until the server list overrides it. A type that the list
     * omits keeps its current value.
     */
    public int privateMsgStatus=1;
    public int systemMsgStatus=1;
    public int visitorMsgStatus=1;
    public int dynamicMsgStatus=1;
    /**
     * 私聊消息推送
     */
    public PublishSubject<Boolean> privateMsgSubject;

    public PublishSubject<Boolean> systemMsgSubject;
    /**
     * 访客消息推送
     */
    public PublishSubject<Boolean> visitorMsgSubject;
    /**
     * 动态消息推送
     */
    public PublishSubject<Boolean> dynamicMsgSubject;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_push);
        ButterKnife.bind(this);

        // The subjects must exist before subscribePushChanges subscribes to them. The switch
        // listeners call onNext on them later.
        privateMsgSubject = PublishSubject.create();
        systemMsgSubject = PublishSubject.create();
        visitorMsgSubject = PublishSubject.create();
        dynamicMsgSubject = PublishSubject.create();
        initView();
        subscribePushChanges();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing also drops the debounced subscriptions, so a toggle made less than 800 ms
        // before destroy is never sent, and pending requests no longer call back.
        if (compositeDisposable != null && !compositeDisposable.isDisposed()) {
            compositeDisposable.dispose();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // This check runs on every resume, so returning from the system page opened by
        // openNotificationSettings redraws svAppPermission with the current grant.
        PermissionRequest.with(this).notification().permission().onDenied(new PermissionCallback<Void>() {
            @Override
            public void onDenied(Context context, Void param, PermissionResult result) {
                svAppPermission.setState(false);
            }
        }).onGranted(new GrantedAction<Void>() {
            @Override
            public void onGranted(Void param) {
                svAppPermission.setState(true);
            }
        }).start();
    }

    @OnClick({ R.id.img_title_left, R.id.btn_right })
    public void onViewClicked(View view) {
        // A btn_right click reaches this method but matches no case, so it does nothing.
        switch (view.getId()) {
            case R.id.img_title_left:
                onBackPressed();
                break;
        }
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        // Sets dark status bar icons, fits content to the system windows and enables keyboard
        // adjustment.
        ImmersionBar.with(this).fitsSystemWindows(true).keyboardEnable(true).keyboardMode(3).statusBarDarkFont(true).navigationBarEnable(false).init();
    }

    public final void initView() {
        mTxtTitle.setText("通知设置");
        mIvImage.setVisibility(View.VISIBLE);
        // Either toggle direction only opens the system page. The switch is corrected by onResume
        // when the user comes back.
        svAppPermission.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
            @Override
            public void toggleToOff() {
                openNotificationSettings();
            }

            @Override
            public void toggleToOn() {
                openNotificationSettings();
            }
        });
    }

    /**
     * This is called from applyPushList and from the load error path, so the four switches send
     * nothing until loading ends.
     */
    public final void setupSwitchListeners() {
        svPrivateMsg.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
            @Override
            public void toggleToOff() {
                // The callback sets the visible state itself and then hands the value to the
                // subject. The request goes out only after the debounce.
                svPrivateMsg.setState(false);
                privateMsgSubject.onNext(false);
            }

            @Override
            public void toggleToOn() {
                svPrivateMsg.setState(true);
                privateMsgSubject.onNext(true);
            }
        });

        svSystemMsg.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
            @Override
            public void toggleToOff() {
                svSystemMsg.setState(false);
                systemMsgSubject.onNext(false);
            }

            @Override
            public void toggleToOn() {
                svSystemMsg.setState(true);
                systemMsgSubject.onNext(true);
            }
        });
        svVisitorMsg.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
            @Override
            public void toggleToOff() {
                svVisitorMsg.setState(false);
                visitorMsgSubject.onNext(false);
            }

            @Override
            public void toggleToOn() {
                svVisitorMsg.setState(true);
                visitorMsgSubject.onNext(true);
            }
        });
        svDynamicMsg.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
            @Override
            public void toggleToOff() {
                svDynamicMsg.setState(false);
                dynamicMsgSubject.onNext(false);
            }

            @Override
            public void toggleToOn() {
                svDynamicMsg.setState(true);
                dynamicMsgSubject.onNext(true);
            }
        });
    }

    /**
     * observeOn moves the debounced value, which throttleWithTimeout emits on the computation
     * scheduler, back to the main thread before savePushSetting touches views. For example, on at
     * 0 ms and off at 500 ms sends a single request with status 0 at about 1300 ms.
     */
    public final void subscribePushChanges() {
        // 开关在 800ms 内连续变化时只提交最后一次
        Disposable disposable = privateMsgSubject.throttleWithTimeout(800, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(this::onPrivateMsgChanged);

        Disposable systemMsgDisposable = systemMsgSubject.throttleWithTimeout(800, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(this::onSystemMsgChanged);

        Disposable visitorDisposable = visitorMsgSubject.throttleWithTimeout(800, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(this::onVisitorMsgChanged);
        Disposable dynamicDisposable = dynamicMsgSubject.throttleWithTimeout(800, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(this::onDynamicMsgChanged);

        compositeDisposable.add(disposable);
        compositeDisposable.add(systemMsgDisposable);
        compositeDisposable.add(visitorDisposable);
        compositeDisposable.add(dynamicDisposable);

        // Settings are loaded last, after all four subscriptions are in compositeDisposable.
        loadPushSettings();
    }

    /**
     * Unknown types are ignored, and a repeated type keeps the last status in the list. For
     * example, [private_message:0, sysMsg_1011:1] leaves privateMsgStatus at 0 and
     * visitorMsgStatus at 1, and the other two keep their values.
     */
    public final void applyPushList(List<PushBean> pushList) {
        for (PushBean push : pushList) {
            switch (push.getType()) {
                case "private_message": privateMsgStatus=push.getStatus(); break;
                case "sysMsg_1006": systemMsgStatus=push.getStatus(); break;
                case "sysMsg_1011":visitorMsgStatus=push.getStatus(); break;
                case "sysMsg_1001":dynamicMsgStatus=push.getStatus(); break;
            }
        }
        // The states are drawn before the listeners are attached.
        refreshSwitchStates();
        setupSwitchListeners();
    }

    public final void refreshSwitchStates() {
        // Only status 1 shows on; 0 or any other value shows off.
        svPrivateMsg.setState(privateMsgStatus ==1);
        svSystemMsg.setState(systemMsgStatus==1);
        svVisitorMsg.setState(visitorMsgStatus==1);
        svDynamicMsg.setState(dynamicMsgStatus==1);
    }


    public final void loadPushSettings() {
        // The dialog is dismissed by PushListCallback on success or by the error handler below.
        showMessageDialog(null);
        Disposable disposable = AppApi.getInstance().fetchPushList().subscribe(new PushListCallback(this), new ApiErrorConsumer("/v3/user/push-list") {
            @Override
            public void handleForestError(ForestException ex) {
                dismissMessageDialog();

                String errorMsg = ex.getMessage();
                ToastHelper.showCenter(App.getInstance(), TextUtils.isEmpty(errorMsg) ? "读取推送设置失败" : errorMsg);
                // On failure the switches are not redrawn but still get listeners, so the user can
                // change them from whatever state they show.
                setupSwitchListeners();
            }
        });
        compositeDisposable.add(disposable);
    }

    /**
     * The requested status is stored in the matching field before the request is sent. On
     * failure the matching field is set to the opposite of the requested status and the switches
     * are redrawn.
     */
    public final void savePushSetting(String type, int status) {
        // The value is stored before sending, so if another type's request fails,
        // refreshSwitchStates also redraws this switch with the requested value.
        if (type.equals("private_message")) privateMsgStatus=status;
        if (type.equals("sysMsg_1006")) systemMsgStatus=status;
        if (type.equals("sysMsg_1011")) visitorMsgStatus=status;
        if (type.equals("sysMsg_1001")) dynamicMsgStatus=status;
        // Success only shows a toast, because the field already holds the requested status.
        Disposable disposable = AppApi.getInstance().setPushStatus(type, status).subscribe(new SetPushCallback(this), new ApiErrorConsumer("/v3/user/push-set") {
            @Override
            public void handleForestError(ForestException ex) {
                ToastHelper.showCenter(App.getInstance(), "设置失败");
                // status==1?0:1 maps a requested 1 to 0 and any other requested value to 1. For
                // example, a failed request of 1 for sysMsg_1011 leaves visitorMsgStatus at 0 and
                // turns that switch off.
                if (type.equals("private_message")) privateMsgStatus=status==1?0:1;
                if (type.equals("sysMsg_1006")) systemMsgStatus=status==1?0:1;
                if (type.equals("sysMsg_1011")) visitorMsgStatus=status==1?0:1;
                if (type.equals("sysMsg_1001")) dynamicMsgStatus=status==1?0:1;
                refreshSwitchStates();
            }
        });
        compositeDisposable.add(disposable);
    }


    /**
     * Maps the debounced Boolean to the status sent to the server: true becomes 1 and false
     * becomes 0.
     */
    private void onPrivateMsgChanged(Boolean checked) throws Exception {
        savePushSetting("private_message", checked ? 1 : 0);
    }

    private void onSystemMsgChanged(Boolean checked) throws Exception {
        savePushSetting("sysMsg_1006", checked ? 1 : 0);
    }

    private void onVisitorMsgChanged(Boolean checked) throws Exception {
        savePushSetting("sysMsg_1011", checked ? 1 : 0);
    }

    private void onDynamicMsgChanged(Boolean checked) throws Exception {
        savePushSetting("sysMsg_1001", checked ? 1 : 0);
    }


    /**
     * Holds the activity weakly so a pending list request does not keep it alive. If the activity
     * was collected, the list is dropped and the dialog is left alone.
     */
    public static class PushListCallback implements Consumer<List<PushBean>> {
        public WeakReference<MessagePushActivity> activityRef;

        public PushListCallback(MessagePushActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void accept(List<PushBean> pushList) {
            if (activityRef == null || activityRef.get() == null) {
                return;
            }
            MessagePushActivity activity = activityRef.get();
            activity.applyPushList(pushList);
            activity.dismissMessageDialog();
        }
    }

    /**
     * Holds the activity weakly as well. The toast uses the application context, so the check only
     * decides whether the toast is shown.
     */
    public static class SetPushCallback implements Consumer<ResultObject> {
        public WeakReference<MessagePushActivity> activityRef;

        public SetPushCallback(MessagePushActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void accept(ResultObject resultObject) {
            if (activityRef == null || activityRef.get() == null) {
                return;
            }
            ToastHelper.showCenter(App.getInstance(), "设置成功");
        }
    }

    public void openNotificationSettings() {
        // API 26 and later pass the package through EXTRA_APP_PACKAGE. Older versions get the
        // package name and uid under the plain keys app_package and app_uid.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, getPackageName());
            startActivity(intent);
        } else {
            Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra("app_package", getPackageName());
            intent.putExtra("app_uid", getApplicationInfo().uid);
            startActivity(intent);
        }
    }
}
