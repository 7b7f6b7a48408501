/*
 * Hosts the wallet screen: it reads an event code from the launching intent, puts a
 * FemaleWalletFragment into the fragment_wallet container, and receives each loaded Wallet back
 * from that fragment through updateWallet. The stored wallet decides what the right title button
 * does: with cash above zero it opens a dropdown menu whose convert entry leads to a confirmation
 * dialog, otherwise it opens account details directly. Confirming sends a balance-to-coin request;
 * on success the fragment reloads the wallet, and on failure the progress dialog is dismissed and
 * a toast is shown. Each request subscription goes into the inherited disposables collection.
 */
package com.belnetec.yinyuan.activity;

import io.reactivex.disposables.Disposable;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.belnetec.yinyuan.R;
import com.belnetec.yinyuan.bean.FavoriteBean;
import com.belnetec.yinyuan.bean.Wallet;
import com.belnetec.yinyuan.exception.ForestException;
import com.belnetec.yinyuan.fragment.FemaleWalletFragment;
import com.belnetec.yinyuan.widget.MainDialog;
import com.belnetec.yinyuan.widget.WalletMenuPopup;

import java.lang.ref.WeakReference;

import app.net.error.ApiErrorConsumer;

import login.LoginStateUtil;

import io.reactivex.functions.Consumer;

import app.util2.ProgressCancelCallback;

import app.api.AppApi;

import app.util.ToastHelper;

public class FemaleWalletActivity extends BaseActivity {

    /**
     * Static, so it is shared by every instance and holds the value read by the most recently
     * created activity.
     */
    public static int eventCode;

    @BindView(R.id.btn_right)
    public TextView mTvRight;
    @BindView(R.id.tv_title)
    public TextView mTvTitle;

    /**
     * Stays null until the fragment delivers its first successful load, which is why the
     * right-button click checks it.
     */
    public Wallet wallet;
    public WalletMenuPopup menuPopup;
    public MainDialog convertDialog;

    public FemaleWalletFragment walletFragment;

    /**
     * Called by the fragment after each load, so the button's look always follows the latest
     * wallet. For example, cash 12.5 clears the text and shows the btn_more icon, while cash 0
     * shows the detail label. The drawables are reset to zeros so an earlier icon does not stay
     * next to the label.
     */
    public void updateWallet(Wallet wallet) {
        this.wallet = wallet;
        if (wallet.getAvailableCash() > 0) {
            mTvRight.setText("");
            mTvRight.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.btn_more, 0, 0, 0);
        } else {
            mTvRight.setText(R.string.wallet_detail);
            mTvRight.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
        }
    }

    /**
     * Uses replace so the container holds only this fragment. The instance is kept in
     * walletFragment so that getWalletFragment can reach it for reloads.
     */
    public final void initFragment() {
        mTvTitle.setText(R.string.user_center_wallet);
        walletFragment = FemaleWalletFragment.newInstance();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fragment_wallet, walletFragment);
        transaction.commit();
    }


    /**
     * The popup and its listener are built on the first call and then reused. Showing is skipped
     * when LoginStateUtil.isDestroyed reports that this activity is destroyed.
     */
    public final void showWalletMenu(View view) {
        if (menuPopup == null) {
            menuPopup = new WalletMenuPopup(this);
            menuPopup.setOnMenuClickListener(new WalletMenuPopup.OnMenuClickListener() {
                @Override
                public void onConvertClick() {
                    FemaleWalletActivity.this.openConvertDialog();
                }

                @Override
                public void onDetailClick() {
                    AccountDetailsActivity.start(FemaleWalletActivity.this, 0, "明细");
                }
            });
        }

        if (!LoginStateUtil.isDestroyed(this)) {
            menuPopup.showAsDropDown(view);
        }
    }

    /**
     * Reads wallet.getAvailableCash(), so a loaded wallet is required. It is reached only through
     * the menu, and the menu is shown only when cash is above zero. The dialog is built once and
     * reused; its cancel callback does nothing.
     */
    public final void openConvertDialog() {
        if (convertDialog == null) {
            convertDialog = new MainDialog(this);
            convertDialog.setTitleText("余额转币");
            convertDialog.setContentText("您确定要将" + wallet.getAvailableCash() + "元转化为金币吗");
            convertDialog.setDialogListener(new ProgressCancelCallback() {
                @Override
                public void onProgress(int from) {
                    FemaleWalletActivity.startCoinSwitch(FemaleWalletActivity.this);
                }

                @Override
                public void cancel() {

                }
            });
        }

        convertDialog.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_female_wallet);
        ButterKnife.bind(this);
        // Falls back to 1 when the intent carries no eventCode extra.
        eventCode = getIntent().getIntExtra("eventCode", 1);
        // Runs after ButterKnife.bind, because initFragment writes to mTvTitle.
        initFragment();
    }

    @OnClick({R.id.btn_back, R.id.btn_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                onBackPressed();
                break;
            case R.id.btn_right:
                // The wallet is still unknown when loading has not succeeded
                if (wallet == null) {
                    break;
                }
                // Uses the same threshold as updateWallet, so the action matches what the button
                // shows.
                if (wallet.getAvailableCash() > 0) {
                    showWalletMenu(view);
                } else {
                    AccountDetailsActivity.start(this, 0, "明细");
                }
                break;
        }
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        // Turns on system-window fitting, keyboard handling and dark status bar text, and leaves
        // the navigation bar untouched.
        ImmersionBar.with(this).fitsSystemWindows(true)
                .keyboardEnable(true)
                .keyboardMode(3)
                .statusBarDarkFont(true)
                .navigationBarEnable(false)
                .init();
    }

    /**
     * Static and holding only a weak reference, so a pending request does not keep the activity
     * alive. The FavoriteBean payload is ignored; success only triggers a wallet reload.
     */
    public static class WalletRefreshConsumer implements Consumer<FavoriteBean> {

        public WeakReference<FemaleWalletActivity> activityRef;

        public WalletRefreshConsumer(FemaleWalletActivity activity) {
            activityRef = new WeakReference<FemaleWalletActivity>(activity);
        }


        @Override
        public void accept(FavoriteBean s) throws Exception {
            if (activityRef == null || activityRef.get() == null) {
                return;
            }
            FemaleWalletFragment fragment = getWalletFragment(activityRef.get());
            fragment.loadWallet();
        }
    }

    /**
     * Shows a message dialog with empty text before subscribing. On failure the toast shows the
     * exception message, or a fixed fallback text when that message is empty.
     */
    public final void requestCoinSwitch() {
        showMessageDialog("");
        Disposable disposable = AppApi.getInstance().switchBalanceToCoin().subscribe(
                new WalletRefreshConsumer(this),
                new ApiErrorConsumer("/v3/user/balance-switch-coin") {
                    @Override
                    public void handleForestError(ForestException exception) {
                        FemaleWalletActivity.this.dismissMessageDialog();
                        ToastHelper.show(FemaleWalletActivity.this, TextUtils.isEmpty(exception.getMessage()) ?
                                "转换失败，请重试" : exception.getMessage());
                    }
                });
        disposables.add(disposable);
    }


    public static void startCoinSwitch(FemaleWalletActivity activity) {
        activity.requestCoinSwitch();
    }

    /**
     * Returns null if initFragment has not run yet.
     */
    public static FemaleWalletFragment getWalletFragment(FemaleWalletActivity activity) {
        return activity.walletFragment;
    }

    public static void openConvertDialog(FemaleWalletActivity activity) {
        activity.openConvertDialog();
    }
}
