/*
 * Declares, through Retrofit annotations, the HTTP contract between the client and a server whose
 * endpoints all sit under /v3. It covers login and registration, profile and photo edits,
 * blacklist and push settings, orders, wallet and withdrawals, plaza posts with likes and
 * comments, blind-date profiles, tasks and reports. Every method except postToUrl takes a header
 * map that the caller builds for each request and that Retrofit adds as HTTP headers, followed by
 * named form fields or a whole field map. Almost every call returns an RxJava Observable of a
 * ResultObject or ResultArray wrapper, so nothing is sent until something subscribes;
 * getOssStsToken returns a Call, getReportList a ReportList and postToUrl a raw body.
 */
package api;

import com.belnetec.yinyuan.bean.ApkVersionBean;
import com.belnetec.yinyuan.bean.ApplyListResponseBean;
import com.belnetec.yinyuan.bean.AppointmentInfo;
import com.belnetec.yinyuan.bean.AuthenticateInfo;
import com.belnetec.yinyuan.bean.CheckPopupsBean;
import com.belnetec.yinyuan.bean.CityForestListBean;
import com.belnetec.yinyuan.bean.CoinBillBean;
import com.belnetec.yinyuan.bean.FavoriteBean;
import com.belnetec.yinyuan.bean.GlobalBean;
import com.belnetec.yinyuan.bean.GlobalTabBean;
import com.belnetec.yinyuan.bean.HCPayBean;
import com.belnetec.yinyuan.bean.HomeBannerBean;
import com.belnetec.yinyuan.bean.IncomeBillBean;
import com.belnetec.yinyuan.bean.InviteListBean;
import com.belnetec.yinyuan.bean.InviteUrlBean;
import com.belnetec.yinyuan.bean.LookListBean;
import com.belnetec.yinyuan.bean.MemberPrice;
import com.belnetec.yinyuan.bean.MyAppointListBean;
import com.belnetec.yinyuan.bean.OSSInfo;
import com.belnetec.yinyuan.bean.PayWaySwitchBean;
import com.belnetec.yinyuan.bean.PlayListBean;
import com.belnetec.yinyuan.bean.PlazaPopupConfigBean;
import com.belnetec.yinyuan.bean.PublishBean;
import com.belnetec.yinyuan.bean.PushBean;
import com.belnetec.yinyuan.bean.ReportList;
import com.belnetec.yinyuan.bean.ResponseOrder;
import com.belnetec.yinyuan.bean.ResultArray;
import com.belnetec.yinyuan.bean.ResultObject;
import com.belnetec.yinyuan.bean.SharePosterBean;
import com.belnetec.yinyuan.bean.ShareRewardBean;
import com.belnetec.yinyuan.bean.TaskListBean;
import com.belnetec.yinyuan.bean.UpdataDataBean;
import com.belnetec.yinyuan.bean.UserBalanceBean;
import com.belnetec.yinyuan.bean.UserCenter;
import com.belnetec.yinyuan.bean.UserInfo;
import com.belnetec.yinyuan.bean.UserSettingBean;
import com.belnetec.yinyuan.bean.UsersBean;
import com.belnetec.yinyuan.bean.VerifyProgressBean;
import com.belnetec.yinyuan.bean.VisitorBean;
import com.belnetec.yinyuan.bean.Wallet;
import com.belnetec.yinyuan.bean.WechatQcodeBean;
import com.belnetec.yinyuan.bean.juyuan.BasicData;
import com.belnetec.yinyuan.bean.juyuan.CheckLookInfoBean;
import com.belnetec.yinyuan.bean.juyuan.LoveListBean;
import com.belnetec.yinyuan.bean.juyuan.MateRequireInfo;
import com.belnetec.yinyuan.bean.juyuan.RemarkInfoBean;
import com.belnetec.yinyuan.bean.juyuan.UserOtherInfo;
import com.belnetec.yinyuan.bean.juyuan.ViewSurplusBean;
import com.belnetec.yinyuan.bean.respond.ApplyPhotoBean;
import com.belnetec.yinyuan.bean.respond.AppointmentRespondBean;
import com.belnetec.yinyuan.bean.respond.AuthFaceidBean;
import com.belnetec.yinyuan.bean.respond.AuthenticateCallbackBean;
import com.belnetec.yinyuan.bean.respond.BannerListBean;
import com.belnetec.yinyuan.bean.respond.CheckAccountBean;
import com.belnetec.yinyuan.bean.respond.CheckPopupBean;
import com.belnetec.yinyuan.bean.respond.CheckPublishBean;
import com.belnetec.yinyuan.bean.respond.CheckVipDiscountStatusBean;
import com.belnetec.yinyuan.bean.respond.CityForestObjectBean;
import com.belnetec.yinyuan.bean.respond.DetailBean;
import com.belnetec.yinyuan.bean.respond.GiveLikeBean;
import com.belnetec.yinyuan.bean.respond.LoginBean;
import com.belnetec.yinyuan.bean.respond.RegisterBean;
import com.belnetec.yinyuan.bean.respond.UploadRealPhotoBean;
import com.belnetec.yinyuan.bean.respond.UserAlbumBean;
import com.belnetec.yinyuan.message.chat.attachment.SystemMessageAttachment;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface YinyuanApi {

    /**
     * 发送登录验证码
     */
    @FormUrlEncoded
    @POST("/v3/login/send-login-code")
    Observable<ResultObject> sendLoginCode(@HeaderMap Map<String, String> headerMap, @Field("mobile") String mobile);

    /**
     * 验证码登录
     */
    @FormUrlEncoded
    @POST("/v3/login/sms")
    Observable<ResultObject<LoginBean>> loginBySms(@HeaderMap Map<String, String> headerMap, @FieldMap Map<String, Object> map);

    /**
     * 注册
     */
    @FormUrlEncoded
    @POST("/v3/user/complete")
    Observable<ResultObject<RegisterBean>> register(@HeaderMap Map<String, String> headerMap, @FieldMap Map<String, Object> map);

    /**
     * 更新用户信息
     */
    @FormUrlEncoded
    @POST("/v3/user/update")
    Observable<ResultObject<RegisterBean>> updateUserInfo(@HeaderMap Map<String, String> headerMap, @FieldMap Map<String, Object> map);

    /**
     * 上传或者更新用户头像
     */
    @FormUrlEncoded
    @POST("/v3/user/update")
    Observable<ResultObject<LoginBean>> updateUserAvatar(@HeaderMap Map<String, String> headers,
                                                         @Field("avatar") String avatar,
                                                         @Field("blurAvatar") String blurAvatar,
                                                         @Field("avatarRequestId") String fileId,
                                                         @Field("blurAvatarRequestId") String blurFileId);

    /**
     * OSS上传STS获取
     */

    @POST("/v3/user/oss-getsts")
    Call<ResultObject<OSSInfo>> getOssStsToken(@HeaderMap Map<String, String> headerMap);

    /**
     * 设置照片
     */
    @FormUrlEncoded
    @POST("/v3/user/photo-set")
    Observable<ResultObject> setUserPhotos(@HeaderMap Map<String, String> headerMap, @FieldMap Map<String, Object> params);

    /**
     * 认证回调
     */
    @FormUrlEncoded
    @POST("/v3/authenticate/verify-callback")
    Observable<ResultObject<AuthenticateCallbackBean>> verifyCallback(@HeaderMap Map<String, String> headerMap, @FieldMap TreeMap<String, Object> map);

    /**
     * 检测登录
     */
    @FormUrlEncoded
    @POST("/v3/user/check-login")
    Observable<ResultObject<LoginBean>> checkLogin(@HeaderMap Map<String, String> headerMap, @FieldMap Map<String, Object> map);

    /**
     * 登出
     */

    @POST("/v3/login/out")
    Observable<ResultObject> logout(@HeaderMap Map<String, String> headerMap);

    /**
     * 获取认证详情
     */
    @POST("/v3/authenticate/authenticate-details")
    Observable<ResultObject<AuthenticateInfo>> getAuthenticateDetails(@HeaderMap Map<String, String> headerMap);

    /**
     * imAppCallback
     */
    @FormUrlEncoded
    @POST("/v3/im/app-callback")
    Observable<ResultObject> imAppCallback(@HeaderMap Map<String, String> headerMap, @FieldMap Map<String, Object> map);

    /**
     * 用户黑名单
     */
    @POST("/v3/user/black-list")
    Observable<ResultArray<UserInfo>> getBlackList(@HeaderMap Map<String, String> headerMap);

    /**
     * 用户加入黑名单
     *
     * @param uid       加入黑名单用户ID
     */
    @FormUrlEncoded
    @POST("/v3/user/black")
    Observable<ResultObject> addToBlackList(@HeaderMap Map<String, String> headerMap, @Field("uid") int uid);

    /**
     * 用户移除黑名单
     *
     * @param uid       移除黑名单用户ID
     */
    @FormUrlEncoded
    @POST("/v3/user/black-del")
    Observable<ResultObject> removeFromBlackList(@HeaderMap Map<String, String> headerMap, @Field("uid") int uid);

    /**
     * 获取推送配置list
     */
    @POST("/v3/user/push-list")
    Observable<ResultArray<PushBean>> getPushList(@HeaderMap Map<String, String> headerMap);

    /**
     * 推送配置
     */
    @FormUrlEncoded
    @POST("/v3/user/push-set")
    Observable<ResultObject> setPushSwitch(@HeaderMap Map<String, String> headerMap,
                                           @Field("type") String key,
                                           @Field("status") int status);

    /**
     * 修改密码
     */
    @FormUrlEncoded
    @POST("/v3/user/change-passwd")
    Observable<ResultObject> changePassword(
            @HeaderMap Map<String, String> headerMap,
            @Field("passwdType") int type,
            @Field("oldPasswd") String oldPasswd,
            @Field("newPasswd") String newPasswd,
            @Field("checkNewPasswd") String checkNewPasswd);

    /**
     * 获取用户设置
     */
    @POST("/v3/global/get-user-setting")
    Observable<ResultObject<UserSettingBean>> getUserSetting(@HeaderMap Map<String, String> headerMap);

    /**
     * 设置用户设置
     */
    @FormUrlEncoded
    @POST("/v3/global/set-user-setting")
    Observable<ResultObject> setUserSetting(@HeaderMap Map<String, String> headerMap, @FieldMap Map<String, Object> params);

    /**
     * 获取首页列表
     */
    @FormUrlEncoded
    @POST("/v3/home/list")
    Observable<ResultObject<CityForestObjectBean>> getHomeList(
            @HeaderMap Map<String, String> headerMap,
            @Field("page") int page,
            @Field("gender") int gender,
            @Field("meetCity") String meetCity,
            @Field("keyword") String keyword,
            @Field("type") int type,
            @Field("latitude") String latitude,
            @Field("longitude") String longitude,
            @Field("isOnline") int isOnline,
            @Field("isOrde") int isOrde,
            @Field("searchCity") String searchCity,
            @Field("isVip") int isVip,
            @Field("hobby") int hobby,
            @Field("defaultPage") int defaultPage,
            @Field("version") int version
    );

    @POST("/v3/global/index")
    Observable<ResultObject<GlobalBean>> getGlobalIndex(@HeaderMap Map<String, String> headerMap);

    /**
     * 获取首页Detail
     */
    @FormUrlEncoded
    @POST("/v3/home/detail")
    Observable<ResultObject<DetailBean>> getHomeDetail(@HeaderMap Map<String, String> headerMap, @FieldMap Map<String, Object> params);

    /**
     * 获取vip查看详情
     */
    @FormUrlEncoded
    @POST("/v3/home/detail-vip-look")
    Observable<ResultObject<DetailBean>> getDetailVipLook(@HeaderMap Map<String, String> headerMap,
                                                          @Field("uid") long uid,
                                                          @Field("type") int deleteVip,
                                                          @Field("lookType") int lookType);

    /**
     * 获取Chat详情
     */
    @FormUrlEncoded
    @POST("/v3/home/chat-detail")
    Observable<ResultObject<DetailBean>> getChatDetail(@HeaderMap Map<String, String> headerMap, @Field("uid") long uid);

    /**
     * 获取自己的详情信息
     */
    @POST("/v3/home/self-detail")
    Observable<ResultObject<DetailBean>> getSelfDetail(@HeaderMap Map<String, String> headerMap);

    /**
     * 金币下单
     */
    @FormUrlEncoded
    @POST("/v3/payment/coin-order")
    Observable<ResultObject<ResponseOrder>> createCoinOrder(@HeaderMap Map<String, String> headerMap,
                                                            @Field("type") int type,
                                                            @Field("key") String key,
                                                            @Field("buid") int buid,
                                                            @Field("photoId") int photoid,
                                                            @Field("amount") float amount,
                                                            @Field("plazaId") int plazaId,
                                                            @Field("videoId") int videoId,
                                                            @Field("lookType") int lookType
                                                            );

    /**
     * Creates an order for the Alipay channel. It sends the same first six fields as
     * createCoinOrder but has no videoId or lookType, so this request cannot carry either. The
     * amount is a float written out with String.valueOf: 9.9f goes out as "9.9" and 30f as "30.0".
     * From 10,000,000 upward the text switches to exponent form, so 123456789f is sent as
     * "1.23456792E8", because a float cannot hold that integer exactly. buid, photoId and plazaId
     * are primitives, so some number is always sent for them and none of them can be left out.
     */
    @FormUrlEncoded
    @POST("/v3/payment/alipay-order")
    Observable<ResultObject<ResponseOrder>> createAlipayOrder(@HeaderMap Map<String, String> headerMap,
                                                              @Field("type") int type,
                                                              @Field("key") String key,
                                                              @Field("buid") int buid,
                                                              @Field("photoId") int photoid,
                                                              @Field("amount") float amount,
                                                              @Field("plazaId") int plazaId);

    /**
     * Creates an order for the WeChat channel with the same fields as createAlipayOrder plus
     * appid. appid sits between amount and plazaId in the parameter list, so positional arguments
     * have to follow this order, not the Alipay one; because plazaId is an int and appid a String,
     * a swap fails to compile instead of sending wrong data. A null appid drops the field from the
     * form rather than sending an empty value. The amount is formatted the same way, for example
     * 6f as "6.0". The reply is parsed into the same ResponseOrder type as the coin and Alipay
     * orders, so a change to that bean touches all three.
     */
    @FormUrlEncoded
    @POST("/v3/payment/wx-order")
    Observable<ResultObject<ResponseOrder>> createWxOrder(@HeaderMap Map<String, String> headerMap,
                                                          @Field("type") int type,
                                                          @Field("key") String key,
                                                          @Field("buid") int buid,
                                                          @Field("photoId") int photoId,
                                                          @Field("amount") float amount,
                                                          @Field("appid") String appid,
                                                          @Field("plazaId") int plazaId);

    /**
     * Creates an order whose payment method is named by the payType string instead of by a
     * dedicated path. Only type, key and payType are sent, with no user, photo, amount or plaza
     * field, so whatever the order is for has to be expressed through type and key. A null key or
     * payType is silently left out of the form rather than rejected on the client. The reply is
     * parsed into the same ResponseOrder type that the channel-specific order calls use.
     */
    @FormUrlEncoded
    @POST("/v3/payment/web-order")
    Observable<ResultObject<ResponseOrder>> createWebOrder(@HeaderMap Map<String, String> headerMap,
                                                           @Field("type") int type,
                                                           @Field("key") String key,
                                                           @Field("payType") String payType);

    /**
     * Loads the wallet as a Wallet payload with an empty POST body. No user id is sent, so the
     * account the wallet belongs to can only be identified from the header map. getUserBalance and
     * switchBalanceToCoin have the same header-only shape against other paths, and each is parsed
     * into a different type (UserBalanceBean and FavoriteBean respectively), so results from these
     * three calls cannot be handled with one bean. Like the other Observables, a subscriber gets
     * one emission per request and no later updates.
     */
    @POST("/v3/user/wallet")
    Observable<ResultObject<Wallet>> getWallet(@HeaderMap Map<String, String> headerMap);

    /**
     * 余额转币
     */
    @POST("/v3/user/balance-switch-coin")
    Observable<ResultObject<FavoriteBean>> switchBalanceToCoin(@HeaderMap Map<String, String> headerMap);

    /**
     * Reads the balance into a UserBalanceBean. Like getWallet it sends no fields, so the two
     * differ only in path and response type. Because the Observable is cold and emits a single
     * reply, a screen that wants fresh figures after withdrawCoin or an order call has to
     * subscribe again; holding on to an earlier emission keeps showing the old numbers. A failed
     * request reaches the subscriber through onError rather than as an empty bean.
     */
    @POST("/v3/user/balance")
    Observable<ResultObject<UserBalanceBean>> getUserBalance(@HeaderMap Map<String, String> headerMap);

    /**
     * Creates an order from a field map built by the caller and returns an HCPayBean, while the
     * other order calls return ResponseOrder. Every entry in params becomes one form field named
     * by its key, with the value turned to text through Retrofit's string converter, by default
     * the value's toString. An entry whose key or value is null makes Retrofit throw before
     * anything is sent, so optional values must be removed from the map, not set to null. With a
     * plain Map the fields go out in that map's own iteration order.
     */
    @FormUrlEncoded
    @POST("/v3/payment/ymd-order")
    Observable<ResultObject<HCPayBean>> createYmdOrder(@HeaderMap Map<String, String> headerMap, @FieldMap Map<String, Object> params);

    /**
     * Pages through the coin ledger. page and balanceType are primitive ints and always sent, so
     * the caller must pass the page number explicitly on every request, including the first one;
     * the server alone decides what each balanceType value selects. The response is one
     * CoinBillBean per page rather than a ResultArray, so the page's entries come back inside that
     * object. Requesting the next page is a new call with page raised by one.
     */
    @FormUrlEncoded
    @POST("/v3/user/coin-bill")
    Observable<ResultObject<CoinBillBean>> getCoinBill(@HeaderMap Map<String, String> headerMap,
                                                       @Field("page") int page,
                                                       @Field("balanceType") int balanceType);

    /**
     * Pages through income records with the same page-plus-type shape as getCoinBill, but the
     * filter goes out under the name incomeType and the reply is an IncomeBillBean. Both filters
     * are plain ints with no named constants in this interface, so nothing here stops a caller
     * from passing a balanceType value as incomeType; such a mistake compiles and only shows in
     * the server's answer. As with the coin ledger, page is always sent.
     */
    @FormUrlEncoded
    @POST("/v3/user/income-bill")
    Observable<ResultObject<IncomeBillBean>> getIncomeBill(@HeaderMap Map<String, String> headerMap,
                                                           @Field("page") int page,
                                                           @Field("incomeType") int incomeType);

    /**
     * Requests a withdrawal of coin_num coins; this field name, like login_city in accompanyChat,
     * uses snake case and is sent exactly as written. The float is formatted with String.valueOf,
     * so 50f goes out as "50.0", 0.1f as "0.1", and an amount of ten million or more in exponent
     * form, for example 1.0E7f as "1.0E7". The reply is a bare ResultObject with no typed payload,
     * so success or failure has to be read from the wrapper itself.
     */
    @FormUrlEncoded
    @POST("/v3/user/withdraw")
    Observable<ResultObject> withdrawCoin(@HeaderMap Map<String, String> headerMap,
                                          @Field("coin_num") float coin_num);

    /**
     * Fetches a WeChat QR code description as a WechatQcodeBean, sending only the header map in an
     * empty POST body. It is a separate request from getWxPubQrcode, which targets another path
     * and returns a loose string map instead of a bean, so code handling one response cannot be
     * reused for the other without conversion. The caller receives exactly one emission or one
     * error per subscription.
     */
    @POST("/v3/user/get-wx-qrcode")
    Observable<ResultObject<WechatQcodeBean>> getWxQrcode(@HeaderMap Map<String, String> headerMap);

    /**
     * Returns the payload as a Map from String to String instead of a bean, so its keys are not
     * checked at compile time. A key that is absent from the reply only shows up as get returning
     * null, and code reading this map must handle that case. How non-string values in the reply
     * end up in this map depends on the converter registered with Retrofit. Like the other
     * header-only calls, the POST body is empty.
     */
    @POST("/v3/user/wx-pub-qrcode")
    Observable<ResultObject<Map<String, String>>> getWxPubQrcode(@HeaderMap Map<String, String> headerMap);

    /**
     * Binds a phone number to the current account, sending mobile and smsCode as form fields. Both
     * are Strings, so a null for either one leaves that field out of the form instead of failing
     * on the client, and the server's reply is then the only place the omission appears. The reply
     * carries no typed payload. Since the Observable is cold, resubscribing after an error sends
     * the same mobile and code again.
     */
    @FormUrlEncoded
    @POST("/v3/user/bind-mobile")
    Observable<ResultObject> bindMobile(@HeaderMap Map<String, String> headerMap,
                                        @Field("mobile") String mobile,
                                        @Field("smsCode") String smsCode);

    /**
     * Submits a payout account with account, accountName and idCard as three String fields in that
     * order. All three are positional and share one type, so swapping two arguments still compiles
     * and sends each value under the wrong field name. A null argument drops its field entirely.
     * The reply is a bare ResultObject, so any server-side validation result has to be read from
     * that wrapper.
     */
    @FormUrlEncoded
    @POST("/v3/user/alipay-account")
    Observable<ResultObject> bindAlipayAccount(@HeaderMap Map<String, String> headerMap,
                                        @Field("account") String account,
                                        @Field("accountName") String accountName,
                                        @Field("idCard") String idCard);

    @POST("/v3/user/unbind-user-account")
    Observable<ResultObject> unbindUserAccount(@HeaderMap Map<String, String> headerMap);

    /**
     * Another header-only POST with an empty body, returning a bare ResultObject. Because no field
     * is sent, every subscription produces an identical request, and whether a repeated one
     * succeeds or fails is decided by the server alone. Any error comes back through the
     * Observable's onError rather than as a thrown exception at the call site.
     */
    @POST("/v3/user/relieve-wx-pub")
    Observable<ResultObject> relieveWxPub(@HeaderMap Map<String, String> headerMap);

    /**
     * Sets a chat-tip option for one other user: uid is a long written as decimal text and type is
     * an int, and both are always sent. uid is a long here, while calls such as applyPhoto,
     * addFavorite and setRemark take int user ids. A long id passed to those has to be narrowed by
     * the caller, and an id above 2,147,483,647 does not fit in an int. The reply is a bare
     * ResultObject.
     */
    @FormUrlEncoded
    @POST("/v3/user/set-delay-chat-tips")
    Observable<ResultObject> setDelayChatTips(@HeaderMap Map<String, String> headerMap,
                                        @Field("uid") long uid,
                                        @Field("type") int type);

    /**
     * 获取Plaza
     */
    @FormUrlEncoded
    @POST("/v3/plaza/plaza-list")
    Observable<ResultObject<AppointmentRespondBean>> getPlazaList(@HeaderMap Map<String, String> headerMap,
                                                                  @Field("page") int page,
                                                                  @Field("gender") int gender,
                                                                  @Field("meetCityName") String meetCityName,
                                                                  @Field("order") int order,
                                                                  @Field("ltype") int ltype,
                                                                  @Field("ntype") int ntype);

    /**
     * 获取Plaza详情
     */
    @FormUrlEncoded
    @POST("/v3/plaza/detail")
    Observable<ResultObject<AppointmentInfo>> getPlazaDetail(@HeaderMap Map<String, String> headerMap, @Field("plazaId") int plazaId);

    /**
     * 申请成交Plaza
     */
    @FormUrlEncoded
    @POST("/v3/plaza/apply")
    Observable<ResultObject> applyPlaza(@HeaderMap Map<String, String> headerMap, @Field("plazaId") int plazaId);

    /**
     * 用户参加的Plaza列表
     */
    @FormUrlEncoded
    @POST("/v3/plaza/apply-list")
    Observable<ResultArray<ApplyListResponseBean>> getPlazaApplyList(@HeaderMap Map<String, String> headerMap, @Field("plazaId") int plazaId);

    /**
     * 获取首页Banner
     */
    @POST("/v3/home/banner")
    Observable<ResultObject<HomeBannerBean>> getHomeBanner(@HeaderMap Map<String, String> headerMap);

    /**
     * Fetches tab configuration as a GlobalTabBean with only the header map and an empty body.
     * Like getGlobalIndex it reads from /v3/global, and each subscription sends a new request, so
     * if results are to be reused across screens the caller has to keep them. A parse failure or
     * network error reaches the subscriber through onError.
     */
    @POST("/v3/global/tab")
    Observable<ResultObject<GlobalTabBean>> getGlobalTab(@HeaderMap Map<String, String> headerMap);

    /**
     * 获取banner列表
     */
    @FormUrlEncoded
    @POST("/v3/banner/list")
    Observable<ResultObject<BannerListBean>> getBannerList(@HeaderMap Map<String, String> headerMap, @Field("u") String u);

    /**
     * 获取报告列表
     */
    @FormUrlEncoded
    @POST("/v3/report/report-list")
    Observable<ReportList> getReportList(@HeaderMap Map<String, String> headerMap, @Field("type") int type);

    /**
     * 获取询问发送用户列表
     */
    @POST("/v3/home/get-chat-users")
    Observable<ResultObject<UsersBean>> getChatUsers(@HeaderMap Map<String, String> headerMap);

    /**
     * 获取广场状态
     */
    @FormUrlEncoded
    @POST("/v3/plaza/check-account")
    Observable<ResultObject<CheckAccountBean>> checkPlazaAccount(@HeaderMap Map<String, String> headerMap, @Field("uid") long uid);

    /**
     * 获取预查看用户是否有所处账号
     */
    @FormUrlEncoded
    @POST("/v3/user/check-account")
    Observable<ResultObject<CheckAccountBean>> checkUserAccount(@HeaderMap Map<String, String> headerMap, @Field("uid") long uid);

    /**
     * 微信分享成功上报
     */
    @POST("/v3/activity/share-wx-success")
    Observable<ResultObject<ShareRewardBean>> reportShareSuccess(@HeaderMap Map<String, String> headerMap);

    /**
     * 发布广场
     */
    @FormUrlEncoded
    @POST("/v3/plaza/publish")
    Observable<ResultObject<PublishBean>> publishPlaza(@HeaderMap Map<String, String> headers,
                                                       @Field("type") int type,
                                                       @Field("atype") int atype,
                                                       @Field("meetDate") long meetDate,
                                                       @Field("meetTime") int meetTime,
                                                       @Field("meetNum") int meetNum,
                                                       @Field("img") String imgs,
                                                       @Field("video") String video,
                                                       @Field("commentStatus") int commentStatus,
                                                       @Field("genderStatus") int genderStatus,
                                                       @Field("version") int version);

    /**
     * 申请查看照片
     */
    @FormUrlEncoded
    @POST("/v3/home/apply-photo")
    Observable<ResultObject<ApplyPhotoBean>> applyPhoto(@HeaderMap Map<String, String> headers,
                                                        @Field("uid") int uid,
                                                        @Field("photoId") int id);

    /**
     * 删除照片
     */
    @FormUrlEncoded
    @POST("/v3/user/photo-del")
    Observable<ResultObject> deleteUserPhoto(@HeaderMap Map<String, String> headers, @Field("pid") int pid);

    /**
     * 返回相册列表
     */
    @FormUrlEncoded
    @POST("/v3/user/album")
    Observable<ResultObject<UserAlbumBean>> getUserAlbum(@HeaderMap Map<String, String> headers, @Field("content") String content);

    /**
     * 上传真实照片
     */
    @FormUrlEncoded
    @POST("/v3/user/upload-real-photo")
    Observable<ResultObject<UploadRealPhotoBean>> uploadRealPhoto(@HeaderMap Map<String, String> headers, @Field("content") String content);

    /**
     * 新增广场点赞
     */
    @FormUrlEncoded
    @POST("/v3/plaza/like")
    Observable<ResultObject<GiveLikeBean>> likePlaza(@HeaderMap Map<String, String> headers, @Field("plazaId") int plazaId);

    /**
     * 删除广场点赞
     */
    @FormUrlEncoded
    @POST("/v3/plaza/remove-like")
    Observable<ResultObject<GiveLikeBean>> removePlazaLike(@HeaderMap Map<String, String> headers, @Field("plazaId") int plazaId);

    /**
     * 新增广场评论
     */
    @FormUrlEncoded
    @POST("/v3/plaza/comment")
    Observable<ResultObject<GiveLikeBean>> addPlazaComment(@HeaderMap Map<String, String> headers,
                                                           @Field("plazaId") int plazaId, @Field("content") String content,
                                                           @Field("uid") int uid);

    /**
     * 删除广场评论
     */
    @FormUrlEncoded
    @POST("/v3/plaza/comment-del")
    Observable<ResultObject> deletePlazaComment(@HeaderMap Map<String, String> headers,
                                                @Field("plazaId") int plazaId, @Field("commentId") int commentId);

    /**
     * 发送联系方式
     */
    @FormUrlEncoded
    @POST("/v3/home/send-contact")
    Observable<ResultObject> sendContact(@HeaderMap Map<String, String> headers, @Field("uid") int uid, @Field("content") String content);

    /**
     * 获取cityForest列表
     */
    @FormUrlEncoded
    @POST("/v3/user/favorite-list")
    Observable<ResultArray<CityForestListBean>> getFavoriteList(@HeaderMap Map<String, String> headers,
                                                                @Field("type") int type);

    /**
     * 新增cityForest
     */
    @FormUrlEncoded
    @POST("/v3/user/favorite")
    Observable<ResultObject<FavoriteBean>> addFavorite(@HeaderMap Map<String, String> headers, @Field("uid") int uid);

    /**
     * 删除cityForest
     */
    @FormUrlEncoded
    @POST("/v3/user/favorite-del")
    Observable<ResultObject<FavoriteBean>> removeFavorite(@HeaderMap Map<String, String> headers,
                                                          @Field("uid") int uid);


    /**
     * 修改消息
     */
    @FormUrlEncoded
    @POST("/v3/msg/change")
    Observable<ResultObject> changeMsg(@HeaderMap Map<String, String> headers,
                                       @Field("msgId") int msgId,
                                       @Field("type") int type,
                                       @Field("status") int status,
                                       @Field("img") String img);


    /**
     * 上传广场动态
     */
    @FormUrlEncoded
    @POST("/v3/plaza/dynamic")
    Observable<ResultObject<PublishBean>> publishDynamic(@HeaderMap Map<String, String> headers,
                                                         @Field("content") String content,
                                                         @Field("img") String imgIds,
                                                         @Field("video") String videoId,
                                                         @Field("showLocation") int showLocation,
                                                         @Field("genderStatus") int genderStatus,
                                                         @Field("version") int version);

    /**
     * 获取用户动态信息
     */
    @FormUrlEncoded
    @POST("/v3/plaza/user-dynamic")
    Observable<ResultObject<CheckPublishBean>> getUserDynamic(@HeaderMap Map<String, String> headers,
                                                              @Field("content") String content);

    /**
     * 获取可发布动态信息
     */
    @FormUrlEncoded
    @POST("/v3/plaza/user-publish")
    Observable<ResultObject<CheckPublishBean>> publishUserDynamic(@HeaderMap Map<String, String> headers,
                                                              @Field("content") String content);

    /**
     * 删除广场动态
     */
    @FormUrlEncoded
    @POST("/v3/plaza/del")
    Observable<ResultObject> deletePlaza(@HeaderMap Map<String, String> headers,
                                         @Field("plazaId") int plazaId);

    /**
     * 检测是否注册
     */
    @FormUrlEncoded
    @POST("/v3/register/check-register")
    Observable<ResultObject<FavoriteBean>> checkRegister(@HeaderMap Map<String, String> headers,
                                                         @Field("mobile") String mobile,
                                                         @Field("vipPay") long vipPay);

    /**
     * 用户邀请列表
     */
    @POST("/v3/share/share-list")
    Observable<ResultObject<InviteListBean>> getShareList(@HeaderMap Map<String, String> headers);

    /**
     * 用户分享Url
     */
    @POST("/v3/user/share-url")
    Observable<ResultObject<InviteUrlBean>> getShareUrl(@HeaderMap Map<String, String> headers);

    /**
     * 获取广场提示状态
     */
    @POST("/v3/plaza/get-popup-config")
    Observable<ResultObject<PlazaPopupConfigBean>> getPlazaPopupConfig(@HeaderMap Map<String, String> headers);

    /**
     * 获取系统弹窗
     */
    @FormUrlEncoded
    @POST("/v3/global/pop-up")
    Observable<ResultObject<UpdataDataBean>> getPopUp(@HeaderMap Map<String, String> headers,
                                                      @Field("support") String support);


    /**
     * 举报
     */
    @FormUrlEncoded
    @POST("/v3/report/radio-report")
    Observable<ResultObject> submitRadioReport(@HeaderMap Map<String, String> headers,
                                               @Field("pid") int uid,
                                               @Field("content") int content,
                                               @Field("remarks") String remarks,
                                               @Field("plazaId") int plazaId);

    /**
     * 获取支付配置
     */
    @POST("/v3/payment/pay-way-switch")
    Observable<ResultObject<PayWaySwitchBean>> getPayWaySwitch(@HeaderMap Map<String, String> headers);

    /**
     * 获取人脸认证信息
     */
    @FormUrlEncoded
    @POST("/v3/authenticate/get-auth-faceid")
    Observable<ResultObject<AuthFaceidBean>> getAuthFaceId(@HeaderMap Map<String, String> headers, @Field("type") int type);


    /**
     * 提交认证
     */
    @POST("/v3/authenticate/commit-verify")
    Observable<ResultObject> commitVerify(@HeaderMap Map<String, String> headers);

    /**
     * 账号注销
     */
    @FormUrlEncoded
    @POST("/v3/user/account-log-out")
    Observable<ResultObject<Object>> logOutAccount(@HeaderMap Map<String, String> headers, @Field("page") String content);

    /**
     * 上报活跃
     */
    @FormUrlEncoded
    @POST("/v3/global/active")
    Observable<ResultObject> activateGlobal(@HeaderMap Map<String, String> headers, @Field("imei") String str);

    /**
     * 检查版本
     */
    @POST("/v3/version/check-version")
    Observable<ResultObject<ApkVersionBean>> checkVersion(@HeaderMap Map<String, String> headers);

    /**
     * 重置密码
     */
    @FormUrlEncoded
    @POST("/v3/user/retrieve-password")
    Observable<ResultObject> retrievePassword(@HeaderMap Map<String, String> headers, @FieldMap Map<String, Object> params);

    /**
     * 上传behavior
     */
    @FormUrlEncoded
    @POST("/v3/behavior/behavior")
    Observable<ResultObject> reportBehavior(@HeaderMap Map<String, String> headers, @FieldMap TreeMap<String, Object> map);

    /**
     * 上传behavior日志
     */
    @FormUrlEncoded
    @POST("/v3/behavior/log")
    Observable<ResultObject> logBehavior(@HeaderMap Map<String, String> headers, @FieldMap Map<String, Object> map);

    /**
     * 上传行为
     */
    @FormUrlEncoded
    @POST("/v3/behavior/activation")
    Observable<ResultObject> activateBehavior(@HeaderMap Map<String, String> headers, @Field("uuid") String uuid);

    /**
     * 使用位置搜索权限
     */
    @POST("/v3/home/use-location-search-power")
    Observable<ResultObject> useLocationSearchPower(@HeaderMap Map<String, String> headers);

    /**
     * 上报风险设备
     */
    @FormUrlEncoded
    @POST("/v3/behavior/risk-device")
    Observable<ResultObject> reportRiskDevice(@HeaderMap Map<String, String> headers, @FieldMap Map<String, Object> params);

    /**
     * 获取位置搜索权限
     */
    @FormUrlEncoded
    @POST("/v3/home/get-location-search-power")
    Observable<ResultObject<FavoriteBean>> getLocationSearchPower(@HeaderMap Map<String, String> headers, @FieldMap Map<String, Object> params);

    /**
     * 获取系统消息
     */
    @FormUrlEncoded
    @POST("/v3/msg/list")
    Observable<ResultArray<SystemMessageAttachment>> getMsgList(@HeaderMap Map<String, String> headers, @Field("type") int type, @Field("page") int page);

    /**
     * 青少年模式设置
     */
    @FormUrlEncoded
    @POST("/v3/teenagers/setting")
    Observable<ResultObject> setTeenagersMode(@HeaderMap Map<String, String> headers, @FieldMap Map<String, Object> params);

    /**
     * 获取分享配置
     */
    @FormUrlEncoded
    @POST("/v3/share/share-config")
    Observable<ResultObject<SharePosterBean>> getShareConfig(@HeaderMap Map<String, String> headers, @FieldMap Map<String, Object> params);

    /**
     * 获取分享信息接口
     */
    @FormUrlEncoded
    @POST("/v3/user/share-config")
    Observable<ResultObject<GlobalBean>> getUserShareConfig(@HeaderMap Map<String, String> headers, @FieldMap Map<String, Object> params);

    /**
     * /v3/user/add-share-num
     */
    @POST("/v3/user/add-share-num")
    Observable<ResultObject> addShareNum(@HeaderMap Map<String, String> headers);

    @FormUrlEncoded
    @POST
    Observable<ResponseBody> postToUrl(@Url String url, @Field("requestDomain") String requestDomain);

    /**
     * 触发弹窗
     */
    @FormUrlEncoded
    @POST("/v3/user/trigger-popup")
    Observable<ResultObject<CheckPopupBean>> triggerPopup(@HeaderMap Map<String, String> headers,
                                                         @Field("type") int type, @Field("isCheck") int isCheck);

    /**
     * 提交用户评价
     */
    @FormUrlEncoded
    @POST("/v3/user/user-appraise")
    Observable<ResultObject> submitUserAppraise(@HeaderMap Map<String, String> headers,
                                        @Field("uid") long uid, @Field("content") String content);

    /**
     * /v3/user/check-vip-discount-status
     */
    @FormUrlEncoded
    @POST("/v3/user/check-vip-discount-status")
    Observable<ResultObject<CheckVipDiscountStatusBean>> checkVipDiscountStatus(@HeaderMap Map<String, String> headers,
                                            @Field("content") String content);

    /**
     * 获取用户评价列表
     */
    @FormUrlEncoded
    @POST("/v3/user/user-appraise-list")
    Observable<ResultObject<List<String>>> getEvaList(@HeaderMap Map<String, String> headers, @Field("uid") long uid);

    /**
     * 提交反馈
     */
    @FormUrlEncoded
    @POST("/v3/feedback/publish")
    Observable<ResultObject> publishFeedback(@HeaderMap Map<String, String> headers,
                                            @Field("content") String content,
                                            @Field("contactInfo") String phone,
                                            @Field("imgList") String imgList);

    /**
     * 解除青少年模式
     */
    @FormUrlEncoded
    @POST("/v3/teenagers/relieve")
    Observable<ResultObject> relieveTeenagersMode(@HeaderMap Map<String, String> headers,
                                            @FieldMap Map<String, Object> params);

    /**
     * 本人认证回调
     */
    @FormUrlEncoded
    @POST("/v3/authenticate/oneself-callback")
    Observable<ResultObject> oneselfAuthCallback(@HeaderMap Map<String, String> headers,
                                                @FieldMap Map<String, Object> map);

    /**
     * 更新婚恋资料
     */
    @FormUrlEncoded
    @POST("/v3/blind-date/update-marriage-info")
    Observable<ResultObject<RegisterBean>> updateMarriageInfo(@HeaderMap Map<String, String> headers,
                                                @FieldMap Map<String, Object> params);

    /**
     * 更新择偶要求
     */
    @FormUrlEncoded
    @POST("/v3/blind-date/update-mate-selection")
    Observable<ResultObject<RegisterBean>> updateMateSelection(@HeaderMap Map<String, String> headers,
                                                                @FieldMap Map<String, Object> params);

    /**
     * 查看详情
     */
    @FormUrlEncoded
    @POST("/v3/blind-date/look-detail")
    Observable<ResultObject<ViewSurplusBean>> getLookDetail(@HeaderMap Map<String, String> headers,
                                                              @Field("uid") long uid);

    /**
     * 获取查看信息
     */
    @FormUrlEncoded
    @POST("/v3/blind-date/look-info")
    Observable<ResultObject<CheckLookInfoBean>> getLookInfo(@HeaderMap Map<String, String> headers,
                                                            @Field("uid") long uid);

    /**
     * 获取婚恋资料
     */
    @FormUrlEncoded
    @POST("/v3/blind-date/get-marriage-info")
    Observable<ResultObject<UserOtherInfo>> getMarriageInfo(@HeaderMap Map<String, String> headers,
                                                              @FieldMap Map<String, Object> params);

    /**
     * 获取择偶要求
     */
    @FormUrlEncoded
    @POST("/v3/blind-date/get-mate-selection")
    Observable<ResultObject<MateRequireInfo>> getMateSelection(@HeaderMap Map<String, String> headers,
                                                               @FieldMap Map<String, Object> params);

    /**
    * 设置广场评论状态
    */
    @FormUrlEncoded
    @POST("/v3/plaza/comment-set")
    Observable<ResultObject> setPlazaComment(@HeaderMap Map<String, String> headers, @Field("plazaId") int plazaId, @Field("type") int type);

    /**
     * 删除广场评论
     */
    @FormUrlEncoded
    @POST("/v3/plaza/broad-comment-del")
    Observable<ResultObject> deleteBroadComment(@HeaderMap Map<String, String> headers,
                                                @Field("plazaId") int plazaId, @Field("commentId") int commentId);

    /**
     * 新增广场点赞
     */
    @FormUrlEncoded
    @POST("/v3/plaza/broad-like")
    Observable<ResultObject<GiveLikeBean>> broadLikePlaza(@HeaderMap Map<String, String> headers, @Field("plazaId") int plazaId);

    /**
     * 删除广场点赞
     */
    @FormUrlEncoded
    @POST("/v3/plaza/remove-broad-like")
    Observable<ResultObject<GiveLikeBean>> removeBroadLike(@HeaderMap Map<String, String> headers, @Field("plazaId") int plazaId);

    /**
     * 新增广场评论
     */
    @FormUrlEncoded
    @POST("/v3/plaza/broad-comment")
    Observable<ResultObject<GiveLikeBean>> addBroadComment(@HeaderMap Map<String, String> headers,
                                                           @Field("plazaId") int plazaId, @Field("content") String content,
                                                           @Field("uid") int uid);

    /**
     * 获取广播详情
     */
    @FormUrlEncoded
    @POST("/v3/plaza/broad-detail")
    Observable<ResultObject<AppointmentInfo>> getBroadDetail(@HeaderMap Map<String, String> headers, @Field("plazaId") int plazaId);

    /**
     * 领取任务游戏奖励
     */
    @FormUrlEncoded
    @POST("/v3/task-game/grant")
    Observable<ResultObject<FavoriteBean>> grantTaskGame(@HeaderMap Map<String, String> headers,
                                                         @FieldMap Map<String, Object> params);

    /**
     * 会员中心
     */
    @POST("/v3/user/member-center")
    Observable<ResultObject<MemberPrice>> getMemberCenter(@HeaderMap Map<String, String> headers);

    /**
     * 任务游戏奖励
     */
    @FormUrlEncoded
    @POST("/v3/task-game/award")
    Observable<ResultObject<FavoriteBean>> awardTaskGame(@HeaderMap Map<String, String> headers,
                                                         @Field("taskId") String taskId);

    /**
     * 手机号登录
     */
    @FormUrlEncoded
    @POST("/v3/login/mobile")
    Observable<ResultObject<LoginBean>> loginByMobile(@HeaderMap Map<String, String> headers,
                                                      @FieldMap Map<String, Object> map);

    /**
     * 申请查看详情
     */
    @FormUrlEncoded
    @POST("/v3/home/detail-apply")
    Observable<ResultObject> applyDetail(@HeaderMap Map<String, String> headers,
                                         @Field("uid") int uid,
                                         @Field("img") String img);

    /**
     * 用户广场列表
     */
    @FormUrlEncoded
    @POST("/v3/user/plaza-all-list")
    Observable<ResultObject<MyAppointListBean>> getUserPlazaList(@HeaderMap Map<String, String> headers,
                                                                 @Field("page") int page,
                                                                 @Field("uid") int uid,
                                                                 @Field("type") int type);

    /**
     * 获取聊天次数
     */
    @FormUrlEncoded
    @POST("/v3/user/get-chat-times")
    Observable<ResultObject<CheckPopupsBean>> getChatTimes(@HeaderMap Map<String, String> headers,
                                                           @Field("buid") long buid,
                                                           @Field("getFee") int getFee);

    /**
     * 访客列表
     */
    @FormUrlEncoded
    @POST("/v3/user/visitor-list")
    Observable<ResultObject<VisitorBean>> getVisitorList(@HeaderMap Map<String, String> headers,
                                                         @Field("page") int page,
                                                         @Field("pageSize") int pageSize);

    /**
     * 获取备注
     */
    @FormUrlEncoded
    @POST("/v3/home/get-remark")
    Observable<ResultObject<RemarkInfoBean>> getRemark(@HeaderMap Map<String, String> headers, @Field("uid") int uid);

    /**
     * 获取系统标签
     */
    @FormUrlEncoded
    @POST("/v3/user/system-label")
    Observable<ResultObject<List<String>>> getSystemLabels(@HeaderMap Map<String, String> headers,
                                                           @Field("gender") int gender);

    /**
     * 获取基础数据
     */
    @FormUrlEncoded
    @POST("/v3/blind-date/get-basic-data")
    Observable<ResultObject<BasicData>> getBasicData(@HeaderMap Map<String, String> headers, @Field("keys") String keys);

    /**
     * 隐私设置
     */
    @FormUrlEncoded
    @POST("/v3/user/privacy")
    Observable<ResultObject> setPrivacy(@HeaderMap Map<String, String> headers, @FieldMap Map<String, Object> params);

    /**
     * 照片排序
     */
    @FormUrlEncoded
    @POST("/v3/user/photo-sort")
    Observable<ResultObject> sortUserPhotos(@HeaderMap Map<String, String> headers, @Field("sort") String sort);

    /**
     * 任务游戏邀请
     */
    @FormUrlEncoded
    @POST("/v3/task-games/invite")
    Observable<ResultObject<FavoriteBean>> inviteTaskGame(@HeaderMap Map<String, String> headers,
                                                          @FieldMap Map<String, Object> params);

    /**
     * 任务游戏感谢
     */
    @FormUrlEncoded
    @POST("/v3/task-games/thanks")
    Observable<ResultObject> thankTaskGame(@HeaderMap Map<String, String> headers,
                                           @FieldMap Map<String, Object> params);

    /**
     * 获取相亲列表
     */
    @FormUrlEncoded
    @POST("/v3/blind-date/get-blind-date-list")
    Observable<ResultObject<LoveListBean>> getBlindDateList(@HeaderMap Map<String, String> headers,
                                                            @FieldMap Map<String, Object> params);

    /**
     * 陪聊
     */
    @FormUrlEncoded
    @POST("/v3/delay/accompany-chat")
    Observable<ResultObject> accompanyChat(@HeaderMap Map<String, String> headers,
                                           @Field("login_city") String loginCity,
                                           @Field("gender") int gender);

    /**
     * 提交认证（带参数）
     */
    @FormUrlEncoded
    @POST("/v3/authenticate/commit-verify")
    Observable<ResultObject> submitVerify(@HeaderMap Map<String, String> headers, @FieldMap Map<String, Object> params);

    /**
     * 举报用户
     */
    @FormUrlEncoded
    @POST("/v3/report/user-report")
    Observable<ResultObject> reportUser(@HeaderMap Map<String, String> headers, @FieldMap Map<String, Object> params);

    /**
     * 领取任务奖励
     */
    @FormUrlEncoded
    @POST("/v3/task/award")
    Observable<ResultObject> awardTask(@HeaderMap Map<String, String> headers,
                                       @Field("bigType") int bigType,
                                       @Field("type") int type);

    /**
     * 用户中心
     */
    @FormUrlEncoded
    @POST("/v3/user/center")
    Observable<ResultObject<UserCenter>> getUserCenter(@HeaderMap Map<String, String> headers,
                                                       @Field("historyAccountNum") int historyAccountNum);

    /**
     * 任务游戏详情
     */
    @FormUrlEncoded
    @POST("/v3/task-games/detail")
    Observable<ResultObject<PlayListBean.ListBean>> getTaskGameDetail(@HeaderMap Map<String, String> headers,
                                                                      @Field("taskId") String taskId,
                                                                      @Field("getUser") int getUser);

    /**
     * 账号列表
     */
    @FormUrlEncoded
    @POST("/v3/user/account-list")
    Observable<ResultObject<LookListBean>> getAccountList(@HeaderMap Map<String, String> headers,
                                                          @Field("page") int page,
                                                          @Field("pageSize") int pageSize);

    /**
     * 设置备注
     */
    @FormUrlEncoded
    @POST("/v3/home/set-remark")
    Observable<ResultObject> setRemark(@HeaderMap Map<String, String> headers,
                                       @Field("uid") int uid,
                                       @Field("remark") String remark,
                                       @Field("desc") String desc);

    /**
     * 任务列表
     */
    @POST("/v3/task/list")
    Observable<ResultObject<TaskListBean>> getTaskList(@HeaderMap Map<String, String> headers);

    /**
     * 发送短信验证码
     */
    @FormUrlEncoded
    @POST("/v3/user/send-sms")
    Observable<ResultObject> sendSms(@HeaderMap Map<String, String> headers, @Field("mobile") String mobile);

    /**
     * 付费查看详情
     */
    @FormUrlEncoded
    @POST("/v3/home/detail-pay-look")
    Observable<ResultObject<DetailBean>> getDetailPayLook(@HeaderMap Map<String, String> headers,
                                                          @Field("uid") long uid,
                                                          @Field("type") int type,
                                                          @Field("orderId") String orderId);

    /**
     * 免密登录
     */
    @FormUrlEncoded
    @POST("/v3/login/secret-free")
    Observable<ResultObject<LoginBean>> loginSecretFree(@HeaderMap Map<String, String> headers,
                                                        @FieldMap Map<String, Object> map);

    /**
     * 认证进度
     */
    @POST("/v3/authenticate/verify-progress")
    Observable<ResultObject<VerifyProgressBean>> getVerifyProgress(@HeaderMap Map<String, String> headers);

    /**
     * 微信登录
     */
    @FormUrlEncoded
    @POST("/v3/login/weixin")
    Observable<ResultObject<LoginBean>> loginByWeixin(@HeaderMap Map<String, String> headers,
                                                      @FieldMap Map<String, Object> map);
}
