/*
 * Shows every image message of a chat session in a swipeable full-screen pager and opens on the
 * image the caller passed in. onStart runs loadImages, which queries the session's image messages,
 * builds a WatchImageAdapter over them and then moves to the passed-in message's page. Images that
 * are not on disk yet are downloaded by the adapter, and messageObserver, registered in onCreate
 * and removed in onDestroy, draws each one into its page when the download finishes. A long press
 * on a downloaded image opens a dialog that copies the file into the system image folder and
 * registers it with the media store.
 */
package com.belnetec.yinyuan.message.chat.activity;

import app.util.ToastHelper;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.gyf.immersionbar.ImmersionBar;
import com.luck.picture.lib.photoview.PhotoView;
import com.netease.nim.uikit.common.CustomAlertDialog;
import com.netease.nim.uikit.emoji.AttachmentStore;
import com.netease.nim.uikit.emoji.StorageUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.belnetec.yinyuan.App;
import com.belnetec.yinyuan.R;
import com.belnetec.yinyuan.activity.BaseActivity;
import com.belnetec.yinyuan.widget.ViewPagerFixed;

import java.util.Collections;
import java.util.List;

public class WatchImageActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    public ImageView ivBack;
    @BindView(R.id.viewPager)
    public ViewPagerFixed viewPager;
    @BindView(R.id.tv_title)
    public TextView tvTitle;

    /**
     * The message passed in the intent under IMMessage's simple class name; its session and uuid
     * pick the images to load and the first page to show.
     */
    public IMMessage anchorMessage;
    public WatchImageAdapter adapter;

    /**
     * Created on the first long press and reused after that.
     */
    public CustomAlertDialog actionDialog;

    @SuppressLint({"SourceLockedOrientationActivity", "WrongConstant"})
    @Override
    public void onCreate(Bundle savedInstanceState) {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS); //透明状态栏
        super.onCreate(savedInstanceState);
        setContentView(R.layout.watch_image_activity);
        ButterKnife.bind(this);

        // The extra is read under the key IMMessage.class.getSimpleName(), so callers must put the
        // message under that same key.
        anchorMessage = (IMMessage) getIntent().getSerializableExtra(IMMessage.class.getSimpleName());
        if (anchorMessage == null) {
            finish();
        }

        // Passing true registers the observer and the call in onDestroy passes false to remove it,
        // so the two calls must stay paired or the SDK keeps a reference to a destroyed activity.
        NIMClient.getService(MsgServiceObserve.class).observeMsgStatus(messageObserver, true);
    }

    @Override
    public void onDestroy() {
        NIMClient.getService(MsgServiceObserve.class).observeMsgStatus(messageObserver, false);
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Because this runs in onStart, the query, a new adapter and a new page listener are made
        // each time the activity becomes visible again.
        loadImages();
    }

    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .keyboardEnable(true)
                .statusBarColor(R.color.black)
                .statusBarDarkFont(false)
                .navigationBarEnable(false)
                .init();
    }

    /**
     * 根据锚点消息的Session，加载该会话中所有的图片消息
     */
    public final void loadImages() {

        // An empty message in the anchor's session, with time 0, is the anchor the type query
        // needs; it is not a message that gets sent.
        IMMessage message = MessageBuilder.createEmptyMessage(anchorMessage.getSessionId(),
                anchorMessage.getSessionType(), 0);

        NIMClient.getService(MsgService.class).queryMessageListByType(
                MsgTypeEnum.image,
                message,
                Integer.MAX_VALUE).setCallback(new RequestCallback<List<IMMessage>>() {
            @Override
            public void onSuccess(List<IMMessage> imMessages) {
                // The list is reversed in place before use, so page order is the reverse of the
                // order the query returned.
                Collections.reverse(imMessages);
                initViewPager(imMessages);
                // This must run after initViewPager, because it reads adapter.getCount().
                locateCurrentItem(imMessages);

            }

            @Override
            public void onFailed(int i) {
                // On failure or exception only a toast is shown, and the pager keeps whatever
                // adapter it had.
                ToastHelper.show(WatchImageActivity.this, "图片加载失败");
            }

            @Override
            public void onException(Throwable throwable) {
                ToastHelper.show(WatchImageActivity.this, "图片加载失败");
            }
        });
    }

    public final void initViewPager(List<IMMessage> items) {
        adapter = new WatchImageAdapter(this::onBackClicked, this::onImageLongClick, items);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Turns the zero-based position into a 1-based counter, e.g. position 2 of 5 pages
                // gives "3/5".
                tvTitle.setText((position + 1) + "/" + adapter.getCount());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void onBackClicked(View v) {
        finish();
    }

    private boolean onImageLongClick(View v) {
        // The adapter tags each PhotoView with its message under R.id.message, and that tag is
        // read back here.
        IMMessage item = (IMMessage) v.getTag(R.id.message);
        if (isImageDownloaded(item)) {
            showOptionsDialog(item);
        }
        // Returning true consumes the long press even when no dialog opens, so no plain click
        // follows it.
        return true;
    }

    /**
     * 判断消息是否是NIM的图片，并且已下载
     *
     * @param message IMMessage
     * @return true - 已下载
     */
    public final boolean isImageDownloaded(IMMessage message) {
        // && stops at the instanceof test, so the cast to ImageAttachment is reached only for
        // image attachments; a transferred status with an empty path still counts as not
        // downloaded.
        return (message.getAttachment() instanceof ImageAttachment)
                && message.getAttachStatus() == AttachStatusEnum.transferred
                && !TextUtils.isEmpty(((ImageAttachment) message.getAttachment()).getPath());
    }

    /**
     * 消息状态变化时，将下载完成的图片显示到对应页面
     */
    public Observer<IMMessage> messageObserver = new Observer<IMMessage>() {
        @Override
        public void onEvent(IMMessage message) {
            if (isDestroyed()) {
                return; // Activity已销毁则忽略
            }

            if (!isImageDownloaded(message)) {
                return;
            }

            // 将下载好图片资源设置到视图中
            View view = viewPager.findViewWithTag(message.getUuid());
            if (view != null) {
                PhotoView photoView = view.findViewById(R.id.photo_view);
                ProgressBar progressBar = view.findViewById(R.id.progress);
                // The progress bar is hidden first, then Glide fills the PhotoView from the local
                // file path.
                progressBar.setVisibility(View.INVISIBLE);

                ImageAttachment attachment = (ImageAttachment) message.getAttachment();
                Glide.with(App.getInstance()).asBitmap().load(attachment.getPath()).into(photoView);
            }
        }
    };

    public void showOptionsDialog(IMMessage item) {

        if (actionDialog == null) {
            actionDialog = new CustomAlertDialog(this);
        }

        // A long press while the dialog is showing closes it instead of building it again.
        if (actionDialog.isShowing()) {
            actionDialog.dismiss();
            return;
        }
        // The dialog is reused, so its old items are cleared before the save item is added.
        actionDialog.clearData();

        String imagePath = ((ImageAttachment) item.getAttachment()).getPath();
        if (!TextUtils.isEmpty(imagePath)) {
            actionDialog.addItem("保存图片", () -> onSaveClicked(item));
        }

        actionDialog.show();
    }

    private void onSaveClicked(IMMessage item) {
        saveImage(item);
    }

    public void saveImage(IMMessage item) {
        ImageAttachment attachment = (ImageAttachment) item.getAttachment();
        String path = attachment.getPath();
        if (TextUtils.isEmpty(path)) {
            return;
        }
        // A missing extension falls back to "jpg"; e.g. file name "abc" with extension "png" gives
        // target "abc.png" in the system image folder.
        String ex = TextUtils.isEmpty(attachment.getExtension()) ? "jpg" : attachment.getExtension();
        String fileName = attachment.getFileName() + "." + ex;
        String target = StorageUtil.getSystemImagePath() + fileName;
        long sizeCopy = AttachmentStore.copy(path, target);

        // A copy result of -1 is handled as a failed copy, and then nothing is inserted into the
        // media store.
        if (sizeCopy != -1) {
            try {
                ContentValues values = new ContentValues(2);
                values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
                // DATA registers the copied file's path so the media store indexes it.
                values.put(MediaStore.Images.Media.DATA, target);
                getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

                ToastHelper.show(this, "图片已保存");
            } catch (Exception e) {
                ToastHelper.show(this, "图片保存失败");
            }
        } else {
            ToastHelper.show(this, "图片保存失败");
        }

    }

    @OnClick({R.id.iv_back})
    public void onViewClicked(View v) {
        // Bound to iv_back through the generated binding; like the adapter's page click, it closes
        // the activity.
        finish();
    }

    /**
     * 设置当前页为锚点图片，并刷新标题
     *
     * @param items 图片消息列表
     */
    public final void locateCurrentItem(List<IMMessage> items) {
        // Matches by uuid and stops at the first hit; if no message matches, the pager stays on
        // page 0 and the title is left unset.
        for (int i = 0; i < items.size(); i++) {
            IMMessage message = items.get(i);
            if (isSameMessage(anchorMessage, message)) {
                viewPager.setCurrentItem(i);
                tvTitle.setText((i + 1) + "/" + adapter.getCount());
                break;
            }
        }
    }

    public boolean isSameMessage(IMMessage messageA, IMMessage messageB) {
        // Messages are compared by uuid only, so two message objects are the same if their uuids
        // are equal.
        return messageA.getUuid().equals(messageB.getUuid());
    }
}
