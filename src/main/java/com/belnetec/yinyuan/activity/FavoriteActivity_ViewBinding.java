/*
 * Connects a FavoriteActivity to views in its inflated layout. The constructor looks up each
 * required view by id in the source view and stores it in the matching field of the activity. It
 * also attaches a debounced click handler to the image view that calls onViewClicked. unbind
 * reverses this by clearing the fields and the listener, and it may run only once: a second call
 * finds target already null and throws.
 */
package com.belnetec.yinyuan.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnetec.yinyuan.R;
import com.belnetec.yinyuan.widget.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

public class FavoriteActivity_ViewBinding implements Unbinder {
  public FavoriteActivity target;

  /**
   * Held only so unbind can detach the click listener, because the activity's field for the same
   * view is cleared first.
   */
  public View mIvImageView;

  @UiThread
  public FavoriteActivity_ViewBinding(final FavoriteActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.iv_image, "field 'mIvImage' and method 'onViewClicked'");
    target.mIvImage = Utils.castView(view, R.id.iv_image, "field 'mIvImage'", ImageView.class);
    mIvImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_left_text, "field 'mTxtTitle'", TextView.class);
    target.mTvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'mTvHint'", TextView.class);
    target.mPlmRecycler = Utils.findRequiredViewAsType(source, R.id.plm_recycler, "field 'mPlmRecycler'", PullLoadMoreRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FavoriteActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mIvImage = null;
    target.mTxtTitle = null;
    target.mTvHint = null;
    target.mPlmRecycler = null;

    mIvImageView.setOnClickListener(null);
    mIvImageView = null;
  }
}
