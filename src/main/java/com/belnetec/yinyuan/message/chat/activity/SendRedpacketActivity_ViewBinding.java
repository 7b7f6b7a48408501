/*
 * Connects SendRedpacketActivity's annotated fields and click handler to its layout. The
 * constructor looks up eight views in source and type-checks each as it is assigned into the
 * activity. It attaches debounced listeners to the send button and the back view that forward to
 * onClick. Those two views are kept here so that unbind can detach their listeners and clear every
 * assigned field, once.
 */
package com.belnetec.yinyuan.message.chat.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnetec.yinyuan.R;

public class SendRedpacketActivity_ViewBinding implements Unbinder {
  public SendRedpacketActivity target;

  public View viewBtnSend;

  public View viewTvBack;

  @UiThread
  public SendRedpacketActivity_ViewBinding(final SendRedpacketActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws with the quoted field name if the view is missing or of the wrong type,
    // so a layout without these ids fails at bind time.
    target.mLlView = Utils.findRequiredViewAsType(source, R.id.ll_view, "field 'mLlView'", RelativeLayout.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'mTvType'", TextView.class);
    target.mEtMoney = Utils.findRequiredViewAsType(source, R.id.et_money, "field 'mEtMoney'", EditText.class);
    target.mTvUnits = Utils.findRequiredViewAsType(source, R.id.tv_units, "field 'mTvUnits'", TextView.class);
    target.mEtContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'mEtContent'", EditText.class);
    target.mTvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'mTvMoney'", TextView.class);
    // btn_send is both a field and a click target, so it is found once, then cast for the field
    // and kept for the listener.
    view = Utils.findRequiredView(source, R.id.btn_send, "field 'mBtnSend' and method 'onClick'");
    target.mBtnSend = Utils.castView(view, R.id.btn_send, "field 'mBtnSend'", Button.class);
    viewBtnSend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tv_back gets only a listener and no activity field.
    view = Utils.findRequiredView(source, R.id.tv_back, "method 'onClick'");
    viewTvBack = view;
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
    SendRedpacketActivity target = this.target;
    // Clearing target first makes a second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLlView = null;
    target.mTvTitle = null;
    target.mTvType = null;
    target.mEtMoney = null;
    target.mTvUnits = null;
    target.mEtContent = null;
    target.mTvMoney = null;
    target.mBtnSend = null;

    // Detaches the listeners that capture target, so the views stop referring to the activity.
    viewBtnSend.setOnClickListener(null);
    viewBtnSend = null;
    viewTvBack.setOnClickListener(null);
    viewTvBack = null;
  }
}
