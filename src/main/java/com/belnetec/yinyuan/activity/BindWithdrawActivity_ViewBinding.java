/*
 * Binds BindWithdrawActivity's title and three input fields and hooks its back and confirm views
 * to onViewClicked. ButterKnife.bind in the activity's onCreate runs this after setContentView, so
 * the lookups search the inflated layout. The two clickable views are kept in fields so unbind can
 * detach their listeners, and unbind clears everything it set.
 */
package com.belnetec.yinyuan.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnetec.yinyuan.R;

public class BindWithdrawActivity_ViewBinding implements Unbinder {
  public BindWithdrawActivity target;

  public View viewBack;

  public View viewConfirm;

  /**
   * Each lookup is required, so the layout must contain every id used here or binding fails at
   * once.
   */
  @UiThread
  public BindWithdrawActivity_ViewBinding(final BindWithdrawActivity target, View source) {
    this.target = target;

    View view;
    target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTxtTitle'", TextView.class);
    target.etAccount = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'etAccount'", EditText.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etCardId = Utils.findRequiredViewAsType(source, R.id.et_card_id, "field 'etCardId'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_image, "method 'onViewClicked'");
    viewBack = view;
    // The debouncing listener drops clicks that arrive immediately after one already handled,
    // which keeps a double tap from opening the confirm dialog twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_bind_confirm, "method 'onViewClicked'");
    viewConfirm = view;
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
    // A second unbind throws, because target is nulled on the first call.
    BindWithdrawActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtTitle = null;
    target.etAccount = null;
    target.etName = null;
    target.etCardId = null;

    // Detaching the listeners releases the anonymous classes that capture the activity as target.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewConfirm.setOnClickListener(null);
    viewConfirm = null;
  }
}
