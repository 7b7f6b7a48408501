/*
 * One account of gender 1 signs up, and a second completes sign-up with the first account's uid as
 * invite code. The first account then signs back in and opens its wallet's income page from the me
 * tab, and the test expects one invite there. Opening the invite total starts the invite list,
 * which must show the invited user's nickname first.
 */
package com.belnetec.yinyuan;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.belnetec.yinyuan.activity.InviteDetailsActivity;
import com.belnetec.yinyuan.activity.MaleWalletActivity;
import com.belnetec.yinyuan.bean.UserInfo;
import com.belnetec.yinyuan.fragment.IncomeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicReference;

import app.api.AppApi;
import app.util.KvStore;
import backend.BackendServer;

/** A user who completes sign-up with my invite code is listed on my invite page. */
@RunWith(RobolectricTestRunner.class)
public class InviteTest {

    @Test
    public void theInvitedUserIsListed() throws Exception {
        BackendServer backend = BackendServer.start();
        Flows.signIn(backend, "13640000001");
        Flows.completeProfile(1, "邀请人");
        // The inviter's uid, read from KvStore after sign-in, becomes the invite code below.
        long inviter = KvStore.getLong("uid", 0L);
        Flows.signIn(backend, "13640000002");
        TreeMap<String, Object> profile = new TreeMap<>();
        profile.put("gender", 0);
        profile.put("nickname", "被邀请");
        profile.put("birthday", "1995-01-01");
        // The invite code is the uid written in decimal.
        profile.put("inviteCode", String.valueOf(inviter));
        AtomicReference<UserInfo> done = new AtomicReference<>();
        // completeUserInfo is called here rather than the updateUserInfo that
        // Flows.completeProfile uses, and it carries the invite code.
        AppApi.getInstance().completeUserInfo(profile).subscribe(done::set);
        Flows.await(done);

        Flows.signIn(backend, "13640000001");
        // The wallet is opened with the intent the me tab starts for its wallet entry.
        MaleWalletActivity wallet = Robolectric.buildActivity(MaleWalletActivity.class, MeTab.open(R.id.ll_wallet)).setup().get();
        wallet.onViewClicked(wallet.findViewById(R.id.ll_income));
        IncomeFragment income = wallet.incomeFragment;
        // The total is read only once the income fragment has loaded its wallet.
        Flows.until(() -> income.wallet != null);
        assertEquals("1", income.tvTotalInvite.getText().toString());
        income.onViewClicked(income.getView().findViewById(R.id.ll_total_invite));
        Intent toInvites = Flows.nextStarted(wallet);
        InviteDetailsActivity invites = Robolectric.buildActivity(InviteDetailsActivity.class, toInvites).setup().get();
        // The first invite is read only after the list has data.
        Flows.until(() -> !invites.adapter.getData().isEmpty());
        assertEquals("被邀请", invites.adapter.getData().get(0).getNickname());
    }
}
