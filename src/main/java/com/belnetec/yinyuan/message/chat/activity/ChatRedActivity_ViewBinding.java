/*
 * Connects ChatRedActivity's annotated fields and click handler to its layout. The constructor
 * looks up each view in source, assigns it into the activity's fields, and gives the three
 * clickable views debounced listeners that forward to onClick. Those three views are also kept
 * here so that unbind can detach their listeners. The constructor runs once; unbind may run once.
 */
package com.belnetec.yinyuan.message.chat.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.belnetec.yinyuan.R;

public class ChatRedActivity_ViewBinding implements Unbinder {
  public ChatRedActivity target;

  public View viewBtnRight;

  public View viewBtComplete;

  public View viewBack;

  @UiThread
  public ChatRedActivity_ViewBinding(final ChatRedActivity target, View source) {
    this.target = target;

    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    // btn_right is both a bound field and a click target, so it is looked up once, then cast for
    // the field and kept for its listener.
    view = Utils.findRequiredView(source, R.id.btn_right, "field 'mBtRight' and method 'onClick'");
    target.mBtRight = Utils.castView(view, R.id.btn_right, "field 'mBtRight'", TextView.class);
    viewBtnRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mIvAvatar'", RoundedImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvCoin = Utils.findRequiredViewAsType(source, R.id.tv_coin, "field 'mTvCoin'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_complete, "method 'onClick'");
    viewBtComplete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The view under the literal id gets only a listener and no activity field, so it is tracked
    // solely through viewBack.
    view = Utils.findRequiredView(source, 2131362364, "method 'onClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatRedActivity target = this.target;
    // target is cleared before anything else, so a second unbind throws instead of nulling views
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mBtRight = null;
    target.mIvAvatar = null;
    target.mTvName = null;
    target.mTvCoin = null;

    // The anonymous listeners capture target, so removing them stops the views from holding the
    // activity.
    viewBtnRight.setOnClickListener(null);
    viewBtnRight = null;
    viewBtComplete.setOnClickListener(null);
    viewBtComplete = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
