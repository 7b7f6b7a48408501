/*
 * Connects AlbumPreviewActivity1 to its layout: the constructor looks up each required view in
 * source, stores typed references in the activity's fields, and routes clicks on six views to the
 * activity's single onViewClicked handler, which tells them apart by the view passed in. The
 * clickable views are also kept in this object's own fields so that unbind can detach their
 * listeners. The constructor must run on the UI thread after the layout is inflated. unbind clears
 * the activity's fields and listeners, and a second call is rejected.
 */
package com.belnetec.yinyuan.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.belnetec.yinyuan.R;
import com.belnetec.yinyuan.widget.PreviewViewPager;

public class AlbumPreviewActivity1_ViewBinding implements Unbinder {
  public AlbumPreviewActivity1 target;

  /**
   * Each viewX field holds a clicked view so unbind can still reach it after the target's fields
   * are nulled; left_back and tv_del have no target field at all.
   */
  public View viewRivAvatar;

  public View viewTvChat;

  public View viewTvWechat;

  public View viewTvCare;

  public View viewLeftBack;

  public View viewTvDel;

  @UiThread
  public AlbumPreviewActivity1_ViewBinding(final AlbumPreviewActivity1 target, View source) {
    this.target = target;

    View view;
    // Each lookup throws IllegalStateException naming the quoted field if the id is absent from
    // source, so a layout missing any of these views fails here rather than later.
    target.mPictureTitle = Utils.findRequiredViewAsType(source, R.id.picture_title, "field 'mPictureTitle'", TextView.class);
    target.mCbFire = Utils.findRequiredViewAsType(source, R.id.cb_fire, "field 'mCbFire'", CheckBox.class);
    target.mLayoutMyAlbum = Utils.findRequiredViewAsType(source, R.id.layout_my_album, "field 'mLayoutMyAlbum'", FrameLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", PreviewViewPager.class);
    // The view is fetched untyped first because it serves both the field and the click binding;
    // castView then checks that it is a RoundedImageView.
    view = Utils.findRequiredView(source, R.id.riv_avatar, "field 'rivAvatar' and method 'onViewClicked'");
    target.rivAvatar = Utils.castView(view, R.id.riv_avatar, "field 'rivAvatar'", RoundedImageView.class);
    viewRivAvatar = view;
    // DebouncingOnClickListener drops a tap that arrives while a previous tap is still being
    // handled, so a double tap doesn't run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // online is stored as a plain View, with no type check.
    target.online = Utils.findRequiredView(source, R.id.online, "field 'online'");
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.tvTimeInfo = Utils.findRequiredViewAsType(source, R.id.tv_time_info, "field 'tvTimeInfo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_care, "field 'tvCare' and method 'onViewClicked'");
    target.tvCare = Utils.castView(view, R.id.tv_care, "field 'tvCare'", TextView.class);
    viewTvCare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvDynamicContent = Utils.findRequiredViewAsType(source, R.id.tv_dynamic_content, "field 'tvDynamicContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_wechat, "field 'tvWechat' and method 'onViewClicked'");
    target.tvWechat = Utils.castView(view, R.id.tv_wechat, "field 'tvWechat'", TextView.class);
    viewTvWechat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_chat, "field 'tvChat' and method 'onViewClicked'");
    target.tvChat = Utils.castView(view, R.id.tv_chat, "field 'tvChat'", TextView.class);
    viewTvChat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.left_back, "method 'onViewClicked'");
    viewLeftBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_del, "method 'onViewClicked'");
    viewTvDel = view;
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
    AlbumPreviewActivity1 target = this.target;
    // Capturing target locally and then nulling this.target makes any second unbind throw instead
    // of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPictureTitle = null;
    target.mCbFire = null;
    target.mLayoutMyAlbum = null;
    target.mViewPager = null;
    target.rivAvatar = null;
    target.online = null;
    target.tvUserName = null;
    target.tvTimeInfo = null;
    target.tvCare = null;
    target.tvDynamicContent = null;
    target.tvWechat = null;
    target.tvChat = null;

    // Listeners are removed because each one holds the activity, and the saved views would
    // otherwise keep it reachable.
    viewRivAvatar.setOnClickListener(null);
    viewRivAvatar = null;
    viewTvCare.setOnClickListener(null);
    viewTvCare = null;
    viewTvWechat.setOnClickListener(null);
    viewTvWechat = null;
    viewTvChat.setOnClickListener(null);
    viewTvChat = null;
    viewLeftBack.setOnClickListener(null);
    viewLeftBack = null;
    viewTvDel.setOnClickListener(null);
    viewTvDel = null;
  }
}
