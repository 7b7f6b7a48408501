/*
 * Builds its view in code: a "manage album" text row above a three-column photo grid. lazyLoad
 * calls loadAlbum, and so does every RESULT_OK from a launched screen. loadAlbum fetches the user
 * detail, saves its photos to UserManager and replaces the grid's data.
 */
package com.belnetec.yinyuan.fragment;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belnetec.yinyuan.activity.AlbumPreviewActivity;
import com.belnetec.yinyuan.activity.MyAlbumListActivity;
import com.belnetec.yinyuan.adapter.PersonAlbumAdapter;
import com.belnetec.yinyuan.bean.PhotoInfo;

import java.util.ArrayList;

import app.api.AppApi;
import app.net.error.ApiErrorConsumer;
import user.UserManager;

/**
 * The user's own album as a page of the me tab: the photos from the backend, each opening the
 * preview (where a photo is deleted or made burn-after-reading), and an entry to manage the album.
 * Both screens report back, and the album is loaded again.
 */
public class NewMyAlbumFragment extends BaseFragment {
    /**
     * Request code passed to the preview screen; onActivityResult does not check it.
     */
    private static final int REQUEST_PREVIEW = 0x101;

    public PersonAlbumAdapter albumAdapter;
    public TextView manage;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        LinearLayout content = new LinearLayout(mActivity);
        content.setOrientation(LinearLayout.VERTICAL);
        manage = new TextView(mActivity);
        manage.setText("管理相册");
        // 16dp converted to pixels and truncated: at density 2.75 this gives 44, at 1.5 it gives
        // 24.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        manage.setPadding(padding, padding, padding, padding);
        manage.setOnClickListener(v -> MyAlbumListActivity.launch(this));
        RecyclerView grid = new RecyclerView(mActivity);
        grid.setLayoutManager(new GridLayoutManager(mActivity, 3));
        albumAdapter = new PersonAlbumAdapter(mActivity);
        grid.setAdapter(albumAdapter);
        // The preview gets a new list holding the adapter's current items and the tapped index.
        // Edits made there do not change the grid's list until loadAlbum replaces it.
        albumAdapter.setOnItemClickListener((adapter, view, position) -> AlbumPreviewActivity.launchFromFragment(
                this, REQUEST_PREVIEW, new ArrayList<>(albumAdapter.getData()), position));
        content.addView(manage);
        content.addView(grid);
        return content;
    }

    @Override
    public void lazyLoad() {
        loadAlbum();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any screen returning RESULT_OK reloads the album, whatever the request code. A cancelled
        // return leaves the grid as it is.
        if (resultCode == android.app.Activity.RESULT_OK) {
            loadAlbum();
        }
    }

    public void loadAlbum() {
        // The subscription is added to disposables. A failure goes to ApiErrorConsumer, tagged
        // with the endpoint path, and the grid keeps its old data.
        disposables.add(AppApi.getInstance().fetchMyDetail().subscribe(detail -> {
            // The detail's photo list must not be null, or the copy throws. The same copied list
            // is passed to both UserManager and the adapter.
            ArrayList<PhotoInfo> photos = new ArrayList<>(detail.getPhotoList());
            UserManager.getInstance().savePhotos(photos);
            albumAdapter.setNewData(photos);
        }, new ApiErrorConsumer("/v3/home/detail")));
    }
}
