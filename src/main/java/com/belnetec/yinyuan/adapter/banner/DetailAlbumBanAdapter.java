/*
 * Pages through PhotoInfo items as a banner, loading each item's image with Glide as a bitmap into
 * a rounded, center-cropped page. onBindView reads activity and options on every load, so both
 * should be set before the first page is bound. It picks the source URL and decides whether the
 * shared rounded defaults from ImageLoader are layered in, based on useOriginal, the item's
 * isLook, type and fire values, and the audit-mode flag from DeviceChannel.
 */
package com.belnetec.yinyuan.adapter.banner;

import app.util.DisplayUtil;
import ui.util.ImageLoader;
import app.util.DeviceChannel;

import com.bumptech.glide.request.RequestOptions;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.belnetec.yinyuan.bean.PhotoInfo;
import com.youth.banner.adapter.BannerAdapter;

import com.bumptech.glide.RequestBuilder;

public class DetailAlbumBanAdapter extends BannerAdapter<PhotoInfo, DetailAlbumBanAdapter.ImageViewHolder> {
    /**
     * When true, onBindView skips every per-item check and loads getUrl() with the rounded
     * defaults, even for videos.
     */
    public boolean useOriginal;
    /**
     * Applied after ImageLoader.defaultRoundedOptions() wherever both are used, so any setting the
     * two share takes its value from this one.
     */
    public RequestOptions options;
    public Activity activity;
    protected DetailAlbumBanAdapter() {
        super(null);
    }

    @Override
    public void onBindView(ImageViewHolder holder, PhotoInfo info, int position, int size) {
        // Rounded defaults are added when isLook is 1 outside audit mode, when isLook is not 1 and
        // type is 1, or when isLook and type are not 1, fire is 1 and audit mode is off. Every
        // other case uses options alone. Example: isLook 0, type 2, fire 1, audit off gives a
        // rounded load.
        int fire=info.getFire();
        int isLook=info.getIsLook();
        int type=info.getType();
        if (useOriginal){
            // Uses getUrl() even for a video, unlike the branches below, and returns so no second
            // load targets this view.
            com.bumptech.glide.Glide.with(activity)
                    .asBitmap()
                    .load(info.getUrl())
                    .apply(ImageLoader.defaultRoundedOptions())
                    .apply(options)
                    .into(holder.imageView);
            return;
        }
        // Videos show their thumbnail instead of the file itself
        boolean isVideo="video".equals(info.getFileType());
        if (isLook==1){
                // In audit mode this item loads with options only, without the rounded defaults.
                if (DeviceChannel.isAuditMode()){
                    com.bumptech.glide.Glide.with(activity)
                            .asBitmap()
                            .load(isVideo?info.getImgNarrowUrl():info.getUrl())
                            .apply(options)
                            .into(holder.imageView);
                }else {
                    com.bumptech.glide.Glide.with(activity)
                            .asBitmap()
                            .load(isVideo?info.getImgNarrowUrl():info.getUrl())
                            .apply(ImageLoader.defaultRoundedOptions())
                            .apply(options)
                            .into(holder.imageView);
                }
        }else {
            // type 1 always gets the rounded defaults, whatever fire or audit mode say.
            if (type==1){
                RequestBuilder<Bitmap> request = com.bumptech.glide.Glide.with(activity)
                        .asBitmap()
                        .load(isVideo?info.getImgNarrowUrl():info.getUrl())
                        .apply(ImageLoader.defaultRoundedOptions())
                        .apply(options)
                        ;
                request.into(holder.imageView);
            }else {
                if (fire==1){
                    if (DeviceChannel.isAuditMode()){
                        com.bumptech.glide.Glide.with(activity)
                                .asBitmap()
                                .load(isVideo?info.getImgNarrowUrl():info.getUrl())
                                .apply(options)
                                .into(holder.imageView);
                    }else {
                        com.bumptech.glide.Glide.with(activity)
                                .asBitmap()
                                .load(isVideo?info.getImgNarrowUrl():info.getUrl())
                                .apply(ImageLoader.defaultRoundedOptions())
                                .apply(options)
                                .into(holder.imageView);
                    }
                }else {
                    // fire other than 1 loads with options alone in every mode.
                    com.bumptech.glide.Glide.with(activity)
                            .asBitmap()
                            .load(isVideo?info.getImgNarrowUrl():info.getUrl())
                            .apply(options)
                            .into(holder.imageView);
                }
            }



        }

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

    public class ImageViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public ImageViewHolder(@NonNull ImageView view) {
            super(view);
            this.imageView = view;
        }
    }
}
