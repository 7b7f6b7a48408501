/*
 * Builds the wallet screen once per fragment instance: the first onCreateView inflates and binds
 * the layout, reads the stored user, then starts the pay-way switch request and the wallet
 * request. The wallet reply fills the coin list, the balance text and shareUrl. The pay-way reply
 * reveals the two pay rows and sets the pay-type code each row will send. A coin tap sets
 * selectedCoin, and a pay-row tap turns that coin into a RequestOrder for PaymentHelper, whose
 * callback toasts the outcome and, on success, reloads the wallet.
 */
package com.belnetec.yinyuan.fragment;

import pay.PaymentHelper;

import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belnetec.yinyuan.R;
import com.belnetec.yinyuan.adapter.WalletCoinAdapter;
import com.belnetec.yinyuan.bean.PayWaySwitchBean;
import com.belnetec.yinyuan.bean.RequestOrder;
import com.belnetec.yinyuan.bean.UserInfo;
import com.belnetec.yinyuan.bean.Wallet;
import com.belnetec.yinyuan.exception.ForestException;

import java.util.List;

import io.reactivex.disposables.Disposable;

import user.UserManager;

import app.net.error.ApiErrorConsumer;

import app.api.AppApi;

import app.util.KvStore;
import app.util.ToastHelper;

import analytics.UserTracker;

/**
 * Wallet screen. It lists coin packages from the wallet response and starts a payment through
 * PaymentHelper, using the pay type that the server's pay-way switch picks.
 */
public class VipWalletFragment extends BaseFragment {
    @BindView(R.id.ll_weChatPay)
    public LinearLayout mLlWeChatPay;
    @BindView(R.id.ll_aliPay)
    public LinearLayout mLlAliPay;
    @BindView(R.id.rv_recharge)
    public RecyclerView mRvRecharge;
    @BindView(R.id.tv_money)
    public TextView mTvMoney;
    /**
     * Cached so that later onCreateView calls return the same view without inflating again or
     * repeating the requests.
     */
    public View rootView;
    public WalletCoinAdapter coinAdapter;
    /**
     * Defaults used when a row is tapped before the pay-way reply arrives, or when the reply
     * enables nothing for that row.
     */
    public int wechatPayType = 1, aliPayType = 0;
    /**
     * Stays null until a wallet load with a non-empty list picks a default or the user taps a
     * coin; requestPay does nothing while it is null.
     */
    public Wallet.CoinPriceConfigBean selectedCoin;
    public Wallet mWallet;
    public String shareUrl;
    public UserInfo userInfo;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        // initRecycler has to run first, because it creates coinAdapter and userInfo, which
        // initListeners and bindWallet read.
        if (rootView == null) {
            rootView = View.inflate(getActivity(), R.layout.fragment_vip_wallet, null);
            ButterKnife.bind(this, rootView);

            initRecycler();
            loadPayWays();
            loadWallet(true);
            initListeners();
        }
        return rootView;
    }

    @Override
    public void initData() {

    }

    public final void initListeners() {
        coinAdapter.setOnItemClickListener((adapter, view, position) -> onCoinItemClick(adapter, view, position));
    }

    public final void initRecycler() {
        mRvRecharge.setLayoutManager(new LinearLayoutManager(context));
        coinAdapter = new WalletCoinAdapter();
        mRvRecharge.setAdapter(coinAdapter);
        // The uid comes from the key "uid" in KvStore, or 0 if none is stored. bindWallet later
        // uses this user's gender to choose which balance to show.
        userInfo = UserManager.getInstance().getUserInfo(KvStore.getLong("uid", 0L));
        UserTracker.setUserId(userInfo.getUid());
    }

    private void onCoinItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Tapping the row that is already selected changes nothing. Otherwise the whole list is
        // redrawn so that both the old row and the new row update their highlight.
        if (position != coinAdapter.selectedPosition) {
            selectedCoin = coinAdapter.getData().get(position);
            coinAdapter.selectedPosition = position;
            coinAdapter.notifyDataSetChanged();
        }
    }

    public final void loadPayWays() {
        Disposable disposable = AppApi.getInstance().fetchPayWaySwitch()
                .subscribe(data -> onPayWaySwitchLoaded(data), new ApiErrorConsumer("/v3/payment/pay-way-switch") {
                    @Override
                    public void handleForestError(ForestException e) {
                        hideLoading();
                    }
                });
        disposables.add(disposable);
    }

    /**
     * selectDefault is true only on the first load, where it selects the first coin. Reloads after
     * a payment or an activity result pass false and keep the user's choice.
     */
    public void loadWallet(boolean selectDefault) {
        showLoading("数据加载中");
        Disposable disposable = AppApi.getInstance().fetchWallet()
                .subscribe(data -> onWalletLoaded(selectDefault, data), new ApiErrorConsumer("/v3/user/wallet-man") {
                    @Override
                    public void handleForestError(ForestException e) {
                        hideLoading();
                    }
                });
        disposables.add(disposable);
    }

    private void onWalletLoaded(boolean selectDefault, Wallet wallet) throws Exception {
        hideLoading();
        mWallet = wallet;
        bindWallet(selectDefault);
    }

    public final void bindWallet(boolean selectDefault) {
        List<Wallet.CoinPriceConfigBean> data = mWallet.getCoinPriceConfig();
        // A null or empty list leaves selectedCoin as it was, but setNewData still receives that
        // list.
        if (data != null && !data.isEmpty()) {
            if (selectDefault) {
                selectedCoin = data.get(0);
            }
        }
        coinAdapter.setNewData(data);
        // Gender 0 shows rechargeBalance. Any other gender shows totalCoin when availableCash is
        // positive and availableCoin otherwise. For example, gender 1 with availableCash 12.5
        // displays totalCoin.
        if (userInfo.getGender() == 0) {
            mTvMoney.setText(String.valueOf(mWallet.getRechargeBalance()));

        } else {

            if (mWallet.getAvailableCash() > 0) {
                String str = "¥" + mWallet.getAvailableCash();

                // the styled cash text is built but the coin total is what gets shown
                SpannableString spanStr = new SpannableString(str);
                RelativeSizeSpan textSpan2 = new RelativeSizeSpan(0.6f);
                spanStr.setSpan(textSpan2, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

                mTvMoney.setText(String.valueOf(mWallet.getTotalCoin()));
            } else {
                mTvMoney.setText(String.valueOf(mWallet.getAvailableCoin()));
            }
        }

        Wallet.ExtendEntranceBean extendEntrance = mWallet.getExtendEntrance();
        if (extendEntrance != null) {
            Wallet.ExtendEntranceBean.VipEntranceBean vipEntranceBean = extendEntrance.getVipEntrance();
            if (vipEntranceBean != null) {
                vipEntranceBean.getSwitchX();
            }
            Wallet.ExtendEntranceBean.ShareEntranceBean shareEntranceBean = extendEntrance.getShareEntrance();
            if (shareEntranceBean != null) {
                // shareUrl is only ever assigned here, so a later reload with the switch off keeps
                // the URL from an earlier load.
                if (shareEntranceBean.getSwitchX() == 1) {
                    shareUrl = shareEntranceBean.getSkipUrl();
                }
            }
        }
    }

    private void onPayWaySwitchLoaded(PayWaySwitchBean data) throws Exception {
        List<PayWaySwitchBean.PayTypeSwitchBean> payTypeSwitches = data.getPayTypeSwitch();
        if (payTypeSwitches != null) {
            // Entries whose switch is not 1 and pay types not listed here are skipped. Rows are
            // only ever made visible, never hidden. Enabled entries are applied in list order, so
            // a later entry for the same row wins: "wp" then "yplWx", both on, leaves
            // wechatPayType at 5.
            for (PayWaySwitchBean.PayTypeSwitchBean bean : payTypeSwitches) {
                if (bean.getSwitchX() == 1) {
                    String payType = bean.getPayType();
                    if ("wp".equals(payType)) {
                        mLlWeChatPay.setVisibility(View.VISIBLE);
                        wechatPayType = 1;
                    } else if ("yplWx".equals(payType)) {
                        mLlWeChatPay.setVisibility(View.VISIBLE);
                        wechatPayType = 5;
                    } else if ("ap".equals(payType)) {
                        mLlAliPay.setVisibility(View.VISIBLE);
                        aliPayType = 0;
                    } else if ("yplAli".equals(payType)) {
                        mLlAliPay.setVisibility(View.VISIBLE);
                        aliPayType = 4;
                    } else if ("ymd".equals(payType)) {
                        mLlAliPay.setVisibility(View.VISIBLE);
                        aliPayType = 3;
                    }
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // reload the wallet when request 22 comes back with RESULT_OK
        if (requestCode == 22 && resultCode == -1) {
            loadWallet(false);
        }
    }

    /**
     * Both pay rows share this handler and are told apart by view id.
     */
    @OnClick({R.id.ll_aliPay, R.id.ll_weChatPay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_weChatPay:
                //微信支付
                requestPay(wechatPayType);
                break;
            case R.id.ll_aliPay:
                //支付宝支付
                requestPay(aliPayType);
                break;
        }
    }

    public final void requestPay(int payType) {
        // This tracking call comes before the null check, so it runs even when no coin is
        // selected.
        UserTracker.onLogin(userInfo.getUid());
        if (selectedCoin == null) return;
        // The order takes its key and amount from the coin selected at tap time. The lambda
        // captures this order so the success path tracks the same amount that was sent.
        RequestOrder payOrder = new RequestOrder();
        payOrder.setType(1);
        payOrder.setKey(String.valueOf(selectedCoin.getKey()));
        payOrder.setAmount(selectedCoin.getPrice());
        PaymentHelper.startPay(context, disposables, payType, payOrder, (result, code, message) -> onPayResult(payOrder, result, code, message));
    }

    /**
     * Success, cancel and failure are distinguished only by code. On failure the server message is
     * shown, or a generic text when the message is null or empty.
     */
    private void onPayResult(RequestOrder payOrder, int payType, int code, String message) {
        // The AppApi cache is cleared before the wallet is reloaded, and the reload keeps the
        // current selection.
        if (code == PaymentHelper.RESULT_SUCCESS) {
            UserTracker.onRecharge(payOrder.getAmount(), userInfo.getUid());
            AppApi.getInstance().clearCache();
            loadWallet(false);
            ToastHelper.showSuccess(context, "充值成功，到账" + selectedCoin.getNum() + "金币");
        } else if (code == PaymentHelper.RESULT_CANCELLED) {
            ToastHelper.showError(context, "支付取消！");
        } else {
            ToastHelper.showError(context, TextUtils.isEmpty(message) ? "支付失败！" : message);
        }
    }
}
