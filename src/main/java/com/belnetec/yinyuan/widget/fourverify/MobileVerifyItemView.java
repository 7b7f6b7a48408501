/*
 * Shows one cell of a code-entry row: a digit, a blinking cursor and an indicator underneath. The
 * constructor inflates the cell layout and builds a keyframed alpha curve once. Each call to
 * setFocus(true) starts a new endless animator from that curve, and setFocus(false) hides the
 * cursor and stops it. Both branches also set the indicator's selected state, so a parent that
 * wants filled cells marked must call setIndicator after setFocus.
 */
package com.belnetec.yinyuan.widget.fourverify;

import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belnetec.yinyuan.R;

public class MobileVerifyItemView extends RelativeLayout {
    public TextView numberText;
    public View cursorView;
    public View indicatorView;
    /**
     * Alpha curve shared by every cursor animator this cell creates, so setFocus does not rebuild
     * it each time.
     */
    public PropertyValuesHolder alphaHolder;
    /**
     * Holds the running cursor blink, or null while the cell is unfocused; the reference lets a
     * later setFocus call cancel it.
     */
    public ObjectAnimator cursorAnimator;

    public MobileVerifyItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MobileVerifyItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        inflate(context, R.layout.item_view_mobile_verify, this);

        numberText = findViewById(R.id.tv_number);
        cursorView = findViewById(R.id.view_cursor);
        indicatorView = findViewById(R.id.view_indicator);
        // One cycle keeps the cursor opaque for the first 40%, fades it out between 40% and 45%,
        // then keeps it hidden. At 1500 ms that is 600 ms shown, a 75 ms fade and 825 ms hidden.
        alphaHolder = PropertyValuesHolder.ofKeyframe("alpha",
                Keyframe.ofFloat(0f, 1f),
                Keyframe.ofFloat(.4f, 1f),
                Keyframe.ofFloat(.45f, 0f),
                Keyframe.ofFloat(1f, 0f));
    }

    public void setText(String number) {
        numberText.setText(number);
    }

    public void setFocus(boolean isFocus) {
        if (isFocus) {
            cursorView.setVisibility(VISIBLE);
            // Cancels any earlier blink first so two animators never drive the same cursor's alpha
            // at once.
            if (null != cursorAnimator) cursorAnimator.cancel();
            cursorAnimator = ObjectAnimator.ofPropertyValuesHolder(cursorView, alphaHolder);
            cursorAnimator.setDuration(1500);
            // A repeat count of -1 makes the blink loop until cancel is called.
            cursorAnimator.setRepeatCount(-1);
            cursorAnimator.start();
        } else {
            cursorView.setVisibility(INVISIBLE);
            if (null != cursorAnimator) {
                cursorAnimator.cancel();
                // Clearing the reference marks the cell as unfocused for the next setFocus(true)
                // check.
                cursorAnimator = null;
            }
        }
        // Focus also marks the indicator, and losing focus clears it, even on cells that already
        // hold a digit.
        indicatorView.setSelected(isFocus);
    }

    public void setIndicator(boolean isActive) {
        indicatorView.setSelected(isActive);
    }
}
