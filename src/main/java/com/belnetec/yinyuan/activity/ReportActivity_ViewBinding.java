/*
 * Wires a ReportActivity to its layout: the constructor looks up the toolbar, image, title, right
 * button, list and message input in the given root view and stores them in the activity's fields.
 * It also routes clicks on the image and the right button to the activity's onViewClicked. unbind
 * reverses this once, nulling the fields and detaching both click listeners.
 */
package com.belnetec.yinyuan.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnetec.yinyuan.R;

public class ReportActivity_ViewBinding implements Unbinder {
    public ReportActivity target;

    /**
     * Kept only so unbind can still detach the image's click listener after the activity's own
     * field has been cleared.
     */
    public View viewIvImage;

    public View viewBtnRight;

    @UiThread
    public ReportActivity_ViewBinding(final ReportActivity target, View source) {
        this.target = target;

        View view;
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        // Utils.findRequiredView throws if the id is absent from the layout, and the quoted text
        // names the field and method in that error.
        view = Utils.findRequiredView(source, R.id.iv_image, "field 'ivImage' and method 'onViewClicked'");
        target.ivImage = Utils.castView(view, R.id.iv_image, "field 'ivImage'", ImageView.class);
        viewIvImage = view;
        // DebouncingOnClickListener drops clicks that arrive right after an accepted one, so a
        // double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_right, "field 'btnRight' and method 'onViewClicked'");
        target.btnRight = Utils.castView(view, R.id.btn_right, "field 'btnRight'", TextView.class);
        viewBtnRight = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
        target.etInputMessage = Utils.findRequiredViewAsType(source, R.id.et_input_message, "field 'etInputMessage'", EditText.class);

    }

    @Override
    @CallSuper
    public void unbind() {
        ReportActivity target = this.target;
        // A second unbind, or one after the target was released, fails here instead of touching
        // views that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.ivImage = null;
        target.txtTitle = null;
        target.btnRight = null;
        target.rvList = null;
        target.etInputMessage = null;

        viewIvImage.setOnClickListener(null);
        viewIvImage = null;
        viewBtnRight.setOnClickListener(null);
        viewBtnRight = null;

    }
}
