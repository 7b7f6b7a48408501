/*
 * Collects the user's height, weight, profession, WeChat ID and an optional WeChat QR image, saves
 * them to the server, then commits verification and returns RESULT_OK to the caller. On creation
 * it reads the locally stored user on an IO thread, fills the views, and then fetches the server's
 * QR code into both wxQrCodeUrl and originalWxQrCode. Picking an image uploads it and replaces
 * wxQrCodeUrl. Submitting runs a fixed chain: updateUserInfo, then RegisterCallback, then
 * commitVerify, then AuthCallback, which finishes the screen. The static callbacks reach the
 * activity only through weak references, so a pending request does not keep a closed screen alive.
 */
package com.belnetec.yinyuan.activity;

import dialog.LoadingDialog;

import app.util.AppSessionReset;
import app.util.AppUtils;
import ui.util.ImageLoader;
import app.util.KvStore;
import app.util.Logger;
import app.util.PictureStyleConfig;
import app.util.ToastHelper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.belnetec.yinyuan.App;
import com.belnetec.yinyuan.R;
import com.belnetec.yinyuan.bean.OSSImageBean;
import com.belnetec.yinyuan.bean.ResultObject;
import com.belnetec.yinyuan.bean.UploadFileType;
import com.belnetec.yinyuan.bean.UserInfo;
import com.belnetec.yinyuan.bean.WechatQcodeBean;
import com.belnetec.yinyuan.bean.respond.RegisterBean;
import com.belnetec.yinyuan.exception.ForestException;
import com.belnetec.yinyuan.widget.OptionsPicker;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.TreeMap;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.disposables.Disposable;

import io.reactivex.schedulers.Schedulers;

import app.net.error.ApiErrorConsumer;

import login.LoginStateUtil;

import io.reactivex.functions.Consumer;



import user.UserManager;

import app.api.AppApi;
import app.api.GlideImageEngine;
import api.UploadListener;
import app.api.OssUploader;

/**
 * 补充个人资料
 */
public class NewAuthInfoActivity extends BaseActivity {

    /**
     * ButterKnife.bind in onCreate fills these fields. The frames are tap targets routed through
     * onViewClicked, and the text views are the only store of the chosen values that submitInfo
     * reads back.
     */
    @BindView(R.id.fl_user_height)
    public FrameLayout flUserHeight;
    @BindView(R.id.fl_user_weight)
    public FrameLayout flUserWeight;
    @BindView(R.id.fl_user_job)
    public FrameLayout flUserJob;
    @BindView(R.id.tv_user_height)
    public TextView tvUserHeight;
    @BindView(R.id.tv_user_weight)
    public TextView tvUserWeight;
    @BindView(R.id.tv_user_job)
    public TextView tvUserJob;

    @BindView(R.id.tv_next)
    public TextView mTvNext;

    @BindView(R.id.txt_title)
    public TextView mTxtTitle;

    @BindView(R.id.fl_user_wechat)
    public FrameLayout flUserWechat;
    @BindView(R.id.tv_user_wechat)
    public TextView tvUserWechat;
    @BindView(R.id.iv_wx_qcode)
    public ImageView ivWxQcode;

    /**
     * Each picker is created on its first tap and reused afterwards, so it keeps its last position
     * between openings.
     */
    public OptionsPicker<String> heightPicker;
    public OptionsPicker<String> weightPicker;
    public OptionsPicker<String> jobPicker;

    /**
     * wxQrCodeUrl is the QR value that would be submitted, and originalWxQrCode is the value
     * loaded from the server. Both start empty, so if the fetch fails and nothing is uploaded they
     * stay equal and no wxQrCode is sent.
     */
    public String wxQrCodeUrl = "";
    public String originalWxQrCode = "";

    /**
     * Set to 0 while an upload started from onActivityResult is pending and -1 otherwise;
     * UploadCallback.onSuccess acts only when it is 0.
     */
    public int uploadStatus = -1;
    /**
     * Created on the first upload and reused for later ones.
     */
    public UploadCallback uploadCallback;
    public UserInfo userInfo;

    /**
     * Request code 0x16 lets the calling activity receive the RESULT_OK that AuthCallback sets
     * once verification succeeds.
     */
    public static void start(Activity context) {
        Intent intent = new Intent(context, NewAuthInfoActivity.class);
        context.startActivityForResult(intent, 0x16);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_auth_info);
        // Binding must come before initView, because fillUserInfo writes into the bound views.
        ButterKnife.bind(this);
        initView();
    }

    public final void initView() {
        loadUserInfo();
    }

    @OnClick({R.id.iv_back, R.id.fl_user_height, R.id.fl_user_weight, R.id.fl_user_wechat, R.id.fl_user_job, R.id.iv_wx_qcode, R.id.tv_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.iv_wx_qcode:
                //选择图片，上传二维码
                openImagePicker(1, 0x52);
                break;
            case R.id.fl_user_height:
                // Closes the soft keyboard before the picker dialog opens, so the keyboard is not
                // left over it.
                hideKeyboard();
                showHeightPicker();
                break;
            case R.id.fl_user_weight:
                hideKeyboard();
                showWeightPicker();
                break;
            case R.id.fl_user_wechat:
                // The current WeChat ID is passed in, and the edited value comes back under
                // "user_wechat" with request code 10023.
                String userWechat = tvUserWechat.getText().toString().trim();
                Intent intent = new Intent(this, EditWechatActivity1.class);
                intent.putExtra("user_wechat_number", TextUtils.isEmpty(userWechat) ? "" : userWechat);
                startActivityForResult(intent, 10023);
                break;
            case R.id.fl_user_job:
                hideKeyboard();
                showJobPicker();
                break;
            case R.id.tv_next:
                submitInfo();
                break;
        }
    }

    public final void hideKeyboard() {
        // peekDecorView returns null if the window's decor has not been created yet, which is why
        // the call is guarded.
        View focusedView = getWindow().peekDecorView();
        if (focusedView != null) {
            InputMethodManager inputManager =
                    (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
        }
    }


    /**
     * The uid defaults to 0 when none is stored. The lookup runs on the IO scheduler, and the
     * result is delivered on the main thread because fillUserInfo touches views. The disposable is
     * tracked so it can be disposed with the activity.
     */
    public final void loadUserInfo() {
        Disposable disposable = Observable.just(KvStore.getLong("uid", 0L))
                .map(NewAuthInfoActivity::queryUserInfo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::fillUserInfo, new ApiErrorConsumer(""));
        disposables.add(disposable);
    }

    /**
     * The lookup is a static method so it can be used as the map function. Any exception it throws
     * becomes an onError and goes to ApiErrorConsumer instead of fillUserInfo.
     */
    public static UserInfo queryUserInfo(Long uid) throws Exception {
        return UserManager.getInstance().getUser(uid);
    }

    /**
     * Only non-empty server values overwrite the views; empty ones leave the current text in
     * place.
     */
    public final void fillUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
        if (!TextUtils.isEmpty(userInfo.getProfession())) {
            tvUserJob.setText(userInfo.getProfession());
        }

        if (!TextUtils.isEmpty(userInfo.getWeixin())) {
            tvUserWechat.setText(userInfo.getWeixin());
        }

        if (!TextUtils.isEmpty(userInfo.getHeight())) {
            tvUserHeight.setText(userInfo.getHeight());

        }
        if (!TextUtils.isEmpty(userInfo.getWeight())) {
            tvUserWeight.setText(userInfo.getWeight());
        }

        // The QR fetch is chained here, so it starts only after the user info has loaded. If
        // loadUserInfo fails, the QR code is never requested.
        loadWxQrcode();
    }

    /**
     * On a repeat tap the existing picker is shown again, unless it is already showing. On the
     * first tap it opens at the height in the view, for example "165CM", or at "170CM" when the
     * view is empty.
     */
    public final void showHeightPicker() {
        if (heightPicker != null) {
            if (!heightPicker.isShowing()) {
                heightPicker.show();
            }
            return;
        }
        List<String> list = AppUtils.getHeightList();
        heightPicker = new OptionsPicker<>(this, list);
        String selectedItem = tvUserHeight.getText().toString();
        if (TextUtils.isEmpty(selectedItem)) {
            selectedItem = "170CM";
        }
        heightPicker.setSelectedItem(selectedItem);
        heightPicker.setTitle("选择身高");
        heightPicker.setOnSelectedListener(this::setHeight);
        heightPicker.show();
    }

    /**
     * Follows the same lazy pattern as showHeightPicker, with "50KG" as the starting value when
     * the view is empty.
     */
    public final void showWeightPicker() {
        if (weightPicker != null) {
            if (!weightPicker.isShowing()) {
                weightPicker.show();
            }
            return;
        }
        List<String> list = AppUtils.getWeightList();
        weightPicker = new OptionsPicker<>(this, list);

        String selectedItem = tvUserWeight.getText().toString();
        if (TextUtils.isEmpty(selectedItem)) {
            selectedItem = "50KG";
        }
        weightPicker.setSelectedItem(selectedItem);
        weightPicker.setTitle("选择体重");
        weightPicker.setOnSelectedListener(this::setWeight);
        weightPicker.show();
    }

    //选择职业
    public final void showJobPicker() {
        if (jobPicker != null) {
            if (!jobPicker.isShowing()) {
                jobPicker.show();
            }
            return;
        }
        List<String> list = AppUtils.getProfessionList();
        jobPicker = new OptionsPicker<>(this, list);

        String selectedItem = tvUserJob.getText().toString();
        if (TextUtils.isEmpty(selectedItem)) {
            selectedItem = "其他";
        }
        jobPicker.setSelectedItem(selectedItem);
        jobPicker.setTitle("选择职业");
        jobPicker.setOnSelectedListener(this::setJob);
        jobPicker.show();
    }


    /**
     * The position is ignored; only the item text is kept, in the view.
     */
    private void setHeight(int position, String item) {
        tvUserHeight.setText(item);
    }

    private void setWeight(int position, String item) {
        tvUserWeight.setText(item);
    }

    private void setJob(int position, String item) {
        tvUserJob.setText(item);
    }


    /**
     * The fields are checked in order: height, weight, job, then WeChat, and the first empty one
     * stops the submit with a toast. The WeChat ID is trimmed, so an ID made only of spaces counts
     * as empty.
     */
    public final void submitInfo() {
        String userHeight = tvUserHeight.getText().toString();
        String userWeight = tvUserWeight.getText().toString();
        String userJob = tvUserJob.getText().toString();
        if (TextUtils.isEmpty(userHeight)) {
            ToastHelper.showCenterRes(getApplicationContext(), R.string.edit_info_height_hint);
            return;
        }
        if (TextUtils.isEmpty(userWeight)) {
            ToastHelper.showCenterRes(getApplicationContext(), R.string.edit_info_weight_hint);
            return;
        }
        if (TextUtils.isEmpty(userJob)) {
            ToastHelper.showCenterRes(getApplicationContext(), R.string.edit_info_occupation_hint);
            return;
        }

        String userWechat = tvUserWechat.getText().toString().trim();
        if (TextUtils.isEmpty(userWechat)) {
            ToastHelper.showCenter(getApplicationContext(), "请填写微信号");
            return;
        }
        // The TreeMap orders the keys alphabetically: height, profession, weight, weixin,
        // wxQrCode.
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        params.put("height", userHeight);
        params.put("weight", userWeight);
        params.put("profession", userJob);
        params.put("weixin", userWechat);
        // wxQrCode is sent only when it differs from the loaded value. For example, if the server
        // returned "a.png" and the user uploaded a new image, wxQrCodeUrl becomes "thumbnail/…"
        // and is sent; with no upload the two match and the key is left out.
        if (!originalWxQrCode.equals(wxQrCodeUrl)) {
            params.put("wxQrCode", wxQrCodeUrl);
        }
        updateUserInfo(params);
    }

    /**
     * The message dialog stays up until RegisterCallback or the error handler dismisses it. On
     * failure the server's message is shown, or "修改资料失败" when it has none.
     */
    public final void updateUserInfo(TreeMap<String, Object> params) {
        showMessageDialog(null);
        Disposable disposable = AppApi.getInstance()
                .updateUserInfo(params)
                .subscribe(new RegisterCallback(this), new ApiErrorConsumer("/v3/user/update") {
                    @Override
                    public void handleForestError(ForestException e) {
                        dismissMessageDialog();
                        String msg = e.getMessage();
                        ToastHelper.showCenter(App.getInstance(), TextUtils.isEmpty(msg) ? "修改资料失败" : msg);
                    }
                });
        disposables.add(disposable);
    }

    public final void loadWxQrcode() {
        showMessageDialog(getString(R.string.loading));
        Disposable disposable = AppApi.getInstance()
                .fetchWxQrcode()
                .subscribe(new WechatQcodeCallback(this), new ApiErrorConsumer("/v3/user/get-wx-qrcode") {
                    @Override
                    public void handleForestError(ForestException e) {
                        dismissMessageDialog();
                        // Even on failure the image view is refreshed, so the add-QR placeholder
                        // appears.
                        refreshWxQrcode();
                    }
                });
        disposables.add(disposable);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed result is ignored for both requests, so the previous WeChat ID and
        // QR code stay as they were.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == 10023) {
            String wechat = data.getStringExtra("user_wechat");
            if (!TextUtils.isEmpty(wechat)) {
                tvUserWechat.setText(wechat);
            } else {
                // An empty returned ID clears the field, and submitInfo will then block until an
                // ID is entered.
                tvUserWechat.setText("");
            }
        } else if (requestCode == 0x52) {
            // 图片选择结果回调
            List<LocalMedia> result = PictureSelector.obtainSelectorList(data);
            if (result.size() > 0) {
                LocalMedia media = result.get(0);
                // The pending flag is set before the upload starts, so the success callback
                // accepts the result.
                uploadStatus = 0;
                showLoadingDialog();
                if (uploadCallback == null) {
                    uploadCallback = new UploadCallback(this);
                }
                String path = AppSessionReset.getPath(media);
                // The QR image is uploaded under the AVATAR upload type.
                OssUploader.with(uploadCallback).upload(UploadFileType.AVATAR, path);
            }
        }
    }

    /**
     * Stores the fetched code in both URL fields, so submitInfo leaves wxQrCode out unless the
     * user uploads a new image. A null bean leaves both fields empty and shows the placeholder.
     */
    public static class WechatQcodeCallback implements Consumer<WechatQcodeBean> {
        public WeakReference<NewAuthInfoActivity> activityRef;

        public WechatQcodeCallback(NewAuthInfoActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void accept(WechatQcodeBean wechatQcodeBean) {
            if (activityRef == null || activityRef.get() == null) {
                return;
            }
            NewAuthInfoActivity activity = activityRef.get();
            activity.dismissMessageDialog();
            if (wechatQcodeBean == null) {
                activity.refreshWxQrcode();
                return;
            }
            activity.wxQrCodeUrl = wechatQcodeBean.getWxQrCode();
            activity.originalWxQrCode = wechatQcodeBean.getWxQrCode();
            activity.refreshWxQrcode();
        }
    }

    /**
     * Loads the image at wxQrCodeUrl when one is set; otherwise it shows the add-QR placeholder
     * icon.
     */
    public final void refreshWxQrcode() {
        if (!TextUtils.isEmpty(wxQrCodeUrl)) {
            ImageLoader.loadQrCode(this, wxQrCodeUrl, ivWxQcode);
        } else {
            ivWxQcode.setImageResource(R.mipmap.add_wx_qcode_icon);
        }
    }

    /**
     * Opens the gallery for images only, with a camera tile, four columns and between 1 and
     * maxCount selections. The crop and compress engines come from PictureStyleConfig. The
     * selection is returned through onActivityResult under requestCode.
     */
    public final void openImagePicker(int maxCount, int requestCode) {
        // 进入相册
        PictureSelector.create(this)
                .openGallery(SelectMimeType.ofImage())
                .setImageEngine(GlideImageEngine.getInstance())
                .setRequestedOrientation(1)
                .setSelectorUIStyle(PictureStyleConfig.getSelectorUIStyle())
                .setMaxSelectNum(maxCount)
                .setMinSelectNum(1)
                .setImageSpanCount(4)
                .isDisplayCamera(true)
                .isPreviewImage(true)
                .isPreviewVideo(true)
                .isSelectZoomAnim(true)
                .isMaxSelectEnabledMask(true)
                .setPermissionDescriptionListener(PictureStyleConfig.permissionDescription(true))
                .setCropEngine(PictureStyleConfig.cropEngine(false, 97))
                .setCompressEngine(PictureStyleConfig.compressEngine(true, 100))
                .setFilterVideoMaxSecond(16)
                .setRecordVideoMaxSecond(15)
                .forResult(requestCode);
    }


    /**
     * Forwards upload progress to the loading dialog while it is showing. On success, an empty or
     * null list is treated as a failure: the pending flag is reset, the dialog closes and a toast
     * is shown.
     */
    public static class UploadCallback implements UploadListener {
        public WeakReference<NewAuthInfoActivity> activityRef;

        public UploadCallback(NewAuthInfoActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onProgress(int progress) {
            if (activityRef == null || activityRef.get() == null) {
                return;
            }
            LoadingDialog dialog = activityRef.get().loadingDialog;
            if (dialog != null && dialog.isShowing()) {
                dialog.setProgress(progress);
            }
        }

        @Override
        public void onSuccess(List<OSSImageBean> imgList, int position) {
            if (activityRef == null || activityRef.get() == null) {
                return;
            }
            NewAuthInfoActivity activity = activityRef.get();
            if (activity.uploadStatus == 0) {
                if (imgList == null || imgList.isEmpty()) {
                    activity.uploadStatus = -1;
                    activity.dismissLoadingDialog();
                    ToastHelper.showCenter(App.getInstance(),"微信二维码上传失败，晚点再试试");
                    return;
                }
                OSSImageBean ossImage = imgList.get(0);
                activity.uploadStatus = -1;
                activity.dismissLoadingDialog();
                // The preview loads from getPath, but the value kept for submission is built from
                // getUrl. For example, a URL of "x/y.jpg" is stored as "thumbnail/x/y.jpg".
                ImageLoader.loadQrCode(activity, ossImage.getPath(), activity.ivWxQcode);
                activity.wxQrCodeUrl = "thumbnail/" + ossImage.getUrl();
            }
        }
    }

    /**
     * Saves the returned user through LoginStateUtil before checking the activity, so login state
     * is updated even if the screen is gone. The UserManager save and commitVerify run only while
     * the activity is still alive.
     */
    public static class RegisterCallback implements Consumer<RegisterBean> {
        public WeakReference<NewAuthInfoActivity> activityRef;

        public RegisterCallback(NewAuthInfoActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void accept(RegisterBean registerBean) {
            LoginStateUtil.saveUserInfo(registerBean.getUserInfo());
            if (activityRef == null || activityRef.get() == null) {
                return;
            }
            NewAuthInfoActivity activity = activityRef.get();
            activity.dismissMessageDialog();
            UserManager.getInstance().saveUserInfo(registerBean.getUserInfo());
            activity.commitVerify();
        }
    }

    /**
     * Runs only after a successful profile update. On failure it dismisses the dialog and shows
     * the server's message, or "验证失败" when it has none.
     */
    public final void commitVerify() {
        showMessageDialog("");
        Disposable disposable = AppApi.getInstance()
                .commitVerifyWithSubscribe()
                .subscribe(new AuthCallback(this), new ApiErrorConsumer("/v3/authenticate/commit-verify") {
                    @Override
                    public void handleForestError(ForestException e) {
                        dismissMessageDialog();
                        String msg = e.getMessage();
                        ToastHelper.showCenter(App.getInstance(), TextUtils.isEmpty(msg) ? "验证失败" : msg);
                    }
                });
        disposables.add(disposable);
    }

    /**
     * On success it sets the stored "userAuthFace" flag to 0, returns RESULT_OK to the caller that
     * started this screen with 0x16, and finishes.
     */
    public static class AuthCallback implements Consumer<ResultObject> {

        public WeakReference<NewAuthInfoActivity> activityRef;

        public AuthCallback(NewAuthInfoActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void accept(ResultObject resultObject) throws Exception {
            if (activityRef == null || activityRef.get() == null) {
                return;
            }
            NewAuthInfoActivity activity = activityRef.get();
            activity.dismissMessageDialog();
            Logger.info("lyx-64156156415-1-");
            KvStore.putInt("userAuthFace", 0);
            activity.setResult(RESULT_OK);
            activity.finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * super is not called, so Back never simply finishes this screen. It hands off to
     * App.finishOthers with MainActivity instead, and no RESULT_OK is set on this path.
     */
    @Override
    public void onBackPressed() {
        App.finishOthers(this, MainActivity.class);
    }
}
