/*
 * Lets the user write a text post, attach images or one mp4 video, and publish it, with a paid or
 * membership route when the server asks for payment. The photos list backs the picture grid and
 * holds uploaded items followed, while showAddItem is true, by a placeholder whose host is "add".
 * Picker results are uploaded through OssUploader, and UploadCallback puts the new items at the
 * front of photos; onDelete puts the placeholder back. Submitting runs a sensitive-word check,
 * joins the items' blur URLs and calls publishDynamic, and PublishCallback either finishes with
 * result 1 or opens the pay-or-VIP dialog, which can lead to a single paid publish through
 * PayDialog.
 */
package com.belnetec.yinyuan.activity;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.schedulers.Schedulers;

import dialog.LoadingDialog;

import app.net.error.ApiErrorConsumer;

import app.util.KvStore;
import app.util.AppSessionReset;
import app.util.PictureStyleConfig;
import app.util.SensitiveWordUtils;
import app.util.ToastHelper;

import analytics.Analytics;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.belnetec.yinyuan.App;
import com.belnetec.yinyuan.R;
import com.belnetec.yinyuan.adapter.WithPictureAdapter;
import com.belnetec.yinyuan.bean.OSSImageBean;
import com.belnetec.yinyuan.bean.PhotoInfo;
import com.belnetec.yinyuan.bean.PublishBean;
import com.belnetec.yinyuan.bean.RequestOrder;
import com.belnetec.yinyuan.bean.UploadFileType;
import com.belnetec.yinyuan.bean.UserInfo;
import com.belnetec.yinyuan.exception.ForestException;
import com.belnetec.yinyuan.widget.EditTextWithScrollView;
import com.belnetec.yinyuan.widget.MainDialog;
import com.belnetec.yinyuan.widget.PayDialog;
import com.belnetec.yinyuan.widget.PersonalDetailPayDialog;
import com.belnetec.yinyuan.widget.SwitchView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TreeMap;

import io.reactivex.disposables.Disposable;

import app.util2.ClickThrottle;
import app.util2.ProgressCancelCallback;

import io.reactivex.Flowable;

import io.reactivex.functions.Consumer;

import app.api.AppApi;
import app.api.GlideImageEngine;
import api.UploadListener;
import app.api.OssUploader;

import user.UserManager;

import state.AppState;

import video.VideoCompressor;

import pay.PaymentHelper;

/**
 * @Description: 发布动态
 * <p>
 */
public class PublishDynamicActivity extends BaseActivity implements WithPictureAdapter.OnPictureClickListener {

    /**
     * The views below are injected by ButterKnife.bind in onCreate, so they are null until that
     * call returns.
     */
    @BindView(R.id.slive)
    public TextView mTvTitle;
    @BindView(R.id.iv_back)
    public ImageView mIvImage;
    @BindView(R.id.tv_publilsh_sure)
    public Button btPublilshSure;
    @BindView(R.id.et_publish_instruction)
    public EditTextWithScrollView etPublishInstruction;
    @BindView(R.id.sv_publish_forbid)
    public SwitchView svPublishForbid;
    @BindView(R.id.sv_publish_hide)
    public SwitchView svPublishHide;
    @BindView(R.id.rcv_publish_photos)
    public RecyclerView rcvPublishPhotos;
    @BindView(R.id.tv_publilsh_cost_tips)
    public TextView tvPublilshCostTips;
    /**
     * Renders the photos list itself, so each change to photos must be followed by
     * notifyDataSetChanged.
     */
    public WithPictureAdapter pictureAdapter;
    /**
     * Uploaded items come first, then the "add" placeholder while showAddItem is true. The adapter
     * holds this same instance, so the code changes it in place with clear and addAll instead of
     * assigning a new list.
     */
    public List<PhotoInfo> photos = new ArrayList<>();
    /**
     * Scratch list used to rebuild photos in a new order before copying it back.
     */
    public List<PhotoInfo> tempPhotos = new ArrayList<>();
    /**
     * Read from the "fee" intent extra; zero leaves the cost tip text unset.
     */
    public int fee;
    public MainDialog tipDialog;
    /**
     * True while the last element of photos is the placeholder, so code that counts real items
     * subtracts one.
     */
    public boolean showAddItem = true;
    /**
     * Media type the picker offers next: all types while the grid is empty, video after an mp4 is
     * chosen, images after images are chosen. UploadCallback also reads it to decide how to build
     * items.
     */
    public int mimeType = SelectMimeType.ofAll();
    /**
     * URL of the uploaded video, sent with the publish request; empty when no video is attached.
     */
    public String videoPath = "";
    /**
     * Created on first use and reused by later calls to showPayOrVipDialog.
     */
    public PersonalDetailPayDialog payDialog;
    /**
     * Looked up by the stored uid; its gender, VIP and verify fields drive the tip text and the
     * dialog branches.
     */
    public UserInfo userInfo;

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        // Keeps the soft keyboard hidden when the screen opens and uses dark status bar text.
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .keyboardEnable(true)
                .keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
                .statusBarDarkFont(true)
                .navigationBarEnable(false)
                .init();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_dynamic);
        // Binding must come before the init calls, which touch the views. initLayoutManager adds
        // the placeholder to photos before initAdapter hands that list to the adapter.
        ButterKnife.bind(this);
        mTvTitle.setText("发动态");
        initSubmitButton();
        initLayoutManager();
        initAdapter();
        fee = getIntent().getIntExtra("fee", 0);
        long uid = KvStore.getLong("uid", 0L);
        userInfo = UserManager.getInstance().getUserInfo(uid);
        if (fee != 0) {
            // Gender 0 picks the VIP tip text and other values pick the certify text, with the fee
            // formatted into it.
            tvPublilshCostTips.setText(getResources().getString(
                    userInfo.getGender() == 0 ? R.string.vip_publish_tips : R.string.certify_publish_tips, fee));
        }
    }

    public final void initAdapter() {
        pictureAdapter = new WithPictureAdapter(this, R.layout.item_with_picture, photos, 0);
        rcvPublishPhotos.setAdapter(pictureAdapter);
        pictureAdapter.setPictureListener(this);
    }

    public final void initSubmitButton() {
        // Both switches start with state true, and the button stays disabled until there is text.
        svPublishForbid.setState(true);
        svPublishHide.setState(true);
        btPublilshSure.setEnabled(false);
        btPublilshSure.setBackgroundResource(R.drawable.btn_unable_bg1);
        etPublishInstruction.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Whitespace-only text still enables the button; submitPublish trims the text and
                // rejects it there.
                if (TextUtils.isEmpty(s.toString())) {
                    btPublilshSure.setEnabled(false);
                    btPublilshSure.setBackgroundResource(R.drawable.btn_unable_bg1);
                } else {
                    btPublilshSure.setEnabled(true);
                    btPublilshSure.setBackgroundResource(R.drawable.btn_able_bg);
                }
            }
        });
    }

    public final void initLayoutManager() {
        // Three-column grid. GridLayoutManager extends LinearLayoutManager, so setOrientation
        // applies to it.
        LinearLayoutManager layoutManager = new GridLayoutManager(this, 3);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        rcvPublishPhotos.setLayoutManager(layoutManager);
        // The placeholder is told apart only by host "add", which onItemClick and onDelete test
        // for.
        PhotoInfo lastPhotoInfo = new PhotoInfo();
        lastPhotoInfo.setHost("add");
        photos.add(lastPhotoInfo);
        showAddItem = true;
    }

    @OnClick({R.id.iv_back, R.id.tv_publilsh_sure})
    public void onViewClicked(View view) {
        // Repeated clicks on the same view id within the throttle window are dropped.
        if (ClickThrottle.isRateLimited(view.getId())) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_image:
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_publilsh_sure:
                Analytics.logEventCoded("点击发布动态", 4144);
                submitPublish();
                break;
        }
    }

    /**
     * 上传后台发布动态
     */
    public final void submitPublish() {
        // Hidden users only get the tip dialog, and no request is sent.
        if (AppState.isHiddenUser) {
            showTipDialog();
            return;
        }
        // Disabled to block a second submit. Every failure path below re-enables it, and so does
        // PublishCallback.
        btPublilshSure.setEnabled(false);
        String content = etPublishInstruction.getText().toString().trim();
        if (!TextUtils.isEmpty(content)) {
            //敏感词检查
            boolean hitResult = SensitiveWordUtils.containsSensitiveWords(this,
                    content,
                    "发布失败，动态内容含有违规信息！");
            if (hitResult) {
                btPublilshSure.setEnabled(true);
                return;
            }
            // A switch state of 4 is sent as flag 1; any other state is sent as 0.
            int isForbidden = svPublishForbid.getState() == 4 ? 1 : 0;
            int isPrivate = svPublishHide.getState() == 4 ? 1 : 0;
            StringBuilder urls = new StringBuilder();
            // The placeholder is left out of the count. Example: three images plus the placeholder
            // give size 4 and count 3, so urls becomes "a,b,c". For a video, the single entry is
            // its thumbnail path, and the video URL travels separately as videoPath.
            int count = showAddItem ? photos.size() - 1 : photos.size();
            for (int i = 0; i < count; i++) {
                if (i == count - 1) {
                    urls.append(photos.get(i).getImgBlurUrl());
                } else {
                    urls.append(photos.get(i).getImgBlurUrl()).append(",");
                }
            }
            // Dismissed by PublishCallback on success or by the error handler below.
            showMessageDialog("");
            Disposable d = AppApi.getInstance()
                    .publishDynamic(content,
                            urls.toString().trim(),
                            videoPath,
                            isForbidden,
                            isPrivate)
                    .subscribe(new PublishCallback(this),
                            new ApiErrorConsumer("/v3/plaza/dynamic") {
                                @Override
                                public void handleForestError(ForestException e) {
                                    // On a request error the button and dialog are restored and
                                    // the error message is shown as a toast.
                                    btPublilshSure.setEnabled(true);
                                    dismissMessageDialog();
                                    ToastHelper.showCenter(App.getInstance(), e.getMessage());
                                }
                            });
            // Registered in the inherited disposables container together with the other
            // subscriptions.
            disposables.add(d);
        } else {
            ToastHelper.showCenterText(App.getInstance(), "请输入动态内容");
            btPublilshSure.setEnabled(true);
        }
    }

    /**
     * Builds a single-use unlock order from the payment info in the publish response and ties it
     * to the plazaId that the response returned.
     */
    public final void showPayOrderDialog(final PublishBean bean, int plazaId) {
        Analytics.logEventCoded("发布动态弹窗-付费发布", 6303);
        RequestOrder order = new RequestOrder();
        order.setTitle("解锁动态发布权限（次）");
        order.setType(bean.getPaymentInfo().getType());
        order.setAmount(bean.getPaymentInfo().getCoin());
        order.setPlazaId(plazaId);

        PayDialog dialog = new PayDialog(this, disposables);
        // The payment outcome is routed to onSinglePayResult.
        dialog.setOrder(order, (code, result, msg) -> onSinglePayResult(code, result, msg));
        dialog.setCallback(new ProgressCancelCallback() {
            // These callbacks only log analytics events; the payment itself is handled by
            // PayDialog.
            @Override
            public void onProgress(int position) {
                Analytics.logEventCoded("发布动态-单次-确认支付", 80507);
                Analytics.logEvent(PublishDynamicActivity.this, "publish_dynamic_pay_view_single_pay_confirm");
                Analytics.logEventCoded("发布动态弹窗-确认支付", 6305);
            }

            @Override
            public void cancel() {
                Analytics.logEventCoded("发布动态弹窗-第二步取消", 6306);
            }
        });
        dialog.show();
    }

    /**
     * Logs the result whatever it is. Only a success sets result 1 and finishes, like a free
     * publish; a failure leaves the screen open.
     */
    private void onSinglePayResult(int code, int result, String msg) {
        TreeMap<String, Object> hashMap = new TreeMap<>();
        hashMap.put("result", result);
        Analytics.logEventCodedParams("发布动态-单次-支付成功/支付失败", 80506, hashMap);
        Analytics.logEventParams(this, "publish_dynamic_pay_view_single_pay_result", hashMap);
        if (result == PaymentHelper.RESULT_SUCCESS) {
            // Male users also get an extra event whose name depends on whether they are new.
            if (userInfo != null && userInfo.getGender() == 0) {
                Analytics.logEvent(this, userInfo.getIsNew() == 1 ? "new_male_publish_dynamic_pay_success" : "male_publish_dynamic_pay_success");
            }
            Analytics.logEventCoded("发布动态弹窗-支付成功", 6310);
            setResult(1);
            finish();
        }
    }

    @Override
    public void onItemClick(PhotoInfo item, int position) {
        if (item.getHost().equals("add")) {//添加图片
            // maxSize is 7 minus photos.size(), which counts the placeholder. With only the
            // placeholder that gives 6; with two images plus the placeholder (size 3) it gives 4.
            // Request code 909 is matched in onActivityResult.
            openPicker(6 - photos.size() + 1, 909);
        } else {//预览
            ArrayList<PhotoInfo> photoInfoList = new ArrayList<>();
            int count = showAddItem ? photos.size() - 1 : photos.size();
            // Only the first item is checked for video. In video mode the placeholder is removed
            // and the grid holds just the video, so the preview list gets one entry.
            if (photos.get(0).getFileType().equals("video")) {//视频预览
                PhotoInfo photoInfo = new PhotoInfo();
                photoInfo.setFileType("video");
                // Host is set to "" by UploadCallback, so the preview URL is the stored path.
                photoInfo.setUrl(photos.get(0).getHost() + photos.get(0).getUrl());
                photoInfoList.add(photoInfo);
                AlbumPreviewActivity.launch(this, photoInfoList, position);
            } else {//图片预览
                for (int i = 0; i < count; i++) {
                    PhotoInfo photoInfo = new PhotoInfo();
                    photoInfo.setUrl(photos.get(i).getHost() + photos.get(i).getUrl());
                    photoInfoList.add(photoInfo);
                }
                AlbumPreviewActivity.launch(this, photoInfoList, position);
            }
        }
    }

    /**
     * The picker offers only what mimeType allows and requires at least one pick. It hides videos
     * longer than 16 seconds, caps recording at 15 seconds and returns to onActivityResult with
     * the given code.
     */
    public final void openPicker(int maxSize, int code) {
        PictureSelector.create(this)
                .openGallery(mimeType)
                .setImageEngine(GlideImageEngine.getInstance())
                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .setSelectorUIStyle(PictureStyleConfig.getSelectorStyle())
                .setMaxSelectNum(maxSize)
                .setMinSelectNum(1)// 最小选择数量
                .setImageSpanCount(4)// 每行显示个数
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
                .forResult(code);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the picker's request code is handled here; resultCode is not checked.
        if (requestCode == 909) {//图片选择器返回
            List<LocalMedia> selectList = PictureSelector.obtainSelectorList(data);
            if (selectList.size() > 0) {
                ArrayList<String> paths = new ArrayList<>(selectList.size());
                for (LocalMedia media : selectList) {
                    // The first video in the selection ends the loop. An mp4 switches to video
                    // mode and is uploaded alone. Any other video type shows a toast and returns,
                    // which drops the whole selection, including images already added to paths.
                    if (media.getMimeType().contains("video")) {//视频
                        if ("video/mp4".equals(media.getMimeType())) {
                            mimeType = SelectMimeType.ofVideo();
                            uploadVideo(AppSessionReset.getPath(media));
                            return;
                        } else {
                            ToastHelper.showCenter(App.getInstance(), "视频仅支持mp4，请重选");
                            return;
                        }
                    }

                    //图片过小提示
                    if (media.getSize() < 150 * 1024) {
                        ToastHelper.showCenterRes(this, R.string.min_photo_hint);
                    }
                    mimeType = SelectMimeType.ofImage();
                    paths.add(AppSessionReset.getPath(media));
                }
                // All selected images go up in one batch, and UploadCallback merges the results
                // into the grid.
                showLoadingDialog();
                OssUploader.with(new UploadCallback(this))
                        .uploadFiles(UploadFileType.MEET, paths);
            }
        }
    }

    public final void uploadVideo(String path) {
        if (TextUtils.isEmpty(path)) {
            ToastHelper.showCenter(this, "上传失败，请重试");
        } else {
            showLoadingDialog();
            // loadingDialog comes from BaseActivity and shows progress text while the video is
            // compressed and uploaded.
            loadingDialog.show("视频处理中");
            // subscribeOn puts compression on an io thread, and observeOn delivers the compressed
            // path to the consumers on the main thread.
            Flowable<String> flowable = Flowable.just(path)
                    .map(this::compressVideoRx)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io());
            Disposable d = flowable.subscribe(new Consumer<String>() {
                @Override
                public void accept(String s) throws Exception {
                    OssUploader.with(new UploadCallback(PublishDynamicActivity.this))
                            .uploadFile(UploadFileType.MEET, s);
                }
            }, new ApiErrorConsumer("视频压缩失败") {
                // If compression fails, the original file at path is uploaded instead.
                @Override
                public void handleForestError(ForestException e) {
                    //压缩失败则上传原视频
                    OssUploader.with(new UploadCallback(PublishDynamicActivity.this))
                            .uploadFile(UploadFileType.MEET, path);
                }
            });
            disposables.add(d);
        }
    }

    private String compressVideoRx(String path) throws Exception {
        return compressVideo(path);
    }

    /**
     * Writes the compressed file to the session's video output path and returns the resulting
     * path, which is then uploaded.
     */
    public final String compressVideo(String path) throws Exception {
        return VideoCompressor.getInstance(PublishDynamicActivity.this)
                .compressVideo(path, AppSessionReset.getVideoOutputPath(this));
    }

    /**
     * payTips is always the pay text plus the coin price. For gender 0, tips asks the user to
     * become VIP unless they already are one, in which case it is empty. For other genders, an
     * unverified user (verifyStatus not 2) gets the verify text, and a verified non-VIP gets the
     * share-circle text when its flag is set or the VIP text otherwise. A verified VIP gets no
     * tip.
     */
    public final void showPayOrVipDialog(int gender, PublishBean bean, int plazaId) {
        String tips;
        String payTips;
        if (gender == 0) {
            payTips = getResources().getString(R.string.pay_to_publish) + "(" + bean.getPaymentInfo().getCoin() + "金币)";
            tips = userInfo.getIsVip() == 0 ? getResources().getString(R.string.vip_to_publish) : "";
        } else {
            if (userInfo.getVerifyStatus() != 2) {
                tips = getResources().getString(R.string.verify_to_publish);
                payTips = getResources().getString(R.string.pay_to_publish) + "(" + bean.getPaymentInfo().getCoin() + "金币)";
            } else if (userInfo.getIsVip() == 0) {
                payTips = getResources().getString(R.string.pay_to_publish) + "(" + bean.getPaymentInfo().getCoin() + "金币)";
                tips = KvStore.getBoolean("is_need_share_friend_circle", false) ? getResources().getString(R.string.share_circle_to_publish) : getResources().getString(R.string.vip_to_publish);
            } else {
                payTips = getResources().getString(R.string.pay_to_publish) + "(" + bean.getPaymentInfo().getCoin() + "金币)";
                tips = "";
            }
        }
        Analytics.logEventCoded("发布动态弹窗", 6301);
        if (gender == 0) {
            Analytics.logEvent(this, userInfo.getIsNew() == 1 ? "new_male_publish_dynamic_view" : "male_publish_dynamic_view");
        }
        if (payDialog == null) {
            payDialog = new PersonalDetailPayDialog(this);
        }
        // Gender 0 gets fixed text. Other genders get the stored share text, with a string
        // resource as default, when the share flag is set, and fixed text otherwise.
        String btnTxt = gender == 0 ? "让更多女士主动联系你" : (KvStore.getBoolean("is_need_share_friend_circle", false) ? KvStore.getString("share_friend_circle_txt", getString(R.string.share_circle_get_vip)) : "让更多男士主动联系你");
        // Keeps only the piece after the first full-width comma: "A，B" becomes "B", and any text
        // after a second comma is dropped.
        if (btnTxt.contains("，")) {//去掉分享朋友圈提示里面的前半句
            btnTxt = btnTxt.split("，")[1];
        }
        payDialog.setContent("发个动态", tips, payTips, btnTxt);
        // The listener is set again on each call, so the reused dialog uses the latest bean and
        // plazaId.
        payDialog.setListener(new ProgressCancelCallback() {
            @Override
            public void onProgress(int position) {
                // Position 1 opens the paid order. Other positions send unverified gender-1 users
                // to verification, gender-1 users with the share flag set to ShareActivity, and
                // everyone else to the member center with fixed event and recharge codes.
                if (position == 1) {
                    Analytics.logEventCoded("发布动态弹窗-付费领取", 80503);
                    Analytics.logEvent(PublishDynamicActivity.this, "publish_dynamic_pay_view_pay");
                    showPayOrderDialog(bean, plazaId);
                } else if (gender == 1 && userInfo.getVerifyStatus() != 2) {
                    NewAuthActivity.start(PublishDynamicActivity.this);
                } else if (gender == 1 && KvStore.getBoolean("is_need_share_friend_circle", false)) {
                    startActivity(new Intent(PublishDynamicActivity.this, ShareActivity.class));
                } else {
                    Analytics.logEventCoded("发布动态弹窗-成为会员", 80502);
                    Analytics.logEvent(PublishDynamicActivity.this, "publish_dynamic_pay_view_open");
                    Intent intent = new Intent(PublishDynamicActivity.this, MemberCenterActivity.class);
                    intent.putExtra("eventCode", 10);
                    intent.putExtra("rechargeCode", 88);
                    startActivity(intent);
                }
            }

            @Override
            public void cancel() {
                Analytics.logEventCoded("发布动态弹窗-取消", 6302);
            }
        });
        // Shown only if it isn't already showing, so a repeated response does not log the view
        // events twice.
        if (!payDialog.isShowing()) {
            Analytics.logEventCoded("发布动态弹窗-引导付费弹窗", 80501);
            Analytics.logEvent(this, "publish_dynamic_pay_view");
            payDialog.show();
        }
    }

    /**
     * Built once and reused. Its positive button opens the profile editor with the user's gender
     * and the update flag.
     */
    public void showTipDialog() {
        if (null == tipDialog) {
            tipDialog = new MainDialog(this);
            tipDialog.setTitle("温馨提示");
            tipDialog.setMessage("你当前为隐藏用户，男性用户将无法查看你上传头像审核通过后将重新开放");
            tipDialog.setPositiveText("立即完善");
            tipDialog.setCallback(new ProgressCancelCallback() {
                @Override
                public void cancel() {
                }

                @Override
                public void onProgress(int position) {
                    Intent intent = new Intent(PublishDynamicActivity.this, NewEditInfoActivity.class);
                    intent.putExtra("gender", userInfo.getGender());
                    intent.putExtra("isUpdateInfo", true);
                    startActivity(intent);
                }
            });
        }
        tipDialog.show();
    }

    /**
     * Holds the activity weakly so a pending request does not keep a closed screen alive; when the
     * activity is gone, the response is ignored.
     */
    public static class PublishCallback implements Consumer<PublishBean> {

        public WeakReference<PublishDynamicActivity> activityRef;

        public PublishCallback(PublishDynamicActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void accept(PublishBean publishBean) {
            if (activityRef == null || activityRef.get() == null) return;
            PublishDynamicActivity activity = activityRef.get();
            activity.dismissMessageDialog();
            // Re-enabled before branching, so the button still works if the pay dialog is
            // dismissed.
            activity.btPublilshSure.setEnabled(true);
            // 需付费时弹出付费/会员引导弹窗
            if (publishBean.getPay() == 1) {
                // The gender comes from the user info loaded in onCreate, and plazaId is taken
                // from the response.
                activity.showPayOrVipDialog(activity.userInfo.getGender(), publishBean, publishBean.getPlazaId());
            } else {
                Analytics.logEventCoded("发布动态成功", 4145);
                // Result 1 matches the one set after a successful paid publish.
                activity.setResult(1);
                activity.finish();
                ToastHelper.showCenterText(App.getInstance(), activity.getResources().getString(R.string.publish_suceess));
            }
        }
    }

    /**
     * Shared by image and video uploads; it reads the activity's mimeType to decide how to build
     * each grid item.
     */
    public static class UploadCallback implements UploadListener {
        public WeakReference<PublishDynamicActivity> activityRef;

        public UploadCallback(PublishDynamicActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onProgress(int progress) {
            if (activityRef == null || activityRef.get() == null) return;
            // Progress reaches the dialog only while it is showing.
            LoadingDialog loadingDialog = activityRef.get().loadingDialog;
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.setProgress(progress);
            }
        }

        @Override
        public void onSuccess(List<OSSImageBean> beans, int failNum) {
            if (activityRef == null || activityRef.get() == null) return;
            PublishDynamicActivity activity = activityRef.get();
            // A null or empty result counts as a full failure; a partial failure still shows what
            // succeeded and reports failNum.
            if (beans != null && !beans.isEmpty()) {
                if (failNum > 0) {
                    ToastHelper.showCenter(App.getInstance()
                            , String.format(Locale.CHINESE, "有%d张图片上传失败", failNum));
                }
                activity.dismissLoadingDialog();
                // Checked before the new items are added. Example: the placeholder plus two images
                // (size 3) plus four new items gives 7, so six real images fill the grid and the
                // placeholder is removed. In video mode the placeholder is always removed.
                if ((activity.showAddItem && activity.photos.size() + beans.size() == 7)
                        || activity.mimeType == SelectMimeType.ofVideo()) {//总数达到6张，不再显示添加项
                    activity.photos.remove(activity.photos.get(
                            activity.photos.size() - 1));
                    activity.showAddItem = false;
                }
                //拼装显示
                activity.tempPhotos.clear();
                for (int i = 0; i < beans.size(); i++) {
                    OSSImageBean bean = beans.get(i);
                    PhotoInfo prepareItem = new PhotoInfo();
                    if (activity.mimeType == SelectMimeType.ofVideo()) {
                        activity.videoPath = bean.getUrl();
                        // 视频封面取同名 png 缩略图
                        String thumbPath = activity.videoPath.substring(0, activity.videoPath.lastIndexOf(".")) + ".png";
                        prepareItem.setImgBlurUrl("thumbnail/" + thumbPath);
                    } else {
                        prepareItem.setImgBlurUrl(bean.getUrl());
                    }
                    // An empty host keeps uploaded items distinct from the "add" placeholder and
                    // makes preview URLs equal to the path.
                    prepareItem.setHost("");
                    prepareItem.setFileType(activity.mimeType == SelectMimeType.ofVideo() ? "video" : "");
                    prepareItem.setUrl(bean.getPath());
                    activity.tempPhotos.add(prepareItem);
                }
                // New items go first and existing ones, with any placeholder last, follow, so the
                // newest uploads lead the grid.
                for (int i = 0; i < activity.photos.size(); i++) {
                    activity.tempPhotos.add(activity.photos.get(i));
                }
                activity.photos.clear();
                activity.photos.addAll(activity.tempPhotos);
                activity.pictureAdapter.notifyDataSetChanged();
            } else {
                activity.dismissLoadingDialog();
                ToastHelper.showCenter(App.getInstance(), "上传图片失败，请重试");
            }
        }
    }

    @Override
    public void onDelete(PhotoInfo item) {
        photos.remove(item);
        if ("video".equals(item.getFileType())) {
            videoPath = "";
        }
        if (!showAddItem) {
            tempPhotos.clear();
            for (int i = 0; i < photos.size(); i++) {
                tempPhotos.add(photos.get(i));
            }
            PhotoInfo lastPhotoInfo = new PhotoInfo();
            lastPhotoInfo.setHost("add");
            tempPhotos.add(lastPhotoInfo);
            photos.clear();
            photos.addAll(tempPhotos);
            showAddItem = true;
        }
        if (photos.size() == 1 && "add".equals(photos.get(0).getHost())) {
            mimeType = SelectMimeType.ofAll();
        }
        pictureAdapter.notifyDataSetChanged();
    }
}
