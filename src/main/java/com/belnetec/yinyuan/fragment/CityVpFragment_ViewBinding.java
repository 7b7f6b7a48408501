/*
 * Connects a CityVpFragment to its location bar, list and refresh layout. Clicks on
 * iv_deleteLocation go to the fragment's onClick(View) through a debounced listener. unbind undoes
 * both and may be called only once.
 */
package com.belnetec.yinyuan.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.belnetec.yinyuan.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Binds the views of CityVpFragment that its @BindView fields name and the clicks of its @OnClick methods.
 */
public class CityVpFragment_ViewBinding implements Unbinder {
  public CityVpFragment target;
  /**
   * Kept only so unbind can remove the click listener from this view.
   */
  public View view_iv_deleteLocation;

  @UiThread
  public CityVpFragment_ViewBinding(CityVpFragment target, View source) {
    this.target = target;
    View view;
    // Each lookup throws IllegalStateException if the id is missing or the view is not the named
    // class. The refresh view must be a SmartRefreshLayout.
    target.mFlLocation = Utils.findRequiredViewAsType(source, R.id.fl_location, "field 'mFlLocation'", FrameLayout.class);
    target.mTvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'mTvLocation'", TextView.class);
    target.prlList = Utils.findRequiredViewAsType(source, R.id.prl_list, "field 'prlList'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_deleteLocation, "method 'onClick'");
    view_iv_deleteLocation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The fragment's onClick receives the tapped view and must branch on it.
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CityVpFragment target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFlLocation = null;
    target.mTvLocation = null;
    target.prlList = null;
    target.swipeRefreshLayout = null;
    // Detaching the listener drops its reference to the fragment.
    view_iv_deleteLocation.setOnClickListener(null);
    view_iv_deleteLocation = null;
  }
}
