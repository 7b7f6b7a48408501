/*
 * ButterKnife binder for BindPhoneActivity: the constructor finds each required view by id in
 * source and casts it into the matching activity field. It routes clicks on iv_image, tv_send_sms
 * and confirm to onViewClicked through debouncing listeners, and keeps those three views in its
 * own fields so unbind can detach their listeners after clearing the activity's fields. unbind may
 * run once; a second call throws because target is already null.
 */
package com.belnetec.yinyuan.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnetec.yinyuan.R;

public class BindPhoneActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; null marks the bindings as released.
   */
  public BindPhoneActivity target;

  public View imageView;

  public View sendSmsView;

  public View confirmView;

  @UiThread
  public BindPhoneActivity_ViewBinding(final BindPhoneActivity target, View source) {
    this.target = target;

    View view;
    // The description names the field and the handler method and appears in the exception thrown
    // when the id is missing from source or the view has the wrong type.
    view = Utils.findRequiredView(source, R.id.iv_image, "field 'mIvImage' and method 'onViewClicked'");
    target.mIvImage = Utils.castView(view, R.id.iv_image, "field 'mIvImage'", ImageView.class);
    imageView = view;
    // The debouncing listener filters out repeated rapid clicks, so a quick double tap runs
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.txt_title = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txt_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_send_sms, "field 'mTvSendSms' and method 'onViewClicked'");
    target.mTvSendSms = Utils.castView(view, R.id.tv_send_sms, "field 'mTvSendSms'", TextView.class);
    sendSmsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mEtPhone'", EditText.class);
    target.mEtVerifyCode = Utils.findRequiredViewAsType(source, R.id.et_verify_code, "field 'mEtVerifyCode'", EditText.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", FrameLayout.class);
    target.mLlContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'mLlContent'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.confirm, "field 'mBtConfirm' and method 'onViewClicked'");
    target.mBtConfirm = Utils.castView(view, R.id.confirm, "field 'mBtConfirm'", Button.class);
    confirmView = view;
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
    BindPhoneActivity target = this.target;
    // Prevents a second unbind from clearing fields of a target that was already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvImage = null;
    target.txt_title = null;
    target.mTvSendSms = null;
    target.mEtPhone = null;
    target.mEtVerifyCode = null;
    target.scrollView = null;
    target.layout = null;
    target.mLlContent = null;
    target.mBtConfirm = null;

    // Detaching the listeners stops these views from reaching target through the anonymous click
    // classes.
    imageView.setOnClickListener(null);
    imageView = null;
    sendSmsView.setOnClickListener(null);
    sendSmsView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
