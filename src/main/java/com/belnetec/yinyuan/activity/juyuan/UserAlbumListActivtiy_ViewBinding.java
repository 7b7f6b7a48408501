/*
 * Binds the title text and album grid of UserAlbumListActivtiy, and wires one view, found by a
 * numeric id, to the activity's no-argument onClick. unbind reverses this and throws if it is
 * called a second time.
 */
package com.belnetec.yinyuan.activity.juyuan;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnetec.yinyuan.R;

public class UserAlbumListActivtiy_ViewBinding implements Unbinder {
  public UserAlbumListActivtiy target;

  public View clickView;

  @UiThread
  public UserAlbumListActivtiy_ViewBinding(final UserAlbumListActivtiy target, View source) {
    this.target = target;

    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.rv_album, "field 'mRecycler'", RecyclerView.class);
    // The description shows only a method uses this view, so it is not stored on target. clickView
    // keeps it so that unbind can remove the listener.
    view = Utils.findRequiredView(source, 2131362364, "method 'onClick'");
    clickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UserAlbumListActivtiy target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mRecycler = null;

    clickView.setOnClickListener(null);
    clickView = null;
  }
}
