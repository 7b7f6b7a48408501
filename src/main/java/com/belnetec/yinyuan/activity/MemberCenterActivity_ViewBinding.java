/*
 * Binds the member-center activity's thirteen view fields from the given source view, and routes
 * clicks on four views to the activity's onViewClicked through debouncing listeners that suppress
 * rapid repeat taps. The back image and the service text are both fields and click targets, so
 * each is looked up once, cast to its field type, and given a listener. unbind nulls every field,
 * detaches the four listeners, and throws if called a second time.
 */
package com.belnetec.yinyuan.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.belnetec.yinyuan.R;
import com.belnetec.yinyuan.widget.ViewPagerFixed;

public class MemberCenterActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the binding as already released.
   */
  public MemberCenterActivity target;

  /**
   * These four views are kept only so unbind can remove their listeners.
   */
  public View viewIvImage;

  public View viewLlRecharge;

  public View viewLlMember;

  public View viewTvCustomer;

  @UiThread
  public MemberCenterActivity_ViewBinding(final MemberCenterActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    // The description names both the field and the method, so a missing view reports both uses.
    view = Utils.findRequiredView(source, R.id.iv_image, "field 'mIvImage' and method 'onViewClicked'");
    // castView throws if the found view is not an ImageView, so a type mismatch fails at bind
    // time.
    target.mIvImage = Utils.castView(view, R.id.iv_image, "field 'mIvImage'", ImageView.class);
    viewIvImage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvRecharge = Utils.findRequiredViewAsType(source, R.id.tv_recharge, "field 'mTvRecharge'", TextView.class);
    target.mVRecharge = Utils.findRequiredView(source, R.id.v_recharge, "field 'mVRecharge'");
    target.mTvMember = Utils.findRequiredViewAsType(source, R.id.tv_member, "field 'mTvMember'", TextView.class);
    target.mVMember = Utils.findRequiredView(source, R.id.v_member, "field 'mVMember'");
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPagerFixed.class);
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'mAppBarLayout'", AppBarLayout.class);
    target.mIvIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'mIvIcon'", ImageView.class);
    target.mTvTimeContent = Utils.findRequiredViewAsType(source, R.id.tv_timeContent, "field 'mTvTimeContent'", TextView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_customer, "field 'tvCustomer' and method 'onViewClicked'");
    target.tvCustomer = Utils.castView(view, R.id.tv_customer, "field 'tvCustomer'", TextView.class);
    viewTvCustomer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The two tab rows have no activity fields and are bound only for their click handling.
    view = Utils.findRequiredView(source, R.id.ll_recharge, "method 'onViewClicked'");
    viewLlRecharge = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_member, "method 'onViewClicked'");
    viewLlMember = view;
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
    MemberCenterActivity target = this.target;
    // Guards against a second unbind, which would otherwise try to detach listeners from views
    // already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity's view fields are cleared before the listeners are detached; together these
    // steps drop the references to the view tree held by the activity and by this binding.
    target.mToolbar = null;
    target.mTvTitle = null;
    target.mIvImage = null;
    target.mTvRecharge = null;
    target.mVRecharge = null;
    target.mTvMember = null;
    target.mVMember = null;
    target.mViewPager = null;
    target.mAppBarLayout = null;
    target.mIvIcon = null;
    target.mTvTimeContent = null;
    target.tvUserName = null;
    target.tvCustomer = null;

    viewIvImage.setOnClickListener(null);
    viewIvImage = null;
    viewTvCustomer.setOnClickListener(null);
    viewTvCustomer = null;
    viewLlRecharge.setOnClickListener(null);
    viewLlRecharge = null;
    viewLlMember.setOnClickListener(null);
    viewLlMember = null;
  }
}
