/*
 * Renders comment tags as rows with the tag text and a count badge whose style reflects selection
 * and count. The constructor passes only the layout, so the list is supplied later through the
 * base adapter.
 */
package com.belnetec.yinyuan.adapter;

import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belnetec.yinyuan.R;
import com.belnetec.yinyuan.bean.respond.DetailBean;

public class SendAppraiseAdapter extends BaseQuickAdapter<DetailBean.CommentTab, BaseViewHolder> {
    public SendAppraiseAdapter() {
        super(R.layout.item_send_appraise);
    }

    @Override
    public void convert(BaseViewHolder holder, DetailBean.CommentTab item) {
        // Counts above 99 are capped for display: 150 shows "99+", while 99 shows "99".
        String numberText = item.getNum() + "";
        if (item.getNum() > 99) {
            numberText = "99+";
        }
        TextView numberView = holder.getView(R.id.tv_number);
        numberView.setText(numberText);
        holder.setText(R.id.tv_content, item.getTab());
        // Selection takes priority over count. An unselected tag is light red when its count is
        // above zero and gray at zero.
        if (item.isSelect()) {
            numberView.setBackgroundResource(R.drawable.common_btn_red_stroke);
            numberView.setTextColor(ContextCompat.getColor(mContext, R.color.white));
        } else {
            if (item.getNum() > 0) {
                numberView.setBackgroundResource(R.drawable.common_btn_fill_light_red);
                numberView.setTextColor(ContextCompat.getColor(mContext, R.color.themeColor));
            }else {
                numberView.setBackgroundResource(R.drawable.common_btn_gray_stroke);
                numberView.setTextColor(ContextCompat.getColor(mContext, R.color.text_66));
            }
        }
    }
}
