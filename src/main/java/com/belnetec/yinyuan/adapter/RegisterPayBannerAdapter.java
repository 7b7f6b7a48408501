/*
 * Feeds a repeating banner of six fixed images: the item count is effectively unbounded, and each
 * position maps back onto the six images by remainder. Every cell is a square of itemWidth pixels.
 */
package com.belnetec.yinyuan.adapter;

import app.util.DisplayUtil;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.belnetec.yinyuan.R;

import java.util.ArrayList;
import java.util.List;

public class RegisterPayBannerAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    public List<Integer> bannerImages = new ArrayList<>();
    public final int itemWidth;
    public final Context context;

    public RegisterPayBannerAdapter(Context context) {
        this.context = context;
        // Five columns with four 8dp gaps; on a 1080px screen at 3x density that is (1080 − 96) /
        // 5 = 196px.
        itemWidth = (DisplayUtil.getScreenWidth() - (DisplayUtil.dpToPx(8) * 4)) / 5;
        bannerImages.add(R.mipmap.icon_register_pay_banner1);
        bannerImages.add(R.mipmap.icon_register_pay_banner2);
        bannerImages.add(R.mipmap.icon_register_pay_banner3);
        bannerImages.add(R.mipmap.icon_register_pay_banner4);
        bannerImages.add(R.mipmap.icon_register_pay_banner5);
        bannerImages.add(R.mipmap.icon_register_pay_banner6);
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_register_pay_banner, parent, false);
        return new BaseViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        ImageView imageView = holder.getView(R.id.iv_icon);
        // The cast requires the image to sit inside a FrameLayout in the item layout; any other
        // parent type throws ClassCastException.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) imageView.getLayoutParams();
        params.width = params.height = itemWidth;
        // Position 13, for example, shows image 13 % 6 = 1, the second one.
        imageView.setImageResource(bannerImages.get(holder.getLayoutPosition() % bannerImages.size()));
    }

    @Override
    public int getItemCount() {
        // Integer.MAX_VALUE items let the list scroll far in one direction with the images
        // repeating.
        return Integer.MAX_VALUE;
    }
}
