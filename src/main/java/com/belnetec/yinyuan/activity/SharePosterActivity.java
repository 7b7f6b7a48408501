/*
 * Turns a server share configuration into poster bitmaps, then shares the selected one to WeChat
 * or QQ or saves it to the gallery. onCreate sets up the window, the SDK clients and the banner,
 * then loadShareConfig asks the server for the configuration; ShareConfigCallback copies the reply
 * into the activity's fields and calls reloadPosters. Each poster URL goes through renderPoster,
 * then renderPosterWithImage, with renderDefaultPoster as the fallback, and ends in
 * addPosterBitmap, which draws the inflated view into a bitmap. When as many bitmaps exist as
 * there are URLs, the list goes to the banner; its page listener keeps currentIndex, which every
 * share or save action uses to pick a bitmap.
 */
package com.belnetec.yinyuan.activity;

import permission.PermissionResult;

import app.net.error.ApiErrorConsumer;

import util.FileUtils;
import app.util.ToastHelper;
import ui.util.ImageLoader;
import app.util.KvStore;
import app.util.DisplayUtil;
import app.util.Logger;
import app.util.QrCodeUtil;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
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
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.gyf.immersionbar.ImmersionBar;
import com.makeramen.roundedimageview.RoundedImageView;
import com.belnetec.yinyuan.R;
import com.belnetec.yinyuan.adapter.banner.ShareImageAdapter;
import com.belnetec.yinyuan.bean.GlobalBean;
import com.belnetec.yinyuan.bean.UserInfo;
import com.belnetec.yinyuan.exception.ForestException;
import com.belnetec.yinyuan.widget.dialog.PermissionSettingDialog;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnPageChangeListener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TreeMap;

import com.bumptech.glide.request.target.CustomTarget;

import app.util2.ProgressCancelCallback;

import com.bumptech.glide.request.transition.Transition;

import io.reactivex.functions.Consumer;

import user.UserManager;

import app.api.AppApi;

import io.reactivex.disposables.Disposable;

import login.LoginStateUtil;

import permission.PermissionGroup;
import permission.PermissionManager;

import callback.PermissionCallback;

import permission.PermissionRequest;

import ui.util.DateUtils;

/**
 * 海报分享页
 */
public class SharePosterActivity extends BaseActivity {

    /**
     * The same id is used for the client kept in wxApi and for the throwaway client that
     * shareViaWeChat uses to check whether WeChat is installed.
     */
    private static final String WX_APP_ID = "YOUR_WECHAT_APP_ID";

    /**
     * Bound by ButterKnife in onCreate, so both views are null before that; initBanner attaches
     * this indicator to the banner.
     */
    @BindView(R.id.cit_view)
    public CircleIndicator citView;
    @BindView(R.id.banner)
    public Banner mBanner;


    /**
     * Created in onCreate; shareToTencent uses it for every QQ and Qzone call.
     */
    public Tencent tencent;

    /**
     * Passed to every QQ and Qzone share call; all four callbacks are empty, so the outcome of a
     * share is not acted on.
     */
    public final IUiListener shareListener = new IUiListener() {
        @Override
        public void onComplete(Object o) {

        }

        @Override
        public void onError(UiError uiError) {

        }

        @Override
        public void onCancel() {

        }

        @Override
        public void onWarning(int i) {

        }
    };
    /**
     * A static class with a weak reference, so a pending server reply does not keep a finished
     * activity reachable; on success it overwrites the activity's share defaults and rebuilds the
     * posters.
     */
    public static class ShareConfigCallback implements Consumer<GlobalBean.ShareConfigBean> {
        public WeakReference<SharePosterActivity> activityRef;

        public ShareConfigCallback(SharePosterActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void accept(GlobalBean.ShareConfigBean data) {
            // The activity may already have been collected by the time the reply arrives; in that
            // case nothing is updated.
            if (activityRef == null || activityRef.get() == null) return;

            SharePosterActivity activity = activityRef.get();

            // A null reply leaves the defaults and the empty banner in place.
            if (data == null) return;

            activity.shareConfig = data;

            // A viewType of 0 selects link sharing; any other value, for example 2, selects image
            // sharing (shareType 1).
            if (data.getViewType() == 0) {
                activity.shareType = 0;
            } else {
                activity.shareType = 1;
            }

            // Only non-empty values replace the defaults, so a blank title, content or image URL
            // keeps the built-in text.
            if (!TextUtils.isEmpty(data.getTitle())) {
                activity.title = data.getTitle();
            }

            if (!TextUtils.isEmpty(data.getContent())) {
                activity.content = data.getContent();
            }
            if (!TextUtils.isEmpty(data.getImg_url())) {
                activity.imageUrl = data.getImg_url();
            }

            // With no stored uid the default 0 is used, so the suffix becomes "?shareUid=0"; with
            // uid 123 it becomes "?shareUid=123".
            String uid = KvStore.getLong("uid", 0L) + "";
            String uidEn = "?shareUid=" + uid;

            if (!TextUtils.isEmpty(data.getUrl())) {
                activity.targetUrl = data.getUrl() + uidEn;
            }

            Logger.log("dev-615615641-1-" + JSON.toJSONString(data));

            // This must run after shareConfig is assigned above, because reloadPosters reads the
            // config from that field.
            activity.reloadPosters();
        }
    }

    /**
     * Used for all WeChat share requests built in sendWxWenReq.
     */
    public IWXAPI wxApi;

    /**
     * Set to false in onCreate and to true in onPause; onResume leaves it unchanged.
     */
    public boolean paused = false;

    /**
     * posterUrls sets how many posters are expected. bitmaps fills in asynchronously as each
     * poster is drawn. This same bitmaps list object is given to the banner adapter in initBanner
     * and to setDatas.
     */
    public List<String> posterUrls;
    public List<Bitmap> bitmaps;

    /**
     * The order matters here: both lists must exist before initBanner hands bitmaps to the
     * adapter, and the banner and userInfo must be ready before loadShareConfig can trigger poster
     * rendering.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_poster);

        ButterKnife.bind(this);

        // On API 28 and later the window may draw into the short-edge display cutout, so the
        // poster layout can extend under a notch.
        if (Build.VERSION.SDK_INT >= 28) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(lp);
        }
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        getWindow().setNavigationBarColor(Color.TRANSPARENT);

        Logger.log("dev-541694154-onCreate-");

        posterUrls = new ArrayList<>();
        bitmaps = new ArrayList<>();
        paused = false;
        // The second argument is an authority built from the package name plus ".provider".
        tencent = Tencent.createInstance("",
                getApplicationContext(), getPackageName() + ".provider");
        wxApi = WXAPIFactory.createWXAPI(this, WX_APP_ID, false);
        // Looked up with the stored uid; a null result makes renderPoster skip the avatar and
        // renderDefaultPoster use the default avatar.
        userInfo = UserManager.getInstance().getUserInfo(KvStore.getLong("uid", 0L));

        initBanner();

        initState();

        loadShareConfig();
    }


    /**
     * Recycles every non-null poster bitmap and deletes the last PNG written for QQ image sharing;
     * failures during the delete are ignored.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.log("dev-541694154-onDestroy-");
        if (bitmaps != null && bitmaps.size() > 0) {
            for (Bitmap bitmap : bitmaps) {
                if (bitmap == null) continue;
                bitmap.recycle();
            }
        }
        if (!TextUtils.isEmpty(savedImagePath)) {
            try {
                FileUtils.deleteFile(new File(savedImagePath));
            } catch (Exception ignored) {
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        paused = true;
        Logger.log("dev-541694154-onPause-");
    }


    @Override
    public void onResume() {
        super.onResume();
        Logger.log("dev-541694154-onResume-");
    }

    /**
     * Each share or save case first requires a non-empty bitmap list and a non-null bitmap at
     * currentIndex; otherwise the tap is ignored. The share cases open ShareFuncActivity before
     * calling the SDK.
     */
    @OnClick({R.id.view_out,
            R.id.btn_wechat, R.id.btn_friends, R.id.btn_qq, R.id.btn_qZone, R.id.btn_keep})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.view_out:
                onBackPressed();
                break;
            case R.id.btn_keep:
                if (!(bitmaps.size() > 0 && bitmaps.get(currentIndex) != null))
                    return;
                //保存当前海报到相册
                saveToGallery();
                break;
            case R.id.btn_wechat:
                if (!(bitmaps.size() > 0 && bitmaps.get(currentIndex) != null))
                    return;
                openShareFunc();
                shareViaWeChat(0);
                break;
            case R.id.btn_friends:
                if (!(bitmaps.size() > 0 && bitmaps.get(currentIndex) != null))
                    return;
                openShareFunc();
                shareViaWeChat(1);
                break;
            case R.id.btn_qq:
                if (!(bitmaps.size() > 0 && bitmaps.get(currentIndex) != null))
                    return;
                openShareFunc();
                shareViaTencent(0);
                break;
            case R.id.btn_qZone:
                if (!(bitmaps.size() > 0 && bitmaps.get(currentIndex) != null))
                    return;
                openShareFunc();
                shareViaTencent(1);
                break;
        }
    }

    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this)
                .fitsSystemWindows(false)
                .keyboardEnable(true)
                .keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
                .transparentStatusBar()
                .statusBarDarkFont(true)
                .navigationBarEnable(false)
                .init();
    }

    /**
     * Started on every share tap, just before the WeChat or QQ request is sent.
     */
    public final void openShareFunc() {
        startActivity(new Intent(this, ShareFuncActivity.class));
    }

    /*----------------------------------微信----------------------------------*/
    public final String buildTransaction(final String type) {
        // Builds a transaction id from the type followed by the current millisecond count, for
        // example "img" plus the millis; with a null type it is the millis alone.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * When shareType is 0 this sends a web page message built from targetUrl, title, content and
     * the app logo as thumbnail. Otherwise it sends the current poster bitmap as an image with a
     * thumbnail kept under about 40 KB. shareRange becomes the request scene.
     */
    public final void sendWxWenReq(int shareRange) {
        if (shareType == 0) {
            // 初始化一个WXWebpageObject对象，填写分享的网页地址
            WXWebpageObject webpage = new WXWebpageObject();
            //自己服务器的url
            webpage.webpageUrl = targetUrl;

            // 用 WXMediaMessage 对象包装上面的 WXWebpageObject 对象
            WXMediaMessage msg = new WXMediaMessage(webpage);
            msg.title = title;//分享出来的标题
            msg.description = content;//分享出来展示的描述
            // This logo bitmap is recycled by bitmapToPngBytes right after encoding, so it must
            // not be used again.
            Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.mipmap.app_logo);
            msg.thumbData = bitmapToPngBytes(thumb, true);

            //创建一个请求对象
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            //构造一个唯一标志
            req.transaction = buildTransaction("webpage");
            req.message = msg;
            req.scene = shareRange;
            //向微信终端程序发起请求
            wxApi.sendReq(req);
        } else {
            // If no poster bitmap exists at currentIndex, the image branch sends nothing.
            if (bitmaps.size() > 0 && bitmaps.get(currentIndex) != null) {

                // 如果是分享图片，则初始化WXImageObject，将图片赋值给WXImageObject的imageData属性
                WXImageObject imgObj = new WXImageObject(bitmaps.get(currentIndex));
                // 初始化一个WXMediaMessage对象，将WXImageObject对象传入WXMediaMessage对象中
                WXMediaMessage msg = new WXMediaMessage();
                msg.mediaObject = imgObj;
                // 设置消息的缩略图
                int options = 150;
                // The thumbnail starts as a 150×150 square scaled from the poster, whatever the
                // poster's aspect ratio.
                Bitmap bmp = Bitmap.createScaledBitmap(bitmaps.get(currentIndex), options, options, true);
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                bmp.compress(Bitmap.CompressFormat.PNG, 100, baos);
                // Integer division means the loop stops once the PNG is under 41 × 1024 = 41984
                // bytes. Each pass shrinks the side by 10 px and re-encodes from the full poster,
                // for example 150, then 140, then 130, until the size fits.
                while (baos.toByteArray().length / 1024 > 40) {    //循环判断如果压缩后图片是否大于40kb,大于继续压缩
                    baos.reset();//重置baos即清空baos

                    options -= 10;//每次都减少10
                    bmp = Bitmap.createScaledBitmap(bitmaps.get(currentIndex), options, options, true);

                    bmp.compress(Bitmap.CompressFormat.PNG, 100, baos);//按缩小后的尺寸重新压缩，把压缩后的数据存放到baos中
                }
                // Re-encodes the last scaled thumbnail into new bytes and recycles that thumbnail.
                msg.thumbData = bitmapToPngBytes(bmp, true);

                // 构造一个Req
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = buildTransaction("img");
                req.message = msg;
                req.scene = shareRange;
                wxApi.sendReq(req);
            }
        }
    }

    /**
     * Encodes the bitmap as PNG; PNG is lossless, so the quality of 100 has no effect. When
     * recycled is true the input bitmap is recycled before the bytes are returned, so callers must
     * not draw it afterwards.
     */
    public final byte[] bitmapToPngBytes(Bitmap bitmap, boolean recycled) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        if (recycled) {
            bitmap.recycle();
        }
        byte[] result = baos.toByteArray();
        try {
            // Closing a ByteArrayOutputStream has no effect, so the bytes taken just above stay
            // valid.
            baos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /*----------------------------------微信----------------------------------*/

    public final void initState() {

    }

    /**
     * Path of the PNG most recently written for a QQ image share. A later successful save replaces
     * it, and onDestroy deletes it.
     */
    public String savedImagePath;

    /**
     * type 0 shares to a QQ friend and any other value to Qzone. shareType 0 sends title, summary
     * and link; otherwise the current poster is first written to disk and shared by its local
     * path.
     */
    public final void shareToTencent(int type) {
        final Bundle params = new Bundle();
        if (shareType == 0) {
            params.putInt("req_type", 1);//分享的类型. 图文分享(普通分享)
            params.putString("title", title);//标题
            params.putString("summary", content);//摘要
            params.putString("targetUrl", targetUrl);//内容地址
        } else {
            // The file name is the current millisecond count plus ".png", so two shares in the
            // same millisecond would collide.
            String absPath = System.currentTimeMillis() + ".png";
            Bitmap bitmap = bitmaps.get(currentIndex);
            String saveDir = PermissionResult.SAVE_DIR;
            boolean isSuccess = FileUtils.saveBitmap(bitmap, saveDir, absPath, false);
            // If saving fails, nothing is shared. A successful save replaces the previous file.
            if (isSuccess) {
                // The directory and the file name are joined by plain concatenation, so the
                // directory string must supply any separator.
                String filePath = saveDir + absPath;
                if (!TextUtils.isEmpty(savedImagePath)) {
                    try {
                        FileUtils.deleteFile(new File(savedImagePath));
                    } catch (Exception ignored) {
                    }
                }
                savedImagePath = filePath;
            } else {
                return;
            }

            params.putInt("req_type", 5);//分享的类型. 纯图分享
            params.putString("imageLocalUrl", savedImagePath);
        }

        // Link shares go to shareToQQ or shareToQzone. An image share to Qzone instead goes
        // through publishToQzone with a one-item image list, and req_type is overwritten.
        if (type == 0) {
            tencent.shareToQQ(this, params, shareListener);//好友
        } else {
            if (shareType == 0) {
                tencent.shareToQzone(this, params, shareListener);//空间
            } else {
                params.putInt("req_type", 3);
                ArrayList<String> imageUrls = new ArrayList<>();
                imageUrls.add(savedImagePath);
                params.putStringArrayList("imageUrl", imageUrls);
                tencent.publishToQzone(this, params, shareListener);//空间
            }
        }
    }

    /**
     * The TreeMap orders parameters by key; here it holds the single entry getPhoto=1. The
     * subscription is added to disposables, the reply goes to ShareConfigCallback, and the error
     * handler is empty, so on failure the defaults stay and no posters are drawn.
     */
    public final void loadShareConfig() {
        //获取配置信息
        TreeMap<String, Object> _params = new TreeMap<>(String::compareTo);
        _params.put("getPhoto", 1);
        Disposable disposable = AppApi.getInstance().fetchShareConfig(_params)
                .subscribe(new ShareConfigCallback(this), new ApiErrorConsumer("/v3/share/share-config") {
                    @Override
                    public void handleForestError(ForestException e) {

                    }
                });
        disposables.add(disposable);
    }

    /**
     * These defaults are used for sharing until the configuration arrives; shareType 0 means link
     * sharing.
     */
    public int shareType = 0;
    public String title = "隐缘";
    public String content = "遇见，美好时光";
    public String imageUrl = "https://img.poster-share.example/public/poster/share1.png";
    public String targetUrl = "https://h5.poster-share.example/#/share/down-load-share.html";

    public UserInfo userInfo;
    /**
     * Null until ShareConfigCallback runs; reloadPosters and renderPoster dereference it without a
     * null check, so they rely on being reached only from that callback.
     */
    public GlobalBean.ShareConfigBean shareConfig;

    /**
     * Rebuilds the URL list: configured posters come first, then photo entries whose fileType is
     * exactly "image". For example, 2 posters and 3 photos, one of them a video, give 4 URLs. With
     * no URLs nothing is rendered and the banner stays empty.
     */
    public final void reloadPosters() {
        posterUrls.clear();
        bitmaps.clear();
        List<String> posters = shareConfig.getPosters();
        if (posters != null && posters.size() != 0) {
            for (String poster : posters) {
                posterUrls.add(poster);
            }
        }

        //只取类型为图片的条目
        List<GlobalBean.ShareConfigBean.PhotoListBean> photoList = shareConfig.getPhotoList();
        if (photoList != null && photoList.size() != 0) {
            for (GlobalBean.ShareConfigBean.PhotoListBean photoListBean : photoList) {
                if (photoListBean != null) {
                    if (photoListBean.getFileType() != null && photoListBean.getFileType().equals("image")) {
                        posterUrls.add(photoListBean.getUrl());
                    }
                }
            }
        }

        // Each render finishes asynchronously, so the bitmaps may arrive in any order.
        for (int i = 0; i < posterUrls.size(); i++) {
            renderPoster(i, posterUrls.get(i), shareConfig);
        }
    }

    /**
     * Inflates a fresh view for each poster. URLs from the posters list get a centred QR code with
     * the user row hidden; photo URLs get the QR code at the end with a 32 px end margin and the
     * user row shown.
     */
    public void renderPoster(int index, String posterUrl, GlobalBean.ShareConfigBean cfg) {
        Logger.log("dev-641651564-1-" + JSON.toJSONString(cfg));
        View view = LayoutInflater.from(this).inflate(R.layout.view_share, null);
        ImageView iv_QrCode = view.findViewById(R.id.iv_shareCode);
        ImageView iv_bg = view.findViewById(R.id.iv_bg);
        ImageView iv_logo = view.findViewById(R.id.iv_logo);
        TextView tv_name = view.findViewById(R.id.tv_name);
        TextView tv_title = view.findViewById(R.id.tv_title_content);
        RoundedImageView riv_avatar = view.findViewById(R.id.riv_avatar);
        TextView tv_user_name = view.findViewById(R.id.tv_user_name);
        TextView tv_code = view.findViewById(R.id.tv_code);
        LinearLayout ll_scanCode = view.findViewById(R.id.ll_scan_code);
        LinearLayout ll_userInfo = view.findViewById(R.id.ll_user_info);

        if (cfg.getPosters() != null && cfg.getPosters().contains(posterUrl)) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER;
            ll_scanCode.setLayoutParams(params);
            ll_userInfo.setVisibility(View.GONE);
        } else {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.END;
            params.setMarginEnd(32);
            ll_scanCode.setLayoutParams(params);
            ll_userInfo.setVisibility(View.VISIBLE);
        }


        tv_name.setText(cfg.getTitle());
        tv_title.setText(cfg.getContent());
        // Encodes cfg.getUrl() as given, without the shareUid suffix that was added to targetUrl;
        // the code is 300×300.
        iv_QrCode.setImageBitmap(QrCodeUtil.createQrCode(cfg.getUrl(), 300, 300, null, PermissionResult.SAVE_DIR));

        int screenWidth;
        int screenHeight;
        WindowManager wm = getWindowManager();
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);

        screenWidth = outMetrics.widthPixels;
        screenHeight = outMetrics.heightPixels;


        // Rendering goes ahead whether the avatar loads or fails, so each poster still yields a
        // bitmap; only a null userInfo skips the avatar request.
        if (userInfo != null) {
            Logger.log("dev-641561564-1-" + userInfo.getAvatar());
            tv_user_name.setText(userInfo.getNickname());
            // The poster is rendered once the avatar load has finished.
            Glide.with(this)
                    .asBitmap()
                    .load(userInfo.getAvatar())
                    .into(new CustomTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            riv_avatar.setImageBitmap(resource);
                            renderPosterWithImage(index, view, iv_bg, posterUrl, screenWidth, screenHeight);
                        }

                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            renderPosterWithImage(index, view, iv_bg, posterUrl, screenWidth, screenHeight);
                        }

                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {

                        }
                    });
        } else {
            renderPosterWithImage(index, view, iv_bg, posterUrl, screenWidth, screenHeight);
        }
    }

    /**
     * Lays the view out at exactly the screen width and at most the screen height, then lays it
     * out again at the measured size, so captureView gets the real dimensions.
     */
    public void renderPosterWithImage(int index, View view, ImageView bgImageView, String imageUrl, int screenWidth, int screenHeight) {
        view.layout(0, 0, screenWidth, screenHeight);
        int widthSpec = View.MeasureSpec.makeMeasureSpec(screenWidth, View.MeasureSpec.EXACTLY);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(screenHeight, View.MeasureSpec.AT_MOST);
        view.measure(widthSpec, heightSpec);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());

        // An empty background URL is captured straight away, without a background image.
        if (!TextUtils.isEmpty(imageUrl)) {
            Glide.with(SharePosterActivity.this)
                    .asBitmap()
                    .load(imageUrl)
                    .into(new CustomTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            bgImageView.setImageBitmap(resource);
                            addPosterBitmap(index, view);
                        }

                        // On failure the same index is rebuilt as the default poster, so the
                        // bitmap count can still reach posterUrls.size().
                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            //背景图加载失败时改用默认海报
                            renderDefaultPoster(index);
                        }

                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {

                        }
                    });
        } else {
            addPosterBitmap(index, view);
        }
    }

    //默认海报
    public void renderDefaultPoster(int index) {
        // Without a configuration no bitmap is added for this index, and the banner would never
        // receive its data.
        if (shareConfig == null) return;
        View view = LayoutInflater.from(this).inflate(R.layout.view_share_default, null);
        ImageView iv_QrCode = view.findViewById(R.id.iv_shareCode);
        ImageView iv_logo = view.findViewById(R.id.iv_logo);
        TextView tv_name = view.findViewById(R.id.tv_name);
        TextView tvUserName = view.findViewById(R.id.tv_user_name);
        ImageView riv_userHeadImg = view.findViewById(R.id.riv_user_headimg);

        //邀请昵称
        if (userInfo != null && !TextUtils.isEmpty(userInfo.getNickname())) {
            tvUserName.setText(userInfo.getNickname() + "邀请你加入隐缘");
        }

        // The logo and the title are set only when an image URL is configured.
        if (!TextUtils.isEmpty(shareConfig.getImg_url())) {
            Glide.with(SharePosterActivity.this).load(shareConfig.getImg_url()).into(iv_logo);
            tv_name.setText(shareConfig.getTitle());
        }
        //二维码
        ViewGroup.LayoutParams layoutParams = iv_QrCode.getLayoutParams();
        // Shrinks the QR view by twice posterMargin and makes it square; for example, a 300 px
        // width with a margin of 8 becomes 284×284.
        layoutParams.width -= posterMargin * 2;
        layoutParams.height = layoutParams.width;
        iv_QrCode.setLayoutParams(layoutParams);
        iv_QrCode.setImageBitmap(QrCodeUtil.createQrCode(shareConfig.getUrl(), 300, 300, null, PermissionResult.SAVE_DIR));

        int screenWidth;
        int screenHeight;
        WindowManager wm = getWindowManager();
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);

        screenWidth = outMetrics.widthPixels;
        screenHeight = outMetrics.heightPixels;


        // Same measure-and-layout sequence as in renderPosterWithImage, so captureView sees a
        // non-zero size.
        view.layout(0, 0, screenWidth, screenHeight);
        int widthSpec = View.MeasureSpec.makeMeasureSpec(screenWidth, View.MeasureSpec.EXACTLY);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(screenHeight, View.MeasureSpec.AT_MOST);
        view.measure(widthSpec, heightSpec);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());

        //邀请人头像
        if (userInfo != null) {
            if (!TextUtils.isEmpty(userInfo.getAvatar())) {
                Glide.with(SharePosterActivity.this)
                        .asBitmap()
                        .load(userInfo.getAvatar())
                        .into(new CustomTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                riv_userHeadImg.setImageBitmap(resource);
                                addPosterBitmap(index, view);
                            }

                            @Override
                            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                riv_userHeadImg.setImageResource(R.mipmap.default_avatar);
                                addPosterBitmap(index, view);
                            }

                            @Override
                            public void onLoadCleared(@Nullable Drawable placeholder) {

                            }
                        });
                Glide.with(SharePosterActivity.this).load(userInfo.getAvatar()).apply(ImageLoader.defaultAvatarOptions()).into(riv_userHeadImg);
            } else {
                riv_userHeadImg.setImageResource(R.mipmap.default_avatar);
                addPosterBitmap(index, view);
            }
        } else {
            riv_userHeadImg.setImageResource(R.mipmap.default_avatar);
            addPosterBitmap(index, view);
        }
    }

    /**
     * Captures the laid-out view as a bitmap and stores it. When all the expected posters exist,
     * the whole list goes to the banner.
     */
    public final void addPosterBitmap(int index, View view) {
        //开启绘图缓存
        view.setDrawingCacheEnabled(true);
        //设置绘图缓存品质
        view.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        view.setDrawingCacheBackgroundColor(Color.WHITE);
        //加载绘图
        Bitmap bitmap = captureView(view);
        // Index 0 always goes to the front and the others are appended in the order they complete;
        // for example, completions 2, 0, 1 give the order [0, 2, 1].
        if (index == 0) {
            bitmaps.add(0, bitmap);
        } else {
            bitmaps.add(bitmap);
        }
        view.destroyDrawingCache();

        //全部海报生成后再交给轮播图展示
        if (bitmaps.size() == posterUrls.size()) {
            if (mBanner != null) {
                mBanner.setDatas(bitmaps);
            }
        }
    }

    /**
     * Updated by the banner page listener and used to pick the bitmap for saving and for every
     * share action.
     */
    public int currentIndex = 0;
    /**
     * Gallery page margin in pixels; initBanner may recompute it, and renderDefaultPoster uses it
     * to shrink the QR code.
     */
    public int posterMargin = 8;

    /**
     * Attaches the bitmaps list, the indicator and its colours, then derives the gallery margin
     * from the screen aspect ratio rounded to two decimals.
     */
    public final void initBanner() {
        mBanner.addBannerLifecycleObserver(this).setAdapter(new ShareImageAdapter(bitmaps), false)
                .setIndicator(citView, false);
        mBanner.setIndicatorSelectedColorRes(R.color.themeColor);
        mBanner.setIndicatorNormalColorRes(R.color.color_D9D9D9);

        int screenWidth = DisplayUtil.getScreenWidth(this);
        int screenHeight = DisplayUtil.getScreenHeight(this);

        DecimalFormat decimalFormat = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.ROOT));
        float ratio = (float) screenWidth / screenHeight;
        float formatRatio = Float.parseFloat(decimalFormat.format(ratio));
        //按屏幕宽高比调整画廊效果的页面边距
        if (formatRatio > 0.47) {
            posterMargin = (int) (formatRatio * 430 - 193.5);
        }
        // posterMargin is the first argument, alongside 10 and a 0.88 scale.
        mBanner.setBannerGalleryEffect(posterMargin, 10, 0.88f);

        mBanner.addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentIndex = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    //********************************************************************************************************************
    //微信分享   0:微信，1:朋友圈
    public void shareViaWeChat(int shareRange) {
        // The install check uses a new client rather than wxApi. If WeChat is missing, a centred
        // toast is shown and no request is sent.
        if (!WXAPIFactory.createWXAPI(this, WX_APP_ID, false).isWXAppInstalled()) {
            ToastHelper.showCenter(this, "您还未安装微信，无法使用微信分享！");
            return;
        }

        sendWxWenReq(shareRange);
    }

    //QQ分享   0：好友，1：空间
    public void shareViaTencent(int type) {
        // Passes the target straight through, so its value is interpreted by shareToTencent.
        shareToTencent(type);
    }


    //********************************************************************************************************************
    //保存海报到相册
    public final void saveToGallery() {
        // Does nothing unless the user is logged in. It asks for the storage permission group, and
        // once granted writes the current poster to the gallery under a timestamped name, with a
        // toast only on success.
        if (LoginStateUtil.isLogin(this)) {
            PermissionCallback callback = new PermissionCallback() {
                public PermissionSettingDialog dialog;

                @Override
                public void onGranted(List<String> permissions, boolean isAll) {
                    Bitmap screenChatBitmap = bitmaps.get(currentIndex);
                    boolean b = FileUtils.saveBitmapToGallery(SharePosterActivity.this, screenChatBitmap, "隐缘海报" + DateUtils.getTimeStamp());
                    if (b) {
                        Toast.makeText(SharePosterActivity.this, "保存成功", Toast.LENGTH_LONG).show();
                    }
                }

                @Override
                public void onDenied(List<String> permissions, boolean isAll) {
                    // The settings dialog appears only for permanent denial; it is created lazily
                    // once per callback and reused if the denial repeats.
                    boolean deniedForever = PermissionRequest.hasPermanentlyDenied(SharePosterActivity.this, permissions);
                    if (deniedForever) {
                        if (dialog == null) {
                            dialog = new PermissionSettingDialog(SharePosterActivity.this);
                            dialog.setTip(getString(R.string.permission_setting_storage_tip));
                            dialog.setOnSettingListener(new ProgressCancelCallback() {
                                @Override
                                public void cancel() {

                                }

                                @Override
                                public void onProgress(int requestCode) {
                                    //跳到权限设置界面
                                    PermissionRequest.with(SharePosterActivity.this).settings().request().start(1);
                                }
                            });
                        }
                        dialog.show();
                    }
                }
            };
            PermissionManager.getInstance().request(SharePosterActivity.this, SharePosterActivity.class.getName(), callback, PermissionGroup.STORAGE);
        }
    }


    //********************************************************************************************************************
    //依据当前view渲染生成Bitmap
    public Bitmap captureView(View view) {
        //获取view的宽度，高度
        int width = view.getWidth();
        // Sizes the bitmap from the view's current layout, so the view must already be laid out: a
        // zero width or height makes createBitmap throw. The white fill keeps transparent areas
        // white in the shared image.
        int height = view.getHeight();

        //生成相同大小的图片
        Bitmap temBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        //以该图片创建画布
        Canvas canvas = new Canvas(temBitmap);
        canvas.drawColor(Color.WHITE);
        //重新布局
        view.layout(0, 0, width, height);
        //将view的内容 画到 canvas上
        view.draw(canvas);
        return temBitmap;
    }

}
