/*
 * Binds AccountDetailsActivity's title and list views into its fields and routes clicks on view
 * 2131362364 to onViewClicked; unbind clears those fields and that listener, and throws if it is
 * called a second time.
 */
package com.belnetec.yinyuan.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnetec.yinyuan.R;
import com.belnetec.yinyuan.widget.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

public class AccountDetailsActivity_ViewBinding implements Unbinder {
    public AccountDetailsActivity target;

    public View backView;

    @UiThread
    public AccountDetailsActivity_ViewBinding(AccountDetailsActivity target, View source) {
        this.target = target;

        // Both lookups throw with the quoted description if the layout lacks the id, so a wrong
        // layout fails at bind time.
        target.mTvTitle = Utils.findRequiredViewAsType(source, 2131363461, "field 'mTvTitle'", TextView.class);
        target.mRvList = Utils.findRequiredViewAsType(source, R.id.prl_list, "field 'mRvList'", PullLoadMoreRecyclerView.class);
        View view = Utils.findRequiredView(source, 2131362364, "method 'onViewClicked'");
        this.backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AccountDetailsActivity activity = this.target;
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            activity.mTvTitle = null;
            activity.mRvList = null;
            // Removing the listener drops its captured reference to the activity before the view
            // reference itself is cleared.
            this.backView.setOnClickListener(null);
            this.backView = null;
        }
    }
}
