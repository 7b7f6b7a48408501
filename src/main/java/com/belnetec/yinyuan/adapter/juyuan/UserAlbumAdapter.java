/*
 * Reuses MyAlbumAdapter's album grid but translates its AlbumListener callbacks into the narrower
 * OnAlbumActionListener. Previews and photo-list changes are forwarded unchanged, while add-photo
 * requests are dropped.
 */
package com.belnetec.yinyuan.adapter.juyuan;

import com.belnetec.yinyuan.adapter.MyAlbumAdapter;

import android.app.Activity;

import com.belnetec.yinyuan.bean.PhotoInfo;

import java.util.ArrayList;
import java.util.List;

/** A user's album grid as MyAlbumAdapter shows it, reporting to the album list's own listener. */
public class UserAlbumAdapter extends MyAlbumAdapter {

    public interface OnAlbumActionListener {
        void onPreview(ArrayList<PhotoInfo> photos, int position);

        void onPhotosSelected(List<PhotoInfo> photoInfos);

        void onClear();
    }

    public UserAlbumAdapter(Activity activity, OnAlbumActionListener listener) {
        super(activity, new AlbumListener() {
            @Override
            public void onPreview(ArrayList<PhotoInfo> photoList, int position) {
                listener.onPreview(photoList, position);
            }

            // Add-photo taps are deliberately ignored here, so this grid cannot start adding
            // photos.
            @Override
            public void onAddPhoto() {
            }

            // Every change to the grid's photo list is reported to the outer listener as a new
            // selection.
            @Override
            public void onPhotosChanged(List<PhotoInfo> photos) {
                listener.onPhotosSelected(photos);
            }
        });
    }
}
