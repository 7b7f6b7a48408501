/*
 * Shows a paged list of other users' profiles the current user has looked at, loaded from AppApi
 * twenty at a time and drawn by LookListAdapter inside a pull-to-refresh recycler. onCreate binds
 * views, records the entry time and loads the current user by the stored uid, then initView sets
 * up the recycler and sends the first request. Responses reach showList through
 * ListResultCallback, and pageIndex, shared by onRefresh, onLoadMore and showList, decides whether
 * a page replaces or extends the rows. Item taps and the pay button lead either to a profile page
 * or to MemberCenterActivity, whose result refreshes membership state, and the time spent here is
 * reported on destroy.
 */
package com.belnetec.yinyuan.activity;

import app.util.ToastHelper;
import app.util.KvStore;

import analytics.Analytics;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.immersionbar.ImmersionBar;
import com.belnetec.yinyuan.App;
import com.belnetec.yinyuan.R;
import com.belnetec.yinyuan.adapter.LookListAdapter;
import com.belnetec.yinyuan.bean.LookListBean;
import com.belnetec.yinyuan.bean.UserInfo;
import com.belnetec.yinyuan.exception.ForestException;
import com.belnetec.yinyuan.widget.VisitorDialog;
import com.belnetec.yinyuan.widget.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import app.net.error.ApiErrorConsumer;
import app.api.AppApi;
import io.reactivex.disposables.Disposable;
import user.UserManager;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.TreeMap;

import io.reactivex.functions.Consumer;

/**
 * Implements PullLoadMoreListener so the recycler calls onRefresh on pull-down and onLoadMore on
 * push-up.
 */
public class LookListActivity extends BaseActivity implements PullLoadMoreRecyclerView.PullLoadMoreListener {

    /**
     * Created on the first successful response and reused for every later page, so it is null
     * until then.
     */
    public LookListAdapter adapter;
    public VisitorDialog visitorDialog;
    @BindView(R.id.tv_title)
    public TextView mTxtTitle;
    @BindView(R.id.iv_image)
    public ImageView mIvImage;
    @BindView(R.id.ll_nodatas)
    public LinearLayout llNoData;
    @BindView(R.id.plm_recycler)
    public PullLoadMoreRecyclerView mPlmRecycler;

    @BindView(R.id.ll_vip)
    public LinearLayout mLlVip;
    @BindView(R.id.tv_number)
    public TextView mTvNumber;
    @BindView(R.id.tv_pay)
    public TextView mTvPay;

    @BindView(R.id.tv_emptyContent)
    public TextView mTvEmptyContent;//没有数据的提示文字

    /**
     * Always reassigned together with isVip as its negation, in initView and onActivityResult.
     */
    public boolean isNotVip;
    public boolean isVip;

    /**
     * One-based page number sent to fetchAccountList; when it is 1 the next response replaces the
     * list, any higher value appends to it.
     */
    public int pageIndex = 1;

    /**
     * May be null when no profile is cached for the stored uid, so the gender checks and item taps
     * test it first.
     */
    public UserInfo userInfo;

    public long enterTime;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_look_list);
        ButterKnife.bind(this);
        enterTime = System.currentTimeMillis();
        // Reads the uid from KvStore with 0 as the default when none is stored.
        userInfo = UserManager.getInstance().getUserInfo(KvStore.getLong("uid", 0L));
        initView();

    }

    public final void initView() {
        mTxtTitle.setText("我看过的");

        mIvImage.setVisibility(View.VISIBLE);
        //判断会员
        isVip = checkVip();
        isNotVip = !isVip;
        mPlmRecycler.getRecyclerView().setVerticalScrollBarEnabled(true);
        // Shows the refresh indicator at once because loadVisitors runs at the end of this method;
        // both response paths stop it with completeLoading.
        mPlmRecycler.setRefreshing(true);
        mPlmRecycler.setPushRefreshEnable(true);
        mPlmRecycler.initLayout();
        mPlmRecycler.setOnPullLoadMoreListener(this);
        // The loading dialog is dismissed by both the success callback and the error handler.
        showMessageDialog(null);
        loadVisitors();

    }

    public final boolean checkVip() {
        return false;
    }


    /**
     * Holds the activity only weakly, so a request still in flight does not keep a finished
     * activity in memory; if it has been collected the result is dropped.
     */
    public static class ListResultCallback implements Consumer<LookListBean> {

        public WeakReference<LookListActivity> activityRef;

        public ListResultCallback(LookListActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void accept(LookListBean result) {
            if (activityRef != null && activityRef.get() != null) {
                LookListActivity activity = activityRef.get();
                // Rows are rendered before the loading indicator and dialog are cleared.
                applyList(activity, result.getList(), result.getVisitorTotal());
                activity.mPlmRecycler.completeLoading();
                activity.dismissMessageDialog();
            }
        }
    }


    public static void applyList(LookListActivity activity, List<LookListBean.ListBean> list, int visitorTotal) {
        activity.showList(list, visitorTotal);
    }

    public final void showList(List<LookListBean.ListBean> list, int visitorTotal) {
        if (adapter == null) {
            // The first response creates the adapter with its list, whatever pageIndex is at that
            // moment.
            adapter = new LookListAdapter(this, list, isVip);
            mPlmRecycler.setAdapter(adapter);
            adapter.setOnItemClickListener((BaseQuickAdapter, view, position) -> onItemClicked(BaseQuickAdapter, view, position));
        } else {
            // A refresh resets pageIndex to 1 and replaces the rows; later pages append.
            if (pageIndex == 1) {
                adapter.setNewData(list);
            } else {
                adapter.addData(list);
            }

        }
        //没有更多数据时,禁用上拉加载更多事件
        if (list == null || list.isEmpty()) {
            mPlmRecycler.setPushRefreshEnable(false);
        } else {
            mPlmRecycler.setPushRefreshEnable(true);
        }


        // The empty view and member banner are decided only for page one, so an empty later page
        // keeps the rows already shown.
        if (pageIndex == 1) {
            if (list == null || list.isEmpty()) {
                llNoData.setVisibility(View.VISIBLE);
                // Only gender 1 gets a different empty text; any other value keeps the layout's
                // default.
                if (userInfo != null && userInfo.getGender() == 1) {
                    mTvEmptyContent.setText(R.string.look_list_empty_female);
                }
                mPlmRecycler.setVisibility(View.GONE);
            } else {
                llNoData.setVisibility(View.GONE);
                mPlmRecycler.setVisibility(View.VISIBLE);
                if (isVip) { //会员
                    mLlVip.setVisibility(View.VISIBLE);
                    if (userInfo != null) {
                        int resId;
                        if (userInfo.getGender() == 0) {  //男性
                            resId = R.string.visitor_number_male;

                            Analytics.reportEvent("我看过的-引导付费弹窗",80205);
                            Analytics.onEvent(this, "visitor_pay_view");
                        } else {
                            resId = R.string.visitor_number_female;
                            mTvPay.setTextColor(
                                    ContextCompat.getColor(this, R.color.white));
                            mTvPay.setBackgroundResource(R.drawable.selector_btn_ripple_orange_round);
                        }
                        // visitorTotal fills the placeholder in the chosen string resource.
                        mTvNumber.setText(getString(resId, visitorTotal));
                    }

                }
            }
        }
    }

    private void onItemClicked(BaseQuickAdapter BaseQuickAdapter, View view, int position) {
        // The tapped item is read from the adapter's own data at the given position.
        LookListBean.ListBean item = (LookListBean.ListBean) BaseQuickAdapter.getData().get(position);
        if (userInfo == null) return;
        // Members get the dialog on every tap, with no gender check.
        if (isVip) {
            showVisitorDialog(item.getUserInfo().getAvatar());
            return;
        }
        // Same-gender taps only show a toast; only a profile of the other gender opens the detail
        // page.
        if (item.getUserInfo().getGender() == userInfo.getGender()) {
            if (userInfo.getGender() == 1) {  //女性
                ToastHelper.showCenterText(this, getResources().getString(R.string.sorry_to_see_other_ms_info));
            } else {
                ToastHelper.showCenterText(this, getResources().getString(R.string.sorry_to_see_other_men_info));
            }

        } else {
            UserInfo userInfo = item.getUserInfo();
            // Passes avatar, nickname, the uid cast to int and the constant 6.
            PersonalDetailsActivity.startDetailSimple(this, userInfo.getAvatar(), userInfo.getNickname(), (int) userInfo.getUid(), 6);
        }

    }

    public final void showVisitorDialog(String avatar) {

        // Built once and reused, so the gender passed here is fixed at first use while the avatar
        // is updated on every tap.
        if (visitorDialog == null) {
            visitorDialog = new VisitorDialog(LookListActivity.this, userInfo.getGender());
            visitorDialog.setOnPayClickListener((this::onVipPayClicked));
        }

        Analytics.reportEvent("我看过的-条目-引导付费弹窗", 80201);
        Analytics.onEvent(this, "visitor_item_pay_view");
        visitorDialog.setAvatar(avatar);
        visitorDialog.show();
    }

    /**
     * Requests page pageIndex with a page size of 20; success goes to ListResultCallback, errors
     * to the handler below, and the subscription is added to the inherited disposables.
     */
    public final void loadVisitors() {
        Disposable disposable = AppApi.getInstance()
                .fetchAccountList(pageIndex, 20)//  分页获取列表数据
                .subscribe(new ListResultCallback(this), new ApiErrorConsumer("/v3/user/visitor-list") {
                    @Override
                    public void handleForestError(ForestException e) {
                        // Mirrors the success cleanup, and falls back to a fixed message when the
                        // error has no text.
                        dismissMessageDialog();
                        String msg = e.getMessage();
                        ToastHelper.showCenter(App.getInstance(), TextUtils.isEmpty(msg) ? "获取历史访客失败，请重试" : msg);
                        mPlmRecycler.completeLoading();
                    }
                });
        disposables.add(disposable);
    }

    @Override
    public void onRefresh() {
        // Back to the first page so the response replaces the current rows.
        pageIndex = 1;
        loadVisitors();
    }

    @Override
    public void onLoadMore() {
        // Incremented before the request, so after pages 1 and 2 have loaded the next call asks
        // for page 3.
        pageIndex++;
        loadVisitors();
    }


    @OnClick({R.id.iv_image, R.id.tv_pay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_image:
                onBackPressed();
                break;
            case R.id.tv_pay:
                Analytics.reportEvent("我看过的-成为会员",80206);
                Analytics.onEvent(this, "visitor_pay_view_open");

                Intent intent = new Intent(this, MemberCenterActivity.class);
                intent.putExtra("eventCode", 21);
                // Both pay entries use request code 16, which onActivityResult checks; they differ
                // only in the eventCode extra, 21 here and 52 from the dialog.
                startActivityForResult(intent, 16);
                break;
        }
    }

    private void onVipPayClicked(View view) {
        Analytics.reportEvent("我看过的-条目-成为会员",80202);
        Analytics.onEvent(this, "visitor_item_pay_view_open");
        Intent intent = new Intent(this, MemberCenterActivity.class);
        intent.putExtra("eventCode", 52);
        startActivityForResult(intent, 16);
        visitorDialog.dismiss();

    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this).fitsSystemWindows(true)
                .keyboardEnable(true)
                .keyboardMode(3)
                .statusBarDarkFont(true).navigationBarEnable(false).init();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent result) {
        super.onActivityResult(requestCode, resultCode, result);
        // On RESULT_OK from the member page the user is reloaded and the membership flag pushed
        // into the adapter and banner without reloading the list.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 16) {
                userInfo = UserManager.getInstance().getUserInfo(KvStore.getLong("uid", 0L));
                isVip = checkVip();
                isNotVip = !isVip;
                adapter.setVip(isVip);
                mLlVip.setVisibility(isVip ? View.VISIBLE : View.GONE);

            }
        }
    }

    @Override
    public void onBackPressed() {
        // Every back press hands RESULT_OK to the caller, such as the fragment that used start.
        setResult(Activity.RESULT_OK, new Intent());
        super.onBackPressed();
    }


    public final void reportStayTime() {
        TreeMap<String, Object> objectTreeMap = new TreeMap<>();
        long stayTime = System.currentTimeMillis() - enterTime;
        // Integer division truncates to whole seconds, so 65,400 ms is reported as 65.
        objectTreeMap.put("stay_time", stayTime / 1000L);
        Analytics.reportEventWithParams("看过的列表页面停留", 7502, objectTreeMap);
    }

    @Override
    public void onDestroy() {
        // Reported before super so it runs while the activity is still intact.
        reportStayTime();
        super.onDestroy();
    }

    /**
     * Uses request code 5, so the result arrives in the fragment's onActivityResult.
     */
    public static void start(Fragment fragment) {
        Intent intent = new Intent(fragment.getContext(), LookListActivity.class);
        fragment.startActivityForResult(intent, 5);
    }
}
