/*
 * Shows a blocked-user list in which each row has an avatar, a nickname, a VIP mark, a distance
 * and city line, the age with gender styling, a verification badge and a tv_cancel_black button.
 * The uids set decides each row's button text. Callers toggle it with addSelectedItem and
 * removeSelectedItem, passing the row position so only that row rebinds. setNewData empties the
 * set whenever the list is replaced. Taps on the button reach the adapter's item-child click
 * listener.
 */
package com.belnetec.yinyuan.adapter;

import ui.util.ImageLoader;
import app.util.IdCardValidator;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.belnetec.yinyuan.R;
import com.belnetec.yinyuan.bean.UserInfo;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class BlacklistAdapter extends BaseQuickAdapter<UserInfo, BaseViewHolder> {

    public Context context;
    /**
     * This is the button label for rows whose uid is not in uids. It is resolved from
     * R.string.blacklist_del once, in the constructor.
     */
    public final String deleteText;
    public Set<Long> uids = new HashSet<>(); // 显示“加入黑名单”的用户ID

    public BlacklistAdapter(Context context) {
        super(R.layout.item_blacklist);
        this.context = context;
        deleteText = context.getResources().getString(R.string.blacklist_del);
    }

    /**
     * Adding an ID that is already present leaves the set unchanged but still rebinds row pos. pos
     * must be the row that holds uid, otherwise a different row is refreshed.
     */
    public void addSelectedItem(Long uid, int pos) {
        uids.add(uid);
        notifyItemChanged(pos);
    }

    /**
     * uids is cleared before the new list is handed over, so IDs marked against the previous list
     * cannot change button text in the new one.
     */
    @Override
    public void setNewData(@Nullable List<UserInfo> data) {
        uids.clear();
        super.setNewData(data);
    }

    /**
     * Removing an ID that is not in the set changes nothing there, but row pos is still rebound so
     * it shows deleteText.
     */
    public void removeSelectedItem(Long uid, int pos) {
        uids.remove(uid);
        notifyItemChanged(pos);
    }

    @Override
    public void convert(BaseViewHolder helper, UserInfo item) {
        if (item == null)
            return;
        item.getGender();
        long uid = item.getUid();

        // Set membership picks the label: a uid in uids shows the escaped literal, and any other
        // uid shows deleteText.
        if (uids.contains(uid)) {
            helper.setText(R.id.tv_cancel_black, "\u52a0\u5165\u9ed1\u540d\u5355");
        } else {
            helper.setText(R.id.tv_cancel_black, deleteText);
        }

        // With thumbnail(0.4f), Glide also loads a copy at 40% of the target size and shows it
        // until the full bitmap is ready.
        Glide.with(context).asBitmap()
                .load(item.getAvatar())
                .apply(ImageLoader.defaultAvatarOptions())
                .thumbnail(0.4f)
                .into((RoundedImageView) helper.getView(R.id.head_img));
        String safeNickname = IdCardValidator.sanitize(item.getNickname());
        helper.setText(R.id.name_tv, safeNickname);

        ImageView ivVip = helper.getView(R.id.iv_vip);
        if (item.getIsVip() == 1) {
            ivVip.setVisibility(View.VISIBLE);
        } else {
            ivVip.setVisibility(View.GONE);
        }

        TextView cityTv = helper.getView(R.id.city_tv);
        // The distance is dropped when it is empty, or when it is "0m" at a layout position above
        // 2, so rows 0 to 2 keep "0m". The login city then follows with " · ". For example,
        // "1.2km" with city "CityA" gives "1.2km · CityA", while "0m" at position 5 with "CityA"
        // gives just "CityA".
        String distance = TextUtils.isEmpty(item.getDistance()) || ("0m".equals(item.getDistance()) && helper.getLayoutPosition() > 2) ? "" : item.getDistance();
        if (!TextUtils.isEmpty(item.getLoginCityName())) {
            distance = TextUtils.isEmpty(distance) ? item.getLoginCityName() : distance + " · " + item.getLoginCityName();
        }
        cityTv.setText(distance);

        TextView tvAge = helper.getView(R.id.tv_user_age);
        tvAge.setText(String.valueOf(item.getAge()));
        ImageView ivGoddess = helper.getView(R.id.is_goddess);
        LinearLayout llGender = helper.getView(R.id.ll_gender);
        ImageView ivGender = helper.getView(R.id.iv_gender);
        // Gender 1 gets the female background, icon and age color. Its badge shows when
        // goddessStatus is 1 or verifyStatus is 1 or 2. Any other gender value gets male styling
        // and always has the badge hidden.
        if (item.getGender() == 1) {
            llGender.setBackgroundResource(R.drawable.female_age_bg);
            ivGender.setImageResource(R.mipmap.female_lebal);
            tvAge.setTextColor(context.getResources().getColor(R.color.color_ff70a0));
            if (item.getGoddessStatus() == 1) {
                ivGoddess.setVisibility(View.VISIBLE);
                ivGoddess.setImageResource(R.mipmap.ic_face_certification_badge);
            } else {
                if (item.getVerifyStatus() == 2 || item.getVerifyStatus() == 1) {
                    ivGoddess.setVisibility(View.VISIBLE);
                    ivGoddess.setImageResource(R.mipmap.ic_face_certification_badge);
                } else {
                    ivGoddess.setVisibility(View.GONE);
                }
            }
        } else {
            ivGoddess.setVisibility(View.GONE);
            llGender.setBackgroundResource(R.drawable.male_age_bg);
            ivGender.setImageResource(R.mipmap.male_lebal);
            tvAge.setTextColor(context.getResources().getColor(R.color.color_74CDF5));
        }

        // Registering the button routes its taps to BaseQuickAdapter's item-child click callback
        // instead of the whole-row click.
        helper.addOnClickListener(R.id.tv_cancel_black);

    }

}
