/*
 * Screen for reporting another user: it reads the reported uid from the launching Intent, loads
 * report reasons, uploads picked screenshots into a four-column grid, and submits reason, text and
 * uploaded photo keys. Reasons reach the reasons field through ReportListConsumer, and the reason
 * dialog writes reasonId. Uploads flow from onActivityResult through ReportImageUploadCallback
 * into the adapter. Submitting needs a non-empty photo key string from the adapter and a chosen
 * reason. Success shows a dialog whose confirmation closes the page. The nested callbacks hold the
 * activity weakly and drop results once it has been collected.
 */
package com.belnetec.yinyuan.activity;

import dialog.LoadingDialog;

import app.net.error.ApiErrorConsumer;

import app.util.ToastHelper;
import app.util.KvStore;
import app.util.AppSessionReset;
import app.util.PictureStyleConfig;

import reason.ReportReasonDialog;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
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
import com.belnetec.yinyuan.adapter.PersonalDetailReportAdapter;
import com.belnetec.yinyuan.bean.OSSImageBean;
import com.belnetec.yinyuan.bean.ReportPhoto;
import com.belnetec.yinyuan.bean.ResultObject;
import com.belnetec.yinyuan.bean.UploadFileType;
import com.belnetec.yinyuan.bean.UserInfo;
import com.belnetec.yinyuan.exception.ForestException;
import com.belnetec.yinyuan.widget.GridDecoration;
import com.belnetec.yinyuan.widget.MainDialog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import io.reactivex.disposables.Disposable;

import app.util2.ProgressCancelCallback;

import io.reactivex.functions.Consumer;

import user.UserManager;

import api.UploadListener;
import app.api.AppApi;
import app.api.GlideImageEngine;
import app.api.OssUploader;

public class PersonalDetailReportActivity extends BaseActivity {


    @BindView(R.id.toolbar)
    public Toolbar mToolbar;
    @BindView(R.id.iv_image)
    public ImageView mIvImage;
    @BindView(R.id.txt_title)
    public TextView mTxtTitle;
    @BindView(R.id.tv_hint)
    public TextView mTvHint;
    @BindView(R.id.tv_reason)
    public TextView tvReason;
    @BindView(R.id.recycler)
    public RecyclerView mRecycler;
    @BindView(R.id.et_input_message)
    public EditText mEtInputMessage;
    public PersonalDetailReportAdapter adapter;
    public ReportReasonDialog reasonDialog;
    /**
     * Stays null until the reason list request succeeds; the reason dialog cannot open before
     * then.
     */
    public List<String> reasons;
    /**
     * Null until a reason is picked in the dialog; it must hold decimal text because submission
     * parses it with Integer.parseInt.
     */
    public String reasonId;
    /**
     * Falls back to 0 when the Intent carries no "uid" extra.
     */
    public int reportedUid;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_detail_report);
        ButterKnife.bind(this);

        mToolbar.setBackgroundColor(Color.WHITE);
        mTxtTitle.setText("匿名举报");

        reportedUid = getIntent().getIntExtra("uid", 0);

        // Four columns; exceptions thrown during child layout are caught and printed so they do
        // not crash the screen.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 4) {
            @Override
            public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
                try {
                    super.onLayoutChildren(recycler, state);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        mRecycler.setLayoutManager(layoutManager);
        mRecycler.setNestedScrollingEnabled(false);
        mRecycler.addItemDecoration(new GridDecoration());
        mRecycler.setHasFixedSize(true);
        // The adapter calls onAddPhotoClicked when its add cell is tapped, which opens the picker
        // limited to the remaining slots.
        adapter = new PersonalDetailReportAdapter(this,
                this::onAddPhotoClicked);
        mRecycler.setAdapter(adapter);

        loadReportList();

        // The current user's id defaults to 0L when nothing is stored, and that id selects the
        // profile whose gender picks the hint.
        long currentUid = KvStore.getLong("uid", 0L);
        UserInfo currentUserInfo = UserManager.getInstance()
                .getUserInfo(currentUid);
        // Gender 0 selects report_hint_woman; any other value selects report_hint_man.
        mTvHint.setText(
                currentUserInfo.getGender() == 0
                        ? R.string.report_hint_woman
                        : R.string.report_hint_man
        );

        reasonDialog = new ReportReasonDialog(this);
        // Picking a reason stores its id for submission and shows its name in tvReason.
        reasonDialog.setOnReasonSelectedListener(new ReportReasonDialog.OnReasonSelectedListener() {
            @Override
            public void onReasonSelected(String id, String name) {
                reasonId = id;
                tvReason.setText(name);
            }
        });
    }

    /**
     * Requests the reason list with argument 0; ReportListConsumer stores the result in reasons.
     * On an API error the page shows a network toast and finishes. The Disposable joins
     * disposables so the subscription can be cleared with the activity.
     */
    public final void loadReportList() {
        Disposable disposable = AppApi.getInstance()
                .fetchReportList(0)
                .subscribe(
                        new ReportListConsumer(this),
                        new ApiErrorConsumer("/v3/report/report-list") {
                            @Override
                            public void handleForestError(ForestException exception) {
                                ToastHelper.showCenter(App.getInstance(),
                                        "网络异常，请重试");
                                PersonalDetailReportActivity.this.finish();
                            }
                        });
        disposables.add(disposable);
    }

    @Override
    public void onDestroy() {
        // Runs before super.onDestroy so the uploader is released while this activity still
        // exists.
        OssUploader.release();
        super.onDestroy();
    }

    @OnClick({R.id.iv_image, R.id.btn_submit, R.id.tv_reason})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_image:
                onBackPressed();
                break;
            case R.id.btn_submit:
                // An empty joined key string means no uploaded photo is in the adapter, so
                // submission stops. The photo check comes before the reason check, so the photo
                // toast wins when both are missing.
                if (TextUtils.isEmpty(adapter.joinObjKeys())) {
                    ToastHelper.showCenter(App.getInstance(), "请上传相关截图");
                    return;
                }
                if (TextUtils.isEmpty(reasonId)) {
                    ToastHelper.showCenter(App.getInstance(), "请选择举报原因");
                    return;
                }
                submitReport(reportedUid, Integer.parseInt(reasonId),
                        mEtInputMessage.getText().toString(), adapter.joinObjKeys());
                break;
            case R.id.tv_reason:
                // Taps before the reason list has loaded, or after an empty list, do nothing.
                if (reasons == null || reasons.size() <= 0) {
                    return;
                }
                reasonDialog.setReasons(reasons);
                reasonDialog.show();
                break;
            default:
                break;
        }
    }

    /**
     * Shows the message dialog, then ReportSubmitConsumer dismisses it and shows the success
     * dialog. On error the toast uses the exception message, or a fixed failure text when that
     * message is empty, and the dialog is dismissed so the user can retry.
     */
    public final void submitReport(int reportedUid, int reason, String content, String photos) {
        showMessageDialog(null);
        Disposable disposable = AppApi.getInstance()
                .reportUser(reportedUid, reason, content, photos)
                .subscribe(
                        new ReportSubmitConsumer(this),
                        new ApiErrorConsumer("/v3/report/user-report") {
                            @Override
                            public void handleForestError(ForestException exception) {
                                ToastHelper.showCenter(App.getInstance(),
                                        TextUtils.isEmpty(exception.getMessage()) ?
                                                "举报失败" : exception.getMessage());
                                PersonalDetailReportActivity.this.dismissMessageDialog();
                            }
                        });
        disposables.add(disposable);
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this).fitsSystemWindows(true)
                .keyboardEnable(true).keyboardMode(3)
                .statusBarDarkFont(true).navigationBarEnable(false)
                .init();
    }

    /**
     * 举报成功对话框，点确定返回上一页
     */
    public final void showReportSuccessDialog() {
        MainDialog dialog = new MainDialog(this);
        // Only onProgress finishes the activity; cancel leaves the page open.
        dialog.setCallback(new ProgressCancelCallback() {
            @Override
            public void cancel() {
            }

            @Override
            public void onProgress(int value) {
                PersonalDetailReportActivity.this.finish();
            }
        });
        dialog.setTextSize(16.0F);
        dialog.setTitleText(getString(R.string.report_success));
        dialog.setContentText(getString(R.string.report_success_content));
        if (dialog.isShowing()) return;
        dialog.show();
    }

    /* ===== 图片选择 ===== */

    public final void openImagePicker(int max) {
        // Request code 188 must match the check in onActivityResult. max comes from the adapter's
        // remaining count, so at most that many images can be selected and at least one.
        PictureSelector.create(this)
                .openGallery(SelectMimeType.ofImage())
                .setImageEngine(GlideImageEngine.getInstance())
                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .setSelectorUIStyle(PictureStyleConfig.getSelectorStyle())
                .setMaxSelectNum(max)
                .setMinSelectNum(1)
                .setImageSpanCount(4)
                .isDisplayCamera(true)
                .isPreviewImage(true)
                .isPreviewVideo(true)
                .isSelectZoomAnim(true)
                .isMaxSelectEnabledMask(true)
                .setPermissionDescriptionListener(PictureStyleConfig.getPermissionDescriptionListener(true))
                .setCropEngine(PictureStyleConfig.getCropEngine(false, 97))
                .setCompressEngine(PictureStyleConfig.getCompressEngine(true, 100))
                .setFilterVideoMaxSecond(16)
                .setRecordVideoMaxSecond(15)
                .forResult(188);
    }

    /**
     * Static accessors let the static nested callbacks reach activity fields through the object
     * they dereference from their weak reference.
     */
    public static PersonalDetailReportAdapter getAdapter(PersonalDetailReportActivity activity) {
        return activity.adapter;
    }

    public static void notifySubmitSuccess(PersonalDetailReportActivity activity) {
        activity.showReportSuccessDialog();
    }

    // 打开相册，最多可选剩余可添加的张数
    private void onAddPhotoClicked() {
        openImagePicker(adapter.getRemainingCount());
    }

    /**
     * Each setter returns the value it stored.
     */
    public static String setReasonId(PersonalDetailReportActivity activity, String id) {
        activity.reasonId = id;
        return id;
    }

    public static List<String> setReasons(PersonalDetailReportActivity activity, List<String> list) {
        activity.reasons = list;
        return list;
    }

    @Override
    public void onActivityResult(int reqCode, int resultCode, Intent data) {
        super.onActivityResult(reqCode, resultCode, data);
        // Cancelled pickers and any request code other than 188 are ignored.
        if (resultCode != Activity.RESULT_OK) return;
        if (reqCode == 188) {
            // Each picked LocalMedia is turned into a path string in selection order. The loading
            // dialog stays up until the upload callback dismisses it.
            List<LocalMedia> selectList = PictureSelector.obtainSelectorList(data);
            ArrayList<String> paths = new ArrayList<>(selectList.size());
            for (LocalMedia media : selectList) {
                paths.add(AppSessionReset.getMediaPath(media));
            }
            showLoadingDialog();
            OssUploader.create(new ReportImageUploadCallback(this))
                    .upload(UploadFileType.REPORT, paths);
        }
    }

    /* ===== 上传回调 ===== */

    public static class ReportImageUploadCallback implements UploadListener {
        public WeakReference<PersonalDetailReportActivity> activityRef;

        public ReportImageUploadCallback(PersonalDetailReportActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onSuccess(List<OSSImageBean> images, int failCount) {
            // Results arriving after the activity has been collected are dropped.
            if (activityRef == null || activityRef.get() == null) return;
            PersonalDetailReportActivity activity = activityRef.get();
            // An empty or null result counts as full failure: the dialog closes and nothing is
            // added. With partial failure, for example 3 picked and 1 failed, a toast reports 1
            // and the 2 returned images are still added.
            if (images == null || images.isEmpty()) {
                activity.dismissLoadingDialog();
                ToastHelper.showCenter(App.getInstance(), "上传举报图片失败，请重试");
                return;
            }
            if (failCount > 0) {
                ToastHelper.showCenter(App.getInstance(),
                        String.format(Locale.CHINESE, "有%d张图片上传失败", failCount));
            }
            List<ReportPhoto> photos = new ArrayList<>();
            for (int i = 0; i < images.size(); i++) {
                // Each uploaded image becomes a ReportPhoto built from its URL and path; the
                // adapter later joins these into the key string sent on submit.
                photos.add(new ReportPhoto(images.get(i).getUrl(), images.get(i).getPath()));
            }
            getAdapter(activity).addPhotos(photos);
            activity.dismissLoadingDialog();
        }

        @Override
        public void onProgress(int percent) {
            if (activityRef == null || activityRef.get() == null) return;
            // Progress is forwarded only while the loading dialog is showing, so late updates
            // after dismissal are ignored.
            LoadingDialog dialog = activityRef.get().loadingDialog;
            if (dialog != null && dialog.isShowing()) {
                dialog.updateProgress(percent);
            }
        }
    }

    /* ===== 加载举报原因列表 ===== */

    public static class ReportListConsumer implements Consumer<List<String>> {
        public WeakReference<PersonalDetailReportActivity> activityRef;

        public ReportListConsumer(PersonalDetailReportActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void accept(List<String> strings) {
            if (activityRef == null || activityRef.get() == null) return;
            // Stores the list, which may be empty; the reason tap handler treats null and empty
            // alike.
            setReasons(activityRef.get(), strings);
        }
    }

    /* ===== 提交举报 ===== */

    public static class ReportSubmitConsumer implements Consumer<ResultObject> {
        public WeakReference<PersonalDetailReportActivity> activityRef;

        public ReportSubmitConsumer(PersonalDetailReportActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void accept(ResultObject resultObject) {
            if (activityRef == null || activityRef.get() == null) return;
            PersonalDetailReportActivity activity = activityRef.get();
            // Dismisses the waiting dialog before showing the success dialog, so the two do not
            // overlap.
            activity.dismissMessageDialog();
            notifySubmitSuccess(activity);
        }
    }
}
