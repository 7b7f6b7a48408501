/*
 * Shows plain image URLs as a banner carousel, building a rounded, center-cropped page in
 * onCreateHolder and loading the bound string into it with Glide in onBindView.
 */
package com.belnetec.yinyuan.adapter.banner;

import app.util.DisplayUtil;

import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.belnetec.yinyuan.App;
import com.youth.banner.adapter.BannerAdapter;

public class NormalBanImageAdapter extends BannerAdapter<String, NormalBanImageAdapter.ImageViewHolder> {
    /**
     * Starts without a data list; being protected, it can only be called from this package or a
     * subclass.
     */
    protected NormalBanImageAdapter() {
        super(null);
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

    @Override
    public void onBindView(ImageViewHolder holder, String s, int position, int size) {
        // The bound string goes to Glide as it is, and the application instance as context means
        // the load is not tied to any one screen's lifecycle.
        com.bumptech.glide.Glide.with(App.getInstance())
            .load(s)
            .into(holder.imageView);
    }

    public class ImageViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public ImageViewHolder(@NonNull ImageView view) {
            super(view);
            this.imageView = view;
        }
    }
}
