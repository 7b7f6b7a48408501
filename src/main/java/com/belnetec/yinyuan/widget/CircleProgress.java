/*
 * Draws a grey full circle as the track, then a pink arc starting at the top whose sweep is
 * progress/max of 360 degrees. Each setter stores its value and invalidates the view, so the next
 * draw uses it; there is no animation.
 */
package com.belnetec.yinyuan.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring filled to progress / max (the profile completion).
 */
public class CircleProgress extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private int max = 100;
    private int progress;

    public CircleProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
    }

    public void setMax(int max) {
        this.max = max;
        invalidate();
    }

    public void setProgressNoAnimation(int progress) {
        this.progress = progress;
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Inset by the stroke width so the stroke, which is centred on the oval's edge, stays
        // inside the view.
        float inset = paint.getStrokeWidth();
        bounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
        paint.setColor(0xFFD9D9D9);
        canvas.drawArc(bounds, 0, 360, false, paint);
        paint.setColor(0xFFFF5A7E);
        // Math.max guards against max 0. For example, progress 45 of 100 sweeps 162 degrees from
        // -90, which is twelve o'clock.
        canvas.drawArc(bounds, -90, 360f * progress / Math.max(1, max), false, paint);
    }
}
