/*
 * A touch's x is mapped linearly onto min..max over a track inset by one radius (a quarter of the
 * height) at each end. It is then rounded to a whole value and clamped. On ACTION_DOWN the nearer
 * thumb is chosen, and a tie goes to the left one. Each move keeps that thumb from passing the
 * other one.
 */
package com.belnetec.yinyuan.widget.rangeseek;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.belnetec.yinyuan.R;

import seekbar.RangeChangeListener;

/**
 * Stand-in for a range seek bar library (not served) that the build had placed under the app's
 * widget package: a bar between rsb_min and rsb_max (0 and 100 unless the layout says) with two
 * thumbs. Dragging the nearer thumb reports the range as from the user; setValue reports it as not.
 */
public class RangeSeekBar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float min;
    private final float max;
    private float left;
    private float right;
    private boolean draggingLeft;
    private RangeChangeListener listener;

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RangeSeekBar);
        min = a.getFloat(R.styleable.RangeSeekBar_rsb_min, 0f);
        max = a.getFloat(R.styleable.RangeSeekBar_rsb_max, 100f);
        a.recycle();
        left = min;
        right = max;
        setMinimumHeight((int) (32 * getResources().getDisplayMetrics().density));
    }

    public void setOnRangeChangedListener(RangeChangeListener listener) {
        this.listener = listener;
    }

    public void setValue(float leftValue, float rightValue) {
        left = Math.max(min, Math.min(leftValue, rightValue));
        right = Math.min(max, Math.max(leftValue, rightValue));
        invalidate();
        if (listener != null) listener.onRangeChanged(this, left, right, false);
    }

    private float radius() {
        return getHeight() / 4f;
    }

    private float xOf(float value) {
        return radius() + (getWidth() - 2 * radius()) * (value - min) / (max - min);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() / 2f;
        paint.setStrokeWidth(radius() / 2);
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(radius(), y, getWidth() - radius(), y, paint);
        paint.setColor(Color.rgb(0xFF, 0x5A, 0x7E));
        canvas.drawLine(xOf(left), y, xOf(right), y, paint);
        canvas.drawCircle(xOf(left), y, radius(), paint);
        canvas.drawCircle(xOf(right), y, radius(), paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float value = min + (event.getX() - radius()) / (getWidth() - 2 * radius()) * (max - min);
        value = Math.max(min, Math.min(max, Math.round(value)));
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                draggingLeft = Math.abs(value - left) <= Math.abs(value - right);
                if (listener != null) listener.onStartTrackingTouch(this, draggingLeft);
                break;
            case MotionEvent.ACTION_MOVE:
                if (draggingLeft) {
                    left = Math.min(value, right);
                } else {
                    right = Math.max(value, left);
                }
                invalidate();
                if (listener != null) listener.onRangeChanged(this, left, right, true);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (listener != null) listener.onStopTrackingTouch(this, draggingLeft);
                break;
        }
        return true;
    }
}
