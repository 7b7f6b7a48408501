/*
 * Fills each visitor row from a looked-at user. While blur is set, the nickname is masked as four
 * asterisks, the chat label changes and the avatar uses different load options.
 */
package com.belnetec.yinyuan.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belnetec.yinyuan.R;
import com.belnetec.yinyuan.bean.LookListBean;
import com.belnetec.yinyuan.bean.UserInfo;

import java.util.List;

import ui.util.DateUtils;
import ui.util.ImageLoader;

/**
 * The users I looked at, in the visitor rows: nickname and avatar are masked while the viewer
 * needs a membership (blur), with when I looked.
 */
public class LookListAdapter extends BaseQuickAdapter<LookListBean.ListBean, BaseViewHolder> {
    private final Context context;
    private boolean blur;

    public LookListAdapter(Context context, List<LookListBean.ListBean> data, boolean blur) {
        super(R.layout.item_rv_visitor_list, data);
        this.context = context;
        this.blur = blur;
    }

    /**
     * Takes the blur flag and rebinds every row, so names, labels and avatars follow it.
     */
    public void setVip(boolean blur) {
        this.blur = blur;
        notifyDataSetChanged();
    }

    @Override
    public void convert(BaseViewHolder helper, LookListBean.ListBean item) {
        UserInfo user = item.getUserInfo();
        helper.setText(R.id.name_tv, blur ? "****" : user.getNickname());
        // The look time is in seconds and becomes milliseconds as a long (1,700,000,000 becomes
        // 1,700,000,000,000) before formatting and the 看过 suffix.
        helper.setText(R.id.tv_visit_info, DateUtils.format(item.getTime() * 1000L) + "看过");
        helper.setText(R.id.tv_chat, blur ? "看看是谁" : "聊一聊");
        ImageView avatar = helper.getView(R.id.head_img);
        Glide.with(context).load(user.getAvatar())
                .apply(blur ? ImageLoader.defaultRoundedOptions() : ImageLoader.defaultAvatarOptions()).into(avatar);
    }
}
