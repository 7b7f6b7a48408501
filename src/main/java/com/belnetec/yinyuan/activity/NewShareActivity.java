/*
 * Shows a swipeable gallery of share posters and sends either a webpage link or the selected
 * poster image to the WeChat timeline. onCreate sets up the banner and requests the share config.
 * ShareConfigConsumer copies the config into fields and calls refreshPosters, which collects
 * poster URLs into imageUrls and builds one off-screen poster view per URL. Each view is drawn to
 * a bitmap by addBitmapAt once its images load, and the banner gets the list when bitmaps reaches
 * the size of imageUrls. The stored is_share flag links a share tap to a later onResume, which
 * calls the share-success API and may show a reward poster dialog.
 */
package com.belnetec.yinyuan.activity;

import app.api.AppApi;

import qrcode.QrCodeOptions;

import user.UserManager;

import io.reactivex.functions.Consumer;
import io.reactivex.disposables.Disposable;

import com.bumptech.glide.request.RequestOptions;
import app.util.KvStore;
import app.util.QrCodeUtil;
import app.util.DisplayUtil;
import app.util.ToastHelper;

import app.net.error.ApiErrorConsumer;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.gyf.immersionbar.ImmersionBar;
import com.makeramen.roundedimageview.RoundedImageView;
import com.belnetec.yinyuan.R;
import com.belnetec.yinyuan.adapter.banner.ShareImageAdapter;
import com.belnetec.yinyuan.bean.GlobalBean;
import com.belnetec.yinyuan.bean.ShareRewardBean;
import com.belnetec.yinyuan.bean.UserInfo;
import com.belnetec.yinyuan.exception.ForestException;
import com.belnetec.yinyuan.widget.AdvertisingDialog;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnPageChangeListener;

import java.io.ByteArrayOutputStream;
import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import com.bumptech.glide.request.target.CustomTarget;

import com.bumptech.glide.request.transition.Transition;

/**
 * 分享页面
 */
public class NewShareActivity extends BaseActivity {


    @BindView(R.id.banner)
    public Banner mBanner;
    @BindView(R.id.txt_title)
    public TextView mTxtTitle;
    /**
     * Filled by refreshPosters. Its size is the count addBitmapAt waits for before handing bitmaps
     * to the banner.
     */
    public List<String> imageUrls;
    /**
     * Created in onCreate and used by shareToWeChat to send every request.
     */
    public IWXAPI wxApi;
    /**
     * Set by ShareConfigConsumer: a config viewType of 0 gives 0, and any other value gives 1.
     */
    public int shareType = 0;  //0网页类型分享 1图片类型分享
    /**
     * The title, content and link defaults stay in use when the config leaves the matching field
     * empty.
     */
    public String shareTitle = "星桥";
    public String shareContent = "遇见，美好时光";
    public String shareImageUrl = "https://img.example/public/poster/share1.png";
    /**
     * Replaced by the config URL with a shareUid query appended. When the config URL is empty this
     * default is kept and carries no shareUid.
     */
    public String shareUrl = "https://h5.example/#/share/down-load-share.html";
    /**
     * The same list instance is given to ShareImageAdapter in initBanner. It is created before
     * initBanner runs and is later only cleared and refilled, never reassigned.
     */
    public List<Bitmap> bitmaps;
    /**
     * Set by onPause, so onResume checks the share flag only after the activity has been paused at
     * least once, not on its first showing.
     */
    public boolean paused = false;
    /**
     * Banner page last selected. shareToWeChat uses it to index bitmaps in image mode.
     */
    public int selectedIndex = 0;
    /**
     * Looked up by the stored uid, which defaults to 0. It may be null, and both poster builders
     * check it before use.
     */
    public UserInfo userInfo;
    /**
     * Null until the config request succeeds. showDefaultPoster returns early while it is null;
     * refreshPosters reads it without a check and is only reached after the consumer sets it.
     */
    public GlobalBean.ShareConfigBean shareConfig;
    /**
     * Used as the banner gallery offset and subtracted twice from the default poster's QR code
     * width. initBanner raises it on wider screens.
     */
    public int bannerOffset = 8;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_share);
        // Binding must happen before initViews and before mTxtTitle and mBanner are touched below.
        ButterKnife.bind(this);
        initViews();
        // Both lists must exist before initBanner, which passes bitmaps to the banner adapter.
        imageUrls = new ArrayList<>();
        bitmaps = new ArrayList<>();
        mTxtTitle.setText(R.string.share);
        paused = false;
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        userInfo = UserManager.getInstance().getUserInfo(KvStore.getLong("uid", 0));
        initBanner();
        // Issued last, so the config callback finds the banner and both lists ready.
        requestShareConfig();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Recycles each non-null poster bitmap when the screen is destroyed.
        if (bitmaps != null && bitmaps.size() > 0) {
            for (Bitmap bitmap : bitmaps) {
                if (bitmap != null)
                    bitmap.recycle();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        paused = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // On the first resume after onCreate, paused is false and nothing is checked. Resumes
        // after a pause report a share only if the stored is_share value is true.
        if (paused) {
            boolean isShare = KvStore.getBoolean("is_share");
            if (isShare) {
                // 监听是否分享成功
                listenShareResult();
            }
        }
    }

    @OnClick({R.id.iv_image, R.id.ll_friend_circle})
    public void onViewClicked(View view) {
        int i = view.getId();
        // The iv_image view acts as the back button.
        if (i == R.id.iv_image) {
            onBackPressed();
        } else if (i == R.id.ll_friend_circle) {
            // is_share is cleared before sending. onResume then reports a share only if the flag
            // is set to true after this point.
            // Webpage sharing needs no poster; image sharing needs the selected one.
            if (shareType == 0 || bitmaps.size() > 0 && bitmaps.get(selectedIndex) != null) {
                // The helper screen is started, and the flag cleared, before the WeChat request is
                // built and sent.
                startShareFuncActivity();
                // 修改分享成功
                KvStore.putBoolean("is_share", false);
                shareToWeChatCircle();
            }
        }
    }

    /**
     * 跳转到ShareFuncActivity页面
     */
    public final void startShareFuncActivity() {
        Intent intent = new Intent(this, ShareFuncActivity.class);
        startActivity(intent);
    }

    @Override
    public void initImmersionBar() {
        // Draws under a transparent status bar with dark icons, and resizes the layout for the
        // keyboard while keeping it hidden at start.
        ImmersionBar.with(this)
                .fitsSystemWindows(false)
                .keyboardEnable(true)
                .keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
                .transparentStatusBar()
                .statusBarDarkFont(true)
                .navigationBarEnable(false)
                .init();
    }

    /**
     * 分享到朋友圈
     */
    public void shareToWeChatCircle() {
        // This separate API object is used only for the install check. The send itself goes
        // through wxApi from onCreate.
        IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        // When WeChat is missing, a toast is shown and nothing is sent. The click handler has
        // already started ShareFuncActivity and cleared is_share by then.
        if (!api.isWXAppInstalled()) {
            ToastHelper.showToast(this, "您还未安装微信，无法使用微信分享！");
            return;
        }
        // The timeline scene makes the request post to the user's moments feed rather than a chat.
        shareToWeChat(SendMessageToWX.Req.WXSceneTimeline);
    }

    public final void initBanner() {
        mBanner.addBannerLifecycleObserver(this)
                .setAdapter(new ShareImageAdapter(bitmaps), false)
                .setIndicator(new CircleIndicator(this), false);
        int screenWidth = DisplayUtil.getScreenWidth(this);
        int screenHeight = DisplayUtil.getScreenHeight(this);
        // The ratio is rounded to two decimals and parsed back before the 0.47 test. For example,
        // 1080x2340 gives 0.46 and keeps the offset at 8.
        DecimalFormat decimalFormat = new DecimalFormat("0.00");//构造方法的字符格式这里如果小数不足2位,会以0补足.
        float aFloat = Float.parseFloat(decimalFormat.format((float) screenWidth / screenHeight));//format 返回的是字符串
        if (aFloat > 0.47) {
            // For 1080x1920 the ratio is 0.56, so 430 * 0.56 - 193.5 = 47.3, which truncates to an
            // offset of 47.
            this.bannerOffset = (int) ((430 * aFloat) - 193.5);
        }
        mBanner.setBannerGalleryEffect(bannerOffset, 10, 0.88f);
        mBanner.addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Only the selection is tracked. Sharing reads this index later from bitmaps.
                selectedIndex = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * 请求分享配置
     */
    public final void requestShareConfig() {
        // Keys are kept in string order. getPhoto=1 is the only parameter.
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        params.put("getPhoto", 1);
        // The error handler does nothing. On failure the default text and link stay in place and
        // no posters are built, so the banner stays empty.
        Disposable subscription = AppApi.getInstance().fetchUserShareConfig(params)
                .subscribe(new ShareConfigConsumer(this), new ApiErrorConsumer("/v3/share/share-config") {
                    @Override
                    public void handleForestError(ForestException exception) {
                    }
                });
        // Added to the inherited disposables container together with the share-success request.
        disposables.add(subscription);
    }

    /**
     * 更新分享配置
     */
    public static class ShareConfigConsumer implements Consumer<GlobalBean.ShareConfigBean> {
        public WeakReference<NewShareActivity> activityRef;

        public ShareConfigConsumer(NewShareActivity activity) {
            WeakReference<NewShareActivity> activityRef = new WeakReference<>(activity);
            this.activityRef = activityRef;
        }

        @Override
        public void accept(GlobalBean.ShareConfigBean shareConfigBean) {
            if (activityRef != null && activityRef.get() != null) {
                NewShareActivity activity = this.activityRef.get();
                if (shareConfigBean == null) {
                    return;
                }
                // The config must be stored first, because callRefreshPosters below reads it from
                // the activity.
                NewShareActivity.setShareConfig(activity, shareConfigBean);
                if (shareConfigBean.getViewType() == 0) {
                    NewShareActivity.setShareType(activity, 0);
                } else {
                    NewShareActivity.setShareType(activity, 1);
                }
                if (!TextUtils.isEmpty(shareConfigBean.getTitle())) {
                    NewShareActivity.setShareTitle(activity, shareConfigBean.getTitle());
                }
                if (!TextUtils.isEmpty(shareConfigBean.getContent())) {
                    NewShareActivity.setShareContent(activity, shareConfigBean.getContent());
                }
                if (!TextUtils.isEmpty(shareConfigBean.getImg_url())) {
                    NewShareActivity.setShareImageUrl(activity, shareConfigBean.getImg_url());
                }
                // Built from the stored uid, defaulting to 0. A uid of 42 gives "?shareUid=42"
                // appended to the config URL.
                String query = "?shareUid=" + KvStore.getLong("uid", 0L);
                if (!TextUtils.isEmpty(shareConfigBean.getUrl())) {
                    NewShareActivity.setShareUrl(activity, shareConfigBean.getUrl() + query);
                }
                // Rebuilds every poster from the new config, even when no text field changed.
                NewShareActivity.callRefreshPosters(activity);
            }
        }
    }

    public final void initViews() {
    }

    // 显示默认分享海报
    public void showDefaultPoster(final int index) {
        if (shareConfig == null) {
            return;
        }
        View layout = LayoutInflater.from(this).inflate(R.layout.view_share_default, null);
        ImageView imageView = layout.findViewById(R.id.iv_shareCode);
        ImageView ivLogo = layout.findViewById(R.id.iv_logo);
        TextView name = layout.findViewById(R.id.tv_name);
        TextView tvUserName = layout.findViewById(R.id.tv_user_name);
        ImageView ivHead = layout.findViewById(R.id.riv_user_headimg);
        if (userInfo != null && !TextUtils.isEmpty(userInfo.getNickname())) {
            tvUserName.setText(userInfo.getNickname() + "邀请你加入星桥");
        }
        if (!TextUtils.isEmpty(shareConfig.getImg_url())) {
            Glide.with(this).load(shareConfig.getImg_url()).into(ivLogo);
            name.setText(shareConfig.getTitle());
        }
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        // Shrinks the QR image by the banner offset on both sides and makes it square. A 300px
        // width with offset 8 becomes 284 by 284.
        layoutParams.width -= bannerOffset * 2;
        layoutParams.height = layoutParams.width;
        imageView.setLayoutParams(layoutParams);
        // Encodes the raw config URL, not shareUrl with its shareUid query.
        Bitmap codeBitmap = QrCodeUtil.createQrCode(shareConfig.getUrl(), 300, 300, null, QrCodeOptions.DEFAULT);
        imageView.setImageBitmap(codeBitmap);
        WindowManager wm = this.getWindowManager();
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        // The view is never attached to a window, so it is measured at exact screen width and at
        // most screen height, then laid out at the measured size. Without this, captureView would
        // see a zero size.
        layout.layout(0, 0, width, height);
        layout.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.AT_MOST));
        layout.layout(0, 0, layout.getMeasuredWidth(), layout.getMeasuredHeight());
        if (userInfo != null) {
            if (!TextUtils.isEmpty(userInfo.getAvatar())) {
                // Capture waits for the avatar bitmap so it is drawn into the poster. A failed
                // load falls back to the default avatar and still captures, so this index is added
                // on either outcome.
                Glide.with(this).asBitmap().load(userInfo.getAvatar()).into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        ivHead.setImageBitmap(resource);
                        NewShareActivity.addPosterBitmap(NewShareActivity.this, index, layout);
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        ivHead.setImageResource(R.mipmap.default_avatar);
                        NewShareActivity.addPosterBitmap(NewShareActivity.this, index, layout);
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {

                    }
                });
                Glide.with(this).load(userInfo.getAvatar()).apply(RequestOptions.circleCropTransform()).into(ivHead);
            } else {
                ivHead.setImageResource(R.mipmap.default_avatar);
                // No avatar URL means nothing to wait for, so the poster is captured immediately
                // with the default avatar.
                addBitmapAt(index, layout);
            }
        } else {
            ivHead.setImageResource(R.mipmap.default_avatar);
            addBitmapAt(index, layout);
        }
    }

    // 更新海报列表
    public final void refreshPosters() {
        // Both lists are cleared so the count check in addBitmapAt starts again from zero.
        imageUrls.clear();
        bitmaps.clear();
        List<GlobalBean.ShareConfigBean.PhotoListBean> photoListBeans = shareConfig.getPhotoList();
        if (photoListBeans != null && photoListBeans.size() != 0) {
            for (GlobalBean.ShareConfigBean.PhotoListBean photoListBean : photoListBeans) {
                if (photoListBean != null && photoListBean.getFileType() != null) {
                    // Only photo entries whose fileType is "image" are kept. Entries with a null
                    // fileType or other types are skipped.
                    if (photoListBean.getFileType().equals("image")) {
                        imageUrls.add(photoListBean.getUrl());
                    }
                }
            }
        }
        // Poster URLs come after the photo images. buildPosterView tells the two apart by checking
        // membership in this posters list.
        List<String> posters = shareConfig.getPosters();
        if (posters != null && posters.size() != 0) {
            for (String url : posters) {
                imageUrls.add(url);
            }
        }
        for (int i = 0; i < imageUrls.size(); i++) {
            // The index travels through the asynchronous loads to addBitmapAt.
            buildPosterView(i, imageUrls.get(i), shareConfig);
        }
    }

    // 创建海报视图
    public void buildPosterView(final int index, String posterImageUrl, GlobalBean.ShareConfigBean shareConfig) {
        View layout = LayoutInflater.from(this).inflate(R.layout.view_share, null);
        ImageView imageView = layout.findViewById(R.id.iv_shareCode);
        ImageView imageView1 = layout.findViewById(R.id.iv_bg);
        ImageView ivLogo = layout.findViewById(R.id.iv_logo);
        TextView name = layout.findViewById(R.id.tv_name);
        TextView content = layout.findViewById(R.id.tv_title_content);
        RoundedImageView ivHead = layout.findViewById(R.id.riv_avatar);
        TextView tvUserName = layout.findViewById(R.id.tv_user_name);
        TextView tvCode = layout.findViewById(R.id.tv_code);
        LinearLayout llScanCode = layout.findViewById(R.id.ll_scan_code);
        LinearLayout llUserInfo = layout.findViewById(R.id.ll_user_info);
        // For a URL found in posters, the QR block is centred and user info is hidden. Otherwise
        // the QR block sits at the end with a 32px margin and user info is shown. A photo URL that
        // also appears in posters takes the poster layout.
        if (shareConfig.getPosters() != null && shareConfig.getPosters().contains(posterImageUrl)) {
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.CENTER;
            llScanCode.setLayoutParams(layoutParams);
            llUserInfo.setVisibility(View.GONE);
        } else {
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.END;
            layoutParams.setMarginEnd(32);
            llScanCode.setLayoutParams(layoutParams);
            llUserInfo.setVisibility(View.VISIBLE);
        }
        if (userInfo != null) {
            // Unlike showDefaultPoster, capture here does not wait for this avatar load.
            Glide.with(this).asBitmap().load(userInfo.getAvatar()).into(new CustomTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    ivHead.setImageBitmap(resource);
                }

                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                }

                @Override
                public void onLoadCleared(@Nullable Drawable placeholder) {

                }
            });
            tvUserName.setText(userInfo.getNickname());
        }
        name.setText(shareConfig.getTitle());
        content.setText(shareConfig.getContent());
        // A 300 by 300 QR code of the raw config URL, without the shareUid query.
        Bitmap codeBitmap = QrCodeUtil.createQrCode(shareConfig.getUrl(), 300, 300, null, QrCodeOptions.DEFAULT);
        imageView.setImageBitmap(codeBitmap);
        WindowManager wm = this.getWindowManager();
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        // Screen size is passed along so loadPosterImage can lay the detached view out before
        // capture.
        loadPosterImage(index, layout, imageView1, posterImageUrl, width, height);
    }

    public Bitmap captureView(View view) {
        // Uses the view's current size, so the view must already be laid out. Android's
        // createBitmap rejects a zero width or height.
        int w = view.getWidth();
        int h = view.getHeight();
        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        // The white fill shows through any transparent areas of the poster.
        canvas.drawColor(Color.WHITE);
        view.layout(0, 0, w, h);
        view.draw(canvas);
        return bmp;
    }

    public void loadPosterImage(final int index, final View posterView, final ImageView imageView, String imageUrl, int width, int height) {
        // Layout runs before the image load so the view has a size even when the URL is empty and
        // capture happens at once.
        posterView.layout(0, 0, width, height);
        posterView.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.AT_MOST));
        posterView.layout(0, 0, posterView.getMeasuredWidth(), posterView.getMeasuredHeight());
        if (TextUtils.isEmpty(imageUrl)) {
            // An empty URL is captured without a background image.
            addBitmapAt(index, posterView);
            return;
        }
        Glide.with(this).asBitmap().load(imageUrl).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                imageView.setImageBitmap(resource);
                // Captured only after the background is set, so the image is part of the bitmap.
                NewShareActivity.addPosterBitmap(NewShareActivity.this, index, posterView);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                // On failure this view is dropped, and the default poster is captured for the same
                // index instead.
                showDefaultPoster(index);
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {

            }
        });
    }

    public final void addBitmapAt(final int index, View posterView) {
        //启动绘图缓存
        posterView.setDrawingCacheEnabled(true);
        //设置绘图缓存质量
        posterView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        posterView.setDrawingCacheBackgroundColor(Color.WHITE);
        Bitmap posterBitmap = captureView(posterView);
        // Index 0 is put at the front, and every other index is appended in completion order.
        // Completions 2, 0, 1 give the order [0, 2, 1].
        if (index == 0) {
            bitmaps.add(0, posterBitmap);
        } else {
            bitmaps.add(posterBitmap);
        }
        //销毁绘图缓存
        posterView.destroyDrawingCache();
        // The banner is updated only once every URL has produced a bitmap. With no URLs this
        // method never runs, and the banner keeps its empty list.
        if (bitmaps.size() == imageUrls.size()) {
            if (mBanner != null) {
                mBanner.setDatas(bitmaps);
            }
        }
    }

    //分享到微信
    public final void shareToWeChat(int flag) {
        // Webpage mode sends the link, title and description, with the app logo as the thumbnail.
        if (shareType == 0) {
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = shareUrl;
            WXMediaMessage msg = new WXMediaMessage(webpage);
            msg.title = shareTitle;
            msg.description = shareContent;
            Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.mipmap.app_logo);
            // The decoded logo is recycled inside bitmapToBytes after it is compressed.
            msg.thumbData = bitmapToBytes(thumb, true);
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = buildTransaction("webpage");
            req.message = msg;
            req.scene = flag;
            wxApi.sendReq(req);
        } else {
            // Image mode does nothing when no poster is rendered or the selected entry is null.
            if (bitmaps.size() > 0 && bitmaps.get(selectedIndex) != null) {
                WXImageObject imgObj = new WXImageObject(bitmaps.get(selectedIndex));
                WXMediaMessage msg = new WXMediaMessage();
                msg.mediaObject = imgObj;
                // The thumbnail starts at 150px square. Each pass shrinks it by 10px until its PNG
                // size divided by 1024 is 40 or less, meaning under 41984 bytes. For example, 150
                // goes to 140, then 130.
                int imageSize = 150;
                Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmaps.get(selectedIndex), imageSize, imageSize, true);
                ByteArrayOutputStream output = new ByteArrayOutputStream();
                scaledBitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
                while (output.toByteArray().length / 1024 > 40) {
                    // Resetting clears the previous attempt's bytes so each size check measures
                    // only the current PNG.
                    output.reset();
                    imageSize = imageSize - 10;
                    scaledBitmap = Bitmap.createScaledBitmap(bitmaps.get(selectedIndex), imageSize, imageSize, true);
                    scaledBitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
                }
                // The last scaled thumbnail is recycled after conversion. The full poster stays in
                // bitmaps.
                msg.thumbData = bitmapToBytes(scaledBitmap, true);
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = buildTransaction("img");
                req.message = msg;
                req.scene = flag;
                wxApi.sendReq(req);
            }
        }
    }

    public final String buildTransaction(final String type) {
        // Prefixes the millisecond clock with the type, such as "img" followed by the current
        // millis. A null type gives the millis alone.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    public final byte[] bitmapToBytes(Bitmap bitmap, boolean recycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // Android ignores the quality value for lossless PNG, so 100 has no effect here.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
        // With recycle true, the caller must not use the bitmap afterward, because it is recycled
        // right after compression.
        if (recycle) {
            bitmap.recycle();
        }
        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 监听是否分享成功
     */
    public final void listenShareResult() {
        // 修改分享成功
        KvStore.putBoolean("is_share", false);
        // The flag is cleared before the request, so later resumes do not report the same share
        // again. Errors are ignored.
        Disposable subscription = AppApi.getInstance().shareWxSuccess()
                .subscribe(new ShareRewardConsumer(this), new ApiErrorConsumer("/v3/activity/share-wx-success") {
                    @Override
                    public void handleForestError(ForestException exception) {
                    }
                });
        disposables.add(subscription);
    }

    /**
     * 显示分享奖励弹窗
     */
    public final void showRewardPoster(ShareRewardBean bean) {
        // Clears the need-share flag and its text before the image loads. ShareRewardConsumer then
        // shows no further reward poster until that flag is set true again.
        KvStore.putBoolean("is_need_share_friend_circle", false);
        KvStore.putString("share_friend_circle_txt", "");
        // The load is bound to this activity's lifecycle, so leaving the screen cancels it before
        // the dialog is shown.
        Glide.with(this)
                .asBitmap()
                .load(bean.getPoster())
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        AdvertisingDialog dialog = new AdvertisingDialog(NewShareActivity.this);
                        dialog.setImage(resource);
                        dialog.setOnImageClickListener(view -> {

                        });
                        dialog.show();
                    }

                    // A failed poster load shows no dialog, although the flags were already
                    // cleared above.
                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {

                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {

                    }
                });
    }

    /**
     * These static helpers write one field and return the value written. The nested consumers and
     * the Glide callbacks use them to reach the activity.
     */
    public static String setShareUrl(NewShareActivity activity, String url) {
        activity.shareUrl = url;
        return url;
    }

    public static String setShareImageUrl(NewShareActivity activity, String url) {
        activity.shareImageUrl = url;
        return url;
    }

    /**
     * Used from Glide callbacks to capture a poster view into bitmaps at the given index.
     */
    public static void addPosterBitmap(NewShareActivity activity, int index, View posterView) {
        activity.addBitmapAt(index, posterView);
    }

    public static void callShowRewardPoster(NewShareActivity activity, ShareRewardBean bean) {
        activity.showRewardPoster(bean);
    }

    public static String setShareContent(NewShareActivity activity, String content) {
        activity.shareContent = content;
        return content;
    }

    public static void callRefreshPosters(NewShareActivity activity) {
        activity.refreshPosters();
    }

    public static int setSelectedIndex(NewShareActivity activity, int index) {
        activity.selectedIndex = index;
        return index;
    }

    public static GlobalBean.ShareConfigBean setShareConfig(NewShareActivity activity, GlobalBean.ShareConfigBean config) {
        activity.shareConfig = config;
        return config;
    }

    public static int setShareType(NewShareActivity activity, int type) {
        activity.shareType = type;
        return type;
    }

    public static String setShareTitle(NewShareActivity activity, String title) {
        activity.shareTitle = title;
        return title;
    }

    /**
     * 更新分享奖励
     */
    public static class ShareRewardConsumer implements Consumer<ShareRewardBean> {
        public WeakReference<NewShareActivity> activityRef;

        public ShareRewardConsumer(NewShareActivity activity) {
            WeakReference<NewShareActivity> activityRef = new WeakReference<>(activity);
            this.activityRef = activityRef;
        }

        @Override
        public void accept(ShareRewardBean shareRewardBean) {
            if (activityRef == null || activityRef.get() == null) {
                return;
            }
            NewShareActivity activity = activityRef.get();
            if (shareRewardBean == null) {
                return;
            }
            // Defaults to false, so the reward poster appears only when that stored flag is true
            // at the time the response arrives.
            boolean needShareFriendCircle = KvStore.getBoolean("is_need_share_friend_circle", false);
            if (needShareFriendCircle) {
                callShowRewardPoster(activity, shareRewardBean);
            }
        }
    }

}
