/*
 * Shows a paged list of users who viewed the current user's profile, with different behaviour for
 * non-VIP users. onCreate reads the current user from UserManager by the stored uid, and initView
 * starts the first request. Each response flows through VisitorCallback into setVisitorList, which
 * creates, replaces or extends the adapter depending on page. The page field is shared by refresh,
 * load-more and the error path, so it must match the request in flight. The VIP state in notVip
 * and isVip decides whether an item opens a pay dialog or a profile, and it is recomputed when the
 * member center returns RESULT_OK for request code 16.
 */
package com.belnetec.yinyuan.activity;

import app.net.error.ApiErrorConsumer;

import app.util.KvStore;
import app.util.ToastHelper;

import app.api.AppApi;

import analytics.Analytics;

import io.reactivex.disposables.Disposable;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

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
import com.belnetec.yinyuan.bean.VisitorBean;
import com.belnetec.yinyuan.exception.ForestException;
import com.belnetec.yinyuan.widget.VisitorDialog;
import com.belnetec.yinyuan.widget.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.TreeMap;

import io.reactivex.functions.Consumer;

import user.UserManager;

/**
 * 历史访客
 */
public class VisitorActivity extends BaseActivity implements PullLoadMoreRecyclerView.PullLoadMoreListener {

    /**
     * Plain start; no result is expected from this entry.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, VisitorActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Opens with request code 5. The fragment gets RESULT_OK when the page closes through back, or
     * through the empty-state button for a gender-0 or unknown user.
     */
    public static void startFromFragment(Fragment fragment) {
        Intent intent = new Intent(fragment.getContext(), VisitorActivity.class);
        fragment.startActivityForResult(intent, 5);
    }

    @BindView(R.id.plm_recycler)
    public PullLoadMoreRecyclerView mPlmRecycler;
    @BindView(R.id.iv_image)
    public ImageView mIvImage;
    @BindView(R.id.txt_title)
    public TextView mTxtTitle;
    @BindView(R.id.ll_nodatas)
    public LinearLayout llNoData;
    @BindView(R.id.ll_vip)
    public LinearLayout mLlVip;
    @BindView(R.id.tv_pay)
    public TextView mTvPay;
    @BindView(R.id.tv_emptyContent)
    public TextView mTvEmptyContent;
    @BindView(R.id.tv_empty)
    public TextView mTvEmpty;
    /**
     * Current page number, starting at 1; each request asks for 20 items.
     */
    public int page = 1;
    public boolean isVip;//是否为会员
    public UserInfo userInfo;
    public VisitorListAdapter adapter;
    /**
     * Time in milliseconds taken in onCreate; reportStayTime measures the stay from it.
     */
    public long enterTime;
    /**
     * Created on the first pay-dialog request and reused after that.
     */
    public VisitorDialog visitorDialog;
    /**
     * True only when userInfo is known and its VIP flag is 0, so a missing user counts as VIP
     * here.
     */
    public boolean notVip;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_visitor);
        ButterKnife.bind(this);
        enterTime = System.currentTimeMillis();
        // The uid defaults to 0 when none is stored. userInfo may be null, and the later code
        // checks for that before using it.
        userInfo = UserManager.getInstance().getUserInfo(KvStore.getLong("uid", 0L));
        initView();
    }

    public void initView() {
        mTxtTitle.setText(R.string.user_center_history);
        mIvImage.setVisibility(View.VISIBLE);
        notVip = isNotVip();
        isVip = !notVip;
        mPlmRecycler.getRecyclerView().setVerticalScrollBarEnabled(true);
        // Shows the refreshing state and enables pull-up loading before the first request;
        // setVisitorList turns pull-up off once a page comes back empty.
        mPlmRecycler.setRefreshing(true);
        mPlmRecycler.setPushRefreshEnable(true);
        mPlmRecycler.applyDefaultLayout();
        mPlmRecycler.setOnPullLoadMoreListener(this);
        // The progress dialog stays up until the success callback or the error handler dismisses
        // it.
        showMessageDialog(null);
        loadVisitors();

    }

    public void loadVisitors() {
        // Requests the current page of 20 items and keeps the subscription in disposables.
        Disposable disposable = AppApi.getInstance()
                .fetchVisitorList(page, 20)
                .subscribe(new VisitorCallback(this), new ApiErrorConsumer("/v3/user/visitor-list") {
                    @Override
                    public void handleForestError(ForestException eForest) {
                        dismissMessageDialog();
                        // Rolls back the page that onLoadMore advanced, so the next pull-up
                        // retries it. For example, a failed load of page 3 leaves page at 2, and
                        // the next load-more asks for 3 again. Page 1 is never rolled back.
                        if (page > 1) page -= 1;
                        String msg = eForest.getMessage();
                        // Falls back to a fixed message when the error carries none.
                        ToastHelper.showCenter(App.getInstance(), TextUtils.isEmpty(msg) ? "获取历史访客失败，请重试" : msg);
                        mPlmRecycler.finishLoading();
                    }
                });
        disposables.add(disposable);
    }

    @Override
    public void onRefresh() {
        page = 1;
        loadVisitors();
    }

    @Override
    public void onLoadMore() {
        page += 1;
        loadVisitors();
    }

    /**
     * Holds the activity weakly so an in-flight request does not keep a closed activity alive; a
     * response that arrives after the activity is gone is dropped.
     */
    public static class VisitorCallback implements Consumer<VisitorBean> {

        public WeakReference<VisitorActivity> weakReference;

        public VisitorCallback(VisitorActivity activity) {
            this.weakReference = new WeakReference<>(activity);
        }

        @Override
        public void accept(VisitorBean visitorBean) {
            if (weakReference == null || weakReference.get() == null) return;
            VisitorActivity activity = weakReference.get();

            List<CityForestListBean> list = visitorBean.getList();
            int visitorTotal = visitorBean.getVisitorTotal();

            // finishLoading and dismissMessageDialog run only after the list is applied, ending
            // both the pull state and the progress dialog.
            refreshList(activity, list, visitorTotal);
            activity.mPlmRecycler.finishLoading();
            activity.dismissMessageDialog();
        }
    }

    public static void refreshList(VisitorActivity activity, List<CityForestListBean> list, int visitorNum) {
        activity.setVisitorList(list, visitorNum);
    }

    /**
     * The first response creates the adapter whatever the page. After that, page 1 replaces the
     * data, as after a pull-to-refresh, and higher pages append to it.
     */
    public void setVisitorList(final List<CityForestListBean> list, int notVipTotal) {
        if (adapter == null) {
            adapter = new VisitorListAdapter(this, list, notVip);
            mPlmRecycler.setAdapter(adapter);
            adapter.setOnItemClickListener((adapter, view, position) -> onItemClicked(adapter, view, position));
        } else if (page == 1) {
            adapter.setNewData(list);
        } else {
            adapter.addData(list);
        }
        // An empty page turns off load-more so the user cannot keep requesting past the end; a
        // non-empty page turns it back on.
        if (list == null || list.isEmpty())
            mPlmRecycler.setPushRefreshEnable(false);
        else
            mPlmRecycler.setPushRefreshEnable(true);

        // The empty state and the VIP banner change only on page 1; a later empty page leaves the
        // existing list on screen.
        if (page == 1) {
            if (list == null || list.isEmpty()) {
                llNoData.setVisibility(View.VISIBLE);
                // Gender 1 gets its own empty-state texts; any other user keeps the layout's
                // default texts.
                if (userInfo != null && userInfo.getGender() == 1) {
                    mTvEmptyContent.setText(R.string.visitor_empty_female);
                    mTvEmpty.setText(R.string.visitor_empty_female_bt);
                }
                mPlmRecycler.setVisibility(View.GONE);

            } else {
                llNoData.setVisibility(View.GONE);
                mPlmRecycler.setVisibility(View.VISIBLE);

                // Non-VIP users see the pay banner. For gender 0 its exposure is logged, and for
                // any other known gender the pay button is restyled.
                if (notVip) {
                    mLlVip.setVisibility(View.VISIBLE);
                    if (userInfo != null) {
                        if (userInfo.getGender() == 0) {
                            Analytics.logEvent("谁看过我-引导付费弹窗", 80105);
                            Analytics.onEvent(this, "visitor_pay_view");//vip续费页面曝光
                        } else {
                            mTvPay.setBackgroundResource(R.drawable.selector_btn_ripple_orange_round);
                        }
                    }
                }
            }
        }
    }

    /**
     * The item is read before the userInfo check, and nothing happens when there is no current
     * user.
     */
    private void onItemClicked(BaseQuickAdapter adapter, View view, int position) {
        CityForestListBean item = (CityForestListBean) adapter.getData().get(position);
        if (userInfo == null) return;
        // A non-VIP tap opens the pay dialog with the visitor's avatar. A VIP tap opens the
        // profile only for a visitor of the other gender and shows a gender-specific toast
        // otherwise.
        if (notVip) {
            showPayDialog(item.getUserInfo().getAvatar());
        } else {
            if (item.getUserInfo().getGender() == userInfo.getGender()) {
                String exceptionMessage;
                if (userInfo.getGender() == 1)
                    exceptionMessage = getResources().getString(R.string.sorry_to_see_other_ms_info);
                else
                    exceptionMessage = getResources().getString(R.string.sorry_to_see_other_men_info);
                ToastHelper.showCenterText(this, exceptionMessage);
            } else {
                UserInfo userInfo = item.getUserInfo();
                PersonalDetailsActivity.startDetailSimple(this, userInfo.getAvatar(), userInfo.getNickname(), (int) userInfo.getUid(), 6);
            }
        }
    }

    public boolean isNotVip() {
        return userInfo != null && userInfo.getIsVip() == 0;
    }

    /**
     * 引导付费弹窗
     */
    public void showPayDialog(String avatar) {
        // The dialog is built once with the gender at that time and then reused; only the avatar
        // changes between shows.
        if (visitorDialog == null) {
            visitorDialog = new VisitorDialog(this, userInfo.getGender());
            visitorDialog.setOnPayClickListener(view -> onDialogPayClick(view));
        }
        Analytics.logEvent("谁看过我-条目-引导付费弹窗", 80101);
        Analytics.onEvent(this, "visitor_item_pay_view");//vip续费弹窗页面曝光
        visitorDialog.setAvatar(avatar);
        visitorDialog.show();
    }

    /**
     * 引导付费弹窗--付费按钮点击事件
     */
    private void onDialogPayClick(View view) {
        Analytics.logEvent("谁看过我-条目-成为会员", 80102);
        Analytics.onEvent(this, "visitor_item_pay_view_open");//点击弹窗页面会员续费按钮
        // Opens the member center with event code 52 under request code 16, the code that
        // onActivityResult watches for.
        Intent intent = new Intent(this, MemberCenterActivity.class);
        intent.putExtra("eventCode", 52);
        startActivityForResult(intent, 16);
        visitorDialog.dismiss();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the member center reloads the user and recomputes VIP
        // state. It then updates name blurring in the adapter and shows or hides the banner.
        if (resultCode == Activity.RESULT_OK && requestCode == 16) {
            userInfo = UserManager.getInstance().getUserInfo(KvStore.getLong("uid", 0L));
            notVip = isNotVip();
            isVip = !notVip;
            adapter.setBlurNames(notVip);
            mLlVip.setVisibility(notVip ? View.VISIBLE : View.GONE);
        }
    }

    @OnClick({R.id.iv_image, R.id.tv_pay, R.id.tv_empty})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_image:
                onBackPressed();
                break;
            case R.id.tv_pay:
                Analytics.logEvent("谁看过我-成为会员", 80106);
                Analytics.onEvent(VisitorActivity.this, "visitor_pay_view_open");//跳转至vip续费
                Intent intent = new Intent(VisitorActivity.this, MemberCenterActivity.class);
                // Event code 21 marks this entry, as opposed to the dialog's 52; both use request
                // code 16.
                intent.putExtra("eventCode", 21);
                startActivityForResult(intent, 16);
                break;
            case R.id.tv_empty:
                // For gender 0 or no user info, RESULT_OK is handed back to the caller. Otherwise
                // the edit-info page opens with gender 1. Either way this page closes.
                if (userInfo == null || userInfo.getGender() == 0) {
                    setResult(Activity.RESULT_OK);
                } else {
                    Intent intent1 = new Intent(this, NewEditInfoActivity.class);
                    intent1.putExtra("gender", 1);
                    intent1.putExtra("isUpdateInfo", true);
                    startActivity(intent1);
                }
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // The result is set before super, so a caller that started this page through
        // startFromFragment receives RESULT_OK with an empty Intent.
        setResult(Activity.RESULT_OK, new Intent());
        super.onBackPressed();
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        // Fits content to the system windows, keeps the status bar font dark and turns on keyboard
        // handling.
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .keyboardEnable(true)
                .keyboardMode(3)
                .statusBarDarkFont(true)
                .navigationBarEnable(false)
                .init();
    }

    @Override
    public void onDestroy() {
        // Stay time is reported before super.onDestroy runs.
        reportStayTime();
        super.onDestroy();
    }

    public void reportStayTime() {
        //历史访客页停留 statistics
        long exitTime = System.currentTimeMillis();
        TreeMap<String, Object> map = new TreeMap<>();
        // Integer division gives whole seconds: a stay of 65,400 ms is logged as 65.
        map.put("stay_time", (exitTime - enterTime) / 1000L);
        Analytics.logEventWithParams("历史访客停留", 7302, map);
    }
}
