/*
 * Profile-editing screen that loads the stored user record, fills the form, lets the user change
 * the avatar and each field, and submits the whole profile in one update call. loadUserInfo
 * fetches the record by the stored uid and hands it to fillUserInfo, which fills the labels and
 * seeds the shared state (avatarUrl, blurAvatarUrl, birthday, introduce, selectedCities). Pickers,
 * the sub-screens for introduction and WeChat, and the avatar upload callback each write back into
 * that state and then call refreshPerfectPercent, which recomputes the completion ring from labels
 * and fields. saveProfile validates the fields, then submitProfile sends them, and
 * ProfileSaveCallback stores the returned user, broadcasts it and closes the screen.
 */
package com.belnetec.yinyuan.activity;

import dialog.LoadingDialog;

import app.util.AppSessionReset;
import app.util.AppUtils;
import app.util.DeviceChannel;
import app.util.DisplayUtil;
import ui.util.ImageLoader;
import app.util.KvStore;
import app.util.Logger;
import app.util.PictureStyleConfig;
import app.util.SensitiveWordUtils;
import app.util.ToastHelper;

import app.dialog.BirthdayPicker;

import com.bumptech.glide.request.RequestOptions;

import analytics.Analytics;

import app.api.AppApi;
import app.api.OssUploader;
import app.api.GlideImageEngine;
import api.UploadListener;

import app.net.error.ApiErrorConsumer;

import app.util2.CityListHolder;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.gyf.immersionbar.ImmersionBar;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.makeramen.roundedimageview.RoundedImageView;
import com.belnetec.yinyuan.App;
import com.belnetec.yinyuan.R;
import com.belnetec.yinyuan.bean.OSSImageBean;
import com.belnetec.yinyuan.bean.Province;
import com.belnetec.yinyuan.bean.UploadFileType;
import com.belnetec.yinyuan.bean.UserInfo;
import com.belnetec.yinyuan.bean.respond.RegisterBean;
import com.belnetec.yinyuan.exception.ForestException;
import com.belnetec.yinyuan.fragment.CityMultiSelectionPicker;
import com.belnetec.yinyuan.widget.CircleProgress;
import com.belnetec.yinyuan.widget.UploadPhotosDialog;
import com.belnetec.yinyuan.widget.OptionsPicker;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import io.reactivex.disposables.Disposable;
import state.AppState;
import io.reactivex.Observable;
import bus.RxBus;
import login.LoginStateUtil;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import user.UserManager;
import org.greenrobot.eventbus.EventBus;
import event.EventCodes;

/**
 * The two static callbacks nested in this class reach it only through a WeakReference, so their
 * work is skipped once the activity has been collected.
 */
public class NewEditInfoActivity extends BaseActivity {

    @BindView(R.id.cpg_progress)
    public CircleProgress cpgProgress;
    @BindView(R.id.riv_head_img)
    public RoundedImageView rivHeadImg;
    @BindView(R.id.iv_bg_headimg)
    public ImageView ivBgHeadimg;
    @BindView(R.id.tv_perfect_percent)
    public TextView tvPerfectPercent;
    @BindView(R.id.tv_base_info_percent)
    public TextView tvBaseInfoPercent;
    @BindView(R.id.edt_user_nickname)
    public EditText edtUserNickname;
    @BindView(R.id.tv_user_introduce)
    public TextView tvUserIntroduce;
    @BindView(R.id.tv_user_city)
    public TextView tvUserCity;
    @BindView(R.id.tv_user_birthday)
    public TextView tvUserBirthday;
    @BindView(R.id.tv_user_job)
    public TextView tvUserJob;
    @BindView(R.id.fl_wechat)
    public FrameLayout flWechat;
    @BindView(R.id.tv_user_wechat)
    public TextView tvUserWechat;
    @BindView(R.id.tv_user_height)
    public TextView tvUserHeight;
    @BindView(R.id.tv_user_weight)
    public TextView tvUserWeight;
    @BindView(R.id.tv_user_income)
    public TextView tvUserIncome;
    @BindView(R.id.tv_user_education)
    public TextView tvUserEducation;
    @BindView(R.id.tv_user_hobby)
    public TextView tvUserHobby;
    /**
     * Not read by any code in this class.
     */
    public int defaultAvatarSize = DisplayUtil.dpToPx(110.0f);
    public BirthdayPicker birthdayPicker;
    public OptionsPicker<String> heightPicker;
    public OptionsPicker<String> weightPicker;
    public CityMultiSelectionPicker cityPicker;
    public OptionsPicker<String> jobPicker;
    public List<Province> provinces;
    /**
     * Filled from the stored meet-city list in fillUserInfo and then handed to the city picker as
     * its initial selection. It is replaced by the picker's list when a non-empty choice comes
     * back.
     */
    public List<Province.City> selectedCities = new ArrayList<>();//所在或偏好城市
    /**
     * Read from the launching intent's "gender" extra, defaulting to 0, or from the saved state.
     * The value 1 switches on the photo dialog, the WeChat row and the extra height, weight and
     * WeChat checks in saveProfile.
     */
    public int gender;
    public UserInfo userInfo;
    /**
     * Holds only the "type" extra, which is saved across recreation and passed with every
     * analytics event fired here.
     */
    public TreeMap<String, Object> params = new TreeMap<>();
    public UploadPhotosDialog uploadPhotosDialog;// 上传图片的对话框
    public int selectedImageIndex = -1;// 被选中的图片的索引
    /**
     * Set to true by a successful avatar upload. ProfileSaveCallback reads it to clear
     * AppState.avatarMissing only when a new avatar was sent.
     */
    public boolean uploading = false;
    /**
     * Created on the first avatar result and reused for later uploads.
     */
    public AvatarUploadCallback avatarUploadCallback;

    public String avatarUrl;
    /**
     * Both URLs start as the values from the stored user and are replaced by AvatarUploadCallback.
     * They are sent unchanged by submitProfile, so a save without a new upload resends the current
     * avatar.
     */
    public String blurAvatarUrl;
    public String birthday;
    /**
     * Ids from the last avatar upload, sent with the profile update. They stay empty when no
     * upload happened.
     */
    public String originId = "";
    public String thumbnailId = "";

    /**
     * Signature text sent on save. It is filled from the stored user or from the introduction
     * screen, and only a non-empty result from that screen replaces it.
     */
    public String introduce = "";
    //完善个人信息百分比
    public int birthdayPercent = 10;
    public int introducePercent = 10;
    public int wechatPercent = 20;
    public int nicknamePercent = 10;
    public int cityPercent = 0;
    public int birthdayWeight = 10;
    public int jobPercent = 10;
    public int avatarPercent = 0;
    public int heightPercent = 10;
    public int weightPercent = 10;
    public int hobbyPercent = 0;
    public int educationPercent = 0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_edit_info);
        ButterKnife.bind(this);
        // A fresh launch reads gender and type from the intent. A recreated activity reads them
        // from the bundle written by onSaveInstanceState, which keeps the same keys.
        if (savedInstanceState == null) {
            gender = getIntent().getIntExtra("gender", 0);
            params.put("type", getIntent().getIntExtra("type", 0));
        } else {
            gender = savedInstanceState.getInt("gender", 0);
            params.put("type", savedInstanceState.getInt("type", 0));
        }
        initView();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("gender", gender);
        // The cast is safe because onCreate always puts an Integer under "type" before any save
        // can happen.
        outState.putInt("type", (Integer) params.get("type"));
    }

    @OnClick({R.id.iv_back, R.id.tv_keep_data, R.id.riv_head_img, R.id.tv_preview, R.id.fl_user_introduce, R.id.fl_user_wechat, R.id.fl_user_birthday, R.id.fl_user_job, R.id.fl_user_height, R.id.fl_user_weight, R.id.fl_user_income, R.id.fl_user_education, R.id.fl_user_hobby, R.id.fl_user_city})
    @RequiresApi(api = Build.VERSION_CODES.O)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.tv_keep_data:
                saveProfile();
                break;
            case R.id.riv_head_img:
                hideKeyboard();
                // For gender 1 the upload dialog is shown, built with request code 18. Other users
                // go straight to the gallery with request code 18. Both paths end in the case 18
                // branch of onActivityResult.
                if (gender == 1) {
                    showUploadPhotosDialog();
                } else {
                    openImagePicker(1, 18);
                }
                break;
            case R.id.tv_preview:
                hideKeyboard();
                openPersonalDetails(userInfo);
                break;
            case R.id.fl_user_introduce:
                hideKeyboard();
                Intent toIntroduceIntent = new Intent(this, EditIntroduceActivity.class);
                toIntroduceIntent.putExtra("user_info_introduce", introduce);
                // Request code 10524 is matched in onActivityResult, which reads
                // "edit_user_introduce" from the result.
                startActivityForResult(toIntroduceIntent, 10524);
                break;
            case R.id.fl_user_city:
                Analytics.track("个人详情完善资料-约会范围", 6110, params);
                hideKeyboard();
                // The picker is opened 100 ms later, not in the same click, after the keyboard
                // hide request has been made.
                tvUserCity.postDelayed(() -> {
                    showCityPicker();
                }, 100);
                break;
            case R.id.fl_user_birthday:
                hideKeyboard();
                // The picker is created in initView before any click can arrive. The null check
                // only guards the field being cleared.
                if (birthdayPicker != null) {
                    birthdayPicker.show();
                }
                break;
            case R.id.fl_user_job:

                Analytics.track("个人详情编辑资料-职业", 6111, params);
                hideKeyboard();
                showJobPicker();
                break;
            case R.id.fl_user_height:
                hideKeyboard();
                showHeightPicker();
                break;
            case R.id.fl_user_weight:
                hideKeyboard();
                showWeightPicker();
                break;
            case R.id.fl_user_wechat:
                hideKeyboard();
                String weChat = tvUserWechat.getText().toString().trim();
                Intent toWechat = new Intent(this, EditWechatActivity.class);
                // The sub-screen receives the current label text, or "" when the label is blank.
                toWechat.putExtra("user_wechat_number", TextUtils.isEmpty(weChat) ? "" : weChat);
                startActivityForResult(toWechat, 10023);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are dropped before any request code is examined, so none of
        // the cases below runs for them.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 18:
                List<LocalMedia> medias = PictureSelector.obtainSelectorList(data);
                // Only the first selected item is uploaded. The loading dialog is shown before the
                // upload starts so onProgress has a visible dialog to update and onSuccess can
                // dismiss it.
                if (medias.size() > 0) {
                    LocalMedia media = medias.get(0);
                    selectedImageIndex = 0;
                    showLoadingDialog();
                    if (avatarUploadCallback == null) {
                        avatarUploadCallback = new AvatarUploadCallback(this);
                    }
                    String path = AppSessionReset.getMediaPath(media);
                    OssUploader.getInstance(avatarUploadCallback).addSingleFile(UploadFileType.AVATAR, path);
                }
                break;
            case 10023:
                String wechatNumber = data.getStringExtra("user_wechat");
                // An empty result clears the label, which drops the 20 WeChat points on the
                // following refresh.
                if (!TextUtils.isEmpty(wechatNumber)) {
                    tvUserWechat.setText(wechatNumber);
                } else {
                    tvUserWechat.setText("");
                }
                refreshPerfectPercent();
                break;
            case 10524:
                String introduce_ = data.getStringExtra("edit_user_introduce");
                // An empty result is ignored, so the introduction cannot be cleared through this
                // path and the percentage is left unchanged.
                if (!TextUtils.isEmpty(introduce_)) {
                    introduce = introduce_;
                    tvUserIntroduce.setText(introduce);
                    refreshPerfectPercent();
                }
        }
    }

    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this)
                .fitsSystemWindows(false)
                .keyboardEnable(false)
                .transparentStatusBar()
                .statusBarDarkFont(true)
                .navigationBarEnable(false)
                .init();
    }

    public final void initView() {
        cpgProgress.setMax(100);
        // ADJUST_PAN makes the window pan instead of resizing when the keyboard opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // The birthday picker must exist before loadUserInfo, because fillUserInfo calls
        // setBirthday on it.
        birthdayPicker = new BirthdayPicker(this);
        birthdayPicker.setOnBirthdaySelectedListener((displayBirthday, birthday) -> {
            onBirthdaySelected(displayBirthday, birthday);
        });
        loadUserInfo();
    }

    public final void loadUserInfo() {

        // The uid is read from KvStore once, when just() is called. With no subscribeOn here, the
        // user lookup in map runs on the thread that subscribes, and the result is delivered to
        // fillUserInfo on the main thread.
        Disposable baseInfoDisposable = Observable
                .just(KvStore.getLong("uid", 0L))
                .map(uid -> { // 根据UID请求用户信息
                    return UserManager
                            .getInstance()
                            .getUserInfo((uid));
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::fillUserInfo, new ApiErrorConsumer(""));
        // The subscription joins the inherited disposables collection alongside the save request.
        disposables.add(baseInfoDisposable);
    }

    public final void fillUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;

        List<UserInfo.HobbyBean> hobbyList = userInfo.getHobby();
        // Hobby names are joined with "/" for display. For names A, B and C the label reads
        // "A/B/C", and an empty or null list leaves the label untouched.
        if (hobbyList != null && hobbyList.size() > 0) {
            String[] tags = new String[hobbyList.size()];
            tags[0] = hobbyList.get(0).getName();

            String tag = hobbyList.get(0).getName();
            for (int i = 1; i < hobbyList.size(); i++) {
                UserInfo.HobbyBean hobbyBean = hobbyList.get(i);
                tags[i] = hobbyBean.getName();
                tag += "/" + hobbyBean.getName();
            }
            tvUserHobby.setText(tag);
        }
        if (!TextUtils.isEmpty(userInfo.getNickname())) {
            edtUserNickname.setText(userInfo.getNickname());
        }
        List<UserInfo.MeetCityListBean> meetCity = userInfo.getMeetCityList();
        // Names are joined with spaces for the label, and ids with commas into the view tag that
        // refreshPerfectPercent checks. For cities (1, "X") and (2, "Y") the label is "X Y" and
        // the tag is "1,2". The trailing separator removed after the loop is always present
        // because the list is non-empty.
        if (meetCity != null && !meetCity.isEmpty()) {
            StringBuilder builder = new StringBuilder();
            StringBuilder codes = new StringBuilder();
            for (UserInfo.MeetCityListBean bean : meetCity) {
                builder.append(bean.getCityName()).append(" ");
                codes.append(bean.getCityId()).append(",");
                // 由于只显示names，所以只创建这两个字段，其他无用数据没有填充
                Province.City city = new Province.City();
                city.setCode(bean.getCityId());
                city.setName(bean.getCityName());
                selectedCities.add(city);
            }
            builder.deleteCharAt(builder.length() - 1);
            codes.deleteCharAt(codes.length() - 1);
            tvUserCity.setText(builder.toString());
            tvUserCity.setTag(codes.toString());
        }
        if (!TextUtils.isEmpty(userInfo.getBirthday())) {
            tvUserBirthday.setText(userInfo.getBirthday());
            // The label, the picker and this.birthday are set, so a stored birthday counts toward
            // the percentage and passes saveProfile's check without a new pick.
            birthday = userInfo.getBirthday();
            birthdayPicker.setBirthday(userInfo.getBirthday());
        }
        if (!TextUtils.isEmpty(userInfo.getProfession())) {
            tvUserJob.setText(userInfo.getProfession());
        }

        Logger.log("dbg-5156654-1-"+gender);
        // The WeChat row is shown only for gender 1 on a channel where WeChat is enabled. That
        // case keeps the 10-point weights and the "50%" base label. Every other case hides the
        // row, shows "70%" and raises the four weights to 15. This must run before the
        // refreshPerfectPercent call at the end of the method.
        if (gender == 1) {
            Logger.log("dbg-5156654-2-"+DeviceChannel.isWxEnabled());
            if(DeviceChannel.isWxEnabled()) {
                flWechat.setVisibility(View.VISIBLE);
                tvBaseInfoPercent.setText("50%");
            }else {
                Logger.log("dbg-5156654-3-"+ DeviceChannel.isWxEnabled());
                flWechat.setVisibility(View.GONE);
                tvBaseInfoPercent.setText("70%");
                birthdayWeight = 15;
                jobPercent = 15;
                heightPercent = 15;
                weightPercent = 15;
            }
        } else {
            //屏蔽绑定微信
            flWechat.setVisibility(View.GONE);
            tvBaseInfoPercent.setText("70%");
            birthdayWeight = 15;
            jobPercent = 15;
            heightPercent = 15;
            weightPercent = 15;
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
        if (!TextUtils.isEmpty(userInfo.getSignature())) {
            introduce = userInfo.getSignature();
            tvUserIntroduce.setText(userInfo.getSignature());
        }
        this.avatarUrl = userInfo.getAvatar();
        this.blurAvatarUrl = userInfo.getBlurAvatar();
        // Both the round avatar and the background image load the blurred URL, not avatarUrl.
        Glide.with(this.getApplicationContext())
                .load(blurAvatarUrl)
                .apply(ImageLoader.defaultAvatarOptions())
                .thumbnail(0.4f)
                .into(rivHeadImg);
        Glide.with(this.getApplicationContext()).load(blurAvatarUrl).apply(ImageLoader.defaultAvatarOptions()).thumbnail(0.4f).into(ivBgHeadimg);
        // Runs last, so the completion ring reflects every label filled above.
        refreshPerfectPercent();
    }

    public final void hideKeyboard() {
        // Clearing the nickname's focus first keeps the keyboard from reopening on that field
        // after it is hidden.
        if (edtUserNickname != null) {
            edtUserNickname.clearFocus();
        }
        // peekDecorView returns null when no decor view exists yet. In that case there is no
        // window token to hide the keyboard from.
        View v = this.getWindow().peekDecorView();
        if (null != v) {
            InputMethodManager imm = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }


    private void onBirthdaySelected(String displayBirthday, String birthday) {
        // The label shows the display form, while this.birthday keeps the second value, which is
        // what saveProfile checks and sends.
        tvUserBirthday.setText(displayBirthday);
        this.birthday = birthday;
        refreshPerfectPercent();
    }

    public final void saveProfile() {
        Analytics.track("个人详情编辑资料-完成", 6109, params);
        // Checks stop at the first failure with a toast, in this order: nickname present, nickname
        // free of sensitive words, birthday chosen, profession chosen. For gender 1 it then checks
        // height, weight and, under the condition below, WeChat.
        String nickname = edtUserNickname.getText().toString().trim();
        if (TextUtils.isEmpty(nickname)) {
            ToastHelper.showCenter(this.getApplicationContext(),"请输入昵称");
            return;
        }
        //敏感词检测
        if(SensitiveWordUtils.containsSensitiveWords(this, nickname, "保存失败，昵称含有违规信息！")){
            return;
        }
        if (TextUtils.isEmpty(birthday)) {
            ToastHelper.showCenter(this.getApplicationContext(),"请选择生日");
            return;
        }
        String profession = tvUserJob.getText().toString().trim();
        if (TextUtils.isEmpty(profession)) {
            ToastHelper.showCenterRes(this.getApplicationContext(), R.string.edit_info_occupation_hint);
            return;
        }

        // Height and weight are read for every gender and sent even when empty. Only gender 1
        // requires them.
        String height = tvUserHeight.getText().toString();
        String weight = tvUserWeight.getText().toString();
        // weChat stays "" unless the required-WeChat branch below reads the label. Otherwise an
        // empty string is sent regardless of what the label shows.
        String weChat = "";
        if (gender == 1) {
            if (TextUtils.isEmpty(height)) {
                ToastHelper.showCenterRes(this.getApplicationContext(), R.string.edit_info_height_hint);
                return;
            }

            if (TextUtils.isEmpty(weight)) {
                ToastHelper.showCenterRes(this.getApplicationContext(), R.string.edit_info_weight_hint);
                return;
            }

            // WeChat is required when WeChat is enabled for this channel and the verify status is
            // non-zero.
            if (DeviceChannel.isWxEnabled() && userInfo != null && userInfo.getVerifyStatus() != 0) {
                weChat = tvUserWechat.getText().toString().trim();
                if (TextUtils.isEmpty(weChat)) {
                    ToastHelper.showCenter(this.getApplicationContext(),"请填写微信号");
                    return;
                }
            }
        }
        //个性签名敏感词检查
        String signature = introduce;
        if(!TextUtils.isEmpty(signature) && SensitiveWordUtils.containsSensitiveWords(this, signature, "保存失败，个性签名含有违规信息！")){
            return;
        }
        // Fields this screen does not edit are sent as fixed values: card type 0, empty strings,
        // and "[]" for the hobby and certificate id lists.
        submitProfile(nickname, 0, "", birthday, profession, weChat, "", height, weight, signature, "[]", "", "", "[]", "");
    }

    public final void openPersonalDetails(UserInfo userInfo) {
        // userInfo is null until loadUserInfo delivers, so the preview button does nothing before
        // then.
        if (userInfo == null) {
            return;
        }
        PersonalDetailsActivity.startDetailSimple(this, userInfo.getAvatar(), userInfo.getNickname(), (int) userInfo.getUid(), 2);
    }

    /**
     * 打开相册选择头像
     */
    public final void openImagePicker(int type, int requestCode) {
        // The gallery is limited to exactly one image, with the camera tile shown. The crop engine
        // is enabled when the request code is 18. forResult uses the given request code, so the
        // picked image arrives in onActivityResult under that code.
        PictureSelector.create(this).openGallery(SelectMimeType.ofImage())
                .setImageEngine(GlideImageEngine.getInstance()).setRequestedOrientation(1)
                .setSelectorUIStyle(PictureStyleConfig.getSelectorStyle()).setMaxSelectNum(1).setMinSelectNum(1).setImageSpanCount(4)
                .isDisplayCamera(true).isPreviewImage(true).isPreviewVideo(true).isSelectZoomAnim(true)
                .isMaxSelectEnabledMask(true).setPermissionDescriptionListener(PictureStyleConfig.getPermissionDescriptionListener(true))
                .setCropEngine(PictureStyleConfig.getCropEngine(requestCode == 18, 97)).setCompressEngine(PictureStyleConfig.getCompressEngine(true, 100))
                .setFilterVideoMaxSecond(16).setRecordVideoMaxSecond(15).forResult(requestCode);
    }

    /**
     * 提交资料
     */
    public final void submitProfile(String nickname, int cardType, String cardNo, String birthday, String profession, String weChat, String qq,
                               String height, String weight, String signature, String hobby_ids, String video, String audio, String cert_id, String family_id) {

        // The dialog opened here is closed either by ProfileSaveCallback on success or by
        // handleForestError below.
        showMessageDialog(null);
        Disposable updateUserProfile = AppApi
                .getInstance()
                .updateUserProfile(avatarUrl, blurAvatarUrl, birthday, nickname, cardType, profession, cardNo, weChat, qq,
                        height, weight, signature, hobby_ids, originId, thumbnailId, video, audio, cert_id, family_id)
                .subscribe(new ProfileSaveCallback(this), new ApiErrorConsumer("/v3/user/update") {
                    @Override
                    public void handleForestError(ForestException e) {
                        dismissMessageDialog();
                        String error = e.getMessage();
                        // A failure with no message falls back to a fixed text, so the user always
                        // gets a toast.
                        if (TextUtils.isEmpty(error)) {
                            error = "修改资料失败";
                        }
                        ToastHelper.showCenter(App.getInstance(),error);
                    }
                });
        disposables.add(updateUserProfile);
    }

    public final void showHeightPicker() {
        // Each picker is built once and then reused. A later tap only re-shows it if it is not
        // already showing, so the "170CM" default below applies only when the picker is first
        // built with an empty label.
        if (heightPicker != null) {
            if (!heightPicker.isShowing()) {
                heightPicker.show();
            }
            return;
        }
        List<String> data = AppUtils.getHeightList();
        // The picker's options come from AppUtils.getHeightList, and the chosen value is copied
        // verbatim into the height label.
        heightPicker = new OptionsPicker<>(this, data);
        String height = tvUserHeight.getText().toString();
        if (TextUtils.isEmpty(height)) {
            height = "170CM";
        }
        heightPicker.setSelectedItem(height);
        heightPicker.setTitle("选择身高");
        heightPicker.setOnSelectedListener((index, value) -> onHeightSelected(index, value));
        heightPicker.show();
    }

    private void onHeightSelected(int index, String height) {
        tvUserHeight.setText(height);
        refreshPerfectPercent();
    }

    public final void showWeightPicker() {
        if (weightPicker != null) {
            if (!weightPicker.isShowing()) {
                weightPicker.show();
            }
            return;
        }
        List<String> data = AppUtils.getWeightList();
        // Built and reused the same way as the height picker, starting at "50KG" when the label is
        // empty.
        weightPicker = new OptionsPicker<>(this, data);
        String weight = tvUserWeight.getText().toString();
        if (TextUtils.isEmpty(weight)) {
            weight = "50KG";
        }
        weightPicker.setSelectedItem(weight);
        weightPicker.setTitle("选择体重");
        weightPicker.setOnSelectedListener((index, value) -> onWeightSelected(index, value));
        weightPicker.show();
    }

    private void onWeightSelected(int index, String weight) {
        tvUserWeight.setText(weight);
        refreshPerfectPercent();
    }

    public final void showCityPicker() {
        // Provinces are loaded once and kept for the life of the activity.
        if (provinces == null) {
            provinces = AppUtils.loadProvinces();
        }
        if (cityPicker == null) {
            // The picker is built once, around selectedCities as it is at that moment. Later
            // choices replace the field through the listener below.
            cityPicker = new CityMultiSelectionPicker(provinces, selectedCities);
            cityPicker.setOnCitiesSelectedListener(new CityListHolder() {
                @Override
                public void onCitiesLoaded(List<Province.City> selectedCitys) {
                    // An empty choice clears the label and tag and returns without refreshing the
                    // percentage. selectedCities keeps its previous contents.
                    if (selectedCitys == null || selectedCitys.isEmpty()) {
                        tvUserCity.setText("");
                        tvUserCity.setTag("");
                        return;
                    }
                    selectedCities = selectedCitys;
                    StringBuilder builder = new StringBuilder();
                    StringBuilder builderCodes = new StringBuilder();
                    for (Province.City city : selectedCitys) {
                        builder.append(city.getName()).append(" ");
                        builderCodes.append(city.getCode()).append(",");
                    }
                    // The trailing space and comma are always present here, because the list was
                    // checked to be non-empty.
                    builder.deleteCharAt(builder.length() - 1);
                    builderCodes.deleteCharAt(builderCodes.length() - 1);
                    tvUserCity.setText(builder.toString());
                    tvUserCity.setTag(builderCodes.toString());
                    refreshPerfectPercent();
                }
            });
        }
        cityPicker.show(getSupportFragmentManager(), CityMultiSelectionPicker.class.getSimpleName());
    }

    public final void showJobPicker() {
        if (jobPicker != null) {
            if (!jobPicker.isShowing()) {
                jobPicker.show();
            }
            return;
        }
        // Options come from AppUtils.getProfessionList. When the label is empty the initial
        // selection is "其他", and that default applies only on first build.
        List<String> data = AppUtils.getProfessionList();
        jobPicker = new OptionsPicker<>(this, data);
        String job = tvUserJob.getText().toString();
        if (TextUtils.isEmpty(job)) {
            job = "其他";
        }
        jobPicker.setSelectedItem(job);
        jobPicker.setTitle("选择职业");
        jobPicker.setOnSelectedListener((index, value) -> setJob(index, value));
        jobPicker.show();
    }

    private void setJob(int index, String job) {
        tvUserJob.setText(job);
        refreshPerfectPercent();
    }


    /**
     * 刷新百分比
     */
    public final void refreshPerfectPercent() {
        // Each non-empty check adds that field's weight. A non-empty avatarUrl adds the value of
        // birthdayPercent. The city check reads the tag, which is null before any city is set and
        // so adds nothing. For gender 0 with avatar, introduction, nickname, birthday, job, height
        // and weight all filled, the sum is 10+10+10+15+15+15+15 = 90. Adding WeChat would give
        // 110, which is clamped to 100 to match the ring maximum set in initView.
        int percent = 0;
        if (!TextUtils.isEmpty(avatarUrl)) {
            percent += birthdayPercent;
        }
        if (!TextUtils.isEmpty(introduce)) {
            percent += introducePercent;
        }
        if (!TextUtils.isEmpty(tvUserWechat.getText().toString().trim())) {
            percent += wechatPercent;
        }
        if (!TextUtils.isEmpty(edtUserNickname.getText().toString().trim())) {
            percent += nicknamePercent;
        }
        if (!TextUtils.isEmpty((String) tvUserCity.getTag())) {
            percent += cityPercent;
        }
        if (!TextUtils.isEmpty(birthday)) {
            percent += birthdayWeight;
        }
        if (!TextUtils.isEmpty(tvUserJob.getText().toString().trim())) {
            percent += jobPercent;
        }
        if (!TextUtils.isEmpty(tvUserHeight.getText().toString())) {
            percent += heightPercent;
        }
        if (!TextUtils.isEmpty(tvUserWeight.getText().toString())) {
            percent += weightPercent;
        }
        if (percent > 100) {
            percent = 100;
        }
        tvPerfectPercent.setText(percent + "%");
        if(percent==100) {
            cpgProgress.setProgressNoAnimation(percent);
        } else {
            cpgProgress.setProgressNoAnimation(percent);
        }
    }

    /**
     * 展示上传图片的对话框
     */
    public final void showUploadPhotosDialog() {
        if (uploadPhotosDialog == null) {
            // The dialog is built once with request code 18, matching the avatar branch of
            // onActivityResult, and is reused for later taps.
            uploadPhotosDialog = new UploadPhotosDialog(this, null, 18);
        }
        uploadPhotosDialog.show();
    }

    /**
     * 上传回调
     */
    public static class AvatarUploadCallback implements UploadListener {
        /**
         * Every callback method first checks that the activity is still reachable and returns
         * silently when it is not.
         */
        public WeakReference<NewEditInfoActivity> activityRef;

        public AvatarUploadCallback(NewEditInfoActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onProgress(int progress) {
            if (activityRef != null && activityRef.get() != null) {
                LoadingDialog loadingDialog = activityRef.get().loadingDialog;
                // Progress is forwarded only while the loading dialog shown before the upload is
                // still visible.
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.setProgress(progress);
                }
            }
        }

        @Override
        public void onSuccess(List<OSSImageBean> successList, int failedCount) {
            if (activityRef != null && activityRef.get() != null) {
                NewEditInfoActivity activity = activityRef.get();
                // Zero successful files counts as a failure whatever failedCount says. The dialog
                // is dismissed and a toast is shown.
                if (successList == null || successList.isEmpty()) {
                    activity.dismissLoadingDialog();
                    ToastHelper.showCenter(App.getInstance(),"头像上传失败，晚点再试试");
                    return;
                }
                OSSImageBean bean = successList.get(0);
                activity.uploading = true;
                // The stored avatar URL is the uploaded URL with a "thumbnail/" prefix, and the
                // blur URL is the bare uploaded URL. An uploaded URL of "a/b.jpg" gives avatarUrl
                // "thumbnail/a/b.jpg" and blurAvatarUrl "a/b.jpg".
                activity.avatarUrl = "thumbnail/" + bean.getUrl();// 拼接缩略图前缀
                activity.blurAvatarUrl = bean.getUrl();// 设置高斯模糊URL
                activity.originId = bean.getOriginId();
                activity.thumbnailId = bean.getThumbnailId();
                // Both views load bean.getPath() rather than the uploaded URL, with the default
                // avatar image as placeholder.
                Glide.with(App.getInstance())
                        .load(bean.getPath())
                        .apply(RequestOptions.placeholderOf(R.mipmap.icon_mrtx))
                        .into(activity.rivHeadImg);
                Glide.with(App.getInstance())
                        .load(bean.getPath())
                        .apply(RequestOptions.placeholderOf(R.mipmap.icon_mrtx))
                        .into(activity.ivBgHeadimg);
                activity.dismissLoadingDialog();
                activity.selectedImageIndex = -1;
                // Refreshing after avatarUrl is set lets the avatar's points count right away.
                activity.refreshPerfectPercent();
            }
        }
    }


    /**
     * 保存资料回调
     */
    public static class ProfileSaveCallback implements Consumer<RegisterBean> {
        public WeakReference<NewEditInfoActivity> activityRef;

        public ProfileSaveCallback(NewEditInfoActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void accept(RegisterBean registerBean) {
            // The returned user is saved before the activity check, so it is stored even if the
            // screen is already gone.
            LoginStateUtil.saveUserInfo(registerBean.getUserInfo());
            if (activityRef != null && activityRef.get() != null) {
                NewEditInfoActivity activity = activityRef.get();
                // AppState.avatarMissing is cleared only if a new avatar was uploaded during this
                // screen's life.
                if (activity.uploading) {
                    AppState.avatarMissing = false;
                }
                activity.dismissMessageDialog();
                // The returned user replaces the screen's copy and is posted on the RxBus
                // user-info channel. The EventBus change event is posted only when the returned
                // user's gender is 1, and the screen then closes.
                activity.userInfo = registerBean.getUserInfo();
                RxBus.getInstance().getUserInfoChannel().post(registerBean.getUserInfo());
                ToastHelper.showCenter(App.getInstance(),"保存成功");
                if (registerBean.getUserInfo().getGender() == 1) {
                    EventBus.getDefault().post(EventCodes.USER_INFO_CHANGED);
                }
                activity.finish();
            }
        }
    }

}
