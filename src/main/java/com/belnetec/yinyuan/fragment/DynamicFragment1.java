/*
 * Shows a paged, pull-to-refresh list of plaza appointment posts, with an auto-scrolling banner
 * above it when the type argument is 0. Requests go through AppApi: type 0 maps each response
 * through convertResponse and collectAppointments before showAppointments fills the adapter, while
 * other types pass the fetched list straight through. The page, filterType and keyword fields are
 * shared by the refresh, load-more, filter and EventBus paths, and each fresh load resets page to
 * 1 first. Tapping a row opens the detail screen with request 100, and its result either removes
 * that row or reloads it through loadDetail.
 */
package com.belnetec.yinyuan.fragment;

import app.net.error.ApiErrorConsumer;

import app.util.ToastHelper;
import app.util.KvStore;

import analytics.Analytics;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import com.google.android.material.appbar.AppBarLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.belnetec.yinyuan.App;
import com.belnetec.yinyuan.R;
import com.belnetec.yinyuan.activity.DynamicDetailActivity;
import com.belnetec.yinyuan.activity.MainActivity;
import com.belnetec.yinyuan.activity.WebActivity;
import com.belnetec.yinyuan.adapter.DynamicAdapter;
import com.belnetec.yinyuan.adapter.banner.BanImageAdapter;
import com.belnetec.yinyuan.bean.AppointmentInfo;
import com.belnetec.yinyuan.bean.respond.AppointmentRespondBean;
import com.belnetec.yinyuan.bean.respond.BannerListBean;
import com.belnetec.yinyuan.bean.respond.CityForestObjectBean;
import com.belnetec.yinyuan.exception.ForestException;
import com.belnetec.yinyuan.widget.PiazzaFilterDialog;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.Disposable;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import io.reactivex.Observable;

import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.EventBus;

import io.reactivex.functions.Consumer;

import app.api.AppApi;

public class DynamicFragment1 extends BaseFragment implements PiazzaFilterDialog.FilterChangeListener {

    @BindView(R.id.prl_appointment_list)
    public RecyclerView mPrlAppointmentList;
    @BindView(R.id.swipeRefreshLayout)
    public SmartRefreshLayout swipeRefreshLayout;
    @BindView(R.id.appBarLayout)
    public AppBarLayout appBarLayout;
    @BindView(R.id.banner)
    public Banner mBanner;
    public View rootView;
    public DynamicAdapter adapter;
    /**
     * Bundle key for the list type. A value of 0 selects the filtered plaza feed with banners; any
     * other value selects the per-user feed requested with uid.
     */
    public static String argType = "ARG_TYPE";
    /**
     * selectedPlazaId and plazaType describe the row last tapped. page is 1-based; load-more
     * raises it, and it is lowered again when that page fails.
     */
    public int selectedPlazaId, page = 1 , plazaType;
    /**
     * filterType starts at -1 and keyword at empty until the filter dialog reports a choice.
     * contentType defaults to 2 when the argument is absent.
     */
    public int type, filterType = -1,contentType;
    public String keyword = "";
    public long uid;
    /**
     * Adapter index of the tapped row, read later by onActivityResult and AppointmentInfoConsumer;
     * -1 means no row is selected.
     */
    public int selectedPosition = -1;
    public PiazzaFilterDialog filterDialog;
    /**
     * Starts empty so initBanner can hand it to the banner adapter; BannerListConsumer later
     * replaces the reference with the server list.
     */
    public List<BannerListBean.BannerDataListBean> bannerList = new ArrayList<>();

    /**
     * Packs both values into the arguments Bundle so they survive re-creation; onCreateView reads
     * them back with defaults 0 and 2.
     */
    public static DynamicFragment1 newInstance(int type, int contentType) {
        DynamicFragment1 fragment = new DynamicFragment1();
        Bundle bundle = new Bundle();
        bundle.putInt(argType, type);
        bundle.putInt("content_type", contentType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onInitData() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        // The view is built only once and then reused, so the bind, the first load and the
        // analytics event happen on the first call only.
        if (rootView == null) {
            rootView = View.inflate(getActivity(), R.layout.fragment_dynamic1, null);
            ButterKnife.bind(this, rootView);
            type = getArguments() != null ? getArguments().getInt(argType, 0) : 0;
            contentType = getArguments() != null ? getArguments().getInt("content_type", 2) : 2;
            uid = KvStore.getLong("uid", 0L);
            initRefresh();
            initRecyclerView();
            // page is still 1 here, so the first response replaces the adapter data and includes
            // the notices and the user's own posts.
            loadPlazaList(page, filterType, keyword);
            if (type == 0) {
                initBanner();
                loadBanners();
            }
            Analytics.trackEvent("约会", 4001);
        }
        return rootView;
    }

    public void showFilterDialog() {
        // The dialog is created lazily, only once, and needs a context. The current filterType is
        // copied in only at creation; later changes come back through onFilterChanged.
        if (context != null && filterDialog == null) {
            filterDialog = new PiazzaFilterDialog(context);
            filterDialog.setOnFilterChangeListener(this);
            filterDialog.setFilterType(this.filterType);
        }
        if (filterDialog != null) {
            filterDialog.show();
        }
    }

    @Override
    public void onFilterChanged(int filterType, String keyword) {
        this.filterType = filterType;
        this.keyword = keyword;
        // Passing null works because onRefreshData ignores its argument; that method is also the
        // EventBus entry point for any posted AppointmentInfo.
        onRefreshData(null);
    }

    /**
     * 刷新数据
     */
    @Subscribe
    public void onRefreshData(AppointmentInfo appointmentInfo) {
        // resetAppBar also calls autoRefresh, which shows the refresh indicator and can fire the
        // refresh listener set in initRefresh.
        resetAppBar();
        resetPage();
        loadPlazaList(page, filterType, keyword);
    }

    @Override
    public void onStart() {
        // Registration is guarded both ways, so repeated start/stop cycles never register twice or
        // unregister a subscriber that is not registered.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        super.onStart();
        if (mBanner != null)
            mBanner.start();
        if (adapter != null)
            adapter.refreshCurrentUser();
    }

    @Override
    public void onStop() {
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
        super.onStop();
        if (mBanner != null)
            mBanner.stop();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Result codes 1 and 2 trigger a full refresh through the refresh listener, whatever the
        // request code.
        if (resultCode == 1 || resultCode == 2) {
            swipeRefreshLayout.autoRefresh();
        }
        // 详情界面跳转回来,刷新
        if (requestCode == 100) {
            // Result code 3 from the detail screen drops the tapped row. Any other result reloads
            // that single item so its fields match the server.
            if (resultCode == 3) {
                adapter.remove(selectedPosition);
            } else {
                loadDetail();
            }
        }
        // Activity.RESULT_OK is -1, so these requests refresh the current-user state only when the
        // result is -1.
        if ((requestCode == 373 || requestCode == 108 || requestCode == 100) && resultCode == Activity.RESULT_OK) {
            adapter.refreshCurrentUser();
        }
    }

    /**
     * Type 0 calls fetchPlazaList with the filter and keyword and converts the raw response. Other
     * types call fetchPlazaAllList with page, uid cast to int, and contentType, and that call must
     * already yield the list. The subscription is added to disposables.
     */
    public final void loadPlazaList(int page, int filterType, String keyword) {
        Observable o;
        if (type == 0)
        {
            o = AppApi.getInstance().fetchPlazaList(contentType,page, filterType, keyword,2)
                    .map(
                            (bean) -> convertResponse(bean));
        }else{
            o = AppApi.getInstance().fetchPlazaAllList(page,(int)uid,contentType);
        }

        Disposable disposable = o.subscribe(
                new AppointmentListConsumer(this),
                new ApiErrorConsumer("/v3/plaza/plaza-list") {
                    @Override
                    public void handleForestError(ForestException e) {
                        // Rolls back a failed load-more, but only if no newer request has changed
                        // page. For example, if loading page 3 fails while page is still 3, page
                        // becomes 2, so the next load-more asks for 3 again. Page 1 is never
                        // lowered.
                        if (page > 1 && DynamicFragment1.this.page == page)
                            DynamicFragment1.this.page = page - 1;
                        ToastHelper.showCenter(App.getInstance(), e.getMessage());
                        // The refresh and load-more indicators are closed after a 1.5 second
                        // delay.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                swipeRefreshLayout.finishRefresh();
                                swipeRefreshLayout.finishLoadMore();
                            }
                        }, 1500L);
                    }
                });

        disposables.add(disposable);
    }

    private List convertResponse(AppointmentRespondBean respond) throws Exception {
        // A next value of 0 switches load-more off; any other value keeps it on.
        swipeRefreshLayout.setEnableLoadMore(respond.getNext() != 0);
        return collectAppointments(respond);
    }

    /**
     * Tags each row by section before merging. On the first page, system notices get type 3 and
     * come first, followed by the user's own posts with type 1. Every page then adds the general
     * list with type 2. It reads the field page, not a parameter, and skips null or empty
     * sections, so at worst it returns an empty list.
     */
    public final List<AppointmentInfo> collectAppointments(AppointmentRespondBean respond) {
        List<AppointmentInfo> mDatasList = new ArrayList<>();
        if (page == 1) {
            // 保存系统通知
            List<AppointmentInfo> notice = respond.getNoticeList();
            if (respond.getNoticeList() != null && respond.getNoticeList().size() > 0) {
                for (AppointmentInfo info : notice)
                    info.setType(3);
                mDatasList.addAll(notice);
            }
            // 我的约会
            List<AppointmentInfo> mine = respond.getSelfList();
            if (respond.getSelfList() != null && respond.getSelfList().size() > 0) {
                for (AppointmentInfo info : mine)
                    info.setType(1);
                mDatasList.addAll(mine);
            }
        }
        // 所有约会
        List<AppointmentInfo> list = respond.getList();
        if (list != null && list.size() > 0) {
            for (AppointmentInfo info : list)
                info.setType(2);
            mDatasList.addAll(list);
        }
        return mDatasList;
    }

    public void showAppointments(List<AppointmentInfo> list) {
        // Page 1 replaces the whole list. Later pages first drop rows already shown and then
        // append, so a post that moved between pages is not listed twice.
        if (page == 1)
            adapter.setNewData(list);
        else {
            removeDuplicates(adapter.getData(), list);
            adapter.addData(list);
        }

        // For type 1, load-more stays on only while a page returns rows; an empty or null page
        // turns it off.
        if (type == 1) {
            if (list == null || list.isEmpty()) {
                swipeRefreshLayout.setEnableLoadMore(false);
            } else {
                swipeRefreshLayout.setEnableLoadMore(true);
            }
        }
        swipeRefreshLayout.finishRefresh();
        swipeRefreshLayout.finishLoadMore();
    }

    public final void loadDetail() {
        // The second argument is 1 only for rows of type 3, the notice rows, and 0 for all others.
        Disposable disposable = AppApi.getInstance().fetchPlazaDetail(selectedPlazaId, plazaType == 3 ? 1 : 0)
                .subscribe(
                        new AppointmentInfoConsumer(this),
                        new ApiErrorConsumer("/v3/plaza/detail") {
                            @Override
                            public void handleForestError(ForestException e) {
                                ToastHelper.showCenter(App.getInstance(), e.getMessage());
                            }
                        });
        disposables.add(disposable);
    }


    public final void initRecyclerView() {
        mPrlAppointmentList.setVerticalScrollBarEnabled(true);
        ((SimpleItemAnimator) mPrlAppointmentList.getItemAnimator()).setSupportsChangeAnimations(false);
        adapter = new DynamicAdapter(context, this, R.layout.item_dynamic,type);
        mPrlAppointmentList.setLayoutManager(new LinearLayoutManager(getActivity()));
        mPrlAppointmentList.setAdapter(adapter);
        adapter.setEmptyView(R.layout.item_nodata_tips, mPrlAppointmentList);
        adapter.setItemClickListener(new DynamicAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int plazaId, int position) {
                selectedPlazaId = plazaId;
                selectedPosition = position;
                // Clicks the adapter reports with position -1 are ignored. Otherwise the row's
                // plaza type is read from the adapter data and sent with the id to the detail
                // screen.
                if (selectedPosition != -1) {
                    plazaType = adapter.getData().get(selectedPosition).getPlazaInfo().getType();
                    Intent intent = new Intent(context, DynamicDetailActivity.class);
                    intent.putExtra("plazaId", plazaId);
                    intent.putExtra("type", plazaType);
                    startActivityForResult(intent, 100);
                }
            }
        });
    }

    /**
     * Pull-to-refresh restarts at page 1 and also reloads banners, which loadBanners skips unless
     * type is 0. Load-more raises page before the request, and the error handler in loadPlazaList
     * lowers it again on failure.
     */
    public final void initRefresh() {
        swipeRefreshLayout.setEnableLoadMore(true);
        swipeRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                resetPage();
                loadBanners();
                loadPlazaList(page, filterType, keyword);
            }
        });

        swipeRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                page++;
                loadPlazaList(page, filterType, keyword);
            }
        });
    }

    public final void resetPage() {
        page = 1;
    }


    /**
     * 去除重复的部分
     */
    public final void removeDuplicates(List<AppointmentInfo> entities, List<AppointmentInfo> list) {
        // Removes items from the incoming page, in place, when their plaza id already appears in
        // entities. j advances only when nothing was removed, so the item that shifts into slot j
        // is still checked. Example: existing ids [5, 7] and incoming [7, 8, 5] leave [8].
        for (int i = 0; i < entities.size(); i++) {
            for (int j = 0; j < list.size(); ) {
                if (entities.get(i).getPlazaInfo().getPlazaId() == list.get(j).getPlazaInfo().getPlazaId()) {
                    list.remove(j);
                } else {
                    j++;
                }
            }
        }
    }

    public final void resetAppBar() {
        // Besides triggering the refresh, this sets the app bar offset back to 0, so the bar is
        // fully expanded when the list restarts at the top.
        swipeRefreshLayout.autoRefresh();
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams();
        CoordinatorLayout.Behavior behavior = params.getBehavior();
        if (behavior instanceof AppBarLayout.Behavior) {
            AppBarLayout.Behavior appBarLayoutBehavior = (AppBarLayout.Behavior) behavior;
            if (appBarLayoutBehavior.getTopAndBottomOffset() != 0) {
                appBarLayoutBehavior.setTopAndBottomOffset(0);
            }
        }
    }

    /**
     * A static class that holds the fragment only through a weak reference. If the fragment has
     * been collected by the time the data arrives, the list is dropped.
     */
    public static class AppointmentListConsumer implements Consumer<List<AppointmentInfo>> {

        public WeakReference<DynamicFragment1> fragmentRef;

        public AppointmentListConsumer(DynamicFragment1 dynamicFragment) {
            fragmentRef = new WeakReference<>(dynamicFragment);
        }

        @Override
        public void accept(List<AppointmentInfo> list) throws Exception {
            if (fragmentRef != null && fragmentRef.get() != null) {
                DynamicFragment1 dynamicFragment =  fragmentRef.get();
                dynamicFragment.showAppointments(list);
            }
        }
    }

    /**
     * An inner class, so selectedPosition below is the enclosing fragment's field. It is read when
     * the response arrives, not when the request was made.
     */
    public class AppointmentInfoConsumer implements Consumer<AppointmentInfo> {

        public WeakReference<DynamicFragment1> fragmentRef;

        public AppointmentInfoConsumer(DynamicFragment1 dynamicFragment) {
            fragmentRef = new WeakReference<>(dynamicFragment);
        }

        @Override
        public void accept(AppointmentInfo info) throws Exception {
            if (fragmentRef != null && fragmentRef.get() != null) {
                DynamicFragment1 dynamicFragment =  fragmentRef.get();
                if (info != null && selectedPosition != -1) {
                    List<AppointmentInfo> list = dynamicFragment.adapter.getData();

                    // 更新列表中单条约会信息
                    info.setType(list.get(selectedPosition).getType());
                    list.set(selectedPosition, info);
                    dynamicFragment.adapter.notifyItemChanged(selectedPosition);
                }
            }
        }
    }

    /**********************Banner*************************/
    public final void initBanner() {
        // The adapter gets the initial empty list; BannerListConsumer later pushes the real data
        // with setDatas. Slides change every 3000 ms.
        mBanner.setAdapter(new BanImageAdapter(this.bannerList));
        mBanner.setIndicator(new CircleIndicator(context));
        mBanner.setLoopTime(3000L);
        mBanner.setOnBannerListener((sss, index) -> {
            onBannerClick(sss, index);
        });
    }

    private void onBannerClick(Object sss, int index) {
        // index comes from the banner and is used to look up bannerList, so the banner and the
        // list must hold the same data.
        BannerListBean.BannerDataListBean bannerDataListBean = bannerList.get(index);
        // Only banners with isJump 1 react. jumpType "2" is passed to MainActivity as a home tab
        // built from the internal URL, URL and param, and only when the fragment is hosted there.
        // Every other jump type opens jumpUrl in WebActivity.
        if (bannerDataListBean.isJump == 1) {
            if ("2".equals(bannerDataListBean.jumpType)) {
                if (context instanceof MainActivity) {
                    CityForestObjectBean.HomeTabBean bean = new CityForestObjectBean.HomeTabBean();
                    bean.setInternal_url(bannerDataListBean.internalUrl);
                    bean.setUrl(bannerDataListBean.jumpUrl);
                    bean.setParam(bannerDataListBean.param);
                    ((MainActivity) context).handleHomeTab(bean);
                }
            } else {
                WebActivity.start2(context, bannerDataListBean.jumpUrl);
            }
        }
    }

    public final void loadBanners() {
        if(type == 0){
            Disposable disposable = AppApi.getInstance().fetchBannerList()
                    .subscribe(
                            new DynamicFragment1.BannerListConsumer(this),
                            new ApiErrorConsumer("/v3/banner/list") {
                                @Override
                                public void handleForestError(ForestException e) {
                                    ToastHelper.showCenter(App.getInstance(), e.getMessage());
                                }
                            });
            disposables.add(disposable);
        }
    }

    public class BannerListConsumer implements Consumer<BannerListBean> {

        public WeakReference<DynamicFragment1> fragmentRef;

        public BannerListConsumer(DynamicFragment1 dynamicFragment) {
            fragmentRef = new WeakReference<>(dynamicFragment);
        }

        @Override
        public void accept(BannerListBean recommendResultBean) throws Exception {
            if (fragmentRef != null && fragmentRef.get() != null) {
                DynamicFragment1 dynamicFragment = fragmentRef.get();
                // A null response or an empty list hides the banner. Otherwise the fragment's list
                // is replaced, so later clicks index into the new data, and the banner is shown
                // with it.
                if (recommendResultBean == null || recommendResultBean.bannerList == null || recommendResultBean.bannerList.size() <= 0) {
                    dynamicFragment.mBanner.setVisibility(View.GONE);
                } else {
                    dynamicFragment.bannerList = recommendResultBean.bannerList;
                    dynamicFragment.mBanner.setVisibility(View.VISIBLE);
                    dynamicFragment.mBanner.setDatas(bannerList);
                }
            }
        }
    }
}
