/*
 * Builds a user whose me tab has known counts. A second user likes the first and fetches the first
 * user's detail, which must show up as one visitor. With the first user signed in again, the test
 * opens the main screen on the me tab. It waits until the visitor count reads 1, then checks the
 * nickname and the three counters. Last, it taps the official-account row and expects an
 * AdvertisingDialog to be showing.
 */
package com.belnetec.yinyuan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.belnetec.yinyuan.activity.MainActivity;
import com.belnetec.yinyuan.bean.respond.DetailBean;
import com.belnetec.yinyuan.fragment.NewUserFragment;
import com.belnetec.yinyuan.widget.AdvertisingDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

import app.api.AppApi;
import app.util.KvStore;
import backend.BackendServer;

/** The me tab shows the signed-in user's nickname and who likes and visited them. */
@RunWith(RobolectricTestRunner.class)
public class MeTabTest {

    @Test
    public void theMeTabShowsTheUsersDataAndCounts() throws Exception {
        BackendServer backend = BackendServer.start();
        Flows.signIn(backend, "13540000001");
        Flows.completeProfile(1, "青柠");
        int me = (int) KvStore.getLong("uid", 0L);
        Flows.signIn(backend, "13540000002");
        Flows.completeProfile(0, "橙子");
        AtomicReference<Object> liked = new AtomicReference<>();
        AppApi.getInstance().addFavorite(me).subscribe(liked::set);
        Flows.await(liked);
        AtomicReference<DetailBean> viewed = new AtomicReference<>();
        // Fetching the detail as the second user is what gives the first user the visitor counted
        // below.
        AppApi.getInstance().fetchDetail(me, 1).subscribe(viewed::set);
        Flows.await(viewed);

        Flows.signIn(backend, "13540000001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.mRbUser.setChecked(true);
        NewUserFragment[] tab = new NewUserFragment[1];
        // The wait includes the visitor count text because the counts are filled in after the
        // tab's views exist; waiting only for the fragment could catch the counters before they
        // are filled.
        Flows.until(() -> (tab[0] = (NewUserFragment) main.getSupportFragmentManager()
                .findFragmentByTag(String.valueOf(R.id.rb_user))) != null && tab[0].tvCaredMeCount != null
                && "1".equals(tab[0].tvVisitorCount.getText().toString()));
        assertEquals("青柠", tab[0].mNickName.getText().toString());
        assertEquals("1", tab[0].tvCaredMeCount.getText().toString());
        assertEquals("1", tab[0].tvVisitorCount.getText().toString());
        // The first user liked nobody, so the count of users they like stays 0.
        assertEquals("0", tab[0].tvMyCaredCount.getText().toString());
        // The official-account row shows the account's QR code.
        tab[0].onViewClicked(tab[0].getView().findViewById(R.id.ll_wechat_public));
        Flows.until(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof AdvertisingDialog);
        assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
    }
}
