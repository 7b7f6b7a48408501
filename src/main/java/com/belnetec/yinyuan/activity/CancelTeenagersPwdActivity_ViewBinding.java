/*
 * Connects CancelTeenagersPwdActivity's annotated fields to views found in the source view and
 * routes clicks on three views to its onViewClicked. The constructor looks up each required view
 * by id and casts it to the field type. It keeps the three clickable views in its own fields so
 * unbind can detach their listeners later. unbind clears the target's fields and those listeners,
 * and it may run only once per binding.
 */
package com.belnetec.yinyuan.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnetec.yinyuan.R;
import com.belnetec.yinyuan.widget.fourverify.MobileVerifyView;

public class CancelTeenagersPwdActivity_ViewBinding implements Unbinder {
  public CancelTeenagersPwdActivity target;

  /**
   * Holds the iv_image view so unbind can remove its click listener.
   */
  public View view2131362364;

  /**
   * Holds the btn_verify view, which is both the btnVerify field and a click source.
   */
  public View view2131362000;

  /**
   * Holds the ll_teenagers_verify view, which is bound only for clicks and has no field.
   */
  public View view2131362590;

  @UiThread
  public CancelTeenagersPwdActivity_ViewBinding(final CancelTeenagersPwdActivity target,
      View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'mTxtTitle'", TextView.class);
    target.mvvPassword = Utils.findRequiredViewAsType(source, R.id.mvv_password, "field 'mvvPassword'", MobileVerifyView.class);
    // A single lookup serves both the field and the click listener; the description string names
    // both uses for the lookup's error message.
    view = Utils.findRequiredView(source, R.id.btn_verify, "field 'btnVerify' and method 'onViewClicked'");
    target.btnVerify = Utils.castView(view, R.id.btn_verify, "field 'btnVerify'", TextView.class);
    view2131362000 = view;
    // ButterKnife's DebouncingOnClickListener filters rapid repeat clicks before calling doClick,
    // which forwards the view to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_image, "method 'onViewClicked'");
    view2131362364 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_teenagers_verify, "method 'onViewClicked'");
    view2131362590 = view;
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
    CancelTeenagersPwdActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mTxtTitle = null;
    target.mvvPassword = null;
    target.btnVerify = null;

    // Listeners are detached so the views no longer call into the activity after unbinding.
    view2131362000.setOnClickListener(null);
    view2131362000 = null;
    view2131362364.setOnClickListener(null);
    view2131362364 = null;
    view2131362590.setOnClickListener(null);
    view2131362590 = null;
  }
}
