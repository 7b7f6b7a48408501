/*
 * Binds each LikeListBean to a single avatar image loaded with Glide through the hosting Activity.
 * The caller supplies the row layout, which must contain iv_itemfour_userIcoin, and the initial
 * list.
 */
package com.belnetec.yinyuan.adapter;

import com.bumptech.glide.request.RequestOptions;

import android.app.Activity;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belnetec.yinyuan.R;
import com.belnetec.yinyuan.bean.LikeListBean;

import java.util.List;

public class AppoointmentGiveAdapter extends BaseQuickAdapter<LikeListBean, BaseViewHolder> {
    public Activity activity;
    public int sizeHint = 0;

    public AppoointmentGiveAdapter(Activity activity, int layoutResId, @Nullable List<LikeListBean> data, int sizeHint) {
        super(layoutResId, data);
        this.activity = activity;
        this.sizeHint = sizeHint;
    }

    /**
     * While the avatar URL loads, the row shows icon_mrtx. Passing the Activity to Glide.with ties
     * the request to that Activity's lifecycle.
     */
    @Override
    public void convert(BaseViewHolder helper, LikeListBean item) {
        ImageView photo = helper.getView(R.id.iv_itemfour_userIcoin);
        Glide.with(activity).load(item.getAvatar()).apply(RequestOptions.placeholderOf(R.mipmap.icon_mrtx)).into(photo);
    }
}
