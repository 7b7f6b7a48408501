/*
 * Second step of profile completion: it takes gender, birthday, nickname, weixin and invite code
 * from intent extras, lets the user choose one image as the avatar, uploads it, and submits
 * everything to the complete-user-info API. The picker result comes back to onActivityResult under
 * request code 188. That starts an upload whose ImageUploadCallback writes avatar, avatarRequestId
 * and blurAvatarRequestId into the activity. submitInfo later reads those fields to build the map
 * for requestCompleteInfo. Both callbacks hold the activity weakly and skip their UI work once it
 * is gone. On the Huawei channel the avatar is preset to a stored default, so submitting works
 * without an upload.
 */
package com.belnetec.yinyuan.activity;

import io.reactivex.disposables.Disposable;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import dialog.LoadingDialog;

import app.net.error.ApiErrorConsumer;

import app.util.AppSessionReset;
import app.util.DeviceChannel;
import app.util.DisplayUtil;
import app.util.KvStore;
import app.util.PictureStyleConfig;
import app.util.ToastHelper;

import com.bumptech.glide.request.RequestOptions;

import analytics.Analytics;

import user.UserManager;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.api.AppApi;
import app.api.GlideImageEngine;
import api.UploadListener;
import app.api.OssUploader;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.gyf.immersionbar.ImmersionBar;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.netease.nim.uikit.emoji.ScreenUtil;
import com.belnetec.yinyuan.App;
import com.belnetec.yinyuan.R;
import com.belnetec.yinyuan.bean.OSSImageBean;
import com.belnetec.yinyuan.bean.UploadFileType;
import com.belnetec.yinyuan.bean.UserInfo;
import com.belnetec.yinyuan.exception.ForestException;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.TreeMap;

public class PerfectInfoActivity2 extends BaseActivity {

    @BindView(R.id.img_view)
    public ImageView imgView;
    @BindView(R.id.tv_next)
    public TextView tvNext;
    @BindView(R.id.iv_right_avatar)
    public ImageView ivRightAvatar;

    /**
     * Falls back to 0 when the extra is missing; 0 shows the male illustration and any other value
     * the female one.
     */
    public int gender;
    public String birthday;
    /**
     * Storage key from the last upload, or the Huawei default; submitInfo refuses to send while it
     * is null or empty.
     */
    public String avatar;
    public String avatarRequestId;
    public String blurAvatarRequestId;
    public String nickname;
    public String weixin;
    public String inviteCode;
    /**
     * Stays empty unless on the Huawei channel; submitInfo compares avatar against it to decide
     * whether to add the thumbnail prefix.
     */
    public String defaultAvatar = "";

    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this)
                .fitsSystemWindows(false)
                .keyboardEnable(true)
                .transparentStatusBar()   //透明状态栏，不写默认透明色
                .statusBarDarkFont(true)
                .navigationBarEnable(false)
                .init();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_perfectinfo2);
        ButterKnife.bind(this);
        //华为渠道预置默认头像
        if (DeviceChannel.isHuawei()) {
            // The stored key is appended to the stored base image URL for the preview; the
            // placeholder shows while loading or if the URL fails.
            defaultAvatar = KvStore.getString("defaultAvatar", "");
            avatar = defaultAvatar;
            Glide.with(App.getInstance()).load(KvStore.getString("ossImageUrl", "") + defaultAvatar)
                    .apply(RequestOptions.placeholderOf(R.mipmap.icon_mrtx))
                    .apply(RequestOptions.bitmapTransform(new RoundedCorners(12)))
                    .into(imgView);
        }

        // Pans the window instead of resizing it when the keyboard opens.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);


        Analytics.event("进入完善资料页2", 1600);
        Intent intent = getIntent();
        if (intent != null) {
            gender = intent.getIntExtra("perfect_info_gender", 0);
            birthday = intent.getStringExtra("perfect_info_birthday");
            nickname = intent.getStringExtra("perfect_info_nickname");
            weixin = intent.getStringExtra("perfect_info_weixin");
            inviteCode = intent.getStringExtra("perfect_info_invite_code");
        }

        ViewGroup.LayoutParams layoutParams = ivRightAvatar.getLayoutParams();
        // Leaves a 44dp margin on each side, e.g. on a 1080px-wide screen at density 3: 1080 - 132
        // * 2 = 816px.
        layoutParams.width = DisplayUtil.getScreenWidth() - (ScreenUtil.dip2px(44) * 2);
        ivRightAvatar.setLayoutParams(layoutParams);


        if (gender == 0) {
            ivRightAvatar.setImageResource(R.mipmap.man_right_avatar);
        } else {
            ivRightAvatar.setImageResource(R.mipmap.woman_right_avatar);
        }
    }

    @OnClick({R.id.img_view, R.id.iv_back, R.id.tv_next})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                Analytics.event("注册完善资料页2-点击返回按钮", 1604);
                onBackPressed();
                break;
            case R.id.img_view:
                Analytics.event("注册完善资料页2-头像", 1601);
                openAvatarPicker();
                break;
            case R.id.tv_next:
                submitInfo();
                break;
            default:
                break;
        }
    }

    /**
     * Opens the gallery for exactly one image (min and max are both 1), with camera, crop and
     * compress engines; the result arrives in onActivityResult under request code 188.
     */
    public final void openAvatarPicker() {
        PictureSelector.create(PerfectInfoActivity2.this)
                .openGallery(SelectMimeType.ofImage())
                .setImageEngine(GlideImageEngine.getInstance())
                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .setSelectorUIStyle(PictureStyleConfig.getUiStyle())
                .setMaxSelectNum(1)
                .setMinSelectNum(1)
                .setImageSpanCount(4)
                .isDisplayCamera(true)
                .isPreviewImage(true)
                .isPreviewVideo(true)
                .isSelectZoomAnim(true)
                .isMaxSelectEnabledMask(true)
                .setPermissionDescriptionListener(PictureStyleConfig.permissionDescription(true))
                .setCropEngine(PictureStyleConfig.cropEngine(true, 97))
                .setCompressEngine(PictureStyleConfig.compressEngine(true, 100))
                .setFilterVideoMaxSecond(16)
                .setRecordVideoMaxSecond(15)
                .forResult(188);
    }

    /**
     * 提交用户数据
     */
    public final void submitInfo() {
        Analytics.event("注册完善资料页2-注册", 1605);
        // TextUtils.isEmpty covers both null (no upload and not Huawei) and an empty string.
        if (TextUtils.isEmpty(avatar)) {
            ToastHelper.showCenter(App.getInstance(), "请上传头像");
            return;
        }
        // A TreeMap keeps the request keys sorted; the repeated puts of shareUid here and in
        // requestCompleteInfo just overwrite the same key.
        TreeMap<String, Object> infoMap = new TreeMap<>(String::compareTo);

        infoMap.put("gender", gender);
        infoMap.put("birthday", birthday);
        infoMap.put("nickname", nickname);
        infoMap.put("shareUid", MainActivity.tempMessage);
        if (!TextUtils.isEmpty(weixin)) {
            infoMap.put("weixin", weixin);
        }
        // inviteCode is always sent, as an empty string when none was entered.
        if (!TextUtils.isEmpty(inviteCode)) {
            infoMap.put("inviteCode", inviteCode);
        } else {
            infoMap.put("inviteCode", "");
        }

        //如果是默认头像，就不拼接，否则需要拼接缩略图
        if (avatar.equals(defaultAvatar)) {
            infoMap.put("avatar", avatar);
        } else {
            infoMap.put("avatar", "thumbnail/" + avatar);
        }

        //模糊头像不需要缩略图
        infoMap.put("blurAvatar", avatar);
        // Only set by a successful upload, so they are absent when the default avatar is used.
        if (avatarRequestId != null) {
            infoMap.put("avatarRequestId", avatarRequestId);
        }
        if (blurAvatarRequestId != null) {
            infoMap.put("blurAvatarRequestId", blurAvatarRequestId);
        }
        infoMap.put("shareUid", MainActivity.tempMessage);

        requestCompleteInfo(infoMap);
    }

    /**
     * 请求完善用户信息
     */
    public final void requestCompleteInfo(TreeMap<String, Object> infoMap) {
        Analytics.event("注册完善资料页2-开始请求完善信息接口", 1606);
        // The dialog and the disabled button block double submission; both the success callback
        // and the error handler undo them.
        showMessageDialog("");
        tvNext.setEnabled(false);
        infoMap.put("shareUid", MainActivity.tempMessage);
        Disposable disposable = AppApi.getInstance().completeUserInfo(infoMap)
                .subscribe(new CompleteInfoCallback(PerfectInfoActivity2.this),
                        new ApiErrorConsumer("/v3/user/complete") {
                            @Override
                            public void handleForestError(ForestException e) {
                                // Re-enables submit and shows the server message, or a generic
                                // failure text when the message is empty.
                                tvNext.setEnabled(true);
                                dismissMessageDialog();
                                String errorMessage = e.getMessage();
                                ToastHelper.showCenter(App.getInstance(), TextUtils.isEmpty(errorMessage) ? "完善资料失败" : errorMessage);
                            }
                        });
        // Kept in the inherited disposables collection rather than dropped.
        disposables.add(disposable);
    }

    /**
     * Static with a weak reference, so a pending request does not hold the activity; the user info
     * is saved even when the activity is already gone.
     */
    public static class CompleteInfoCallback implements io.reactivex.functions.Consumer<UserInfo> {
        public WeakReference<PerfectInfoActivity2> activityRef;

        public CompleteInfoCallback(PerfectInfoActivity2 activity) {
            activityRef = new WeakReference<>(activity);
        }

        @SuppressLint("CheckResult")
        @Override
        public void accept(UserInfo info) {
            UserManager.getInstance().saveUserInfo(info);
            if (activityRef != null && activityRef.get() != null) {
                PerfectInfoActivity2 activity = activityRef.get();
                activity.dismissMessageDialog();
                activity.tvNext.setEnabled(true);
                Analytics.event("注册完善资料页2-完善信息成功", 1607);
                MainActivity.startForRegister(activity, true);
                // A null info or any gender other than 1 is counted as male.
                if (info != null && info.getGender() == 1) {
                    Analytics.count(App.getInstance(), "today_newly_increased_female_total");
                } else {
                    Analytics.count(App.getInstance(), "today_newly_increased_male_total");
                }
                App.finishOthers(activity, MainActivity.class);
            }
        }
    }

    /**
     * onProgress updates the loading dialog only while it is showing; onSuccess treats a null or
     * empty list as a failed upload.
     */
    public static class ImageUploadCallback implements UploadListener {
        public WeakReference<PerfectInfoActivity2> activityRef;

        public ImageUploadCallback(PerfectInfoActivity2 activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onProgress(int progress) {
            if (activityRef != null && activityRef.get() != null) {
                LoadingDialog loadingDialog = activityRef.get().loadingDialog;
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.setProgress(progress);
                }
            }
        }

        @SuppressLint("CheckResult")
        @Override
        public void onSuccess(List<OSSImageBean> urls, int filterCount) {
            if (activityRef != null && activityRef.get() != null) {
                PerfectInfoActivity2 activity = activityRef.get();
                if (urls != null && !urls.isEmpty()) {
                    Analytics.event("注册完善资料页2-头像-上传完成", 1603);
                    // Only the first result is used: the URL becomes the avatar, the origin id the
                    // avatar request id and the thumbnail id the blur request id.
                    OSSImageBean ossImageBean = urls.get(0);
                    activity.avatar = ossImageBean.getUrl();
                    activity.avatarRequestId = ossImageBean.getOriginId();
                    activity.blurAvatarRequestId = ossImageBean.getThumbnailId();
                    // The preview loads from the local path, not from the uploaded URL.
                    Glide.with(App.getInstance()).load(urls.get(0).getPath())
                            .apply(RequestOptions.placeholderOf(R.mipmap.icon_mrtx))
                            .apply(RequestOptions.bitmapTransform(new RoundedCorners(12)))
                            .into(activity.imgView);
                    activity.dismissLoadingDialog();
                } else {
                    activity.dismissLoadingDialog();
                    ToastHelper.showCenter(App.getInstance(), "头像上传失败，晚点再试试");
                }
            }
        }
    }

    @SuppressLint("CheckResult")
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // Must match the request code passed to forResult in openAvatarPicker.
            if (requestCode == 188) {
                List<LocalMedia> selectedResult = PictureSelector.obtainSelectorList(data);
                Analytics.event("注册完善资料页2-头像-完成", 1602);
                // Only the first selection is read, which matches the picker's limit of one.
                String selectImageUri = AppSessionReset.getRealPath(selectedResult.get(0));
                // Shown before the upload starts so that onProgress has a dialog to update and
                // onSuccess has one to dismiss.
                showLoadingDialog();
                OssUploader.withCallback(new ImageUploadCallback(PerfectInfoActivity2.this)).upload(UploadFileType.AVATAR, selectImageUri);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
