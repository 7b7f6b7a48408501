/*
 * Connects LikeMeActivity's fields to views for ButterKnife. The constructor finds each required
 * view by id, casts it into the matching activity field, and wires iv_image and tv_pay to
 * onViewClicked through debouncing listeners, which drop rapid repeat taps. unbind reverses this
 * by nulling the fields and removing both listeners. It may run only once, because a second call
 * throws.
 */
package com.belnetec.yinyuan.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnetec.yinyuan.R;
import com.belnetec.yinyuan.widget.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

public class LikeMeActivity_ViewBinding implements Unbinder {
  public LikeMeActivity target;

  /**
   * These keep the clickable views so unbind can detach their listeners after the activity fields
   * are cleared.
   */
  public View ivImageView;
  public View tvPayView;

  @UiThread
  public LikeMeActivity_ViewBinding(final LikeMeActivity target, View source) {
    this.target = target;

    View view;
    target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'mTxtTitle'", TextView.class);
    target.mPlmRecycler = Utils.findRequiredViewAsType(source, R.id.plm_recycler, "field 'mPlmRecycler'", PullLoadMoreRecyclerView.class);
    // A single lookup serves both the field and the click handler, and the description names both
    // in any missing-view error.
    view = Utils.findRequiredView(source, R.id.iv_image, "field 'mIvImage' and method 'onViewClicked'");
    target.mIvImage = Utils.castView(view, R.id.iv_image, "field 'mIvImage'", ImageView.class);
    ivImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llNoData = Utils.findRequiredViewAsType(source, R.id.ll_nodatas, "field 'llNoData'", LinearLayout.class);
    target.mLlVip = Utils.findRequiredViewAsType(source, R.id.ll_vip, "field 'mLlVip'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_pay, "field 'mTvPay' and method 'onViewClicked'");
    target.mTvPay = Utils.castView(view, R.id.tv_pay, "field 'mTvPay'", TextView.class);
    tvPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LikeMeActivity target = this.target;
    // A null target means unbind already ran, so a repeated call fails here rather than touching
    // cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtTitle = null;
    target.mPlmRecycler = null;
    target.mIvImage = null;
    target.llNoData = null;
    target.mLlVip = null;
    target.mTvPay = null;

    ivImageView.setOnClickListener(null);
    ivImageView = null;
    tvPayView.setOnClickListener(null);
    tvPayView = null;
  }
}
