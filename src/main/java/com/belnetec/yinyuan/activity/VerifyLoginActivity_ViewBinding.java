/*
 * Wires the verification-code login screen's views to VerifyLoginActivity. The constructor looks
 * up fourteen views by id inside the source view and stores them in the activity's fields. Clicks
 * on seven of those views all go to the single target.onClick. References to those seven views are
 * kept here so that unbind can detach their listeners. Binding runs on the UI thread, and unbind
 * then clears every field and listener and may be called only once.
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

public class VerifyLoginActivity_ViewBinding implements Unbinder {
    /**
     * Activity being bound; it becomes null once unbind has run, and that null is how a second
     * unbind is detected.
     */
    public VerifyLoginActivity target;

    /**
     * One field for each clickable view, each set in the constructor and kept only so unbind can
     * remove that view's click listener.
     */
    public View viewLogin;
    public View viewTvCode;
    public View viewTvPasswardLogin;
    public View viewFetchCode;
    public View viewTvRegister;
    public View viewXieyiTv;
    public View viewTvSelector;

    /**
     * Each findRequired call fails with an exception naming the field when the id is missing from
     * source or the view has another type. A layout change that drops one of these ids therefore
     * breaks binding at once rather than later.
     */
    @UiThread
    public VerifyLoginActivity_ViewBinding(final VerifyLoginActivity target, View source) {
        this.target = target;

        View view;
        target.mPhone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'mPhone'", EditText.class);
        target.verificationCode = Utils.findRequiredViewAsType(source, R.id.verification_code, "field 'verificationCode'", EditText.class);
        target.videoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'videoView'", VideoView.class);
        target.backImg = Utils.findRequiredViewAsType(source, R.id.back_img, "field 'backImg'", LinearLayout.class);
        // For a clickable view the view is found first and then cast, so one reference serves the
        // field, the listener and the unbind bookkeeping.
        view = Utils.findRequiredView(source, R.id.tv_register, "field 'tvRegister' and method 'onClick'");
        target.tvRegister = Utils.castView(view, R.id.tv_register, "field 'tvRegister'", TextView.class);
        viewTvRegister = view;
        // DebouncingOnClickListener drops a click that closely follows another, so a quick double
        // tap is less likely to run onClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // All seven listeners forward to the same onClick, which receives the clicked view
                // itself; that view is the only thing that separates the seven sources.
                target.onClick(v);
            }
        });
        target.topView = Utils.findRequiredViewAsType(source, R.id.top_view, "field 'topView'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.login, "field 'login' and method 'onClick'");
        target.login = Utils.castView(view, R.id.login, "field 'login'", TextView.class);
        viewLogin = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_code, "field 'tvCode' and method 'onClick'");
        target.tvCode = Utils.castView(view, R.id.tv_code, "field 'tvCode'", TextView.class);
        viewTvCode = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.linearRoot = Utils.findRequiredViewAsType(source, R.id.linear_root, "field 'linearRoot'", LinearLayout.class);
        target.cbSelector = Utils.findRequiredViewAsType(source, R.id.cb_selector, "field 'cbSelector'", CheckBox.class);
        view = Utils.findRequiredView(source, R.id.tv_selector, "field 'tvSelector' and method 'onClick'");
        target.tvSelector = Utils.castView(view, R.id.tv_selector, "field 'tvSelector'", TextView.class);
        viewTvSelector = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.xieyi_tv, "field 'xieyiTv' and method 'onClick'");
        target.xieyiTv = Utils.castView(view, R.id.xieyi_tv, "field 'xieyiTv'", TextView.class);
        viewXieyiTv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_passward_login, "field 'tvPasswardLogin' and method 'onClick'");
        target.tvPasswardLogin = Utils.castView(view, R.id.tv_passward_login, "field 'tvPasswardLogin'", TextView.class);
        viewTvPasswardLogin = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.fetch_code, "field 'mFetchCode' and method 'onClick'");
        target.mFetchCode = Utils.castView(view, R.id.fetch_code, "field 'mFetchCode'", TextView.class);
        viewFetchCode = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    /**
     * Reads target into a local and nulls the field first, so a repeated call throws instead of
     * clearing again. It then nulls every view field on the activity.
     */
    @Override
    @CallSuper
    public void unbind() {
        VerifyLoginActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mPhone = null;
        target.verificationCode = null;
        target.videoView = null;
        target.backImg = null;
        target.tvRegister = null;
        target.topView = null;
        target.login = null;
        target.tvCode = null;
        target.linearRoot = null;
        target.cbSelector = null;
        target.tvSelector = null;
        target.xieyiTv = null;
        target.tvPasswardLogin = null;
        target.mFetchCode = null;

        // Each listener is removed before its view reference is dropped, because every listener
        // still captures the activity; after this the views no longer call into it.
        viewTvRegister.setOnClickListener(null);
        viewTvRegister = null;
        viewLogin.setOnClickListener(null);
        viewLogin = null;
        viewTvCode.setOnClickListener(null);
        viewTvCode = null;
        viewTvSelector.setOnClickListener(null);
        viewTvSelector = null;
        viewXieyiTv.setOnClickListener(null);
        viewXieyiTv = null;
        viewTvPasswardLogin.setOnClickListener(null);
        viewTvPasswardLogin = null;
        viewFetchCode.setOnClickListener(null);
        viewFetchCode = null;
    }
}
