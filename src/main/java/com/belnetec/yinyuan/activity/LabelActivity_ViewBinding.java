/*
 * Fills LabelActivity's title, counter, section header, divider and two LabelView fields from the
 * layout, and sends debounced clicks on the confirm and back views to onViewClicked. Both
 * clickable views are kept here so unbind can detach their listeners. unbind clears every bound
 * field and may run only once.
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
import com.belnetec.yinyuan.widget.LabelView;

public class LabelActivity_ViewBinding implements Unbinder {
  public LabelActivity target;

  public View rightView;

  public View backView;

  @UiThread
  public LabelActivity_ViewBinding(final LabelActivity target, View source) {
    this.target = target;

    View view;
    target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTxtTitle'", TextView.class);
    // btn_right is both the mTvRight field and a click target, so it is looked up once, cast for
    // the field and reused for the listener.
    view = Utils.findRequiredView(source, R.id.btn_right, "field 'mTvRight' and method 'onViewClicked'");
    target.mTvRight = Utils.castView(view, R.id.btn_right, "field 'mTvRight'", TextView.class);
    rightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvSelectedNum = Utils.findRequiredViewAsType(source, R.id.tv_selectedNum, "field 'mTvSelectedNum'", TextView.class);
    target.mTvDaily = Utils.findRequiredViewAsType(source, R.id.tv_daily, "field 'mTvDaily'", TextView.class);
    target.mLvDaily = Utils.findRequiredViewAsType(source, R.id.lv_daily, "field 'mLvDaily'", LabelView.class);
    // v_line is bound as a plain View, so no cast is needed.
    target.mVLine = Utils.findRequiredView(source, R.id.v_line, "field 'mVLine'");
    target.mLvShape = Utils.findRequiredViewAsType(source, R.id.lv_shape, "field 'mLvShape'", LabelView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    LabelActivity target = this.target;
    // Since target is nulled right after this check, a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtTitle = null;
    target.mTvRight = null;
    target.mTvSelectedNum = null;
    target.mTvDaily = null;
    target.mLvDaily = null;
    target.mVLine = null;
    target.mLvShape = null;

    rightView.setOnClickListener(null);
    rightView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
