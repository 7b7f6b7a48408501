/*
 * Shows bitmaps already held in memory as a banner carousel, so no image loader is involved.
 * onCreateHolder builds a rounded, center-cropped page that fills the banner, and onBindView sets
 * that position's bitmap on it directly.
 */
package com.belnetec.yinyuan.adapter.banner;

import app.util.DisplayUtil;

import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

public class ShareImageAdapter extends BannerAdapter<Bitmap, ShareImageAdapter.ImageViewHolder> {
    public ShareImageAdapter(List<Bitmap> mDatas){
        super(mDatas);
    }

 @Override
     public void onBindView(ShareImageAdapter.ImageViewHolder holder, Bitmap data, int position, int size) {
        // Runs synchronously during binding, so the page shows the bitmap at once with no
        // placeholder or network wait.
        holder.imageView.setImageBitmap(data);
     }

     @Override
     public ShareImageAdapter.ImageViewHolder onCreateHolder(ViewGroup parent, int viewType) {
         RoundedImageView roundedImageView = new RoundedImageView(parent.getContext());
         // The radius comes from DisplayUtil.dpToPx(7f), the same value all five banner adapters
         // in this package use, so these pages match the others.
         roundedImageView.setCornerRadius(DisplayUtil.dpToPx(7f));
         roundedImageView.setLayoutParams(new ViewGroup.LayoutParams(
                 ViewGroup.LayoutParams.MATCH_PARENT,
                 ViewGroup.LayoutParams.MATCH_PARENT));
         roundedImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
         return new ShareImageAdapter.ImageViewHolder(roundedImageView);
     }

     public class ImageViewHolder extends RecyclerView.ViewHolder {
         public ImageView imageView;
         public ImageViewHolder(@NonNull ImageView view) {
             super(view);
             this.imageView = view;
         }
     }
}
