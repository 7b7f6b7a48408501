/*
 * Binds coin bill entries to wallet rows showing the event name, time and amount, with the coin
 * icon always visible. Each bind logs the entry as JSON.
 */
package com.belnetec.yinyuan.adapter;

import app.util.Logger;
import util.StringUtil;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belnetec.yinyuan.App;
import com.belnetec.yinyuan.R;
import com.belnetec.yinyuan.bean.CoinBillBean;

public class WalletEventAdapter extends BaseQuickAdapter<CoinBillBean.DetailListBean, BaseViewHolder> {
    public boolean showBalance;

    public WalletEventAdapter(boolean showBalance) {
        super(R.layout.item_wallet);
        this.showBalance = showBalance;
    }

    @Override
    public void convert(BaseViewHolder helper, CoinBillBean.DetailListBean item) {
        // The balance-type name passes through StringUtil.translate before display.
        helper.setText(R.id.tv_event, StringUtil.translate(item.getBalance_type_name()));
        helper.setText(R.id.tv_time, item.getCreate_time());
        TextView tvMoney = helper.getView(R.id.tv_money);
        ImageView ivCoin = helper.getView(R.id.iv_coin);

        helper.setText(R.id.tv_money, item.getCash());
        Logger.log("lyx-61541564-1-" + JSON.toJSONString(item));
        // This overwrites the cash text set just above, so the row shows the receipt count.
        tvMoney.setText(item.getReceipt_count());
        // Colour and icon visibility are reset on every bind because row views are recycled.
        tvMoney.setTextColor(ContextCompat.getColor(App.getInstance(), R.color.color_030303));
        ivCoin.setVisibility(View.VISIBLE);
    }
}
