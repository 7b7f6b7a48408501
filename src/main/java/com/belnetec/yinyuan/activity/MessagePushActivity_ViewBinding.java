/*
 * Connects MessagePushActivity's @BindView fields to views found by id in source, and routes
 * clicks on img_title_left and btn_right to onViewClicked. The constructor fills the target's
 * fields. unbind clears them, detaches both click listeners and can run only once.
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
import com.belnetec.yinyuan.widget.SwitchView;

public class MessagePushActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null marks the bindings as cleared.
   */
  public MessagePushActivity target;

  /**
   * Kept so unbind can remove the click listener set on img_title_left. The next field does the
   * same for btn_right.
   */
  public View view2131362364;

  public View view2131361995;

  @UiThread
  public MessagePushActivity_ViewBinding(final MessagePushActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from source or the view has another type,
    // and the message names the field.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // img_title_left is both the mIvImage field and a click source, so it is found once and then
    // cast.
    view = Utils.findRequiredView(source, R.id.img_title_left, "field 'mIvImage' and method 'onViewClicked'");
    target.mIvImage = Utils.castView(view, R.id.img_title_left, "field 'mIvImage'", ImageView.class);
    view2131362364 = view;
    // DebouncingOnClickListener drops clicks that arrive before its posted re-enable runs on the
    // main thread, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'mTxtTitle'", TextView.class);
    target.svAppPermission = Utils.findRequiredViewAsType(source, R.id.sv_app_permission, "field 'svAppPermission'", SwitchView.class);
    target.svPrivateMsg = Utils.findRequiredViewAsType(source, R.id.sv_private_msg, "field 'svPrivateMsg'", SwitchView.class);
    target.svSystemMsg = Utils.findRequiredViewAsType(source, R.id.sv_system_msg, "field 'svSystemMsg'", SwitchView.class);
    target.svVisitorMsg = Utils.findRequiredViewAsType(source, R.id.sv_visitor_msg, "field 'svVisitorMsg'", SwitchView.class);
    target.svDynamicMsg = Utils.findRequiredViewAsType(source, R.id.sv_dynamic_msg, "field 'svDynamicMsg'", SwitchView.class);
    // btn_right has no field; it is wired only to onViewClicked.
    view = Utils.findRequiredView(source, R.id.btn_right, "method 'onViewClicked'");
    view2131361995 = view;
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
    MessagePushActivity target = this.target;
    // A second unbind throws here instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.mIvImage = null;
    target.mTxtTitle = null;
    target.svAppPermission = null;
    target.svPrivateMsg = null;
    target.svSystemMsg = null;
    target.svVisitorMsg = null;
    target.svDynamicMsg = null;

    view2131362364.setOnClickListener(null);
    view2131362364 = null;
    view2131361995.setOnClickListener(null);
    view2131361995 = null;
  }
}
