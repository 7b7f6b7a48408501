/*
 * Runs two plaza flows on a locally started backend, each with one account that publishes and a
 * second, signed in last, that acts on the post. The first reaches the dynamic through the main
 * screen's appointment tab, switching its plaza fragment to the newest list and tapping the first
 * row, then likes it and tries to comment. The second opens the program's detail directly by
 * plazaId and applies. It then signs the poster back in to read the notice and the applicant list.
 * Started Intents are read back from Robolectric and used to build the next screen by hand.
 */
package com.belnetec.yinyuan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.belnetec.yinyuan.activity.ApplyDetailActivity;
import com.belnetec.yinyuan.activity.DynamicDetailActivity;
import com.belnetec.yinyuan.message.chat.activity.ChatMessageActivity;
import com.belnetec.yinyuan.activity.MainActivity;
import com.belnetec.yinyuan.bean.AppointmentInfo;
import com.belnetec.yinyuan.bean.PublishBean;
import com.belnetec.yinyuan.fragment.NewDynamicFragment;
import com.belnetec.yinyuan.fragment.NewPiazzaFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

import app.api.AppApi;
import backend.BackendServer;

/** A dynamic opened from the plaza is liked; commenting asks a man without membership to pay first. */
@RunWith(RobolectricTestRunner.class)
public class ProgramDetailTest {

    @Test
    public void aDynamicIsLikedAndCommentsStayBehindTheMembership() throws Exception {
        BackendServer backend = BackendServer.start();
        Flows.signIn(backend, "13520000001");
        Flows.completeProfile(1, "晨跑");
        AtomicReference<PublishBean> published = new AtomicReference<>();
        // Published while the first account is signed in; only the returned plazaId is kept, to
        // match the post later.
        AppApi.getInstance().publishDynamic("清晨的江边", "", "", 0, 0).subscribe(published::set);
        int plazaId = Flows.await(published).getPlazaId();
        Flows.signIn(backend, "13520000002");
        Flows.completeProfile(0, "夜跑");

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.mRbAppointment.setChecked(true);
        // A one-element array holds the fragment so the lambda below, which can only capture
        // effectively final locals, can store the one it finds.
        NewPiazzaFragment[] plaza = new NewPiazzaFragment[1];
        // The tab's fragment is found by the radio button id as a string tag, and the wait also
        // needs its newFragment to exist before tvNew is tapped.
        Flows.until(() -> (plaza[0] = (NewPiazzaFragment) main.getSupportFragmentManager()
                .findFragmentByTag(String.valueOf(R.id.rb_appointment))) != null && plaza[0].newFragment != null);
        plaza[0].onViewClicked(plaza[0].tvNew);
        NewDynamicFragment newest = plaza[0].newFragment;
        // Waits until the list has data and its first row has a bound view holder, since the click
        // needs that row laid out.
        Flows.until(() -> newest.adapter != null && !newest.adapter.getData().isEmpty()
                && newest.mPrlAppointmentList.findViewHolderForAdapterPosition(0) != null);
        AppointmentInfo first = newest.adapter.getData().get(0);
        // The newest list puts the post just published first.
        assertEquals(plazaId, (int) first.getPlazaInfo().getPlazaId());
        newest.mPrlAppointmentList.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent toDetail = Flows.nextStarted(main);
        assertEquals(DynamicDetailActivity.class.getName(), toDetail.getComponent().getClassName());

        DynamicDetailActivity detail = Robolectric.buildActivity(DynamicDetailActivity.class, toDetail).setup().get();
        Flows.until(() -> detail.plazaInfo != null);
        // A like by the viewer raises the praise count from 0 to 1, shown as the text 1.
        detail.onViewClicked(detail.findViewById(R.id.rl_itemThree_give));
        Flows.until(() -> "1".equals(detail.tvPraise.getText().toString()));
        assertEquals("1", detail.tvPraise.getText().toString());

        // Tapping to comment as a man without membership shows payDialog and leaves commentDialog
        // null.
        detail.onViewClicked(detail.findViewById(R.id.ll_comment));
        Flows.until(() -> detail.payDialog != null && detail.payDialog.isShowing());
        assertTrue(detail.payDialog.isShowing());
        assertTrue(detail.commentDialog == null);
    }

    /** A second user applies to a program from its detail; its poster sees the applicant and chats with them. */
    @Test
    public void anApplicantIsListedForThePosterAndOpensAChat() throws Exception {
        BackendServer backend = BackendServer.start();
        Flows.signIn(backend, "13520000011");
        Flows.completeProfile(1, "组局人");
        AtomicReference<PublishBean> published = new AtomicReference<>();
        // The time is passed in seconds, the current milliseconds divided by 1000.
        AppApi.getInstance().publishPlaza(1, 0, System.currentTimeMillis() / 1000, 1, 2, "", "", 1, 0).subscribe(published::set);
        int plazaId = Flows.await(published).getPlazaId();
        Flows.signIn(backend, "13520000012");
        Flows.completeProfile(0, "报名人");
        int applicant = (int) app.util.KvStore.getLong("uid", 0L);

        DynamicDetailActivity detail = Robolectric.buildActivity(DynamicDetailActivity.class,
                new Intent().putExtra("plazaId", plazaId)).setup().get();
        // The apply view is tapped only once the details have loaded and it is visible.
        Flows.until(() -> detail.plazaInfo != null && detail.baomingView.getVisibility() == android.view.View.VISIBLE);
        detail.baomingView.performClick();
        // The count text turning to 已参加 marks the application as accepted.
        Flows.until(() -> "已参加".contentEquals(detail.partakeCount.getText()));

        // Back as the poster, who receives both the notice and the applicant list.
        Flows.signIn(backend, "13520000011");
        // She is told of the application among her notices.
        AtomicReference<java.util.List<com.belnetec.yinyuan.message.chat.attachment.SystemMessageAttachment>> notices =
                new AtomicReference<>();
        // The first notice in the answer to fetchMsgList(0, 1) is the one for this application,
        // with the applicant's nickname in its title.
        AppApi.getInstance().fetchMsgList(0, 1).subscribe(notices::set);
        assertEquals("报名人报名了你的节目", Flows.await(notices).get(0).getTitle());
        ApplyDetailActivity applies = Robolectric.buildActivity(ApplyDetailActivity.class,
                new Intent().putExtra("plazaId", plazaId)).setup().get();
        // Exactly one applicant, with the first row bound so it can be clicked.
        Flows.until(() -> applies.applyList.size() == 1 && applies.prlApplyList.findViewHolderForAdapterPosition(0) != null);
        assertEquals(applicant, (int) applies.applyList.get(0).getUserInfo().getUid());
        applies.prlApplyList.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent chat = Flows.nextStarted(applies);
        assertEquals(ChatMessageActivity.class.getName(), chat.getComponent().getClassName());
        // The chat opens on the applicant's session, "im" followed by their uid.
        assertEquals("im" + applicant, chat.getStringExtra("sessionId"));
    }
}
