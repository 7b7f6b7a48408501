package com.belnetec.yinyuan;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.belnetec.yinyuan.activity.MaleWalletActivity;
import com.belnetec.yinyuan.bean.Wallet;
import com.belnetec.yinyuan.fragment.MaleWalletFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicReference;

import app.api.AppApi;
import backend.BackendServer;

/** J29: the wallet shows the balance and the backend's coin packages; buying one through Alipay ends unpaid. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {

    @Test
    public void theWalletListsCoinPackagesAndAPurchaseStaysUnpaid() throws Exception {
        BackendServer backend = BackendServer.start();
        Flows.signIn(backend, "13610000001");
        Flows.completeProfile(0, "钱包主人");
        Intent toWallet = MeTab.open(R.id.ll_wallet);
        assertEquals(MaleWalletActivity.class.getName(), toWallet.getComponent().getClassName());
        MaleWalletActivity wallet = Robolectric.buildActivity(MaleWalletActivity.class, toWallet).setup().get();
        MaleWalletFragment coins = wallet.walletFragment;
        Flows.until(() -> coins.coinAdapter != null && coins.coinAdapter.getData().size() == 3);
        assertEquals("0", coins.mTvMoney.getText().toString());
        assertEquals(300, coins.coinAdapter.getData().get(1).getNum());

        Flows.until(() -> coins.mRvRecharge.findViewHolderForAdapterPosition(1) != null);
        coins.mRvRecharge.findViewHolderForAdapterPosition(1).itemView.performClick();
        coins.onViewClicked(coins.getView().findViewById(R.id.ll_aliPay));
        coins.onViewClicked(coins.getView().findViewById(R.id.tv_confirm_pay));
        Flows.until(() -> "支付取消！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("支付取消！", ShadowToast.getTextOfLatestToast());

        AtomicReference<Wallet> after = new AtomicReference<>();
        AppApi.getInstance().fetchWallet().subscribe(after::set);
        assertEquals(0, Flows.await(after).getTotalCoin());
    }
}
