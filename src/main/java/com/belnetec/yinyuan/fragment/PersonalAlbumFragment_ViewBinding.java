/*
 * Looks up rv_album in the source view and stores it as the fragment's mRecycler, throwing if it
 * is missing or is not a RecyclerView. unbind clears that field, and a second call throws.
 */
package com.belnetec.yinyuan.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnetec.yinyuan.R;

public class PersonalAlbumFragment_ViewBinding implements Unbinder {
  public PersonalAlbumFragment target;

  @UiThread
  public PersonalAlbumFragment_ViewBinding(PersonalAlbumFragment target, View source) {
    this.target = target;

    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.rv_album, "field 'mRecycler'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalAlbumFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycler = null;
  }
}
