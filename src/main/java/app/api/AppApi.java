/*
 * Builds one Retrofit client for the YinyuanApi interface and wraps each endpoint in a method that
 * fills a parameter map or argument list, adds headers(), and passes the call to one of three
 * wrappers. result keeps the whole answer, data keeps only its data, and list keeps a
 * ResultArray's list. Login answers go through saveLogin, which writes the token and uid that
 * headers() reads back, so every request after a login carries the new session. setBaseUrl and
 * resetService drop the built service, and the next service() call builds it again from
 * ApiConfig.BASE_URL. Calls nobody waits on go through send, which only logs a failure.
 */
package app.api;

import com.belnetec.yinyuan.bean.ApplyListResponseBean;
import com.belnetec.yinyuan.bean.juyuan.BasicData;
import com.belnetec.yinyuan.bean.juyuan.MateRequireInfo;
import com.belnetec.yinyuan.bean.juyuan.UserOtherInfo;
import com.belnetec.yinyuan.bean.respond.UserAlbumBean;
import com.belnetec.yinyuan.bean.PhotoInfo;
import app.util.AppUtils;
import java.util.ArrayList;
import com.alipay.sdk.app.PayTask;
import android.net.Uri;
import android.content.Intent;
import android.app.Activity;
import android.text.TextUtils;

import com.belnetec.yinyuan.App;
import com.belnetec.yinyuan.bean.*;
import com.belnetec.yinyuan.bean.juyuan.*;
import com.belnetec.yinyuan.bean.respond.*;
import com.belnetec.yinyuan.exception.ForestException;
import com.belnetec.yinyuan.message.chat.attachment.SystemMessageAttachment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import com.google.gson.Gson;

import api.YinyuanApi;
import app.util.KvStore;
import app.util.Logger;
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
    /**
     * A second coordinate pair, kept apart from latitude and longitude; all four are public static
     * strings, so any class may overwrite them at any time.
     */
    public static String currentLatitude = "0";
    public static String currentLongitude = "0";
    /**
     * The city accompanyChat sends; it stays empty until something assigns it.
     */
    public static String loginCityName = "";

    /**
     * Gson instances are thread-safe, so one shared converter serves bindMobile's reshaping of
     * answer data.
     */
    private static final Gson GSON = new Gson();
    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static AppApi instance;
    /**
     * Null until the first service() call and again after resetService; service() and resetService
     * both lock this instance, so a reset cannot interleave with a rebuild.
     */
    private YinyuanApi service;
    /**
     * Sent as the channel header; setChannel may store null, which headers() turns into an empty
     * string.
     */
    private String channel = "";

    /**
     * Synchronized on the class, so two threads calling at once still get the same instance.
     */
    public static synchronized AppApi getInstance() {
        if (instance == null) {
            instance = new AppApi();
        }
        return instance;
    }

    /**
     * Returns the service built for the current base URL. A caller that keeps the returned
     * reference goes on using the old URL after setBaseUrl, because only this instance's field is
     * cleared.
     */
    public static YinyuanApi getService() {
        return getInstance().service();
    }

    /**
     * Builds the client once and reuses it until resetService clears the field. Retrofit's baseUrl
     * throws IllegalArgumentException for a URL it cannot parse, so a bad value given to
     * setBaseUrl only fails here, on the next request. Each rebuild creates a fresh OkHttpClient.
     */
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
        // The map is built anew for every request, so a token or uid that saveLogin has just
        // stored is sent on the very next call.
        Map<String, String> headers = new HashMap<>();
        headers.put("token", KvStore.getString("token", ""));
        // Before any login the stored uid defaults to 0L, so the header reads "0".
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
        // BASE_URL is a static field shared with every reader of ApiConfig. Requests that are
        // already running keep the old service, and only the next service() call sees the new URL.
        ApiConfig.BASE_URL = baseUrl;
        resetService();
    }

    /**
     * Same as setBaseUrl, under another name.
     */
    public void setServer(String server) {
        setBaseUrl(server);
    }

    /**
     * Also the same as setBaseUrl.
     */
    public void changeServer(String server) {
        setBaseUrl(server);
    }

    /** Builds the service again on its next use, for the current base URL. */
    public synchronized void resetService() {
        // Only the reference is cleared; the next service() call rebuilds the client.
        service = null;
    }

    /**
     * Runs result, then keeps only getData(). In RxJava 2 a map that returns null fails the stream
     * with NullPointerException, so an answer with ret 0 but no data reaches the subscriber as an
     * error, not as an item.
     */
    private static <T> Observable<T> data(Observable<ResultObject<T>> request) {
        return result(request).map(ResultObject::getData);
    }

    /**
     * The list counterpart of result for ResultArray answers. Subscribers receive the list itself,
     * and a null list fails the stream in the same way data does.
     */
    private static <T> Observable<List<T>> list(Observable<? extends ResultArray<T>> request) {
        return request.subscribeOn(Schedulers.io())
                .map(r -> {
                    // A ret other than 0 becomes a ForestException carrying that ret and msg,
                    // which arrives at onError on the main thread.
                    if (r.getRet() != 0) {
                        throw new ForestException(r.getRet(), r.getMsg());
                    }
                    return r.getData();
                })
                .observeOn(AndroidSchedulers.mainThread());
    }

    private static <R extends ResultObject<?>> Observable<R> result(Observable<R> request) {
        // subscribeOn puts the network call and the ret check on an io thread. observeOn then
        // moves everything after it, including any map a caller chains, onto the main thread.
        return request.subscribeOn(Schedulers.io())
                .map(r -> {
                    // For example, an answer with ret 1 ends the stream with ForestException(1,
                    // msg) and emits nothing. Only ret 0 lets the answer through unchanged.
                    if (r.getRet() != 0) {
                        throw new ForestException(r.getRet(), r.getMsg());
                    }
                    return r;
                })
                .observeOn(AndroidSchedulers.mainThread());
    }

    /** Stores the session a login answer carries: token, uid and the user. */
    private static LoginBean saveLogin(LoginBean bean) {
        // The token is stored even when the answer carries no user. In that case the stored uid
        // and user are left as they were.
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

    /**
     * A TreeMap iterates its keys in alphabetical order, so this request always lists code before
     * mobile. The same holds for every TreeMap body in this class.
     */
    public Observable<LoginBean> loginByCode(String mobile, String code) {
        Map<String, Object> map = new TreeMap<>();
        map.put("mobile", mobile);
        map.put("code", code);
        // saveLogin runs after observeOn, so the session is stored on the main thread before the
        // subscriber's onNext sees the LoginBean.
        return data(service().loginBySms(headers(), map)).map(AppApi::saveLogin);
    }

    public Observable<LoginBean> loginByWeixin(String code, String mobile, int type) {
        Map<String, Object> map = new TreeMap<>();
        map.put("code", code);
        // TextUtils.isEmpty is true for both null and "", so an absent mobile leaves the key out
        // of the body entirely.
        if (!TextUtils.isEmpty(mobile)) {
            map.put("mobile", mobile);
        }
        map.put("type", type);
        return data(service().loginByWeixin(headers(), map)).map(AppApi::saveLogin);
    }

    public Observable<LoginBean> loginByPassword(String mobile, String password) {
        Map<String, Object> map = new TreeMap<>();
        map.put("mobile", mobile);
        map.put("password", password);
        return data(service().loginByMobile(headers(), map)).map(AppApi::saveLogin);
    }

    /** Binds mobile to the signed-in account (userId, which the session headers carry); the user as it is now. */
    public Observable<UserInfo> bindMobile(String mobile, String smsCode, long userId) {
        // Whatever object Gson parsed the data as is serialized back to a JSON tree and read again
        // as UserInfo. doOnNext then stores that user before the subscriber receives it.
        return result(service().bindMobile(headers(), mobile, smsCode))
                .map(r -> GSON.fromJson(GSON.toJsonTree(r.getData()), UserInfo.class))
                .doOnNext(UserManager.getInstance()::saveUserInfo);
    }

    public Observable<ResultObject> retrievePassword(String mobile, String password, String code) {
        Map<String, Object> map = new TreeMap<>();
        map.put("mobile", mobile);
        map.put("password", password);
        map.put("code", code);
        return result(service().retrievePassword(headers(), map));
    }

    public Observable<Object> logoutAccount() {
        // The endpoint takes a second argument, which is sent here as an empty string.
        return data(service().logOutAccount(headers(), ""));
    }

    public Observable<InviteListBean> fetchShareList(int page, int type) {
        return data(service().getShareList(headers()));
    }

    public Observable<ResultObject> logBehavior(int type, String name, Map<String, Object> params) {
        // Copies params, so the caller's map is never changed. type and name are put afterwards,
        // so they replace same-named keys in params. A null params throws NullPointerException
        // from this call itself, before any Observable exists.
        Map<String, Object> map = new TreeMap<>(params);
        map.put("type", type);
        map.put("name", name);
        return result(service().logBehavior(headers(), map));
    }

    public Observable<ResultObject> reportUser(int uid, int reason, String content, String photos) {
        Map<String, Object> map = new TreeMap<>();
        map.put("uid", uid);
        map.put("reason", reason);
        map.put("content", content);
        map.put("photos", photos);
        return result(service().reportUser(headers(), map));
    }

    public Observable<CheckVipDiscountStatusBean> checkVipDiscountStatus() {
        return data(service().checkVipDiscountStatus(headers(), ""));
    }

    public Observable<DetailBean> fetchChatDetail(long uid) {
        return data(service().getChatDetail(headers(), uid));
    }

    /** Sets one privacy switch (type) to value. */
    public Observable<ResultObject> setUserSetting(int type, int value) {
        // updatePrivacy calls this once for each type it changes.
        Map<String, Object> map = new TreeMap<>();
        map.put("type", type);
        map.put("value", value);
        return result(service().setPrivacy(headers(), map));
    }

    /** Refreshes the stored user and teenagers mode; true when the user must verify again. */
    public Observable<Boolean> checkLoginStatus() {
        // The check is sent with an empty body. The map below runs on the main thread, after
        // result's ret check has passed.
        return data(service().checkLogin(headers(), new TreeMap<>())).map(bean -> {
            if (bean.getUserInfo() != null) {
                UserManager.getInstance().saveUserInfo(bean.getUserInfo());
            }
            // Only teenagersMode 1 turns the mode on; 0 or any other value, such as 2, turns it
            // off.
            AppState.teenagersMode = bean.getTeenagersMode() == 1;
            // oneselfSwitch 0 gives false; any other value, such as 1, gives true.
            return bean.getOneselfSwitch() != 0;
        });
    }

    /**
     * Same as checkLoginStatus.
     */
    public Observable<Boolean> checkLogin() {
        return checkLoginStatus();
    }

    public Observable<UserCenter> fetchUserCenter() {
        // The user is stored on the main thread before the subscriber receives the center.
        return data(service().getUserCenter(headers(), 0)).map(center -> {
            UserManager.getInstance().saveUserInfo(center.getUserInfo());
            return center;
        });
    }

    public Observable<ResultObject> reportActive(String deviceId) {
        return result(service().activateGlobal(headers(), deviceId));
    }

    public void reportActivation(String deviceId) {
        // Subscribes at once and drops the answer. A failure goes to ApiErrorConsumer, tagged with
        // the endpoint path.
        reportActive(deviceId).subscribe(r -> {
        }, new app.net.error.ApiErrorConsumer("/v3/global/active"));
    }

    public Observable<AuthFaceidBean> fetchAuthFaceidByType(int type) {
        return data(service().getAuthFaceId(headers(), type));
    }

    public Observable<ResultObject> oneselfAuthCallback(Map<String, Object> map) {
        return result(service().oneselfAuthCallback(headers(), map));
    }

    public Observable<ResultObject> addBlackUser(int uid) {
        return result(service().addToBlackList(headers(), uid));
    }

    public Observable<ResultObject> removeBlackUser(int uid) {
        return result(service().removeFromBlackList(headers(), uid));
    }

    public Observable<Wallet> fetchWallet() {
        return data(service().getWallet(headers()));
    }

    public Observable<Map<String, Object>> fetchWxPubQrcode() {
        // The codes are copied into a fresh HashMap typed Map<String, Object>, which the caller
        // may change freely.
        return data(service().getWxPubQrcode(headers())).map(codes -> new HashMap<String, Object>(codes));
    }

    public Observable<ResultObject> commitVerifyRequest() {
        return result(service().commitVerify(headers()));
    }

    public Observable<FavoriteBean> switchBalanceToCoin() {
        return data(service().switchBalanceToCoin(headers()));
    }

    /** Nothing is cached here: every request goes to the backend. */
    public void clearCache() {
    }

    public Observable<UserSettingBean> fetchUserSetting() {
        return data(service().getUserSetting(headers()));
    }

    public Observable<ResultObject> logout() {
        return result(service().logout(headers()));
    }

    public Observable<ResultObject> relieveTeenagers(Map<String, ?> params) {
        // The params are copied into a TreeMap, so the body goes out with its keys in alphabetical
        // order whatever map the caller passed.
        return result(service().relieveTeenagersMode(headers(), new TreeMap<>(params)));
    }

    public Observable<WechatQcodeBean> fetchWxQrcode() {
        return data(service().getWxQrcode(headers()));
    }

    public Observable<RegisterBean> updateUserInfo(TreeMap<String,Object> map) {
        return data(service().updateUserInfo(headers(), map));
    }

    /** The profile pager's save: hobby is the sum of the chosen hobbies' values, cityIds the meeting cities' codes. */
    public Observable<RegisterBean> updateUserInfo(String avatar, String blurAvatar, String birthday, String nickname, int hobby,
                                                   String profession, String cityIds, String weixin, String introduction,
                                                   String height, String weight, String signature, String albumJson, String originId,
                                                   String thumbnailId, String voiceUrl, String videoUrl, String tagJson, String extra) {
        // All 19 keys are always sent. The replaceAll step below turns null strings into "",
        // whereas updateUserProfile removes null fields instead.
        TreeMap<String, Object> map = new TreeMap<>();
        map.put("avatar", avatar);
        map.put("blurAvatar", blurAvatar);
        map.put("birthday", birthday);
        map.put("nickname", nickname);
        map.put("hobby", hobby);
        map.put("profession", profession);
        map.put("cityIds", cityIds);
        map.put("weixin", weixin);
        map.put("introduction", introduction);
        map.put("height", height);
        map.put("weight", weight);
        map.put("signature", signature);
        map.put("albumJson", albumJson);
        map.put("originId", originId);
        map.put("thumbnailId", thumbnailId);
        map.put("voiceUrl", voiceUrl);
        map.put("videoUrl", videoUrl);
        map.put("tagJson", tagJson);
        map.put("extra", extra);
        // a form field may not be null: a profile without an avatar sends it empty
        map.replaceAll((key, value) -> value == null ? "" : value);
        // Sends the finished map through the TreeMap overload.
        return updateUserInfo(map);
    }

    public Observable<BasicData> fetchBasicData(String keys) {
        // keys is passed through unchanged as a single string.
        return data(service().getBasicData(headers(), keys));
    }

    public Observable<UserOtherInfo> getMarriageInfo() {
        return data(service().getMarriageInfo(headers(), new TreeMap<>()));
    }

    public Observable<ResultObject<RegisterBean>> updateMarriageInfo(int incomeId, int educationId) {
        TreeMap<String, Object> map = new TreeMap<>();
        map.put("income", incomeId);
        map.put("education", educationId);
        // Only the ret check is applied, so the caller receives the whole ResultObject with its
        // RegisterBean still inside.
        return result(service().updateMarriageInfo(headers(), map));
    }

    public Observable<MateRequireInfo> fetchMateSelection() {
        return data(service().getMateSelection(headers(), new TreeMap<>()));
    }

    public Observable<RegisterBean> updateMateSelection(String requirement) {
        TreeMap<String, Object> map = new TreeMap<>();
        map.put("requirement", requirement);
        // The requirement string goes out as it is, under the key "requirement".
        return data(service().updateMateSelection(headers(), map));
    }

    public Observable<ResultObject> sendContact(int uid, String content) {
        return result(service().sendContact(headers(), uid, content));
    }

    public Observable<FavoriteBean> addFavorite(int uid) {
        return data(service().addFavorite(headers(), uid));
    }

    public Observable<SharePosterBean> fetchShareConfig(Map<String, ?> params) {
        // Copied into a TreeMap before sending.
        return data(service().getShareConfig(headers(), new TreeMap<>(params)));
    }

    public Observable<CoinBillBean> fetchCoinBill(int page, int balanceType) {
        // page and balanceType are passed straight to the service.
        return data(service().getCoinBill(headers(), page, balanceType));
    }

    public Observable<ResultObject> deletePhoto(int pid) {
        return result(service().deleteUserPhoto(headers(), pid));
    }

    /** The labels others gave uid in their appraisals. */
    public Observable<List<String>> fetchUserAppraiseList(long uid) {
        // The data is already a list of strings, so data(), not list(), unwraps it.
        return data(service().getEvaList(headers(), uid));
    }

    /** The labels offered for appraising a user of the gender. */
    public Observable<List<String>> fetchSystemLabel(int gender) {
        return data(service().getSystemLabels(headers(), gender));
    }

    /** Appraises uid with labels, a JSON list. */
    public Observable<ResultObject> appraiseUser(long uid, String labels) {
        return result(service().submitUserAppraise(headers(), uid, labels));
    }

    /** The applicants of one's own plaza program. */
    public Observable<List<ApplyListResponseBean>> fetchApplyList(int plazaId) {
        // This endpoint answers with a ResultArray, hence list() and not data().
        return list(service().getPlazaApplyList(headers(), plazaId));
    }

    /** Adds uploaded files (a JSON list) to the own album; answers the photos added. */
    public Observable<List<PhotoInfo>> saveAlbum(String content) {
        // The answer is a UserAlbumBean. Only its photo list reaches the subscriber, and a null
        // list fails the stream with NullPointerException.
        return data(service().getUserAlbum(headers(), content)).map(UserAlbumBean::getPhotoList);
    }

    /** Stores the album order, a JSON map of photo id to position. */
    public Observable<ResultObject> sortPhotos(String sort) {
        // sort is sent as the caller built it.
        return result(service().sortUserPhotos(headers(), sort));
    }

    public Observable<ApplyPhotoBean> applyHomePhoto(int uid, int photoId) {
        return data(service().applyPhoto(headers(), uid, photoId));
    }

    public Observable<DetailBean> fetchDetailPayLook(long uid, int type, String orderId) {
        // orderId goes out together with uid and type.
        return data(service().getDetailPayLook(headers(), uid, type, orderId));
    }

    public Observable<ResultObject> sendSms(String mobile) {
        return result(service().sendSms(headers(), mobile));
    }

    public Observable<ResultObject> bindAlipay(String account, String accountName, String idCard) {
        return result(service().bindAlipayAccount(headers(), account, accountName, idCard));
    }

    public Observable<List<UserInfo>> fetchBlackList() {
        // Another ResultArray endpoint, unwrapped by list().
        return list(service().getBlackList(headers()));
    }

    public Observable<ResultObject> publishFeedback(String content, String contactInfo, String imgList) {
        return result(service().publishFeedback(headers(), content, contactInfo, imgList));
    }

    public Observable<PayWaySwitchBean> fetchPayWaySwitch() {
        return data(service().getPayWaySwitch(headers()));
    }

    public Observable<List<PushBean>> fetchPushList() {
        return list(service().getPushList(headers()));
    }

    public Observable<ResultObject> setPushStatus(String type, int status) {
        return result(service().setPushSwitch(headers(), type, status));
    }

    public Observable<ResultObject> commitVerifyWithSubscribe() {
        // Sends the same request as commitVerifyRequest.
        return result(service().commitVerify(headers()));
    }

    /** Completes the sign-up profile; the user as it is now. */
    public Observable<UserInfo> completeUserInfo(TreeMap<String,Object> map) {
        // Only the user inside the RegisterBean reaches the subscriber. Unlike the login methods,
        // nothing is stored locally here.
        return data(service().register(headers(), map)).map(RegisterBean::getUserInfo);
    }

    /** The report reasons. */
    public Observable<List<String>> fetchReportList(int type) {
        return list(service().getReportList(headers(), type));
    }

    public Observable<ResultObject> applyDetail(int uid, String img) {
        return result(service().applyDetail(headers(), uid, img));
    }

    public Observable<GlobalBean.ShareConfigBean> fetchUserShareConfig(TreeMap<String,Object> params) {
        // The caller's TreeMap is passed on as the body, and only the share config part of the
        // answer is kept.
        return data(service().getUserShareConfig(headers(), params)).map(GlobalBean::getShareConfig);
    }

    public Observable<DetailBean> fetchDetailVipLook(long uid, int type, int lookType) {
        return data(service().getDetailVipLook(headers(), uid, type, lookType));
    }

    public Observable<FavoriteBean> deleteFavorite(int uid) {
        return data(service().removeFavorite(headers(), uid));
    }

    /**
     * Sends the same request as deleteFavorite.
     */
    public Observable<FavoriteBean> removeFavorite(int uid) {
        return data(service().removeFavorite(headers(), uid));
    }

    public Observable<ShareRewardBean> shareWxSuccess() {
        return data(service().reportShareSuccess(headers()));
    }

    public Observable<AuthenticateInfo> fetchAuthenticateDetails() {
        return data(service().getAuthenticateDetails(headers()));
    }

    public Observable<ResultObject> unbindAccount() {
        return result(service().unbindUserAccount(headers()));
    }

    public Observable<ResultObject> withdrawCoin(float coin_num) {
        // The coin amount is sent as a float.
        return result(service().withdrawCoin(headers(), coin_num));
    }

    public Observable<RemarkInfoBean> fetchRemark(int uid) {
        return data(service().getRemark(headers(), uid));
    }

    public Observable<ResultObject> setRemark(int uid, String remark, String desc) {
        return result(service().setRemark(headers(), uid, remark, desc));
    }

    public Observable<HomeBannerBean> fetchHomeBanner() {
        return data(service().getHomeBanner(headers()));
    }

    public Observable<FavoriteBean> fetchLocationSearchPower(String cityCode) {
        Map<String, Object> map = new TreeMap<>();
        // The city code is wrapped in a one-key map.
        map.put("cityCode", cityCode);
        return data(service().getLocationSearchPower(headers(), map));
    }

    public Observable<MemberPrice> getMemberCenter() {
        return data(service().getMemberCenter(headers()));
    }

    public Observable<MemberPrice> fetchMemberCenter() {
        // Same as getMemberCenter.
        return getMemberCenter();
    }

    public Observable<FavoriteBean> awardTask(String taskId) {
        return data(service().awardTaskGame(headers(), taskId));
    }

    public Observable<ResultObject> thankTask(String taskId) {
        Map<String, Object> map = new TreeMap<>();
        map.put("taskId", taskId);
        return result(service().thankTaskGame(headers(), map));
    }

    /** Loads the app's global settings and keeps the page addresses they name. */
    public void fetchGlobalIndex() {
        // Subscribes here and returns nothing, so a caller cannot tell when the settings have been
        // stored. saveGlobal runs on the main thread, and a failure goes to ApiErrorConsumer with
        // the path.
        data(service().getGlobalIndex(headers())).subscribe(this::saveGlobal,
                new app.net.error.ApiErrorConsumer("/v3/global/index"));
    }

    private void saveGlobal(GlobalBean bean) {
        // Each value is written under a fixed KvStore key, replacing what an earlier call stored.
        KvStore.putString("urlPact", bean.getUrlPact());
        KvStore.putString("urlPolicy", bean.getUrlPolicy());
        KvStore.putString("indexTab", bean.getIndexTab());
        KvStore.putBoolean("auditMode", bean.getAuditMode());
        KvStore.putBoolean("wxEnabled", bean.getWxEnabled());
        KvStore.putBoolean("msgSwitchBlur", bean.getMsgSwitchBlur());
    }

    /** Sends a request whose answer nobody waits for; a failure is only logged. */
    private static void send(Observable<? extends ResultObject> request) {
        // The error callback matters: in RxJava 2, a subscription without one sends a failure to
        // RxJavaPlugins, which by default crashes the app with OnErrorNotImplementedException.
        result(request).subscribe(r -> { }, e -> Logger.logTag("AppApi", "request failed: " + e.getMessage()));
    }

    public void setDelayChatTips(long uid, int type) {
        send(service().setDelayChatTips(headers(), uid, type));
    }

    /** Reports a chat message that was kept local instead of being sent. */
    public void reportImCallback(TreeMap<String, Object> params) {
        send(service().imAppCallback(headers(), params));
    }

    /** The account check of a user or, for path "/v3/plaza/check-account", of a plaza post's author. */
    public Observable<CheckAccountBean> checkAccount(String path, long uid) {
        // The path must match exactly. Any other path, including null, uses checkUserAccount, and
        // calling equals on the literal keeps a null path from throwing.
        return data("/v3/plaza/check-account".equals(path) ? service().checkPlazaAccount(headers(), uid)
                : service().checkUserAccount(headers(), uid));
    }

    public Observable<PlayListBean.ListBean> fetchPlayList(String taskId, int getUser) {
        return data(service().getTaskGameDetail(headers(), taskId, getUser));
    }

    public Observable<FavoriteBean> grantTaskReward(String taskId) {
        Map<String, Object> params = new TreeMap<>();
        params.put("taskId", taskId);
        return data(service().grantTaskGame(headers(), params));
    }

    public Observable<CheckPopupsBean> fetchChatTimes(long buid) {
        // The second argument is always sent as 0.
        return data(service().getChatTimes(headers(), buid, 0));
    }

    /** Sets privacy types 1 to 6 in order; a negative value leaves that type as it is. */
    public Observable<ResultObject> updatePrivacy(int... values) {
        // For example, values (1, -1, 0) sends setUserSetting(1, 1) and then setUserSetting(3, 0),
        // and type 2 is skipped.
        List<Observable<ResultObject>> requests = new ArrayList<>();
        for (int i = 0; i < values.length; i++) {
            if (values[i] >= 0) {
                requests.add(setUserSetting(i + 1, values[i]));
            }
        }
        // concat starts each request only after the one before it completes, and a failure stops
        // the rest. lastElement keeps only the final answer. If no value was zero or more, the
        // list is empty and the stream completes without emitting any item.
        return Observable.concat(requests).lastElement().toObservable();
    }

    /** Sets a photo's status and burn-after-reading flag; a negative value is left out. */
    public Observable<ResultObject> setPhotoStatus(int pid, int status, int fire) {
        Map<String, Object> map = new TreeMap<>();
        map.put("pid", pid);
        // For example, status -1 with fire 1 sends only pid and fire, so the photo's status stays
        // as it is.
        if (status >= 0) {
            map.put("status", status);
        }
        if (fire >= 0) {
            map.put("fire", fire);
        }
        return result(service().setUserPhotos(headers(), map));
    }

    public Observable<RegisterBean> updateUserProfile(String avatar, String blurAvatar, String birthday, String nickname,
            int cardType, String profession, String cardNo, String weixin, String qq, String height, String weight,
            String signature, String hobbyIds, String originId, String thumbnailId, String video, String audio,
            String certId, String familyId) {
        // Nineteen keys are put here. Any whose argument is null is dropped below, so the backend
        // never sees that field.
        Map<String, Object> map = new TreeMap<>();
        map.put("avatar", avatar);
        map.put("blurAvatar", blurAvatar);
        map.put("birthday", birthday);
        map.put("nickname", nickname);
        map.put("cardType", cardType);
        map.put("profession", profession);
        map.put("cardNo", cardNo);
        map.put("weixin", weixin);
        map.put("qq", qq);
        map.put("height", height);
        map.put("weight", weight);
        map.put("signature", signature);
        map.put("hobbyIds", hobbyIds);
        map.put("originId", originId);
        map.put("thumbnailId", thumbnailId);
        map.put("video", video);
        map.put("audio", audio);
        map.put("certId", certId);
        map.put("familyId", familyId);
        // removeIf on the values view deletes the whole entry from the map, key included.
        map.values().removeIf(v -> v == null);
        return data(service().updateUserInfo(headers(), map));
    }

    public Observable<CityForestObjectBean> homeList(int page, int gender, String meetCity, String keyword, int type,
            int hobby, String latitude, String longitude, int isOnline, int isOrde, String searchCity, int isVip,
            int defaultPage) {
        // The service takes hobby after isVip, not where this method takes it. The app's version
        // code is narrowed to int and sent last.
        return data(service().getHomeList(headers(), page, gender, meetCity, keyword, type, latitude, longitude,
                isOnline, isOrde, searchCity, isVip, hobby, defaultPage, (int) AppUtils.getVersionCode()));
    }

    public Observable<ApkVersionBean> fetchApkVersion() {
        return data(service().checkVersion(headers()));
    }

    public void addShareNum() {
        send(service().addShareNum(headers()));
    }

    public void useLocationSearchPower() {
        send(service().useLocationSearchPower(headers()));
    }

    public Observable<ResponseOrder> createAlipayOrder(RequestOrder order) {
        // buid and photoId are narrowed to int, so a value above 2147483647 wraps: 2147483648
        // becomes -2147483648.
        return data(service().createAlipayOrder(headers(), order.getType(), order.getKey(), (int) order.getBuid(),
                (int) order.getPhotoId(), amountOf(order), order.getPlazaId()));
    }

    public Observable<ResponseOrder> createWxOrder(RequestOrder order, String appid) {
        return data(service().createWxOrder(headers(), order.getType(), order.getKey(), (int) order.getBuid(),
                (int) order.getPhotoId(), amountOf(order), appid, order.getPlazaId()));
    }

    public Observable<ResponseOrder> createCoinOrder(RequestOrder order) {
        // Same fields as the other orders, plus a fixed 0 and the order's look type.
        return data(service().createCoinOrder(headers(), order.getType(), order.getKey(), (int) order.getBuid(),
                (int) order.getPhotoId(), amountOf(order), order.getPlazaId(), 0, order.getLookType()));
    }

    public Observable<HCPayBean> createYmdOrder(RequestOrder order) {
        // Unlike the other order methods, this one builds a map and does not narrow buid or
        // photoId to int. Null values are removed from the map before it is sent.
        Map<String, Object> map = new TreeMap<>();
        map.put("type", order.getType());
        map.put("key", order.getKey());
        map.put("buid", order.getBuid());
        map.put("photoId", order.getPhotoId());
        map.put("amount", amountOf(order));
        map.put("plazaId", order.getPlazaId());
        map.values().removeIf(v -> v == null);
        return data(service().createYmdOrder(headers(), map));
    }

    public Observable<ResponseOrder> createWebOrder(int type, String key, String payType) {
        return data(service().createWebOrder(headers(), type, key, payType));
    }

    private static float amountOf(RequestOrder order) {
        // Every order method gets its amount through here.
        return order.getAmount();
    }

    /** Opens a payment page in the browser. */
    public void openBrowser(Activity activity, String url) {
        // startActivity throws ActivityNotFoundException when no app on the device can open the
        // URL.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /** Hands an aggregated order to Alipay; the result comes back through the pay page's broadcast. */
    public void startAlipayPay(Activity activity, HCPayBean.DataBean data) {
        // payV2 blocks until the payment flow ends, so fromCallable with subscribeOn(io) keeps it
        // off the main thread. There is no observeOn, so both log lines run on the io thread.
        Observable.fromCallable(() -> new PayTask(activity).payV2(data.getMerchantOrderNo(), true))
                .subscribeOn(Schedulers.io())
                .subscribe(r -> Logger.logTag("AppApi", "alipay: " + r), e -> Logger.logTag("AppApi", "alipay failed"));
    }

    public Observable<InviteUrlBean> fetchShareUrl() {
        return data(service().getShareUrl(headers()));
    }

    public Observable<AuthenticateCallbackBean> verifyCallback(TreeMap<String, String> params) {
        return data(service().verifyCallback(headers(), new TreeMap<>(params)));
    }

    public Observable<UploadRealPhotoBean> uploadRealPhoto(String content) {
        return data(service().uploadRealPhoto(headers(), content));
    }

    /** The detail page of a user; eventCode is the entry it was opened from. */
    public Observable<DetailBean> fetchDetail(int uid, int eventCode) {
        Map<String, Object> map = new TreeMap<>();
        map.put("uid", uid);
        map.put("eventCode", eventCode);
        return data(service().getHomeDetail(headers(), map));
    }

    public Observable<DetailBean> fetchMyDetail() {
        // The stored uid is narrowed to int; before any login it is 0.
        return fetchDetail((int) KvStore.getLong("uid", 0L), 0);
    }

    /** Whether a popup (binding the phone) comes before unlocking a chat. */
    public Observable<CheckPopupBean> checkPopup() {
        // Both arguments of the popup trigger are fixed at 1.
        return data(service().triggerPopup(headers(), 1, 1));
    }

    public void accompanyChat(int gender) {
        // Sends whatever loginCityName holds at the moment of the call, "" if it was never set.
        send(service().accompanyChat(headers(), loginCityName, gender));
    }

    /** Reloads the stored user after a payment changed it. */
    public void refreshAccount() {
        // The call is made only for checkLoginStatus's side effects of storing the user and
        // teenagers mode. Its Boolean result is dropped, and a failure is only logged.
        checkLoginStatus().subscribe(r -> { }, e -> Logger.logTag("AppApi", "refresh failed: " + e.getMessage()));
    }

    public Observable<ResultObject> changePassword(int type, String oldPasswd, String newPasswd, String checkNewPasswd) {
        return result(service().changePassword(headers(), type, oldPasswd, newPasswd, checkNewPasswd));
    }

    public Observable<ResultObject> setTeenagersMode(Map<String, ?> params) {
        return result(service().setTeenagersMode(headers(), new TreeMap<>(params)));
    }

    /** Whether the user may publish a dynamic, and its coin fee. */
    public Observable<CheckPublishBean> fetchUserDynamic(int content) {
        // The int is sent as its decimal string, so 3 goes out as "3".
        return data(service().getUserDynamic(headers(), String.valueOf(content)));
    }

    /** Publishes a dynamic; showLocation and genderStatus are 1 or 0. */
    public Observable<PublishBean> publishDynamic(String content, String imgIds, String videoId, int showLocation,
            int genderStatus) {
        // The app's version code, narrowed to int, is sent after the caller's fields.
        return data(service().publishDynamic(headers(), content, imgIds, videoId, showLocation, genderStatus,
                (int) AppUtils.getVersionCode()));
    }

    /**
     * Publishes a program: theme type, expected partner atype, meeting day (unix seconds) and time of
     * day, number of people, comma-joined images or a video; commentStatus 1 opens the comments.
     */
    public Observable<PublishBean> publishPlaza(int type, int atype, long meetDate, int meetTime, int meetNum,
            String img, String video, int commentStatus, int genderStatus) {
        // The version code again closes the argument list.
        return data(service().publishPlaza(headers(), type, atype, meetDate, meetTime, meetNum, img, video,
                commentStatus, genderStatus, (int) AppUtils.getVersionCode()));
    }

    /** 0 when mobile has no account yet. */
    public Observable<Long> checkRegister(String mobile) {
        // The third argument is always 0. Only the isRegister field of the answer reaches the
        // subscriber.
        return data(service().checkRegister(headers(), mobile, 0)).map(bean -> bean.isRegister);
    }

    /** Signs up (or in) with an SMS code, setting the password at the same time. */
    public Observable<LoginBean> loginBySms(String mobile, String password, String code) {
        Map<String, Object> map = new TreeMap<>();
        map.put("mobile", mobile);
        map.put("password", password);
        map.put("code", code);
        // Uses the same endpoint as loginByCode, with password added to the body. The session is
        // stored through saveLogin in the same way.
        return data(service().loginBySms(headers(), map)).map(AppApi::saveLogin);
    }

    /** One page of the blind-date card deck. */
    public Observable<LoveListBean> fetchLoveList(int page) {
        Map<String, Object> map = new TreeMap<>();
        map.put("page", page);
        // The page number is the only key in the body.
        return data(service().getBlindDateList(headers(), map));
    }

    /** The viewer's remaining free looks after looking at uid. */
    public Observable<ViewSurplusBean> fetchLookDetail(int uid) {
        return data(service().getLookDetail(headers(), uid));
    }

    public Observable<CheckLookInfoBean> fetchLookInfo(int uid) {
        return data(service().getLookInfo(headers(), uid));
    }

    /** type 1: the users who like me; 0: the users I like. */
    public Observable<List<CityForestListBean>> fetchFavoriteList(int type) {
        // The lists are unwrapped by list().
        return list(service().getFavoriteList(headers(), type));
    }

    public Observable<List<SystemMessageAttachment>> fetchMsgList(int type, int page) {
        return list(service().getMsgList(headers(), type, page));
    }

    public Observable<ResultObject> changeMsg(String msgId, int type, int status, String img) {
        // parseInt runs when this method is called, so a non-numeric msgId throws
        // NumberFormatException to the caller directly, not through onError.
        return result(service().changeMsg(headers(), Integer.parseInt(msgId), type, status, img));
    }

    /**
     * One page of plaza programs: listType 0 newest, 1 of the users I like, 2 in my city; gender -1
     * for both; city filters by the meeting city when not empty.
     */
    public Observable<AppointmentRespondBean> fetchPlazaList(int listType, int page, int gender, String city, int order) {
        // The service takes page first and listType near the end, followed by a fixed 0.
        return data(service().getPlazaList(headers(), page, gender, city, order, listType, 0));
    }

    /** Claims the coins of a finished task: bigType 1 novice, 2 daily. */
    public Observable<ResultObject> awardTaskByType(int bigType, int type) {
        return result(service().awardTask(headers(), bigType, type));
    }

    public Observable<TaskListBean> fetchTaskList() {
        return data(service().getTaskList(headers()));
    }

    /** One page of the users whose profiles I looked at, newest first. */
    public Observable<LookListBean> fetchAccountList(int page, int pageSize) {
        return data(service().getAccountList(headers(), page, pageSize));
    }

    /** One page of the users who looked at my profile, newest visit first. */
    public Observable<VisitorBean> fetchVisitorList(int page, int pageSize) {
        return data(service().getVisitorList(headers(), page, pageSize));
    }

    /** One page of uid's own plaza entries (type 2: all of them). */
    public Observable<List<AppointmentInfo>> fetchPlazaAllList(int page, int uid, int type) {
        // Only the list inside the MyAppointListBean is kept, and a null list fails the stream.
        return data(service().getUserPlazaList(headers(), page, uid, type)).map(MyAppointListBean::getList);
    }

    /** broad 1 reads a broadcast (notice) entry, 0 a program. */
    public Observable<AppointmentInfo> fetchPlazaDetail(int plazaId, int broad) {
        // Only broad 1 picks the broadcast endpoint; any other value, not just 0, reads a program.
        return data(broad == 1 ? service().getBroadDetail(headers(), plazaId) : service().getPlazaDetail(headers(), plazaId));
    }

    public Observable<BannerListBean> fetchBannerList() {
        return data(service().getBannerList(headers(), String.valueOf(KvStore.getLong("uid", 0L))));
    }

    public Observable<PlazaPopupConfigBean> fetchPlazaPopupConfig() {
        return data(service().getPlazaPopupConfig(headers()));
    }

    public Observable<ResultObject<GiveLikeBean>> likePlaza(Integer plazaId, int broad) {
        // The same broad rule decides which like endpoint is used.
        return result(broad == 1 ? service().broadLikePlaza(headers(), plazaId) : service().likePlaza(headers(), plazaId));
    }

    public Observable<ResultObject<GiveLikeBean>> unlikePlaza(Integer plazaId, int broad) {
        // Removes a like, with broad choosing the endpoint in the same way.
        return result(broad == 1 ? service().removeBroadLike(headers(), plazaId) : service().removePlazaLike(headers(), plazaId));
    }

    public Observable<ResultObject<GiveLikeBean>> removeLike(Integer plazaId, int broad) {
        // Same as unlikePlaza.
        return unlikePlaza(plazaId, broad);
    }

    public Observable<ResultObject<GiveLikeBean>> postPlazaComment(Integer plazaId, String content, int uid, int broad) {
        // uid is passed together with the comment's text.
        return result(broad == 1 ? service().addBroadComment(headers(), plazaId, content, uid)
                : service().addPlazaComment(headers(), plazaId, content, uid));
    }

    public Observable<ResultObject> deletePlazaComment(Integer plazaId, int commentId, int broad) {
        // The comment id selects which comment is deleted, with the same broad rule.
        return result(broad == 1 ? service().deleteBroadComment(headers(), plazaId, commentId)
                : service().deletePlazaComment(headers(), plazaId, commentId));
    }

    /** type 1 closes the comments, 0 opens them. */
    public Observable<ResultObject> setPlazaCommentType(Integer plazaId, int type) {
        // Unlike the calls above, this one has no broadcast variant.
        return result(service().setPlazaComment(headers(), plazaId, type));
    }

    public Observable<ResultObject> deletePlaza(Integer plazaId) {
        return result(service().deletePlaza(headers(), plazaId));
    }

    public Observable<ResultObject> applyPlaza(Integer plazaId) {
        // plazaId is boxed, but it is passed on as it is.
        return result(service().applyPlaza(headers(), plazaId));
    }

    public Observable<FavoriteBean> inviteTaskGame(String uid, int type) {
        Map<String, Object> map = new TreeMap<>();
        // uid goes into the map as a string, unlike the int uids used elsewhere.
        map.put("uid", uid);
        map.put("type", type);
        return data(service().inviteTaskGame(headers(), map));
    }

    /** Reports uid (or its program plazaId) for the reason at index, with remarks. */
    public Observable<ResultObject> reportRadio(int uid, int index, String remarks, int plazaId) {
        // plazaId is sent alongside uid.
        return result(service().submitRadioReport(headers(), uid, index, remarks, plazaId));
    }
}
