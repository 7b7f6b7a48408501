/*
 * Binds the three views of VerifyFragment and routes taps on the photo and next views to
 * onViewClicked through debouncing listeners. It keeps both clickable views so that unbind can
 * detach their listeners and null the fragment's view fields.
 */
package com.belnetec.yinyuan.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnetec.yinyuan.R;

public class VerifyFragment_ViewBinding implements Unbinder {
  public VerifyFragment target;

  public View viewIvPhoto;

  public View viewIvNext;

  @UiThread
  public VerifyFragment_ViewBinding(final VerifyFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws, naming the field and method in the message, when the id is missing
    // from the layout, so the layout must contain every bound id.
    view = Utils.findRequiredView(source, R.id.iv_photo, "field 'mIvPhoto' and method 'onViewClicked'");
    target.mIvPhoto = Utils.castView(view, R.id.iv_photo, "field 'mIvPhoto'", ImageView.class);
    viewIvPhoto = view;
    // The debouncing listener drops rapid repeated clicks, so a quick double tap triggers
    // onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_next, "field 'mIvNext' and method 'onViewClicked'");
    target.mIvNext = Utils.castView(view, R.id.iv_next, "field 'mIvNext'", ImageView.class);
    viewIvNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'mTvHint'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VerifyFragment target = this.target;
    // A second unbind throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvPhoto = null;
    target.mIvNext = null;
    target.mTvHint = null;

    viewIvPhoto.setOnClickListener(null);
    viewIvPhoto = null;
    viewIvNext.setOnClickListener(null);
    viewIvNext = null;
  }
}
