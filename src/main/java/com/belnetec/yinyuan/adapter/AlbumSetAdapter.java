package com.belnetec.yinyuan.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.belnetec.yinyuan.R;
import com.belnetec.yinyuan.bean.PhotoInfo;

import java.util.List;

import ui.util.ImageLoader;

/**
 * The photos that may become the red-packet photo (type 1); a tap makes one the choice, a second
 * tap on it withdraws it.
 */
public class AlbumSetAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private final List<PhotoInfo> photos;
    private int selected = -1;

    public AlbumSetAdapter(Context context, List<PhotoInfo> photos, RecyclerView recyclerView) {
        this.context = context;
        this.photos = photos;
    }

    /** The chosen photo, its type set to 1, or null. */
    public PhotoInfo getSelected() {
        return selected < 0 ? null : photos.get(selected);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView image = new ImageView(context);
        int side = parent.getResources().getDisplayMetrics().widthPixels / 4;
        image.setLayoutParams(new RecyclerView.LayoutParams(side, side));
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new RecyclerView.ViewHolder(image) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ImageView image = (ImageView) holder.itemView;
        // the loader shows a result only on a view tagged with its url
        image.setTag(R.id.imageloader_uri, photos.get(position).getImgNarrowUrl());
        ImageLoader.loadImage(context, photos.get(position).getImgNarrowUrl(), image);
        image.setAlpha(position == selected ? 0.5f : 1f);
        image.setOnClickListener(v -> {
            int tapped = holder.getAdapterPosition();
            if (selected >= 0) {
                photos.get(selected).setType(0);
            }
            selected = tapped == selected ? -1 : tapped;
            if (selected >= 0) {
                photos.get(selected).setType(1);
            }
            notifyDataSetChanged();
        });
    }

    @Override
    public int getItemCount() {
        return photos.size();
    }
}
