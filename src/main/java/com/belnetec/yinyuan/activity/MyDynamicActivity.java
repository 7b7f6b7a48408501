/*
 * Hosts the user's own broadcast list and checks permission before opening a publishing screen. On
 * create it inflates the layout, binds views, sets the title and puts DynamicFragment1 into the
 * fragment_piazza container. A publish click first checks AppState.visitorExpired and, if it is
 * set, shows a reusable expiry dialog. Otherwise it shows a progress dialog and calls
 * fetchUserDynamic(1), whose coin value becomes the "fee" extra for PublishDynamicActivity or
 * FajieMuActivity. A ForestException falls back to a fee of 120, every path closes the progress
 * dialog first, and each subscription is added to disposables.
 */
package com.belnetec.yinyuan.activity;

import dialog.ExpiredTipDialog;

import app.net.error.ApiErrorConsumer;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.belnetec.yinyuan.R;
import com.belnetec.yinyuan.activity.juyuan.FajieMuActivity;
import com.belnetec.yinyuan.bean.respond.CheckPublishBean;
import com.belnetec.yinyuan.exception.ForestException;
import com.belnetec.yinyuan.fragment.DynamicFragment1;

import java.util.TreeMap;

import io.reactivex.disposables.Disposable;

import helper.DynamicHelper;

import app.api.AppApi;

import analytics.Analytics;

import state.AppState;

/**
 * 我的广播列表
 *
 */
public class MyDynamicActivity extends BaseActivity {

    @BindView(R.id.iv_publish)
    public TextView ivPublish;
    @BindView(R.id.txt_title)
    public TextView txtTitle;
    /**
     * 游客体验期到期提示
     */
    public ExpiredTipDialog vipExpiredDialog;

    public DynamicHelper dynamicHelper;

    /**
     * Runs when the check succeeds: closes the progress dialog opened by onPublishTypeSelected,
     * then starts the editor with the server's coin value as the fee.
     */
    private void navigateToPublishAfterCheck(CheckPublishBean checkPublishBean) throws Exception {
        dismissMessageDialog();
        startPublishDynamic(checkPublishBean.getCoin());
    }

    /**
     * Same as navigateToPublishAfterCheck but opens FajieMuActivity; the throws clause matches the
     * RxJava Consumer lambda that calls it.
     */
    private void navigateToFajieAfterCheck(CheckPublishBean checkPublishBean) throws Exception {
        dismissMessageDialog();
        startFajieMu(checkPublishBean.getCoin());
    }

    /**
     * Launches this screen from any caller, with no extras.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, MyDynamicActivity.class);
        context.startActivity(starter);
    }

    /**
     * 请求检查发布权限
     *
     */
    public final void requestPublishCheck() {
        // The response of fetchUserDynamic(1) is used only for its coin value, which becomes the
        // fee.
        Disposable disposable = AppApi.getInstance()
                .fetchUserDynamic(1)
                .subscribe(bean -> navigateToPublishAfterCheck(bean), new ApiErrorConsumer("/v3/plaza/user-dynamic") {
                    @Override
                    public void handleForestError(ForestException errorResponse) {
                        // An API error does not stop publishing: the dialog is closed and the
                        // editor opens with a default fee of 120.
                        dismissMessageDialog();
                        openPublishDynamic(MyDynamicActivity.this, 120);
                    }
                });
        disposables.add(disposable);
    }

    /**
     * 请求检查发布权限，之后进入 FajieMuActivity
     *
     */
    public final void requestFajieCheck() {
        // Mirrors requestPublishCheck and differs only in the screen opened on success and on
        // error.
        Disposable disposable = AppApi.getInstance()
                .fetchUserDynamic(1)
                .subscribe(bean -> navigateToFajieAfterCheck(bean), new ApiErrorConsumer("/v3/plaza/user-dynamic") {
                    @Override
                    public void handleForestError(ForestException errorResponse) {
                        dismissMessageDialog();
                        openFajieMu(MyDynamicActivity.this, 120);
                    }
                });
        disposables.add(disposable);
    }

    public final void onPublishTypeSelected(int type) {
        // Closed again by either the success callback or the error callback of the check request.
        showMessageDialog("");
        TreeMap<String, Object> eventMap = new TreeMap<>();
        // The event payload always records type 1, whatever type was passed in, and it is sent
        // only on the regular publish branch.
        eventMap.put("type", 1);

        // Type 2 goes to FajieMuActivity with no analytics event; any other value, including the 1
        // sent by the publish button, goes to the regular publish check.
        if (type == 2) {
            requestFajieCheck();
        } else {
            requestPublishCheck();
            Analytics.reportEvent("约会-发布", 4141, eventMap);
        }
    }

    /**
     * 显示游客体验期到期提示
     */
    public final void showVipExpiredDialog() {
        // Created once and reused on later clicks, so the same dialog instance is shown each time.
        if (vipExpiredDialog == null) {
            vipExpiredDialog = new ExpiredTipDialog(this, "你的游客体验期已过期\n成为会员立即恢复所有权限");
        }
        vipExpiredDialog.show();
    }

    public final void startPublishDynamic(int fee) {
        Intent intent = new Intent(this, PublishDynamicActivity.class);
        intent.putExtra("fee", fee);
        // Both editors use request code 1001 and the same "fee" extra key, so the request code
        // alone cannot tell their results apart.
        startActivityForResult(intent, 1001);
    }

    public final void startFajieMu(int fee) {
        Intent intent = new Intent(this, FajieMuActivity.class);
        intent.putExtra("fee", fee);
        startActivityForResult(intent, 1001);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout is inflated and views are bound before super.onCreate, so txtTitle and
        // ivPublish are already set when BaseActivity.onCreate runs.
        setContentView(R.layout.activity_my_dynamic);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
        txtTitle.setText(R.string.user_center_broadcast);
        dynamicHelper = new DynamicHelper(0, this);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // replace, rather than add, keeps a single DynamicFragment1 in the container.
        transaction.replace(R.id.fragment_piazza, DynamicFragment1.newInstance(1, 2));
        transaction.commit();
    }

    @OnClick({R.id.iv_back, R.id.iv_publish})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.iv_publish : {
                // The toolbar button always passes type 1, which takes the regular publish path.
                onPublishClicked(1);
                break;
            }
            case R.id.iv_back : {
                finish();
            }
        }
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .keyboardEnable(true)
                .keyboardMode(3)
                .statusBarDarkFont(true)
                .navigationBarEnable(false)
                .init();
    }

    public void onPublishClicked(int type) {
        // Expired visitors see only the expiry dialog, and no request is made.
        boolean isVipExpired = AppState.visitorExpired;
        if (isVipExpired) {
            showVipExpiredDialog();
            return;
        }
        onPublishTypeSelected(type);
    }

    /**
     * Static helpers called from the anonymous error consumers, which pass the outer instance in
     * explicitly.
     */
    public static void openPublishDynamic(MyDynamicActivity activity, int fee) {
        activity.startPublishDynamic(fee);
    }

    public static void openFajieMu(MyDynamicActivity activity, int fee) {
        activity.startFajieMu(fee);
    }
}
