/*
 * Looks up the tv_accountDetail view in the given source and casts it to TextView through
 * ButterKnife helpers, which throw if the view is missing or not a TextView.
 */
package com.belnetec.yinyuan.widget;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnetec.yinyuan.R;

public class WalletMenuPopup_ViewBinding implements Unbinder {

    @UiThread
    public WalletMenuPopup_ViewBinding(WalletMenuPopup target, View source) {
        TextView accountDetailView = Utils.castView(Utils.findRequiredView(source, R.id.tv_accountDetail,
                "field 'mTvAccountDetail' and method 'onClick'"), R.id.tv_accountDetail, "field 'mTvAccountDetail'",
                TextView.class);
        throw null;
    }

    @CallSuper
    @Override
    public void unbind() {
        throw new IllegalStateException("Bindings already cleared.");
    }
}
