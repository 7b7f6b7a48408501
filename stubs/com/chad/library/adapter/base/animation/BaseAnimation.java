package com.chad.library.adapter.base.animation;

import android.animation.Animator;
import android.view.View;

/** Part of the BaseRecyclerViewAdapterHelper 2.x stand-in: an item's appear animation. */
public interface BaseAnimation {
    Animator[] getAnimators(View view);
}
