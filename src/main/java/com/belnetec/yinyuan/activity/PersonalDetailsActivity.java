/*
 * Shows a user's profile screen, or the viewer's own when the ids match, and drives the gated
 * actions on it: following, opening a chat, revealing contact accounts, unlocking a paid album,
 * blacklisting, reporting and sharing. onCreate adds the header to the layout, sets up the
 * two-page pager and creates disposables2, then initData reads the intent and calls loadDetail,
 * whose DetailConsumer stores the response in detailBean and dispatches on a request type through
 * handleActivityEvent. Most actions pass through checkContactUnlock, which uses the look info's
 * contact status to choose a direct chat or contact dialog, a free look via checkVipLook, a
 * verification prompt, or the paid path of showUnlockPayDialog, UnlockPayHelper, showPayDialog and
 * loadDetailPayLook. Network results mostly land in consumers holding a weak reference to the
 * activity, and many of them reload the detail with a new request type, so detailBean, currentUser
 * and disposables2 are the shared state.
 */
package com.belnetec.yinyuan.activity;

import dialog.LoadingDialog;
import dialog.MemberDialog;
import dialog.MessageDialog;
import dialog.ShareDialog;
import dialog.TipDialog;

import app.net.error.ApiErrorConsumer;

import app.util.AppSessionReset;
import app.util.DeviceChannel;
import app.util.DisplayUtil;
import ui.util.ImageLoader;
import app.util.IdCardValidator;
import app.util.KvStore;
import app.util.Logger;
import app.util.PictureStyleConfig;
import app.util.ToastHelper;


import app.util2.AppBarStateListener;
import app.util2.ClickThrottle;
import app.util2.ProgressCancelCallback;

import app.api.AppApi;
import app.api.GlideImageEngine;
import api.UploadListener;
import app.api.OssUploader;

import ui.util.ClipboardHelper;

import pay.PaymentHelper;

import analytics.Analytics;

import io.reactivex.disposables.CompositeDisposable;

import io.reactivex.subjects.PublishSubject;

import io.reactivex.Observable;

import user.UserManager;

import org.greenrobot.eventbus.EventBus;

import io.reactivex.functions.Consumer;

import com.bumptech.glide.request.RequestOptions;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import tracking.StayTimeTracker;

import app.util.ChannelUtil;

import db.AppDatabase;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.internal.DebouncingOnClickListener;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.snackbar.Snackbar;
import com.gyf.immersionbar.ImmersionBar;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.makeramen.roundedimageview.RoundedImageView;
import com.netease.nim.uikit.emoji.ScreenUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.friend.model.Friend;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.belnetec.yinyuan.App;
import com.belnetec.yinyuan.R;
import com.belnetec.yinyuan.activity.juyuan.MemorandumActivity;
import com.belnetec.yinyuan.adapter.ViewPageAdapter;
import com.belnetec.yinyuan.bean.AddBalckList;
import com.belnetec.yinyuan.bean.CheckPopupsBean;
import com.belnetec.yinyuan.bean.FavoriteBean;
import com.belnetec.yinyuan.bean.GlobalBean;
import com.belnetec.yinyuan.bean.HomeInfo;
import com.belnetec.yinyuan.bean.LookInfo;
import com.belnetec.yinyuan.bean.OSSImageBean;
import com.belnetec.yinyuan.bean.RequestOrder;
import com.belnetec.yinyuan.bean.ResultObject;
import com.belnetec.yinyuan.bean.UploadFileType;
import com.belnetec.yinyuan.bean.UserCenter;
import com.belnetec.yinyuan.bean.UserCollectBean;
import com.belnetec.yinyuan.bean.UserInfo;
import com.belnetec.yinyuan.bean.respond.CheckPopupBean;
import com.belnetec.yinyuan.bean.respond.DetailBean;
import com.belnetec.yinyuan.exception.ForestException;
import com.belnetec.yinyuan.fragment.CityFragment;
import com.belnetec.yinyuan.fragment.PersonalAlbumFragment;
import com.belnetec.yinyuan.fragment.PersonalDynamicFragment;
import com.belnetec.yinyuan.message.chat.activity.ChatMessageActivity;
import com.belnetec.yinyuan.widget.DisplayAccountDialog;
import com.belnetec.yinyuan.widget.FemaleStatusDialog;
import com.belnetec.yinyuan.widget.MainDialog;
import com.belnetec.yinyuan.widget.MoreDialog;
import com.belnetec.yinyuan.widget.PayDialog;
import com.belnetec.yinyuan.widget.PersonalDetailPayDialog;
import com.belnetec.yinyuan.widget.VerifyDialog;
import com.belnetec.yinyuan.widget.ViewPagerFixed;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

public class PersonalDetailsActivity extends BaseActivity {

    /**
     * Error path of the popup check started by checkChatPermission: a failed check is treated like
     * a "no popup needed" answer, so the chat unlock check still runs with code 65 and the wait
     * dialog shown before the request is hidden.
     */
    private void onCheckPopupError(Throwable error) throws Exception {
        checkContactUnlock(65);
        dismissMessageDialog();
    }
    /**
     * The header views from here on are not bound by ButterKnife; createHeaderView looks them up
     * from the inflated header, so they stay null until setupViewPager has run in onCreate.
     */
    public TextView signText;
    public ImageView likeIcon;
    public TextView likeNumText;
    public Snackbar snackbar;
    /**
     * Copied from the target's user info in bindUserInfo on each full bind.
     */
    public int dynamicNum;
    public TextView userIdText;
    public TextView locationText;
    public TextView heightWeightText;
    public LinearLayout wechatLayout;
    public TextView wechatText;
    /**
     * Success path of the popup check: an isPopup value of 1 sends the viewer to the bind-phone
     * prompt instead of unlocking anything, any other value continues with the chat unlock check
     * for code 65. The wait dialog from checkChatPermission is dismissed in both branches.
     */
    private void onCheckPopupResult(CheckPopupBean popupBean) throws Exception {
        if (popupBean.getIsPopup() == 1)
            showBindPhoneDialog();
        else
            checkContactUnlock(65);
        dismissMessageDialog();
    }
    public TextView distanceText;
    public ImageView verifyBadge;
    public ImageView vipBadge;
    public View onlineStatusView;
    public TextView professionText;
    /**
     * Latest detail response for the shown user; DetailConsumer replaces it as a whole on every
     * load, and it is null until the first response arrives, which is why many handlers check it
     * before use.
     */
    public DetailBean detailBean;
    /**
     * Entry code used for analytics: the intent's eventCode, except that -4 is mapped to 1 so it
     * falls into the first stay-time bucket in reportStayTime.
     */
    public int entrance;
    /**
     * Launch code from the intent, -1 when absent; 115 marks isFromNotice, 116 adds extra
     * analytics in the unlock flows, and both -1 and 116 suppress the event posted on back.
     */
    public int startCode;
    /**
     * Runs when the pay dialog closes. If PaymentHelper still holds a trade number from its last
     * response, the server is asked to settle that trade for the shown user with order type 3 for
     * code 67 and 5 otherwise. Example: type 66 with trade "T1" calls loadDetailPayLook(uid, 5,
     * "T1", 66).
     */
    private void onPayDismissed(int type, DialogInterface dialogValue) {
        if (PaymentHelper.lastResponse != null && !TextUtils.isEmpty(PaymentHelper.lastResponse.getTradeNo())) {
            if (type == 67) {
                loadDetailPayLook((int) detailBean.getUserInfo().getUid(), 3, PaymentHelper.lastResponse.getTradeNo(), type);
            } else {
                loadDetailPayLook((int) detailBean.getUserInfo().getUid(), 5, PaymentHelper.lastResponse.getTradeNo(), type);
            }
            // Clearing the trade number keeps a later dismiss from settling the same trade again.
            PaymentHelper.lastResponse.setTradeNo(null);
        }

    }

    /**
     * Result callback of PayDialog.showOrder. For male viewers the result is logged under a
     * non-VIP or VIP event; then only a RESULT_SUCCESS result settles the order through
     * loadDetailPayLook, passing orderData as the trade number and using order type 3 for code 67
     * and 5 for codes 65 and 66, the same split as UnlockPayHelper.pay. Any other type or result
     * leaves the screen unchanged.
     */
    private void onPaySuccess(int type, int payType, int result, String orderData) {
        TreeMap<String, Object> extraParams = new TreeMap<>();
        extraParams.put("result", result);
        if (currentUser.getGender() == 0) {
            if (currentUser.getIsVip() == 0) {
                logMaleEvent("detail_pay_view_single_pay_result", extraParams);
                logEventWithMap("个人详情-引导全部付费弹窗-支付结果", 80407, extraParams);
            } else {
                logMaleEvent("detail_vip_pay_view_pay_result", extraParams);
                logEventWithMap("个人详情-引导全部付费弹窗-支付结果-会员超次数", 80411, extraParams);
            }
        }
        // Failed or cancelled payments stop after the analytics above.
        if (result == PaymentHelper.RESULT_SUCCESS) {
            switch (type) {
                case 65:
                    logGenderEvent(currentUser.getIsNew() == 1 ? "new_male_detail_private_pay_success" : "male_detail_private_pay_success");
                    logEvent("个人详情-解锁私聊弹窗-支付成功", 6210);
                    loadDetailPayLook(detailBean.getUserInfo().getUid(), 5, orderData, type);
                    break;
                case 66:
                    logGenderEvent(currentUser.getIsNew() == 1 ? "new_male_detail_account_pay_success" : "male_detail_account_pay_success");
                    logEvent("个人详情-社交账号-付费查看-支付成功", 6250);
                    loadDetailPayLook(detailBean.getUserInfo().getUid(), 5, orderData, type);
                    break;
                case 67:
                    logGenderEvent(currentUser.getIsNew() == 1 ? "new_male_detail_album_pay_success" : "male_detail_album_pay_success");
                    logEvent("个人详情-付费相册弹窗-付费查看-支付成功", 6230);
                    loadDetailPayLook(detailBean.getUserInfo().getUid(), 3, orderData, type);
                    break;
            }

        }
    }

    /**
     * Screen width minus 280sp converted to pixels, computed once in onCreate.
     */
    public int contentWidth;

    /**
     * Builds the launch intent; the uid, eventCode, startCode, url and name extras are the ones
     * initData reads back, and url and name let the header show an avatar and title before the
     * detail request returns.
     */
    public static void startDetail(Context context, String url, String nickName, int uid, int eventCode, boolean isShowAppraise, int startCode) {
        Intent intent = new Intent(context, PersonalDetailsActivity.class);
        intent.putExtra("uid", uid);
        intent.putExtra("eventCode", eventCode);
        intent.putExtra("mIsAppraise", isShowAppraise);
        intent.putExtra("startCode", startCode);
        intent.putExtra("url", url);
        intent.putExtra("name", nickName);
        context.startActivity(intent);
    }

    public TextView ageText;

    /**
     * Opens the avatar preview; the first image is the blurred avatar when the server supplied
     * one, otherwise the normal avatar, and the normal avatar is always passed as the second
     * image.
     */
    private void onAvatarClick(View view) {
        if (detailBean == null || detailBean.getUserInfo() == null) {
            ToastHelper.showCenter(App.getInstance(), "获取用户详情失败，无法操作");
            return;
        }
        logEvent("个人详情-查看头像", 3405);
        //查看大头像
        UserInfo userInfo = detailBean.getUserInfo();
        AlbumPreviewActivity.previewUrl(this,
                TextUtils.isEmpty(userInfo.getBlurAvatar()) ? userInfo.getAvatar() : userInfo.getBlurAvatar(),
                userInfo.getAvatar()
        );
    }

    /**
     * Logged-in user, fetched by the uid kept in KvStore; it is refreshed after several activity
     * results and by userCenterReceiver. Gender 0 gets the male-side analytics and dialogs
     * throughout, and many methods read it without a null check, so initData stops early when it
     * is null.
     */
    public UserInfo currentUser;

    /**
     * Header like button: with CityFragment.tabGroup equal to 1 it toggles the follow state using
     * its own tag, otherwise it fires the account button's click, which runs the ll_account branch
     * of onViewClicked.
     */
    private void onLikeClick(View view) {
        if (CityFragment.tabGroup == 1) {
            Analytics.logEvent("用户详情-女-喜欢按键", 3500);
            Analytics.trackEvent(this, "detail_female_like_click");
            onFavoriteClick(view.getTag());
        } else {
            // callOnClick goes through onViewClicked, so the click throttle and the loaded-detail
            // check apply here too.
            mLlAccount.callOnClick();

        }
    }

    /**
     * Prompts the viewer to verify; nothing happens until the detail has loaded, the dialog is
     * created once and a second show is skipped while it is visible.
     */
    public final void showVerifyDialog() {
        Logger.log("trace-641561564-3-"+detailBean);

        if (detailBean == null)
            return;
        Logger.log("trace-641561564-4-");

        if (verifyDialog == null) {
            verifyDialog = new VerifyDialog(this, 6);
        }
        Logger.log("trace-641561564-5-");

        if (verifyDialog.isShowing())
            return;
        Logger.log("trace-641561564-6-"+verifyDialog);

        verifyDialog.show();
    }

    /**
     * Target uid from the intent, 0 when absent; updateBlackStatus compares it with currentUser to
     * detect the viewer's own profile.
     */
    public int userId;

    /**
     * Reads the launch intent, prepares shared state and starts the first detail load. It must run
     * after setupViewPager, because the header views it fills and the disposables2 container it
     * adds to are created there.
     */
    public final void initData() {
        IntentFilter filterValue = new IntentFilter();
        // The receiver is registered before any early return, so the unregister in onDestroy
        // always has a matching registration.
        filterValue.addAction(".UserCenter");
        registerReceiver(userCenterReceiver, filterValue);

        // throttleWithTimeout emits an item only after 500 ms pass with no newer one, so rapid
        // taps collapse into a single request carrying the last bundle. Example: taps at 0, 200
        // and 400 ms produce one onFavoriteRequest call at about 900 ms.
        favoriteSubject = PublishSubject.create();
        disposables2.add(favoriteSubject
                .throttleWithTimeout(500, TimeUnit.MILLISECONDS)
                .subscribe(this::onFavoriteRequest)
        );

        // A missing stored uid reads as 0; a null user aborts setup, and no detail request is
        // made.
        currentUser = UserManager.getInstance().getUserInfo(KvStore.getLong("uid", 0L));
        if (currentUser == null) {
            ToastHelper.showCenter(App.getInstance(), "数据错误");
            return;
        } else {
            // Gender 0 viewers see the account button unless hideAccount is set; on first creation
            // hideAccount is still false here, and onCreate hides the button afterwards when the
            // channel disables it.
            if (currentUser.getGender() == 0) {
                if (!hideAccount) {
                    mLlAccount.setVisibility(View.VISIBLE);
                }
            } else {
                mLlAccount.setVisibility(View.GONE);
            }
        }
        Intent intent = getIntent();
        avatarUrl = intent.getStringExtra("url");
        // The intent URL is expanded to a full image URL before use; an empty result selects the
        // default avatar below.
        avatarUrl = ImageLoader.getFullImageUrl(avatarUrl);

        String nickName = intent.getStringExtra("name");
        // The nickname is masked before it is shown, matching how bindUserInfo masks the server
        // nickname.
        nickName = IdCardValidator.maskNickname(nickName);

        if (!TextUtils.isEmpty(nickName)) {
            updateTitle(nickName);
        }
        if (!TextUtils.isEmpty(avatarUrl)) {
            loadAvatar(avatarUrl);
        } else {
            // Without a URL the default avatar goes into the same three image views loadAvatar
            // fills, with the toolbar copy set to alpha 0 so the scroll listener can fade it in.
            Glide.with(this)
                    .load(R.mipmap.default_avatar)
                    .apply(ImageLoader.defaultAvatarOptions())
                    .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.AUTOMATIC)).into(headPhoto);
            Glide.with(this).load(R.mipmap.default_avatar)
                    .apply(ImageLoader.defaultAvatarOptions())
                    .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.AUTOMATIC)).into(rivAvatar);
            mIvAvatar.setVisibility(View.VISIBLE);
            mIvAvatar.setImageAlpha(0);
            Glide.with(this).load(R.mipmap.default_avatar)
                    .apply(ImageLoader.defaultAvatarOptions())
                    .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.AUTOMATIC)).into(mIvAvatar);
        }
        // eventCode keeps the raw value, which fetchDetail sends to the server, while entrance
        // gets the -4 to 1 mapping for analytics only.
        entrance = intent.getIntExtra("eventCode", 0);
        eventCode = entrance;
        if (entrance == -4) entrance = 1;
        userId = intent.getIntExtra("uid", 0);
        //埋点通用字段
        Analytics.logPageView("个人详情-查看", 3001, entrance, userId);
        // Request type 81 makes handleActivityEvent run the full bind of header, badges and
        // blacklist state.
        loadDetail(userId, 81);
        // For a male viewer this is guarded by a static flag in MainActivity: the flag is cleared
        // first, so the accompanyChat call and the stored date happen once until MainActivity sets
        // the flag again.
        if (currentUser.getGender() == 0 && MainActivity.isFirstChatToday) {
            MainActivity.isFirstChatToday = false;
            // 请求接口
            AppApi.getInstance().accompanyChat(currentUser.getGender());
            // 存储聊天时间
            KvStore.putString("isTodayFirst" + currentUser.getUid(), MainActivity.firstChatDate);
        }


        // isFromNotice starts false from onCreate and becomes true here only for start code 115;
        // blacklist results change it later.
        startCode = intent.getIntExtra("startCode", -1);
        if (startCode == 115) {
            isFromNotice = true;
        }
    }

    /**
     * Prompt asking the viewer to send a photo before a restricted profile can be viewed; created
     * on first use and reused.
     */
    public MainDialog photoRequestDialog;

    /**
     * Confirming opens the gallery; the picked image returns as request 188 in onActivityResult,
     * is uploaded, and its URL is sent by applyForView.
     */
    public final void showPhotoRequestDialog() {
        if (photoRequestDialog == null) {
            photoRequestDialog = new MainDialog(this);
            photoRequestDialog.setContent("需要给对方发一张你的照片，对方同意后才能查看");
            photoRequestDialog.setConfirmText("选择照片");
            photoRequestDialog.setCancelable(true);
            photoRequestDialog.setListener(new ProgressCancelCallback() {
                @Override
                public void onProgress(int actionType) {
                    openGallery();
                }

                @Override
                public void cancel() {

                }
            });
        }
        if (photoRequestDialog.isShowing())
            return;
        photoRequestDialog.show();
    }

    /**
     * 检查联系方式是否已经解锁
     *
     * @param type 操作类型
     */
    public void checkContactUnlock(int type) {
        // Routing depends on the look info's contact status. Statuses 1 and 2 go straight to the
        // chat popup or the contact dialog, 3 spends a free look, 4 starts the verify or paid
        // path, and any other status does nothing.
        if (detailBean == null)
            return;

        LookInfo lookInfo = detailBean.getLookInfo();
        if (lookInfo == null)
            return;

        int showContactStatus = lookInfo.getContactShowStatus();
        switch (showContactStatus) {
            case 1:
            case 2:
                // Code 65 opens the chat directly once the popup data is fetched.
                if (type == 65) {
                    requestChatPopup();
                } else if (type == 66) {
                    // Code 66: a hidden account (status 2) falls back to the chat popup; a target
                    // with a weixin or qq status of 1 gets the contact dialog, where status 1
                    // passes the real accounts and status 2 passes null for both; a target with
                    // neither also falls back to the chat popup.
                    if (detailBean.getLookInfo().getAccountStatus() == 2) {
                        requestChatPopup();
                    } else if (detailBean.getUserInfo().getQqStatus() == 1 || detailBean.getUserInfo().getWeixinStatus() == 1){
                        UserInfo userInfo = detailBean.getUserInfo();
                        if(userInfo!=null){
                            showContactDialog(IdCardValidator.maskNickname(userInfo.getNickname()), userInfo.getAvatar(), showContactStatus == 1 ? detailBean.getLookInfo().getContactInfo().getWeixin() : null, showContactStatus==1?detailBean.getLookInfo().getContactInfo().getQq():null);
                        }
                    }else{
                        requestChatPopup();
                    }
                }
                break;

            case 3:

                // Remaining free looks. A female viewer with more than 4 left spends one at once
                // through checkVipLook with code 65 and order type 5; everyone else sees the
                // free-unlock dialog with the count. Example: a female viewer with 5 left skips
                // the dialog, with 4 left she sees it.
                int remainCount = lookInfo.getUseLookCount();
                if (currentUser.getGender() == 1 && remainCount > 4) {
                    logEvent("个人详情-私聊-弹窗-使用", 3202);
                    checkVipLook((int) detailBean.getUserInfo().getUid(), 5, 65);
                } else {
                    showUnlockDialog(remainCount, type);
                }
                break;

            case 4:

                // Unverified female viewers (verify status not 2) must verify first; everyone else
                // gets the paid unlock dialog priced with the contact coin fee, whatever the code.
                if (currentUser.getGender() == 1 && currentUser.getVerifyStatus() != 2) {
                    showVerifyDialog();
                } else {

                    showUnlockPayDialog(detailBean.getPaymentInfo().getContact().getCoinFee(), type);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 女性状态对话框
     */
    public FemaleStatusDialog femaleStatusDialog;
    public MainDialog blacklistDialog;
    public MemberDialog memberDialog;
    public MoreDialog moreDialog;

    /**
     * 显示女性状态对话框
     */
    public void showFemaleStatusDialog() {
        if (detailBean == null)
            return;
        if (femaleStatusDialog == null) {
            femaleStatusDialog = new FemaleStatusDialog(this);
            UserInfo userInfo = detailBean.getUserInfo();
            femaleStatusDialog.setData(userInfo.getAvatar(), userInfo.getNickname(), userInfo.getGoddessStatus());

        }
        femaleStatusDialog.show();
    }

    public TipDialog tipDialog;

    /**
     * Shown after a view request has been sent successfully by ApplyDetailConsumer; created once
     * and not shown twice.
     */
    public final void showTipDialog() {
        if (tipDialog == null) {
            tipDialog = new TipDialog(this);
        }
        if (tipDialog.isShowing())
            return;
        tipDialog.show();
    }

    /**
     * Member upsell for a male non-VIP viewer running low on free profile views; its buttons go to
     * vipDialogListener and it cannot be cancelled by back or outside touches.
     */
    public final void showFreeLookDialog(int fee, int remainNum) {
        if (memberDialog == null) {
            memberDialog = new MemberDialog(this);
            memberDialog.setListener(vipDialogListener);
            memberDialog.setConfirmText("成为会员");
            memberDialog.setCancelable(false);
        }

        logEvent("个人详情-查看次数弹窗", 6261);

        if (remainNum > 0) {
            // The span starts after the 12-character fixed prefix and covers exactly the digits of
            // the count. Example: remainNum 3 highlights the single character at index 12,
            // remainNum 10 highlights indices 12 to 13.
            SpannableString ss = new SpannableString("你今天免费的查看次数还剩" + remainNum + "次，非会员用户每天只能免费查看" + fee + "位女士");
            //高亮剩余次数
            ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_CEAA61)), 12, String.valueOf(remainNum).length() + 12, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            memberDialog.setContent(ss);
            // While views remain the close button is hidden; once they are used up it is shown,
            // and cancelling then finishes the activity through vipDialogListener.
            memberDialog.setCloseVisible(false);
        } else {
            memberDialog.setCloseVisible(true);
            memberDialog.setContent("你今天免费的查看次数已用完非会员用户每天只能免费查看" + fee + "位女士");
        }

        if (memberDialog.isShowing())
            return;
        memberDialog.show();
    }

    /**
     * Loading dialog with a progress value, used only while a selected photo uploads.
     */
    public LoadingDialog progressDialog;
    /**
     * The views in this block are bound by ButterKnife.bind in onCreate and are null before it,
     * which is why setupViewPager, initData and initViews run after that call.
     */
    @BindView(R.id.appBarLayout)
    public AppBarLayout mAppBarLayout;
    @BindView(R.id.fl_content)
    public FrameLayout mFlContent;
    @BindView(R.id.fl_top)
    public FrameLayout mFlTop;
    @BindView(R.id.iv_account)
    public ImageView mIvAccount;
    @BindView(R.id.iv_avatar)
    public RoundedImageView mIvAvatar;
    @BindView(R.id.iv_back)
    public ImageView mIvBack;
    @BindView(R.id.iv_more)
    public ImageView mIvMore;
    @BindView(R.id.iv_share)
    public ImageView mIvShare;
    @BindView(R.id.layout_black)
    public TextView mLayoutBlack;
    @BindView(R.id.layout_limit)
    public View mLayoutLimit;
    @BindView(R.id.layout_navi)
    public View mLayoutNavi;
    @BindView(R.id.ll_account)
    public LinearLayout mLlAccount;
    @BindView(R.id.ll_content)
    public LinearLayout mLlContent;
    @BindView(R.id.ll_viewPagerContent)
    public LinearLayout mLlViewPagerContent;
    @BindView(R.id.toolbar)
    public Toolbar mToolbar;
    @BindView(R.id.tv_account)
    public TextView mTvAccount;
    @BindView(R.id.bt_apply_view)
    public Button mTvApplyView;
    @BindView(R.id.tv_limit_tip)
    public TextView mTvLimitTip;
    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    @BindView(R.id.viewPager)
    public ViewPagerFixed mViewPager;
    @BindView(R.id.tv_album)
    public TextView tvAlbum;
    @BindView(R.id.tv_care)
    public TextView tvCare;
    @BindView(R.id.tv_dynamic)
    public TextView tvDynamic;
    @BindView(R.id.view_tab1)
    public View viewTab1;
    @BindView(R.id.view_tab2)
    public View viewTab2;
    public TextView nickNameText;

    /**
     * Starts at 100dp but setupViewPager replaces it with 75% of the screen height and sizes the
     * header photo with it; initViews derives the toolbar fade distance from the replaced value.
     */
    public int headerOffset = DisplayUtil.dpToPx(100);
    public ImageView headPhoto;
    public RoundedImageView rivAvatar;
    public LinearLayout genderLabel;
    public ImageView genderIcon;
    public LinearLayout likeLayout;
    public String avatarUrl;
    /**
     * Time the activity was created, used by reportStayTime to compute seconds spent on the
     * screen.
     */
    public long enterTime;
    /**
     * Holds every request subscription of this screen; created in setupViewPager, disposed in
     * onDestroy so no consumer runs on a destroyed activity.
     */
    public CompositeDisposable disposables2;
    /**
     * Carries follow-toggle bundles from onFavoriteClick to onFavoriteRequest through the 500 ms
     * throttle set up in initData.
     */
    public PublishSubject<Bundle> favoriteSubject;
    /**
     * Page fragments: the album page receives the detail on each full bind, the dynamic page
     * receives the target uid.
     */
    public PersonalAlbumFragment photoFragment;
    public PersonalDynamicFragment dynamicFragment;
    public VerifyDialog verifyDialog;
    public DisplayAccountDialog accountDialog;
    public PersonalDetailPayDialog remarkPayDialog;

    // 详情请求失败回调
    public ApiErrorConsumer detailErrorConsumer = new ApiErrorConsumer(this, "/v3/home/detail") {
        @Override
        public void handleForestError(ForestException error) {
            error.printStackTrace();
            dismissMessageDialog();
            String errMsg = error.getMessage();
            ToastHelper.showCenter(App.getInstance(), TextUtils.isEmpty(errMsg) ? "无法查看用户详情" : errMsg);
        }
    };

    /**
     * 拉黑状态，返回时随事件传出
     */
    public boolean isFromNotice;

    /**
     * 拉黑
     *
     * @param uid
     */
    public final void addToBlacklist(int uid) {
        disposables2.add(AppApi.getInstance()
                .addBlackUser(uid)
                .subscribe(
                        new BlackAddConsumer(this),
                        new ApiErrorConsumer("/v3/user/black") {
                            @Override
                            public void handleForestError(ForestException error) {
                                String errMsg = error.getMessage();
                                ToastHelper.showCenter(App.getInstance(), TextUtils.isEmpty(errMsg) ? "拉黑失败，请重试" : errMsg);
                            }
                        }
                ));
    }

    /**
     * 移出黑名单
     *
     * @param uid
     */
    public final void removeFromBlacklist(int uid) {
        disposables2.add(AppApi.getInstance()
                .removeBlackUser(uid)
                .subscribe(new BlackDeleteConsumer(this), new ApiErrorConsumer("/v3/user/black-del") {
                            @Override
                            public void handleForestError(ForestException error) {
                                String errMsg = error.getMessage();
                                ToastHelper.showCenter(App.getInstance(), TextUtils.isEmpty(errMsg) ? "解除黑名单失败，请重试" : errMsg);
                            }
                        }
                ));
    }



    /**
     * Opens the one-to-one chat using the target's cloud account id and name, passing the popup
     * data as JSON under "chattimes". It also starts a detail reload with type 84, which only
     * refreshes detailBean, so the page holds fresh data on return. It needs a loaded detail with
     * cloud info.
     */
    public final void openChat(CheckPopupsBean popupsBean) {
        Intent intent = new Intent(this, ChatMessageActivity.class);
        intent.putExtra("sessionId", detailBean.getYunInfo().getAccid());
        intent.putExtra("name", detailBean.getYunInfo().getName());
        intent.putExtra("uid", detailBean.getUserInfo().getUid());
        intent.putExtra("vipstatus", detailBean.getUserInfo().getIsVip());
        intent.putExtra("chattimes", JSON.toJSONString(popupsBean));
        intent.putExtra(SessionTypeEnum.class.getSimpleName(), SessionTypeEnum.P2P);
        loadDetail(getIntent().getIntExtra("uid", 0), 84);
        startActivity(intent);
    }

    /**
     * Fills and shows the contact dialog. For a female target it first refreshes the header weixin
     * row from the look info, using the same display rule as bindUserInfo. The dialog is built
     * once, so the name and avatar passed on the first call stay; account values and the
     * after-unlock text are updated on every call.
     */
    public final void showContactDialog(String nickName, String avatar, String wechat, String qq) {

        if (wechatLayout != null && wechatText != null && detailBean.getUserInfo().getGender() == 1) {
            if (detailBean != null && detailBean.getLookInfo() != null && detailBean.getLookInfo().getContactInfo() != null) {
                String obfuscatedWechat = detailBean.getLookInfo().getContactInfo().getShowWx();
                // The partly hidden account is shown only when it is longer than 3 characters,
                // does not start with '*', and the device channel has weixin enabled.
                if (!TextUtils.isEmpty(obfuscatedWechat) && obfuscatedWechat.length() > 3 && !obfuscatedWechat.startsWith("*") && DeviceChannel.isWxEnabled()) {
                    wechatLayout.setVisibility(View.VISIBLE);
                    wechatText.setText(obfuscatedWechat);
                } else {
                    wechatLayout.setVisibility(View.GONE);
                }
            } else {
                wechatLayout.setVisibility(View.GONE);
            }
        }
        if (accountDialog == null) {
            accountDialog = new DisplayAccountDialog(PersonalDetailsActivity.this, accountDialogListener, nickName, avatar);
        }
        UserInfo userInfo = detailBean.getUserInfo();
        int formatType;
        // formatType gets 1 for weixin status 1 and adds 2 for qq status 1; both give 3 and
        // neither gives 0, which is then changed to 4. Example: weixin 0 and qq 1 give 2; weixin 1
        // and qq 1 give 3; both off give 4.
        formatType = userInfo.getWeixinStatus() == 1 ? 1 : 0;
        formatType += userInfo.getQqStatus() == 1 ? 2 : 0;
        formatType = (formatType == 0 || formatType == 3) ? (formatType == 0) ? 4 : 3 : formatType;
        String contactAfter = null;
        if (detailBean != null && detailBean.getUnlockDesc() != null) {
            contactAfter = detailBean.getUnlockDesc().getUnlockContactAfter();
        }
        accountDialog.setupAccount(formatType, wechat, qq, contactAfter);
        if (accountDialog.isShowing())
            return;
        accountDialog.show();
    }

    /**
     * 私聊付款
     */
    public PayDialog payDialog;

    /**
     * Callbacks from the contact dialog: sending an account calls sendContactRequest, reporting
     * opens the report screen for the shown uid.
     */
    public DisplayAccountDialog.ActionListener accountDialogListener = new DisplayAccountDialog.ActionListener() {
        @Override
        public void onSendContact(String account) {
            sendContactRequest(account);
        }

        @Override
        public void onReport() {
            Intent intent = new Intent(PersonalDetailsActivity.this, PersonalDetailReportActivity.class);
            intent.putExtra("uid", (int) detailBean.getUserInfo().getUid());
            startActivity(intent);
        }
    };

    /**
     * Sends a view request for a restricted profile together with an uploaded photo URL.
     * PhotoUploadCallback passes the target uid as the type argument; on success
     * ApplyDetailConsumer shows the tip dialog and hides the apply button.
     */
    public final void applyForView(int type, String filePath) {

        disposables2.add(AppApi.getInstance()
                .applyDetail(type, filePath)
                .subscribe(new ApplyDetailConsumer(this), new ApiErrorConsumer("/v3/home/detail-apply") {
                    @Override
                    public void handleForestError(ForestException error) {
                        String errMsg = error.getMessage();
                        ToastHelper.showCenter(App.getInstance(), TextUtils.isEmpty(errMsg) ? "申请查看用户详情失败" : errMsg);
                    }
                }));

    }

    /**
     * 解锁付费相关处理类
     */
    public class UnlockPayHelper {
        public int rechargeCode;
        public String buttonText;

        public UnlockPayHelper() {
        }

        /**
         * 开通会员
         */
        public void openMemberCenter() {
            // Request code 49 makes onActivityResult log the success and reload the detail with
            // type 83, which also refreshes currentUser.
            Intent intent = new Intent(PersonalDetailsActivity.this, MemberCenterActivity.class);
            intent.putExtra("eventCode", 7);
            intent.putExtra("rechargeCode", rechargeCode);
            if (detailBean != null) {
                intent.putExtra("buidCode", detailBean.getUserInfo().getUid());
            }
            startActivityForResult(intent, 49);
            switch (rechargeCode) {
                case 65:
                    logEvent("个人详情-解锁私聊弹窗-会员免费私聊", 6204);
                    break;
                case 66:
                    logEvent("个人详情-社交账号-会员免费查看", 6244);
                    break;
                case 67:
                    logEvent("个人详情-付费相册弹窗-会员免费查看", 6224);
                    break;
            }
        }

        /**
         * 去认证
         */
        public void verify() {
            // Request code 51 makes onActivityResult refresh currentUser and reload the detail
            // with type 84.
            Intent intent = new Intent(PersonalDetailsActivity.this, VerifyActivity.class);
            intent.putExtra("eventCode", 6);
            startActivityForResult(intent, 51);
        }

        /**
         * 付款
         */
        public void pay() {
            // Code 67 orders with type 3, the others with type 5; showPayDialog also picks the
            // album fee only for 67.
            int orderType = rechargeCode == 67 ? 3 : 5;
            showPayDialog(rechargeCode, orderType, buttonText);
            switch (rechargeCode) {
                case 65:
                    logEvent("个人详情-解锁私聊弹窗-付费查看", 6203);
                    break;
                case 66:
                    logEvent("个人详情-社交账号-付费查看", 6243);
                    break;
                case 67:
                    logEvent("个人详情-付费相册弹窗-付费查看", 6223);
                    break;
            }
        }

        /**
         * 设置漏斗请求代码
         *
         * @param code
         */
        public void setRechargeCode(int code) {
            rechargeCode = code;
        }

        public void setButtonText(String text) {
            buttonText = text;
        }
    }

    /**
     * Created on the first paid unlock dialog and reused for later ones.
     */
    public UnlockPayHelper unlockHelper;
    /**
     * Dialog of the paid unlock path; its listener is replaced on every showUnlockPayDialog call
     * so the captured code matches the current request.
     */
    public PersonalDetailPayDialog chatPayDialog;
    public PersonalDetailPayDialog lookCountDialog;
    /**
     * Dialog of the free-unlock path in showUnlockDialog, also rebuilt with a fresh listener on
     * each call.
     */
    public PersonalDetailPayDialog memberUpgradeDialog;

    /**
     * 付费查看对方资料详情
     *
     * @param uid         目标用户
     * @param orderType   订单类型
     * @param tradeNo     订单号
     * @param requestCode 当前完成请求的执行类型
     */
    public final void loadDetailPayLook(long uid, int orderType, String tradeNo, int requestCode) {
        // Settles a paid order on the server. On success PayLookConsumer reloads the detail with a
        // type chosen from requestCode: 66 gives 86, 65 gives 85, 67 gives 82. One specific server
        // message is not shown to the user; any other error text, or a fixed text when empty, is
        // toasted.
        disposables2.add(AppApi.getInstance()
                .fetchDetailPayLook(uid, orderType, tradeNo)
                .subscribe(new PayLookConsumer(this, requestCode), new ApiErrorConsumer("/v3/home/detail-pay-look") {
                    @Override
                    public void handleForestError(ForestException error) {
                        String errMsg = error.getMessage();
                        if (!"请求不合法".equals(errMsg)) {
                            ToastHelper.showCenter(App.getInstance(), TextUtils.isEmpty(errMsg) ? "查看付费资料失败" : errMsg);
                        }
                    }
                }));
    }

    /**
     * Raw entry code from the intent, sent with every fetchDetail call; unlike entrance it keeps
     * -4 unchanged.
     */
    public int eventCode;

    /**
     * 跳转对方的资料详情页
     *
     * @param context         上下文
     * @param url             头像
     * @param nickName        昵称
     * @param uid             UID
     * @param eventCode       入口代码
     * @param enableCommental 是否可以评价
     */
    public static void startDetailAppraise(Context context, String url, String nickName, int uid, int eventCode, boolean enableCommental) {
        // Delegates with start code -1, which also means no AddBalckList event on back.
        startDetail(context, url, nickName, uid, eventCode, enableCommental, -1);
    }

    public static void startDetailWithStartCode(Context Context, String url, String nickName,
                                                int uid, int eventCode, int startCode) {
        // Delegates with the appraise flag off and the given start code.
        startDetail(Context, url, nickName, uid, eventCode, false, startCode);
    }

    public static void startDetailSimple(Context context, String url, String nickName, int uid, int eventCode) {
        // Delegates with the appraise flag off and start code -1.
        startDetailAppraise(context, url, nickName, uid, eventCode, false);
    }

    /**
     * 启动个人详情页
     *
     * @param context       上下文
     * @param url           头像
     * @param nickName      昵称
     * @param uid           用户id
     * @param eventCode     入口代码
     * @param isFromMessage 是否可以评价
     * @param startCode     启动代码
     * @param requestCode   请求码
     */
    public static void startForResult(Activity context, String url, String nickName, int uid, int eventCode,
                                      boolean isFromMessage, int startCode, int requestCode) {
        // Same extras as startDetail, but launched with startActivityForResult so the caller
        // receives a result for requestCode.
        Intent intent = new Intent(context, PersonalDetailsActivity.class);
        intent.putExtra("uid", uid);
        intent.putExtra("eventCode", eventCode);
        intent.putExtra("mIsAppraise", isFromMessage);
        intent.putExtra("startCode", startCode);
        intent.putExtra("url", url);
        intent.putExtra("name", nickName);
        context.startActivityForResult(intent, requestCode);
    }

    public int topHeight;
    /**
     * Wires the toolbar fade, the header click handlers and the tab styling. It runs after
     * setupViewPager because it reads the header views and the final headerOffset created there.
     */
    public final void initViews() {
        // 设置AppBar滚动监听，切换合适的颜色
        int toolbarElevation = (int) (headerOffset * 0.6);
        mAppBarLayout.addOnOffsetChangedListener(new AppBarStateListener(toolbarElevation) {
            @Override
            public void onStateChanged(AppBarStateListener.AppBarState state) {
            }

            @Override
            public void onScrollOffset(int offset) {

                // Within the fade distance the toolbar background and title blend from transparent
                // in proportion to offset; example: offset 450 of 900 gives fraction 0.5, a
                // half-opaque white bar. Beyond it both are fully opaque and the status bar
                // switches to dark icons. ImmersionBar is re-initialised on every callback.
                if (offset <= toolbarElevation) {


                    float fraction = (float) offset / toolbarElevation;
                    ImmersionBar.with(PersonalDetailsActivity.this).fitsSystemWindows(false).keyboardEnable(false).transparentStatusBar().statusBarDarkFont(false).navigationBarEnable(false).init();
                    mIvBack.setImageResource(R.mipmap.person_detail_back_icon);
                    mIvMore.setImageResource(R.mipmap.brn_gengduo);
                    mToolbar.setBackgroundColor(ColorUtils.blendARGB(Color.TRANSPARENT, ContextCompat.getColor(PersonalDetailsActivity.this, R.color.white), fraction));
                    mTvTitle.setTextColor(ColorUtils.blendARGB(Color.TRANSPARENT, ContextCompat.getColor(PersonalDetailsActivity.this, R.color.black), fraction));
                } else {
                    ImmersionBar.with(PersonalDetailsActivity.this).fitsSystemWindows(false).keyboardEnable(false).transparentStatusBar().statusBarDarkFont(true).navigationBarEnable(false).init();
                    mIvBack.setImageResource(R.mipmap.person_detail_back_icon);
                    mIvMore.setImageResource(R.mipmap.btn_detail_more);
                    mToolbar.setBackgroundColor(ColorUtils.blendARGB(Color.TRANSPARENT, ContextCompat.getColor(PersonalDetailsActivity.this, R.color.white), 1));
                    mTvTitle.setTextColor(ColorUtils.blendARGB(Color.TRANSPARENT, ContextCompat.getColor(PersonalDetailsActivity.this, R.color.black), 1));

                }
                // The toolbar avatar's alpha follows the offset directly, capped at 255, so it is
                // fully visible after 255 pixels no matter how large the fade distance is.
                if (offset <= 255) {
                    mIvAvatar.setImageAlpha(offset);
                } else {
                    mIvAvatar.setImageAlpha(255);
                }




            }
        });

        // 设置顶部头像的显示
        headPhoto.setOnClickListener(this::onAvatarClick);
        likeLayout.setOnClickListener(this::onLikeClick);
        // Only selection matters: position 0 styles the album tab as active and 1 the dynamic tab,
        // with bold 20sp dark text, grey 16sp text for the other, and one visible indicator;
        // setupViewPager applies the same styling for position 0 at start.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {


            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                switch (position) {
                    case 0://相册
                        tvAlbum.setTextColor(ContextCompat.getColor(PersonalDetailsActivity.this, R.color.color_black_323233));
                        tvAlbum.getPaint().setFakeBoldText(true);
                        tvAlbum.setTextSize(20);
                        tvDynamic.setTextColor(ContextCompat.getColor(PersonalDetailsActivity.this, R.color.color_94999C));
                        tvDynamic.getPaint().setFakeBoldText(false);//取消加粗
                        tvDynamic.setTextSize(16);
                        viewTab1.setVisibility(View.VISIBLE);
                        viewTab2.setVisibility(View.INVISIBLE);

                        break;
                    case 1://动态
                        tvAlbum.setTextColor(ContextCompat.getColor(PersonalDetailsActivity.this, R.color.color_94999C));
                        tvAlbum.getPaint().setFakeBoldText(false);
                        tvAlbum.setTextSize(16);
                        tvDynamic.setTextColor(ContextCompat.getColor(PersonalDetailsActivity.this, R.color.color_black_323233));
                        tvDynamic.getPaint().setFakeBoldText(true);
                        tvDynamic.setTextSize(20);
                        viewTab1.setVisibility(View.INVISIBLE);
                        viewTab2.setVisibility(View.VISIBLE);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

        });
    }

    /**
     * Convenience overload that reports with an empty parameter map.
     */
    public void logEvent(String eventName, int feedMode) {
        logEventWithMap(eventName, feedMode, new TreeMap<>());
    }


    /**
     * 上报事件
     *
     * @param eventName
     * @param feedMode
     * @param extraParams
     */
    public void logEventWithMap(String eventName, int feedMode, TreeMap<String, Object> extraParams) {
        // Adds is_vip for male viewers, changing the caller's map. The target uid is 0 while no
        // detail has loaded, which happens when events fire before the first response.
        if (currentUser != null && currentUser.getGender() == 0) {
            extraParams.put("is_vip", currentUser.getIsVip());
        }
        if (detailBean != null) {

            Analytics.logDetailEvent(eventName, feedMode, entrance,
                    detailBean.getUserInfo().getUid(), extraParams);
        } else {

            Analytics.logDetailEvent(eventName, feedMode, entrance,
                    0L, extraParams);
        }
    }

    /**
     * Tracks the named event only for male viewers (gender 0); female viewers send nothing.
     */
    public final void logGenderEvent(String eventName) {
        if (currentUser != null && currentUser.getGender() == 0) {
            Analytics.trackEvent(this, eventName);
        }
    }

    /**
     * Same gender filter as logGenderEvent, with extra parameters attached.
     */
    public final void logMaleEvent(String eventName, TreeMap<String, Object> extraParams) {
        if (currentUser != null && currentUser.getGender() == 0) {
            Analytics.trackEvent(this, eventName, extraParams);
        }
    }

    /**
     * Fetches the chat popup data for the uid and opens the chat with it; errors are only printed,
     * so a failed fetch leaves the user on this screen with no message.
     */
    public final void loadChatPopup(long uid) {
        disposables2.add(AppApi.getInstance()
                .fetchChatTimes(uid)
                .subscribe(this::onChatPopupLoaded, error -> error.printStackTrace()));
    }

    private void onChatPopupLoaded(CheckPopupsBean popupsBean) throws Exception {
        openChat(popupsBean);
    }

    /**
     * Needs a loaded detail, since it reads the target uid from detailBean.
     */
    public final void requestChatPopup() {
        loadChatPopup(detailBean.getUserInfo().getUid());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The call order matters: ButterKnife must bind before setupViewPager touches the views,
        // setupViewPager must create the header and disposables2 before initData subscribes, and
        // initViews needs the header views to attach listeners.
        super.onCreate(savedInstanceState);
        App.addActivity(this);

        isFromNotice = false;
        enterTime = System.currentTimeMillis();

        setContentView(R.layout.activity_personal_details);
        ButterKnife.bind(this);
        // Screen width minus 280sp, both converted to pixels.
        contentWidth = DisplayUtil.getScreenWidth() - DisplayUtil.spToPx(280);
        // Read once from the dimension resources.
        topHeight=getResources().getDimensionPixelSize(R.dimen.top_height);

        setupViewPager();

        initData();
        initViews();

        // Runs after initData, so on channels without weixin it overrides any VISIBLE state set
        // there; the flag keeps later initData logic from showing the button again.
        if (!DeviceChannel.isWxEnabled()) {
            hideAccount = true;
            mLlAccount.setVisibility(View.GONE);
        }
    }

    public final View createHeaderView() {
        // Inflated with the content layout as parent but not attached; setupViewPager inserts it
        // at index 0 so it sits above the pager.
        View headerView = LayoutInflater.from(this).inflate(R.layout.include_personal_detail_female, mLlContent, false);
        verifyBadge = headerView.findViewById(R.id.iv_verify);
        vipBadge = headerView.findViewById(R.id.iv_vip);
        likeLayout = headerView.findViewById(R.id.ll_like);
        likeIcon = headerView.findViewById(R.id.iv_like);
        likeNumText = headerView.findViewById(R.id.tv_likeNum);
        nickNameText = headerView.findViewById(R.id.nick_name);
        onlineStatusView = headerView.findViewById(R.id.online_status);
        headPhoto = headerView.findViewById(R.id.head_photo);
        rivAvatar = headerView.findViewById(R.id.riv_avatar);
        signText = headerView.findViewById(R.id.tv_sign);
        genderLabel = headerView.findViewById(R.id.ll_user_gender);
        genderIcon = headerView.findViewById(R.id.iv_gender);
        ageText = headerView.findViewById(R.id.tv_age);
        distanceText = headerView.findViewById(R.id.tv_distance);
        userIdText = headerView.findViewById(R.id.tv_user_id);
        locationText = headerView.findViewById(R.id.tv_location);
        heightWeightText = headerView.findViewById(R.id.tv_height_weight);
        professionText = headerView.findViewById(R.id.tv_profession);
        wechatLayout = headerView.findViewById(R.id.ll_wechat_info);
        wechatText = headerView.findViewById(R.id.tv_wechat);

        // Tapping the displayed id copies it to the clipboard, but only once a detail with user
        // info has loaded.
        userIdText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (detailBean != null && detailBean.getUserInfo() != null) {
                    if (!TextUtils.isEmpty(String.valueOf(detailBean.getUserInfo().getShowId()))) {
                        ClipboardHelper copy = new ClipboardHelper(getApplicationContext(), "" + detailBean.getUserInfo().getShowId());
                        copy.copy();
                    }
                }
            }
        });
        // The header weixin row starts the contact unlock check with code 66, the same path as the
        // account button.
        wechatLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkContactUnlock(66);
            }
        });
        return headerView;
    }

    @Override
    public void onBackPressed() {
        // Posts the launch code and blacklist flag to EventBus subscribers except when started
        // with -1 or 116, then logs and closes the screen.
        if (startCode != -1 && startCode != 116) {
            EventBus.getDefault().post(new AddBalckList(startCode, isFromNotice));
        }
        logEvent("个人详情-返回", 3304);
        super.onBackPressed();
    }

    @OnClick({R.id.ll_account, R.id.iv_back, R.id.iv_share, R.id.iv_more, R.id.tv_care, R.id.bt_apply_view,
            R.id.ll_chat, R.id.tv_album, R.id.tv_dynamic})
    public void onViewClicked(View view) {
        // Clicks on the same view id are rate limited first, including the back button.
        if (ClickThrottle.isRateLimited(view.getId())) {
            return;
        }
        int id = view.getId();
        if (id == R.id.iv_back) {
            onBackPressed();
            return;
        }
        // Every action except back needs a loaded detail with user info; otherwise a toast
        // explains the action is unavailable.
        if (detailBean != null && detailBean.getUserInfo() != null) {
            switch (id) {
                case R.id.bt_apply_view:
                    showPhotoRequestDialog();
                    break;
                case R.id.head_photo: {
                    logEvent("个人详情-查看头像", 3405);
                    UserInfo userInfo = detailBean.getUserInfo();
                    AlbumPreviewActivity.previewUrl(this,
                            TextUtils.isEmpty(userInfo.getBlurAvatar()) ? userInfo.getAvatar() : userInfo.getBlurAvatar(),
                            userInfo.getAvatar());
                    break;
                }
                case R.id.iv_more:
                    logEvent("个人详情-更多操作", 3401);
                    showMoreDialog();
                    break;
                case R.id.iv_share:
                    logEvent("个人详情-分享", 3305);
                    shareProfile();
                    break;
                // With CityFragment.tabGroup equal to 1 this button is the contact account button;
                // otherwise it acts as the follow toggle and uses its own tag, which
                // updateFavoriteUi sets only when tabGroup is 0.
                case R.id.ll_account:
                    if (CityFragment.tabGroup == 1) {
                        Analytics.logEvent("用户详情-社交账号按键", 3502);
                        Analytics.trackEvent(this, "detail_account_click");
                        checkContactUnlock(66);
                        break;
                    }
                    Analytics.logEvent("用户详情-男-喜欢按键", 3501);
                    Analytics.trackEvent(this, "detail_male_like_click");
                    onFavoriteClick(view.getTag());
                    break;
                case R.id.ll_chat:
                    logEvent("个人详情-私聊", 3201);
                    Logger.log("trace-641561564-1-");
                    // Unverified female viewers are stopped with the verify dialog; a viewer with
                    // an empty account first goes through the popup check, which may ask for a
                    // bound phone; all others go straight to the chat unlock check.
                    if (currentUser.getGender() == 1 && currentUser.getVerifyStatus() != 2) {
                        Logger.log("trace-641561564-2-");
                        showVerifyDialog();
                        return;
                    }
                    if (TextUtils.isEmpty(currentUser.getAccount())) {
                        checkChatPermission();
                        break;
                    }
                    checkContactUnlock(65);
                    break;
                case R.id.tv_album:
                    mViewPager.setCurrentItem(0, true);
                    break;
                case R.id.tv_care:
                    onFavoriteClick(view.getTag());
                    break;
                case R.id.tv_dynamic:
                    mViewPager.setCurrentItem(1, true);
                    break;
                default:
                    break;
            }
            return;
        }
        ToastHelper.showCenter(App.getInstance(), "获取用户详情失败，无法操作");
    }

    /**
     * 切换喜欢按钮的样式
     *
     * @param isFavoriteValue 新的收藏状态
     */
    public final void updateFavoriteUi(boolean isFavoriteValue) {
        // The tags hold the follow state that onFavoriteClick reads on the next tap, so they must
        // be set before any click after a bind.
        likeLayout.setTag(isFavoriteValue);
        tvCare.setTag(isFavoriteValue);
        if (isFavoriteValue) {
            tvCare.setText("已关注");
            likeIcon.setImageResource(R.mipmap.icon_follow_s);
            likeNumText.setText(R.string.personal_detail_navi_like);

        } else {
            tvCare.setText("关注");
            likeIcon.setImageResource(R.mipmap.icon_follow_n);
            likeNumText.setText(R.string.personal_detail_navi_unlike);

        }
        // When CityFragment.tabGroup is 0 the account button also mirrors the follow state and is
        // then hidden.
        if (CityFragment.tabGroup == 0) {
            mLlAccount.setTag(isFavoriteValue);
            if (isFavoriteValue) {
                mLlAccount.setBackgroundResource(R.drawable.shape_personal_detail_unlike_bg);
                mTvAccount.setText(R.string.personal_detail_navi_like);
            } else {
                mLlAccount.setBackgroundResource(R.drawable.shape_personal_detail_like_bg);
                mTvAccount.setText(R.string.personal_detail_navi_unlike);
            }
            mLlAccount.setVisibility(View.GONE);
        }
    }

    // 显示免费解锁弹窗，不同类型加载不同的文案
    public final void showUnlockDialog(int remainNum, int type) {
        // Free-unlock dialog. The listener is set on every call so the captured type matches this
        // request: confirming spends a free look through checkVipLook with order type 3 for code
        // 67 and 5 for codes 65 and 66, and cancelling only logs.
        if (memberUpgradeDialog == null) {
            memberUpgradeDialog = new PersonalDetailPayDialog(this);
        }
        memberUpgradeDialog.setListener(new ProgressCancelCallback() {

            @Override
            public void onProgress(int actionType) {

                if (type == 66) {
                    logEvent("个人详情-社交账号-弹窗-使用", 3302);
                    checkVipLook((int) detailBean.getUserInfo().getUid(), 5, 66);
                } else if (type == 65) {
                    logEvent("个人详情-私聊-弹窗-使用", 3202);
                    checkVipLook((int) detailBean.getUserInfo().getUid(), 5, 65);
                } else if (type == 67) {
                    logEvent("个人详情-付费相册-弹窗-使用", 3009);
                    checkVipLook((int) detailBean.getUserInfo().getUid(), 3, 67);
                }

            }


            @Override
            public void cancel() {
                if (type == 66) {
                    logEvent("个人详情-社交账号-弹窗-取消", 3303);
                } else if (type == 65) {
                    logEvent("个人详情-私聊-弹窗-取消", 3203);
                } else if (type == 67) {
                    logEvent("个人详情-付费相册-弹窗-取消", 3010);
                }
            }
        });
        DetailBean.UnlockDescBean unlockDesc = detailBean.getUnlockDesc();
        String unlockDescText;
        String buttonText;
        // Texts come from the server's unlock descriptions; code 65 picks button text by viewer
        // gender, 66 picks the hidden-account text when the target has no account or hides it, 67
        // uses the album texts, and other codes get fixed defaults.
        switch (type) {
            case 65:
                if (currentUser.getGender() == 0) {//男方
                    unlockDescText = unlockDesc.getUnlockChatMan();
                    buttonText = unlockDesc.getUnlockChatButton();
                } else {//女方
                    unlockDescText = unlockDesc.getUnlockChatWomanPower();
                    buttonText = unlockDesc.getUnlockChatButtonWoman();
                }
                if (startCode == 116) {
                    Analytics.logEvent("点喜欢的系统消息-去看看-私聊弹窗", 3506);
                    Analytics.trackEvent(PersonalDetailsActivity.this,
                            "system_like_look_private_view");
                }
                // For code 65 the description picked above is replaced by this fixed text; only
                // the gender-specific button text is kept.
                unlockDescText = "解锁Ta的私聊";
                break;
            case 66:
                if (detailBean.getUserInfo().getQqStatus() != 1 && detailBean.getUserInfo().getWeixinStatus() != 1) {
                    unlockDescText = unlockDesc.getUnlockContactHide();

                } else {
                    if (detailBean.getLookInfo().getAccountStatus() == 2) {//隐藏状态
                        unlockDescText = unlockDesc.getUnlockContactHide();
                    } else {
                        unlockDescText = unlockDesc.getUnlockContact();

                    }
                }
                buttonText = unlockDesc.getUnlockContactButton();
                if (startCode == 116) {
                    Analytics.logEvent("点喜欢的系统消息-去看看-社交账号弹窗", 3508);
                    Analytics.trackEvent(PersonalDetailsActivity.this,
                            "system_like_look_account_view");
                }
                Analytics.logEvent("用户详情-社交账号-解锁弹窗", 3503);
                Analytics.trackEvent(PersonalDetailsActivity.this, "detail_account_unlock_view");

                break;
            case 67:
                unlockDescText = unlockDesc.getUnlockAlbum();
                buttonText = unlockDesc.getUnlockAlbumButton();
                break;
            default:
                buttonText = "解锁";
                unlockDescText = "";
                break;
        }
        // Example: remainNum 2 gives "你今天还有2次免费机会".
        String buttomTipText = "你今天还有" + remainNum + "次免费机会";
        memberUpgradeDialog.showVerify(detailBean.getUserInfo().getAvatar(), unlockDescText, buttonText, buttomTipText);
        if (memberUpgradeDialog.isShowing())
            return;
        memberUpgradeDialog.show();
    }

    // 显示付费解锁弹窗
    public final void showUnlockPayDialog(int fee, int type) {
        // Paid unlock dialog. The helper records the code first so its buttons act on this
        // request, then entry analytics are logged per code.
        if (unlockHelper == null) {
            unlockHelper = new UnlockPayHelper();
        }
        unlockHelper.setRechargeCode(type);
        switch (type) {
            case 65:
                logGenderEvent(currentUser.getIsNew() == 1 ? "new_male_detail_private_view" : "male_detail_private_view");
                logEvent("个人详情-解锁私聊弹窗", 6201);
                break;
            case 66:
                logGenderEvent(currentUser.getIsNew() == 1 ? "new_male_detail_account_view" : "male_detail_account_view");
                logEvent("个人详情-社交账号弹窗", 6241);
                break;
            case 67:
                logGenderEvent(currentUser.getIsNew() == 1 ? "new_male_detail_album_view" : "male_detail_album_view");
                logEvent("个人详情-付费相册", 6221);
                break;
            default:
                break;
        }
        if (chatPayDialog == null) {
            chatPayDialog = new PersonalDetailPayDialog(this);
        }
        chatPayDialog.setListener(new ProgressCancelCallback() {
            @Override
            public void onProgress(int actionType) {
                // actionType 1 always pays. Any other action depends on the viewer: male non-VIP
                // opens the member center, male VIP pays, unverified female goes to verification,
                // female VIP pays, and other female viewers open the member center.
                if (actionType == 1) {
                    unlockHelper.pay();
                    if (currentUser.getGender() == 0) {
                        logGenderEvent("detail_pay_view_pay");
                        logEvent("个人详情-引导全部付费弹窗-付费领取", 80403);
                    }
                } else if (currentUser.getGender() == 0) {
                    if (currentUser.getIsVip() == 0) {
                        logGenderEvent("detail_pay_view_open");
                        logEvent("个人详情-引导全部付费弹窗-会员免费", 80402);
                        unlockHelper.openMemberCenter();
                    } else {
                        logGenderEvent("detail_vip_pay_view_pay");
                        logEvent("个人详情-引导全部付费弹窗-会员超次数-直接联系", 80409);
                        unlockHelper.pay();
                    }
                } else if (currentUser.getVerifyStatus() == 0) {
                    unlockHelper.verify();
                } else if (currentUser.getIsVip() == 1) {
                    unlockHelper.pay();
                } else {
                    unlockHelper.openMemberCenter();
                }
            }

            @Override
            public void cancel() {
                switch (type) {
                    case 65:
                        logEvent("个人详情-解锁私聊弹窗-取消", 6202);
                        break;
                    case 66:
                        logEvent("个人详情-社交账号-取消", 6242);
                        break;
                    case 67:
                        logEvent("个人详情-付费相册弹窗-取消", 6222);
                        break;
                    default:
                        break;
                }
            }
        });
        DetailBean.UnlockDescBean unlockDesc = detailBean.getUnlockDesc();
        String tipText = "";
        String unlockDescText;
        // Description text: code 65 depends on viewer gender, code 66 on whether the target has
        // any account and whether it is hidden, code 67 uses the album text, other codes get an
        // empty text.
        switch (type) {
            case 65:
                if (currentUser.getGender() == 0) {
                    unlockDescText = unlockDesc.getUnlockChatMan();
                    break;
                }
                unlockDescText = unlockDesc.getUnlockChatWoman();
                break;
            case 66:
                if (detailBean.getUserInfo().getQqStatus() != 1 && detailBean.getUserInfo().getWeixinStatus() != 1) {
                    unlockDescText = unlockDesc.getUnlockContactHide();
                    break;
                }
                if (detailBean.getLookInfo().getAccountStatus() == 2) {
                    unlockDescText = unlockDesc.getUnlockContactHide();
                    break;
                }
                unlockDescText = unlockDesc.getUnlockContact();
                break;
            case 67:
                unlockDescText = unlockDesc.getUnlockAlbum();
                break;
            default:
                unlockDescText = "";
                break;
        }
        // The description becomes the order title that showPayDialog sends with the payment
        // request.
        unlockHelper.setButtonText(unlockDescText);
        String avatar = detailBean.getUserInfo().getAvatar();
        // Buttons append the coin price in full-width brackets. Example: fee 30 gives the chosen
        // button text followed by "（30金币）". Male non-VIP viewers see member and pay options, male
        // VIP viewers a single pay button, unverified female viewers a verify prompt, female
        // viewers with code 65 a single pay button when VIP or the options otherwise, and any
        // other case a formatted pay text from the string resource.
        if (currentUser.getGender() == 0) {
            if (currentUser.getIsVip() == 0) {
                switch (type) {
                    case 65:
                        chatPayDialog.showVipOptions(avatar, unlockDescText, unlockDesc.getUnlockChatVip(),
                                unlockDesc.getUnlockChatVipButton(),
                                unlockDesc.getUnlockChatButton() + "（" + fee + "金币）");
                        break;
                    case 66:
                        chatPayDialog.showVipOptions(avatar, unlockDescText, unlockDesc.getUnlockContactVip(),
                                unlockDesc.getUnlockContactVipButton(),
                                unlockDesc.getUnlockContactButton() + "（" + fee + "金币）");
                        break;
                    case 67:
                        chatPayDialog.showVipOptions(avatar, unlockDescText, unlockDesc.getUnlockAlbumVip(),
                                unlockDesc.getUnlockAlbumVipButton(),
                                unlockDesc.getUnlockAlbumButton() + "（" + fee + "金币）");
                        break;
                    default:
                        break;
                }
                logGenderEvent("detail_pay_view");
                logEvent("个人详情-引导全部付费弹窗", 80401);
            } else {
                switch (type) {
                    case 65:
                        chatPayDialog.showVerify(avatar, unlockDescText,
                                unlockDesc.getUnlockChatButton() + "（" + fee + "金币）", null);
                        break;
                    case 66:
                        chatPayDialog.showVerify(avatar, unlockDescText,
                                unlockDesc.getUnlockContactButton() + "（" + fee + "金币）", null);
                        break;
                    case 67:
                        chatPayDialog.showVerify(avatar, unlockDescText,
                                unlockDesc.getUnlockAlbumButton() + "（" + fee + "金币）", null);
                        break;
                    default:
                        break;
                }
                logGenderEvent("detail_vip_pay_view");
                logEvent("个人详情-引导全部付费弹窗-会员超次数", 80408);
            }
        } else if (currentUser.getVerifyStatus() == 0) {
            // Unverified female viewers get a default button text; code 65 takes both the tip and
            // the button from the server, code 67 a fixed tip, other codes no tip.
            String buttonText = "5秒去认证";
            if (type != 65) {
                if (type == 67) {
                    tipText = "只有认证女士可解锁相册";
                }
            } else {
                tipText = unlockDesc.getUnlockChatVerify();
                buttonText = unlockDesc.getUnlockChatVerifyButton();
            }
            chatPayDialog.showVerifyRequired(avatar, unlockDescText, buttonText, tipText);
        } else if (type == 65) {
            if (currentUser.getIsVip() == 1) {
                chatPayDialog.showVerify(avatar, unlockDesc.getUnlockChatWomanPay(),
                        unlockDesc.getUnlockChatButtonWoman() + "（" + fee + "金币）", null);
            } else {
                chatPayDialog.showVipOptions(avatar, unlockDescText, unlockDesc.getUnlockChatVip(),
                        unlockDesc.getUnlockChatVipButton(),
                        unlockDesc.getUnlockChatButton() + "（" + fee + "金币）");
            }
        } else {
            chatPayDialog.showVerify(avatar,
                    "你今天的免费机会已用完\n是否继续解锁？",
                    String.format(Locale.CHINESE, getString(R.string.dialog_personal_detail_chat_pay),
                            Integer.valueOf(fee)), null);
        }
        if (chatPayDialog.isShowing())
            return;
        chatPayDialog.show();
    }

    /**
     * 根据请求类型处理详情数据
     *
     * @param type 请求类型
     */
    public final void handleActivityEvent(int type) {
        // Runs after DetailConsumer has replaced detailBean. 81 binds the whole page and 83
        // refreshes currentUser; 85 opens the chat; 86 opens the contact dialog or falls back to
        // the chat; other types such as 82 and 84 do nothing more than that replacement.
        switch (type) {
            case 81:
                if (photoFragment != null) {
                    photoFragment.showDetail(detailBean);
                }
                // photoFragment is checked for null before use, but dynamicFragment is used
                // directly; both are created in setupViewPager.
                if (detailBean.getUserInfo() != null) {

                    dynamicFragment.setUserId((int) detailBean.getUserInfo().getUid());
                }
                bindUserInfo();
                updateVerifyBadge();
                updateBlackStatus();
                break;
            case 83:
                currentUser = UserManager.getInstance().getUserInfo(KvStore.getLong("uid", 0L));
                break;
            case 85:
                requestChatPopup();
                break;
            case 86:

                // Same rule as the code 66 branch of VipLookConsumer: a hidden account or a target
                // with neither account opens the chat, otherwise the contact dialog shows the
                // accounts from the fresh look info.
                if (detailBean.getLookInfo().getAccountStatus() == 2) {//隐藏状态
                    requestChatPopup();
                } else {
                    if (detailBean.getUserInfo().getQqStatus() != 1 && detailBean.getUserInfo().getWeixinStatus() != 1) {
                        requestChatPopup();
                    } else {
                        LookInfo.ContactInfoBean contactInfoBeanValue = detailBean.getLookInfo().getContactInfo();

                        UserInfo userInfo = detailBean.getUserInfo();
                        showContactDialog(IdCardValidator.maskNickname(userInfo.getNickname()), userInfo.getAvatar(), contactInfoBeanValue.getWeixin(), contactInfoBeanValue.getQq());
                    }

                }

                break;
            default:

                break;
        }
    }

    public final void shareProfile() {
        // Requests the share configuration with an empty parameter map; a non-null result opens
        // the share dialog and errors are ignored without a message.
        TreeMap<String, Object> sistr = new TreeMap<>(String::compareTo);

        disposables2.add(
                AppApi.getInstance()
                        .fetchUserShareConfig(sistr)
                        .subscribe(new ShareConfigConsumer(this),
                                new ApiErrorConsumer("/v3/user/share-config") {
                                    @Override
                                    public void handleForestError(ForestException error) {

                                    }
                                }));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handled only for RESULT_OK: 17 reloads only when content came back, 49 and 52 log and
        // reload with type 83, 50 refreshes the user and reloads with 82, 51 and 373 refresh the
        // user and reload with 84, 153 refreshes the user, and 188 uploads the first picked photo.
        if (resultCode == Activity.RESULT_OK) { // 操作成功
            switch (requestCode) {
                case 17:
                    if (data != null && !TextUtils.isEmpty(data.getStringExtra("content"))) {
                        loadDetail(getIntent().getIntExtra("uid", 0), 83);
                    }
                    break;

                case 49:
                case 52:
                    logEvent("个人详情-查看次数弹窗-支付成功", 6265);
                    loadDetail(getIntent().getIntExtra("uid", 0), 83);
                    break;
                case 50://开通会员

                    currentUser = UserManager.getInstance().getUserInfo(KvStore.getLong("uid", 0L));
                    loadDetail(getIntent().getIntExtra("uid", 0), 82);
                    break;

                case 51://认证返回
                    currentUser = UserManager.getInstance().getUserInfo(KvStore.getLong("uid", 0L));
                    loadDetail(getIntent().getIntExtra("uid", 0), 84);
                    break;

                case 153://开通会员返回
                    if (resultCode == Activity.RESULT_OK) {
                        currentUser = UserManager.getInstance().getCurrentUser();
                    }
                    break;
                case 188://上传选中的照片并申请查看
                    List<LocalMedia> selectList = PictureSelector.obtainSelectorList(data);
                    if (selectList != null && !selectList.isEmpty()) {
                        // The loading dialog opened here is updated and closed by
                        // PhotoUploadCallback; only the first selected image is uploaded.
                        showLoadingDialog();
                        String picturePath = AppSessionReset.getPath(selectList.get(0));

                        OssUploader.create(new PhotoUploadCallback(this))
                                .upload(UploadFileType.DETAIL, picturePath);
                    }
                    break;
                case 373:
                    currentUser = UserManager.getInstance().getUserInfo(KvStore.getLong("uid", 0L));
                    loadDetail(getIntent().getIntExtra("uid", 0), 84);

                    break;

                default:
                    break;
            }
        } else { // 关闭或者操作失败
            // A closed member center for request 52 reopens the free-view dialog for a male
            // non-VIP viewer whose remaining count is 0 or below, keeping the upsell on screen.
            switch (requestCode) {
                case 52:
                    if (currentUser.getGender() == 0 && currentUser.getIsVip() != 1) {
                        //判断次数是否还有剩余
                        if (detailBean != null) {
                            LookInfo lookInfo = detailBean.getLookInfo();
                            if (lookInfo != null) {
                                int remainCount = lookInfo.getUseDetailCount();
                                if (remainCount <= 0) {
                                    showFreeLookDialog(lookInfo.getDetailCount(), remainCount);
                                }
                            }
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pauses stay tracking when hidden; onDestroy stops it.
        StayTimeTracker.getInstance().pauseTracking();
    }

    /**
     * Buttons of the free-view dialog. Confirm opens the member center with request 52, cancel
     * logs and finishes the activity once the remaining count is 0 or less, so a viewer with no
     * views left cannot stay on the profile.
     */
    public ProgressCancelCallback vipDialogListener = new ProgressCancelCallback() {

        @Override
        public void onProgress(int actionType) {

            Intent intent = new Intent(PersonalDetailsActivity.this, MemberCenterActivity.class);
            intent.putExtra("eventCode", 7);
            if (detailBean != null) {
                intent.putExtra("buidCode", detailBean.getUserInfo().getUid());
            }
            startActivityForResult(intent, 52);
            logEvent("个人详情-查看次数弹窗-开通会员", 6263);

        }

        @Override
        public void cancel() {
            logEvent("个人详情-查看次数弹窗-取消", 6262);
            if (detailBean != null) {
                LookInfo lookInfo = detailBean.getLookInfo();
                if (lookInfo != null) {
                    int remainCount = lookInfo.getUseDetailCount();
                    if (remainCount <= 0) {
                        finish();
                    }
                }
            }
        }
    };


    /**
     * 用户中心更换
     */
    public BroadcastReceiver userCenterReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            UserCenter userCenterValue = intent.getParcelableExtra("userCenter");
            currentUser = userCenterValue.getUserInfo();
        }
    };

    /**
     * Set in onCreate when the channel disables weixin, so the account button stays hidden.
     */
    public boolean hideAccount = false;

    @Override
    public void onDestroy() {
        // Stay time is reported first while detailBean and entrance are still set; dialogs are
        // closed before the window goes away, pending requests are disposed so no consumer touches
        // the destroyed screen, and the receiver registered in initData is removed.
        reportStayTime();

        dismissAllDialogs();

        StayTimeTracker.getInstance().stopTracking();
        if (disposables2 != null && !disposables2.isDisposed()) {
            disposables2.dispose();
        }
        unregisterReceiver(userCenterReceiver);

        OssUploader.release();
        super.onDestroy();
        App.removeActivity(this);
    }

    /**
     * Seconds are cut down by integer division. Example: entering at 10,000 ms and leaving at
     * 73,500 ms reports 63. Only entrances 1 to 3 are reported, and buid is added only when a
     * detail has loaded.
     */
    public final void reportStayTime() {
        TreeMap<String, Object> params = new TreeMap<>();

        long stayTime = (System.currentTimeMillis() - enterTime) / 1000;

        params.put("stay_time", stayTime);
        params.put("entrance", entrance);
        if (detailBean != null && detailBean.getUserInfo() != null) {
            params.put("buid", detailBean.getUserInfo().getUid());
        }
        switch (entrance) {
            case 1:
                Analytics.logStayTime("首页-查看他人资料页面停留", 7002, params);
                break;
            case 2:
                Analytics.logStayTime("约会-查看他人资料页面停留", 7102, params);
                break;
            case 3:
                Analytics.logStayTime("消息-查看他人资料页面停留", 7202, params);
                break;
            default:
                break;
        }

    }

    /**
     * 隐藏所有弹窗
     */
    public final void dismissAllDialogs() {
        // Every dialog field is closed here, whether or not it was ever created.
        dismissDialog(photoRequestDialog);
        dismissDialog(tipDialog);
        dismissDialog(memberUpgradeDialog);
        dismissDialog(chatPayDialog);
        dismissDialog(verifyDialog);
        dismissDialog(payDialog);
        dismissDialog(accountDialog);
        dismissDialog(memberDialog);
        dismissDialog(blacklistDialog);
        dismissDialog(moreDialog);
        dismissDialog(shareDialog);
        dismissDialog(waitDialog);
        dismissDialog(progressDialog);
        dismissDialog(lookCountDialog);
    }

    /**
     * Dismisses only a showing dialog.
     */
    public final void dismissDialog(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * 根据数据更新黑名单显示状态
     * 为true时，显示正常数据，加载头部数据
     * 为false时，不显示正常数据
     *
     * @return
     */
    public final boolean updateBlackStatus() {
        // Applies the blacklist and privacy state from the detail and returns true only when
        // normal content may show. Status 2 and statuses 1 or 3 each show the blacklist panel with
        // their own text, hide the tabs and fix the app bar by clearing its scroll flags; the 1 or
        // 3 case also toasts and returns true.
        HomeInfo homeInfo = detailBean.getHomeInfo();
        if (homeInfo == null) return false;
        UserInfo userInfo = detailBean.getUserInfo();
        if (homeInfo.getBlackStatus() == 2) {
            String showText = "";
            if (userInfo.getGender() == 0) {
                showText = "你已被拉黑，无法查看他的资料";
            } else {
                showText = "你已被拉黑，无法查看她的资料";
            }
            mLayoutBlack.setText(showText);
            mLayoutBlack.setVisibility(View.VISIBLE);
            mLayoutNavi.setVisibility(View.GONE);
            mLlViewPagerContent.setVisibility(View.GONE);
            AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) mAppBarLayout.getChildAt(0).getLayoutParams();
            params.setScrollFlags(0);

            return false;

        } else if (homeInfo.getBlackStatus() == 3 || homeInfo.getBlackStatus() == 1) {
            String showText = "";
            if (userInfo.getGender() == 0) {
                showText = "对方已被你拉黑，无法查看他的资料";
            } else {
                showText = "对方已被你拉黑，无法查看她的资料";
            }
            mLayoutBlack.setText(showText);
            mLayoutBlack.setVisibility(View.VISIBLE);
            mLayoutNavi.setVisibility(View.GONE);
            mLlViewPagerContent.setVisibility(View.GONE);
            AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) mAppBarLayout.getChildAt(0).getLayoutParams();
            params.setScrollFlags(0);

            ToastHelper.showCenter(this, "该用户已被你拉黑");
            return true;
        } else {

            // Status 0 restores the tabs and content that an earlier blacklist state hid.
            if (homeInfo.getBlackStatus() == 0) {//没有拉黑
                mLayoutBlack.setVisibility(View.GONE);
                mLayoutNavi.setVisibility(View.VISIBLE);
                mLlViewPagerContent.setVisibility(View.VISIBLE);

            }
            //隐私限制
            if (userInfo.getPrivacyStatus() == 4) {//对方已隐身
                ToastHelper.showCenter(App.getInstance(), "该用户已隐身");
                finish();
                return false;
            }
            if (userInfo.getPrivacyStatus() == 3) {//隐私限制
                int canShow = homeInfo.getShowDetailStatus();
                if (canShow == 0) {
                    mLayoutLimit.setVisibility(View.VISIBLE);
                    mTvLimitTip.setText("已发送申请，对方确认后你会收到消息提醒");
                    mTvApplyView.setVisibility(View.GONE);

                    mLayoutNavi.setVisibility(View.GONE);
                    mLlViewPagerContent.setVisibility(View.GONE);
                    AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) mAppBarLayout.getChildAt(0).getLayoutParams();
                    params.setScrollFlags(0);
                    return false;
                } else if (canShow == 1) {//申请查看
                    String name = "他";
                    mLayoutLimit.setVisibility(View.VISIBLE);
                    if (userInfo.getGender() == 1)
                        name = "她";
                    mTvLimitTip.setText(String.format("%s设置了限制，查看资料需要请求%s的同意", name, name));
                    mTvApplyView.setVisibility(View.VISIBLE);
                    mLayoutNavi.setVisibility(View.GONE);
                    mLlViewPagerContent.setVisibility(View.GONE);
                    AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) mAppBarLayout.getChildAt(0).getLayoutParams();
                    params.setScrollFlags(0);
                    return false;
                }
            }


            // On the viewer's own profile the tab bar, follow and more buttons are hidden.
            if (userId == currentUser.getUid()) {
                mLayoutNavi.setVisibility(View.GONE);

                tvCare.setVisibility(View.GONE);
                mIvMore.setVisibility(View.GONE);
            } else {
                mLayoutNavi.setVisibility(View.VISIBLE);

                tvCare.setVisibility(View.VISIBLE);
                mIvMore.setVisibility(View.VISIBLE);
            }
            return true;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reapplies the title each time the screen returns, which also picks up a changed friend
        // alias in updateTitle.
        if (detailBean != null && detailBean.getUserInfo() != null && !TextUtils.isEmpty(detailBean.getUserInfo().getNickname())) {
            updateTitle(detailBean.getUserInfo().getNickname());
        }


    }

    /**
     * 使用免费次数查看
     *
     * @param uid
     * @param orderType
     * @param requestCode
     */
    public final void checkVipLook(int uid, int orderType, int requestCode) {
        // Fee type sent to the server: code 66 gives 2, 65 gives 1, anything else 0. Example: code
        // 67 gives 0. The result goes to VipLookConsumer with the same code.
        int feeType = requestCode == 66 ? 2 : requestCode == 65 ? 1 : 0;
        disposables2.add(AppApi.getInstance()
                .fetchDetailVipLook(uid, orderType, feeType)
                .subscribe(new VipLookConsumer(this, requestCode), new ApiErrorConsumer("/v3/home/detail-vip-look") {
                    @Override
                    public void handleForestError(ForestException error) {
                        String errMsg = error.getMessage();
                        ToastHelper.showCenter(App.getInstance(), TextUtils.isEmpty(errMsg) ? "获取用户信息失败，请重试" : errMsg);
                    }
                }));
    }

    /**
     * 检查是否弹窗
     */
    public final void checkChatPermission() {
        // Shows the wait dialog with no text; onCheckPopupResult and onCheckPopupError both
        // dismiss it.
        showMessageDialog(null);
        disposables2.add(AppApi.getInstance()
                .checkPopup()
                .subscribe(this::onCheckPopupResult, this::onCheckPopupError));
    }

    /**
     * 绑定手机号
     */
    public final void showBindPhoneDialog() {
        // A new dialog is built on each call and not kept in a field, so dismissAllDialogs does
        // not close it; confirming opens BindPhoneActivity.
        MainDialog dialog = new MainDialog(this);
        dialog.setContent(getString(R.string.bind_phone_title));
        dialog.setHint(getString(R.string.bind_phone_hint));
        dialog.setListener(new ProgressCancelCallback() {
            @Override
            public void onProgress(int actionType) {
                startActivity(new Intent(PersonalDetailsActivity.this, BindPhoneActivity.class));
            }

            @Override
            public void cancel() {

            }
        });
        dialog.show();
    }

    /**
     * 根据对方社交账号状态切换账号按钮显示
     *
     * @param detailBeanValue 详情数据
     */
    public final void updateAccountDisplay(DetailBean detailBeanValue) {

        // Only female targets with both user and look info change the button. The weixin status is
        // checked before qq, and a hidden account status of 2 or a target with neither account
        // shows the hidden style.
        LookInfo lookInfo = detailBeanValue.getLookInfo();
        UserInfo userInfo = detailBeanValue.getUserInfo();

        if (userInfo == null || lookInfo == null || userInfo.getGender() != 1) return;

        int isHide = lookInfo.getAccountStatus();
        if (userInfo.getWeixinStatus() == 1) {
            if (isHide == 2) {//隐藏状态
                updateAccountButton("", false);
            } else {
                updateAccountButton("微信", true);
            }
        } else if (userInfo.getQqStatus() == 1) {
            if (isHide == 2) {//隐藏状态
                updateAccountButton("", false);
            } else {
                updateAccountButton("QQ", true);
            }
        } else {
            updateAccountButton("", false);
        }
    }

    public final void updateAccountButton(String text, boolean isEnable) {

        // Only the "QQ" label changes the button when enabled; other enabled labels leave it as it
        // is. Disabled shows the hidden label, white text, the weixin icon and the unlike
        // background.
        if (isEnable) {
            if ("QQ".equals(text)) {
                mTvAccount.setText("她的QQ");
                mIvAccount.setImageResource(R.mipmap.personal_detail_qq);
            }

        } else {

            mTvAccount.setText("已隐藏");
            mTvAccount.setTextColor(ContextCompat.getColor(this, R.color.white));
            mIvAccount.setImageResource(R.mipmap.personal_detail_wechat);
            mLlAccount.setBackgroundResource(R.drawable.shape_personal_detail_unlike_bg);
        }
    }

    /**
     * 发送社交账号
     *
     * @param text
     */
    public final void sendContactRequest(String text) {
        // Shows a sending dialog that SendContactConsumer or the error handler closes; needs a
        // loaded detail for the target uid.
        showMessageDialog("发送中...");
        disposables2.add(AppApi.getInstance()
                .sendContact((int) detailBean.getUserInfo().getUid(), text)
                .subscribe(new SendContactConsumer(this), new ApiErrorConsumer("/v3/home/send-contact") {
                    @Override
                    public void handleForestError(ForestException error) {
                        dismissMessageDialog();
                        String errMsg = error.getMessage();
                        ToastHelper.showCenter(App.getInstance(), TextUtils.isEmpty(errMsg) ? "发送社交帐号失败" : errMsg);
                    }
                }));
    }

    // 等待对话框
    public MessageDialog waitDialog;

    @Override
    public void showMessageDialog(String message) {
        // Created once and reused; a null message is passed by checkChatPermission.
        if (waitDialog == null) {
            waitDialog = new MessageDialog(this);
        }
        waitDialog.showMessage(message);
    }

    @Override
    public void dismissMessageDialog() {
        // Skipped while the activity is finishing, when dismissing its window is no longer needed.
        if (waitDialog != null && waitDialog.isShowing() && !isFinishing()) {
            waitDialog.dismiss();
        }
    }

    public final void onFavoriteClick(Object isFavorite) {
        // The tag is null until updateFavoriteUi has run after the first full bind, so early taps
        // are ignored. The event is logged before the detail check.
        if (isFavorite == null)
            return;
        if ((boolean) isFavorite) {//取消收藏
            logEvent("个人详情-取消关注", 3003);
        } else {//收藏
            logEvent("个人详情-关注", 3002);
        }
        if (detailBean == null)
            return;
        boolean isFav = (boolean) isFavorite;
        // Reapplies the current state, not the toggled one; the UI flips only when
        // FavoriteConsumer receives the server result.
        updateFavoriteUi(isFav);

        // 请求操作
        Bundle bundle = new Bundle();
        bundle.putInt("uid", (int) detailBean.getUserInfo().getUid());
        // The server's current favorite status travels in the bundle; onFavoriteRequest deletes
        // the favorite when it is 1 and adds it otherwise.
        bundle.putInt("status", detailBean.getHomeInfo().getFavoriteStatus());
        favoriteSubject.onNext(bundle);
    }

    public final void onFavoriteRequest(Bundle bundle) {
        int uid = bundle.getInt("uid");
        int status = bundle.getInt("status");
        Observable<FavoriteBean> request;
        String path;
        // Status 1 calls the delete endpoint, any other value the add endpoint, each with its own
        // path for error reporting and its own fallback text.
        if (status == 1) {
            request = AppApi.getInstance().deleteFavorite(uid);
            path = "/v3/user/favorite-del";
        } else {
            request = AppApi.getInstance().addFavorite(uid);
            path = "/v3/user/favorite";
        }
        disposables2.add(request.subscribe(new FavoriteConsumer(this, status), new ApiErrorConsumer(path) {
            @Override
            public void handleForestError(ForestException error) {
                String errMsg = error.getMessage();
                App app = App.getInstance();
                if (TextUtils.isEmpty(errMsg)) {
                    if (status == 1) {
                        errMsg = "取消喜欢失败";
                    } else {
                        errMsg = "添加喜欢失败";
                    }
                }
                ToastHelper.showCenter(app, errMsg);
            }
        }));
    }

    public final void showPayDialog(int type, int orderType, String buttonText) {
        // Builds the order and shows the pay dialog. The amount is the album coin fee for code 67
        // and the contact coin fee otherwise; lookType is 1 for 65, 2 for 66 and 0 for any other
        // code.
        if (payDialog == null) {
            payDialog = new PayDialog(this, disposables2);
        }

        RequestOrder info = new RequestOrder();
        info.setType(orderType);
        info.setTitle(buttonText);
        info.setBuid((int) detailBean.getUserInfo().getUid());
        DetailBean.PaymentInfoBean paymentInfo = detailBean.getPaymentInfo();

        info.setAmount(type == 67 ? paymentInfo.getAlbum().getCoinFee() : paymentInfo.getContact().getCoinFee());//付费相册

        int lookType = 0;
        switch (type) {
            case 65:
                lookType = 1;
                break;
            case 66:
                lookType = 2;
                break;
        }
        info.setLookType(lookType);
        // Result, dismiss and select callbacks are set on each call so they capture the current
        // code; the dialog itself is created once with disposables2.
        payDialog.showOrder(info, (payType, payResult, payTradeNo) -> onPaySuccess(type, payType, payResult, payTradeNo));
        payDialog.setOnDismissListener(dialog -> onPayDismissed(type, dialog));
        payDialog.setSelectListener(new ProgressCancelCallback() {
            @Override
            public void onProgress(int actionType) {
                TreeMap<String, Object> extraParams = new TreeMap<>();
                // actionType 0, 1 and 2 map to the three pay_type values sent with the confirm
                // event; other values send no pay_type.
                switch (actionType) {
                    case 0:
                        extraParams.put("pay_type", "alipay");
                        break;
                    case 1:
                        extraParams.put("pay_type", "wepay");
                        break;
                    case 2:
                        extraParams.put("pay_type", "wallet");
                        break;
                }
                switch (type) {
                    case 65:
                        logEventWithMap("个人详情-解锁私聊弹窗-确认支付", 6205, extraParams);

                        break;
                    case 66:
                        logEventWithMap("个人详情-社交账号-确认支付", 6245, extraParams);

                        break;
                    case 67:
                        logEventWithMap("个人详情-付费相册弹窗-确认支付", 6225, extraParams);

                        break;
                }
                if (currentUser.getGender() == 0) {
                    if (currentUser.getIsVip() == 0) {
                        logGenderEvent("detail_pay_view_single_pay_confirm");
                        logEvent("个人详情-引导全部付费弹窗-确认支付", 80406);
                    } else {
                        logGenderEvent("detail_vip_pay_view_pay_confirm");
                        logEvent("个人详情-引导全部付费弹窗-确认支付-会员超次数", 80410);
                    }
                }
            }

            @Override
            public void cancel() {
                switch (type) {
                    case 65:
                        logEvent("个人详情-解锁私聊弹窗-第二步取消", 6206);
                        break;
                    case 66:
                        logEvent("个人详情-社交账号-第二步取消", 6246);
                        break;
                    case 67:
                        logEvent("个人详情-付费相册弹窗-第二步取消", 6226);
                        break;
                }
            }
        });
        if (payDialog.isShowing()) return;
        payDialog.show();
    }

    @Override
    public void initImmersionBar() {
        // Initial bars match the scroll listener's unscrolled state: transparent status bar with
        // light icons.
        ImmersionBar.with(this).fitsSystemWindows(false).keyboardEnable(false).transparentStatusBar()
                .statusBarDarkFont(false).navigationBarEnable(false).init();
    }

    public final void setupViewPager() {
        // The header goes in first at index 0; its photo is then resized to 75% of the screen
        // height when the height is known. Example: a 2000px screen gives a 1500px header photo.
        mLlContent.addView(createHeaderView(), 0);
        int height = DisplayUtil.getScreenHeight();
        if (height > 0) {
            FrameLayout.LayoutParams param = (FrameLayout.LayoutParams) headPhoto.getLayoutParams();
            headerOffset = height * 75 / 100;
            param.height = headerOffset;

        }
        // Created here because initData and later calls add subscriptions to it.
        disposables2 = new CompositeDisposable();
        List<String> titles = new ArrayList<>();
        // Fragment order fixes the page positions used by the tab clicks and the page listener: 0
        // is the album, 1 is the dynamic list.
        List<Fragment> fragments = new ArrayList<>();
        titles.add("相册");
        titles.add("动态");
        photoFragment = PersonalAlbumFragment.newInstance();

        dynamicFragment = PersonalDynamicFragment.newInstance();
        fragments.add(photoFragment);
        fragments.add(dynamicFragment);
        mViewPager.setAdapter(new ViewPageAdapter(getSupportFragmentManager(), fragments));
        tvAlbum.setTextColor(ContextCompat.getColor(this, R.color.color_black_323233));
        tvAlbum.getPaint().setFakeBoldText(true);
        tvAlbum.setTextSize(20);
        tvDynamic.setTextColor(ContextCompat.getColor(this, R.color.color_94999C));
        tvDynamic.getPaint().setFakeBoldText(false);//取消加粗
        tvDynamic.setTextSize(16);
        viewTab1.setVisibility(View.VISIBLE);
        viewTab2.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showLoadingDialog() {
        // The progress is reset to 0 on each show so a new upload does not start from the previous
        // value.
        if (progressDialog == null) {
            progressDialog = new LoadingDialog(this);
        }

        progressDialog.setProgress(0);
        progressDialog.show();
    }

    @Override
    public void dismissLoadingDialog() {
        if (progressDialog != null && progressDialog.isShowing() && !isFinishing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * 更新头像，昵称等基本资料
     */
    public final void bindUserInfo() {
        // Fills the header from the loaded detail. Steps that need a female target (the verify
        // tip, the weixin row, the account button) check the target's gender, and the follow state
        // is applied last so the tags are ready for the next tap.
        UserInfo userInfo = detailBean.getUserInfo();
        if (userInfo == null) return;

        if (userInfo.getGender() == 1 && userInfo.getVerifyStatus() == 0) {
            showVerifyTip();
        }
        Logger.log("trace-6514561054-1-" + JSON.toJSONString(detailBean));

        updateTitle(IdCardValidator.maskNickname(userInfo.getNickname()));
        dynamicNum = userInfo.getDynamicNum();

        //检查免费查看次数
        LookInfo lookInfo = detailBean.getLookInfo();
        // For a male non-VIP viewer whose look status is not 1, 4 or fewer remaining views bring
        // up the upsell. Example: 4 left shows it, 5 left does not.
        if (currentUser.getGender() == 0 && currentUser.getIsVip() != 1 && lookInfo != null && lookInfo.getLookStatus() != 1) {
            int remainCount = lookInfo.getUseDetailCount();
            if (remainCount <= 4) {
                showFreeLookDialog(lookInfo.getDetailCount(), remainCount);
            }
        }

        if (TextUtils.isEmpty(userInfo.getSignature())) {
            signText.setVisibility(View.GONE);
        } else {
            signText.setText(userInfo.getSignature());
            signText.setVisibility(View.VISIBLE);
        }

        ageText.setText(userInfo.getAge() + "岁");
        if (userInfo.getGender() == 1) {
            genderLabel.setBackgroundResource(R.drawable.shape_bg_female_label);
            genderIcon.setImageResource(R.mipmap.detail_female_icon);

        } else {
            genderLabel.setBackgroundResource(R.drawable.shape_bg_male_label);
            genderIcon.setImageResource(R.mipmap.detail_male_icon);
        }
        heightWeightText.setText(userInfo.getHeight() + "/" + userInfo.getWeight());

        //微信显示
        if (detailBean.getUserInfo().getGender() == 1) {
            Logger.log("trace-5156156456-1-" + JSON.toJSONString(detailBean.getLookInfo()));
            if (detailBean != null && detailBean.getLookInfo() != null && detailBean.getLookInfo().getContactInfo() != null) {
                String obfuscatedWechat = detailBean.getLookInfo().getContactInfo().getShowWx();
                // Same display rule as in showContactDialog: more than 3 characters, no leading
                // '*', and weixin enabled on the channel.
                if (!TextUtils.isEmpty(obfuscatedWechat) && obfuscatedWechat.length() > 3 && !obfuscatedWechat.startsWith("*") && DeviceChannel.isWxEnabled()) {
                    wechatLayout.setVisibility(View.VISIBLE);
                    wechatText.setText(obfuscatedWechat);
                } else {
                    wechatLayout.setVisibility(View.GONE);
                }
            } else {
                wechatLayout.setVisibility(View.GONE);
            }
        } else {
            wechatLayout.setVisibility(View.GONE);
        }


        HomeInfo homeInfo = detailBean.getHomeInfo();
        if (homeInfo.getOnlineStatus() == 1) {
            onlineStatusView.setVisibility(View.GONE);
        } else {
            onlineStatusView.setVisibility(View.GONE);
        }
        userInfo.getLocationStatus();
        // The avatar from the detail is used only when the intent brought none; otherwise the
        // intent avatar stays.
        if (TextUtils.isEmpty(avatarUrl)) {
            avatarUrl = userInfo.getAvatar();
            loadAvatar(avatarUrl);
        }
        // A female target gets the account button from updateAccountDisplay; a male target gets
        // the like icon and text on that button.
        if (userInfo.getGender() == 1) {
            distanceText.setText(homeInfo.getDistance());

            // 账号默认显示
            updateAccountDisplay(detailBean);
        } else {
            distanceText.setText(homeInfo.getDistance());
            mIvAccount.setImageResource(R.mipmap.personal_detail_like);
            mTvAccount.setText(R.string.personal_detail_navi_unlike);
        }
        userIdText.setText("ID " + userInfo.getShowId());
        if (!TextUtils.isEmpty(detailBean.getHomeInfo().getCityName())) {
            locationText.setText(detailBean.getHomeInfo().getCityName());
        }

        if (!TextUtils.isEmpty(userInfo.getProfession())) {
            professionText.setText(userInfo.getProfession());
            professionText.setVisibility(View.VISIBLE);
        } else {
            professionText.setVisibility(View.GONE);
        }
        detailBean.getPhotoList();

        updateFavoriteUi(homeInfo.getFavoriteStatus() == 1);
    }

    /**
     * 检查真人认证状态
     */
    public final void updateVerifyBadge() {
        // Female targets always show a badge: the not-verified icon, an animated goddess badge or
        // the face badge; only verified targets get the click that opens the status dialog. The
        // VIP badge is set when the target is VIP and is not hidden again here.
        UserInfo user = detailBean.getUserInfo();
        if (user == null) return;
        if (user.getGender() == 1) {//女性
            verifyBadge.setVisibility(View.VISIBLE);
            if (user.getVerifyStatus() == 0) {//没有真人认证
                verifyBadge.setImageResource(R.mipmap.icon_no_verify);
            } else {
                if (user.getGoddessStatus() == 1) {//女神
                    Glide.with(this).load(R.drawable.ic_goddess_certification_badge).into(verifyBadge);
                } else {
                    verifyBadge.setImageResource(R.mipmap.ic_face_certification_badge);
                }
                PersonalDetailsActivity activity = this;
                verifyBadge.setOnClickListener(view -> activity.onVerifyBadgeClick(view));
            }
        } else {
            verifyBadge.setVisibility(View.GONE);
        }
        if (user.getIsVip() == 1) {
            vipBadge.setImageResource(R.mipmap.icon_diadema);
            vipBadge.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 点击认证标识，显示女性状态对话框
     *
     * @param view
     */
    private void onVerifyBadgeClick(View view) {
        showFemaleStatusDialog();
    }

    /**
     * 显示未认证提示
     */
    public final void showVerifyTip() {
        // One channel gets its own tip and button text; the snackbar is built with a 6500 ms
        // duration, styled, and its action dismisses it unless the activity is finishing.
        int color = getResources().getColor(R.color.red_82FB3F4E);
        boolean isHuawei = "huawei".equals(ChannelUtil.getChannel(this));
        String tip = isHuawei ? "她还没进行真人认证，请注意辩别。" : "该用户未经过平台认证，请谨慎交流，以防诈骗";
        String button = isHuawei ? "好的" : "知道了";
        snackbar = Snackbar.make(findViewById(R.id.myCoordinatorLayout), tip, 6500)
                .setAction(button, new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        if (snackbar != null && !isFinishing()) {
                            snackbar.dismiss();
                        }
                    }
                });

        View snackbarView = snackbar.getView();
        snackbarView.setBackgroundColor(color);
        TextView textSnackBar = snackbarView.findViewById(R.id.snackbar_text);
        textSnackBar.setTextColor(Color.WHITE);
        textSnackBar.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        textSnackBar.setPadding(0, 0, 0, 0);
        textSnackBar.setSingleLine(true);
        TextView actionTextView = snackbarView.findViewById(R.id.snackbar_action);
        actionTextView.setTextColor(getResources().getColor(R.color.color_CEAA61));
        actionTextView.setBackgroundResource(R.drawable.shape_white_bg);
        ViewGroup.LayoutParams laparams = actionTextView.getLayoutParams();
        laparams.width = ScreenUtil.dip2px(61);
        laparams.height = ScreenUtil.dip2px(23);
        actionTextView.setLayoutParams(laparams);
        actionTextView.setPadding(ScreenUtil.dip2px(12), ScreenUtil.dip2px(3), ScreenUtil.dip2px(12), ScreenUtil.dip2px(3));
        actionTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        snackbar.show();
    }

    public ShareDialog shareDialog;

    public final void showShareDialog(GlobalBean.ShareConfigBean shareConfigBean) {
        // Created once; the share data is replaced on every call before showing.
        if (shareDialog == null) {
            shareDialog = new ShareDialog(this);
        }
        shareDialog.setData(shareConfigBean);
        if (shareDialog.isShowing())
            return;
        shareDialog.show();
    }

    /**
     * 更多操作对话框
     */
    public final void showMoreDialog() {
        // The dialog and its listener are built once, but the listener reads detailBean and
        // currentUser when clicked, so it uses the latest loaded data. The blacked flag is
        // refreshed on every show: blacklist statuses 1 and 3 count as blacked.
        if (moreDialog == null) {
            moreDialog = new MoreDialog(this, new MoreDialog.OnActionListener() {
                @Override
                public void onReport() {
                    logEvent("个人详情-更多操作-匿名举报", 3403);
                    Intent intent = new Intent(PersonalDetailsActivity.this, PersonalDetailReportActivity.class);
                    intent.putExtra("uid", (int) detailBean.getUserInfo().getUid());
                    startActivity(intent);
                }

                @Override
                public void onBlackClick(boolean isBlacked) {
                    logEvent("个人详情-更多操作-拉黑", 3402);
                    // A blacked target is removed right away; otherwise the confirmation dialog
                    // guards the add.
                    if (isBlacked) {
                        removeFromBlacklist((int) detailBean.getUserInfo().getUid());
                    } else {
                        showBlacklistDialog(mToolbar);
                    }
                }

                @Override
                public void onRemarkClick() {
                    // VIP viewers open the remark screen with the target's cloud id and uid;
                    // others get the member prompt.
                    if (currentUser.getIsVip() == 1) {
                        Intent intent = new Intent(PersonalDetailsActivity.this, MemorandumActivity.class);
                        intent.putExtra("to_user_yunid", detailBean.getYunInfo().getAccid());
                        intent.putExtra("to_user_id", (int) detailBean.getUserInfo().getUid());
                        startActivity(intent);
                    } else {
                        showRemarkVipDialog();
                    }
                }

                @Override
                public void cancel() {
                    logEvent("个人详情-更多操作-取消", 3404);
                }
            });
        }
        moreDialog.setBlacked(detailBean.getHomeInfo().getBlackStatus() == 1
                || detailBean.getHomeInfo().getBlackStatus() == 3);
        if (moreDialog.isShowing())
            return;
        moreDialog.show();
    }

    /**
     * 拉黑确认对话框
     */
    public final void showBlacklistDialog(View view) {
        // Built once; confirming blacklists the current target uid read at click time.
        if (blacklistDialog == null) {
            blacklistDialog = new MainDialog(this);
            blacklistDialog.setContent(getString(R.string.black_add_content));
            blacklistDialog.setListener(new ProgressCancelCallback() {
                @Override
                public void onProgress(int actionType) {
                    addToBlacklist((int) detailBean.getUserInfo().getUid());
                }

                @Override
                public void cancel() {

                }
            });
        }
        blacklistDialog.show();
    }

    /**
     * 非会员使用备注时，引导开通会员
     */
    public void showRemarkVipDialog() {
        // The dialog content is set only when it is first built; the listener is set again each
        // time and opens the member center with request 153, which refreshes currentUser on
        // return.
        if (remarkPayDialog == null) {
            remarkPayDialog = new PersonalDetailPayDialog(this);
            remarkPayDialog.showMemberTip(detailBean.getUserInfo().getAvatar(),
                    "成为会员，解锁备注特权！", "立即解锁", "");
        }
        remarkPayDialog.setListener(new ProgressCancelCallback() {
            @Override
            public void onProgress(int actionType) {
                Intent intent = new Intent(PersonalDetailsActivity.this, MemberCenterActivity.class);
                intent.putExtra("eventCode", 51);
                startActivityForResult(intent, 153);
            }

            @Override
            public void cancel() {

            }
        });
        remarkPayDialog.show();
    }

    /**
     * 选择一张照片
     */
    public final void openGallery() {
        // Single-image picker with camera, crop and compression; the result comes back as request
        // 188 and is uploaded in onActivityResult.
        PictureSelector.create(this).openGallery(SelectMimeType.ofImage())
                .setImageEngine(GlideImageEngine.getInstance()).setRequestedOrientation(1)
                .setSelectorUIStyle(PictureStyleConfig.selectorStyle()).setMaxSelectNum(1).setMinSelectNum(1)
                .setImageSpanCount(4).isDisplayCamera(true).isPreviewImage(true).isPreviewVideo(true)
                .isSelectZoomAnim(true).isMaxSelectEnabledMask(true)
                .setPermissionDescriptionListener(PictureStyleConfig.permissionDescription(true))
                .setCropEngine(PictureStyleConfig.cropEngine(false, 97))
                .setCompressEngine(PictureStyleConfig.compressEngine(true, 100))
                .setFilterVideoMaxSecond(16).setRecordVideoMaxSecond(15).forResult(188);
    }

    /**
     * 加载顶部头像
     *
     * @param url
     */
    public final void loadAvatar(String url) {
        // The same URL fills the header photo, the small round avatar and the toolbar avatar; the
        // toolbar copy starts at alpha 0 so the scroll listener controls its visibility.
        Glide.with(this).load(url)
                .apply(ImageLoader.defaultAvatarOptions())
                .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.AUTOMATIC)).into(headPhoto);
        Glide.with(this).load(url).apply(ImageLoader.defaultAvatarOptions())
                .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.AUTOMATIC)).into(rivAvatar);
        mIvAvatar.setVisibility(View.VISIBLE);
        mIvAvatar.setImageAlpha(0);
        Glide.with(this).load(url).apply(ImageLoader.defaultAvatarOptions())
                .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.AUTOMATIC)).into(mIvAvatar);
    }

    /**
     * 加载用户详情
     *
     * @param uid         用户id
     * @param requestType 请求完成后的处理类型
     */
    public void loadDetail(int uid, int requestType) {
        // The own profile uses the my-detail endpoint, others the detail endpoint with the raw
        // eventCode. requestType travels to DetailConsumer and selects the follow-up in
        // handleActivityEvent. It needs currentUser and disposables2.
        showMessageDialog("加载中...");
        disposables2.add(uid == currentUser.getUid()
                ? AppApi.getInstance().fetchMyDetail()
                        .subscribe(new DetailConsumer(this, requestType), detailErrorConsumer)
                : AppApi.getInstance().fetchDetail(uid, eventCode)
                        .subscribe(new DetailConsumer(this, requestType), detailErrorConsumer));
    }

    /**
     * 更新标题和副标题
     *
     * @param nickName
     */
    public final void updateTitle(String nickName) {

        // When the target's cloud account is a NIM friend with a non-empty alias, the masked alias
        // replaces the given nickname in both the header and the toolbar.
        if (detailBean != null && detailBean.getYunInfo() != null && !TextUtils.isEmpty(detailBean.getYunInfo().getAccid())) {
            String cloudId = detailBean.getYunInfo().getAccid();
            if (NIMClient.getService(FriendService.class).isMyFriend(cloudId)) {
                Friend friendData = NIMClient.getService(FriendService.class).getFriendByAccount(cloudId);
                if (!TextUtils.isEmpty(friendData.getAlias())) {
                    nickName = IdCardValidator.maskNickname(friendData.getAlias());
                }
            }
        }
        nickNameText.setText(nickName);
        mTvTitle.setText(nickName);
    }

    /**
     * Weak reference lets a pending request finish after the activity is gone without holding it
     * in memory; a null config is ignored.
     */
    public static class ShareConfigConsumer implements Consumer<GlobalBean.ShareConfigBean> {
        public WeakReference<PersonalDetailsActivity> activityRef;

        public ShareConfigConsumer(PersonalDetailsActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void accept(GlobalBean.ShareConfigBean bean) {
            if (activityRef != null && activityRef.get() != null) {
                PersonalDetailsActivity activity = activityRef.get();
                if (bean == null) {
                    return;
                }
                activity.showShareDialog(bean);
            }
        }
    }

    /**
     * The success toast uses the application context and is shown even when the activity is gone;
     * only the dialog dismiss needs the activity.
     */
    public static class SendContactConsumer implements Consumer<ResultObject> {
        public WeakReference<PersonalDetailsActivity> activityRef;

        public SendContactConsumer(PersonalDetailsActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void accept(ResultObject object) {
            ToastHelper.showSuccess(App.getInstance(), "发送成功");
            if (activityRef != null && activityRef.get() != null) {
                activityRef.get().dismissMessageDialog();
            }
        }
    }

    /**
     * Marks the request as sent: shows the tip dialog and replaces the limit text with the pending
     * text used by updateBlackStatus.
     */
    public static class ApplyDetailConsumer implements Consumer<ResultObject> {
        public WeakReference<PersonalDetailsActivity> activityRef;

        public ApplyDetailConsumer(PersonalDetailsActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void accept(ResultObject object) {
            if (activityRef != null && activityRef.get() != null) {
                PersonalDetailsActivity activity = activityRef.get();
                activity.showTipDialog();
                activity.mTvLimitTip.setText("已发送申请，对方确认后你会收到消息提醒");
                activity.mTvApplyView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Reloads the detail after a paid order is settled: code 66 reloads with type 86 (contact
     * dialog), 65 with 85 (chat), 67 with 82 (refresh only); other codes do nothing.
     */
    public class PayLookConsumer implements Consumer<DetailBean> {
        public WeakReference<PersonalDetailsActivity> activityRef;
        public int requestCode;

        public PayLookConsumer(PersonalDetailsActivity activity, int requestCode) {
            activityRef = new WeakReference<>(activity);
            this.requestCode = requestCode;
        }

        @Override
        public void accept(DetailBean bean) {
            if (activityRef != null && activityRef.get() != null) {
                PersonalDetailsActivity activity = activityRef.get();
                if (requestCode == 66) {
                    activity.loadDetail(activity.getIntent().getIntExtra("uid", 0), 86);
                } else if (requestCode == 65) {
                    activity.loadDetail(activity.getIntent().getIntExtra("uid", 0), 85);
                } else if (requestCode == 67) {
                    activity.loadDetail(activity.getIntent().getIntExtra("uid", 0), 82);
                }
            }
        }
    }

    /**
     * Handles a spent free look. Code 65 reloads with type 84, copies the contact info from this
     * response into the current detailBean and opens the chat. Code 66 logs, reloads with 84, then
     * opens the chat for a hidden or accountless target or shows the contact dialog with accounts
     * from this response. Code 67 reloads with 82.
     */
    public static class VipLookConsumer implements Consumer<DetailBean> {
        public WeakReference<PersonalDetailsActivity> activityRef;
        public int requestCode;

        public VipLookConsumer(PersonalDetailsActivity activity, int requestCode) {
            activityRef = new WeakReference<>(activity);
            this.requestCode = requestCode;
        }

        @Override
        public void accept(DetailBean bean) {
            if (activityRef != null && activityRef.get() != null) {
                PersonalDetailsActivity activity = activityRef.get();
                switch (requestCode) {
                    case 65:
                        if (activity.startCode == 116) {
                            Analytics.logEvent("点喜欢的系统消息-去看看-私聊弹窗-解锁成功", 3507);
                            Analytics.trackEvent(activity, "system_like_look_private_success");
                        }
                        activity.loadDetail(activity.getIntent().getIntExtra("uid", 0), 84);
                        activity.detailBean.getLookInfo().setContactInfo(bean.getLookInfo().getContactInfo());
                        activity.requestChatPopup();
                        break;
                    case 66: {
                        if (activity.startCode == 116) {
                            Analytics.logEvent("点喜欢的系统消息-去看看-社交账号弹窗-解锁成功", 3509);
                            Analytics.trackEvent(activity, "system_like_look_account_success");
                        }
                        Analytics.logEvent("用户详情-社交账号-解锁成功", 3504);
                        Analytics.trackEvent(activity, "detail_account_unlock_success");
                        activity.loadDetail(activity.getIntent().getIntExtra("uid", 0), 84);
                        if (activity.detailBean.getLookInfo().getAccountStatus() == 2) {//隐藏状态
                            activity.requestChatPopup();
                            break;
                        }
                        if (activity.detailBean.getUserInfo().getQqStatus() != 1
                                && activity.detailBean.getUserInfo().getWeixinStatus() != 1) {
                            activity.requestChatPopup();
                            break;
                        }
                        LookInfo.ContactInfoBean contactInfo = bean.getLookInfo().getContactInfo();
                        UserInfo userInfo = activity.detailBean.getUserInfo();
                        activity.showContactDialog(IdCardValidator.maskNickname(userInfo.getNickname()),
                                userInfo.getAvatar(), contactInfo.getWeixin(), contactInfo.getQq());
                        break;
                    }
                    case 67:
                        activity.loadDetail(activity.getIntent().getIntExtra("uid", 0), 82);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Applies a removal only on ret 0: the local status becomes 0 and the flag sent on back is
     * cleared, then a type 81 rebind restores the normal layout.
     */
    public static class BlackDeleteConsumer implements Consumer<ResultObject> {
        public WeakReference<PersonalDetailsActivity> activityRef;

        public BlackDeleteConsumer(PersonalDetailsActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void accept(ResultObject object) {
            if (object.getRet() == 0) {
                if (activityRef != null && activityRef.get() != null) {
                    PersonalDetailsActivity activity = activityRef.get();
                    activity.isFromNotice = false;
                    activity.detailBean.getHomeInfo().setBlackStatus(0);
                    ToastHelper.showCenter(App.getInstance(), "已将对方移出黑名单");
                    activity.handleActivityEvent(81);
                }
            } else {
                ToastHelper.showCenter(App.getInstance(), "移出黑名单失败，请重试");
            }
        }
    }

    /**
     * On ret 0 the local status becomes 1 and the back flag is set; the type 81 rebind then shows
     * the blacklist panel and toast from updateBlackStatus.
     */
    public static class BlackAddConsumer implements Consumer<ResultObject> {
        public WeakReference<PersonalDetailsActivity> activityRef;

        public BlackAddConsumer(PersonalDetailsActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void accept(ResultObject object) {
            if (object.getRet() == 0) {
                if (activityRef != null && activityRef.get() != null) {
                    PersonalDetailsActivity activity = activityRef.get();
                    activity.isFromNotice = true;
                    activity.detailBean.getHomeInfo().setBlackStatus(1);
                    activity.handleActivityEvent(81);
                }
            } else {
                ToastHelper.showCenter(App.getInstance(), "拉黑失败，请重试");
            }
        }
    }

    /**
     * status is the value sent with the request. The local favorite status is flipped, stored
     * through userCollectDao for the target uid, and the UI is updated. Example: status 1 (already
     * favorited) stores 0 and updates the UI with false.
     */
    public static class FavoriteConsumer implements Consumer<FavoriteBean> {
        public WeakReference<PersonalDetailsActivity> activityRef;
        public int status;

        public FavoriteConsumer(PersonalDetailsActivity activity, int status) {
            activityRef = new WeakReference<>(activity);
            this.status = status;
        }

        @Override
        public void accept(FavoriteBean bean) {
            if (activityRef != null && activityRef.get() != null) {
                PersonalDetailsActivity activity = activityRef.get();
                DetailBean detail = activity.detailBean;
                if (detail != null) {
                    if (status == 1) {
                        detail.getHomeInfo().setFavoriteStatus(0);
                    } else {
                        detail.getHomeInfo().setFavoriteStatus(1);
                    }
                    UserCollectBean collectBean = new UserCollectBean();
                    collectBean.setUid(activity.detailBean.getUserInfo().getUid());
                    collectBean.setFavoriteStatus(activity.detailBean.getHomeInfo().getFavoriteStatus());
                    AppDatabase.getInstance().userCollectDao().save(collectBean);
                }
                activity.updateFavoriteUi(status != 1);
            }
        }
    }

    /**
     * The response replaces detailBean before dispatch so every handler reads the new data; the
     * wait dialog from loadDetail is closed last.
     */
    public static class DetailConsumer implements Consumer<DetailBean> {
        public WeakReference<PersonalDetailsActivity> activityRef;
        public int requestType;

        public DetailConsumer(PersonalDetailsActivity activity, int requestType) {
            activityRef = new WeakReference<>(activity);
            this.requestType = requestType;
        }

        @Override
        public void accept(DetailBean bean) {
            if (activityRef != null && activityRef.get() != null) {
                PersonalDetailsActivity activity = activityRef.get();
                Logger.log("trace-5615615641-0-" + JSON.toJSONString(bean.getPhotoList()));
                activity.detailBean = bean;
                activity.handleActivityEvent(requestType);
                activity.dismissMessageDialog();
            }
        }
    }

    /**
     * Reports upload progress to the loading dialog while it shows. An empty result list closes it
     * and toasts; otherwise the first URL is sent with applyForView for the target uid.
     */
    public static class PhotoUploadCallback implements UploadListener {
        public WeakReference<PersonalDetailsActivity> activityRef;

        public PhotoUploadCallback(PersonalDetailsActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onProgress(int progress) {
            if (activityRef != null && activityRef.get() != null) {
                LoadingDialog loadingDialog = activityRef.get().progressDialog;
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.setProgress(progress);
                }
            }
        }

        @Override
        public void onSuccess(List<OSSImageBean> list, int code) {
            if (activityRef != null && activityRef.get() != null) {
                PersonalDetailsActivity activity = activityRef.get();
                if (list.isEmpty()) {
                    activity.dismissLoadingDialog();
                    ToastHelper.showCenter(App.getInstance(), "上传照片失败，请重试");
                    return;
                }
                activityRef.get().applyForView((int) activity.detailBean.getUserInfo().getUid(),
                        list.get(0).getUrl());
                activity.dismissLoadingDialog();
            }
        }
    }

}
