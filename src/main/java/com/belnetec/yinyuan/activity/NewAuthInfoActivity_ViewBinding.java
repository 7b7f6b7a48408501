/*
 * Connects views from an inflated layout to fields of a NewAuthInfoActivity, sends clicks on seven
 * views to its single onViewClicked method, and undoes both in unbind. The constructor finds each
 * view by resource id in source and stores typed references in the activity. It also keeps the
 * clickable views in its own fields so their listeners can be detached later. The activity's
 * fields stay set until unbind, which may run only once.
 */
package com.belnetec.yinyuan.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnetec.yinyuan.R;

public class NewAuthInfoActivity_ViewBinding implements Unbinder {
  /**
   * Activity being filled. unbind clears it, and that null is how a second unbind call knows the
   * bindings are already gone.
   */
  public NewAuthInfoActivity target;

  /**
   * Kept here as well as in the activity, so unbind can remove the listener from the same view
   * object it was attached to.
   */
  public View tvNextView;

  public View flUserHeightView;

  public View flUserWeightView;

  public View flUserJobView;

  public View flUserWechatView;

  public View ivWxQcodeView;

  /**
   * Held only here, because the back view gets a click handler but no activity field.
   */
  public View ivBackView;

  /**
   * Must run on the UI thread with source already holding every id below. findRequiredView throws
   * IllegalStateException using the description string if an id is absent. castView throws if the
   * view is not the stated class. So a layout that drops or retypes one of these views fails at
   * bind time, not later.
   */
  @UiThread
  public NewAuthInfoActivity_ViewBinding(final NewAuthInfoActivity target, View source) {
    this.target = target;

    View view;
    target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'mTxtTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'mTvNext' and method 'onViewClicked'");
    target.mTvNext = Utils.castView(view, R.id.tv_next, "field 'mTvNext'", TextView.class);
    tvNextView = view;
    // Every clickable view shares the one onViewClicked handler, which gets the clicked view and
    // must tell the views apart by its id. The debouncing listener ignores a click that arrives
    // before the previous click's posted re-enable has run, so a quick double tap gives one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_user_height, "field 'flUserHeight' and method 'onViewClicked'");
    target.flUserHeight = Utils.castView(view, R.id.fl_user_height, "field 'flUserHeight'", FrameLayout.class);
    flUserHeightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvUserHeight = Utils.findRequiredViewAsType(source, R.id.tv_user_height, "field 'tvUserHeight'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fl_user_weight, "field 'flUserWeight' and method 'onViewClicked'");
    target.flUserWeight = Utils.castView(view, R.id.fl_user_weight, "field 'flUserWeight'", FrameLayout.class);
    flUserWeightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvUserWeight = Utils.findRequiredViewAsType(source, R.id.tv_user_weight, "field 'tvUserWeight'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fl_user_job, "field 'flUserJob' and method 'onViewClicked'");
    target.flUserJob = Utils.castView(view, R.id.fl_user_job, "field 'flUserJob'", FrameLayout.class);
    flUserJobView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvUserJob = Utils.findRequiredViewAsType(source, R.id.tv_user_job, "field 'tvUserJob'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fl_user_wechat, "field 'flUserWechat' and method 'onViewClicked'");
    target.flUserWechat = Utils.castView(view, R.id.fl_user_wechat, "field 'flUserWechat'", FrameLayout.class);
    flUserWechatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvUserWechat = Utils.findRequiredViewAsType(source, R.id.tv_user_wechat, "field 'tvUserWechat'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_wx_qcode, "field 'ivWxQcode' and method 'onViewClicked'");
    target.ivWxQcode = Utils.castView(view, R.id.iv_wx_qcode, "field 'ivWxQcode'", ImageView.class);
    ivWxQcodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // No castView here, since no field is assigned and any View type will do.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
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
    // The target is copied to a local before this.target is cleared. The activity fields below can
    // still be reached, while a repeat call sees null and throws at the check.
    NewAuthInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these lets the activity drop its references to views from the layout it no longer
    // uses.
    target.mTxtTitle = null;
    target.mTvNext = null;
    target.flUserHeight = null;
    target.tvUserHeight = null;
    target.flUserWeight = null;
    target.tvUserWeight = null;
    target.flUserJob = null;
    target.tvUserJob = null;
    target.flUserWechat = null;
    target.tvUserWechat = null;
    target.ivWxQcode = null;

    // Each anonymous listener captures target, so removing the listeners stops the views from
    // keeping the activity reachable. Each listener must be removed before its field is nulled,
    // because the field is the only way to reach the view.
    tvNextView.setOnClickListener(null);
    tvNextView = null;
    flUserHeightView.setOnClickListener(null);
    flUserHeightView = null;
    flUserWeightView.setOnClickListener(null);
    flUserWeightView = null;
    flUserJobView.setOnClickListener(null);
    flUserJobView = null;
    flUserWechatView.setOnClickListener(null);
    flUserWechatView = null;
    ivWxQcodeView.setOnClickListener(null);
    ivWxQcodeView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
