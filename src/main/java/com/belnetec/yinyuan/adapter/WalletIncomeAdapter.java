/*
 * Binds income bill entries to the same wallet row layout used for coin bills. It prefers the
 * income description over the type name and hides the coin icon. Each bind logs the entry as JSON.
 */
package com.belnetec.yinyuan.adapter;

import app.util.Logger;
import util.StringUtil;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belnetec.yinyuan.App;
import com.belnetec.yinyuan.R;
import com.belnetec.yinyuan.bean.IncomeBillBean;

public class WalletIncomeAdapter extends BaseQuickAdapter<IncomeBillBean.DetailListBean, BaseViewHolder> {
    public boolean showBalance;

    public WalletIncomeAdapter(boolean showBalance) {
        super(R.layout.item_wallet);
        this.showBalance = showBalance;
    }

    @Override
    public void convert(BaseViewHolder helper, IncomeBillBean.DetailListBean item) {
        Logger.log("lyx-65489126547-1-" + JSON.toJSONString(item));
        // An empty or null description falls back to the income type name; both pass through
        // StringUtil.translate.
        if (!TextUtils.isEmpty(item.getIncome_desc())){
            helper.setText(R.id.tv_event, StringUtil.translate(item.getIncome_desc()));
        }else {
            helper.setText(R.id.tv_event, StringUtil.translate(item.getIncome_type_name()));
        }
        helper.setText(R.id.tv_time, item.getCreate_time());
        TextView tvMoney = helper.getView(R.id.tv_money);
        ImageView ivCoin = helper.getView(R.id.iv_coin);
        helper.setText(R.id.tv_money, item.getCash());
        // The amount set just above is replaced by the same cash value turned into a string by
        // concatenation, shown in black.
        tvMoney.setText(item.getCash() + "");
        tvMoney.setTextColor(ContextCompat.getColor(App.getInstance(), R.color.color_030303));
        ivCoin.setVisibility(View.GONE);
    }
}
