package com.belnetec.yinyuan.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseViewHolder;
import com.belnetec.yinyuan.R;
import com.belnetec.yinyuan.bean.CityForestListBean;

import java.util.List;

/**
 * The users I like: the visitor rows (masked while the viewer needs a membership), each with a
 * button that takes the like back.
 */
public class MyLikeAdapter extends VisitorListAdapter {

    public MyLikeAdapter(Context context, List<CityForestListBean> data, boolean blurNames) {
        super(context, data, blurNames);
    }

    public void setMember(boolean blurNames) {
        setBlurNames(blurNames);
    }

    @Override
    public void convert(BaseViewHolder helper, CityForestListBean item) {
        super.convert(helper, item);
        helper.setGone(R.id.tv_cancel_like, true);
        helper.addOnClickListener(R.id.tv_cancel_like);
    }
}
