/*
 * Shows a two-column grid of users returned by fetchFavoriteList and limits what non-members can
 * open from it. onCreate looks up the signed-in user through the "uid" stored in KvStore. initView
 * then sets the membership flags, configures the list and calls loadFavorites, whose result
 * reaches showList through ListResultConsumer. Item taps open either a pay dialog or a profile
 * screen. Both pay entry points start MemberCenterActivity with request code 16, and an OK result
 * makes onActivityResult re-read the user and refresh the blurring and the banner. onDestroy
 * reports how many seconds the screen stayed open.
 */
package com.belnetec.yinyuan.activity;

import app.net.error.ApiErrorConsumer;

import app.util.ToastHelper;
import app.util.KvStore;

import analytics.Analytics;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.immersionbar.ImmersionBar;
import com.belnetec.yinyuan.App;
import com.belnetec.yinyuan.R;
import com.belnetec.yinyuan.adapter.VisitorListAdapter;
import com.belnetec.yinyuan.bean.CityForestListBean;
import com.belnetec.yinyuan.bean.UserInfo;
import com.belnetec.yinyuan.exception.ForestException;
import com.belnetec.yinyuan.widget.VisitorDialog;
import com.belnetec.yinyuan.widget.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.TreeMap;

import io.reactivex.functions.Consumer;

import io.reactivex.disposables.Disposable;

import app.api.AppApi;

import user.UserManager;

/**
 * Implements PullLoadMoreListener so the list widget calls onRefresh when pulled down and
 * onNoMoreData when it runs out of items.
 */
public class LikeMeActivity extends BaseActivity implements PullLoadMoreRecyclerView.PullLoadMoreListener {

    @BindView(R.id.txt_title)
    public TextView mTxtTitle;
    @BindView(R.id.plm_recycler)
    public PullLoadMoreRecyclerView mPlmRecycler;
    @BindView(R.id.iv_image)
    public ImageView mIvImage;

    @BindView(R.id.ll_nodatas)
    public LinearLayout llNoData;

    @BindView(R.id.ll_vip)
    public LinearLayout mLlVip;
    @BindView(R.id.tv_pay)
    public TextView mTvPay;

    /**
     * Null until the first successful load; the first showList call creates it and later calls
     * reuse it.
     */
    public VisitorListAdapter adapter;
    /**
     * May be null if no user is stored for the uid; then isNotVip returns false, the screen
     * behaves as for a member and onItemClick ignores taps.
     */
    public UserInfo userInfo;

    public boolean isVip;//普通用户标识，true是普通用户，false是会员
    public boolean notVip;//会员标识，true是会员，false不是会员

    /**
     * Read by showList to decide whether a result replaces the adapter data (1) or is appended to
     * it; onRefresh resets it to 1.
     */
    public int pageIndex = 1;
    /**
     * Built on the first showVisitorDialog call and reused for later taps.
     */
    public VisitorDialog visitorDialog;



    /**
     * Success callback for the list request; it holds the activity weakly so a pending request
     * does not keep a closed activity in memory, and it drops the result once the activity has
     * been collected.
     */
    public static class ListResultConsumer implements Consumer<List<CityForestListBean>> {
        public WeakReference<LikeMeActivity> activityRef;

        public ListResultConsumer(LikeMeActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void accept(List<CityForestListBean> resultBean) {
            if (activityRef != null && activityRef.get() != null) {
                LikeMeActivity activity = activityRef.get();
                // Renders the data first, then stops the refresh indicator and hides the loading
                // dialog opened in initView.
                dispatchList(activity, resultBean);
                activity.mPlmRecycler.setLoadCompleted();
                activity.dismissMessageDialog();
            }
        }
    }

    public static void dispatchList(LikeMeActivity activity, List<CityForestListBean> result) {
        activity.showList(result);
    }

    /**
     * The first call creates the adapter and passes isVip so it can blur entries for non-members.
     * Later calls replace the data when pageIndex is 1 and append it otherwise.
     */
    public final void showList(List<CityForestListBean> result) {
        if (adapter == null) {
            adapter = new VisitorListAdapter(this, result, isVip);
            mPlmRecycler.setAdapter(adapter);
            adapter.setOnItemClickListener((baseQuickAdapter, view, position) -> onItemClick(baseQuickAdapter, view, position));
        } else {
            if (pageIndex == 1) {
                adapter.setNewData(result);
            } else {
                adapter.addData(result);
            }
        }

        // Load-more stays on only while a page returns items, so an empty or null page stops
        // further pulls.
        if (result == null || result.isEmpty()) {
            mPlmRecycler.setPushRefreshEnable(false);
        } else {
            mPlmRecycler.setPushRefreshEnable(true);
        }

        // Only the first page drives the empty state. An empty page 1 hides the grid and shows
        // llNoData; a non-empty one shows the grid and, for a non-member, the pay banner.
        if (pageIndex == 1) {
            if (result == null || result.isEmpty()) {
                llNoData.setVisibility(View.VISIBLE);
                if (userInfo != null) {
                    userInfo.getGender();
                }
                mPlmRecycler.setVisibility(View.GONE);
            } else {
                llNoData.setVisibility(View.GONE);
                mPlmRecycler.setVisibility(View.VISIBLE);
                if (isVip) {
                    mLlVip.setVisibility(View.VISIBLE);
                    if (userInfo != null && userInfo.getGender() == 0) {
                        Analytics.logEvent("我看过的-引导付费弹窗",80205);
                        Analytics.onEvent(this, "visitor_pay_view");
                    }
                }
            }
        }

    }

    /**
     * Non-members get the pay dialog with the tapped user's avatar. For members, a same-gender
     * entry only shows a toast whose text depends on whether the signed-in gender is 1; any other
     * entry opens the detail screen.
     */
    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        List<CityForestListBean> datas = adapter.getData();
        CityForestListBean cityForestListBean = datas.get(position);
        if (userInfo == null) {
            return;
        }

        if (isVip) {
            showVisitorDialog(cityForestListBean.getUserInfo().getAvatar());
        } else {
            if (cityForestListBean.getUserInfo().getGender() == userInfo.getGender()) {
                if (userInfo.getGender() == 1) {
                    ToastHelper.showCenterText(this, getResources().getString(R.string.sorry_to_see_other_ms_info));
                } else {
                    ToastHelper.showCenterText(this, getResources().getString(R.string.sorry_to_see_other_men_info));
                }
            } else {
                // This local shadows the field, so inside this branch it is the tapped user; that
                // user's uid is narrowed to int for the detail screen.
                UserInfo userInfo = cityForestListBean.getUserInfo();
                PersonalDetailsActivity.startDetailSimple(LikeMeActivity.this, userInfo.getAvatar(), userInfo.getNickname(),
                        (int) userInfo.getUid(), 6);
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

    /**
     * 指定开通会员 转跳
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both pay buttons use request code 16, so one branch handles either purchase path.
        // Recomputing isVip lets the adapter unblur names and hides the banner once the user has
        // become a member.
        if (resultCode == RESULT_OK && requestCode == 16) {
            userInfo = UserManager.getInstance().getUserInfo(KvStore.getLong("uid", 0L));
            isVip = isNotVip();
            notVip = !isVip;
            adapter.setBlurNames(isVip);
            mLlVip.setVisibility(isVip ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        // The caller always receives RESULT_OK, including when leaving through iv_image, because
        // onViewClicked routes that tap here.
        setResult(RESULT_OK, new Intent());
        super.onBackPressed();
    }

    public long startTime;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_like_me);
        ButterKnife.bind(this);
        // Start time that reportStayTime subtracts when the activity is destroyed.
        startTime = System.currentTimeMillis();
        userInfo = UserManager.getInstance().getUserInfo(KvStore.getLong("uid", 0L));
        initView();
    }

    public final void initView() {
        mTxtTitle.setText("喜欢我的");
        mIvImage.setVisibility(View.VISIBLE);
        isVip = isNotVip();
        notVip = !isVip;
        mPlmRecycler.getRecyclerView().setVerticalScrollBarEnabled(true);
        // The refresh indicator shows during the first load, and load-more stays off until
        // showList sees a non-empty page.
        mPlmRecycler.setRefreshing(true);
        mPlmRecycler.setPushRefreshEnable(false);
        mPlmRecycler.setGridLayout(2);
        mPlmRecycler.setOnPullLoadMoreListener(this);

        // The loading dialog is dismissed either by ListResultConsumer or by the error handler in
        // loadFavorites.
        showMessageDialog(null);
        loadFavorites();
    }

    /**
     * 加载数据
     */
    public final void loadFavorites() {
        // The subscription goes into the inherited disposables collection; the error path stops
        // the refresh indicator and hides the dialog just as the success path does.
        Disposable disposable = AppApi.getInstance().fetchFavoriteList(1)
                .subscribe(new LikeMeActivity.ListResultConsumer(this), new ApiErrorConsumer("/v3/user/favorite-list") {
                    @Override
                    public void handleForestError(ForestException e) {
                        e.printStackTrace();
                        String message = e.getMessage();
                        // Falls back to a fixed retry message when the exception carries no
                        // message.
                        ToastHelper.showCenter(App.getInstance(), TextUtils.isEmpty(message) ? "获取列表失败，请重试" : message);
                        mPlmRecycler.setLoadCompleted();
                        dismissMessageDialog();
                    }
                });
        disposables.add(disposable);
    }

    @Override
    public void onRefresh() {
        // Resetting to 1 makes showList replace the data rather than append to it.
        pageIndex = 1;
        loadFavorites();
    }

    @Override
    public void onNoMoreData() {
        mPlmRecycler.setPushRefreshEnable(false);
    }

    @OnClick({R.id.iv_image, R.id.tv_pay})
    public void onViewClicked(View view) {
        // tv_pay starts MemberCenterActivity with eventCode 21 and request code 16, which
        // onActivityResult matches.
        switch (view.getId()) {
            case R.id.iv_image:
                onBackPressed();
                break;
            case R.id.tv_pay:
                Analytics.logEvent("我看过的-成为会员",80206);
                Analytics.onEvent(this, "visitor_pay_view_open");
                Intent intent = new Intent(this, MemberCenterActivity.class);
                intent.putExtra("eventCode", 21);
                startActivityForResult(intent, 16);
                break;
        }
    }

    /**
     * 是否是普通用户 true普通用户，false vip
     */
    public final boolean isNotVip() {
        // True only for an existing user whose getIsVip() is 0; a null user yields false.
        return userInfo != null && userInfo.getIsVip() == 0;
    }


    /**
     * The dialog takes the signed-in user's gender once, at creation; later calls only swap the
     * avatar. onItemClick has already checked that userInfo is non-null.
     */
    public final void showVisitorDialog(String image) {
        if (visitorDialog == null) {
            visitorDialog = new VisitorDialog(this, userInfo.getGender());
            visitorDialog.setOnPayClickListener(view -> onVisitorPayClick(view));
        }
        Analytics.logEvent("我看过的-条目-引导付费弹窗",80201);
        Analytics.onEvent(this, "visitor_item_pay_view");
        visitorDialog.setAvatar(image);
        visitorDialog.show();
    }

    /**
     * Uses the same request code 16 as the banner button, with eventCode 52, then dismisses the
     * dialog.
     */
    private void onVisitorPayClick(View view) {
        Analytics.logEvent("我看过的-条目-成为会员",80202);
        Analytics.onEvent(this, "visitor_item_pay_view_open");
        Intent intent = new Intent(this, MemberCenterActivity.class);
        intent.putExtra("eventCode", 52);
        startActivityForResult(intent, 16);
        visitorDialog.dismiss();
    }


    /**
     * 用户停留时长
     */
    public final void reportStayTime() {
        // Integer division gives whole seconds; for example, 95,400 ms becomes 95.
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("stay_time", (System.currentTimeMillis() - startTime) / 1000L);
        Analytics.logEventWithParams("看过的列表页面停留",7502,params);
    }

    @Override
    public void onDestroy() {
        // The stay time is reported before the superclass teardown runs.
        reportStayTime();
        super.onDestroy();
    }
}
