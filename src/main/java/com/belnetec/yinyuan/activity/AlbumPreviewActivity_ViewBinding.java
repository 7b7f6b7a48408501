/*
 * Binds AlbumPreviewActivity's title, fire checkbox, album container and pager from its layout,
 * and sends clicks on the back and delete views to onViewClicked. The constructor must run on the
 * UI thread after inflation. unbind clears those four fields, detaches both listeners, and throws
 * if it is called a second time.
 */
package com.belnetec.yinyuan.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnetec.yinyuan.R;
import com.belnetec.yinyuan.widget.PreviewViewPager;

public class AlbumPreviewActivity_ViewBinding implements Unbinder {
	public AlbumPreviewActivity target;
	
	/**
	 * Only the two clickable views are kept here, since unbind must clear their listeners and the
	 * activity has no field for either.
	 */
	public View viewLeftBack;
	
	public View viewTvDel;
	
	@UiThread
	public AlbumPreviewActivity_ViewBinding(final AlbumPreviewActivity target, View source) {
		this.target = target;
		
		View view;
		target.mPictureTitle = Utils.findRequiredViewAsType(source, R.id.picture_title, "field 'mPictureTitle'", TextView.class);
		target.mCbFire = Utils.findRequiredViewAsType(source, R.id.cb_fire, "field 'mCbFire'", CheckBox.class);
		target.mLayoutMyAlbum = Utils.findRequiredViewAsType(source, R.id.layout_my_album, "field 'mLayoutMyAlbum'", FrameLayout.class);
		target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", PreviewViewPager.class);
		// A missing left_back or tv_del throws IllegalStateException, and its message names the
		// onViewClicked binding.
		view = Utils.findRequiredView(source, R.id.left_back, "method 'onViewClicked'");
		viewLeftBack = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.tv_del, "method 'onViewClicked'");
		viewTvDel = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
	}
	
	@Override
	@CallSuper
	public void unbind() {
		AlbumPreviewActivity target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		// this.target is nulled before the fields are cleared, so a repeated call fails at the
		// check above.
		this.target = null;
		
		target.mPictureTitle = null;
		target.mCbFire = null;
		target.mLayoutMyAlbum = null;
		target.mViewPager = null;
		
		viewLeftBack.setOnClickListener(null);
		viewLeftBack = null;
		viewTvDel.setOnClickListener(null);
		viewTvDel = null;
	}
}
