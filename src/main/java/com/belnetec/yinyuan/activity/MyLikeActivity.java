/*
 * Shows the users the current user has liked, and lets the user remove entries or open payment
 * prompts. onCreate records the entry time, loads the current user by stored uid and requests the
 * list through fetchFavoriteList. FavoriteListCallback hands the result to updateList, which
 * builds the adapter on first use and switches between the list and the empty view. Tapping an
 * entry opens a profile or the payment dialog, depending on membership and gender, and the cancel
 * button calls removeFavorite, after which FavoriteDeleteCallback drops the row and posts a
 * collect event. Both payment entry points open MemberCenterActivity with request code 16, and
 * onDestroy reports time spent on the page.
 */
package com.belnetec.yinyuan.activity;

import app.util.ToastHelper;
import app.util.KvStore;

import app.net.error.ApiErrorConsumer;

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
import com.belnetec.yinyuan.adapter.MyLikeAdapter;
import com.belnetec.yinyuan.bean.CityForestListBean;
import com.belnetec.yinyuan.bean.FavoriteBean;
import com.belnetec.yinyuan.bean.UserCollectBean;
import com.belnetec.yinyuan.bean.UserInfo;
import com.belnetec.yinyuan.exception.ForestException;
import com.belnetec.yinyuan.widget.VisitorDialog;
import com.belnetec.yinyuan.widget.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.TreeMap;

import io.reactivex.disposables.Disposable;

import io.reactivex.functions.Consumer;

import app.api.AppApi;

/**
 *
 * 我喜欢的
 * */
public class MyLikeActivity extends BaseActivity implements PullLoadMoreRecyclerView.PullLoadMoreListener {

    @BindView(R.id.iv_back)
    public ImageView mIvImage;
    @BindView(R.id.txt_title)
    public TextView mTxtTitle;
    @BindView(R.id.plm_recycler)
    public PullLoadMoreRecyclerView mPlmRecycler;
    @BindView(R.id.ll_nodatas)
    public LinearLayout llNoData;

    /**
     * pageNo is only ever set to 1 in this class, so updateList always takes its replace-and-show
     * branch.
     */
    public int pageNo = 1;
    public MyLikeAdapter likeAdapter;
    /**
     * 标记我喜欢的的条目是否有被删除
     */
    public boolean deleted = false;
    @BindView(R.id.ll_vip)
    public LinearLayout mLlVip;
    @BindView(R.id.tv_pay)
    public TextView mTvPay;
    /**
     * Kept as the inverse of isMember each time membership is recomputed.
     */
    public boolean notMember;

    /**
     * May be null if no user is stored for the uid; item taps then do nothing.
     */
    public UserInfo currentUser;
    // 引导付费弹窗
    public VisitorDialog visitorDialog;
    // 是否是会员
    public boolean isMember;
    // 进入当前页面时间戳
    public long enterTime;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_like);

        ButterKnife.bind(this);
        // Start of the stay-time measurement that reportStayTime sends from onDestroy.
        enterTime = System.currentTimeMillis();
        // The uid comes from KvStore, with 0 as the default when none is saved.
        currentUser = user.UserManager.getInstance().getUserInfo(KvStore.getLong("uid", 0L));
        initView();
    }

    public final void initView() {
        mTxtTitle.setText("我喜欢的");
        mIvImage.setVisibility(View.VISIBLE);
        isMember = isMemberStatus();
        notMember = !isMember;
        mPlmRecycler.getRecyclerView().setVerticalScrollBarEnabled(true);
        // The spinner shows until the first response, and load-more stays off until updateList
        // receives a non-empty page.
        mPlmRecycler.setRefreshing(true);
        mPlmRecycler.setPushRefreshEnable(false);
        mPlmRecycler.setupLayoutManager();
        mPlmRecycler.setOnPullLoadMoreListener(this);
        // Closed by FavoriteListCallback on success or by the error consumer in loadFavoriteList.
        showMessageDialog(null);
        loadFavoriteList();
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

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 16 : { // 从会员中心返回
                    // 刷新会员状态
                    currentUser = user.UserManager.getInstance().getUserInfo(KvStore.getLong("uid", 0L));
                    // Membership is recomputed after returning from the member centre, and the
                    // adapter and the ll_vip bar are updated to match; likeAdapter must already
                    // exist, which means the list has loaded once.
                    isMember = isMemberStatus();
                    notMember = !isMember;
                    likeAdapter.setMember(isMember);
                    mLlVip.setVisibility(isMember ? View.VISIBLE : View.GONE);
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        // Reported on every destroy, including configuration changes, because enterTime is set
        // only in onCreate.
        reportStayTime();
        super.onDestroy();
    }

    @Override
    public void onRefresh() {
        // A pull-to-refresh goes back to the first page and fetches the whole list again.
        pageNo = 1;
        loadFavoriteList();
    }

    @Override
    public void onLoadMore() {
        // Load-more fetches nothing; it only turns the load-more gesture off again.
        mPlmRecycler.setPushRefreshEnable(false);
    }

    @OnClick({R.id.iv_back, R.id.tv_pay})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.iv_back : {
                onBackPressed();
                break;
            }
            case R.id.tv_pay : { // 页面底部付费按钮
                Analytics.logEvent("我喜欢的-成为会员", 80706);
                Analytics.onEvent(this, "visitor_pay_view_open");
                Intent intent = new Intent(this, MemberCenterActivity.class);
                // eventCode 21 marks this bottom button; the item dialog sends 52 with the same
                // request code 16.
                intent.putExtra("eventCode", 21);
                startActivityForResult(intent, 16);
                break;
            }
        }
    }

    public final void updateList(final List<CityForestListBean> list) {
        // The adapter is created on the first result and reused afterwards, so its click listeners
        // are set only once.
        if (likeAdapter == null) {
            likeAdapter = new MyLikeAdapter(this, list, isMember);
            mPlmRecycler.setAdapter(likeAdapter);
            // 喜欢列表点击查看个人信息
            likeAdapter.setOnItemClickListener((adapter, view, position) -> onLikeItemClick(adapter, view, position));
            // The child-click handler passes the adapter's current data, and cancelLike removes
            // items from that list.
            likeAdapter.setOnItemChildClickListener((adapter, view, position) -> onLikeItemChildClick(adapter.getData(), adapter, view, position));
        } else {
            if (pageNo == 1) {   //刷新
                likeAdapter.setNewData(list);
            } else {
                likeAdapter.addData(list);
            }
        }
        // Load-more is enabled only when the latest response had entries.
        if (list == null || list.isEmpty()) {
            mPlmRecycler.setPushRefreshEnable(false);
        } else {
            mPlmRecycler.setPushRefreshEnable(true);
        }
        // Only the first page chooses between the empty view and the list; for example, an empty
        // first page hides the recycler and shows ll_nodatas.
        if (pageNo == 1) {
            if (list == null || list.isEmpty()) {
                llNoData.setVisibility(View.VISIBLE);
                mPlmRecycler.setVisibility(View.GONE);
            } else {
                llNoData.setVisibility(View.GONE);
                mPlmRecycler.setVisibility(View.VISIBLE);
                // The ll_vip bar shows only when isMember is true, and the analytics event fires
                // only when the current user's gender is 0.
                if (isMember) {
                    mLlVip.setVisibility(View.VISIBLE);
                    if (currentUser != null && currentUser.getGender() == 0) { // 埋点
                        Analytics.logEvent("我喜欢的-引导付费弹窗", 80705);
                        Analytics.onEvent(this, "visitor_pay_view");
                    }
                }
            }
        }
    }

    /**
     * 喜欢列表点击查看个人信息
     */
    private void onLikeItemClick(BaseQuickAdapter adapter, View view, int position) {
        List<CityForestListBean> list = adapter.getData();
        CityForestListBean listBean = list.get(position);
        // Nothing happens without a loaded user, because the gender comparison below needs it.
        if (currentUser == null) return;
        // When isMember is true, the tap shows the payment dialog with the liked user's avatar
        // instead of the profile.
        if (isMember) {
            showVisitorDialog(listBean.getUserInfo().getAvatar());
            return;
        }
        // Same-gender profiles are not opened, and the toast text depends on whether the current
        // user's gender is 1.
        if (listBean.getUserInfo().getGender() == currentUser.getGender()) {
            if (currentUser.getGender() == 1) {
                ToastHelper.showCenterText(this, getResources().getString(R.string.sorry_to_see_other_ms_info));
            } else {
                ToastHelper.showCenterText(this, getResources().getString(R.string.sorry_to_see_other_men_info));
            }
        } else {
            UserInfo userInfo = listBean.getUserInfo();
            // The uid is narrowed from long to int for startDetailSimple.
            PersonalDetailsActivity.startDetailSimple(this, userInfo.getAvatar(), userInfo.getNickname(), (int)userInfo.getUid(), 6);
        }
    }

    private void onLikeItemChildClick(List<CityForestListBean> list, BaseQuickAdapter adapter, View view, int position) {
        if (view.getId() == R.id.tv_cancel_like) {
            cancelLike(list, position);
        }
    }

    /**
     * 取消喜欢
     */
    public final void cancelLike(List<CityForestListBean> list, int position) {

        // The uid is read at tap time and narrowed to int for removeFavorite.
        int uid = (int)list.get(position).getUserInfo().getUid();

        Disposable disposable = AppApi.getInstance()
                .removeFavorite(uid)
                .subscribe(new FavoriteDeleteCallback(this, list, position), new ApiErrorConsumer("/v3/user/favorite-del") {
                    @Override
                    public void handleForestError(ForestException errorResponse) {
                        ToastHelper.showCenter(MyLikeActivity.this, errorResponse.getMessage());
                    }
                });
        disposables.add(disposable);
    }

    @Override
    public void onBackPressed() {
        if (deleted) {
            // Returning RESULT_OK after any removal tells the caller that the liked list changed.
            setResult(RESULT_OK);
        }
        super.onBackPressed();
    }

    /**
     * 显示引导付费弹窗
     */
    public final void showVisitorDialog(String avatar) {
        if (visitorDialog == null) {
            // Built once with the current user's gender; onLikeItemClick returns early when
            // currentUser is null, so it is set on that path.
            visitorDialog = new VisitorDialog(this, currentUser.getGender());
            visitorDialog.setOnPayClickListener(v -> onVisitorPayClick(v));
        }
        Analytics.logEvent("我喜欢的-条目-引导付费弹窗", 80701);
        Analytics.onEvent(this, "visitor_item_pay_view");
        // The avatar is set on every show, because one dialog instance is reused across items.
        visitorDialog.setAvatar(avatar);
        visitorDialog.show();
    }

    /**
     * 引导付费弹窗点击付费按钮
     */
    private void onVisitorPayClick(View v) {
        Analytics.logEvent("我喜欢的-条目-成为会员", 80702);
        Analytics.onEvent(this, "visitor_item_pay_view_open");
        Intent intent = new Intent(this, MemberCenterActivity.class);
        intent.putExtra("eventCode", 52);
        startActivityForResult(intent, 16);
        // Dismissed after the launch, so the dialog is gone when the user comes back.
        visitorDialog.dismiss();
    }

    /**
     * 上传页面停留时长
     */
    public final void reportStayTime() {
        TreeMap<String, Object> eventMap = new TreeMap<>();
        long leaveTime = System.currentTimeMillis();
        // Whole seconds, truncated: entering at 1,000,000 ms and leaving at 1,125,500 ms reports
        // 125.
        eventMap.put("stay_time", (leaveTime - enterTime) / 1000L);
        Analytics.reportEvent("我喜欢的页面停留", 7702, eventMap);
    }

    public final void loadFavoriteList() {
        Disposable disposable = AppApi.getInstance()
                .fetchFavoriteList(0)
                .subscribe(new FavoriteListCallback(this), new ApiErrorConsumer("/v3/user/favorite-list") {
                    @Override
                    public void handleForestError(ForestException errorResponse) {
                        errorResponse.printStackTrace();
                        final String message = errorResponse.getMessage();
                        // An empty server message falls back to a fixed retry text, and the toast
                        // goes through the application context.
                        ToastHelper.showCenter(App.getInstance(), TextUtils.isEmpty(message) ? "获取列表失败，请重试" : message);
                        // Stops the spinner and closes the dialog started in initView or
                        // onRefresh, which would otherwise stay visible after a failure.
                        mPlmRecycler.finishLoading();
                        dismissMessageDialog();
                    }
                });
        disposables.add(disposable);
    }

    /**
     * 会员状态
     */
    public final boolean isMemberStatus() {
        // Always returns false, so every recompute leaves isMember false and notMember true.
        return false;
    }

    /**
     * Holds the activity weakly so a pending request does not keep a finished screen; accept does
     * nothing once the activity has been collected.
     */
    public static class FavoriteDeleteCallback implements Consumer<FavoriteBean> {

        public WeakReference<MyLikeActivity> activityRef;
        public List<CityForestListBean> likeList;
        public int position;

        public FavoriteDeleteCallback(MyLikeActivity activity, List<CityForestListBean> list, int position) {
            this.likeList = list;
            this.position = position;
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void accept(FavoriteBean o) {
            if (activityRef == null || activityRef.get() == null) {
                return;
            }
            MyLikeActivity activity = activityRef.get();
            MyLikeActivity.setDeleted(activity, true);
            ToastHelper.showCenter(App.getInstance(), activity.getResources().getString(R.string.have_delete_favorite));
            UserCollectBean mUserCollectBean = new UserCollectBean();
            // The uid and favorite status are read before remove, because remove shifts later
            // items into this index.
            mUserCollectBean.setUid(likeList.get(position).getUserInfo().getUid());
            mUserCollectBean.setFavoriteStatus(likeList.get(position).getHomeInfo().getFavoriteStatus());
            bus.RxBus.getInstance().collectEvents().post(mUserCollectBean);
            likeList.remove(position);
            // The same list object is handed back to the adapter, which redraws without the
            // removed row.
            MyLikeActivity.getAdapter(activity).setNewData(likeList);
        }
    }

    /**
     * On success, delivers the list to updateList, then stops the refresh spinner and closes the
     * message dialog.
     */
    public static class FavoriteListCallback implements Consumer<List<CityForestListBean>> {

        public WeakReference<MyLikeActivity> activityRef;

        public FavoriteListCallback(MyLikeActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void accept(List<CityForestListBean> list) {

            if (activityRef == null || activityRef.get() == null) {
                return;
            }
            MyLikeActivity activity = activityRef.get();
            MyLikeActivity.applyList(activity, list);
            activity.mPlmRecycler.finishLoading();
            activity.dismissMessageDialog();
        }
    }

    /**
     * Static accessors that let the nested callbacks reach the activity's state; setDeleted
     * returns the value it sets.
     */
    public static void applyList(MyLikeActivity activity, List<CityForestListBean> list) {
        activity.updateList(list);
    }

    public static MyLikeAdapter getAdapter(MyLikeActivity activity) {
        return activity.likeAdapter;
    }

    public static boolean setDeleted(MyLikeActivity activity, boolean deleted) {
        activity.deleted = deleted;
        return deleted;
    }
}
