/*
 * Renders DetailBean comment tags as "tab(num)" labels in item_appraise rows, and gives only the
 * first row a leading margin.
 */
package com.belnetec.yinyuan.adapter;

import app.util.DisplayUtil;

import android.widget.FrameLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belnetec.yinyuan.R;
import com.belnetec.yinyuan.bean.respond.DetailBean;

public class AppraiseAdapter extends BaseQuickAdapter<DetailBean.CommentTab, BaseViewHolder> {

    public AppraiseAdapter() {
        super(R.layout.item_appraise);
    }

    @Override
    public void convert(BaseViewHolder helper, DetailBean.CommentTab item) {
        TextView textView = helper.getView(R.id.tv_appraise);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) textView.getLayoutParams();
        // Rows other than position 0 are set back to 0 because a recycled view may still carry the
        // 16dp margin. For example, tab "Kind" with num 3 shows "Kind(3)".
        layoutParams.leftMargin = helper.getAdapterPosition() == 0 ? DisplayUtil.dpToPx(16.0F) : 0;
        textView.setText(item.getTab() + "(" + item.getNum() + ")");
    }
}
