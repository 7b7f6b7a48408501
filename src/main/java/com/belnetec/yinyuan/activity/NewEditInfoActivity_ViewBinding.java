/*
 * Connects views from an inflated layout to fields of a NewEditInfoActivity and sends clicks on
 * fourteen views to its single onViewClicked method. The constructor does the display-only lookups
 * first, assigning typed views to the activity. It then attaches listeners to views that, apart
 * from the head image, are kept only in this object's own fields. unbind clears both the
 * activity's fields and the listeners, and may run only once because it nulls target and checks it
 * first.
 */
package com.belnetec.yinyuan.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.belnetec.yinyuan.R;
import com.belnetec.yinyuan.widget.CircleProgress;

public class NewEditInfoActivity_ViewBinding implements Unbinder {
  /**
   * Activity being filled. Its being null after unbind is what makes a second unbind call throw.
   */
  public NewEditInfoActivity target;

  /**
   * The only view that is both stored on the activity and given a listener. This field and
   * target.rivHeadImg point to the same object.
   */
  public View rivHeadImgView;

  /**
   * This field and the ones after it hold views that get listeners but have no activity field, so
   * unbind can reach them only through here.
   */
  public View ivBackView;

  public View tvPreviewView;

  public View flUserIntroduceView;

  public View flUserWechatView;

  public View flUserCityView;

  public View flUserBirthdayView;

  public View flUserJobView;

  public View flUserHobbyView;

  public View flUserHeightView;

  public View flUserWeightView;

  public View flUserEducationView;

  public View flUserIncomeView;

  public View tvKeepDataView;

  /**
   * Must run on the UI thread with every id below present in source. A missing id makes
   * findRequiredView throw IllegalStateException with the description string. A view of the wrong
   * class makes castView or findRequiredViewAsType throw. Each lookup is independent, so
   * reordering them does not change the result.
   */
  @UiThread
  public NewEditInfoActivity_ViewBinding(final NewEditInfoActivity target, View source) {
    this.target = target;

    View view;
    target.ivBgHeadimg = Utils.findRequiredViewAsType(source, R.id.iv_bg_headimg, "field 'ivBgHeadimg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.riv_head_img, "field 'rivHeadImg' and method 'onViewClicked'");
    target.rivHeadImg = Utils.castView(view, R.id.riv_head_img, "field 'rivHeadImg'", RoundedImageView.class);
    rivHeadImgView = view;
    // Every listener in this constructor calls the same onViewClicked, which must branch on the
    // clicked view's id. The debouncing listener ignores a click that arrives before the previous
    // click's posted re-enable has run, so rapid taps give one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvPerfectPercent = Utils.findRequiredViewAsType(source, R.id.tv_perfect_percent, "field 'tvPerfectPercent'", TextView.class);
    target.tvUserIntroduce = Utils.findRequiredViewAsType(source, R.id.tv_user_introduce, "field 'tvUserIntroduce'", TextView.class);
    // fl_wechat and fl_user_wechat are separate ids. This one is only stored on the activity,
    // while fl_user_wechat below gets a listener and no field.
    target.flWechat = Utils.findRequiredViewAsType(source, R.id.fl_wechat, "field 'flWechat'", FrameLayout.class);
    target.tvUserWechat = Utils.findRequiredViewAsType(source, R.id.tv_user_wechat, "field 'tvUserWechat'", TextView.class);
    target.tvBaseInfoPercent = Utils.findRequiredViewAsType(source, R.id.tv_base_info_percent, "field 'tvBaseInfoPercent'", TextView.class);
    // Bound as EditText, so a layout with a plain TextView under this id fails the type check.
    target.edtUserNickname = Utils.findRequiredViewAsType(source, R.id.edt_user_nickname, "field 'edtUserNickname'", EditText.class);
    target.tvUserCity = Utils.findRequiredViewAsType(source, R.id.tv_user_city, "field 'tvUserCity'", TextView.class);
    target.tvUserBirthday = Utils.findRequiredViewAsType(source, R.id.tv_user_birthday, "field 'tvUserBirthday'", TextView.class);
    target.tvUserJob = Utils.findRequiredViewAsType(source, R.id.tv_user_job, "field 'tvUserJob'", TextView.class);
    target.tvUserHobby = Utils.findRequiredViewAsType(source, R.id.tv_user_hobby, "field 'tvUserHobby'", TextView.class);
    target.tvUserHeight = Utils.findRequiredViewAsType(source, R.id.tv_user_height, "field 'tvUserHeight'", TextView.class);
    target.tvUserWeight = Utils.findRequiredViewAsType(source, R.id.tv_user_weight, "field 'tvUserWeight'", TextView.class);
    target.tvUserEducation = Utils.findRequiredViewAsType(source, R.id.tv_user_education, "field 'tvUserEducation'", TextView.class);
    target.tvUserIncome = Utils.findRequiredViewAsType(source, R.id.tv_user_income, "field 'tvUserIncome'", TextView.class);
    // Checked against the project's CircleProgress widget, so the layout must use that class under
    // this id.
    target.cpgProgress = Utils.findRequiredViewAsType(source, R.id.cpg_progress, "field 'cpgProgress'", CircleProgress.class);
    // Listener-only views skip the cast, so any View subclass under these ids is accepted.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_preview, "method 'onViewClicked'");
    tvPreviewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_user_introduce, "method 'onViewClicked'");
    flUserIntroduceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_user_wechat, "method 'onViewClicked'");
    flUserWechatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_user_city, "method 'onViewClicked'");
    flUserCityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_user_birthday, "method 'onViewClicked'");
    flUserBirthdayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_user_job, "method 'onViewClicked'");
    flUserJobView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_user_hobby, "method 'onViewClicked'");
    flUserHobbyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_user_height, "method 'onViewClicked'");
    flUserHeightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_user_weight, "method 'onViewClicked'");
    flUserWeightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_user_education, "method 'onViewClicked'");
    flUserEducationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_user_income, "method 'onViewClicked'");
    flUserIncomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Last listener attached. Any click view added to the layout also needs a matching field, a
    // listener here and a detach in unbind.
    view = Utils.findRequiredView(source, R.id.tv_keep_data, "method 'onViewClicked'");
    tvKeepDataView = view;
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
    // Read into a local before clearing this.target, so the field clearing below can still reach
    // the activity while repeat calls hit the null check.
    NewEditInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only fields assigned in the constructor are cleared. Listener-only views never reached the
    // activity.
    target.ivBgHeadimg = null;
    target.rivHeadImg = null;
    target.tvPerfectPercent = null;
    target.tvUserIntroduce = null;
    target.flWechat = null;
    target.tvUserWechat = null;
    target.tvBaseInfoPercent = null;
    target.edtUserNickname = null;
    target.tvUserCity = null;
    target.tvUserBirthday = null;
    target.tvUserJob = null;
    target.tvUserHobby = null;
    target.tvUserHeight = null;
    target.tvUserWeight = null;
    target.tvUserEducation = null;
    target.tvUserIncome = null;
    target.cpgProgress = null;

    // Each listener is removed before its field is nulled, because the field is the only way to
    // reach the view. Removing them stops the listeners, which capture target, from keeping the
    // activity reachable through the views.
    rivHeadImgView.setOnClickListener(null);
    rivHeadImgView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvPreviewView.setOnClickListener(null);
    tvPreviewView = null;
    flUserIntroduceView.setOnClickListener(null);
    flUserIntroduceView = null;
    flUserWechatView.setOnClickListener(null);
    flUserWechatView = null;
    flUserCityView.setOnClickListener(null);
    flUserCityView = null;
    flUserBirthdayView.setOnClickListener(null);
    flUserBirthdayView = null;
    flUserJobView.setOnClickListener(null);
    flUserJobView = null;
    flUserHobbyView.setOnClickListener(null);
    flUserHobbyView = null;
    flUserHeightView.setOnClickListener(null);
    flUserHeightView = null;
    flUserWeightView.setOnClickListener(null);
    flUserWeightView = null;
    flUserEducationView.setOnClickListener(null);
    flUserEducationView = null;
    flUserIncomeView.setOnClickListener(null);
    flUserIncomeView = null;
    tvKeepDataView.setOnClickListener(null);
    tvKeepDataView = null;
  }
}
