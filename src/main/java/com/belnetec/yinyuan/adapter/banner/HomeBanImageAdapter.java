/*
 * Shows a banner carousel of remote images from HomeBannerBean.HomeTabBean entries: onCreateHolder
 * builds a rounded, center-cropped page that fills the banner, and onBindView loads the entry's
 * img_url into it with Glide.
 */
package com.belnetec.yinyuan.adapter.banner;

import app.util.DisplayUtil;

import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.belnetec.yinyuan.App;
import com.belnetec.yinyuan.bean.HomeBannerBean;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

public class HomeBanImageAdapter extends BannerAdapter<HomeBannerBean.HomeTabBean, HomeBanImageAdapter.ImageViewHolder> {
    public HomeBanImageAdapter(List<HomeBannerBean.HomeTabBean> mDatas) {
        super(mDatas);
    }

    @Override
    public void onBindView(ImageViewHolder holder, HomeBannerBean.HomeTabBean data, int position, int size) {
        String imgUrl=data.img_url;
        // into() on the same ImageView replaces that view's earlier request, so a recycled page
        // shows the newly bound entry; the application context keeps the load off any activity's
        // lifecycle.
        com.bumptech.glide.Glide.with(App.getInstance())
            .load(imgUrl)
            .into(holder.imageView);
    }

    @Override
    public ImageViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        RoundedImageView roundedImageView = new RoundedImageView(parent.getContext());
        roundedImageView.setCornerRadius(DisplayUtil.dpToPx(7f));
        roundedImageView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        roundedImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

        return new ImageViewHolder(roundedImageView);
    }

    /**
     * Inner class, so each holder keeps a reference to its adapter; imageView is the holder's root
     * view itself.
     */
    public class ImageViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public ImageViewHolder(@NonNull ImageView view) {
            super(view);
            this.imageView = view;
        }
    }
}
