/*
 * Lets the user enter a WeChat ID and attach a QR code image, then submits both to the user-update
 * endpoint. When the screen opens with an existing ID, it fetches the stored QR code and shows it.
 * Tapping the image opens a picker, the chosen file is uploaded through OssUploader, and the
 * resulting path becomes qrCodeUrl. On submit, the QR code is sent only when qrCodeUrl differs
 * from the fetched value; on success the cached user is updated and the ID is returned to the
 * caller. Async results arrive in static nested consumers that hold weak references, so they do
 * nothing once the activity has been collected.
 */
package com.belnetec.yinyuan.activity;

import dialog.LoadingDialog;

import app.net.error.ApiErrorConsumer;
import app.util.AppSessionReset;
import ui.util.ImageLoader;
import app.util.KvStore;
import app.util.PictureStyleConfig;
import app.util.ToastHelper;

import app.api.AppApi;
import app.api.GlideImageEngine;
import api.UploadListener;
import app.api.OssUploader;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.belnetec.yinyuan.App;
import com.belnetec.yinyuan.R;
import com.belnetec.yinyuan.bean.OSSImageBean;
import com.belnetec.yinyuan.bean.UploadFileType;
import com.belnetec.yinyuan.bean.UserInfo;
import com.belnetec.yinyuan.bean.WechatQcodeBean;
import com.belnetec.yinyuan.bean.respond.RegisterBean;
import com.belnetec.yinyuan.exception.ForestException;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.TreeMap;

import io.reactivex.disposables.Disposable;

import io.reactivex.functions.Consumer;

import user.UserManager;

public class EditWechatActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    public Toolbar mToolbar;
    @BindView(R.id.txt_title)
    public TextView mTxtTitle;
    @BindView(R.id.btn_right)
    public TextView btnRight;
    @BindView(R.id.et_wechat)
    public EditText mEtWechat;
    @BindView(R.id.iv_wx_qcode)
    public ImageView ivWxQcode;

    /**
     * Trimmed ID read from the field when confirm is tapped; submitWechat and UpdateWechatConsumer
     * use this value, so it must be set before submitting.
     */
    public String weixinNumber;

    /**
     * Created on the first picker result and reused for every later upload from this activity.
     */
    public AvatarUploadCallback avatarUploadCallback;

    /**
     * QR code currently chosen. It is empty when there is none, which blocks submission and shows
     * the placeholder icon; after an upload it holds "thumbnail/" plus the uploaded URL.
     */
    public String qrCodeUrl = "";

    /**
     * Value fetched from the server, compared with qrCodeUrl so an unchanged code is not sent
     * again.
     */
    public String savedQrCodeUrl = "";

    // 0 while a QR code upload is running, -1 otherwise
    public int uploadState = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_wechat);
        ButterKnife.bind(this);

        mToolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
        mTxtTitle.setText("填写微信号");
        btnRight.setText("确定");


        Intent intent = getIntent();
        if (intent != null) {
            // Only a non-empty extra switches to edit mode and triggers the fetch; otherwise the
            // field stays empty and the image keeps its layout default.
            String wechatNum = intent.getStringExtra("user_wechat_number");
            if (!TextUtils.isEmpty(wechatNum)) {
                mTxtTitle.setText("修改微信号");
                mEtWechat.setText(wechatNum);

                //获取微信二维码
                fetchQrCode();
            }
        }

    }

    /**
     * A successful fetch goes to QrCodeConsumer. On a Forest error the dialog is dismissed and
     * showQrCode runs with whatever qrCodeUrl holds, which shows the placeholder while it is still
     * empty.
     */
    public final void fetchQrCode() {
        showMessageDialog(getString(R.string.loading));
        Disposable disposable = AppApi.getInstance()
                .fetchWxQrcode()
                .subscribe(
                        new QrCodeConsumer(this),
                        new ApiErrorConsumer(
                                "/v3/user/get-wx-qrcode"
                        ) {
                            @Override
                            public void handleForestError(ForestException t) {
                                dismissMessageDialog();
                                showQrCode();
                            }
                        }
                );
        disposables.add(disposable);
    }

    /**
     * The add-QR-code icon is used whenever qrCodeUrl is empty, so a failed or blank fetch still
     * leaves a tappable image.
     */
    public final void showQrCode() {
        if (!TextUtils.isEmpty(qrCodeUrl)) {
            ImageLoader.loadQrCode(EditWechatActivity.this, qrCodeUrl, ivWxQcode);
        } else {
            ivWxQcode.setImageResource(R.mipmap.add_wx_qcode_icon);
        }
    }

    /**
     * A null bean still dismisses the dialog and refreshes the image. Both URL fields are set to
     * the same fetched value, so an untouched code counts as unchanged when the user submits.
     */
    public static class QrCodeConsumer implements Consumer<WechatQcodeBean> {

        public WeakReference<EditWechatActivity> activityRef;

        public QrCodeConsumer(EditWechatActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void accept(WechatQcodeBean wechatQrCodeBean) {
            if (activityRef == null || activityRef.get() == null) return;

            EditWechatActivity activity = activityRef.get();
            activity.dismissMessageDialog();
            if (wechatQrCodeBean == null) {
                activity.showQrCode();
                return;
            }

            activity.qrCodeUrl = wechatQrCodeBean.getWxQrCode();
            activity.savedQrCodeUrl = wechatQrCodeBean.getWxQrCode();
            activity.showQrCode();
        }
    }

    @OnClick({R.id.btn_back, R.id.btn_right, R.id.iv_wx_qcode, R.id.tv_copy})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                onBackPressed();

                break;

            case R.id.btn_right:
                // Trimming means an ID of only spaces is treated as empty and rejected.
                weixinNumber = mEtWechat.getText().toString().trim();
                if (TextUtils.isEmpty(weixinNumber)) {
                    ToastHelper.showCenter(this, "请输入您的微信号");
                    return;
                }
                // Both an ID and a QR code are required; each missing piece shows its own toast
                // and returns before any request is made.
                if (TextUtils.isEmpty(qrCodeUrl)) {
                    ToastHelper.showCenter(this, "请选择您的微信二维码图片");
                    return;
                }

                submitWechat();

                break;

            case R.id.iv_wx_qcode:
                // 82 is passed on as the picker's request code and is the case handled in
                // onActivityResult, so the two values must stay equal.
                openImagePicker(1, 82);

                break;

            default:
                break;
        }
    }

    /**
     * The picker is limited to images and portrait orientation, with a camera tile and preview;
     * crop, compress and permission text come from PictureStyleConfig. resultCode is handed to
     * forResult as the request code, so it must match a case in onActivityResult.
     */
    public final void openImagePicker(int maxSelectNum, int resultCode) {
        PictureSelector.create(this)
                .openGallery(SelectMimeType.ofImage())
                .setImageEngine(GlideImageEngine.getInstance())
                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .setSelectorUIStyle(PictureStyleConfig.getStyle())
                .setMaxSelectNum(maxSelectNum)
                .setMinSelectNum(1)
                .setImageSpanCount(4)
                .isDisplayCamera(true)
                .isPreviewImage(true)
                .isPreviewVideo(true)
                .isSelectZoomAnim(true)
                .isMaxSelectEnabledMask(true)
                .setPermissionDescriptionListener(PictureStyleConfig.permissionDescriptionListener(true))
                .setCropEngine(PictureStyleConfig.cropEngine(false, 97))
                .setCompressEngine(PictureStyleConfig.compressEngine(true, 100))
                .setFilterVideoMaxSecond(16)
                .setRecordVideoMaxSecond(15)
                .forResult(resultCode);
    }


    public final void submitWechat() {
        showMessageDialog("");

        // A TreeMap sends the keys in sorted order. weixin is always present; wxQrCode is added
        // only on change. For a new user savedQrCodeUrl is empty, so any picked code is included.
        TreeMap<String, Object> map = new TreeMap<>();
        map.put("weixin", weixinNumber);
        if (!TextUtils.equals(savedQrCodeUrl, qrCodeUrl)) {
            map.put("wxQrCode", qrCodeUrl);
        }

        Disposable disposable = AppApi.getInstance()
                .updateUserInfo(map)
                .subscribe(
                        new UpdateWechatConsumer(
                                this,
                                weixinNumber
                        ),
                        new ApiErrorConsumer(
                                "/v3/user/update"
                        ) {
                            @Override
                            public void handleForestError(ForestException t) {
                                dismissMessageDialog();
                                String errorMsg = t.getMessage();
                                // An exception with an empty message falls back to a default
                                // failure text, so the toast is never blank.
                                if (TextUtils.isEmpty(errorMsg)) {
                                    errorMsg = "提交失败";
                                }
                                ToastHelper.showCenter(App.getInstance(), errorMsg);
                            }
                        }
                );
        disposables.add(disposable);
    }

    /**
     * The ID is captured when the request is made, not read back from the activity. The response
     * bean is not read; success alone triggers the local update.
     */
    public static class UpdateWechatConsumer implements Consumer<RegisterBean> {
        public WeakReference<EditWechatActivity> activityRef;
        public String wechat;

        public UpdateWechatConsumer(
                EditWechatActivity activity,
                String wechat
        ) {
            activityRef = new WeakReference<>(activity);
            this.wechat = wechat;
        }

        @Override
        public void accept(RegisterBean registerBean) throws Exception {
            if (activityRef == null || activityRef.get() == null) return;

            EditWechatActivity activity = activityRef.get();
            activity.dismissMessageDialog();
            // The cached user is looked up by the "uid" stored in KvStore, with 0 used when that
            // key is absent.
            UserInfo userInfo = UserManager.getInstance()
                    .getUser(KvStore.getLong("uid", 0L));
            userInfo.setWeixin(wechat);
            UserManager.getInstance().saveUser(userInfo);

            Intent intent = new Intent();
            intent.putExtra("user_wechat", wechat);
            // The caller receives the new ID in the "user_wechat" extra with RESULT_OK, then the
            // screen closes.
            activity.setResult(RESULT_OK, intent);
            activity.finish();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks return here without touching the upload state.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 82:
                List<LocalMedia> resultList = PictureSelector.obtainSelectorList(data);
                if (resultList.size() > 0) {
                    // Only the first selected item is used, matching the picker's maximum of one.
                    LocalMedia localMedia = resultList.get(0);

                    // uploadState is set to 0 before the upload starts so AvatarUploadCallback
                    // accepts the result; the callback resets it to -1.
                    uploadState = 0;
                    showLoadingDialog();

                    if (null == avatarUploadCallback) {
                        avatarUploadCallback = new AvatarUploadCallback(this);
                    }
                    String imagePath = AppSessionReset.getRealPath(localMedia);
                    OssUploader.of(avatarUploadCallback)
                            .upload(UploadFileType.AVATAR, imagePath);
                }

                break;

            default:
                break;
        }
    }

    /**
     * onProgress forwards progress only while the loading dialog is showing. onSuccess acts only
     * while uploadState is 0. An empty or null result shows a failure toast. Otherwise it previews
     * the image and stores the URL, and failCount is not read.
     */
    public static class AvatarUploadCallback implements UploadListener {
        public WeakReference<EditWechatActivity> activityRef;

        public AvatarUploadCallback(EditWechatActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onProgress(int progress) {
            if (activityRef == null || activityRef.get() == null) return;
            EditWechatActivity activity = activityRef.get();
            LoadingDialog loadingDialog = activity.loadingDialog;
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.setProgress(progress);
            }
        }

        @Override
        public void onSuccess(List<OSSImageBean> result, int failCount) {
            if (activityRef == null || activityRef.get() == null) return;

            EditWechatActivity activity = activityRef.get();
            if (activity.uploadState == 0) {
                if (result == null || result.isEmpty()) {
                    activity.uploadState = -1;
                    activity.dismissLoadingDialog();
                    ToastHelper.showCenter(App.getInstance(), "微信二维码上传失败，晚点再试试");
                    return;
                }
                OSSImageBean imageBean = result.get(0);
                activity.uploadState = -1;
                activity.dismissLoadingDialog();
                // The preview loads from getPath, while the stored value is built from getUrl. For
                // example, a URL "a.jpg" becomes "thumbnail/a.jpg", which differs from
                // savedQrCodeUrl and is therefore sent on submit.
                ImageLoader.loadQrCode(activity, imageBean.getPath(), activity.ivWxQcode);
                activity.qrCodeUrl = "thumbnail/" + imageBean.getUrl();
            }
        }
    }


}
