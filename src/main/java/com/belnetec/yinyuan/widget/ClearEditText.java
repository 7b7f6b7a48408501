/*
 * Adds nothing to AppCompatEditText beyond the two-argument constructor used when the view is
 * inflated from a layout.
 */
package com.belnetec.yinyuan.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * The search field.
 */
public class ClearEditText extends AppCompatEditText {
    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
