/*
 * Fills a wrapping row with one TextView per label and keeps the given selection list in step with
 * taps. The list belongs to the caller and is changed in place, and the listener hears each change
 * after it has been made.
 */
package com.belnetec.yinyuan.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.belnetec.yinyuan.R;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayout;

import java.util.List;

import app.util.DisplayUtil;
import app.util2.BooleanMessageCallback;

/**
 * Labels to choose from, wrapping over lines. A tap selects or deselects a label in the list
 * shared with the screen (at most six labels, as its counter shows) and tells the listener.
 */
public class LabelView extends FlexboxLayout {
    private static final int MAX_SELECTED = 6;

    private BooleanMessageCallback listener;

    public LabelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlexWrap(FlexWrap.WRAP);
    }

    public void setOnSelectListener(BooleanMessageCallback listener) {
        this.listener = listener;
    }

    /**
     * Drops the earlier items first, so calling this again rebuilds the whole row; selected must
     * not be null, since each item reads its first state from it.
     */
    public void setLabels(String[] labels, List<String> selected) {
        removeAllViews();
        int padding = DisplayUtil.dpToPx(8);
        for (String label : labels) {
            TextView item = new TextView(getContext());
            item.setText(label);
            item.setPadding(padding, padding / 2, padding, padding / 2);
            item.setTextColor(ContextCompat.getColorStateList(getContext(), R.color.selector_appraise_item_text));
            item.setSelected(selected.contains(label));
            item.setOnClickListener(v -> {
                boolean select = !selected.contains(label);
                // The cap only blocks new picks. With six labels already chosen, a tap on an
                // unchosen label returns with no change and no callback, while deselecting always
                // works.
                if (select && selected.size() >= MAX_SELECTED) {
                    return;
                }
                if (select) {
                    selected.add(label);
                } else {
                    selected.remove(label);
                }
                item.setSelected(select);
                if (listener != null) {
                    listener.onResult(select, label);
                }
            });
            addView(item);
        }
    }
}
