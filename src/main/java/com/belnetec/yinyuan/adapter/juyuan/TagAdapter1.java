/*
 * Renders a list of choice tags of any element type and highlights the one whose display name
 * matches the name last given to setSelectedName. convert takes the name from PlazaTypeBean or
 * DuixiangTypeBean and falls back to String.valueOf for anything else. A selected tag is painted
 * pink with white text, and every other tag grey with dark grey text.
 */
package com.belnetec.yinyuan.adapter.juyuan;

import android.graphics.Color;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belnetec.yinyuan.R;
import com.belnetec.yinyuan.bean.juyuan.DuixiangTypeBean;
import com.belnetec.yinyuan.bean.juyuan.PlazaTypeBean;

import java.util.List;

/**
 * Choice tags (program themes or expected partners); the tag whose name was chosen last is
 * highlighted.
 */
public class TagAdapter1<T> extends BaseQuickAdapter<T, BaseViewHolder> {
    private String selectedName;

    public TagAdapter1(int layoutResId, List<T> data) {
        super(layoutResId, data);
    }

    /**
     * Only stores the name and does not notify the adapter, so the caller must refresh the list
     * for already bound rows to recolour.
     */
    public void setSelectedName(String selectedName) {
        this.selectedName = selectedName;
    }

    @Override
    public void convert(BaseViewHolder helper, T item) {
        String name = item instanceof PlazaTypeBean ? ((PlazaTypeBean) item).getPlazaName()
                : item instanceof DuixiangTypeBean ? ((DuixiangTypeBean) item).getDuixiangName() : String.valueOf(item);
        TextView tag = helper.getView(R.id.tv_tag);
        tag.setText(name);
        // Matching is by name, so two tags with the same name are both highlighted. While
        // selectedName is still null, equals is false for every tag.
        boolean selected = name.equals(selectedName);
        tag.setBackgroundColor(selected ? Color.parseColor("#FF4F8B") : Color.parseColor("#F0F0F0"));
        tag.setTextColor(selected ? Color.WHITE : Color.parseColor("#5D5D5D"));
    }
}
