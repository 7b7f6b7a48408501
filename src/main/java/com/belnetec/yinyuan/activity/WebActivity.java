/*
 * Shows a web page in a WebView and connects page scripts to native sharing and payment. onCreate
 * sets up the WebView, loads the "url" extra, exposes JSInterface as "YYNative" and registers a
 * local broadcast receiver for payment results. Share calls from the page fetch a share config,
 * and ShareConfigConsumer then opens the share dialog or a poster screen. Pay calls store
 * payContent and tradeNo on the activity, then start an Alipay or WeChat payment. Results from the
 * Alipay thread or the broadcast both reach handlePayResult, which may mark the user as VIP and
 * then calls the page's payResult function.
 */
package com.belnetec.yinyuan.activity;

import pay.PaymentHelper;

import dialog.ShareDialog;

import app.net.error.ApiErrorConsumer;

import app.util.ToastHelper;
import app.util.KvStore;
import app.util.Logger;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.belnetec.yinyuan.R;
import com.belnetec.yinyuan.bean.GlobalBean;
import com.belnetec.yinyuan.bean.ResponseOrder;
import com.belnetec.yinyuan.bean.UserInfo;
import com.belnetec.yinyuan.bean.WXOrder;
import com.belnetec.yinyuan.exception.ForestException;
import com.belnetec.yinyuan.widget.LollipopFixedWebView;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.TreeMap;

import io.reactivex.disposables.Disposable;

import io.reactivex.functions.Consumer;

import app.api.AppApi;

import user.UserManager;

import bus.RxBus;

public class WebActivity extends BaseActivity {

    @BindView(R.id.ll_web)
    public LollipopFixedWebView ll_web;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.txt_title)
    public TextView txt_title;

    /**
     * Copied from the order in JSInterface.pay; only the value 1 lets a successful payment mark
     * the stored user as VIP.
     */
    public int payContent;
    /**
     * Trade number of the latest order, passed back to the page as the second payResult argument.
     */
    public String tradeNo;
    /**
     * Created on first use in showShareDialog and reused after that, so a later openShareType call
     * acts on the same instance.
     */
    public ShareDialog shareDialog;

    public BroadcastReceiver payResultReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // An intent without the code extra counts as RESULT_FAILED.
            int code = intent.getIntExtra(PaymentHelper.EXTRA_CODE, PaymentHelper.RESULT_FAILED);
            WebActivity.onPayResult(WebActivity.this, code);
        }
    };

    /**
     * 交给系统打开下载链接
     * @param url 下载链接
     */
    private void openExternalUrl(String url, String userAgent,
                                 String contentDisposition, String mimetype,
                                 long contentLength) {
        // The parameter list matches the WebView download listener so the method can be passed as
        // a method reference; only the url is used. If no app can take the intent, the exception
        // is printed and nothing else happens.
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 17 is the one startVip uses for the member center; on RESULT_OK the page
        // reloads.
        if (17 == requestCode && RESULT_OK == resultCode) {
            ll_web.reload();
        }
    }

    /**
     * 获取分享配置
     */
    public final void loadShareConfig(final int shareType) {
        // The request is sent with an empty sorted parameter map.
        TreeMap<String, String> params = new TreeMap<>(String::compareTo);
        // A successful response goes to ShareConfigConsumer with the requested shareType. Errors
        // from this endpoint reach an empty handler, so a failed request shows nothing to the
        // user.
        Disposable d = AppApi.getInstance().fetchShareConfig(params).subscribe(new ShareConfigConsumer(this, shareType),
                new ApiErrorConsumer("/v3/share/share-config") {
                    @Override
                    public void handleForestError(ForestException e) {

                    }
                });
        disposables.add(d);
    }

    /**
     * 打开网页
     *
     * @param activity 上下文
     * @param url      网页地址
     */
    public static void start2(Context activity, String url) {
        Intent intent = new Intent(activity, WebActivity.class);
        // onCreate reads this extra both to load the page and to decide which links stay inside
        // the WebView.
        intent.putExtra("url", url);
        activity.startActivity(intent);
    }

    /**
     * Type, content and config are refreshed on every call even when isShowDialog is false, so the
     * dialog can be prepared without being shown. A dialog that is already visible is not shown a
     * second time.
     */
    private void showShareDialog(int shareType, String shareUrl, GlobalBean.ShareConfigBean bean, boolean isShowDialog) {
        if (shareDialog == null) {
            shareDialog = new ShareDialog(this);
            // Each dismissal reports one share count to the server through resetShareDialog.
            shareDialog.setOnDismissListener(() -> resetShareDialog());
        }
        shareDialog.setShareType(shareType);
        shareDialog.setShareContent(shareUrl, bean);
        shareDialog.setShareConfig(bean);
        if (isShowDialog) {
            if (shareDialog.isShowing()) {
                return;
            }
            shareDialog.show();
        }
    }

    public static void resetShareDialog() {
        AppApi.getInstance().addShareNum();
    }

    public final void shareOnUiThread(GlobalBean.ShareConfigBean bean, int shareType, boolean isShowDialog, String shareUrl) {
        Logger.log("lyx-641561265744-1-" + JSON.toJSONString(bean));
        // Callers include the JavaScript bridge thread, so the dialog work is posted to the UI
        // thread.
        runOnUiThread(() -> showShareDialog(shareType, shareUrl, bean, isShowDialog));
    }

    public final void goBackOrFinish() {
        // Back moves through the page history first and closes the activity only when there is no
        // earlier page.
        if (ll_web.canGoBack()) {
            ll_web.goBack();
        } else {
            this.finish();
        }
    }

    @Override
    public void onBackPressed() {
        goBackOrFinish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        ButterKnife.bind(this);

        WebSettings webSetting = ll_web.getSettings();
        // JavaScript must be enabled for page scripts to call the YYNative bridge.
        webSetting.setJavaScriptEnabled(true);
        webSetting.setAllowContentAccess(true);
        webSetting.setAppCacheEnabled(false);
        webSetting.setBuiltInZoomControls(false);
        webSetting.setUseWideViewPort(true);
        webSetting.setLoadWithOverviewMode(true);
        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSetting.setLoadsImagesAutomatically(true);
        webSetting.setDomStorageEnabled(true);
        webSetting.setDatabaseEnabled(true);
        ll_web.setVerticalScrollBarEnabled(false);
        ll_web.setVerticalScrollbarOverlay(false);
        ll_web.setHorizontalScrollBarEnabled(false);
        ll_web.setHorizontalScrollbarOverlay(false);
        ll_web.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // String.valueOf turns a missing extra into the text "null", which parses to a
                // null host, so every link then goes to the system.
                String startHost = Uri.parse(String.valueOf(getIntent().getStringExtra("url"))).getHost();
                // A link whose host equals the start host, ignoring case, loads here; any other
                // host is handed to the system. For example, with a start host of m.shop,
                // m.shop/pay stays and cdn.other opens outside.
                if (startHost == null || !startHost.equalsIgnoreCase(Uri.parse(url).getHost())) {
                    openExternalUrl(url, null, null, null, 0);
                    return true;
                }
                view.loadUrl(url);
                return true;
            }
        });
        // Page scripts call JSInterface through this name; the interface holds the activity only
        // through a weak reference.
        ll_web.addJavascriptInterface(new JSInterface(this), "YYNative");
        Logger.log("lyx-561565641-0-" + !TextUtils.isEmpty(KvStore.getString("token")));
        Logger.log("lyx-561565641-1-" + getIntent().getStringExtra("url"));
        ll_web.loadUrl(getIntent().getStringExtra("url"));
        ll_web.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                Logger.log("lyx-5416516574-1-" + title);
                // An empty title, or one that is only the page address, is replaced by the fixed
                // app title.
                if (TextUtils.isEmpty(title) || title.startsWith("http")) {
                    title = "隐缘";
                }
                txt_title.setText(title);
            }
        });
        // Downloads are handed to the system through openExternalUrl.
        ll_web.setDownloadListener(this::openExternalUrl);

        // 注册支付结果广播
        IntentFilter intentFilter = new IntentFilter();
        // The action is the PaymentHelper class name, so only broadcasts sent under that action
        // reach payResultReceiver.
        intentFilter.addAction(PaymentHelper.class.getName());
        LocalBroadcastManager.getInstance(this).registerReceiver(payResultReceiver, intentFilter);

    }

    @Override
    public void onDestroy() {
        // The WebView is destroyed and the receiver unregistered here, matching the registration
        // in onCreate.
        ll_web.destroy();
        if (payResultReceiver != null) {
            // 注销支付结果广播
            LocalBroadcastManager.getInstance(this).unregisterReceiver(payResultReceiver);
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        ll_web.onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        ll_web.onResume();
        super.onResume();
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        // keyboardEnable with fitsSystemWindows lets the layout adjust when the soft keyboard
        // opens over page inputs.
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .keyboardEnable(true)
                .keyboardMode(3)
                .statusBarDarkFont(true)
                .navigationBarEnable(false)
                .init();
    }

    @OnClick(R.id.iv_back)
    public void onClick() {
        onBackPressed();
    }

    @Keep
    public static class JSInterface {

        private WeakReference<WebActivity> mReference;

        public JSInterface(WebActivity activity) {
            mReference = new WeakReference<>(activity);
        }

        @JavascriptInterface
        public void openShare(int shareType) {
            if (mReference != null && mReference.get() != null) {
                requestShareConfig(mReference.get(), shareType);
            }
        }

        @JavascriptInterface
        public void startVip() {
            if (mReference != null && mReference.get() != null) {
                Activity activity = mReference.get();
                // Request code 17 is matched in onActivityResult, which reloads the page after a
                // successful membership purchase.
                activity.startActivityForResult(new Intent(activity, MemberCenterActivity.class), 17);
            }
        }

        @JavascriptInterface
        public void pay(String contentJson) {
            // The JSON must parse to a ResponseOrder. payContent and tradeNo are stored before
            // paying so handlePayResult can use them when the result arrives. Type 1 selects
            // Alipay; any other type selects WeChat, which needs the WeChat app installed.
            if (mReference != null && mReference.get() != null && !TextUtils.isEmpty(contentJson)) {
                WebActivity activity = mReference.get();
                ResponseOrder order = JSON.parseObject(contentJson, ResponseOrder.class);
                setPayContent(activity, order.getPayContent());
                setTradeNo(activity, order.getTradeNo());
                if (order.getType() == 1) {
                    // 支付宝支付
                    aliPay(order);
                } else {
                    // 微信支付
                    IWXAPI wxApi = WXAPIFactory.createWXAPI(activity, "YOUR_WX_APP_ID", false);
                    if (wxApi.isWXAppInstalled()) {
                        weChatPay(order);
                    } else {
                        ToastHelper.showCenter(activity, "您还未安装微信，无法使用微信支付！");
                    }
                }
            }
        }

        @JavascriptInterface
        public void openShareType(String contentJson) {
            // The config is first applied to the dialog without showing it; the switch is then
            // posted to the UI thread. Both tasks are posted in order, so the dialog exists when
            // shareType1 or shareType2 runs. Types other than 1 and 2 do nothing beyond preparing
            // the dialog.
            if (mReference != null && mReference.get() != null && !TextUtils.isEmpty(contentJson)) {
                WebActivity activity = mReference.get();
                GlobalBean.ShareConfigBean bean = JSON.parseObject(contentJson, GlobalBean.ShareConfigBean.class);
                shareFromActivity(activity, bean, false);
                activity.runOnUiThread(() -> {
                    switch (bean.getType()) {
                        case 1:
                            getShareDialog(activity).shareType1();
                            break;
                        case 2:
                            getShareDialog(activity).shareType2();
                            break;
                    }
                });
            }
        }

        @JavascriptInterface
        public void currentTitle(String contentTitle) {
            Logger.log("lyx-5416516574-2-" + contentTitle);
            // Uses the same fallback as onReceivedTitle, so both title paths behave alike.
            if (TextUtils.isEmpty(contentTitle) || contentTitle.startsWith("http")) {
                contentTitle = "隐缘";
            }
            final String title = contentTitle;
            WebActivity activity = mReference.get();
            if (activity != null) {
                activity.runOnUiThread(() -> activity.txt_title.setText(title));
            }
        }

        private void aliPay(ResponseOrder order) {
            // payV2 blocks until the user finishes, so it runs on its own thread. A resultStatus
            // of "9000" maps to success and "6001" to cancelled; anything else, including a
            // missing status, stays RESULT_FAILED.
            Runnable payRunnable = () -> {
                PayTask alipay = new PayTask(mReference.get());
                Map<String, String> result = alipay.payV2(order.getPayStr(), true);

                int resultCode = PaymentHelper.RESULT_FAILED;

                String resultStatus = result.get("resultStatus");
                if (resultStatus != null) {
                    if (resultStatus.equals("9000")) {
                        // 支付成功
                        resultCode = PaymentHelper.RESULT_SUCCESS;
                    } else if (resultStatus.equals("6001")) {
                        // 支付取消
                        resultCode = PaymentHelper.RESULT_CANCELLED;
                    }
                }

                final int finalResultCode = resultCode;
                WebActivity activity = mReference.get();
                if (activity != null) {
                    // The result is posted to the UI thread because handlePayResult loads
                    // JavaScript into the WebView.
                    activity.runOnUiThread(() -> {
                        if (mReference != null && mReference.get() != null) {
                            onPayResult(mReference.get(), finalResultCode);
                        }
                    });
                }
            };

            Thread payThread = new Thread(payRunnable);
            payThread.start();
        }

        private void weChatPay(ResponseOrder order) {
            // payStr holds the WeChat order JSON that fills the PayReq. No result is handled here;
            // the activity learns the outcome only through payResultReceiver.
            WXOrder wxOrder = new Gson().fromJson(order.getPayStr(), WXOrder.class);
            IWXAPI wxApi = WXAPIFactory.createWXAPI(mReference.get(), order.getAppId());
            PayReq req = new PayReq();
            req.appId = order.getAppId();
            req.partnerId = wxOrder.getPartnerId();
            req.prepayId = wxOrder.getPrepayId();
            req.packageValue = wxOrder.getPackageValue();
            req.nonceStr = wxOrder.getNonceStr();
            req.timeStamp = wxOrder.getTimeStamp();
            req.sign = wxOrder.getSign();
            wxApi.sendReq(req);
        }
    }


    /**
     * Holds the activity weakly, so a response that arrives after the activity is gone is dropped.
     * A null bean is ignored. shareType 0 shows the share dialog, and any other value opens
     * SharePosterActivity without the bean.
     */
    public static class ShareConfigConsumer implements Consumer<GlobalBean.ShareConfigBean> {

        public WeakReference<WebActivity> activityRef;
        public int shareType;

        public ShareConfigConsumer(WebActivity activity, int shareType) {
            activityRef = new WeakReference<>(activity);
            this.shareType = shareType;
        }

        @Override
        public void accept(GlobalBean.ShareConfigBean bean) {
            if (activityRef != null && activityRef.get() != null) {
                Activity activity = activityRef.get();
                if (bean == null) {
                    return;
                }
                if (shareType == 0) {
                    shareFromActivity(activityRef.get(), bean, true);
                } else {
                    Intent intent = new Intent(activity, SharePosterActivity.class);
                    activity.startActivity(intent);
                }
            }
        }
    }

    public final void share(GlobalBean.ShareConfigBean bean, boolean isShowDialog) {
        shareOnUiThread(bean, 0, isShowDialog, null);
    }

    public final void handlePayResult(int result) {
        // The user record changes only when payContent is 1 and the result is success; it is saved
        // and posted on the user-info channel so other listeners see the VIP state.
        if (payContent == 1) {
            if (result == PaymentHelper.RESULT_SUCCESS) {
                UserInfo userInfo = UserManager.getInstance().getUserInfo();
                userInfo.setIsVip(1);
                userInfo.setIsVerifyCode(1);
                UserManager.getInstance().saveUserInfo(userInfo);
                RxBus.getInstance().getUserInfoChannel().post(userInfo);
            }
        }

        // tradeNo is JSON-encoded so it arrives quoted and escaped, and a null tradeNo becomes
        // null. For example, result 1 with trade T7 runs payResult(1,"T7").
        ll_web.loadUrl("javascript:payResult(" + result + "," + JSON.toJSONString(tradeNo) + ")");
    }

    /**
     * These static helpers let the nested classes reach the activity's fields and methods through
     * one call.
     */
    public static ShareDialog getShareDialog(WebActivity activity) {
        return activity.shareDialog;
    }

    public static void shareFromActivity(WebActivity activity, GlobalBean.ShareConfigBean bean, boolean isShowDialog) {
        activity.share(bean, isShowDialog);
    }

    public static int setPayContent(WebActivity activity, int payContent) {
        return activity.payContent = payContent;
    }

    public static String setTradeNo(WebActivity activity, String tradeNo) {
        return activity.tradeNo = tradeNo;
    }

    public static void requestShareConfig(WebActivity activity, int shareType) {
        activity.loadShareConfig(shareType);
    }

    public static void onPayResult(WebActivity activity, int result) {
        activity.handlePayResult(result);
    }
}
