/*
 * Wires AppraiseAddActivity to its layout through ButterKnife. The constructor finds each required
 * view by id under source, casts it and stores it in the activity's field. It then routes the
 * clicks of four views through debouncing listeners to the activity's single onViewClicked
 * handler. unbind reverses this by nulling the activity's fields and the listeners, and it may run
 * once per binding.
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
import com.belnetec.yinyuan.widget.RoundAngleImageView;
import com.google.android.flexbox.FlexboxLayout;

/**
 * Binds the views of AppraiseAddActivity that its @BindView fields name and the clicks of its @OnClick methods.
 */
public class AppraiseAddActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null here means the bindings are already gone.
   */
  public AppraiseAddActivity target;
  /**
   * The clicked views are kept so unbind can detach their listeners without looking them up again.
   */
  public View view_iv_back;
  public View view_tv_add_custom_appraise;
  public View view_btn_appraise;
  public View view_tv_report;

  @UiThread
  public AppraiseAddActivity_ViewBinding(AppraiseAddActivity target, View source) {
    this.target = target;
    View view;
    // findRequiredViewAsType throws IllegalStateException naming the field when the id is missing
    // from the layout, so a layout change that drops one of these views fails at bind time rather
    // than later.
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    target.ivStatus = Utils.findRequiredViewAsType(source, R.id.iv_status, "field 'ivStatus'", ImageView.class);
    target.mTvLabel = Utils.findRequiredViewAsType(source, R.id.tv_label, "field 'mTvLabel'", TextView.class);
    target.mTvAppraise = Utils.findRequiredViewAsType(source, R.id.tv_appraise, "field 'mTvAppraise'", TextView.class);
    // tv_report is bound both to this field and, further down, to a click listener; both refer to
    // the same view.
    target.tvReport = Utils.findRequiredViewAsType(source, R.id.tv_report, "field 'tvReport'", TextView.class);
    target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'tvInfo'", TextView.class);
    target.mIvSex = Utils.findRequiredViewAsType(source, R.id.iv_sex, "field 'mIvSex'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", RoundAngleImageView.class);
    target.btnRight = Utils.findRequiredViewAsType(source, R.id.btn_right, "field 'btnRight'", TextView.class);
    target.tvSelectedNum = Utils.findRequiredViewAsType(source, R.id.tv_selected_num, "field 'tvSelectedNum'", TextView.class);
    target.receiveTab = Utils.findRequiredViewAsType(source, R.id.receive_tab, "field 'receiveTab'", FlexboxLayout.class);
    target.tvEmptyReceiveTab = Utils.findRequiredViewAsType(source, R.id.tv_empty_receive_tab, "field 'tvEmptyReceiveTab'", TextView.class);
    target.availableTab = Utils.findRequiredViewAsType(source, R.id.available_tab, "field 'availableTab'", FlexboxLayout.class);
    target.tvEmptySelectedTab = Utils.findRequiredViewAsType(source, R.id.tv_empty_selected_tab, "field 'tvEmptySelectedTab'", TextView.class);
    target.selectedTab = Utils.findRequiredViewAsType(source, R.id.selected_tab, "field 'selectedTab'", FlexboxLayout.class);
    target.tvAddCustomAppraise = Utils.findRequiredViewAsType(source, R.id.tv_add_custom_appraise, "field 'tvAddCustomAppraise'", TextView.class);
    // All four clickable views call the same onViewClicked, so the activity must tell them apart
    // by the view's id.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    view_iv_back = view;
    // DebouncingOnClickListener drops a click that arrives before the main thread has re-enabled
    // clicks after the previous one, so a double tap here fires onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add_custom_appraise, "method 'onViewClicked'");
    view_tv_add_custom_appraise = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_appraise, "method 'onViewClicked'");
    view_btn_appraise = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_report, "method 'onViewClicked'");
    view_tv_report = view;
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
    AppraiseAddActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is read into a local and cleared before the fields are nulled, so the binding no
    // longer references the activity once this returns.
    this.target = null;

    target.txtTitle = null;
    target.ivStatus = null;
    target.mTvLabel = null;
    target.mTvAppraise = null;
    target.tvReport = null;
    target.tvInfo = null;
    target.mIvSex = null;
    target.tvName = null;
    target.ivAvatar = null;
    target.btnRight = null;
    target.tvSelectedNum = null;
    target.receiveTab = null;
    target.tvEmptyReceiveTab = null;
    target.availableTab = null;
    target.tvEmptySelectedTab = null;
    target.selectedTab = null;
    target.tvAddCustomAppraise = null;
    // Removing the listeners stops a later click from calling onViewClicked on an activity whose
    // view fields are now null.
    view_iv_back.setOnClickListener(null);
    view_iv_back = null;
    view_tv_add_custom_appraise.setOnClickListener(null);
    view_tv_add_custom_appraise = null;
    view_btn_appraise.setOnClickListener(null);
    view_btn_appraise = null;
    view_tv_report.setOnClickListener(null);
    view_tv_report = null;
  }
}
