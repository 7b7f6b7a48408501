/*
 * Drives a two-step identity check: the user picks one gallery photo, which is uploaded to object
 * storage and then registered with the server, and only after that can start a face-verification
 * run in the Tencent cloud SDK whose outcome is posted back to the server. Progress persists
 * across launches in KvStore under "userAuthFace" (-1 when unset, 0 once a photo is registered, 1
 * once face verification passed) together with "userAuthImgUrl". Once that flag is positive, both
 * the next button and onCreate jump straight to NewAuthInfoActivity. Network calls run as RxJava
 * subscriptions added to the inherited disposables.
 */
package com.belnetec.yinyuan.activity;

import app.net.error.ApiErrorConsumer;

import app.util.AppSessionReset;
import app.util.KvStore;
import app.util.Logger;
import app.util.PictureStyleConfig;
import app.util.ToastHelper;

import analytics.Analytics;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.belnetec.yinyuan.App;
import com.belnetec.yinyuan.R;
import com.belnetec.yinyuan.bean.OSSImageBean;
import com.belnetec.yinyuan.bean.UploadFileType;
import com.belnetec.yinyuan.bean.respond.AuthFaceidBean;
import com.belnetec.yinyuan.bean.respond.AuthenticateCallbackBean;
import com.belnetec.yinyuan.bean.respond.UploadRealPhotoBean;
import com.belnetec.yinyuan.exception.ForestException;
import com.tencent.cloud.huiyansdkface.facelight.api.WbCloudFaceVerifySdk;
import com.tencent.cloud.huiyansdkface.facelight.api.listeners.WbCloudFaceVerifyLoginListener;
import com.tencent.cloud.huiyansdkface.facelight.api.listeners.WbCloudFaceVerifyResultListener;
import com.tencent.cloud.huiyansdkface.facelight.api.result.WbFaceError;
import com.tencent.cloud.huiyansdkface.facelight.api.result.WbFaceVerifyResult;
import com.tencent.cloud.huiyansdkface.facelight.process.FaceVerifyStatus;

import java.lang.ref.WeakReference;
import java.util.Comparator;
import java.util.List;
import java.util.TreeMap;

import io.reactivex.disposables.Disposable;

import app.api.AppApi;
import app.api.GlideImageEngine;
import api.UploadListener;
import app.api.OssUploader;

public class NewAuthActivity extends BaseActivity implements WbCloudFaceVerifyResultListener {
    @BindView(2131363461)
    public TextView mTxtTitle;
    @BindView(R.id.iv_photo)
    public ImageView mIvPhoto;
    @BindView(R.id.tv_next)
    public TextView mTvNext;
    @BindView(R.id.tv_hint)
    public TextView mTvHint;

    /**
     * Server URL of the registered photo, set only in onPhotoUploaded; while it is empty the next
     * button refuses to start face verification.
     */
    public String imageUrl;
    /**
     * Order number from the face-id response, kept by startFaceVerify; the server callback sends
     * the SDK result's own order number instead.
     */
    public String orderNo;
    /**
     * Analytics context read from the launching intent, defaulting to 1, and passed with each
     * event tracked on this screen.
     */
    public int eventCode;
    /**
     * Created lazily on the first gallery result and reused for later uploads; it holds this
     * activity only weakly.
     */
    public ImageUploadListener uploadListener;

    @OnClick({2131362364, R.id.iv_photo, R.id.tv_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                onBackPressed();
                break;

            case R.id.iv_photo:
                selectPhoto();
                break;

            case R.id.tv_next:
                // A positive flag means face verification already passed, so the flow skips ahead
                // instead of verifying again.
                if (KvStore.getInt("userAuthFace", -1) > 0) {
                    NewAuthInfoActivity.start(this);
                } else {
                    // Face verification needs a registered photo first; without one only a toast
                    // is shown.
                    if (!TextUtils.isEmpty(imageUrl)) {
                        Analytics.track("点击人脸识别", 23, eventCode);
                        requestFaceAuth();
                    } else {
                        ToastHelper.showCenter(this, "请上传本人照片!");
                    }
                }
                break;
        }
    }

    /**
     * Shows a non-cancelable dialog and fetches signed face-id parameters from the server for
     * startFaceVerify. The dialog stays up until SDK login fails, verification finishes, or a
     * request fails.
     */
    public final void requestFaceAuth() {
        showMessageDialog(null);
        messageDialog.setCancelable(false);
        Disposable subscribe = AppApi.getInstance().fetchAuthFaceidByType( 1)
                .subscribe(this::startFaceVerify
                        , new ApiErrorConsumer("/v3/authenticate/get-auth-faceid") {
                            @Override
                            public void handleForestError(ForestException e) {
                                dismissMessageDialog();
                                ToastHelper.showCenter(App.getInstance(), "获取认证数据失败，请重试！");
                                mTvHint.setText("获取认证数据失败，请重试！");
                            }
                        });
        if (disposables != null)
            disposables.add(subscribe);
    }

    /**
     * Copies the server's signed parameters into the SDK input in GRADE mode, adds display and
     * comparison options, and logs in. Verification starts only inside onLoginSuccess, with this
     * activity as the result listener, so onFinish receives the outcome.
     */
    public final void startFaceVerify(AuthFaceidBean bean) {
        orderNo = bean.orderNo;
        Bundle globalData = new Bundle();
        WbCloudFaceVerifySdk.InputData inputData = new WbCloudFaceVerifySdk.InputData(bean.faceId, bean.orderNo, bean.appId, bean.appVersion, bean.nonce, bean.userId, bean.sign, FaceVerifyStatus.Mode.GRADE, bean.licence);
        globalData.putSerializable("inputData", inputData);
        globalData.putString("colorMode", "black");
        globalData.putBoolean("videoUpload", true);
        globalData.putString("compareType", "idCard");
        WbCloudFaceVerifySdk.getInstance().initSdk(this, globalData, new WbCloudFaceVerifyLoginListener() {
            @Override
            public void onLoginSuccess() {
                WbCloudFaceVerifySdk.getInstance().startWbFaceVerifySdk(NewAuthActivity.this, NewAuthActivity.this);
            }

            @Override
            public void onLoginFailed(WbFaceError wbFaceError) {
                dismissMessageDialog();
                mTvHint.setText("获取认证数据失败，请重试！");
            }
        });
    }

    /**
     * A null result or error code "41000" ends the run without telling the server. Any other
     * failure shows the SDK's description and is still reported, so the server sees both
     * successful and failed runs.
     */
    @Override
    public void onFinish(WbFaceVerifyResult result) {
        if (result != null) {
            if (!result.isSuccess()) {
                if ("41000".equals(result.getError().getCode())) {
                    dismissMessageDialog();
                    return;
                }
                mTvHint.setText(result.getError().getDesc());
            }
            // Parameters are sorted by key, so the request carries faceSign, liveRate, orderNo,
            // similarity, verifyStatus in that order; null SDK values become empty strings, except
            // orderNo, which is passed as given.
            TreeMap<String, String> treeMap = new TreeMap<>(new Comparator<String>() {
                @Override
                public int compare(String o1, String o2) {
                    return o1.compareTo(o2);
                }
            });

            treeMap.put("liveRate", result.getLiveRate() != null ? result.getLiveRate() : "");
            treeMap.put("similarity", result.getSimilarity() != null ? result.getSimilarity() : "");
            treeMap.put("faceSign", result.getSign() != null ? result.getSign() : "");
            treeMap.put("verifyStatus", result.isSuccess() ? "1" : "0");
            treeMap.put("orderNo", result.getOrderNo());
            Disposable subscribe = AppApi.getInstance().verifyCallback(treeMap)
                    .subscribe(bean -> onFaceResult(result,bean)
                            , new ApiErrorConsumer("/v3/authenticate/verify-callback") {
                                @Override
                                public void handleForestError(ForestException e) {
                                    dismissMessageDialog();
                                    // After an SDK failure the hint already shows the SDK's
                                    // description, so a network error replaces it only when the
                                    // SDK succeeded; an empty message falls back to a generic
                                    // network text.
                                    if (result.isSuccess()) {
                                        String message = e.getMessage();
                                        mTvHint.setText(TextUtils.isEmpty(message) ? "网络异常" : message);
                                    }
                                }
                            });

            disposables.add(subscribe);
        } else {
            dismissMessageDialog();
            mTvHint.setText("获取认证数据失败，请重试！");
        }
    }

    /**
     * The flag becomes 1 and the flow moves on only when both the server verdict and the SDK
     * result succeed. A server rejection of an SDK success shows a face-mismatch hint, and an SDK
     * failure keeps the hint set in onFinish. The dialog is closed and the completion event
     * tracked in every case.
     */
    private void onFaceResult(WbFaceVerifyResult result, AuthenticateCallbackBean bean) throws Exception {
        if (bean.isSuccess == 1) {
            if (result.isSuccess()) {
                KvStore.putInt("userAuthFace", 1);
                NewAuthInfoActivity.start(this);
            }
        } else {
            if (result.isSuccess()) {
                mTvHint.setText("人脸对比不符，请重试");
            }
        }
        dismissMessageDialog();
        Analytics.track("人脸识别完成", 24, eventCode);
    }


    /**
     * The next button starts disabled and is enabled only by a registered photo. If an earlier run
     * already passed face verification and its photo URL is stored, the photo is shown and
     * NewAuthInfoActivity opens at once.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_auth);
        ButterKnife.bind(this);
        eventCode = getIntent().getIntExtra("eventCode", 1);
        mTxtTitle.setText("真人认证");
        mTvNext.setBackgroundResource(R.drawable.btn_bg_ffcae1_30);
        mTvNext.setEnabled(false);
        String imgUrl = KvStore.getString("userAuthImgUrl");
        int userAuthFace = KvStore.getInt("userAuthFace", -1);
        if (userAuthFace > 0  && !TextUtils.isEmpty(imgUrl)) {
            mTvNext.setBackgroundResource(R.drawable.btn_bg_purple);
            mTvNext.setEnabled(true);
            Glide.with(this).asBitmap().load(imgUrl).into(mIvPhoto);
            NewAuthInfoActivity.start(this);
        }
    }

    /**
     * Opens the gallery for exactly one image, with camera capture, cropping and compression; the
     * choice arrives in onActivityResult under request code 18.
     */
    public final void selectPhoto() {
        PictureSelector.create(this)
                .openGallery(SelectMimeType.ofImage())
                .setImageEngine(GlideImageEngine.getInstance())
                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .setSelectorUIStyle(PictureStyleConfig.getSelectorStyle())
                .setMaxSelectNum(1)
                .setMinSelectNum(1)
                .setImageSpanCount(4)
                .isDisplayCamera(true)
                .isPreviewImage(true)
                .isPreviewVideo(true)
                .isSelectZoomAnim(true)
                .isMaxSelectEnabledMask(true)
                .setPermissionDescriptionListener(PictureStyleConfig.permissionDescriptionListener(true))
                .setCropEngine(PictureStyleConfig.cropEngine(true, 90))
                .setCompressEngine(PictureStyleConfig.compressEngine(true, 50))
                .setFilterVideoMaxSecond(16)
                .setRecordVideoMaxSecond(15)
                .forResult(18);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        OssUploader.release();
    }

    /**
     * Launches this screen for a result under request code 17; the screen finishes with RESULT_OK
     * on the request-code-22 path.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, NewAuthActivity.class);
        activity.startActivityForResult(intent, 17);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed results are ignored for every request code.
        if (resultCode != RESULT_OK) return;

        if (requestCode == 18) { // 相册
            Analytics.track("点击上传照片", 22, eventCode);
            List<LocalMedia> images = PictureSelector.obtainSelectorList(data);
            // Only the first selected item is used; an empty list leaves the screen unchanged and
            // shows no dialog.
            if (images.size() > 0) {
                LocalMedia localMedia = images.get(0);
                // This loading dialog receives upload progress from the listener and is closed in
                // its onSuccess.
                showLoadingDialog();
                if (uploadListener == null)
                    uploadListener = new ImageUploadListener(this);
                String realPath = AppSessionReset.getRealPath(localMedia);
                OssUploader.with(uploadListener).upload(UploadFileType.ALBUM, realPath);
            }
        } else if (requestCode == 22) {
            Logger.log("dbg-64156156415-2-");
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * Upload callback that reaches the activity through a weak reference, so a pending upload does
     * not keep a destroyed screen alive. Each callback does nothing once the activity has been
     * collected.
     */
    public static class ImageUploadListener implements UploadListener {

        public WeakReference<NewAuthActivity> activityRef;

        public ImageUploadListener(NewAuthActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onProgress(int progress) {
            if (activityRef == null || activityRef.get() == null)
                return;

            NewAuthActivity activity = activityRef.get();
            // Progress is applied only while the loading dialog is on screen.
            if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
                activity.loadingDialog.updateProgress(progress);
            }
        }

        @Override
        public void onSuccess(List<OSSImageBean> data, int totalBytes) {
            Logger.log("dbg-61561564-20-" + JSON.toJSONString(data));

            if (activityRef == null || activityRef.get() == null)
                return;

            NewAuthActivity activity = activityRef.get();

            // The dialog is closed before the result is checked, so an empty result leaves no
            // dialog behind.
            activity.dismissLoadingDialog();

            Logger.log("dbg-61561564-21-" + JSON.toJSONString(data));

            if (data == null || data.isEmpty()) {
                ToastHelper.showCenter(App.getInstance(), "上传图片失败，请重试");
                return;
            }
            // Each uploaded object becomes one entry whose thumbnail and blurred paths are its
            // stored path with a prefix: for a stored path a.jpg the entry holds narrowPath
            // thumbnail/a.jpg, originPath a.jpg and blurPath blur/a.jpg.
            JSONArray photoList = new JSONArray();
            for (OSSImageBean oos : data) {
                String savePath = oos.getUrl();
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("narrowPath", "thumbnail/" + savePath);
                jsonObject.put("originPath", savePath);
                jsonObject.put("blurPath", "blur/" + savePath);
                jsonObject.put("type", 1);
                jsonObject.put("fire", 0);
                photoList.add(jsonObject);
            }
            uploadPhotoList(activity, photoList.toJSONString());
        }
    }

    /**
     * Registers the uploaded paths with the server as a JSON array string. Success goes to
     * onPhotoUploaded; failure closes the loading dialog and shows a toast.
     */
    public final void uploadPhoto(String photoList) {
        Disposable subscribe = AppApi.getInstance()
                .uploadRealPhoto(photoList).
                subscribe(bean -> onPhotoUploaded(bean),
                        new ApiErrorConsumer("/v3/user/upload-real-photo") {
                            @Override
                            public void handleForestError(ForestException e) {
                                dismissLoadingDialog();
                                ToastHelper.showCenter(App.getInstance(), "上传失败，请重试");
                            }
                        });
        disposables.add(subscribe);
    }

    /**
     * Uses the first photo the server returns as the photo to verify against and enables the next
     * button. It stores the URL with flag 0, so a new face verification is required even if one
     * passed before.
     */
    private void onPhotoUploaded(UploadRealPhotoBean bean) throws Exception {
        imageUrl = bean.photoList.get(0).url;
        mTvNext.setBackgroundResource(R.drawable.btn_bg_purple);
        mTvNext.setEnabled(true);
        KvStore.putString("userAuthImgUrl", imageUrl);
        KvStore.putInt("userAuthFace", 0);
        Glide.with(NewAuthActivity.this).asBitmap().load(imageUrl).into(mIvPhoto);
        dismissLoadingDialog();
    }

    /**
     * Static bridge the nested listener uses to start server registration on the activity it
     * holds.
     */
    public static void uploadPhotoList(NewAuthActivity activity, String photoList) {
        activity.uploadPhoto(photoList);
    }
}
