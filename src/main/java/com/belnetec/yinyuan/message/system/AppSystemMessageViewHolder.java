/*
 * Renders one system-notification row in a RecyclerView and decides what its taps do. bind stores
 * the attachment and resets the row's views. It then fills in the title, time and avatar, and
 * picks click targets from the attachment's type and action code. Codes without a dedicated action
 * fall back to showSkipLink, whose tap goes through handleSkip. Handlers read the attachment field
 * at tap time, so they act on whichever item was bound last. Profile opens go through
 * showUserProfile, which compares genders with the user loaded at construction, and appeal
 * confirmations leave through AttachmentCallback.
 */
package com.belnetec.yinyuan.message.system;

import app.util.KvStore;
import util.RichTextHelper;
import app.util.ToastHelper;
import ui.util.ImageLoader;

import com.bumptech.glide.request.RequestOptions;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.belnetec.yinyuan.App;
import com.belnetec.yinyuan.R;
import com.belnetec.yinyuan.activity.BaseActivity;
import com.belnetec.yinyuan.activity.DynamicDetailActivity;
import com.belnetec.yinyuan.activity.MainActivity;
import com.belnetec.yinyuan.activity.MaleWalletActivity;
import com.belnetec.yinyuan.activity.MemberCenterActivity;
import com.belnetec.yinyuan.activity.NewEditInfoActivity;
import com.belnetec.yinyuan.activity.PersonalDetailsActivity;
import com.belnetec.yinyuan.activity.TaskListActivity;
import com.belnetec.yinyuan.activity.VerifyActivity;
import com.belnetec.yinyuan.activity.VisitorActivity;
import com.belnetec.yinyuan.activity.WebActivity;
import com.belnetec.yinyuan.bean.UserInfo;
import com.belnetec.yinyuan.message.chat.activity.ChatMessageActivity;
import com.belnetec.yinyuan.message.chat.attachment.SystemMessageAttachment;
import com.belnetec.yinyuan.widget.MainDialog;

import app.util2.ProgressCancelCallback;

import user.UserManager;

import analytics.Analytics;

import common.SystemAvatars;
import ui.util.DateUtils;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

public class AppSystemMessageViewHolder extends RecyclerView.ViewHolder{

    @BindView(R.id.iv_avatar) public RoundedImageView ivAvatar;
    @BindView(R.id.tv_title) public TextView tvTitle;
    @BindView(R.id.tv_time) public TextView tvTime;
    @BindView(R.id.tv_intent) public TextView tvIntent;
    /**
     * Host screen, used as the Context for every intent, dialog, toast and clipboard lookup in
     * this holder.
     */
    public BaseActivity activity;
    /**
     * Item passed to the latest bind call. Handlers read it when tapped, and showAppealDialog
     * compares it by reference with the tapped view's tag.
     */
    public SystemMessageAttachment attachment;

    /**
     * Signed-in user, looked up once from the uid in KvStore. showUserProfile and the
     * page-personal-data jump read its gender.
     */
    public UserInfo currentUser;
    /**
     * Receives the attachment when the appeal dialog is confirmed; if it is null, confirming does
     * nothing.
     */
    public AttachmentCallback callback;

    public AppSystemMessageViewHolder(BaseActivity activity,@NonNull View itemView, AttachmentCallback callback) {
        super(itemView);
        this.activity = activity;
        this.callback = callback;
        ButterKnife.bind(this, itemView);
        // A missing uid defaults to 0 and is still passed to UserManager.
        long uid = KvStore.getLong("uid", 0L);
        currentUser = UserManager.getInstance().getUserInfo(uid);
    }

    /**
     * Shared listener for the appeal action; it expects the tapped view's tag to hold a
     * SystemMessageAttachment.
     */
    public View.OnClickListener click = v -> showAppealDialog(v);

    private void showAppealDialog(View view) {
        SystemMessageAttachment attachment = (SystemMessageAttachment) view.getTag();
        // Reference check: a recycled view whose tag still holds an earlier item is ignored, so an
        // appeal is never raised for a row that has since been rebound.
        if (this.attachment != attachment) {
            return;
        }
        int type = attachment.getType();
        int actionType = attachment.getActionType();
        // Of the two matched code pairs, only 105/10502 shows a dialog; every other pair returns
        // without effect.
        if (type == 102 && actionType == 10201) {

        } else if (type == 105 && actionType == 10502) {
            MainDialog dialog = new MainDialog(activity);
            dialog.setContent(activity.getString(R.string.system_message_appeal_tips));
            dialog.setConfirmText(activity.getString(R.string.system_message_appeal_confirm));
            dialog.setOnClickCallback(new ProgressCancelCallback() {
                @Override
                public void cancel() {
                }

                @Override
                public void onProgress(int progress) {
                    // Confirmation arrives through onProgress whatever progress value is passed.
                    // It forwards the holder's current attachment, which the reference check above
                    // has shown to be the tapped one.
                    if (callback != null) callback.onAppealConfirmed(AppSystemMessageViewHolder.this.attachment);
                }
            });
            dialog.show();
        }
    }

    public final void handleSkip(SystemMessageAttachment.SkipBean skip) {
        // Dispatches on the skip's internal_url, and a string matching no case does nothing. A
        // null internal_url would make the switch throw; showSkipLink avoids this by wiring the
        // call only for non-empty values.
        switch (skip.internal_url) {
            case "page-user-centre":
            case "page-home-new-user":
            case "page-message":
            case "page-date":
            case "page-home":
            case "page-dynamic": {
                // These six pages share one MainActivity entry point, which receives the raw
                // internal_url string.
                MainActivity.startWithInternalUrl(activity, skip.internal_url);
                break;
            }
            case "page-dynamic-detail": {
                Intent detail = new Intent(activity, DynamicDetailActivity.class);
                // The post id comes from the bound attachment, not from the skip.
                detail.putExtra("plazaId", attachment.getPostId());
                activity.startActivity(detail);
                break;
            }
            case "page-task": {
                TaskListActivity.start(activity);
                break;
            }
            case "page-wallet": {
                MaleWalletActivity.start(activity, 0);
                break;
            }
            case "page-verify-centre": {
                Intent intent = new Intent(activity, VerifyActivity.class);
                intent.putExtra("eventCode", 3);
                activity.startActivity(intent);
                break;
            }
            case "page-vip": {
                Intent intent = new Intent(activity, MemberCenterActivity.class);
                intent.putExtra("eventCode", 3);
                activity.startActivity(intent);
                break;
            }
            case "page-personal-detail": {
                SystemMessageAttachment.SkipBean.ParamBean param = skip.param;
                // A missing param or a uid of 0 ends the jump with no feedback.
                if (param == null || param.getUid() == 0) {
                    return;
                }
                // Avatar and nickname are passed empty, and the uid is narrowed to int.
                PersonalDetailsActivity.startDetailSimple(activity,"","", (int)skip.param.getUid(), 4);
                break;
            }
            case "page-history-visitor": {
                VisitorActivity.start(activity);
                break;
            }
            case "page-personal-data": {
                Intent intent = new Intent(activity, NewEditInfoActivity.class);
                // Needs currentUser from the constructor. The edit screen opens in update mode
                // with the user's gender.
                intent.putExtra("gender", currentUser.getGender());
                intent.putExtra("isUpdateInfo", true);
                activity.startActivity(intent);
                break;
            }
            case "external-url": {
                // Opens the skip's url field in the web screen; internal_url only selects this
                // case.
                WebActivity.start2(activity, skip.url);
            }
        }
    }

    /**
     * Call this on every use or reuse of the holder, because it resets the row before applying the
     * new item.
     */
    public void bind(SystemMessageAttachment item) {
        attachment = item;
        // RecyclerView reuses holders, so the previous item's label and handlers are cleared
        // first. setClickable(false) leaves older listeners attached but inert until a later
        // setOnClickListener call, which makes the view clickable again.
        tvIntent.setVisibility(View.GONE);
        tvIntent.setOnClickListener(null);
        tvIntent.setClickable(false);

        ivAvatar.setClickable(false);
        itemView.setClickable(false);

        tvTitle.setText(RichTextHelper.parse(item.getTitle()));

        // The attachment time is in seconds. The L suffix makes the product a long in
        // milliseconds; for example, 1700 becomes 1700000.
        String time = DateUtils.format(item.getTime() * 1000L, false);
        tvTime.setText(time);

        final SystemMessageAttachment.User user = item.getUser();

        // When the user has an avatar, it loads with 5-pixel rounded corners and the type's
        // default avatar as placeholder, and tapping it opens the profile; later cases may replace
        // that listener. Without an avatar, only the type's default image is shown.
        if (user != null && !TextUtils.isEmpty(user.avatar)) {
            Glide.with(App.getInstance()).
                    load(ImageLoader.getFullImageUrl(user.avatar))
                    .apply(RequestOptions.bitmapTransform(new RoundedCorners(5)))
                    .apply(RequestOptions.placeholderOf(SystemAvatars.forType(item.getType())))
                    .into(ivAvatar);
            ivAvatar.setOnClickListener(v -> onAvatarProfileClick(user, v));
        } else {
            Glide.with(App.getInstance()).load(SystemAvatars.forType(item.getType()))
                    .into(ivAvatar);
        }

        int type = item.getType();
        int actionType = item.getActionType();
        // Types with no case here get neither a label nor a row click from this switch.
        switch (type) {
            case 101: {
                switch (actionType) {
                    case 10101:
                    case 10102:
                    case 10103:
                    case 10107:
                        // These actions make the avatar open the profile even when the user has no
                        // avatar image.
                        ivAvatar.setOnClickListener(v -> onAvatarTapped(user, v));
                        break;
                    case 10104:
                    case 10105:
                        tvIntent.setVisibility(View.VISIBLE);
                        tvIntent.setText(R.string.system_message_wallet);
                        // For these actions the whole row, not just the label, opens the wallet.
                        itemView.setOnClickListener(v -> openWallet(v));
                        break;
                    case 10106:
                        tvIntent.setVisibility(View.VISIBLE);
                        tvIntent.setText(R.string.system_message_customer_service);
                        itemView.setOnClickListener(v -> openServiceChat(v));
                        break;
                    default:
                        showSkipLink();
                        break;
                }
                break;
            }
            case 103:
            case 108:
            case 109:
            case 110:
            case 111: {
                // The look label is set for the whole group; showSkipLink in the last branch may
                // replace its text.
                tvIntent.setVisibility(View.VISIBLE);
                tvIntent.setText(R.string.system_message_look);

                if (actionType == 10301 || actionType == 10303) {
                    // The detail branches each open DynamicDetailActivity with the attachment's
                    // post id as plazaId, while 10901 opens the liker's profile instead.
                    itemView.setOnClickListener(v -> openDynamicDetail(v));
                } else if (actionType == 10802
                        || actionType == 10803
                        || actionType == 10801
                        || actionType == 10307) {
                    itemView.setOnClickListener(v -> openPostDetail(v));
                } else if (actionType == 10901) {
                    itemView.setOnClickListener(v -> onLikeLookClick(user, v));
                } else if (actionType == 10302
                        || actionType == 10303
                        || actionType == 10304
                        || actionType == 10306) {
                    itemView.setOnClickListener(v -> openPlazaDetail(v));
                } else {
                    showSkipLink();
                }
                // Across this group, the avatar opens the related user's profile whatever the
                // action.
                ivAvatar.setOnClickListener(v -> onHeaderClick(user, v));
                break;
            }
            case 105: {
                if (actionType == 10501) {
                    tvIntent.setVisibility(View.VISIBLE);
                    tvIntent.setText(R.string.system_message_invite_appraise);

                    // For an appraisal invite, the avatar shows the profile through the gender
                    // check, while the row opens the appraisal view of the same user.
                    ivAvatar.setOnClickListener(v -> onInviteAppraiseClick(user, v));
                    itemView.setOnClickListener(v -> openUserProfile(user, v));
                } else {
                    showSkipLink();
                }
                break;
            }
            case 107: {
                tvIntent.setVisibility(View.VISIBLE);
                tvIntent.setText(R.string.system_message_anonymity_appraise);

                itemView.setOnClickListener(v -> openAnonymousProfile(user, v));
                // Replaces the avatar listener set earlier, so an anonymous appraisal never
                // reveals the profile from the avatar.
                ivAvatar.setOnClickListener(v -> noOpClick(v));
                break;
            }
            case 112: {
                if (actionType == 11201
                        || actionType == 11202) {
                    itemView.setOnClickListener(v -> onLookClick(user, v));
                    tvIntent.setVisibility(View.VISIBLE);
                    tvIntent.setText(R.string.system_message_look);
                } else {
                    showSkipLink();
                }
                break;
            }
            case 106: {
                if (actionType == 10603) {
                    tvIntent.setVisibility(View.VISIBLE);
                    tvIntent.setText(R.string.system_message_renewal);
                    itemView.setOnClickListener(v -> openMemberCenter(v));
                } else if (actionType == 10605) {
                    tvIntent.setVisibility(View.VISIBLE);
                    tvIntent.setText(R.string.system_message_auth_center);
                    itemView.setOnClickListener(v -> openVerify(v));
                } else if (actionType == 10602) {
                    // No label is shown; tapping the row copies the tagged part of the title.
                    itemView.setOnClickListener(v -> copyTitle(v));
                } else if (actionType == 10606) {
                    // Only the avatar reacts here; the row gets no handler.
                    ivAvatar.setOnClickListener(v -> onAuthProfileClick(user, v));
                } else if (actionType == 10610) {
                    tvIntent.setVisibility(View.VISIBLE);
                    tvIntent.setText(R.string.system_message_customer_service);
                    // The listener goes on the label, not the row, so only the label opens the
                    // chat.
                    tvIntent.setOnClickListener(v -> openCustomerService(v));
                } else {
                    showSkipLink();
                }
                break;
            }
        }
    }

    /**
     * Empty handler that overrides an earlier avatar listener while leaving the avatar clickable,
     * so taps on it do nothing.
     */
    private static void noOpClick(View v) {
    }

    private void openVerify(View view) {
        Intent intent = new Intent(activity, VerifyActivity.class);
        intent.putExtra("eventCode", 3);
        activity.startActivity(intent);
    }

    private void openCustomerService(View v) {
        // The service account id and title come from KvStore, with built-in defaults when unset.
        // The chat screen receives uid -4 and a P2P session type keyed by the enum's simple name.
        String aid = KvStore.getString("serviceId", "YOUR_SERVICE_ACCOUNT_ID");
        String name = KvStore.getString("serviceTitle", "客服");
        Intent intent = new Intent(activity, ChatMessageActivity.class);
        intent.putExtra("sessionId", aid);
        intent.putExtra("name", name);
        intent.putExtra("uid", -4L);
        intent.putExtra(SessionTypeEnum.class.getSimpleName(), SessionTypeEnum.P2P);
        activity.startActivity(intent);
    }

    // Copies the part of the title between the <color> tags to the clipboard
    private void copyTitle(View view) {
        String title = attachment.getTitle();
        if (!TextUtils.isEmpty(title)) {
            try {
                // For "Code <color>1234</color>", s is 5+7=12 and e is 16, so "1234" is copied. If
                // the closing tag is absent, substring throws, the exception is swallowed, and the
                // whole title is copied.
                int s = title.indexOf("<color>") + 7;
                int e = title.indexOf("</color>");
                title = title.substring(s, e);
            } catch (Exception ignore) {}
            try {
                // Any failure in getting the clipboard or setting the clip shows a failure toast
                // instead.
                ClipboardManager clipboard = (ClipboardManager)
                        activity.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("code", title);
                clipboard.setPrimaryClip(clip);
                ToastHelper.showCenter(activity,"已复制到剪贴板");
            } catch (Exception e) {
                ToastHelper.showCenter(activity,"复制失败");
            }
        }
    }

    private void openServiceChat(View v) {
        // Builds the same chat intent as openCustomerService; it is used when the whole row is the
        // target for action 10106.
        String aid = KvStore.getString("serviceId", "YOUR_SERVICE_ACCOUNT_ID");
        String name = KvStore.getString("serviceTitle", "客服");
        Intent intent = new Intent(activity, ChatMessageActivity.class);
        intent.putExtra("sessionId", aid);
        intent.putExtra("name", name);
        intent.putExtra("uid", -4L);
        intent.putExtra(SessionTypeEnum.class.getSimpleName(), SessionTypeEnum.P2P);
        activity.startActivity(intent);
    }

    /**
     * Fallback for codes without a dedicated action: it shows the server-provided label and routes
     * the row tap through handleSkip. With no skip or an empty internal_url, the row keeps no
     * label or handler.
     */
    public final void showSkipLink() {
        final SystemMessageAttachment.SkipBean skip = attachment.getSkip();

        if (skip != null && !TextUtils.isEmpty(skip.internal_url)) {
            tvIntent.setVisibility(View.VISIBLE);
            tvIntent.setText(skip.content);
            itemView.setOnClickListener(v -> onSkipClick(skip, v));
        }
    }

    private void openWallet(View view) {
        // The wallet opens with argument 3 here, while the page-wallet skip passes 0.
        MaleWalletActivity.start(activity, 3);
    }

    private void openMemberCenter(View view) {
        Intent intent = new Intent(activity, MemberCenterActivity.class);
        intent.putExtra("eventCode", 3);
        activity.startActivity(intent);
    }

    private void onAvatarProfileClick(SystemMessageAttachment.User user, View v) {
        showUserProfile(user);
    }

    private void openDynamicDetail(View v) {
        Intent detail = new Intent(activity, DynamicDetailActivity.class);
        detail.putExtra("plazaId", Integer.valueOf(attachment.getPostId()));
        activity.startActivity(detail);
    }

    private void openPostDetail(View v) {
        Intent detail = new Intent(activity, DynamicDetailActivity.class);
        detail.putExtra("plazaId", Integer.valueOf(attachment.getPostId()));
        activity.startActivity(detail);
    }

    private void openPlazaDetail(View v) {
        Intent detail = new Intent(activity, DynamicDetailActivity.class);
        detail.putExtra("plazaId", Integer.valueOf(attachment.getPostId()));
        activity.startActivity(detail);
    }

    private void onHeaderClick(SystemMessageAttachment.User user, View v) {
        showUserProfile(user);
    }

    private void onAvatarTapped(SystemMessageAttachment.User user, View view) {
        showUserProfile(user);
    }

    private void onAuthProfileClick(SystemMessageAttachment.User user, View v) {
        showUserProfile(user);
    }

    private void onLookClick(SystemMessageAttachment.User user, View v) {
        showUserProfile(user);
    }

    private void onLikeLookClick(SystemMessageAttachment.User user, View v) {
        // Logs two analytics events, then opens the profile with start code 116. Unlike
        // showUserProfile, this path has no gender check.
        Analytics.track("点喜欢的系统消息-去看看",3505);
        Analytics.logEvent(App.getInstance(), "system_like_look_click");
        if (user != null && !TextUtils.isEmpty(user.userID) && !user.userID.equals("0")) {
            PersonalDetailsActivity.startDetailWithStartCode(activity,user.avatar,user.nickName,
                    Integer.parseInt(user.userID), 4, 116);
        }
    }
    private void onInviteAppraiseClick(SystemMessageAttachment.User user, View v) {
        showUserProfile(user);
    }

    private void onSkipClick(SystemMessageAttachment.SkipBean skip, View v) {
        handleSkip(skip);
    }

    private void openAnonymousProfile(SystemMessageAttachment.User user, View v) {
        // Requires a non-empty user id other than "0". The profile then opens in appraisal mode
        // with the flag set to true.
        if (user != null && !TextUtils.isEmpty(user.userID) && !user.userID.equals("0")) {
            //匿名评价
            PersonalDetailsActivity.startDetailAppraise(activity, user.avatar,user.nickName,
                    Integer.parseInt(user.userID),4,true);
        }
    }
    private void openUserProfile(SystemMessageAttachment.User user, View v) {
        if (user != null && !TextUtils.isEmpty(user.userID) && !user.userID.equals("0")) {
            PersonalDetailsActivity.startDetailAppraise(activity, user.avatar, user.nickName,
                    Integer.parseInt(user.userID), 4,true);
        }
    }

    /**
     * Every call is tracked, even when the user is missing. If the target has the same gender as
     * the signed-in user, a toast refuses the request, and its text depends on whether that gender
     * is 1. Otherwise the detail screen opens, and any exception, such as parseInt on a
     * non-numeric userID, is swallowed.
     */
    public final void showUserProfile(SystemMessageAttachment.User user) {
        Analytics.track("消息-点击头像进入个人详情",5021);
        if (user != null && !TextUtils.isEmpty(user.userID) && !user.userID.equals("0")) {
            if (user.gender == currentUser.getGender()) {
                if (currentUser.getGender() == 1) {
                    ToastHelper.showCenterText(activity, activity.getResources().getString(R.string.sorry_to_see_other_ms_info));
                } else
                    ToastHelper.showCenterText(activity, activity.getResources().getString(R.string.sorry_to_see_other_men_info));
            } else {
                try {
                    PersonalDetailsActivity.startDetailSimple(activity,user.avatar,user.nickName,
                            Integer.parseInt(user.userID), 4);
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Lets the owner act on an appeal; it is called once per confirmed dialog.
     */
    public interface AttachmentCallback {
        void onAppealConfirmed(SystemMessageAttachment attachment);
    }
}
