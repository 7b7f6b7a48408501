/*
 * Wires a FeedbackActivity to its layout. Each required view is looked up by id in source and
 * stored in the activity's field. The back image and the submit text both get debounced click
 * listeners that pass the clicked view to onViewClicked, which switches on its id. The submit view
 * has no field of its own, so only this binding keeps it. unbind clears the fields, then detaches
 * both listeners through the views held here; a second call throws because target is already null.
 */
package com.belnetec.yinyuan.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnetec.yinyuan.R;

public class FeedbackActivity_ViewBinding implements Unbinder {
  public FeedbackActivity target;

  /**
   * Held only so unbind can remove the click listener after the activity's field is nulled.
   */
  public View ivImageView;

  public View submitView;

  @UiThread
  public FeedbackActivity_ViewBinding(final FeedbackActivity target, View source) {
    this.target = target;

    View view;
    target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'mTxtTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_image, "field 'ivImage' and method 'onViewClicked'");
    target.ivImage = Utils.castView(view, R.id.iv_image, "field 'ivImage'", ImageView.class);
    ivImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.btnRight = Utils.findRequiredViewAsType(source, R.id.btn_right, "field 'btnRight'", TextView.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    target.tvFontCount = Utils.findRequiredViewAsType(source, R.id.tv_font_count, "field 'tvFontCount'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.etConnectAccount = Utils.findRequiredViewAsType(source, R.id.et_connect_account, "field 'etConnectAccount'", EditText.class);
    // Looked up only for its click handler; a missing tv_submit still fails the binding like the
    // required fields.
    view = Utils.findRequiredView(source, R.id.tv_submit, "method 'onViewClicked'");
    submitView = view;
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
    FeedbackActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtTitle = null;
    target.ivImage = null;
    target.btnRight = null;
    target.etContent = null;
    target.tvFontCount = null;
    target.recyclerView = null;
    target.etConnectAccount = null;

    ivImageView.setOnClickListener(null);
    ivImageView = null;
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
