/*
 * Binds WatchSnapChatOutActivity's photo view and routes iv_back clicks to onViewClicked through a
 * debouncing listener. The back icon is looked up only for its click and is not stored in an
 * activity field. unbind clears the photo view and the listener, and throws IllegalStateException
 * on a second call.
 */
package com.belnetec.yinyuan.message.chat.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.luck.picture.lib.photoview.PhotoView;
import com.belnetec.yinyuan.R;

public class WatchSnapChatOutActivity_ViewBinding implements Unbinder {
  public WatchSnapChatOutActivity target;

  public View ivBackView;

  @UiThread
  public WatchSnapChatOutActivity_ViewBinding(final WatchSnapChatOutActivity target, View source) {
    this.target = target;

    View view;
    target.photoView = Utils.findRequiredViewAsType(source, R.id.photo_view, "field 'photoView'", PhotoView.class);
    // The view is required only for its click handler, so no field is cast or assigned.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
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
    WatchSnapChatOutActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.photoView = null;

    // Removing the listener drops the view's reference to the activity.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
