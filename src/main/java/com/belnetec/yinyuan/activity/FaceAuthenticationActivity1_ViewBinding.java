/*
 * Connects FaceAuthenticationActivity1 to its layout: the constructor finds each required view in
 * source, casts it into the target's fields and wires the two clickable views to target.onClick
 * through debouncing listeners. Both listeners call the same onClick, which tells the views apart
 * by id. unbind reverses every step and may run only once.
 */
package com.belnetec.yinyuan.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnetec.yinyuan.R;

public class FaceAuthenticationActivity1_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which also marks the binding as cleared.
   */
  public FaceAuthenticationActivity1 target;

  /**
   * Kept only so unbind can detach the click listeners.
   */
  public View backImgView;
  public View renzhengClickView;

  @UiThread
  public FaceAuthenticationActivity1_ViewBinding(final FaceAuthenticationActivity1 target, View source) {
    this.target = target;

    View view;
    // Throws with the given description if the layout lacks this id, so the layout must contain
    // every id bound here.
    view = Utils.findRequiredView(source, R.id.back_img, "field 'backImg' and method 'onClick'");
    target.backImg = Utils.castView(view, R.id.back_img, "field 'backImg'", LinearLayout.class);
    backImgView = view;
    // Debounced so rapid repeated taps do not fire onClick more than once in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Display-only views are cast directly with no listener.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.topView = Utils.findRequiredViewAsType(source, R.id.top_view, "field 'topView'", RelativeLayout.class);
    target.ivFaceCertification = Utils.findRequiredViewAsType(source, R.id.iv_face_certification, "field 'ivFaceCertification'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.renzheng_view, "field 'renzhengView' and method 'onClick'");
    target.renzhengView = Utils.castView(view, R.id.renzheng_view, "field 'renzhengView'", LinearLayout.class);
    renzhengClickView = view;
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
    FaceAuthenticationActivity1 target = this.target;
    // A second unbind throws because the target reference was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so a failure below still marks the binding as used.
    this.target = null;

    target.backImg = null;
    target.titleTv = null;
    target.topView = null;
    target.ivFaceCertification = null;
    target.renzhengView = null;

    // Detaching listeners drops the anonymous classes' hold on the target activity.
    backImgView.setOnClickListener(null);
    backImgView = null;
    renzhengClickView.setOnClickListener(null);
    renzhengClickView = null;
  }
}
