/*
 * Connects a LoveListFragment2 to three views in its inflated layout: the list, the empty-state
 * container and the pull-to-refresh wrapper. unbind clears those fields again. The constructor is
 * marked for the UI thread, and unbind works only once per binding.
 */
package com.belnetec.yinyuan.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.belnetec.yinyuan.R;

public class LoveListFragment2_ViewBinding implements Unbinder {
    public LoveListFragment2 target;

    @UiThread
    public LoveListFragment2_ViewBinding(LoveListFragment2 target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing from source or the view is not of the
        // given class, so a mismatched layout fails here, at bind time.
        target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", RecyclerView.class);
        target.nodataView = Utils.findRequiredViewAsType(source, R.id.nodata_view, "field 'nodataView'", LinearLayout.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LoveListFragment2 target = this.target;
        // A null target is what marks the binding as already unbound, so a second call fails
        // loudly instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recycler_view = null;
        target.nodataView = null;
        target.refreshLayout = null;
    }
}
