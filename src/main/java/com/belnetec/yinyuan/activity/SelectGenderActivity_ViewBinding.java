/*
 * Binds SelectGenderActivity through ButterKnife. Eight views are looked up by id and cast into
 * the activity's fields. Four of them (back, male, female, next) get debounced click listeners
 * that all call the activity's onClick. unbind clears every field and listener once, and a second
 * call throws.
 */
package com.belnetec.yinyuan.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.belnetec.yinyuan.R;

/**
 * Binds the views of SelectGenderActivity that its @BindView fields name and the clicks of its @OnClick methods.
 */
public class SelectGenderActivity_ViewBinding implements Unbinder {
  public SelectGenderActivity target;
  public View view_iv_back;
  public View view_ll_male;
  public View view_ll_female;
  /**
   * These four references exist only for unbind, which detaches each listener.
   */
  public View view_tv_next;

  @UiThread
  public SelectGenderActivity_ViewBinding(SelectGenderActivity target, View source) {
    this.target = target;
    View view;
    // A view missing from the layout, or of another type, throws at bind time with the field name
    // in the message.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.llMale = Utils.findRequiredViewAsType(source, R.id.ll_male, "field 'llMale'", LinearLayout.class);
    target.ivMale = Utils.findRequiredViewAsType(source, R.id.iv_male, "field 'ivMale'", ImageView.class);
    target.tvMale = Utils.findRequiredViewAsType(source, R.id.tv_male, "field 'tvMale'", TextView.class);
    target.llFemale = Utils.findRequiredViewAsType(source, R.id.ll_female, "field 'llFemale'", LinearLayout.class);
    target.ivFemale = Utils.findRequiredViewAsType(source, R.id.iv_female, "field 'ivFemale'", ImageView.class);
    target.tvFemale = Utils.findRequiredViewAsType(source, R.id.tv_female, "field 'tvFemale'", TextView.class);
    target.tvNext = Utils.findRequiredViewAsType(source, R.id.tv_next, "field 'tvNext'", TextView.class);
    // iv_back, ll_male, ll_female and tv_next are looked up again by id for their listeners; they
    // are the same views as ivBack, llMale, llFemale and tvNext.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    view_iv_back = view;
    // Clicks are debounced, so a quick double tap on next reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_male, "method 'onClick'");
    view_ll_male = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_female, "method 'onClick'");
    view_ll_female = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_next, "method 'onClick'");
    view_tv_next = view;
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
    SelectGenderActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the rest makes any later unbind throw instead of clearing twice.
    this.target = null;

    target.ivBack = null;
    target.llMale = null;
    target.ivMale = null;
    target.tvMale = null;
    target.llFemale = null;
    target.ivFemale = null;
    target.tvFemale = null;
    target.tvNext = null;
    // Listeners are removed so a click after unbind does not call onClick on an activity whose
    // fields are null.
    view_iv_back.setOnClickListener(null);
    view_iv_back = null;
    view_ll_male.setOnClickListener(null);
    view_ll_male = null;
    view_ll_female.setOnClickListener(null);
    view_ll_female = null;
    view_tv_next.setOnClickListener(null);
    view_tv_next = null;
  }
}
