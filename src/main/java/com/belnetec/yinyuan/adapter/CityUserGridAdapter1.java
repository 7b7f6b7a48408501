/*
 * Binds CityForestListBean entries to item_rv_home grid cells. Each cell shows an avatar, online
 * state, VIP and verification marks, the nickname, an age/profession/distance/city line, a photo
 * count and an optional weixin ID. A privacyMode flag, set in the constructor or through
 * setPrivacyMode, masks nicknames and switches the avatar request options; toggling it through the
 * setter rebinds every cell. Entries without a UserInfo have each field blanked and their avatar
 * request cleared, so recycled cells show nothing left over from before.
 */
package com.belnetec.yinyuan.adapter;

import app.util.DisplayUtil;
import ui.util.ImageLoader;
import app.util.DeviceChannel;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.netease.nim.uikit.emoji.ScreenUtil;
import com.belnetec.yinyuan.R;
import com.belnetec.yinyuan.bean.CityForestListBean;
import com.belnetec.yinyuan.bean.UserInfo;

import java.util.List;

public class CityUserGridAdapter1 extends BaseQuickAdapter<CityForestListBean, BaseViewHolder> {

    /**
     * convert reads this on every bind. Change it through setPrivacyMode, because writing the
     * public field directly does not refresh the rows already on screen.
     */
    public boolean privacyMode = false;
    /**
     * When this is null, avatar requests are neither started nor cleared.
     */
    public Context context;
    public int itemWidth = 0;
    public boolean compactFlag;

    /**
     * The shorter constructors chain down with privacyMode and compactFlag defaulting to false.
     */
    public CityUserGridAdapter1(Context context, @Nullable List<CityForestListBean> data) {
        this(context, data, false);
    }

    public CityUserGridAdapter1(Context context, @Nullable List<CityForestListBean> data, boolean privacyMode) {
        this(context, data, privacyMode, false);
    }

    public CityUserGridAdapter1(Context context, @Nullable List<CityForestListBean> data, boolean privacyMode, boolean compactFlag) {
        super(R.layout.item_rv_home, data);
        this.privacyMode = privacyMode;
        this.compactFlag = compactFlag;
        this.context = context;
        itemWidth = DisplayUtil.getScreenWidth() - (ScreenUtil.dip2px(7.0F) * 2 - ScreenUtil.dip2px(5.0F));
    }

    @Override
    public void convert(BaseViewHolder helper, CityForestListBean item) {
        UserInfo userInfo = item.getUserInfo();
        // Rows without a user are cleared, so a recycled view does not keep whatever it showed
        // before.
        if (userInfo == null) {
            RoundedImageView emptyHead = helper.getView(R.id.head_img);
            if (context != null) {
                Glide.with(context).clear(emptyHead);
            }
            emptyHead.setImageDrawable(null);
            helper.setText(R.id.name_tv, "");
            helper.setText(R.id.tv_user_age, "");
            helper.setText(R.id.tv_user_info, "");
            helper.setText(R.id.tv_photo_num, "");
            helper.setGone(R.id.online, false);
            helper.setGone(R.id.online_time, false);
            helper.setGone(R.id.iv_vip, false);
            helper.setGone(R.id.is_goddess, false);
            helper.setGone(R.id.ll_wechat, false);
            return;
        }
        RoundedImageView imageView = helper.getView(R.id.head_img);
        // The tag stores the avatar value just read. The identity check then compares it with a
        // fresh getAvatar() result, so the load runs only when context and avatar are non-null and
        // the getter returns the same reference. The drawable is cleared first so the previous
        // user's picture is not shown while Glide works.
        imageView.setTag(R.id.head_img, userInfo.getAvatar());
        if (context != null && imageView.getTag(R.id.head_img) != null && userInfo.getAvatar() == imageView.getTag(R.id.head_img)) {
            imageView.setImageDrawable(null);
            Glide.with(context)
                    .load(userInfo.getAvatar())
                    .apply(privacyMode ? ImageLoader.defaultRoundedOptions() : ImageLoader.defaultAvatarOptions())
                    .into(imageView);
        }

        // The online label drives both the icon and online_time. Exactly "在线" gives the online
        // icon with text in color_5CFC74, and "最近活跃" gives the active icon in color_FFBC82. An
        // empty label hides both views, and any other label shows the offline icon with the label
        // in white.
        ImageView ivOnline = helper.getView(R.id.online);
        if (userInfo.getOnlineLabel().equals("在线")) {
            ivOnline.setVisibility(View.VISIBLE);
            ivOnline.setImageResource(R.drawable.home_online_icon);
            helper.setText(R.id.online_time, "在线");
            helper.setTextColor(R.id.online_time, ContextCompat.getColor(context, R.color.color_5CFC74));
            helper.setGone(R.id.online_time, true);
        } else if (userInfo.getOnlineLabel().equals("最近活跃")) {
            ivOnline.setVisibility(View.VISIBLE);
            ivOnline.setImageResource(R.drawable.home_active_icon);
            helper.setText(R.id.online_time, userInfo.getOnlineLabel());
            helper.setTextColor(R.id.online_time, ContextCompat.getColor(context, R.color.color_FFBC82));
            helper.setGone(R.id.online_time, true);
        } else if (TextUtils.isEmpty(userInfo.getOnlineLabel())) {
            ivOnline.setVisibility(View.GONE);
            helper.setGone(R.id.online_time, false);
        } else {
            ivOnline.setVisibility(View.VISIBLE);
            ivOnline.setImageResource(R.drawable.home_offline_icon);
            helper.setText(R.id.online_time, userInfo.getOnlineLabel());
            helper.setTextColor(R.id.online_time, ContextCompat.getColor(context, R.color.white));
            helper.setGone(R.id.online_time, true);
        }

        if (userInfo.getIsVip() == 1) {
            helper.setGone(R.id.iv_vip, true);
        } else {
            helper.setGone(R.id.iv_vip, false);
        }

        // 私密模式：昵称用*号代替
        if (privacyMode) {
            if (userInfo.getNickname().length() <= 2) {
                helper.setText(R.id.name_tv, "****");
            } else if (userInfo.getNickname().length() == 3) {
                helper.setText(R.id.name_tv, "*****");
            } else if (userInfo.getNickname().length() == 4) {
                helper.setText(R.id.name_tv, "******");
            } else {
                helper.setText(R.id.name_tv, "********");
            }
        } else {
            helper.setText(R.id.name_tv, userInfo.getNickname());
        }
        ImageView ivGoddess = helper.getView(R.id.is_goddess);
        // The badge shows when goddessStatus is 1, or otherwise when verifyStatus is 1 or 2. In
        // every other case it is hidden, which also resets recycled cells.
        if (userInfo.getGoddessStatus() == 1) {
            ivGoddess.setVisibility(View.VISIBLE);
            ivGoddess.setImageResource(R.mipmap.ic_face_certification_badge);
        } else {
            if (userInfo.getVerifyStatus() == 2 || userInfo.getVerifyStatus() == 1) {
                ivGoddess.setVisibility(View.VISIBLE);
                ivGoddess.setImageResource(R.mipmap.ic_face_certification_badge);
            } else {
                ivGoddess.setVisibility(View.GONE);
            }
        }

        TextView tvUserInfo = helper.getView(R.id.tv_user_info);
        TextView tvAge = helper.getView(R.id.tv_user_age);
        tvAge.setText(String.valueOf(userInfo.getAge()));
        // Builds "<age>岁", then appends " | profession", " | distance" and "/city", each only when
        // that part is non-empty. For example, age 25, profession "Teacher", distance "3km" and
        // city "CityA" give "25岁 | Teacher | 3km/CityA". With no homeInfo the line is only "25岁 |
        // Teacher".
        String infoText = userInfo.getAge() + "岁";
        if (item.getUserInfo() != null && !item.getUserInfo().getProfession().isEmpty()) {
            infoText += " | " + item.getUserInfo().getProfession();
        }

        // 追加距离
        if (item.getHomeInfo() != null && !item.getHomeInfo().getDistance().isEmpty()) {
            infoText += " | " + item.getHomeInfo().getDistance();
        }

        if (item.getHomeInfo() != null && !item.getHomeInfo().getCityName().isEmpty()) {
            infoText += "/" + item.getHomeInfo().getCityName();
        }
        tvUserInfo.setText(infoText);

        // 图片数量
        TextView tvPhotoNum = helper.getView(R.id.tv_photo_num);
        // The photo count is shown as a plain number, so 0 displays "0" rather than hiding the
        // view.
        tvPhotoNum.setText(String.valueOf(userInfo.getPhotoNum()));

        LinearLayout wechatLayout = helper.getView(R.id.ll_wechat);
        TextView tvWechat = helper.getView(R.id.tv_wechat);
        String weixin = item.getUserInfo().getWeixin();
        // The weixin row appears only when all of these hold: the ID is non-empty, longer than
        // three characters and does not start with "*", and DeviceChannel.isWxEnabled() returns
        // true. For example, "*abc" and "ab1" are both hidden.
        if (!TextUtils.isEmpty(weixin) && weixin.length() > 3 && !weixin.startsWith("*") && DeviceChannel.isWxEnabled()) {
            wechatLayout.setVisibility(View.VISIBLE);
            tvWechat.setText(weixin);
        } else {
            wechatLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 动态切换私密模式
     */
    public void setPrivacyMode(boolean privacyMode) {
        // The early return spares a full rebind when the mode is unchanged. Otherwise
        // notifyDataSetChanged rebinds all cells, which re-masks or unmasks nicknames and reloads
        // avatars with the other options.
        if (this.privacyMode == privacyMode) {
            return;
        }
        this.privacyMode = privacyMode;
        notifyDataSetChanged(); // 通知列表刷新
    }
}
