/*
 * Runs a swipeable card deck of user profiles with chat and paid-unlock flows layered on top. The
 * root view is inflated and bound once. initUnlockDesc then fills the dialog texts, requests the
 * first page and builds the RecyclerView with a card layout manager and ItemTouchHelper. Each
 * request goes through AppApi, is kept in compositeDisposable, and reports to a static callback
 * that holds the fragment weakly and writes shared fields such as detailBean, lookSurplus and
 * freeLookEnabled. onChatClick chains look info, then handleContactUnlock, which picks a direct
 * chat, a free-use dialog, a verify dialog or a paid unlock dialog that can end in PayDialog and
 * onPayResult.
 */
package com.belnetec.yinyuan.fragment;

import pay.PaymentHelper;

import app.net.error.ApiErrorConsumer;

import app.util.ToastHelper;
import app.util.KvStore;
import app.util.DisplayUtil;

import app.dialog.TipDialogHelper;

import app.util2.ProgressCancelCallback;

import io.reactivex.disposables.Disposable;

import io.reactivex.functions.Consumer;

import app.api.AppApi;

import analytics.Analytics;

import swipe.OnSwipeListener;

import user.UserManager;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.belnetec.yinyuan.App;
import com.belnetec.yinyuan.R;
import com.belnetec.yinyuan.activity.MemberCenterActivity;
import com.belnetec.yinyuan.activity.NewEditInfoActivity;
import com.belnetec.yinyuan.activity.PersonalDetailsActivity;
import com.belnetec.yinyuan.activity.VerifyActivity;
import com.belnetec.yinyuan.activity.juyuan.MyLoveListActivity;
import com.belnetec.yinyuan.adapter.juyuan.CardAdapter1;
import com.belnetec.yinyuan.bean.CheckPopupsBean;
import com.belnetec.yinyuan.bean.FavoriteBean;
import com.belnetec.yinyuan.bean.HomeInfo;
import com.belnetec.yinyuan.bean.LookInfo;
import com.belnetec.yinyuan.bean.RequestOrder;
import com.belnetec.yinyuan.bean.UserInfo;
import com.belnetec.yinyuan.bean.juyuan.CheckLookInfoBean;
import com.belnetec.yinyuan.bean.juyuan.LoveListBean;
import com.belnetec.yinyuan.bean.juyuan.ViewSurplusBean;
import com.belnetec.yinyuan.bean.respond.DetailBean;
import com.belnetec.yinyuan.exception.ForestException;
import com.belnetec.yinyuan.message.chat.activity.ChatMessageActivity;
import com.belnetec.yinyuan.widget.PayDialog;
import com.belnetec.yinyuan.widget.PersonalDetailPayDialog;
import com.belnetec.yinyuan.widget.VerifyDialog;
import com.belnetec.yinyuan.widget.cardswipelayout.CardItemTouchHelperCallback;
import com.belnetec.yinyuan.widget.cardswipelayout.CardLayoutManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TreeMap;

/**
 * Registers itself with CardAdapter1 as the card listener, so chat taps, avatar taps and holder
 * touches from the deck land in this fragment.
 */
public class LoveFragment1 extends BaseFragment implements CardAdapter1.OnCardClickListener {

    @BindView(R.id.ll_rootview)
    public LinearLayout llRootview;
    @BindView(R.id.iv_myinfo)
    public ImageView ivMyinfo;
    @BindView(R.id.iv_collect)
    public ImageView ivCollect;

    @BindView(R.id.rv_love)
    public RecyclerView rvlove;
    /**
     * Cached so that onCreateView inflates, binds and initialises only once; later calls return
     * the same view, with its adapter and loaded cards.
     */
    public View rootView;
    /**
     * Holds the last value passed to setUserVisibleHint.
     */
    public boolean is_show = false;
    /**
     * One-based page of the love list; loadData resets or advances it, and a failed load-more
     * steps it back.
     */
    public int page = 1;

    public ItemTouchHelper itemTouchHelper;
    public CardItemTouchHelperCallback touchCallback;
    public CardAdapter1 adapter;
    /**
     * Backing list handed to CardAdapter1 when the adapter is built.
     */
    public List<DetailBean> details = new ArrayList<>();
    /**
     * The profile that chat, verify, unlock and pay flows act on: the first card after a page
     * loads, and the card at the swiped position after a swipe.
     */
    public DetailBean detailBean;
    /**
     * Only the first non-empty page triggers notifyDataSetChanged and the initial remaining-views
     * request.
     */
    public boolean firstLoad = true;
    public int pageSize = 15;
    public VerifyDialog verifyDialog;
    public PayDialog payDialog;
    /**
     * personalDialog serves showVipLookDialog and personalPayDialog serves showUnlockDialog; each
     * is created lazily and reused.
     */
    public PersonalDetailPayDialog personalDialog, personalPayDialog;
    public DetailBean.UnlockDescBean unlockDesc;
    public UserInfo userInfo;
    public UnlockHelper unlockHelper;
    /**
     * Comes from LookSurplusCallback, or is forced to 1000 by initVipState, and is pushed to the
     * adapter.
     */
    public int lookSurplus = 0;// 浏览剩余次数
    /**
     * While false, a swipe neither removes the card nor adds a favorite, and FavoriteCallback
     * marks the current card instead of advancing.
     */
    public boolean freeLookEnabled = true;
    /**
     * Always attaches an empty arguments bundle.
     */
    public static LoveFragment1 newInstance() {
        LoveFragment1 mFragment = new LoveFragment1();
        Bundle mBundle = new Bundle();
        mFragment.setArguments(mBundle);
        return mFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        if (rootView == null) {
            rootView = View.inflate(getActivity(), R.layout.fragment_love5, null);
            ButterKnife.bind(this, rootView);
            initUnlockDesc();
        }

        return rootView;
    }

    @Override
    public void onStateChanged() {

    }

    @Override
    public void onChatClick() {
        // 点击聊天
        if ("1".equals(String.valueOf(userInfo.getGender()))
                && !"2".equals(String.valueOf(userInfo.getVerifyStatus()))) {
            new TipDialogHelper().showTip(activity, "提示", "只有真人认证后才能私聊", VerifyActivity.class, null);
            return;
        }
        // Otherwise look info for the current card's uid, narrowed to int, is fetched, and
        // LookInfoCallback continues the flow.
        loadLookInfo((int) detailBean.getUserInfo().getUid());
    }

    @Override
    public void onAvatarClick() {
        // 点击头像监听，打开详细页
        PersonalDetailsActivity.startDetailSimple(getActivity(), detailBean.getUserInfo().getAvatar(), detailBean.getUserInfo().getNickname(), (int) detailBean.getUserInfo().getUid(), 15);
    }

    @Override
    public void onCardHolderTouch(int viewPosition, int adapterPosition, final CardAdapter1.viewHolder holder) {
        // touchCallback stays null until initRecyclerView has run, so touches before that start no
        // swipe.
        if (touchCallback != null) {
            touchCallback.startSwipe(rvlove, holder);
        }
    }

    @OnClick({R.id.iv_myinfo, R.id.iv_collect})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_myinfo:
                // Opens the profile editor with the user's gender and the isUpdateInfo flag set to
                // true.
                Intent intent3 = new Intent(getActivity(), NewEditInfoActivity.class);
                intent3.putExtra("gender", userInfo.getGender());
                intent3.putExtra("isUpdateInfo", true);
                startActivity(intent3);
                break;
            case R.id.iv_collect:
                startActivity(new Intent(getActivity(), MyLoveListActivity.class));
                break;
        }
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        is_show = isVisibleToUser;
        refreshIfEmpty();
        long uid = KvStore.getLong("uid", 0L);
        userInfo = UserManager.getInstance().getUser(uid);
    }

    /**
     * Does nothing until the adapter exists; reloads page 1 only when the adapter holds no cards.
     */
    public final void refreshIfEmpty() {
        if (adapter == null) {
            return;
        }
        if (adapter.getDataCount() == 0) {
            loadData(true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        long uid = KvStore.getLong("uid", 0L);
        userInfo = UserManager.getInstance().getUser(uid);
        initVipState();
        if (adapter != null) {
            adapter.setLookSurplus(lookSurplus);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * A refresh sets page to 1; otherwise the page is incremented. For example, page 3 becomes 4,
     * and a failure returns it to 3. Only page 1 shows the loading indicator.
     */
    public final void loadData(final boolean refresh) {
        if (refresh) {
            page = 1;
        } else {
            page++;
        }
        // 加载首页
        if (page == 1) {
            showLoading(null);
        }
        // Success goes to LoveListCallback. The error handler hides loading, undoes a load-more
        // page increment, and shows the server message or a fallback toast.
        Disposable disposable = AppApi.getInstance().fetchLoveList(page)
                .subscribe(new LoveListCallback(this), new ApiErrorConsumer("/v3/user/update") {
                    @Override
                    public void handleForestError(ForestException e) {
                        LoveFragment1.this.hideLoading();
                        if (!refresh) {
                            page--;
                        }
                        String message = e.getMessage();
                        ToastHelper.showCenter(App.getInstance(), TextUtils.isEmpty(message) ? "获取信息失败" : message);
                    }
                });
        // Kept in compositeDisposable with the fragment's other requests.
        compositeDisposable.add(disposable);
    }

    /**
     * Static with a WeakReference, so a pending response does not hold the fragment; the response
     * is dropped if the fragment is gone.
     */
    public static class LoveListCallback implements Consumer<LoveListBean> {
        public WeakReference<LoveFragment1> fragmentRef;

        public LoveListCallback(LoveFragment1 fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void accept(LoveListBean bean) {
            if (fragmentRef != null && fragmentRef.get() != null) {
                LoveFragment1 fragment = fragmentRef.get();
                fragment.hideLoading();
                // Appends the page and then checks the whole adapter list; the no-data toast
                // appears only when the deck is still empty.
                fragment.adapter.addData(bean.getList());
                if (fragment.adapter.dataList.size() < 1) {
                    ToastHelper.showCenter(fragment.getActivity(), "没有数据");
                } else {
                    // Every non-empty page resets detailBean to the card at index 0, including
                    // pages fetched by load-more.
                    fragment.detailBean = fragment.adapter.dataList.get(0);
                    if (fragment.firstLoad) {
                        // 首次加载，有数据就要显示
                        if (fragment.adapter != null) {
                            fragment.adapter.notifyDataSetChanged();
                        }
                        fragment.firstLoad = false;
                        // The first load also fetches the remaining view count for the top card.
                        fragment.loadLookDetail((int) fragment.detailBean.getUserInfo().getUid());
                    }
                }
            }
        }
    }

    /**
     * Requests the remaining-views data for uid; LookSurplusCallback applies it.
     */
    public final void loadLookDetail(int uid) {
        Disposable disposable = AppApi.getInstance().fetchLookDetail(uid)
                .subscribe(new LookSurplusCallback(this), new ApiErrorConsumer("/v3/blind-date/look-detail") {
                    @Override
                    public void handleForestError(ForestException e) {
                        String message = e.getMessage();
                        ToastHelper.showCenter(App.getInstance(), TextUtils.isEmpty(message) ? "获取用户信息失败，请重试" : message);
                    }
                });
        compositeDisposable.add(disposable);
    }

    /**
     * Updates lookSurplus and the adapter, then decides freeLookEnabled and whether to show a
     * limit tip.
     */
    public static class LookSurplusCallback implements Consumer<ViewSurplusBean> {
        public WeakReference<LoveFragment1> fragmentRef;

        public LookSurplusCallback(LoveFragment1 fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void accept(ViewSurplusBean bean) {
            if (fragmentRef != null && fragmentRef.get() != null) {
                LoveFragment1 fragment = fragmentRef.get();
                fragment.lookSurplus = bean.getLookSurplus();
                if (fragment.adapter != null) {
                    fragment.adapter.setLookSurplus(fragment.lookSurplus);
                }
                // At zero remaining, a gender-0 non-VIP or a gender-1 unverified user loses free
                // viewing and sees a tip. Anyone else, such as a gender-0 VIP with 0 left, keeps
                // it. Any positive count keeps it too.
                if (fragment.lookSurplus == 0) {//没有剩余次数
                    if ("0".equals(String.valueOf(fragment.userInfo.getGender()))
                            && "0".equals(String.valueOf(fragment.userInfo.getIsVip()))) {
                        fragment.freeLookEnabled = false;
                        new TipDialogHelper().showTip(fragment.getActivity(), "提示", "非会员用户每天只能查看15位", MemberCenterActivity.class, null);
                    } else if ("1".equals(String.valueOf(fragment.userInfo.getGender()))
                            && !"2".equals(String.valueOf(fragment.userInfo.getVerifyStatus()))) {
                        fragment.freeLookEnabled = false;
                        new TipDialogHelper().showTip(fragment.getActivity(), "提示", "非认证用户每天只能查看15位", VerifyActivity.class, null);
                    } else {
                        fragment.freeLookEnabled = true;
                    }
                } else {
                    fragment.freeLookEnabled = true;
                }
            }
        }
    }

    /**
     * Requests look info for uid; LookInfoCallback stores it and continues to handleContactUnlock.
     */
    public final void loadLookInfo(int uid) {
        Disposable disposable = AppApi.getInstance().fetchLookInfo(uid)
                .subscribe(new LookInfoCallback(this), new ApiErrorConsumer("/v3/blind-date/look-info") {
                    @Override
                    public void handleForestError(ForestException e) {
                        String message = e.getMessage();
                        ToastHelper.showCenter(App.getInstance(), TextUtils.isEmpty(message) ? "获取用户信息失败，请重试" : message);
                    }
                });
        compositeDisposable.add(disposable);
    }

    public static class LookInfoCallback implements Consumer<CheckLookInfoBean> {
        public WeakReference<LoveFragment1> fragmentRef;

        public LookInfoCallback(LoveFragment1 fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void accept(CheckLookInfoBean bean) {
            if (fragmentRef != null && fragmentRef.get() != null) {
                LoveFragment1 fragment = fragmentRef.get();
                // Repeats the chat gate with int comparisons and shows the verify dialog instead
                // of going on.
                if (fragment.userInfo.getGender() == 1
                        && fragment.userInfo.getVerifyStatus() != 2) {//未真人认证用户
                    fragment.showVerifyDialog();
                } else {
                    // The look info must be stored before handleContactUnlock, which reads it from
                    // detailBean.
                    fragment.detailBean.setLookInfo(bean.getLookInfo());
                    fragment.handleContactUnlock();
                }
            }
        }
    }

    /**
     * Returns silently when there is no current card or no look info, and does nothing for status
     * values outside 1 to 4.
     */
    public final void handleContactUnlock() {
        if (detailBean == null) {
            return;
        }
        LookInfo lookInfo = detailBean.getLookInfo();
        if (lookInfo == null) {
            return;
        }
        int status = lookInfo.getContactShowStatus();
        switch (status) {
            // Statuses 1 and 2 go straight to the chat-times request and then to the chat screen.
            case 1:
            case 2:
                requestChatPopups();
                break;
            case 3:
                // Status 3 uses a free chance. A gender-1 user whose use count is above 4 unlocks
                // at once with type 5 (count 5 goes straight through, count 4 gets the dialog);
                // everyone else sees the count in a dialog of type 65.
                int count = lookInfo.getUseLookCount();
                if (userInfo.getGender() == 1 && count > 4) {
                    loadVipLook((int) detailBean.getUserInfo().getUid(), 5);
                } else {
                    showVipLookDialog(count, 65);
                }

                break;
            case 4:
                // Status 4 needs payment. An unverified gender-1 user gets the verify dialog;
                // everyone else gets the unlock dialog priced at the contact coin fee.
                if (userInfo.getGender() == 1 && userInfo.getVerifyStatus() != 2) {
                    showVerifyDialog();
                } else {
                    showUnlockDialog(detailBean.getPaymentInfo().getContact().getCoinFee(), 65);
                }
                break;
        }
    }

    public final void showVipLookDialog(int count, int type) {
        if (null == personalDialog) {
            personalDialog = new PersonalDetailPayDialog(getActivity());
        }
        // The listener is replaced on each call, and any progress value unlocks the current card
        // with type 5.
        personalDialog.setOnOptionListener(new ProgressCancelCallback() {
            @Override
            public void cancel() {

            }

            @Override
            public void onProgress(int progress) {
                loadVipLook((int) detailBean.getUserInfo().getUid(), 5);
            }
        });
        // The count is embedded in the message; for example, count 3 gives "你今天还有3次免费机会".
        String title = "", chat = "", message = "你今天还有" + count + "次免费机会";
        switch (type) {
            // Type 65 picks texts by gender: gender 0 gets the man texts, any other value the
            // woman texts.
            case 65:
                if (userInfo.getGender() == 0) {
                    title = unlockDesc.getUnlockChatMan();
                    chat = unlockDesc.getUnlockChatButton();
                } else {
                    title = unlockDesc.getUnlockChatWomanPower();
                    chat = unlockDesc.getUnlockChatButtonWoman();
                }
                break;
            case 66:
                // Type 66 uses the hidden-contact title unless QQ or WeChat status is 1 and the
                // account status is not 2.
                if (detailBean.getUserInfo().getQqStatus() == 1 || detailBean.getUserInfo().getWeixinStatus() == 1) {
                    if (detailBean.getLookInfo().getAccountStatus() == 2) {
                        title = unlockDesc.getUnlockContactHide();
                    } else {
                        title = unlockDesc.getUnlockContact();
                    }
                } else {
                    title = unlockDesc.getUnlockContactHide();
                }
                chat = unlockDesc.getUnlockContactButton();
                break;
            case 67:
                title = unlockDesc.getUnlockAlbum();
                chat = unlockDesc.getUnlockAlbumButton();
                break;
            // Any other type keeps an empty title and only sets a generic button label.
            default:
                chat = "解锁";
                break;
        }
        // The content is filled before showing; a dialog already on screen is updated in place
        // instead of being shown again.
        personalDialog.showPay(detailBean.getUserInfo().getAvatar(), title, chat, message);
        if (personalDialog.isShowing()) {
            return;
        }
        personalDialog.show();
    }

    /**
     * Needs a current card. The VerifyDialog is built once with code 6 and is not shown twice.
     */
    public final void showVerifyDialog() {
        if (detailBean == null) {
            return;
        }
        if (verifyDialog == null) {
            verifyDialog = new VerifyDialog(this, 6);
        }
        if (verifyDialog.isShowing()) {
            return;
        }
        verifyDialog.show();
    }

    /**
     * Calls the VIP-look endpoint with buid, the given type and a constant 1; DetailCallback
     * handles the reply.
     */
    public final void loadVipLook(int buid, int type) {
        Disposable disposable = AppApi.getInstance().fetchDetailVipLook(buid, type, 1)
                .subscribe(new DetailCallback(this), new ApiErrorConsumer("/v3/home/detail-vip-look") {
                    @Override
                    public void handleForestError(ForestException e) {
                        String message = e.getMessage();
                        ToastHelper.showCenter(App.getInstance(), TextUtils.isEmpty(message) ? "获取用户信息失败，请重试" : message);
                    }
                });
        compositeDisposable.add(disposable);
    }

    public static class DetailCallback implements Consumer<DetailBean> {
        public WeakReference<LoveFragment1> fragmentRef;

        public DetailCallback(LoveFragment1 fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void accept(DetailBean detailBean1) {
            if (fragmentRef != null && fragmentRef.get() != null) {
                LoveFragment1 fragment = fragmentRef.get();
                // Copies only the contact info from the reply into the current card's existing
                // look info, then opens the chat.
                fragment.detailBean.getLookInfo().setContactInfo(detailBean1.getLookInfo().getContactInfo());

                fragment.requestChatPopups();
            }
        }
    }

    /**
     * Always targets the uid of the current detailBean.
     */
    public final void requestChatPopups() {
        loadChatPopups(detailBean.getUserInfo().getUid());
    }

    /**
     * Any failure, whatever its kind, shows one fixed toast; success goes to startChat through
     * onChatPopups.
     */
    public final void loadChatPopups(long uid) {
        Disposable disposable = AppApi.getInstance().fetchChatTimes(uid)
                .subscribe(checkPopupsBean -> onChatPopups(checkPopupsBean),
                        throwable -> ToastHelper.showCenter(App.getInstance(), "获取用户信息失败，请重试"));
        compositeDisposable.add(disposable);
    }

    private void onChatPopups(CheckPopupsBean bean) throws Exception {
        startChat(bean);
    }

    public final void startChat(CheckPopupsBean bean) {
        Intent intent = new Intent(getActivity(), ChatMessageActivity.class);
        // Opens a P2P chat from the current card's messaging account and user fields. The popup
        // data travels as a fastjson string under "chattimes".
        intent.putExtra("sessionId", detailBean.getYunInfo().getAccid());
        intent.putExtra("name", detailBean.getYunInfo().getName());
        intent.putExtra("uid", detailBean.getUserInfo().getUid());
        intent.putExtra("vipstatus", detailBean.getUserInfo().getIsVip());
        intent.putExtra("chattimes", JSON.toJSONString(bean));
        intent.putExtra(SessionTypeEnum.class.getSimpleName(), SessionTypeEnum.P2P);
        startActivity(intent);
    }

    /**
     * 会员弹框
     */
    public final void showUnlockDialog(int coinFee, int type) {
        // The type is stored as the helper's recharge code, so later button taps route to the
        // member center or the pay dialog with the same type.
        if (null == unlockHelper) {
            unlockHelper = new UnlockHelper();
        }
        unlockHelper.setRechargeCode(type);
        if (null == personalPayDialog) {
            personalPayDialog = new PersonalDetailPayDialog(getActivity());
        }
        // Progress 1 always opens payment. Otherwise, gender 0 goes to the member center if
        // non-VIP and pays if VIP. Other genders go to verification if status is 0, else pay if
        // VIP or go to the member center. For example, gender 1, status 1, non-VIP goes to the
        // member center.
        personalPayDialog.setOnOptionListener(new ProgressCancelCallback() {
            @Override
            public void cancel() {

            }

            @Override
            public void onProgress(int progress) {
                // 开通会员或去认证
                if (progress == 1) {
                    unlockHelper.unlockFromDialog();
                } else {
                    if (userInfo.getGender() == 0) {
                        if (userInfo.getIsVip() == 0) {
                            unlockHelper.openMemberCenter();
                        } else {
                            unlockHelper.unlockFromDialog();
                        }
                    } else {
                        if (userInfo.getVerifyStatus() == 0) {
                            unlockHelper.openVerify();
                        } else {
                            if (userInfo.getIsVip() == 1) {
                                unlockHelper.unlockFromDialog();
                            } else {
                                unlockHelper.openMemberCenter();
                            }
                        }
                    }
                }
            }
        });
        // The title is chosen as in showVipLookDialog, except that type 65 for gender 1 uses the
        // plain woman text. It is also saved for the order title.
        String title = "", message = "";
        switch (type) {
            case 65:
                if (userInfo.getGender() == 0) {
                    title = unlockDesc.getUnlockChatMan();
                } else {
                    title = unlockDesc.getUnlockChatWoman();
                }
                break;
            case 66:
                if (detailBean.getUserInfo().getQqStatus() == 1 || detailBean.getUserInfo().getWeixinStatus() == 1) {
                    if (detailBean.getLookInfo().getAccountStatus() == 2) {
                        title = unlockDesc.getUnlockContactHide();
                    } else {
                        title = unlockDesc.getUnlockContact();
                    }

                } else {
                    title = unlockDesc.getUnlockContactHide();
                }
                break;
            case 67:
                title = unlockDesc.getUnlockAlbum();
                break;
        }
        unlockHelper.setUnlockTitle(title);
        // Gender 0 non-VIP sees a VIP option plus a coin button, and gender 0 VIP sees only the
        // coin button. A label such as "直接联系" with coinFee 20 becomes "直接联系（20金币）".
        if (userInfo.getGender() == 0) {
            // 0 男
            if (userInfo.getIsVip() == 0) {
                // 0非会员
                switch (type) {
                    case 65:
                        // 付费私聊
                        personalPayDialog.showVipOption(detailBean.getUserInfo().getAvatar(), title, unlockDesc.getUnlockChatVip(), unlockDesc.getUnlockChatVipButton(), unlockDesc.getUnlockChatButton() + "（" + coinFee + "金币）");
                        break;
                    case 66:
                        // 付费联系方式
                        personalPayDialog.showVipOption(detailBean.getUserInfo().getAvatar(), title, unlockDesc.getUnlockContactVip(), unlockDesc.getUnlockContactVipButton(), unlockDesc.getUnlockContactButton() + "（" + coinFee + "金币）");
                        break;
                    case 67:
                        // 付费相册
                        personalPayDialog.showVipOption(detailBean.getUserInfo().getAvatar(), title, unlockDesc.getUnlockAlbumVip(), unlockDesc.getUnlockAlbumVipButton(), unlockDesc.getUnlockAlbumButton() + "（" + coinFee + "金币）");
                        break;
                }

            } else {
                // 1会员
                switch (type) {
                    case 65:
                        // 付费私聊
                        personalPayDialog.showPay(detailBean.getUserInfo().getAvatar(), title, unlockDesc.getUnlockChatButton() + "（" + coinFee + "金币）", null);
                        break;
                    case 66:
                        // 付费联系方式
                        personalPayDialog.showPay(detailBean.getUserInfo().getAvatar(), title, unlockDesc.getUnlockContactButton() + "（" + coinFee + "金币）", null);
                        break;
                    case 67:
                        // 付费相册
                        personalPayDialog.showPay(detailBean.getUserInfo().getAvatar(), title, unlockDesc.getUnlockAlbumButton() + "（" + coinFee + "金币）", null);
                        break;
                }
            }
        } else {
            // 1 女
            if (userInfo.getVerifyStatus() == 0) {
                // 0非真人认证
                String other = "5秒去认证";
                if (type == 65) {
                    // 付费私聊
                    message = unlockDesc.getUnlockChatVerify();
                    other = unlockDesc.getUnlockChatVerifyButton();
                } else if (type == 67) {
                    // 成为真人认证用户解锁相册
                    message = "只有认证女士可解锁相册";
                }
                personalPayDialog.showVerify(detailBean.getUserInfo().getAvatar(), title, other, message);
            } else {
                // Verified users with type 65 split by VIP status; every other type gets a fixed
                // prompt with the fee formatted into a string resource under Locale.CHINESE.
                if (type == 65) {
                    if (userInfo.getIsVip() == 1) {
                        // 会员，付费与他私聊
                        personalPayDialog.showPay(detailBean.getUserInfo().getAvatar(), unlockDesc.getUnlockChatWomanPay(), unlockDesc.getUnlockChatButtonWoman() + "（" + coinFee + "金币）", null);
                    } else {
                        // 非会员，开通会员免费私聊
                        personalPayDialog.showVipOption(detailBean.getUserInfo().getAvatar(), title, unlockDesc.getUnlockChatVip(), unlockDesc.getUnlockChatVipButton(), unlockDesc.getUnlockChatButton() + "（" + coinFee + "金币）");
                    }
                } else {
                    personalPayDialog.showPay(detailBean.getUserInfo().getAvatar(), "你今天的免费机会已用完\n是否继续解锁？",
                            String.format(Locale.CHINESE,
                                    getString(R.string.dialog_personal_detail_chat_pay),
                                    Integer.valueOf(coinFee)), null);
                }
            }

        }
        // Shown only when not already visible, so repeated calls refresh the content without
        // stacking.
        if (personalPayDialog.isShowing()) {
            return;
        }

        personalPayDialog.show();
    }

    /**
     * Inner class so it can reach the fragment's activity and detailBean; it carries the type and
     * title from showUnlockDialog to the dialog's button taps.
     */
    public class UnlockHelper {
        public int rechargeCode;
        public String unlockTitle;

        public void setRechargeCode(int rechargeCode) {
            this.rechargeCode = rechargeCode;
        }

        public void setUnlockTitle(String unlockTitle) {
            this.unlockTitle = unlockTitle;
        }

        /**
         * Starts verification with eventCode 6 and request code 51.
         */
        public void openVerify() {
            Intent verify = new Intent(getActivity(), VerifyActivity.class);
            verify.putExtra("eventCode", 6);
            startActivityForResult(verify, 51);
        }

        /**
         * Starts the member center with eventCode 7, request code 49 and the recharge code; the
         * target uid is added only when a card is current.
         */
        public void openMemberCenter() {
            // 会员中心
            Intent intent = new Intent(getActivity(), MemberCenterActivity.class);
            intent.putExtra("eventCode", 7);
            intent.putExtra("rechargeCode", rechargeCode);
            if (detailBean != null) {
                intent.putExtra("buidCode", detailBean.getUserInfo().getUid());
            }
            startActivityForResult(intent, 49);
        }

        public void unlockFromDialog() {
            // Album unlocks (67) map to lookType 3 and every other code to 5; for example, 65
            // gives 5.
            int finalType = rechargeCode == 67 ? 3 : 5;
            showPayDialog(rechargeCode, finalType, unlockTitle);
        }
    }
    /**
     * Only a successful result acts, and only type 65 does something: it reopens the chat flow.
     */
    private void onPayResult(int type, int status, int resultCode, String err) {
        TreeMap<String, Object> param = new TreeMap<>();
        param.put("result", resultCode);
        if (resultCode == PaymentHelper.RESULT_SUCCESS) {
            switch (type) {
                case 65:
                    // 解锁私聊
                    requestChatPopups();
                    break;
                case 66:
                    // 解锁联系方式
                    break;
                case 67:
                    // 解锁相册
                    break;
            }
        }
    }


    /**
     * Clears the trade number kept on PaymentHelper.lastResponse, when one is set.
     */
    public static void clearTradeNo(int type, DialogInterface dialog) {
        if (PaymentHelper.lastResponse != null) {
            if (!TextUtils.isEmpty(PaymentHelper.lastResponse.getTradeNo())) {
                PaymentHelper.lastResponse.setTradeNo(null);
            }
        }
    }

    /**
     * Requires detailBean with payment info. The amount is the album fee for type 67 and the
     * contact fee otherwise. For example, type 65 with lookType 5 orders lookType 1 at the contact
     * fee.
     */
    public final void showPayDialog(final int type, int lookType, String title) {
        if (payDialog == null) {
            payDialog = new PayDialog(getActivity(), compositeDisposable);
        }

        RequestOrder requestOrder = new RequestOrder();
        requestOrder.setType(lookType);
        requestOrder.setTitle(title);
        requestOrder.setBuid((int) detailBean.getUserInfo().getUid());
        DetailBean.PaymentInfoBean paymentBean = detailBean.getPaymentInfo();
        requestOrder.setAmount(type == 67 ? paymentBean.getAlbum().getCoinFee() : paymentBean.getContact().getCoinFee());
        switch (type) {
            case 65:
                requestOrder.setLookType(1);
                break;
            case 66:
                requestOrder.setLookType(2);
                break;
            default:
                requestOrder.setLookType(0);
                break;
        }
        // The lambdas capture the original type, so results and dismissals refer back to this
        // unlock.
        payDialog.setOrder(requestOrder, (status, resultCode, err) -> onPayResult(type, status, resultCode, err));
        payDialog.setOnDismissListener(dialog -> clearTradeNo(type, dialog));
        payDialog.setOnPayTypeListener(new ProgressCancelCallback() {
            @Override
            public void cancel() {
            }

            @Override
            public void onProgress(int progress) {
                // Maps pay option 0, 1 and 2 to alipay, wepay and wallet.
                TreeMap<String, String> param = new TreeMap<>();
                switch (progress) {
                    case 0:
                        param.put("pay_type", "alipay");
                        break;
                    case 1:
                        param.put("pay_type", "wepay");
                        break;
                    case 2:
                        param.put("pay_type", "wallet");
                        break;
                }
            }
        });
        // The order and listeners are refreshed even when the dialog is already showing.
        if (payDialog.isShowing()) {
            return;
        }

        payDialog.show();
    }

    /**
     * Fills userInfo if it is missing. A gender-0 VIP or a gender-1 user with status 2 gets 1000
     * views and free viewing; other users keep their earlier values.
     */
    public final void initVipState() {//初始化浏览次数
        if (userInfo == null) {
            long uid = KvStore.getLong("uid", 0L);
            userInfo = UserManager.getInstance().getUser(uid);
        }
        if ("0".equals(String.valueOf(userInfo.getGender()))
                && "1".equals(String.valueOf(userInfo.getIsVip()))) {//男会员
            lookSurplus = 1000;//保持无限查看
            freeLookEnabled = true;
        } else if ("1".equals(String.valueOf(userInfo.getGender()))
                && "2".equals(String.valueOf(userInfo.getVerifyStatus()))) {//女真人认证
            lookSurplus = 1000;//保持无限查看
            freeLookEnabled = true;
        }
    }

    public final void initUnlockDesc() {
        // Runs first so lookSurplus is set before initRecyclerView hands it to the new adapter.
        initVipState();
        // Fixed texts read by both unlock dialogs and by DetailBean consumers.
        unlockDesc = new DetailBean.UnlockDescBean();
        //私聊
        unlockDesc.setUnlockChatMan("解锁私聊，同时解锁联系方式");
        unlockDesc.setUnlockChatButton("直接联系");
        unlockDesc.setUnlockChatVip("会员每月最高免费解锁310次！");
        unlockDesc.setUnlockChatVipButton("会员免费");
        unlockDesc.setUnlockChatWoman("是否与他私聊");
        unlockDesc.setUnlockChatVerify("女士认证后解锁聊天权益");
        unlockDesc.setUnlockChatVerifyButton("立即认证（5s完成）");
        unlockDesc.setUnlockChatButtonWoman("马上聊天");
        unlockDesc.setUnlockChatWomanPower("使用1次机会与他私聊");
        unlockDesc.setUnlockChatWomanPay("是否付费与他私聊\\n你今天的免费次数已用完");
        //联系方式
        unlockDesc.setUnlockContact("解锁私聊，同时解锁联系方式");
        unlockDesc.setUnlockContactHide("我隐藏了社交账号，直接找我吧！");
        unlockDesc.setUnlockContactButton("直接联系");
        unlockDesc.setUnlockContactVip("会员每月最高免费解锁310次！");
        unlockDesc.setUnlockContactVipButton("会员免费");
        unlockDesc.setUnlockContactAfter("社交账号仅保留24小时\\n加好友时备注“通过{:appName}”能提升通过率喔~");
        //相册
        unlockDesc.setUnlockAlbum("哥哥，我的付费相册可不简单哦！");
        unlockDesc.setUnlockAlbumButton("直接查看");
        unlockDesc.setUnlockAlbumVip("会员每月最高免费解锁310次！");
        unlockDesc.setUnlockAlbumVipButton("会员免费");
        //聊天页
        unlockDesc.setChatPageUnlockChatMan("成为会员，解锁畅聊特权！");
        unlockDesc.setChatPageUnlockChatVip("会员免费畅聊喔！");
        unlockDesc.setChatPageUnlockChatVipButton("会员免费");

        // The first page is requested before the adapter exists; its callback runs later, after
        // initRecyclerView has built it.
        loadData(true);
        initRecyclerView();
    }


    public final void initRecyclerView() {
        rvlove.setItemAnimator(new DefaultItemAnimator());
        // The adapter shares the details list and starts with the current lookSurplus.
        adapter = new CardAdapter1(details, this, lookSurplus);
        adapter.setOnCardClickListener(this);
        rvlove.setAdapter(adapter);

        // The swipe threshold comes from the screen width.
        touchCallback = new CardItemTouchHelperCallback<>(DisplayUtil.getScreenWidth(activity));
        touchCallback.setOnSwipeListener(new OnSwipeListener<Integer>() {
            @Override
            public void onSwiping(RecyclerView.ViewHolder viewHolder, float ratio, int direction) {
                CardAdapter1.viewHolder holder = (CardAdapter1.viewHolder) viewHolder;
                // Values 4 and 8 match ItemTouchHelper LEFT and RIGHT. The overlay alpha follows
                // the absolute ratio, so a ratio of -0.4 gives 0.4.
                if (direction == 4) {
                    holder.ivDislike.setAlpha(Math.abs(ratio));
                } else if (direction == 8) {
                    holder.ivLike.setAlpha(Math.abs(ratio));
                } else {
                    holder.ivDislike.setAlpha(0f);
                    holder.ivLike.setAlpha(0f);
                }
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int pos, int direction) {
                CardAdapter1.viewHolder holder = (CardAdapter1.viewHolder) viewHolder;
                holder.ivDislike.setAlpha(0f);
                holder.ivLike.setAlpha(0f);
                // The uid is read before the card at pos may be removed.
                int uid = (int) adapter.dataList.get(pos).getUserInfo().getUid();

                // Cards are logged and removed only while free viewing is on; otherwise the swiped
                // card stays in the deck.
                if (freeLookEnabled) {
                    if (direction == 1) {
                        Analytics.onEvent("相亲-左滑不喜欢", 2301);
                    } else {
                        Analytics.onEvent("相亲-右滑喜欢", 2302);
                    }
                    adapter.remove(pos);
                }
                // An empty deck ends handling here, so no further load or count request is made.
                if (adapter.dataList.size() == 0) {
                    return;
                }
                // After a removal, the card now at pos is the next one; without a removal it is
                // the same card.
                detailBean = adapter.dataList.get(pos);
                // Any direction other than 1 counts as a like. Position -1 makes FavoriteCallback
                // skip its toast and deck changes.
                if (direction != 1) {//喜欢
                    if (freeLookEnabled) {
                        addFavorite(uid, -1);
                    }
                }
                // Fetches the next page once fewer than five cards remain; for example, 4 left
                // triggers it.
                if (adapter.getDataCount() < 5) {//不足5条时加载更多
                    loadData(false);
                }
                // The remaining count is refreshed with the swiped card's uid.
                loadLookDetail(uid);
            }
        });
        itemTouchHelper = new ItemTouchHelper(touchCallback);
        CardLayoutManager layoutManager = new CardLayoutManager(rvlove, itemTouchHelper);
        rvlove.setLayoutManager(layoutManager);
        // Attaching the helper completes the pairing with CardLayoutManager, which also received
        // it.
        itemTouchHelper.attachToRecyclerView(rvlove);
    }
    /**
     * Posts a favorite for uid; groupPosition is passed to FavoriteCallback to decide its
     * follow-up.
     */
    public final void addFavorite(int uid, int groupPosition) {
        Disposable disposable = AppApi.getInstance().addFavorite(uid)
                .subscribe(new FavoriteCallback(this, groupPosition), new ApiErrorConsumer("/v3/user/favorite") {
                    @Override
                    public void handleForestError(ForestException e) {
                        String message = e.getMessage();
                        ToastHelper.showCenter(App.getInstance(), TextUtils.isEmpty(message) ? "添加喜欢失败" : message);
                    }
                });
        compositeDisposable.add(disposable);
    }
    public static class FavoriteCallback implements Consumer<FavoriteBean> {
        public WeakReference<LoveFragment1> fragmentRef;
        public int position;

        public FavoriteCallback(LoveFragment1 fragment, int position) {
            fragmentRef = new WeakReference<>(fragment);
            this.position = position;
        }

        @Override
        public void accept(FavoriteBean bean) {
            if (fragmentRef != null && fragmentRef.get() != null) {
                LoveFragment1 fragment = fragmentRef.get();
                // Only a non-negative position toasts and changes the deck. With free viewing on,
                // the card is removed and the next becomes current; otherwise the current card is
                // marked favorite. Both paths then refresh the remaining count.
                if (position >= 0) {
                    ToastHelper.showCenter(fragment.getActivity(), "添加喜欢成功");
                    if (fragment.freeLookEnabled) {
                        fragment.adapter.remove(position);
                        fragment.detailBean = fragment.adapter.dataList.get(position);
                    } else {
                        HomeInfo homeInfo = new HomeInfo();
                        homeInfo.setFavoriteStatus(1);
                        fragment.detailBean.setHomeInfo(homeInfo);
                    }
                    fragment.loadLookDetail((int) fragment.detailBean.getUserInfo().getUid());
                }
            }
        }
    }
}
