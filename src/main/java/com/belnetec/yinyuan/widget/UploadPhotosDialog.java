/*
 * Sets up a MainDialog whose callback starts PictureSelector's image gallery. The gallery uses
 * Glide to load images, allows at most six pictures and compresses them with an engine from
 * PictureStyleConfig. The picked images come back through forResult's request code, so the caller
 * must match that same code when the result arrives.
 */
package com.belnetec.yinyuan.widget;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;

import app.api.GlideImageEngine;
import app.util.PictureStyleConfig;

/**
 * Asks for photos for the album; confirming opens the picture selector, whose result comes back to
 * the fragment (or the activity) with the request code.
 */
public class UploadPhotosDialog extends MainDialog {

    public UploadPhotosDialog(Activity activity, Fragment fragment, int requestCode) {
        super(activity);
        setTitleText("上传照片");
        setContentText("上传你的照片，让更多人认识你（每次最多上传6张照片）");
        setConfirmText("选择照片");
        setCallback(new app.util2.ProgressCancelCallback() {
            // A non-null fragment takes precedence, so the result goes to the fragment rather than
            // the activity. The limit of 6 matches the one promised in the content text.
            @Override
            public void onProgress(int progress) {
                (fragment != null ? PictureSelector.create(fragment) : PictureSelector.create(activity))
                        .openGallery(SelectMimeType.ofImage())
                        .setImageEngine(GlideImageEngine.getInstance())
                        .setMaxSelectNum(6)
                        .setCompressEngine(PictureStyleConfig.getCompressEngine(true, 100))
                        .forResult(requestCode);
            }

            @Override
            public void cancel() {
            }
        });
    }
}
