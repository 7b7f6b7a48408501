/*
 * Binds views from a source view hierarchy onto the fields of a PersonalDetailsActivity, and sends
 * clicks on nine of those views to the activity's one onViewClicked method. The constructor looks
 * up each view by resource id and casts it to the field's type. For each clickable view it also
 * keeps its own reference, so unbind can detach the listener later. unbind clears both the
 * activity's fields and those listeners, and works only once per instance.
 */
package com.belnetec.yinyuan.activity;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.makeramen.roundedimageview.RoundedImageView;
import com.belnetec.yinyuan.R;
import com.belnetec.yinyuan.widget.ViewPagerFixed;

public class PersonalDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in; unbind sets it to null, and that null is how a second
   * unbind call is detected.
   */
  public PersonalDetailsActivity target;

  /**
   * The view* fields keep the clickable views apart from the activity's fields, so unbind can
   * still remove their listeners after those fields are nulled.
   */
  public View viewIvBack;

  public View viewIvShare;

  public View viewTvCare;

  public View viewIvMore;

  public View viewLlAccount;

  public View viewBtApplyView;

  public View viewTvAlbum;

  public View viewTvDynamic;

  public View viewLlChat;

  @UiThread
  public PersonalDetailsActivity_ViewBinding(PersonalDetailsActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    View view;
    // Clickable views are found with findRequiredView and then cast with castView. The description
    // names both the field and the handler method, so a failed lookup message shows both uses of
    // the view.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
    target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    viewIvBack = view;
    // Each debouncing listener forwards to the same onViewClicked. The activity must therefore
    // tell the nine views apart by v.getId(); ButterKnife's debouncing also drops a rapid repeat
    // click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_share, "field 'mIvShare' and method 'onViewClicked'");
    target.mIvShare = Utils.castView(view, R.id.iv_share, "field 'mIvShare'", ImageView.class);
    viewIvShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_care, "field 'tvCare' and method 'onViewClicked'");
    target.tvCare = Utils.castView(view, R.id.tv_care, "field 'tvCare'", TextView.class);
    viewTvCare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_more, "field 'mIvMore' and method 'onViewClicked'");
    target.mIvMore = Utils.castView(view, R.id.iv_more, "field 'mIvMore'", ImageView.class);
    viewIvMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mLlContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'mLlContent'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_account, "field 'mLlAccount' and method 'onViewClicked'");
    target.mLlAccount = Utils.castView(view, R.id.ll_account, "field 'mLlAccount'", LinearLayout.class);
    viewLlAccount = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mIvAccount = Utils.findRequiredViewAsType(source, R.id.iv_account, "field 'mIvAccount'", ImageView.class);
    target.mTvAccount = Utils.findRequiredViewAsType(source, R.id.tv_account, "field 'mTvAccount'", TextView.class);
    // mLayoutLimit is bound as a plain View with no cast, so any view type under layout_limit is
    // accepted.
    target.mLayoutLimit = Utils.findRequiredView(source, R.id.layout_limit, "field 'mLayoutLimit'");
    target.mTvLimitTip = Utils.findRequiredViewAsType(source, R.id.tv_limit_tip, "field 'mTvLimitTip'", TextView.class);
    // The field mTvApplyView holds a Button, so the bt_apply_view element must be a Button or
    // castView throws.
    view = Utils.findRequiredView(source, R.id.bt_apply_view, "field 'mTvApplyView' and method 'onViewClicked'");
    target.mTvApplyView = Utils.castView(view, R.id.bt_apply_view, "field 'mTvApplyView'", Button.class);
    viewBtApplyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The layout_black element must be a TextView for this cast to succeed.
    target.mLayoutBlack = Utils.findRequiredViewAsType(source, R.id.layout_black, "field 'mLayoutBlack'", TextView.class);
    // Like mLayoutLimit, mLayoutNavi takes any View type.
    target.mLayoutNavi = Utils.findRequiredView(source, R.id.layout_navi, "field 'mLayoutNavi'");
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'mAppBarLayout'", AppBarLayout.class);
    target.mLlViewPagerContent = Utils.findRequiredViewAsType(source, R.id.ll_viewPagerContent, "field 'mLlViewPagerContent'", LinearLayout.class);
    target.mFlContent = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'mFlContent'", FrameLayout.class);
    target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mIvAvatar'", RoundedImageView.class);
    // ViewPagerFixed is the app's own widget; the viewPager element in the layout must be that
    // class or a subclass.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPagerFixed.class);
    target.mFlTop = Utils.findRequiredViewAsType(source, R.id.fl_top, "field 'mFlTop'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_album, "field 'tvAlbum' and method 'onViewClicked'");
    target.tvAlbum = Utils.castView(view, R.id.tv_album, "field 'tvAlbum'", TextView.class);
    viewTvAlbum = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_dynamic, "field 'tvDynamic' and method 'onViewClicked'");
    target.tvDynamic = Utils.castView(view, R.id.tv_dynamic, "field 'tvDynamic'", TextView.class);
    viewTvDynamic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // viewTab1 and viewTab2 are plain Views, so any view type works here.
    target.viewTab1 = Utils.findRequiredView(source, R.id.view_tab1, "field 'viewTab1'");
    target.viewTab2 = Utils.findRequiredView(source, R.id.view_tab2, "field 'viewTab2'");
    // ll_chat is bound only for its click, with no field on the activity, so viewLlChat is the
    // only reference to it.
    view = Utils.findRequiredView(source, R.id.ll_chat, "method 'onViewClicked'");
    viewLlChat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The field is copied and cleared before anything else, so a second call fails fast with the
    // exception instead of nulling fields again.
    PersonalDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the activity's references to every bound view, including those that also have a
    // listener.
    target.mToolbar = null;
    target.mIvBack = null;
    target.mIvShare = null;
    target.tvCare = null;
    target.mIvMore = null;
    target.mTvTitle = null;
    target.mLlContent = null;
    target.mLlAccount = null;
    target.mIvAccount = null;
    target.mTvAccount = null;
    target.mLayoutLimit = null;
    target.mTvLimitTip = null;
    target.mTvApplyView = null;
    target.mLayoutBlack = null;
    target.mLayoutNavi = null;
    target.mAppBarLayout = null;
    target.mLlViewPagerContent = null;
    target.mFlContent = null;
    target.mIvAvatar = null;
    target.mViewPager = null;
    target.mFlTop = null;
    target.tvAlbum = null;
    target.tvDynamic = null;
    target.viewTab1 = null;
    target.viewTab2 = null;

    // Listeners are removed through this object's own references, because the activity's fields
    // were nulled just above and viewLlChat never had one there. Each view's listener is set to
    // null and then the reference is dropped.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewIvShare.setOnClickListener(null);
    viewIvShare = null;
    viewTvCare.setOnClickListener(null);
    viewTvCare = null;
    viewIvMore.setOnClickListener(null);
    viewIvMore = null;
    viewLlAccount.setOnClickListener(null);
    viewLlAccount = null;
    viewBtApplyView.setOnClickListener(null);
    viewBtApplyView = null;
    viewTvAlbum.setOnClickListener(null);
    viewTvAlbum = null;
    viewTvDynamic.setOnClickListener(null);
    viewTvDynamic = null;
    viewLlChat.setOnClickListener(null);
    viewLlChat = null;
  }
}
