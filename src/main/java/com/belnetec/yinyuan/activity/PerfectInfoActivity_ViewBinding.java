/*
 * Binds PerfectInfoActivity's layout. It assigns img_view, edt_nickname, shengri_tv, yaoqingma_tv1
 * and tv_next to the activity's fields. It sends clicks on img_view, shengri_tv, tv_next and
 * iv_back to target.onClick through debouncing listeners. unbind clears those fields and listeners
 * and throws once the bindings are already cleared.
 */
package com.belnetec.yinyuan.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnetec.yinyuan.R;

public class PerfectInfoActivity_ViewBinding implements Unbinder {
  public PerfectInfoActivity target;

  /**
   * Each clickable view is kept here only so that unbind can detach its listener later.
   */
  public View imgViewOnClickListener;

  public View shengriTvOnClickListener;

  public View tvNextOnClickListener;

  public View backOnClickListener;

  @UiThread
  public PerfectInfoActivity_ViewBinding(PerfectInfoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description when the id is missing from the inflated
    // layout.
    view = Utils.findRequiredView(source, R.id.img_view, "field 'imgView' and method 'onClick'");
    target.imgView = Utils.castView(view, R.id.img_view, "field 'imgView'", ImageView.class);
    imgViewOnClickListener = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Both edit texts are bound as fields only and get no click listener.
    target.edtNickname = Utils.findRequiredViewAsType(source, R.id.edt_nickname, "field 'edtNickname'", EditText.class);
    view = Utils.findRequiredView(source, R.id.shengri_tv, "field 'shengriTv' and method 'onClick'");
    target.shengriTv = Utils.castView(view, R.id.shengri_tv, "field 'shengriTv'", TextView.class);
    shengriTvOnClickListener = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.yaoqingmaTv1 = Utils.findRequiredViewAsType(source, R.id.yaoqingma_tv1, "field 'yaoqingmaTv1'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'onClick'");
    target.tvNext = Utils.castView(view, R.id.tv_next, "field 'tvNext'", TextView.class);
    tvNextOnClickListener = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The back button is looked up only for its click route; the activity has no field for it.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    backOnClickListener = view;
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
    PerfectInfoActivity target = this.target;
    // Nulling target first means any later unbind call fails here instead of clearing views twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgView = null;
    target.edtNickname = null;
    target.shengriTv = null;
    target.yaoqingmaTv1 = null;
    target.tvNext = null;

    // Detaching listeners stops further clicks from calling into a finished activity.
    imgViewOnClickListener.setOnClickListener(null);
    imgViewOnClickListener = null;
    shengriTvOnClickListener.setOnClickListener(null);
    shengriTvOnClickListener = null;
    tvNextOnClickListener.setOnClickListener(null);
    tvNextOnClickListener = null;
    backOnClickListener.setOnClickListener(null);
    backOnClickListener = null;
  }
}
