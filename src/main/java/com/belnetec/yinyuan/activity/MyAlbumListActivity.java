/*
 * Shows the user's album in a four-column grid where items can be added, reordered by dragging,
 * and switched to a paid private album. Picked media returns through onActivityResult to
 * OssUploader with the shared UploadProgressCallback, whose onSuccess builds a JSON array for
 * saveAlbum; AlbumRefreshConsumer then appends the saved items to the adapter and photoList.
 * uploadState is the shared busy flag: 1 during an upload and -1 when idle. Drag changes pass
 * through photoSubject and are debounced before the order is cached and sent. The privacy switch
 * runs eligibility checks and dialogs that end in setPrivacy.
 */
package com.belnetec.yinyuan.activity;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.schedulers.Schedulers;

import dialog.LoadingDialog;
import dialog.PhotoSourceDialog;

import app.net.error.ApiErrorConsumer;

import app.util.AppSessionReset;
import app.util.PictureStyleConfig;
import app.util.ToastHelper;

import io.reactivex.subjects.PublishSubject;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.belnetec.yinyuan.App;
import com.belnetec.yinyuan.R;
import com.belnetec.yinyuan.adapter.MyAlbumAdapter;
import com.belnetec.yinyuan.bean.OSSImageBean;
import com.belnetec.yinyuan.bean.PhotoInfo;
import com.belnetec.yinyuan.bean.ResultObject;
import com.belnetec.yinyuan.bean.UploadFileType;
import com.belnetec.yinyuan.bean.UserInfo;
import com.belnetec.yinyuan.exception.ForestException;
import com.belnetec.yinyuan.listener.SimpleItemTouchHelperCallback;
import com.belnetec.yinyuan.widget.AlbumPaymentDialog;
import com.belnetec.yinyuan.widget.MainDialog;
import com.belnetec.yinyuan.widget.SwitchItem;
import com.belnetec.yinyuan.widget.VerifyDialog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import io.reactivex.disposables.Disposable;

import app.util2.ProgressCancelCallback;

import io.reactivex.Observable;
import io.reactivex.Flowable;

import io.reactivex.functions.Consumer;

import user.UserManager;
import compress.ImageCompressor;

import app.api.AppApi;
import app.api.GlideImageEngine;
import api.UploadListener;
import app.api.OssUploader;

public class MyAlbumListActivity extends BaseActivity {

    /**
     * Request codes for the album-settings and preview screens; on return both only trigger
     * refreshPhotos. The picker uses the media types 19 and 20 as its own request codes, so these
     * values must not collide with them.
     */
    private static final int REQUEST_ALBUM = 21;
    private static final int REQUEST_MATERIAL = 22;

    /**
     * Receives OssUploader results. It holds the activity through a WeakReference so a running
     * upload does not keep a finished activity alive; each callback returns early once the
     * reference is cleared.
     */
    public static class UploadProgressCallback implements UploadListener {

        public WeakReference<MyAlbumListActivity> activityRef;

        public UploadProgressCallback(MyAlbumListActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onSuccess(List<OSSImageBean> images, int errorCount) {
            if (null == activityRef || null == activityRef.get()) {
                return;
            }
            MyAlbumListActivity activity = activityRef.get();
            // Results are ignored unless an upload started in onActivityResult is still marked as
            // running.
            if (1 == activity.uploadState) {
                // An empty result means nothing was uploaded, so the dialog is closed and the busy
                // flag cleared to let the user retry.
                if (images == null || images.isEmpty()) {
                    activity.dismissLoadingDialog();
                    ToastHelper.showCenter(App.getInstance(), "网络异常，请重试");
                    activity.uploadState = -1;
                    return;
                }
                // A partial failure is only reported; the files that did upload are still saved.
                if (errorCount > 0) {
                    String msg = String.format(Locale.CHINESE, "有%d个文件上传失败", errorCount);
                    ToastHelper.showCenter(App.getInstance(), msg);
                }
                StringBuilder builder = new StringBuilder();
                builder.append('[');
                // Builds one JSON object per file. For a video with url a/b.mp4, the derived path
                // is a/b.png, so narrowPath is thumbnail/a/b.png, blurPath is blur/a/b.png,
                // originPath keeps a/b.mp4 and type is 2. An image keeps its own url in all three
                // paths and gets type 1.
                for (OSSImageBean imageBean : images) {
                    String originPath = imageBean.getUrl();
                    boolean isVideo;
                    if ((isVideo = originPath.toLowerCase().endsWith(".mp4"))) {
                        originPath = originPath.substring(0, originPath.lastIndexOf(".")) + ".png";
                    }
                    builder.append("{\"narrowPath\":\"")//相册略缩图
                            .append("thumbnail/").append((isVideo ? originPath : imageBean.getUrl()))
                            .append("\",\"originPath\":\"")//原图
                            .append(imageBean.getUrl())
                            .append("\",\"blurPath\":\"")
                            .append("blur/").append((isVideo ? originPath : imageBean.getUrl()))
                            .append("\",\"narrowPathRequestId\":\"")
                            .append(imageBean.getThumbnailId())
                            .append("\",\"originPathRequestId  \":\"")
                            .append(imageBean.getOriginId())
                            .append("\",\"blurPathRequestId \":\"")
                            .append(imageBean.getBlurId())
                            .append("\",\"type\":\"").append((isVideo ? 2 : 1))
                            .append("\",\"fire\":0},");
                }
                // Drops the comma after the last object; the list was checked non-empty above, so
                // the removed character is that comma.
                builder.deleteCharAt(builder.length() - 1);
                builder.append(']');
                activity.saveAlbum(builder.toString());
            }
        }

        /**
         * Forwards upload progress to the loading dialog only while it is showing, so progress
         * that arrives after dismissal is dropped.
         */
        @Override
        public void onProgress(int position) {
            if (null == activityRef || null == activityRef.get()) {
                return;
            }
            MyAlbumListActivity activity = activityRef.get();
            LoadingDialog dialog = activity.loadingDialog;
            if (null != dialog && dialog.isShowing()) {
                dialog.setProgress(position);
            }
        }
    }

    /**
     * Handles the saveAlbum response. Like the upload callback, it keeps only a weak reference to
     * the activity.
     */
    public static class AlbumRefreshConsumer implements Consumer<List<PhotoInfo>> {

        public WeakReference<MyAlbumListActivity> activityRef;

        public AlbumRefreshConsumer(MyAlbumListActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void accept(List<PhotoInfo> result) {
            if (null == activityRef || null == activityRef.get()) {
                return;
            }
            MyAlbumListActivity activity = activityRef.get();
            //刷新数据
            activity.uploadState = -1;
            // Appends the newly saved items to both the adapter and photoList, so the grid and the
            // 16-item limit check in onClick stay in step; the empty placeholder is hidden because
            // the list now has content.
            activity.adapter.addData(result);
            activity.mTvSort.setVisibility(View.VISIBLE);
            activity.photoList.addAll(result);
            activity.mRecycler.getParent().requestLayout();
            activity.mLayoutPhotoEmpty.setVisibility(View.GONE);
            activity.mRecycler.setVisibility(View.VISIBLE);
            activity.dismissLoadingDialog();
        }
    }

    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    @BindView(R.id.ll_album_red)
    public View mLlAlbumRed;
    @BindView(R.id.layout_photo_empty)
    public View mLayoutPhotoEmpty;
    @BindView(R.id.rv_album)
    public RecyclerView mRecycler;
    @BindView(R.id.tv_sort)
    public View mTvSort;
    @BindView(R.id.tv_photo_tip)
    public TextView mTvPhotoTip;

    @BindView(R.id.tv_photo_empty)
    public TextView mTvPhotoEmpty;

    @BindView(R.id.layout_payAlbum)
    public SwitchItem layoutPayAlbum;
    /**
     * Read once in onCreate. Its gender, verify status and privacy status choose the branches
     * taken by onClick and the privacy switch, and onPrivacyUpdated writes it back.
     */
    public UserInfo userInfo;
    public MyAlbumAdapter adapter;

    //照片列表
    public ArrayList<PhotoInfo> photoList = new ArrayList<>();

    /**
     * Created lazily on the first upload and reused by later ones, for both photos and videos.
     */
    public UploadProgressCallback uploadCallback;

    /**
     * Busy flag shared with the callbacks: 1 while an upload and its save are in progress, -1 when
     * idle. onClick refuses a new upload unless it is -1.
     */
    public int uploadState = -1;

    public VerifyDialog verifyDialog;
    public MainDialog uploadTipDialog;
    public MainDialog payTipDialog;

    public AlbumPaymentDialog paymentDialog;
    //审核通过照片个数
    public int reviewedCount;
    //照片选择弹窗
    public PhotoSourceDialog pickerDialog;
    //照片保存订阅
    public PublishSubject<List<PhotoInfo>> photoSubject;

    /**
     * 跳转到上传相册
     *
     * @param fragment Fragment
     */
    public static void launch(Fragment fragment) {
        // The calling fragment receives results under 0x100, and onBackPressed always sets
        // RESULT_OK.
        Intent intent = new Intent(fragment.getContext(), MyAlbumListActivity.class);
        fragment.startActivityForResult(intent, 0x100);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_album_list);
        ButterKnife.bind(this);
        userInfo = UserManager.getInstance().getUserInfo();
        mTvTitle.setText("我的相册");
        //照片保存订阅
        photoSubject = PublishSubject.create();
        // Four-column grid. The ItemTouchHelper gives the adapter drag reordering, and the adapter
        // is handed a reference to it.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 4);
        mRecycler.setLayoutManager(layoutManager);
        mRecycler.setNestedScrollingEnabled(false);
        mRecycler.setHasFixedSize(true);
        adapter = new MyAlbumAdapter(this, albumListener);
        ItemTouchHelper.Callback callback = new SimpleItemTouchHelperCallback(adapter);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(mRecycler);
        adapter.setItemTouchHelper(itemTouchHelper);
        // The adapter is attached before observePhotos runs because refreshPhotos fills it.
        // photoSubject was created above for the same reason, since observePhotos subscribes to
        // it.
        mRecycler.setAdapter(adapter);
        //初始化相册
        observePhotos();
        // Both branches hide mLlAlbumRed and the pay switch. Gender 1 picks one pair of
        // empty-state and tip strings, and any other value picks the other pair.
        if (userInfo.getGender() == 1) {
            mLlAlbumRed.setVisibility(View.GONE);
            layoutPayAlbum.setVisibility(View.GONE);
            mTvPhotoEmpty.setText(getString(R.string.mine_album_empty_female));
            mTvPhotoTip.setText(getString(R.string.user_center_photo_tip_female));
        } else {
            mLlAlbumRed.setVisibility(View.GONE);
            layoutPayAlbum.setVisibility(View.GONE);
            mTvPhotoEmpty.setText(getString(R.string.mine_album_empty_male));
            mTvPhotoTip.setText(getString(R.string.user_center_photo_tip_male));
        }
        //是否打开私密相册
        layoutPayAlbum.setChecked(userInfo.getPrivacyStatus() == 2);
        // The switch starts on only when the saved privacy status is 2; every later toggle goes
        // through onPaySwitchChanged.
        layoutPayAlbum.setOnCheckedChangeListener((position, isChecked) -> onPaySwitchChanged(position, isChecked));
    }

    /**
     * 点击事件
     *
     * @param view view
     */
    @OnClick({R.id.img_title_left, R.id.ll_album_upload, R.id.ll_album_red})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_title_left:
                onBackPressed();
                break;
            case R.id.ll_album_red:
                // Opening album settings needs verify status 2 and at least one item. The current
                // list is passed along, and the result under REQUEST_ALBUM triggers a refresh.
                if (userInfo.getVerifyStatus() == 2) {
                    if (photoList.isEmpty()) {
                        ToastHelper.showCenter(App.getInstance(), "请先上传视频或者照片");
                        return;
                    }
                    Intent intent = new Intent(this, AlbumSetActivity.class);
                    intent.putParcelableArrayListExtra("photoInfos", photoList);
                    startActivityForResult(intent, REQUEST_ALBUM);
                } else {
                    showVerifyDialog();
                }
                break;
            // Uploading is blocked for gender-1 users without verify status 2, while an upload
            // runs, or once 16 items exist. Otherwise gender 1 chooses photo or video in the
            // picker dialog, while other users go straight to a photo-only selector sized to the
            // remaining room; for example, 10 items allow 6 more.
            case R.id.ll_album_upload:
                //相册上传
                if (userInfo.getGender() == 1 && userInfo.getVerifyStatus() != 2) {
                    showVerifyDialog();
                    return;
                }
                if (uploadState != -1) {
                    //上传过程中
                    ToastHelper.showCenter(App.getInstance(), "上传中，请稍候");
                    return;
                }
                int size = photoList.size();
                if (size >= 16) {
                    ToastHelper.showCenter(App.getInstance(), "无法再上传更多照片或视频");
                    return;
                }
                //相册上传
                if (userInfo.getGender() == 1) {
                    showPickerDialog();
                } else {
                    openSelector(16 - size, 19);
                }
                break;
            default:
                //no-op
                break;
        }
    }

    /**
     * 显示照片源选择弹窗
     */
    public final void showPickerDialog() {
        // Created once and reused; a tap while it is already showing does nothing.
        if (null == pickerDialog) {
            pickerDialog = new PhotoSourceDialog(this, (type) -> handlePickType(type));
        }
        if (pickerDialog.isShowing()) {
            return;
        }
        pickerDialog.show();
    }

    /**
     * @param type 选择类型 19-照片 20-视频
     */
    private void handlePickType(int type) {
        // Photos go through the tip dialog, which caps each batch at 6. Any other type opens the
        // selector directly with all the remaining room; for example, 12 items leave 4.
        if (19 == type) {
            showUploadTipDialog(photoList.size(), type);
        } else {
            int count = 16 - photoList.size();
            openSelector(count, type);
        }
    }

    /**
     * 照片点击回调
     */
    public MyAlbumAdapter.AlbumListener albumListener = new MyAlbumAdapter.AlbumListener() {

        /**
         * 照片点击
         *
         * @param photoList 照片列表
         * @param position 位置
         */
        @Override
        public void onPreview(ArrayList<PhotoInfo> photoList, int position) {
            // Results from the preview come back under REQUEST_MATERIAL, which rebuilds the list.
            AlbumPreviewActivity.launchForResult(MyAlbumListActivity.this, REQUEST_MATERIAL, photoList, position);
        }

        @Override
        public void onAddPhoto() {
            //no-op
        }

        @Override
        public void onPhotosChanged(List<PhotoInfo> photos) {
            // Every drag change is pushed into photoSubject, and observePhotos debounces these
            // before saving.
            photoSubject.onNext(photos);
        }
    };

    /**
     * 展示验证弹窗
     */
    public final void showVerifyDialog() {
        // Created on first use and reused on later calls.
        if (null == verifyDialog) {
            verifyDialog = new VerifyDialog(this, 1);
        }
        verifyDialog.show();
    }

    @Override
    public void onBackPressed() {
        // The caller always gets RESULT_OK with an empty intent, whatever happened on this screen.
        setResult(RESULT_OK, new Intent());
        super.onBackPressed();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled selector or screen does nothing.
        if (RESULT_OK != resultCode) {
            return;
        }
        switch (requestCode) {
            // Request code 20 comes from openSelector for video. Only the first selected item is
            // used, and a video-mode pick that is not MP4 is rejected before the busy flag is set.
            case 20:
                List<LocalMedia> videoList = PictureSelector.obtainSelectorList(data);
                if (videoList.size() <= 0) {
                    return;
                }
                LocalMedia media = videoList.get(0);
                if (media.getChooseModel() == SelectMimeType.ofVideo()) {
                    if (!"video/mp4".equals(media.getMimeType())) {
                        //视频文件必须是mp4格式
                        ToastHelper.showCenter(App.getInstance(), "视频仅支持mp4，请重选");
                        return;
                    }
                }
                // The upload is marked as running from here. AlbumRefreshConsumer or the failure
                // branches in uploadVideo, the callback and saveAlbum set it back to -1.
                uploadState = 1;
                final String videoPath = AppSessionReset.getPath(media);
                showLoadingDialog();
                loadingDialog.setMessage("视频处理中");
                // Created lazily and shared with photo uploads.
                if (null == uploadCallback) {
                    uploadCallback = new UploadProgressCallback(this);
                }
                uploadVideo(videoPath);
                break;
            case 19:
                // For photo results, a file whose size is below 153600 only shows a hint and is
                // still uploaded. All paths go to OssUploader in one batch.
                List<LocalMedia> photos = PictureSelector.obtainSelectorList(data);
                List<String> paths = new ArrayList<>(photos.size());
                for (LocalMedia localMedia : photos) {
                    if (localMedia.getSize() < 153600L) {
                        ToastHelper.showCenterRes(this, R.string.min_photo_hint);
                    }
                    paths.add(AppSessionReset.getPath(localMedia));
                }
                uploadState = 1;
                showLoadingDialog();
                if (null == uploadCallback) {
                    uploadCallback = new UploadProgressCallback(this);
                }
                OssUploader.with(uploadCallback).uploadAll(UploadFileType.ALBUM, paths);
                break;
            // Both screens may have changed the cached photos, so the list is rebuilt from
            // UserManager.
            case REQUEST_ALBUM:
            case REQUEST_MATERIAL:
                //从相册设置或预览返回，刷新数据
                refreshPhotos();
                break;
            default:
                //no-op
                break;
        }
    }

    /**
     * 显示上传提示
     *
     * @param count 个数
     * @param type  类型
     */
    public final void showUploadTipDialog(final int count, int type) {
        // The dialog texts are set once, and a call while the dialog is showing is ignored.
        if (null == this.uploadTipDialog) {
            this.uploadTipDialog = new MainDialog(this);
            this.uploadTipDialog.setTitle("去上传");
            this.uploadTipDialog.setSubtitle("（每次最多上传6张照片）");
        }
        if (uploadTipDialog.isShowing()) {
            return;
        }
        // The span starts at index 8, just past the prefix and its space, so only the count part
        // is coloured; for count 3 that part is 3/16.
        String value = "当前照片数量为 " + count + "/16";
        SpannableString spannable = new SpannableString(value);
        spannable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_CEAA61)),
                8, value.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        uploadTipDialog.setMessage(spannable);
        // The callback is replaced on every call so that it captures the current count and type.
        uploadTipDialog.setCallback(new ProgressCancelCallback() {
            @Override
            public void onProgress(int position) {
                // The remaining room is capped at 6 per batch. Count 3 gives 13, which is capped
                // to 6; count 12 gives 4.
                int maxCount = 16 - count;
                if (maxCount > 6) {
                    maxCount = 6;
                }
                openSelector(maxCount, type);
            }

            @Override
            public void cancel() {
                //no-op
            }
        });
        uploadTipDialog.show();
    }

    /**
     * 打开图片/视频选择器
     *
     * @param count 个数
     * @param type  类型
     */
    public final void openSelector(int count, int type) {
        // The request code passed to forResult is the type itself, which is why onActivityResult
        // switches on 19 and 20. Type 20 opens videos and any other type opens images. Between 1
        // and count items may be chosen, with a 16-second filter and a 15-second recording limit
        // for video.
        PictureSelector.create(this)
                .openGallery(type == 20 ? SelectMimeType.ofVideo() : SelectMimeType.ofImage())
                .setImageEngine(GlideImageEngine.getInstance())
                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .setSelectorUIStyle(PictureStyleConfig.selectorStyle())
                .setMaxSelectNum(count)
                .setMinSelectNum(1)
                .setImageSpanCount(4)
                .isDisplayCamera(true)
                .isPreviewImage(true)
                .isPreviewVideo(true)
                .isSelectZoomAnim(true)
                .isMaxSelectEnabledMask(true)
                .setPermissionDescriptionListener(PictureStyleConfig.permissionListener(true))
                .setCropEngine(PictureStyleConfig.cropEngine(false, 97))
                .setCompressEngine(PictureStyleConfig.compressEngine(true, 100))
                .setFilterVideoMaxSecond(16)
                .setRecordVideoMaxSecond(15)
                .forResult(type);
    }

    /**
     * 上传视频
     *
     * @param videPath 路径
     */
    public final void uploadVideo(final String videPath) {
        // An empty path ends the upload at once and clears the busy flag.
        if (TextUtils.isEmpty(videPath)) {
            uploadState = -1;
            dismissLoadingDialog();
            ToastHelper.showCenter(this, "上传失败，请重试");
            return;
        }
        // Compression runs on the IO scheduler, and the compressed path is uploaded on the main
        // thread. If the pipeline reports an error through handleForestError, the original
        // uncompressed file is uploaded instead, so a compression failure does not stop the
        // upload.
        Disposable disposable = Flowable.just(videPath)//
                .map(video -> compressFile(video))//
                .observeOn(AndroidSchedulers.mainThread())//
                .subscribeOn(Schedulers.io())//
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String path) throws Exception {
                        OssUploader.with(uploadCallback).upload(UploadFileType.ALBUM, path);
                    }
                }, new ApiErrorConsumer("视频压缩失败") {
                    @Override
                    public void handleForestError(ForestException exception) {
                        OssUploader.with(uploadCallback).upload(UploadFileType.ALBUM, videPath);
                    }
                });
        // Tracked in disposables together with the activity's other subscriptions.
        disposables.add(disposable);
    }

    /**
     * 保存相册
     *
     * @param json 字符串
     */
    public final void saveAlbum(String json) {
        // Sends the JSON array from UploadProgressCallback as is. On success AlbumRefreshConsumer
        // takes over; on failure the busy flag is cleared, the dialog is closed, and the server
        // message or a fallback text is shown.
        Disposable disposable = AppApi.getInstance().saveAlbum(json)//
                .subscribe(new AlbumRefreshConsumer(this), new ApiErrorConsumer("/v3/user/album") {
                    @Override
                    public void handleForestError(ForestException exception) {
                        uploadState = -1;
                        dismissLoadingDialog();
                        String msg = exception.getMessage();
                        if (TextUtils.isEmpty(msg)) {
                            msg = "上传失败，晚点再试试";
                        }
                        ToastHelper.showCenter(App.getInstance(), msg);
                    }
                });
        disposables.add(disposable);
    }

    /**
     * 响应开关变化
     *
     * @param position 位置
     * @param checked  选中
     */
    private void onPaySwitchChanged(int position, boolean checked) {
        // Turning the switch on only starts the eligibility checks; turning it off sends status 1
        // with price 0 straight away.
        if (checked) {
            checkPayAlbumEligible();
        } else {
            setPrivacy(1, 0);
        }
    }

    /**
     * 检查付费相册资格
     */
    public final void checkPayAlbumEligible() {
        // Each failed check turns the switch back off so it does not stay on for a status that was
        // never sent.
        if (reviewedCount < 4) {//需要4张审核通过照片
            ToastHelper.showCenter(this, "请添加4张审核通过的照片");
            layoutPayAlbum.setChecked(false);
        } else if (userInfo.getVerifyStatus() != 2) {//未认证
            showVerifyDialog();
            layoutPayAlbum.setChecked(false);
        } else {
            showPayTipDialog();
        }
    }

    /**
     * 显示付费弹窗
     */
    public final void showPayTipDialog() {
        // Built once, together with its callback, and set not cancelable. Position 0 continues to
        // the price dialog; any other position or a cancel turns the switch back off.
        if (null == payTipDialog) {
            payTipDialog = new MainDialog(this);
            payTipDialog.setMessage("所有男士必须付费才能查看你的相册，费用由你定价，这有可能会降低你的访问量");
            payTipDialog.setCancelable(false);
            payTipDialog.setCallback(new ProgressCancelCallback() {
                @Override
                public void onProgress(int position) {
                    if (0 == position) {
                        openPaymentDialog(MyAlbumListActivity.this);
                    } else {
                        layoutPayAlbum.setChecked(false);
                    }
                }

                @Override
                public void cancel() {
                    layoutPayAlbum.setChecked(false);
                }
            });
        }
        payTipDialog.show();
    }

    /**
     * 打开付费弹窗
     *
     * @param activity 页面
     */
    public static void openPaymentDialog(MyAlbumListActivity activity) {
        // Static entry used by the pay-tip callback; it only delegates to showPaymentDialog.
        activity.showPaymentDialog();
    }

    /**
     * 开启私密相册
     */
    public final void showPaymentDialog() {
        if (null == paymentDialog) {
            paymentDialog = new AlbumPaymentDialog(this);
        }
        // The listener is reset on each show. A chosen price is sent with status 2, and cancelling
        // turns the switch off.
        paymentDialog.setListener(new AlbumPaymentDialog.PaymentListener() {
            @Override
            public void onPaySelected(int money) {
                setPrivacy(2, money);
            }

            @Override
            public void cancel() {
                layoutPayAlbum.setChecked(false);
            }
        });
        paymentDialog.show();
    }

    /**
     * 设置私密开关
     *
     * @param privacyStatus 状态
     * @param payPrice 价格
     */
    public final void setPrivacy(int privacyStatus, int payPrice) {
        // The four trailing -1 arguments are the same on every call from this screen. The
        // requested status is captured so the result handlers know what was asked for.
        Disposable disposable = AppApi.getInstance().updatePrivacy(privacyStatus, payPrice, -1, -1, -1, -1)//
                .subscribe(result -> onPrivacyUpdated(privacyStatus, result),//
                        error -> onPrivacyError(privacyStatus, error));
        disposables.add(disposable);
    }

    /**
     * 设置私密开关成功
     *
     * @param privacyStatus 状态
     * @param result 结果
     * @throws Exception 异常
     */
    private void onPrivacyUpdated(int privacyStatus, ResultObject result) throws Exception {
        // Only after the server accepts is the status stored in userInfo and persisted. The switch
        // is then set to match: on for status 2, off otherwise.
        ToastHelper.showCenter(App.getInstance(), "设置成功");
        userInfo.setPrivacyStatus(privacyStatus);
        UserManager.getInstance().saveUser(userInfo);
        layoutPayAlbum.setChecked(privacyStatus == 2);
    }

    /**
     * 设置私密开关失败
     *
     * @param privacyStatus 状态
     * @param exception 异常
     * @throws Exception 异常
     */
    private void onPrivacyError(int privacyStatus, Throwable exception) throws Exception {
        // On failure the switch is turned off whatever status was requested, and userInfo is left
        // unchanged.
        ToastHelper.showCenter(App.getInstance(), "设置失败，请重试");
        layoutPayAlbum.setChecked(false);
    }

    /**
     * 刷新页面数据
     */
    public final void refreshPhotos() {
        // Rebuilds photoList and reviewedCount from the photos cached in UserManager. Both are
        // cleared first so that repeated calls do not pile up.
        List<PhotoInfo> photos = UserManager.getInstance().getPhotos();
        photoList.clear();
        reviewedCount = 0;
        if (null == photos || photos.isEmpty()) {
            mLayoutPhotoEmpty.setVisibility(View.VISIBLE);
            mTvSort.setVisibility(View.GONE);
            mRecycler.setVisibility(View.GONE);
        } else {
            for (PhotoInfo info : photos) {
                // Only items with review status 1 count toward the 4 that checkPayAlbumEligible
                // requires.
                if (info.getReviewStatus() == 1) {
                    ++reviewedCount;
                }
            }
            photoList.addAll(photos);
            mLayoutPhotoEmpty.setVisibility(View.GONE);
            mTvSort.setVisibility(View.VISIBLE);
            mRecycler.setVisibility(View.VISIBLE);
            if (null != adapter) {
                adapter.setData(photos);
            }
        }
    }

    /**
     * 订阅照片
     */
    public final void observePhotos() {
        // throttleWithTimeout emits only the last list once a second passes with no new change, so
        // a burst of drag moves produces a single save, delivered on RxJava's computation
        // scheduler rather than the main thread. The refreshPhotos call below makes this method
        // also load the initial list.
        Disposable disposable = photoSubject.throttleWithTimeout(1, TimeUnit.SECONDS)//
                .subscribe(photos -> saveSortedPhotos(photos), new ApiErrorConsumer(""));
        disposables.add(disposable);
        refreshPhotos();
    }

    /**
     * 保存照片
     *
     * @param photos 照片集合
     */
    public final void saveSortedPhotos(List<PhotoInfo> photos) {
        // The new order is cached locally before the server call, so the cache keeps it even if
        // the request fails. The server result is ignored, and errors go to an ApiErrorConsumer
        // with an empty label.
        UserManager.getInstance().savePhotos(photos);
        Disposable disposable = Observable.just(photos)//
                .flatMap(list -> mapSorted(list))//
                .subscribe(result -> {
                }, new ApiErrorConsumer(""));
        disposables.add(disposable);
    }

    /**
     * Writes each photo's index into its sort field and builds a JSON object that maps each photo
     * id to its index as a string; ids a and b give {"a":"0","b":"1"}. The trailing comma is
     * removed before the closing brace, and the photos are changed in place.
     */
    public static Observable<ResultObject> mapSorted(List<PhotoInfo> photos) throws Exception {
        StringBuilder builder = new StringBuilder();
        builder.append("{");
        for (int i = 0; i < photos.size(); ++i) {
            PhotoInfo photo = photos.get(i);
            photo.setSort(i + "");
            builder.append("\"").append(photo.getPhotoId()).append("\":\"").append(i).append("\",");
        }
        builder.deleteCharAt(builder.length() - 1);
        builder.append("}");
        return AppApi.getInstance().sortPhotos(builder.toString());
    }

    /**
     * Called from the map step in uploadVideo, so it runs on the IO thread. The output goes to the
     * cache directory returned by AppSessionReset.
     */
    public final String compressFile(String path) throws Exception {
        return ImageCompressor.with(this).compress(path, AppSessionReset.getCacheDir(this));
    }

    /**
     * Static accessors and delegates that give outside code access to this activity's state
     * through an instance reference; each one only reads, writes or forwards.
     */
    public static UploadProgressCallback getUploadCallback(MyAlbumListActivity activity) {
        return activity.uploadCallback;
    }

    public static void saveAlbumFor(MyAlbumListActivity activity, String path) {
        activity.saveAlbum(path);
    }

    public static void setPrivacyFor(MyAlbumListActivity activity, int status, int money) {
        activity.setPrivacy(status, money);
    }

    public static void openSelectorFor(MyAlbumListActivity activity, int count, int type) {
        activity.openSelector(count, type);
    }

    public static ArrayList<PhotoInfo> getPhotoList(MyAlbumListActivity activity) {
        return activity.photoList;
    }

    public static int getUploadState(MyAlbumListActivity activity) {
        return activity.uploadState;
    }

    /**
     * Stores the given state and returns that same value.
     */
    public static int setUploadState(MyAlbumListActivity activity, int state) {
        activity.uploadState = state;
        return state;
    }

    public static MyAlbumAdapter getAdapter(MyAlbumListActivity activity) {
        return activity.adapter;
    }

    public static PublishSubject<List<PhotoInfo>> getPhotoSubject(MyAlbumListActivity activity) {
        return activity.photoSubject;
    }
}
