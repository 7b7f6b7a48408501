/*
 * Drives the profile screen against a locally started backend, with two accounts created by
 * signing in and completing a profile in turn, so the one signed in last is the viewer. The liking
 * test moves the sign-in between the two accounts to return the like through the API. It then
 * reopens the profile to check the chat and the block. The remark tests go through the
 * more-options dialog and the remark screen. Screens are built with Robolectric rather than
 * launched, so an Intent a screen starts is read back and, where needed, used to build the next
 * screen.
 */
package com.belnetec.yinyuan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.belnetec.yinyuan.activity.MemberCenterActivity;
import com.belnetec.yinyuan.activity.PersonalDetailsActivity;
import com.belnetec.yinyuan.activity.juyuan.MemorandumActivity;
import com.belnetec.yinyuan.bean.CityForestListBean;
import com.belnetec.yinyuan.bean.UserInfo;
import com.belnetec.yinyuan.message.chat.activity.ChatMessageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.time.Period;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import app.api.AppApi;
import app.util.KvStore;
import backend.BackendServer;

/** A profile is liked; its chat stays locked to a non-member until the like is returned; it is blocked. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    @Test
    public void aLikedProfileOpensItsChatOnceTheLikeIsReturned() throws Exception {
        BackendServer backend = BackendServer.start();
        Flows.signIn(backend, "13550000001");
        Flows.completeProfile(1, "若水");
        // The uid stored for whoever signed in last, read with a default of 0; here it is hers,
        // captured before the second sign-in replaces it.
        int her = (int) KvStore.getLong("uid", 0L);
        Flows.signIn(backend, "13550000002");
        Flows.completeProfile(0, "如山");
        int him = (int) KvStore.getLong("uid", 0L);

        // He is signed in now, so the profile is viewed as him.
        PersonalDetailsActivity profile = open(her);
        // His first look of the day is free: no offer of the membership, and no "null" for unset height and weight.
        assertTrue(profile.memberDialog == null || !profile.memberDialog.isShowing());
        assertEquals("/", profile.heightWeightText.getText().toString());
        // Her age from the birthday given at sign-up, and her ID.
        assertEquals(Period.between(LocalDate.of(1995, 1, 1), LocalDate.now()).getYears() + "岁", profile.ageText.getText().toString());
        assertEquals("ID " + her, profile.userIdText.getText().toString());
        profile.onViewClicked(profile.findViewById(R.id.tv_care));
        // The favourite list is read only once more than 1.1 s has passed since the like was
        // tapped.
        long clicked = System.currentTimeMillis();
        Flows.until(() -> System.currentTimeMillis() - clicked > 1100);
        AtomicReference<List<CityForestListBean>> liked = new AtomicReference<>();
        // The list is asked for with argument 0, and its first entry must be her.
        AppApi.getInstance().fetchFavoriteList(0).subscribe(liked::set);
        assertEquals(her, (int) Flows.await(liked).get(0).getUserInfo().getUid());
        profile.onViewClicked(profile.findViewById(R.id.ll_chat));
        // A dialog appears in place of the chat, and no Intent is started, so the chat stays shut
        // while the like is one-sided.
        Flows.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(profile).getNextStartedActivity());

        // Signing in as her again makes addFavorite act from her side, so the like is returned;
        // awaiting the reply makes sure it is stored before he signs back in.
        Flows.signIn(backend, "13550000001");
        AtomicReference<Object> back = new AtomicReference<>();
        AppApi.getInstance().addFavorite(him).subscribe(back::set);
        Flows.await(back);
        Flows.signIn(backend, "13550000002");
        // A fresh screen, so its loaded details reflect the mutual like rather than the state read
        // at the first opening.
        PersonalDetailsActivity again = open(her);
        // More than a second is let pass after the screen opens before the tap, as is done before
        // each later tap on a profile here.
        Thread.sleep(1100);
        again.onViewClicked(again.findViewById(R.id.ll_chat));
        Intent chat = Flows.nextStarted(again);
        assertEquals(ChatMessageActivity.class.getName(), chat.getComponent().getClassName());
        // The session id is "im" followed by her uid, e.g. uid 7 gives im7.
        assertEquals("im" + her, chat.getStringExtra("sessionId"));

        Thread.sleep(1100);
        again.onViewClicked(again.findViewById(R.id.iv_more));
        Flows.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "拉黑").performClick();
        // Blocking needs both the menu item and the confirm button in the dialog that follows.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        AtomicReference<List<UserInfo>> blocked = new AtomicReference<>();
        Flows.until(() -> {
            // Cleared before each fetch so the condition only sees this round's answer; the fetch
            // is repeated until a non-empty block list comes back.
            blocked.set(null);
            AppApi.getInstance().fetchBlackList().subscribe(blocked::set);
            return Flows.awaitQuietly(blocked) != null && !blocked.get().isEmpty();
        });
        assertEquals(her, (int) blocked.get().get(0).getUid());
    }

    /** Writing a remark is a member's right, so a non-member is offered the membership instead. */
    @Test
    public void aRemarkAsksANonMemberToJoin() throws Exception {
        BackendServer backend = BackendServer.start();
        Flows.signIn(backend, "13550000011");
        Flows.completeProfile(1, "备注她");
        int her = (int) KvStore.getLong("uid", 0L);
        Flows.signIn(backend, "13550000012");
        Flows.completeProfile(0, "备注他");

        PersonalDetailsActivity profile = open(her);
        Thread.sleep(1100);
        profile.onViewClicked(profile.findViewById(R.id.iv_more));
        Flows.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "备注").performClick();
        // The dialog now showing is the membership offer that stands in place of the remark
        // editor.
        android.view.View offer = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(Flows.withText(offer, "成为会员，解锁备注特权！") != null);
        Flows.withText(offer, "立即解锁").performClick();
        // Its unlock button starts the member centre from the profile screen.
        Intent next = Flows.nextStarted(profile);
        assertEquals(MemberCenterActivity.class.getName(), next.getComponent().getClassName());
    }

    /** The remark screen keeps what was written on a user and shows it on the next opening. */
    @Test
    public void aRemarkIsKeptAndShownAgain() throws Exception {
        BackendServer backend = BackendServer.start();
        Flows.signIn(backend, "13550000021");
        Flows.completeProfile(1, "记下她");
        int her = (int) KvStore.getLong("uid", 0L);
        Flows.signIn(backend, "13550000022");
        Flows.completeProfile(0, "记下他");
        Intent toRemark = new Intent().putExtra("to_user_id", her).putExtra("to_user_yunid", "im" + her);
        // The remark screen is built directly from an Intent carrying her uid and her im id,
        // without passing through the profile.
        MemorandumActivity remark = Robolectric.buildActivity(MemorandumActivity.class, toRemark).setup().get();
        remark.edtMobile.setText("同城的她");
        remark.edtInfo.setText("周末有空");
        // Saving through wangjiTv finishes the screen, which is taken as the sign that the remark
        // was stored.
        remark.onClick(remark.wangjiTv);
        Flows.until(remark::isFinishing);

        // A second screen from the same Intent must load the saved text again; its fields fill in
        // later, so the mobile field is waited on before the info field is checked.
        MemorandumActivity again = Robolectric.buildActivity(MemorandumActivity.class, toRemark).setup().get();
        Flows.until(() -> "同城的她".contentEquals(again.edtMobile.getText()));
        assertEquals("周末有空", again.edtInfo.getText().toString());
    }

    /**
     * Builds the profile screen for the given uid and returns only once its detailBean is set, so
     * callers can read fields filled from the loaded profile and tap buttons that depend on it.
     */
    private static PersonalDetailsActivity open(int uid) throws InterruptedException {
        PersonalDetailsActivity profile = Robolectric.buildActivity(PersonalDetailsActivity.class,
                new Intent().putExtra("uid", uid)).setup().get();
        Flows.until(() -> profile.detailBean != null);
        return profile;
    }
}
