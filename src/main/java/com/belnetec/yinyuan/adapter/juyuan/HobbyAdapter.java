/*
 * Binds each HobbyBean to a picker row. The name goes into tv_name, and the bean's isOpt flag
 * drives that view's selected state, so the layout's state drawables mark the chosen hobbies.
 */
package com.belnetec.yinyuan.adapter.juyuan;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belnetec.yinyuan.R;
import com.belnetec.yinyuan.bean.juyuan.HobbyBean;

import java.util.List;

/** The hobby picker's rows; a chosen hobby is shown selected. */
public class HobbyAdapter extends BaseQuickAdapter<HobbyBean, BaseViewHolder> {

    public HobbyAdapter(int layoutResId, List<HobbyBean> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, HobbyBean item) {
        helper.setText(R.id.tv_name, item.getName());
        // Selected is set both ways on every bind because rows are recycled. A row reused from a
        // chosen hobby would otherwise stay highlighted.
        helper.getView(R.id.tv_name).setSelected(item.isOpt());
    }
}
