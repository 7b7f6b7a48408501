/*
 * Binds the four views that DynamicFragment1 marks with @BindView, looking up each one by id in
 * the given root view and casting it to the field's type. A missing id or a wrong type fails
 * during construction. unbind clears the same four fields and the target, so it can run only once;
 * a second call throws IllegalStateException.
 */
package com.belnetec.yinyuan.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.belnetec.yinyuan.R;
import com.youth.banner.Banner;

public class DynamicFragment1_ViewBinding implements Unbinder {
  public DynamicFragment1 target;

  @UiThread
  public DynamicFragment1_ViewBinding(DynamicFragment1 target, View source) {
    this.target = target;

    target.mPrlAppointmentList = Utils.findRequiredViewAsType(source, R.id.prl_appointment_list, "field 'mPrlAppointmentList'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SmartRefreshLayout.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
    target.mBanner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'mBanner'", Banner.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DynamicFragment1 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPrlAppointmentList = null;
    target.swipeRefreshLayout = null;
    target.appBarLayout = null;
    target.mBanner = null;
  }
}
