/*
 * setNumberString parses both bounds and shows the start text. startAnim then counts from the
 * start bound to the end bound over 1000 ms, and each frame is shown rounded to a whole number.
 */
package com.belnetec.yinyuan.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Counts up from one number to another when started.
 */
public class NumberAnimTextView extends AppCompatTextView {
    private long from;
    private long to;

    public NumberAnimTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNumberString(String from, String to) {
        this.from = Long.parseLong(from);
        this.to = Long.parseLong(to);
        setText(from);
    }

    public void startAnim() {
        // The long bounds pass through float, so counts above 16,777,216 can show nearby values
        // instead of exact ones.
        ValueAnimator animator = ValueAnimator.ofFloat(from, to);
        animator.setDuration(1000);
        animator.addUpdateListener(a -> setText(String.valueOf(Math.round((float) a.getAnimatedValue()))));
        animator.start();
    }
}
