/*
 * Shows a popup of the wallet menu layout whose two entries each close the popup and then call the
 * matching method of menuClickListener.
 */
package com.belnetec.yinyuan.widget;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import com.belnetec.yinyuan.R;

import popup.BasePopup;

public class WalletMenuPopup extends BasePopup {

    /** The wallet menu's two entries: turn the balance into coins, or open the bills. */
    public interface OnMenuClickListener {
        void onConvertClick();

        void onDetailClick();
    }

    /**
     * Read at click time, so it may be set after construction; with a null listener a click only
     * closes the popup.
     */
    public OnMenuClickListener menuClickListener;

    protected WalletMenuPopup() {
        super(null);
    }

    public WalletMenuPopup(Activity activity) {
        super(activity);
        View content = LayoutInflater.from(activity).inflate(R.layout.popup_wallet_menu, null);
        setContentView(content);
        content.findViewById(R.id.tv_convert).setOnClickListener(v -> {
            dismiss();
            if (menuClickListener != null) menuClickListener.onConvertClick();
        });
        content.findViewById(R.id.tv_accountDetail).setOnClickListener(v -> {
            dismiss();
            if (menuClickListener != null) menuClickListener.onDetailClick();
        });
    }

    public void setOnMenuClickListener(OnMenuClickListener listener) {
        menuClickListener = listener;
    }
}
