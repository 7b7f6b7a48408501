/*
 * Lists a user's coin bill entries in a pull-to-refresh, load-more list, filtered by a detail type
 * and titled from the starting intent. onRefresh and onLoadMore set pageIndex and call loadBills.
 * A success goes through BillSuccessListener into showBills, which replaces or appends the data
 * and records the page as loaded. A failure rolls pageIndex back after a short delay. pageIndex is
 * the page being requested and loadedPageIndex the last page shown, and the rollback depends on
 * both.
 */
package com.belnetec.yinyuan.activity;

import app.net.error.ApiErrorConsumer;

import app.util.ToastHelper;
import app.util.DisplayUtil;
import app.util.Logger;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.gyf.immersionbar.ImmersionBar;
import com.belnetec.yinyuan.App;
import com.belnetec.yinyuan.R;
import com.belnetec.yinyuan.adapter.WalletEventAdapter;
import com.belnetec.yinyuan.bean.CoinBillBean;
import com.belnetec.yinyuan.comment.RecycleviewDecorationTop;
import com.belnetec.yinyuan.exception.ForestException;
import com.belnetec.yinyuan.widget.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import java.lang.ref.WeakReference;
import java.util.List;

import io.reactivex.functions.Consumer;

import io.reactivex.disposables.Disposable;

import app.api.AppApi;

public class AccountDetailsActivity extends BaseActivity implements
        PullLoadMoreRecyclerView.PullLoadMoreListener {
    @BindView(R.id.prl_list)
    public PullLoadMoreRecyclerView mRvList;
    @BindView(2131363461)
    public TextView mTvTitle;     // 标题

    public WalletEventAdapter adapter;
    public int pageIndex = 1;
    /**
     * Last page that reached the adapter; a failed refresh restores pageIndex to it, so the next
     * load-more continues after the pages still on screen.
     */
    private int loadedPageIndex = 1;
    /**
     * Sent with every bill request; it is 0 when the intent carries no value.
     */
    public int walletDetailType = 0;
    public String detailTitle = "明细";

    /**
     * 启动方法
     *
     * @param walletDetailType 类型
     * @param title            标题
     */
    public static void start(Context context, int walletDetailType, String title) {
        // Stores the type and title under the keys that onCreate reads back.
        Intent intent = new Intent(context, AccountDetailsActivity.class);
        intent.putExtra("wallet_detail_type", walletDetailType);
        intent.putExtra("wallet_detail_title", title);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_details);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        if (intent != null) {
            walletDetailType = intent.getIntExtra("wallet_detail_type", 0);
            detailTitle = intent.getStringExtra("wallet_detail_title");
        }
        mTvTitle.setText(detailTitle);
        initRecyclerView();
        loadBills();
    }

    @OnClick({2131362364})
    public void onViewClicked(View view) {
        if (view.getId() == 2131362364) {
            onBackPressed();
        }
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        // Dark status bar icons, content kept inside the system windows, the soft keyboard kept
        // hidden and the navigation bar left unmanaged.
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .keyboardEnable(true)
                .keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
                .statusBarDarkFont(true)
                .navigationBarEnable(false)
                .init();
    }

    /**
     * 初始化下拉刷新view
     */
    public final void initRecyclerView() {
        RecyclerView mRecyclerView = mRvList.getRecyclerView();
        // The spinner is turned on before the first request; showBills or the failure path stops
        // it with setPullLoadMoreCompleted.
        mRvList.setRefreshing(true);
        mRvList.setPullRefreshEnable(true);
        mRecyclerView.addItemDecoration(new RecycleviewDecorationTop(
                DisplayUtil.dpToPx(10.0F)));
        mRvList.setLinearLayout();
        mRvList.setOnPullLoadMoreListener(this);
        adapter = new WalletEventAdapter(false);
        mRvList.setAdapter(adapter);
        // The no-data layout shows while the adapter holds no items, for example when page 1 comes
        // back empty.
        adapter.setEmptyView(R.layout.item_nodata_tips, mRvList);
    }

    public void showBills(List<CoinBillBean.DetailListBean> bills) {
        Logger.debug("dev-64116544564-10-"+ JSON.toJSONString(bills));
        // Page 1 replaces the list, as on first load and on refresh; later pages are appended.
        if (pageIndex == 1) {
            adapter.setNewData(bills);
        } else {
            adapter.addData(bills);
        }
        loadedPageIndex = pageIndex;
        mRvList.setPullLoadMoreCompleted();
    }

    @Override
    public void onRefresh() {
        pageIndex = 1;
        loadBills();
    }

    @Override
    public void onLoadMore() {
        // The page is advanced before the request, and the failure handler steps it back if the
        // request fails.
        pageIndex++;
        loadBills();
    }

    public final void loadBills() {
        Disposable disposable = AppApi.getInstance().fetchCoinBill(pageIndex, walletDetailType)
                .subscribe(
                        new BillSuccessListener(AccountDetailsActivity.this),
                        new ApiErrorConsumer("/v3/user/coin-bill") {
                            @Override
                            public void handleForestError(ForestException exception) {
                                exception.printStackTrace();
                                // The page rollback below runs 1.5 s later, on a Handler tied to
                                // the calling thread's looper.
                                ToastHelper.showCenter(App.getInstance(), exception.getMessage());

                                // 加载更多失败时回退页码
                                new Handler().postDelayed(() -> {
                                    // A failed refresh goes back to the last page shown and stops the spinner.
                                    if (pageIndex != 1) {
                                        // A failed load-more: with pages 1 to 3 shown and page 4
                                        // failing, pageIndex drops from 4 to 3 and the footer
                                        // shows the failure.
                                        pageIndex--;
                                        mRvList.setLoadMoreFailed();
                                    } else {
                                        // onRefresh had reset pageIndex to 1, so with three pages
                                        // still on screen it goes back to 3, and the next
                                        // load-more asks for page 4.
                                        pageIndex = loadedPageIndex;
                                    }
                                    mRvList.setPullLoadMoreCompleted();
                                }, 1500);
                            }
                        });

        disposables.add(disposable);
    }

    public static class BillSuccessListener implements Consumer<CoinBillBean> {
        public WeakReference<AccountDetailsActivity> activityRef;

        public BillSuccessListener(AccountDetailsActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void accept(CoinBillBean infoBean) {
            // Results that arrive after the activity is gone are dropped.
            if (activityRef != null && activityRef.get() != null) {
                AccountDetailsActivity activity = activityRef.get();
                // A nonzero next keeps load-more enabled; 0 marks the last page and turns it off.
                activity.mRvList.setPushRefreshEnable(infoBean.getNext() != 0);
                Logger.debug("dev-64116544564-9-"+ JSON.toJSONString(infoBean));
                activity.showBills(infoBean.getList());
            }
        }
    }

}
