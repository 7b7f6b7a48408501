/*
 * Connects AlbumPhotoFragment to its layout with ButterKnife. The constructor looks up each
 * required view in source by id, casts it to the field's type and assigns it to the fragment, then
 * routes clicks on send_red_envelope and tv_vip to the fragment's onViewClicked. unbind reverses
 * this by clearing every field and both listeners. It must run once, after the constructor,
 * because a second call finds target null and throws.
 */
package com.belnetec.yinyuan.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.belnetec.yinyuan.R;
import com.belnetec.yinyuan.widget.CircleTextProgressbar;
import com.belnetec.yinyuan.widget.NumberAnimTextView;
import com.luck.picture.lib.photoview.PhotoView;

/**
 * Binds the views of AlbumPhotoFragment that its @BindView fields name and the clicks of its @OnClick methods.
 */
public class AlbumPhotoFragment_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, and a null target marks the bindings as already cleared.
   */
  public AlbumPhotoFragment target;
  /**
   * Kept so that unbind can remove the click listener it added; view_tv_vip serves the same
   * purpose for the other target.
   */
  public View view_send_red_envelope;
  public View view_tv_vip;

  @UiThread
  public AlbumPhotoFragment_ViewBinding(AlbumPhotoFragment target, View source) {
    this.target = target;
    View view;
    // findRequiredViewAsType throws IllegalStateException when the id is missing from source or
    // has another type, naming the field given in the string, so a layout without one of these ids
    // fails at bind time.
    target.mFlContent = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'mFlContent'", FrameLayout.class);
    target.mPhotoView = Utils.findRequiredViewAsType(source, R.id.photo_view, "field 'mPhotoView'", PhotoView.class);
    target.mProgressbar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'mProgressbar'", CircleTextProgressbar.class);
    target.mLayoutMask = Utils.findRequiredViewAsType(source, R.id.layout_mask, "field 'mLayoutMask'", View.class);
    target.mLayoutRedEnvelope = Utils.findRequiredViewAsType(source, R.id.layout_red_envelope, "field 'mLayoutRedEnvelope'", LinearLayout.class);
    target.mIvHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'mIvHead'", ImageView.class);
    target.mTvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'mTvMoney'", NumberAnimTextView.class);
    target.mLayoutLoading = Utils.findRequiredViewAsType(source, R.id.layout_loading, "field 'mLayoutLoading'", ProgressBar.class);
    target.mLlType = Utils.findRequiredViewAsType(source, R.id.ll_type, "field 'mLlType'", LinearLayout.class);
    target.mIvType = Utils.findRequiredViewAsType(source, R.id.iv_type, "field 'mIvType'", ImageView.class);
    target.mTvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'mTvType'", TextView.class);
    target.mTvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'mTvTip'", TextView.class);
    // tv_vip is bound both as the mTvVip field and, below, as a click target, so one view plays
    // both roles.
    target.mTvVip = Utils.findRequiredViewAsType(source, R.id.tv_vip, "field 'mTvVip'", TextView.class);
    // Looked up without a type because only setOnClickListener, a View method, is needed.
    view = Utils.findRequiredView(source, R.id.send_red_envelope, "method 'onViewClicked'");
    view_send_red_envelope = view;
    // DebouncingOnClickListener ignores further clicks until it re-enables itself on a post to the
    // main thread, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on, so a single fragment method handles both targets.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_vip, "method 'onViewClicked'");
    view_tv_vip = view;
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
    // Copied to a local before this.target is nulled, so the fields can still be cleared through
    // it.
    AlbumPhotoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFlContent = null;
    target.mPhotoView = null;
    target.mProgressbar = null;
    target.mLayoutMask = null;
    target.mLayoutRedEnvelope = null;
    target.mIvHead = null;
    target.mTvMoney = null;
    target.mLayoutLoading = null;
    target.mLlType = null;
    target.mIvType = null;
    target.mTvType = null;
    target.mTvTip = null;
    target.mTvVip = null;
    // Removing the listeners drops the anonymous classes' captured reference to the fragment, so
    // these views no longer keep it alive.
    view_send_red_envelope.setOnClickListener(null);
    view_send_red_envelope = null;
    view_tv_vip.setOnClickListener(null);
    view_tv_vip = null;
  }
}
