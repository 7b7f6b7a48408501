/*
 * Shows the user's real-person verification status and lets them start verification. onCreate
 * binds views, loads the stored user and requests the authentication details. The success callback
 * stores the details and maps the audit status onto the verification row's label and enabled
 * state. Returning from verification with an OK result marks the row as under review and reloads
 * the details. Page and enter events are reported to analytics when the activity is created.
 */
package com.belnetec.yinyuan.activity;

import app.net.error.ApiErrorConsumer;

import app.util.ToastHelper;
import app.util.KvStore;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.belnetec.yinyuan.App;
import com.belnetec.yinyuan.R;
import com.belnetec.yinyuan.bean.AuthenticateInfo;
import com.belnetec.yinyuan.bean.UserInfo;
import com.belnetec.yinyuan.exception.ForestException;

import java.lang.ref.WeakReference;

import io.reactivex.functions.Consumer;

import user.UserManager;

import app.api.AppApi;

import analytics.Analytics;

import io.reactivex.disposables.Disposable;

public class VerifyActivity extends BaseActivity {

    @BindView(R.id.tv_real)
    public TextView mTvReal;
    @BindView(R.id.tv_goddess)
    public TextView mTvGoddess;
    @BindView(R.id.ll_real)
    public LinearLayout llReal;
    @BindView(R.id.ll_goddess)
    public LinearLayout llGoddess;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.txtTitle)
    public TextView mTxtTitle;
    public UserInfo userInfo;
    /**
     * Read from the launching intent, defaulting to 1 when the extra is absent, and passed to the
     * page analytics call.
     */
    public int eventCode;

    /**
     * Statuses -1, 0 and 2 leave the row clickable so verification can be started or restarted,
     * while 3 and 1 disable it. Any other value matches no case and changes nothing, so the label
     * keeps its previous text.
     */
    public final void updateVerifyStatus(int authAuditStatus) {
        switch (authAuditStatus) {
            case -1:
            case 0:
                mTvReal.setText("去认证");
                llReal.setEnabled(true);
                break;
            case 3:
                mTvReal.setText("审核中");
                llReal.setEnabled(false);
                break;
            case 1:
                mTvReal.setText("已认证");
                llReal.setEnabled(false);
                break;
            case 2:
                mTvReal.setText("认证失败，重新认证");
                llReal.setEnabled(true);
                break;
        }
    }

    // Holds the activity weakly so a pending request does not keep it alive.
    public static class AuthInfoCallback implements Consumer<AuthenticateInfo> {

        public WeakReference<VerifyActivity> activityRef;

        public AuthInfoCallback(VerifyActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void accept(AuthenticateInfo authenticateInfo) {
            // The activity may already be gone when the response arrives. In that case the result
            // is dropped without touching any views.
            if (activityRef != null && activityRef.get() != null) {
                VerifyActivity activity = activityRef.get();
                activity.dismissMessageDialog();
                saveAuthenticateInfo(activity, authenticateInfo);
                updateStatus(activity, authenticateInfo.getAuthAuditStatus());
            }
        }
    }

    public AuthenticateInfo authenticateInfo;

    public static AuthenticateInfo saveAuthenticateInfo(VerifyActivity activity, AuthenticateInfo authenticateInfo) {
        activity.authenticateInfo = authenticateInfo;
        return activity.authenticateInfo;
    }

    public static void updateStatus(VerifyActivity activity, int authAuditStatus) {
        activity.updateVerifyStatus(authAuditStatus);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK, so cancelled or failed results leave the status untouched.
        if (resultCode != -1) {
            return;
        }
        switch (requestCode) {
            case 17:
                // Shows the under-review state straight away instead of waiting for the reload,
                // whose callback later overwrites it with the fetched status.
                mTvReal.setText("审核中");
                llReal.setEnabled(false);
                loadAuthenticateInfo();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify);
        // Must run before any bound field is used, or mTxtTitle on the next line would still be
        // null.
        ButterKnife.bind(this);
        mTxtTitle.setText(getString(R.string.verify_title));
        long uid = KvStore.getLong("uid", 0L);
        // uid falls back to 0 when none is stored. trackEnterEvent below reads userInfo, so this
        // lookup has to come first.
        userInfo = UserManager.getInstance().getUserInfo(uid);
        loadAuthenticateInfo();
        eventCode = getIntent().getIntExtra("eventCode", 1);
        Analytics.trackPage("认证中心",21,eventCode);
        trackEnterEvent(false);
    }

    @OnClick({R.id.loginPageBack, R.id.ll_goddess, R.id.ll_real})
    public void onViewClicked(View view) {
        // Dispatches on the clicked view's id. The binding class attaches this method to each view
        // listed in the annotation.
        switch (view.getId()) {
            case R.id.loginPageBack:
                onBackPressed();
                break;
            case R.id.ll_real:
                NewAuthActivity.start(this);
                break;
        }
    }

    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this)
                .fitsSystemWindows(false)
                .keyboardEnable(true)
                .statusBarDarkFont(true)
                .transparentStatusBar()
                .navigationBarEnable(false)
                .init();
    }

    public final void loadAuthenticateInfo() {
        // The dialog stays up until either the success callback or the error handler dismisses it.
        showMessageDialog(null);
        Disposable disposable = AppApi.getInstance().fetchAuthenticateDetails().subscribe(new
                AuthInfoCallback(this), new ApiErrorConsumer("/v3/authenticate/authenticate-details") {
            @Override
            public void handleForestError(ForestException forestException) {
                dismissMessageDialog();
                String message = forestException.getMessage();
                // Falls back to a fixed message when the exception carries none.
                ToastHelper.showCenter(App.getInstance(), TextUtils.isEmpty(message) ? "获取认证详情失败" : message);
            }
        });
        // Added to the disposables container inherited from the base activity.
        disposables.add(disposable);
    }

    /**
     * Picks one of four event names. isNew equal to 1 selects the new-user pair, and click selects
     * the success name over the view name. onCreate passes false, so opening the page logs the
     * view event.
     */
    public final void trackEnterEvent(boolean click) {
        if (userInfo.getIsNew() != 1) {
            Analytics.onEvent(VerifyActivity.this, click ? "today_female_enter_verify_success" : "today_female_enter_verify_view");
        } else {
            Analytics.onEvent(VerifyActivity.this, click ? "today_new_female_enter_verify_success" : "today_new_female_enter_verify_view");
        }
    }
}
