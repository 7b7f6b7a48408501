/*
 * Connects LookListActivity's @BindView fields and click handler to the views of its layout, then
 * clears them again on unbind. The constructor looks up each required view by id and casts it to
 * the field type, and for the back image and the pay text it also installs debounced listeners
 * that both forward to onViewClicked, which switches on the view id. unbind nulls every field and
 * listener and may be called only once.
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

public class LookListActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  public LookListActivity target;

  /**
   * Kept so unbind can remove the click listener without looking the view up again.
   */
  public View ivImageView;
  public View payClickView;
  @UiThread
  public LookListActivity_ViewBinding(LookListActivity target, View view) {
    this.target = target;

    target.mTxtTitle = Utils.findRequiredViewAsType(view, R.id.tv_title, "field 'mTxtTitle'", TextView.class);
    target.mPlmRecycler = Utils.findRequiredViewAsType(view, R.id.plm_recycler, "field 'mPlmRecycler'", PullLoadMoreRecyclerView.class);
    // A single lookup serves both the field and the click handler; its description names both in
    // case the view is missing.
    View view1 = Utils.findRequiredView(view, R.id.iv_image, "field 'mIvImage' and method 'onViewClicked'");
    target.mIvImage = Utils.castView(view1, R.id.iv_image, "field 'mIvImage'", ImageView.class);
    ivImageView = view1;
    // The debouncing listener ignores repeat taps that come too close together before calling
    // onViewClicked.
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llNoData = Utils.findRequiredViewAsType(view, R.id.ll_nodatas, "field 'llNoData'", LinearLayout.class);
    target.mLlVip = Utils.findRequiredViewAsType(view, R.id.ll_vip, "field 'mLlVip'", LinearLayout.class);
    target.mTvNumber = Utils.findRequiredViewAsType(view, R.id.tv_number, "field 'mTvNumber'", TextView.class);
    View view2 = Utils.findRequiredView(view, R.id.tv_pay, "field 'mTvPay' and method 'onViewClicked'");
    target.mTvPay = Utils.castView(view2, R.id.tv_pay, "field 'mTvPay'", TextView.class);
    payClickView = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvEmptyContent = Utils.findRequiredViewAsType(view, R.id.tv_emptyContent, "field 'mTvEmptyContent'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    LookListActivity target = this.target;
    // A second unbind fails here instead of clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtTitle = null;
    target.mPlmRecycler = null;
    target.mIvImage = null;
    target.llNoData = null;
    target.mLlVip = null;
    target.mTvNumber = null;
    target.mTvPay = null;
    target.mTvEmptyContent = null;

    // Removing the listeners drops the anonymous classes' hold on the activity.
    ivImageView.setOnClickListener(null);
    ivImageView = null;
    payClickView.setOnClickListener(null);
    payClickView = null;
  }
}
