/*
 * Lists membership price plans and highlights one of them. selectedPosition starts at -1, meaning
 * none; the first recommended plan bound while nothing is selected becomes the selection. The row
 * at that position gets the selected state and white text, and every other row gets the grey text
 * colour.
 */
package com.belnetec.yinyuan.adapter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belnetec.yinyuan.R;
import com.belnetec.yinyuan.bean.MemberPrice;

public class RegisterPayAdapter extends BaseQuickAdapter<MemberPrice.ListBean, BaseViewHolder> {
    public int selectedPosition = -1;

    public RegisterPayAdapter() {
        super(R.layout.item_register_pay);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, MemberPrice.ListBean item) {
        helper.setText(R.id.tv_date, item.getTitle());
        helper.setText(R.id.tv_money, item.getCashPrice() + "元");
        helper.setText(R.id.tv_day, item.getAverage_day_cash() + "元/天");
        // Recommend values 1 and 2 both count, but only the first such item bound claims the
        // selection; later recommended rows keep the normal style.
        if (selectedPosition == -1
                && (item.getRecommend() == 1 || item.getRecommend() == 2)) {
            selectedPosition = helper.getLayoutPosition();
        }
        View v = helper.getView(R.id.fl_item);
        if (selectedPosition == helper.getLayoutPosition()) {
            v.setSelected(true);
            helper.setTextColor(R.id.tv_date, ContextCompat.getColor(mContext, R.color.white));
            helper.setTextColor(R.id.tv_money, ContextCompat.getColor(mContext, R.color.white));
            helper.setTextColor(R.id.tv_day, ContextCompat.getColor(mContext, R.color.white));
        } else {
            v.setSelected(false);
            helper.setTextColor(R.id.tv_date, ContextCompat.getColor(mContext, R.color.text_66));
            helper.setTextColor(R.id.tv_money, ContextCompat.getColor(mContext, R.color.text_66));
            helper.setTextColor(R.id.tv_day, ContextCompat.getColor(mContext, R.color.text_66));
        }
    }
}
