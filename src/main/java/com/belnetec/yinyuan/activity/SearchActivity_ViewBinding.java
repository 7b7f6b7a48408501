/*
 * Binds SearchActivity's search box, empty-state panel, pull-to-load list and list container from
 * the root view. Clicks on the back and search icons go to onViewClicked, which tells them apart
 * by view id. The two icons have no activity fields, so they are held here only so unbind can
 * detach their listeners.
 */
package com.belnetec.yinyuan.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnetec.yinyuan.R;
import com.belnetec.yinyuan.widget.ClearEditText;
import com.belnetec.yinyuan.widget.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

public class SearchActivity_ViewBinding implements Unbinder {
    public SearchActivity target;

    public View viewIvSearchLeft;

    public View viewIvSearch;

    @UiThread
    public SearchActivity_ViewBinding(final SearchActivity target, View source) {
        this.target = target;

        View view;
        target.cetSearchContent = Utils.findRequiredViewAsType(source, R.id.cet_search_content, "field 'cetSearchContent'", ClearEditText.class);
        target.llNodatas = Utils.findRequiredViewAsType(source, R.id.ll_nodatas, "field 'llNodatas'", LinearLayout.class);
        target.prlList = Utils.findRequiredViewAsType(source, R.id.prl_list, "field 'prlList'", PullLoadMoreRecyclerView.class);
        target.llList = Utils.findRequiredViewAsType(source, R.id.ll_list, "field 'llList'", LinearLayout.class);
        // Only a listener is bound for this id, but the lookup still throws if the layout lacks
        // the view.
        view = Utils.findRequiredView(source, R.id.iv_search_left, "method 'onViewClicked'");
        viewIvSearchLeft = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_search, "method 'onViewClicked'");
        viewIvSearch = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

    }

    @Override
    @CallSuper
    public void unbind() {
        SearchActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the target before the fields makes any later unbind call fail the check above.
        this.target = null;

        target.cetSearchContent = null;
        target.llNodatas = null;
        target.prlList = null;
        target.llList = null;

        // Detaching the listeners drops the anonymous listeners' hold on the activity.
        viewIvSearchLeft.setOnClickListener(null);
        viewIvSearchLeft = null;
        viewIvSearch.setOnClickListener(null);
        viewIvSearch = null;

    }
}
