/*
 * A TextView that draws a ring and runs a countdown with View.postDelayed. start() resets progress
 * to max and schedules tick. Each tick lowers progress by one, writes the seconds left, redraws,
 * notifies the listener and reschedules itself until progress reaches 0. The step interval is
 * timeMillis / max, so max steps take about timeMillis in total. stop, cancel and reset remove any
 * pending tick, and reset also refills the ring.
 */
package com.belnetec.yinyuan.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A countdown ring: from start() it counts max steps down over the time set, showing the seconds
 * left, and tells the listener each remaining step (0 at the end).
 */
public class CircleTextProgressbar extends AppCompatTextView {

    public interface OnCountdownProgressListener {
        void onProgress(int what, int progress);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    /**
     * With the defaults of 3000 ms over 100 steps, a tick runs every 30 ms.
     */
    private long timeMillis = 3000;
    private int max = 100;
    private int progress = 100;
    private int what;
    private OnCountdownProgressListener listener;
    private boolean running;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            progress--;
            // Rounds up to whole seconds. With 3000 ms and max 100, progress 67 gives 67*3000/100
            // = 2010 ms, and (2010+999)/1000 = 3; progress 0 shows 0.
            setText(String.valueOf((progress * timeMillis / Math.max(1, max) + 999) / 1000));
            invalidate();
            if (listener != null) listener.onProgress(what, progress);
            if (progress > 0) {
                // The delay uses integer division, so a timeMillis smaller than max gives a 0 ms
                // delay.
                postDelayed(this, timeMillis / Math.max(1, max));
            } else {
                running = false;
            }
        }
    };

    public CircleTextProgressbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
        paint.setColor(0xFFFF5A7E);
    }

    public void setTimeMillis(long timeMillis) {
        this.timeMillis = timeMillis;
    }

    public void setMax(int max) {
        this.max = max;
        // Also refills progress, so calling setMax before start() shows a full ring.
        this.progress = max;
    }

    public void setCountdownProgressListener(int what, OnCountdownProgressListener listener) {
        this.what = what;
        this.listener = listener;
    }

    public void setCountdownListener(int what, OnCountdownProgressListener listener) {
        setCountdownProgressListener(what, listener);
    }

    public void start() {
        // Removing a pending tick first keeps a second start() from running two chains at double
        // speed.
        removeCallbacks(tick);
        progress = max;
        running = true;
        postDelayed(tick, timeMillis / Math.max(1, max));
    }

    /** Stops counting; true when it was running. */
    public boolean stop() {
        removeCallbacks(tick);
        boolean was = running;
        running = false;
        return was;
    }

    public void cancel() {
        stop();
    }

    public void reset() {
        stop();
        progress = max;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float inset = paint.getStrokeWidth();
        bounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
        // The ring is drawn before super.onDraw so the text sits on top of it.
        canvas.drawArc(bounds, -90, 360f * progress / Math.max(1, max), false, paint);
        super.onDraw(canvas);
    }
}
