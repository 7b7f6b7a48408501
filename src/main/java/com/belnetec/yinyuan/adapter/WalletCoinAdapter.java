/*
 * Shows coin packages in three equal columns, each with the coin amount, a price in yuan and an
 * optional gift note. The package whose adapter position equals selectedPosition is highlighted.
 */
package com.belnetec.yinyuan.adapter;

import app.util.DisplayUtil;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belnetec.yinyuan.App;
import com.belnetec.yinyuan.R;
import com.belnetec.yinyuan.bean.Wallet;

public class WalletCoinAdapter extends BaseQuickAdapter<Wallet.CoinPriceConfigBean, BaseViewHolder> {

    public WalletCoinAdapter() {
        super(R.layout.item_rv_wallet);
    }
    /**
     * Read on every bind. It starts at 0, so the first package is highlighted, and callers must
     * refresh the rows after changing it.
     */
    public int selectedPosition;
    /**
     * Screen width minus the dp_52 dimension, split three ways: on a 1080 px screen with dp_52 at
     * 156 px, each item is (1080 - 156) / 3 = 308 px.
     */
    public final int itemWidth = (DisplayUtil.getScreenWidth() - App.getInstance().getResources().getDimensionPixelSize(R.dimen.dp_52)) / 3;

    @Override
    public void convert(@NonNull BaseViewHolder helper, Wallet.CoinPriceConfigBean item) {
        RelativeLayout itemLayout = helper.getView(R.id.fl_item);
        ViewGroup.LayoutParams itemLayoutParams = itemLayout.getLayoutParams();
        // The width is forced on every bind so all columns match, whatever width the layout
        // declares.
        itemLayoutParams.width = itemWidth;
        itemLayout.setLayoutParams(itemLayoutParams);

        TextView tvTitle = helper.getView(R.id.tv_title);
        tvTitle.setText(String.valueOf(item.getNum()));

        if (selectedPosition == helper.getAdapterPosition()) {
            itemLayout.setBackgroundResource(R.drawable.shape_bg_wallet_select);
            tvTitle.setTextColor(ContextCompat.getColor(App.getInstance(), R.color.themeTextColor));
        } else {
            itemLayout.setBackgroundResource(R.drawable.shape_f6f7f9_bg8);
            tvTitle.setTextColor(ContextCompat.getColor(App.getInstance(), R.color.color_030303));
        }
        helper.setText(R.id.tv_member_price, "¥" + item.getPrice());

        TextView tvRecommend = helper.getView(R.id.tv_recommend);
        // The gift note is hidden when empty, so packages without a gift show no badge.
        if (TextUtils.isEmpty(item.getGiftDesc())) {
            tvRecommend.setVisibility(View.GONE);
        } else {
            tvRecommend.setVisibility(View.VISIBLE);
            tvRecommend.setText(item.getGiftDesc());
        }
    }
}
