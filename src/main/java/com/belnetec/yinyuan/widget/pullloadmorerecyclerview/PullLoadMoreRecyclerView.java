package com.belnetec.yinyuan.widget.pullloadmorerecyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A list that asks its listener for the next page when scrolled to the end (while pushing is
 * enabled and no load runs) and for a fresh first page on setRefreshing(true).
 */
public class PullLoadMoreRecyclerView extends FrameLayout {

    public interface PullLoadMoreListener {
        void onRefresh();

        /** A pull-up; a list that has no further pages hears it as onNoMoreData. */
        default void onLoadMore() {
            onNoMoreData();
        }

        default void onNoMoreData() {
        }
    }

    /** The same listener under its other name. */
    public interface OnPullLoadMoreListener extends PullLoadMoreListener {
    }

    private final RecyclerView recyclerView;
    private PullLoadMoreListener listener;
    private boolean pushEnabled = true;
    private boolean pullEnabled = true;
    private boolean loading;

    public PullLoadMoreRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
                if (dy > 0 && pushEnabled && !loading && listener != null && !rv.canScrollVertically(1)) {
                    loading = true;
                    listener.onLoadMore();
                }
            }
        });
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public void setAdapter(RecyclerView.Adapter<?> adapter) {
        recyclerView.setAdapter(adapter);
    }

    public void setLayoutManager(RecyclerView.LayoutManager manager) {
        recyclerView.setLayoutManager(manager);
    }

    public void setLinearLayout() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    public void applyDefaultLayout() {
        setLinearLayout();
    }

    public void initLayout() {
        setLinearLayout();
    }

    public void setupLayoutManager() {
        setLinearLayout();
    }

    public void initRecyclerView() {
        setLinearLayout();
    }

    public void setGridLayout(int spanCount) {
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), spanCount));
    }

    public void setHasFixedSize(boolean fixed) {
        recyclerView.setHasFixedSize(fixed);
    }

    public void addItemDecoration(RecyclerView.ItemDecoration decoration) {
        recyclerView.addItemDecoration(decoration);
    }

    public void setOnPullLoadMoreListener(PullLoadMoreListener listener) {
        this.listener = listener;
    }

    /** Whether scrolling to the end loads the next page. */
    public void setPushRefreshEnable(boolean enable) {
        pushEnabled = enable;
    }

    public void markHasMore() {
        pushEnabled = true;
    }

    public void setPullRefreshEnable(boolean enable) {
        pullEnabled = enable;
    }

    /** true loads the first page again. */
    public void setRefreshing(boolean refreshing) {
        if (refreshing && pullEnabled && listener != null) {
            loading = true;
            listener.onRefresh();
        }
    }

    /** The page asked for has arrived (or failed): the next may be asked for. */
    public void setPullLoadMoreCompleted() {
        loading = false;
    }

    public void finishLoading() {
        loading = false;
    }

    public void setLoadCompleted() {
        loading = false;
    }

    public void completeLoading() {
        loading = false;
    }

    public void setLoadMoreFailed() {
        loading = false;
    }

    public void scrollToTop() {
        recyclerView.scrollToPosition(0);
    }
}
