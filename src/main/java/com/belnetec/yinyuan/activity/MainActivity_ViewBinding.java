/*
 * Connects MainActivity's content frame, tab radio group, its five tab buttons, the view swapper,
 * the unread marker and a plain view to the fields of that activity. The constructor fails on any
 * missing id, and the lottie view is bound only as a click target whose debounced listener calls
 * MainActivity.onClick without arguments. unbind must be called once: it nulls the target and
 * fields and removes that listener.
 */
package com.belnetec.yinyuan.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnetec.yinyuan.R;
import com.belnetec.yinyuan.widget.ViewSwapper;

public class MainActivity_ViewBinding implements Unbinder {
  public MainActivity target;

  /**
   * Only this binding keeps the lottie view, since MainActivity has no field for it; unbind needs
   * it to remove the listener.
   */
  public View lottieView;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View view) {
    this.target = target;

    target.mFlContent = Utils.findRequiredViewAsType(view, R.id.fl_content, "field 'mFlContent'", FrameLayout.class);
    target.mRadioGroup = Utils.findRequiredViewAsType(view, R.id.tabs_rg, "field 'mRadioGroup'", RadioGroup.class);
    target.mRbCity = Utils.findRequiredViewAsType(view, R.id.rb_city, "field 'mRbCity'", RadioButton.class);
    target.mRbBlind = Utils.findRequiredViewAsType(view, R.id.rb_blind, "field 'mRbBlind'", RadioButton.class);
    target.mRbAppointment = Utils.findRequiredViewAsType(view, R.id.rb_appointment, "field 'mRbAppointment'", RadioButton.class);
    target.mRbMessage = Utils.findRequiredViewAsType(view, R.id.rb_message, "field 'mRbMessage'", RadioButton.class);
    target.mRbUser = Utils.findRequiredViewAsType(view, R.id.rb_user, "field 'mRbUser'", RadioButton.class);
    target.viewSwapper = Utils.findRequiredViewAsType(view, R.id.view_swapper, "field 'viewSwapper'", ViewSwapper.class);
    target.mUnreadPointView = Utils.findRequiredViewAsType(view, R.id.tv_unread_point, "field 'mUnreadPointView'", TextView.class);
    target.mView = Utils.findRequiredView(view, R.id.view, "field 'mView'");
    // The description names only the method because no field is assigned from this view.
    View view1 = Utils.findRequiredView(view, R.id.lottie_view, "method 'onClick'");
    lottieView = view1;
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    MainActivity target = this.target;
    // A null target means unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFlContent = null;
    target.mRadioGroup = null;
    target.mRbCity = null;
    target.mRbBlind = null;
    target.mRbAppointment = null;
    target.mRbMessage = null;
    target.mRbUser = null;
    target.viewSwapper = null;
    target.mUnreadPointView = null;
    target.mView = null;

    // Detaching the listener stops a later tap from reaching a destroyed activity.
    lottieView.setOnClickListener(null);
    lottieView = null;
  }
}
