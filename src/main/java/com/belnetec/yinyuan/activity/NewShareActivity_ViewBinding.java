/*
 * Binds NewShareActivity's title text and banner from a source view and sends clicks on the image
 * view and the friend-circle view to the activity's onViewClicked. The two clickable views are
 * kept in fields so that unbind can detach their listeners later. unbind clears the activity's
 * fields and listeners, and nulls target first, so a second call throws.
 */
package com.belnetec.yinyuan.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnetec.yinyuan.R;
import com.youth.banner.Banner;

public class NewShareActivity_ViewBinding implements Unbinder {
  public NewShareActivity target;

  /**
   * Held only so unbind can remove the click listener set in the constructor.
   */
  public View imageView;

  public View friendCircleView;

  @UiThread
  public NewShareActivity_ViewBinding(final NewShareActivity target, View source) {
    this.target = target;

    View view;
    target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'mTxtTitle'", TextView.class);
    target.mBanner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'mBanner'", Banner.class);
    view = Utils.findRequiredView(source, R.id.iv_image, "method 'onViewClicked'");
    imageView = view;
    // Both views share onViewClicked, so the activity must tell them apart by the view passed in;
    // the debouncing listener drops rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_friend_circle, "method 'onViewClicked'");
    friendCircleView = view;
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
    NewShareActivity target = this.target;
    // Because target is nulled just below, any later unbind stops here with IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtTitle = null;
    target.mBanner = null;

    // The anonymous listeners capture target, so removing them stops the views from referencing
    // the activity.
    imageView.setOnClickListener(null);
    imageView = null;
    friendCircleView.setOnClickListener(null);
    friendCircleView = null;
  }
}
