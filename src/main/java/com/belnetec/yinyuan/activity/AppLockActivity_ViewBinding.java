/*
 * Connects AppLockActivity's public view fields to the views in its layout, and sends clicks on
 * the back, confirm, retry and switch-account views to onViewClicked. The constructor looks up
 * each view by id and fails if one is missing or of the wrong type. unbind reverses this by
 * nulling the fields and detaching the listeners, and it can succeed only once.
 */
package com.belnetec.yinyuan.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.belnetec.yinyuan.R;
import com.belnetec.yinyuan.widget.LockPatternView;

public class AppLockActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  public AppLockActivity target;

  /**
   * The four clickable views are kept here so unbind can remove their listeners after the target's
   * fields have been cleared.
   */
  public View viewImage;

  public View viewConfirm;

  public View viewCancel;

  public View viewLogin;

  @UiThread
  public AppLockActivity_ViewBinding(final AppLockActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // Clickable views are first found as plain Views so the listener can be attached, then cast
    // for the field. The description string only appears in the error raised when the view is
    // missing.
    view = Utils.findRequiredView(source, R.id.iv_image, "field 'iv_image' and method 'onViewClicked'");
    target.iv_image = Utils.castView(view, R.id.iv_image, "field 'iv_image'", ImageView.class);
    viewImage = view;
    // DebouncingOnClickListener ignores rapid repeated taps, so one tap on confirm reaches
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mWarning = Utils.findRequiredViewAsType(source, R.id.tv_warning, "field 'mWarning'", TextView.class);
    target.mLockPatternView = Utils.findRequiredViewAsType(source, R.id.lock_pattern_view, "field 'mLockPatternView'", LockPatternView.class);
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'mTvConfirm' and method 'onViewClicked'");
    target.mTvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'mTvConfirm'", TextView.class);
    viewConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'mTvCancel' and method 'onViewClicked'");
    target.mTvCancel = Utils.castView(view, R.id.tv_cancel, "field 'mTvCancel'", TextView.class);
    viewCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_login, "field 'mTvLogin' and method 'onViewClicked'");
    target.mTvLogin = Utils.castView(view, R.id.tv_login, "field 'mTvLogin'", TextView.class);
    viewLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mIvIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'mIvIcon'", RoundedImageView.class);
    target.mLlSuccess = Utils.findRequiredViewAsType(source, R.id.ll_success, "field 'mLlSuccess'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AppLockActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.iv_image = null;
    target.mWarning = null;
    target.mLockPatternView = null;
    target.mTvConfirm = null;
    target.mTvCancel = null;
    target.mTvTitle = null;
    target.mTvContent = null;
    target.mTvLogin = null;
    target.mIvIcon = null;
    target.mLlSuccess = null;

    // The anonymous listeners capture target, so detaching them lets the activity be released even
    // if the views outlive it.
    viewImage.setOnClickListener(null);
    viewImage = null;
    viewConfirm.setOnClickListener(null);
    viewConfirm = null;
    viewCancel.setOnClickListener(null);
    viewCancel = null;
    viewLogin.setOnClickListener(null);
    viewLogin = null;
  }
}
