/*
 * Video button in the chat panel: a click checks the activity's canSendMessage, makes a request
 * code from base 2 and opens a video-only gallery for one item. onActivityResult with code 2 turns
 * each returned item into a video message and sends it. Each message carries the file, the
 * duration, width and height the picker reports, and an MD5 of the file. The push text is the same
 * fixed string as for images.
 */
package com.belnetec.yinyuan.message.chat.actions;

import app.api.GlideImageEngine;

import app.util.AppSessionReset;
import app.util.PictureStyleConfig;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.util.Log;

import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.netease.nim.uikit.emoji.MD5;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.belnetec.yinyuan.R;
import com.belnetec.yinyuan.message.chat.activity.ChatMessageActivity;

import java.io.File;
import java.util.List;

public class VideoAction extends BaseAction {
    private ChatMessageActivity mActivity;

    public VideoAction(ChatMessageActivity mActivity) {
        super(R.mipmap.btn_shipin, R.string.input_panel_video);
        this.mActivity = mActivity;
    }

    /**
     * The same builder chain as the image picker except for ofVideo and the missing video length
     * limits; count is 1 when called from onClick.
     */
    public final void openPicker(int count, int requestCode) {
        // 进入相册
        PictureSelector.create(getActivity())
                .openGallery(SelectMimeType.ofVideo()) // 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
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
                .forResult(requestCode);//结果回调onActivityResult code
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles only base code 2 and ignores resultCode.
        if (requestCode == 2) {
            // Any exception ends the loop and is logged. Messages sent before it stay sent.
            try {
                List<LocalMedia> result = PictureSelector.obtainSelectorList(data);
                // A null or empty list sends nothing.
                if (result!= null&&!result.isEmpty()){
                    for (LocalMedia localMedia : result){
                        String path = AppSessionReset.getPath(localMedia);
                        // The digest is computed from the file at path and passed with that file
                        // to createVideoMessage.
                        String md5 = MD5.getStreamMD5(path);
                        // Duration, width and height come from the picker's LocalMedia, not from
                        // reading the file.
                        IMMessage message = MessageBuilder.createVideoMessage(getAccount(), getSessionType(), new File(path), localMedia.getDuration(), localMedia.getWidth(), localMedia.getHeight(), md5);
                        message.setPushContent("给你发了一条消息");
                        sendMessage(message);
                    }
                }
            } catch (Exception e) {
                Log.e("VideoAction", "sending picked video failed", e);
            }
        }
    }

    @Override
    public void onClick() {
        if (!mActivity.canSendMessage()){
            return;
        }
        int requestCode = makeRequestCode(2);
        // Limits the pick to one video, although onActivityResult would send each item in a longer
        // list.
        openPicker(1,requestCode);
    }
}
