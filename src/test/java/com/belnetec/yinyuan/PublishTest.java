/*
 * Walks one account through publishing on a locally started backend. The appointment tab's plaza
 * fragment starts the publish screen, and its Intent is then used to build that screen, first with
 * blank text and then with real text. The published text is looked for in the account's own list
 * from fetchPlazaList, and a second screen from the same Intent is closed.
 */
package com.belnetec.yinyuan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.belnetec.yinyuan.activity.MainActivity;
import com.belnetec.yinyuan.activity.PublishDynamicActivity;
import com.belnetec.yinyuan.bean.AppointmentInfo;
import com.belnetec.yinyuan.bean.respond.AppointmentRespondBean;
import com.belnetec.yinyuan.fragment.NewPiazzaFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicReference;

import app.api.AppApi;
import backend.BackendServer;

/** The plaza's publish button opens the publish screen; blank text is refused, a dynamic is published, the back arrow closes it. */
@RunWith(RobolectricTestRunner.class)
public class PublishTest {

    @Test
    public void blankTextIsRefusedAndADynamicIsPublished() throws Exception {
        BackendServer backend = BackendServer.start();
        Flows.signIn(backend, "13510000001");
        Flows.completeProfile(1, "发布者");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.mRbAppointment.setChecked(true);
        NewPiazzaFragment[] plaza = new NewPiazzaFragment[1];
        Flows.until(() -> (plaza[0] = (NewPiazzaFragment) main.getSupportFragmentManager()
                .findFragmentByTag(String.valueOf(R.id.rb_appointment))) != null && plaza[0].getView() != null);
        plaza[0].onViewClicked(plaza[0].getView().findViewById(R.id.iv_publish));
        Intent toPublish = Flows.nextStarted(main);
        assertEquals(PublishDynamicActivity.class.getName(), toPublish.getComponent().getClassName());

        PublishDynamicActivity publish = Robolectric.buildActivity(PublishDynamicActivity.class, toPublish).setup().get();
        // Spaces only count as blank, so the only effect is a toast.
        publish.etPublishInstruction.setText("   ");
        publish.onViewClicked(publish.btPublilshSure);
        // Runs the main looper's queued work so the toast is in place before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请输入动态内容", ShadowToast.getTextOfLatestToast());
        Thread.sleep(1100);
        publish.etPublishInstruction.setText("周末一起去爬山");
        publish.onViewClicked(publish.btPublilshSure);
        // A successful publish finishes the screen and leaves 发布成功 as the latest toast.
        Flows.until(publish::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());

        AtomicReference<AppointmentRespondBean> feed = new AtomicReference<>();
        AppApi.getInstance().fetchPlazaList(0, 1, -1, "", 2).subscribe(feed::set);
        boolean listed = false;
        // Any entry of the self list with exactly this text passes, so other posts in the list do
        // not matter.
        for (AppointmentInfo mine : Flows.await(feed).getSelfList()) {
            listed |= "周末一起去爬山".equals(mine.getPlazaInfo().getContent());
        }
        assertTrue(listed);

        // A fresh screen, left untouched, to check that mIvImage alone finishes it.
        PublishDynamicActivity again = Robolectric.buildActivity(PublishDynamicActivity.class, toPublish).setup().get();
        again.mIvImage.performClick();
        Flows.until(again::isFinishing);
        assertTrue(again.isFinishing());
    }
}
