/*
 * Runs a photo-then-face verification step. The user picks one picture, OssUploader uploads it,
 * the resulting storage keys are posted as JSON to the real-photo endpoint, and the returned URL
 * becomes photoUrl and enables the next button. With a photo present, the next button fetches
 * face-verify parameters from the server, logs into the face-verify SDK with them and starts it.
 * This fragment receives the SDK outcome in onFinish and reports it to the server before the host
 * activity may show step 2. photoUrl, eventCode and userInfo are the state these steps share, and
 * a loading dialog is shown at the start of each request.
 */
package com.belnetec.yinyuan.fragment;

import dialog.LoadingDialog;

import app.net.error.ApiErrorConsumer;

import app.util.AppSessionReset;
import app.util.KvStore;
import app.util.PictureStyleConfig;
import app.util.ToastHelper;

import analytics.Analytics;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.belnetec.yinyuan.App;
import com.belnetec.yinyuan.R;
import com.belnetec.yinyuan.activity.FaceAuthenticationActivity;
import com.belnetec.yinyuan.bean.OSSImageBean;
import com.belnetec.yinyuan.bean.UploadFileType;
import com.belnetec.yinyuan.bean.UserInfo;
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
import java.util.List;
import java.util.TreeMap;

import io.reactivex.disposables.Disposable;

import user.UserManager;

import app.api.AppApi;
import app.api.GlideImageEngine;
import app.api.OssUploader;
import api.UploadListener;

public class VerifyFragment extends BaseFragment implements WbCloudFaceVerifyResultListener {

    /**
     * Read from the arguments in initData with a default of 1, and passed as the third argument of
     * every Analytics.report call in this class.
     */
    public int eventCode;
    /**
     * A non-empty value means a photo exists: onViewClicked starts face verification only then,
     * and showUploadedPhoto replaces the value with the URL the server returns.
     */
    public String photoUrl;
    /**
     * Created on the first gallery result and reused for later uploads; it holds this fragment
     * only through a weak reference.
     */
    public UploadCallback uploadCallback;
    /**
     * Set from the face-id response just before the SDK input is built.
     */
    public String orderNo ;
    /**
     * Looked up by the uid stored in KvStore, which is 0 when absent; its verify status decides
     * whether tapping the photo opens the gallery.
     */
    public UserInfo userInfo;

    @BindView(R.id.iv_photo)
    public ImageView mIvPhoto;
    @BindView(R.id.iv_next)
    public ImageView mIvNext;
    @BindView(R.id.tv_hint)
    public TextView mTvHint;
    /**
     * Cached so that onCreateView inflates and binds the layout only once, even if the view is
     * requested again.
     */
    public View rootView;

    /**
     * Packs eventCode and url into the arguments, which initData reads back with defaults of 1 and
     * the empty string.
     */
    public static VerifyFragment newInstance(int eventCode, String url) {
        VerifyFragment fragment = new VerifyFragment();
        Bundle args = new Bundle();
        args.putInt("eventCode",eventCode);
        args.putString("url",url);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onLazyLoad() {

    }

    /**
     * Must run after ButterKnife.bind because it uses mIvPhoto and mIvNext. With an empty url the
     * next button starts disabled until an upload succeeds; otherwise the existing photo is loaded
     * into mIvPhoto.
     */
    public final void initData(){
        userInfo = UserManager.getInstance().getUserInfo(KvStore.getLong("uid", 0L));
        eventCode = getArguments().getInt("eventCode",1);
        photoUrl = getArguments().getString("url","");
        if (!TextUtils.isEmpty(photoUrl)){
            Glide.with(this).load(photoUrl).into(mIvPhoto);
        }else {
            mIvNext.setEnabled(false);
        }

        Analytics.report("认证中心", 21, eventCode);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        if (rootView == null) {
            rootView = View.inflate(getActivity(), R.layout.fragment_verify, null);
            ButterKnife.bind(this, rootView);
            // Runs only on the first inflation, so the arguments are read once per fragment
            // instance.
            initData();
        }
        return rootView;
    }

    @OnClick({R.id.iv_next, R.id.iv_photo})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_photo:
                // Only a verify status of 0 lets the user pick a new photo; with any other status,
                // taps on the image do nothing.
                if (userInfo.getVerifyStatus() == 0) {
                    openGallery2();
                }
                break;
            case R.id.iv_next:
                // Without a photo, face verification does not start and a toast asks the user to
                // upload one first.
                if (!TextUtils.isEmpty(photoUrl)) {
                    Analytics.report("点击人脸识别", 23, eventCode);
                    startFaceVerify();
                }else {
                    ToastHelper.showCenter(mActivity, "请上传本人照片!");
                }

                break;
        }
    }


    /**
     * Receives OssUploader progress and results through a weak reference, so a pending upload does
     * not keep the fragment reachable. Both methods do nothing once the fragment has been
     * collected.
     */
    public static class UploadCallback implements UploadListener {

        public WeakReference<VerifyFragment> fragmentRef;

        public UploadCallback(VerifyFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void onProgress(int progress) {
            VerifyFragment fragment = fragmentRef != null ? fragmentRef.get() : null;
            if (fragment != null) {
                // Progress updates only a dialog that is already showing; calls that arrive after
                // it is hidden are ignored.
                LoadingDialog dialog = fragment.progressDialog;
                if (dialog != null && dialog.isShowing()) {
                    dialog.setProgress(progress);
                }
            }
        }

        @Override
        public void onSuccess(List<OSSImageBean> results, int fileType) {
            VerifyFragment fragment = fragmentRef != null ? fragmentRef.get() : null;
            if (fragment == null) {
                return;
            }
            // The dialog is hidden before the empty check, so the failure toast and the follow-up
            // request both run without it.
            fragment.hideLoading();
            if (results == null || results.isEmpty()) {
                ToastHelper.showCenter(App.getInstance(), "上传图片失败，请重试");
                return;
            }
            // Each uploaded file becomes one JSON object that reuses its storage key under the
            // thumbnail/ and blur/ prefixes. For example, the url a/b.jpg gives narrowPath
            // thumbnail/a/b.jpg and blurPath blur/a/b.jpg, with type 1 and fire 0.
            JSONArray jsonArray = new JSONArray();

            for (OSSImageBean res : results) {
                String url = res.getUrl();
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("narrowPath", "thumbnail/" + url);   // 压缩路径
                jsonObject.put("originPath", url);  // 原图路径
                jsonObject.put("blurPath", "blur/" + url);     // 模糊路径
                jsonObject.put("type", Integer.valueOf(1));
                jsonObject.put("fire", Integer.valueOf(0));
                jsonArray.add(jsonObject);
            }

            fragment.uploadPhoto(jsonArray.toJSONString());
        }
    }

    /**
     * Posts the photo JSON and, on success, shows the server's photo. The subscription goes into
     * disposables together with the fragment's other requests, and a request error hides the
     * dialog and shows a toast.
     */
    public final void uploadPhoto(String json) {
        Disposable disposable = AppApi.getInstance().uploadRealPhoto(json).subscribe(result -> {
            showUploadedPhoto(result);
        }, new ApiErrorConsumer("/v3/user/upload-real-photo") {
            @Override
            public void handleForestError(ForestException error) {
                hideLoading();
                ToastHelper.showCenter(App.getInstance(), "上传失败，请重试");
            }
        });
        disposables.add(disposable);
    }

    /**
     * Takes the first entry of the returned photo list as the new photoUrl and enables the next
     * button, so a later tap can start face verification.
     */
    private void showUploadedPhoto(UploadRealPhotoBean data) throws Exception {
        photoUrl = data.photoList.get(0).url;
        mIvNext.setEnabled(true);
        Glide.with(this).asDrawable().load(photoUrl)
                .into(mIvPhoto);
        hideLoading();

    }

    /**
     * Opens a single-image picker locked to portrait, with camera, crop and compress engines taken
     * from PictureStyleConfig. The selection comes back to onActivityResult under request code 18.
     */
    public final void openGallery2() {
        PictureSelector.create(this)
                .openGallery(SelectMimeType.ofImage())
                .setImageEngine(GlideImageEngine.getInstance())
                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .setSelectorUIStyle(PictureStyleConfig.selectorStyle())
                .setMaxSelectNum(1)
                .setMinSelectNum(1)
                .setImageSpanCount(4)
                .isDisplayCamera(true)
                .isPreviewImage(true)
                .isPreviewVideo(true)
                .isSelectZoomAnim(true)
                .isMaxSelectEnabledMask(true)
                .setPermissionDescriptionListener(PictureStyleConfig.permissionDescription(true))
                .setCropEngine(PictureStyleConfig.cropEngine(true, 90))
                .setCompressEngine(PictureStyleConfig.compressEngine(true, 50))
                .setFilterVideoMaxSecond(16)
                .setRecordVideoMaxSecond(15)
                .forResult(18);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks are dropped before any analytics event or upload.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 18:
                Analytics.report("点击上传照片", 22, eventCode);
                List<LocalMedia> result = PictureSelector.obtainSelectorList(data);
                // Only the first selected item is uploaded; the picker is configured for exactly
                // one selection.
                if (result.size() > 0) {
                    LocalMedia media = result.get(0);
                    showProgress();
                    if (uploadCallback == null) {
                        uploadCallback = new UploadCallback(this);
                    }
                    // The real file path of the chosen media is what OssUploader uploads as an
                    // album file.
                    String picturePath = AppSessionReset.getRealPath(media);
                    OssUploader.setCallback(uploadCallback)
                            .upload(UploadFileType.ALBUM, picturePath);
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the uploader when the fragment is destroyed; UploadCallback already tolerates a
        // collected fragment.
        OssUploader.release();
    }

    /**
     * First of three async steps: fetch face-id parameters of type 1, let startFaceSdk log into
     * the SDK, then report the outcome in onFinish. The dialog is made non-cancelable so the user
     * cannot dismiss it while these steps run.
     */
    public final void startFaceVerify() {
        showLoading(null);
        loadingDialog.setCancelable(false);
        Disposable disposable = AppApi.getInstance().fetchAuthFaceidByType(1)
                .subscribe(this::startFaceSdk, new ApiErrorConsumer("/v3/authenticate/get-auth-faceid") {
                    @Override
                    public void handleForestError(ForestException error) {
                        dismissLoading();
                        ToastHelper.showCenter(App.getInstance(), "获取认证数据失败，请重试！");
                        mTvHint.setText("获取认证数据失败，请重试！");
                    }
                });
        // This check only guards the add; the request is already subscribed by this point.
        if(disposables != null){
            disposables.add(disposable);
        }
    }

    /**
     * Builds the SDK input from the server response in GRADE mode, with black colour mode, video
     * upload and comparison against the ID card. The SDK starts only after its login succeeds and
     * uses this fragment as the result listener, so onFinish receives the outcome. A failed login
     * dismisses the dialog and shows a hint.
     */
    public final void startFaceSdk(AuthFaceidBean bean) {
        orderNo = bean.orderNo;
        Bundle bondle = new Bundle();
        WbCloudFaceVerifySdk.InputData inputData = new WbCloudFaceVerifySdk.InputData(
                bean.faceId,
                bean.orderNo,
                bean.appId,
                bean.appVersion,
                bean.nonce,
                bean.userId,
                bean.sign,
                FaceVerifyStatus.Mode.GRADE,
                bean.licence
        );

        bondle.putSerializable("inputData", inputData);

        bondle.putString("colorMode","black");
        bondle.putBoolean("videoUpload",true);
        bondle.putString("compareType","idCard");

        WbCloudFaceVerifySdk.getInstance().initSdk(mActivity, bondle, new WbCloudFaceVerifyLoginListener() {
            @Override
            public void onLoginSuccess() {
                WbCloudFaceVerifySdk.getInstance().startWbFaceVerifySdk(mActivity,VerifyFragment.this);
            }

            @Override
            public void onLoginFailed(WbFaceError error) {
                dismissLoading();
                mTvHint.setText("获取认证数据失败，请重试！");
            }

        });

    }

    /**
     * A null result only dismisses the dialog and shows a hint. Error code 41000 returns after
     * dismissing the dialog and sends nothing to the server. Any other failure shows the SDK's
     * error text but is still reported with verifyStatus 0.
     */
    @Override
    public void onFinish(WbFaceVerifyResult result) {
        if (result != null) {
            if (!result.isSuccess()) {
                if ("41000".equals(result.getError().getCode())) {

                    dismissLoading();

                    return;
                }

                mTvHint.setText(result.getError().getDesc());

            }

            // The TreeMap keeps its keys sorted as faceSign, liveRate, orderNo, similarity,
            // verifyStatus. A missing rate, similarity or sign is sent as an empty string, while
            // orderNo is passed as returned.
            TreeMap<String, String> map = new TreeMap<>(String::compareTo);
            map.put("liveRate", result.getLiveRate() != null ? result.getLiveRate() : "");
            map.put("similarity", result.getSimilarity() != null ? result.getSimilarity() : "");
            map.put("faceSign", result.getSign() != null ? result.getSign() : "");
            map.put("verifyStatus", result.isSuccess() ? "1" : "0");
            map.put("orderNo", result.getOrderNo());

            Disposable disposable = AppApi.getInstance().verifyCallback(map)
                    .subscribe(authenticateCallbackBean -> {
                        handleVerifyCallback(result, authenticateCallbackBean);
                    }, new ApiErrorConsumer("/v3/authenticate/verify-callback") {
                        @Override
                        public void handleForestError(ForestException error) {
                            dismissLoading();
                            // After a failed SDK run, a server error leaves the SDK's own text in
                            // the hint; only a successful run shows the error message, or a
                            // default text when it is empty.
                            if (result.isSuccess()) {
                                String message = error.getMessage();
                                mTvHint.setText(TextUtils.isEmpty(message) ? "网络异常" : message);
                            }
                        }
                    });
            disposables.add(disposable);
        } else {
            dismissLoading();
            mTvHint.setText("获取认证数据失败，请重试！");
        }
    }

    /**
     * The step advances only when both the server and the SDK report success: the next button is
     * disabled and a FaceAuthenticationActivity host shows step 2. If the server rejects a
     * successful scan, a mismatch hint is shown; after a failed scan, the hint from onFinish
     * stays. Every path dismisses the dialog and reports completion.
     */
    private void handleVerifyCallback(WbFaceVerifyResult result, AuthenticateCallbackBean resultObject) throws Exception {
        if (resultObject.isSuccess == 1) {
            if (result.isSuccess()) {
                mIvNext.setEnabled(false);
                if (mActivity instanceof FaceAuthenticationActivity) {
                    ((FaceAuthenticationActivity) mActivity).showStep(2);
                }
            }

        } else {
            if (result.isSuccess()) {

                mTvHint.setText("人脸对比不符，请重试");
            }

        }
        dismissLoading();
        Analytics.report("人脸识别完成", 24, eventCode);
    }
}
