/*
 * Starts an in-app payment for one of several pay types, selected by an int. startPay requests an
 * order from AppApi and passes it to a matching callback. Alipay and coin payments finish inside
 * this code. The WeChat, HC and web paths hand off to another app or a browser, then wait for a
 * local broadcast that resultReceiver handles. All state is static and shared (listener, request,
 * trade number, last response), so one payment at a time is assumed, and startPay must run before
 * any callback or report reads that state.
 */
package pay;

import app.net.error.ApiErrorConsumer;

import app.util.KvStore;
import app.util.ToastHelper;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.belnetec.yinyuan.App;
import com.belnetec.yinyuan.bean.HCPayBean;
import com.belnetec.yinyuan.bean.RequestOrder;
import com.belnetec.yinyuan.bean.ResponseOrder;
import com.belnetec.yinyuan.bean.UserInfo;
import com.belnetec.yinyuan.bean.WXOrder;
import com.belnetec.yinyuan.exception.ForestException;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import io.reactivex.functions.Consumer;

import app.api.AppApi;

import analytics.Analytics;

import user.UserManager;

public class PaymentHelper {

    /**
     * Intent extra keys that resultReceiver reads; a missing type is read as 1 and a missing code
     * as -1, which equals RESULT_FAILED.
     */
    public static String EXTRA_TYPE = "type";
    public static String EXTRA_CODE = "code";

    /**
     * Codes passed as the second argument of PayResultListener.onResult.
     */
    public static final int RESULT_SUCCESS = 0;
    public static final int RESULT_FAILED = -1;
    public static final int RESULT_CANCELLED = -2;

    /**
     * Every startPay call overwrites this listener, so an earlier payment that is still pending
     * reports to the newest caller's listener.
     */
    public static PayResultListener resultListener;
    /**
     * Set after the first registerWxApp call, so registration happens only once per process.
     */
    public static boolean wxRegistered;
    /**
     * Written only through setTradeNo (Alipay, WeChat and HC paths) and read by
     * reportPaymentFinish; the coin and web paths leave the previous value in place.
     */
    public static String tradeNo;
    /**
     * Only WxPayCallback assigns this; resultReceiver takes its trade number for every broadcast
     * it handles.
     */
    public static ResponseOrder lastResponse;
    public static RequestOrder requestOrder;

    /**
     * The third argument is a trade number on the result paths, but the exception message when the
     * order request fails.
     */
    public interface PayResultListener {
        void onResult(int payType, int code, String tradeNo);
    }

    /**
     * payType 0 is Alipay, 1 WeChat, 2 coin, 3 HC, and 4 or 5 web; any other value does nothing
     * and never calls the listener. Each subscription is added to the caller's CompositeDisposable
     * when one is given, so the caller can dispose it; with null the subscription is not tracked.
     */
    public static void startPay(final Activity activity, final CompositeDisposable disposable, final int payType, final RequestOrder requestOrder, @NonNull PayResultListener resultListener) {
        PaymentHelper.resultListener = resultListener;
        PaymentHelper.requestOrder = requestOrder;
        if (payType == 0) {
            // 支付宝支付，先拿充值单的支付字符串
            Disposable d = AppApi.getInstance().createAlipayOrder(requestOrder).subscribe(new AlipayCallback(activity), new ApiErrorConsumer("/v3/payment/alipay-order") {
                @Override
                public void handleForestError(ForestException e) {
                    getResultListener().onResult(payType, RESULT_FAILED, e.getMessage());
                }
            });
            if (disposable != null) {
                disposable.add(d);
            }
        } else if (payType == 3) {
            Disposable d = AppApi.getInstance().createYmdOrder(requestOrder).subscribe(new HcPayCallback(activity), new ApiErrorConsumer("/v3/payment/ymd-order") {
                @Override
                public void handleForestError(ForestException e) {
                    getResultListener().onResult(payType, RESULT_FAILED, e.getMessage());
                }
            });
            if (disposable != null) {
                disposable.add(d);
            }
        } else if (payType == 1) {
            // 微信支付，先检查是否安装
            IWXAPI wxapi = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID", false);
            // Returns after the toast without calling the listener, although the listener and
            // requestOrder have already been replaced.
            if (!wxapi.isWXAppInstalled()) {
                ToastHelper.showCenter(activity, "您还未安装微信，无法使用微信支付！");
                return;
            }

            if (!wxRegistered) {
                registerWxApp(activity);
                wxRegistered = true;
            }

            // The receiver is registered before the order request so that the broadcast sent after
            // WeChat returns is caught; the action must match the class name the sender uses, and
            // the error handler unregisters it again.
            IntentFilter filter = new IntentFilter();
            filter.addAction(PaymentHelper.class.getName());
            LocalBroadcastManager.getInstance(activity).registerReceiver(resultReceiver, filter);

            // 微信支付
            Disposable d = AppApi.getInstance().createWxOrder(requestOrder, "YOUR_WECHAT_APP_ID").subscribe(new WxPayCallback(activity), new ApiErrorConsumer("/v3/payment/wx-order") {
                @Override
                public void handleForestError(ForestException e) {
                    LocalBroadcastManager.getInstance(activity).unregisterReceiver(getReceiver());
                    getResultListener().onResult(payType, RESULT_FAILED, e.getMessage());
                }
            });
            if (disposable != null) {
                disposable.add(d);
            }
        } else if (payType == 2) {
            Disposable d = AppApi.getInstance().createCoinOrder(requestOrder).subscribe(new CoinPayCallback(), new ApiErrorConsumer("/v3/payment/coin-order") {
                @Override
                public void handleForestError(ForestException e) {
                    getResultListener().onResult(payType, RESULT_FAILED, e.getMessage());
                }
            });
            if (disposable != null) {
                disposable.add(d);
            }
        } else if (payType == 4 || payType == 5) {
            // Sends only the type and key of the request, plus a channel string: payType 5 gives
            // "yplWx" and 4 gives "yplAli".
            Disposable d = AppApi.getInstance().createWebOrder(requestOrder.getType(), requestOrder.getKey(), payType == 5 ? "yplWx" : "yplAli")
                    .subscribe(new WebPayCallback(activity), new ApiErrorConsumer("/v3/payment/web-order") {
                        @Override
                        public void handleForestError(ForestException e) {
                            LocalBroadcastManager.getInstance(activity).unregisterReceiver(getReceiver());
                            getResultListener().onResult(payType, RESULT_FAILED, e.getMessage());
                        }
                    });
            if (disposable != null) {
                disposable.add(d);
            }
        }
    }

    public static PayResultListener getResultListener() {
        return resultListener;
    }

    /**
     * Registers the fixed app id with the WeChat API so that later PayReq calls are accepted.
     */
    public static void registerWxApp(Context context) {
        IWXAPI wxapi = WXAPIFactory.createWXAPI(context, null);
        wxapi.registerApp("YOUR_WECHAT_APP_ID");
    }

    /**
     * Runs the Alipay SDK PayTask with the server's pay string and maps its status to a RESULT_*
     * code.
     */
    public static class AlipayCallback implements Consumer<ResponseOrder> {

        public WeakReference<Activity> activityRef;

        public AlipayCallback(Activity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void accept(final ResponseOrder responseOrder) {
            // The trade number is recorded before the worker thread starts, so reportPaymentFinish
            // can read it once the task ends.
            setTradeNo(responseOrder.getTradeNo());
            AlipayCallback self = this;
            // PayTask blocks, so the payment runs off the UI thread
            Runnable runnable = () -> {
                PayTask alipayTask = new PayTask(self.activityRef.get());
                Map<String, String> result = alipayTask.payV2(responseOrder.getPayStr(), true);
                // "9000" becomes RESULT_SUCCESS and logs pay stats on this worker thread, "6001"
                // becomes RESULT_CANCELLED, and any other or missing status stays RESULT_FAILED.
                String resultStatus = result.get("resultStatus");
                int resultCode = RESULT_FAILED;
                if (resultStatus != null) {
                    if (resultStatus.equals("9000")) {
                        resultCode = RESULT_SUCCESS;
                        onPaySuccess();
                    } else if (resultStatus.equals("6001")) {
                        resultCode = RESULT_CANCELLED;
                    }
                }
                int finalCode = resultCode;
                // Posts to the main looper so that the listener and the analytics calls run on the
                // UI thread.
                new Handler(Looper.getMainLooper()).post(() -> {
                    notifyAlipayResult(finalCode, responseOrder);
                });
            };
            new Thread(runnable).start();
        }

        /**
         * Logs the finish event only on success, but reports type 0 with the order's trade number
         * for every code.
         */
        public static void notifyAlipayResult(int finalCode, ResponseOrder responseOrder) {
            if (finalCode == PaymentHelper.RESULT_SUCCESS) {
                onPaymentFinished();
            }

            getResultListener().onResult(0, finalCode, responseOrder.getTradeNo());
        }
    }

    /**
     * Parses the pay string as JSON into a WXOrder and sends a PayReq to WeChat. The result
     * arrives later through resultReceiver, which reads lastResponse to find the trade number.
     */
    public static class WxPayCallback implements Consumer<ResponseOrder> {

        public WeakReference<Context> contextRef;

        public WxPayCallback(Context context) {
            this.contextRef = new WeakReference<>(context);
        }

        @Override
        public void accept(ResponseOrder responseOrder) {
            setTradeNo(responseOrder.getTradeNo());
            lastResponse = responseOrder;
            Gson gson = new Gson();
            WXOrder wxOrder = gson.fromJson(responseOrder.getPayStr(), WXOrder.class);
            IWXAPI wxapi = WXAPIFactory.createWXAPI(contextRef.get(), responseOrder.getAppId());
            PayReq payReq = new PayReq();
            payReq.appId = "YOUR_WECHAT_APP_ID";
            payReq.partnerId = wxOrder.getPartnerId();
            payReq.prepayId = wxOrder.getPrepayId();
            payReq.packageValue = wxOrder.getPackageValue();
            payReq.nonceStr = wxOrder.getNonceStr();
            payReq.timeStamp = wxOrder.getTimeStamp();
            payReq.sign = wxOrder.getSign();
            wxapi.sendReq(payReq);
        }
    }

    /**
     * Reaching accept counts as a completed coin payment: pay stats are logged and type 2 success
     * is reported right away, without a finish event or a setTradeNo call.
     */
    public static class CoinPayCallback implements Consumer<ResponseOrder> {

        public CoinPayCallback() {}

        @Override
        public void accept(ResponseOrder responseOrder) {
            onPaySuccess();
            getResultListener().onResult(2, RESULT_SUCCESS, responseOrder.getTradeNo());
        }
    }

    /**
     * Opens the pay string in a browser after registering resultReceiver; if the activity has been
     * collected, nothing happens and the listener is never called.
     */
    public static class WebPayCallback implements Consumer<ResponseOrder> {

        public WeakReference<Activity> activityRef;

        public WebPayCallback(Activity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void accept(ResponseOrder responseOrder) {
            Activity activity = activityRef.get();
            if (activity != null) {
                IntentFilter filter = new IntentFilter();
                filter.addAction(PaymentHelper.class.getName());
                LocalBroadcastManager.getInstance(activity).registerReceiver(getReceiver(), filter);
                AppApi.getInstance().openBrowser(activity, responseOrder.getPayStr());
            }
        }
    }

    /**
     * Takes the trade number from the merchant order number, then registers resultReceiver before
     * AppApi.startAlipayPay, so that a result broadcast cannot arrive before the receiver is
     * listening.
     */
    public static class HcPayCallback implements Consumer<HCPayBean> {

        public WeakReference<Activity> activityRef;

        public HcPayCallback(Activity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void accept(HCPayBean hcPayBean) {
            setTradeNo(hcPayBean.getData().getMerchantOrderNo());
            Activity activity = activityRef.get();
            if (activity != null) {
                IntentFilter filter = new IntentFilter();
                filter.addAction(PaymentHelper.class.getName());
                LocalBroadcastManager.getInstance(activity).registerReceiver(getReceiver(), filter);
                AppApi.getInstance().startAlipayPay(activity, hcPayBean.getData());
            }
        }
    }

    public static BroadcastReceiver resultReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The receiver unregisters itself first, so one broadcast ends the wait and a repeated
            // broadcast is not handled.
            LocalBroadcastManager.getInstance(context).unregisterReceiver(getReceiver());

            int code = intent.getIntExtra(EXTRA_CODE, -1);
            // lastResponse is set only by WeChat orders, so on the HC and web paths this is the
            // previous WeChat order's number, or null.
            String tradeNo = lastResponse != null ? lastResponse.getTradeNo() : null;
            if (code == RESULT_SUCCESS) {
                onPaymentFinished();
            }
            // The pay type comes from the broadcast itself, so the sender decides which type the
            // listener sees.
            getResultListener().onResult(intent.getIntExtra(EXTRA_TYPE, 1), code, tradeNo);
        }
    };

    public static BroadcastReceiver getReceiver() {
        return resultReceiver;
    }

    /**
     * With no user info nothing is counted; otherwise isNew == 1 counts the "new" key, any other
     * value counts the plain key, and the total is always counted too.
     */
    public static void reportMalePayStats() {
        UserInfo userInfo = UserManager.getInstance().getUserInfo();
        if (userInfo != null) {
            // 今日支付
            String key = userInfo.getIsNew() == 1 ? "today_new_male_pay_number" : "today_male_pay_number";
            Analytics.trackCount(App.getInstance(), key);
            Analytics.trackCount(App.getInstance(), "today_male_pay_total");
        }
    }

    public static void reportPaymentFinish() {
        // Needs requestOrder to be set by startPay first. For an empty title and key "k1", item
        // becomes "充币_k1".
        String item = TextUtils.isEmpty(requestOrder.getTitle()) ? "充币" : requestOrder.getTitle();
        Map<String, String> params = new HashMap<>();
        // The uid comes from KvStore and defaults to 0 when it is not stored; orderid is whatever
        // trade number was last set.
        params.put("userid", String.valueOf(KvStore.getLong("uid", 0L)));
        params.put("orderid", PaymentHelper.tradeNo);
        params.put("item", item + "_" + requestOrder.getKey());
        params.put("amount", String.valueOf(requestOrder.getAmount()));
        Analytics.trackEvent(App.getInstance(), "__finish_payment", params);
    }

    public static void onPaySuccess() {
        reportMalePayStats();
    }

    public static void onPaymentFinished() {
        reportPaymentFinish();
    }

    /**
     * Returns its argument so the call can be used inline.
     */
    public static String setTradeNo(String newTradeNo) {
        tradeNo = newTradeNo;
        return newTradeNo;
    }
}
