/*
 * Backs a favorites screen loaded from AppApi.fetchFavoriteList(0), shown in a RecyclerView with
 * pull-to-refresh and a tap target on each row that toggles its favorite state. The view is
 * inflated and bound only once, and initViews registers the listeners and fires the first request.
 * Responses arrive in static Consumer classes that reach the fragment through a WeakReference. The
 * list result replaces dataList in place. Favorite changes update the row bean, flag
 * MyLoveListActivity and broadcast a UserCollectBean over RxBus. All subscriptions are collected
 * in the inherited disposables.
 */
package com.belnetec.yinyuan.fragment;

import app.api.AppApi;
import bus.RxBus;
import app.net.error.ApiErrorConsumer;
import user.UserManager;
import app.util.KvStore;
import app.util.ToastHelper;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.belnetec.yinyuan.App;
import com.belnetec.yinyuan.R;
import com.belnetec.yinyuan.activity.PersonalDetailsActivity;
import com.belnetec.yinyuan.activity.juyuan.MyLoveListActivity;
import com.belnetec.yinyuan.adapter.FavoriteAdapter;
import com.belnetec.yinyuan.bean.CityForestListBean;
import com.belnetec.yinyuan.bean.FavoriteBean;
import com.belnetec.yinyuan.bean.UserCollectBean;
import com.belnetec.yinyuan.bean.UserInfo;
import com.belnetec.yinyuan.exception.ForestException;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * dataList is the list given to FavoriteAdapter, and onItemChildClick indexes it by adapter
 * position, so it must stay the same instance and be refilled, not replaced.
 */
public class LoveListFragment2 extends BaseFragment {

    @BindView(R.id.recycler_view)
    public RecyclerView recycler_view;
    @BindView(R.id.nodata_view)
    public LinearLayout nodataView;
    @BindView(R.id.refreshLayout)
    public SmartRefreshLayout refreshLayout;

    /**
     * Caches the inflated layout; later onCreateView calls return it unchanged without rebinding
     * or refetching.
     */
    public View rootView;
    public FavoriteAdapter adapter;
    public ArrayList<CityForestListBean> dataList;
    /**
     * Read once when the views are set up; a null value disables row clicks entirely.
     */
    public UserInfo currentUser;

    /**
     * Left empty because loading already starts in initViews.
     */
    @Override
    public void onLazyLoad() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        // Ensures ButterKnife binding, listener wiring and the initial fetch run only on the first
        // view creation.
        if (rootView == null) {
            rootView = View.inflate(getActivity(), R.layout.fragment_mylovelist, null);
            ButterKnife.bind(this, rootView);
            initViews();
        }
        return rootView;
    }

    public final void initViews() {
        // A missing uid defaults to 0; if no user info is found, currentUser remains null and taps
        // on rows are ignored.
        long uid = KvStore.getLong("uid", 0L);
        currentUser = UserManager.getInstance().getUserInfo(uid);
        dataList = new ArrayList<>();
        adapter = new FavoriteAdapter(dataList);
        refreshLayout.setOnRefreshListener(this::onRefresh);
        // With load-more disabled, refreshing is the only reload path; the load-more handler would
        // reload the full list, not a next page.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnLoadMoreListener(this::onLoadMore);
        recycler_view.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter.setOnItemClickListener((adapter, view1, position) -> onItemClick(adapter, view1, position));
        adapter.setOnItemChildClickListener((adapter, view, position) -> onItemChildClick(adapter, view, position));
        recycler_view.setAdapter(adapter);
        // Started after the adapter is set so the result can be shown immediately.
        loadFavoriteList();
    }

    public final void loadFavoriteList() {
        // The same argument is sent on every call and there is no paging, so each response
        // replaces the entire list. ListCallback handles success, and the anonymous
        // ApiErrorConsumer, tagged with the endpoint path, handles errors.
        Disposable disposable = AppApi.getInstance().fetchFavoriteList(0)
                .subscribe(new ListCallback(this), new ApiErrorConsumer("/v3/user/favorite-list") {
                    @Override
                    public void handleForestError(ForestException e) {
                        e.printStackTrace();
                        String msg = e.getMessage();
                        // Uses a fixed fallback text when the exception message is empty, then
                        // stops the refresh animation so the header does not keep spinning after a
                        // failure.
                        ToastHelper.showCenter(App.getInstance(), TextUtils.isEmpty(msg) ? "获取列表失败，请重试" : msg);
                        refreshLayout.finishRefresh();
                    }
                });
        // Added so the base fragment can dispose of this request with the rest.
        disposables.add(disposable);
    }

    /**
     * Pull-to-refresh simply repeats the full fetch.
     */
    private void onRefresh(RefreshLayout refreshLayout) {
        loadFavoriteList();
    }

    private void onLoadMore(RefreshLayout refreshLayout) {
        loadFavoriteList();
    }

    /**
     * If the row's gender equals the current user's, a toast is shown and no screen opens. The
     * toast text depends on the current user: gender 1 gets sorry_to_see_other_ms_info, any other
     * value sorry_to_see_other_men_info. Rows with a different gender open
     * PersonalDetailsActivity.
     */
    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The item is fetched before the null check, so the cast and index must be valid even when
        // currentUser is null.
        CityForestListBean bean = (CityForestListBean) adapter.getData().get(position);
        if (currentUser == null) {
            return;
        }
        if (bean.getUserInfo().getGender() == currentUser.getGender()) {
            if (currentUser.getGender() == 1) {
                ToastHelper.showCenterText(getActivity(), getResources().getString(R.string.sorry_to_see_other_ms_info));
            } else {
                ToastHelper.showCenterText(getActivity(), getResources().getString(R.string.sorry_to_see_other_men_info));
            }
            return;
        }
        UserInfo userInfo = bean.getUserInfo();
        // The uid is cast from long to int, so a uid above the int range would wrap.
        PersonalDetailsActivity.startDetailSimple(getActivity(), userInfo.getAvatar(), userInfo.getNickname(), (int) userInfo.getUid(), 5);
    }

    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (view.getId() == R.id.iv_attention) {
            // A status of exactly 1 triggers removal; every other value triggers an add.
            if (dataList.get(position).getHomeInfo().getFavoriteStatus() == 1) {
                removeFavorite(dataList.get(position));
            } else {
                addFavorite(dataList.get(position));
            }
        }
    }

    public static class AddFavoriteCallback implements Consumer<FavoriteBean> {
        /**
         * The fragment is referenced weakly, so a request still in flight does not keep it alive;
         * a cleared reference makes accept return without touching the UI.
         */
        public WeakReference<LoveListFragment2> fragmentRef;
        public CityForestListBean bean;

        public AddFavoriteCallback(LoveListFragment2 fragment, CityForestListBean bean) {
            this.bean = bean;
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void accept(FavoriteBean favoriteBean) {
            if (fragmentRef == null || fragmentRef.get() == null) {
                return;
            }
            LoveListFragment2 fragment = fragmentRef.get();
            // Tell the host activity that the favorites have changed
            if (fragment.activity instanceof MyLoveListActivity) {
                ((MyLoveListActivity) fragment.activity).favoriteChanged = true;
            }
            ToastHelper.showCenter(App.getInstance(), fragment.getResources().getString(R.string.add_favorite_success));
            // Updates the bean that lives in dataList, so notifyDataSetChanged shows the new state
            // without another fetch.
            this.bean.getHomeInfo().setFavoriteStatus(1);
            getAdapter(fragment).notifyDataSetChanged();
            UserCollectBean userCollectBean = new UserCollectBean();
            userCollectBean.setUid(bean.getUserInfo().getUid());
            // The status is read after being set to 1, so the event always reports 1 for this uid.
            userCollectBean.setFavoriteStatus(bean.getHomeInfo().getFavoriteStatus());
            RxBus.getInstance().collectEvents().post(userCollectBean);
        }
    }

    /**
     * A failed request only shows the error message; the row status changes solely in
     * AddFavoriteCallback.
     */
    public final void addFavorite(CityForestListBean bean) {
        Disposable disposable = AppApi.getInstance().addFavorite((int) bean.getUserInfo().getUid())
                .subscribe(new AddFavoriteCallback(this, bean), new ApiErrorConsumer("/v3/user/favorite") {
                    @Override
                    public void handleForestError(ForestException e) {
                        ToastHelper.showCenter(getActivity(), e.getMessage());
                    }
                });
        disposables.add(disposable);
    }

    public static class DeleteFavoriteCallback implements Consumer<FavoriteBean> {
        /**
         * Holds the fragment weakly for the same reason as AddFavoriteCallback; a collected
         * fragment skips all updates.
         */
        public WeakReference<LoveListFragment2> fragmentRef;
        public CityForestListBean bean;

        public DeleteFavoriteCallback(LoveListFragment2 fragment, CityForestListBean bean) {
            this.bean = bean;
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void accept(FavoriteBean favoriteBean) {
            if (fragmentRef == null || fragmentRef.get() == null) {
                return;
            }
            LoveListFragment2 fragment = fragmentRef.get();
            // Tell the host activity that the favorites have changed
            if (fragment.activity instanceof MyLoveListActivity) {
                ((MyLoveListActivity) fragment.activity).favoriteChanged = true;
            }
            ToastHelper.showCenter(App.getInstance(), fragment.getResources().getString(R.string.have_delete_favorite));
            // Sets the status to 0, which the event below then carries, and which makes the next
            // tap call addFavorite.
            bean.getHomeInfo().setFavoriteStatus(0);
            getAdapter(fragment).notifyDataSetChanged();
            UserCollectBean userCollectBean = new UserCollectBean();
            userCollectBean.setUid(bean.getUserInfo().getUid());
            userCollectBean.setFavoriteStatus(bean.getHomeInfo().getFavoriteStatus());
            RxBus.getInstance().collectEvents().post(userCollectBean);
        }
    }

    /**
     * Narrows the uid to int and leaves the row unchanged on error, only toasting the message.
     */
    public final void removeFavorite(CityForestListBean bean) {
        Disposable disposable = AppApi.getInstance().removeFavorite((int) bean.getUserInfo().getUid())
                .subscribe(new DeleteFavoriteCallback(this, bean), new ApiErrorConsumer("/v3/user/favorite-del") {
                    @Override
                    public void handleForestError(ForestException e) {
                        ToastHelper.showCenter(getActivity(), e.getMessage());
                    }
                });
        disposables.add(disposable);
    }

    /**
     * Passes the response to the fragment if it still exists; otherwise the list is dropped.
     */
    public static class ListCallback implements Consumer<List<CityForestListBean>> {
        public WeakReference<LoveListFragment2> fragmentRef;

        public ListCallback(LoveListFragment2 loveListFragment2) {
            fragmentRef = new WeakReference<>(loveListFragment2);
        }

        @Override
        public void accept(List<CityForestListBean> cityForestListBeans) {
            if (fragmentRef == null || fragmentRef.get() == null) {
                return;
            }
            LoveListFragment2 fragment = fragmentRef.get();
            applyList(fragment, cityForestListBeans);
            // showList has already finished the refresh; this call repeats it.
            fragment.refreshLayout.finishRefresh();
        }
    }

    /**
     * Gives the static callbacks access to the adapter field.
     */
    public static FavoriteAdapter getAdapter(LoveListFragment2 fragment) {
        return fragment.adapter;
    }

    /**
     * The list must not be null, since ArrayList.addAll throws on null. For example, 5 items show
     * the RecyclerView and hide the no-data view, while an empty list does the reverse.
     */
    public final void showList(List<CityForestListBean> dataList) {
        refreshLayout.finishRefresh();
        this.dataList.clear();
        this.dataList.addAll(dataList);
        adapter.notifyDataSetChanged();
        if (this.dataList.size() > 0) {
            nodataView.setVisibility(View.GONE);
            recycler_view.setVisibility(View.VISIBLE);
        } else {
            nodataView.setVisibility(View.VISIBLE);
            recycler_view.setVisibility(View.GONE);
        }
    }

    /**
     * Static entry point through which ListCallback applies a result.
     */
    public static void applyList(LoveListFragment2 fragment, List<CityForestListBean> cityForestListBeans) {
        fragment.showList(cityForestListBeans);
    }

}
