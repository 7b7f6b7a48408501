/*
 * Binds each SelectBean of a report-reason list to a row showing its text and a tick or empty-box
 * image, chosen from the bean's selection flag. Selection lives in the beans, so callers flip the
 * flag and refresh the row.
 */
package com.belnetec.yinyuan.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belnetec.yinyuan.R;
import com.belnetec.yinyuan.bean.SelectBean;

import java.util.List;

/**
 * @desc:
 * 功能：举报列表适配器
 */
public class ReportListAdapter extends BaseQuickAdapter<SelectBean, BaseViewHolder>{

    public ReportListAdapter(Context context, int layoutResId, List<SelectBean> data) {
        super(layoutResId, data);
        // Stores the passed context in the base adapter's field, next to the data list.
        this.mContext = context;
        this.mData = data;
    }


    @Override
    public void convert(BaseViewHolder holder, SelectBean selectBean) {
        ImageView imageView = holder.getView(R.id.iv_item_select);
        holder.setText(R.id.tv_item_content, selectBean.getContent());
        if (selectBean.isSelect()) {
            imageView.setImageResource(R.mipmap.btn_gou);
        }else {
            imageView.setImageResource(R.mipmap.btn_xuankuang);
        }
    }


}
