/*
 * Drives the settings screens of a signed-in account against a started BackendServer. Robolectric
 * builds the activities, and Flows.until polls until asynchronous replies have been applied. To
 * test persistence, a test changes a switch, waits about two seconds, then builds a fresh activity
 * and reads its switches, so each assertion reflects what the backend stored and not the first
 * screen's in-memory state. The blacklist test needs two accounts, one blocking the other, and
 * signing in as the second replaces the stored uid. Deletion and the account screen are checked
 * through the intent each screen starts next.
 */
package com.belnetec.yinyuan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.belnetec.yinyuan.activity.AccountActivity;
import com.belnetec.yinyuan.activity.BlacklistActivity;
import com.belnetec.yinyuan.activity.DeleteAccountActivity;
import com.belnetec.yinyuan.activity.MessagePushActivity;
import com.belnetec.yinyuan.activity.PrivacyActivity;
import com.belnetec.yinyuan.activity.SettingActivity;
import com.belnetec.yinyuan.bean.UserInfo;
import com.belnetec.yinyuan.widget.SwitchView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import app.api.AppApi;
import app.util.KvStore;
import backend.BackendServer;

/** Push and privacy switches are stored by the backend (hiding online stays a member right), a blocked user is listed and unblocked, an account is deleted. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Test
    public void aPushSwitchTurnedOffStaysOffOnTheNextVisit() throws Exception {
        BackendServer backend = BackendServer.start();
        Flows.signIn(backend, "13460000001");
        MessagePushActivity push = Robolectric.buildActivity(MessagePushActivity.class).setup().get();
        // The switch shows a default until the backend settings arrive; waiting for ON keeps the
        // click from landing before the loaded value would overwrite it.
        Flows.until(() -> push.svSystemMsg.getState() == SwitchView.STATE_SWITCH_ON);
        push.svSystemMsg.performClick();
        // The switch flips on click at once, before any reply from the backend.
        assertEquals(SwitchView.STATE_SWITCH_OFF, push.svSystemMsg.getState());
        long clicked = System.currentTimeMillis();
        // A fixed two-second wait gives the save request time to reach the backend; the test has
        // no completion callback to wait on, so a shorter wait risks reading the old setting.
        Flows.until(() -> System.currentTimeMillis() - clicked > 2000);

        MessagePushActivity again = Robolectric.buildActivity(MessagePushActivity.class).setup().get();
        // The private-message switch being ON shows the loaded settings were applied and that only
        // the system switch changed.
        Flows.until(() -> again.svSystemMsg.getState() == SwitchView.STATE_SWITCH_OFF && again.svPrivateMsg.getState() == SwitchView.STATE_SWITCH_ON);
        assertEquals(SwitchView.STATE_SWITCH_OFF, again.svSystemMsg.getState());
        assertEquals(SwitchView.STATE_SWITCH_ON, again.svPrivateMsg.getState());
    }

    @Test
    public void hidingFromNearbyIsStoredButHidingOnlineNeedsAMembership() throws Exception {
        BackendServer backend = BackendServer.start();
        Flows.signIn(backend, "13460000005");
        PrivacyActivity privacy = Robolectric.buildActivity(PrivacyActivity.class).setup().get();
        // userSetting becomes non-null once the backend reply is applied, so the clicks below act
        // on loaded settings.
        Flows.until(() -> privacy.userSetting != null);
        assertEquals(SwitchView.STATE_SWITCH_OFF, privacy.svHideNearby.getState());
        privacy.svHideNearby.performClick();
        // This account has no membership, so the online switch stays OFF and a dialog opens
        // instead, as the next two assertions check.
        privacy.svHideOnline.performClick();
        assertEquals(SwitchView.STATE_SWITCH_OFF, privacy.svHideOnline.getState());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        long clicked = System.currentTimeMillis();
        Flows.until(() -> System.currentTimeMillis() - clicked > 2000);

        PrivacyActivity again = Robolectric.buildActivity(PrivacyActivity.class).setup().get();
        Flows.until(() -> again.svHideNearby.getState() == SwitchView.STATE_SWITCH_ON);
        assertEquals(SwitchView.STATE_SWITCH_ON, again.svHideNearby.getState());
        // Hiding online was never saved, so the new visit still shows it OFF, while the nearby
        // switch comes back ON.
        assertEquals(SwitchView.STATE_SWITCH_OFF, again.svHideOnline.getState());
    }

    @Test
    public void aBlockedUserIsListedAndUnblocked() throws Exception {
        BackendServer backend = BackendServer.start();
        Flows.signIn(backend, "13460000002");
        // Completes the first account's profile so it is a full user, and its uid is read before
        // the second sign-in replaces it in KvStore.
        Flows.completeProfile(1, "被拉黑");
        int blocked = (int) KvStore.getLong("uid", 0L);
        Flows.signIn(backend, "13460000003");
        AtomicReference<Object> done = new AtomicReference<>();
        // The block is made through the API, so only the list screen and its unblock button go
        // through the UI.
        AppApi.getInstance().addBlackUser(blocked).subscribe(done::set);
        Flows.await(done);

        BlacklistActivity list = Robolectric.buildActivity(BlacklistActivity.class).setup().get();
        Flows.until(() -> list.mPlmRecycler.findViewHolderForAdapterPosition(0) != null);
        assertEquals(blocked, (int) list.adapter.getData().get(0).getUid());
        list.mPlmRecycler.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_cancel_black).performClick();
        // The wait ends once the button text no longer equals the blacklist_del string, the
        // visible sign that the unblock reply has arrived.
        Flows.until(() -> !list.getString(R.string.blacklist_del).equals(((android.widget.TextView)
                list.mPlmRecycler.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_cancel_black)).getText().toString()));
        AtomicReference<List<UserInfo>> left = new AtomicReference<>();
        AppApi.getInstance().fetchBlackList().subscribe(left::set);
        // A fresh fetch of the backend's list proves the unblock was stored and not only shown on
        // screen.
        assertTrue(Flows.await(left).isEmpty());
    }

    @Test
    public void aDeletedAccountSignsUpAnewWithItsNumber() throws Exception {
        BackendServer backend = BackendServer.start();
        Flows.signIn(backend, "13460000004");
        long before = KvStore.getLong("uid", 0L);
        DeleteAccountActivity screen = Robolectric.buildActivity(DeleteAccountActivity.class).setup().get();
        // The delete button opens a confirmation dialog, and only its confirm button carries out
        // the deletion.
        screen.onViewClicked(screen.findViewById(R.id.tv_confirm_delete));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        Intent next = Flows.nextStarted(screen);
        // The stored uid falls back to the default 0, showing the session was cleared along with
        // the account.
        assertEquals(0L, KvStore.getLong("uid", 0L));
        assertTrue(next != null);

        Flows.signIn(backend, "13460000004");
        // Signing in again with the same number gives a new uid, so the old account was removed
        // and not restored.
        assertNotEquals(before, KvStore.getLong("uid", 0L));
    }

    @Test
    public void theAccountScreenOpensFromTheSettingsWithTheMaskedNumber() throws Exception {
        BackendServer backend = BackendServer.start();
        Flows.signIn(backend, "13460000007");
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // The started intent is used to build AccountActivity, so any extras the settings screen
        // puts on it reach the account screen.
        settings.onViewClicked(settings.findViewById(R.id.layout_account));
        Intent opened = Flows.nextStarted(settings);
        assertEquals(AccountActivity.class.getName(), opened.getComponent().getClassName());
        AccountActivity account = Robolectric.buildActivity(AccountActivity.class, opened).setup().get();
        // For 13460000007 the mask keeps the first three and last four digits with four stars
        // between, giving 134****0007.
        assertTrue(Flows.withText(account.findViewById(R.id.layout_phone), "134****0007") != null);
        account.onViewClicked(account.findViewById(R.id.iv_image));
        // The image view acts as the back control and finishes the screen.
        assertTrue(account.isFinishing());
    }
}
