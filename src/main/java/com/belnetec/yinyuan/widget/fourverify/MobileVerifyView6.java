/*
 * Builds a six-cell verification code input from one EditText and six MobileVerifyItemView cells.
 * The TextWatcher redraws the cells on every edit and then hands the full text to an optional
 * TextChangeListener. Attaching the view to a window redraws the cells and opens the keyboard, and
 * tapping any cell reopens it. Detaching calls setFocus(false) on each cell, which stops the
 * endless cursor blink animations.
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

public class MobileVerifyView6 extends RelativeLayout implements View.OnClickListener {
    public EditText inputEditText;
    /**
     * Six cells in display order, filled from the front of the input.
     */
    public List<MobileVerifyItemView> itemViews = new ArrayList<>();
    public TextChangeListener textWatcher;

    public MobileVerifyView6(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MobileVerifyView6(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        inflate(context, R.layout.view_mobile_verify6, this);

        inputEditText = findViewById(R.id.et_input);
        itemViews.add((MobileVerifyItemView) findViewById(R.id.item_view1));
        itemViews.add((MobileVerifyItemView) findViewById(R.id.item_view2));
        itemViews.add((MobileVerifyItemView) findViewById(R.id.item_view3));
        itemViews.add((MobileVerifyItemView) findViewById(R.id.item_view4));
        itemViews.add((MobileVerifyItemView) findViewById(R.id.item_view5));
        itemViews.add((MobileVerifyItemView) findViewById(R.id.item_view6));

        inputEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The cells are redrawn first, so the listener's callback runs against the updated
                // cells.
                updateItemViews();
                if(textWatcher!=null){
                    textWatcher.onTextChanged3(inputEditText.getText().toString());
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
        // Redrawing before the keyboard opens shows any text already in the field and puts the
        // cursor on the first empty cell.
        showInputMethod();
    }

    @Override
    public void onClick(View v) {
        // Any of the six cells opens the keyboard, since the input field itself is what takes the
        // typing.
        if (v.getId() == R.id.item_view1 || v.getId() == R.id.item_view2
                || v.getId() == R.id.item_view3 || v.getId() == R.id.item_view4||v.getId() == R.id.item_view5
                || v.getId() == R.id.item_view6) {
            showInputMethod();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        for (MobileVerifyItemView itemView : itemViews) {
            // setFocus(false) cancels each cell's endless cursor animator and sets it to null.
            itemView.setFocus(false);
        }
    }

    /**
     * Redraws the cells in three passes. Input "123" gives index 3. Pass one fills cells 0 to 2
     * with "1", "2" and "3", empties cells 3 to 5, and unfocuses every cell, which clears all
     * indicators. Pass two puts the cursor on cell 3. Pass three selects the indicators of cells 0
     * to 2 again.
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

        // After six characters there is no empty cell, so the last cell at index 5 keeps the
        // cursor.
        if (index < 6) {
            itemViews.get(index).setFocus(true);
        } else {
            itemViews.get(5).setFocus(true);
        }

        for (int i = 0; i <= index - 1; i++) {
            itemViews.get(i).setIndicator(true);
        }
    }


    /**
     * Focuses the field, then shows the soft keyboard 300 ms later through postDelayed on this
     * view.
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

    public void setTextWatcher(TextChangeListener textWatcher){
        this.textWatcher=textWatcher;
    }

    public interface TextChangeListener{
        /**
         * Called with the complete current text after each change.
         */
        void onTextChanged3(String s);
    }

}
