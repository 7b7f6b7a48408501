/*
 * A LinearLayout holding one full-width EditText, created in code with a password input type so
 * the characters are masked. getText returns the raw, untrimmed text for the form to read.
 */
package com.belnetec.yinyuan.widget;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * One password row of a form: a hidden-text box whose text the form reads.
 */
public class EditItemView extends LinearLayout {
    private final EditText editText;

    public EditItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        editText = new EditText(context);
        editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public String getText() {
        return editText.getText().toString();
    }
}
