/*
 * Binds BlacklistActivity's toolbar, title, list, refresh layout, back icon and empty-state view,
 * and routes a click on the back icon to onViewClicked. The back icon is both stored in a field
 * and given a listener, so it is kept in viewBack for unbind. unbind nulls every field it set and
 * detaches that single listener.
 */
package com.belnetec.yinyuan.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.belnetec.yinyuan.R;

public class BlacklistActivity_ViewBinding implements Unbinder {
  public BlacklistActivity target;

  public View viewBack;

  /**
   * Every lookup is required, so the blacklist layout must contain all six ids with the view types
   * given here.
   */
  @UiThread
  public BlacklistActivity_ViewBinding(final BlacklistActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTxtTitle'", TextView.class);
    target.mPlmRecycler = Utils.findRequiredViewAsType(source, R.id.plm_recycler, "field 'mPlmRecycler'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    // One required lookup serves both the mIvImage field and the click handler; castView then
    // checks that this same view is an ImageView.
    view = Utils.findRequiredView(source, R.id.iv_image, "field 'mIvImage' and method 'onViewClicked'");
    target.mIvImage = Utils.castView(view, R.id.iv_image, "field 'mIvImage'", ImageView.class);
    viewBack = view;
    // The debouncing listener ignores a click that arrives immediately after one already handled,
    // so a rapid double tap on back is handled once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    // Bound after the click wiring; order does not matter here because every lookup reads the same
    // inflated source view.
    target.llAppointmentNodatas = Utils.findRequiredViewAsType(source, R.id.ll_appointment_nodatas, "field 'llAppointmentNodatas'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Calling unbind a second time throws, because the first call nulls target before clearing the
    // fields.
    BlacklistActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mTxtTitle = null;
    target.mPlmRecycler = null;
    target.mRefreshLayout = null;
    target.mIvImage = null;
    target.llAppointmentNodatas = null;

    // Removing the listener releases the anonymous class that holds the activity as target.
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
