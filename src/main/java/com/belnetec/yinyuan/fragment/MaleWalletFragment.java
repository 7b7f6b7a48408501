/*
 * Shows a male user's coin wallet: a horizontal row of recharge packages, the coin balance and two
 * pay-way buttons, and starts a payment for the chosen package. On the first onCreateView it binds
 * views, sets up the list and current user, asks the server which pay ways are switched on, and
 * loads the wallet. Both requests are added to disposables and update the screen from their
 * success callbacks. The chosen package lives in selectedCoin and coinAdapter.selectedPosition,
 * and the chosen pay way in selectedPayType. Both feed submitOrder, whose result callback reloads
 * the wallet after a successful payment.
 */
package com.belnetec.yinyuan.fragment;

import pay.PaymentHelper;

import app.net.error.ApiErrorConsumer;

import app.util.ToastHelper;
import app.util.KvStore;
import app.util.Logger;

import analytics.UserTracker;

import user.UserManager;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belnetec.yinyuan.R;
import com.belnetec.yinyuan.activity.AccountDetailsActivity;
import com.belnetec.yinyuan.adapter.WalletCoinAdapter;
import com.belnetec.yinyuan.bean.PayWaySwitchBean;
import com.belnetec.yinyuan.bean.RequestOrder;
import com.belnetec.yinyuan.bean.UserInfo;
import com.belnetec.yinyuan.bean.Wallet;
import com.belnetec.yinyuan.exception.ForestException;

import java.util.List;

import app.api.AppApi;

public class MaleWalletFragment extends BaseFragment {
    public WalletCoinAdapter coinAdapter;

    public Wallet wallet;
    public Wallet.CoinPriceConfigBean selectedCoin;

    // Pay type codes handed to PaymentHelper
    public int aliPayType = 0;
    /**
     * applyPayWaySwitch may replace this code and aliPayType, so clicks read them when they
     * happen.
     */
    public int weChatPayType = 1;
    /**
     * This takes the value of weChatPayType at construction (1) and does not follow later changes
     * until a click or applyPayWaySwitch assigns it again.
     */
    public int selectedPayType = weChatPayType;
    public View rootView;
    @BindView(R.id.rv_recharge)
    public RecyclerView mRvRecharge;
    @BindView(R.id.ll_aliPay)
    public LinearLayout mLlAliPay;
    @BindView(R.id.ll_weChatPay)
    public LinearLayout mLlWeChatPay;
    @BindView(R.id.tv_money)
    public TextView mTvMoney;
    /**
     * Set in initRecycler; submitOrder and onPayResult read its uid.
     */
    public UserInfo mUser;

    public static MaleWalletFragment newInstance() {
        return new MaleWalletFragment();
    }

    @Override
    public void initData() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        // The inflated view is cached, so binding, setup and the first loads run only once, and
        // later calls return the same view.
        if (rootView == null) {
            rootView = View.inflate(getActivity(), R.layout.fragment_male_wallet, null);
            // Binding must come first, because initRecycler and both loads touch the bound views.
            ButterKnife.bind(this, rootView);
            // The adapter has to exist before initListeners attaches to it and before the wallet
            // callback calls setNewData.
            initRecycler();
            loadPayWaySwitch();
            loadWallet(true);
            initListeners();
        }
        return rootView;
    }

    /**
     * Renders this.wallet, which onWalletLoaded sets just before. The first package is preselected
     * only on the first load with a non-empty list, so a reload after payment keeps the user's
     * choice.
     */
    public final void showWalletData(boolean isFirsth) {
        List<Wallet.CoinPriceConfigBean> coinPriceConfigBeans = wallet.getCoinPriceConfig();
        if (coinPriceConfigBeans != null && !coinPriceConfigBeans.isEmpty() && isFirsth) {
            selectedCoin = coinPriceConfigBeans.get(0);
        }

        coinAdapter.setNewData(coinPriceConfigBeans);
        Logger.log("lyx-641515641564-1-" + JSON.toJSONString(wallet));
        mTvMoney.setText(String.valueOf(wallet.getTotalCoin()));
    }

    public final void initRecycler() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        // Horizontal, so the packages scroll sideways in a single row.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRvRecharge.setLayoutManager(layoutManager);
        coinAdapter = new WalletCoinAdapter();
        mRvRecharge.setAdapter(coinAdapter);

        // Looks up the user by the uid stored under "uid", using 0 when none is stored, and tags
        // UserTracker with that uid.
        mUser = UserManager.getInstance().getUser(KvStore.getLong("uid", 0L));
        UserTracker.setUserId(mUser.getUid());
    }

    public final void initListeners() {
        coinAdapter.setOnItemClickListener((adapter, view, position) -> onCoinItemClick(adapter, view, position));
    }

    /**
     * Shows the loading indicator ("loading data") and fetches the wallet. Success goes through
     * onWalletLoaded; a ForestException only hides the indicator and leaves the previous wallet on
     * screen.
     */
    public void loadWallet(boolean isFirsth) {
        showLoading("数据加载中");
        disposables.add(AppApi.getInstance().fetchWallet()
                .subscribe(wallet -> onWalletLoaded(isFirsth, wallet),
                        new ApiErrorConsumer("/v3/user/wallet-man") {
                            @Override
                            public void handleForestError(ForestException e) {
                                hideLoading();
                            }
                        }));
    }

    /**
     * Runs beside loadWallet without showing the indicator itself, yet its error path hides the
     * same shared loading indicator.
     */
    public final void loadPayWaySwitch() {
        disposables.add(AppApi.getInstance().fetchPayWaySwitch()
                .subscribe(payWaySwitchBean -> applyPayWaySwitch(payWaySwitchBean),
                        new ApiErrorConsumer("/v3/payment/pay-way-switch") {
                            @Override
                            public void handleForestError(ForestException e) {
                                hideLoading();
                            }
                        }));
    }

    /**
     * isFirsth comes from the loadWallet call: true for the initial load, false after a successful
     * payment.
     */
    private void onWalletLoaded(boolean isFirsth, Wallet wallet) throws Exception {
        hideLoading();
        this.wallet = wallet;
        showWalletData(isFirsth);
    }

    private void onCoinItemClick(BaseQuickAdapter adapter, View view, int position) {
        // A tap on the package already selected does nothing. Otherwise, for example with
        // selectedPosition 0 and a tap at 2, selectedCoin becomes getData().get(2),
        // selectedPosition becomes 2, and the whole list is redrawn to move the highlight.
        if (position != coinAdapter.selectedPosition) {
            selectedCoin = coinAdapter.getData().get(position);
            coinAdapter.selectedPosition = position;
            coinAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Handles the four clicks wired up in MaleWalletFragment_ViewBinding. Each pay-way layout
     * copies its current code into selectedPayType and swaps the select and unselect backgrounds,
     * so exactly one of the two looks chosen.
     */
    @OnClick({R.id.tv_confirm_pay, R.id.tv_wallet_detail, R.id.ll_weChatPay, R.id.ll_aliPay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_aliPay:
                selectedPayType = aliPayType;
                mLlWeChatPay.setBackgroundResource(R.drawable.shape_bg_wallet_unselect);
                mLlAliPay.setBackgroundResource(R.drawable.shape_bg_wallet_select);
                break;
            case R.id.ll_weChatPay:
                selectedPayType = weChatPayType;
                mLlWeChatPay.setBackgroundResource(R.drawable.shape_bg_wallet_select);
                mLlAliPay.setBackgroundResource(R.drawable.shape_bg_wallet_unselect);
                break;
            case R.id.tv_confirm_pay:
                submitOrder(selectedPayType);
                break;
            case R.id.tv_wallet_detail:
                // Opens account details with 0 and the title "明细" (details).
                AccountDetailsActivity.start(getActivity(), 0, "明细");
                break;
        }
    }

    public final void submitOrder(int type) {
        // Tracking runs before the null check, so a tap with no package selected is still tracked
        // but starts no payment.
        UserTracker.trackOrder(mUser.getUid());
        if (selectedCoin == null)
            return;
        RequestOrder requestOrder = new RequestOrder();
        requestOrder.setType(2);
        // The package key is sent as a string, and the amount is the package price unchanged.
        requestOrder.setKey(String.valueOf(selectedCoin.getKey()));
        requestOrder.setAmount(selectedCoin.getPrice());

        // The callback captures this requestOrder, so onPayResult tracks the amount that was
        // actually ordered.
        PaymentHelper.startPay(context, disposables, type, requestOrder,
                (payType, status, msg) -> onPayResult(requestOrder, payType, status, msg));
    }

    /**
     * On success it tracks the recharge, refreshes the global index and reloads the wallet with
     * isFirsth false, then shows a toast with the coin count. On cancel it shows a cancel toast.
     * Any other status shows msg, or a generic "payment failed" text when msg is null or empty.
     */
    private void onPayResult(RequestOrder order, int type, int status, String msg) {
        if (status == PaymentHelper.RESULT_SUCCESS) {
            UserTracker.trackRecharge(order.getAmount(), mUser.getUid());
            //刷新钱包
            AppApi.getInstance().fetchGlobalIndex();
            loadWallet(false);
            // The coin count is read from selectedCoin when the callback runs, not from the order.
            ToastHelper.showCenterText(context, "充值成功，到账" + selectedCoin.getNum() + "金币");
        } else if (status == PaymentHelper.RESULT_CANCELLED) {
            ToastHelper.showCenter(context, "支付取消！");
        } else {
            ToastHelper.showCenter(context, TextUtils.isEmpty(msg) ? "支付失败！" : msg);
        }
    }

    /**
     * For each entry whose switch value is 1, it shows the matching layout and sets that layout's
     * code: "wp" gives 1 and "yplWx" gives 5 on mLlWeChatPay; "ap" gives 0, "yplAli" 4 and "ymd" 3
     * on mLlAliPay. A later enabled entry overwrites an earlier one for the same layout, so "wp"
     * followed by "yplWx" leaves weChatPayType at 5.
     */
    private void applyPayWaySwitch(PayWaySwitchBean payWaySwitchBean) throws Exception {
        List<PayWaySwitchBean.PayTypeSwitchBean> ps = payWaySwitchBean.getPayTypeSwitch();
        // A null list leaves both layouts, both codes and the selection as they were.
        if (ps != null)
            for (PayWaySwitchBean.PayTypeSwitchBean p : ps) {
                if (p.getSwitchX() == 1) {

                    if ("wp".equals(p.getPayType())) {
                        mLlWeChatPay.setVisibility(View.VISIBLE);
                        weChatPayType = 1;
                    } else if ("yplWx".equals(p.getPayType())) {
                        mLlWeChatPay.setVisibility(View.VISIBLE);
                        weChatPayType = 5;
                    } else if ("ap".equals(p.getPayType())) {
                        mLlAliPay.setVisibility(View.VISIBLE);
                        aliPayType = 0;
                    } else if ("yplAli".equals(p.getPayType())) {
                        mLlAliPay.setVisibility(View.VISIBLE);
                        aliPayType = 4;
                    } else if ("ymd".equals(p.getPayType())) {
                        mLlAliPay.setVisibility(View.VISIBLE);
                        aliPayType = 3;
                    }

                    // The selection is recomputed after each enabled entry, and a visible
                    // mLlWeChatPay wins. With "wp" and "ap" both enabled, selectedPayType ends as
                    // weChatPayType.
                    if (mLlWeChatPay.getVisibility() == View.VISIBLE) {
                        selectedPayType = weChatPayType;
                        mLlWeChatPay.setBackgroundResource(R.drawable.shape_bg_wallet_select);
                        mLlAliPay.setBackgroundResource(R.drawable.shape_bg_wallet_unselect);
                    } else {
                        selectedPayType = aliPayType;
                        mLlWeChatPay.setBackgroundResource(R.drawable.shape_bg_wallet_unselect);
                        mLlAliPay.setBackgroundResource(R.drawable.shape_bg_wallet_select);
                    }
                }

            }
    }
}
