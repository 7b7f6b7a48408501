/*
 * Shows the user's wallet. The lazy-load hook fetches the wallet from the API and keeps it in the
 * wallet field, then shows the available and historical income as cash amounts, the bound withdraw
 * account and the invite counts. Taps lead to the withdraw, account-binding and detail screens.
 * Withdraw and binding are started for a result, and a successful return fetches the wallet again
 * so the views show the change. The view tree is inflated once and reused, so binding and uid
 * setup run only on first creation.
 */
package com.belnetec.yinyuan.fragment;

import app.net.error.ApiErrorConsumer;

import app.util.KvStore;
import app.util.ToastHelper;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belnetec.yinyuan.App;
import com.belnetec.yinyuan.R;
import com.belnetec.yinyuan.activity.BindWithdrawActivity;
import com.belnetec.yinyuan.activity.AccountDetailsActivity;
import com.belnetec.yinyuan.activity.InviteDetailsActivity;
import com.belnetec.yinyuan.activity.WithdrawCashActivity;
import com.belnetec.yinyuan.bean.Wallet;
import com.belnetec.yinyuan.exception.ForestException;

import java.math.BigDecimal;
import java.util.Locale;

import io.reactivex.disposables.Disposable;

import user.UserManager;

import app.api.AppApi;

/**
 * 钱包收益页：展示可提现金额、提现账号和邀请统计
 */
public class IncomeFragment extends BaseFragment {


    @BindView(R.id.tv_coin)
    public TextView mTvCoin;
    @BindView(R.id.tv_aliAccount)
    public TextView mTvAliAccount;
    @BindView(R.id.tv_total_income)
    public TextView tvTotalIncome;
    @BindView(R.id.tv_total_invite)
    public TextView tvTotalInvite;
    @BindView(R.id.tv_value_invite)
    public TextView tvValueInvite;

    public View rootView;
    public Wallet wallet;

    public static IncomeFragment newInstance() {
        return new IncomeFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        // rootView is cached, so later calls return the same view without inflating or binding
        // again.
        if (rootView == null) {
            rootView = View.inflate(getActivity(), R.layout.fragment_income, null);
            ButterKnife.bind(this, rootView);
            initUserId();
            initExtras();

        }
        return rootView;
    }

    public final void initExtras() {

    }

    public final void initUserId(){
        // Copies the stored "uid" into UserManager, or 0 when none was saved.
        UserManager.getInstance().setUid(KvStore.getLong("uid",0L));
    }

    @Override
    public void onLazyLoadData() {
        requestWallet();
    }


    /**
     * This is the success path of requestWallet. It hides the loader started there and stores the
     * wallet before updateWalletViews, which reads the field.
     */
    private void onWalletLoaded(Wallet wallet) throws Exception {
        hideLoading();
        this.wallet = wallet;
        updateWalletViews();
    }

    /**
     * Needs wallet and its withdraw bind to be non-null. Each amount is divided by the rate to 2
     * places, rounding half up, and trailing zeros are stripped: 1234/100 gives "12.34", while
     * 1000/100 gives 10.00, which strips to 1E+1, and toPlainString prints that as "10". A zero
     * rate makes divide throw ArithmeticException.
     */
    public final void updateWalletViews() {
        BigDecimal availableIncome = new BigDecimal(wallet.getAvailableIncome());
        BigDecimal coinToCashRate = new BigDecimal(wallet.getCoinToCashRate());
        BigDecimal balanceCash = availableIncome.divide(coinToCashRate, 2, BigDecimal.ROUND_HALF_UP);
        mTvCoin.setText(balanceCash.stripTrailingZeros().toPlainString());

        String account = wallet.getWithdrawBind().getAccount();
        // The account is shown only when account, full name and id card are all non-empty. The
        // withdraw button applies the same test.
        if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(wallet.getWithdrawBind().getFullName()) && !TextUtils.isEmpty(wallet.getWithdrawBind().getIdCard())) {
            showAliAccount(account, wallet.getWithdrawBind().getFullName());
        } else {
            mTvAliAccount.setText(getResources().getString(R.string.wallet_alipay_content));
        }

        BigDecimal historyIncome = new BigDecimal(wallet.getHistoryIncome());
        BigDecimal historyCash = historyIncome.divide(coinToCashRate, 2, BigDecimal.ROUND_HALF_UP);
        tvTotalIncome.setText(historyCash.stripTrailingZeros().toPlainString());
        tvTotalInvite.setText(String.valueOf(wallet.getHistoryShareCount()));
        tvValueInvite.setText(String.valueOf(wallet.getValidShareCount()));
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 99 is the withdraw request and 10028 the binding request from onViewClicked. Both
        // refetch only on RESULT_OK, so a cancelled screen leaves the shown data as it was.
        if (requestCode == 99 && resultCode == Activity.RESULT_OK) {
            requestWallet();
        }
        if (requestCode == 10028 && resultCode == Activity.RESULT_OK) {
            requestWallet();
        }
    }

    @OnClick({R.id.bt_withdraw, R.id.ll_aliAccount, R.id.ll_total_income, R.id.tv_withdraw_history, R.id.ll_total_invite, R.id.ll_value_invite})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_withdraw://提现
                // wallet stays null until the first load succeeds, so taps before then do nothing.
                if (wallet == null)
                    return;
                if (!TextUtils.isEmpty(wallet.getWithdrawBind().getAccount()) && !TextUtils.isEmpty(wallet.getWithdrawBind().getFullName()) && !TextUtils.isEmpty(wallet.getWithdrawBind().getIdCard())) {
                    startActivityForResult(new Intent(getActivity(), WithdrawCashActivity.class), 99);
                } else {
                    ToastHelper.showCenter(App.getInstance(), "请先绑定支付宝帐号");
                }
                break;
            case R.id.ll_aliAccount://绑定支付宝帐号
                if (wallet == null)
                    return;

                Intent intent = new Intent(getActivity(), BindWithdrawActivity.class);
                // TextUtils.isEmpty also catches null, so each extra is passed as a string, ""
                // when unset.
                intent.putExtra("withdraw_bind_account", TextUtils.isEmpty(wallet.getWithdrawBind().getAccount()) ? "" : wallet.getWithdrawBind().getAccount());
                intent.putExtra("withdraw_bind_name", TextUtils.isEmpty(wallet.getWithdrawBind().getFullName()) ? "" : wallet.getWithdrawBind().getFullName());
                intent.putExtra("withdraw_bind_card_id", TextUtils.isEmpty(wallet.getWithdrawBind().getIdCard()) ? "" : wallet.getWithdrawBind().getIdCard());

                startActivityForResult(intent, 10028);

                break;
            case R.id.ll_total_income://收益明细

                AccountDetailsActivity.start(getActivity(), 1, "收益明细");

                break;
            case R.id.tv_withdraw_history://提现记录

                AccountDetailsActivity.start(getActivity(), 2, "提现记录");

                break;
            // Both invite rows open the same list with type 0.
            case R.id.ll_total_invite://邀请列表
                InviteDetailsActivity.start(getActivity(), 0, "邀请列表");

                break;
            case R.id.ll_value_invite://邀请列表
                InviteDetailsActivity.start(getActivity(), 0, "邀请列表");

                break;

        }
    }

    public final void requestWallet() {
        // The loader shown here is hidden in onWalletLoaded or in handleForestError.
        showLoading("数据加载中");
        Disposable disposable = AppApi.getInstance().fetchWallet()
                .subscribe(this::onWalletLoaded
                        , new ApiErrorConsumer("/v3/user/wallet") {
                            @Override
                            public void handleForestError(ForestException fe) {
                                hideLoading();
                            }
                        });
        // The subscription is held in compositeDisposable so it shares that container's lifetime.
        compositeDisposable.add(disposable);
    }

    /**
     * Writes the account and name into the cached wallet's bind before showing them, so a later
     * withdraw check sees the new values. With "acct" and "Name" it shows "acct(Name)". It does
     * nothing before the wallet loads.
     */
    public void showAliAccount(String account, String name) {
        if (wallet == null)
            return;
        wallet.getWithdrawBind().setAccount(account);
        wallet.getWithdrawBind().setFullName(name);
        String showText = String.format(Locale.CHINESE, "%s(%s)", account, name);
        mTvAliAccount.setText(showText);
    }
}
