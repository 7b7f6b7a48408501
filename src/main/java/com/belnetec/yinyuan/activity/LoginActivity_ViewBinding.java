/*
 * Connects LoginActivity's fields and click handlers to views for ButterKnife. The constructor
 * finds each required view by id, stores six of them in activity fields, and routes five clickable
 * views to the same onViewClicked through debouncing listeners, so that method must tell them
 * apart by view id. ll_password, ll_customer and login are bound for clicks only and get no
 * activity field. unbind nulls the six fields and detaches all five listeners, and it throws if
 * called a second time.
 */
package com.belnetec.yinyuan.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnetec.yinyuan.R;
import com.belnetec.yinyuan.widget.ProtocolLayout;

public class LoginActivity_ViewBinding implements Unbinder {
  public LoginActivity target;

  /**
   * These are the only references to the three click-only views, so unbind needs them to remove
   * their listeners.
   */
  public View llWxView;
  public View fetchCodeView;
  public View llPasswordView;
  public View llCustomerView;
  public View loginView;

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequired call fails at bind time if the layout lacks the id, so the layout and
    // these ids must stay in step.
    target.mPhone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'mPhone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ll_wx, "field 'mLlWx' and method 'onViewClicked'");
    target.mLlWx = Utils.castView(view, R.id.ll_wx, "field 'mLlWx'", LinearLayout.class);
    llWxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLlContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'mLlContent'", LinearLayout.class);
    target.verificationCode = Utils.findRequiredViewAsType(source, R.id.verification_code, "field 'verificationCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.fetch_code, "field 'mFetchCode' and method 'onViewClicked'");
    target.mFetchCode = Utils.castView(view, R.id.fetch_code, "field 'mFetchCode'", TextView.class);
    fetchCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLoginProtocol = Utils.findRequiredViewAsType(source, R.id.layout_loginProtocol, "field 'mLoginProtocol'", ProtocolLayout.class);
    // The view is kept only in llPasswordView and is never stored on the activity.
    view = Utils.findRequiredView(source, R.id.ll_password, "method 'onViewClicked'");
    llPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_customer, "method 'onViewClicked'");
    llCustomerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login, "method 'onViewClicked'");
    loginView = view;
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
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call hit the IllegalStateException above.
    this.target = null;

    target.mPhone = null;
    target.mLlWx = null;
    target.mLlContent = null;
    target.verificationCode = null;
    target.mFetchCode = null;
    target.mLoginProtocol = null;

    // Detaching the listeners drops their references to the activity, whose onViewClicked they
    // call.
    llWxView.setOnClickListener(null);
    llWxView = null;
    fetchCodeView.setOnClickListener(null);
    fetchCodeView = null;
    llPasswordView.setOnClickListener(null);
    llPasswordView = null;
    llCustomerView.setOnClickListener(null);
    llCustomerView = null;
    loginView.setOnClickListener(null);
    loginView = null;
  }
}
