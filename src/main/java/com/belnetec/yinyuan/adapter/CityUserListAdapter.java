/*
 * Binds CityForestListBean entries to item_park2 list rows. Each row shows a plain or masked
 * nickname, the age with gender styling, the signature, the distance with the online label, the
 * avatar, VIP and online marks, a city line and up to three album photos. privacyMode masks
 * nicknames and switches avatar request options, and setPrivacyMode rebinds every row when it
 * changes. Entries with no UserInfo are skipped before any view is touched.
 */
package com.belnetec.yinyuan.adapter;

import ui.util.ImageLoader;

import com.bumptech.glide.request.RequestOptions;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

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
import com.belnetec.yinyuan.App;
import com.belnetec.yinyuan.R;
import com.belnetec.yinyuan.bean.CityForestListBean;
import com.belnetec.yinyuan.bean.UserInfo;

import java.util.List;

public class CityUserListAdapter extends BaseQuickAdapter<CityForestListBean, BaseViewHolder> {

    /**
     * convert reads this on every bind. Change it through setPrivacyMode so the rows already on
     * screen refresh.
     */
    public boolean privacyMode = false;
    /**
     * When this is null, the avatar load is skipped. Album photos load through App.getInstance()
     * instead.
     */
    public Context context;
    public boolean unusedFlag;

    /**
     * The shorter constructors chain down with privacyMode and unusedFlag defaulting to false.
     */
    public CityUserListAdapter(Context context, @Nullable List<CityForestListBean> data) {
        this(context, data, false);
    }

    public CityUserListAdapter(Context context, @Nullable List<CityForestListBean> data, boolean privacyMode) {
        this(context, data, privacyMode, false);
    }

    public CityUserListAdapter(Context context, @Nullable List<CityForestListBean> data, boolean privacyMode, boolean unusedFlag) {
        super(R.layout.item_park2, data);
        this.privacyMode = privacyMode;
        this.unusedFlag = unusedFlag;
        this.context = context;
    }

    @Override
    public void convert(BaseViewHolder helper, CityForestListBean item) {
        UserInfo userInfo = item.getUserInfo();
        if (userInfo == null) {
            return;
        }

        // 私密模式：昵称变*
        if (privacyMode) {
            // The masking depends only on length. Two characters or fewer give four stars, three
            // give five, four give six, and five or more give eight, so "Annabel" shows eight
            // stars.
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

        // age/gender
        TextView age_tv = helper.getView(R.id.tv_user_age);
        LinearLayout ll_gender = helper.getView(R.id.ll_gender);
        ImageView iv_gender = helper.getView(R.id.iv_gender);
        int age = item.getUserInfo().getAge();
        age_tv.setText("" + age);
        // Gender 1 uses the female background, icon and color_FF4F9B. Every other value uses the
        // male set with color_2C84FF.
        if (item.getUserInfo().getGender() == 1) {
            ll_gender.setBackgroundResource(R.mipmap.female_age_bg);
            iv_gender.setImageResource(R.mipmap.female_lebal);
            age_tv.setTextColor(ContextCompat.getColor(App.getInstance(), R.color.color_FF4F9B));
        } else {
            ll_gender.setBackgroundResource(R.mipmap.male_age_bg);
            iv_gender.setImageResource(R.mipmap.male_lebal);
            age_tv.setTextColor(ContextCompat.getColor(App.getInstance(), R.color.color_2C84FF));
        }

        // signature
        if (TextUtils.isEmpty(item.getUserInfo().getSignature())) {
            helper.setText(R.id.tv_description, "他什么都没说");
        } else {
            helper.setText(R.id.tv_description, item.getUserInfo().getSignature());
        }

        // location/distance
        TextView tv_location = helper.getView(R.id.tv_location);
        // Uses the homeInfo distance, or "未知" when homeInfo is absent or its distance is empty.
        // The online label is then appended after " · " when present. For example, "2km" with "在线"
        // gives "2km · 在线", and no homeInfo with no label gives "未知".
        String distance = item.getHomeInfo() != null && !TextUtils.isEmpty(item.getHomeInfo().getDistance()) ? item.getHomeInfo().getDistance() : "未知";
        if (!TextUtils.isEmpty(item.getUserInfo().getOnlineLabel())) {
            distance += " · " + item.getUserInfo().getOnlineLabel();
        }
        tv_location.setText(distance);

        ImageView imageView = helper.getView(R.id.head_img);
        imageView.setTag(R.id.head_img, userInfo.getAvatar());
        // Clearing the drawable first keeps a recycled row from showing the previous user's avatar
        // while the new one loads. The load itself uses the full URL from
        // ImageLoader.getFullImageUrl and runs only when context is set and the fresh getAvatar()
        // result is the same reference just stored as the tag.
        imageView.setImageDrawable(null);
        if (context != null && imageView.getTag(R.id.head_img) != null && userInfo.getAvatar() == imageView.getTag(R.id.head_img)) {
            Glide.with(context)
                    .load(ImageLoader.getFullImageUrl(userInfo.getAvatar()))
                    .apply(privacyMode ? ImageLoader.defaultRoundedOptions() : ImageLoader.defaultAvatarOptions())
                    .into(imageView);
        }

        ImageView ivVip = helper.getView(R.id.iv_vip);
        if (item.getUserInfo().getIsVip() == 1) {
            ivVip.setVisibility(View.VISIBLE);
        } else {
            ivVip.setVisibility(View.GONE);
        }

        // setVisible(true) makes the online dot VISIBLE only for onlineStatus 1. Every other case
        // sets it GONE, so it takes no space.
        if (item.getHomeInfo() != null && item.getHomeInfo().getOnlineStatus() == 1) {
            helper.setVisible(R.id.online, true);
        } else {
            helper.setGone(R.id.online, false);
        }

        TextView city_tv = helper.getView(R.id.city_tv);
        String tempDistance = "";

        // city
        if (item.getHomeInfo() != null && !TextUtils.isEmpty(item.getHomeInfo().getCityName())) {
            tempDistance = item.getHomeInfo().getCityName();
        }

        // 追加距离
        if (item.getHomeInfo() != null && !TextUtils.isEmpty(item.getHomeInfo().getDistance())) {
            if ("0m".equals(item.getHomeInfo().getDistance()) && helper.getLayoutPosition() > 2) {
                tempDistance += " · " + "未知";
            } else {
                tempDistance += " · " + item.getHomeInfo().getDistance();
            }
        }
        city_tv.setText(tempDistance);

        LinearLayout ll_album = helper.getView(R.id.ll_album);
        ImageView riv_img1 = helper.getView(R.id.riv_img1);
        ImageView riv_img2 = helper.getView(R.id.riv_img2);
        ImageView riv_img3 = helper.getView(R.id.riv_img3);
        // All three slots are reset to INVISIBLE on each bind, so a recycled row that showed three
        // photos does not keep them when the new item has fewer. INVISIBLE still reserves their
        // space inside ll_album.
        riv_img1.setVisibility(View.INVISIBLE);
        riv_img2.setVisibility(View.INVISIBLE);
        riv_img3.setVisibility(View.INVISIBLE);
        // With no photos the whole album is GONE. Otherwise the first one, two or three photos
        // fill the slots in order, and photos beyond the third are not shown.
        if (item.getPhotoList() == null || item.getPhotoList().size() == 0) {
            ll_album.setVisibility(View.GONE);
        } else {
            ll_album.setVisibility(View.VISIBLE);
            if (item.getPhotoList().size() == 1) {
                // DiskCacheStrategy.RESOURCE makes Glide cache the decoded, transformed image on
                // disk rather than the original source data.
                Glide.with(App.getInstance()).asBitmap()
                        .load(ImageLoader.getFullImageUrl(item.getPhotoList().get(0).getUrl()))
                        .apply(ImageLoader.defaultAvatarOptions())
                        .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.RESOURCE)).into(riv_img1);
                riv_img1.setVisibility(View.VISIBLE);
            } else if (item.getPhotoList().size() == 2) {
                Glide.with(App.getInstance()).asBitmap()
                        .load(ImageLoader.getFullImageUrl(item.getPhotoList().get(0).getUrl()))
                        .apply(ImageLoader.defaultAvatarOptions())
                        .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.RESOURCE)).into(riv_img1);
                Glide.with(App.getInstance()).asBitmap()
                        .load(ImageLoader.getFullImageUrl(item.getPhotoList().get(1).getUrl()))
                        .apply(ImageLoader.defaultAvatarOptions())
                        .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.RESOURCE)).into(riv_img2);
                riv_img1.setVisibility(View.VISIBLE);
                riv_img2.setVisibility(View.VISIBLE);
            } else if (item.getPhotoList().size() >= 3) {
                Glide.with(App.getInstance()).asBitmap()
                        .load(ImageLoader.getFullImageUrl(item.getPhotoList().get(0).getUrl()))
                        .apply(ImageLoader.defaultAvatarOptions())
                        .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.RESOURCE)).into(riv_img1);
                Glide.with(App.getInstance()).asBitmap()
                        .load(ImageLoader.getFullImageUrl(item.getPhotoList().get(1).getUrl()))
                        .apply(ImageLoader.defaultAvatarOptions())
                        .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.RESOURCE)).into(riv_img2);
                Glide.with(App.getInstance()).asBitmap()
                        .load(ImageLoader.getFullImageUrl(item.getPhotoList().get(2).getUrl()))
                        .apply(ImageLoader.defaultAvatarOptions())
                        .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.RESOURCE)).into(riv_img3);
                riv_img1.setVisibility(View.VISIBLE);
                riv_img2.setVisibility(View.VISIBLE);
                riv_img3.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 动态切换私密模式
     */
    public void setPrivacyMode(boolean privacyMode) {
        // The early return spares a full rebind when the mode is unchanged. Otherwise
        // notifyDataSetChanged rebinds all rows, which re-masks nicknames and reloads avatars with
        // the other options.
        if (this.privacyMode == privacyMode) {
            return;
        }
        this.privacyMode = privacyMode;
        notifyDataSetChanged(); // 通知列表刷新
    }
}
