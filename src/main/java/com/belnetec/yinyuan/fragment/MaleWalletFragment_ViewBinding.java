/*
 * Binds MaleWalletFragment's list, balance text and two pay-way layouts. Clicks on those layouts,
 * the wallet-detail text and the confirm button all go through debouncing listeners into the
 * fragment's single onViewClicked. The clickable views are held here so unbind can detach their
 * listeners. unbind nulls the fragment's view fields, removes all four listeners and may run only
 * once.
 */
package com.belnetec.yinyuan.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnetec.yinyuan.R;

public class MaleWalletFragment_ViewBinding implements Unbinder {
  public MaleWalletFragment target;

  public View aliPayView;

  public View weChatPayView;

  public View walletDetailView;

  public View confirmPayView;

  @UiThread
  public MaleWalletFragment_ViewBinding(final MaleWalletFragment target, View source) {
    this.target = target;

    View view;
    target.mRvRecharge = Utils.findRequiredViewAsType(source, R.id.rv_recharge, "field 'mRvRecharge'", RecyclerView.class);
    // findRequiredView throws if the id is missing, and castView then checks the type, so one
    // lookup serves both the field and the listener.
    view = Utils.findRequiredView(source, R.id.ll_aliPay, "field 'mLlAliPay' and method 'onViewClicked'");
    target.mLlAliPay = Utils.castView(view, R.id.ll_aliPay, "field 'mLlAliPay'", LinearLayout.class);
    aliPayView = view;
    // DebouncingOnClickListener ignores further clicks until it re-enables itself on the next
    // main-thread pass, so a quick double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_weChatPay, "field 'mLlWeChatPay' and method 'onViewClicked'");
    target.mLlWeChatPay = Utils.castView(view, R.id.ll_weChatPay, "field 'mLlWeChatPay'", LinearLayout.class);
    weChatPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'mTvMoney'", TextView.class);
    // These two views are used only for clicks, so no fragment field is assigned.
    view = Utils.findRequiredView(source, R.id.tv_wallet_detail, "method 'onViewClicked'");
    walletDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm_pay, "method 'onViewClicked'");
    confirmPayView = view;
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
    MaleWalletFragment target = this.target;
    // A null target marks a binding that is already unbound.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvRecharge = null;
    target.mLlAliPay = null;
    target.mLlWeChatPay = null;
    target.mTvMoney = null;

    // Removing the listeners, and not only clearing the fields, drops the views' references to the
    // fragment held by the anonymous listeners.
    aliPayView.setOnClickListener(null);
    aliPayView = null;
    weChatPayView.setOnClickListener(null);
    weChatPayView = null;
    walletDetailView.setOnClickListener(null);
    walletDetailView = null;
    confirmPayView.setOnClickListener(null);
    confirmPayView = null;
  }
}
