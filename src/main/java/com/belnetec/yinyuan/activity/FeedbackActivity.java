/*
 * Feedback screen where the user types text, attaches pictures or videos, and submits. Picked
 * media come back through onActivityResult and are uploaded; videos are compressed on an IO thread
 * first. UploadCallback then rebuilds selectedPhotos from the uploaded URLs and keeps an "add"
 * placeholder tile at the end while fewer than nine items exist. selectedPhotos is the adapter's
 * backing list, so it is changed in place and followed by notifyDataSetChanged. submitFeedback
 * joins the uploaded URLs with commas, leaving out the placeholder, and sends them with the text;
 * SubmitCallback closes the screen on success.
 */
package com.belnetec.yinyuan.activity;

import io.reactivex.android.schedulers.AndroidSchedulers;

import dialog.LoadingDialog;

import app.net.error.ApiErrorConsumer;

import app.util.AppSessionReset;
import app.util.PictureStyleConfig;
import app.util.ToastHelper;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.belnetec.yinyuan.App;
import com.belnetec.yinyuan.R;
import com.belnetec.yinyuan.adapter.WithPictureAdapter1;
import com.belnetec.yinyuan.bean.OSSImageBean;
import com.belnetec.yinyuan.bean.PhotoInfo;
import com.belnetec.yinyuan.bean.ResultObject;
import com.belnetec.yinyuan.bean.UploadFileType;
import com.belnetec.yinyuan.exception.ForestException;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import io.reactivex.disposables.Disposable;

import io.reactivex.Flowable;

import io.reactivex.functions.Consumer;

import io.reactivex.schedulers.Schedulers;

import app.api.AppApi;
import app.api.OssUploader;
import app.api.GlideImageEngine;
import api.UploadListener;

import video.VideoCompressor;

public class FeedbackActivity extends BaseActivity implements WithPictureAdapter1.OnPictureClickListener {

    @BindView(R.id.iv_image)
    public ImageView ivImage;
    @BindView(R.id.txt_title)
    public TextView mTxtTitle;
    @BindView(R.id.btn_right)
    public TextView btnRight;
    @BindView(R.id.et_content)
    public EditText etContent;
    @BindView(R.id.tv_font_count)
    public TextView tvFontCount;
    @BindView(R.id.recycler_view)
    public RecyclerView recyclerView;
    @BindView(R.id.et_connect_account)
    public EditText etConnectAccount;

    /**
     * Uploaded items in display order, followed by a placeholder whose host is "add" while
     * showAddItem is true; initPhotoList seeds it with only that placeholder.
     */
    public List<PhotoInfo> selectedPhotos = new ArrayList<>();
    /**
     * Scratch list for rebuilding selectedPhotos: selectedPhotos is cleared and refilled from it
     * rather than reassigned, so the list object handed to the adapter stays the same.
     */
    public List<PhotoInfo> tempPhotos = new ArrayList<>();
    public WithPictureAdapter1 adapter;
    public boolean showAddItem = true;//是否显示添加按钮
    /**
     * Kind of the latest selection. UploadCallback uses it to tag new items as video or photo and
     * to derive a .png thumbnail URL; onDelete resets it to all types once only the placeholder
     * remains.
     */
    public int selectMimeType = SelectMimeType.ofAll();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        // Binding precedes the setup calls because they read the bound views. initPhotoList runs
        // before initViews so the adapter is created over a list that already holds the
        // placeholder.
        ButterKnife.bind(this);
        initPhotoList();
        initViews();
        setupContentListeners();
    }


    public final void initPhotoList() {
        GridLayoutManager layoutManager = new GridLayoutManager(this, 4);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        PhotoInfo addPhotoInfo = new PhotoInfo();
        addPhotoInfo.setHost("add");//添加-加号
        selectedPhotos.add(addPhotoInfo);
        showAddItem = true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_CHOOSE) {
            List<LocalMedia> result = PictureSelector.obtainSelectorList(data);
            if (result.size() > 0) {
                ArrayList<String> destPaths = new ArrayList<>(result.size());
                // The loop stops at the first video, so an mp4 is uploaded alone and any images
                // picked with it are dropped. A non-mp4 video aborts the whole selection with a
                // toast.
                for (LocalMedia localMedia : result) {
                    if (localMedia.getMimeType().contains("video")) {
                        if (!"video/mp4".equals(localMedia.getMimeType())) {
                            ToastHelper.showCenter(App.getInstance(), getString(R.string.video_is_only_mp4_match));
                            return;
                        }
                        selectMimeType = SelectMimeType.ofVideo();
                        String videoPath = AppSessionReset.getMediaPath(localMedia);
                        uploadVideo(videoPath);
                        return;
                    }else {
                        selectMimeType = SelectMimeType.ofImage();
                    }
                    String destPath = AppSessionReset.getMediaPath(localMedia);
                    destPaths.add(destPath);
                }
                // All images go up in one batch under the REPORT type; the callback receives their
                // URLs and a count of failures.
                showLoadingDialog();
                OssUploader.create(new FeedbackActivity.UploadCallback(this)).uploadFiles(UploadFileType.REPORT, destPaths);
            }
        }
    }

    /**
     * An empty path is rejected with a toast before the dialog opens. Otherwise compression runs
     * in map on an IO thread, because subscribeOn governs the source wherever it sits in the
     * chain, and the compressed path is uploaded on the main thread. The handleForestError
     * override uploads the original path instead, so an upload still happens on that error branch.
     */
    public final void uploadVideo(String path) {
        if (TextUtils.isEmpty(path)) {
            ToastHelper.showCenter(this, getString(R.string.upload_error));
            return;
        }
        showLoadingDialog();
        loadingDialog.setLoadingText(getString(R.string.video_processing));
        Disposable disposable = Flowable.just(path)
                .map(this::doCompressVideo)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        OssUploader.create(new FeedbackActivity.UploadCallback(FeedbackActivity.this)).uploadFile(UploadFileType.VIDEO, s);
                    }
                }, new ApiErrorConsumer(getString(R.string.video_compress_error)) {

                    @Override
                    public void handleForestError(ForestException e) {
                        OssUploader.create(new FeedbackActivity.UploadCallback(FeedbackActivity.this)).uploadFile(UploadFileType.VIDEO, path);
                    }
                });
        disposables.add(disposable);
    }

    private String doCompressVideo(String path) throws Exception {
        return compressVideo(path);
    }

    /**
     * Writes the compressed video to the output path supplied by AppSessionReset and returns the
     * path the compressor reports.
     */
    public final String compressVideo(String path) throws Exception {
        VideoCompressor compressor = VideoCompressor.getInstance(this);
        String videoOutPath = AppSessionReset.getVideoOutputPath(this);
        return compressor.compressVideo(path, videoOutPath);
    }

    /**
     * Receives upload results for both images and video. Holding the activity through a
     * WeakReference lets a finished activity be collected while an upload is pending; every
     * callback then returns without doing anything.
     */
    public static class UploadCallback implements UploadListener {

        public WeakReference<FeedbackActivity> activityRef;

        public UploadCallback(FeedbackActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onSuccess(List<OSSImageBean> urls, int failCount) {
            if (activityRef == null || activityRef.get() == null) {
                return;
            }
            FeedbackActivity activity = activityRef.get();

            // A null or empty URL list counts as total failure: only the dialog is closed and the
            // grid is left unchanged.
            if (urls == null || urls.isEmpty()) {
                activity.dismissLoadingDialog();
                ToastHelper.showCenter(App.getInstance(), "上传图片失败，请重试");
                return;
            }
            if (failCount > 0) {
                ToastHelper.showCenter(App.getInstance(), String.format(Locale.CHINESE, "有%d张图片上传失败", failCount));
            }
            activity.dismissLoadingDialog();
            activity.tempPhotos.clear();

            // Existing real items are copied first so new uploads are appended after them. The
            // placeholder is held back so it can be re-added last.
            PhotoInfo addItem = null;
            for (int i = 0; i < activity.selectedPhotos.size(); i++) {
                if (!"add".equals(activity.selectedPhotos.get(i).getHost())) {
                    activity.tempPhotos.add(activity.selectedPhotos.get(i));
                } else {
                    addItem = activity.selectedPhotos.get(i);
                }
            }

            for (OSSImageBean url : urls) {
                PhotoInfo photo = new PhotoInfo();
                // For video the thumbnail URL swaps the extension, e.g. .../clip.mp4 becomes
                // .../clip.png.
                if (activity.selectMimeType == SelectMimeType.ofVideo()){
                    String mUrl =url.getUrl();
                    photo.setImgNarrowUrl(mUrl.substring(0, mUrl.lastIndexOf(".")) + ".png");
                } else {
                    photo.setImgNarrowUrl(url.getUrl());
                }
                // An empty host marks a real item, so onItemClick's host plus url leaves the URL
                // unchanged.
                photo.setHost("");
                photo.setFileType(activity.selectMimeType == SelectMimeType.ofVideo() ? "video" : "photo");
                photo.setUrl(url.getUrl());
                activity.tempPhotos.add(photo);
            }

            // Nine items fill the grid, so the placeholder is dropped; e.g. 6 existing plus 3
            // uploaded gives 9 and no add tile. Below nine the placeholder goes back at the end.
            if (activity.showAddItem && activity.tempPhotos.size() >= 9) {//最多九张
                activity.showAddItem = false;
            } else if (addItem != null) {
                activity.tempPhotos.add(addItem);
            }
            // Refilled in place rather than reassigned so the adapter keeps reading the same list.
            activity.selectedPhotos.clear();
            activity.selectedPhotos.addAll(activity.tempPhotos);
            activity.adapter.notifyDataSetChanged();
        }

        @Override
        public void onProgress(int percent) {
            if (activityRef == null || activityRef.get() == null) {
                return;
            }
            FeedbackActivity activity = activityRef.get();
            LoadingDialog dialog = activity.loadingDialog;
            // Progress is ignored when no dialog is showing, e.g. after it was dismissed.
            if (dialog == null || !dialog.isShowing()) {
                return;
            }
            dialog.updateProgress(percent);
        }
    }

    /**
     * Text that is empty after trimming is rejected before any dialog or request.
     */
    public final void submitFeedback() {
        String content = etContent.getText().toString().trim();
        String connectAccount = etConnectAccount.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastHelper.showCenter(this, "反馈的内容不能为空");
            return;
        }
        showMessageDialog("");
        StringBuilder imgs = new StringBuilder();
        // The placeholder, when present, is always last, so dropping the final element leaves only
        // uploaded items; e.g. [u1, u2, add] gives "u1,u2", and a list holding only the
        // placeholder gives an empty string.
        int count = selectedPhotos.size() - (showAddItem ? 1 : 0);
        for (int i = 0; i < count; i++) {
            if (i == count - 1) {
                imgs.append(selectedPhotos.get(i).getUrl());
            } else {
                imgs.append(selectedPhotos.get(i).getUrl());
                imgs.append(",");
            }
        }
        Disposable disposable = AppApi.getInstance().publishFeedback(content, connectAccount, imgs.toString().trim()).subscribe(
                new SubmitCallback(this),
                new ApiErrorConsumer("/v3/feedback/publish") {

                    @Override
                    public void handleForestError(ForestException e) {
                        dismissMessageDialog();
                        ToastHelper.showCenter(App.getInstance(), e.getMessage());
                    }
                }
        );
        disposables.add(disposable);
    }

    /**
     * Both the back image and the submit button route here; any other id does nothing.
     */
    @OnClick({R.id.iv_image, R.id.tv_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_image:
                onBackPressed();
                break;
            case R.id.tv_submit:
                submitFeedback();
                break;
        }
    }

    public final void initViews() {
        // Pan mode keeps the focused field visible by shifting the window instead of resizing it.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        mTxtTitle.setText(R.string.feedback);
        adapter = new WithPictureAdapter1(this, R.layout.item_with_picture1, selectedPhotos);
        recyclerView.setAdapter(adapter);
        adapter.setPictureListener(this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onDelete(PhotoInfo t) {
        selectedPhotos.remove(t);
        //加号已隐藏时删除后重新显示加号
        if (!showAddItem) {
            tempPhotos.clear();
            for (int i = 0; i < selectedPhotos.size(); i++) {
                tempPhotos.add(selectedPhotos.get(i));
            }
            PhotoInfo addPhotoInfo = new PhotoInfo();
            addPhotoInfo.setHost("add");
            tempPhotos.add(addPhotoInfo);
            selectedPhotos.clear();
            selectedPhotos.addAll(tempPhotos);
            showAddItem = true;
        }
        if (selectedPhotos.size() == 1 && "add".equals(selectedPhotos.get(0).getHost())) {
            selectMimeType = SelectMimeType.ofAll();
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(PhotoInfo t, int position) {
        if (t.getHost().equals("add")) {

            // The size still counts the placeholder, so the remaining slots are FOUR_ITEM - size +
            // 1; e.g. 3 items plus the placeholder gives 9 - 4 + 1 = 6, keeping the total at nine.
            openPictureSelector(FOUR_ITEM - selectedPhotos.size() + 1,
                    REQUEST_CODE_CHOOSE);
        } else {
            ArrayList<PhotoInfo> photoInfos = new ArrayList<>();
            // The preview list skips the trailing placeholder, so a clicked position still matches
            // its real item.
            int count = selectedPhotos.size() - (showAddItem ? 1 : 0);
            for (int i = 0; i < count; i++) {
                PhotoInfo photo = new PhotoInfo();
                photo.setUrl(selectedPhotos.get(i).getHost() + selectedPhotos.get(i).getUrl());
                photo.setFileType(selectedPhotos.get(i).getFileType());
                photoInfos.add(photo);
            }
            AlbumPreviewActivity.launch(this, photoInfos, position);
        }
    }

    /**
     * Success handler for publishFeedback: closes the dialog, shows a toast and finishes the
     * activity, or does nothing if the activity was already collected.
     */
    public static class SubmitCallback implements Consumer<ResultObject> {

        public WeakReference<FeedbackActivity> activityRef;

        public SubmitCallback(FeedbackActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void accept(ResultObject resultObject) {
            if (activityRef == null || activityRef.get() == null) {
                return;
            }

            FeedbackActivity activity = activityRef.get();
            activity.dismissMessageDialog();
            ToastHelper.showCenterText(App.getInstance(), activity.getResources().getString(R.string.submit_suceess));
            activity.finish();
        }
    }


    /**
     * Upper limit on attached items, used in onItemClick to size each selection.
     */
    private static final int FOUR_ITEM = 9;
    /**
     * Request code that onActivityResult matches to recognise the selector's result.
     */
    private static final int REQUEST_CODE_CHOOSE = 909;

    /**
     * Opens the gallery for images and videos together. maxSelectNum caps one selection and at
     * least one item must be chosen; results arrive in onActivityResult under requestCode.
     */
    public final void openPictureSelector(int maxSelectNum, int requestCode) {
        PictureSelector.create(this)
                .openGallery(SelectMimeType.ofAll())// 全部类型
                .setImageEngine(GlideImageEngine.getInstance())//设置使用哪个图片加载引擎
                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .setSelectorUIStyle(PictureStyleConfig.getSelectorStyle())// 设置相册主题风格
                .setMaxSelectNum(maxSelectNum)// 最大图片选择数量
                .setMinSelectNum(1)// 最小选择数量
                .setImageSpanCount(4)// 每行显示个数
                .isDisplayCamera(true)
                .isPreviewImage(true)
                .isPreviewVideo(true)
                .isSelectZoomAnim(true)//图片列表点击 缩放动画
                .isMaxSelectEnabledMask(true)//设置达到最大选择进入不可选蒙层
                .setPermissionDescriptionListener(PictureStyleConfig.getPermissionDescriptionListener(true))// 设置权限说明监听
                .setCropEngine(PictureStyleConfig.getCropEngine(false, 97))
                .setCompressEngine(PictureStyleConfig.getCompressEngine(true, 100))
                .setFilterVideoMaxSecond(16)
                .setRecordVideoMaxSecond(15)
                .setFilterVideoMaxSecond(30)
                .setRecordVideoMaxSecond(30)
                .forResult(requestCode);
    }

    public final void setupContentListeners() {
        // 添加TextWatcher监听字数变化
        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the current length against 150, e.g. 42 characters gives "42/150"; this
                // only displays the count.
                tvFontCount.setText(s.length() + "/150");  // 动态更新
            }
        });

        // 添加滚动事件拦截
        etContent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Claiming the touch stream stops the scrolling parent from taking vertical drags,
                // so long text scrolls inside the field. Releasing on ACTION_UP hands scrolling
                // back to the parent, and returning false lets the EditText still handle the
                // event.
                v.getParent().requestDisallowInterceptTouchEvent(true);
                if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                }
                return false;
            }
        });
    }
}
