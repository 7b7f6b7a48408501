/*
 * Wires a VerifyPublicNumberFragment to its inflated layout. The constructor looks up the icon
 * view and the verify and save buttons, and routes both buttons' clicks to the fragment's onClick
 * through debouncing listeners. The button views are kept in fields so that unbind can detach
 * their listeners and clear every reference; unbind may run only once.
 */
package com.belnetec.yinyuan.fragment;

import android.view.View;
import android.widget.ImageView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.belnetec.yinyuan.R;

/**
 * Binds the views of VerifyPublicNumberFragment that its @BindView fields name and the clicks of its @OnClick methods.
 */
public class VerifyPublicNumberFragment_ViewBinding implements Unbinder {
  public VerifyPublicNumberFragment target;
  public View view_bt_verify;
  public View view_bt_save;

  @UiThread
  public VerifyPublicNumberFragment_ViewBinding(VerifyPublicNumberFragment target, View source) {
    this.target = target;
    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another class; the quoted
    // text names the field in that error.
    target.mIvIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'mIvIcon'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.bt_verify, "method 'onClick'");
    view_bt_verify = view;
    // The debouncing listener ignores taps that repeat before it re-enables, so one press calls
    // onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_save, "method 'onClick'");
    view_bt_save = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VerifyPublicNumberFragment target = this.target;
    // target is nulled on the first call, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvIcon = null;
    // Removing the listener drops the anonymous class, which holds the fragment.
    view_bt_verify.setOnClickListener(null);
    view_bt_verify = null;
    view_bt_save.setOnClickListener(null);
    view_bt_save = null;
  }
}
