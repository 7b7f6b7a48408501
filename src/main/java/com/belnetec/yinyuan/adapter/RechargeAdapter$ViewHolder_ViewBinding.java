/*
 * Connects RechargeAdapter.ViewHolder fields to views of an inflated row: the constructor looks up
 * each view by id and assigns it, and unbind clears them again. Binding must happen before the
 * holder touches its views, and unbind may run only once.
 */
package com.belnetec.yinyuan.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnetec.yinyuan.R;

public class RechargeAdapter$ViewHolder_ViewBinding implements Unbinder {
  public RechargeAdapter.ViewHolder target;

  @UiThread
  public RechargeAdapter$ViewHolder_ViewBinding(RechargeAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the row lacks the id or the view is of the wrong type.
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    target.mTvForest = Utils.findRequiredViewAsType(source, R.id.tv_forest, "field 'mTvForest'", TextView.class);
    target.mTvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'mTvPrice'", TextView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    target.mVLine = Utils.findRequiredView(source, R.id.v_line, "field 'mVLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    RechargeAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivIcon = null;
    target.mTvForest = null;
    target.mTvPrice = null;
    target.mTvContent = null;
    target.mVLine = null;
  }
}
