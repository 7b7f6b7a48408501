/*
 * An item decoration that gives every RecyclerView item the same top offset in pixels, fixed at
 * construction.
 */
package com.belnetec.yinyuan.comment;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Space above every item of a list.
 */
public class RecycleviewDecorationTop extends RecyclerView.ItemDecoration {
    private final int top;

    public RecycleviewDecorationTop(int top) {
        this.top = top;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Only top is written and the other three sides are left as passed in, so with top 16
        // there are 16 px above every item, including the first.
        outRect.top = top;
    }
}
