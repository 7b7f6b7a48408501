/*
 * Connects VipWalletFragment to its inflated layout the way ButterKnife expects. The constructor
 * finds four required views in source and stores them in the target's fields. It also gives the
 * two pay rows debounced click listeners that forward to onViewClicked. unbind undoes this and may
 * run only once.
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

/**
 * Holds the bound fragment until unbind. Also keeps its own references to the two clickable rows
 * so their listeners can still be removed after the target's fields are cleared.
 */
public class VipWalletFragment_ViewBinding implements Unbinder {
    public VipWalletFragment target;

    public View llAliPayView;
    public View llWeChatPayView;

    @UiThread
    public VipWalletFragment_ViewBinding(VipWalletFragment target, View source) {
        this.target = target;

        target.mRvRecharge = Utils.findRequiredViewAsType(source, R.id.rv_recharge, "field 'mRvRecharge'", RecyclerView.class);
        View view;
        // findRequiredView fails with the given description when the id is absent from the layout.
        // The same view is then cast to LinearLayout for the field and kept for listener removal.
        view = Utils.findRequiredView(source, R.id.ll_aliPay, "field 'mLlAliPay' and method 'onViewClicked'");
        target.mLlAliPay = Utils.castView(view, R.id.ll_aliPay, "field 'mLlAliPay'", LinearLayout.class);
        llAliPayView = view;
        // DebouncingOnClickListener drops rapid repeat clicks, so a double tap on a pay row starts
        // one payment request, not two.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_weChatPay, "field 'mLlWeChatPay' and method 'onViewClicked'");
        target.mLlWeChatPay = Utils.castView(view, R.id.ll_weChatPay, "field 'mLlWeChatPay'", LinearLayout.class);
        llWeChatPayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.mTvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'mTvMoney'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        VipWalletFragment target = this.target;
        // target is cleared before anything else, so a second unbind hits this check and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRvRecharge = null;
        target.mLlAliPay = null;
        target.mLlWeChatPay = null;
        target.mTvMoney = null;

        // Listeners are detached so the views no longer point back at the fragment through the
        // click handlers.
        llAliPayView.setOnClickListener(null);
        llAliPayView = null;
        llWeChatPayView.setOnClickListener(null);
        llWeChatPayView = null;
    }
}
