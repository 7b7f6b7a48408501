/*
 * Binds UserAgreementActivity's views after its layout is inflated. The constructor looks up each
 * view by id in source, stores it in the activity's fields, and routes clicks on the image to
 * onViewClicked through a debouncing listener. unbind reverses this and may run only once.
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
import com.belnetec.yinyuan.widget.LollipopFixedWebView;

public class UserAgreementActivity_ViewBinding implements Unbinder {
  public UserAgreementActivity target;

  /**
   * Kept so that unbind can still detach the click listener after the activity's field has been
   * cleared.
   */
  public View imageView;

  @UiThread
  public UserAgreementActivity_ViewBinding(final UserAgreementActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_image, "field 'mIvImage' and method 'onViewClicked'");
    target.mIvImage = Utils.castView(view, R.id.iv_image, "field 'mIvImage'", ImageView.class);
    imageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTxtTitle'", TextView.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'mWebView'", LollipopFixedWebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserAgreementActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a second unbind call fails the null check above instead of
    // running again.
    this.target = null;

    target.mIvImage = null;
    target.mTxtTitle = null;
    target.mWebView = null;

    imageView.setOnClickListener(null);
    imageView = null;
  }
}
