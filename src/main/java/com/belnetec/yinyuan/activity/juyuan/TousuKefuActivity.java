/*
 * A complaint form. The user picks a reason, picks an option shown in timeTv1, sets a clock time
 * in timeTv2 and attaches up to six images in a 3-column grid. photoList is shared by reference
 * with pictureAdapter and holds the photos, followed by a placeholder entry whose host is "add"
 * while addButtonShown is true. Tapping the placeholder opens PictureSelector with request code
 * 909. onActivityResult then uploads the picked paths through OssUploader, and UploadCallback
 * merges the results back into photoList. submitComplaint checks the form step by step; when every
 * check passes it shows a success toast and finishes.
 */
package com.belnetec.yinyuan.activity.juyuan;

import app.util.AppSessionReset;
import app.util.PictureStyleConfig;
import app.util.ToastHelper;

import dialog.OptionPickerDialog;
import dialog.ReasonPickerDialog;

import app.api.GlideImageEngine;
import app.api.OssUploader;
import api.UploadListener;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.belnetec.yinyuan.App;
import com.belnetec.yinyuan.R;
import com.belnetec.yinyuan.activity.AlbumPreviewActivity;
import com.belnetec.yinyuan.activity.BaseActivity;
import com.belnetec.yinyuan.adapter.WithPictureAdapter1;
import com.belnetec.yinyuan.bean.OSSImageBean;
import com.belnetec.yinyuan.bean.PhotoInfo;
import com.belnetec.yinyuan.bean.UploadFileType;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class TousuKefuActivity extends BaseActivity implements TimePickerDialog.OnTimeSetListener, WithPictureAdapter1.OnPictureClickListener {

    @BindView(R.id.back_img)
    public LinearLayout backImg;
    @BindView(R.id.title_tv)
    public TextView titleTv;
    @BindView(R.id.top_view)
    public RelativeLayout topView;

    @BindView(R.id.recycler_view)
    public RecyclerView recyclerView;
    @BindView(R.id.info_edt)
    public EditText infoEdt;
    @BindView(R.id.ll_info_edt)
    public LinearLayout llInfoEdt;
    @BindView(R.id.wangji_tv)
    public TextView wangjiTv;
    @BindView(R.id.info_edt1)
    public EditText infoEdt1;
    @BindView(R.id.time_tv1)
    public TextView timeTv1;
    @BindView(R.id.time_tv2)
    public TextView timeTv2;
    @BindView(R.id.tv_reason)
    public TextView tvReason;

    /**
     * Holds the value half of the option picked for timeTv1; the text shown is the content half.
     */
    public String startTimeValue;
    /**
     * Null until a reason is picked; submitComplaint refuses to proceed while it is null.
     */
    public String reason;

    /**
     * The adapter holds this same list object. It must be edited in place and followed by
     * notifyDataSetChanged, never reassigned.
     */
    public List<PhotoInfo> photoList = new ArrayList<PhotoInfo>();
    /**
     * Scratch list used to rebuild photoList in a new order without swapping the adapter's list.
     */
    public List<PhotoInfo> tempPhotoList = new ArrayList<PhotoInfo>();
    /**
     * True exactly while the last entry of photoList is the "add" placeholder.
     */
    public boolean addButtonShown = true;
    public WithPictureAdapter1 pictureAdapter;

    public OptionPickerDialog optionPicker;
    public ReasonPickerDialog reasonPicker;

    /**
     * Created on the first tap of time_tv2 and reused on later taps.
     */
    public TimePickerDialog timePickerDialog;

    /**
     * 初始化图片选择网格
     */
    public final void initPhotoGrid() {
        // 设置RecyclerView样式为3列网格
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        layoutManager.setOrientation(GridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        // 添加"添加"按钮到照片列表
        PhotoInfo addButton = new PhotoInfo();
        addButton.setHost("add");
        // The placeholder is the only entry at start, so an empty form has size 1.
        photoList.add(addButton);
        addButtonShown = true;
    }

    /**
     * If the placeholder was removed at six photos, removing one photo re-appends it at the end.
     * Example: six photos with no placeholder become five photos plus the placeholder, six entries
     * in all.
     */
    @Override
    public void onDelete(PhotoInfo data) {
        // 移除指定照片
        photoList.remove(data);

        // 如果添加按钮已被移除，重新添加
        if (!addButtonShown) {
            tempPhotoList.clear();
            for (int i = 0; i < photoList.size(); i++) {
                tempPhotoList.add(photoList.get(i));
            }
            PhotoInfo addButton = new PhotoInfo();
            addButton.setHost("add");
            tempPhotoList.add(addButton);

            photoList.clear();
            photoList.addAll(tempPhotoList);
            addButtonShown = true;
        }

        pictureAdapter.notifyDataSetChanged();
    }



    /**
     * 提交投诉信息
     */
    public final void submitComplaint() {
        // 验证是否选择了投诉原因
        if (reason == null) {
            ToastHelper.showCenter(this, "请选择投诉原因");
            return;
        }

        // 验证第一个时间项是否已选择
        if (TextUtils.isEmpty(timeTv1.getText().toString().trim())) {
            // The view's hint text doubles as the prompt for the missing field.
            ToastHelper.showCenter(this,  timeTv1.getHint().toString().trim());
            return;
        }

        // 验证时间是否已选择
        if (TextUtils.isEmpty(timeTv2.getText().toString().trim())) {
            ToastHelper.showCenter(this, timeTv2.getHint().toString().trim());
            return;
        }

        // 验证是否上传了图片（列表中含"添加"按钮）
        if (photoList.size() < 2) {
            ToastHelper.showCenter(this, "请上传图片");
            return;
        }

        // 显示提交成功提示
        ToastHelper.showCenter(this, "投诉成功，请等待审核");
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 909 is the code onItemClick passes to openImagePicker.
        if (requestCode == 909) {
            // 获取选中的媒体资源
            List<LocalMedia> mediaList = PictureSelector.obtainSelectorList(data);
            // An empty selection does nothing: no dialog and no upload.
            if (mediaList.size() > 0) {
                ArrayList<String> pathList = new ArrayList<>(mediaList.size());

                for (LocalMedia media : mediaList) {
                    // 检查视频格式是否为mp4
                    if (media.getChooseModel() == SelectMimeType.ofVideo() && !"video/mp4".equals(media.getMimeType())) {
                        ToastHelper.showCenter(App.getInstance(), "视频仅支持mp4，请重选");
                        return;
                    }
                    pathList.add(AppSessionReset.getMediaPath(media));
                }

                // 显示加载对话框并上传文件
                showLoadingDialog();
                OssUploader.create(new UploadCallback(this))
                        .upload(UploadFileType.MEET, pathList);
            }
        }
    }


    /**
     * 上传回调处理类
     */
    public static class UploadCallback implements UploadListener {
        public WeakReference<TousuKefuActivity> activityRef;

        public UploadCallback(TousuKefuActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onProgress(int progress) {
            if (activityRef != null && activityRef.get() != null) {
                TousuKefuActivity activity = activityRef.get();
                if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
                    activity.loadingDialog.setProgress(progress);
                }
            }
        }

        @Override
        public void onSuccess(List<OSSImageBean> pathList, int failCount) {
            if (activityRef == null || activityRef.get() == null) return;
            TousuKefuActivity activity = activityRef.get();

            // A null or empty result counts as a total failure: the dialog closes and the list is
            // left unchanged.
            if (pathList == null || pathList.isEmpty()) {
                activity.dismissLoadingDialog();
                ToastHelper.showCenter(App.getInstance(), "上传图片失败，请重试");
                return;
            }

            // 显示上传失败提示
            if (failCount > 0) {
                String errorMsg = String.format(Locale.CHINESE,
                        "有%d张图片上传失败", failCount);
                ToastHelper.showCenter(App.getInstance(), errorMsg);
            }

            activity.dismissLoadingDialog();

            // 如果存在"添加"按钮且总照片数达到上限，移除添加按钮
            if (activity.addButtonShown &&
                    (activity.photoList.size() + pathList.size() == 7)) {
                // While addButtonShown is true the placeholder is the last entry, so removing the
                // last element removes it.
                activity.photoList.remove(
                        activity.photoList.get(activity.photoList.size() - 1));
                activity.addButtonShown = false;
            }

            // 添加新上传的照片
            activity.tempPhotoList.clear();
            for (int i = 0; i < pathList.size(); i++) {
                PhotoInfo photoInfo = new PhotoInfo();
                // A host other than "add" marks a real photo. onItemClick prefixes the host to url
                // when building preview URLs.
                photoInfo.setHost("");
                photoInfo.setUrl(pathList.get(i).getPath());
                photoInfo.setImgBlurUrl(pathList.get(i).getUrl());
                activity.tempPhotoList.add(photoInfo);
            }

            // 将原有照片添加到临时列表
            for (int i = 0; i < activity.photoList.size(); i++) {
                activity.tempPhotoList.add(activity.photoList.get(i));
            }

            // 更新适配器数据
            activity.photoList.clear();
            activity.photoList.addAll(activity.tempPhotoList);
            activity.pictureAdapter.notifyDataSetChanged();
        }
    }


    @OnClick({R.id.back_img, R.id.time_tv1, R.id.time_tv2, R.id.tv_reason, R.id.wangji_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_img:  // 返回按钮点击事件，关闭当前Activity
                finish();
                break;

            case R.id.wangji_tv:  // 提交按钮点击事件，提交投诉信息
                submitComplaint();
                break;

            case R.id.tv_reason:  // 投诉原因选择器点击事件，显示原因选择对话框
                reasonPicker.show();
                break;

            case R.id.time_tv1:  // 第一个时间项点击事件，显示选项对话框
                optionPicker.show();
                break;

            case R.id.time_tv2:  // 时间选择按钮点击事件，显示时间选择对话框
                // The picker opens at the current hour and minute on every tap, not at the last
                // chosen time.
                final java.util.Calendar calendar = java.util.Calendar.getInstance();

                // 如果时间选择对话框未初始化，则创建新的实例
                if (timePickerDialog == null) {
                    // The final false argument selects 12-hour mode in this picker library.
                    timePickerDialog = TimePickerDialog.newInstance(this, calendar.get(java.util.Calendar.HOUR_OF_DAY),
                            calendar.get(java.util.Calendar.MINUTE), false);
                } else {
                    // 否则用当前时间重新初始化已有实例
                    timePickerDialog.initialize(this, calendar.get(java.util.Calendar.HOUR_OF_DAY),
                            calendar.get(java.util.Calendar.MINUTE), calendar.get(java.util.Calendar.SECOND), false);
                }

                // 设置时间选择对话框属性
                // One of the library's boolean options was set here under the build's shortened
                // name (〇0o0o〇8O〇(true)); which one cannot be told, so the library's defaults apply.
                timePickerDialog.setVersion(TimePickerDialog.Version.VERSION_1);

                // 显示时间选择对话框
                timePickerDialog.show(getSupportFragmentManager(), "Timepickerdialog");
                break;

            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tousukefu);
        ButterKnife.bind(this);
        // Runs before initViews, so the placeholder is already in photoList when the adapter is
        // built on it.
        initPhotoGrid();
        initViews();
    }

    /**
     * 打开图片选择器
     *
     * @param maxSelectNum 最大选择数量
     * @param requestCode  请求码
     */
    public final void openImagePicker(int maxSelectNum, int requestCode) {
        // The result arrives in onActivityResult under requestCode, and 909 is the only code
        // handled there.
        PictureSelector.create(this)
                .openGallery(SelectMimeType.ofImage())  // 选择图片类型
                .setImageEngine(GlideImageEngine.getInstance())  // 图片加载引擎
                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)  // 锁定为竖屏
                .setSelectorUIStyle(PictureStyleConfig.selectorUIStyle())  // 自定义UI样式
                .setMaxSelectNum(maxSelectNum)  // 最大选择数量
                .setMinSelectNum(1)  // 最少选择1张
                .setImageSpanCount(4)  // 每行显示4张图片
                .isDisplayCamera(true)  // 显示相机入口
                .isPreviewImage(true)  // 启用图片预览
                .isPreviewVideo(true)  // 启用视频预览
                .isSelectZoomAnim(true)  // 启用缩放动画
                .isMaxSelectEnabledMask(true)  // 达到最大选择数后启用遮罩
                .setPermissionDescriptionListener(PictureStyleConfig.permissionDescription(true))  // 权限说明
                .setCropEngine(PictureStyleConfig.cropEngine(false, 97))  // 裁剪引擎
                .setCompressEngine(PictureStyleConfig.compressEngine(true, 100))  // 压缩引擎
                .setFilterVideoMaxSecond(16)  // 过滤超过16秒的视频
                .setRecordVideoMaxSecond(15)  // 录制最大时长15秒
                .forResult(requestCode);  // 启动选择器
    }


    public final void initViews() {
        // 设置软键盘模式，平移布局
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // 设置标题文本
        titleTv.setText("投诉客服");

        // 初始化时间选项对话框
        optionPicker = new OptionPickerDialog(this);
        // The shown text and the stored value are kept separately: content goes to timeTv1 and
        // value to startTimeValue.
        optionPicker.setOnOptionSelectedListener(new OptionPickerDialog.OnOptionSelectedListener() {
            @Override
            public void onSelected(String content, String value) {
                timeTv1.setText(content);
                startTimeValue = value;
            }
        });

        // 初始化图片适配器并设置到RecyclerView
        pictureAdapter = new WithPictureAdapter1(this, R.layout.item_with_picture, photoList);
        recyclerView.setAdapter(pictureAdapter);
        pictureAdapter.setPictureListener(this);
        recyclerView.setAdapter(pictureAdapter);

        // 初始化投诉原因选择器对话框
        reasonPicker = new ReasonPickerDialog(this);
        // This listener's parameters come as value then content, the reverse of the option
        // listener above.
        reasonPicker.setOnReasonSelectedListener(new ReasonPickerDialog.OnReasonSelectedListener() {
            @Override
            public void onSelected(String value, String content) {
                reason = value;
                tvReason.setText(content);
            }
        });
    }

    @Override
    public void onItemClick(PhotoInfo data, final int position) {
        if (data.getHost().equals("add")) {  // 点击了添加按钮，打开相册选择图片
            // Example: [a, b, add] has size 3, so 6 - 3 + 1 = 4 more may be picked, reaching the
            // six-photo limit. The placeholder is only tappable below six photos, so the result is
            // at least 1.
            int maxCount = 6 - photoList.size() + 1;  // 计算最大可选择数量
            openImagePicker(maxCount, 909);  // 打开图片选择器
        } else {  // 点击了已选中的照片，进行预览
            ArrayList<PhotoInfo> imageUrlList = new ArrayList<PhotoInfo>();
            // Photos come before the placeholder, so the grid position indexes straight into this
            // list.
            int actualSize = addButtonShown ? photoList.size() - 1 : photoList.size();  // 去除添加按钮后的实际大小

            // 将所有照片URL添加到图片URL列表中
            for (int i = 0; i < actualSize; i++) {
                PhotoInfo item = new PhotoInfo();
                // Host plus url gives the preview address of each photo.
                item.setUrl(photoList.get(i).getHost() + photoList.get(i).getUrl());
                imageUrlList.add(item);
            }
            // 打开相册预览页面并定位到点击的位置
            AlbumPreviewActivity.launch(this, imageUrlList, position);
        }
    }

    @Override
    public void onTimeSet(TimePickerDialog view, int hourOfDay, int minute, int second) {
        // Neither field is zero-padded and seconds are dropped; for example, hour 9 and minute 5
        // show as "9:5".
        timeTv2.setText(hourOfDay + ":" + minute);
    }
}
