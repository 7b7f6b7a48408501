/*
 * Connects CodeLoginActivity's three view fields and its click handler to views under a given
 * root, routing clicks on the back icon and the login button to target.onClick through debouncing
 * listeners; unbind undoes all of it.
 */
package com.belnetec.yinyuan.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnetec.yinyuan.R;
import com.belnetec.yinyuan.widget.verification.VerificationCodeView;

public class CodeLoginActivity_ViewBinding implements Unbinder {
  public CodeLoginActivity target;

  public View viewIvBack;

  public View viewBtLogin;

  @UiThread
  public CodeLoginActivity_ViewBinding(final CodeLoginActivity target, View source) {
    this.target = target;

    View view;
    // The required-view lookups throw with a message naming the field or method when an id is
    // missing or its view has the wrong type, so a layout mismatch fails at bind time.
    target.mVerificationCode = Utils.findRequiredViewAsType(source, R.id.verificationCode, "field 'mVerificationCode'", VerificationCodeView.class);
    target.mTvPhoneNumber = Utils.findRequiredViewAsType(source, R.id.tv_phoneNumber, "field 'mTvPhoneNumber'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_login, "field 'mBtLogin' and method 'onClick'");
    target.mBtLogin = Utils.castView(view, R.id.bt_login, "field 'mBtLogin'", Button.class);
    // Clicked views are kept in fields so unbind can remove their listeners.
    viewBtLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CodeLoginActivity target = this.target;
    // A second unbind throws; the first nulls the target and each field it set and removes both
    // listeners, so the views stop referencing the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVerificationCode = null;
    target.mTvPhoneNumber = null;
    target.mBtLogin = null;

    viewBtLogin.setOnClickListener(null);
    viewBtLogin = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
  }
}
