/*
 * Each row shows the invited user's nickname, avatar and join time; in compact mode the time's
 * view is removed.
 */
package com.belnetec.yinyuan.adapter;

import com.belnetec.yinyuan.R;
import com.belnetec.yinyuan.bean.InviteListBean;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import ui.util.ImageLoader;

/**
 * The users who signed up through the current user's invitation, with the time they joined
 * (shown unless compact).
 */
public class InviteUserAdapter extends BaseQuickAdapter<InviteListBean.DetailListBean, BaseViewHolder> {
    private final boolean compact;

    public InviteUserAdapter(boolean compact) {
        super(R.layout.item_invite_user);
        this.compact = compact;
    }

    @Override
    protected void convert(BaseViewHolder helper, InviteListBean.DetailListBean item) {
        helper.setText(R.id.tv_name, item.getNickname());
        helper.setText(R.id.tv_time, item.getCreateTime());
        // setGone shows the view when its flag is true, so the time appears only when compact is
        // false.
        helper.setGone(R.id.tv_time, !compact);
        // The stored avatar value goes through ImageLoader.getFullImageUrl before Glide loads it
        // with the default avatar options.
        Glide.with(mContext).load(ImageLoader.getFullImageUrl(item.getAvatar())).apply(ImageLoader.defaultAvatarOptions())
                .into((android.widget.ImageView) helper.getView(R.id.iv_avatar));
    }
}
