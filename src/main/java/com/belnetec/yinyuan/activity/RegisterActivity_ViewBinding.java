/*
 * Binds the register screen's views into a RegisterActivity and wires its clickable views to the
 * activity's click handler. The constructor looks up each view by id in the given source view and
 * assigns it to the matching target field. Five views get a debouncing click listener that calls
 * target.onViewClicked, and each of those views is also kept in a field of this class. unbind
 * later clears the target's fields and removes those listeners, and it must run at most once per
 * binding.
 */
package com.belnetec.yinyuan.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnetec.yinyuan.R;

public class RegisterActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind uses null here to tell that the bindings
     * were already cleared.
     */
    public RegisterActivity target;

    /**
     * This field and the four view fields below it hold the clickable views only so unbind can
     * remove their listeners after the target's own fields are cleared.
     */
    public View viewTvGologin;

    public View viewBtCode;

    public View viewTvRegister;

    public View viewCbSelector;

    public View viewXieyiTv;

    @UiThread
    public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws when the id is missing from source or the view is not of
        // the given class; the quoted text is used in that error message.
        target.mPhone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'mPhone'", EditText.class);
        target.videoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'videoView'", VideoView.class);
        target.backImg = Utils.findRequiredViewAsType(source, R.id.back_img, "field 'backImg'", LinearLayout.class);
        // A clickable view is looked up once and then cast, because the same view object is both
        // assigned to the field and given a listener; the description names both uses.
        view = Utils.findRequiredView(source, R.id.tv_gologin, "field 'tvGologin' and method 'onViewClicked'");
        target.tvGologin = Utils.castView(view, R.id.tv_gologin, "field 'tvGologin'", TextView.class);
        viewTvGologin = view;
        // All five listeners call the same onViewClicked, so the activity must tell the clicks
        // apart by the view it receives. ButterKnife's debouncing listener drops a second click
        // that arrives before the next frame.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.topView = Utils.findRequiredViewAsType(source, R.id.top_view, "field 'topView'", RelativeLayout.class);
        target.edtCode = Utils.findRequiredViewAsType(source, R.id.edt_code, "field 'edtCode'", EditText.class);
        view = Utils.findRequiredView(source, R.id.bt_code, "field 'btCode' and method 'onViewClicked'");
        target.btCode = Utils.castView(view, R.id.bt_code, "field 'btCode'", TextView.class);
        viewBtCode = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.linearVerify = Utils.findRequiredViewAsType(source, R.id.linear_verify, "field 'linearVerify'", LinearLayout.class);
        target.edtPwd = Utils.findRequiredViewAsType(source, R.id.edt_pwd, "field 'edtPwd'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_register, "field 'tvRegister' and method 'onViewClicked'");
        target.tvRegister = Utils.castView(view, R.id.tv_register, "field 'tvRegister'", TextView.class);
        viewTvRegister = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.linearRoot = Utils.findRequiredViewAsType(source, R.id.linear_root, "field 'linearRoot'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.cb_selector, "field 'cbSelector' and method 'onViewClicked'");
        target.cbSelector = Utils.castView(view, R.id.cb_selector, "field 'cbSelector'", CheckBox.class);
        viewCbSelector = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.xieyi_tv, "field 'xieyiTv' and method 'onViewClicked'");
        target.xieyiTv = Utils.castView(view, R.id.xieyi_tv, "field 'xieyiTv'", TextView.class);
        viewXieyiTv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.rlContent = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'rlContent'", RelativeLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        // The target is copied before this.target is nulled, so the fields below can still be
        // cleared through it.
        RegisterActivity target = this.target;
        // A second call to unbind fails here instead of clearing views that were already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mPhone = null;
        target.videoView = null;
        target.backImg = null;
        target.tvGologin = null;
        target.topView = null;
        target.edtCode = null;
        target.btCode = null;
        target.linearVerify = null;
        target.edtPwd = null;
        target.tvRegister = null;
        target.linearRoot = null;
        target.cbSelector = null;
        target.xieyiTv = null;
        target.rlContent = null;

        // Removing the listeners drops the anonymous listeners, which hold the target, so the
        // views no longer reach the activity.
        viewTvGologin.setOnClickListener(null);
        viewTvGologin = null;
        viewBtCode.setOnClickListener(null);
        viewBtCode = null;
        viewTvRegister.setOnClickListener(null);
        viewTvRegister = null;
        viewCbSelector.setOnClickListener(null);
        viewCbSelector = null;
        viewXieyiTv.setOnClickListener(null);
        viewXieyiTv = null;
    }
}
