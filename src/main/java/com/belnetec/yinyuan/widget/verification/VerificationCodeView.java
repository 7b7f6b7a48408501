/*
 * A numeric EditText capped at CODE_LENGTH characters by a LengthFilter. A TextWatcher forwards
 * every text change to the optional listener and calls onComplete whenever the text reaches that
 * length. attachTo focuses the field and asks the activity's InputMethodManager to show the
 * keyboard.
 */
package com.belnetec.yinyuan.widget.verification;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.widget.AppCompatEditText;

import codeinput.OnVerificationCodeChangedListener;

/**
 * A six-digit SMS code box: it reports each change and, when the sixth digit is entered, the code.
 */
public class VerificationCodeView extends AppCompatEditText {
    public static final int CODE_LENGTH = 6;
    private OnVerificationCodeChangedListener listener;

    public VerificationCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER);
        // Typed or pasted input beyond six characters is cut off by the filter, so the completion
        // check below never sees more than 6.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(CODE_LENGTH)});
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (listener != null) {
                    listener.onTextChanged(s, start, before, count);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Fires on every edit that leaves exactly six characters, so deleting and retyping
                // the last digit reports the code again. s is the live Editable of the field, not
                // a copy.
                if (listener != null && s.length() == CODE_LENGTH) {
                    listener.onComplete(s);
                }
            }
        });
    }

    public void setOnVerificationCodeChangedListener(OnVerificationCodeChangedListener listener) {
        this.listener = listener;
    }

    /** Focuses the box and opens the keyboard of the screen it is on. */
    public void attachTo(Activity activity) {
        requestFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_IMPLICIT is only a request; the system may decline to show the keyboard.
        imm.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT);
    }
}
