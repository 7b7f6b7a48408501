/*
 * Binds each height string of the picker to one row, writing the string unchanged into tv_name.
 * BaseQuickAdapter inflates the layout passed in and calls convert once per bound item.
 */
package com.belnetec.yinyuan.adapter.juyuan;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belnetec.yinyuan.R;

import java.util.List;

/** The height picker's rows, one height each ("170CM"). */
public class HeightAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public HeightAdapter(int layoutResId, List<String> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_name, item);
    }
}
