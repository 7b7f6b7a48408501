/*
 * Connects ChangePasswordActivity's annotated fields to views found in the source view and routes
 * clicks on two views to its onViewClicked. The constructor looks up each required view by id and
 * casts it to the field type. It keeps the two clickable views so unbind can detach their
 * listeners later. unbind clears the fields and listeners, and it may run only once.
 */
package com.belnetec.yinyuan.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnetec.yinyuan.R;
import com.belnetec.yinyuan.widget.EditItemView;

public class ChangePasswordActivity_ViewBinding implements Unbinder {
  public ChangePasswordActivity target;

  /**
   * Holds the iv_image view so unbind can remove its click listener.
   */
  public View view2131362364;

  /**
   * Holds the btn_save view, which is bound only for clicks and has no field.
   */
  public View view2131361996;

  @UiThread
  public ChangePasswordActivity_ViewBinding(final ChangePasswordActivity target, View source) {
    this.target = target;

    View view;
    // iv_image is looked up once and used both as the mIvImage field and as a click source.
    view = Utils.findRequiredView(source, R.id.iv_image, "field 'mIvImage' and method 'onViewClicked'");
    target.mIvImage = Utils.castView(view, R.id.iv_image, "field 'mIvImage'", ImageView.class);
    view2131362364 = view;
    // ButterKnife's DebouncingOnClickListener filters rapid repeat clicks before doClick forwards
    // the view to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'mTxtTitle'", TextView.class);
    target.mOriginalPwd = Utils.findRequiredViewAsType(source, R.id.original_pwd, "field 'mOriginalPwd'", EditItemView.class);
    target.mNewPwd = Utils.findRequiredViewAsType(source, R.id.new_pwd, "field 'mNewPwd'", EditItemView.class);
    target.mConfirmPwd = Utils.findRequiredViewAsType(source, R.id.confirm_pwd, "field 'mConfirmPwd'", EditItemView.class);
    view = Utils.findRequiredView(source, R.id.btn_save, "method 'onViewClicked'");
    view2131361996 = view;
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
    ChangePasswordActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvImage = null;
    target.mTxtTitle = null;
    target.mOriginalPwd = null;
    target.mNewPwd = null;
    target.mConfirmPwd = null;

    // Listeners are detached so the views stop calling into the activity after unbinding.
    view2131362364.setOnClickListener(null);
    view2131362364 = null;
    view2131361996.setOnClickListener(null);
    view2131361996 = null;
  }
}
