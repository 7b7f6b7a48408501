package app.api;

import android.text.TextUtils;

import com.belnetec.yinyuan.App;
import com.belnetec.yinyuan.bean.GlobalBean;
import com.belnetec.yinyuan.bean.ResultArray;
import com.belnetec.yinyuan.bean.ResultObject;
import com.belnetec.yinyuan.bean.UserCenter;
import com.belnetec.yinyuan.bean.respond.AuthFaceidBean;
import com.belnetec.yinyuan.bean.respond.LoginBean;
import com.belnetec.yinyuan.exception.ForestException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import api.YinyuanApi;
import app.util.KvStore;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import state.AppState;
import user.UserManager;

/**
 * The app's requests to its backend (api.YinyuanApi): each method sends the session headers,
 * runs on the io scheduler, answers on the main thread, and unwraps the backend's ResultObject,
 * failing with ForestException(ret, msg) when ret is not 0.
 */
public class AppApi {
    /** Last known position ("0" until the first fix). */
    public static String latitude = "0";
    public static String longitude = "0";
    public static String currentLatitude = "0";
    public static String currentLongitude = "0";
    public static String loginCityName = "";

    private static AppApi instance;
    private YinyuanApi service;
    private String channel = "";

    public static synchronized AppApi getInstance() {
        if (instance == null) {
            instance = new AppApi();
        }
        return instance;
    }

    public static YinyuanApi getService() {
        return getInstance().service();
    }

    private synchronized YinyuanApi service() {
        if (service == null) {
            service = new Retrofit.Builder()
                    .baseUrl(ApiConfig.BASE_URL)
                    .client(new OkHttpClient())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build()
                    .create(YinyuanApi.class);
        }
        return service;
    }

    /** Session headers: token and uid of the signed-in user, device id and install channel. */
    public Map<String, String> headers() {
        Map<String, String> headers = new HashMap<>();
        headers.put("token", KvStore.getString("token", ""));
        headers.put("uid", String.valueOf(KvStore.getLong("uid", 0L)));
        headers.put("device-id", App.deviceId == null ? "" : App.deviceId);
        headers.put("channel", channel == null ? "" : channel);
        return headers;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    /** Points later requests at another backend. */
    public synchronized void setBaseUrl(String baseUrl) {
        ApiConfig.BASE_URL = baseUrl;
        resetService();
    }

    public void setServer(String server) {
        setBaseUrl(server);
    }

    public void changeServer(String server) {
        ApiConfig.BASE_URL = server;
    }

    /** Builds the service again on its next use, for the current base URL. */
    public synchronized void resetService() {
        service = null;
    }

    private static <T> Observable<T> data(Observable<ResultObject<T>> request) {
        return result(request).map(ResultObject::getData);
    }

    private static <T> Observable<List<T>> list(Observable<ResultArray<T>> request) {
        return request.subscribeOn(Schedulers.io())
                .map(r -> {
                    if (r.getRet() != 0) {
                        throw new ForestException(r.getRet(), r.getMsg());
                    }
                    return r.getData();
                })
                .observeOn(AndroidSchedulers.mainThread());
    }

    private static <R extends ResultObject<?>> Observable<R> result(Observable<R> request) {
        return request.subscribeOn(Schedulers.io())
                .map(r -> {
                    if (r.getRet() != 0) {
                        throw new ForestException(r.getRet(), r.getMsg());
                    }
                    return r;
                })
                .observeOn(AndroidSchedulers.mainThread());
    }

    /** Stores the session a login answer carries: token, uid and the user. */
    private static LoginBean saveLogin(LoginBean bean) {
        KvStore.putString("token", bean.getToken());
        if (bean.getUserInfo() != null) {
            KvStore.putLong("uid", bean.getUserInfo().getUid());
            UserManager.getInstance().saveUserInfo(bean.getUserInfo());
        }
        return bean;
    }

    public Observable<ResultObject> sendLoginCode(String mobile) {
        return result(service().sendLoginCode(headers(), mobile));
    }

    public Observable<LoginBean> loginByCode(String mobile, String code) {
        Map<String, Object> map = new TreeMap<>();
        map.put("mobile", mobile);
        map.put("code", code);
        return data(service().loginBySms(headers(), map)).map(AppApi::saveLogin);
    }

    public Observable<LoginBean> loginByWeixin(String code, String mobile, int type) {
        Map<String, Object> map = new TreeMap<>();
        map.put("code", code);
        if (!TextUtils.isEmpty(mobile)) {
            map.put("mobile", mobile);
        }
        map.put("type", type);
        return data(service().loginByWeixin(headers(), map)).map(AppApi::saveLogin);
    }

    /** Refreshes the stored user and teenagers mode; true when the user must verify again. */
    public Observable<Boolean> checkLoginStatus() {
        return data(service().checkLogin(headers(), new TreeMap<>())).map(bean -> {
            if (bean.getUserInfo() != null) {
                UserManager.getInstance().saveUserInfo(bean.getUserInfo());
            }
            AppState.teenagersMode = bean.getTeenagersMode() == 1;
            return bean.getOneselfSwitch() != 0;
        });
    }

    public Observable<Boolean> checkLogin() {
        return checkLoginStatus();
    }

    public Observable<UserCenter> fetchUserCenter() {
        return data(service().getUserCenter(headers(), 0)).map(center -> {
            UserManager.getInstance().saveUserInfo(center.getUserInfo());
            return center;
        });
    }

    public Observable<ResultObject> reportActive(String deviceId) {
        return result(service().activateGlobal(headers(), deviceId));
    }

    public void reportActivation(String deviceId) {
        reportActive(deviceId).subscribe(r -> {
        }, new app.net.error.ApiErrorConsumer("/v3/global/active"));
    }

    public Observable<AuthFaceidBean> fetchAuthFaceidByType(int type) {
        return data(service().getAuthFaceId(headers(), type));
    }

    public Observable<ResultObject> oneselfAuthCallback(Map<String, Object> map) {
        return result(service().oneselfAuthCallback(headers(), map));
    }

    /** Loads the app's global settings and keeps the page addresses they name. */
    public void fetchGlobalIndex() {
        data(service().getGlobalIndex(headers())).subscribe(this::saveGlobal,
                new app.net.error.ApiErrorConsumer("/v3/global/index"));
    }

    private void saveGlobal(GlobalBean bean) {
        KvStore.putString("urlPact", bean.getUrlPact());
        KvStore.putString("urlPolicy", bean.getUrlPolicy());
    }
}
