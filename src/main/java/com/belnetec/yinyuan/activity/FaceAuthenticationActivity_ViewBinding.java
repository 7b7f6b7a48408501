/*
 * Connects FaceAuthenticationActivity to its layout: the title, the next bar and the three step
 * labels go into the activity's fields, and one further view gets a debounced click listener that
 * calls onViewClicked. unbind clears the fields and that listener, and throws if called twice.
 */
package com.belnetec.yinyuan.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnetec.yinyuan.R;

public class FaceAuthenticationActivity_ViewBinding implements Unbinder {
  public FaceAuthenticationActivity target;

  public View backButton;

  @UiThread
  public FaceAuthenticationActivity_ViewBinding(final FaceAuthenticationActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws if its id is missing from the layout, so the layout must contain all
    // five.
    target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_left_text, "field 'mTxtTitle'", TextView.class);
    target.mLlNext = Utils.findRequiredViewAsType(source, R.id.ll_next, "field 'mLlNext'", LinearLayout.class);
    target.mTvTwo = Utils.findRequiredViewAsType(source, R.id.tv_two, "field 'mTvTwo'", TextView.class);
    target.mTvThree = Utils.findRequiredViewAsType(source, R.id.tv_three, "field 'mTvThree'", TextView.class);
    target.mTvFour = Utils.findRequiredViewAsType(source, R.id.tv_four, "field 'mTvFour'", TextView.class);
    // This view is bound only for its listener; onViewClicked checks the clicked view's id before
    // acting.
    view = Utils.findRequiredView(source, 2131362364, "method 'onViewClicked'");
    // Kept so unbind can detach the listener.
    backButton = view;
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
    FaceAuthenticationActivity target = this.target;
    // Guards against a second unbind; the target is cleared before its fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtTitle = null;
    target.mLlNext = null;
    target.mTvTwo = null;
    target.mTvThree = null;
    target.mTvFour = null;

    backButton.setOnClickListener(null);
    backButton = null;
  }
}
