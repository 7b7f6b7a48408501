/*
 * Follows a man's coin payment through to a woman's withdrawal against one fresh backend. He earns
 * coins by publishing a dynamic and claiming tasks, then pays to unlock her chat. She is refused a
 * withdrawal until an Alipay account is bound, and then refused an amount over her income. Each
 * step reads back through the screens or the API before the next one starts.
 */
package com.belnetec.yinyuan;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.belnetec.yinyuan.activity.BindWithdrawActivity;
import com.belnetec.yinyuan.activity.MaleWalletActivity;
import com.belnetec.yinyuan.activity.PersonalDetailsActivity;
import com.belnetec.yinyuan.activity.WithdrawCashActivity;
import com.belnetec.yinyuan.bean.Wallet;
import com.belnetec.yinyuan.fragment.IncomeFragment;
import com.belnetec.yinyuan.message.chat.activity.ChatMessageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicReference;

import app.api.AppApi;
import app.util.KvStore;
import backend.BackendServer;

/**
 * A man pays coins to unlock a woman's chat, which is her income; she binds an Alipay account from the
 * income page and may withdraw that income, not more.
 */
@RunWith(RobolectricTestRunner.class)
public class WithdrawTest {

    @Test
    public void aBoundAccountMayWithdrawOnlyWithinTheIncome() throws Exception {
        BackendServer backend = BackendServer.start();
        Flows.signIn(backend, "13630000001");
        Flows.completeProfile(1, "提现人");
        int her = (int) KvStore.getLong("uid", 0L);
        Flows.signIn(backend, "13630000002");
        Flows.completeProfile(0, "付费人");
        Flows.refreshStoredUser();
        AtomicReference<Object> step = new AtomicReference<>();
        // Publishing a dynamic first makes the first-dynamic novice task and the daily dynamic
        // task count as done.
        AppApi.getInstance().publishDynamic("今天的晚霞", "", "", 0, 0).subscribe(step::set);
        Flows.await(step);
        // Three claims: complete profile (1,1) and first dynamic (1,6) at 10 coins each, and
        // today's dynamic (2,1) at 5. That gives him 25 coins, more than the 20 that an unlock
        // costs.
        for (int[] task : new int[][]{{1, 1}, {1, 6}, {2, 1}}) {
            step.set(null);
            AppApi.getInstance().awardTaskByType(task[0], task[1]).subscribe(step::set);
            Flows.await(step);
        }
        PersonalDetailsActivity profile = Robolectric.buildActivity(PersonalDetailsActivity.class,
                new Intent().putExtra("uid", her)).setup().get();
        Flows.until(() -> profile.detailBean != null);
        Thread.sleep(1100);
        profile.onViewClicked(profile.findViewById(R.id.ll_chat));
        Flows.until(() -> profile.chatPayDialog != null && profile.chatPayDialog.isShowing());
        // Option 1 leads to payDialog, and paying with coins there sends a coin order whose coins
        // become her income; the chat screen opens afterwards.
        profile.chatPayDialog.findViewById(R.id.tv_option1).performClick();
        profile.payDialog.findViewById(R.id.tv_pay_coin).performClick();
        assertEquals(ChatMessageActivity.class.getName(), Flows.nextStarted(profile).getComponent().getClassName());

        Flows.signIn(backend, "13630000001");
        MaleWalletActivity wallet = Robolectric.buildActivity(MaleWalletActivity.class, MeTab.open(R.id.ll_wallet)).setup().get();
        // The income tab is selected first. The code waits for both its wallet answer and its view
        // before finding the buttons.
        wallet.onViewClicked(wallet.findViewById(R.id.ll_income));
        IncomeFragment income = wallet.incomeFragment;
        Flows.until(() -> income.wallet != null && income.getView() != null);
        // No withdraw_account is bound yet, so the withdrawal is refused with the bind toast.
        income.onViewClicked(income.getView().findViewById(R.id.bt_withdraw));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请先绑定支付宝帐号", ShadowToast.getTextOfLatestToast());

        income.onViewClicked(income.getView().findViewById(R.id.ll_aliAccount));
        Intent toBind = Flows.nextStarted(wallet);
        BindWithdrawActivity bind = Robolectric.buildActivity(BindWithdrawActivity.class, toBind).setup().get();
        bind.etAccount.setText("tixian@example.com");
        bind.etName.setText("张三");
        bind.etCardId.setText("11010519491231002X");
        bind.onViewClicked(bind.findViewById(R.id.bt_bind_confirm));
        // The confirm dialog appears after bt_bind_confirm. Its tv_confirm sends alipay-account,
        // and the activity finishes once that request is answered, so the wallet read afterwards
        // shows the stored account.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        Flows.until(bind::isFinishing);
        AtomicReference<Wallet> bound = new AtomicReference<>();
        AppApi.getInstance().fetchWallet().subscribe(bound::set);
        assertEquals("tixian@example.com", Flows.await(bound).getWithdrawBind().getAccount());

        WithdrawCashActivity withdraw = Robolectric.buildActivity(WithdrawCashActivity.class).setup().get();
        Flows.until(() -> withdraw.wallet != null);
        // Her income is 20 coins, which is 2 yuan at 10 coins a yuan. 10 exceeds it and gives the
        // over-limit toast.
        withdraw.mEtMoney.setText("10");
        withdraw.onViewClicked(withdraw.findViewById(R.id.confirm));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("超出可提取额度", ShadowToast.getTextOfLatestToast());
        // 2 takes the whole income, so availableIncome falls to 0 once the submit dialog shows.
        withdraw.mEtMoney.setText("2");
        withdraw.onViewClicked(withdraw.findViewById(R.id.confirm));
        Flows.until(() -> withdraw.submitDialog != null && withdraw.submitDialog.isShowing());
        AtomicReference<Wallet> after = new AtomicReference<>();
        AppApi.getInstance().fetchWallet().subscribe(after::set);
        assertEquals(0, Flows.await(after).getAvailableIncome());
    }
}
