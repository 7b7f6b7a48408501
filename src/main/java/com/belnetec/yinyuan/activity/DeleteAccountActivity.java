/*
 * Shows the account deletion screen with a title bar and a confirm action. The confirm action
 * opens a notice dialog that is built once and reused, and the dialog's progress callback starts
 * the deletion request. When the request emits, analytics, user, login-state and key-value data
 * are cleared on the device before the screen moves to login. A failed request also moves to
 * login, but without that clearing.
 */
package com.belnetec.yinyuan.activity;

import app.util.KvStore;
import app.util.AppSessionReset;

import login.LoginStateUtil;

import analytics.Analytics;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.gyf.immersionbar.ImmersionBar;
import com.belnetec.yinyuan.App;
import com.belnetec.yinyuan.R;
import com.belnetec.yinyuan.exception.ForestException;
import com.belnetec.yinyuan.widget.MainDialog;

import io.reactivex.disposables.Disposable;

import app.util2.ProgressCancelCallback;

import app.login2.OneKeyLoginManager;

import app.net.error.ApiErrorConsumer;

import app.api.AppApi;

import user.UserManager;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class DeleteAccountActivity extends BaseActivity {
    @BindView(R.id.iv_image)
    public ImageView mIvImage;
    @BindView(R.id.txt_title)
    public TextView mTxtTitle;
    @BindView(R.id.btn_right)
    public TextView btnRight;

    /**
     * Created on first use in showConfirmDialog and reused for later taps.
     */
    public MainDialog confirmDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_delete_account);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @OnClick({R.id.iv_image, R.id.tv_confirm_delete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_image:
                onBackPressed();
                break;
            case R.id.tv_confirm_delete:
                showConfirmDialog();
                break;
        }
    }

    public final void initView() {
        mTxtTitle.setText("帐号注销");
        mTxtTitle.setTextColor(ContextCompat.getColor(this, R.color.white));
        mIvImage.setImageResource(R.mipmap.arrow_left_no_padding);
    }

    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this)
                .fitsSystemWindows(false)
                .keyboardEnable(false)
                .transparentStatusBar()
                .statusBarDarkFont(false)
                .navigationBarEnable(false)
                .init();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public final void showConfirmDialog() {
        if (confirmDialog == null) {
            confirmDialog = new MainDialog(this);
            confirmDialog.setTitleText("注销须知");
            // setMessage returns the message TextView, which is then left-aligned with a smaller
            // text size to fit the long notice.
            TextView msgTv = confirmDialog.setMessage(
                    "      注销后，您将无法登录、使用该账号，也无法找回或处置该账号中及账号相关的任何内容、信息或资产（包括但不限于：1.您的会员服务时长将被清零，2.金币将被清空，3.其它所有权益与信息也将被一并清除等等），您对隐缘账号的注销行为将视为您自愿、主动放弃包括前述的所有内容、信息和资产，还请确认！");
            msgTv.setGravity(Gravity.START);
            msgTv.setTextSize(12);
            confirmDialog.setConfirmText("确认注销");
            // Any onProgress call from the dialog starts deletion whatever the percent, and each
            // call sends its own request; cancel does nothing.
            confirmDialog.setProgressCallback(new ProgressCancelCallback() {
                @Override
                public void cancel() {

                }

                @Override
                public void onProgress(int percent) {
                    deleteAccount();
                }
            });
        }

        confirmDialog.show();
    }

    public final void deleteAccount() {
        // doOnNext runs before observeOn, so local data is cleared on the thread the request emits
        // on and before the main-thread subscriber leaves for login; it runs only for an emitted
        // result, never on error.
        Disposable disposable = AppApi.getInstance()
                .logoutAccount()
                // 注销成功后清除本地登录数据
                .doOnNext((o) -> {
                    Analytics.reset();
                    UserManager.getInstance().clear();
                    LoginStateUtil.clearLoginState();
                    KvStore.clearUserData();
                    AppSessionReset.reset();
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onDeleteSuccess,
                        new ApiErrorConsumer("") {
                            // The error path leaves for login too, with local data left in place.
                            @Override
                            public void handleForestError(ForestException e) {
                                exitToLogin();
                            }
                        });
        disposables.add(disposable);
    }

    /**
     * The emitted value is ignored; success and failure end in the same exitToLogin call.
     */
    private void onDeleteSuccess(Object o) throws Exception {
        exitToLogin();
    }

    /**
     * Shared end of both outcomes: clears Glide's memory cache, starts the one-key login flow from
     * this activity, then calls App.finishOthers with this activity and SettingActivity.
     */
    public final void exitToLogin() {
        Analytics.logEvent("正常退出登录", 11003);

        Glide.get(App.getInstance()).clearMemory();

        OneKeyLoginManager.getInstance().startLogin(this);

        App.finishOthers(this, SettingActivity.class);
    }
}
