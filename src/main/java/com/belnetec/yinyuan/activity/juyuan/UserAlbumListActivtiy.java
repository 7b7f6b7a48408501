/*
 * Shows another user's photos in a four-column grid, taking them from a DetailBean passed in the
 * intent under "user_detail_info". Tapping a photo opens AlbumPreviewActivity with request code
 * 50. When it returns RESULT_OK, the user's detail is fetched again through AppApi, and
 * WeakActivityConsumer stores the new DetailBean and redraws the grid from it. Photo lists
 * reported by the adapter go through photoSubject, which passes a list on only after a second with
 * no newer one. Each subscription is added to disposables, and leaving the screen sets RESULT_OK.
 */
package com.belnetec.yinyuan.activity.juyuan;

import app.api.AppApi;
import app.net.error.ApiErrorConsumer;

import app.util.KvStore;
import app.util.Logger;
import app.util.ToastHelper;

import io.reactivex.subjects.PublishSubject;

import user.UserManager;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.belnetec.yinyuan.App;
import com.belnetec.yinyuan.R;
import com.belnetec.yinyuan.activity.AlbumPreviewActivity;
import com.belnetec.yinyuan.activity.BaseActivity;
import com.belnetec.yinyuan.adapter.juyuan.UserAlbumAdapter;
import com.belnetec.yinyuan.bean.PhotoInfo;
import com.belnetec.yinyuan.bean.UserInfo;
import com.belnetec.yinyuan.bean.respond.DetailBean;
import com.belnetec.yinyuan.exception.ForestException;
import com.belnetec.yinyuan.listener.SimpleItemTouchHelperCallback;
import com.belnetec.yinyuan.widget.GridDecoration;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.disposables.Disposable;

import io.reactivex.functions.Consumer;

public class UserAlbumListActivtiy extends BaseActivity {

    @BindView(R.id.rv_album)
    public RecyclerView mRecycler;

    @BindView(R.id.tv_title)
    public TextView mTvTitle;

    public UserAlbumAdapter albumAdapter;

    public PublishSubject<List<PhotoInfo>> photoSubject;

    public boolean needReload;
    public DetailBean detailBean;
    public UserInfo userInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_album_list);
        ButterKnife.bind(this);
        // If the extra is missing, detailBean stays null and the grid stays empty, because
        // refreshAlbumData returns early.
        if (getIntent() != null){
            detailBean = getIntent().getParcelableExtra("user_detail_info");
        }

        mTvTitle.setText("相册");

        // The subject must exist before subscribeRefresh runs at the end of onCreate, and before
        // the adapter can report selections through adapterListener.
        photoSubject = PublishSubject.create();
        GridLayoutManager layoutManager = new GridLayoutManager(this, 4);
        mRecycler.setLayoutManager(layoutManager);
        mRecycler.setNestedScrollingEnabled(false);
        mRecycler.addItemDecoration(new GridDecoration());
        mRecycler.setHasFixedSize(true);

        albumAdapter = new UserAlbumAdapter(this, adapterListener);
        // One ItemTouchHelper is attached to the grid for drag gestures and also handed to the
        // adapter through setItemTouchHelper.
        ItemTouchHelper.Callback callback = new SimpleItemTouchHelperCallback(albumAdapter);
        ItemTouchHelper touchHelper = new ItemTouchHelper(callback);
        touchHelper.attachToRecyclerView(mRecycler);
        albumAdapter.setItemTouchHelper(touchHelper);
        mRecycler.setAdapter(albumAdapter);

        subscribeRefresh();
    }

    public UserAlbumAdapter.OnAlbumActionListener adapterListener = new UserAlbumAdapter.OnAlbumActionListener() {
        @Override
        public void onPreview(ArrayList<PhotoInfo> photos, int position) {
            // Preview needs both payment and user details, so a tap is ignored until a DetailBean
            // with both has been loaded. The result comes back to onActivityResult with request
            // code 50.
            if (detailBean == null || detailBean.getPaymentInfo() == null || detailBean.getUserInfo() == null)
                return;

            DetailBean.PaymentInfoBean paymentInfo = detailBean.getPaymentInfo();
            UserInfo userInfo = detailBean.getUserInfo();

            AlbumPreviewActivity.launchWithFee(UserAlbumListActivtiy.this, 50, photos, (int) userInfo.getUid(),
                    position, paymentInfo.getPhoto().getCoinFee(), userInfo.getUid(), userInfo.getAvatar());
        }

        @Override
        public void onPhotosSelected(List<PhotoInfo> photoInfos) {
            // needReload only records that the selection changed. The list itself reaches
            // onPhotosLoaded through the throttled subject.
            photoSubject.onNext(photoInfos);
            needReload = true;
        }

        @Override
        public void onClear() {
        }
    };


    public final void subscribeRefresh() {
        // throttleWithTimeout works as a debounce. For example, lists sent at 0.0 s and 0.6 s
        // collapse into the second one, which is delivered at 1.6 s.
        Disposable disposable = photoSubject.throttleWithTimeout(1L, TimeUnit.SECONDS).subscribe(this::onPhotosLoaded, new ApiErrorConsumer(""));
        disposables.add(disposable);

        Logger.d("");
        refreshAlbumData();
    }

    /**
     * This is the one place the grid is filled from detailBean's photo list. It does nothing
     * before detailBean is set or before the adapter exists.
     */
    public final void refreshAlbumData() {
        if (detailBean == null)
            return;
        List<PhotoInfo> infoList = detailBean.getPhotoList();
        if (albumAdapter != null) {
            albumAdapter.setData(infoList);
        }
    }

    /**
     * Error path for fetchDetail. It closes the loading dialog opened by loadAlbum and toasts the
     * error message, or a fixed fallback text when the message is empty.
     */
    public final ApiErrorConsumer detailRequest = new ApiErrorConsumer(this
            , "/v3/home/detail") {
        @Override
        public void handleForestError(ForestException e) {
            e.printStackTrace();
            dismissMessageDialog();
            String msg = e.getMessage();
            if (TextUtils.isEmpty(msg))
                msg = "无法查看用户详情";
            ToastHelper.showCenter(App.getInstance(), msg);
        }
    };

    /**
     * The loading dialog stays up until either WeakActivityConsumer or detailRequest dismisses it.
     */
    public void loadAlbum(int toUserId, int reqCode) {
        showMessageDialog("加载中...");
        Disposable disposable = AppApi.getInstance().fetchDetail(toUserId, 0)
                .subscribe(new WeakActivityConsumer(this, reqCode), detailRequest);
        disposables.add(disposable);
    }

    // Holds the activity weakly so a pending request does not keep it alive.
    public static class WeakActivityConsumer implements Consumer<DetailBean> {

        public WeakReference<UserAlbumListActivtiy> activityRef;
        public int requestCode;

        public WeakActivityConsumer(UserAlbumListActivtiy activity, int reqCode) {
            activityRef = new WeakReference<>(activity);
            this.requestCode = reqCode;
        }

        @Override
        public void accept(DetailBean detailBean) {
            // The response is dropped if the activity has been collected. Otherwise the new
            // DetailBean replaces the old one, and initView redraws the grid before the dialog
            // closes.
            if (activityRef == null || activityRef.get() == null)
                return;
            UserAlbumListActivtiy activity = activityRef.get();
            activity.detailBean = detailBean;
            activity.initView();
            activity.dismissMessageDialog();
        }
    }

    public final void initView() {
        refreshAlbumData();
    }

    /**
     * Bound through the view binding. Going through onBackPressed means this exit sets the same
     * RESULT_OK.
     */
    @OnClick(2131362364)
    public void onClick() {
        onBackPressed();
    }

    public final void onPhotosLoaded(List<PhotoInfo> photos) {

    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        // Lays the screen out inside the system bars, with dark status-bar text and keyboard
        // handling turned on, and does not style the navigation bar.
        ImmersionBar.with(this).fitsSystemWindows(true)
                .keyboardEnable(true)
                .keyboardMode(3)
                .statusBarDarkFont(true)
                .navigationBarEnable(false)
                .init();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled. Code 22 redisplays the current detailBean. Code 50
        // comes from the preview: it reloads user info for the "uid" kept in KvStore, then
        // refetches detail for the intent's "uid" extra, which defaults to 0.
        if (resultCode != RESULT_OK)
            return;
        if (requestCode == 22) {
            refreshAlbumData();
            needReload = true;
        }
        if (requestCode == 50){
            userInfo = UserManager.getInstance().getUserInfo(KvStore.getLong("uid", 0L));
            loadAlbum(getIntent().getIntExtra("uid",0), 82);
        }
    }

    @Override
    public void onBackPressed() {
        // RESULT_OK is set on every back exit, so a caller cannot use the result code to tell a
        // changed album from a plain return.
        setResult(RESULT_OK);
        finish();
    }


}
