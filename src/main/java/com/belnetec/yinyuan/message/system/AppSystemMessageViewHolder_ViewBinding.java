/*
 * Connects the holder's four @BindView fields to views in the row layout, and clears them again on
 * unbind. ButterKnife.bind in the holder's constructor finds this class by name.
 * findRequiredViewAsType throws if a view ID is missing or has another type.
 */
package com.belnetec.yinyuan.message.system;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.belnetec.yinyuan.R;

public class AppSystemMessageViewHolder_ViewBinding implements Unbinder {
  public AppSystemMessageViewHolder holder;

  @UiThread
  public AppSystemMessageViewHolder_ViewBinding(AppSystemMessageViewHolder target, View source) {
    this.holder = target;

    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", RoundedImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvIntent = Utils.findRequiredViewAsType(source, R.id.tv_intent, "field 'tvIntent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AppSystemMessageViewHolder target = holder;
    // holder is nulled on the first unbind, so a second call fails here instead of silently
    // clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    holder = null;

    target.ivAvatar = null;
    target.tvTitle = null;
    target.tvTime = null;
    target.tvIntent = null;
  }
}
