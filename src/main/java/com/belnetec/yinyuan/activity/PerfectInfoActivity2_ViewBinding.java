/*
 * Binds PerfectInfoActivity2's layout. It finds img_view, tv_next, iv_right_avatar and iv_back in
 * the source view and assigns the matching fields. Clicks on img_view, tv_next and iv_back go to
 * target.onClick through debouncing listeners. unbind reverses this by nulling the fields and
 * removing the listeners, and throws if called a second time.
 */
package com.belnetec.yinyuan.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnetec.yinyuan.R;

public class PerfectInfoActivity2_ViewBinding implements Unbinder {
  public PerfectInfoActivity2 target;

  /**
   * These hold the clickable views so that unbind can remove their listeners.
   */
  public View imgViewOnClickListener;

  public View tvNextOnClickListener;

  public View backOnClickListener;

  @UiThread
  public PerfectInfoActivity2_ViewBinding(PerfectInfoActivity2 target, View source) {
    this.target = target;

    View view;
    // Fails with this description if the id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.img_view, "field 'imgView' and method 'onClick'");
    target.imgView = Utils.castView(view, R.id.img_view, "field 'imgView'", ImageView.class);
    imgViewOnClickListener = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'onClick'");
    target.tvNext = Utils.castView(view, R.id.tv_next, "field 'tvNext'", TextView.class);
    tvNextOnClickListener = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivRightAvatar = Utils.findRequiredViewAsType(source, R.id.iv_right_avatar, "field 'ivRightAvatar'", ImageView.class);
    // iv_back has no field on the activity and only gets the click route.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    backOnClickListener = view;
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
    PerfectInfoActivity2 target = this.target;
    // target is set to null first, so a second unbind call reaches this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgView = null;
    target.tvNext = null;
    target.ivRightAvatar = null;

    imgViewOnClickListener.setOnClickListener(null);
    imgViewOnClickListener = null;
    tvNextOnClickListener.setOnClickListener(null);
    tvNextOnClickListener = null;
    backOnClickListener.setOnClickListener(null);
    backOnClickListener = null;
  }
}
