/*
 * Serves the preview pages straight from a caller-supplied list of fragments, one page per entry.
 */
package com.belnetec.yinyuan.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * The pages of the album preview.
 */
public class AlbumPreviewAdapter<T extends Fragment> extends FragmentStatePagerAdapter {
    private final List<T> fragments;

    public AlbumPreviewAdapter(FragmentManager manager, List<T> fragments) {
        // With this behaviour the pager tells each fragment through setUserVisibleHint whether it
        // is the current page.
        super(manager, BEHAVIOR_SET_USER_VISIBLE_HINT);
        this.fragments = fragments;
    }

    @NonNull
    @Override
    public T getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
