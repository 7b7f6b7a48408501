/*
 * Shows a list of invite detail entries. start passes a type and a title through the intent;
 * onCreate reads them, binds the views, sets up the RecyclerView with its adapter and requests the
 * first page from the server. The response reaches InviteListConsumer, which forwards it to
 * showList only while the activity is still reachable; errors are printed and shown as a centered
 * toast. setupRecyclerView must run before loadData, because showList writes into the adapter that
 * setupRecyclerView creates.
 */
package com.belnetec.yinyuan.activity;

import io.reactivex.disposables.Disposable;

import app.net.error.ApiErrorConsumer;

import app.util.DisplayUtil;
import app.util.Logger;
import app.util.ToastHelper;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.gyf.immersionbar.ImmersionBar;
import com.belnetec.yinyuan.App;
import com.belnetec.yinyuan.R;
import com.belnetec.yinyuan.adapter.InviteUserAdapter;
import com.belnetec.yinyuan.bean.InviteListBean;
import com.belnetec.yinyuan.comment.RecycleviewDecorationTop;
import com.belnetec.yinyuan.exception.ForestException;

import java.lang.ref.WeakReference;
import java.util.List;

import io.reactivex.functions.Consumer;

import app.api.AppApi;

//明细活动列表
public class InviteDetailsActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    @BindView(R.id.prl_list)
    public RecyclerView mRvList;

    /**
     * Page sent to the server; showList replaces the shown data when this is 1 and appends
     * otherwise.
     */
    public int pageNum = 1;
    /**
     * Sent as the list type to fetchShareList; it stays 0 when the intent carries no value.
     */
    public int type = 0;
    public String title = "明细";

    public InviteUserAdapter adapter;

    public static void start(Context context, int type, String title) {
        Intent intent = new Intent(context, InviteDetailsActivity.class);
        intent.putExtra("invite_detail_type", type);
        intent.putExtra("invite_detail_title", title);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_details);
        ButterKnife.bind(this);
        // If an intent exists but lacks the title extra, getStringExtra yields null and replaces
        // the default title, so the default survives only when there is no intent.
        Intent intent = getIntent();
        if (intent != null) {
            type = intent.getIntExtra("invite_detail_type", 0);
            title = intent.getStringExtra("invite_detail_title");
        }
        mTvTitle.setText(title);
        setupRecyclerView();
        loadData();
    }

    @OnClick({R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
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

    public final void setupRecyclerView() {
        mRvList.addItemDecoration(new RecycleviewDecorationTop(DisplayUtil.dpToPx(10.0F)));
        LinearLayoutManager manager = new LinearLayoutManager(this);
        mRvList.setLayoutManager(manager);
        adapter = new InviteUserAdapter(false);
        mRvList.setAdapter(adapter);
        // Registers item_nodata_tips as the adapter's empty view, for the case where the list has
        // no items.
        adapter.setEmptyView(R.layout.item_nodata_tips, mRvList);
    }

    public final void loadData() {
        // The subscription goes into the inherited disposables container, and the success path
        // uses a static consumer rather than an anonymous inner class.
        Disposable disposable = AppApi.getInstance()
                .fetchShareList(pageNum, type)
                .subscribe(new InviteListConsumer(this),
                        new ApiErrorConsumer("/v3/share/share-list") {
                            @Override
                            public void handleForestError(ForestException e) {
                                e.printStackTrace();
                                ToastHelper.showCenter(App.getInstance(), e.getMessage());
                            }
                        });
        disposables.add(disposable);
    }

    /**
     * Because the class is static and holds only a weak reference, the pending request does not
     * keep the activity alive; if the activity has already been collected, the response is
     * dropped.
     */
    public static class InviteListConsumer implements Consumer<InviteListBean> {
        public WeakReference<InviteDetailsActivity> activityRef;

        public InviteListConsumer(InviteDetailsActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void accept(InviteListBean bean) {
            if (activityRef != null && activityRef.get() != null) {
                InviteDetailsActivity activity = activityRef.get();
                Logger.log("dev-64116544564-9-" + JSON.toJSONString(bean));
                activity.showList(bean.getList());
            }
        }
    }

    public void showList(List<InviteListBean.DetailListBean> datas) {

        Logger.log("dev-64116544564-10-" + JSON.toJSONString(datas));
        // Example: with pageNum 1, a response of 10 entries replaces whatever was shown; with
        // pageNum 2, the same 10 entries would be added after the existing items.
        if (pageNum == 1) {
            adapter.setNewData(datas);
        } else {
            adapter.addData(datas);
        }
    }

}
