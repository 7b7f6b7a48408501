/*
 * Shows wallet balances, the bound Alipay account, an optional share entry and a list of page
 * descriptions. The first time the view is built it starts loadWallet; the fetched Wallet is
 * stored, drawn by updateWalletViews and passed on to a hosting FemaleWalletActivity. Withdrawal
 * must pass three checks before the withdraw screen opens for request code 99: a loaded wallet,
 * the verify status, and a bound account. An OK result from that screen reloads the wallet.
 * Binding an account goes from BindAlipayDialog to bindAlipayAccount, and on success the new
 * account is written into the stored wallet and the label.
 */
package com.belnetec.yinyuan.fragment;

import io.reactivex.disposables.Disposable;

import user.UserManager;

import android.app.Activity;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.belnetec.yinyuan.App;
import com.belnetec.yinyuan.R;
import com.belnetec.yinyuan.activity.FemaleWalletActivity;
import com.belnetec.yinyuan.activity.WebActivity;
import com.belnetec.yinyuan.activity.WithdrawCashActivity;
import com.belnetec.yinyuan.adapter.FemaleWalletContentAdapter;
import com.belnetec.yinyuan.bean.ResultObject;
import com.belnetec.yinyuan.bean.UserInfo;
import com.belnetec.yinyuan.bean.Wallet;
import com.belnetec.yinyuan.exception.ForestException;
import com.belnetec.yinyuan.message.chat.activity.ChatMessageActivity;
import com.belnetec.yinyuan.widget.BindAlipayDialog;
import com.belnetec.yinyuan.widget.VerifyDialog;

import java.lang.ref.WeakReference;
import java.util.Locale;

import app.net.error.ApiErrorConsumer;

import io.reactivex.functions.Consumer;

import app.api.AppApi;

import app.util.KvStore;
import app.util.ToastHelper;

public class FemaleWalletFragment extends BaseFragment {

    @BindView(R.id.tv_coin)
    public TextView mTvCoin;
    @BindView(R.id.tv_coinContent)
    public TextView mTvCoinContent;
    @BindView(R.id.tv_availableCoin)
    public TextView mTvAvailableCoin;
    @BindView(R.id.tv_availableCoinContent)
    public TextView mTvAvailableCoinContent;
    @BindView(R.id.tv_aliAccount)
    public TextView mTvAliAccount;
    @BindView(R.id.fl_share)
    public FrameLayout mFlShare;
    @BindView(R.id.tv_shareContent)
    public TextView mTvShareContent;
    @BindView(R.id.tv_activity)
    public TextView mTvActivity;
    @BindView(R.id.rv_content)
    public RecyclerView mRvContent;


    /**
     * Null until the first successful load; the withdraw click, showBindAlipayDialog and
     * showAlipayAccount each return early while it is null.
     */
    public Wallet wallet;
    public VerifyDialog verifyDialog;
    /**
     * Set only when the share entrance switch is 1; the tv_share click opens it.
     */
    public String skipUrl;
    public BindAlipayDialog bindAlipayDialog;
    public UserInfo userInfo;
    /**
     * Kept so the layout is inflated, bound and loaded only once; later createContentView calls
     * return the same view.
     */
    public View rootView;
    public FemaleWalletContentAdapter contentAdapter;

    /**
     * Success handler for fetchWallet. It is declared to throw Exception so it fits the RxJava
     * Consumer lambda.
     */
    private void onWalletLoaded(Wallet wallet) throws Exception {
        hideLoading();
        this.wallet = wallet;
        updateWalletViews();
    }

    public final void initContentList() {
        contentAdapter = new FemaleWalletContentAdapter();
        mRvContent.setLayoutManager(new LinearLayoutManager(mActivity));
        mRvContent.setAdapter(contentAdapter);
    }

    public final void showVerifyDialog() {
        if (verifyDialog == null) {
            verifyDialog = new VerifyDialog(this, 0);
        }

        verifyDialog.show();
    }

    /**
     * Has two layouts. When cash is above zero, the main figure is the cash and the second row
     * shows total coins, with the available coins in its caption. Otherwise the main figure is
     * total coins and the second row shows available coins. For cash 35 the text is "¥35", and the
     * span over 0..1 shrinks only the "¥" to 60%.
     */
    public final void updateWalletViews() {
        // The host is updated only when it is a FemaleWalletActivity, so the fragment can still
        // draw inside any other activity.
        if (mActivity instanceof FemaleWalletActivity) {
            FemaleWalletActivity activity = ((FemaleWalletActivity) mActivity);
            activity.updateWallet(wallet);
        }

        if (wallet.getAvailableCash() > 0) {
            SpannableString spannableString = new SpannableString("¥" + wallet.getAvailableCash());
            spannableString.setSpan(new RelativeSizeSpan(0.6f), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            mTvCoin.setText(spannableString);
            mTvCoinContent.setText(R.string.wallet_money);
            mTvAvailableCoin.setText(String.valueOf(wallet.getTotalCoin()));
            mTvAvailableCoinContent.setText("金币" + "(可提取" + wallet.getAvailableCoin() + ")");
        } else {
            mTvCoin.setText(String.valueOf(wallet.getTotalCoin()));
            mTvCoinContent.setText(R.string.wallet_currency);
            mTvAvailableCoin.setText(String.valueOf(wallet.getAvailableCoin()));
            mTvAvailableCoinContent.setText(R.string.wallet_available);
        }

        contentAdapter.setNewData(wallet.getNewPageDesc());

        // Expects getWithdrawBind() to be non-null on every loaded wallet.
        String account = wallet.getWithdrawBind().getAccount();

        if (!TextUtils.isEmpty(account)) {
            showAlipayAccount(account, wallet.getWithdrawBind().getFullName());
        } else {
            mTvAliAccount.setText(getResources().getString(R.string.wallet_alipay_content));
        }

        // When extendEntrance is null, the visibility of the share frame and the activity label is
        // left as it was. When the share switch is 0, both are hidden. When the share entrance is
        // null, only mTvActivity is hidden.
        Wallet.ExtendEntranceBean extendEntrance = wallet.getExtendEntrance();
        if (extendEntrance != null) {
            Wallet.ExtendEntranceBean.ShareEntranceBean shareEntrance = extendEntrance.getShareEntrance();
            boolean hasExtendEntrance = true;
            if (shareEntrance != null) {
                if (shareEntrance.getSwitchX() == 1) {
                    skipUrl = shareEntrance.getSkipUrl();
                    mFlShare.setVisibility(View.VISIBLE);
                    mTvShareContent.setText(shareEntrance.getContent());
                } else {
                    mFlShare.setVisibility(View.GONE);
                    hasExtendEntrance = false;
                }
            } else {
                hasExtendEntrance = false;
            }
            mTvActivity.setVisibility(hasExtendEntrance ? View.VISIBLE : View.GONE);

        }
    }


    /**
     * Holds the submitted account and name because the ResultObject response is not read for them.
     * The weak reference lets the fragment be collected while the request is pending.
     */
    public static class AlipayBindConsumer implements Consumer<ResultObject> {
        public String aliAccount;
        public String aliName;
        public WeakReference<FemaleWalletFragment> fragmentRef;

        public AlipayBindConsumer(FemaleWalletFragment clientWalletFragment, String account, String name) {
            fragmentRef = new WeakReference<>(clientWalletFragment);
            aliAccount = account;
            aliName = name;
        }


        @Override
        public void accept(ResultObject object) {
            if (fragmentRef == null || fragmentRef.get() == null) {
                return;
            }

            fragmentRef.get().showAlipayAccount(aliAccount, aliName);
            ToastHelper.show(App.getInstance(), "绑定支付宝帐号成功");
        }
    }

    /**
     * On error only the loading indicator is hidden; the previous wallet and views stay as they
     * were. The local fragment reference is captured by both the lambda and the anonymous error
     * handler.
     */
    public void loadWallet() {
        showLoading("数据加载中");
        FemaleWalletFragment fragment = this;
        Disposable disposable = AppApi.getInstance()
                .fetchWallet()
                .subscribe(
                        wallet -> fragment.onWalletLoaded(wallet),
                        new ApiErrorConsumer("/v3/user/wallet") {
                            @Override
                            public void handleForestError(ForestException exception) {
                                fragment.hideLoading();
                            }
                        });

        disposables.add(disposable);
    }

    @Override
    public void initData() {

    }

    /**
     * On the first call it binds views, starts the wallet request, sets up the list, and reads the
     * user info for the uid stored in KvStore (default 0).
     */
    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container) {
        if (rootView == null) {
            rootView = View.inflate(getActivity(), R.layout.fragment_female_wallet, null);
            ButterKnife.bind(this, rootView);
            loadWallet();
            initContentList();
            userInfo = UserManager.getInstance().getUserInfo(KvStore.getLong("uid", 0L));

        }


        return rootView;
    }

    public static FemaleWalletFragment newInstance() {
        return new FemaleWalletFragment();
    }

    /**
     * Writes the values back into the wallet's bind, so the withdraw check sees a newly bound
     * account without a reload. The label reads like "acc(name)".
     */
    public void showAlipayAccount(String aliAccount, String fullName) {
        if (wallet == null) {
            return;
        }

        wallet.getWithdrawBind().setAccount(aliAccount);
        wallet.getWithdrawBind().setFullName(fullName);

        String account = String.format(Locale.CHINESE, "%s(%s)", aliAccount, fullName);
        mTvAliAccount.setText(account);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than OK is ignored for both request codes.
        if (resultCode != Activity.RESULT_OK) return;

        switch (requestCode) {
            // Back from the withdrawal screen: reload the wallet
            case 99:
                loadWallet();
                break;
            // Refresh the cached user info
            case 373:
                userInfo = UserManager.getInstance().getUserInfo(KvStore.getLong("uid", 0L));
                break;
        }
    }

    @OnClick({R.id.ll_aliAccount, R.id.tv_service, R.id.tv_share, R.id.bt_withdraw})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_aliAccount:
                showBindAlipayDialog();
                break;

            case R.id.tv_share:
                WebActivity.start2(mActivity, skipUrl);
                break;
            case R.id.tv_service:
                // Uses the stored service id, or the given default when none is stored, as the P2P
                // chat session id.
                String serviceId = KvStore.getString("serviceId", "SERVICE_ACCOUNT_ID_PLACEHOLDER");
                Intent intent = new Intent(mActivity, ChatMessageActivity.class);
                intent.putExtra("sessionId", serviceId);
                intent.putExtra("uid", -4L);
                intent.putExtra(SessionTypeEnum.class.getSimpleName(), SessionTypeEnum.P2P);
                startActivity(intent);

                break;
            case R.id.bt_withdraw:

                if (wallet == null) {
                    return;
                }

                // Assumes userInfo was loaded in createContentView; any status other than 2 opens
                // the verify dialog instead of withdrawing.
                if (userInfo.getVerifyStatus() != 2) {
                    showVerifyDialog();
                    return;
                }

                // Reads the wallet's bind, which showAlipayAccount updates after a successful
                // bind.
                if (TextUtils.isEmpty(wallet.getWithdrawBind().getAccount())) {
                    ToastHelper.show(App.getInstance(), "请先填写支付宝帐号");
                    return;
                }
                Intent withdrawCashIntent = new Intent(mActivity, WithdrawCashActivity.class);
                // Request code 99 matches the reload case in onActivityResult.
                startActivityForResult(withdrawCashIntent, 99);
                break;
        }
    }

    /**
     * The dialog is built once, and its submit callback runs bindAlipayAccount. It is prefilled
     * with the current label text, which is the hint text when no account is bound. It is not
     * shown again while it is already visible.
     */
    public final void showBindAlipayDialog() {
        if (wallet == null) {
            return;
        }
        if (bindAlipayDialog == null) {
            bindAlipayDialog = new BindAlipayDialog(mActivity, (aliAccount, aliName, code) -> bindAlipayAccount(aliAccount, aliName, code));
        }

        if (bindAlipayDialog.isShowing()) {
            return;
        }
        bindAlipayDialog.setAccountText(mTvAliAccount.getText().toString());
        bindAlipayDialog.show();
    }

    /**
     * On failure only a fixed toast appears and the label keeps its old value; on success
     * AlipayBindConsumer updates the label.
     */
    public final void bindAlipayAccount(String aliAccount, String aliName, String code) {
        Disposable disposable = AppApi.getInstance()
                .bindAlipay(aliAccount, aliName, code)
                .subscribe(
                        new FemaleWalletFragment.AlipayBindConsumer(this, aliAccount, aliName),
                        new ApiErrorConsumer("/v3/user/alipay-account") {
                            @Override
                            public void handleForestError(ForestException exception) {
                                ToastHelper.show(App.getInstance(), "绑定支付宝帐号失败");
                            }
                        });

        disposables.add(disposable);
    }
}
