/*
 * Connects a MemorandumActivity to its layout views. The constructor finds each required id, casts
 * it and stores it on the activity. The back button and wangji_tv also get debouncing click
 * listeners that forward to target.onClick, and both views are kept here for later cleanup. unbind
 * nulls the six activity fields and removes both listeners, and a second call throws because
 * target has already been cleared.
 */
package com.belnetec.yinyuan.activity.juyuan;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnetec.yinyuan.R;

public class MemorandumActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is the check that stops a second unbind.
   */
  public MemorandumActivity target;

  /**
   * Clickable views kept here so their listeners can be removed after the activity's fields are
   * cleared.
   */
  public View viewBackImg;

  public View viewWangjiTv;

  /**
   * Must be called on the UI thread; a missing id or a mismatched view type throws at once, with
   * the quoted description in the message.
   */
  @UiThread
  public MemorandumActivity_ViewBinding(final MemorandumActivity target, View source) {
    this.target = target;

    View view;
    // Both clicks go to one onClick, where wangji_tv starts the remark save and the back button
    // closes the screen; the debouncing drops rapid repeat clicks.
    view = Utils.findRequiredView(source, R.id.back_img, "field 'backImg' and method 'onClick'");
    target.backImg = Utils.castView(view, R.id.back_img, "field 'backImg'", LinearLayout.class);
    viewBackImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.wangji_tv, "field 'wangjiTv' and method 'onClick'");
    target.wangjiTv = Utils.castView(view, R.id.wangji_tv, "field 'wangjiTv'", TextView.class);
    viewWangjiTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The remaining views have no handler, so each is found and cast in one call.
    target.topView = Utils.findRequiredViewAsType(source, R.id.top_view, "field 'topView'", RelativeLayout.class);
    target.edtMobile = Utils.findRequiredViewAsType(source, R.id.edt_mobile, "field 'edtMobile'", EditText.class);
    target.edtInfo = Utils.findRequiredViewAsType(source, R.id.edt_info, "field 'edtInfo'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MemorandumActivity target = this.target;
    // Fails loudly on a repeated unbind instead of ignoring it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backImg = null;
    target.titleTv = null;
    target.wangjiTv = null;
    target.topView = null;
    target.edtMobile = null;
    target.edtInfo = null;

    // Uses the saved view references, since the activity fields were nulled just above.
    viewBackImg.setOnClickListener(null);
    viewBackImg = null;
    viewWangjiTv.setOnClickListener(null);
    viewWangjiTv = null;
  }
}
