/*
 * Runs a membership purchase screen. On first view creation it reads launch arguments, loads the
 * stored user, requests price tiers and fills a horizontal price list. Picking a tier updates the
 * pay button and pay dialog. Tapping pay may first open a verify dialog; otherwise it opens the
 * pay dialog, whose confirm calls pay, which builds an order and hands it to PaymentHelper. On
 * success the stored user is updated and a dialog returns the user to the calling activity.
 * Analytics keyed by eventCode and rechargeCode are sent at entry, click, result, success and view
 * destruction.
 */
package com.belnetec.yinyuan.fragment;

import pay.PaymentHelper;

import app.util.ToastHelper;
import app.util.KvStore;

import analytics.UserTracker;
import analytics.Analytics;

import android.os.Parcelable;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.transition.ChangeBounds;
import android.transition.Explode;
import android.transition.TransitionManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.belnetec.yinyuan.App;
import com.belnetec.yinyuan.R;
import com.belnetec.yinyuan.activity.MemberCenterActivity;
import com.belnetec.yinyuan.activity.UserAgreementActivity;
import com.belnetec.yinyuan.adapter.MemberPriceAdapter;
import com.belnetec.yinyuan.bean.GlobalBean;
import com.belnetec.yinyuan.bean.MemberPrice;
import com.belnetec.yinyuan.bean.RequestOrder;
import com.belnetec.yinyuan.bean.UserInfo;
import com.belnetec.yinyuan.exception.ForestException;
import com.belnetec.yinyuan.widget.HelpRechargeSuccessDialog;
import com.belnetec.yinyuan.widget.MainDialog;
import com.belnetec.yinyuan.widget.MemberCenterPayDialog;
import com.belnetec.yinyuan.widget.VerifyDialog;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import app.util2.ProgressCancelCallback;

import io.reactivex.functions.Consumer;

import app.api.AppApi;
import app.api.ApiConfig;

import app.net.error.ApiErrorConsumer;

import io.reactivex.disposables.Disposable;

import state.AppState;

import user.UserManager;

import cache.CacheManager;

public class MemberCenterFragment extends BaseFragment {

    @BindView(R.id.iv_img1)
    public ImageView ivImg1;
    @BindView(R.id.rv_price)
    public RecyclerView rvPrice;
    @BindView(R.id.tv_vip_content)
    public TextView tvVipContent;
    @BindView(R.id.tv_pay_now)
    public TextView mTtPayNow;

    /**
     * Entry-source code that selects the branches in trackPayClick, reportRechargeSuccess and
     * reportPayResult; codes not listed in a switch send nothing from that switch.
     */
    public int eventCode;
    /**
     * Read only by reportRechargeSuccess, where it adds one extra counter for a few listed codes.
     */
    public int rechargeCode;
    public MemberPriceAdapter priceAdapter;
    public MemberCenterPayDialog payDialog;
    /**
     * Null until the adapter reports a selection. pay, trackPayClick and reportRechargeSuccess
     * dereference it, so pay must only run after onViewClicked's null check has passed.
     */
    public MemberPrice.ListBean selectedPrice;
    public Unbinder unbinder;
    /**
     * Beneficiary id for the order when helpUid is 0; stored as an int although passed in as a
     * long.
     */
    public int buid;
    public int vipType;
    /**
     * Set only on the first view creation, so reportStayTime measures from that moment even across
     * view re-creations.
     */
    public long enterTime;
    /**
     * Copied from the price response only when its help config switch is 1; otherwise it keeps its
     * previous value, initially 0.
     */
    public int orderType;
    /**
     * When nonzero, the order targets this uid and success only shows the help-recharge dialog.
     * onViewClicked resets it to 0, so a normal pay tap always buys for buid.
     */
    public long helpUid;
    public UserInfo userInfo;
    public GlobalBean.ShareConfigBean shareConfig;
    /**
     * Created lazily on first need and reused afterwards.
     */
    public VerifyDialog verifyDialog;
    /**
     * Cached inflated view; a non-null value tells onCreateView to skip setup.
     */
    public View rootView;

    /**
     * The keys written here are the ones initData reads back; the id travels under "buidCode".
     */
    public static MemberCenterFragment newInstance(int eventCode, int rechargeCode, long buid) {
        MemberCenterFragment f = new MemberCenterFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("eventCode", eventCode);
        bundle.putInt("rechargeCode", rechargeCode);
        bundle.putLong("buidCode", buid);
        f.setArguments(bundle);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        // The inflated view is kept, so enterTime and initData run once per fragment instance, not
        // on every view re-creation. The views are bound again each time, as onDestroyView unbinds.
        if (rootView == null) {
            rootView = View.inflate(getActivity(), R.layout.fragment_member_center, null);
            unbinder = ButterKnife.bind(this, rootView);
            enterTime = System.currentTimeMillis();
            initData();
            initListeners();
        } else {
            unbinder = ButterKnife.bind(this, rootView);
        }
        return rootView;
    }

    /**
     * Must run after binding, because it writes to the bound views ivImg1, mTtPayNow, rvPrice and
     * tvVipContent. The loading indicator it shows is hidden by PriceCallback or by the error
     * handler in loadMemberCenter.
     */
    public final void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // The defaults apply only when a key is absent. With no arguments at all, eventCode
            // stays at the field's 0, not 1.
            eventCode = bundle.getInt("eventCode", 1);
            rechargeCode = bundle.getInt("rechargeCode", 0);
            buid = (int) bundle.getLong("buidCode", 0);
        }
        showLoading("");

        // Created before any tier is selected so that onPriceSelected can push price and wallet
        // state into it; its confirm action is pay.
        payDialog = new MemberCenterPayDialog(mActivity, MemberCenterFragment.this::pay);
        Analytics.reportSourceEvent("进入会员中心", 6501, eventCode, buid);

        // The uid comes from the key-value store with a 0 fallback, and the looked-up user is
        // dereferenced without a null check.
        long uid = KvStore.getLong("uid", 0L);
        userInfo = UserManager.getInstance().getUser(uid);
        UserTracker.onEnterMemberCenter(userInfo.getUid());
        // 设置状态
        if (userInfo.getIsVip() == 1) {
            mTtPayNow.setText("立即续费");
        } else {
            mTtPayNow.setText("立即开通");
        }
        // The adapter gets onPriceSelected as its selection callback, which sets selectedPrice and
        // the button text.
        priceAdapter = new MemberPriceAdapter(mActivity, MemberCenterFragment.this::onPriceSelected);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvPrice.setLayoutManager(linearLayoutManager);
        rvPrice.setAdapter(priceAdapter);

        if (userInfo.getGender() == 1) {
            ivImg1.setImageResource(R.mipmap.vip_privilege1);
        } else {
            ivImg1.setImageResource(R.mipmap.vip_privilege1);
        }
        setupProtocolText();

        // Issued last so the adapter and views already exist when the response arrives.
        loadMemberCenter();
    }

    // Holds the fragment weakly so a late network response does not leak it
    public static class PriceCallback implements Consumer<MemberPrice> {
        public WeakReference<MemberCenterFragment> fragmentRef;

        public PriceCallback(MemberCenterFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void accept(MemberPrice memberPrice) {
            // fragmentRef is always set by the constructor, so in practice only a collected
            // fragment triggers this return.
            if (fragmentRef == null || fragmentRef.get() == null) return;
            MemberCenterFragment fragment = fragmentRef.get();
            fragment.hideLoading();
            fragment.vipType = memberPrice.getType();
            fragment.showBanner(memberPrice);
            // 订单类型
            MemberPrice.HelpConfigBean helpConfigBean = memberPrice.helpConfig;
            if (helpConfigBean != null && helpConfigBean.switchX == 1) {
                fragment.orderType = helpConfigBean.orderType;
            }
            fragment.shareConfig = memberPrice.shareConfig;
            int hasDiscount = 0;
            // hasDiscount becomes 1 as soon as one tier's original monthly average differs from
            // its current one. For example, 30 against 25 gives 1; if all tiers match, or the list
            // is null or empty, it stays 0.
            if (memberPrice.getList() != null && !memberPrice.getList().isEmpty()) {
                for (MemberPrice.ListBean listBean : memberPrice.getList()) {
                    if (listBean.getOrigin_average_month_cash() != listBean.getAverage_month_cash()) {
                        hasDiscount = 1;
                        break;
                    }
                }
            }
            // The VIP flag and discount flag are passed along with the list so the adapter can
            // vary how tiers are shown.
            fragment.priceAdapter.setData(memberPrice.getList(), fragment.userInfo.getIsVip() == 1, hasDiscount);
            // Posting defers the scroll until after the new data has been laid out, so the
            // selected position exists.
            fragment.rvPrice.post(() -> fragment.rvPrice.scrollToPosition(fragment.priceAdapter.getSelectedPosition()));
            // Both delayed transitions start before the next layout pass, animating the list items
            // and the parent's bounds change together.
            TransitionManager.beginDelayedTransition(fragment.rvPrice, new Explode());
            TransitionManager.beginDelayedTransition((ViewGroup) fragment.rvPrice.getParent(), new ChangeBounds());
        }
    }

    /**
     * Does nothing unless the response carries a banner and the host is a MemberCenterActivity.
     */
    public final void showBanner(MemberPrice memberPrice) {
        if (memberPrice.getVipBanner() != null) {
            if (mActivity instanceof MemberCenterActivity) {
                ((MemberCenterActivity) mActivity).showBannerContent(memberPrice.getVipBanner());
            }
        }
    }

    /**
     * Success goes to PriceCallback, which holds the fragment weakly. Errors go through
     * ApiErrorConsumer, whose override only hides the loading indicator. The subscription is kept
     * in mDisposables alongside payment subscriptions.
     */
    public final void loadMemberCenter() {
        Disposable disposable = AppApi.getInstance().getMemberCenter().subscribe(new PriceCallback(this),
                new ApiErrorConsumer("/v3/user/member-center") {
                    @Override
                    public void handleForestError(ForestException e) {
                        MemberCenterFragment.this.hideLoading();
                    }
                });
        mDisposables.add(disposable);
    }

    /**
     * Example: a tier with cash price 30 sets the label to "¥30" plus the renew text for a VIP, or
     * the activate text otherwise. A wallet of 25.5 then marks the wallet as not enough, because
     * 25.5 < 30.
     */
    private void onPriceSelected(MemberPrice.ListBean bean) {
        selectedPrice = bean;
        int pay = bean.getCashPrice();
        if (userInfo.getIsVip() == 1) {
            mTtPayNow.setText("¥" + pay + "立即续费");
        } else {
            mTtPayNow.setText("¥" + pay + "立即开通");
        }
        payDialog.setPrice(pay);
        float balance = userInfo.getWallet();
        payDialog.setWalletEnough(balance >= pay);
    }

    /**
     * Requires selectedPrice to be set. The order goes to helpUid when that is nonzero, otherwise
     * to buid. Key and amount come from the selected tier, and the pay type is whatever the dialog
     * currently holds.
     */
    public final void pay() {
        UserTracker.onPayClick(userInfo.getUid());
        trackPayClick();
        RequestOrder order = new RequestOrder();
        order.setTitle("购买vip");
        if (helpUid == 0L) {
            order.setBuid(buid);
            order.setType(1);
        } else {
            order.setBuid((int) helpUid);
            order.setType(1);
        }
        order.setKey(selectedPrice.getKey());
        order.setAmount(selectedPrice.getCashPrice());
        int payType = payDialog.getPayType();
        // The result is reported for every status before branching, so success, cancel and failure
        // all reach reportPayResult.
        PaymentHelper.startPay(mActivity, mDisposables, payType, order, (type, status, message) -> {
            reportPayResult(status);
            if (status == PaymentHelper.RESULT_SUCCESS) {
                // A help recharge shows only its dialog and returns, leaving the local user's VIP
                // and wallet state untouched.
                if (helpUid != 0L) {
                    new HelpRechargeSuccessDialog(mActivity).show();
                    return;
                }
                UserTracker.onPaySuccess(order.getAmount(), userInfo.getUid());
                AppApi.getInstance().refreshAccount();
                Analytics.reportSourceEvent("支付成功", 6550, eventCode, buid);
                reportRechargeSuccess();
                Analytics.rechargeFlag = 1;
                //是钱包支付
                if (payType == 2) {
                    // The wallet is reduced locally by the order amount, for example 100 − 30
                    // leaves 70; other pay types leave the wallet as it was.
                    float after = userInfo.getWallet() - order.getAmount();
                    userInfo.setWallet(after);
                }
                // 设置状态
                userInfo.setIsVip(1);
                AppState.showVipGuide = false;
                userInfo.setIsVerifyCode(1);
                // The user is saved both through UserManager and into the user cache, so later
                // reads from either source see the VIP flag.
                UserManager.getInstance().saveUser(userInfo);
                CacheManager.getInstance().getUserCache().put(userInfo);
                MainDialog dialog = new MainDialog(mActivity);
                dialog.setCancelOutside(false);
                dialog.setTitleText(getString(R.string.member_pay_success_title));
                dialog.setContentText(getString(R.string.member_pay_success_content, selectedPrice.getTitle()));
                // The confirm path arrives through onProgress. It returns the updated user to the
                // caller as the "data" extra with RESULT_OK and finishes the activity; cancel does
                // nothing.
                dialog.setOnConfirmListener(new ProgressCancelCallback() {
                    @Override
                    public void onProgress(int progress) {
                        Intent intent = new Intent();
                        intent.putExtra("data", (Parcelable) userInfo);
                        mActivity.setResult(Activity.RESULT_OK, intent);
                        mActivity.finish();
                    }

                    @Override
                    public void cancel() {

                    }
                });
                // rvPrice is nulled once the view is unbound. While it is still bound, the dialog
                // shows 150 ms later via the view's queue; otherwise it shows at once.
                if (rvPrice != null) {
                    rvPrice.postDelayed(() -> showDialog(dialog), 150);
                } else {
                    dialog.show();
                }
            } else if (status == PaymentHelper.RESULT_CANCELLED) {
                ToastHelper.showCenter(mActivity, "支付取消！");
            } else {
                ToastHelper.showCenter(mActivity, "支付失败！");
            }
        });
    }

    /**
     * Static, so the delayed runnable only captures the dialog; a null dialog is ignored.
     */
    public static void showDialog(MainDialog dialog) {
        if (dialog != null) {
            dialog.show();
        }
    }

    /**
     * Reports whole seconds by integer division, so 65,400 ms gives 65. Because enterTime is set
     * once, every view destruction reports the time since the first creation.
     */
    public final void reportStayTime() {
        TreeMap<String, Object> map = new TreeMap<>();
        long stayTime = (System.currentTimeMillis() - enterTime) / 1000;
        map.put("stay_time", stayTime);
        Analytics.reportEventWithParams("会员页停留", 7303, map);
    }

    @Override
    public void initListeners() {

    }

    /**
     * The stay time is reported before unbinding, and unbinding runs on every view destruction,
     * which is why onCreateView binds again each time.
     */
    @Override
    public void onDestroyView() {
        reportStayTime();
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroyView();
    }

    /**
     * Users with gender 1 whose verifyStatus is not 2 get the verify dialog instead of payment.
     * Without a selected tier the tap does nothing.
     */
    @OnClick({R.id.tv_pay_now})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.tv_pay_now) {
            helpUid = 0L;
            if (userInfo.getGender() == 1 && userInfo.getVerifyStatus() != 2) {
                showVerifyDialog();
                return;
            }
            if (selectedPrice == null)
                return;
            payDialog.showPay(false);
        }
    }

    /**
     * The first switch picks a per-tier event id from the tier key and sends nothing for other
     * keys. The second switch adds a source-specific event only for the listed eventCodes.
     */
    public final void trackPayClick() {
        switch (selectedPrice.getKey()) {
            case "sevenDay":
                Analytics.reportSourceEvent("点击立即开通", 6511, eventCode, buid);
                break;
            case "oneMonth":
                Analytics.reportSourceEvent("点击立即开通", 6513, eventCode, buid);
                break;
            case "halfMonth":
                Analytics.reportSourceEvent("点击立即开通", 6512, eventCode, buid);
                break;
            case "threeMonth":
                Analytics.reportSourceEvent("点击立即开通", 6514, eventCode, buid);
                break;
            case "sixMonth":
                Analytics.reportSourceEvent("点击立即开通", 6515, eventCode, buid);
                break;
        }
        switch (eventCode) {
            case 50:
                Analytics.reportEvent("地图找人-确认支付", 80003);
                Analytics.countEvent(mActivity, "map_pay_view_pay_confirm");
                break;
            case 51:
                Analytics.reportEvent("聊天回复第4条-确认支付", 80303);
                Analytics.countEvent(mActivity, "chat_pay_view_pay_confirm");
                break;
            case 52:
                Analytics.reportEvent("谁看过我-条目-确认支付", 80103);
                Analytics.countEvent(mActivity, "visitor_item_pay_view_pay_confirm");
                break;
            case 2:
                Analytics.reportEvent("阅后即焚-确认支付", 80203);
                Analytics.countEvent(mActivity, "fire_pay_view_pay_confirm");
                break;
            case 7:
                Analytics.reportEvent("用户详情-确认支付vip", 80404);
                Analytics.countEvent(mActivity, "detail_pay_view_pay_vip_confirm");
                break;
            case 10:
                Analytics.reportEvent("发布动态-确认支付", 80504);
                Analytics.countEvent(mActivity, "publish_dynamic_pay_view_pay_confirm");
                break;
            case 21:
                Analytics.reportEvent("谁看过我-确认支付", 80107);
                Analytics.countEvent(mActivity, "visitor_pay_view_pay_confirm");
                break;
            default:
                break;
        }
    }

    /**
     * The overall counters use the App instance rather than mActivity. Each counter name has a
     * new-user and an existing-user variant, chosen by isNew == 1. The eventCode switch at the end
     * runs even when userInfo is null.
     */
    public final void reportRechargeSuccess() {
        if (userInfo != null) {
            Analytics.countEvent(App.getInstance(), userInfo.getIsNew() == 1 ?
                    "today_new_male_recharge_number" : "today_male_recharge_number");
            Analytics.countEvent(App.getInstance(), "today_male_recharge_total");
            switch (rechargeCode) {
                case 89:
                    Analytics.countEvent(mActivity, userInfo.getIsNew() == 1 ? "new_male_publish_appointment_recharge_success" :
                            "male_publish_appointment_recharge_success");
                    break;
                case 88:
                    Analytics.countEvent(mActivity, userInfo.getIsNew() == 1 ? "new_male_publish_dynamic_recharge_success" :
                            "male_publish_dynamic_recharge_success");
                    break;
                case 96:
                    Analytics.countEvent(mActivity, userInfo.getIsNew() == 1 ? "new_male_sign_up_recharge_success" :
                            "male_sign_up_recharge_success");
                    break;
                case 67:
                    Analytics.countEvent(mActivity, userInfo.getIsNew() == 1 ? "new_male_detail_album_recharge_success" :
                            "male_detail_album_recharge_success");
                    break;
                case 66:
                    Analytics.countEvent(mActivity, userInfo.getIsNew() == 1 ? "new_male_detail_account_recharge_success" :
                            "male_detail_account_recharge_success");
                    break;
                case 65:
                    Analytics.countEvent(mActivity, userInfo.getIsNew() == 1 ? "new_male_detail_private_recharge_success" :
                            "male_detail_private_recharge_success");
                    break;
            }
            // m stays empty for keys not listed here, such as sevenDay, and is still sent as the
            // "member" parameter.
            String m = "";
            switch (selectedPrice.getKey()) {
                case "halfMonth":
                    m = "半个月";
                    Analytics.countEvent(mActivity, userInfo.getIsNew() == 1 ? "new_male_recharge_half_a_months_success" :
                            "male_recharge_half_a_months_success");
                    break;
                case "oneMonth":
                    m = "一个月";
                    Analytics.countEvent(mActivity, userInfo.getIsNew() == 1 ? "new_male_recharge_one_months_success" :
                            "male_recharge_one_months_success");
                    break;
                case "threeMonth":
                    m = "三个月";
                    Analytics.countEvent(mActivity, userInfo.getIsNew() == 1 ? "new_male_recharge_three_months_success" :
                            "male_recharge_three_months_success");
                    break;
                case "sixMonth":
                    m = "六个月";
                    Analytics.countEvent(mActivity, userInfo.getIsNew() == 1 ? "new_male_recharge_six months_success" :
                            "male_recharge_six months_success");
                    break;
            }
            Map<String, Object> params = new HashMap<>();
            params.put("member", m);
            Analytics.countEventWithParams(mActivity, userInfo.getIsNew() == 1 ? "new_male_enter_member_center_pay_success" :
                    "male_enter_member_center_pay_success", params);
        }
        // Codes 21 and 52 raise the same counter, and codes 5, 8, 9 and 10 share one counter.
        switch (eventCode) {
            case 21:
                Analytics.countEvent(mActivity, "user_center_visitor_recharge_success");
                break;
            case 22:
                Analytics.countEvent(mActivity, "home_list_banner_recharge_success");
                break;
            case 23:
                Analytics.countEvent(mActivity, "home_suspension_banner_recharge_success");
                break;
            case 5:
            case 8:
            case 9:
            case 10:
                Analytics.countEvent(mActivity, "community_recharge_success");
                break;
            case 1:
                Analytics.countEvent(mActivity, "user_center_member_recharge_success");
                break;
            case 7:
                Analytics.countEvent(mActivity, "user_detail_banner_recharge_success");
                break;
            case 52:
                Analytics.countEvent(mActivity, "user_center_visitor_recharge_success");
                break;
        }
    }

    /**
     * The "result" parameter is the raw PaymentHelper status, so success, cancel and failure share
     * one event. eventCodes not listed send nothing.
     */
    public final void reportPayResult(int result) {
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("result", result);
        switch (eventCode) {
            case 50:
                Analytics.reportEventWithParams("地图找人-支付成功/支付失败", 80004, params);
                Analytics.countEventWithParams(mActivity, "map_pay_view_pay_result", params);
                break;
            case 51:
                Analytics.reportEventWithParams("聊天回复第4条-支付成功/支付失败", 80304, params);
                Analytics.countEventWithParams(mActivity, "chat_pay_view_pay_result", params);
                break;
            case 52:
                Analytics.reportEventWithParams("谁看过我-条目-支付成功/支付失败", 80104, params);
                Analytics.countEventWithParams(mActivity, "visitor_item_pay_view_pay_result", params);
                break;
            case 2:
                Analytics.reportEventWithParams("阅后即焚-支付成功/支付失败", 80204, params);
                Analytics.countEventWithParams(mActivity, "fire_pay_view_pay_result", params);
                break;
            case 7:
                Analytics.reportEventWithParams("用户详情-支付vip成功/支付失败", 80405, params);
                Analytics.countEventWithParams(mActivity, "detail_pay_view_pay_vip_result", params);
                break;
            case 10:
                Analytics.reportEventWithParams("发布动态-支付成功/支付失败", 80505, params);
                Analytics.countEventWithParams(mActivity, "publish_dynamic_pay_view_pay_result", params);
                break;
            case 21:
                Analytics.reportEventWithParams("谁看过我-支付成功/支付失败", 80008, params);
                Analytics.countEventWithParams(mActivity, "visitor_pay_view_pay_result", params);
                break;
        }
    }

    /**
     * The sentence is 15 characters long, and both spans cover indices 9 to 15, the last six
     * characters. LinkMovementMethod is needed for the ClickableSpan to receive taps.
     */
    public final void setupProtocolText() {
        String tip = "成为会员即表示同意隐缘会员协议";
        SpannableString spannableString = new SpannableString(tip);
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.themeColor)), 9, tip.length(),
                Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        ClickableSpan protocolSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Analytics.reportEvent("Vip协议查看", 1329);
                Intent intent =
                        new Intent(getActivity(), UserAgreementActivity.class);
                // The agreement address comes from the stored "urlMember" value, falling back to a
                // page under ApiConfig.BASE_URL.
                intent.putExtra("protocol", KvStore.getString("urlMember", ApiConfig.BASE_URL + "/privacy/social/member.html"));
                intent.putExtra("title", "会员协议");
                startActivity(intent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setUnderlineText(true);
            }
        };
        spannableString.setSpan(protocolSpan, 9, tip.length(),
                Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        tvVipContent.setText(spannableString);
        tvVipContent.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Returns when the fragment has no activity; otherwise it shows one reused dialog instance.
     */
    public final void showVerifyDialog() {
        if (getActivity() == null)
            return;
        if (verifyDialog == null) {
            verifyDialog = new VerifyDialog(this, 1);
        }
        verifyDialog.show();
    }
}
