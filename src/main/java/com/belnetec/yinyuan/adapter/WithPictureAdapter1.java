/*
 * Lays out picked media as a four-column grid of square tiles; an item whose host is "add" becomes
 * the add-more tile. Real items load through ImageLoader.getFullImageUrl and Glide with rounded
 * corners. Taps on delete and on the image go to the optional OnPictureClickListener set by
 * setPictureListener, with the adapter position read when the tap happens.
 */
package com.belnetec.yinyuan.adapter;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import app.util.DisplayUtil;
import ui.util.ImageLoader;

import com.bumptech.glide.request.RequestOptions;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belnetec.yinyuan.R;
import com.belnetec.yinyuan.bean.PhotoInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Four-column variant. Media addresses go through ImageLoader.fullUrl, and videos show their narrow
 * image instead of the video itself.
 */
public class WithPictureAdapter1 extends BaseQuickAdapter<PhotoInfo, BaseViewHolder> {

    public final int itemSize;
    public List<PhotoInfo> photos = new ArrayList<>();
    public Context context;


    public WithPictureAdapter1(Context context, int layoutResId, @Nullable List<PhotoInfo> data) {
        super(layoutResId, data);
        this.context = context;

        // Refers to the same list object that was passed to the base adapter.
        photos = data;

        // Four tiles across the screen after 36 dp and the left album margin. At 3x density with a
        // 45 px margin on a 1080 px screen: (1080 - 108 - 45) / 4 = 231 px, since integer division
        // drops the remainder.
        itemSize = (DisplayUtil.getScreenWidth() - DisplayUtil.dpToPx(36.0F)
                - context.getResources().getDimensionPixelSize(R.dimen.album_margin_left)) / 4;
    }

    @Override
    public void convert(BaseViewHolder helper, PhotoInfo item) {
        ImageView ivItmePicture = helper.getView(R.id.iv_itme_picture);
        ImageView ivItmeDelete = helper.getView(R.id.iv_itme_delete);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) ivItmePicture.getLayoutParams();
        lp.width = itemSize;
        // Both sides take itemSize, so every tile is square.
        lp.height = itemSize;

        if ("add".equals(item.getHost())) {
            ivItmeDelete.setVisibility(View.INVISIBLE);
            ivItmePicture.setScaleType(ImageView.ScaleType.FIT_XY);
            // The add tile stretches its icon with FIT_XY, and its invisible delete button still
            // holds its layout space.
            Glide.with(context).load(R.mipmap.feedback_add_pic)
                    .into(ivItmePicture);
        } else {
            ivItmeDelete.setVisibility(View.VISIBLE);
            ivItmePicture.setScaleType(ImageView.ScaleType.CENTER_CROP);

            // This comparison tolerates a null file type. Videos load their narrow image; all
            // other items load their url.
            if ("video".equals(item.getFileType())) {
                Glide.with(context).load(ImageLoader.getFullImageUrl(item.getImgNarrowUrl()))
                        .apply(RequestOptions.placeholderOf(R.mipmap.icon_jzsb))
                        .apply(RequestOptions.bitmapTransform(new RoundedCorners(4)))
                        .into(ivItmePicture);
            } else {
                Glide.with(context).load(ImageLoader.getFullImageUrl(item.getUrl()))
                        .apply(RequestOptions.placeholderOf(R.mipmap.icon_jzsb))
                        .apply(RequestOptions.bitmapTransform(new RoundedCorners(4)))
                        .into(ivItmePicture);
            }
        }
        // Runs for every item, including the add tile, so a recycled tile never keeps an old video
        // overlay.
        helper.setGone(R.id.iv_video, "video".equals(item.getFileType()));
        // Replaced on every bind so the lambdas capture the item currently shown in this row.
        ivItmeDelete.setOnClickListener(v -> notifyDelete(item, v));
        ivItmePicture.setOnClickListener(v -> notifyItemClick(item, helper, v));
    }

    private void notifyDelete(PhotoInfo item, View v) {
        if (pictureListener != null) {
            pictureListener.onDelete(item);
        }
    }

    private void notifyItemClick(PhotoInfo item, BaseViewHolder helper, View v) {
        if (pictureListener != null) {
            pictureListener.onItemClick(item, helper.getAdapterPosition());
        }
    }

    public OnPictureClickListener pictureListener;

    public WithPictureAdapter1 setPictureListener(OnPictureClickListener pictureListener) {
        this.pictureListener = pictureListener;
        return this;
    }

    public interface OnPictureClickListener {
        void onDelete(PhotoInfo item);

        void onItemClick(PhotoInfo item, int position);
    }


}
