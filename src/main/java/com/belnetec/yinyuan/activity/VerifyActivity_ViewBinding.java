/*
 * Binds VerifyActivity's views. The constructor finds each view by id in source, assigns the
 * activity's fields, and routes clicks on the real-person row, the goddess row and the back button
 * to onViewClicked(View) through debouncing listeners. unbind clears the fields and detaches every
 * listener, and throws if it is called a second time.
 */
package com.belnetec.yinyuan.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnetec.yinyuan.R;

public class VerifyActivity_ViewBinding implements Unbinder {
  public VerifyActivity target;

  /**
   * Views with listeners are kept here because unbind must remove their listeners after the
   * activity's fields are nulled. The back button has no activity field, so this is its only
   * reference.
   */
  public View llRealView;

  public View llGoddessView;

  public View backView;

  @UiThread
  public VerifyActivity_ViewBinding(final VerifyActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.txtTitle, "field 'mTxtTitle'", TextView.class);
    target.mTvReal = Utils.findRequiredViewAsType(source, R.id.tv_real, "field 'mTvReal'", TextView.class);
    target.mTvGoddess = Utils.findRequiredViewAsType(source, R.id.tv_goddess, "field 'mTvGoddess'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_real, "field 'llReal' and method 'onViewClicked'");
    target.llReal = Utils.castView(view, R.id.ll_real, "field 'llReal'", LinearLayout.class);
    llRealView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_goddess, "field 'llGoddess' and method 'onViewClicked'");
    target.llGoddess = Utils.castView(view, R.id.ll_goddess, "field 'llGoddess'", LinearLayout.class);
    llGoddessView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // A method-only binding: the back view is looked up for its click listener and is never
    // assigned to the activity.
    view = Utils.findRequiredView(source, R.id.loginPageBack, "method 'onViewClicked'");
    backView = view;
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
    VerifyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a repeated unbind fail the check above.
    this.target = null;

    target.toolbar = null;
    target.mTxtTitle = null;
    target.mTvReal = null;
    target.mTvGoddess = null;
    target.llReal = null;
    target.llGoddess = null;

    // Detaches the listeners so they no longer hold the activity after unbinding.
    llRealView.setOnClickListener(null);
    llRealView = null;
    llGoddessView.setOnClickListener(null);
    llGoddessView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
