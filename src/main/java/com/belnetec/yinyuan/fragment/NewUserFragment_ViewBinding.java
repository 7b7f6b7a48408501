/*
 * Connects a NewUserFragment to the views of its inflated layout. The constructor looks up each
 * view by resource id and stores it in the matching field of the fragment. For the clickable views
 * it also installs a listener that forwards the click to the fragment's onViewClicked. Each
 * clickable view is kept in a field of this binding as well, because some have no field on the
 * fragment and unbind still has to reach them. The constructor runs once per layout, and unbind
 * undoes everything once; a second unbind throws.
 */
package com.belnetec.yinyuan.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.belnetec.yinyuan.R;
import com.belnetec.yinyuan.widget.ViewPagerFixed;

public class NewUserFragment_ViewBinding implements Unbinder {
  /**
   * Fragment receiving the views; unbind sets it to null, which is how a repeated unbind is
   * detected.
   */
  public NewUserFragment target;

  /**
   * Each field ending in View holds one clickable view, from the constructor until unbind, so
   * unbind can remove its listener.
   */
  public View tvDynamicView;

  public View tvAlbumView;

  public View flGoRealView;

  public View ivSettingView;

  public View ivOpenVipView;

  public View ivQcodeView;

  public View headPhotoView;

  public View viewInviteView;

  public View llMineVipView;

  public View llPushSettingView;

  public View llInviteView;

  /**
   * From here on the views are bound only for clicks: the fragment has no field for them, so these
   * fields hold the only references kept for them.
   */
  public View editUserInfoView;

  public View llMeSeeView;

  public View llVisitorView;

  public View llMyCaredView;

  public View llCaredMeView;

  public View llWalletView;

  public View llWechatPublicView;

  public View llCustomerView;

  /**
   * Must run on the main thread since it reads and changes views. Every lookup is required, so a
   * layout lacking any of these ids fails here with an exception whose message names the field or
   * method.
   */
  @UiThread
  public NewUserFragment_ViewBinding(final NewUserFragment target, View source) {
    this.target = target;

    // One local is reused for every clickable view, so each lookup must be followed by its cast,
    // save and listener before the next lookup overwrites it.
    View view;
    // These two tabs are only stored: they get no listener and need no cast, since the fields are
    // plain View.
    target.viewTab1 = Utils.findRequiredView(source, R.id.view_tab1, "field 'viewTab1'");
    target.viewTab2 = Utils.findRequiredView(source, R.id.view_tab2, "field 'viewTab2'");
    // The id tv_content feeds the field tvDynamic. The quoted text is used only in the error
    // message when the id is missing.
    view = Utils.findRequiredView(source, R.id.tv_content, "field 'tvDynamic' and method 'onViewClicked'");
    // castView checks the found view against TextView and throws, naming tvDynamic, if the layout
    // has another type there.
    target.tvDynamic = Utils.castView(view, R.id.tv_content, "field 'tvDynamic'", TextView.class);
    tvDynamicView = view;
    // DebouncingOnClickListener drops a click that arrives before it re-enables after an earlier
    // one, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener calls the same onViewClicked with the tapped view, so the fragment must
        // tell the sources apart, for example by p0.getId().
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_album, "field 'tvAlbum' and method 'onViewClicked'");
    target.tvAlbum = Utils.castView(view, R.id.tv_album, "field 'tvAlbum'", TextView.class);
    tvAlbumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // findRequiredViewAsType does the lookup and the cast in one call; no listener is set, so
    // nothing is saved for unbind.
    target.vpContent = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vpContent'", ViewPagerFixed.class);
    view = Utils.findRequiredView(source, R.id.fl_go_real, "field 'flGoReal' and method 'onViewClicked'");
    target.flGoReal = Utils.castView(view, R.id.fl_go_real, "field 'flGoReal'", FrameLayout.class);
    flGoRealView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_setting, "field 'ivSetting' and method 'onViewClicked'");
    target.ivSetting = Utils.castView(view, R.id.iv_setting, "field 'ivSetting'", ImageView.class);
    ivSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_open_vip, "field 'ivOpenVip' and method 'onViewClicked'");
    target.ivOpenVip = Utils.castView(view, R.id.iv_open_vip, "field 'ivOpenVip'", ImageView.class);
    ivOpenVipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_qcode, "field 'ivQcode' and method 'onViewClicked'");
    target.ivQcode = Utils.castView(view, R.id.iv_qcode, "field 'ivQcode'", ImageView.class);
    ivQcodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.head_photo, "field 'mHeadPhoto' and method 'onViewClicked'");
    target.mHeadPhoto = Utils.castView(view, R.id.head_photo, "field 'mHeadPhoto'", RoundedImageView.class);
    headPhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The views up to the next clickable lookup take no clicks, so they are looked up and cast in
    // one step and nothing is saved for unbind.
    target.mNickName = Utils.findRequiredViewAsType(source, R.id.nick_name, "field 'mNickName'", TextView.class);
    target.mIvVip = Utils.findRequiredViewAsType(source, R.id.iv_vip, "field 'mIvVip'", ImageView.class);
    target.mIvVerify = Utils.findRequiredViewAsType(source, R.id.iv_verify, "field 'mIvVerify'", ImageView.class);
    target.tvLookCount = Utils.findRequiredViewAsType(source, R.id.tv_look_count, "field 'tvLookCount'", TextView.class);
    target.tvVisitorCount = Utils.findRequiredViewAsType(source, R.id.tv_visitor_count, "field 'tvVisitorCount'", TextView.class);
    target.tvMyCaredCount = Utils.findRequiredViewAsType(source, R.id.tv_my_cared_count, "field 'tvMyCaredCount'", TextView.class);
    target.tvCaredMeCount = Utils.findRequiredViewAsType(source, R.id.tv_cared_me_count, "field 'tvCaredMeCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.view_invite, "field 'viewInvite' and method 'onViewClicked'");
    // viewInvite is a plain View field, so the found view is stored without a cast.
    target.viewInvite = view;
    viewInviteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_mine_vip, "field 'llMineVip' and method 'onViewClicked'");
    target.llMineVip = Utils.castView(view, R.id.ll_mine_vip, "field 'llMineVip'", LinearLayout.class);
    llMineVipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvVipTips1 = Utils.findRequiredViewAsType(source, R.id.tv_vip_tips1, "field 'tvVipTips1'", TextView.class);
    target.tvVipTips2 = Utils.findRequiredViewAsType(source, R.id.tv_vip_tips2, "field 'tvVipTips2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_push_setting, "field 'llPushSetting' and method 'onViewClicked'");
    target.llPushSetting = Utils.castView(view, R.id.ll_push_setting, "field 'llPushSetting'", LinearLayout.class);
    llPushSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_invite, "field 'llInvite' and method 'onViewClicked'");
    target.llInvite = Utils.castView(view, R.id.ll_invite, "field 'llInvite'", LinearLayout.class);
    llInviteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvExpiredTime = Utils.findRequiredViewAsType(source, R.id.tv_expired_time, "field 'tvExpiredTime'", TextView.class);
    target.mTvVisitorUnread = Utils.findRequiredViewAsType(source, R.id.tv_visitorUnread, "field 'mTvVisitorUnread'", TextView.class);
    target.mTvFensUnread = Utils.findRequiredViewAsType(source, R.id.tv_fensUnread, "field 'mTvFensUnread'", TextView.class);
    target.tvOpenVip = Utils.findRequiredViewAsType(source, R.id.tv_open_vip, "field 'tvOpenVip'", TextView.class);
    // With no field named in the message, a missing tv_edit_userinfo is reported only as the
    // method binding.
    view = Utils.findRequiredView(source, R.id.tv_edit_userinfo, "method 'onViewClicked'");
    editUserInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_me_see, "method 'onViewClicked'");
    llMeSeeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_visitor, "method 'onViewClicked'");
    llVisitorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_my_cared, "method 'onViewClicked'");
    llMyCaredView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_cared_me, "method 'onViewClicked'");
    llCaredMeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_wallet, "method 'onViewClicked'");
    llWalletView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_wechat_public, "method 'onViewClicked'");
    llWechatPublicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_customer, "method 'onViewClicked'");
    llCustomerView = view;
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
    NewUserFragment target = this.target;
    // A second call finds target already null and throws instead of touching views that were
    // already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so this binding stops holding the fragment however the rest of the method
    // goes.
    this.target = null;

    // Dropping the fragment's view references lets the old view tree be freed while the fragment
    // object itself lives on.
    target.viewTab1 = null;
    target.viewTab2 = null;
    target.tvDynamic = null;
    target.tvAlbum = null;
    target.vpContent = null;
    target.flGoReal = null;
    target.ivSetting = null;
    target.ivOpenVip = null;
    target.ivQcode = null;
    target.mHeadPhoto = null;
    target.mNickName = null;
    target.mIvVip = null;
    target.mIvVerify = null;
    target.tvLookCount = null;
    target.tvVisitorCount = null;
    target.tvMyCaredCount = null;
    target.tvCaredMeCount = null;
    target.viewInvite = null;
    target.llMineVip = null;
    target.tvVipTips1 = null;
    target.tvVipTips2 = null;
    target.llPushSetting = null;
    target.llInvite = null;
    target.tvExpiredTime = null;
    target.mTvVisitorUnread = null;
    target.mTvFensUnread = null;
    target.tvOpenVip = null;

    // Each listener captures the target fragment, so leaving it on the view would keep the
    // fragment reachable from the view tree. Every saved view has its listener cleared and is then
    // dropped.
    tvDynamicView.setOnClickListener(null);
    tvDynamicView = null;
    tvAlbumView.setOnClickListener(null);
    tvAlbumView = null;
    flGoRealView.setOnClickListener(null);
    flGoRealView = null;
    ivSettingView.setOnClickListener(null);
    ivSettingView = null;
    ivOpenVipView.setOnClickListener(null);
    ivOpenVipView = null;
    ivQcodeView.setOnClickListener(null);
    ivQcodeView = null;
    headPhotoView.setOnClickListener(null);
    headPhotoView = null;
    viewInviteView.setOnClickListener(null);
    viewInviteView = null;
    llMineVipView.setOnClickListener(null);
    llMineVipView = null;
    llPushSettingView.setOnClickListener(null);
    llPushSettingView = null;
    llInviteView.setOnClickListener(null);
    llInviteView = null;
    // These eight views have no fragment field, so removing the listener and dropping the
    // reference is the only cleanup they get.
    editUserInfoView.setOnClickListener(null);
    editUserInfoView = null;
    llMeSeeView.setOnClickListener(null);
    llMeSeeView = null;
    llVisitorView.setOnClickListener(null);
    llVisitorView = null;
    llMyCaredView.setOnClickListener(null);
    llMyCaredView = null;
    llCaredMeView.setOnClickListener(null);
    llCaredMeView = null;
    llWalletView.setOnClickListener(null);
    llWalletView = null;
    llWechatPublicView.setOnClickListener(null);
    llWechatPublicView = null;
    llCustomerView.setOnClickListener(null);
    llCustomerView = null;
  }
}
