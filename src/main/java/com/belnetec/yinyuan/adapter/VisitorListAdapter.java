/*
 * Binds visitor records into rows with a name, visit time with distance, avatar and a chat label.
 * With blurNames on, the nickname is replaced by asterisks, the avatar uses the rounded option
 * set, and the label reads "看看是谁" instead of "聊一聊". setBlurNames switches between these modes and
 * redraws every row.
 */
package com.belnetec.yinyuan.adapter;

import ui.util.ImageLoader;

import ui.util.DateUtils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belnetec.yinyuan.R;
import com.belnetec.yinyuan.bean.CityForestListBean;
import com.belnetec.yinyuan.bean.UserInfo;

import java.util.List;

public class VisitorListAdapter extends BaseQuickAdapter<CityForestListBean, BaseViewHolder> {
    public boolean blurNames;
    public boolean extraFlag;
    public Context context;

    /**
     * The three-argument form leaves extraFlag false.
     */
    public VisitorListAdapter(Context context, @Nullable List<CityForestListBean> data, boolean blurNames) {
        this(context, data, blurNames, false);
    }

    public VisitorListAdapter(Context context, @Nullable List<CityForestListBean> data, boolean blurNames, boolean extraFlag) {
        super(R.layout.item_rv_visitor_list, data);
        this.blurNames = blurNames;
        this.extraFlag = extraFlag;
        this.context = context;
    }

    @Override
    public void convert(BaseViewHolder helper, CityForestListBean item) {
        UserInfo user_info = item.getUserInfo();
        // A record without user info is skipped, so the recycled row keeps whatever it showed
        // before.
        if (user_info == null) {
            return;
        }
        // The mask length follows the nickname length but does not reveal it exactly: up to 2
        // characters gives 4 asterisks, 3 gives 5, 4 gives 6, and anything longer gives 8.
        if (blurNames) {
            if (user_info.getNickname().length() <= 2) {
                helper.setText(R.id.name_tv, "****");
            } else if (user_info.getNickname().length() == 3) {
                helper.setText(R.id.name_tv, "*****");
            } else if (user_info.getNickname().length() == 4) {
                helper.setText(R.id.name_tv, "******");
            } else {
                helper.setText(R.id.name_tv, "********");
            }
        } else {
            helper.setText(R.id.name_tv, user_info.getNickname());
        }
        TextView view = helper.getView(R.id.tv_visit_info);
        String content = "";
        // The visit time is in seconds and is scaled to milliseconds for formatting.
        if (item.getVisitorList() != null) {
            content = DateUtils.format(item.getVisitorList().getTime() * 1000L) + "来访";
        }

        // The distance is appended unless it is empty or "0m". When a visit time comes first, a
        // full-width comma separates them: formatted time + "来访，" + distance.
        if (!TextUtils.isEmpty(item.getHomeInfo().getDistance()) && !"0m".equals(item.getHomeInfo().getDistance())) {
            if (TextUtils.isEmpty(content)) {
                content = content + item.getHomeInfo().getDistance();
            }else {
                content = content  + "，" + item.getHomeInfo().getDistance();
            }
        }
        view.setText(content);
        ImageView imageView = helper.getView(R.id.head_img);

        // The avatar address is stored as a tag and compared back before loading, and a null
        // avatar skips the load. The view is cleared first so a recycled row does not show the old
        // avatar while Glide loads.
        imageView.setTag(R.id.head_img, user_info.getAvatar());
        if (context != null && imageView.getTag(R.id.head_img) != null) {
            if (user_info.getAvatar() == imageView.getTag(R.id.head_img)) {
                imageView.setImageDrawable(null);
                Glide.with(context).load(user_info.getAvatar()).apply(blurNames ? ImageLoader.defaultRoundedOptions() : ImageLoader.defaultAvatarOptions()).into(imageView);
            }
        }

        TextView tvChat = helper.getView(R.id.tv_chat);
        if (blurNames) {
            tvChat.setText("看看是谁");
        } else {
            tvChat.setText("聊一聊");
        }
    }

    /**
     * Redraws only when the mode actually changes.
     */
    public void setBlurNames(boolean blurNames) {
        if (this.blurNames != blurNames) {
            this.blurNames = blurNames;
            notifyDataSetChanged();
        }
    }
}
