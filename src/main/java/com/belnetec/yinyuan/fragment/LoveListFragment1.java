/*
 * Shows a favorites list fetched from AppApi.fetchFavoriteList(1) in a pull-to-refresh
 * RecyclerView and lets the user toggle the favorite state of each row. onCreateView inflates and
 * binds the layout once, and initViews wires the adapter and listeners and then starts the first
 * load. Network results come back through static callback classes that hold the fragment only
 * weakly. ListCallback refills the shared dataList through showList. The add and delete callbacks
 * change the tapped row in place, flag the host MyLoveListActivity and post a UserCollectBean on
 * RxBus. Every subscription is added to the inherited disposables collection.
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
 * onItemChildClick indexes dataList by the adapter position, so dataList and the adapter must hold
 * the same items in the same order; showList keeps this by refilling the list handed to the
 * adapter instead of assigning a new one.
 */
public class LoveListFragment1 extends BaseFragment {

    @BindView(R.id.recycler_view)
    public RecyclerView recycler_view;
    @BindView(R.id.nodata_view)
    public LinearLayout nodataView;
    @BindView(R.id.refreshLayout)
    public SmartRefreshLayout refreshLayout;

    /**
     * Non-null after the first onCreateView, which then reuses it without rebinding views or
     * reloading data.
     */
    public View rootView;
    public FavoriteAdapter adapter;
    public ArrayList<CityForestListBean> dataList;
    /**
     * Looked up once in initViews; while it is null, row clicks do nothing.
     */
    public UserInfo currentUser;

    /**
     * Intentionally empty: the first fetch is started from initViews when the view is first
     * created.
     */
    @Override
    public void onLazyLoad() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        // The guard makes binding, listener setup and the first request happen once per fragment
        // instance, not on every view recreation.
        if (rootView == null) {
            rootView = View.inflate(getActivity(), R.layout.fragment_mylovelist, null);
            ButterKnife.bind(this, rootView);
            initViews();
        }
        return rootView;
    }

    public final void initViews() {
        // With no stored uid the lookup uses 0; if that yields no user, currentUser stays null and
        // onItemClick ignores taps.
        long uid = KvStore.getLong("uid", 0L);
        currentUser = UserManager.getInstance().getUserInfo(uid);
        dataList = new ArrayList<>();
        adapter = new FavoriteAdapter(dataList);
        refreshLayout.setOnRefreshListener(this::onRefresh);
        // Load-more is switched off, so only pull-to-refresh triggers a reload; onLoadMore would
        // re-fetch the whole list rather than append a page.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnLoadMoreListener(this::onLoadMore);
        recycler_view.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter.setOnItemClickListener((adapter, view1, position) -> onItemClick(adapter, view1, position));
        adapter.setOnItemChildClickListener((adapter, view, position) -> onItemChildClick(adapter, view, position));
        recycler_view.setAdapter(adapter);
        // Runs last so the adapter is already attached when showList notifies it.
        loadFavoriteList();
    }

    /**
     * Always requests with the same argument and no page index, so each call replaces the whole
     * list. Success goes to ListCallback and failure to the ApiErrorConsumer subclass, which is
     * labelled with the endpoint path.
     */
    public final void loadFavoriteList() {
        Disposable disposable = AppApi.getInstance().fetchFavoriteList(1)
                .subscribe(new ListCallback(this), new ApiErrorConsumer("/v3/user/favorite-list") {
                    @Override
                    public void handleForestError(ForestException e) {
                        e.printStackTrace();
                        String msg = e.getMessage();
                        // Falls back to a fixed message when the error has none. finishRefresh is
                        // needed so a failed pull-to-refresh does not leave the header spinning.
                        ToastHelper.showCenter(App.getInstance(), TextUtils.isEmpty(msg) ? "获取列表失败，请重试" : msg);
                        refreshLayout.finishRefresh();
                    }
                });
        // Registering the subscription lets the base fragment dispose it together with the others.
        disposables.add(disposable);
    }

    private void onRefresh(RefreshLayout refreshLayout) {
        loadFavoriteList();
    }

    private void onLoadMore(RefreshLayout refreshLayout) {
        loadFavoriteList();
    }

    /**
     * Blocks opening a profile of the same gender as the current user. For example, if currentUser
     * gender is 1 and the row's gender is 1, the sorry_to_see_other_ms_info toast shows and
     * nothing opens. If the row's gender is any other value, the detail screen starts.
     */
    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The cast relies on the adapter holding CityForestListBean items; the bean is read before
        // the null check, so an out-of-range position fails even when currentUser is null.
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
        // The long uid is narrowed to int, so values beyond the int range wrap.
        PersonalDetailsActivity.startDetailSimple(getActivity(), userInfo.getAvatar(), userInfo.getNickname(), (int) userInfo.getUid(), 5);
    }

    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (view.getId() == R.id.iv_attention) {
            // A status of 1 counts as favorited and is removed; any other value, including 0, is
            // treated as not favorited and added.
            if (dataList.get(position).getHomeInfo().getFavoriteStatus() == 1) {
                removeFavorite(dataList.get(position));
            } else {
                addFavorite(dataList.get(position));
            }
        }
    }

    //增加收藏
    public static class AddFavoriteCallback implements Consumer<FavoriteBean> {
        /**
         * The fragment is held weakly so a pending request does not keep it alive; if it has been
         * collected, the result is dropped without any UI update or bus event.
         */
        public WeakReference<LoveListFragment1> fragmentRef;
        public CityForestListBean bean;

        public AddFavoriteCallback(LoveListFragment1 fragment, CityForestListBean bean) {
            this.bean = bean;
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void accept(FavoriteBean favoriteBean) {
            if (fragmentRef == null || fragmentRef.get() == null) {
                return;
            }
            LoveListFragment1 fragment = fragmentRef.get();
            // Tell the host activity that the favorites have changed
            if (fragment.activity instanceof MyLoveListActivity) {
                ((MyLoveListActivity) fragment.activity).favoriteChanged = true;
            }
            ToastHelper.showCenter(App.getInstance(), fragment.getResources().getString(R.string.add_favorite_success));
            // The bean is the same object stored in dataList, so setting its status locally and
            // notifying the adapter redraws the row without a reload.
            this.bean.getHomeInfo().setFavoriteStatus(1);
            getAdapter(fragment).notifyDataSetChanged();
            UserCollectBean userCollectBean = new UserCollectBean();
            userCollectBean.setUid(bean.getUserInfo().getUid());
            // The status is read back after the update above, so subscribers to collectEvents
            // receive 1 for this uid.
            userCollectBean.setFavoriteStatus(bean.getHomeInfo().getFavoriteStatus());
            RxBus.getInstance().collectEvents().post(userCollectBean);
        }
    }

    /**
     * On failure only the error message is toasted; the row's favorite status stays unchanged
     * because it is set only in AddFavoriteCallback.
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

    //取消收藏
    public static class DeleteFavoriteCallback implements Consumer<FavoriteBean> {
        /**
         * Same weak-reference rule as AddFavoriteCallback: a collected fragment means the removal
         * result is ignored.
         */
        public WeakReference<LoveListFragment1> fragmentRef;
        public CityForestListBean bean;

        public DeleteFavoriteCallback(LoveListFragment1 fragment, CityForestListBean bean) {
            this.bean = bean;
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void accept(FavoriteBean favoriteBean) {
            if (fragmentRef == null || fragmentRef.get() == null) {
                return;
            }
            LoveListFragment1 fragment = fragmentRef.get();
            // Tell the host activity that the favorites have changed
            if (fragment.activity instanceof MyLoveListActivity) {
                ((MyLoveListActivity) fragment.activity).favoriteChanged = true;
            }
            ToastHelper.showCenter(App.getInstance(), fragment.getResources().getString(R.string.have_delete_favorite));
            // Sets the status to 0, so the posted UserCollectBean carries 0 and the next tap on
            // this row adds it back.
            bean.getHomeInfo().setFavoriteStatus(0);
            getAdapter(fragment).notifyDataSetChanged();
            UserCollectBean userCollectBean = new UserCollectBean();
            userCollectBean.setUid(bean.getUserInfo().getUid());
            userCollectBean.setFavoriteStatus(bean.getHomeInfo().getFavoriteStatus());
            RxBus.getInstance().collectEvents().post(userCollectBean);
        }
    }

    /**
     * The uid is narrowed to int as in addFavorite; errors leave the row untouched and only toast
     * the server message.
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
     * Delivers the fetched list to the fragment if it is still reachable; otherwise the response
     * is discarded.
     */
    public static class ListCallback implements Consumer<List<CityForestListBean>> {
        public WeakReference<LoveListFragment1> fragmentRef;

        public ListCallback(LoveListFragment1 loveListFragment1) {
            fragmentRef = new WeakReference<>(loveListFragment1);
        }

        @Override
        public void accept(List<CityForestListBean> cityForestListBeans) {
            if (fragmentRef == null || fragmentRef.get() == null) {
                return;
            }
            LoveListFragment1 fragment = fragmentRef.get();
            applyList(fragment, cityForestListBeans);
            // showList already finishes the refresh; this call repeats that after the list is
            // applied.
            fragment.refreshLayout.finishRefresh();
        }
    }

    /**
     * Static accessor that lets the static callback classes reach the fragment's adapter.
     */
    public static FavoriteAdapter getAdapter(LoveListFragment1 fragment) {
        return fragment.adapter;
    }

    /**
     * Expects a non-null list, since ArrayList.addAll throws on null. With 3 items the
     * RecyclerView is shown and the no-data view hidden; with 0 items the visibilities swap.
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
     * Static bridge used by ListCallback to hand a result to the fragment.
     */
    public static void applyList(LoveListFragment1 fragment, List<CityForestListBean> favoriteLoveList) {
        fragment.showList(favoriteLoveList);
    }

}
