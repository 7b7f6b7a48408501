/*
 * Shows each note string as one row, set into the row's tv_content.
 */
package com.belnetec.yinyuan.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belnetec.yinyuan.R;

/** The wallet page's notes (Wallet.getNewPageDesc), a line each. */
public class FemaleWalletContentAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    /**
     * Starts with no rows; the notes are supplied to the adapter afterwards.
     */
    public FemaleWalletContentAdapter() {
        super(R.layout.item_wallet_content);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_content, item);
    }
}
