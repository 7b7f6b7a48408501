/*
 * Binds PublishDynamicActivity's title, back image, text input, photo list, two switches, cost tip
 * text and confirm button into its fields. Clicks on the back image and on the confirm button both
 * go to the same onViewClicked, which has to tell them apart by view id. unbind nulls the fields,
 * detaches both listeners and throws if called again.
 */
package com.belnetec.yinyuan.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnetec.yinyuan.R;
import com.belnetec.yinyuan.widget.EditTextWithScrollView;
import com.belnetec.yinyuan.widget.SwitchView;

public class PublishDynamicActivity_ViewBinding implements Unbinder {
    public PublishDynamicActivity target;

    public View view2131362364;

    /**
     * The confirm button is kept so unbind can detach its listener, like the back image above.
     */
    public View view2131362844;

    @UiThread
    public PublishDynamicActivity_ViewBinding(final PublishDynamicActivity target, View source) {
        this.target = target;

        View view;
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'mTvTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_image, "field 'mIvImage' and method 'onViewClicked'");
        target.mIvImage = Utils.castView(view, R.id.iv_image, "field 'mIvImage'", ImageView.class);
        view2131362364 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.etPublishInstruction = Utils.findRequiredViewAsType(source, R.id.et_publish_instruction, "field 'etPublishInstruction'", EditTextWithScrollView.class);
        target.rcvPublishPhotos = Utils.findRequiredViewAsType(source, R.id.rcv_publish_photos, "field 'rcvPublishPhotos'", RecyclerView.class);
        target.svPublishHide = Utils.findRequiredViewAsType(source, R.id.sv_publish_hide, "field 'svPublishHide'", SwitchView.class);
        target.svPublishForbid = Utils.findRequiredViewAsType(source, R.id.sv_publish_forbid, "field 'svPublishForbid'", SwitchView.class);
        target.tvPublilshCostTips = Utils.findRequiredViewAsType(source, R.id.tv_publilsh_cost_tips, "field 'tvPublilshCostTips'", TextView.class);
        // The confirm control is cast to Button; castView throws an IllegalStateException if the
        // view at that id is of another type.
        view = Utils.findRequiredView(source, R.id.tv_publilsh_sure, "field 'btPublilshSure' and method 'onViewClicked'");
        target.btPublilshSure = Utils.castView(view, R.id.tv_publilsh_sure, "field 'btPublilshSure'", Button.class);
        view2131362844 = view;
        // Both listeners share DebouncingOnClickListener's single enabled flag, so if the back
        // image and the confirm button are tapped before it re-enables, only the first tap runs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PublishDynamicActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvTitle = null;
        target.mIvImage = null;
        target.etPublishInstruction = null;
        target.rcvPublishPhotos = null;
        target.svPublishHide = null;
        target.svPublishForbid = null;
        target.tvPublilshCostTips = null;
        target.btPublilshSure = null;

        // The listeners are removed before the references are dropped, so the views no longer call
        // into the unbound activity.
        view2131362364.setOnClickListener(null);
        view2131362364 = null;
        view2131362844.setOnClickListener(null);
        view2131362844 = null;
    }
}
