/*
 * Gives every cell the same offset on all four sides: 4 dp converted by the view's display
 * density.
 */
package com.belnetec.yinyuan.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Even spacing around the cells of a grid.
 */
public class GridDecoration extends RecyclerView.ItemDecoration {
    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Adjacent cells each add 4 dp, so gaps between cells are 8 dp while the grid's outer
        // edges get 4 dp.
        int space = (int) (4 * view.getResources().getDisplayMetrics().density);
        outRect.set(space, space, space, space);
    }
}
