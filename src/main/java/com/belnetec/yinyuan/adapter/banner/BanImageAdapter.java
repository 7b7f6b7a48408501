/*
 * Shows a banner carousel of remote images, one per BannerListBean.BannerDataListBean entry. The
 * banner library calls onCreateHolder to build a rounded, center-cropped image page that fills the
 * banner, then calls onBindView to start a Glide load of that entry's bannerUrl into the page's
 * ImageView.
 */
package com.belnetec.yinyuan.adapter.banner;

import app.util.DisplayUtil;

import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.belnetec.yinyuan.App;
import com.belnetec.yinyuan.bean.respond.BannerListBean;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

public class BanImageAdapter extends BannerAdapter<BannerListBean.BannerDataListBean, BanImageAdapter.ImageViewHolder> {
    public BanImageAdapter(List<BannerListBean.BannerDataListBean> mDatas) {
        super(mDatas);
    }

    @Override
    public void onBindView(ImageViewHolder holder, BannerListBean.BannerDataListBean data, int position, int size) {
        String imgUrl=data.bannerUrl;
        // Glide is bound to the application instance, so this load follows the app's lifecycle
        // rather than any activity's and is not paused when a screen stops.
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
        // CENTER_CROP keeps the image's aspect ratio and crops whatever overflows the page.
        roundedImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

        return new ImageViewHolder(roundedImageView);
    }

    public class ImageViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public ImageViewHolder(@NonNull ImageView view) {
            super(view);
            this.imageView = view;
        }
    }
}
