/*
 * Each request is handled by dispatch, which sends /oss/ paths to objectStore and page paths to
 * page. Any other request has its body parsed as a form and its token header mapped to a uid. In
 * handle, a first switch answers the endpoints that need no sign-in; every other endpoint needs a
 * known token. An ApiError becomes its code in the envelope, and any other runtime exception
 * becomes ret 500. All state lives in this instance's maps, so each call to start installs a fresh
 * one while the one server keeps its port.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.net.InetAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.Period;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.UUID;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.api.ApiConfig;
import app.api.AppApi;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Stand-in for the app's backend, which cannot be had here: an HTTP server on 127.0.0.1 (okhttp's
 * MockWebServer with a dispatcher) answering the endpoints of api/YinyuanApi that the jobs call,
 * from state kept in memory. Users are made by SMS-code login (the codes it "sends" are logged),
 * sessions are tokens, and payment services never confirm: their orders stay unpaid (coin orders
 * are paid from the coins the user holds). Each answer has the
 * app's envelope {"ret": 0, "msg": ..., "data": ...}; a failure has a non-zero ret.
 */
public class BackendServer extends Dispatcher {
    private static final Logger LOG = Logger.getLogger("BackendServer");
    private static final Gson GSON = new Gson();
    /** The invite page of a user: its address names the inviter, so the app can add its own query. */
    private static final Pattern INVITE_PAGE = Pattern.compile("/pages/invite/(\\d+)\\.html");
    /** Profiles a viewer may look at free each day, and the coins an unlock costs. */
    private static final int FREE_LOOKS = 15;
    private static final int UNLOCK_COINS = 20;
    /** Income is kept in coins; this many make one yuan when withdrawn. */
    private static final int COINS_PER_YUAN = 10;
    /** The option lists of the profile pickers, by key; an option's id is its place in the list from 1. */
    private static final Map<String, String[]> BASIC_DATA = new LinkedHashMap<>();
    static {
        BASIC_DATA.put("hobby", new String[]{"运动", "旅行", "音乐", "电影", "美食", "阅读", "摄影"});
        BASIC_DATA.put("income", new String[]{"5千以下", "5千-1万", "1万-2万", "2万以上"});
        BASIC_DATA.put("education", new String[]{"高中及以下", "大专", "本科", "硕士及以上"});
        BASIC_DATA.put("marriage", new String[]{"未婚", "离异", "丧偶"});
        BASIC_DATA.put("marriageTime", new String[]{"一年内", "两年内", "三年内", "时机成熟就结婚"});
    }
    /** The least income, in coins, one withdrawal takes. */
    private static final int WITHDRAW_LIMIT = COINS_PER_YUAN;
    private static BackendServer running;

    private static MockWebServer server;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, Long> uidByMobile = new HashMap<>();
    private final Map<String, Long> uidByToken = new HashMap<>();
    /** When each user last asked anything; online means within the last five minutes. */
    private final Map<Long, Long> lastSeen = new HashMap<>();
    /** Where each user last asked for the city feed from: latitude, longitude. */
    private final Map<Long, double[]> positions = new HashMap<>();
    private final Map<Long, JsonObject> users = new LinkedHashMap<>();
    private final Map<Long, Set<Long>> favorites = new HashMap<>();
    private final Map<Long, Set<Long>> blacklist = new HashMap<>();
    private final Map<String, Set<Long>> looksByDay = new HashMap<>();
    /** Profile views: viewer, then viewed user with the time (unix seconds) of the last view. */
    private final Map<Long, LinkedHashMap<Long, Long>> views = new HashMap<>();
    private final Map<Long, Map<String, String>> settings = new HashMap<>();
    private final Map<Long, String> teenagerPasswords = new HashMap<>();
    private final Map<Long, String> passwords = new HashMap<>();
    private final List<JsonObject> feedback = new ArrayList<>();
    private final List<JsonObject> behaviorLogs = new ArrayList<>();
    private final Map<String, JsonObject> orders = new HashMap<>();
    /** Contacts paid for with coins: "viewer:viewed". */
    private final Set<String> unlockedContacts = new java.util.HashSet<>();
    private final Map<String, Long> uidByOssToken = new HashMap<>();
    private final Map<String, byte[]> objects = new HashMap<>();
    private long nextUid = 10001;
    private final Map<Integer, JsonObject> plazas = new LinkedHashMap<>();
    private final List<JsonObject> reports = new ArrayList<>();
    private final Map<Long, List<JsonObject>> notices = new HashMap<>();
    /** Claimed task rewards: "uid:bigType:type", daily ones with the day appended. */
    private final Set<String> claimedTasks = new java.util.HashSet<>();
    /** Each user's coin bills, oldest first. */
    private final Map<Long, List<JsonObject>> coinBills = new HashMap<>();
    private int nextNoticeId = 1;
    private final Map<String, Set<Long>> plazaUids = new HashMap<>();
    private int nextPlazaId = 1;
    /** Each user's album in display order. */
    private final Map<Long, List<JsonObject>> albums = new HashMap<>();
    private int nextPhotoId = 1;
    /** Free switches of the city feed to another city, a day each; how many each user used on which day. */
    private static final int FREE_CITY_SEARCHES = 3;
    private final Map<Long, String> citySearchDay = new HashMap<>();
    private final Map<Long, Integer> citySearchesUsed = new HashMap<>();
    /** The labels each user was appraised with, by appraiser. */
    private final Map<Long, Map<Long, List<String>>> appraisals = new HashMap<>();
    /** The photo each user uploaded for the real-person check. */
    private final Map<Long, String> realPhotos = new HashMap<>();
    /** The remark each user keeps on another, "uid:other": remark and desc. */
    private final Map<String, JsonObject> remarks = new HashMap<>();
    private int nextCommentId = 1;

    /**
     * Starts the server once, answering each call from a fresh replacement with no state, as a newly started
     * backend has, and points the app's base URL at it.
     */
    public static synchronized BackendServer start() throws IOException {
        if (server == null) {
            server = new MockWebServer();
            server.start(InetAddress.getByName("127.0.0.1"), 0);
        }
        running = new BackendServer();
        server.setDispatcher(running);
        com.netease.nimlib.sdk.NIMClient.reset();
        ApiConfig.BASE_URL = running.url();
        AppApi.getInstance().resetService();
        return running;
    }

    public String url() {
        String url = server.url("/").toString();
        return url.substring(0, url.length() - 1);
    }

    /** The last code sent to mobile, as the log shows it. */
    public synchronized String lastCode(String mobile) {
        return smsCodes.get(mobile);
    }

    @Override
    public synchronized MockResponse dispatch(RecordedRequest request) {
        String path = request.getRequestUrl().encodedPath();
        if (path.startsWith("/oss/")) {
            return objectStore(request, path);
        }
        if (path.startsWith("/pages/") || path.startsWith("/privacy/") || path.startsWith("/h5/")) {
            return page(path, request.getRequestUrl().queryParameter("token"));
        }
        Map<String, String> form = parseForm(request.getBody().readUtf8());
        Long uid = uidByToken.get(request.getHeader("token"));
        if (uid != null) {
            lastSeen.put(uid, System.currentTimeMillis());
        }
        try {
            return ok(handle(path, form, uid));
        } catch (ApiError e) {
            return reply(e.code, e.getMessage(), null);
        } catch (RuntimeException e) {
            LOG.warning(path + " failed: " + e);
            return reply(500, "服务器错误", null);
        }
    }

    private Object handle(String path, Map<String, String> form, Long uid) {
        switch (path) {
            case "/v3/login/send-login-code":
                return sendCode(required(form, "mobile"));
            case "/v3/login/sms":
                JsonObject bean = loginBySms(required(form, "mobile"), required(form, "code"));
                if (form.containsKey("password")) {
                    passwords.put(bean.getAsJsonObject("userInfo").get("uid").getAsLong(), form.get("password"));
                }
                return bean;
            case "/v3/login/mobile":
                return loginByPassword(required(form, "mobile"), required(form, "password"));
            case "/v3/user/retrieve-password":
                return retrievePassword(required(form, "mobile"), required(form, "code"), required(form, "password"));
            case "/v3/register/check-register":
                JsonObject registered = new JsonObject();
                registered.addProperty("isRegister", uidByMobile.containsKey(required(form, "mobile")) ? 1 : 0);
                return registered;
            case "/v3/global/index":
                return globalIndex();
            case "/v3/home/banner":
                JsonObject banner = new JsonObject();
                banner.add("homeTab", new JsonArray());
                return banner;
            case "/v3/version/check-version":
                JsonObject version = new JsonObject();
                version.addProperty("enableUpdate", 0);
                return version;
            default:
                break;
        }
        if (uid == null) {
            throw new ApiError(10001, "请先登录");
        }
        JsonObject me = users.get(uid);
        switch (path) {
            case "/v3/user/check-login":
                return loginBean(uid, tokenOf(uid));
            case "/v3/user/center":
                JsonObject center = new JsonObject();
                center.add("userInfo", me.deepCopy());
                center.addProperty("myCaredCount", favorites.getOrDefault(uid, new TreeSet<>()).size());
                center.addProperty("caredMeCount", favorites.values().stream().filter(f -> f.contains(uid)).count());
                center.addProperty("lookCount", views.getOrDefault(uid, new LinkedHashMap<>()).size());
                center.addProperty("visitorCount", views.values().stream().filter(v -> v.containsKey(uid)).count());
                return center;
            case "/v3/user/complete":
            case "/v3/user/update":
                return updateUser(me, form);
            case "/v3/user/oss-getsts":
                String ossToken = UUID.randomUUID().toString().replace("-", "");
                uidByOssToken.put(ossToken, uid);
                JsonObject sts = new JsonObject();
                sts.addProperty("endpoint", url() + "/oss");
                sts.addProperty("bucket", "yinyuan");
                sts.addProperty("securityToken", ossToken);
                return sts;
            case "/v3/login/out":
                uidByToken.values().removeIf(uid::equals);
                return null;
            case "/v3/home/list":
                return homeList(uid, form);
            case "/v3/user/upload-real-photo":
                JsonObject real = addPhotos(new ArrayList<>(), required(form, "content"));
                realPhotos.put(uid, real.getAsJsonArray("photoList").get(0).getAsJsonObject().get("url").getAsString());
                return real;
            case "/v3/authenticate/authenticate-details":
                // -1: nothing sent yet, 0: a real photo is there and the face check is still to come
                JsonObject details = new JsonObject();
                details.addProperty("authAuditStatus", realPhotos.containsKey(uid) ? 0 : -1);
                return details;
            case "/v3/authenticate/get-auth-faceid":
                if (!realPhotos.containsKey(uid)) {
                    throw new ApiError(20004, "请先上传本人照片");
                }
                // An order of the face check; the SDK's app id and licence are the vendor's and none are held here.
                JsonObject faceOrder = new JsonObject();
                faceOrder.addProperty("faceId", UUID.randomUUID().toString().replace("-", ""));
                faceOrder.addProperty("orderNo", "face" + uid + "_" + System.currentTimeMillis());
                faceOrder.addProperty("userId", String.valueOf(uid));
                faceOrder.addProperty("nonce", UUID.randomUUID().toString().replace("-", ""));
                faceOrder.addProperty("licence", "");
                return faceOrder;
            case "/v3/user/album":
                return addPhotos(albums.computeIfAbsent(uid, k -> new ArrayList<>()), required(form, "content"));
            case "/v3/user/photo-set":
                JsonObject set = photo(uid, Long.parseLong(required(form, "pid")));
                for (String field : new String[]{"status", "fire"}) {
                    if (form.containsKey(field)) {
                        set.addProperty(field.equals("status") ? "type" : field, Integer.parseInt(form.get(field)));
                    }
                }
                return null;
            case "/v3/user/photo-del":
                albums.get(uid).remove(photo(uid, Long.parseLong(required(form, "pid"))));
                return null;
            case "/v3/user/photo-sort":
                JsonObject order = JsonParser.parseString(required(form, "sort")).getAsJsonObject();
                albums.get(uid).sort(java.util.Comparator.comparingInt(
                        p -> order.has(p.get("photoId").getAsString()) ? order.get(p.get("photoId").getAsString()).getAsInt() : 0));
                return null;
            case "/v3/home/detail":
                long viewed = Long.parseLong(required(form, "uid"));
                JsonObject shown = detail(uid, viewed);
                if (viewed != uid) {
                    looksToday(uid).add(viewed);
                    LinkedHashMap<Long, Long> mine = views.computeIfAbsent(uid, k -> new LinkedHashMap<>());
                    mine.remove(viewed);
                    mine.put(viewed, System.currentTimeMillis() / 1000);
                }
                return shown;
            case "/v3/home/get-remark":
                JsonObject remark = new JsonObject();
                JsonObject none = new JsonObject();
                none.addProperty("remark", "");
                none.addProperty("desc", "");
                remark.add("detail", remarks.getOrDefault(uid + ":" + required(form, "uid"), none).deepCopy());
                return remark;
            case "/v3/home/set-remark":
                JsonObject kept = new JsonObject();
                kept.addProperty("remark", form.getOrDefault("remark", ""));
                kept.addProperty("desc", form.getOrDefault("desc", ""));
                remarks.put(uid + ":" + required(form, "uid"), kept);
                return null;
            case "/v3/home/chat-detail":
                return detail(uid, Long.parseLong(required(form, "uid")));
            case "/v3/user/visitor-list":
            case "/v3/user/account-list":
                return viewList(uid, path.endsWith("visitor-list"), form);
            case "/v3/blind-date/get-blind-date-list":
                return blindDateList(uid, Integer.parseInt(form.getOrDefault("page", "1")));
            case "/v3/blind-date/get-basic-data":
                JsonObject basicData = new JsonObject();
                String keys = form.getOrDefault("keys", "");
                for (Map.Entry<String, String[]> list : BASIC_DATA.entrySet()) {
                    if (keys.isEmpty() || Arrays.asList(keys.split(",")).contains(list.getKey())) {
                        basicData.add(list.getKey(), options(list.getKey()));
                    }
                }
                return basicData;
            case "/v3/blind-date/get-marriage-info":
                JsonObject marriageInfo = new JsonObject();
                for (String key : new String[]{"income", "education", "marriage", "marriageTime"}) {
                    if (me.has("marriage_" + key)) {
                        marriageInfo.add(key, options(key).get(me.get("marriage_" + key).getAsInt() - 1));
                    }
                }
                JsonObject otherInfo = new JsonObject();
                otherInfo.add("info", marriageInfo);
                return otherInfo;
            case "/v3/blind-date/update-marriage-info":
                for (String key : new String[]{"income", "education"}) {
                    if (form.containsKey(key)) {
                        int option = Integer.parseInt(form.get(key));
                        if (option < 1 || option > BASIC_DATA.get(key).length) {
                            throw new ApiError(400, "选项不存在");
                        }
                        me.addProperty("marriage_" + key, option);
                    }
                }
                return updateUser(me, new LinkedHashMap<>());
            case "/v3/blind-date/get-mate-selection":
                JsonObject mate = new JsonObject();
                mate.addProperty("requirement", me.has("mateRequirement") ? me.get("mateRequirement").getAsString() : "");
                return mate;
            case "/v3/blind-date/update-mate-selection":
                me.addProperty("mateRequirement", form.getOrDefault("requirement", ""));
                return updateUser(me, new LinkedHashMap<>());
            case "/v3/blind-date/look-detail":
                Set<Long> looks = looksToday(uid);
                looks.add(Long.parseLong(required(form, "uid")));
                JsonObject surplus = new JsonObject();
                surplus.addProperty("lookSurplus", Math.max(0, FREE_LOOKS - looks.size()));
                return surplus;
            case "/v3/blind-date/look-info":
                JsonObject checkLook = new JsonObject();
                checkLook.add("lookInfo", lookInfo(uid, Long.parseLong(required(form, "uid"))));
                return checkLook;
            case "/v3/user/favorite-list":
                return favoriteList(uid, Integer.parseInt(required(form, "type")));
            case "/v3/user/favorite":
                favorites.computeIfAbsent(uid, k -> new TreeSet<>()).add(Long.parseLong(required(form, "uid")));
                return favoriteStatus(1);
            case "/v3/user/favorite-del":
                favorites.computeIfAbsent(uid, k -> new TreeSet<>()).remove(Long.parseLong(required(form, "uid")));
                return favoriteStatus(0);
            case "/v3/user/change-passwd":
                String old = passwords.get(uid);
                if (old != null && form.containsKey("oldPasswd") && !old.equals(form.get("oldPasswd"))) {
                    throw new ApiError(11004, "原密码错误");
                }
                if (!required(form, "newPasswd").equals(required(form, "checkNewPasswd"))) {
                    throw new ApiError(11005, "两次输入的密码不一致");
                }
                passwords.put(uid, form.get("newPasswd"));
                me.addProperty("isSetPasswd", 1);
                return null;
            case "/v3/user/bind-mobile":
                String mobile = required(form, "mobile");
                if (!required(form, "smsCode").equals(smsCodes.get(mobile))) {
                    throw new ApiError(11002, "验证码错误");
                }
                if (uidByMobile.containsKey(mobile)) {
                    throw new ApiError(11006, "该手机号已绑定其他账号");
                }
                smsCodes.remove(mobile);
                uidByMobile.values().removeIf(uid::equals);
                uidByMobile.put(mobile, uid);
                me.addProperty("account", mobile);
                return me.deepCopy();
            case "/v3/user/send-sms":
                return sendCode(required(form, "mobile"));
            case "/v3/user/black":
                blacklist.computeIfAbsent(uid, k -> new TreeSet<>()).add(Long.parseLong(required(form, "uid")));
                return null;
            case "/v3/user/black-del":
                blacklist.computeIfAbsent(uid, k -> new TreeSet<>()).remove(Long.parseLong(required(form, "uid")));
                return null;
            case "/v3/user/black-list":
                JsonArray blocked = new JsonArray();
                for (long blockedUid : blacklist.getOrDefault(uid, new TreeSet<>())) {
                    if (users.containsKey(blockedUid)) {
                        blocked.add(users.get(blockedUid).deepCopy());
                    }
                }
                return blocked;
            case "/v3/user/push-list":
                JsonArray pushes = new JsonArray();
                for (String type : new String[]{"private_message", "sysMsg_1006", "sysMsg_1011", "sysMsg_1001"}) {
                    JsonObject push = new JsonObject();
                    push.addProperty("type", type);
                    push.addProperty("status", Integer.parseInt(settings.getOrDefault(uid, new HashMap<>()).getOrDefault("push:" + type, "1")));
                    pushes.add(push);
                }
                return pushes;
            case "/v3/user/push-set":
                settings.computeIfAbsent(uid, k -> new LinkedHashMap<>())
                        .put("push:" + required(form, "type"), required(form, "status"));
                return null;
            case "/v3/user/account-log-out":
                users.remove(uid);
                uidByMobile.values().removeIf(uid::equals);
                uidByToken.values().removeIf(uid::equals);
                favorites.remove(uid);
                favorites.values().forEach(f -> f.remove(uid));
                return new JsonObject();
            case "/v3/global/get-user-setting":
                return userSetting(uid);
            case "/v3/global/set-user-setting":
            case "/v3/user/privacy":
                settings.computeIfAbsent(uid, k -> new LinkedHashMap<>())
                        .put(required(form, "type"), form.getOrDefault("value", ""));
                return null;
            case "/v3/teenagers/setting":
                teenagerPasswords.put(uid, required(form, "password"));
                return null;
            case "/v3/teenagers/relieve":
                return relieveTeenagers(uid, form);
            case "/v3/behavior/log":
                JsonObject logged = GSON.toJsonTree(form).getAsJsonObject();
                logged.addProperty("uid", uid);
                behaviorLogs.add(logged);
                return null;
            case "/v3/feedback/publish":
                JsonObject entry = GSON.toJsonTree(form).getAsJsonObject();
                entry.addProperty("uid", uid);
                feedback.add(entry);
                return null;
            case "/v3/user/wallet":
                JsonObject wallet = new JsonObject();
                wallet.addProperty("totalCoin", me.has("virtualCurrency") ? me.get("virtualCurrency").getAsInt() : 0);
                int walletIncome = me.has("income") ? me.get("income").getAsInt() : 0;
                wallet.addProperty("availableIncome", walletIncome);
                wallet.addProperty("availableCoin", walletIncome);
                wallet.addProperty("availableCash", walletIncome / (float) COINS_PER_YUAN);
                wallet.addProperty("rechargeBalance", me.has("virtualCurrency") ? me.get("virtualCurrency").getAsInt() : 0);
                JsonArray notes = new JsonArray();
                notes.add(COINS_PER_YUAN + "金币折合1元，收益可提取到支付宝");
                notes.add("单笔提取不少于" + WITHDRAW_LIMIT / COINS_PER_YUAN + "元");
                wallet.add("newPageDesc", notes);
                wallet.addProperty("coinToCashRate", COINS_PER_YUAN);
                wallet.addProperty("coinWithdrawLimit", WITHDRAW_LIMIT);
                JsonObject bind = new JsonObject();
                for (String key : new String[]{"account", "fullName", "idCard"}) {
                    bind.addProperty(key, me.has("withdraw_" + key) ? me.get("withdraw_" + key).getAsString() : "");
                }
                wallet.add("withdrawBind", bind);
                long invitedCount = users.values().stream().filter(u -> u.has("invitedBy") && u.get("invitedBy").getAsLong() == uid).count();
                wallet.addProperty("validShareCount", invitedCount);
                wallet.addProperty("historyShareCount", invitedCount);
                JsonArray packages = new JsonArray();
                int[][] coinPrices = {{1, 60, 6}, {2, 300, 30}, {3, 980, 98}};
                for (int[] price : coinPrices) {
                    JsonObject coinPackage = new JsonObject();
                    coinPackage.addProperty("key", price[0]);
                    coinPackage.addProperty("num", price[1]);
                    coinPackage.addProperty("price", String.valueOf(price[2]));
                    packages.add(coinPackage);
                }
                wallet.add("coinPriceConfig", packages);
                return wallet;
            case "/v3/plaza/user-dynamic":
                JsonObject check = new JsonObject();
                check.addProperty("coin", 0);
                return check;
            case "/v3/plaza/dynamic":
                return publishPlaza(uid, form, 2);
            case "/v3/plaza/publish":
                return publishPlaza(uid, form, 1);
            case "/v3/plaza/plaza-list":
                return plazaList(uid, form);
            case "/v3/plaza/detail":
                return plazaItem(uid, plaza(form));
            case "/v3/user/plaza-all-list":
                long owner = Long.parseLong(form.getOrDefault("uid", String.valueOf(uid)));
                List<JsonObject> owned = new ArrayList<>();
                for (JsonObject plaza : plazas.values()) {
                    if (plaza.get("uid").getAsLong() == owner) {
                        owned.add(0, plaza);
                    }
                }
                int ownedPage = Integer.parseInt(form.getOrDefault("page", "1"));
                JsonArray ownedList = new JsonArray();
                for (int i = (ownedPage - 1) * 10; i < Math.min(owned.size(), ownedPage * 10); i++) {
                    JsonObject item = plazaItem(uid, owned.get(i));
                    item.addProperty("type", owner == uid ? 1 : 2);
                    ownedList.add(item);
                }
                JsonObject ownedBean = new JsonObject();
                ownedBean.add("list", ownedList);
                return ownedBean;
            case "/v3/plaza/like":
            case "/v3/plaza/remove-like":
                Set<Long> likes = uids(plaza(form), "likes");
                if (path.endsWith("/like")) {
                    if (likes.add(uid)) {
                        notifyPoster(uid, plaza(form), 10302, "赞了你的动态");
                    }
                } else {
                    likes.remove(uid);
                }
                JsonObject liked = new JsonObject();
                liked.addProperty("like_num", likes.size());
                return liked;
            case "/v3/plaza/comment":
                JsonObject commented = commentPlaza(uid, plaza(form), required(form, "content"));
                notifyPoster(uid, plaza(form), 10304, "评论了你的动态：" + form.get("content"));
                return commented;
            case "/v3/msg/list":
                List<JsonObject> mine = notices.getOrDefault(uid, new ArrayList<>());
                int noticePage = Integer.parseInt(form.getOrDefault("page", "1"));
                JsonArray noticeList = new JsonArray();
                for (int i = mine.size() - 1 - (noticePage - 1) * 20; i >= 0 && i >= mine.size() - noticePage * 20; i--) {
                    noticeList.add(mine.get(i).deepCopy());
                }
                return noticeList;
            case "/v3/msg/change":
                for (JsonObject notice : notices.getOrDefault(uid, new ArrayList<>())) {
                    if (notice.get("msgId").getAsString().equals(required(form, "msgId"))) {
                        notice.addProperty("status", Integer.parseInt(required(form, "status")));
                        notice.addProperty("img", form.getOrDefault("img", ""));
                        return null;
                    }
                }
                throw new ApiError(30005, "消息不存在");
            case "/v3/plaza/comment-del":
                JsonArray comments = plaza(form).getAsJsonArray("comments");
                int commentId = Integer.parseInt(required(form, "commentId"));
                for (int i = 0; i < comments.size(); i++) {
                    JsonObject comment = comments.get(i).getAsJsonObject();
                    if (comment.get("commentId").getAsInt() == commentId && comment.get("uid").getAsLong() == uid) {
                        comments.remove(i);
                        return null;
                    }
                }
                throw new ApiError(30003, "评论不存在");
            case "/v3/plaza/comment-set":
                JsonObject ownEntry = ownPlaza(uid, form);
                ownEntry.addProperty("commentStatus", Integer.parseInt(required(form, "type")));
                return null;
            case "/v3/plaza/del":
                plazas.remove(ownPlaza(uid, form).get("plazaId").getAsInt());
                return null;
            case "/v3/plaza/apply":
                if (uids(plaza(form), "applies").add(uid)) {
                    notifyPoster(uid, plaza(form), 10301, "报名了你的节目");
                }
                return null;
            case "/v3/plaza/apply-list":
                JsonArray applicants = new JsonArray();
                for (long applicant : uids(ownPlaza(uid, form), "applies")) {
                    JsonObject row = new JsonObject();
                    row.add("userInfo", users.get(applicant).deepCopy());
                    JsonObject im = new JsonObject();
                    im.addProperty("accid", "im" + applicant);
                    row.add("yunInfo", im);
                    applicants.add(row);
                }
                return applicants;
            case "/v3/plaza/get-popup-config":
                JsonObject desc = new JsonObject();
                desc.addProperty("dynamicCommentMan", "开通会员后可评论");
                desc.addProperty("dynamicCommentVip", "会员可无限评论动态");
                desc.addProperty("dynamicCommentVipButton", "开通会员");
                JsonObject popup = new JsonObject();
                popup.add("desc", desc);
                return popup;
            case "/v3/banner/list":
                JsonObject banners = new JsonObject();
                banners.add("bannerList", new JsonArray());
                return banners;
            case "/v3/home/get-location-search-power":
                JsonObject power = new JsonObject();
                power.addProperty("count", FREE_CITY_SEARCHES - citySearchesToday(uid));
                power.addProperty("content", "今日免费切换城市的次数已用完");
                return power;
            case "/v3/home/use-location-search-power":
                citySearchesUsed.put(uid, citySearchesToday(uid) + 1);
                return null;
            case "/v3/user/system-label":
                JsonArray labels = new JsonArray();
                for (String label : "0".equals(form.get("gender"))
                        ? new String[]{"绅士", "幽默", "守时", "大方", "靠谱"}
                        : new String[]{"温柔", "守时", "开朗", "真实", "有气质"}) {
                    labels.add(label);
                }
                return labels;
            case "/v3/user/user-appraise-list":
                Set<String> received = new java.util.LinkedHashSet<>();
                appraisals.getOrDefault(Long.parseLong(required(form, "uid")), new HashMap<>()).values().forEach(received::addAll);
                return GSON.toJsonTree(received);
            case "/v3/user/user-appraise":
                long appraised = Long.parseLong(required(form, "uid"));
                if (appraiseStatus(uid, appraised) != 0) {
                    throw new ApiError(20005, appraiseStatus(uid, appraised) == 1 ? "你已评价" : "你还没约过Ta，无法评价");
                }
                List<String> given = new ArrayList<>();
                JsonParser.parseString(required(form, "content")).getAsJsonArray().forEach(l -> given.add(l.getAsString()));
                appraisals.computeIfAbsent(appraised, k -> new HashMap<>()).put(uid, given);
                return null;
            case "/v3/report/report-list":
                JsonArray reasons = new JsonArray();
                for (String reason : new String[]{"虚假资料", "骚扰信息", "诈骗钱财", "色情低俗", "其他"}) {
                    reasons.add(reason);
                }
                return reasons;
            case "/v3/report/user-report":
            case "/v3/report/radio-report":
                JsonObject report = GSON.toJsonTree(form).getAsJsonObject();
                report.addProperty("reporter", uid);
                reports.add(report);
                return null;
            case "/v3/task/list":
                JsonObject tasks = new JsonObject();
                JsonArray novice = new JsonArray();
                novice.add(task(uid, 1, 1, "完善个人资料", 10, me.get("isComplete").getAsInt() == 1));
                novice.add(task(uid, 1, 6, "发布第一条动态", 10, plazas.values().stream().anyMatch(p -> p.get("uid").getAsLong() == uid)));
                JsonArray daily = new JsonArray();
                long today = LocalDate.now().atStartOfDay(java.time.ZoneId.systemDefault()).toEpochSecond();
                daily.add(task(uid, 2, 1, "今日发布动态", 5, plazas.values().stream()
                        .anyMatch(p -> p.get("uid").getAsLong() == uid && p.get("createTime").getAsLong() >= today)));
                tasks.add("noviceList", novice);
                tasks.add("dailyList", daily);
                return tasks;
            case "/v3/task/award":
                int bigType = Integer.parseInt(required(form, "bigType"));
                int taskType = Integer.parseInt(required(form, "type"));
                JsonObject listed = null;
                for (JsonElement t : ((JsonObject) handle("/v3/task/list", form, uid)).getAsJsonArray(bigType == 1 ? "noviceList" : "dailyList")) {
                    if (t.getAsJsonObject().get("type").getAsInt() == taskType) {
                        listed = t.getAsJsonObject();
                    }
                }
                if (listed == null || listed.get("status").getAsInt() != 2) {
                    throw new ApiError(40001, "任务未完成");
                }
                claimedTasks.add(taskKey(uid, bigType, taskType));
                int coins = (me.has("virtualCurrency") ? me.get("virtualCurrency").getAsInt() : 0) + listed.get("reward").getAsInt();
                me.addProperty("virtualCurrency", coins);
                addCoinBill(uid, listed.get("title").getAsString(), "+" + listed.get("reward").getAsInt(), coins);
                return null;
            case "/v3/user/coin-bill":
                // newest first, ten a page
                List<JsonObject> bills = new ArrayList<>(coinBills.getOrDefault(uid, new ArrayList<>()));
                java.util.Collections.reverse(bills);
                int billPage = Integer.parseInt(form.getOrDefault("page", "1"));
                JsonArray billList = new JsonArray();
                bills.subList(Math.min(bills.size(), (billPage - 1) * 10), Math.min(bills.size(), billPage * 10)).forEach(billList::add);
                JsonObject billBean = new JsonObject();
                billBean.add("list", billList);
                billBean.addProperty("next", billPage * 10 < bills.size() ? 1 : 0);
                return billBean;
            case "/v3/user/get-chat-times":
                long chatWith = Long.parseLong(required(form, "buid"));
                boolean open = lookInfo(uid, chatWith).get("contactShowStatus").getAsInt() != 4;
                JsonObject chatTimes = new JsonObject();
                chatTimes.addProperty("count", open ? -1 : 0);
                chatTimes.addProperty("onOff", open ? 1 : 0);
                chatTimes.addProperty("lookStatus", open ? 1 : 0);
                chatTimes.addProperty("lookCount", 0);
                chatTimes.addProperty("contactFee", UNLOCK_COINS);
                return chatTimes;
            case "/v3/user/alipay-account":
                me.addProperty("withdraw_account", required(form, "account"));
                me.addProperty("withdraw_fullName", required(form, "accountName"));
                me.addProperty("withdraw_idCard", form.getOrDefault("idCard", ""));
                return null;
            case "/v3/user/unbind-user-account":
                me.remove("withdraw_account");
                me.remove("withdraw_fullName");
                me.remove("withdraw_idCard");
                return null;
            case "/v3/user/balance-switch-coin":
                int switched = me.has("income") ? me.get("income").getAsInt() : 0;
                int switchedCoins = (me.has("virtualCurrency") ? me.get("virtualCurrency").getAsInt() : 0) + switched;
                me.addProperty("income", 0);
                me.addProperty("virtualCurrency", switchedCoins);
                addCoinBill(uid, "余额转币", "+" + switched, switchedCoins);
                JsonObject switchedBean = new JsonObject();
                switchedBean.addProperty("count", switchedCoins);
                return switchedBean;
            case "/v3/user/withdraw":
                float withdrawn = Float.parseFloat(required(form, "coin_num"));
                int income = me.has("income") ? me.get("income").getAsInt() : 0;
                if (!me.has("withdraw_account")) {
                    throw new ApiError(50001, "请先绑定支付宝帐号");
                }
                if (withdrawn <= 0 || withdrawn > income) {
                    throw new ApiError(50002, "超出可提取额度");
                }
                me.addProperty("income", income - (int) withdrawn);
                return null;
            case "/v3/share/share-list":
                JsonArray invited = new JsonArray();
                for (JsonObject user : users.values()) {
                    if (user.has("invitedBy") && user.get("invitedBy").getAsLong() == uid) {
                        JsonObject row = new JsonObject();
                        row.add("nickname", user.get("nickname"));
                        row.add("avatar", user.get("avatar"));
                        row.add("createTime", user.get("invitedAt"));
                        invited.add(row);
                    }
                }
                JsonObject invites = new JsonObject();
                invites.add("list", invited);
                return invites;
            case "/v3/share/share-config":
                JsonObject share = new JsonObject();
                share.addProperty("type", 1);
                share.addProperty("viewType", 0);
                share.addProperty("inviteCode", String.valueOf(uid));
                share.addProperty("url", url() + "/pages/invite/" + uid + ".html");
                share.addProperty("title", "邀请你来隐缘");
                share.addProperty("content", me.get("nickname").getAsString() + "邀请你来隐缘");
                JsonArray posters = new JsonArray();
                posters.add(url() + "/pages/poster.png");
                share.add("posters", posters);
                return share;
            case "/v3/global/active":
            case "/v3/user/set-delay-chat-tips":
            case "/v3/delay/accompany-chat":
                // reports the app reads nothing back from
                return null;
            case "/v3/payment/pay-way-switch":
                // the payment services this backend takes orders for: WeChat Pay and Alipay
                JsonArray payWays = new JsonArray();
                for (String payType : new String[]{"wp", "ap"}) {
                    JsonObject payWay = new JsonObject();
                    payWay.addProperty("payType", payType);
                    payWay.addProperty("switch", 1);
                    payWays.add(payWay);
                }
                JsonObject switches = new JsonObject();
                switches.add("payTypeSwitch", payWays);
                return switches;
            case "/v3/user/check-vip-discount-status":
                // no membership discount is on offer here
                JsonObject discount = new JsonObject();
                discount.addProperty("openStatus", 0);
                return discount;
            case "/v3/user/check-account":
            case "/v3/plaza/check-account":
                long checked = Long.parseLong(required(form, "uid"));
                if (!users.containsKey(checked)) {
                    throw new ApiError(20001, "该账号已注销");
                }
                if (blacklist.getOrDefault(checked, new TreeSet<>()).contains(uid)) {
                    throw new ApiError(14011, "对方已将你拉黑");
                }
                return new JsonObject();
            case "/v3/user/wx-pub-qrcode":
                JsonObject wxPub = new JsonObject();
                wxPub.addProperty("url", url() + "/pages/wx-pub.html?uid=" + uid);
                return wxPub;
            case "/v3/user/share-url":
                JsonObject shareUrl = new JsonObject();
                shareUrl.addProperty("type", 1);
                shareUrl.addProperty("url", url() + "/pages/share.html");
                return shareUrl;
            case "/v3/activity/share-wx-success":
                JsonObject reward = new JsonObject();
                reward.addProperty("poster", url() + "/pages/poster.png");
                return reward;
            case "/v3/user/member-center":
                return memberCenter();
            case "/v3/payment/alipay-order":
            case "/v3/payment/wx-order":
            case "/v3/payment/web-order":
                return createOrder(uid, path, form);
            case "/v3/payment/coin-order":
                return payWithCoins(uid, me, form);
            case "/v3/home/detail-pay-look":
                JsonObject paid = orders.get(required(form, "orderId"));
                String looked = required(form, "uid");
                if (paid == null || !"paid".equals(paid.get("status").getAsString()) || paid.get("uid").getAsLong() != uid
                        || !looked.equals(paid.get("buid").getAsString())) {
                    throw new ApiError(40003, "请求不合法");
                }
                return detail(uid, Long.parseLong(looked));
            default:
                throw new ApiError(404, "未知接口 " + path);
        }
    }

    /**
     * The web pages the app opens: the user agreement and the privacy policy (at the addresses the global
     * settings name and at the app's own fallbacks), the third-party sharing list, the personal information
     * kept on the user of token, the share page that asks the app for its posters, the invite page of a user,
     * and the poster image.
     */
    private MockResponse page(String path, String token) {
        String body = "";
        String title;
        switch (path) {
            case "/pages/pact.html":
            case "/privacy/userPolicy.html":
                title = "用户协议";
                break;
            case "/pages/policy.html":
            case "/privacy/privacyPolicy.html":
                title = "隐私政策";
                break;
            case "/privacy/thirdShare.html":
                title = "第三方信息共享清单";
                break;
            case "/h5/order-list.html":
                title = "已收集个人信息清单";
                JsonObject user = users.get(uidByToken.get(token));
                if (user == null) {
                    body = "<p>请先登录</p>";
                    break;
                }
                StringBuilder rows = new StringBuilder("<ul>");
                String[][] kept = {{"account", "手机号"}, {"nickname", "昵称"}, {"avatar", "头像"}, {"meetCity", "约会城市"},
                        {"height", "身高"}, {"weight", "体重"}, {"weixin", "微信号"}};
                for (String[] field : kept) {
                    if (user.has(field[0]) && !user.get(field[0]).getAsString().isEmpty()) {
                        rows.append("<li>").append(field[1]).append("：").append(user.get(field[0]).getAsString()).append("</li>");
                    }
                }
                body = rows.append("</ul>").toString();
                break;
            case "/pages/wx-pub.html":
                title = "关注公众号";
                break;
            case "/pages/share.html":
                title = "分享得会员";
                body = "<button onclick=\"YYNative.openShare(1)\">分享海报</button>";
                break;
            case "/pages/poster.png":
                return new MockResponse().setHeader("Content-Type", "image/png").setBody(new okio.Buffer().write(poster()));
            default:
                Matcher invite = INVITE_PAGE.matcher(path);
                JsonObject inviter = invite.matches() ? users.get(Long.parseLong(invite.group(1))) : null;
                if (inviter == null) {
                    return new MockResponse().setResponseCode(404);
                }
                title = "邀请你加入隐缘";
                body = "<p>" + inviter.get("nickname").getAsString() + "邀请你加入隐缘</p>";
                break;
        }
        return new MockResponse().setHeader("Content-Type", "text/html; charset=utf-8")
                .setBody("<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>" + title
                        + "</h1>" + body + "</body></html>");
    }

    /** The share poster: a plain 360x640 picture in the app's pink. */
    private static byte[] poster() {
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(360, 640, java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D graphics = image.createGraphics();
        graphics.setColor(new java.awt.Color(0xFF, 0x6B, 0x8B));
        graphics.fillRect(0, 0, 360, 640);
        graphics.dispose();
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        try {
            javax.imageio.ImageIO.write(image, "png", png);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return png.toByteArray();
    }

    /** The object store the uploads go to: a PUT with a token from oss-getsts stores, a GET reads back. */
    private MockResponse objectStore(RecordedRequest request, String path) {
        if ("PUT".equals(request.getMethod())) {
            if (!uidByOssToken.containsKey(request.getHeader("x-oss-security-token"))) {
                return new MockResponse().setResponseCode(403);
            }
            objects.put(path, request.getBody().readByteArray());
            return new MockResponse().setHeader("x-oss-request-id", UUID.randomUUID().toString());
        }
        byte[] data = objects.get(path);
        return data == null ? new MockResponse().setResponseCode(404)
                : new MockResponse().setBody(new okio.Buffer().write(data));
    }

    private Object sendCode(String mobile) {
        if (!mobile.matches("1\\d{10}")) {
            throw new ApiError(11001, "手机号格式不正确");
        }
        String code = String.format("%06d", random.nextInt(1_000_000));
        smsCodes.put(mobile, code);
        LOG.info("SMS code for " + mobile + ": " + code);
        return null;
    }

    private Object retrievePassword(String mobile, String code, String password) {
        Long uid = uidByMobile.get(mobile);
        if (!code.equals(smsCodes.get(mobile))) {
            throw new ApiError(11002, "验证码错误");
        }
        if (uid == null) {
            throw new ApiError(11007, "该手机号未注册");
        }
        smsCodes.remove(mobile);
        passwords.put(uid, password);
        return null;
    }

    private JsonObject loginByPassword(String mobile, String password) {
        Long uid = uidByMobile.get(mobile);
        if (uid == null || !password.equals(passwords.get(uid))) {
            throw new ApiError(11003, "账号或密码错误");
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        uidByToken.put(token, uid);
        return loginBean(uid, token);
    }

    private JsonObject loginBySms(String mobile, String code) {
        if (!code.equals(smsCodes.get(mobile))) {
            throw new ApiError(11002, "验证码错误");
        }
        smsCodes.remove(mobile);
        Long uid = uidByMobile.get(mobile);
        if (uid == null) {
            uid = nextUid++;
            JsonObject user = new JsonObject();
            user.addProperty("uid", uid);
            user.addProperty("showId", uid);
            user.addProperty("account", mobile);
            user.addProperty("isComplete", 0);
            user.addProperty("isVerifyCode", 1);
            for (String text : new String[]{"nickname", "avatar", "blurAvatar", "onlineLabel", "loginLabel",
                    "vipExpiredText", "meetCity", "signature", "profession", "loginCityName", "registerLabel", "height", "weight"}) {
                user.addProperty(text, "");
            }
            users.put(uid, user);
            uidByMobile.put(mobile, uid);
            welcome(uid);
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        uidByToken.put(token, uid);
        return loginBean(uid, token);
    }

    private JsonObject loginBean(long uid, String token) {
        JsonObject bean = new JsonObject();
        bean.addProperty("token", token);
        bean.addProperty("oneselfSwitch", 0);
        bean.addProperty("teenagersMode", teenagerPasswords.containsKey(uid) ? 1 : 0);
        bean.add("userInfo", users.get(uid).deepCopy());
        return bean;
    }

    private String tokenOf(long uid) {
        for (Map.Entry<String, Long> e : uidByToken.entrySet()) {
            if (e.getValue() == uid) {
                return e.getKey();
            }
        }
        return null;
    }

    private JsonObject globalIndex() {
        JsonObject global = new JsonObject();
        global.addProperty("urlPact", url() + "/pages/pact.html");
        global.addProperty("urlPolicy", url() + "/pages/policy.html");
        global.addProperty("auditMode", false);
        global.addProperty("wxEnabled", false);
        global.addProperty("msgSwitchBlur", false);
        return global;
    }

    /**
     * Profile fields sent are stored as given, except that one sent empty keeps its stored value; a birthday
     * gives the age in whole years; a user with a gender and a nickname is complete.
     */
    private JsonObject updateUser(JsonObject me, Map<String, String> form) {
        for (Map.Entry<String, String> e : form.entrySet()) {
            if (e.getValue().isEmpty() && me.has(e.getKey())) {
                continue;
            }
            if (e.getValue().matches("-?\\d{1,9}")) {
                me.addProperty(e.getKey(), Integer.parseInt(e.getValue()));
            } else {
                me.addProperty(e.getKey(), e.getValue());
            }
        }
        if (form.containsKey("hobby")) {
            // the sum of the chosen hobbies' values, each a power of two
            int chosen = Integer.parseInt(form.get("hobby"));
            JsonArray hobbies = new JsonArray();
            for (JsonElement hobby : options("hobby")) {
                if ((chosen & hobby.getAsJsonObject().get("value").getAsInt()) != 0) {
                    hobbies.add(hobby);
                }
            }
            me.add("hobby", hobbies);
        }
        if (form.getOrDefault("birthday", "").matches("\\d{4}-\\d{2}-\\d{2}")) {
            me.addProperty("age", Period.between(LocalDate.parse(form.get("birthday")), LocalDate.now()).getYears());
        }
        if (form.containsKey("weixin")) {
            me.addProperty("weixinStatus", me.get("weixin").getAsString().isEmpty() ? 0 : 1);
        }
        if (me.has("gender") && !me.get("nickname").getAsString().isEmpty()) {
            me.addProperty("isComplete", 1);
        }
        // the IM account's name and the uid its extension carries, as the IM keeps them
        JsonObject extension = new JsonObject();
        extension.add("uid", me.get("uid"));
        com.netease.nimlib.sdk.NIMClient.getService(com.netease.nimlib.sdk.uinfo.UserService.class)
                .updateUserInfo("im" + me.get("uid").getAsLong(), me.get("nickname").getAsString(), extension.toString());
        String inviter = form.getOrDefault("inviteCode", "");
        if (!me.has("invitedBy") && inviter.matches("\\d+") && users.containsKey(Long.parseLong(inviter))
                && Long.parseLong(inviter) != me.get("uid").getAsLong()) {
            me.addProperty("invitedBy", Long.parseLong(inviter));
            me.addProperty("invitedAt", LocalDate.now().toString());
        }
        JsonObject bean = new JsonObject();
        bean.add("userInfo", me.deepCopy());
        return bean;
    }

    /**
     * Complete users of the other gender, not blacklisted, newest first, ten a page; a keyword filters
     * nicknames, isVip 1 keeps members, isOnline 1 those online, meetCity 1 those who meet in searchCity.
     */
    private JsonObject homeList(long uid, Map<String, String> form) {
        int page = Integer.parseInt(form.getOrDefault("page", "1"));
        String keyword = form.getOrDefault("keyword", "");
        double latitude = Double.parseDouble(form.getOrDefault("latitude", "0"));
        double longitude = Double.parseDouble(form.getOrDefault("longitude", "0"));
        if (latitude != 0 || longitude != 0) {
            positions.put(uid, new double[]{latitude, longitude});
        }
        JsonObject me = users.get(uid);
        int myGender = me.has("gender") ? me.get("gender").getAsInt() : -1;
        Set<Long> blocked = blacklist.getOrDefault(uid, new TreeSet<>());
        List<JsonObject> matches = new ArrayList<>();
        List<JsonObject> newestFirst = new ArrayList<>(users.values());
        java.util.Collections.reverse(newestFirst);
        for (JsonObject user : newestFirst) {
            long other = user.get("uid").getAsLong();
            if (other == uid || blocked.contains(other) || !user.has("gender")
                    || user.get("gender").getAsInt() == myGender || user.get("isComplete").getAsInt() != 1) {
                continue;
            }
            if (!keyword.isEmpty() && !user.get("nickname").getAsString().contains(keyword)) {
                continue;
            }
            if ("1".equals(form.get("isVip")) && !(user.has("isVip") && user.get("isVip").getAsInt() == 1)) {
                continue;
            }
            if ("1".equals(form.get("isOnline")) && !online(other)) {
                continue;
            }
            if ("1".equals(form.get("meetCity")) && !(user.has("meetCity")
                    && user.get("meetCity").getAsString().contains(form.getOrDefault("searchCity", "")))) {
                continue;
            }
            matches.add(user);
        }
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * 10; i < Math.min(matches.size(), page * 10); i++) {
            JsonObject item = new JsonObject();
            item.add("userInfo", matches.get(i).deepCopy());
            item.add("homeInfo", homeInfo(uid, matches.get(i).get("uid").getAsLong()));
            list.add(item);
        }
        JsonObject bean = new JsonObject();
        bean.add("list", list);
        bean.addProperty("next", page * 10 < matches.size() ? 1 : 0);
        return bean;
    }

    /** Like the home list, fifteen cards a page, without the users already liked; each card is a detail. */
    private JsonObject blindDateList(long uid, int page) {
        Set<Long> liked = favorites.getOrDefault(uid, new TreeSet<>());
        List<JsonObject> cards = new ArrayList<>();
        Map<String, String> all = new HashMap<>();
        for (int p = 1; ; p++) {
            all.put("page", String.valueOf(p));
            JsonObject home = homeList(uid, all);
            for (JsonElement item : home.getAsJsonArray("list")) {
                long other = item.getAsJsonObject().getAsJsonObject("userInfo").get("uid").getAsLong();
                if (!liked.contains(other)) {
                    cards.add(detail(uid, other));
                }
            }
            if (home.get("next").getAsInt() == 0) {
                break;
            }
        }
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * 15; i < Math.min(cards.size(), page * 15); i++) {
            list.add(cards.get(i));
        }
        JsonObject bean = new JsonObject();
        bean.add("list", list);
        return bean;
    }

    /**
     * visitors: the users who looked at uid's profile, else the users uid looked at; newest first,
     * a page of pageSize, with the count of them all.
     */
    private JsonObject viewList(long uid, boolean visitors, Map<String, String> form) {
        List<long[]> seen = new ArrayList<>();
        if (visitors) {
            views.forEach((viewer, viewedUsers) -> {
                if (viewedUsers.containsKey(uid) && users.containsKey(viewer)) {
                    seen.add(new long[]{viewer, viewedUsers.get(uid)});
                }
            });
        } else {
            views.getOrDefault(uid, new LinkedHashMap<>()).forEach((viewed, time) -> {
                if (users.containsKey(viewed)) {
                    seen.add(new long[]{viewed, time});
                }
            });
        }
        seen.sort((a, b) -> Long.compare(b[1], a[1]));
        int page = Integer.parseInt(form.getOrDefault("page", "1"));
        int size = Integer.parseInt(form.getOrDefault("pageSize", "20"));
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(seen.size(), page * size); i++) {
            JsonObject item = new JsonObject();
            item.add("userInfo", users.get(seen.get(i)[0]).deepCopy());
            if (visitors) {
                item.add("homeInfo", homeInfo(uid, seen.get(i)[0]));
                JsonObject visit = new JsonObject();
                visit.addProperty("time", seen.get(i)[1]);
                item.add("visitorList", visit);
            } else {
                item.addProperty("time", seen.get(i)[1]);
            }
            list.add(item);
        }
        JsonObject bean = new JsonObject();
        bean.add("list", list);
        bean.addProperty("visitorTotal", seen.size());
        return bean;
    }

    /** type 0: the users uid likes; 1: the users who like uid. */
    private JsonArray favoriteList(long uid, int type) {
        Set<Long> mine = favorites.getOrDefault(uid, new TreeSet<>());
        JsonArray list = new JsonArray();
        for (JsonObject user : users.values()) {
            long other = user.get("uid").getAsLong();
            boolean match = type == 0 ? mine.contains(other) : favorites.getOrDefault(other, new TreeSet<>()).contains(uid);
            if (match) {
                JsonObject item = new JsonObject();
                item.add("userInfo", user.deepCopy());
                item.add("homeInfo", homeInfo(uid, other));
                list.add(item);
            }
        }
        return list;
    }

    /**
     * Adds the uploaded files to an album, reviewed at once; the replacement makes no resized or
     * blurred copies, so every size is the stored original. Answers the new photos.
     */
    private JsonObject addPhotos(List<JsonObject> album, String content) {
        JsonArray added = new JsonArray();
        for (JsonElement element : JsonParser.parseString(content).getAsJsonArray()) {
            String url = element.getAsJsonObject().get("originPath").getAsString();
            JsonObject photo = new JsonObject();
            photo.addProperty("photoId", nextPhotoId++);
            photo.addProperty("url", url);
            photo.addProperty("imgNarrowUrl", url);
            photo.addProperty("imgBlurUrl", url);
            photo.addProperty("fileType", element.getAsJsonObject().get("type").getAsInt() == 2 ? "video" : "image");
            photo.addProperty("reviewStatus", 1);
            photo.addProperty("fire", 0);
            album.add(photo);
            added.add(photo.deepCopy());
        }
        JsonObject bean = new JsonObject();
        bean.add("photoList", added);
        return bean;
    }

    private int citySearchesToday(long uid) {
        if (!LocalDate.now().toString().equals(citySearchDay.get(uid))) {
            citySearchDay.put(uid, LocalDate.now().toString());
            citySearchesUsed.put(uid, 0);
        }
        return citySearchesUsed.get(uid);
    }

    /** 1: uid appraised other already; 0: they met (one applied to the other's program); 2: they never met. */
    private int appraiseStatus(long uid, long other) {
        if (appraisals.getOrDefault(other, new HashMap<>()).containsKey(uid)) {
            return 1;
        }
        for (JsonObject plaza : plazas.values()) {
            long poster = plaza.get("uid").getAsLong();
            if (plaza.get("type").getAsInt() == 1 && (poster == uid && uids(plaza, "applies").contains(other)
                    || poster == other && uids(plaza, "applies").contains(uid))) {
                return 0;
            }
        }
        return 2;
    }

    private JsonObject photo(long uid, long photoId) {
        for (JsonObject photo : albums.getOrDefault(uid, new ArrayList<>())) {
            if (photo.get("photoId").getAsLong() == photoId) {
                return photo;
            }
        }
        throw new ApiError(20003, "照片不存在");
    }

    private JsonObject detail(long uid, long other) {
        JsonObject user = users.get(other);
        if (user == null) {
            throw new ApiError(20002, "用户不存在");
        }
        JsonObject homeInfo = homeInfo(uid, other);
        homeInfo.addProperty("appraiseStatus", appraiseStatus(uid, other));
        JsonObject bean = new JsonObject();
        JsonObject shownUser = user.deepCopy();
        if (other != uid) {
            shownUser.remove("weixin");
            shownUser.remove("qq");
        }
        bean.add("userInfo", shownUser);
        bean.add("homeInfo", homeInfo);
        JsonArray photos = new JsonArray();
        for (JsonObject photo : albums.getOrDefault(other, new ArrayList<>())) {
            JsonObject shown = photo.deepCopy();
            shown.addProperty("mySelf", other == uid ? 1 : 0);
            photos.add(shown);
        }
        bean.add("photoList", photos);
        bean.add("lookInfo", lookInfo(uid, other));
        JsonObject unlock = new JsonObject();
        unlock.addProperty("unlockChatMan", "解锁私聊，同时解锁联系方式");
        unlock.addProperty("unlockChatButton", "直接联系");
        unlock.addProperty("unlockChatVip", "会员每月最高免费解锁310次！");
        unlock.addProperty("unlockChatVipButton", "会员免费");
        unlock.addProperty("unlockChatWoman", "是否与他私聊");
        unlock.addProperty("unlockChatVerify", "女士认证后解锁聊天权益");
        unlock.addProperty("unlockChatVerifyButton", "立即认证（5s完成）");
        unlock.addProperty("unlockChatButtonWoman", "马上聊天");
        unlock.addProperty("unlockChatWomanPower", "使用1次机会与他私聊");
        unlock.addProperty("unlockChatWomanPay", "是否付费与他私聊\\n你今天的免费次数已用完");
        unlock.addProperty("unlockContact", "解锁私聊，同时解锁联系方式");
        unlock.addProperty("unlockContactHide", "我隐藏了社交账号，直接找我吧！");
        unlock.addProperty("unlockContactButton", "直接联系");
        unlock.addProperty("unlockContactVip", "会员每月最高免费解锁310次！");
        unlock.addProperty("unlockContactVipButton", "会员免费");
        unlock.addProperty("unlockContactAfter", "社交账号仅保留24小时\\n加好友时备注“通过{:appName}”能提升通过率喔~");
        unlock.addProperty("unlockAlbum", "哥哥，我的付费相册可不简单哦！");
        unlock.addProperty("unlockAlbumButton", "直接查看");
        unlock.addProperty("unlockAlbumVip", "会员每月最高免费解锁310次！");
        unlock.addProperty("unlockAlbumVipButton", "会员免费");
        bean.add("unlockDesc", unlock);
        JsonObject yunInfo = new JsonObject();
        yunInfo.addProperty("accid", "im" + other);
        yunInfo.add("name", user.get("nickname"));
        bean.add("yunInfo", yunInfo);
        JsonObject fee = new JsonObject();
        fee.addProperty("coinFee", UNLOCK_COINS);
        JsonObject payment = new JsonObject();
        payment.add("contact", fee);
        payment.add("album", fee);
        bean.add("paymentInfo", payment);
        return bean;
    }

    /** The membership prices: key, title, price in yuan and the months they cover; the middle one is recommended. */
    private JsonObject memberCenter() {
        JsonArray list = new JsonArray();
        Object[][] prices = {{"vip_1", "1个月会员", 68, 1}, {"vip_3", "3个月会员", 168, 3}, {"vip_12", "12个月会员", 398, 12}};
        for (int i = 0; i < prices.length; i++) {
            JsonObject price = new JsonObject();
            price.addProperty("key", (String) prices[i][0]);
            price.addProperty("title", (String) prices[i][1]);
            int cash = (Integer) prices[i][2];
            int months = (Integer) prices[i][3];
            price.addProperty("cashPrice", cash);
            price.addProperty("average_month_cash", Math.round(cash * 10f / months) / 10f);
            price.addProperty("average_day_cash", Math.round(cash * 10f / (months * 30)) / 10f);
            price.addProperty("recommend", i == 1 ? 1 : 0);
            list.add(price);
        }
        JsonObject bean = new JsonObject();
        bean.addProperty("type", 1);
        bean.add("list", list);
        return bean;
    }

    /**
     * A dynamic (type 2) or a program users apply to (type 1, without text) of uid: comma-joined
     * image URLs and video; comments open unless forbidden.
     */
    private JsonObject publishPlaza(long uid, Map<String, String> form, int type) {
        JsonObject plaza = new JsonObject();
        int plazaId = nextPlazaId++;
        plaza.addProperty("plazaId", plazaId);
        plaza.addProperty("uid", uid);
        plaza.addProperty("type", type);
        plaza.addProperty("content", type == 2 ? required(form, "content") : "");
        JsonArray images = new JsonArray();
        for (String url : form.getOrDefault("img", "").split(",")) {
            if (!url.trim().isEmpty()) {
                images.add(url.trim());
            }
        }
        plaza.add("imgList", images);
        plaza.addProperty("video", form.getOrDefault("video", ""));
        plaza.addProperty("createTime", System.currentTimeMillis() / 1000);
        JsonObject me = users.get(uid);
        plaza.addProperty("meetCityName", me.has("meetCity") ? me.get("meetCity").getAsString() : "");
        plaza.addProperty("commentStatus", type == 2 ? ("1".equals(form.get("showLocation")) ? 0 : 1)
                : Integer.parseInt(form.getOrDefault("commentStatus", "1")));
        plaza.add("comments", new JsonArray());
        plazas.put(plazaId, plaza);
        JsonObject bean = new JsonObject();
        bean.addProperty("pay", 0);
        bean.addProperty("plazaId", plazaId);
        return bean;
    }

    /**
     * Newest first, ten a page: ltype 1 only the users uid likes, 2 only uid's meeting city; gender
     * (-1 both) and meetCityName filter the publishers. Page 1 also carries uid's own entries.
     */
    private JsonObject plazaList(long uid, Map<String, String> form) {
        int page = Integer.parseInt(form.getOrDefault("page", "1"));
        int gender = Integer.parseInt(form.getOrDefault("gender", "-1"));
        int listType = Integer.parseInt(form.getOrDefault("ltype", "0"));
        String city = form.getOrDefault("meetCityName", "");
        JsonObject me = users.get(uid);
        String myCity = me.has("meetCity") ? me.get("meetCity").getAsString() : "";
        Set<Long> liked = favorites.getOrDefault(uid, new TreeSet<>());
        Set<Long> blocked = blacklist.getOrDefault(uid, new TreeSet<>());
        List<JsonObject> others = new ArrayList<>();
        JsonArray mine = new JsonArray();
        List<JsonObject> all = new ArrayList<>(plazas.values());
        java.util.Collections.reverse(all);
        for (JsonObject plaza : all) {
            long poster = plaza.get("uid").getAsLong();
            if (poster == uid) {
                if (page == 1) {
                    mine.add(plazaItem(uid, plaza));
                }
                continue;
            }
            JsonObject user = users.get(poster);
            String where = plaza.get("meetCityName").getAsString();
            if (blocked.contains(poster) || (gender >= 0 && (!user.has("gender") || user.get("gender").getAsInt() != gender))
                    || (listType == 1 && !liked.contains(poster)) || (listType == 2 && !myCity.isEmpty() && !myCity.equals(where))
                    || (!city.isEmpty() && !where.contains(city))) {
                continue;
            }
            others.add(plaza);
        }
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * 10; i < Math.min(others.size(), page * 10); i++) {
            list.add(plazaItem(uid, others.get(i)));
        }
        JsonObject bean = new JsonObject();
        bean.add("list", list);
        bean.add("selfList", mine);
        bean.add("noticeList", new JsonArray());
        bean.addProperty("next", page * 10 < others.size() ? 1 : 0);
        return bean;
    }

    /** An entry as viewer sees it: the publisher, likes and comments, and what viewer has done to it. */
    private JsonObject plazaItem(long viewer, JsonObject plaza) {
        JsonObject info = new JsonObject();
        for (String key : new String[]{"plazaId", "type", "content", "imgList", "video", "createTime", "meetCityName", "commentStatus"}) {
            info.add(key, plaza.get(key));
        }
        Set<Long> likes = uids(plaza, "likes");
        JsonArray likeList = new JsonArray();
        for (long liker : likes) {
            JsonObject user = users.get(liker);
            JsonObject like = new JsonObject();
            for (String key : new String[]{"uid", "nickname", "avatar", "gender"}) {
                if (user.has(key)) {
                    like.add(key, user.get(key));
                }
            }
            likeList.add(like);
        }
        info.addProperty("likeStatus", likes.contains(viewer) ? 1 : 0);
        info.addProperty("likeNum", likes.size());
        info.add("likeList", likeList);
        JsonArray comments = plaza.getAsJsonArray("comments");
        info.add("commentList", comments.deepCopy());
        info.addProperty("commentNum", comments.size());
        boolean commented = false;
        for (JsonElement comment : comments) {
            commented |= comment.getAsJsonObject().get("uid").getAsLong() == viewer;
        }
        info.addProperty("isComment", commented ? 1 : 0);
        info.addProperty("isApply", uids(plaza, "applies").contains(viewer) ? 1 : 0);
        JsonObject item = new JsonObject();
        item.add("plazaInfo", info);
        item.add("userInfo", users.get(plaza.get("uid").getAsLong()).deepCopy());
        return item;
    }

    /** The notice a new account finds first: the novice tasks and their coins. */
    private void welcome(long uid) {
        JsonObject skip = new JsonObject();
        skip.addProperty("internal_url", "page-task");
        skip.addProperty("content", "去完成");
        JsonObject notice = new JsonObject();
        notice.addProperty("msgId", String.valueOf(nextNoticeId++));
        notice.addProperty("type", 101);
        notice.addProperty("actionType", 10100);
        notice.addProperty("title", "欢迎加入！完成新手任务可领取金币奖励");
        notice.addProperty("time", System.currentTimeMillis() / 1000);
        notice.add("skip", skip);
        notices.computeIfAbsent(uid, k -> new ArrayList<>()).add(notice);
    }

    /** A task row: status 1 to do, 2 done and claimable, 3 claimed. */
    private JsonObject task(long uid, int bigType, int type, String title, int reward, boolean done) {
        JsonObject task = new JsonObject();
        task.addProperty("type", type);
        task.addProperty("title", title);
        task.addProperty("reward", reward);
        task.addProperty("status", claimedTasks.contains(taskKey(uid, bigType, type)) ? 3 : done ? 2 : 1);
        task.addProperty("overallProgress", 1);
        task.addProperty("currentProgress", done ? 1 : 0);
        return task;
    }

    private static String taskKey(long uid, int bigType, int type) {
        return uid + ":" + bigType + ":" + type + (bigType == 2 ? ":" + LocalDate.now() : "");
    }

    /** A plaza notice (type 103) to the poster of plaza about what uid did to it; none for one's own. */
    private void notifyPoster(long uid, JsonObject plaza, int actionType, String what) {
        long poster = plaza.get("uid").getAsLong();
        if (poster == uid) {
            return;
        }
        JsonObject me = users.get(uid);
        JsonObject user = new JsonObject();
        user.addProperty("userID", String.valueOf(uid));
        user.add("nickName", me.get("nickname"));
        user.add("avatar", me.get("avatar"));
        user.addProperty("gender", me.has("gender") ? me.get("gender").getAsInt() : 0);
        JsonObject notice = new JsonObject();
        notice.addProperty("msgId", String.valueOf(nextNoticeId++));
        notice.addProperty("type", 103);
        notice.addProperty("actionType", actionType);
        notice.addProperty("title", me.get("nickname").getAsString() + what);
        notice.addProperty("time", System.currentTimeMillis() / 1000);
        notice.addProperty("postId", plaza.get("plazaId").getAsInt());
        notice.add("user", user);
        notices.computeIfAbsent(poster, k -> new ArrayList<>()).add(notice);
    }

    private JsonObject commentPlaza(long uid, JsonObject plaza, String content) {
        if (plaza.get("commentStatus").getAsInt() == 0) {
            throw new ApiError(30002, "评论已关闭");
        }
        JsonObject me = users.get(uid);
        JsonObject comment = new JsonObject();
        comment.addProperty("commentId", nextCommentId++);
        comment.addProperty("uid", uid);
        comment.add("nickname", me.get("nickname"));
        comment.add("avatar", me.get("avatar"));
        comment.addProperty("content", content);
        comment.addProperty("createTime", System.currentTimeMillis() / 1000);
        plaza.getAsJsonArray("comments").add(comment);
        JsonObject bean = new JsonObject();
        bean.addProperty("comment_num", plaza.getAsJsonArray("comments").size());
        return bean;
    }

    private JsonObject plaza(Map<String, String> form) {
        JsonObject plaza = plazas.get(Integer.parseInt(required(form, "plazaId")));
        if (plaza == null) {
            throw new ApiError(30001, "动态不存在");
        }
        return plaza;
    }

    private JsonObject ownPlaza(long uid, Map<String, String> form) {
        JsonObject plaza = plaza(form);
        if (plaza.get("uid").getAsLong() != uid) {
            throw new ApiError(30004, "只能操作自己的动态");
        }
        return plaza;
    }

    /** The uids that like (field "likes") or applied to (field "applies") a plaza entry. */
    private Set<Long> uids(JsonObject plaza, String field) {
        return plazaUids.computeIfAbsent(field + plaza.get("plazaId").getAsInt(), k -> new java.util.LinkedHashSet<>());
    }

    /**
     * Whether uid may contact other: shown with the contact (1) once paid for, open (2) to members and to
     * users who like each other, else to unlock (4).
     */
    private JsonObject lookInfo(long uid, long other) {
        JsonObject me = users.get(uid);
        boolean mutual = favorites.getOrDefault(uid, new TreeSet<>()).contains(other)
                && favorites.getOrDefault(other, new TreeSet<>()).contains(uid);
        JsonObject lookInfo = new JsonObject();
        boolean unlocked = unlockedContacts.contains(uid + ":" + other);
        lookInfo.addProperty("contactShowStatus", unlocked ? 1 : mutual || me.has("isVip") && me.get("isVip").getAsInt() == 1 ? 2 : 4);
        if (unlocked) {
            JsonObject contact = new JsonObject();
            contact.add("weixin", users.get(other).get("weixin"));
            contact.add("qq", users.get(other).get("qq"));
            lookInfo.add("contactInfo", contact);
        }
        lookInfo.addProperty("accountStatus", 1);
        // the free looks of the day: 1 when other was looked at today already, and how many are left
        Set<Long> looks = looksToday(uid);
        lookInfo.addProperty("lookStatus", looks.contains(other) ? 1 : 0);
        lookInfo.addProperty("detailCount", FREE_LOOKS);
        lookInfo.addProperty("useDetailCount", Math.max(0, FREE_LOOKS - looks.size()));
        return lookInfo;
    }

    /** The profiles uid looked at today. */
    private Set<Long> looksToday(long uid) {
        return looksByDay.computeIfAbsent(uid + "@" + LocalDate.now(), k -> new TreeSet<>());
    }

    /**
     * How viewer sees other in a list: liked or not, online, the city other meets in, and the distance
     * between where both last asked for the city feed ("" while either is unknown).
     */
    private JsonObject homeInfo(long viewer, long other) {
        JsonObject homeInfo = favoriteStatus(favorites.getOrDefault(viewer, new TreeSet<>()).contains(other) ? 1 : 0);
        homeInfo.addProperty("onlineStatus", online(other) ? 1 : 0);
        JsonObject user = users.get(other);
        homeInfo.addProperty("cityName", user.has("meetCity") ? user.get("meetCity").getAsString() : "");
        double[] from = positions.get(viewer);
        double[] to = positions.get(other);
        String distance = "";
        if (from != null && to != null) {
            // haversine on a sphere of the earth's mean radius
            double dLat = Math.toRadians(to[0] - from[0]);
            double dLng = Math.toRadians(to[1] - from[1]);
            double a = Math.pow(Math.sin(dLat / 2), 2)
                    + Math.cos(Math.toRadians(from[0])) * Math.cos(Math.toRadians(to[0])) * Math.pow(Math.sin(dLng / 2), 2);
            long meters = Math.round(2 * 6371000 * Math.asin(Math.sqrt(a)));
            distance = meters < 1000 ? meters + "m" : String.format(java.util.Locale.ROOT, "%.1fkm", meters / 1000.0);
        }
        homeInfo.addProperty("distance", distance);
        return homeInfo;
    }

    /** Online: asked anything within the last five minutes. */
    private boolean online(long uid) {
        return System.currentTimeMillis() - lastSeen.getOrDefault(uid, 0L) <= 5 * 60 * 1000;
    }

    private JsonObject favoriteStatus(int status) {
        JsonObject bean = new JsonObject();
        bean.addProperty("favoriteStatus", status);
        return bean;
    }

    private JsonObject userSetting(long uid) {
        JsonArray list = new JsonArray();
        for (Map.Entry<String, String> e : settings.getOrDefault(uid, new LinkedHashMap<>()).entrySet()) {
            JsonObject item = new JsonObject();
            item.addProperty("type", Integer.parseInt(e.getKey()));
            item.addProperty("val", e.getValue());
            list.add(item);
        }
        JsonObject bean = new JsonObject();
        bean.add("list", list);
        return bean;
    }

    /** Teenager mode ends with its password, or with the last SMS code sent to the user's mobile. */
    private Object relieveTeenagers(long uid, Map<String, String> form) {
        String password = teenagerPasswords.get(uid);
        if (password == null) {
            return null;
        }
        String mobile = users.get(uid).get("account").getAsString();
        if (form.containsKey("smsCode")) {
            if (!form.get("smsCode").equals(smsCodes.get(mobile))) {
                throw new ApiError(11002, "验证码错误");
            }
            smsCodes.remove(mobile);
        } else if (!password.equals(form.get("password"))) {
            throw new ApiError(30001, "密码错误");
        }
        teenagerPasswords.remove(uid);
        return null;
    }

    /**
     * A coin order is paid at once from the buyer's coins, which become the income of the user paid
     * for (buid); a contact (type 5) stays unlocked for the buyer.
     */
    private JsonObject payWithCoins(long uid, JsonObject me, Map<String, String> form) {
        int price = Math.round(Float.parseFloat(required(form, "amount")));
        int coins = me.has("virtualCurrency") ? me.get("virtualCurrency").getAsInt() : 0;
        if (price > coins) {
            throw new ApiError(50003, "金币不足");
        }
        JsonObject bean = createOrder(uid, "/v3/payment/coin-order", form);
        orders.get(bean.get("tradeNo").getAsString()).addProperty("status", "paid");
        me.addProperty("virtualCurrency", coins - price);
        addCoinBill(uid, "金币支付", "-" + price, coins - price);
        JsonObject seller = users.get(Long.parseLong(form.getOrDefault("buid", "0")));
        if (seller != null) {
            seller.addProperty("income", (seller.has("income") ? seller.get("income").getAsInt() : 0) + price);
            if ("5".equals(form.get("type"))) {
                unlockedContacts.add(uid + ":" + seller.get("uid").getAsLong());
            }
        }
        return bean;
    }

    private void addCoinBill(long uid, String title, String cash, int balance) {
        JsonObject bill = new JsonObject();
        bill.addProperty("balance_type_name", title);
        bill.addProperty("create_time", java.time.LocalDateTime.now().withNano(0).toString().replace('T', ' '));
        bill.addProperty("cash", cash);
        bill.addProperty("receipt_count", String.valueOf(balance));
        coinBills.computeIfAbsent(uid, k -> new ArrayList<>()).add(bill);
    }

    /** An order is recorded unpaid: no payment service confirms one here. */
    private JsonObject createOrder(long uid, String path, Map<String, String> form) {
        String tradeNo = "T" + System.nanoTime();
        JsonObject order = GSON.toJsonTree(form).getAsJsonObject();
        order.addProperty("uid", uid);
        order.addProperty("path", path);
        order.addProperty("status", "unpaid");
        orders.put(tradeNo, order);
        JsonObject bean = new JsonObject();
        bean.addProperty("tradeNo", tradeNo);
        bean.addProperty("payStr", url() + "/pages/pay.html?tradeNo=" + tradeNo);
        return bean;
    }

    /** The options of a basic data list; a hobby's value is the bit it adds to a profile's hobby sum. */
    private static JsonArray options(String key) {
        JsonArray list = new JsonArray();
        String[] names = BASIC_DATA.get(key);
        for (int i = 0; i < names.length; i++) {
            JsonObject option = new JsonObject();
            option.addProperty("id", i + 1);
            option.addProperty("name", names[i]);
            if (key.equals("hobby")) {
                option.addProperty("value", String.valueOf(1 << i));
            }
            list.add(option);
        }
        return list;
    }

    private static String required(Map<String, String> form, String key) {
        String value = form.get(key);
        if (value == null || value.isEmpty()) {
            throw new ApiError(400, "缺少参数 " + key);
        }
        return value;
    }

    private static Map<String, String> parseForm(String body) {
        Map<String, String> form = new LinkedHashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    private static MockResponse ok(Object data) {
        return reply(0, "ok", data);
    }

    private static MockResponse reply(int ret, String msg, Object data) {
        JsonObject body = new JsonObject();
        body.addProperty("ret", ret);
        body.addProperty("msg", msg);
        if (data != null) {
            body.add("data", data instanceof JsonElement ? (JsonElement) data : GSON.toJsonTree(data));
        }
        return new MockResponse().setHeader("Content-Type", "application/json; charset=utf-8")
                .setBody(body.toString());
    }

    private static class ApiError extends RuntimeException {
        final int code;

        ApiError(int code, String message) {
            super(message);
            this.code = code;
        }
    }
}
