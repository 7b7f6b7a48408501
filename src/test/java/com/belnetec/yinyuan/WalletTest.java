/*
 * Runs the two wallet screens against a fresh backend. The first test picks a coin package and
 * pays through Alipay from the men's wallet, then reads the wallet over the API to check that no
 * coins arrived. The second test sets up a payer who earns coins from a task and spends them on a
 * woman, and then converts her income from her wallet's menu. AtomicReference plus Flows.await
 * turns each asynchronous API answer into a value the test can assert on.
 */
package com.belnetec.yinyuan;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.belnetec.yinyuan.activity.FemaleWalletActivity;
import com.belnetec.yinyuan.activity.MaleWalletActivity;
import com.belnetec.yinyuan.bean.RequestOrder;
import com.belnetec.yinyuan.bean.Wallet;
import com.belnetec.yinyuan.fragment.MaleWalletFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicReference;

import app.api.AppApi;
import app.util.KvStore;
import backend.BackendServer;

/** The wallet shows the balance and the backend's coin packages; buying one through Alipay ends unpaid. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {

    @Test
    public void theWalletListsCoinPackagesAndAPurchaseStaysUnpaid() throws Exception {
        BackendServer backend = BackendServer.start();
        Flows.signIn(backend, "13610000001");
        Flows.completeProfile(0, "钱包主人");
        Intent toWallet = MeTab.open(R.id.ll_wallet);
        // A gender-0 profile's wallet entry points at MaleWalletActivity; this is checked before
        // the activity is built from the intent.
        assertEquals(MaleWalletActivity.class.getName(), toWallet.getComponent().getClassName());
        MaleWalletActivity wallet = Robolectric.buildActivity(MaleWalletActivity.class, toWallet).setup().get();
        MaleWalletFragment coins = wallet.walletFragment;
        // The backend lists three packages of 60, 300 and 980 coins, so index 1 holds 300. A new
        // account holds no coins, shown as "0".
        Flows.until(() -> coins.coinAdapter != null && coins.coinAdapter.getData().size() == 3);
        assertEquals("0", coins.mTvMoney.getText().toString());
        assertEquals(300, coins.coinAdapter.getData().get(1).getNum());

        // A row has a view holder only once the RecyclerView has laid it out, hence the wait
        // before clicking package 1.
        Flows.until(() -> coins.mRvRecharge.findViewHolderForAdapterPosition(1) != null);
        coins.mRvRecharge.findViewHolderForAdapterPosition(1).itemView.performClick();
        coins.onViewClicked(coins.getView().findViewById(R.id.ll_aliPay));
        coins.onViewClicked(coins.getView().findViewById(R.id.tv_confirm_pay));
        // The backend records the Alipay order as unpaid and nothing pays it, so the flow ends
        // with the cancel toast.
        Flows.until(() -> "支付取消！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("支付取消！", ShadowToast.getTextOfLatestToast());

        AtomicReference<Wallet> after = new AtomicReference<>();
        // Reading the wallet straight from the API after the UI flow: totalCoin still at 0 shows
        // that the unpaid order added nothing.
        AppApi.getInstance().fetchWallet().subscribe(after::set);
        assertEquals(0, Flows.await(after).getTotalCoin());
    }

    /** A woman's income, earned from a man's coin payment, is turned into coins from her wallet's menu. */
    @Test
    public void theIncomeTurnsIntoCoinsFromTheWomensWallet() throws Exception {
        BackendServer backend = BackendServer.start();
        Flows.signIn(backend, "13610000002");
        Flows.completeProfile(1, "钱包女主人");
        long her = KvStore.getLong("uid", 0L);
        Flows.signIn(backend, "13610000003");
        Flows.completeProfile(0, "付款人");
        AtomicReference<Object> step = new AtomicReference<>();
        // The payer claims the novice task for a complete profile (bigType 1, type 1). The backend
        // rewards it with 10 coins, exactly the amount the order below spends.
        AppApi.getInstance().awardTaskByType(1, 1).subscribe(step::set);
        Flows.await(step);
        // A type-5 coin order of 10 coins for her uid. The backend takes the payer's 10 coins,
        // adds them to her income and unlocks her contact for him.
        RequestOrder order = new RequestOrder();
        order.setType(5);
        order.setBuid(her);
        order.setAmount(10f);
        // Clearing the reference makes the next await wait for the order's answer, not return the
        // award's.
        step.set(null);
        AppApi.getInstance().createCoinOrder(order).subscribe(step::set);
        Flows.await(step);

        Flows.signIn(backend, "13610000002");
        FemaleWalletActivity wallet = Robolectric.buildActivity(FemaleWalletActivity.class).setup().get();
        Flows.until(() -> wallet.wallet != null);
        // Her income is 10 coins; at 10 coins a yuan, the wallet shows ¥1.0.
        assertEquals("¥1.0", wallet.walletFragment.mTvCoin.getText().toString());
        // The right title button opens menuPopup, whose tv_convert opens convertDialog, so these
        // three clicks must come in this order.
        wallet.onViewClicked(wallet.mTvRight);
        wallet.menuPopup.getContentView().findViewById(R.id.tv_convert).performClick();
        wallet.convertDialog.findViewById(R.id.tv_confirm).performClick();
        // balance-switch-coin moves all income into coins, so the field reads 10 and the available
        // cash drops to 0.
        Flows.until(() -> "10".equals(wallet.walletFragment.mTvCoin.getText().toString()));
        assertEquals(0f, wallet.wallet.getAvailableCash(), 0f);
    }
}
