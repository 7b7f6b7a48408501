/*
 * Binds each IncomeBean to a row of the income picker by writing its name into tv_name.
 * BaseQuickAdapter inflates the given layout and calls convert once per bound item.
 */
package com.belnetec.yinyuan.adapter.juyuan;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belnetec.yinyuan.R;
import com.belnetec.yinyuan.bean.juyuan.IncomeBean;

import java.util.List;

/** The income picker's rows, one income range each. */
public class OptionAdapter1 extends BaseQuickAdapter<IncomeBean, BaseViewHolder> {

    public OptionAdapter1(int layoutResId, List<IncomeBean> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, IncomeBean item) {
        // A null name simply leaves the text empty, since TextView treats null text as empty.
        helper.setText(R.id.tv_name, item.getName());
    }
}
