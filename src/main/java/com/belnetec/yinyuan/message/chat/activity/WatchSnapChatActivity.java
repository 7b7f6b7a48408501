/*
 * Shows a received burn-after-reading image: the attachment is downloaded if needed, decoded at
 * reduced size, blurred, and shown under a mask until the user long-presses it. onStart chooses
 * between loadBlurredImage and downloadImage; on the download path msgStatusObserver loads the
 * image and then unregisters itself once the attachment is ready. refreshView rebuilds the mask,
 * labels and touch handlers from the message status, so it runs again after loading, after user
 * info changes and after markAsRead. A reveal starts a countdown of displayDuration; when it
 * reaches zero, or the user taps while revealed, the message is marked read and handed back as the
 * activity result when leaving.
 */
package com.belnetec.yinyuan.message.chat.activity;

import permission.PermissionResult;

import app.util.DisplayUtil;
import app.util.KvStore;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RSRuntimeException;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.luck.picture.lib.photoview.OnViewTapListener;
import com.luck.picture.lib.photoview.PhotoView;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.belnetec.yinyuan.R;
import com.belnetec.yinyuan.activity.BaseActivity;
import com.belnetec.yinyuan.activity.MemberCenterActivity;
import com.belnetec.yinyuan.activity.VerifyActivity;
import com.belnetec.yinyuan.bean.UserInfo;
import com.belnetec.yinyuan.message.chat.attachment.SnapChatAttachment;
import com.belnetec.yinyuan.widget.CircleTextProgressbar;

import io.reactivex.functions.Consumer;
import bus.RxBus;

import user.UserManager;

/**
 * <h3>阅后即焚</h3>
 */
public class WatchSnapChatActivity extends BaseActivity {
    /**
     * These views are filled by ButterKnife.bind in onCreate and stay null until then.
     */
    @BindView(R.id.photo_view)
    public PhotoView photoView;
    @BindView(R.id.layout_mask)
    public View mLayoutMask;
    @BindView(R.id.progress)
    public ProgressBar progress;
    @BindView(R.id.iv_back)
    public ImageView ivBack;
    @BindView(R.id.iv_type)
    public ImageView ivType;
    @BindView(R.id.tv_type)
    public TextView tvType;
    @BindView(R.id.tv_tip)
    public TextView tvTip;
    @BindView(R.id.tv_vip)
    public TextView tvVip;
    @BindView(R.id.progressbar)
    public CircleTextProgressbar mProgressbar;

    public IMMessage message;
    public SnapChatAttachment attachment;
    public boolean isVip;
    public int gender;
    /**
     * Countdown length in milliseconds: 2000 by default, raised to 6000 by applyUserInfo for VIP
     * users, and set to 0 when a tap ends a reveal early.
     */
    public int displayDuration = 2000;
    /**
     * Sampled decode of the attachment, shown only while revealed.
     */
    public Bitmap originalBitmap;
    /**
     * Blurred version shown under the mask; it is made from a mutable copy so originalBitmap keeps
     * its own pixels.
     */
    public Bitmap blurredBitmap;

    public boolean isRead; //是否标记已读
    public boolean revealed; //是否已经打开

    /**
     * Long-press handler for an unread snap. It drops the mask and starts the progress bar. It then
     * shows the unblurred bitmap and sets revealed so the next tap marks the message read.
     * Returning true consumes the long click.
     */
    private boolean revealPhoto(View view) {
        ivType.setVisibility(View.GONE);
        tvType.setVisibility(View.GONE);
        tvTip.setVisibility(View.GONE);
        mProgressbar.setVisibility(View.VISIBLE);
        mProgressbar.start();
        mLayoutMask.setVisibility(View.GONE);
        photoView.setImageBitmap(originalBitmap);
        revealed = true;
        return true;
    }

    /**
     * Registered only by downloadImage; it matches events to this message and copies the attach
     * status. When the file is ready it loads the image and unregisters itself, so later status
     * events don't reload it.
     */
    public Observer<IMMessage> msgStatusObserver = new Observer<IMMessage>() {
        @Override
        public void onEvent(IMMessage message1) {
            if (message1.isTheSame(message)) {
                message.setAttachStatus(message1.getAttachStatus());
                // isDestroyed keeps the observer from touching views after the activity is gone.
                if (!isDestroyed() && isAttachmentReady()) {
                    loadBlurredImage();
                    NIMClient.getService(MsgServiceObserve.class).observeMsgStatus(msgStatusObserver, false);
                }
            }
        }
    };

    /**
     * Kept in a field so onDestroy can unregister the same instance from the RxBus channel.
     */
    public Consumer<UserInfo> userInfoListener;

    /**
     * VIP status changes the countdown length and the tips shown, so the view is rebuilt on every
     * pushed user info.
     */
    private void onUserInfo(UserInfo info) {
        applyUserInfo(info);
        refreshView();
    }

    public final void loadBlurredImage() {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true; // 只获取宽高数据，不加载到内存
        // With inJustDecodeBounds set, this only fills outWidth and outHeight and returns no
        // pixels; originalBitmap gets its real value from the second decode.
        originalBitmap = BitmapFactory.decodeFile(attachment.getPath(), options);

        int sampleSize = 1;
        int sw = DisplayUtil.getScreenWidth();
        int sh = DisplayUtil.getScreenHeight();

        float rw = options.outWidth;
        float rh = options.outHeight;

        // Example on a 1080x1920 screen: a 4000x3000 image passes the first test and gets
        // (int)(4000/1080) = 3; a 1000x3000 image takes the second branch and gets
        // (int)(3000/1920) = 1. Other sizes keep 1.
        if (rw > sh && rw > sw) {
            sampleSize = (int) (rw / sw);
        } else if (rw < sh && rh > sh) {
            sampleSize = (int) (rh / sh);
        }

        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize; // 这个值越大，图片占用内存越少,显示图片越模糊
        originalBitmap = BitmapFactory.decodeFile(attachment.getPath(), options);


        //高斯模糊
        blurredBitmap = blurBitmap(this, originalBitmap.copy(Bitmap.Config.ARGB_8888, true), 25);

        // Redraws now that blurredBitmap exists.
        refreshView();
    }

    /**
     * 毛玻璃处理
     *
     * @param context 上下文对象
     * @param image   需要模糊的图片
     * @param radius  模糊半径
     * @return 应用到模糊效果的bitmap
     */
    public Bitmap blurBitmap(Context context, Bitmap image, int radius) throws RSRuntimeException {
        ScriptIntrinsicBlur blurScript = null;
        RenderScript renderScript = null;
        Allocation allIn = null, allOut = null;
        try {
            renderScript = RenderScript.create(context); //RenderScript是放入到一个工厂初始化的  这一步创建 RS 上下文。
            renderScript.setMessageHandler(new RenderScript.RSMessageHandler());
            // The input allocation wraps the bitmap; the output uses the same type so its pixels
            // can be copied straight back into that bitmap.
            allIn = Allocation.createFromBitmap(renderScript, image, Allocation.MipmapControl.MIPMAP_NONE, Allocation.USAGE_SCRIPT); //分配脚本
            allOut = Allocation.createTyped(renderScript, allIn.getType());
            // U8_4 matches the four 8-bit channels of an ARGB_8888 bitmap.
            blurScript = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript));//创建模糊效果的 RS 对象

            blurScript.setInput(allIn);
            blurScript.setRadius(radius); //半径0~25
            blurScript.forEach(allOut); //按模糊半径处理图片

            // Writes the blurred pixels into the passed bitmap, which is also the return value.
            allOut.copyTo(image);
        } catch (Throwable e) {
            if (renderScript != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    RenderScript.releaseAllContexts();
                } else {
                    renderScript.destroy();
                }
            }
            if (allIn != null) {
                allIn.destroy();
            }
            if (allOut != null) {
                allOut.destroy();
            }
            if (blurScript != null) {
                blurScript.destroy();
            }
            throw e;
        }

        // On API 23 and above all RenderScript contexts of the process are released; older
        // versions destroy only this context.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            RenderScript.releaseAllContexts();
        } else {
            renderScript.destroy();
        }
        allIn.destroy();
        allOut.destroy();
        blurScript.destroy();
        return image;
    }

    /**
     * Each call resets the image to the blurred bitmap, installs the tap and long-press handlers
     * again and shows the mask, so calling it also ends a reveal.
     */
    public final void refreshView() {
        photoView.setImageBitmap(blurredBitmap);
        photoView.setOnViewTapListener(new OnViewTapListener() {
            @Override
            public void onViewTap(View view, float x, float y) {
                // A tap during a reveal ends it early: the countdown is reset and the message
                // marked read before leaving. A tap at any other time just leaves.
                if (revealed) {
                    displayDuration = 0;
                    revealed = false;
                    mProgressbar.reset();
                    markAsRead();
                }
                onBackPressed();
            }
        });
        progress.setVisibility(View.GONE);
        ivType.setVisibility(View.VISIBLE);
        tvType.setVisibility(View.VISIBLE);
        mProgressbar.setVisibility(View.GONE);
        mLayoutMask.setVisibility(View.VISIBLE);

        // Read messages show the burnt state with no long-press, plus an upgrade tip (gender 0) or
        // a verify tip (other genders) for users who are not VIP.
        if (message.getStatus() == MsgStatusEnum.read) {
            mLayoutMask.setBackgroundColor(PermissionResult.COLOR_BURNT);
            ivType.setImageResource(R.drawable.btn_yifenhui);
            tvType.setText(R.string.snapchat_fired);

            tvTip.setVisibility(View.GONE);
            tvVip.setVisibility(View.GONE);

            if (!isVip) {
                if (gender == 0) {
                    tvTip.setText(R.string.snapchat_vip_tips);
                    tvVip.setText(R.string.snapchat_upgrade_vip);
                } else {
                    tvTip.setText(R.string.snapchat_verify_tips);
                    tvVip.setText(R.string.snapchat_verify);
                }
                tvTip.setVisibility(View.VISIBLE);
                tvVip.setVisibility(View.VISIBLE);
            }

            photoView.setOnLongClickListener(null);

        } else {
            mLayoutMask.setBackgroundColor(PermissionResult.COLOR_FIRE);
            // Max is displayDuration / 100: 2000 gives 20 and 6000 gives 60.
            mProgressbar.setTimeMillis(displayDuration);//放多长时间，ms
            mProgressbar.setMax(displayDuration / 100);
            mProgressbar.setCountdownListener(0, new CircleTextProgressbar.OnCountdownProgressListener() {
                @Override
                public void onProgress(int what, int progress) {
                    onCountdownProgress(what, progress);
                }
            });
            ivType.setImageResource(R.mipmap.btn_fenhui);
            tvType.setText(R.string.snapchat_image);

            tvTip.setText(R.string.snapchat_tips);
            tvTip.setVisibility(View.VISIBLE);
            // Only unread messages can be revealed, and only by a long press.
            photoView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    return revealPhoto(view);
                }
            });
        }
    }

    /**
     * Countdown callback; a progress of zero or below burns the message.
     */
    private void onCountdownProgress(int what, int progress) {
        if (progress <= 0) {
            markAsRead();
        }
    }

    /**
     * Sets isRead so onBackPressed returns the message, saves the read status through the message
     * service, and redraws in the burnt state.
     */
    public final void markAsRead() {
        isRead = true;
        revealed = false;
        message.setStatus(MsgStatusEnum.read);
        NIMClient.getService(MsgService.class).updateIMMessageStatus(message);
        refreshView();
    }

    @Override
    public void onBackPressed() {
        if (isRead) {
            Intent intent = new Intent();
            intent.putExtra(IMMessage.class.getSimpleName(), message);
            setResult(RESULT_OK, intent);
        }
        try {
            super.onBackPressed();
        } catch (NullPointerException e) {
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.watch_snapchat_activity);
        ButterKnife.bind(this);

        // The caller passes the message as a Serializable extra keyed by IMMessage's simple class
        // name.
        message = (IMMessage) getIntent().getSerializableExtra(IMMessage.class.getSimpleName());
        if (null == message) {
            finish();
        }

        // Initial user info comes from the cached user for the stored uid; later changes arrive
        // through the RxBus channel.
        applyUserInfo(UserManager.getInstance().getUserInfo(KvStore.getLong("uid", 0L)));
        userInfoListener = new Consumer<UserInfo>() {
            @Override
            public void accept(UserInfo userInfo) {
                onUserInfo(userInfo);
            }
        };
        RxBus.getInstance().getUserInfoChannel().register(userInfoListener);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so the image is loaded or downloaded again each time the activity
        // comes back to the foreground.
        attachment = (SnapChatAttachment) message.getAttachment();
        if (null == attachment) {
            finish();
            return;
        }

        if (isAttachmentReady()) {
            loadBlurredImage();
        } else {
            downloadImage();
        }
    }

    @Override
    public void onDestroy() {
        // Removing the status observer here also covers a download that never finished.
        NIMClient.getService(MsgServiceObserve.class).observeMsgStatus(msgStatusObserver, false);
        RxBus.getInstance().getUserInfoChannel().unregister(userInfoListener);
        super.onDestroy();
    }

    /**
     * Shows the spinner and registers the observer before starting the download, so the transfer's
     * status events reach msgStatusObserver.
     */
    public void downloadImage() {
        progress.setVisibility(View.VISIBLE);
        NIMClient.getService(MsgServiceObserve.class).observeMsgStatus(msgStatusObserver, true);
        NIMClient.getService(MsgService.class).downloadAttachment(message, false);
    }

    public boolean isAttachmentReady() {
        // Ready means the transfer has finished and a local path exists.
        return message.getAttachStatus() == AttachStatusEnum.transferred && !TextUtils.isEmpty(attachment.getPath());
    }

    public final void applyUserInfo(UserInfo user) {
        if (null == user) {
            return;
        }
        gender = user.getGender();
        // VIP here means gender 1 with a positive verify status, or the VIP flag equal to 1. Only
        // VIP raises displayDuration to 6000.
        isVip = (gender == 1 && user.getVerifyStatus() > 0) || user.getIsVip() == 1;
        if (isVip) {
            displayDuration = 6000;
        }
    }

    @OnClick({R.id.iv_back, R.id.tv_vip})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.tv_vip:
                // Gender 0 goes to the member center with the chat partner's uid; any other gender
                // goes to verification.
                if (gender == 0) {
                    Intent intent = new Intent(this, MemberCenterActivity.class);
                    intent.putExtra("eventCode", 4);
                    intent.putExtra("buidCode", ChatMessageActivity.targetUid);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(this, VerifyActivity.class);
                    intent.putExtra("eventCode", 4);
                    startActivity(intent);
                }
                break;
        }
    }

}
