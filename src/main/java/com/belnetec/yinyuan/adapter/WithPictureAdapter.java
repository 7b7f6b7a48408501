/*
 * Lays out picked photos and videos as a three-column grid of square tiles; an item whose host is
 * "add" becomes the add-more tile. Real items load host plus url through Glide with rounded
 * corners, show a delete button, and mark videos with an overlay. Taps on delete and on the image
 * go to the optional OnPictureClickListener, set through the chainable setPictureListener.
 */
package com.belnetec.yinyuan.adapter;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import app.util.DisplayUtil;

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

public class WithPictureAdapter extends BaseQuickAdapter<PhotoInfo, BaseViewHolder> {

    public final int itemSize;
    public List<PhotoInfo> photos = new ArrayList<>();
    public Context context;


    public WithPictureAdapter(Context context, int layoutResId, @Nullable List<PhotoInfo> data, int maxLength) {
        super(layoutResId, data);
        this.context = context;

        // Refers to the caller's list object itself rather than a copy.
        photos = data;

        // Three tiles across the screen after both album margins and three 6 dp gaps, minus 3 px.
        // On a 1080 px screen with 45 px margins and 18 px gaps: (1080 - 90 - 54) / 3 - 3 = 309.
        itemSize = (DisplayUtil.getScreenWidth()
                - context.getResources().getDimensionPixelSize(R.dimen.album_margin_left)
                - context.getResources().getDimensionPixelSize(R.dimen.album_margin_right)
                - DisplayUtil.dpToPx(6.0F) * 3) / 3 - 3;
    }

    @Override
    public void convert(BaseViewHolder helper, PhotoInfo item) {
        ImageView ivItmePicture = helper.getView(R.id.iv_itme_picture);
        ImageView ivItmeDelete = helper.getView(R.id.iv_itme_delete);
        ImageView ivVideo = helper.getView(R.id.iv_video);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) ivItmePicture.getLayoutParams();
        lp.width = itemSize;
        // Height equals width, so every tile is square.
        lp.height = (int) (lp.width * 1.0);//iv_itme_picture根据width自动缩放高度

        // The add tile uses FIT_XY, and its delete button is made invisible, which keeps the
        // button's space in the layout.
        if ("add".equals(item.getHost())) {
            ivItmeDelete.setVisibility(View.INVISIBLE);
            ivVideo.setVisibility(View.GONE);
            ivItmePicture.setScaleType(ImageView.ScaleType.FIT_XY);
            Glide.with(context).load(R.mipmap.publish_add_icon)
                    .into(ivItmePicture);
        } else {
            ivItmePicture.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ivItmeDelete.setVisibility(View.VISIBLE);
            // A real item must carry a non-null file type, since equals is called on it.
            if (item.getFileType().equals("video")) {
                ivVideo.setVisibility(View.VISIBLE);
            } else {
                ivVideo.setVisibility(View.GONE);
            }
            Glide.with(context).load(item.getHost() + item.getUrl())
                    .apply(RequestOptions.placeholderOf(R.mipmap.icon_jzsb))
                    .apply(RequestOptions.bitmapTransform(new RoundedCorners(4)))
                    .into(ivItmePicture);
        }
        // Listeners are replaced on every bind so they capture the item now in this view. The
        // position is read at click time, so it can be RecyclerView.NO_POSITION if the row was
        // removed.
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

    public WithPictureAdapter setPictureListener(OnPictureClickListener pictureListener) {
        this.pictureListener = pictureListener;
        return this;
    }

    public interface OnPictureClickListener {
        void onDelete(PhotoInfo item);

        void onItemClick(PhotoInfo item, int position);
    }


}
