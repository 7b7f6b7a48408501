package com.belnetec.yinyuan.fragment;

import android.os.Bundle;
import android.view.View;

/**
 * A page of the album preview: it hears when it becomes the visible page and the results handed on
 * by the preview screen.
 */
public abstract class BaseAlbumFragment extends BaseFragment {

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (getView() != null) {
                onVisible();
            }
        } else {
            onHidden();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getUserVisibleHint()) {
            onVisible();
        }
    }

    public void onVisible() {
    }

    public void onHidden() {
    }

    /** A result the preview screen received for this page. */
    public void onFragmentResult(int requestCode, Bundle data) {
    }
}
