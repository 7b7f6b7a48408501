/*
 * Binds AlbumSetActivity's title bar, hint, grid and empty-state views from its layout, and sends
 * clicks on the back image and the right-hand button to onViewClicked. The constructor must run on
 * the UI thread after setContentView, because a missing or wrongly typed view throws
 * IllegalStateException. unbind clears every bound field, detaches both listeners and throws if it
 * runs twice.
 */
package com.belnetec.yinyuan.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnetec.yinyuan.R;

public class AlbumSetActivity_ViewBinding implements Unbinder {
  public AlbumSetActivity target;

  /**
   * The two clickable views are also kept here so unbind can remove their listeners after the
   * activity's fields are nulled.
   */
  public View viewIvImage;

  public View viewBtnRight;

  @UiThread
  public AlbumSetActivity_ViewBinding(final AlbumSetActivity target, View source) {
    this.target = target;

    View view;
    // The view is found once and reused for both the mIvImage field and its click listener;
    // castView checks the ImageView type.
    view = Utils.findRequiredView(source, R.id.iv_image, "field 'mIvImage' and method 'onViewClicked'");
    target.mIvImage = Utils.castView(view, R.id.iv_image, "field 'mIvImage'", ImageView.class);
    viewIvImage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'mTxtTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_right, "field 'mBtnRight' and method 'onViewClicked'");
    target.mBtnRight = Utils.castView(view, R.id.btn_right, "field 'mBtnRight'", TextView.class);
    viewBtnRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'mTvHint'", TextView.class);
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerView.class);
    target.mLlEmptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'mLlEmptyView'", LinearLayout.class);
    target.mTvEmptyContent = Utils.findRequiredViewAsType(source, R.id.tv_emptyContent, "field 'mTvEmptyContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AlbumSetActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling this.target first makes a second unbind fail at the check above.
    this.target = null;

    target.mIvImage = null;
    target.mTxtTitle = null;
    target.mBtnRight = null;
    target.mTvHint = null;
    target.mRecycler = null;
    target.mLlEmptyView = null;
    target.mTvEmptyContent = null;

    // Removing the listeners drops their references to the activity.
    viewIvImage.setOnClickListener(null);
    viewIvImage = null;
    viewBtnRight.setOnClickListener(null);
    viewBtnRight = null;
  }
}
