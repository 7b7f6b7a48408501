/*
 * Two users publish one dynamic each. The second user, still signed in, opens the plaza tab and
 * its newest list. The first entry must be the viewer's own dynamic with type 1, and the other
 * user's dynamic must appear somewhere in the list with type 2. Tapping nearby must then move the
 * pager to page 2.
 */
package com.belnetec.yinyuan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.belnetec.yinyuan.activity.MainActivity;
import com.belnetec.yinyuan.bean.AppointmentInfo;
import com.belnetec.yinyuan.fragment.NewDynamicFragment;
import com.belnetec.yinyuan.fragment.NewPiazzaFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

import app.api.AppApi;
import backend.BackendServer;

/** The plaza tab lists what others published, newest first, and the viewer's own entries on top. */
@RunWith(RobolectricTestRunner.class)
public class PlazaFeedTest {

    @Test
    public void theNewestTabListsAnotherUsersDynamic() throws Exception {
        BackendServer backend = BackendServer.start();
        Flows.signIn(backend, "13410000001");
        Flows.completeProfile(1, "花开");
        AtomicReference<Object> published = new AtomicReference<>();
        AppApi.getInstance().publishDynamic("周末一起看展", "", "", 0, 0).subscribe(published::set);
        Flows.await(published);
        Flows.signIn(backend, "13410000002");
        Flows.completeProfile(0, "远山");
        // Clearing the reference makes the second await wait for this publish instead of returning
        // the first result.
        published.set(null);
        AppApi.getInstance().publishDynamic("山里徒步", "", "", 0, 0).subscribe(published::set);
        Flows.await(published);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.mRbAppointment.setChecked(true);
        // Both the plaza fragment and its newFragment are awaited before the newest tab is tapped.
        Flows.until(() -> plaza(main) != null && plaza(main).newFragment != null);
        NewPiazzaFragment plaza = plaza(main);
        plaza.onViewClicked(plaza.tvNew);
        NewDynamicFragment newest = plaza.newFragment;
        // At least two entries are needed, one for each dynamic published above; the list may hold
        // more.
        Flows.until(() -> newest.adapter != null && newest.adapter.getData().size() >= 2);

        AppointmentInfo first = newest.adapter.getData().get(0);
        // The viewer's own dynamic comes first with type 1, while the other user's entry is
        // matched below with type 2.
        assertEquals(1, first.getType());
        assertEquals("山里徒步", first.getPlazaInfo().getContent());
        boolean listed = false;
        for (AppointmentInfo info : newest.adapter.getData()) {
            // The |= keeps listed true once any entry matches both the content and type 2.
            listed |= "周末一起看展".equals(info.getPlazaInfo().getContent()) && info.getType() == 2;
        }
        assertTrue(listed);

        plaza.onViewClicked(plaza.tvNearby);
        // The nearby tab is page 2 of the pager.
        assertEquals(2, plaza.vpContent.getCurrentItem());
    }

    private static NewPiazzaFragment plaza(MainActivity main) {
        return (NewPiazzaFragment) main.getSupportFragmentManager().findFragmentByTag(String.valueOf(R.id.rb_appointment));
    }
}
