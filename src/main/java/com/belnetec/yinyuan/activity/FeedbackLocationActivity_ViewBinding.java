/*
 * Wires FeedbackLocationActivity's views and clicks: the constructor looks up required views by id
 * into the activity's fields and routes taps on back and tv_feedback to onViewClicked. It keeps
 * those two views so unbind can detach their listeners. unbind clears the target and every
 * reference it set, and calling it twice throws.
 */
package com.belnetec.yinyuan.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnetec.yinyuan.R;

public class FeedbackLocationActivity_ViewBinding implements Unbinder {
  public FeedbackLocationActivity target;

  public View backView;

  public View feedbackView;

  @UiThread
  public FeedbackLocationActivity_ViewBinding(final FeedbackLocationActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup fails if the id is absent from the source or has another type, naming the field
    // in the message.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'mTxtTitle'", TextView.class);
    target.etCity = Utils.findRequiredViewAsType(source, R.id.et_city, "field 'etCity'", EditText.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    backView = view;
    // ButterKnife's debouncing listener ignores a further click arriving in the same frame, so a
    // double tap on submit sends one request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_feedback, "method 'onViewClicked'");
    feedbackView = view;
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
    FeedbackLocationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a second unbind hits the check above.
    this.target = null;

    target.mToolbar = null;
    target.mTxtTitle = null;
    target.etCity = null;

    backView.setOnClickListener(null);
    backView = null;
    feedbackView.setOnClickListener(null);
    feedbackView = null;
  }
}
