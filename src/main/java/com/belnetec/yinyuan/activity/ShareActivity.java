/*
 * Shows an invitation poster and shares either a link or a captured poster image to the WeChat
 * timeline, then reports a finished share to the server and may show a reward dialog. On create it
 * binds views, creates the WX API and requests the share config. The config callback overwrites
 * the default share fields and calls bindShareConfig, which fills the on-screen views and renders
 * an offscreen copy of the poster layout into shareBitmap. Sharing reads shareType to send either
 * shareUrl as a webpage or shareBitmap as an image. The stored "is_share" flag links a share click
 * to a later resume, and network results arrive through static callbacks that hold the activity
 * only weakly.
 */
package com.belnetec.yinyuan.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.belnetec.yinyuan.App;
import com.belnetec.yinyuan.R;
import com.belnetec.yinyuan.bean.GlobalBean;
import com.belnetec.yinyuan.bean.ShareRewardBean;
import com.belnetec.yinyuan.exception.ForestException;
import com.belnetec.yinyuan.widget.AdvertisingDialog;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.lang.ref.WeakReference;
import java.util.TreeMap;

import app.api.AppApi;

import app.net.error.ApiErrorConsumer;

import io.reactivex.disposables.Disposable;

import io.reactivex.functions.Consumer;

import qrcode.QrCodeOptions;

import com.bumptech.glide.request.target.CustomTarget;

import com.bumptech.glide.request.transition.Transition;

import ui.util.ImageLoader;
import app.util.KvStore;
import app.util.QrCodeUtil;
import app.util.ToastHelper;

public class ShareActivity extends BaseActivity  {
    @BindView(R.id.iv_shareCode)
    public ImageView mIvShareCode;
    @BindView(R.id.tx_title)
    public TextView mTxtTitle;
    /**
     * Created once in onCreate and used for every sendReq; shareToFriendCircle builds a second
     * instance only to check whether the app is installed.
     */
    public IWXAPI wxApi;

    //分享类型 0 网页， 1 图片
    public int shareType = 0;
    //分享标题
    public String shareTitle = "隐缘";
    //分享内容
    public String shareContent = "遇见，美好时光";
    //分享图片地址
    public String shareImageUrl = "https://img.share-app.example/public/poster/share1.png";
    //分享链接
    public String shareUrl = "https://h5.share-app.example/#/share/down-load-share.html";
    //分享图片
    public Bitmap shareBitmap;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        ButterKnife.bind(this);
        mTxtTitle.setText(R.string.share);
        // Created before the config request so that a share click can be handled as soon as the
        // screen appears.
        wxApi = WXAPIFactory.createWXAPI(ShareActivity.this, "YOUR_WECHAT_APP_ID", false);
        initViews();
        loadShareConfig();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Still null if the config request failed or the poster was never captured.
        if (shareBitmap != null) {
            shareBitmap.recycle();
        }
    }

    /**
     * Set on every pause, so the first resume after onCreate never sends a report.
     */
    public boolean paused = false;

    @Override
    public void onPause() {
        super.onPause();
        paused = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (paused) {
            // reportShareSuccess clears this flag first, so a single share reports only once even
            // if the screen resumes again.
            if (KvStore.getBoolean("is_share")) {
                reportShareSuccess();
            }
        }
    }

    @OnClick({R.id.iv_back, R.id.ll_friend_circle})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.ll_friend_circle:
                // Cleared before sending, so a later resume reports success only if the flag has
                // been set true again after this request.
                KvStore.putBoolean("is_share", false);
                shareToFriendCircle();
                break;
            default:
                break;
        }
    }

    public final void initViews() {
    }

    /**
     * These private setters each store and return their argument; the nested static callbacks can
     * call them because Java lets nested classes use private members of the outer class.
     */
    private String setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
        return shareUrl;
    }

    private String setShareImageUrl(String shareImageUrl) {
        this.shareImageUrl = shareImageUrl;
        return shareImageUrl;
    }

    private String setShareContent(String shareContent) {
        this.shareContent = shareContent;
        return shareContent;
    }

    private int setShareType( int type) {
        this.shareType = type;
        return type;
    }

    private String setShareTitle(String title){
        this.shareTitle = title;
        return title;
    }



    public final void shareToWeChat(int wxSceneTimeline) {
        if (shareType == 0) {
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = shareUrl;
            WXMediaMessage msg = new WXMediaMessage(webpage);
            msg.title = shareTitle;
            msg.description = shareContent;
            // The logo is decoded fresh for each share, and bitmapToThumbBytes recycles it once
            // its PNG bytes have been taken.
            Bitmap thump = BitmapFactory.decodeResource(getResources(), R.mipmap.app_logo);
            msg.thumbData = bitmapToThumbBytes(thump, true);
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = buildTransaction("webpage");
            req.message = msg;
            req.scene = wxSceneTimeline;
            wxApi.sendReq(req);
        } else {
            // Returns without feedback when no poster exists yet, for example before the config
            // response or the poster background has loaded.
            if (shareBitmap == null) {
                return;
            }
            WXImageObject wxImageObject = new WXImageObject(shareBitmap);
            WXMediaMessage msg = new WXMediaMessage();
            msg.mediaObject = wxImageObject;
            // The 150x150 scaled bitmap is only the thumbnail and is recycled after encoding; the
            // full shareBitmap goes in the image object.
            msg.thumbData = bitmapToThumbBytes(Bitmap.createScaledBitmap(shareBitmap, 150, 150, true), true);
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = buildTransaction("img");
            req.message = msg;
            req.scene = wxSceneTimeline;
            wxApi.sendReq(req);
        }
    }

    /**
     * Appends the current time in milliseconds to the type, so "img" becomes "img" followed by
     * those digits, and a null type gives the digits alone. Two calls with the same type in the
     * same millisecond return equal ids.
     */
    public final String buildTransaction(final String type) {
        return type == null ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * Holds the activity weakly so a pending response does not keep a finished activity reachable.
     * A collected activity or a null bean drops the result.
     */
    public static class ShareConfigCallback implements Consumer<GlobalBean.ShareConfigBean> {
        public WeakReference<ShareActivity> activityRef;

        public ShareConfigCallback(ShareActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void accept(GlobalBean.ShareConfigBean shareConfigBean) {
            if (activityRef == null || activityRef.get() == null) {
                return;
            }
            ShareActivity activity = activityRef.get();
            if (shareConfigBean == null) {
                return;
            }
            // Stored first because bindShareConfig reads the shareConfig field itself, not the
            // values passed to the setters.
            activity.setShareConfig(shareConfigBean);
            // A viewType of 0 gives a webpage share; any other value, for example 2, gives the
            // image share.
            activity.setShareType(shareConfigBean.getViewType() == 0 ? 0 : 1);
            // Null or empty values leave the defaults in place, and the same holds for content,
            // image URL and URL below.
            if (!TextUtils.isEmpty(shareConfigBean.getTitle())) {
                activity.setShareTitle(shareConfigBean.getTitle());
            }
            if (!TextUtils.isEmpty(shareConfigBean.getContent())) {
                activity.setShareContent(shareConfigBean.getContent());
            }
            if (!TextUtils.isEmpty(shareConfigBean.getImg_url())) {
                activity.setShareImageUrl(shareConfigBean.getImg_url());
            }
            // The uid defaults to 0 when none is stored. For uid 42 the share URL becomes the
            // config URL plus "?shareUid=42"; an empty config URL keeps the default shareUrl
            // without the parameter.
            String params = "?shareUid=" + KvStore.getLong("uid", 0L);
            if (!TextUtils.isEmpty(shareConfigBean.getUrl())) {
                activity.setShareUrl(shareConfigBean.getUrl() + params);
            }

            activity.bindShareConfig();
        }
    }

    /**
     * Null until the config callback runs; bindShareConfig and createSharePoster dereference it,
     * so they need it set.
     */
    public GlobalBean.ShareConfigBean shareConfig = null;

    private void setShareConfig(GlobalBean.ShareConfigBean shareConfig1) {
        this.shareConfig = shareConfig1;
    }

    @BindView(R.id.iv_bg)
    public ImageView wmIvBg;
    @BindView(R.id.iv_logo)
    public ImageView wmIvLogo;
    @BindView(R.id.tv_name)
    public TextView wmTvName;
    @BindView(R.id.tv_code)
    public TextView wmTvCode;

    public final void bindShareConfig() {
        // The logo and name are set only when an image URL exists; otherwise the layout's own
        // content stays.
        if (!TextUtils.isEmpty(shareConfig.getImg_url())) {
            Glide.with(this).load(shareConfig.getImg_url()).into(wmIvLogo);
            wmTvName.setText(shareConfig.getTitle());
        }

        // The 300x300 pixel QR code encodes the config URL as received, not shareUrl with the
        // shareUid parameter.
        Bitmap bitmap = QrCodeUtil.createQrCode(shareConfig.getUrl(), 300, 300, null, QrCodeOptions.DEFAULT);
        wmTvCode.setText("邀请码：" + shareConfig.getInviteCode());
        mIvShareCode.setImageBitmap(bitmap);
        ImageLoader.loadActivityImage(this, shareConfig.getPoster(), wmIvBg);
        // The shared image comes from a separate offscreen copy of the poster, not from these
        // on-screen views.
        createSharePoster(shareConfig);
    }


    public void createSharePoster(GlobalBean.ShareConfigBean shareConfig) {
        // Inflated with no parent, so the view is not attached to the window and has no size until
        // renderPoster measures and lays it out.
        View posterView = LayoutInflater.from(this).inflate(R.layout.view_share, null);
        ImageView codeImageView = posterView.findViewById(R.id.iv_shareCode);
        ImageView posterImageView = posterView.findViewById(R.id.iv_bg);
        ImageView wmIvLogo = posterView.findViewById(R.id.iv_logo);
        TextView wmTvName = posterView.findViewById(R.id.tv_name);
        TextView wmTvCode = posterView.findViewById(R.id.tv_code);
        if (!TextUtils.isEmpty(shareConfig.getImg_url())) {
            Glide.with(this).load(shareConfig.getImg_url()).into(wmIvLogo);
            wmTvName.setText(shareConfig.getTitle());
        }

        Bitmap codeBitmap = QrCodeUtil.createQrCode(shareConfig.getUrl(), 300, 300, null, QrCodeOptions.DEFAULT);
        wmTvCode.setText("邀请码：" + shareConfig.getInviteCode());
        codeImageView.setImageBitmap(codeBitmap);

        // The screen size in pixels becomes the poster's exact width and its maximum height.
        WindowManager windowManager = getWindowManager();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        final int width = displayMetrics.widthPixels;
        final int height = displayMetrics.heightPixels;
        renderPoster(posterView, posterImageView, shareConfig.getPoster(), width, height);
    }

    /**
     * Encodes the bitmap as PNG, which is lossless, so the quality of 100 has no effect. The
     * bitmap is recycled only after compress has read its pixels. A failure on close is printed,
     * and the bytes are still returned.
     */
    public final byte[] bitmapToThumbBytes(Bitmap bitmap, boolean recycle) {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
        if (recycle) {
            bitmap.recycle();
        }
        byte[] bytes = outputStream.toByteArray();
        try {
            outputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bytes;
    }

    public void shareToFriendCircle() {
        // Shows a toast and sends nothing when the app is not installed; otherwise it shares to
        // the timeline scene.
        if (!WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false).isWXAppInstalled()) {
            ToastHelper.show(this, "您还未安装微信，无法使用微信分享！");
        } else {
            shareToWeChat(SendMessageToWX.Req.WXSceneTimeline);
        }
    }

    public void renderPoster(View posterView,
                      ImageView posterImageView,
                      String posterUrl,
                      int width,
                      int height) {
        // An initial layout at screen size gives the detached view bounds before it is measured.
        posterView.layout(0, 0, width, height);
        int widthSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
        // On a 1080x2340 screen the width is exactly 1080 and the height at most 2340. The second
        // layout then uses the measured size, so captureView sees matching getWidth and getHeight
        // values.
        int heightSpec = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.AT_MOST);
        posterView.measure(widthSpec, heightSpec);
        posterView.layout(0, 0, posterView.getMeasuredWidth(), posterView.getMeasuredHeight());

        if (TextUtils.isEmpty(posterUrl)) {
            // With no background URL the poster is captured at once, with whatever background the
            // layout already holds.
            cacheViewForPoster(posterView);
        } else {
            // The poster is captured once the background has loaded, or without it if loading fails
            Glide.with(this).asBitmap().load(posterUrl).into(new CustomTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    posterImageView.setImageBitmap(resource);
                    cacheViewForPoster(posterView);
                }

                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    cacheViewForPoster(posterView);
                }

                @Override
                public void onLoadCleared(@Nullable Drawable placeholder) {
                }
            });


        }
    }

    /**
     * Clears the flag before the request so another resume does not report again. Success goes to
     * ShareRewardCallback, and ForestException errors are ignored.
     */
    public final void reportShareSuccess() {
        KvStore.putBoolean("is_share", false);
        Disposable disposable =
                AppApi.getInstance().shareWxSuccess()
                        .subscribe(new ShareRewardCallback(ShareActivity.this), new ApiErrorConsumer("/v3/activity/share-wx-success") {
                            @Override
                            public void handleForestError(ForestException e) {

                            }
                        });
        // Added to the activity's disposables so the subscription can be disposed along with them.
        disposables.add(disposable);
    }

    /**
     * Shows the reward dialog only when the stored "is_need_share_friend_circle" flag is true,
     * which defaults to false; it holds the activity weakly like ShareConfigCallback.
     */
    public static class ShareRewardCallback implements Consumer<ShareRewardBean> {
        public WeakReference<ShareActivity> activityRef;

        public ShareRewardCallback(ShareActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void accept(ShareRewardBean shareRewardBean) {
            if (activityRef == null || activityRef.get() == null) {
                return;
            }
            ShareActivity activity = activityRef.get();
            if (shareRewardBean == null) {
                return;
            }

            boolean needShareFriendCircle = KvStore.getBoolean("is_need_share_friend_circle", false);
            if (needShareFriendCircle) {
                activity.showShareRewardDialog(shareRewardBean);
            }
        }
    }

    /**
     * Clears the flag and stored text before loading, so each reward shows at most once until the
     * flag is set again. The dialog appears only if the poster image loads, and its click listener
     * does nothing.
     */
    public final void showShareRewardDialog(ShareRewardBean shareReward) {
        KvStore.putBoolean("is_need_share_friend_circle", false);
        KvStore.putString("share_friend_circle_txt", "");
        Glide.with(ShareActivity.this).asBitmap().load(shareReward.getPoster()).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                AdvertisingDialog dialog = new AdvertisingDialog(ShareActivity.this);
                dialog.setBitmap(resource);
                dialog.setOnClickListener(view -> {

                });
                dialog.show();
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {

            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {

            }
        });
    }


    public final void loadShareConfig() {
        // An empty map sorted by String.compareTo; no parameters are added before the request.
        TreeMap<String, String> params = new TreeMap<>(String::compareTo);
        Disposable disposable =
                AppApi.getInstance().fetchShareConfig(params)
                        .subscribe(new ShareConfigCallback(ShareActivity.this), new ApiErrorConsumer("/v3/share/share-config") {
                            @Override
                            public void handleForestError(ForestException e) {

                            }
                        });
        // ForestException errors from the config request are ignored, so the defaults stay in
        // place and no poster is built.
        disposables.add(disposable);
    }

    /**
     * Uses the view's current size, so the view must already be laid out; Bitmap.createBitmap
     * throws IllegalArgumentException when either size is zero. Filling with white first makes the
     * transparent parts of the poster white.
     */
    public Bitmap captureView(View backView) {
        int w = backView.getWidth();
        int h = backView.getHeight();
        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bmp);
        c.drawColor(Color.WHITE);
        backView.layout(0, 0, w, h);
        backView.draw(c);
        return bmp;
    }

    private void cacheViewForPoster(View posterView) {
        cacheViewDrawing(posterView);
    }

    /**
     * Replaces shareBitmap with each new capture. The capture itself is drawn by captureView
     * directly onto a canvas.
     */
    public final void cacheViewDrawing(View posterView) {
        posterView.setDrawingCacheEnabled(true);
        posterView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        posterView.setDrawingCacheBackgroundColor(Color.WHITE);
        shareBitmap = captureView(posterView);
        posterView.destroyDrawingCache();
    }

}
