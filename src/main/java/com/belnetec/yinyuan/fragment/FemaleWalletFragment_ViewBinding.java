/*
 * Connects FemaleWalletFragment to its inflated root view. The constructor finds nine views by id,
 * casts each to its declared type and stores it in the matching fragment field. It then attaches
 * debouncing click listeners to four more views, each of which calls the fragment's onViewClicked
 * with the clicked view, so that one method tells the four actions apart by id. unbind undoes
 * every step: it clears target, sets the nine fragment fields to null and detaches the four
 * listeners.
 */
package com.belnetec.yinyuan.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnetec.yinyuan.R;

public class FemaleWalletFragment_ViewBinding implements Unbinder {
    public FemaleWalletFragment target;

    public View aliAccountView;
    public View serviceView;
    public View shareView;
    public View withdrawView;

    @UiThread
    public FemaleWalletFragment_ViewBinding(FemaleWalletFragment fragment, View source) {
        this.target = fragment;

        // Each lookup fails with an error naming the field when the id is missing from the layout,
        // so the layout must contain all nine views.
        fragment.mTvCoin = Utils.findRequiredViewAsType(source, R.id.tv_coin, "field 'mTvCoin'", TextView.class);
        fragment.mTvCoinContent = Utils.findRequiredViewAsType(source, R.id.tv_coinContent, "field 'mTvCoinContent'", TextView.class);
        fragment.mTvAvailableCoin = Utils.findRequiredViewAsType(source, R.id.tv_availableCoin, "field 'mTvAvailableCoin'", TextView.class);
        fragment.mTvAvailableCoinContent = Utils.findRequiredViewAsType(source, R.id.tv_availableCoinContent, "field 'mTvAvailableCoinContent'", TextView.class);
        fragment.mTvAliAccount = Utils.findRequiredViewAsType(source, R.id.tv_aliAccount, "field 'mTvAliAccount'", TextView.class);
        fragment.mFlShare = Utils.findRequiredViewAsType(source, R.id.fl_share, "field 'mFlShare'", FrameLayout.class);
        fragment.mTvShareContent = Utils.findRequiredViewAsType(source, R.id.tv_shareContent, "field 'mTvShareContent'", TextView.class);
        fragment.mTvActivity = Utils.findRequiredViewAsType(source, R.id.tv_activity, "field 'mTvActivity'", TextView.class);
        fragment.mRvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'mRvContent'", RecyclerView.class);

        // These four views are click targets only and have no fields on the fragment. They are
        // kept here so that unbind can detach their listeners.
        View view = Utils.findRequiredView(source, R.id.ll_aliAccount, "method 'onViewClicked'");
        aliAccountView = view;
        // DebouncingOnClickListener drops rapid repeated clicks, so a double tap on withdraw or
        // bind does not run the action twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                fragment.onViewClicked(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_service, "method 'onViewClicked'");
        serviceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                fragment.onViewClicked(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_share, "method 'onViewClicked'");
        shareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                fragment.onViewClicked(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.bt_withdraw, "method 'onViewClicked'");
        withdrawView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                fragment.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        FemaleWalletFragment fragment = target;
        // unbind can run only once; target is cleared below, so a second call throws instead of
        // setting fields to null again.
        if (fragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target = null;

        // Clearing the fields stops the fragment from holding views after its view is gone. Any
        // fragment code that runs after this point sees null views.
        fragment.mTvCoin = null;
        fragment.mTvCoinContent = null;
        fragment.mTvAvailableCoin = null;
        fragment.mTvAvailableCoinContent = null;
        fragment.mTvAliAccount = null;
        fragment.mFlShare = null;
        fragment.mTvShareContent = null;
        fragment.mTvActivity = null;
        fragment.mRvContent = null;

        // Detaching each listener breaks the link from the view back to the fragment through the
        // anonymous listener.
        aliAccountView.setOnClickListener(null);
        aliAccountView = null;

        serviceView.setOnClickListener(null);
        serviceView = null;

        shareView.setOnClickListener(null);
        shareView = null;

        withdrawView.setOnClickListener(null);
        withdrawView = null;
    }
}
