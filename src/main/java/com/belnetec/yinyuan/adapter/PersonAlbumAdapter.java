/*
 * Binds each album photo into a grid cell, rounding only the corners that lie on the outer edge of
 * the whole grid. It lays a labelled mask over burned, burn-after-reading and red-packet photos.
 * Corner shape depends on the list size and the holder's layout position, so it is set on every
 * binding. All loads go through Glide with the options built in the constructor, and in audit mode
 * the burn masks are skipped.
 */
package com.belnetec.yinyuan.adapter;

import app.util.DeviceChannel;
import app.util.DisplayUtil;
import ui.util.ImageLoader;
import app.util.Logger;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.belnetec.yinyuan.R;
import com.belnetec.yinyuan.bean.PhotoInfo;

import java.util.List;

/**
 * 相册列表， 九宫格显示
 * 自定义相册标签和图层显示
 * */
public class PersonAlbumAdapter extends BaseQuickAdapter<PhotoInfo, BaseViewHolder> {

    /**
     * Built once and applied to every load, so all cells share the placeholder, the error image
     * and disk caching of both source and transformed images.
     */
    public final RequestOptions requestOptions;
    public Context context;

    public PersonAlbumAdapter(Context context) {
        super(R.layout.item_grid_person_album);
        this.context = context;
        // 加载图片时的占位和错误占位
        requestOptions = RequestOptions.placeholderOf(R.mipmap.icon_tupian) // 占位符
                .error(R.mipmap.icon_jzsb) // 加载失败的占位符
                .diskCacheStrategy(DiskCacheStrategy.ALL);
    }

    @Override
    public void convert(BaseViewHolder helper, PhotoInfo item) {
        // A null item returns before any view is touched, leaving the cell as it was last bound.
        if (item == null) {
            return;
        }
        RoundedImageView ivPhoto = helper.getView(R.id.photo);
        ImageView ivVideo = helper.getView(R.id.video);
        FrameLayout flMask = helper.getView(R.id.fl_mask);
        ImageView ivMask = helper.getView(R.id.mask);
        TextView tvLabel = helper.getView(R.id.label);
        TextView ivType = helper.getView(R.id.iv_type);
        Logger.debug("dev-123456789-1-" + getData().size() + "****" + helper.getLayoutPosition());

        // Radii go in the order top-left, top-right, bottom-left, bottom-right; a single photo is
        // rounded 6dp on all four corners.
        if (getData().size() == 1) {
            ivPhoto.setCornerRadius(DisplayUtil.dpToPx(6),
                    DisplayUtil.dpToPx(6),
                    DisplayUtil.dpToPx(6),
                    DisplayUtil.dpToPx(6));
        } else if (getData().size() == 2) {
            // Two photos side by side: the first gets both left corners and the second both right
            // corners, so the pair reads as one rounded strip.
            if (helper.getLayoutPosition() == 0) {
                ivPhoto.setCornerRadius(DisplayUtil.dpToPx(6),
                        0,
                        DisplayUtil.dpToPx(6),
                        0);
            } else if (helper.getLayoutPosition() == 1) {
                ivPhoto.setCornerRadius(0,
                        DisplayUtil.dpToPx(6),
                        0,
                        DisplayUtil.dpToPx(6));
            }
        } else if (getData().size() == 3) {
            if (helper.getLayoutPosition() == 0) {
                ivPhoto.setCornerRadius(DisplayUtil.dpToPx(6),
                        0,
                        DisplayUtil.dpToPx(6),
                        0);
            } else if (helper.getLayoutPosition() == 1) {
                ivPhoto.setCornerRadius(0,
                        0,
                        0,
                        0);
            } else if (helper.getLayoutPosition() == 2) {
                ivPhoto.setCornerRadius(0,
                        DisplayUtil.dpToPx(6),
                        0,
                        DisplayUtil.dpToPx(6));
            }
        } else {
            // Four or more photos fill three columns: i is the column, and row counts the items
            // from this one to the end, so row of 3 or less puts the cell among the last three
            // items.
            int i = helper.getLayoutPosition() % 3;
            int row = getData().size() - helper.getLayoutPosition();
            if (helper.getLayoutPosition() == 0) {
                ivPhoto.setCornerRadius(DisplayUtil.dpToPx(6),
                        0,
                        0,
                        0);
            } else if (helper.getLayoutPosition() == 2) {
                ivPhoto.setCornerRadius(0,
                        DisplayUtil.dpToPx(6),
                        0,
                        0);
            } else if (i == 0 && (row == 1 || row == 2 || row == 3)) {
                ivPhoto.setCornerRadius(0,
                        0,
                        DisplayUtil.dpToPx(6),
                        0);
            } else if (i == 2 && (row == 1)) {
                ivPhoto.setCornerRadius(0,
                        0,
                        0,
                        DisplayUtil.dpToPx(6));
            } else {
                ivPhoto.setCornerRadius(0,
                        0,
                        0,
                        0);
            }
        }


        int fire = item.getFire();
        int lookState = item.getIsLook();
        int albumMark = item.getType();
        if (item.getMySelf() == 1) {
            ivType.setVisibility(View.GONE);
        } else {
            ivType.setVisibility(View.GONE);
        }

        // The label starts hidden on every binding and is shown only by branches that also set its
        // text, so a recycled cell never keeps a stale label.
        tvLabel.setVisibility(View.GONE);
        // Comparing from the literal keeps a null file type from throwing; only "video" shows the
        // play icon.
        ivVideo.setVisibility("video".equals(item.getFileType()) ? View.VISIBLE : View.GONE);

        // Checked before the red-packet and burn flags, so outside audit mode a burned photo
        // always shows the burned mask, even if it was also a red-packet photo.
        if (lookState == 1) { // 用户已经阅后即焚
            if (DeviceChannel.isAuditMode()) {
                // 不加遮罩直接显示图片
                flMask.setVisibility(View.GONE);
                Glide.with(context)
                        .asBitmap()
                        .load(item.getImgNarrowUrl())
                        .apply(requestOptions)
                        .into(ivPhoto);
                return;
            }
            tvLabel.setText("已焚毁");
            tvLabel.setVisibility(View.VISIBLE);
            flMask.setVisibility(View.VISIBLE);
            flMask.setBackgroundResource(R.drawable.shape_album_fire);
            ivMask.setImageResource(R.mipmap.album_fire);

            // The shared options are applied after the rounded ones, so for any setting both
            // define, the shared value wins.
            Glide.with(context)
                    .asBitmap()
                    .load(item.getImgNarrowUrl())
                    .apply(ImageLoader.defaultRoundedOptions())
                    .apply(requestOptions)
                    .into(ivPhoto);
            return;
        }

        // Stays null unless a mask branch builds a rounded request; the fallback below builds a
        // plain one, and both paths end with the shared options.
        RequestBuilder<Bitmap> requestBuilder = null;
        if (albumMark == 1) { // 相册红包
            tvLabel.setVisibility(View.VISIBLE);
            tvLabel.setText("红包照片");
            flMask.setVisibility(View.VISIBLE);
            flMask.setBackgroundResource(R.drawable.shape_album_red);
            ivMask.setImageResource(R.mipmap.album_red);
            requestBuilder = Glide.with(context)
                    .asBitmap()
                    .load(item.getImgNarrowUrl())
                    .apply(ImageLoader.defaultRoundedOptions());
        } else {
            if (fire == 1) { // 阅后即焚
                if (DeviceChannel.isAuditMode()) {
                    // 不加遮罩直接显示图片
                    flMask.setVisibility(View.GONE);
                    Glide.with(context)
                            .asBitmap()
                            .load(item.getImgNarrowUrl())
                            .apply(requestOptions)
                            .into(ivPhoto);
                    return;
                }
                tvLabel.setText("阅后即焚");
                tvLabel.setVisibility(View.VISIBLE);
                flMask.setVisibility(View.VISIBLE);
                flMask.setBackgroundResource(R.drawable.shape_album_red);
                ivMask.setImageResource(R.mipmap.album_fire);
                requestBuilder = Glide.with(context)
                        .asBitmap()
                        .load(item.getImgNarrowUrl())
                        .apply(ImageLoader.defaultRoundedOptions());
            } else {
                // Plain photos hide the mask a recycled cell may still show from an earlier item.
                flMask.setVisibility(View.GONE);
            }
        }
        if (requestBuilder == null) {
            requestBuilder = Glide.with(context)
                    .asBitmap()
                    .load(item.getImgNarrowUrl());
        }
        requestBuilder.apply(requestOptions)
                .into(ivPhoto);
    }

    @Override
    public void setNewData(@Nullable List<PhotoInfo> data) {
        super.setNewData(data);
    }
}
