/*
 * Connects MyAlbumListActivity's view fields to views found by id in source, and routes clicks on
 * ll_album_red, img_title_left and ll_album_upload to the activity's onClick. unbind nulls the
 * eight fields, detaches the three listeners and throws if called a second time.
 */
package com.belnetec.yinyuan.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnetec.yinyuan.R;
import com.belnetec.yinyuan.widget.SwitchItem;

public class MyAlbumListActivity_ViewBinding implements Unbinder {
  public MyAlbumListActivity target;

  /**
   * Kept so unbind can detach the listener on ll_album_red. The next two fields hold
   * img_title_left and ll_album_upload for the same purpose.
   */
  public View view2131363050;

  public View view2131362364;

  public View view2131363148;

  @UiThread
  public MyAlbumListActivity_ViewBinding(final MyAlbumListActivity target, View source) {
    this.target = target;

    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'mTvTitle'", TextView.class);
    // ll_album_red is both the mLlAlbumRed field and a click source, and it is stored uncast as a
    // plain View.
    view = Utils.findRequiredView(source, R.id.ll_album_red, "field 'mLlAlbumRed' and method 'onClick'");
    target.mLlAlbumRed = view;
    view2131363050 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvPhotoEmpty = Utils.findRequiredViewAsType(source, R.id.tv_photo_empty, "field 'mTvPhotoEmpty'", TextView.class);
    target.mTvPhotoTip = Utils.findRequiredViewAsType(source, R.id.tv_photo_tip, "field 'mTvPhotoTip'", TextView.class);
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.rv_album, "field 'mRecycler'", RecyclerView.class);
    // mLayoutPhotoEmpty and mTvSort are looked up without a type check, unlike the fields around
    // them.
    target.mLayoutPhotoEmpty = Utils.findRequiredView(source, R.id.layout_photo_empty, "field 'mLayoutPhotoEmpty'");
    target.mTvSort = Utils.findRequiredView(source, R.id.tv_sort, "field 'mTvSort'");
    // The lookup throws unless layout_payAlbum is a SwitchItem.
    target.layoutPayAlbum = Utils.findRequiredViewAsType(source, R.id.layout_payAlbum, "field 'layoutPayAlbum'", SwitchItem.class);
    // img_title_left and ll_album_upload are wired only for clicks and get no field.
    view = Utils.findRequiredView(source, R.id.img_title_left, "method 'onClick'");
    view2131362364 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_album_upload, "method 'onClick'");
    view2131363148 = view;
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
    MyAlbumListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so a repeated call fails at the check above.
    this.target = null;

    target.mTvTitle = null;
    target.mLlAlbumRed = null;
    target.mTvPhotoEmpty = null;
    target.mTvPhotoTip = null;
    target.mRecycler = null;
    target.mLayoutPhotoEmpty = null;
    target.mTvSort = null;
    target.layoutPayAlbum = null;

    // Listeners are removed before the references are dropped, so the views no longer call into
    // the activity.
    view2131363050.setOnClickListener(null);
    view2131363050 = null;
    view2131362364.setOnClickListener(null);
    view2131362364 = null;
    view2131363148.setOnClickListener(null);
    view2131363148 = null;
  }
}
