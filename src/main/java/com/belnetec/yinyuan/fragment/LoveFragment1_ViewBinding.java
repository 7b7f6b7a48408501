/*
 * Binds LoveFragment1. Two image views are looked up, cast and given debounced listeners that call
 * onClick. A RecyclerView and a LinearLayout are assigned directly. unbind clears all four fields
 * and both listeners, and throws if called twice.
 */
package com.belnetec.yinyuan.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnetec.yinyuan.R;

public class LoveFragment1_ViewBinding implements Unbinder {
  public LoveFragment1 target;

  public View viewCollect;

  public View viewMyinfo;

  @UiThread
  public LoveFragment1_ViewBinding(final LoveFragment1 target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the listener; castView fails if the view is not an
    // ImageView.
    view = Utils.findRequiredView(source, R.id.iv_collect, "field 'ivCollect' and method 'onClick'");
    target.ivCollect = Utils.castView(view, R.id.iv_collect, "field 'ivCollect'", ImageView.class);
    viewCollect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_myinfo, "field 'ivMyinfo' and method 'onClick'");
    target.ivMyinfo = Utils.castView(view, R.id.iv_myinfo, "field 'ivMyinfo'", ImageView.class);
    viewMyinfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // These two are plain field lookups with no click handling.
    target.rvlove = Utils.findRequiredViewAsType(source, R.id.rv_love, "field 'rvlove'", RecyclerView.class);
    target.llRootview = Utils.findRequiredViewAsType(source, R.id.ll_rootview, "field 'llRootview'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clearing target first guards against a second unbind.
    LoveFragment1 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCollect = null;
    target.ivMyinfo = null;
    target.rvlove = null;
    target.llRootview = null;

    viewCollect.setOnClickListener(null);
    viewCollect = null;
    viewMyinfo.setOnClickListener(null);
    viewMyinfo = null;
  }
}
