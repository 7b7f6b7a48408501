/*
 * Shows the user's favourites in a pull-to-refresh list. initView sets up the list and adapter,
 * then loadFavoriteList requests page 0; results reach showFavorites through a weakly held
 * consumer, while errors show a toast and stop the spinner. An RxBus collect subscription reloads
 * the list and sets dataChanged, which makes back return RESULT_OK. Tapping an item opens that
 * user's profile unless both users share a gender.
 */
package com.belnetec.yinyuan.activity;

import app.net.error.ApiErrorConsumer;

import app.util.ToastHelper;
import app.util.KvStore;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.immersionbar.ImmersionBar;
import com.belnetec.yinyuan.App;
import com.belnetec.yinyuan.R;
import com.belnetec.yinyuan.adapter.CityUserListAdapter;
import com.belnetec.yinyuan.bean.CityForestListBean;
import com.belnetec.yinyuan.bean.UserCollectBean;
import com.belnetec.yinyuan.bean.UserInfo;
import com.belnetec.yinyuan.exception.ForestException;
import com.belnetec.yinyuan.widget.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import java.lang.ref.WeakReference;
import java.util.List;

import io.reactivex.functions.Consumer;

import user.UserManager;

import app.api.AppApi;

import bus.RxBus;
import bus.Subscription;

import io.reactivex.disposables.Disposable;

/**
 * 说明：收藏列表
 */
public class FavoriteActivity extends BaseActivity
        implements PullLoadMoreRecyclerView.OnPullLoadMoreListener{

    @BindView(R.id.toolbar)
    public Toolbar mToolbar;
    @BindView(2131362364)
    public ImageView mIvImage;
    @BindView(R.id.toolbar_left_text)
    public TextView mTxtTitle;
    @BindView(R.id.plm_recycler)
    public PullLoadMoreRecyclerView mPlmRecycler;
    @BindView(R.id.tv_hint)
    public TextView mTvHint;

    public UserInfo userInfo;
    /**
     * Kept so onDestroy can unregister the exact listener registered here.
     */
    public Subscription<UserCollectBean> collectListener;

    public CityUserListAdapter adapter;

    /**
     * Set only by collect events; onBackPressed reads it to decide the result.
     */
    public boolean dataChanged;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favorite);
        ButterKnife.bind(this);

        initView();

        // Must follow initView, which creates the adapter this call uses.
        setItemClickListener();

        subscribeCollectEvents();
    }

    public final void initView() {
        mTxtTitle.setText("我喜欢的");
        mToolbar.setBackgroundColor(ContextCompat.getColor(this,R.color.white));

        userInfo = UserManager.getInstance().getUserInfo(
                KvStore.getLong("uid", 0L));

        // The spinner starts before the request; the success and error paths each call
        // finishLoading.
        mPlmRecycler.setRefreshing(true);
        // Load-more stays off and onLoadMore is empty, so only page 0 is ever fetched.
        mPlmRecycler.setPushRefreshEnable(false);
        mPlmRecycler.setOnPullLoadMoreListener(this);
        mPlmRecycler.initLayout();
        
        adapter = new CityUserListAdapter(this, null);
        mPlmRecycler.setAdapter(adapter);
        // Shown by the adapter whenever its data is empty.
        adapter.setEmptyView(R.layout.item_nodata_tips, mPlmRecycler);
        
        loadFavoriteList();
    }

    public final void loadFavoriteList() {
        // Each call, including each refresh, adds a new subscription to disposables.
        Disposable disposable = AppApi.getInstance()
                .fetchFavoriteList(0)
                .subscribe(new WeakListConsumer(this),
                        new ApiErrorConsumer("/v3/user/favorite-list") {
                            @Override
                            public void handleForestError(ForestException exception) {
                                exception.printStackTrace();
                                // An empty or null message falls back to the default failure text.
                                String message = exception.getMessage();
                                ToastHelper.showCenter(App.getInstance(),
                                        TextUtils.isEmpty(message) ? "获取列表失败，请重试" : message);
                                mPlmRecycler.finishLoading();
                            }
                        });
        disposables.add(disposable);
    }
    
    public final void showFavorites(List<CityForestListBean> list) {
        // The hint view is hidden for a null or empty list and shown otherwise.
        if (list == null || list.isEmpty()){
            mTvHint.setVisibility(View.GONE);
        }else {
            mTvHint.setVisibility(View.VISIBLE);
        }
        // Replaces the whole list rather than appending; the adapter treats null as empty data.
        adapter.setNewData(list);
        mPlmRecycler.setPushRefreshEnable(false);
    }

    /**
     * The event's content is ignored: any collect event marks the data changed and reloads page 0.
     */
    private void onUserCollected(UserCollectBean bean) {
        dataChanged = true;
        onRefresh();
    }

    public final void subscribeCollectEvents() {
        RxBus.getInstance().collectEvents()
                .register(collectListener = this::onUserCollected);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the same listener instance stored in subscribeCollectEvents.
        RxBus.getInstance().collectEvents().unregister(collectListener);
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        // Runs after super, so these settings override the base styling.
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .keyboardEnable(true)
                .keyboardMode(3)
                .statusBarDarkFont(true)
                .navigationBarEnable(false)
                .init();
    }

    @Override
    public void onRefresh() {
        loadFavoriteList();
    }

    @Override
    public void onLoadMore() {

    }

    public final void setItemClickListener() {
        adapter.setOnItemClickListener(this::onItemClick);
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Reads from the activity's adapter field, not the parameter of the same name, using the
        // tapped position.
        CityForestListBean item= (CityForestListBean) this.adapter.getData().get(position);

        // With no loaded user the tap is ignored.
        if (userInfo == null){
            return;
        }

        // Same-gender profiles cannot be opened; gender 1 gets one message and any other value the
        // other, then it returns.
        if(item.getUserInfo().getGender() == userInfo.getGender()){
            if (userInfo.getGender() == 1){ //女
                ToastHelper.showCenterText(this,getResources().getString(R.string.sorry_to_see_other_ms_info));
            }else {
                ToastHelper.showCenterText(this,getResources().getString(R.string.sorry_to_see_other_men_info));
            }
            return;
        }


        // Shadows the field with the tapped item's user, whose details open the profile screen.
        UserInfo userInfo = item.getUserInfo();
        PersonalDetailsActivity.startDetailSimple(
                this,
                userInfo.getAvatar(),
                userInfo.getNickname(),
                (int) userInfo.getUid(),
                5
        );
    }

    @Override
    public void onBackPressed() {
        // RESULT_OK only after a collect event; otherwise no result is set before closing.
        if(dataChanged){
            setResult(RESULT_OK);
        }
        super.onBackPressed();
    }

    @OnClick(2131362364)
    public void onViewClicked() {
        onBackPressed();
    }

    /**
     * Holds the activity weakly so a pending request does not keep a closed screen alive; if it is
     * gone, the result is dropped.
     */
    public static class WeakListConsumer implements Consumer<List<CityForestListBean>> {
        public WeakReference<FavoriteActivity> activityRef;

        public WeakListConsumer(FavoriteActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }
        @Override
        public void accept(List<CityForestListBean> cityForestListBeanList) {
            // Shows the list first, then stops the spinner started in initView or by
            // pull-to-refresh.
            if (activityRef != null && activityRef.get() != null) {
                updateFavorites(activityRef.get(), cityForestListBeanList);
                activityRef.get().mPlmRecycler.finishLoading();
            }
        }
    }

    /**
     * Static bridge used by WeakListConsumer; it just hands the list to showFavorites.
     */
    public static void updateFavorites(FavoriteActivity activity, List<CityForestListBean> list) {
        activity.showFavorites(list);
    }

}
