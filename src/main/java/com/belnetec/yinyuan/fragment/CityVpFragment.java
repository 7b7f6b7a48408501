/*
 * Shows a paged list of user cards on one pager page, as either a linear list or a two-column
 * staggered grid filled from the home-list API. Requests start from refreshLocation, the pull-up
 * and scroll load-more listeners, EventBus location and refresh events, and visibility changes.
 * Each goes through fetchHomeList, whose success callback feeds showList and whose error handler
 * rolls the page counter back. All these paths share the page counter and hasMore flag, and
 * filters, city and coordinates are read from static fields of CityFragment and HomeMenuPopup when
 * each request is made. initData must run once, after view binding and argument parsing, before
 * any list call.
 */
package com.belnetec.yinyuan.fragment;

import dialog.TipsDialog;

import app.util.ToastHelper;
import app.util.KvStore;
import util.ArrayHelper;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.belnetec.yinyuan.App;
import com.belnetec.yinyuan.R;
import com.belnetec.yinyuan.activity.BaseActivity;
import com.belnetec.yinyuan.activity.MainActivity;
import com.belnetec.yinyuan.activity.MemberCenterActivity;
import com.belnetec.yinyuan.activity.PersonalDetailsActivity;
import com.belnetec.yinyuan.activity.ShareActivity;
import com.belnetec.yinyuan.activity.WebActivity;
import com.belnetec.yinyuan.adapter.CityUserGridAdapter1;
import com.belnetec.yinyuan.adapter.CityUserListAdapter;
import com.belnetec.yinyuan.bean.AddBalckList;
import com.belnetec.yinyuan.bean.CityForestListBean;
import com.belnetec.yinyuan.bean.FavoriteBean;
import com.belnetec.yinyuan.bean.FreshLocationBean;
import com.belnetec.yinyuan.bean.InviteUrlBean;
import com.belnetec.yinyuan.bean.LocationBean;
import com.belnetec.yinyuan.bean.SearchStatusBean;
import com.belnetec.yinyuan.bean.UserInfo;
import com.belnetec.yinyuan.bean.respond.CityForestObjectBean;
import com.belnetec.yinyuan.exception.ForestException;
import com.belnetec.yinyuan.widget.HomeMenuPopup;
import com.belnetec.yinyuan.widget.VisitorDialog;

import java.lang.ref.WeakReference;
import java.util.List;

import io.reactivex.Observable;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.EventBus;

import io.reactivex.functions.Consumer;

import user.UserManager;

import app.api.AppApi;

import io.reactivex.disposables.Disposable;
import app.net.error.ApiErrorConsumer;
import animation.ListItemAnimation;
import permission.PermissionRequest;
import state.AppState;
import analytics.Analytics;

public class CityVpFragment extends BaseFragment
        implements BaseQuickAdapter.OnItemClickListener {

    /**
     * Set to true every time onCreateView runs; nothing in this class sets it back to false.
     */
    public static boolean sViewCreated = true;
    @BindView(R.id.fl_location)
    public FrameLayout mFlLocation;
    @BindView(R.id.tv_location)
    public TextView mTvLocation;
    public View rootView;
    /**
     * Taken from first-page responses when showNextTip is set, and also posted on EventBus.
     */
    public CityForestObjectBean.HomeIconBean homeIcon;
    @BindView(R.id.prl_list)
    public RecyclerView prlList;
    @BindView(R.id.swipeRefreshLayout)
    public SmartRefreshLayout swipeRefreshLayout;
    /**
     * listType picks the request type, the filters sent and the VIP gating; hobbyId is parsed from
     * the string argument and falls back to 1 when that argument is empty.
     */
    public int listType, hobbyId;
    /**
     * One-based page number sent with the next request; reset to 1 for a refresh, raised before a
     * load-more and lowered again if that load fails.
     */
    public int page = 1;
    /**
     * Whichever of listAdapter or gridAdapter is attached to prlList; set by setListLayout and
     * used by showList, the favourite callback and blacklist removal.
     */
    public BaseQuickAdapter<CityForestListBean, BaseViewHolder> currentAdapter;
    public CityUserListAdapter listAdapter;
    public CityUserGridAdapter1 gridAdapter;
    /**
     * locationLoaded gates refreshIfVisible; isVip decides gating for list types 5, 6 and 9;
     * showNextTip turns on the home list cache and the home icon event.
     */
    public boolean locationLoaded, loadingFlag = false, isVip, showNextTip;
    public Handler mainHandler;
    public VisitorDialog visitorDialog;
    /**
     * Data position of the last opened profile, removed again by OnAddBlack if that user is
     * blacklisted.
     */
    public int clickedPosition;
    public UserInfo userInfo;
    /**
     * Stays empty until InviteUrlCallback receives a type 1 response; while empty, the visitor
     * dialog's share button only dismisses it unless the share-circle flag is set.
     */
    public String shareUrl = "";
    public TipsDialog trialExpiredDialog;
    // Allows scroll-triggered paging; cleared while a page request is pending
    public boolean hasMore = true;

    /**
     * City name used by the last request that had a selected city; setUserVisibleHint compares it
     * with the current selection to decide whether to reload.
     */
    public String lastCityName = "";

    public CityVpFragment() {
        // Handler on the main looper, used to switch off load animations shortly after an adapter
        // is attached.
        mainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Packs the list type (under the ARG_IMAGE_RESOURCE key), hobby id and cache flag into
     * arguments, which onCreateView reads back only when it first builds the view.
     */
    public static CityVpFragment newInstance(int imageResId, String hobbyId,
                                             boolean isShowNextTip) {
        CityVpFragment fragment = new CityVpFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("ARG_IMAGE_RESOURCE", imageResId);
        bundle.putString("hobby_id", hobbyId);
        bundle.putBoolean("arg_is_show_next_tip", isShowNextTip);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Builds both adapters and wires the refresh layout; it relies on the views bound by
     * ButterKnife and on listType and showNextTip already being read from arguments.
     */
    public final void initData() {
        // Looks up the logged-in user by the uid stored in KvStore, defaulting to 0; a null result
        // makes setListLayout pick the grid.
        userInfo = UserManager.getInstance().getUserById(KvStore.getLong("uid", 0L));
        LayoutInflater layoutInflater =
                LayoutInflater.from(getActivity());
        View headerView2 = layoutInflater.inflate(R.layout.head_item, null, false);
        headerView2.setOnClickListener(
                view -> {
                    Intent toMemberActivity =
                            new Intent(
                                    getActivity(),
                                    MemberCenterActivity.class);
                    toMemberActivity.putExtra("eventCode", 1);
                    startActivity(toMemberActivity);
                });
        if (null != userInfo && userInfo.getGender() == 0) {
            headerView2.setVisibility(View.GONE);
        } else {
            headerView2.setVisibility(View.GONE);
        }
        // Pull-up load-more is on but auto load-more is off; HomeListCallback later disables
        // load-more when the server reports no next page.
        swipeRefreshLayout.setEnableLoadMore(true);
        swipeRefreshLayout.setOnRefreshListener(refreshLayout -> refreshLocation());
        swipeRefreshLayout.setEnableAutoLoadMore(false);
        swipeRefreshLayout.setEnableOverScrollBounce(false);
        // Pull-up load-more advances the page without checking hasMore; if that request fails,
        // finishLoad subtracts the page again.
        swipeRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            page = page + 1;
            fetchHomeList(true);
        });
        // In showNextTip mode the adapters start with the cached first page, so content appears
        // before the request returns; otherwise they start with null data.
        List<CityForestListBean> cacheList = null;
        if (showNextTip) {
            cacheList = UserManager.getInstance().getHomeListCache();
        }
        // For these three list types, both adapters are built in privacy mode for non-VIP users
        // and the share URL is fetched for the visitor dialog; only type 5 passes true as the last
        // adapter argument.
        if (listType == 6 || listType == 5 || listType == 9) {
            UserInfo userInfo = UserManager.getInstance().getCurrentUser();
            if (userInfo != null) {
                // If no current user is found, isVip keeps its previous value, false by default.
                isVip = userInfo.getIsVip() == 1;
            }
            if (listType == 5) {
                listAdapter = new CityUserListAdapter(mActivity, cacheList, !isVip, true);
                gridAdapter = new CityUserGridAdapter1(mActivity, cacheList, !isVip, true);
            } else {
                listAdapter = new CityUserListAdapter(mActivity, cacheList, !isVip, false);
                gridAdapter = new CityUserGridAdapter1(mActivity, cacheList, !isVip, false);
            }
            loadShareUrl();
        } else {
            listAdapter = new CityUserListAdapter(mActivity, cacheList);
            gridAdapter = new CityUserGridAdapter1(mActivity, cacheList);
        }
        gridAdapter.addHeaderView(headerView2);
        // Reads the saved layout style, though setListLayout picks the layout from the user's
        // gender; it must come after both adapters exist because it switches between them.
        setListLayout(
                KvStore.getInt(
                        "homeListType",
                        0));
        // Both adapters get the no-data layout, so whichever one is attached shows it when its
        // list is empty.
        listAdapter.setEmptyView(R.layout.item_nodata_tips, prlList);
        gridAdapter.setEmptyView(R.layout.item_nodata_tips, prlList);
        setListeners();
    }

    /**
     * Called for each successful response: page 1 replaces the data, while later pages are
     * filtered by uid against what is shown and then appended; both paths re-enable scroll paging.
     */
    public void showList(List<CityForestListBean> resultList) {
        hasMore = true;
        if (page == 1) {
            currentAdapter.setNewData(resultList);
            // Only the first page is cached, and only in showNextTip mode; initData and
            // fetchHomeList read this cache back.
            if (showNextTip) {
                UserManager.getInstance().saveHomeListCache(resultList);
            }
            swipeRefreshLayout.finishRefresh();
        } else {
            swipeRefreshLayout.finishLoadMore(true);
            // Must run before addData so users already in the list are dropped from the new page;
            // it edits resultList in place.
            removeDuplicateUsers(currentAdapter.getData(), resultList);
            currentAdapter.addData(resultList);
        }
    }

    /**
     * Swaps the attached adapter and carries the current data across, so a layout switch keeps
     * loaded items and the page counter.
     */
    public void setListLayout(int layoutManagerStyle) {
        if (prlList == null) {
            return;
        }
        // The layout follows the user's gender: gender 1 gets the linear list, and any other
        // gender or no user gets the staggered grid.
        int layoutType = 1;
        if (userInfo != null && userInfo.getGender() == 1) {
            layoutType = 0;
        }
        RecyclerView.RecycledViewPool recycledViewPool =
                new RecyclerView.RecycledViewPool();
        // A fresh pool allowing up to 15 recycled views of view type 0 is installed each time the
        // layout is set.
        recycledViewPool.setMaxRecycledViews(0, 15);
        prlList.setRecycledViewPool(recycledViewPool);
        if (layoutType == 0) {
            if (prlList.getItemDecorationCount() > 0) {
                prlList.removeItemDecorationAt(0);
            }
            listAdapter.isFirstOnly(false);
            listAdapter.openLoadAnimation(new ListItemAnimation());
            if (currentAdapter != null) {
                // On the first call currentAdapter is still null, so the adapter keeps the data it
                // was built with.
                listAdapter.setNewData(currentAdapter.getData());
            }
            currentAdapter = listAdapter;
            LinearLayoutManager layoutManager =
                    new LinearLayoutManager(getActivity());
            prlList.setLayoutManager(layoutManager);
            addLoadMoreListener(layoutManager);
        } else {
            gridAdapter.isFirstOnly(false);
            gridAdapter.openLoadAnimation(2);
            if (currentAdapter != null) {
                gridAdapter.setNewData(currentAdapter.getData());
            }
            currentAdapter = gridAdapter;
            StaggeredGridLayoutManager layoutManager =
                    new StaggeredGridLayoutManager(
                            2, StaggeredGridLayoutManager.VERTICAL);
            prlList.setLayoutManager(layoutManager);
            addLoadMoreListener(layoutManager);
        }
        prlList.setAdapter(currentAdapter);

        // isFirstOnly(false) lets items animate on every bind, but animations are closed 100 ms
        // after attaching, so only items bound in that window animate.
        mainHandler.postDelayed(() -> closeLoadAnimations(), 100);
    }

    private void closeLoadAnimations() {
        listAdapter.closeLoadAnimation();
        gridAdapter.closeLoadAnimation();
    }

    /**
     * Starts a load-more when a downward scroll brings the last visible position within 17 items
     * of the end. For example, with 40 items, showing position 23 or later requests the next page.
     * hasMore stays false until showList or the error path resets it, so only one scroll-triggered
     * request runs at a time.
     */
    public final void addLoadMoreListener(final RecyclerView.LayoutManager layoutManager) {
        prlList.addOnScrollListener(
                new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(
                            @NonNull RecyclerView recyclerView, int dx,
                            int dy) {
                        super.onScrolled(recyclerView, dx, dy);
                        int firstVisibleItem = 0, totalItemCount = 0;
                        if (layoutManager != null) {
                            if (layoutManager
                                    instanceof
                                    LinearLayoutManager) {
                                firstVisibleItem =
                                        ((LinearLayoutManager)
                                                layoutManager)
                                                .findLastVisibleItemPosition();
                                totalItemCount =
                                        ((LinearLayoutManager)
                                                layoutManager)
                                                .getItemCount();
                            }
                            // GridLayoutManager extends LinearLayoutManager, so for a grid both
                            // checks match and the second one yields the same values.
                            if (layoutManager
                                    instanceof
                                    GridLayoutManager) {
                                firstVisibleItem =
                                        ((GridLayoutManager)
                                                layoutManager)
                                                .findLastVisibleItemPosition();
                                totalItemCount =
                                        ((GridLayoutManager)
                                                layoutManager)
                                                .getItemCount();
                            }
                            if (layoutManager
                                    instanceof
                                    StaggeredGridLayoutManager) {
                                // A staggered grid reports one last position per span; the largest
                                // of them, found with ArrayHelper.findMax, stands for the last
                                // visible item.
                                int[] into =
                                        new int
                                                [((StaggeredGridLayoutManager)
                                                layoutManager)
                                                .getSpanCount()];
                                firstVisibleItem =
                                        ArrayHelper.
                                                findMax(((StaggeredGridLayoutManager)
                                                        layoutManager)
                                                        .findLastVisibleItemPositions(
                                                                into));
                                totalItemCount =
                                        ((StaggeredGridLayoutManager)
                                                layoutManager)
                                                .getItemCount();
                            }
                        }
                        // dy > 0 limits this to downward scrolls; an upward scroll near the end
                        // does nothing.
                        if ((firstVisibleItem
                                >= totalItemCount - 10 - 7)
                                && dy > 0) {
                            if (hasMore) {
                                hasMore = false;
                                page = page + 1;
                                fetchHomeList(true);
                            }
                        }
                    }
                });
    }

    /**
     * Both adapters share the fragment's item click handler; only the grid adapter gets a child
     * click handler, which reacts to the is_follow view.
     */
    public final void setListeners() {
        listAdapter.setOnItemClickListener(this);
        gridAdapter.setOnItemClickListener(this);
        gridAdapter.setOnItemChildClickListener(
                new BaseQuickAdapter.OnItemChildClickListener() {

                    @Override
                    public void onItemChildClick(
                            BaseQuickAdapter adapter, View view,
                            int position) {
                        List list = adapter.getData();
                        // A click on an empty data list is ignored.
                        if (list.size() > 0) {
                            CityForestListBean item =
                                    (CityForestListBean)
                                            list.get(position);
                            UserInfo user = item.getUserInfo();
                            if (user == null || mActivity == null) {
                                return;
                            }

                            // Non-VIP users on these list types get the visitor dialog with the
                            // user's avatar instead of a follow change.
                            if ((listType == 6 || listType == 5 || listType == 9)
                                    && !isVip) {
                                showVisitorDialog(user.getAvatar());
                                return;
                            }

                            if (view.getId() == R.id.is_follow) {
                                int uid =
                                        (int)
                                                item.getUserInfo()
                                                        .getUid();
                                // The current favourite status chooses add or delete in
                                // requestFavorite, and the position is kept so FavoriteCallback
                                // can flip the stored status.
                                int favoriteStatus =
                                        item.getHomeInfo()
                                                .getFavoriteStatus();
                                requestFavorite(uid, favoriteStatus, position);
                            }
                        }
                    }
                });
    }

    /**
     * Handles pull-to-refresh. With no selected city on list types 7 and 10 and location
     * permission granted, it posts a FreshLocationBean instead of requesting directly; otherwise
     * it reloads from page 1.
     */
    public final void refreshLocation() {
        if (CityFragment.cityCode.equals("0")
                && (listType == 7 || listType == 10)) {
            if (PermissionRequest.hasPermissions(this, Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.ACCESS_COARSE_LOCATION)) {
                EventBus.getDefault().post(new FreshLocationBean(
                        false));
            } else {
                // Without location permission, page 1 is loaded with whatever coordinates
                // fetchHomeList finds.
                page = 1;
                fetchHomeList(true);
            }
        } else {
            page = 1;
            fetchHomeList(true);
        }
    }

    /**
     * Sends one page request using the current page and filters; silent suppresses the loading
     * dialog. Success goes through HomeListCallback, and a failure undoes a load-more.
     */
    public final void fetchHomeList(final boolean silent) {
        int cityFlag = 0;
        int realRealFlag = 0;
        int newUserFlag = 0;
        // In tab group 1, only type 7 sends the filter and city filter. Otherwise, types 1 and 4
        // send the filter and type 5 sends the new-user filter. All other types send zeros.
        if (CityFragment.tabGroup == 1) {
            if (listType == 7) {
                realRealFlag = HomeMenuPopup.filterType;
                cityFlag = HomeMenuPopup.cityFilter;
            }
        } else {
            if (listType == 1 || listType == 4) {
                realRealFlag = HomeMenuPopup.filterType;
            } else if (listType == 5) {
                newUserFlag = HomeMenuPopup.newUserFilter;
            }
        }

        // Coordinates default to "0". A selected city supplies its own coordinates and flag "1";
        // otherwise the device location is used only when CityFragment.locationState is 0.
        String latitude = "0", longitude = "0", flag = "0";
        if (!CityFragment.cityCode.equals("0")) {
            String address = CityFragment.selectedCity.getAddress();
            latitude = CityFragment.selectedCity.getLatitude();
            longitude = CityFragment.selectedCity.getLongitude();
            mTvLocation.setText(address);
            // Records the city name for the request and for the change check in
            // setUserVisibleHint.
            lastCityName = CityFragment.selectedCity.getName();
            mFlLocation.setVisibility(View.GONE);

            flag = "1";
        } else if (CityFragment.locationState
                == 0) {
            latitude = AppApi.currentLatitude;
            longitude = AppApi.currentLongitude;
        }
        // The loading dialog appears only for a non-silent request in cache mode with no cached
        // first page, so cached content is never covered by it.
        if (showNextTip && !silent) {
            List<CityForestListBean> cacheData =
                    UserManager.getInstance().getHomeListCache();
            if (cacheData == null || cacheData.size() == 0) {
                showLoading("");
            }
        }
        Disposable disposable =
                AppApi.getInstance()
                        .homeList(
                                page,
                                CityFragment.tabGroup,
                                flag,
                                "",
                                listType,
                                hobbyId,
                                latitude,
                                longitude,
                                realRealFlag,
                                cityFlag,
                                lastCityName,
                                newUserFlag,
                                showNextTip ? 1 : 0)
                        .map(
                                CityForestObjectBean -> {
                                    // Publishes the home icon from first-page responses in cache
                                    // mode before the list reaches HomeListCallback.
                                    if (page == 1 && showNextTip) {
                                        //如果是第一页
                                        homeIcon =
                                                CityForestObjectBean
                                                        .getHomeIcon();
                                        if (homeIcon != null) {
                                            EventBus.getDefault().post(homeIcon);
                                        }
                                    }
                                    return CityForestObjectBean;
                                })
                        .subscribe(
                                new HomeListCallback(this),
                                new ApiErrorConsumer("/v3/home/list") {
                                    // Undoes a failed load-more by stepping the page back and
                                    // re-enabling scroll paging; for example, a failed page 3
                                    // leaves page at 2. A failed first page only ends the refresh
                                    // animation.
                                    private void finishLoad() {
                                        if (page != 1) {
                                            page =
                                                    page
                                                            - 1;
                                            hasMore = true;
                                            swipeRefreshLayout.finishLoadMore();
                                        } else {
                                            swipeRefreshLayout.finishRefresh();
                                        }
                                        hideLoading();
                                    }

                                    @Override
                                    public void handleForestError(ForestException e) {
                                        e.printStackTrace();
                                        ToastHelper.showCenter(App.getInstance(),
                                                e.getMessage());
                                        // The rollback is delayed 1.5 seconds; until it runs, page
                                        // still holds the failed value and hasMore stays false.
                                        prlList.postDelayed(
                                                () -> finishLoad(), 1500);
                                    }
                                });
        mDisposables.add(disposable);
    }

    /**
     * Inflates and binds the view only once; later calls reuse rootView, so arguments are read and
     * initData runs only on the first call. EventBus registration happens only when the fragment
     * is not already registered.
     */
    @Override
    public View onCreateView(final LayoutInflater inflater,
                             final ViewGroup container) {
        sViewCreated = true;
        if (rootView == null) {
            rootView =
                    View.inflate(
                            getActivity(), R.layout.fragment_city_vp, null);
            ButterKnife.bind(this, rootView);
            if (getArguments() != null) {
                listType =
                        getArguments()
                                .getInt(
                                        "ARG_IMAGE_RESOURCE",
                                        1);
                String hobbyIdArg =
                        getArguments()
                                .getString("hobby_id");
                // An empty or missing hobby id becomes 1; a non-numeric string makes
                // Integer.parseInt throw NumberFormatException.
                hobbyId = TextUtils.isEmpty(hobbyIdArg) ? 1 : Integer.parseInt(hobbyIdArg);
                showNextTip =
                        getArguments()
                                .getBoolean(
                                        "arg_is_show_next_tip",
                                        false);
            }
            initData();
        }
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return rootView;
    }

    /**
     * Status 1 means the user is already a favourite, so the delete endpoint is used; any other
     * value adds. The tag names the endpoint for error reporting.
     */
    public final void requestFavorite(int uid, int favoriteStatus, int position) {
        Observable<FavoriteBean> favoriteBeanObservable;
        String tag = "";
        if (favoriteStatus == 1) {
            favoriteBeanObservable =
                    AppApi.getInstance()
                            .deleteFavorite(uid);
            tag = "/v3/user/favorite-del";
        } else {
            favoriteBeanObservable =
                    AppApi.getInstance()
                            .addFavorite(uid);
            tag = "/v3/user/favorite";
        }
        Disposable disposable =
                favoriteBeanObservable
                        .subscribe(
                                new FavoriteCallback(
                                        this, favoriteStatus,
                                        position),
                                new ApiErrorConsumer(tag) {

                                    @Override
                                    public void handleForestError(ForestException e) {
                                        String message = e.getMessage();
                                        // Falls back to a fixed failure text for removing or
                                        // adding when the server message is empty.
                                        ToastHelper.showCenter(
                                                App.getInstance(),
                                                TextUtils.isEmpty(message)
                                                        ? (favoriteStatus == 1
                                                        ? "取消喜欢失败"
                                                        : "添加喜欢失败")
                                                        : message);
                                    }
                                });
        mDisposables.add(disposable);
    }

    public void showTrialExpiredDialog() {
        // Created on first use and reused for later clicks.
        if (trialExpiredDialog == null) {
            trialExpiredDialog =
                    new TipsDialog(
                            mActivity,
                            "你的游客体验期已过期\n成为会员立即恢复所有权限");
        }
        trialExpiredDialog.show();
    }

    @OnClick({R.id.iv_deleteLocation})
    public void onClick(View view) {
        int id = view.getId();
        // Clearing the location resets the city code and city filter, hides the bar, reloads page
        // 1 through onLocation and posts a SearchStatusBean(-1, 0).
        if (id == R.id.iv_deleteLocation) {
            CityFragment.cityCode = "0";
            HomeMenuPopup.cityFilter = 0;
            mFlLocation.setVisibility(View.GONE);
            onLocation(new LocationBean(true));
            SearchStatusBean bean = new SearchStatusBean(-1, 0);
            EventBus.getDefault().post(
                    bean);
        }
    }

    /**
     * Reloads only if the location has been loaded and the page is visible.
     */
    public void onPageShown() {
        refreshIfVisible();
    }

    @Override
    public void onFragmentShow() {
        // Marks the fragment ready so refreshIfVisible may reload; onDestroyView clears the flag
        // again.
        locationLoaded = true;
    }

    @Override
    public void onDestroy() {
        // Registration lasts from the first onCreateView until onDestroy, across view recreation.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        locationLoaded = false;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        List list = adapter.getData();
        if (list.size() > 0) {
            CityForestListBean item = (CityForestListBean)
                    list.get(position);
            if (position == 1 && !TextUtils.isEmpty(item.getBannerType())) {
                if (mActivity instanceof MainActivity) {
                    CityForestObjectBean.HomeTabBean tabBean = new CityForestObjectBean.HomeTabBean();
                    tabBean.setType(22);
                    tabBean.setInternal_url(item.getBannerType());
                    tabBean.setUrl(item.getBannerWeb());
                    // A non-zero item id is passed as the tab's uid parameter.
                    if (item.getId() != null && item.getId() != 0) {
                        CityForestObjectBean.HomeIconBean.ParamBean param = new CityForestObjectBean.HomeIconBean.ParamBean();
                        param.setUid(item.getId());
                        tabBean.setParam(param);
                    }
                    ((MainActivity) mActivity).handleHomeTab(tabBean);
                }
                return;
            }
            if (AppState.visitorExpired) {
                showTrialExpiredDialog();
                return;
            }
            UserInfo user = item.getUserInfo();
            if (user == null || mActivity == null) {
                return;
            }

            if ((listType == 6 || listType == 5 || listType == 9) && !isVip) {
                showVisitorDialog(user.getAvatar());
                return;
            }

            // Remembers the position so OnAddBlack can remove the row. The start code is 113 for
            // list type 1 and 114 otherwise, and OnAddBlack matches on it.
            clickedPosition = position;
            Analytics.onEvent("点击用户", 2252, 0,
                    user.getUid());
            int startCode =
                    listType == 1
                            ? 113
                            : 114;
            PersonalDetailsActivity.startDetailWithStartCode(
                    ((BaseActivity) mActivity), user.getAvatar(),
                    user.getNickname(),
                    (int) user.getUid(), listType == 7 ? -4 : 1,
                    startCode);
        }
    }

    @Subscribe
    public void OnAddBlack(AddBalckList event) {
        if (event.isBlack) {
            if (event.startCode == 113) {
                if (listType == 1) {
                    currentAdapter.remove(clickedPosition);
                }
            } else if (event.startCode
                    == 114) {
                if (listType == 3 || listType == 4) {
                    currentAdapter.remove(clickedPosition);
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnRefreshOnline(String refresh) {
        if (CityFragment.tabGroup == 1 && listType != 7) {
            return;
        }
        page = 1;
        fetchHomeList(false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLocation(LocationBean locationResult) {
        locationLoaded = true;
        page = 1;
        fetchHomeList(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rechecks VIP status on resume only while the list is still gated, and updates privacy
        // mode on both adapters to match.
        if ((listType == 6 || listType == 5 || listType == 9) && !isVip) {
            UserInfo userInfo = UserManager.getInstance().getCurrentUser();
            if (userInfo != null) {
                isVip = userInfo.getIsVip() == 1;
                gridAdapter.setPrivacyMode(!isVip);
                listAdapter.setPrivacyMode(!isVip);
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (CityFragment.selectedCity != null && !TextUtils.isEmpty(CityFragment.selectedCity.getName())) {
            if (!CityFragment.selectedCity.getName().equals(lastCityName)) {
                refreshIfVisible();
            }
        }
    }

    /**
     * Called from initData only for list types 5, 6 and 9; the result reaches shareUrl through
     * InviteUrlCallback.
     */
    public final void loadShareUrl() {
        Disposable disposable = AppApi.getInstance()
                .fetchShareUrl()
                .subscribe(new InviteUrlCallback(this), new ApiErrorConsumer("/v3/user/share-url") {
                    @Override
                    public void handleForestError(ForestException e) {
                        // Failures are ignored; shareUrl stays empty
                    }
                });
        mDisposables.add(disposable);
    }

    public final void refreshIfVisible() {
        // Nothing is fetched until onFragmentShow or a location event sets locationLoaded.
        if (!locationLoaded) {
            return;
        }
        if (getUserVisibleHint()) {
            page = 1;
            fetchHomeList(false);
        }
    }

    /**
     * Removes from newItems every item whose uid matches a user already in listItems; items
     * without a user are kept. j advances only when nothing is removed, because a removal shifts
     * the next item into slot j. For example, existing uids 5 and 8 with new uids 8, 9, 8 leave
     * only 9.
     */
    public final void removeDuplicateUsers(List<CityForestListBean> listItems, List<CityForestListBean> newItems) {
        for (int i = 0; i < listItems.size(); i++) {
            for (int j = 0; j < newItems.size(); ) {
                UserInfo userInfo = listItems.get(i).getUserInfo();
                UserInfo newUser = newItems.get(j).getUserInfo();
                if (userInfo != null && newUser != null && userInfo.getUid() == newUser.getUid()) {
                    newItems.remove(j);
                } else {
                    j++;
                }
            }
        }
    }

    /**
     * The dialog and its listeners are created once; each call sets the avatar, a title chosen by
     * list type, and possibly the share text.
     */
    public final void showVisitorDialog(String avatar) {
        if (visitorDialog == null) {
            visitorDialog = new VisitorDialog(mActivity,0);
            visitorDialog.setOnMemberClickListener(this::onMemberCenterClick);
            visitorDialog.setOnShareClickListener(this::onShareClick);
        }
        String title = "会员可免费查看";
        if (listType == 5) {
            title = "会员可免费查看新人小哥哥！";
        } else if (listType == 9) {
            title = "会员可免费查看颜值小姐姐！";
        } else if (listType == 6) {
            title = "会员可免费查看新人小姐姐！";
        }
        visitorDialog.setContent(avatar,
                title, "成为会员");
        // In tab group 0, the share text comes from KvStore when the share-circle flag is set, or
        // is a fixed text when a share URL is known; otherwise the share text is left unchanged.
        if (CityFragment.tabGroup == 0 && KvStore.getBoolean("is_need_share_friend_circle", false)) {
            visitorDialog.setShareText(KvStore.getString("share_friend_circle_txt",
                    getString(R.string.share_circle_get_vip)));
        } else if (CityFragment.tabGroup == 0 && !TextUtils.isEmpty(shareUrl)) {
            visitorDialog.setShareText("分享得会员");
        }
        visitorDialog.show();
    }

    private void onMemberCenterClick(View view) {
        startActivity(
                new Intent(
                        mActivity,
                        MemberCenterActivity.class));
        visitorDialog.dismiss();
    }

    private void onShareClick(View view) {
        // The share-circle flag opens ShareActivity; otherwise a known share URL opens in
        // WebActivity. The dialog is dismissed either way.
        if (CityFragment.tabGroup == 0 && KvStore.getBoolean("is_need_share_friend_circle", false)) {
            startActivity(new Intent(mActivity,
                    ShareActivity.class));
        } else if (!TextUtils.isEmpty(shareUrl)) {
            WebActivity.start2(mActivity, shareUrl);
        }
        visitorDialog.dismiss();
    }

    /**
     * Holds the fragment weakly so a pending request does not keep it alive; a cleared reference
     * drops the response.
     */
    public static class HomeListCallback implements Consumer<CityForestObjectBean> {

        public WeakReference<CityVpFragment> fragmentRef;

        public HomeListCallback(CityVpFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void accept(final CityForestObjectBean CityForestObjectBean) {
            if (fragmentRef != null && fragmentRef.get() != null) {
                CityVpFragment fragment = fragmentRef.get();
                fragment.hideLoading();
                // A next value of 0 disables pull-up load-more; any other value enables it.
                fragment.swipeRefreshLayout.setEnableLoadMore(
                        CityForestObjectBean.getNext() != 0);
                fragment.showList(CityForestObjectBean.getList());
            }
        }
    }

    public static class InviteUrlCallback implements Consumer<InviteUrlBean> {

        public WeakReference<CityVpFragment> fragmentRef;

        public InviteUrlCallback(CityVpFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void accept(final InviteUrlBean inviteUrlBean) {
            if (fragmentRef != null && fragmentRef.get() != null) {
                CityVpFragment fragment = fragmentRef.get();
                // Only a type 1 response sets the share URL; any other type leaves it unchanged.
                if (inviteUrlBean.getType() == 1) {
                    fragment.shareUrl = inviteUrlBean.getUrl();
                }
            }
        }
    }

    /**
     * After the server confirms, flips the stored favourite status of the clicked item, reading
     * from whichever adapter is attached at that moment.
     */
    public static class FavoriteCallback implements Consumer<FavoriteBean> {

        public WeakReference<CityVpFragment> fragmentRef;
        public int favoriteStatus, position;

        public FavoriteCallback(CityVpFragment fragment, int favoriteStatus, int position) {
            fragmentRef = new WeakReference<>(fragment);
            this.favoriteStatus = favoriteStatus;
            this.position = position;
        }

        @Override
        public void accept(final FavoriteBean favoriteBean) {
            if (fragmentRef != null && fragmentRef.get() != null) {
                CityVpFragment fragment = fragmentRef.get();
                List data =
                        fragment.currentAdapter
                                .getData();
                if (favoriteStatus == 1) { // 表示这人喜欢状态是true,需要改成false
                    ((CityForestListBean)
                            data.get(position))
                            .getHomeInfo()
                            .setFavoriteStatus(0);
                } else {
                    ((CityForestListBean)
                            data.get(position))
                            .getHomeInfo()
                            .setFavoriteStatus(1);
                }
                fragment.currentAdapter
                        .notifyItemChanged(position + 1);
            }
        }
    }

}
