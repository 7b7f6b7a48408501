/*
 * A pinch-to-zoom image view. A ScaleGestureDetector sees every touch, and its onScale keeps the
 * cumulative zoom in scale, clamped to the range 1 to MAX_SCALE, while zoom holds the matrix used
 * to draw the image.
 */
package com.belnetec.yinyuan.widget.juyuan;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/** An image that two fingers zoom between its fitted size and four times that; taps still click. */
public class ZoomImageView extends AppCompatImageView {
    private static final float MAX_SCALE = 4f;

    private final Matrix zoom = new Matrix();
    private final ScaleGestureDetector scaler;
    private float scale = 1f;

    public ZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaler = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The product is clamped first, then only its ratio to the old scale is applied.
                // At scale 3.5 with factor 1.5, next is 4 and the matrix is scaled by 4/3.5 ≈
                // 1.14.
                float next = Math.max(1f, Math.min(MAX_SCALE, scale * detector.getScaleFactor()));
                float factor = next / scale;
                scale = next;
                // On the first pinch the current fitted matrix is copied before switching to
                // MATRIX, so zooming starts from what is shown rather than from the raw image.
                if (getScaleType() != ScaleType.MATRIX) {
                    zoom.set(getImageMatrix());
                    setScaleType(ScaleType.MATRIX);
                }
                zoom.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                setImageMatrix(zoom);
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaler.onTouchEvent(event);
        // While a pinch runs the event is consumed here; otherwise ImageView's normal handling
        // keeps clicks working.
        return scaler.isInProgress() || super.onTouchEvent(event);
    }
}
