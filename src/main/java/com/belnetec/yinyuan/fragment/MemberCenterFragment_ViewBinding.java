/*
 * Binds MemberCenterFragment's pay-now text, price list, image and VIP content text from the
 * inflated layout. Clicks on the pay-now text go to the fragment's onViewClicked through a
 * debouncing listener. unbind clears the four fields, detaches the listener and throws if called a
 * second time.
 */
package com.belnetec.yinyuan.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnetec.yinyuan.R;

public class MemberCenterFragment_ViewBinding implements Unbinder {
  public MemberCenterFragment target;

  public View payNowView;

  @UiThread
  public MemberCenterFragment_ViewBinding(final MemberCenterFragment target, View source) {
    this.target = target;

    View view;
    // The pay-now view is both a field and a click source, so it is looked up once. It is cast for
    // the field, while the raw view keeps the listener.
    view = Utils.findRequiredView(source, R.id.tv_pay_now, "field 'mTtPayNow' and method 'onViewClicked'");
    target.mTtPayNow = Utils.castView(view, R.id.tv_pay_now, "field 'mTtPayNow'", TextView.class);
    payNowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rvPrice = Utils.findRequiredViewAsType(source, R.id.rv_price, "field 'rvPrice'", RecyclerView.class);
    target.ivImg1 = Utils.findRequiredViewAsType(source, R.id.iv_img1, "field 'ivImg1'", ImageView.class);
    target.tvVipContent = Utils.findRequiredViewAsType(source, R.id.tv_vip_content, "field 'tvVipContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MemberCenterFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTtPayNow = null;
    target.rvPrice = null;
    target.ivImg1 = null;
    target.tvVipContent = null;

    // Detaching the listener drops the anonymous class's reference to the fragment.
    payNowView.setOnClickListener(null);
    payNowView = null;
  }
}
