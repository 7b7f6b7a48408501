package com.belnetec.yinyuan.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belnetec.yinyuan.R;
import com.belnetec.yinyuan.bean.CityForestListBean;
import com.belnetec.yinyuan.bean.UserInfo;

import java.util.List;

import ui.util.ImageLoader;

/**
 * Rows of a like list: avatar, nickname, age and city, and the attention icon, filled while the
 * row's user is liked (favoriteStatus 1). The icon is a child click the list handles.
 */
public class FavoriteAdapter extends BaseQuickAdapter<CityForestListBean, BaseViewHolder> {

    public FavoriteAdapter(List<CityForestListBean> data) {
        super(R.layout.item_favorite, data);
    }

    @Override
    public void convert(BaseViewHolder helper, CityForestListBean item) {
        UserInfo userInfo = item.getUserInfo();
        helper.setText(R.id.name_tv, userInfo.getNickname());
        helper.setText(R.id.tv_user_info, userInfo.getAge() + "岁 " + (userInfo.getMeetCity() == null ? "" : userInfo.getMeetCity()));
        boolean liked = item.getHomeInfo() != null && item.getHomeInfo().getFavoriteStatus() == 1;
        helper.setImageResource(R.id.iv_attention, liked ? R.drawable.love_card_like : R.drawable.love_card_dislike);
        helper.addOnClickListener(R.id.iv_attention);
        ImageView avatar = helper.getView(R.id.head_img);
        Glide.with(avatar).load(userInfo.getAvatar()).apply(ImageLoader.defaultAvatarOptions()).into(avatar);
    }
}
