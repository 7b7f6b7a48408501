/*
 * A chat screen for one peer that loads local history from the NIM message service, listens for
 * new messages, receipts, status changes and revokes, and sends messages under a quota and payment
 * gate. onCreate reads the intent extras (session id, peer uid and an optional JSON quota
 * payload), then builds the message list, title, observers, first history page and peer detail in
 * that order; onDestroy unregisters the same observers. Shared mutable fields such as chatCount,
 * nonVipMsgLimit, canSendFree, reachedLimit, forcePaid and the inbound/outbound counters decide in
 * sendMessage whether a message goes to the server or is only reported to the backend and saved
 * locally. Server calls through AppApi return RxJava disposables that are added to the inherited
 * disposables collection. Their results refresh detailBean and the contact-unlock UI, and several
 * paths open payment or membership dialogs whose activity results reload the quota and the detail.
 */
package com.belnetec.yinyuan.message.chat.activity;

import login.LoginStateUtil;

import analytics.Analytics;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.AppApi;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.util2.ProgressCancelCallback;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.gyf.immersionbar.ImmersionBar;
import com.netease.nim.uikit.common.CustomAlertDialog;
import com.netease.nim.uikit.common.MessageHelper;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.friend.model.Friend;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.MessageReceipt;
import com.netease.nimlib.sdk.msg.model.NIMAntiSpamOption;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.netease.nimlib.sdk.msg.model.RevokeMsgNotification;
import com.netease.nimlib.sdk.robot.model.RobotAttachment;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.belnetec.yinyuan.App;
import com.belnetec.yinyuan.R;
import com.belnetec.yinyuan.activity.AlbumPreviewActivity;
import com.belnetec.yinyuan.activity.BaseActivity;
import com.belnetec.yinyuan.activity.MemberCenterActivity;
import com.belnetec.yinyuan.activity.NewEditInfoActivity;
import com.belnetec.yinyuan.activity.PersonalDetailReportActivity;
import com.belnetec.yinyuan.activity.juyuan.MemorandumActivity;
import com.belnetec.yinyuan.bean.CheckPopupsBean;
import com.belnetec.yinyuan.bean.FavoriteBean;
import com.belnetec.yinyuan.bean.LookInfo;
import com.belnetec.yinyuan.bean.PlayListBean;
import com.belnetec.yinyuan.bean.RequestOrder;
import com.belnetec.yinyuan.bean.ResponseOrder;
import com.belnetec.yinyuan.bean.ResultObject;
import com.belnetec.yinyuan.bean.UserInfo;
import com.belnetec.yinyuan.bean.respond.CheckAccountBean;
import com.belnetec.yinyuan.bean.respond.DetailBean;
import com.belnetec.yinyuan.exception.ForestException;
import com.belnetec.yinyuan.fragment.CityFragment;
import com.belnetec.yinyuan.message.chat.ChatMessageAdapter;
import com.belnetec.yinyuan.message.chat.InputPanel;
import com.belnetec.yinyuan.message.chat.attachment.PlayAttachment;
import com.belnetec.yinyuan.widget.AudioPlayerDialog;
import com.belnetec.yinyuan.widget.ChatVipDialog;
import com.belnetec.yinyuan.widget.DisplayAccountDialog;
import com.belnetec.yinyuan.widget.MainDialog;
import com.belnetec.yinyuan.widget.MarqueTextView;
import com.belnetec.yinyuan.widget.PayDialog;
import com.belnetec.yinyuan.widget.PersonalDetailPayDialog;
import com.belnetec.yinyuan.widget.VerifyDialog;

import io.reactivex.disposables.Disposable;

import event.EventCodes;

import filter.MessageFilter;

import io.reactivex.functions.Consumer;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

import module.ChatContainer;
import module.ChatModuleProxy;

import app.net.error.ApiErrorConsumer;

import org.greenrobot.eventbus.ThreadMode;

import pay.PaymentHelper;

import player.CardPlayerHelper;

import state.AppState;

import user.UserManager;

import app.util.DeviceChannel;
import app.util.IdCardValidator;
import ui.util.ImageLoader;
import app.util.KvStore;
import app.util.Logger;
import app.util.ToastHelper;

public class ChatMessageActivity extends BaseActivity implements ChatMessageAdapter.OnItemListener, ChatModuleProxy {

    /**
     * Static, so it holds the uid of the chat screen most recently created or resumed. onCreate sets it from
     * the "uid" extra, defaulting to 0. initChat treats -4 as the official service account.
     */
    public static long targetUid;
    /**
     * Per-instance copy of the static targetUid. onResume writes it back so that the static
     * matches this screen again after another chat screen has changed it.
     */
    private long ownTargetUid;

    @BindView(R.id.rv_message)
    public RecyclerView rvMessage;
    @BindView(R.id.ll_bizcard_edit_box)
    public LinearLayout mLlBizcardEditBox;
    @BindView(R.id.tv_unchain)
    public TextView mTvUnchain;
    @BindView(R.id.tv_copy)
    public TextView mTvCopy;
    @BindView(R.id.et_content)
    public EditText mEtContent;
    @BindView(R.id.tv_verifyHint)
    public TextView tv_verifyHint;
    @BindView(R.id.tv_send)
    public TextView mTvSend;
    @BindView(R.id.rl_wechat)
    public RelativeLayout mRlWechat;
    @BindView(R.id.iv_icon)
    public ImageView mIvIcon;
    @BindView(R.id.iv_verify)
    public ImageView mIvVerify;
    @BindView(R.id.tv_info)
    public TextView mTvInfo;
    @BindView(R.id.txt_online_status)
    public TextView mTvOnlineStatus;
    @BindView(R.id.tv_wechat)
    public TextView mTvWechat;
    @BindView(R.id.tv_wechatContent)
    public TextView mTvWechatContent;
    @BindView(R.id.iv_image)
    public ImageView ivImage;
    @BindView(R.id.txt_title)
    public TextView txtTitle;
    @BindView(R.id.mtv_top_content)
    public MarqueTextView mtvTopContent;
    @BindView(R.id.tv_one_send_tip)
    public TextView tvOneSendTip;

    /**
     * Remaining send quota. -1 means unlimited, 0 blocks sending, and a positive value is
     * decremented by each sendMessage call (3 becomes 0 after three sends). It is set from
     * chat-times data and forced to -1 for the service account, after a successful payment, or
     * when the user turns out to be VIP.
     */
    public int chatCount = 0;
    public int onOffSwitch;
    /**
     * Read by checkCanChat: a value of 0 combined with verify status 1 shows the real-name review
     * dialog instead of letting the user chat.
     */
    public int incompleteVerifyFlag;
    /**
     * Set to true when check-account fails with error code 14011 or 20001, and reset to false when
     * check-account succeeds.
     */
    public boolean verifyPending = false;
    /**
     * Title of the blocked dialog. loadUserCheck replaces it with the server message before
     * calling showBlockedDialog, which matters because the title is only applied when that dialog
     * is first built.
     */
    public String blockedTip = "该用户已被封禁";

    public ClipboardManager clipboardManager;
    public SessionTypeEnum sessionType;
    public String sessionId;
    public String userName;
    public UserInfo selfInfo;
    public ChatMessageAdapter messageAdapter;
    /**
     * Keeps the scroll listener from starting a second history query while one is in flight. It is
     * set before the query and cleared in the callback whatever the result code.
     */
    public boolean historyLoading = false;
    public boolean noOutgoing = true;
    /**
     * Starts true and is recomputed by filterMessages on the refreshing load: it stays true only
     * if the first page kept no messages for this session. sendMessage uses it to insert a single
     * tip message before the user's first message.
     */
    public boolean firstLoad = true;
    public AudioPlayerDialog audioPlayerDialog;
    public View rootView;
    /**
     * Start of the visit. reportStayTime subtracts it from the current time.
     */
    public long startTime;
    public LinearLayout extraLayout;

    /**
     * All four observers are kept in fields because onDestroy must pass the very same instances
     * back to unregister them.
     */
    public Observer<List<IMMessage>> messageObserver;
    public Observer<List<MessageReceipt>> receiptObserver;
    public Observer<IMMessage> msgStatusObserver;
    public Observer<RevokeMsgNotification> revokeObserver;
    /**
     * Card message that is marked "clicked" in its local extension after a reward grant or a
     * successful request-1002 result. onPlayCardClick assigns it before either path can run.
     */
    public IMMessage pendingMessage;

    public String avatarUrl;
    public String serviceId; // 官方小客服账号id
    public DetailBean detailBean;
    /**
     * Read from the "vipstatus" extra with a default of 1. Nothing here reads it afterwards.
     */
    public int vipStatusFromIntent;
    public MainDialog rewardDialog;

    public MainDialog realNameDialog;
    public MainDialog hiddenUserDialog;
    public VerifyDialog verifyDialog;

    public ChatVipDialog chatVipDialog;
    public MainDialog blackAddDialog;
    public PayDialog payDialog;
    public InputPanel inputPanel;
    public MainDialog mainDialog;

    public LinearLayoutManager layoutManager;
    public PersonalDetailPayDialog memberPayDialog;
    public PersonalDetailPayDialog unlockPayDialog;
    public PersonalDetailPayDialog contactPayDialog;
    public ChatVipDialog vipDialog;

    public CardPlayerHelper playerHelper;

    public DisplayAccountDialog accountDialog;
    /**
     * onReport dereferences detailBean without a null check. It is reachable only through
     * accountDialog, which showAccountDialog builds from a loaded detailBean.
     */
    public DisplayAccountDialog.OnAccountActionListener accountDialogListener = new DisplayAccountDialog.OnAccountActionListener() {

        @Override
        public void onReport() {
            Intent intent = new Intent(ChatMessageActivity.this, PersonalDetailReportActivity.class);
            intent.putExtra("uid", (int) detailBean.getUserInfo().getUid());
            startActivity(intent);
        }

        @Override
        public void onSendAccount(String content) {
            sendContact(content);
        }
    };
    /**
     * Title of the order built in showPayDialog. applyDetail and showUnlockPay set it from the
     * unlock description or from the peer's weixin/QQ status.
     */
    public String contactLabel;
    /**
     * Both lookCount and lookStatus stay -1 until chat-times data arrives. When both are 0, the
     * free-chat dialog opens and the adapter locks the chat.
     */
    public int lookCount = -1;
    /**
     * Set to 1 by applyDetail for load type 2 when the peer is verified, has not hidden the
     * account, and has a weixin or QQ account. Nothing here reads it.
     */
    public int pendingLookType;
    /**
     * Anti-spam configuration id that sendMessage attaches to image messages when it is not empty.
     */
    public String strategyId = "";
    public boolean canSendFree = true;//是否可以直接发消息
    public boolean forcePaid = false;//是否要强制付费
    public int sendMode = 1;//0为强制付费 1为直接发消息
    public int outboundCount = 0;//发送的条数
    /**
     * -1 disables the whole free-or-paid decision: sendMessage then always sends directly,
     * whatever canSendFree says.
     */
    public int nonVipMsgLimit = -1;//非VIP可以发送的条数
    public int inboundCount = 0;//对方发送的条数（不含后台替换的消息）
    public int replaceCount = 0;//接收的条数
    /**
     * Set when the peer has not written and the outbound count is within the limit. sendMessage's
     * success callback flips canSendFree off only while this is true, and any real inbound message
     * resets it.
     */
    public boolean reachedLimit = false;
    public String unlockHint = ""; //解锁 按钮文案
    /**
     * Every non-VIP limit calculation in the history callback and in applyCheckPopups requires
     * this to be true.
     */
    public boolean tipEnabled = false;
    public int lookStatus = -1;
    public int thirdUserFlag;  //  对方用户的第三方标签
    /**
     * The history load stores the index, within the prepended page, of the newest inbound
     * non-custom, non-tip message. Because the page goes in at position 0, that index is also its
     * adapter position. The receive path stores the adapter count just before the batch is
     * appended, which is where the batch starts.
     */
    public int firstInboundIndex;  //对方发来的第一条消息的位置

    /**
     * The btn_right menu is a new bottom-anchored dialog built on every click. The notify and
     * blacklist labels reflect state read at opening time, and their handlers capture that
     * snapshot so that a click flips it.
     */
    @OnClick({R.id.iv_image, R.id.btn_right, R.id.tv_copy, R.id.tv_send, R.id.tv_unchain})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_right:
                View view1 = View.inflate(this, R.layout.dialog_comment_edit1, null);
                Dialog dialog = new Dialog(this, R.style.CommonDialogTheme);
                dialog.setContentView(view1);
                Window win = dialog.getWindow();
                if (win != null) {
                    win.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    win.setGravity(Gravity.BOTTOM);
                    win.setWindowAnimations(R.style.main_menu_anim_style);
                }
                dialog.show();
                TextView tvRemark = view1.findViewById(R.id.dialog_comment_remark);
                tvRemark.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only VIP users (isVip == 1) can open the remark page. Everyone else gets
                        // the membership upsell.
                        if (selfInfo.getIsVip() == 1) {
                            Intent intent = new Intent(ChatMessageActivity.this, MemorandumActivity.class);
                            intent.putExtra("to_user_yunid", sessionId);
                            intent.putExtra("to_user_id", targetUid);
                            startActivity(intent);
                        } else {
                            showUnlockDialog();
                        }
                    }
                });
                TextView tvMessageNotify = view1.findViewById(R.id.dialog_comment_edit_delete);
                // This final snapshot is passed to onMessageNotifyClick, which writes its
                // negation, so the toggle is based on the state the label showed.
                final boolean isNeedMessageNotify = NIMClient.getService(FriendService.class).isNeedMessageNotify(sessionId);
                if (isNeedMessageNotify) {
                    tvMessageNotify.setText(R.string.close_message_notify);
                } else {
                    tvMessageNotify.setText(R.string.open_message_notify);
                }
                tvMessageNotify.setOnClickListener(v -> onMessageNotifyClick(isNeedMessageNotify, dialog, v));

                TextView black = view1.findViewById(R.id.dialog_comment_edit_reply);
                // The same snapshot approach applies to the blacklist entry: a true value leads to
                // removal, a false value to the add confirmation.
                final boolean inBlackList = NIMClient.getService(FriendService.class).isInBlackList(sessionId);
                if (inBlackList) {
                    black.setText(R.string.dialog_personal_detail_more_black_del);
                } else {
                    black.setText(R.string.dialog_personal_detail_more_black_add);
                }
                black.setOnClickListener(v -> onBlackToggle(inBlackList, dialog, v));

                TextView report = view1.findViewById(R.id.dialog_comment_edit_report);
                report.setOnClickListener(v -> onReportClick(dialog, v));
                TextView cancel = view1.findViewById(R.id.dialog_comment_edit_cancel);
                cancel.setOnClickListener(v -> cancelDialog(dialog, v));
                break;
            case R.id.iv_image:
                finish();
                break;
            case R.id.tv_copy: //复制
                copyWeixin();
                break;
            case R.id.tv_send: //发送社交账号
                showAccountDialog(true);
                break;
            case R.id.tv_unchain: //查看微信
                onUnlockContactClick(null);
                break;
            default:
                break;
        }
    }

    private void cancelDialog(Dialog dialog, View v) {
        dismissSafely(dialog);
    }

    /** Whether a message may be sent now, by the gates sendMessage applies: a hidden user is told why. */
    public boolean canSendMessage() {
        if (AppState.isHiddenUser) {
            showWarmTip();
            return false;
        }
        // A chatCount of -1 (unlimited) and any positive count both pass. Only 0 blocks, and it
        // blocks silently here.
        return chatCount != 0;
    }

    /**
     * Flips the business-card edit box between VISIBLE and GONE. Any state other than VISIBLE
     * counts as hidden.
     */
    public void toggleBizcardEditBox() {
        if (mLlBizcardEditBox.getVisibility() == View.VISIBLE) {
            mLlBizcardEditBox.setVisibility(View.GONE);
        } else {
            mLlBizcardEditBox.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Requires a loaded detailBean, because its user info is read before any null check. The
     * dialog is built once with the first nickname and avatar, but its account info is refreshed
     * on every call.
     */
    public final void showAccountDialog(boolean sendMode) {
        UserInfo userInfo = detailBean.getUserInfo();
        if (accountDialog == null) {
            accountDialog = new DisplayAccountDialog(this, accountDialogListener, userInfo.getNickname(), userInfo.getAvatar());
        }
        boolean hasWeixin = userInfo.getWeixinStatus() == 1;
        boolean hasQq = userInfo.getQqStatus() == 1;
        // 1 仅微信 2 仅QQ 3 微信和QQ 4 都没有
        int accountType = 1;
        if (hasWeixin && hasQq) {
            accountType = 3;
        } else if (!hasWeixin) {
            accountType = hasQq ? 2 : 4;
        }
        DetailBean bean = detailBean;
        String unlockAfter = bean != null && bean.getUnlockDesc() != null
                ? detailBean.getUnlockDesc().getUnlockContactAfter() : null;
        accountDialog.setAccountInfo(accountType, detailBean.getLookInfo().getContactInfo().getWeixin(),
                detailBean.getLookInfo().getContactInfo().getQq(), unlockAfter);
        // The boolean parameter shadows the int field sendMode, and only the parameter is read
        // here. The tv_send button passes true to open the dialog in send mode.
        if (sendMode) {
            accountDialog.switchToSendMode();
        }
        // If the dialog is already on screen, it keeps showing with its data updated rather than
        // being shown a second time.
        if (accountDialog.isShowing()) {
            return;
        }
        accountDialog.show();
    }

    /**
     * Writes the opposite of the snapshot taken when the menu opened, then closes the menu.
     */
    private void onMessageNotifyClick(boolean isNeedMessageNotify, Dialog dialog, View v) {
        NIMClient.getService(FriendService.class).setMessageNotify(sessionId, !isNeedMessageNotify);
        dismissSafely(dialog);
    }

    /**
     * Both directions first resolve the peer's numeric uid from the NIM account through
     * checkContactInfo. Adding goes through a confirmation dialog, while removal runs immediately.
     */
    private void onBlackToggle(boolean isInBlackList, Dialog dialog, View v) {
        if (!isInBlackList) {
            checkContactInfo(true);
        } else {
            checkContactInfo(false);
        }
        dismissSafely(dialog);
    }

    /**
     * When the detail has not loaded yet, the report page opens without a "uid" extra.
     */
    private void onReportClick(Dialog dialog, View view) {
        dismissSafely(dialog);
        Intent report = new Intent(ChatMessageActivity.this, PersonalDetailReportActivity.class);
        if (detailBean != null && detailBean.getUserInfo() != null) {
            report.putExtra("uid", (int) detailBean.getUserInfo().getUid());
        }
        startActivity(report);
    }

    /**
     * The analytics event is chosen by the user's VIP flag. On success the quota becomes unlimited
     * and chat-detail is fetched straight into onDetailLoaded, skipping the chat-times reload that
     * onPayResult performs. Fetch errors are swallowed.
     */
    private void onContactPayResult(int resultCode, int result, String tradeNo) {
        final TreeMap<String, Object> payResult = new TreeMap<>();
        payResult.put("result", result);
        if (selfInfo.getIsVip() == 0) {
            Analytics.trackEvent(this, "detail_pay_view_single_pay_result", payResult);
            Analytics.reportEvent("个人详情-引导全部付费弹窗-支付结果", 80407, payResult);
        } else {
            Analytics.trackEvent(this, "detail_vip_pay_view_pay_result", payResult);
            Analytics.reportEvent("个人详情-引导全部付费弹窗-支付结果-会员超次数", 80411, payResult);
        }
        if (result == PaymentHelper.RESULT_SUCCESS) {
            chatCount = -1;
            Disposable loadDisposable2 = AppApi.getInstance().fetchChatDetail(targetUid)
                    .subscribe(this::onDetailLoaded, new ApiErrorConsumer("/v3/home/chat-detail") {
                        @Override
                        public void handleForestError(ForestException e) {

                        }
                    });
            disposables.add(loadDisposable2);
        }
    }

    private void onTitleRefresh(NimUserInfo info) {
        txtTitle.setText(info.getName());
    }

    /**
     * Replaces the whole detail and redraws the contact row and card. Unlike applyDetail, it does
     * not rebuild the input panel or the header.
     */
    private void onDetailLoaded(DetailBean detail) throws Exception {
        detailBean = detail;
        refreshUnlockState();
    }

    /**
     * Static, so it touches no activity state. It only clears the trade number on the shared
     * PaymentHelper.lastResponse when one is set.
     */
    public static void onPayDialogDismiss(DialogInterface dialog) {
        ResponseOrder order = PaymentHelper.lastResponse;
        if (order != null && !TextUtils.isEmpty(order.getTradeNo())) {
            PaymentHelper.lastResponse.setTradeNo(null);
        }
    }

    /**
     * Dragging over the list or lifting a finger from it hides the keyboard and the action panel.
     * Returning false lets the RecyclerView still handle scrolling.
     */
    private boolean onInputTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                if (inputPanel != null) {
                    inputPanel.hideInputMethod();
                    inputPanel.hideActionPanel();
                }
                break;
        }
        return false;
    }

    private void onMsgStatusChanged(IMMessage message) {
        // Matches on session id only, not on session type. A message flagged as blacklisted still
        // updates in the list and also shows a "delivered but rejected" toast.
        if (message.getSessionId().equals(sessionId)) {
            messageAdapter.updateMessage(message);
            if (message.isInBlackList()) {
                ToastHelper.showCenter(this, "消息已发送，但对方拒收");
            }
        }
    }

    /**
     * On success it closes the free-chat dialog, lifts the quota, and reloads chat-times and then
     * the detail with load type 1. If the account switch is on, applyDetail then opens the account
     * dialog.
     */
    private void onPayResult(int resultCode, int result, String tradeNo) {
        final TreeMap<String, Object> payResult = new TreeMap<>();
        payResult.put("result", result);
        if (selfInfo.getIsVip() == 0) {
            Analytics.trackEvent(this, "detail_pay_view_single_pay_result", payResult);
            Analytics.reportEvent("个人详情-引导全部付费弹窗-支付结果", 80407, payResult);
        } else {
            Analytics.trackEvent(this, "detail_vip_pay_view_pay_result", payResult);
            Analytics.reportEvent("个人详情-引导全部付费弹窗-支付结果-会员超次数", 80411, payResult);
        }
        if (result == PaymentHelper.RESULT_SUCCESS) {
            if (chatVipDialog != null) {
                chatVipDialog.dismiss();
            }
            chatCount = -1;
            loadDetailAndApply((int) targetUid, true, 1);
        }
    }

    /**
     * The removal result goes to onBlackAddResult, which reports a successful removal when ret is
     * 0 and a removal failure otherwise.
     */
    public final void blackDelete(int uid) {
        Disposable blackDelDisposable2 = AppApi.getInstance().removeBlackUser(uid)
                .subscribe(result -> onBlackAddResult(result), new ApiErrorConsumer("/v3/user/black-del") {
                    @Override
                    public void handleForestError(ForestException e) {
                        showBlackResult(false);
                    }
                });
        disposables.add(blackDelDisposable2);
    }

    /**
     * A ret of 0 means the add succeeded. Any other ret, like a network error, shows the
     * add-failure toast.
     */
    private void onBlackResult(ResultObject resultObject) throws Exception {
        if (resultObject.getRet() == 0) {
            ToastHelper.showCenter(App.getInstance(), "拉黑成功");
        } else {
            showBlackResult(true);
        }
    }

    private void onBlackAddResult(ResultObject result) throws Exception {
        if (result.getRet() == 0) {
            ToastHelper.showCenter(App.getInstance(), "已将对方移出黑名单");
        } else {
            showBlackResult(false);
        }
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        // keyboardEnable with fitsSystemWindows lets the bar library adjust the layout while the
        // soft keyboard is open.
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .keyboardEnable(true)
                .keyboardMode(3)
                .statusBarDarkFont(true)
                .navigationBarEnable(false)
                .init();
    }

    /**
     * Built once. A second call while it is showing does nothing.
     */
    public void showBlockedDialog() {
        if (mainDialog == null) {
            mainDialog = new MainDialog(this);
            mainDialog.setTitleText(blockedTip);
        }
        if (mainDialog.isShowing()) {
            return;
        }
        mainDialog.show();
    }

    @Override
    public void onUnlockContactClick(IMMessage message) {
        DetailBean detailBean = this.detailBean;
        if (detailBean != null) {
            int status = detailBean.getLookInfo().getAccountStatus();
            switch (status) {
                case 1: // 已解锁
                    refreshUnlockState();
                    break;
                case 2: // 隐藏社交账号
                    ToastHelper.showCenter(App.getInstance(), "她隐藏了社交账号");
                    break;
                case 3: // 尝试解锁
                    showPersonalUnlock(this.detailBean.getLookInfo().getUseLookCount(), message != null, 2);
                    break;
                case 4:  // 需要付费
                    // Uses the contact-specific result handler, which refetches chat-detail
                    // directly on success.
                    showUnlockPay(this.detailBean.getPaymentInfo().getContact().getCoinFee(),
                            (resultCode, result, tradeNo) -> onContactPayResult(resultCode, result, tradeNo));
                    break;
            }
        } else {
            ToastHelper.showCenter(App.getInstance(), "没有获取到她的社交账号！");
        }
    }

    @Override
    public void onViewContactClick(IMMessage message) {
        DetailBean detailBean = this.detailBean;
        if (detailBean != null) {
            int status = detailBean.getLookInfo().getAccountStatus();
            switch (status) {
                case 1: // 已解锁
                    showAccountDialog(false);
                    break;
                case 2: // 隐藏社交账号
                    ToastHelper.showCenter(this, "她隐藏了社交账号");
                    break;
                case 3: // 尝试解锁
                    showPersonalUnlock(this.detailBean.getLookInfo().getUseLookCount(), message != null, 2);
                    break;
                case 4:  // 需要付费
                    showUnlockPay(this.detailBean.getPaymentInfo().getContact().getCoinFee());
                    break;
            }
        } else {
            ToastHelper.showCenter(this, "没有获取到她的社交账号！");
        }
    }

    /**
     * 重发消息
     *
     * @param message
     */
    @Override
    public void resendMessage(IMMessage message) {
        // The hidden-user and zero-quota gates run first. The failed copy is then removed from the
        // list and from local history so that sendMessage, which appends it again, does not show
        // it twice. A resend consumes quota like a new message.
        if (!canSendMessage()) {
            return;
        }
        messageAdapter.removeMessage(message);
        NIMClient.getService(MsgService.class).deleteChattingHistory(message);
        message.setStatus(MsgStatusEnum.sending);
        sendMessage(message);
    }

    public final void addToBlacklist(int uid) {
        Disposable blackAddDisposable2 = AppApi.getInstance().addBlackUser(uid)
                .subscribe(result -> onBlackResult(result), new ApiErrorConsumer("/v3/user/black") {
                    @Override
                    public void handleForestError(ForestException e) {
                        showBlackResult(true);
                    }
                });
        disposables.add(blackAddDisposable2);
    }

    /**
     * 发送消息
     *
     * @param message
     */
    @Override
    public void sendMessage(IMMessage message) {
        if (AppState.isHiddenUser) {
            showWarmTip();
            return;
        }
        // -1 leaves the quota untouched, 0 drops the message silently (it is never added to the
        // list), a positive value is decremented, and any other negative value is reset to 0.
        // Example: with chatCount 1 this send goes through and the next one returns here.
        int count = chatCount;
        if (count != -1) {
            if (count == 0) {
                return;
            }
            if (count > 0) {
                chatCount = count - 1;
            } else {
                chatCount = 0;
            }
        }
        // firstLoad is true only when the first history page was empty, so the peer or self tip is
        // inserted just before the first message of a new conversation.
        if (firstLoad) {
            firstLoad = false;
            sendTipMessage(selfInfo);
        }
        if (App.getInstance().isDebuggable()) {
            message.setEnv("test");
        }
        // Every outgoing message here carries the same push payload with a fixed classification
        // entry.
        Map<String, Object> map = new HashMap<>();
        map.put("vivoField", "{ \"classification\":1}");
        message.setPushPayload(map);

        // The mode is decided in this order: canSendFree picks a mode, a limit of -1 forces a
        // direct send, and forcePaid forces the paid path last. Example: canSendFree false, limit
        // 2 and forcePaid false give mode 0, the local-only path.
        if (canSendFree) {
            sendMode = 1;//直接发消息
        } else {
            sendMode = 0;//付费
        }
        //没有开关时直接发消息
        if (nonVipMsgLimit == -1) {
            sendMode = 1;
        }
        if (forcePaid) {
            sendMode = 0;
        }
        if (sendMode == 1) {
            //发送图片时开启反垃圾检测
            if (message.getMsgType() == MsgTypeEnum.image && !TextUtils.isEmpty(strategyId)) {
                NIMAntiSpamOption option = new NIMAntiSpamOption();
                option.enable = true;
                option.antiSpamConfigId = strategyId;
                message.setNIMAntiSpamOption(option);
            }
            NIMClient.getService(MsgService.class).sendMessage(message, true).setCallback(new RequestCallback<Void>() {
                @Override
                public void onSuccess(Void param) {
                    Logger.logTag("Robin", "send success");
                    // Only successful sends count toward the limit. Example: with a limit of 3 and
                    // reachedLimit true, the third success turns canSendFree off and hides the
                    // tip, so the next send takes the local-only path.
                    if (nonVipMsgLimit != -1) {
                        outboundCount++;
                        if (outboundCount >= nonVipMsgLimit && canSendFree && reachedLimit) {
                            canSendFree = false;
                            tvOneSendTip.setVisibility(View.GONE);
                        }
                    }
                    // For gender 0 users, the delay-tip flag is posted once per peer, and
                    // UserManager records that it has been sent.
                    if (UserManager.getInstance().shouldSendDelayTip(targetUid) && selfInfo.getGender() == 0) {
                        AppApi.getInstance().setDelayChatTips(targetUid, 1);
                        UserManager.getInstance().markDelayTipSent(targetUid);
                    }
                }

                @Override
                public void onFailed(int code) {
                    Logger.logTag("Robin", "send failed:" + code);
                }

                @Override
                public void onException(Throwable throwable) {
                    Logger.logTag("Robin", "send exception:" + throwable.getMessage());
                }
            });
        } else {
            // 不直接发送：上报给后台并只保存在本地
            TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
            params.put("body", message.getContent());
            params.put("from", message.getFromAccount());
            params.put("to", sessionId);
            params.put("msgTimestamp", message.getTime());
            AppApi.getInstance().reportImCallback(params);
            message.setStatus(MsgStatusEnum.success);
            CustomMessageConfig config = new CustomMessageConfig();
            config.enableUnreadCount = false;//不算消息数
            config.enablePush = false;
            message.setConfig(config);
            NIMClient.getService(MsgService.class).saveMessageToLocal(message, false);
        }
        // Both paths append the message and scroll to it. Only the early returns above leave the
        // list unchanged.
        messageAdapter.addMessage(message);
        rvMessage.smoothScrollToPosition(messageAdapter.getItemCount() - 1);
    }

    @Override
    public void onThankGiftCard(IMMessage message) {
        String greetTip = CityFragment.tabGroup == 0 ? "感谢哥哥赠卡" : "感谢妹妹赠卡";
        IMMessage thankReply = MessageBuilder.createTextMessage(message.getSessionId(), message.getSessionType(), greetTip);
        Map<String, Object> map = new HashMap<>();
        map.put("vivoField", "{ \"classification\":1}");
        thankReply.setPushPayload(map);
        NIMClient.getService(MsgService.class).sendMessage(thankReply, true);
        messageAdapter.addMessage(thankReply);
        rvMessage.smoothScrollToPosition(messageAdapter.getItemCount() - 1);
    }

    @Override
    public void onMessageLongClick(IMMessage message) {
        // Tip messages get no long-press menu.
        if (message.getMsgType() == MsgTypeEnum.tip) {
            return;
        }
        showMessageMenu(message);
    }

    public final void showMessageMenu(IMMessage message) {
        openMessageMenu(message);
    }

    @Override
    public void onPlayCardClick(int position, IMMessage message, PlayAttachment playAttachment) {
        switch (playAttachment.getActionType()) {
            case 10003:
                if (CityFragment.tabGroup == 0) {
                    checkTaskGame(playAttachment.getTaskId());
                }
                break;
            case 10004:
                if (position == 0) {
                    previewWorks(playAttachment);
                    break;
                }
                if (CityFragment.tabGroup == 1) {
                    pendingMessage = message;
                    showRewardDialog(playAttachment.getTaskId());
                }
                break;
            case 10005:
                if (CityFragment.tabGroup == 0) {
                    pendingMessage = message;
                    ChatRedActivity.start(this, playAttachment, txtTitle.getText().toString());
                }
                break;
            default:
                break;
        }
    }

    /**
     * PayDialog is built once and shares this activity's disposables. The order is rebuilt from
     * detailBean on every call, so the detail must be loaded. A null listener defaults to
     * onPayResult, and each call replaces the previous listener.
     */
    public void showPayDialog(PayDialog.OnPayResultListener listener) {

        if (payDialog == null) {
            payDialog = new PayDialog(this, disposables);
        }

        RequestOrder order = new RequestOrder();
        order.setType(5);
        order.setTitle(contactLabel);
        order.setBuid((int) detailBean.getUserInfo().getUid());
        order.setAmount(detailBean.getPaymentInfo().getContact().getCoinFee());
        order.setLookType(2);

        if (listener == null) {
            listener = (resultCode, result, tradeNo) -> onPayResult(resultCode, result, tradeNo);
        }
        payDialog.setOrder(order, listener);
        payDialog.setOnDismissListener(dialog -> onPayDialogDismiss(dialog));

        // The confirm callback only records analytics, split by VIP flag. Cancelling does nothing.
        ProgressCancelCallback progressCancelCallback = new ProgressCancelCallback() {
            @Override
            public void cancel() {
            }

            @Override
            public void onProgress(int progress) {
                if (selfInfo.getIsVip() == 0) {
                    Analytics.trackEvent(ChatMessageActivity.this, "detail_pay_view_single_pay_confirm");
                    Analytics.reportEvent("个人详情-引导全部付费弹窗-确认支付", 80406);
                } else {
                    Analytics.trackEvent(ChatMessageActivity.this, "detail_vip_pay_view_pay_confirm");
                    Analytics.reportEvent("个人详情-引导全部付费弹窗-确认支付-会员超次数", 80410);
                }
            }

        };
        payDialog.setConfirmCallback(progressCancelCallback);

        if (payDialog.isShowing()) {
            return;
        }
        payDialog.show();
    }

    /**
     * Task type 2 plays audio in a reused dialog. Types 1 and 3 both open the image preview with
     * the works URL. Every other type does nothing.
     */
    public final void previewWorks(PlayAttachment playAttachment) {
        int taskType = playAttachment.getTaskType();
        if (taskType != 1) {
            if (taskType == 2) {
                if (audioPlayerDialog == null) {
                    audioPlayerDialog = new AudioPlayerDialog(this);
                }
                audioPlayerDialog.setAudio(playAttachment.getWorks(), playAttachment.getDuration());
                audioPlayerDialog.show();
                return;
            }
            if (taskType != 3) {
                return;
            }
        }
        AlbumPreviewActivity.previewUrl(this, playAttachment.getWorks(), playAttachment.getWorks());
    }

    /**
     * Publish statuses 1, 3 and 4 show the closed-task toast. Status 2 shows the full-task toast
     * only when playerFUll is non-zero. Any other combination returns silently.
     */
    public final void handlePlayTask(PlayListBean.ListBean listBean) {
        PlayListBean.ListBean.TaskInfoBean taskInfo = listBean.taskInfo;
        int publishStatus = taskInfo.publishStatus;
        if (publishStatus != 1) {
            if (publishStatus == 2) {
                if (taskInfo.playerFUll == 0) {
                    return;
                }
                ToastHelper.showCenter(this, "该任务人数已达上限，去完成其它任务吧");
                return;
            }
            if (publishStatus != 3 && publishStatus != 4) {
                return;
            }
        }
        ToastHelper.showCenter(this, "该点玩任务关闭了");
    }

    /**
     * Writes only the new look info into the activity's existing detailBean, which therefore must
     * already be loaded. For type 2 it also redraws the unlock state. The activity is reached
     * through the WeakReference.
     */
    public class LookInfoCallback implements Consumer<DetailBean> {
        public WeakReference<ChatMessageActivity> activityRef;
        public int type;

        public LookInfoCallback(ChatMessageActivity activity, int type) {
            activityRef = new WeakReference<>(activity);
            this.type = type;
        }

        @Override
        public void accept(DetailBean detail) {
            WeakReference<ChatMessageActivity> reference = activityRef;
            if (reference != null && reference.get() != null) {
                ChatMessageActivity activity = activityRef.get();
                if (activity == null) {
                    return;
                }
                activity.detailBean.setLookInfo(detail.getLookInfo());
                if (type == 2) {
                    activity.refreshUnlockState();
                }
            }
        }
    }

    /**
     * The success toast uses the application context, so it shows even if the activity has already
     * been collected. Only the loading dialog needs the activity.
     */
    public static class SendContactCallback implements Consumer<ResultObject> {
        public WeakReference<ChatMessageActivity> activityRef;

        public SendContactCallback(ChatMessageActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void accept(ResultObject result) {
            ToastHelper.showCenterText(App.getInstance(), "发送成功");
            WeakReference<ChatMessageActivity> reference = activityRef;
            if (reference != null && reference.get() != null) {
                activityRef.get().hideLoadingDialog();
            }
        }
    }

    /**
     * Hides the loading dialog opened by checkTaskGame, then either handles the task or reports a
     * null result as a load failure.
     */
    public static class TaskDetailCallback implements Consumer<PlayListBean.ListBean> {
        public WeakReference<ChatMessageActivity> activityRef;

        public TaskDetailCallback(ChatMessageActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void accept(PlayListBean.ListBean bean) throws Exception {
            WeakReference<ChatMessageActivity> reference = activityRef;
            if (reference != null && reference.get() != null) {
                ChatMessageActivity activity = activityRef.get();
                activity.hideLoadingDialog();
                if (bean != null) {
                    activity.handlePlayTask(bean);
                } else {
                    ToastHelper.showCenter(activity, "获取数据失败");
                }
            }
        }
    }

    /**
     * 应用详情
     *
     * @param detail
     */
    public final void applyDetail(DetailBean detail, int type) {
        LookInfo lookinfo = detail.getLookInfo();
        UserInfo user = detail.getUserInfo();
        if (user == null || lookinfo == null) {
            return;
        }
        detailBean = detail;
        // A new InputPanel is created on every detail load, including the reloads after a payment,
        // so the panel always matches the latest detail.
        initInputPanel();
        avatarUrl = user.getAvatar();
        if (!TextUtils.isEmpty(user.getOnlineLabel())) {
            mTvOnlineStatus.setVisibility(View.VISIBLE);
            mTvOnlineStatus.setText(user.getOnlineLabel());
        } else {
            mTvOnlineStatus.setVisibility(View.GONE);
        }
        Glide.with(this).load(ImageLoader.getFullImageUrl(avatarUrl)).apply(ImageLoader.defaultAvatarOptions()).into(mIvIcon);
        mTvInfo.setText(detail.getHomeInfo().getDistance() + "");
        // For the official account the logo is set but the badge view is hidden. VIP peers get the
        // crown image.
        if (user.getIsOfficial() == 1) {
            //用户为官方客服
            mIvVerify.setImageResource(R.mipmap.app_official_logo);
            mIvVerify.setVisibility(View.GONE);
        } else if (user.getIsVip() == 1) {
            //用户是vip
            mIvVerify.setVisibility(View.VISIBLE);
            Glide.with(this).load(R.mipmap.icon_diadema).into(mIvVerify);
        } else {
            // Badges and the verify hint apply only to non-official, non-VIP peers of gender 1. An
            // unverified peer (verifyStatus 0) shows the hint instead of a badge.
            if (user.getGender() == 1) {
                if (user.getVerifyStatus() != 0) {
                    tv_verifyHint.setVisibility(View.GONE);
                    if (user.getGoddessStatus() == 1) {
                        Glide.with(this).load(R.drawable.ic_goddess_certification_badge).into(mIvVerify);
                    } else {
                        mIvVerify.setImageResource(R.mipmap.ic_face_certification_badge);
                    }
                    mIvVerify.setVisibility(View.VISIBLE);
                } else {
                    tv_verifyHint.setVisibility(View.VISIBLE);
                }
            }
        }

        if (selfInfo.getGender() == 0 && messageAdapter != null) {
            // For a gender 0 user, the contact card is enabled only when the account is unlocked
            // (status 1) and the peer has weixin. For example, status 3 keeps it disabled.
            messageAdapter.setContactCardEnabled((detailBean.getLookInfo().getAccountStatus() == 1) && (detailBean.getUserInfo().getWeixinStatus() == 1));
        }
        // Overwrites the hint built from the chat-times contactFee with the coin fee from the
        // detail.
        unlockHint = "付费解锁（消耗" + detailBean.getPaymentInfo().getContact().getCoinFee() + "币）";
        if (lookStatus == 0 && lookCount == 0) {
            showFreeChatDialog();
        }
        if (detail.getUnlockDesc() != null) {
            contactLabel = detail.getUnlockDesc().getUnlockContact();
        }
        refreshContactState();
        //交换社交账号开关
        if (detail.getLookAccountSwitch() == 0) {
            return;
        }
        switch (type) {
            case 1:
                showAccountDialog(false);
                break;
            case 2:
                int accountStatus = lookinfo.getAccountStatus();
                if (user.getVerifyStatus() != 0) {
                    if (accountStatus != 2) {
                        if (user.getWeixinStatus() == 1 || user.getQqStatus() == 1) {
                            pendingLookType = 1;
                        }
                    }
                }
                break;
        }
    }

    /**
     * Error codes 14011 and 20001 mark verification as pending, show the blocked dialog titled
     * with the server message, and disable text input. Other errors only toast their message, if
     * it has one.
     */
    public final void loadUserCheck() {
        Disposable checkDisposable2 = AppApi.getInstance().checkAccount("/v3/user/check-account", targetUid)
                .subscribe(json -> onCheckAccount(json), new ApiErrorConsumer("/v3/user/check-account") {
                    @Override
                    public void handleForestError(ForestException e) {
                        String content = e.getMessage();
                        if (e.getErrorCode() == 14011
                                || e.getErrorCode() == 20001) {
                            verifyPending = true;
                            blockedTip = content;
                            showBlockedDialog();
                            mEtContent.setEnabled(false);
                        } else if (!TextUtils.isEmpty(content)) {
                            ToastHelper.showCenter(ChatMessageActivity.this, content);
                        }
                    }
                });
        disposables.add(checkDisposable2);
    }

    private void onCheckAccount(CheckAccountBean bean) throws Exception {
        verifyPending = false;
    }

    /**
     * Requires both session type and session id to match. A message with a null id never matches.
     */
    public final boolean isSameSession(IMMessage message) {
        return message.getSessionType() == sessionType
                && message.getSessionId() != null
                && message.getSessionId().equals(sessionId);
    }

    /**
     * Each observer is assigned to its field inside the registration call, so onDestroy can pass
     * the same instance back with false.
     */
    public final void observeMessages() {
        // 消息接收观察者
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(
                messageObserver = list -> {
                    onMessagesReceived(list);
                }, true);
        // 消息回执状态观察者
        NIMClient.getService(MsgServiceObserve.class).observeMessageReceipt(
                receiptObserver = list -> {
                    onReceiptReceived(list);
                }, true);
        // 消息状态变化观察者
        NIMClient.getService(MsgServiceObserve.class).observeMsgStatus(
                msgStatusObserver = message -> {
                    onMsgStatusChanged(message);
                }, true);
        // 消息撤回观察者
        NIMClient.getService(MsgServiceObserve.class).observeRevokeMessage(
                revokeObserver = notification -> {
                    onMessageRevoked(notification);
                }, true);
    }

    /**
     * Revokes from other sessions are ignored. The revoked message is deleted from history and
     * from the list before MessageHelper receives it along with the revoking account.
     */
    private void onMessageRevoked(RevokeMsgNotification notification) {
        if (notification == null || notification.getMessage() == null) {
            return;
        }
        IMMessage revokeMessage = notification.getMessage();
        if (!sessionId.equals(revokeMessage.getSessionId())) {
            // 不是当前会话
            return;
        }
        deleteMessage(revokeMessage, false);
        MessageHelper.getInstance().onRevokeMessage(revokeMessage, notification.getRevokeAccount());
    }

    public final void deleteMessage(IMMessage message, boolean saveToDb) {
        // Removes the message from local history and from the adapter, then redraws the whole
        // list.
        NIMClient.getService(MsgService.class).deleteChattingHistory(message);
        messageAdapter.removeMessage(message);
        messageAdapter.notifyDataSetChanged();
    }

    // 消息已读回执
    private void onReceiptReceived(List<MessageReceipt> list) {
        for (MessageReceipt receipt : list) {
            if (receipt.getSessionId().equals(sessionId)) {
                messageAdapter.notifyDataSetChanged();
                break;
            }
        }
    }

    // 消息接收
    private void onMessagesReceived(List<IMMessage> messages) {
        List<IMMessage> filtered = filterMessages(messages, false);
        if (!filtered.isEmpty()) {
            // Walks the batch from newest to oldest. Each visited message increments replaceCount,
            // and messages not flagged replaceUser "1" also count as real inbound messages that
            // re-enable free sending. The walk stops at the first inbound non-custom, non-tip
            // message, so older messages in the batch are not counted. Example: for [A in-text, B
            // in-custom], B is counted, then A is counted and the walk stops.
            for (int i = filtered.size() - 1; i >= 0; i--) {
                replaceCount++;
                if (filtered.get(i).getRemoteExtension() == null || filtered.get(i).getRemoteExtension().get("replaceUser") == null || !String.valueOf(filtered.get(i).getRemoteExtension().get("replaceUser")).equals("1")) {
                    inboundCount++;//不是后台替换的消息才算用户发送的
                    canSendFree = true;
                    reachedLimit = false;
                    tvOneSendTip.setVisibility(View.GONE);
                }

                if (filtered.get(i).getMsgType() != MsgTypeEnum.custom
                        && filtered.get(i).getMsgType() != MsgTypeEnum.tip) {
                    /*挑出对方发送的消息*/
                    if (filtered.get(i).getDirect() == MsgDirectionEnum.In) {
                        firstInboundIndex = messageAdapter.getItemCount();
                        break;
                    }
                }
            }
            // The list auto-scrolls only when the last item was visible before the append. A user
            // reading older messages stays where they are.
            int last = layoutManager.findLastVisibleItemPosition(); //当在底部时新消息进来要滚动到底部
            if (last == (messageAdapter.getItemCount() - 1)) {
                messageAdapter.addMessages(filtered);
                rvMessage.smoothScrollToPosition(messageAdapter.getItemCount() - 1);
            } else {
                messageAdapter.addMessages(filtered);
            }
            sendReadReceipt();
        }
    }

    /**
     * Reads the adapter's last message and sends a receipt only if the peer has not read it yet.
     */
    public final void sendReadReceipt() {
        IMMessage message = messageAdapter.getLastMessage();
        if (message != null && !message.isRemoteRead()) {
            NIMClient.getService(MsgService.class).sendMessageReceipt(message.getSessionId(), message);
        }
    }

    public final boolean isSentSuccess(IMMessage message) {
        // Only outgoing messages with success status whose push content is not "-1" are offered
        // the revoke item.
        return message.getStatus() == MsgStatusEnum.success && message.getDirect() == MsgDirectionEnum.Out && !"-1".equals(message.getPushContent());
    }

    /**
     * A successful revoke deletes the message locally. RES_OVERDUE gets the two-minute message,
     * other failure codes are shown as they are, and exceptions are ignored.
     */
    public final void addCancelItem(IMMessage message, CustomAlertDialog alertDialog) {
        alertDialog.addItem("撤回", new CustomAlertDialog.onSeparateItemClickListener() {
            @Override
            public void onClick() {
                NIMClient.getService(MsgService.class).revokeMessage(message).setCallback(new RequestCallback<Void>() {
                    @Override
                    public void onSuccess(Void param) {
                        deleteMessage(message, false);
                    }

                    @Override
                    public void onFailed(int code) {
                        if (code == ResponseCode.RES_OVERDUE) {
                            ToastHelper.showCenter(ChatMessageActivity.this, "发送时间超过2分钟的消息，不能被撤回");
                        } else {
                            ToastHelper.showCenter(ChatMessageActivity.this, "消息撤回失败：" + code);
                        }
                    }

                    @Override
                    public void onException(Throwable exception) {
                    }
                });
            }
        });
    }

    public final void checkTaskGame(String taskId) {
        // Only verify status 2 may open a task. Otherwise the verify dialog opens. That dialog is
        // shared with showVerifyDialog, so whichever call builds it first fixes its type argument.
        if (selfInfo.getVerifyStatus() != 2) {
            if (verifyDialog == null) {
                verifyDialog = new VerifyDialog(this, 9);
            }
            verifyDialog.show();
            return;
        }
        showSendingDialog("加载中...");
        Disposable disposable2 = AppApi.getInstance().fetchPlayList(taskId, 1)
                .subscribe(new TaskDetailCallback(this), new ApiErrorConsumer("/v3/task-games/detail") {
                    @Override
                    public void handleForestError(ForestException e) {
                        hideLoadingDialog();
                        ToastHelper.showCenter(ChatMessageActivity.this, TextUtils.isEmpty(e.getMessage()) ? "获取数据失败" : e.getMessage());
                    }
                });
        disposables.add(disposable2);
    }

    /**
     * Errors show the server message or a generic retry text. Success goes to onRewardResult.
     */
    public final void grantReward(String taskId) {
        Disposable rewardDisposable2 = AppApi.getInstance().grantTaskReward(taskId)
                .subscribe(this::onRewardResult, new ApiErrorConsumer("/v3/task-game/grant") {
                    @Override
                    public void handleForestError(ForestException e) {
                        ToastHelper.showCenter(ChatMessageActivity.this, TextUtils.isEmpty(e.getMessage()) ? "打赏失败请重试" : e.getMessage());
                    }
                });
        disposables.add(rewardDisposable2);
    }

    /**
     * The card is marked "clicked" even when the server reports a repeat grant. The mark is
     * persisted with updateIMMessage and then redrawn.
     */
    private void onRewardResult(FavoriteBean result) throws Exception {
        if (result.repeatGrant == 1) {
            ToastHelper.showCenter(this, "你已经打赏过了");
        }
        Map<String, Object> extension = new HashMap<>();
        extension.put("viewType", "clicked");
        pendingMessage.setLocalExtension(extension);
        NIMClient.getService(MsgService.class).updateIMMessage(pendingMessage);
        messageAdapter.notifyDataSetChanged();
    }

    public final void initChat() {
        // The service account id comes from KvStore with a built-in fallback. checkCanChat
        // compares against it, so checkCanChat only works after this has run.
        serviceId = KvStore.getString("serviceId", "37f85b11eb710a0c078e14f4fe4675bb");
        if (NIMClient.getService(FriendService.class).isInBlackList(sessionId)) {
            ToastHelper.showCenter(this, "该用户已被你拉黑");
        }
        long uid = targetUid;
        // The service account gets a local header, an unlimited quota and an immediate input
        // panel, because no detail request is made for it.
        if (uid == -4L) {
            // 官方客服
            mIvIcon.setImageResource(R.mipmap.img_kf);
            mIvVerify.setImageResource(R.mipmap.app_official_logo);
            mIvVerify.setVisibility(View.GONE);
            mTvInfo.setText("官方客服");
            chatCount = -1;
            initInputPanel();
            return;
        }
        // A uid of 0 (no "uid" extra) loads nothing further. Because the input panel is only built
        // by applyDetail or by the service-account branch, no panel is created in that case.
        if (uid == 0L) {
            return;
        }
        // Loads the detail with type 2 and runs the account check. The NIM user-info fetch
        // refreshes the cached profile for this account.
        loadDetail((int) uid, 2);
        loadUserCheck();
        List<String> accounts = new ArrayList<>(1);
        accounts.add(sessionId);
        NIMClient.getService(UserService.class).fetchUserInfo(accounts);
    }

    public final void initInputPanel() {
        // Wires a new container for this session, with this activity as the proxy, into a panel
        // bound to rootView. Any earlier panel is simply replaced.
        ChatContainer container = new ChatContainer(this, sessionId, sessionType, this);
        inputPanel = new InputPanel(this, container, rootView);
    }

    /**
     * Must run before any history load or menu, since it creates the adapter, layout manager and
     * playerHelper that those use.
     */
    public final void initRecyclerView() {
        playerHelper = new CardPlayerHelper(this);
        messageAdapter = new ChatMessageAdapter(this, this, playerHelper);
        rvMessage.setAdapter(messageAdapter);
        layoutManager = new LinearLayoutManager(this);
        rvMessage.setLayoutManager(layoutManager);
        rvMessage.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int first = layoutManager.findFirstCompletelyVisibleItemPosition();
                // 滚动到顶部时加载更早的历史消息
                if (first == 0 && !historyLoading && dy < 0) {
                    loadHistoryMessages(false);
                }
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
        rvMessage.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
            // When the list shrinks, for example when the keyboard opens, it scrolls to the newest
            // message.
            if (bottom < oldBottom) {
                if (messageAdapter.getItemCount() > 0) {
                    rvMessage.smoothScrollToPosition(messageAdapter.getItemCount() - 1);
                }
            }
        });
        rvMessage.setOnTouchListener((v, event) -> onInputTouch(v, event));
    }

    /**
     * 加载历史消息
     */
    public final void loadHistoryMessages(boolean isRefreshing) {
        IMMessage anchor = messageAdapter.getFirstMessage();
        if (anchor == null) {
            anchor = MessageBuilder.createEmptyMessage(sessionId, sessionType, 0L);
        }
        historyLoading = true;
        NIMClient.getService(MsgService.class).queryMessageListEx(anchor, QueryDirectionEnum.QUERY_OLD, 50, true)
                .setCallback(new RequestCallbackWrapper<List<IMMessage>>() {

                    @Override
                    public void onResult(int code, List<IMMessage> messages, Throwable throwable) {
                        historyLoading = false;
                        Logger.log("dbg-561561654-1-" + JSON.toJSONString(messages));
                        if (messages != null && !messages.isEmpty()) {
                            List<IMMessage> filtered1 = filterMessages(messages, isRefreshing);
                            if (!filtered1.isEmpty()) {
                                // Same search as the receive path: the newest inbound non-custom,
                                // non-tip message in this page sets firstInboundIndex.
                                for (int i = filtered1.size() - 1; i >= 0; i--) {
                                    if (filtered1.get(i).getMsgType() != MsgTypeEnum.custom
                                            && filtered1.get(i).getMsgType() != MsgTypeEnum.tip) {
                                        /*挑出对方发送的消息*/
                                        if (filtered1.get(i).getDirect() == MsgDirectionEnum.In) {
                                            firstInboundIndex = i;
                                            break;
                                        }
                                    }
                                }
                                int before = messageAdapter.getItemCount();
                                messageAdapter.addMessages(0, filtered1);
                                List<IMMessage> list = messageAdapter.getData();
                                // All counters are recomputed over the whole adapter list.
                                // Example: [in with replaceUser 1, in, out, out] gives
                                // replaceCount 2, inboundCount 1 and outboundCount 2.
                                replaceCount = 0;
                                inboundCount = 0;
                                outboundCount = 0;
                                for (int i = 0; i < list.size(); i++) {
                                    if (list.get(i).getDirect() == MsgDirectionEnum.In) {
                                        replaceCount++;
                                        if (list.get(i).getRemoteExtension() == null || list.get(i).getRemoteExtension().get("replaceUser") == null || TextUtils.isEmpty(String.valueOf(list.get(i).getRemoteExtension().get("replaceUser"))) || !String.valueOf(list.get(i).getRemoteExtension().get("replaceUser")).equals("1")) {
                                            inboundCount++;//不是后台替换的消息才算用户发送的
                                        }
                                    } else if (list.get(i).getDirect() == MsgDirectionEnum.Out) {
                                        outboundCount++;//用户发送的消息
                                    }
                                }
                                // Only the first page sends a read receipt and jumps to the bottom
                                // without animation. Older pages keep the current position.
                                if (before == 0) {
                                    sendReadReceipt();
                                    rvMessage.scrollToPosition(messageAdapter.getItemCount() - 1);
                                }
                            }
                        } else if (tipEnabled) {
                            messageAdapter.getData().size();
                        }
                        // Runs even when the page was empty, using the counters as they stand.
                        // With a limit of -1, outboundCount <= -1 is false, so canSendFree turns
                        // off, but sendMessage still sends directly because the limit is -1.
                        if (isRefreshing) {
                            if (inboundCount == 0 && tipEnabled) {
                                // Example with tipEnabled, no inbound messages and a limit of 3:
                                // two outbound messages set reachedLimit, while four outbound
                                // messages turn free sending off.
                                if (outboundCount <= nonVipMsgLimit) {
                                    reachedLimit = true;
                                } else {
                                    canSendFree = false;
                                }
                            }

                            // The one-send tip is shown only while outbound messages are under the
                            // limit and no inbound message of any kind exists (replaceCount 0).
                            if (outboundCount < nonVipMsgLimit && replaceCount == 0 && tipEnabled) {
                                tvOneSendTip.setVisibility(View.VISIBLE);
                            } else {
                                tvOneSendTip.setVisibility(View.GONE);
                            }

                            if (messageAdapter != null) {
                                if (lookStatus == 0 && lookCount == 0) {//首次免费 and 次数用完
                                    messageAdapter.setChatLocked(true);
                                } else {
                                    messageAdapter.setChatLocked(false);
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Keeps messages of this session whose type MessageFilter supports, and counts only those. On
     * a refresh, noOutgoing means no kept outgoing message and firstLoad means nothing was kept.
     */
    public final List<IMMessage> filterMessages(List<IMMessage> messages, boolean isRefreshing) {
        List<IMMessage> result = new ArrayList<>();
        int fromMe = 0;
        int count = 0;
        for (IMMessage m : messages) {
            if (!isSameSession(m)) {
                continue;
            }
            if (!MessageFilter.isSupported(m.getMsgType(), m.getAttachment())) {
                continue;
            }
            count++;
            if (m.getDirect() == MsgDirectionEnum.Out) {
                fromMe++;
            }
            result.add(m);
        }
        if (isRefreshing) {
            noOutgoing = fromMe == 0;
            firstLoad = count == 0;
        }
        return result;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootView = View.inflate(this, R.layout.chat_message_activity, null);
        setContentView(rootView);
        ButterKnife.bind(this);
        startTime = System.currentTimeMillis();
        Intent intent = getIntent();
        // The current user is looked up by the uid stored in KvStore, with a default of 0.
        this.selfInfo = UserManager.getInstance().getUser(KvStore.getLong("uid", 0L));
        this.sessionId = intent.getStringExtra("sessionId");
        this.userName = intent.getStringExtra("name");
        this.vipStatusFromIntent = intent.getIntExtra("vipstatus", 1);
        targetUid = intent.getLongExtra("uid", 0L);
        ownTargetUid = targetUid;
        KvStore.getString("customerList", "");
        String chattimes = intent.getStringExtra("chattimes");
        // The optional chat-times JSON is parsed the same way applyCheckPopups parses it, but
        // without the limit calculations.
        if (!TextUtils.isEmpty(chattimes)) {
            CheckPopupsBean checkPopupsBean = JSON.parseObject(chattimes, CheckPopupsBean.class);
            chatCount = checkPopupsBean.count;
            onOffSwitch = checkPopupsBean.onOff;
            incompleteVerifyFlag = checkPopupsBean.incompleteVerify;
            strategyId = checkPopupsBean.strategyId;
            unlockHint = "付费解锁（消耗" + checkPopupsBean.contactFee + "币）";
            // A limit is set only when the non-VIP entry has non-empty content and a message count
            // other than -1. In that case the tip text is set but its visibility is left
            // unchanged.
            if (checkPopupsBean.getToNonVip() != null && !TextUtils.isEmpty(checkPopupsBean.getToNonVip().getContent()) && checkPopupsBean.getToNonVip().getMsgCount() != -1) {
                tvOneSendTip.setText(checkPopupsBean.getToNonVip().getContent());
                nonVipMsgLimit = checkPopupsBean.getToNonVip().getMsgCount();//接口返回的次数
            } else {
                nonVipMsgLimit = -1;
                canSendFree = true;
                reachedLimit = false;
                tvOneSendTip.setVisibility(View.GONE);
            }
            lookStatus = checkPopupsBean.lookStatus;
            lookCount = checkPopupsBean.lookCount;
            if (lookStatus == 0 && lookCount == 0) {//首次免费 and 次数用完
                showFreeChatDialog();
            }
        }
        // Reads the thirdUser flag from the cached NIM profile extension. onDestroy uses it to
        // clear this session's unread count.
        NimUserInfo info1 = NIMClient.getService(UserService.class).getUserInfo(this.sessionId);
        if (info1 != null && !TextUtils.isEmpty(info1.getExtension())) {
            thirdUserFlag = JSON.parseObject(info1.getExtension()).getIntValue("thirdUser");
        }

        // sessionType must be set before the steps below, since isSameSession, history queries and
        // the input panel all use it.
        this.sessionType = (SessionTypeEnum) intent.getSerializableExtra(SessionTypeEnum.class.getSimpleName());
        String topContent = KvStore.getString("chat_top_content", "");
        if (TextUtils.isEmpty(topContent)) {
            mtvTopContent.setText(getString(R.string.message_hint));
        } else {
            mtvTopContent.setText(topContent);
        }
        // The order matters: the adapter and layout manager exist before history loads, observers
        // are registered before the first page arrives, and initChat sets serviceId and starts the
        // detail requests.
        initRecyclerView();
        loadTitle();
        observeMessages();
        loadHistoryMessages(true);
        initChat();
        EventBus.getDefault().register(this);
    }

    /**
     * A friend alias takes precedence, formatted by IdCardValidator.format. Without an alias or an
     * extra "name", the title is filled asynchronously from the NIM profile. onResume calls this
     * again.
     */
    public final void loadTitle() {
        if (NIMClient.getService(FriendService.class).isMyFriend(sessionId)) {
            Friend friend = NIMClient.getService(FriendService.class).getFriendByAccount(sessionId);
            if (!TextUtils.isEmpty(friend.getAlias())) {
                userName = IdCardValidator.format(friend.getAlias());
            }
        }
        if (TextUtils.isEmpty(userName)) {
            LoginStateUtil.fetchUserInfo(sessionId, info -> onTitleRefresh(info));
        } else {
            txtTitle.setText(userName);
        }
    }

    /**
     * Outside the service session, gender 1 users must be past real-name review and have verify
     * status 2. Then a quota of 0 shows the verify or VIP dialog by tabGroup. Example: verified,
     * chatCount 0 and tabGroup 1 give the VIP dialog and false.
     */
    public boolean checkCanChat() {
        if (!serviceId.equals(sessionId)) {
            UserInfo info = selfInfo;
            if (info != null && info.getGender() == 1) {
                if (incompleteVerifyFlag == 0 && selfInfo.getVerifyStatus() == 1) {
                    showRealNameDialog();
                    return false;
                }
                if (selfInfo.getVerifyStatus() != 2) {
                    showVerifyDialog();
                    return false;
                }
            }
        }
        if (chatCount == 0) {
            if (CityFragment.tabGroup == 0) {
                showVerifyDialog();
            } else {
                showVipDialog();
            }
            return false;
        }
        return true;
    }

    /**
     * A gender 0, non-official user sees a tip describing the peer, which requires the detail to
     * be loaded. Everyone else sends a tip built from the passed info, which is selfInfo when
     * called from sendMessage. Only official or gender 1 subjects produce a tip.
     */
    public final void sendTipMessage(UserInfo info) {
        if (selfInfo.getGender() == 0 && selfInfo.getIsOfficial() == 0) {
            DetailBean bean = detailBean;
            if (bean == null || bean.getUserInfo() == null) {
                return;
            }
            info = detailBean.getUserInfo();
        }
        String tip;
        if (info.getIsOfficial() == 1) {
            tip = "她是星语官方小客服，为您提供专属服务喔";
        } else if (info.getGender() == 1) {
            if (info.getVerifyStatus() == 0) {
                tip = "她还未认证，请注意核实身份，谨防诈骗";
            } else if (info.getGoddessStatus() == 1) {
                tip = "她已通过女神认证";
            } else {
                tip = "她已通过真人认证";
            }
        } else {
            tip = null;
        }
        if (TextUtils.isEmpty(tip)) {
            return;
        }
        IMMessage message = MessageBuilder.createTipMessage(sessionId, sessionType);
        message.setContent(tip);
        message.setStatus(MsgStatusEnum.success);
        CustomMessageConfig config = new CustomMessageConfig();
        config.enableUnreadCount = false;
        config.enablePush = false;
        // The first case saves an inbound tip locally and shows it. The second sends the tip to
        // the peer and then deletes it from local history, so the sender does not see it.
        if (selfInfo.getGender() == 0 && selfInfo.getIsOfficial() == 0) {
            // 只在本地展示
            message.setDirect(MsgDirectionEnum.In);
            message.setConfig(config);
            messageAdapter.addMessage(message);
            rvMessage.smoothScrollToPosition(messageAdapter.getItemCount() - 1);
            NIMClient.getService(MsgService.class).saveMessageToLocal(message, false);
        } else {
            // 发给对方，本地不保留
            message.setDirect(MsgDirectionEnum.Out);
            message.setConfig(config);
            Map<String, Object> map = new HashMap<>();
            map.put("vivoField", "{ \"classification\":1}");
            message.setPushPayload(map);
            if (App.getInstance().isDebuggable()) {
                message.setEnv("test");
            }
            NIMClient.getService(MsgService.class).sendMessage(message, true);
            NIMClient.getService(MsgService.class).deleteChattingHistory(message, false);
        }
    }

    /**
     * Unlike applyDetail, this enables the contact card unconditionally after redrawing the
     * contact row.
     */
    public final void refreshUnlockState() {
        refreshContactState();
        if (messageAdapter != null) {
            messageAdapter.setContactCardEnabled(true);
        }
    }

    /**
     * Requires a loaded detailBean. The row appears only for tabGroup 1 when the peer has weixin
     * and has not hidden it (status 2). Statuses 3 and 4 show the unlock button, and any other
     * status shows the actual weixin with copy and send.
     */
    public final void refreshContactState() {
        LookInfo lookInfo = detailBean.getLookInfo();
        UserInfo userInfo = detailBean.getUserInfo();
        int status = lookInfo.getAccountStatus();
        if (CityFragment.tabGroup == 1 && userInfo.getWeixinStatus() == 1 && status != 2) {
            mTvUnchain.setVisibility(View.GONE);
            mTvCopy.setVisibility(View.GONE);
            mTvSend.setVisibility(View.GONE);
            if (DeviceChannel.isWxEnabled()) {
                mRlWechat.setVisibility(View.VISIBLE);
            }
            if (detailBean.getUnlockDesc() != null) {
                mTvWechat.setText(detailBean.getUnlockDesc().getUnlockWeixin());
            } else {
                mTvWechat.setText("*********");
            }
            if (status == 3) {
                mTvUnchain.setVisibility(View.VISIBLE);
                mTvWechatContent.setText("您已是VIP，可以直接查看");
            } else if (status == 4) { //付费
                mTvUnchain.setVisibility(View.VISIBLE);
                if (selfInfo.getIsVip() == 1) {
                    mTvWechatContent.setText("您已是VIP，可以直接查看(次数用完)");
                } else {
                    mTvWechatContent.setText("成为VIP免费解锁微信");
                }
            } else {
                mTvWechat.setText(lookInfo.getContactInfo().getWeixin());
                mTvWechatContent.setText("微信仅保留24小时");
                mTvCopy.setVisibility(View.VISIBLE);
                mTvSend.setVisibility(View.VISIBLE);
            }
        } else {
            mRlWechat.setVisibility(View.GONE);
        }
    }

    /**
     * The clipboard manager is fetched once from the application. Any exception, including a
     * missing detail, ends in the failure toast.
     */
    public final void copyWeixin() {
        try {
            if (clipboardManager == null) {
                clipboardManager = (ClipboardManager) App.getInstance().getSystemService(Context.CLIPBOARD_SERVICE);
            }
            String weixin = detailBean.getLookInfo().getContactInfo().getWeixin();
            ClipData clipData = ClipData.newPlainText("联系方式", weixin);
            clipboardManager.setPrimaryClip(clipData);
            ToastHelper.showCenterText(App.getInstance(), "复制成功");
        } catch (Exception e) {
            ToastHelper.showCenter(App.getInstance(), "复制失败");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1 with data updates the returned message in place. Every other result, including
        // request 1 without data, goes to the input panel first.
        if (requestCode == 1 && data != null) {
            IMMessage message = (IMMessage) data.getSerializableExtra(IMMessage.class.getSimpleName());
            if (message != null) {
                messageAdapter.updateMessage(message);
            }
        } else if (inputPanel != null) {
            inputPanel.onActivityResult(requestCode, resultCode, data);
        }
        if (requestCode != 373) {
            // Request 1002 with RESULT_OK expects data carrying a "type" extra and stores it on
            // pendingMessage along with the clicked mark.
            if (requestCode == 1002) {
                if (resultCode == RESULT_OK) {
                    Map<String, Object> extension = new HashMap<>();
                    extension.put("viewType", "clicked");
                    extension.put("viewShowType", data.getStringExtra("type"));
                    pendingMessage.setLocalExtension(extension);
                    NIMClient.getService(MsgService.class).updateIMMessage(pendingMessage);
                    messageAdapter.notifyDataSetChanged();
                }
                return;
            }
            // 49 and 51 are the request codes used by this file's membership launches. 50 reloads
            // regardless of result, 51 reloads only on RESULT_OK and lifts the quota for a VIP,
            // and 49 falls through to the block below.
            switch (requestCode) {
                case 49:
                    break;
                case 50:
                    loadDetailAndApply((int) targetUid, true, 0);
                    return;
                case 51:
                    if (resultCode == RESULT_OK) {
                        if (chatVipDialog != null) {
                            chatVipDialog.dismiss();
                        }
                        loadDetailAndApply((int) targetUid, true, 0);
                        selfInfo = UserManager.getInstance().getCurrentUser();
                        if (selfInfo.getIsVip() == 1) {
                            chatCount = -1;
                        }
                    }
                    return;
                default:
                    return;
            }
        }
        // Reached only for requests 49 and 373. On RESULT_OK the user is refreshed and a VIP gets
        // an unlimited quota, and request 49 also reloads.
        if (resultCode == RESULT_OK) {
            if (requestCode == 49) {
                loadDetailAndApply((int) targetUid, true, 0);
            }
            selfInfo = UserManager.getInstance().getCurrentUser();
            if (selfInfo.getIsVip() == 1) {
                chatCount = -1;
            }
        }
    }

    /**
     * Fetches chat-times for buid. Errors are only logged, so the current quota stays in effect.
     */
    public final void loadDetailAndApply(int buid, boolean isPayStatusChange, int loadType) {
        Disposable checkDisposable = AppApi.getInstance().fetchChatTimes(buid)
                .subscribe(bean -> applyCheckPopups(isPayStatusChange, loadType, bean),
                        throwable -> Logger.log("chat-times request error: " + throwable.getMessage()));
        disposables.add(checkDisposable);
    }

    /**
     * The same parsing as onCreate, plus limit logic. Unlike the history path, it never hides the
     * tip when the show condition fails. The follow-up detail load uses the static targetUid, not
     * the buid passed to the request.
     */
    private void applyCheckPopups(boolean isPayStatusChange, int loadType, CheckPopupsBean checkPopupsBean) throws Exception {
        chatCount = checkPopupsBean.count;
        onOffSwitch = checkPopupsBean.onOff;
        incompleteVerifyFlag = checkPopupsBean.incompleteVerify;
        strategyId = checkPopupsBean.strategyId;
        unlockHint = "付费解锁（消耗" + checkPopupsBean.contactFee + "币）";
        if (checkPopupsBean.getToNonVip() != null && !TextUtils.isEmpty(checkPopupsBean.getToNonVip().getContent()) && checkPopupsBean.getToNonVip().getMsgCount() != -1) {
            tvOneSendTip.setText(checkPopupsBean.getToNonVip().getContent());
            nonVipMsgLimit = checkPopupsBean.getToNonVip().getMsgCount();
            if (inboundCount == 0 && tipEnabled) {//对方未发送消息
                if (outboundCount <= nonVipMsgLimit) {
                    reachedLimit = true;
                } else {
                    canSendFree = false;
                }
            }
            if (outboundCount < nonVipMsgLimit && replaceCount == 0 && tipEnabled) {
                tvOneSendTip.setVisibility(View.VISIBLE);
            }
        } else {
            nonVipMsgLimit = -1;//没有开关
            canSendFree = true;
            reachedLimit = false;
            tvOneSendTip.setVisibility(View.GONE);
        }
        lookStatus = checkPopupsBean.lookStatus;
        lookCount = checkPopupsBean.lookCount;
        if (lookStatus == 0 && lookCount == 0) {//首次免费 and 次数用完
            showFreeChatDialog();
            if (messageAdapter != null) {
                messageAdapter.setChatLocked(true);
            }
        } else {
            if (messageAdapter != null) {
                messageAdapter.setChatLocked(false);
            }
        }
        if (isPayStatusChange) {
            loadDetail((int) targetUid, loadType);
        }
    }

    /**
     * Request errors are swallowed, leaving the previous detail in place.
     */
    public final void loadDetail(long buid, int loadType) {
        Disposable disposable2 = AppApi.getInstance().fetchChatDetail(buid)
                .subscribe(detail -> applyDetail(detail, loadType), new ApiErrorConsumer("/v3/home/chat-detail") {
                    @Override
                    public void handleForestError(ForestException e) {
                    }
                });
        disposables.add(disposable2);
    }

    /**
     * Requires a loaded detailBean for the peer uid. The loading dialog is closed by
     * SendContactCallback on success or by the error handler.
     */
    public final void sendContact(String account) {
        showSendingDialog("发送中...");
        Disposable disposable2 = AppApi.getInstance().sendContact((int) detailBean.getUserInfo().getUid(), account)
                .subscribe(new SendContactCallback(this), new ApiErrorConsumer("/v3/home/send-contact") {
                    @Override
                    public void handleForestError(ForestException e) {
                        hideLoadingDialog();
                        String msg = e.getMessage();
                        ToastHelper.showCenter(App.getInstance(), TextUtils.isEmpty(msg) ? "发送社交帐号失败" : msg);
                    }
                });
        disposables.add(disposable2);
    }

    /**
     * Fetches look info with fixed arguments 5 and 2. loadType is passed to LookInfoCallback,
     * which redraws the unlock state for 2.
     */
    public final void loadVipLook(boolean isPayStatusChange, int loadType) {
        Disposable openVipDisposable2 = AppApi.getInstance().fetchDetailVipLook(targetUid, 5, 2)
                .subscribe(new LookInfoCallback(this, loadType), new ApiErrorConsumer("/v3/home/detail-vip-look") {
                    @Override
                    public void handleForestError(ForestException e) {
                        String content = e.getMessage();
                        ToastHelper.showCenter(App.getInstance(), TextUtils.isEmpty(content) ? "获取用户信息失败，请重试" : content);
                    }
                });
        disposables.add(openVipDisposable2);
    }

    /**
     * Closes the dialogs while the window still exists, clears unread for third-party peers, and
     * reports the stay time before the observers and EventBus are released.
     */
    @Override
    public void onDestroy() {
        dismissDialogs();
        if (thirdUserFlag == 1) {  //  第三方用户在对话结束后清除未读消息
            NIMClient.getService(MsgService.class).clearUnreadCount(sessionId, sessionType);
        }
        reportStayTime();
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(messageObserver, false);
        NIMClient.getService(MsgServiceObserve.class).observeMessageReceipt(receiptObserver, false);
        NIMClient.getService(MsgServiceObserve.class).observeMsgStatus(msgStatusObserver, false);
        NIMClient.getService(MsgServiceObserve.class).observeRevokeMessage(revokeObserver, false);

        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    public final void dismissDialogs() {
        dismissSafely(mainDialog);
        dismissSafely(blackAddDialog);
        dismissSafely(vipDialog);
        if (verifyDialog != null) {
            dismissSafely(verifyDialog);
        }
        dismissSafely(messageDialog);
        dismissSafely(loadingDialog);
    }

    public final void dismissSafely(Dialog dialog) {
        // Only a dialog that is showing is dismissed.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Texts are set once, but the callback is replaced on every call, so confirming grants the
     * most recent taskId.
     */
    public final void showRewardDialog(String taskId) {
        if (rewardDialog == null) {
            rewardDialog = new MainDialog(this);
            rewardDialog.setTitleText("点玩奖赏");
            rewardDialog.setContentText("你确认将奖励打赏给她吗？");
        }
        rewardDialog.setCallback(new ProgressCancelCallback() {
            @Override
            public void cancel() {

            }

            @Override
            public void onProgress(int progress) {
                grantReward(taskId);
            }
        });
        rewardDialog.show();
    }

    /**
     * Delivered on the main thread. Only USER_INFO_CHANGED is handled: it reloads the current user
     * and updates the card text when a panel exists.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Integer tag) {
        if (Objects.equals(tag, EventCodes.USER_INFO_CHANGED)) {
            selfInfo = UserManager.getInstance().getCurrentUser();
            if (inputPanel != null) {
                inputPanel.setCardText(String.format("当前名片%s", selfInfo.getWeixin()));
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Tells the message service that no session is open while this screen is in the
        // background. onResume sets it back.
        NIMClient.getService(MsgService.class).setChattingAccount(MsgService.MSG_CHATTING_ACCOUNT_NONE, sessionType);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restores the static uid overwritten by any chat screen opened in between, before other
        // code reads it.
        targetUid = ownTargetUid;
        if (!TextUtils.isEmpty(this.sessionId)) {
            loadTitle();
        }
        NIMClient.getService(MsgService.class).setChattingAccount(sessionId, sessionType);
    }

    public final void copyMessageText(IMMessage message) {
        try {
            ((ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE))
                    .setPrimaryClip(ClipData.newPlainText("simpleText", message.getContent()));
        } catch (Exception e) {
            ToastHelper.showCenter(this, "复制失败");
        }
    }

    /**
     * The confirm callback is attached only when the dialog is first built, so it keeps the uid
     * from that call. This screen's peer does not change during its lifetime.
     */
    public final void showBlackAddDialog(int uid) {
        if (blackAddDialog == null) {
            blackAddDialog = new MainDialog(this);
            blackAddDialog.setTitleText(getString(R.string.black_add_content));
            blackAddDialog.setCallback(new ProgressCancelCallback() {
                @Override
                public void cancel() {
                }

                @Override
                public void onProgress(int progress) {
                    addToBlacklist(uid);
                }
            });
        }
        blackAddDialog.show();
    }

    public final void checkContactInfo(boolean isAddToBlack) {
        // Resolves the peer's numeric uid from its NIM profile asynchronously, then adds or
        // removes it.
        LoginStateUtil.fetchUserInfo(this.sessionId, info -> applyBlackByInfo(isAddToBlack, info));
    }

    private void applyBlackByInfo(boolean isAddToBlack, NimUserInfo info) {
        int uid = LoginStateUtil.getUid(info);
        if (isAddToBlack) {
            showBlackAddDialog(uid);
        } else {
            blackDelete(uid);
        }
    }

    public final void showBlackResult(boolean add) {
        if (add) {
            ToastHelper.showCenter(App.getInstance(), "加入黑名单失败，请重试");
        } else {
            ToastHelper.showCenter(App.getInstance(), "移出黑名单失败，请重试");
        }
    }

    public final void openMessageMenu(IMMessage message) {
        CustomAlertDialog alertDialog = new CustomAlertDialog(this);
        alertDialog.setCancelable(true);
        alertDialog.setCanceledOnTouchOutside(true);
        buildMessageMenu(message, alertDialog);
        alertDialog.show();
    }

    /**
     * Stops card playback first. The menu gets resend for failed messages, copy for text or
     * user-sent robot messages, revoke for sent outgoing messages, delete always, and
     * cancel-upload when it applies.
     */
    public final void buildMessageMenu(IMMessage message, CustomAlertDialog alertDialog) {
        MsgTypeEnum messageType = message.getMsgType();
        playerHelper.stop();
        addResendItem(message, alertDialog);
        addCopyItem(message, alertDialog, messageType);
        if (isSentSuccess(message)) {
            addCancelItem(message, alertDialog);
        }
        addDeleteItem(message, alertDialog);
        addCancelUploadItem(message, alertDialog);
    }

    public final void addCancelUploadItem(IMMessage message, CustomAlertDialog alertDialog) {
        if (message.getDirect() != MsgDirectionEnum.Out || !(message.getAttachment() instanceof FileAttachment)) {
            return;
        }
        // Offered only for outgoing file attachments that are still uploading while the message is
        // sending.
        if (message.getAttachStatus() == AttachStatusEnum.transferring && message.getStatus() == MsgStatusEnum.sending) {
            alertDialog.addItem("取消上传", new CustomAlertDialog.onSeparateItemClickListener() {
                @Override
                public void onClick() {
                    NIMClient.getService(MsgService.class).cancelUploadAttachment(message);
                }
            });
        }
    }

    public final void addResendItem(IMMessage message, CustomAlertDialog alertDialog) {
        if (message.getStatus() != MsgStatusEnum.fail) {
            return;
        }
        alertDialog.addItem("重发", new CustomAlertDialog.onSeparateItemClickListener() {
            @Override
            public void onClick() {
                resendMessage(message);
            }
        });
    }

    public final void addDeleteItem(IMMessage message, CustomAlertDialog alertDialog) {
        alertDialog.addItem("删除", new CustomAlertDialog.onSeparateItemClickListener() {
            @Override
            public void onClick() {
                deleteMessage(message, true);
            }
        });
    }

    public final void addCopyItem(IMMessage message, CustomAlertDialog alertDialog, MsgTypeEnum messageType) {
        // Robot messages are cast to RobotAttachment, and only those not sent by the robot can be
        // copied.
        if (messageType == MsgTypeEnum.text
                || (messageType == MsgTypeEnum.robot && message.getAttachment() != null && !((RobotAttachment) message.getAttachment()).isRobotSend())) {
            alertDialog.addItem("复制", new CustomAlertDialog.onSeparateItemClickListener() {
                @Override
                public void onClick() {
                    copyMessageText(message);
                }
            });
        }
    }

    public final void reportStayTime() {
        final TreeMap<String, Object> paramsMap = new TreeMap<>();
        // Whole seconds by integer division: for example, 125400 ms is reported as 125. The uid
        // comes from the static targetUid.
        paramsMap.put("stay_time", (System.currentTimeMillis() - startTime) / 1000L);
        paramsMap.put("buid", targetUid);
        Analytics.reportEvent("消息-聊天", 7203, paramsMap);
    }

    public void showVerifyDialog() {
        // Shares verifyDialog with checkTaskGame, so whichever builds it first decides its type
        // argument (6 here, 9 there).
        if (verifyDialog == null) {
            verifyDialog = new VerifyDialog(this, 6);
        }
        verifyDialog.show();
    }

    public void showWarmTip() {
        // Built once. Confirming opens the profile editor with the user's gender and the update
        // flag.
        if (hiddenUserDialog == null) {
            hiddenUserDialog = new MainDialog(this);
            hiddenUserDialog.setTitleText("温馨提示");
            hiddenUserDialog.setContentText("你当前为隐藏用户，男性用户将无法查看你上传头像审核通过后将重新开放");
            hiddenUserDialog.setConfirmText("立即完善");
            hiddenUserDialog.setCallback(new ProgressCancelCallback() {
                @Override
                public void cancel() {

                }

                @Override
                public void onProgress(int progress) {
                    Intent intent = new Intent(ChatMessageActivity.this, NewEditInfoActivity.class);
                    intent.putExtra("gender", selfInfo.getGender());
                    intent.putExtra("isUpdateInfo", true);
                    startActivity(intent);
                }
            });
        }
        hiddenUserDialog.show();
    }

    public void showRealNameDialog() {
        if (realNameDialog == null) {
            realNameDialog = new MainDialog(this);
            realNameDialog.setTitleText("认证提示");
            realNameDialog.setContentText("你的真人信息正在审核中，通过后才能继续聊天哦");
        }
        realNameDialog.show();
    }

    /**
     * 备注功能的会员引导弹窗
     */
    public void showUnlockDialog() {
        if (memberPayDialog == null) {
            memberPayDialog = new PersonalDetailPayDialog(this);
            memberPayDialog.setMemberContent(avatarUrl, "成为会员，解锁备注特权！", "立即解锁", "");
        }
        // The callback is replaced on each call. Confirming opens the member center with request
        // 49, whose RESULT_OK reloads the detail and may lift the quota.
        memberPayDialog.setCallback(new ProgressCancelCallback() {
            @Override
            public void cancel() {

            }

            @Override
            public void onProgress(int progress) {
                Analytics.reportEvent("聊天回复第4条-立即解锁", 80302);
                Analytics.trackEvent(ChatMessageActivity.this, "chat_pay_view_open");
                Intent intent = new Intent(ChatMessageActivity.this, MemberCenterActivity.class);
                intent.putExtra("eventCode", 51);
                startActivityForResult(intent, 49);
            }
        });
        Analytics.reportEvent("聊天回复第4条-引导付费弹窗", 80301);
        Analytics.trackEvent(this, "chat_pay_view");
        memberPayDialog.show();
    }

    /**
     * Shown only when the detail has loaded. The label follows weixinStatus unless the unlock
     * description overrides both label and button. Confirming calls loadVipLook with lookType,
     * which is 2 from every caller here and so redraws the unlock state.
     */
    public void showPersonalUnlock(int lookCount, boolean isFromWechat, int lookType) {
        if (unlockPayDialog == null) {
            unlockPayDialog = new PersonalDetailPayDialog(this);
        }
        unlockPayDialog.setCallback(new ProgressCancelCallback() {
            @Override
            public void cancel() {

            }

            @Override
            public void onProgress(int progress) {
                loadVipLook(isFromWechat, lookType);
            }
        });
        DetailBean detail = detailBean;
        if (detail != null && detail.getUserInfo() != null) {
            DetailBean current = detailBean;
            String name = current != null && current.getUserInfo() != null
                    ? current.getUserInfo().getWeixinStatus() == 1 ? "查看她的微信" : "查看她的QQ" : "";
            DetailBean.UnlockDescBean unlockDesc = detailBean.getUnlockDesc();
            String button;
            if (unlockDesc != null) {
                button = unlockDesc.getUnlockContactButton();
                name = unlockDesc.getUnlockContact();
            } else {
                button = "立即解锁";
            }
            unlockPayDialog.setUnlockContent(detailBean.getUserInfo().getAvatar(), name, button,
                    "你今天还有" + lookCount + "次免费机会");
            unlockPayDialog.show();
        }
    }

    public void showFreeChatDialog() {
        if (chatVipDialog == null) {
            chatVipDialog = new ChatVipDialog(this);
            // No close button and no outside cancel. Cancelling finishes the activity, so the user
            // must pick membership (request 51) or the single payment to stay.
            chatVipDialog.setCloseVisible(false);
            chatVipDialog.setCancelOutside(false);
            chatVipDialog.setCallback(new ProgressCancelCallback() {
                @Override
                public void cancel() {
                    finish();
                }

                @Override
                public void onProgress(int progress) {
                    if (progress == 0) {
                        Intent intent = new Intent(ChatMessageActivity.this, MemberCenterActivity.class);
                        intent.putExtra("eventCode", 51);
                        startActivityForResult(intent, 51);
                    } else {
                        showPayDialog();
                    }
                }
            });
        }
        // Texts are refreshed on every call, so the latest unlockHint fee is shown.
        chatVipDialog.setTexts("开通会员免费私聊",
                DeviceChannel.isOppoVivoHuaweiDevice() ? "开通会员解锁私聊" : "解锁私聊，同时解锁联系方式",
                "开通会员，免费私聊", unlockHint);
        chatVipDialog.show();
    }

    public void showUnlockPay(int unlockFee) {
        // A null listener makes showPayDialog fall back to onPayResult.
        showUnlockPay(unlockFee, null);
    }

    public void showPayDialog() {
        showPayDialog(null);
    }

    public void showVipDialog() {
        if (vipDialog == null) {
            vipDialog = new ChatVipDialog(this);
            // Texts are set only when the dialog is built, so unlockHint is fixed at that moment.
            // The callback is refreshed on each call, with membership on progress 0 and payment
            // otherwise.
            vipDialog.setTexts("开通VIP无限次畅聊",
                    DeviceChannel.isOppoVivoHuaweiDevice() ? "开通会员解锁私聊" : "解锁私聊，同时解锁联系方式",
                    "开通会员，免费私聊", unlockHint);
        }
        vipDialog.setCallback(new ProgressCancelCallback() {
            @Override
            public void onProgress(int progress) {
                if (progress == 0) {
                    Analytics.reportEvent("聊天回复第4条-立即解锁", 80302);
                    Analytics.trackEvent(ChatMessageActivity.this, "chat_pay_view_open");
                    Intent intent = new Intent(ChatMessageActivity.this, MemberCenterActivity.class);
                    intent.putExtra("eventCode", 51);
                    startActivityForResult(intent, 49);
                } else {
                    showPayDialog();
                }
            }

            @Override
            public void cancel() {

            }
        });
        Analytics.reportEvent("聊天回复第4条-引导付费弹窗", 80301);
        Analytics.trackEvent(this, "chat_pay_view");
        vipDialog.show();
    }

    /**
     * 展示付费解锁弹窗
     *
     * @param price
     */
    public void showUnlockPay(int price, PayDialog.OnPayResultListener listener) {
        // Progress 1 pays. Otherwise a non-VIP user goes to the member center (request 49) and a
        // VIP pays. contactLabel set below also becomes the title of the pay order.
        ProgressCancelCallback progressCancelCallback = new ProgressCancelCallback() {
            @Override
            public void cancel() {
            }

            @Override
            public void onProgress(int progress) {
                if (progress == 1) { // 付费领取
                    Analytics.trackEvent(ChatMessageActivity.this, "detail_pay_view_pay");
                    Analytics.reportEvent("个人详情-引导全部付费弹窗-付费领取", 80403);
                    showPayDialog(listener);
                } else if (selfInfo.getIsVip() == 0) { // 会员免费
                    Analytics.trackEvent(ChatMessageActivity.this, "detail_pay_view_open");
                    Analytics.reportEvent("个人详情-引导全部付费弹窗-会员免费", 80402);
                    Intent intent = new Intent(ChatMessageActivity.this, MemberCenterActivity.class);
                    intent.putExtra("eventCode", 7);
                    startActivityForResult(intent, 49);
                } else {
                    Analytics.trackEvent(ChatMessageActivity.this, "detail_vip_pay_view_pay");
                    Analytics.reportEvent("个人详情-引导全部付费弹窗-会员超次数-直接联系", 80409);
                    showPayDialog(listener);
                }
            }
        };

        if (contactPayDialog == null) {
            contactPayDialog = new PersonalDetailPayDialog(this);
        }
        contactPayDialog.setCallback(progressCancelCallback);
        // Default button text includes the price, for example 30 gives a text ending in "（30金币）".
        // An unlock description replaces the label, the VIP texts and the button prefix.
        String payButton = "立即解锁（" + price + "金币）";
        DetailBean.UnlockDescBean unlockDesc = detailBean.getUnlockDesc();
        if (detailBean.getUserInfo().getWeixinStatus() == 1) {
            contactLabel = "查看她的微信";
        } else {
            contactLabel = "查看她的QQ";
        }
        String vipText;
        String vipButton;
        if (unlockDesc != null) {
            contactLabel = unlockDesc.getUnlockContact();
            vipText = unlockDesc.getUnlockContactVip();
            vipButton = unlockDesc.getUnlockContactVipButton();
            payButton = unlockDesc.getUnlockContactButton() + "（" + price + "金币）";
        } else {
            vipButton = "加入会员，免费解锁！";
            vipText = "本次聊天也可以无限畅聊";
        }
        // Non-VIP users see the VIP pitch plus the pay button. VIP users, whose free looks are
        // used up, see only the pay button.
        if (selfInfo.getIsVip() == 0) {
            Analytics.trackEvent(this, "detail_pay_view");
            Analytics.reportEvent("个人详情-引导全部付费弹窗", 80401);
            contactPayDialog.setPayContent(detailBean.getUserInfo().getAvatar(), contactLabel, vipText, vipButton, payButton);
        } else {
            Analytics.trackEvent(this, "detail_vip_pay_view");
            Analytics.reportEvent("个人详情-引导全部付费弹窗-会员超次数", 80408);
            contactPayDialog.setUnlockContent(detailBean.getUserInfo().getAvatar(), contactLabel, payButton, null);
        }
        if (contactPayDialog.isShowing()) {
            return;
        }
        contactPayDialog.show();
    }
}
