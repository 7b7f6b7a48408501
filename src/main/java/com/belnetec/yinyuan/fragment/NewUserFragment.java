/*
 * Inflates fragment_new_user, binds it with ButterKnife and pages two children:
 * PersonalDynamicFragment at position 0 and NewMyAlbumFragment at 1. The card is first filled from
 * the user cached in UserManager. Each time the tab is shown, onFragmentShow fetches the user
 * center and refreshes the card and four counts. One onViewClicked handles every tap: tab and
 * label pairs select pages, and the other ids open screens, show a QR code dialog or start a chat
 * with the service account.
 */
package com.belnetec.yinyuan.fragment;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import com.bumptech.glide.Glide;
import com.belnetec.yinyuan.R;
import com.belnetec.yinyuan.activity.MaleWalletActivity;
import com.belnetec.yinyuan.activity.MemberCenterActivity;
import com.belnetec.yinyuan.activity.LikeMeActivity;
import com.belnetec.yinyuan.activity.LookListActivity;
import com.belnetec.yinyuan.activity.MyLikeActivity;
import com.belnetec.yinyuan.activity.VisitorActivity;
import com.belnetec.yinyuan.activity.MessagePushActivity;
import com.belnetec.yinyuan.activity.NewEditInfoActivity;
import com.belnetec.yinyuan.activity.SettingActivity;
import com.belnetec.yinyuan.activity.ShareActivity;
import com.belnetec.yinyuan.activity.VerifyActivity;
import com.belnetec.yinyuan.bean.UserCenter;
import com.belnetec.yinyuan.bean.UserInfo;
import com.belnetec.yinyuan.message.chat.activity.ChatMessageActivity;
import com.belnetec.yinyuan.widget.AdvertisingDialog;
import com.belnetec.yinyuan.widget.ViewPagerFixed;
import com.makeramen.roundedimageview.RoundedImageView;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import app.api.AppApi;
import app.net.error.ApiErrorConsumer;
import app.util.KvStore;
import app.util.QrCodeUtil;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import io.reactivex.disposables.Disposable;
import qrcode.QrCodeOptions;
import ui.util.ImageLoader;
import user.UserManager;

/**
 * The "me" tab: the signed-in user's card (avatar, name, VIP and verification marks, counts), the
 * entries to the own screens, and the own album and programs as two pages.
 */
public class NewUserFragment extends BaseFragment {
    @BindView(R.id.view_tab1)
    public View viewTab1;
    @BindView(R.id.view_tab2)
    public View viewTab2;
    /**
     * Bound to tv_content, the label of page 0; tapping it or view_tab1 selects that page.
     */
    @BindView(R.id.tv_content)
    public TextView tvDynamic;
    @BindView(R.id.tv_album)
    public TextView tvAlbum;
    @BindView(R.id.vp_content)
    public ViewPagerFixed vpContent;
    @BindView(R.id.fl_go_real)
    public FrameLayout flGoReal;
    @BindView(R.id.iv_setting)
    public ImageView ivSetting;
    @BindView(R.id.iv_open_vip)
    public ImageView ivOpenVip;
    @BindView(R.id.iv_qcode)
    public ImageView ivQcode;
    @BindView(R.id.head_photo)
    public RoundedImageView mHeadPhoto;
    @BindView(R.id.nick_name)
    public TextView mNickName;
    @BindView(R.id.iv_vip)
    public ImageView mIvVip;
    @BindView(R.id.iv_verify)
    public ImageView mIvVerify;
    @BindView(R.id.tv_look_count)
    public TextView tvLookCount;
    @BindView(R.id.tv_visitor_count)
    public TextView tvVisitorCount;
    @BindView(R.id.tv_my_cared_count)
    public TextView tvMyCaredCount;
    @BindView(R.id.tv_cared_me_count)
    public TextView tvCaredMeCount;
    @BindView(R.id.ll_mine_vip)
    public LinearLayout llMineVip;
    @BindView(R.id.tv_vip_tips1)
    public TextView tvVipTips1;
    @BindView(R.id.tv_vip_tips2)
    public TextView tvVipTips2;
    @BindView(R.id.ll_push_setting)
    public LinearLayout llPushSetting;
    @BindView(R.id.ll_invite)
    public LinearLayout llInvite;
    @BindView(R.id.view_invite)
    public View viewInvite;
    @BindView(R.id.tv_expired_time)
    public TextView tvExpiredTime;
    @BindView(R.id.tv_visitorUnread)
    public TextView mTvVisitorUnread;
    @BindView(R.id.tv_fensUnread)
    public TextView mTvFensUnread;
    /**
     * showUser switches this text between the open-VIP and renew-VIP strings.
     */
    @BindView(R.id.tv_open_vip)
    public TextView tvOpenVip;

    /**
     * Both pages are created with this fragment and handed out by getItem, so showUser can pass
     * the user id to the programs page before that page is displayed.
     */
    public final PersonalDynamicFragment dynamicFragment = PersonalDynamicFragment.newInstance();
    public final NewMyAlbumFragment albumFragment = new NewMyAlbumFragment();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_new_user, container, false);
        ButterKnife.bind(this, view);
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the visible page reaches RESUMED, and
        // the other stays at most STARTED. Using the child manager ties the pages' lifecycle to
        // this fragment.
        vpContent.setAdapter(new FragmentPagerAdapter(getChildFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                // Any position other than 0 returns the album page; getCount keeps positions to 0
                // and 1.
                return position == 0 ? dynamicFragment : albumFragment;
            }

            @Override
            public int getCount() {
                return 2;
            }
        });
        UserInfo user = UserManager.getInstance().getCurrentUser();
        // With no cached user, the card keeps the layout's defaults until the user center request
        // returns.
        if (user != null) {
            showUser(user);
        }
        return view;
    }

    @Override
    public void onFragmentShow() {
        // Runs on every show, so the card and counts reload whenever the tab comes back. A failure
        // is reported by ApiErrorConsumer, tagged with the path, and the current values stay.
        Disposable disposable = AppApi.getInstance().fetchUserCenter()
                .subscribe(this::showCenter, new ApiErrorConsumer("/v3/user/center"));
        disposables.add(disposable);
    }

    /**
     * Refreshes the card, then writes the four counts as decimal text; for example, a visitor
     * count of 12 shows "12".
     */
    private void showCenter(UserCenter center) {
        showUser(center.getUserInfo());
        tvLookCount.setText(String.valueOf(center.getLookCount()));
        tvVisitorCount.setText(String.valueOf(center.getVisitorCount()));
        tvMyCaredCount.setText(String.valueOf(center.getMyCaredCount()));
        tvCaredMeCount.setText(String.valueOf(center.getCaredMeCount()));
    }

    /** A VIP sees the expiry instead of the offer; a verified user (status 2) no longer sees "go verify". */
    public final void showUser(UserInfo user) {
        mNickName.setText(user.getNickname());
        Glide.with(this).load(ImageLoader.getFullImageUrl(user.getAvatar()))
                .apply(ImageLoader.defaultAvatarOptions()).into(mHeadPhoto);
        // Only the value 1 counts as VIP. Any other value hides the VIP mark and the expiry and
        // offers to open VIP.
        boolean vip = user.getIsVip() == 1;
        mIvVip.setVisibility(vip ? View.VISIBLE : View.GONE);
        tvExpiredTime.setVisibility(vip ? View.VISIBLE : View.GONE);
        tvExpiredTime.setText(user.getVipExpiredText());
        tvOpenVip.setText(vip ? R.string.user_renew_vip : R.string.user_open_vip);
        boolean verified = user.getVerifyStatus() == 2;
        mIvVerify.setVisibility(verified ? View.VISIBLE : View.GONE);
        flGoReal.setVisibility(verified ? View.GONE : View.VISIBLE);
        // The uid goes to the programs page again on every card refresh, so that page always holds
        // the latest signed-in id.
        dynamicFragment.setUserId(user.getUid());
    }

    /**
     * The indicators use INVISIBLE rather than GONE, so they keep their space and the tab row does
     * not shift. A page number other than 0 or 1 hides both indicators.
     */
    public final void selectPage(int page) {
        vpContent.setCurrentItem(page);
        viewTab1.setVisibility(page == 0 ? View.VISIBLE : View.INVISIBLE);
        viewTab2.setVisibility(page == 1 ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Some ids here, such as tv_edit_userinfo or ll_wallet, are clickable without a bound field.
     * Each id listed needs a branch below, or a tap on it does nothing.
     */
    @OnClick({R.id.view_tab1, R.id.view_tab2, R.id.tv_content, R.id.tv_album, R.id.fl_go_real, R.id.iv_setting,
            R.id.iv_open_vip, R.id.iv_qcode, R.id.head_photo, R.id.view_invite, R.id.ll_mine_vip,
            R.id.ll_push_setting, R.id.ll_invite, R.id.tv_edit_userinfo, R.id.ll_me_see, R.id.ll_visitor,
            R.id.ll_my_cared, R.id.ll_cared_me, R.id.ll_wallet, R.id.ll_wechat_public, R.id.ll_customer})
    public void onViewClicked(View view) {
        int id = view.getId();
        // The indicator and its label share a branch, so tapping either one selects the same page.
        if (id == R.id.view_tab1 || id == R.id.tv_content) {
            selectPage(0);
        } else if (id == R.id.view_tab2 || id == R.id.tv_album) {
            selectPage(1);
        } else if (id == R.id.fl_go_real) {
            startActivity(new Intent(mActivity, VerifyActivity.class));
        } else if (id == R.id.iv_setting) {
            startActivity(new Intent(mActivity, SettingActivity.class));
        } else if (id == R.id.iv_open_vip || id == R.id.ll_mine_vip) {
            startActivity(new Intent(mActivity, MemberCenterActivity.class));
        } else if (id == R.id.iv_qcode || id == R.id.view_invite || id == R.id.ll_invite) {
            startActivity(new Intent(mActivity, ShareActivity.class));
        } else if (id == R.id.head_photo || id == R.id.tv_edit_userinfo) {
            // The avatar and the edit entry both open the edit screen, with the extra isUpdateInfo
            // set to true.
            Intent intent = new Intent(mActivity, NewEditInfoActivity.class);
            intent.putExtra("isUpdateInfo", true);
            startActivity(intent);
        } else if (id == R.id.ll_push_setting) {
            startActivity(new Intent(mActivity, MessagePushActivity.class));
        } else if (id == R.id.ll_me_see) {
            startActivity(new Intent(mActivity, LookListActivity.class));
        } else if (id == R.id.ll_visitor) {
            startActivity(new Intent(mActivity, VisitorActivity.class));
        } else if (id == R.id.ll_my_cared) {
            startActivity(new Intent(mActivity, MyLikeActivity.class));
        } else if (id == R.id.ll_cared_me) {
            startActivity(new Intent(mActivity, LikeMeActivity.class));
        } else if (id == R.id.ll_wallet) {
            MaleWalletActivity.start(mActivity, 0);
        } else if (id == R.id.ll_wechat_public) {
            // The official account's QR code, made as the verification's public-number step makes it.
            disposables.add(AppApi.getInstance().fetchWxPubQrcode().subscribe(codes -> {
                AdvertisingDialog dialog = new AdvertisingDialog(mActivity);
                // The response is read as a map, and its "url" value is cast to String and encoded
                // as a 300 by 300 QR bitmap for the dialog.
                dialog.setBitmap(QrCodeUtil.createQrCode((String) codes.get("url"), 300, 300, null, QrCodeOptions.DEFAULT));
                dialog.show();
            }, new ApiErrorConsumer("/v3/user/wx-pub-qrcode")));
        } else if (id == R.id.ll_customer) {
            // -4 is the official service account, as in MemberCenterActivity.openServiceChat.
            Intent intent = new Intent(mActivity, ChatMessageActivity.class);
            // The session id is read from KvStore under "serviceId", and the given literal is used
            // when nothing is stored.
            intent.putExtra("sessionId", KvStore.getString("serviceId", "YOUR_SERVICE_ACCOUNT_ID"));
            intent.putExtra("uid", -4L);
            // The session type is stored under the key "SessionTypeEnum", the enum's simple name,
            // and marks a one-to-one chat.
            intent.putExtra(SessionTypeEnum.class.getSimpleName(), SessionTypeEnum.P2P);
            startActivity(intent);
        }
    }
}
