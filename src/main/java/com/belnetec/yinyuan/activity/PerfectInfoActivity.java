/*
 * Collects an avatar, nickname, birthday and optional invite code for a newly registered user,
 * plus a gender passed in the starting intent, and submits them to the profile-completion API. A
 * picked image goes from openImageSelector to onActivityResult, then to OssUploader, and
 * UploadCallback writes the uploaded URL and ids into this activity's fields. submitProfile
 * validates those fields and passes a sorted parameter map to postCompleteInfo. On success,
 * UserInfoCallback saves the user and opens MainActivity. Both callbacks hold the activity weakly,
 * so they do nothing once it has been collected.
 */
package com.belnetec.yinyuan.activity;

import dialog.AvatarActionDialog;
import dialog.LoadingDialog;

import app.util.AppSessionReset;
import app.util.DeviceChannel;
import app.util.IdCardValidator;
import app.util.KvStore;
import app.util.Logger;
import app.util.PictureStyleConfig;
import app.util.ToastHelper;

import app.dialog.BirthdayPicker;

import app.api.AppApi;
import app.api.GlideImageEngine;
import app.api.OssUploader;
import api.UploadListener;

import app.net.error.ApiErrorConsumer;

import app.util2.ThrottledClickListener;

import com.bumptech.glide.request.RequestOptions;

import analytics.Analytics;

import login.LoginStateUtil;

import io.reactivex.disposables.Disposable;

import io.reactivex.functions.Consumer;

import entity.ListItem;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.gyf.immersionbar.ImmersionBar;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.belnetec.yinyuan.App;
import com.belnetec.yinyuan.R;
import com.belnetec.yinyuan.bean.OSSImageBean;
import com.belnetec.yinyuan.bean.UploadFileType;
import com.belnetec.yinyuan.bean.UserInfo;
import com.belnetec.yinyuan.exception.ForestException;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class PerfectInfoActivity extends BaseActivity {
    @BindView(R.id.img_view)
    public ImageView imgView;
    @BindView(R.id.edt_nickname)
    public EditText edtNickname;
    @BindView(R.id.shengri_tv)
    public TextView shengriTv;
    @BindView(R.id.tv_next)
    public TextView tvNext;
    @BindView(R.id.yaoqingma_tv1)
    public EditText yaoqingmaTv1;
    public BirthdayPicker birthdayPicker;
    public AvatarActionDialog avatarDialog;

    /**
     * Thumbnail id from the last successful upload; null until then, and sent only when non-null.
     */
    public String blurAvatarRequestId;
    /**
     * Starts equal to originalAvatar and is replaced by the uploaded URL, so comparing the two
     * tells submitProfile whether the user uploaded a new picture.
     */
    public String avatarUrl;
    /**
     * Origin id from the last successful upload; null until then, and sent only when non-null.
     */
    public String avatarRequestId;
    public Map<String, Object> profileParams = new HashMap<>();
    public String birthday = ""; // 生日，格式 yyyy-MM-dd
    public int defaultGender = 1;
    public String originalAvatar = ""; // 原始头像路径，用于判断用户是否修改了头像
    public List<ListItem> itemList = new ArrayList<>();
    /**
     * Read from the "user_gender" extra, defaulting to 0. A value of 1 routes avatar taps through
     * AvatarActionDialog, and the value is sent unchanged as "gender".
     */
    public int gender = 0;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_perfectinfo);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        if (intent != null){
            gender = intent.getIntExtra("user_gender",0);
        }
        // An absent "defaultAvatar" gives an empty string, which makes submitProfile stop at its
        // first avatar check.
        originalAvatar = KvStore.getString("defaultAvatar", "");
        avatarUrl = originalAvatar; // 默认使用原始头像

        // The stored "ossImageUrl" base is prefixed to the relative avatar path; with base B and
        // path "a.png", Glide loads B + "a.png". The placeholder shows while loading or when the
        // path is empty.
        Glide.with(App.getInstance())
                .load(KvStore.getString("ossImageUrl", "") + originalAvatar)
                .apply(RequestOptions.placeholderOf(R.mipmap.icon_mrtx))
                .apply(RequestOptions.circleCropTransform())
                .into(imgView);

        // Pans the window instead of resizing it, so the keyboard does not reflow the form.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        Analytics.trackEvent("进入完善资料页1",1500);

        // 初始化生日选择器
        initBirthdayPicker();

        // 界面显示后检测剪切板并填充邀请码
        Window window = getWindow();
        // Posting to the decor view delays the clipboard read until the queued layout work for the
        // new window has run.
        if (window != null) {
            window.getDecorView().post(() -> fillInviteCodeFromClipboard());
        }
    }

    /**
     * 剪切板填充邀请码
     */
    public final void fillInviteCodeFromClipboard() {
        // Any exception leaves the invite-code field as it was.
        try {
            String clipboardText = getClipboardText(this);
            // Only a clipboard text of exactly four characters that IdCardValidator.isValid
            // accepts is copied in; "ABC" or a longer sentence is ignored.
            if (!TextUtils.isEmpty(clipboardText)
                    && clipboardText.length() == 4
                    && IdCardValidator.isValid(clipboardText)) {
                yaoqingmaTv1.setText(clipboardText);
            }
        } catch (Exception e) {
            // 静默失败，不影响用户体验
        }
    }

    /**
     * 提交完善资料
     */
    public final void submitProfile() {
        Analytics.trackEvent("注册完善资料页1-下一步",1508);

        // 头像校验
        if (TextUtils.isEmpty(avatarUrl)) {
            ToastHelper.showCenter(App.getInstance(), "请上传头像");
            return;
        }

        // An unchanged default avatar is rejected unless DeviceChannel.isAuditMode() is true, in
        // which case the default passes.
        if (avatarUrl.equals(originalAvatar) && !DeviceChannel.isAuditMode()) {
            ToastHelper.showCenter(App.getInstance(), "请上传头像");
            return;
        }

        // 昵称为必填参数
        String nickname = edtNickname.getText().toString().trim();
        if (TextUtils.isEmpty(nickname)) {
            ToastHelper.showCenter(App.getInstance(), "请输入昵称");
            return;
        }

        // 验证生日（必填）
        if (TextUtils.isEmpty(birthday)) {
            ToastHelper.showCenter(App.getInstance(), "请选择生日");
            return;
        }

        // 邀请码（可选）
        String inviteCode = yaoqingmaTv1.getText().toString().trim();

        // The comparator orders keys by String.compareTo, so the map iterates its keys
        // alphabetically.
        TreeMap<String, Object> params = new TreeMap<>((str1,str2) -> str1.compareTo(str2));
        params.put("gender", gender);
        params.put("birthday", birthday);
        params.put("nickname", nickname);
        // An uploaded path is sent with a "thumbnail/" prefix, so "u/1.jpg" becomes
        // "thumbnail/u/1.jpg"; the default avatar is sent as is, and blurAvatar always gets the
        // unprefixed value.
        if (avatarUrl.equals(originalAvatar)){
            params.put("avatar", avatarUrl);
        }else {
            params.put("avatar", "thumbnail/"+ avatarUrl);
        }
        params.put("blurAvatar", avatarUrl);
        if (avatarRequestId != null){
            params.put("avatarRequestId", avatarRequestId);
        }
        if (blurAvatarRequestId != null){
            params.put("blurAvatarRequestId", blurAvatarRequestId);
        }

        params.put("shareUid", MainActivity.tempMessage);


        // The "inviteCode" key is always present and holds an empty string when the field is
        // blank.
        if (!TextUtils.isEmpty(inviteCode)) {
            params.put("inviteCode", inviteCode);
        }else {
            params.put("inviteCode", "");
        }


        postCompleteInfo(params);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful CHOOSE_REQUEST result is handled; any other result leaves the avatar
        // fields unchanged.
        if (resultCode == RESULT_OK) {
            if (requestCode == PictureConfig.CHOOSE_REQUEST) {
                // Taking index 0 relies on the selector being limited to exactly one image by
                // openImageSelector.
                List<LocalMedia> selectList = PictureSelector.obtainSelectorList(data);
                Analytics.trackEvent("注册完善资料页1-头像-完成",1502);

                String realPath = AppSessionReset.getRealPath(selectList.get(0));
                // The loading dialog shown here is the one UploadCallback updates with progress
                // and dismisses.
                showLoadingDialog();
                OssUploader.setCallback(new UploadCallback(this))
                        .upload(UploadFileType.AVATAR,realPath);
            }
        }

    }

    @OnClick({R.id.iv_back, R.id.img_view, R.id.shengri_tv, R.id.tv_next})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.img_view:
                Analytics.trackEvent("注册完善资料页1-头像",1501);

                // A gender of 1 first shows a dialog whose click opens the selector; every other
                // value opens the selector directly.
                if (gender == 1){
                    showAvatarDialog();
                }else {
                    openImageSelector();
                }

                break;
            case R.id.shengri_tv:
                // Prevents showing the picker dialog on an activity that is already finishing.
                if (isFinishing()) return;
                birthdayPicker.show();
                break;
            case R.id.tv_next:
                submitProfile();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this)
                .fitsSystemWindows(false)
                .keyboardEnable(true)
                .transparentStatusBar()
                .statusBarDarkFont(true)
                .navigationBarEnable(false)
                .init();
    }

    /**
     * The selection comes back through onActivityResult with PictureConfig.CHOOSE_REQUEST. Crop
     * and compress engines come from PictureStyleConfig.
     */
    public final void openImageSelector() {
        PictureSelector.create(PerfectInfoActivity.this)
                .openGallery(SelectMimeType.ofImage())
                .setImageEngine(GlideImageEngine.getInstance())
                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .setSelectorUIStyle(PictureStyleConfig.selectorUIStyle())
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
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    /**
     * The preset default means birthday is non-empty from the start, so the submit check fails
     * only if the picker later passes an empty solar date.
     */
    public final void initBirthdayPicker() {
        birthdayPicker = new BirthdayPicker(this);
        birthdayPicker.setOnDateSelectedListener((lunar, solar1) -> {
            updateBirthday(lunar, solar1);
        });
        // 默认设置为1995年1月1日
        String defaultLunar = "1995年1月1日";
        String defaultSolar = "1995-01-01";
        shengriTv.setText(defaultLunar);
        birthday = defaultSolar;
        birthdayPicker.setDate(defaultSolar);
    }

    /**
     * The label shown comes from the first argument, while the yyyy-MM-dd value that gets sent
     * comes from the second.
     */
    private void updateBirthday(String lunar, String solar) {
        Logger.log("dev-6456548471-1-"+lunar);
        Logger.log("dev-6456548471-2-"+solar);
        shengriTv.setText(lunar);
        birthday = solar;
    }

    /**
     * The dialog is created once and reused; its listener is set again on each call.
     */
    public final void showAvatarDialog(){
        if (avatarDialog == null){
            avatarDialog = new AvatarActionDialog(this);
        }
        avatarDialog.setOnAvatarClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View v) {
                openImageSelector();
            }
        });
        avatarDialog.show();
    }

    /**
     * The next button stays disabled until either the success or the error callback re-enables it,
     * which blocks duplicate submissions.
     */
    public final void postCompleteInfo(TreeMap<String, Object> params){
        showMessageDialog("");
        tvNext.setEnabled(false);
        // Sets "shareUid" from MainActivity.tempMessage at send time.
        params.put("shareUid", MainActivity.tempMessage);

        Disposable disposable = AppApi.getInstance()
                .completeUserInfo(params)
                .subscribe(new UserInfoCallback(this),new ApiErrorConsumer("/v3/user/complete"){
                    @Override
                    public void handleForestError(ForestException exception) {
                        tvNext.setEnabled(true);
                        dismissMessageDialog();
                        String message = exception.getMessage();
                        ToastHelper.showCenter(App.getInstance(), TextUtils.isEmpty(message) ? "完善资料失败" : message);
                    }
                });
        // The subscription is kept in the inherited disposables collection.
        disposables.add(disposable);
    }

    /**
     * Holds the activity weakly so a pending request does not keep it alive.
     */
    public static class UserInfoCallback implements Consumer<UserInfo> {
        public WeakReference<PerfectInfoActivity> activityRef;

        public UserInfoCallback(PerfectInfoActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void accept(UserInfo userInfo) {
            // The user info is saved even when the activity is already gone; only the UI steps
            // depend on the reference.
            LoginStateUtil.saveUserInfo(userInfo);
            if (activityRef != null && activityRef.get() != null){
                PerfectInfoActivity activity = activityRef.get();
                activity.dismissMessageDialog();
                activity.tvNext.setEnabled(true);
                MainActivity.startForRegister(activity, true);


                // A null userInfo or any gender other than 1 is counted under the male event.
                if (userInfo != null && userInfo.getGender() == 1){
                    Analytics.countEvent(App.getInstance(), "today_newly_increased_female_total");
                }else {
                    Analytics.countEvent(App.getInstance(), "today_newly_increased_male_total");

                }

                // Finishes the other activities, keeping MainActivity.
                App.finishOthers(activity,MainActivity.class);
            }
        }
    }

    /**
     * Receives OssUploader events for the avatar upload and writes the results into the weakly
     * held activity.
     */
    public static class UploadCallback implements UploadListener {

        public WeakReference<PerfectInfoActivity> activityRef;

        public UploadCallback(PerfectInfoActivity activity){
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onProgress(int progress) {
            if (activityRef == null || activityRef.get() == null) return;
            // Progress is shown only while the loading dialog exists and is showing.
            LoadingDialog loadingDialog = activityRef.get().loadingDialog;
            if (loadingDialog != null && loadingDialog.isShowing()){
                loadingDialog.setProgress(progress);
            }
        }

        @Override
        public void onSuccess(List<OSSImageBean> list, int type) {
            if (activityRef == null || activityRef.get() == null) return;
            PerfectInfoActivity activity = activityRef.get();
            // An empty or null result list counts as a failed upload and leaves the avatar fields
            // unchanged.
            if (list == null || list.isEmpty()){
                activity.dismissLoadingDialog();
                ToastHelper.showCenter(App.getInstance(), "头像上传失败，晚点再试试");
            }else {
                Analytics.trackEvent("注册完善资料页1-头像-上传完成", 1503);

                // Only the first entry is used: its URL becomes avatarUrl, and its origin and
                // thumbnail ids become the request ids. The preview is loaded from its getPath
                // value.
                OSSImageBean ossImageBean = list.get(0);
                activity.avatarUrl = ossImageBean.getUrl();
                activity.avatarRequestId = ossImageBean.getOriginId();
                activity.blurAvatarRequestId = ossImageBean.getThumbnailId();

                Glide.with(App.getInstance())
                        .load(list.get(0).getPath())
                        .apply(RequestOptions.placeholderOf(R.mipmap.icon_mrtx))
                        .apply(RequestOptions.circleCropTransform())
                        .into(activity.imgView);
                activity.dismissLoadingDialog();
            }
        }
    }

    /**
     * Returns an empty string when there is no clipboard manager, no primary clip, no items or no
     * text; otherwise it returns the text of the first item only.
     */
    public final String getClipboardText(Context context) {
        ClipboardManager manager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (manager == null || !manager.hasPrimaryClip()){
            return "";
        }
        ClipData clipData = manager.getPrimaryClip();
        if (clipData == null){
            return "";
        }
        if (clipData.getItemCount() > 0 && clipData.getItemAt(0) != null){
            CharSequence itemText = clipData.getItemAt(0).getText();
            String text = itemText != null ? itemText.toString() : "";
            return !TextUtils.isEmpty(text) ? text : "";
        }
        return "";
    }


}
