/*
 * Builds a four-cell verification code input on top of one EditText. Each text change redraws the
 * cells with updateItemViews and then passes the full text to the optional TextChangeListener.
 * Attaching the view redraws the cells and opens the keyboard, and tapping any cell opens it
 * again. Detaching unfocuses every cell, which stops their endless cursor animators.
 */
package com.belnetec.yinyuan.widget.fourverify;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.belnetec.yinyuan.R;

import java.util.ArrayList;
import java.util.List;

public class MobileVerifyView extends RelativeLayout implements View.OnClickListener {
    public EditText inputEditText;
    /**
     * Cells in display order. updateItemViews maps character i of the input to the cell at index
     * i.
     */
    public List<MobileVerifyItemView> itemViews = new ArrayList<>();
    public TextChangeListener textWatcher;

    public MobileVerifyView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MobileVerifyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        inflate(context, R.layout.view_mobile_verify, this);

        inputEditText = findViewById(R.id.et_input);
        itemViews.add((MobileVerifyItemView) findViewById(R.id.item_view1));
        itemViews.add((MobileVerifyItemView) findViewById(R.id.item_view2));
        itemViews.add((MobileVerifyItemView) findViewById(R.id.item_view3));
        itemViews.add((MobileVerifyItemView) findViewById(R.id.item_view4));

        inputEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Cells are redrawn before the listener runs, so the listener sees the view
                // already up to date.
                updateItemViews();
                if(textWatcher!=null){
                    textWatcher.onTextChanged2(inputEditText.getText().toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        for (MobileVerifyItemView itemView:itemViews) {
            itemView.setOnClickListener(this);
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        updateItemViews();
        // Refreshes the cells so any text already in the field shows, then opens the keyboard for
        // typing.
        showInputMethod();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.item_view1 || v.getId() == R.id.item_view2
                || v.getId() == R.id.item_view3 || v.getId() == R.id.item_view4) {
            showInputMethod();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        for (MobileVerifyItemView itemView : itemViews) {
            // Unfocusing each cell cancels its repeating cursor animator.
            itemView.setFocus(false);
        }
    }

    /**
     * Redraws all cells from the EditText in three passes. Input "12" gives index 2. Pass one puts
     * "1" and "2" in cells 0 and 1, empties cells 2 and 3, and unfocuses every cell, which also
     * clears every indicator. Pass two gives cell 2 the cursor. Pass three selects the indicators
     * of cells 0 and 1.
     */
    public final void updateItemViews() {
        String input = inputEditText.getText().toString();
        int index = inputEditText.length();

        for (int i = 0; i < itemViews.size(); i++) {
            if (i < index) {
                itemViews.get(i).setText(input.substring(i, i + 1));
            } else {
                itemViews.get(i).setText("");
            }
            itemViews.get(i).setFocus(false);
        }

        // When all four digits are entered there is no empty cell left, so the cursor stays on the
        // last cell.
        if (index < 4) {
            itemViews.get(index).setFocus(true);
        } else {
            itemViews.get(3).setFocus(true);
        }

        for (int i = 0; i <= index - 1; i++) {
            itemViews.get(i).setIndicator(true);
        }
    }

    public void setTextWatcher(TextChangeListener textWatcher){
        this.textWatcher=textWatcher;
    }

    /**
     * Makes the field focusable and focuses it, then asks for the soft keyboard 300 ms later
     * through the view's message queue rather than right away.
     */
    public final void showInputMethod() {
        inputEditText.setFocusable(true);
        inputEditText.setFocusableInTouchMode(true);
        inputEditText.requestFocus();
        final InputMethodManager inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        postDelayed(new Runnable() {
            @Override
            public void run() {
                inputMethodManager.showSoftInput(inputEditText, 0);
            }
        }, 300L);
    }

    public interface TextChangeListener{
        /**
         * Receives the whole current text after every change, including deletions.
         */
        void onTextChanged2(String s);
    }

}
