/*
 * A click flips the state itself when no listener is set; otherwise it asks the listener, and only
 * setState changes on and redraws. onDraw paints a pill in the theme colour when on or grey when
 * off, with a white knob at the right or left end.
 */
package com.belnetec.yinyuan.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.belnetec.yinyuan.R;

/**
 * An on/off switch. A tap does not flip it by itself: it tells the listener which way the user
 * asked (toggleToOn / toggleToOff), and the listener decides with setState.
 */
public class SwitchView extends View {

    public static final int STATE_SWITCH_OFF = 1;
    public static final int STATE_SWITCH_ON = 4;

    public interface OnStateChangedListener {
        void toggleToOn();

        void toggleToOff();
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private boolean on;
    private OnStateChangedListener listener;

    public SwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(v -> {
            if (listener == null) {
                // Without a listener a tap flips the switch directly.
                setState(!on);
            } else if (on) {
                listener.toggleToOff();
            } else {
                listener.toggleToOn();
            }
        });
    }

    public void setOnStateChangedListener(OnStateChangedListener listener) {
        this.listener = listener;
    }

    public void setState(boolean on) {
        this.on = on;
        invalidate();
    }

    /** STATE_SWITCH_ON (4) or STATE_SWITCH_OFF (1). */
    public int getState() {
        return on ? STATE_SWITCH_ON : STATE_SWITCH_OFF;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // The wanted size is 48×28 dp; resolveSize lets an exact or smaller limit from the parent
        // win.
        setMeasuredDimension(resolveSize((int) (48 * density), widthMeasureSpec), resolveSize((int) (28 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = getHeight();
        rect.set(0, 0, getWidth(), h);
        paint.setColor(on ? ContextCompat.getColor(getContext(), R.color.themeColor) : 0xFFD9D9D9);
        // A corner radius of half the height makes both ends fully round.
        canvas.drawRoundRect(rect, h / 2, h / 2, paint);
        paint.setColor(0xFFFFFFFF);
        // The knob centre sits h/2 from the chosen edge, and its radius is 3 px under h/2, so a
        // thin track ring shows; for example, h = 84 gives radius 39 at x = 42 when off.
        float cx = on ? getWidth() - h / 2 : h / 2;
        canvas.drawCircle(cx, h / 2, h / 2 - 3, paint);
    }
}
