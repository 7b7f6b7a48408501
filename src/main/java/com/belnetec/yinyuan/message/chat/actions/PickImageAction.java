/*
 * Base for chat panel buttons that pick images and hand each chosen file to onPicked. onClick
 * checks the activity's canSendMessage, makes a request code from base 4 and opens the gallery
 * with the constructor's maximum count. onActivityResult turns each selected item into a File
 * through AppSessionReset.getPath. Subclasses supply only onPicked.
 */
package com.belnetec.yinyuan.message.chat.actions;

import app.api.GlideImageEngine;

import app.util.AppSessionReset;
import app.util.PictureStyleConfig;

import android.content.Intent;
import android.content.pm.ActivityInfo;

import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.belnetec.yinyuan.message.chat.activity.ChatMessageActivity;

import java.io.File;

/**
 * 聊天窗口中的面板按钮，定义选择图片并发送的动作
 */
public abstract class PickImageAction extends BaseAction {

    /**
     * Most images one pick may return, passed as count to openPicker; ImageAction uses 9.
     */
    private int mMaxSelectNum;
    private ChatMessageActivity mActivity;

    public PickImageAction(ChatMessageActivity mActivity, int iconResId, int titleId, int mMaxSelectNum) {
        super(iconResId, titleId);
        this.mMaxSelectNum = mMaxSelectNum;
        this.mActivity = mActivity;
    }

    public abstract void onPicked(File file);

    /**
     * Opens an image-only gallery in portrait: at least 1 and at most count items, 4 per row, with
     * a camera tile, preview, and the crop and compression engines from PictureStyleConfig.
     */
    public final void openPicker(int count, int requestCode) {
        // 进入相册
        PictureSelector.create(getActivity())
                .openGallery(SelectMimeType.ofImage()) // 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .setImageEngine(GlideImageEngine.getInstance()) // 外部传入图片加载引擎，必传项
                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)// 设置相册Activity方向
                .setSelectorUIStyle(PictureStyleConfig.getSelectorStyle())// 动态自定义相册主题
                .setMaxSelectNum(count)
                .setMinSelectNum(1)
                .setImageSpanCount(4)// 每行显示个数
                .isDisplayCamera(true)// 是否显示拍照按钮
                .isPreviewImage(true)// 是否可预览图片
                .isPreviewVideo(true) // 是否可预览视频
                .isSelectZoomAnim(true)// 图片列表点击 缩放效果
                .isMaxSelectEnabledMask(true)// 选择数到了最大阀值列表是否启用蒙层效果
                .setPermissionDescriptionListener(PictureStyleConfig.getPermissionDescriptionListener(true))// 设置权限描述监听
                .setCropEngine(PictureStyleConfig.getCropEngine(false, 97))// 自定义裁剪
                .setCompressEngine(PictureStyleConfig.getCompressEngine(true, 100))// 压缩引擎
                .setFilterVideoMaxSecond(16)// 视频最多多少秒
                .setRecordVideoMaxSecond(15) // 视频录制最多多少秒
                .forResult(requestCode);//结果回调onActivityResult code

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 4, the base value given to makeRequestCode in onClick, is handled;
        // resultCode is not checked.
        if (requestCode == 4) {
            for (LocalMedia localMedia : PictureSelector.obtainSelectorList(data)) {
                // One onPicked call for each selected item, in the order of the returned list.
                onPicked(new File(AppSessionReset.getPath(localMedia)));
            }
        }
    }

    @Override
    public void onClick() {
        // When the activity refuses sending, no gallery opens.
        if (!mActivity.canSendMessage()){
            return;
        }
        int requestCode = makeRequestCode(4);
        openPicker(mMaxSelectNum,requestCode);
    }
}
