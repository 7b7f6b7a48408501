/*
 * Looks up every view the dynamic detail screen needs in the given source view and stores each one
 * into the matching field of DynamicDetailActivity. It also attaches debounced click listeners to
 * eight of those views, and all of them forward to the activity's onViewClicked. The constructor
 * does all the work in one pass and keeps its own references to the eight clickable views so that
 * unbind can later detach their listeners. If any id is missing from the layout, or a view has the
 * wrong class, construction throws rather than leaving a field null. unbind may succeed only once:
 * it clears the target's view fields, removes the listeners and then refuses any further call.
 */
package com.belnetec.yinyuan.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.belnetec.yinyuan.R;

public class DynamicDetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in; unbind sets this to null, and that null is how a repeated
   * unbind is detected.
   */
  public DynamicDetailActivity target;

  /**
   * Each View field below holds one clickable view so that unbind can remove its listener. They
   * are kept separately from the target's typed fields because commentView has no field on the
   * target at all.
   */
  public View ivImageView;

  public View userIconView;

  public View praiseView;

  public View discussView;

  public View tvItemfourTipsView;

  public View ivItemoneTipView;

  public View tvPlayView;

  public View commentView;

  /**
   * Must run on the UI thread because it touches views and sets listeners. The anonymous listeners
   * capture the constructor parameter target, not this.target, so they keep calling the activity
   * until unbind removes them.
   */
  @UiThread
  public DynamicDetailActivity_ViewBinding(DynamicDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException if iv_image is not in source, and its message
    // quotes the description string. The result is kept untyped first so the same reference can be
    // cast into the field and also given a listener.
    view = Utils.findRequiredView(source, R.id.iv_image, "field 'ivImage' and method 'onViewClicked'");
    // castView checks that the view really is an ImageView and otherwise throws with the field
    // name. A layout type change therefore fails here when binding, not later as a
    // ClassCastException.
    target.ivImage = Utils.castView(view, R.id.iv_image, "field 'ivImage'", ImageView.class);
    ivImageView = view;
    // DebouncingOnClickListener is ButterKnife's listener that ignores a click arriving before the
    // main thread has re-enabled clicks after the previous one. Rapid repeated taps are therefore
    // dropped rather than delivered twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // findRequiredViewAsType combines the lookup and the type check for views that need no
    // listener.
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    target.btnRight = Utils.findRequiredViewAsType(source, R.id.btn_right, "field 'btnRight'", TextView.class);
    target.llAppointmentNodatas = Utils.findRequiredViewAsType(source, R.id.ll_appointment_nodatas, "field 'llAppointmentNodatas'", LinearLayout.class);
    target.llAppointmentList = Utils.findRequiredViewAsType(source, R.id.ll_appointment_list, "field 'llAppointmentList'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_itemone_userIcon, "field 'ivUserIcon' and method 'onViewClicked'");
    target.ivUserIcon = Utils.castView(view, R.id.iv_itemone_userIcon, "field 'ivUserIcon'", ImageView.class);
    userIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_itemone_userName, "field 'tvUserName'", TextView.class);
    target.ivItemVerify = Utils.findRequiredViewAsType(source, R.id.iv_item_verify, "field 'ivItemVerify'", ImageView.class);
    target.ivVip = Utils.findRequiredViewAsType(source, R.id.iv_vip, "field 'ivVip'", ImageView.class);
    target.llGender = Utils.findRequiredViewAsType(source, R.id.ll_gender, "field 'llGender'", LinearLayout.class);
    target.ivGender = Utils.findRequiredViewAsType(source, R.id.iv_gender, "field 'ivGender'", ImageView.class);
    target.tvUserAge = Utils.findRequiredViewAsType(source, R.id.tv_user_age, "field 'tvUserAge'", TextView.class);
    target.tvPublishTime = Utils.findRequiredViewAsType(source, R.id.tv_itemone_time, "field 'tvPublishTime'", TextView.class);
    // viewOnline is bound without a type check, so any View class in the layout is accepted.
    target.viewOnline = Utils.findRequiredView(source, R.id.view_online, "field 'viewOnline'");
    target.tvUserCity = Utils.findRequiredViewAsType(source, R.id.tv_user_city, "field 'tvUserCity'", TextView.class);
    target.tvIntroduce = Utils.findRequiredViewAsType(source, R.id.tv_itemTwo_introduce, "field 'tvIntroduce'", TextView.class);
    // The praise area is bound through the id rl_itemThree_give and must be a FrameLayout;
    // changing its container type in the layout makes binding throw.
    view = Utils.findRequiredView(source, R.id.rl_itemThree_give, "field 'llPraise' and method 'onViewClicked'");
    target.llPraise = Utils.castView(view, R.id.rl_itemThree_give, "field 'llPraise'", FrameLayout.class);
    praiseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivPraise = Utils.findRequiredViewAsType(source, R.id.iv_itemThree_give, "field 'ivPraise'", ImageView.class);
    target.tvPraise = Utils.findRequiredViewAsType(source, R.id.tv_itemThree_give, "field 'tvPraise'", TextView.class);
    // The comment area follows the same pattern as praise: it must be a FrameLayout, and it is
    // remembered in discussView for unbind.
    view = Utils.findRequiredView(source, R.id.rl_itemThree_discuss, "field 'llComment' and method 'onViewClicked'");
    target.llComment = Utils.castView(view, R.id.rl_itemThree_discuss, "field 'llComment'", FrameLayout.class);
    discussView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivComment = Utils.findRequiredViewAsType(source, R.id.iv_itemThree_discuss, "field 'ivComment'", ImageView.class);
    target.tvComment = Utils.findRequiredViewAsType(source, R.id.tv_itemThree_discuss, "field 'tvComment'", TextView.class);
    target.llPraiselist = Utils.findRequiredViewAsType(source, R.id.rl_itemfour, "field 'llPraiselist'", LinearLayout.class);
    // Both lists must be RecyclerView instances; only the views are stored here, and no adapter or
    // layout manager is set.
    target.rePraiselist = Utils.findRequiredViewAsType(source, R.id.rl_itemfour_give, "field 'rePraiselist'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_itemfour_tips, "field 'tvItemfourTips' and method 'onViewClicked'");
    target.tvItemfourTips = Utils.castView(view, R.id.tv_itemfour_tips, "field 'tvItemfourTips'", TextView.class);
    tvItemfourTipsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvItemfourMore = Utils.findRequiredViewAsType(source, R.id.tv_itemfour_more, "field 'tvItemfourMore'", TextView.class);
    target.llCommentList = Utils.findRequiredViewAsType(source, R.id.rl_itemfive, "field 'llCommentList'", LinearLayout.class);
    target.reCommentList = Utils.findRequiredViewAsType(source, R.id.rl_itemfive_discuss, "field 'reCommentList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_itemone_tip, "field 'ivItemoneTip' and method 'onViewClicked'");
    target.ivItemoneTip = Utils.castView(view, R.id.iv_itemone_tip, "field 'ivItemoneTip'", ImageView.class);
    ivItemoneTipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // flPhotos must be a RelativeLayout despite its prefix, and each of the six photo views must
    // be a RoundedImageView.
    target.flPhotos = Utils.findRequiredViewAsType(source, R.id.rl_photos, "field 'flPhotos'", RelativeLayout.class);
    target.flPhoto1 = Utils.findRequiredViewAsType(source, R.id.fl_photo1, "field 'flPhoto1'", FrameLayout.class);
    target.mIvVideo = Utils.findRequiredViewAsType(source, R.id.iv_video, "field 'mIvVideo'", ImageView.class);
    target.ivPhoto1 = Utils.findRequiredViewAsType(source, R.id.iv_photo1, "field 'ivPhoto1'", RoundedImageView.class);
    target.ivPhoto2 = Utils.findRequiredViewAsType(source, R.id.iv_photo2, "field 'ivPhoto2'", RoundedImageView.class);
    target.ivPhoto3 = Utils.findRequiredViewAsType(source, R.id.iv_photo3, "field 'ivPhoto3'", RoundedImageView.class);
    target.ivPhoto4 = Utils.findRequiredViewAsType(source, R.id.iv_photo4, "field 'ivPhoto4'", RoundedImageView.class);
    target.ivPhoto5 = Utils.findRequiredViewAsType(source, R.id.iv_photo5, "field 'ivPhoto5'", RoundedImageView.class);
    target.ivPhoto6 = Utils.findRequiredViewAsType(source, R.id.iv_photo6, "field 'ivPhoto6'", RoundedImageView.class);
    target.llDynamicAlbum = Utils.findRequiredViewAsType(source, R.id.ll_dynamic_album, "field 'llDynamicAlbum'", LinearLayout.class);
    target.tvDynamicAlbumCount = Utils.findRequiredViewAsType(source, R.id.tv_dynamic_album_count, "field 'tvDynamicAlbumCount'", TextView.class);
    target.mTvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'mTvLocation'", TextView.class);
    // mTvPlay is both stored on the target and made clickable, so it needs an entry in tvPlayView
    // as well.
    view = Utils.findRequiredView(source, R.id.tv_play, "field 'mTvPlay' and method 'onViewClicked'");
    target.mTvPlay = Utils.castView(view, R.id.tv_play, "field 'mTvPlay'", TextView.class);
    tvPlayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvDistance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'mTvDistance'", TextView.class);
    target.mIvAuthority = Utils.findRequiredViewAsType(source, R.id.iv_item_authority, "field 'mIvAuthority'", ImageView.class);
    target.baomingView = Utils.findRequiredViewAsType(source, R.id.baoming_view, "field 'baomingView'", LinearLayout.class);
    target.partakeCount = Utils.findRequiredViewAsType(source, R.id.partake_count, "field 'partakeCount'", TextView.class);
    target.tvCommentCount = Utils.findRequiredViewAsType(source, R.id.tv_comment_count, "field 'tvCommentCount'", TextView.class);
    target.llCommentEmpty = Utils.findRequiredViewAsType(source, R.id.ll_comment_empty, "field 'llCommentEmpty'", LinearLayout.class);
    target.tvPraiseCount = Utils.findRequiredViewAsType(source, R.id.tv_praise_count, "field 'tvPraiseCount'", TextView.class);
    // ll_comment gets only a click listener and nothing on the target stores it, so commentView is
    // the only reference that can detach it.
    view = Utils.findRequiredView(source, R.id.ll_comment, "method 'onViewClicked'");
    commentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * unbind reads target once into a local and nulls the field before clearing anything. Because
   * this.target is null afterwards, a second call throws instead of clearing twice.
   */
  @Override
  @CallSuper
  public void unbind() {
    DynamicDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these fields releases the activity's hold on the view tree; any activity code that
    // runs after unbind will find nulls here.
    target.ivImage = null;
    target.txtTitle = null;
    target.btnRight = null;
    target.llAppointmentNodatas = null;
    target.llAppointmentList = null;
    target.ivUserIcon = null;
    target.tvUserName = null;
    target.ivItemVerify = null;
    target.ivVip = null;
    target.llGender = null;
    target.ivGender = null;
    target.tvUserAge = null;
    target.tvPublishTime = null;
    target.viewOnline = null;
    target.tvUserCity = null;
    target.tvIntroduce = null;
    target.llPraise = null;
    target.ivPraise = null;
    target.tvPraise = null;
    target.llComment = null;
    target.ivComment = null;
    target.tvComment = null;
    target.llPraiselist = null;
    target.rePraiselist = null;
    target.tvItemfourTips = null;
    target.tvItemfourMore = null;
    target.llCommentList = null;
    target.reCommentList = null;
    target.ivItemoneTip = null;
    target.flPhotos = null;
    target.flPhoto1 = null;
    target.mIvVideo = null;
    target.ivPhoto1 = null;
    target.ivPhoto2 = null;
    target.ivPhoto3 = null;
    target.ivPhoto4 = null;
    target.ivPhoto5 = null;
    target.ivPhoto6 = null;
    target.llDynamicAlbum = null;
    target.tvDynamicAlbumCount = null;
    target.mTvLocation = null;
    target.mTvPlay = null;
    target.mTvDistance = null;
    target.mIvAuthority = null;
    target.baomingView = null;
    target.partakeCount = null;
    target.tvCommentCount = null;
    target.llCommentEmpty = null;
    target.tvPraiseCount = null;

    // Removing the listeners cuts the path from each view back to the activity captured in the
    // listener. Each binding field is then nulled so this object keeps no views either.
    ivImageView.setOnClickListener(null);
    ivImageView = null;
    userIconView.setOnClickListener(null);
    userIconView = null;
    praiseView.setOnClickListener(null);
    praiseView = null;
    discussView.setOnClickListener(null);
    discussView = null;
    tvItemfourTipsView.setOnClickListener(null);
    tvItemfourTipsView = null;
    ivItemoneTipView.setOnClickListener(null);
    ivItemoneTipView = null;
    tvPlayView.setOnClickListener(null);
    tvPlayView = null;
    commentView.setOnClickListener(null);
    commentView = null;
  }
}
