/*
 * Binds IncomeFragment's views. The constructor looks up five text views into the fragment's
 * fields and gives six clickable views debounced listeners that all call onViewClicked. It keeps
 * those six views in fields so unbind can detach their listeners and clear every reference. unbind
 * works once after construction; a second call throws IllegalStateException because target is
 * cleared first.
 */
package com.belnetec.yinyuan.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnetec.yinyuan.R;

public class IncomeFragment_ViewBinding implements Unbinder {
  public IncomeFragment target;

  public View viewAliAccount;

  public View viewWithdraw;

  public View viewWithdrawHistory;

  public View viewTotalIncome;

  public View viewTotalInvite;

  public View viewValueInvite;

  @UiThread
  public IncomeFragment_ViewBinding(final IncomeFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup fails if the id is missing or the view is not a TextView. The quoted text names
    // the field in that failure message.
    target.mTvCoin = Utils.findRequiredViewAsType(source, R.id.tv_coin, "field 'mTvCoin'", TextView.class);
    target.mTvAliAccount = Utils.findRequiredViewAsType(source, R.id.tv_aliAccount, "field 'mTvAliAccount'", TextView.class);
    target.tvTotalIncome = Utils.findRequiredViewAsType(source, R.id.tv_total_income, "field 'tvTotalIncome'", TextView.class);
    target.tvTotalInvite = Utils.findRequiredViewAsType(source, R.id.tv_total_invite, "field 'tvTotalInvite'", TextView.class);
    target.tvValueInvite = Utils.findRequiredViewAsType(source, R.id.tv_value_invite, "field 'tvValueInvite'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_aliAccount, "method 'onViewClicked'");
    viewAliAccount = view;
    // Each listener is debounced, so quick repeat taps don't reach onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_withdraw, "method 'onViewClicked'");
    viewWithdraw = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_withdraw_history, "method 'onViewClicked'");
    viewWithdrawHistory = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_total_income, "method 'onViewClicked'");
    viewTotalIncome = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_total_invite, "method 'onViewClicked'");
    viewTotalInvite = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_value_invite, "method 'onViewClicked'");
    viewValueInvite = view;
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
    // this.target is nulled before anything else, which is what makes a repeated call hit the
    // exception.
    IncomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvCoin = null;
    target.mTvAliAccount = null;
    target.tvTotalIncome = null;
    target.tvTotalInvite = null;
    target.tvValueInvite = null;

    // Listeners are removed so these views no longer call into the fragment after unbinding.
    viewAliAccount.setOnClickListener(null);
    viewAliAccount = null;
    viewWithdraw.setOnClickListener(null);
    viewWithdraw = null;
    viewWithdrawHistory.setOnClickListener(null);
    viewWithdrawHistory = null;
    viewTotalIncome.setOnClickListener(null);
    viewTotalIncome = null;
    viewTotalInvite.setOnClickListener(null);
    viewTotalInvite = null;
    viewValueInvite.setOnClickListener(null);
    viewValueInvite = null;
  }
}
