/*
 * Searches by the typed text and shows the results in a pull-to-refresh list that pages in more
 * rows on scroll. A search starts from the keyboard's search key or the search icon: onRefresh
 * resets page to 1, loadData queries the home list API with the trimmed text, and onLoadMore
 * advances page. Results pass through SearchResultCallback into onListLoaded, which merges them
 * into forestList. switchLayout picks a linear or a two-column staggered adapter from the viewer's
 * gender. Row taps open a profile, and the follow control toggles a favorite through
 * requestFavorite and FavoriteResultCallback.
 */
package com.belnetec.yinyuan.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import animation.ListItemAnimation;

import app.api.AppApi;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gyf.immersionbar.ImmersionBar;
import com.belnetec.yinyuan.App;
import com.belnetec.yinyuan.R;
import com.belnetec.yinyuan.adapter.CityUserGridAdapter1;
import com.belnetec.yinyuan.adapter.CityUserListAdapter;
import com.belnetec.yinyuan.bean.CityForestListBean;
import com.belnetec.yinyuan.bean.FavoriteBean;
import com.belnetec.yinyuan.bean.UserInfo;
import com.belnetec.yinyuan.bean.respond.CityForestObjectBean;
import com.belnetec.yinyuan.exception.ForestException;
import com.belnetec.yinyuan.fragment.CityFragment;
import com.belnetec.yinyuan.widget.ClearEditText;
import com.belnetec.yinyuan.widget.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import app.net.error.ApiErrorConsumer;

import io.reactivex.Observable;

import io.reactivex.disposables.Disposable;

import io.reactivex.functions.Consumer;

import user.UserManager;

import app.util.KvStore;
import app.util.ToastHelper;

public class SearchActivity extends BaseActivity implements PullLoadMoreRecyclerView.PullLoadMoreListener {

    @BindView(R.id.ll_list)
    public LinearLayout llList;
    @BindView(R.id.ll_nodatas)
    public LinearLayout llNodatas;
    @BindView(R.id.cet_search_content)
    public ClearEditText cetSearchContent;
    @BindView(R.id.prl_list)
    public PullLoadMoreRecyclerView prlList;

    public CityUserListAdapter listAdapter;
    public CityUserGridAdapter1 gridAdapter;
    /**
     * Whichever of listAdapter or gridAdapter switchLayout chose last. It is null until initList
     * calls switchLayout, so listeners can only be attached after that call.
     */
    public BaseQuickAdapter<CityForestListBean, BaseViewHolder> adapter;
    public RecyclerView recyclerView;

    /**
     * One-based page of results. A failed request past page 1 rolls it back, so the next load-more
     * asks again for the same page.
     */
    public int page = 1;
    /**
     * Passed to both adapters at construction. onListLoaded mutates it and then notifies the
     * current adapter.
     */
    public ArrayList<CityForestListBean> forestList = new ArrayList<>();
    public UserInfo currentUser;

    /**
     * Main-thread handler, used to switch load animations off shortly after a layout change.
     */
    public Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        ButterKnife.bind(this);
        // The signed-in uid is read from local storage with 0 as the default, and currentUser may
        // be null when no user matches. switchLayout and onItemClicked both handle that null case.
        long uid = KvStore.getLong("uid", 0L);
        currentUser = UserManager.getInstance().findUser(uid);

        bindEditorAction();
        initList();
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

    @OnClick({R.id.iv_search_left, R.id.iv_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_search_left:
                finish();
                break;
            case R.id.iv_search:
                hideKeyboard(SearchActivity.this);
                onRefresh();
                break;
        }
    }

    /**
     * Lets the keyboard's search action run the same search as the icon. Other editor actions
     * return false, so the widget handles them itself.
     */
    public final void bindEditorAction() {
        cetSearchContent.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                hideKeyboard(this);
                onRefresh();//搜索事件逻辑
                return true;
            }
            return false;
        });
    }

    public final void initList() {
        recyclerView = prlList.getRecyclerView();
        recyclerView.setVerticalScrollBarEnabled(true);
        // The list starts in its refreshing state with load-more on. The spinner is stopped by the
        // finishLoading calls in onRefresh, onListLoaded or the load error handler.
        prlList.setRefreshing(true);
        prlList.setPushRefreshEnable(true);
        prlList.initRecyclerView();
        prlList.setOnPullLoadMoreListener(this);

        listAdapter = new CityUserListAdapter(this, forestList);
        gridAdapter = new CityUserGridAdapter1(this, forestList);

        int type = KvStore.getInt("homeListType", 0);
        switchLayout(type);

        listAdapter.setEmptyView(R.layout.item_nodata_tips, prlList);
        gridAdapter.setEmptyView(R.layout.item_nodata_tips, prlList);

        // The click listeners go on the adapter chosen just above, so the other adapter gets none.
        adapter.setOnItemClickListener((adapter, view, position) -> onItemClicked(adapter, view, position));

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                List<CityForestListBean> listBean = adapter.getData();
                // Rows without user info are ignored, and only taps on the is_follow child start a
                // favorite request. The request carries the row's current favorite status, so
                // requestFavorite knows whether to add or remove.
                if (listBean.size() > 0) {
                    CityForestListBean cityForestListBean = listBean.get(position);
                    if (cityForestListBean.getUserInfo() == null) {
                        return;
                    }
                    if (view.getId() == R.id.is_follow) {
                        int uid = (int) cityForestListBean.getUserInfo().getUid();
                        updateFavorite(SearchActivity.this,
                                uid, cityForestListBean.getHomeInfo().getFavoriteStatus(), position);
                    }
                }
            }
        });
    }

    private void closeLoadAnimations() {
        listAdapter.closeLoadAnimation();
        gridAdapter.closeLoadAnimation();
    }

    @Override
    public void onRefresh() {
        // Only a query that is non-blank after trimming starts page 1 with a progress dialog. A
        // blank one shows a prompt and stops the pull spinner without sending a request.
        if (!TextUtils.isEmpty(cetSearchContent.getText().toString().trim())) {
            page = 1;
            showMessageDialog("");
            loadData();
        } else {
            ToastHelper.showCenter(this, getResources().getString(R.string.input_name_to_search));
            prlList.finishLoading();
        }
    }

    @Override
    public void onLoadMore() {
        // Advances page before loading; the error handler in loadData undoes this if the request
        // fails.
        page++;
        loadData();
    }

    public final void loadData() {
        // Only the page, CityFragment.tabGroup and the trimmed search text vary; the other
        // arguments are fixed. The disposable joins the activity's disposables collection.
        Disposable disposable = AppApi.getInstance().homeList(
                page, CityFragment.tabGroup, "",
                cetSearchContent.getText().toString().trim(),
                1, 0, "0", "0",
                0, 0,
                "", 0, 0)
                .subscribe(new SearchResultCallback(this), new ApiErrorConsumer("/v3/home/list") {
                    @Override
                    public void handleForestError(ForestException forestException) {
                        ToastHelper.showCenter(SearchActivity.this, forestException.getMessage());
                        // Example: page 3 fails, page drops back to 2, and the next load-more
                        // requests 3 again. Page 1 is never lowered to 0.
                        if (page > 1) {
                            page--;
                        }
                        dismissMessageDialog();
                        prlList.finishLoading();
                    }
                });
        disposables.add(disposable);
    }

    /**
     * A static class holding only a weak reference, so a pending request does not keep a closed
     * activity reachable. Results that arrive after the activity is collected are dropped.
     */
    public static class SearchResultCallback implements Consumer<CityForestObjectBean> {
        public WeakReference<SearchActivity> activityRef;

        public SearchResultCallback(SearchActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void accept(CityForestObjectBean cityForestObjectBean) {
            if (activityRef == null || activityRef.get() == null) {
                return;
            }
            SearchActivity activity = activityRef.get();
            activity.dismissMessageDialog();
            // A next value of 0 marks the last page and disables load-more. Any other value keeps
            // load-more on and flags that more data exists.
            if (cityForestObjectBean.getNext() == 0) {
                activity.prlList.setPushRefreshEnable(false);
            } else {
                activity.prlList.setPushRefreshEnable(true);
                activity.prlList.markHasMore();
            }
            activity.onListLoaded(cityForestObjectBean.getList());
        }
    }

    /**
     * Page 1 replaces the list, while later pages append to it. Incoming rows whose uid already
     * appears in the adapter's data are removed first, so a user shown earlier is not added again.
     */
    public void onListLoaded(List<CityForestListBean> data) {
        if (data.size() >= 0) {
            if (page == 1) {
                forestList.clear();
            }
            removeDuplicates(adapter.getData(), data);
            forestList.addAll(data);
            adapter.notifyDataSetChanged();

            prlList.finishLoading();
            if (page == 1) {
                prlList.scrollToTop();
            }
        } else {
            prlList.finishLoading();
        }

        // The empty panel and the list swap visibility only on page 1. An empty later page leaves
        // the existing rows shown.
        if (page == 1) {
            if (forestList.size() == 0) {
                llNodatas.setVisibility(View.VISIBLE);
                llList.setVisibility(View.GONE);
            } else {
                llNodatas.setVisibility(View.GONE);
                llList.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Removes from the second list, in place, each row whose user uid matches a row in the first
     * list; rows without user info never match. After a removal j stays put, because the next row
     * has shifted into that slot. Example: first list uids [7], second [7, 9, 7] becomes [9].
     */
    public final void removeDuplicates(List<CityForestListBean> adapterDataList, List<CityForestListBean> orimDataList) {
        for (int i = 0; i < adapterDataList.size(); i++) {
            int j = 0;
            while (j < orimDataList.size()) {
                UserInfo adapterUserInfo = adapterDataList.get(i).getUserInfo();
                if (adapterUserInfo != null && orimDataList.get(j).getUserInfo() != null
                        && adapterUserInfo.getUid() == orimDataList.get(j).getUserInfo().getUid()) {
                    orimDataList.remove(j);
                    continue;
                }
                j++;
            }
        }
    }

    /**
     * Chooses the layout from currentUser's gender. Gender 1 gets the linear list adapter; any
     * other gender, or no user, gets the two-column staggered grid adapter. The current adapter's
     * rows are handed to the new one before the swap.
     */
    public void switchLayout(int listType) {
        if (prlList == null) {
            return;
        }

        int type = 0;
        if (currentUser == null) {
            type = 1;
        } else {
            int gender = currentUser.getGender();
            if (gender == 1) {
                type = 0;
            } else {
                type = 1;
            }
        }

        // A fresh pool, caching up to 15 views of view type 0, replaces the old one on each
        // switch.
        RecyclerView.RecycledViewPool pool = new RecyclerView.RecycledViewPool();
        pool.setMaxRecycledViews(0, 15);
        recyclerView.setRecycledViewPool(pool);

        if (type == 0) {
            if (recyclerView.getItemDecorationCount() > 0) {
                recyclerView.removeItemDecorationAt(0);
            }

            listAdapter.isFirstOnly(false);
            listAdapter.openLoadAnimation(new ListItemAnimation());
            if (adapter != null) {
                listAdapter.setNewData(adapter.getData());
            }
            adapter = listAdapter;
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);

            recyclerView.setLayoutManager(linearLayoutManager);
        } else {
            gridAdapter.isFirstOnly(false);
            gridAdapter.openLoadAnimation(2);
            if (adapter != null) {
                gridAdapter.setNewData(adapter.getData());
            }
            adapter = gridAdapter;
            int spanCount = 2;
            StaggeredGridLayoutManager staggeredLayoutManager =
                    new StaggeredGridLayoutManager(spanCount, StaggeredGridLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(staggeredLayoutManager);
        }
        prlList.setAdapter(adapter);

        // Load animations play for about 100 ms after the swap and are then turned off on both
        // adapters, so rows loaded later appear without animation.
        handler.postDelayed(() -> {
            closeLoadAnimations();
        }, 100);
    }

    private void onItemClicked(BaseQuickAdapter adapter, View view, int position) {
        // Nothing happens for rows without user info or when no user is signed in. A row of the
        // viewer's own gender shows a refusal message chosen by that gender. Only a row of the
        // other gender opens PersonalDetailsActivity with its avatar, nickname and uid.
        if (forestList.get(position).getUserInfo() == null || currentUser == null) {
            return;
        }
        if (forestList.get(position).getUserInfo().getGender() == currentUser.getGender()) {
            if (currentUser.getGender() == 1) {
                ToastHelper.showCenterText(this, getResources().getString(R.string.sorry_to_see_other_ms_info));
            } else {
                ToastHelper.showCenterText(this, getResources().getString(R.string.sorry_to_see_other_men_info));
            }
        } else {
            UserInfo userInfo = forestList.get(position).getUserInfo();
            PersonalDetailsActivity.startDetailSimple(this,
                    userInfo.getAvatar(), userInfo.getNickname(),
                    (int) userInfo.getUid(), 10);
        }
    }

    public static void updateFavorite(SearchActivity activity, int uid, int favoriteStatus, int position) {
        activity.requestFavorite(uid, favoriteStatus, position);
    }

    /**
     * A favoriteStatus of 1 means the row is already a favorite, so 1 removes it and any other
     * value adds it. The matching endpoint path is passed to ApiErrorConsumer.
     */
    public final void requestFavorite(int uid, int favoriteStatus, int position) {
        Observable<FavoriteBean> observable;
        String url;
        if (favoriteStatus == 1) {
            observable = AppApi.getInstance().removeFavorite(uid);
            url = "/v3/user/favorite-del";
        } else {
            observable = AppApi.getInstance().addFavorite(uid);
            url = "/v3/user/favorite";
        }

        Disposable disposable = observable.subscribe(new FavoriteResultCallback(this, favoriteStatus, position),
                new ApiErrorConsumer(url) {
                    @Override
                    public void handleForestError(ForestException forestException) {
                        String msg = forestException.getMessage();
                        App app = App.getInstance();
                        // When the error has no message, a fixed text for the attempted action is
                        // shown instead. The toast uses the application instance rather than the
                        // activity.
                        if (TextUtils.isEmpty(msg)) {
                            if (favoriteStatus == 1) {
                                msg = "取消喜欢失败";
                            } else {
                                msg = "添加喜欢失败";
                            }
                        }
                        ToastHelper.showCenter(app, msg);
                    }
                });
        disposables.add(disposable);

    }

    /**
     * Hides the soft keyboard using the window token of the view returned by peekDecorView.
     */
    public void hideKeyboard(Activity activity) {
        View view = activity.getWindow().peekDecorView();
        InputMethodManager inputmanger = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * On success, flips the favorite status of the row captured at click time, if it is still
     * shown, and redraws only that row. It does nothing once the activity is collected.
     */
    public static class FavoriteResultCallback implements Consumer<FavoriteBean> {
        public WeakReference<SearchActivity> activityRef;
        public int favoriteAction;
        public int position;
        /**
         * Captured in the constructor from the adapter's data at the tapped position, so position
         * must be valid when the request starts. accept later finds the row by indexOf, not by
         * position.
         */
        public CityForestListBean item;

        public FavoriteResultCallback(SearchActivity activity, int favoriteAction, int position) {
            this.activityRef = new WeakReference<>(activity);
            this.favoriteAction = favoriteAction;
            this.position = position;
            this.item = activity.adapter.getData().get(position);
        }

        @Override
        public void accept(FavoriteBean favoriteBean) {
            if (activityRef == null || activityRef.get() == null) {
                return;
            }
            SearchActivity activity = activityRef.get();
            List<CityForestListBean> data = getAdapter(activity).getData();
            int index = data.indexOf(item);
            if (index < 0) {
                return;
            }
            // Example: favoriteAction 1 was a removal, so the status becomes 0; an add sets it to
            // 1.
            if (favoriteAction == 1) {
                data.get(index).getHomeInfo().setFavoriteStatus(0);
            } else {
                data.get(index).getHomeInfo().setFavoriteStatus(1);
            }
            getAdapter(activity).notifyItemChanged(index);
        }
    }

    /**
     * Returns the adapter currently on screen, whichever layout switchLayout chose.
     */
    public static BaseQuickAdapter getAdapter(SearchActivity activity) {
        return activity.adapter;
    }
}
