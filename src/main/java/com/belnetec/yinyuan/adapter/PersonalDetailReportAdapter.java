/*
 * Keeps up to three report photos in a grid, with an add tile after the last photo while fewer
 * than three are held. reportPhotos alone drives item count, view type and binding. addPhotos and
 * the delete tap change it and send matching insert and remove notifications, so the add tile
 * appears and disappears in step. Tapping the add tile hands control to the listener, and
 * joinObjKeys turns the held photos into one comma-separated string.
 */
package com.belnetec.yinyuan.adapter;

import app.util.DisplayUtil;
import app.util.Logger;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.belnetec.yinyuan.R;
import com.belnetec.yinyuan.bean.ReportPhoto;

import java.util.ArrayList;
import java.util.List;

public class PersonalDetailReportAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    public OnAddClickListener listener;
    public List<ReportPhoto> reportPhotos = new ArrayList<>(3);
    public final int itemSize;

    /**
     * Read only in the constructor, so changing it later does not resize items of an adapter
     * already built.
     */
    public static int spanCount = 4;

    public PersonalDetailReportAdapter(Context context, OnAddClickListener listener) {
        this.context = context;
        this.listener = listener;
        int divider = DisplayUtil.dpToPx(6);
        int screenWidth = DisplayUtil.getScreenWidth();
        // Cell side in pixels: the width left after 1 + spanCount gaps, split over spanCount
        // columns, minus one more gap; a 1080px screen with 6dp = 18px gives (1080 − 90) / 4 − 18
        // = 247 − 18 = 229px.
        itemSize = (screenWidth - divider * (1 + spanCount)) / spanCount - divider;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 is the add tile, sitting at index size and existing only while fewer than three
        // photos are held; every other position is a photo.
        return (position == reportPhotos.size() && position < 3) ? 0 : 1;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 1) {
            View v = LayoutInflater.from(context).inflate(R.layout.item_personal_detail_report_content, parent, false);
            return new PhotoViewHolder(v);
        }
        View v = LayoutInflater.from(context).inflate(R.layout.item_personal_detail_report_empty, parent, false);
        return new AddViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The add tile carries no data, so only photo holders are bound.
        if (holder instanceof PhotoViewHolder) {
            ((PhotoViewHolder) holder).bind(reportPhotos.get(position));
        }
    }

    @Override
    public int getItemCount() {
        // An empty list still shows one cell, the add tile; at three photos the tile is dropped
        // and the count stays 3.
        return reportPhotos.size() < 3 ? reportPhotos.size() + 1 : 3;
    }

    public void addPhotos(List<ReportPhoto> photos) {
        int startPosition = reportPhotos.size();

        if (startPosition >= 3) {
            return;
        }

        int size = photos.size();
        if ((startPosition + size) <= 3) {
            reportPhotos.addAll(photos);
            // The add tile, just past the last photo, goes only when the third photo arrives.
            if (reportPhotos.size() == 3) notifyItemRemoved(startPosition);
            notifyItemRangeInserted(startPosition, size);
        } else {
            // Only enough photos to reach three are taken; with one held and five offered, max is
            // 2, the tile at index 1 is removed and two photos are inserted there.
            int max = (3 - startPosition);
            for (int i = 0; i < max; i++) {
                reportPhotos.add(photos.get(i));
            }
            notifyItemRemoved(startPosition);
            notifyItemRangeInserted(startPosition, max);
        }
    }

    public String joinObjKeys() {
        // Returns null, not an empty string, when no photos are held.
        if (reportPhotos.isEmpty()) return null;
        StringBuilder sb = new StringBuilder();
        for (ReportPhoto it : reportPhotos) {
            sb.append(it.getObjKey()).append(",");
        }
        // Drops the trailing comma, so keys a and b give "a,b".
        sb.delete(sb.length() - 1, sb.length());
        return sb.toString();
    }

    public interface OnAddClickListener {
        void onAddClick();
    }

    /**
     * Sized to itemSize both ways; only the icon, not the whole cell, reacts to taps.
     */
    public class AddViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public final ViewGroup.LayoutParams layoutParams;
        public View addIcon;

        public AddViewHolder(@NonNull View itemView) {
            super(itemView);
            addIcon = itemView.findViewById(R.id.iv_add);
            layoutParams = itemView.getLayoutParams();
            layoutParams.width = itemSize;
            layoutParams.height = itemSize;
            addIcon.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            listener.onAddClick();
        }
    }

    public class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public final ViewGroup.LayoutParams layoutParams;
        public ImageView photoView;
        public View deleteView;
        public ReportPhoto photo;

        public PhotoViewHolder(@NonNull View itemView) {
            super(itemView);
            layoutParams = itemView.getLayoutParams();
            layoutParams.width = itemSize;
            layoutParams.height = itemSize;
            photoView = itemView.findViewById(R.id.iv_content);
            deleteView = itemView.findViewById(R.id.iv_delete);
            deleteView.setOnClickListener(this);
        }

        public void bind(ReportPhoto photo) {
            this.photo = photo;
            // Loads from the local path with 4px rounded corners, showing the failure image if the
            // file cannot be loaded.
            Glide.with(context)
                    .asBitmap()
                    .load(this.photo.getLocalPath())
                    .apply(RequestOptions.errorOf(R.mipmap.icon_jzsb))
                    .apply(RequestOptions.bitmapTransform(new RoundedCorners(4)))
                    .into(photoView);
        }

        @Override
        public void onClick(View v) {
            // The photo is looked up by the object bound to this holder, not by the holder's
            // position, so a second tap while the row is being removed finds nothing to remove.
            int position = reportPhotos.indexOf(this.photo);
            if (position < 0) return;
            ReportPhoto remove = reportPhotos.remove(position);
            Logger.info("PersonalDetailReport", "onClick: remove getObjKey = " + remove.getObjKey());
            notifyItemRemoved(position);
            // From three photos down to two, the add tile comes back at the end.
            if (reportPhotos.size() == 2) notifyItemInserted(2);
        }
    }

    public int getRemainingCount() {
        int count = 3 - reportPhotos.size();
        // Clamped so the count of photos still allowed never goes below zero.
        return count <= 0 ? 0 : count;
    }
}
