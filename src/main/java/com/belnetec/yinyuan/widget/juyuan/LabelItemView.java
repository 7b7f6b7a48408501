/*
 * Fills a FlexboxLayout with small label chips, one TextView per non-empty string. Each call to
 * setLabels clears the container first, so the chips always match the latest list or array. Both
 * overloads share the same chip builder.
 */
package com.belnetec.yinyuan.widget.juyuan;

import app.util.DisplayUtil;

import android.content.Context;
import android.text.TextUtils;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.android.flexbox.FlexboxLayout;
import com.belnetec.yinyuan.R;

import java.util.List;

public class LabelItemView extends FrameLayout{
    public FlexboxLayout labelContainer;
    public Context context;

    protected LabelItemView() {
        super(null);
    }

    /**
     * Builds one chip: 12sp text in the shallowBlack color on the label background shape. It has 6
     * dp side padding, slightly less bottom padding than top, and a 6 dp right margin to space it
     * from the next chip.
     */
    public final TextView createLabelView(String label){
        TextView textView = new TextView(context);
        textView.setTextColor(ContextCompat.getColor(context, R.color.shallowBlack));
        textView.setTextSize(12);
        textView.setBackgroundResource(R.drawable.shape_label_bg);
        textView.setText(label);
        textView.setPadding(DisplayUtil.dpToPx(6),DisplayUtil.dpToPx(2),DisplayUtil.dpToPx(6),DisplayUtil.dpToPx(1.5f));
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.rightMargin = DisplayUtil.dpToPx(6);
        textView.setLayoutParams(params);
        return textView;
    }

    public void setLabels(List<String> labels){
        // Removing the old chips first keeps repeated calls from stacking labels.
        labelContainer.removeAllViews();
        for(String label : labels){
            // Null and empty strings are skipped, so they leave no blank chip.
            if(!TextUtils.isEmpty(label)){
                labelContainer.addView(createLabelView(label));
            }
        }
    }

    public void setLabels(String[] labels){
        labelContainer.removeAllViews();
        for(String label : labels){
            if(!TextUtils.isEmpty(label)){
                labelContainer.addView(createLabelView(label));
            }
        }
    }
}
