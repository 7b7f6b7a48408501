/*
 * Shows a paged, pull-to-refresh feed of plaza posts, with an optional image banner on top and one
 * shared muted video player that moves between rows. Creating the view binds the layout and wires
 * up refresh, list, video and scroll handling, then loads page 1; the banner is set up and fetched
 * only when the program type argument is 0. Every list request goes through loadPlazaList, whose
 * response is flattened by collectAppointments and passed to showAppointments, which replaces the
 * adapter data on page 1 or appends de-duplicated items on later pages. pageNo is the shared state
 * both of them read, so it must be set before a request is made. Tapping an item opens the detail
 * screen for a result, and onActivityResult then reloads the list, removes the row or refetches
 * that one item into its saved position.
 */
package com.belnetec.yinyuan.fragment;

import app.net.error.ApiErrorConsumer;

import app.util.ToastHelper;

import analytics.Analytics;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.belnetec.yinyuan.App;
import com.belnetec.yinyuan.R;
import com.belnetec.yinyuan.activity.DynamicDetailActivity;
import com.belnetec.yinyuan.activity.MainActivity;
import com.belnetec.yinyuan.activity.WebActivity;
import com.belnetec.yinyuan.adapter.NewDynamicAdapter;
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

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.EventBus;

import io.reactivex.functions.Consumer;

import app.api.AppApi;

import xyz.doikki.videoplayer.player.VideoView;

/**
 * Also listens to the filter dialog, so filter changes arrive through onFilterChanged.
 */
public class NewDynamicFragment extends BaseFragment implements PiazzaFilterDialog.FilterChangeListener {


    public LinearLayoutManager layoutManager;
    public NewDynamicAdapter adapter;
    public View rootView;
    /**
     * Page currently requested or shown. A value of 1 makes showAppointments replace the data
     * instead of appending to it. It is incremented before a load-more request and rolled back if
     * that request fails.
     */
    public int pageNo = 1;
    /**
     * Sent with every list request and handed to a newly created filter dialog; stays -1 until
     * onFilterChanged sets it.
     */
    public int filterType = -1;
    /**
     * Adapter index of the item last opened in the detail screen, or -1 when none is open; the
     * detail refetch and the delete result both use it.
     */
    public int selectedPosition = -1;
    @BindView(R.id.prl_appointment_list)
    public RecyclerView mPrlAppointmentList;

    @BindView(R.id.nodata_view)
    public LinearLayout nodataView;

    @BindView(R.id.banner)
    public Banner mBanner;

    @BindView(R.id.swipeRefreshLayout)
    public SmartRefreshLayout swipeRefreshLayout;

    public List<BannerListBean.BannerDataListBean> bannerList = new ArrayList<>();
    /**
     * Read from the "program_type" argument in onCreateView; 0 turns the banner on, and the value
     * is also sent with every list request.
     */
    public int programType = 0;

    public PiazzaFilterDialog filterDialog;
    /**
     * A single player instance reused for every row; it is moved into the photo frame of whichever
     * row plays.
     */
    public VideoView videoView;
    /**
     * Adapter position whose frame currently hosts the video, or -1 when nothing is playing.
     */
    public int playingPosition = -1;

    /**
     * Saved when an item is opened and used later by loadDetail.
     */
    public int plazaType;
    public int plazaId;

    public String keyword = "";

    /**
     * Stores the value under "program_type" so that onCreateView can read it back into
     * programType.
     */
    public static NewDynamicFragment newInstance(int authText) {
        NewDynamicFragment fragment = new NewDynamicFragment();
        Bundle args = new Bundle();
        args.putInt("program_type", authText);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        // The view is built only once; later calls return the cached rootView and load no data.
        if (rootView == null) {
            rootView = View.inflate(getActivity(), R.layout.fragment_new_dynamic, null);
            // Binding must come before the init calls below, because they use the bound list,
            // banner and refresh layout.
            ButterKnife.bind(this, rootView);
            programType = getArguments() != null ? getArguments().getInt("program_type", 0) : 0;
            if (programType == 0) {
                initBanner();
                loadBannerList();
            }
            bindRefreshListeners();
            initRecyclerView();
            initVideoView();
            initScrollListeners();
            // loadData(true) resets pageNo to 1, so the first response replaces the adapter
            // contents.
            loadData(true);
            Analytics.onEvent("约会", 4001);
        }

        return rootView;
    }

    public void initVideoView() {
        // Muted and looping; the scroll listener later attaches it to the row whose photo frame is
        // fully visible.
        videoView = new VideoView(mActivity);
        videoView.setMute(true);
        videoView.setLooping(true);
        videoView.setPlayerBackgroundColor(Color.TRANSPARENT);
        videoView.setScreenScaleType(5);
    }


    public final void bindRefreshListeners() {
        swipeRefreshLayout.setOnRefreshListener(this::onRefresh);
        swipeRefreshLayout.setOnLoadMoreListener(ref1 -> {
            onLoadMore(ref1);
        });
    }


    /**
     * Results go to BannerDataConsumer, and errors only show a toast. The subscription is kept in
     * mDisposables together with the list and detail requests.
     */
    public final void loadBannerList() {
        Disposable diaposable = AppApi.getInstance().fetchBannerList()
                .subscribe(new BannerDataConsumer(this), new ApiErrorConsumer("/v3/banner/list") {
                    @Override
                    public void handleForestError(ForestException e) {
                        ToastHelper.showCenter(App.getInstance(), e.getMessage());
                    }
                });
        mDisposables.add(diaposable);
    }

    /**
     * Only banners with isJump 1 navigate. A jumpType of "2" becomes a home tab bean that is
     * handed to MainActivity, and it is ignored when another activity hosts the fragment. Any
     * other jumpType opens jumpUrl in WebActivity.
     */
    private void onBannerClick(Object data, int position) {
        BannerListBean.BannerDataListBean bannerData = (BannerListBean.BannerDataListBean) data;
        if (bannerData.isJump == 1) {
            if ("2".equals(bannerData.jumpType)) {
                if (mActivity instanceof MainActivity) {
                    CityForestObjectBean.HomeTabBean homeTabBean = new CityForestObjectBean.HomeTabBean();
                    homeTabBean.setInternal_url(bannerData.internalUrl);
                    homeTabBean.setUrl(bannerData.jumpUrl);
                    homeTabBean.setParam(bannerData.param);
                    ((MainActivity) mActivity).handleHomeTab(homeTabBean);
                }
            } else {
                WebActivity.start2(mActivity, bannerData.jumpUrl);
            }
        }
    }

    public final void initBanner() {
        mBanner.setAdapter(new BanImageAdapter(bannerList));
        mBanner.setIndicator(new CircleIndicator(mActivity));
        // Pages advance every 3000 ms; onStart and onStop start and stop the rotation.
        mBanner.setLoopTime(3000L);
        mBanner.setOnBannerListener(this::onBannerClick);
    }

    /**
     * The dialog is created once and then reused, so filterType is handed to it only at creation;
     * later calls just show the same dialog again.
     */
    public void showFilterDialog() {
        if (mActivity != null && filterDialog == null) {
            filterDialog = new PiazzaFilterDialog(mActivity);
            filterDialog.setFilterChangeListener(this);
            filterDialog.setFilterType(filterType);
        }
        if (filterDialog != null) {
            filterDialog.show();
        }
    }

    public final void initRecyclerView() {
        ((SimpleItemAnimator) mPrlAppointmentList.getItemAnimator()).setSupportsChangeAnimations(false);
        adapter = new NewDynamicAdapter(mActivity, this, R.layout.item_new_dynamic, 0);
        layoutManager = new LinearLayoutManager(getActivity());
        mPrlAppointmentList.setLayoutManager(layoutManager);
        mPrlAppointmentList.setAdapter(adapter);
        adapter.setEmptyView(R.layout.item_nodata_tips, mPrlAppointmentList);
        adapter.setItemActionListener(new NewDynamicAdapter.ItemActionListener() {
            @Override
            public void onItemAction(int plazaId, int position) {
                NewDynamicFragment.this.plazaId = plazaId;
                selectedPosition = position;

                // The plaza type is read from the adapter data at the tapped position and sent
                // along with the id. onActivityResult checks for request code 100 to recognise
                // this screen.
                if (selectedPosition != -1) {
                    //从列表里找到type
                    plazaType = ((AppointmentInfo) adapter.getData().get(selectedPosition)).getPlazaInfo().getType();
                    Intent intent = new Intent(mActivity, DynamicDetailActivity.class);
                    intent.putExtra("plazaId", plazaId);
                    intent.putExtra("type", plazaType);
                    startActivityForResult(intent, 100);
                }

            }
        });
    }

    /**
     * Static, and holds only a weak reference, so a pending list request does not keep the
     * fragment reachable; if the fragment is gone, the result is dropped.
     */
    public static class AppointmentListConsumer implements Consumer<List<AppointmentInfo>> {
        public WeakReference<NewDynamicFragment> fragmentRef;

        public AppointmentListConsumer(NewDynamicFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void accept(List<AppointmentInfo> infos) throws Exception {
            if (fragmentRef == null || fragmentRef.get() == null) {
                return;
            }
            NewDynamicFragment fragment = fragmentRef.get();
            fragment.showAppointments(infos);
        }
    }

    /**
     * Pull-to-refresh reloads the banner as well when programType is 0, then loads page 1.
     */
    private void onRefresh(@NonNull RefreshLayout refreshLayout) {
        if (programType == 0) {
            loadBannerList();
        }
        loadData(true);
    }

    private void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        loadData(false);
    }

    /**
     * A refresh resets to page 1. Loading more first increments pageNo, for example from 2 to 3,
     * and the error handler in loadPlazaList moves it back to 2 if that request fails.
     */
    public void loadData(boolean isRefresh) {
        if (isRefresh) {
            resetPage();
            loadPlazaList(pageNo, filterType, keyword, programType);
        } else {
            pageNo++;
            loadPlazaList(pageNo, filterType, keyword, programType);
        }
    }

    @Override
    public void reloadFirstPage() {
        // Same as a refresh, but without reloading the banner.
        resetPage();
        loadPlazaList(pageNo, filterType, keyword, programType);
    }

    public final void resetPage() {
        pageNo = 1;
    }

    /**
     * pageNo decides the mode: page 1 replaces everything, while later pages drop entries whose
     * plaza id is already in the adapter and append the rest. Both the refresh and load-more
     * indicators are finished, whichever one was active.
     */
    public void showAppointments(List<AppointmentInfo> infos) {
        if (pageNo == 1) {
            adapter.setNewData(infos);
        } else {
            //去除重复的
            removeDuplicates(adapter.getData(), infos);
            adapter.addData(infos);
        }

        swipeRefreshLayout.finishRefresh();
        swipeRefreshLayout.finishLoadMore();
    }

    //动态编号去除
    public final void removeDuplicates(List<AppointmentInfo> oldData, List<AppointmentInfo> newData) {
        // Removes, in place, every entry of newData whose plaza id matches any entry of oldData;
        // oldData is left unchanged. k advances only when nothing is removed, because a removal
        // shifts the next entry into index k. Example: old ids [5,7] and new ids [7,8,7] leave
        // [8].
        for (int i = 0; i < oldData.size(); i++) {
            for (int k = 0; k < newData.size();) {
                if (oldData.get(i).getPlazaInfo().getPlazaId() == newData.get(k).getPlazaInfo().getPlazaId()) {
                    newData.remove(k);
                } else {
                    k++;
                }
            }
        }
    }

    /**
     * The page number is captured, so the error handler can compare it with the field. The field
     * is rolled back only for a failed page above 1 that is still the current one. For example, a
     * failed page 3 while pageNo is 3 returns it to 2, but nothing changes if a refresh has
     * already reset it to 1.
     */
    public final void loadPlazaList(int pageNo, int type, String keyword, int programType) {
        Disposable diaposable = AppApi.getInstance().fetchPlazaList(programType, pageNo, type, keyword, 2)
                .map(this::processRespond)
                .subscribe(new AppointmentListConsumer(this), new ApiErrorConsumer("/v3/plaza/plaza-list") {
                    @Override
                    public void handleForestError(ForestException e) {
                        ToastHelper.showCenter(App.getInstance(), e.getMessage());
                        if (pageNo > 1 && NewDynamicFragment.this.pageNo == pageNo) {
                            NewDynamicFragment.this.pageNo--;
                        }
                        // The indicators are finished after a 1500 ms delay rather than
                        // immediately.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                swipeRefreshLayout.finishRefresh();
                                swipeRefreshLayout.finishLoadMore();
                            }
                        }, 1500);

                    }
                });
        // Added only when both the container and the subscription exist.
        if (mDisposables != null && diaposable != null) {
            mDisposables.add(diaposable);
        }
    }

    /**
     * Runs in the map step, before the subscriber. It re-enables load-more and turns the response
     * into one flat list.
     */
    private List<AppointmentInfo> processRespond(AppointmentRespondBean resp) throws Exception {
        resp.getNext();
        swipeRefreshLayout.setEnableLoadMore(true);
        return collectAppointments(resp);
    }

    /**
     * Reads the pageNo field when the response is mapped. On page 1, notices (type 3) come first,
     * then the user's own posts (type 1), then regular posts (type 2); later pages contain only
     * regular posts. Each item's type is overwritten in place. Null or empty lists are skipped, so
     * an empty response gives an empty list.
     */
    public final List<AppointmentInfo> collectAppointments(AppointmentRespondBean resp) {
        List<AppointmentInfo> infos = new ArrayList<>();
        if (pageNo == 1) {
            //加入公告
            List<AppointmentInfo> noticeList = resp.getNoticeList();
            if (resp.getNoticeList() != null && resp.getNoticeList().size() > 0) {
                for (AppointmentInfo info : noticeList) {
                    info.setType(3);
                }
                infos.addAll(noticeList);
            }
            //加入我自己的动态
            List<AppointmentInfo> selfList = resp.getSelfList();
            if (resp.getSelfList() != null && resp.getSelfList().size() > 0) {
                for (AppointmentInfo info : selfList) {
                    info.setType(1);
                }
                infos.addAll(selfList);
            }
        }
        //加入普通动态
        List<AppointmentInfo> itemList = resp.getList();
        if (itemList != null && itemList.size() > 0) {
            for (AppointmentInfo info : itemList) {
                info.setType(2);
            }
            infos.addAll(itemList);
        }
        return infos;
    }

    /**
     * Puts a refetched single item into the list. The type of the entry it replaces is copied onto
     * the new item, so the row keeps the type collectAppointments gave it; then only that row is
     * redrawn.
     */
    public class AppointmentItemConsumer implements Consumer<AppointmentInfo> {
        public WeakReference<NewDynamicFragment> fragmentRef;

        public AppointmentItemConsumer(NewDynamicFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void accept(AppointmentInfo infos) throws Exception {
            if (fragmentRef == null || fragmentRef.get() == null) {
                return;
            }
            NewDynamicFragment fragment = fragmentRef.get();
            // Does nothing when the response is null or no item is selected.
            if (infos != null && selectedPosition != -1) {
                List<AppointmentInfo> infoList = fragment.adapter.getData();
                int type = infoList.get(fragment.selectedPosition).getType();
                infos.setType(type);
                infoList.set(fragment.selectedPosition, infos);
                fragment.adapter.notifyItemChanged(selectedPosition);
            }

        }
    }

    //初始化滑动监听
    public final void initScrollListeners() {
        // When a row leaves the window and its photo frame holds the shared player as child 2,
        // playback is released and playingPosition is reset, so a later idle scroll can start it
        // again.
        mPrlAppointmentList.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {

            @Override
            public void onChildViewAttachedToWindow(@NonNull View view) {
            }

            @Override
            public void onChildViewDetachedFromWindow(@NonNull View view) {
                FrameLayout vop = view.findViewById(R.id.fl_photo1);

                if (vop == null) {
                    return;
                }
                View child = vop.getChildAt(2);

                if (child == null) {
                    return;
                }
                if (child == videoView) {
                    releaseVideo();
                }
            }
        });
        mPrlAppointmentList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Checks only once scrolling has stopped, not on every scroll frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    checkPlayingVideo(recyclerView);
                }
            }

            // plays the video of the first item whose photo frame is fully visible
            public final void checkPlayingVideo(RecyclerView recyclerView) {
                if (recyclerView == null) {
                    return;
                }
                int totalCount = recyclerView.getChildCount();
                for (int i = 0; i < totalCount; i++) {
                    View childView = recyclerView.getChildAt(i);
                    if (childView == null) {
                        continue;
                    }

                    // Each row exposes its photo frame as a view tag keyed by fl_photo1, and that
                    // frame's plain tag holds the adapter position used below.
                    FrameLayout frameLayout = (FrameLayout) childView.getTag(R.id.fl_photo1);

                    if (frameLayout == null) {
                        continue;
                    }
                    Rect r = new Rect();
                    frameLayout.getLocalVisibleRect(r);
                    int height = frameLayout.getHeight();
                    // Fully visible means the visible rectangle runs from top 0 to the frame's
                    // full height. For example, a frame 300 high that is visible only from 0 to
                    // 250 is skipped.
                    if (r.top == 0 && r.bottom == height) {
                        int pos = (Integer) frameLayout.getTag();
                        playVideo(pos);
                        return;
                    }
                }
            }
        });
    }


    /**
     * Detaches the shared player from its previous frame and releases it if something was playing.
     * It then points the player at the item's video URL, attaches it to the item's frame and
     * starts it. It returns without playing if the data is empty, the item has no video, or the
     * row or its frame is not laid out; asking for the position that is already playing does
     * nothing.
     */
    public void playVideo(int pos) {
        if (playingPosition == pos) {
            return;
        }
        removeFromParent(videoView);
        if (playingPosition != -1) {
            releaseVideo();
        }

        if (adapter.getData().isEmpty()) {
            return;
        }
        AppointmentInfo pitem = (AppointmentInfo) adapter.getData().get(pos);

        if (pitem == null || TextUtils.isEmpty(pitem.getPlazaInfo().getVideo())) {
            return;
        }

        videoView.setUrl(pitem.getPlazaInfo().getVideo());
        // findViewByPosition returns null for rows that are not currently laid out.
        View itemView = layoutManager.findViewByPosition(pos);
        if (itemView == null) {
            return;
        }
        FrameLayout frameLayout = (FrameLayout) itemView.getTag(R.id.fl_photo1);
        if (frameLayout == null) {
            return;
        }
        frameLayout.addView(videoView);

        videoView.start();
        playingPosition = pos;
    }

    /**
     * The view is removed only when its parent is a FrameLayout; any other parent is left alone.
     */
    public final void removeFromParent(View view) {
        if (view == null) {
            return;
        }
        ViewParent viewParent = view.getParent();
        if (viewParent instanceof FrameLayout) {
            ((FrameLayout) viewParent).removeView(view);
        }
    }

    /**
     * Resetting playingPosition lets playVideo start the same position again later.
     */
    public final void releaseVideo() {
        videoView.release();
        playingPosition = -1;
    }

    /**
     * Stores the new filter and keyword, then reloads page 1 without reloading the banner.
     */
    @Override
    public void onFilterChanged(int type, String keyword) {
        this.filterType = type;
        this.keyword = keyword;
        onRefreshData(null);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result codes 1 and 2 reload page 1 and clear the selection, whatever the request code.
        if (resultCode == 1 || resultCode == 2) {
            loadData(true);
            selectedPosition = -1;
        }

        // From the detail screen, result 3 removes the row at selectedPosition; any other result
        // refetches that single item.
        if (requestCode == 100) {
            if (resultCode == 3) {
                adapter.remove(selectedPosition);
            } else {
                loadDetail();
            }
        }

        // For request codes 373, 108 and 100, an OK result refreshes the adapter's current-user
        // data.
        if ((requestCode == 373)
                || (requestCode == 108)
                || (requestCode == 100)) {
            if (resultCode == Activity.RESULT_OK) {
                adapter.refreshCurrentUser();
            }
        }
    }


    /**
     * Receives EventBus events while the fragment is started. The event payload is not read; page
     * 1 is reloaded with the current filter and keyword.
     */
    @Subscribe
    public void onRefreshData(AppointmentInfo info) {
        resetPage();
        loadPlazaList(pageNo, filterType, keyword, programType);
    }


    @Override
    public void onStart() {
        // EventBus throws when the same subscriber registers twice, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        super.onStart();

        if (adapter != null) {
            adapter.refreshCurrentUser();
        }
        if (mBanner != null) {
            mBanner.start();
        }

    }

    @Override
    public void onStop() {
        // Because unregistering happens here, refresh events are handled only while the fragment
        // is started.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onStop();
        if (mBanner != null) {
            mBanner.stop();
        }
    }


    public final void loadDetail() {
        // Uses the plazaId and plazaType saved when the item was opened; a type of 3 sends 1, and
        // any other type sends 0.
        Disposable diaposable = AppApi.getInstance().fetchPlazaDetail(plazaId, plazaType == 3 ? 1 : 0)
                .subscribe(new AppointmentItemConsumer(this), new ApiErrorConsumer("/v3/plaza/detail") {
                    @Override
                    public void handleForestError(ForestException e) {
                        ToastHelper.showCenter(App.getInstance(), e.getMessage());
                    }
                });
        mDisposables.add(diaposable);
    }

    public class BannerDataConsumer implements Consumer<BannerListBean> {

        public WeakReference<NewDynamicFragment> fragmentRef;

        public BannerDataConsumer(NewDynamicFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void accept(BannerListBean bannerInfo) throws Exception {
            if (fragmentRef == null || fragmentRef.get() == null) {
                return;
            }
            NewDynamicFragment fragment = fragmentRef.get();
            // A null or empty banner list hides the banner. Otherwise the received list replaces
            // bannerList and the banner is shown with it.
            if (bannerInfo == null || bannerInfo.bannerList == null || bannerInfo.bannerList.size() <= 0) {
                fragment.mBanner.setVisibility(View.GONE);
            } else {
                fragment.bannerList = bannerInfo.bannerList;
                fragment.mBanner.setVisibility(View.VISIBLE);
                fragment.mBanner.setDatas(bannerList);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
