/*
 * Shows one album item as a VideoView. newInstance packs the item and display settings into the
 * arguments, onCreateView builds the player from the stored photo's url, and BaseAlbumFragment's
 * visibility callbacks start and pause playback.
 */
package com.belnetec.yinyuan.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.VideoView;

import com.belnetec.yinyuan.bean.PhotoInfo;
import com.belnetec.yinyuan.bean.UserInfo;

import ui.util.ImageLoader;

/**
 * A video page of the album preview: plays while it is the visible page.
 */
public class AlbumVideoFragment extends BaseAlbumFragment {
    private VideoView videoView;

    /**
     * Each key must match the one read back, for example "photo" in onCreateView; putParcelable
     * needs PhotoInfo and UserInfo to be Parcelable.
     */
    public static AlbumVideoFragment newInstance(PhotoInfo info, int showType, UserInfo userInfo, float fee, String head) {
        AlbumVideoFragment fragment = new AlbumVideoFragment();
        Bundle args = new Bundle();
        args.putParcelable("photo", info);
        args.putInt("showType", showType);
        args.putParcelable("user", userInfo);
        args.putFloat("fee", fee);
        args.putString("head", head);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        // Built in code rather than inflated, so container goes unused.
        videoView = new VideoView(inflater.getContext());
        PhotoInfo info = getArguments().getParcelable("photo");
        // Without an info or a url the view gets no source, so start in onVisible has nothing to
        // play.
        if (info != null && info.getUrl() != null) {
            videoView.setVideoURI(Uri.parse(ImageLoader.getFullImageUrl(info.getUrl())));
        }
        return videoView;
    }

    @Override
    public void onVisible() {
        if (videoView != null) videoView.start();
    }

    @Override
    public void onHidden() {
        // The null check matters here because BaseAlbumFragment calls onHidden without checking
        // getView, which can happen before onCreateView has run.
        if (videoView != null) videoView.pause();
    }
}
