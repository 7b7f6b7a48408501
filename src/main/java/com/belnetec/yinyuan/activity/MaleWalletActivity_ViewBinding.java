/*
 * Looks up the wallet screen's views in the given source view, stores five of them on the
 * activity, and routes clicks on three more views to the activity's onViewClicked through
 * debouncing listeners. The constructor does all the binding at once. unbind reverses it by
 * nulling the activity's fields and detaching the three listeners, and it may run only once per
 * binding.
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
import com.belnetec.yinyuan.widget.ViewPagerFixed;

public class MaleWalletActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  public MaleWalletActivity target;

  /**
   * Kept only so unbind can remove its click listener; the activity has no field for this view.
   */
  public View viewIvImage;

  public View viewLlWallet;

  public View viewLlIncome;

  @UiThread
  public MaleWalletActivity_ViewBinding(final MaleWalletActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent from source, and the typed variant also
    // throws if the view is not of the requested class, so a layout change fails here at bind time
    // rather than later.
    target.mTvWallet = Utils.findRequiredViewAsType(source, R.id.tv_wallet, "field 'mTvWallet'", TextView.class);
    target.mVWallet = Utils.findRequiredView(source, R.id.v_wallet, "field 'mVWallet'");
    target.mTvIncome = Utils.findRequiredViewAsType(source, R.id.tv_income, "field 'mTvIncome'", TextView.class);
    target.mVIncome = Utils.findRequiredView(source, R.id.v_income, "field 'mVIncome'");
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPagerFixed.class);
    view = Utils.findRequiredView(source, R.id.iv_image, "method 'onViewClicked'");
    viewIvImage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_wallet, "method 'onViewClicked'");
    viewLlWallet = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_income, "method 'onViewClicked'");
    viewLlIncome = view;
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
    MaleWalletActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvWallet = null;
    target.mVWallet = null;
    target.mTvIncome = null;
    target.mVIncome = null;
    target.mViewPager = null;

    viewIvImage.setOnClickListener(null);
    viewIvImage = null;
    viewLlWallet.setOnClickListener(null);
    viewLlWallet = null;
    viewLlIncome.setOnClickListener(null);
    viewLlIncome = null;
  }
}
