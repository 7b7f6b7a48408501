/*
 * Shows the sender's own burn-after-reading image with no blur, mask or countdown. onCreate reads
 * the message from the intent, and onStart takes its attachment and calls loadImage. loadImage
 * decodes the local file at a reduced sample size and puts it into the photo view. The back icon
 * leaves through onBackPressed.
 */
package com.belnetec.yinyuan.message.chat.activity;

import app.util.DisplayUtil;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.luck.picture.lib.photoview.PhotoView;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.belnetec.yinyuan.R;
import com.belnetec.yinyuan.activity.BaseActivity;
import com.belnetec.yinyuan.message.chat.attachment.SnapChatAttachment;

/**
 * <h3>阅后即焚</h3>
 */
public class WatchSnapChatOutActivity extends BaseActivity {
    @BindView(R.id.photo_view)
    public PhotoView photoView;

    public IMMessage message;
    public SnapChatAttachment attachment;
    public Bitmap bitmap;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.watch_snapchatout_activity);
        ButterKnife.bind(this);

        // The message is read from the same Serializable extra key the receiving viewer uses.
        message = (IMMessage) getIntent().getSerializableExtra(IMMessage.class.getSimpleName());
        if (null == message) {
            finish();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so the image is decoded again each time the activity returns.
        attachment = (SnapChatAttachment) message.getAttachment();
        if (null == attachment) {
            finish();
            return;
        }
        loadImage();
    }

    public final void loadImage() {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true; // 只获取宽高数据，不加载到内存
        // This bounds-only pass fills outWidth and outHeight without loading pixels.
        bitmap = BitmapFactory.decodeFile(attachment.getPath(), options);

        int sampleSize = 1;
        int sw = DisplayUtil.getScreenWidth();
        int sh = DisplayUtil.getScreenHeight();

        float rw = options.outWidth;
        float rh = options.outHeight;

        // Example on a 1080x1920 screen: a 4000x3000 image gives max(3.70, 1.56), cast to 3; a
        // 1000x3000 image takes the second branch and gives (int)(3000/1920) = 1.
        if (rw > sh && rw > sw) {
            sampleSize = (int) Math.max(rw / sw, rh / sh);
        } else if (rw < sh && rh > sh) {
            sampleSize = (int) (rh / sh);
        }

        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize; // 这个值越大，图片占用内存越少,显示图片越模糊
        // The real decode; the result is shown as is, without blurring.
        bitmap = BitmapFactory.decodeFile(attachment.getPath(), options);

        photoView.setImageBitmap(bitmap);
    }

    @OnClick({R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back://返回按钮
                onBackPressed();
                break;
        }
    }

}
