/*
 * Holds its own copy of the photos, replaced by setData or extended by addData, and shows each
 * photo's narrow image in a square a quarter of the screen wide. A tap hands the listener a copy
 * of the list and the tapped position. A long press starts an ItemTouchHelper drag, whose moves
 * swap entries and report a fresh copy of the new order.
 */
package com.belnetec.yinyuan.adapter;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.belnetec.yinyuan.R;
import com.belnetec.yinyuan.bean.PhotoInfo;
import com.belnetec.yinyuan.listener.SimpleItemTouchHelperCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ui.util.ImageLoader;

/**
 * The own album as a grid of square thumbnails: a tap previews, a long press drags a photo to
 * another place and reports the new order.
 */
public class MyAlbumAdapter extends RecyclerView.Adapter<MyAlbumAdapter.PhotoHolder>
        implements SimpleItemTouchHelperCallback.ItemMoveAdapter {

    public interface AlbumListener {
        void onPreview(ArrayList<PhotoInfo> photoList, int position);

        void onAddPhoto();

        void onPhotosChanged(List<PhotoInfo> photos);
    }

    static class PhotoHolder extends RecyclerView.ViewHolder {
        final ImageView image;

        PhotoHolder(ImageView image) {
            super(image);
            this.image = image;
        }
    }

    private final Activity activity;
    private final AlbumListener listener;
    private final ArrayList<PhotoInfo> photos = new ArrayList<>();
    /**
     * Set after construction; until it is, long presses are consumed without starting a drag.
     */
    private ItemTouchHelper touchHelper;

    public MyAlbumAdapter(Activity activity, AlbumListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public void setItemTouchHelper(ItemTouchHelper touchHelper) {
        this.touchHelper = touchHelper;
    }

    public void setData(List<PhotoInfo> data) {
        photos.clear();
        photos.addAll(data);
        notifyDataSetChanged();
    }

    public void addData(List<PhotoInfo> data) {
        photos.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public PhotoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView image = new ImageView(activity);
        // The side is a quarter of the screen width, so a screen 1080 px wide gives 270 px
        // squares.
        int side = parent.getResources().getDisplayMetrics().widthPixels / 4;
        image.setLayoutParams(new RecyclerView.LayoutParams(side, side));
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new PhotoHolder(image);
    }

    @Override
    public void onBindViewHolder(PhotoHolder holder, int position) {
        // the loader shows a result only on a view tagged with its url
        holder.image.setTag(R.id.imageloader_uri, photos.get(position).getImgNarrowUrl());
        ImageLoader.loadImage(activity, photos.get(position).getImgNarrowUrl(), holder.image);
        // A copy is passed so the listener cannot alter this adapter's list; the position comes
        // from the holder at tap time.
        holder.image.setOnClickListener(v -> listener.onPreview(new ArrayList<>(photos), holder.getAdapterPosition()));
        holder.image.setOnLongClickListener(v -> {
            if (touchHelper != null) {
                touchHelper.startDrag(holder);
            }
            // Returning true consumes the long press, so the click listener does not also fire on
            // release.
            return true;
        });
    }

    @Override
    public int getItemCount() {
        return photos.size();
    }

    @Override
    public void onItemMove(int from, int to) {
        // For neighbouring slots a swap is the move itself: [A, B, C] with from 0 and to 1 becomes
        // [B, A, C]. The listener then receives a copy of that order.
        Collections.swap(photos, from, to);
        notifyItemMoved(from, to);
        listener.onPhotosChanged(new ArrayList<>(photos));
    }
}
