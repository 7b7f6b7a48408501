/*
 * Looks up the three views declared with @BindView in LoveListFragment1 and assigns them to its
 * fields, failing with an exception that names the field if an id is missing or has another type.
 * unbind nulls them again and may run only once.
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

public class LoveListFragment1_ViewBinding implements Unbinder {
  public LoveListFragment1 fragment;

  @UiThread
  public LoveListFragment1_ViewBinding(LoveListFragment1 fragment, View source) {
    this.fragment = fragment;

    fragment.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", RecyclerView.class);
    fragment.nodataView = Utils.findRequiredViewAsType(source, R.id.nodata_view, "field 'nodataView'", LinearLayout.class);
    fragment.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    LoveListFragment1 fragment = this.fragment;
    // A second unbind finds the fragment reference already cleared and throws.
    if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, which marks this binding as used.
    this.fragment = null;

    fragment.recycler_view = null;
    fragment.nodataView = null;
    fragment.refreshLayout = null;
  }
}
