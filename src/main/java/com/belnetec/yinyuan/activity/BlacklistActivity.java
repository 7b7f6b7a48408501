/*
 * Shows the user's blocked accounts in a pull-to-refresh list, reloaded from the server on first
 * show and on each pull. Each row's button either unblocks or re-blocks that user through the API
 * and then updates the adapter in place. Tapping a row opens that user's detail page with start
 * code 115; an AddBalckList event carrying that code with isBlack false then removes the row
 * remembered in position. Server results reach static callbacks that hold the activity weakly, and
 * each Disposable is added to the inherited disposables container.
 */
package com.belnetec.yinyuan.activity;

import app.net.error.ApiErrorConsumer;

import app.util.ToastHelper;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.belnetec.yinyuan.App;
import com.belnetec.yinyuan.R;
import com.belnetec.yinyuan.adapter.BlacklistAdapter;
import com.belnetec.yinyuan.bean.AddBalckList;
import com.belnetec.yinyuan.bean.ResultObject;
import com.belnetec.yinyuan.bean.UserInfo;
import com.belnetec.yinyuan.exception.ForestException;

import java.lang.ref.WeakReference;
import java.util.List;

import io.reactivex.disposables.Disposable;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.EventBus;

import io.reactivex.functions.Consumer;

import app.api.AppApi;

import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

public class BlacklistActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    public Toolbar mToolbar;
    @BindView(R.id.tv_title)
    public TextView mTxtTitle;
    @BindView(R.id.plm_recycler)
    public RecyclerView mPlmRecycler;
    @BindView(R.id.refreshLayout)
    public SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.iv_image)
    public ImageView mIvImage;
    @BindView(R.id.ll_appointment_nodatas)
    public LinearLayout llAppointmentNodatas;

    public BlacklistAdapter adapter;
    /**
     * Written by the item click listener and read by OnAddBlack, so it always refers to the row
     * most recently opened.
     */
    public int position;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blacklist);
        ButterKnife.bind(this);
        // Pairs with the matching EventBus.getDefault() call in onDestroy; both run once per activity
        // instance.
        EventBus.getDefault().register(this);
        initView();
        setItemListeners();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .keyboardEnable(true)
                .keyboardMode(3)
                .statusBarDarkFont(true)
                .navigationBarEnable(false).init();
    }

    /**
     * The adapter is created and attached before loadBlacklist, because the load callback writes
     * into the adapter obtained from getAdapter.
     */
    public final void initView() {
        mTxtTitle.setText("黑名单");
        // Only pull-down refresh is enabled; the whole list comes back in a single request.
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                callLoadBlacklist(BlacklistActivity.this);
            }
        });
        mPlmRecycler.setVerticalScrollBarEnabled(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mPlmRecycler.setLayoutManager(layoutManager);
        adapter = new BlacklistAdapter(BlacklistActivity.this);
        mPlmRecycler.setAdapter(adapter);
        loadBlacklist();
    }

    /**
     * The row position is passed through to the callback so the adapter can update that row once
     * the server accepts the change.
     */
    public final void addToBlacklist(int uid, final int position) {
        Disposable subscribe = AppApi.getInstance().addBlackUser(uid).subscribe(new AddBlacklistCallback(this, uid, position), new ApiErrorConsumer("/v3/user/black") {
            @Override
            public void handleForestError(ForestException error) {
                ToastHelper.showCenter(App.getInstance(), "加入黑名单失败，请重试");
            }
        });
        disposables.add(subscribe);
    }

    /**
     * Acts only on events with isBlack false and startCode 115, the code this screen passes when
     * opening a detail page; for example, an event with startCode 115 and isBlack false removes
     * the row at position.
     */
    @Subscribe
    public void OnAddBlack(AddBalckList addBalckList){
        if (!addBalckList.isBlack) {
            if (115 == addBalckList.startCode) {
                adapter.remove(position);
            }
        }
    }

    public static class AddBlacklistCallback implements Consumer<ResultObject> {
        public WeakReference<BlacklistActivity> activityRef;
        public int uid;
        public int position;

        public AddBlacklistCallback(BlacklistActivity activity, int uid, int position) {
            activityRef = new WeakReference<>(activity);
            this.uid = uid;
            this.position = position;
        }

        @Override
        public void accept(ResultObject res) {
            // A ret of 0 counts as success; the collected-activity check sits only in that branch,
            // so a failure toast still shows after the screen is gone.
            if (res.getRet() == 0) {
                if (activityRef == null || activityRef.get() == null) {
                    return;
                }
                // The uid is widened to long and passed with the row position to the adapter.
                getAdapter(activityRef.get()).removeSelectedItem((long) uid, position);
            } else {
                ToastHelper.showCenter(App.getInstance(), "加入黑名单失败，请重试");
            }
        }
    }

    public final void removeFromBlacklist(int uid, final int position) {
        // Mirrors addToBlacklist against the delete endpoint and sends its result to
        // RemoveBlacklistCallback.
        Disposable subscribe = AppApi.getInstance().removeBlackUser(uid).subscribe(new RemoveBlacklistCallback(this, uid, position), new ApiErrorConsumer("/v3/user/black-del") {
            @Override
            public void handleForestError(ForestException error) {
                // Shows the server's message when present, otherwise the generic unblock-failure
                // text.
                String errMsg = error.getMessage();
                ToastHelper.showCenter(App.getInstance(), TextUtils.isEmpty(errMsg)
                ? "解除黑名单失败，请重试" : errMsg);
            }
        });
        disposables.add(subscribe);
    }

    public static class RemoveBlacklistCallback implements Consumer<ResultObject> {
        public WeakReference<BlacklistActivity> activityRef;
        public int uid;
        public int position;

        public RemoveBlacklistCallback(BlacklistActivity activity, int uid, int position) {
            activityRef = new WeakReference<>(activity);
            this.uid = uid;
            this.position = position;
        }

        @Override
        public void accept(ResultObject res) {
            if (res.getRet() == 0) {
                if (activityRef == null || activityRef.get() == null) {
                    return;
                }
                // The adapter's addSelectedItem is handed the same uid and position that started
                // the request.
                getAdapter(activityRef.get()).addSelectedItem((long) uid, position);
            } else {
                ToastHelper.showCenter(App.getInstance(), "解除黑名单失败，请重试");
            }
        }
    }

    public final void loadBlacklist() {
        Disposable subscribe = AppApi.getInstance().fetchBlackList().subscribe(new LoadBlacklistCallback(this), new ApiErrorConsumer("/v3/user/black-list") {
            // On a request error the list is hidden behind the empty view and the refresh
            // indicator is stopped, so a failed pull does not keep spinning.
            @Override
            public void handleForestError(ForestException error) {
                llAppointmentNodatas.setVisibility(View.VISIBLE);
                mPlmRecycler.setVisibility(View.GONE);
                String errMsg = error.getMessage();
                ToastHelper.showCenter(App.getInstance(), TextUtils.isEmpty(errMsg)
                ? "获取黑名单失败，请重试" : errMsg);
                mRefreshLayout.finishRefresh();
            }
        });
        disposables.add(subscribe);
    }

    public static class LoadBlacklistCallback implements Consumer<List<UserInfo>> {
        public WeakReference<BlacklistActivity> activityRef;

        public LoadBlacklistCallback(BlacklistActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void accept(List<UserInfo> res) {
            if (activityRef == null || activityRef.get() == null) {
                return;
            }
            BlacklistActivity activity = activityRef.get();
            // A null or empty result shows the empty view; the adapter's old data is left as it
            // was.
            if (res == null || res.size() == 0) {
                activity.llAppointmentNodatas.setVisibility(View.VISIBLE);
                activity.mPlmRecycler.setVisibility(View.GONE);
            } else {
                activity.llAppointmentNodatas.setVisibility(View.GONE);
                activity.mPlmRecycler.setVisibility(View.VISIBLE);
                getAdapter(activity).setNewData(res);
                activity.mRefreshLayout.finishRefresh();
            }
            // Stops the refresh indicator in both branches, including the empty one.
            activity.mRefreshLayout.finishRefresh();
        }
    }

    /**
     * Must run after initView, which creates the adapter these listeners are attached to.
     */
    public final void setItemListeners() {
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // remember the opened item so it can be removed when the user is unblocked there
                BlacklistActivity.this.position = position;
                UserInfo userInfo = getAdapter(BlacklistActivity.this).getData().get(position);
                // Passes 115 as the start code, the same value OnAddBlack checks for when deciding
                // to remove the stored row.
                PersonalDetailsActivity.startDetailWithStartCode(BlacklistActivity.this, userInfo.getAvatar(), userInfo.getNickname(), (int) userInfo.getUid(), 9, 115);
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.tv_cancel_black:
                        UserInfo userInfo = getAdapter(BlacklistActivity.this).getData().get(position);
                        int uid = (int) userInfo.getUid();
                        // The action follows the button's current label: text equal to
                        // R.string.blacklist_del sends an unblock, and any other text sends a
                        // re-block.
                        String tvText = ((TextView) view).getText().toString();
                        if (getString(R.string.blacklist_del).equals(tvText)) {
                            callRemoveFromBlacklist(BlacklistActivity.this, uid, position);
                        } else {
                            callAddToBlacklist(BlacklistActivity.this, uid, position);
                        }
                        break;
                }
            }
        });
    }

    /**
     * The three static forwarders let anonymous listeners and static callbacks call the instance
     * methods with an explicit activity.
     */
    public static void callAddToBlacklist(BlacklistActivity activity, int uid, int position) {
        activity.addToBlacklist(uid, position);
    }

    public static void callRemoveFromBlacklist(BlacklistActivity activity, int uid, int position) {
        activity.removeFromBlacklist(uid, position);
    }

    public static void callLoadBlacklist(BlacklistActivity activity) {
        activity.loadBlacklist();
    }

    /**
     * Static callbacks use this to reach the adapter of the activity they obtained from their weak
     * reference.
     */
    public static BlacklistAdapter getAdapter(BlacklistActivity activity) {
        return activity.adapter;
    }

    @OnClick(R.id.iv_image)
    public void onViewClicked() {
        onBackPressed();
    }
}
