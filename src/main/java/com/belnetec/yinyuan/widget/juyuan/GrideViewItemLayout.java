/*
 * Sizes a grid item to take its width from the parent's measure spec. Its height is then set to
 * that width plus a fixed dimension resource, and both are passed on as exact specs for the
 * children.
 */
package com.belnetec.yinyuan.widget.juyuan;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.belnetec.yinyuan.R;

public class GrideViewItemLayout extends RelativeLayout {

    public GrideViewItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right,
                            int bottom) {
        super.onLayout(changed, left, top, right, bottom);

    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Records a provisional size from the incoming specs, so getMeasuredWidth can report the
        // width the parent allows.
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
        int childWidthSize = getMeasuredWidth();
        //高度为宽度加上 album_margin_left
        widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(childWidthSize, View.MeasureSpec.EXACTLY);
        // A MeasureSpec keeps its mode in the top bits, so adding pixels keeps EXACTLY and grows
        // only the size. A width of 300 px plus a 20 px dimension gives an exact height of 320 px.
        heightMeasureSpec = widthMeasureSpec + getResources().getDimensionPixelSize(R.dimen.album_margin_left);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }


}
