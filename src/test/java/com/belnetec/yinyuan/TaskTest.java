/*
 * Follows the reward for a completed profile. The first conversation in the message tab leads to
 * the welcome notice, which opens the task list, where the profile task's coins are claimed. The
 * result is then checked twice: the wallet total fetched through AppApi, and the single bill on
 * the wallet details screen. The profile is completed right after sign-in, so the task already
 * shows status 2 before the claim and 3 after it.
 */
package com.belnetec.yinyuan;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.belnetec.yinyuan.activity.MainActivity;
import com.belnetec.yinyuan.activity.AccountDetailsActivity;
import com.belnetec.yinyuan.activity.MaleWalletActivity;
import com.belnetec.yinyuan.activity.TaskListActivity;
import com.belnetec.yinyuan.bean.TaskListBean;
import com.belnetec.yinyuan.bean.Wallet;
import com.belnetec.yinyuan.message.system.SystemMessageActivity;
import com.belnetec.yinyuan.message.system.conversation.SystemConversationFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

import app.api.AppApi;
import backend.BackendServer;

/** The welcome notice leads to the task list, where the finished profile task's coins are claimed. */
@RunWith(RobolectricTestRunner.class)
public class TaskTest {

    @Test
    public void theProfileTaskRewardReachesTheWallet() throws Exception {
        BackendServer backend = BackendServer.start();
        Flows.signIn(backend, "13490000001");
        Flows.completeProfile(1, "任务达人");

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.mRbMessage.setChecked(true);
        // A one-element array lets the lambda keep the fragment it found, since a local captured
        // by a lambda must be effectively final.
        SystemConversationFragment[] list = new SystemConversationFragment[1];
        // The wait needs both the fragment and its first row, because the row is clicked next.
        Flows.until(() -> (list[0] = (SystemConversationFragment) main.getSupportFragmentManager()
                .findFragmentByTag(String.valueOf(R.id.rb_message))) != null
                && list[0].recyclerView.findViewHolderForAdapterPosition(0) != null);
        // The first conversation opens the system notices.
        list[0].recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        SystemMessageActivity notices = Robolectric.buildActivity(SystemMessageActivity.class, Flows.nextStarted(main)).setup().get();
        Flows.until(() -> notices.rvMessage.findViewHolderForAdapterPosition(0) != null);
        // The first notice opens the task list.
        notices.rvMessage.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent toTasks = Flows.nextStarted(notices);
        assertEquals(TaskListActivity.class.getName(), toTasks.getComponent().getClassName());

        TaskListActivity tasks = Robolectric.buildActivity(TaskListActivity.class, toTasks).setup().get();
        // The profile task sits at position 1, and its row must be laid out before its button can
        // be clicked.
        Flows.until(() -> tasks.taskAdapter.getData().size() > 1 && tasks.mRecyclerView.findViewHolderForAdapterPosition(1) != null);
        TaskListBean.ListBean profileTask = tasks.taskAdapter.getData().get(1);
        assertEquals("完善个人资料", profileTask.getTitle());
        // Status 2 is the state before the claim and 3 the state after it, as the wait below
        // shows.
        assertEquals(2, profileTask.getStatus());
        TextView claim = tasks.mRecyclerView.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_button);
        claim.performClick();
        Flows.until(() -> profileTask.getStatus() == 3);
        assertEquals("已领取", claim.getText().toString());

        AtomicReference<Wallet> wallet = new AtomicReference<>();
        AppApi.getInstance().fetchWallet().subscribe(wallet::set);
        // The claim puts 10 coins in the wallet.
        assertEquals(10, Flows.await(wallet).getTotalCoin());

        // The reward is the wallet's bill.
        MaleWalletActivity walletScreen = Robolectric.buildActivity(MaleWalletActivity.class, MeTab.open(R.id.ll_wallet)).setup().get();
        // The wallet fragment's view exists only after the fragment is created, and the details
        // button is looked up inside it.
        Flows.until(() -> walletScreen.walletFragment.getView() != null);
        walletScreen.walletFragment.onViewClicked(walletScreen.walletFragment.getView().findViewById(R.id.tv_wallet_detail));
        AccountDetailsActivity bills = Robolectric.buildActivity(AccountDetailsActivity.class, Flows.nextStarted(walletScreen)).setup().get();
        // Exactly one bill, the reward, with its task title and the amount written as +10.
        Flows.until(() -> bills.adapter.getData().size() == 1);
        assertEquals("完善个人资料", bills.adapter.getData().get(0).getBalance_type_name());
        assertEquals("+10", bills.adapter.getData().get(0).getCash());
    }
}
