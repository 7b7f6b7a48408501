/*
 * Each corner setter writes an x/y radius pair into radii in Path's order (top-left, top-right,
 * bottom-right, bottom-left) and invalidates. onDraw builds a rounded-rect path over the whole
 * view and clips the image drawing to it. The second name of each setter forwards to the first.
 */
package com.belnetec.yinyuan.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image clipped to a rounded rectangle whose four corners each take their own radius.
 */
public class RoundAngleImageView extends AppCompatImageView {
    /**
     * Eight floats, one x and one y radius per corner; all zeros draw square corners.
     */
    private final float[] radii = new float[8];
    private final Path path = new Path();
    private final RectF rect = new RectF();

    public RoundAngleImageView(Context context) {
        super(context);
    }

    public RoundAngleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * For example, index 4 with 10f sets radii[4] and radii[5], the bottom-right x and y radius.
     */
    private RoundAngleImageView setCorner(int index, float radius) {
        radii[index] = radius;
        radii[index + 1] = radius;
        invalidate();
        return this;
    }

    public RoundAngleImageView setLeftTopRadius(float radius) {
        return setCorner(0, radius);
    }

    public RoundAngleImageView setRightTopRadius(float radius) {
        return setCorner(2, radius);
    }

    public RoundAngleImageView setRightBottomRadius(float radius) {
        return setCorner(4, radius);
    }

    public RoundAngleImageView setLeftBottomRadius(float radius) {
        return setCorner(6, radius);
    }

    public RoundAngleImageView setTopLeftRadius(float radius) {
        return setLeftTopRadius(radius);
    }

    public RoundAngleImageView setTopRightRadius(float radius) {
        return setRightTopRadius(radius);
    }

    public RoundAngleImageView setBottomRightRadius(float radius) {
        return setRightBottomRadius(radius);
    }

    public RoundAngleImageView setBottomLeftRadius(float radius) {
        return setLeftBottomRadius(radius);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Rebuilt on every draw, so a size change needs no extra handling.
        rect.set(0, 0, getWidth(), getHeight());
        path.reset();
        path.addRoundRect(rect, radii, Path.Direction.CW);
        // save and restore confine the clip to the image drawn by super.onDraw.
        canvas.save();
        canvas.clipPath(path);
        super.onDraw(canvas);
        canvas.restore();
    }
}
