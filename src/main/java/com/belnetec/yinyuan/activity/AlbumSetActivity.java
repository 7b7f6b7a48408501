/*
 * Shows a four-column grid of the album photos passed in the intent, limited to those with
 * reviewStatus 1 and fire not 1, and lets the user pick one through AlbumSetAdapter. Confirming
 * copies the chosen photo's type into the matching entry of the full photoInfos list and sends the
 * choice to the server through setPhotoStatus. On success, PhotoSetResultCallback saves the whole
 * list through UserManager, returns RESULT_OK and closes the screen. On an API error, a toast is
 * shown and the screen closes without a result.
 */
package com.belnetec.yinyuan.activity;

import app.api.AppApi;

import app.net.error.ApiErrorConsumer;

import app.util.DeviceChannel;

import app.util.ToastHelper;

import analytics.Analytics;

import io.reactivex.disposables.Disposable;

import user.UserManager;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.belnetec.yinyuan.App;
import com.belnetec.yinyuan.R;
import com.belnetec.yinyuan.adapter.AlbumSetAdapter;
import com.belnetec.yinyuan.bean.PhotoInfo;
import com.belnetec.yinyuan.bean.ResultObject;
import com.belnetec.yinyuan.exception.ForestException;
import com.belnetec.yinyuan.widget.GridDecoration;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import io.reactivex.functions.Consumer;

public class AlbumSetActivity extends BaseActivity {

	@BindView(R.id.btn_right)
	public TextView mBtnRight;
	@BindView(R.id.iv_image)
	public ImageView mIvImage;
	@BindView(R.id.txt_title)
	public TextView mTxtTitle;
	@BindView(R.id.tv_hint)
	public TextView mTvHint;
	@BindView(R.id.recycler)
	public RecyclerView mRecycler;
	@BindView(R.id.empty_view)
	public LinearLayout mLlEmptyView;
	@BindView(R.id.tv_emptyContent)
	public TextView mTvEmptyContent;
	/**
	 * The full list from the intent; this list is saved on success, not the filtered grid data.
	 */
	public ArrayList<PhotoInfo> photoInfos;
	public AlbumSetAdapter adapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_album_set);
		ButterKnife.bind(this);
		mTxtTitle.setText("设置红包照片");
		mIvImage.setVisibility(View.VISIBLE);
		mBtnRight.setText("确定");
		mBtnRight.setVisibility(View.VISIBLE);

		photoInfos = getIntent().getParcelableArrayListExtra("photoInfos");
		// A missing extra ends the screen at once, and the return keeps the rest of onCreate from
		// iterating a null list.
		if(photoInfos == null){
			ToastHelper.showCenter(App.getInstance(),"数据异常");
			finish();
			return;
		}

		if(DeviceChannel.isAuditMode()){
			mTvHint.setText("最多可设置一张，用户查看后你将获得收益");
		}

		GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
		mRecycler.setLayoutManager(gridLayoutManager);
		mRecycler.setNestedScrollingEnabled(false);
		mRecycler.addItemDecoration(new GridDecoration());
		mRecycler.setHasFixedSize(true);

		ArrayList<PhotoInfo> data = new ArrayList<>();
		for (PhotoInfo photoInfo : photoInfos) {
			// Only reviewed photos (reviewStatus 1) not already marked fire 1 can be chosen. For
			// example, of three photos with (fire, review) of (0,1), (1,1) and (0,0), only the
			// first is shown.
			if (photoInfo.getFire() != 1 && photoInfo.getReviewStatus() == 1) {
				data.add(photoInfo);
			}
		}
		// An empty result still gets an adapter, so the grid stays empty and the empty view
		// explains why.
		if (data.isEmpty()) {
			mTvEmptyContent.setText("没有可以设置的照片");
			mLlEmptyView.setVisibility(View.VISIBLE);
		}
		adapter = new AlbumSetAdapter(this, data, mRecycler);
		mRecycler.setAdapter(adapter);
	}

	@OnClick({R.id.iv_image, R.id.btn_right})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.iv_image:
				onBackPressed();
				break;
			case R.id.btn_right:
				Analytics.trackEvent("红包照片更新", 32);
				PhotoInfo selected = adapter.getSelected();
				// With nothing selected, confirm acts like back and sends no request.
				if (selected == null) {
					onBackPressed();
					return;
				}
				// The type is updated in memory before the request, matched by id at the first
				// hit. Only the success callback saves the list, so a failed request leaves the
				// change unsaved.
				for (PhotoInfo photoInfo : photoInfos) {
					if (photoInfo.getPhotoId() == selected.getPhotoId()) {
						photoInfo.setType(selected.getType());
						break;
					}
				}
				submitPhotoSet((int) selected.getPhotoId(), selected.getType());
				break;
			default:
		}
	}

	@Override
	public void initImmersionBar() {
		super.initImmersionBar();
		ImmersionBar.with(this).fitsSystemWindows(true)
				.keyboardEnable(true)
				.keyboardMode(3)
				.statusBarDarkFont(true)
				.navigationBarEnable(false)
				.init();
	}

	public final void submitPhotoSet(int photoId, int type) {
		Disposable subscribe = AppApi.getInstance().setPhotoStatus(photoId, type, -1)
				.subscribe(new PhotoSetResultCallback(this), new ApiErrorConsumer("/v3/user/photo-set") {
					@Override
					public void handleForestError(ForestException e) {
						ToastHelper.showCenter(App.getInstance(), "设置失败");
						finish();
					}
				});
		disposables.add(subscribe);
	}

	public static class PhotoSetResultCallback implements Consumer<ResultObject> {
		public WeakReference<AlbumSetActivity> activityRef;

		public PhotoSetResultCallback(AlbumSetActivity activity) {
			this.activityRef = new WeakReference<>(activity);
		}

		@Override
		public void accept(ResultObject resultObject) {
			// The weak reference lets the activity be collected while the request runs; if it is
			// gone, the result is ignored.
			if (activityRef == null || activityRef.get() == null) {
				return;
			}
			UserManager.getInstance().savePhotos(activityRef.get().photoInfos);
			activityRef.get().setResult(Activity.RESULT_OK);
			activityRef.get().finish();
		}
	}
}
