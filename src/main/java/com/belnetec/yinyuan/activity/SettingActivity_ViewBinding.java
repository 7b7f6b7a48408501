/*
 * Connects SettingActivity to its layout. The constructor looks up each view in source, assigns
 * the activity's six bound fields, and gives 17 clickable views a debouncing listener that
 * forwards to onViewClicked. Each clickable view is also kept in a field here so unbind can detach
 * its listener. unbind undoes all of this, must come after the constructor, and may run only once.
 */
package com.belnetec.yinyuan.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnetec.yinyuan.R;
import com.belnetec.yinyuan.widget.UserCenterItem;

public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * Stays non-null until unbind. A null value marks the bindings as already cleared.
   */
  public SettingActivity target;

  /**
   * These View fields exist only so unbind can remove the listeners attached in the constructor.
   */
  public View clearView;

  public View aboutView;

  public View teenagersView;

  public View backView;

  public View messagePushView;

  public View accountView;

  public View gesturePasswordView;

  public View logoutView;

  public View privacyView;

  public View blacklistView;

  public View personInfoOrderView;

  public View thirdShareView;

  public View userAgreementView;

  public View userConcealView;

  public View feedbackLocationView;

  public View appVersionView;

  public View feedbackView;

  /**
   * findRequiredView throws with the given description when the id is absent from source, so a
   * layout without any of these ids fails here. The description names the field and method so the
   * error message points at them.
   */
  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target, View source) {
    this.target = target;

    View view;
    // layout_clear is both a bound field and a click target, so the same looked-up view is cast,
    // assigned and stored.
    view = Utils.findRequiredView(source, R.id.layout_clear, "field 'mLayoutClear' and method 'onViewClicked'");
    target.mLayoutClear = Utils.castView(view, R.id.layout_clear, "field 'mLayoutClear'", UserCenterItem.class);
    clearView = view;
    // ButterKnife's DebouncingOnClickListener ignores further clicks until its re-enable runs on
    // the main looper. fl_app_version is also checked by ClickGuard inside onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These three text views have no click handler, so a single lookup-and-cast call is enough and
    // no View field is kept.
    target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'mTxtTitle'", TextView.class);
    target.mTvContent1 = Utils.findRequiredViewAsType(source, R.id.tv_content1, "field 'mTvContent1'", TextView.class);
    target.tvRedDot = Utils.findRequiredViewAsType(source, R.id.tv_red_dot, "field 'tvRedDot'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_about, "field 'layoutAbout' and method 'onViewClicked'");
    target.layoutAbout = Utils.castView(view, R.id.layout_about, "field 'layoutAbout'", UserCenterItem.class);
    aboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_teenagers, "field 'layoutTeenagers' and method 'onViewClicked'");
    target.layoutTeenagers = Utils.castView(view, R.id.layout_teenagers, "field 'layoutTeenagers'", UserCenterItem.class);
    teenagersView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // iv_back is only a click target with no activity field, so the view is kept here alone.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_message_push, "method 'onViewClicked'");
    messagePushView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_account, "method 'onViewClicked'");
    accountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_gesture_password, "method 'onViewClicked'");
    gesturePasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_logout, "method 'onViewClicked'");
    logoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_privacy, "method 'onViewClicked'");
    privacyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_blickList, "method 'onViewClicked'");
    blacklistView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_person_info_order, "method 'onViewClicked'");
    personInfoOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_third_share_info_order, "method 'onViewClicked'");
    thirdShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_user_agreement, "method 'onViewClicked'");
    userAgreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_user_conceal, "method 'onViewClicked'");
    userConcealView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_feedback_location, "method 'onViewClicked'");
    feedbackLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_app_version, "method 'onViewClicked'");
    appVersionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_feedback, "method 'onViewClicked'");
    feedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Clears the activity's fields first and then detaches every listener, after which the views no
   * longer refer to the binding or the activity.
   */
  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    // A second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Resets the six bound fields, so any later access on the activity finds null instead of
    // detached views.
    target.mLayoutClear = null;
    target.mTxtTitle = null;
    target.mTvContent1 = null;
    target.tvRedDot = null;
    target.layoutAbout = null;
    target.layoutTeenagers = null;

    // The listeners capture the constructor's target, so removing them breaks the link from each
    // view back to the activity.
    clearView.setOnClickListener(null);
    clearView = null;
    aboutView.setOnClickListener(null);
    aboutView = null;
    teenagersView.setOnClickListener(null);
    teenagersView = null;
    backView.setOnClickListener(null);
    backView = null;
    messagePushView.setOnClickListener(null);
    messagePushView = null;
    accountView.setOnClickListener(null);
    accountView = null;
    gesturePasswordView.setOnClickListener(null);
    gesturePasswordView = null;
    logoutView.setOnClickListener(null);
    logoutView = null;
    privacyView.setOnClickListener(null);
    privacyView = null;
    blacklistView.setOnClickListener(null);
    blacklistView = null;
    personInfoOrderView.setOnClickListener(null);
    personInfoOrderView = null;
    thirdShareView.setOnClickListener(null);
    thirdShareView = null;
    userAgreementView.setOnClickListener(null);
    userAgreementView = null;
    userConcealView.setOnClickListener(null);
    userConcealView = null;
    feedbackLocationView.setOnClickListener(null);
    feedbackLocationView = null;
    appVersionView.setOnClickListener(null);
    appVersionView = null;
    feedbackView.setOnClickListener(null);
    feedbackView = null;
  }
}
