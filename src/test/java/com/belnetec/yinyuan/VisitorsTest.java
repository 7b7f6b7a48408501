/*
 * Signs in two accounts in turn against one backend, with genders 1 and 0. The second account
 * opens the first one's profile. The test then reads the look list as the visitor, and the visitor
 * list after signing back in as the visited user.
 */
package com.belnetec.yinyuan;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.belnetec.yinyuan.activity.LookListActivity;
import com.belnetec.yinyuan.activity.PersonalDetailsActivity;
import com.belnetec.yinyuan.activity.VisitorActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.util.KvStore;
import backend.BackendServer;

/** A profile visit lists the visitor among my visitors and the visited user among those the visitor looked at. */
@RunWith(RobolectricTestRunner.class)
public class VisitorsTest {

    @Test
    public void aProfileVisitShowsOnBothLists() throws Exception {
        BackendServer backend = BackendServer.start();
        Flows.signIn(backend, "13480000001");
        Flows.completeProfile(1, "小满");
        // Each uid is read right after its sign-in, because the next sign-in overwrites the stored
        // uid.
        int visited = (int) KvStore.getLong("uid", 0L);
        Flows.signIn(backend, "13480000002");
        Flows.completeProfile(0, "大雪");
        int visitor = (int) KvStore.getLong("uid", 0L);
        // Loading the profile calls home/detail, which records the view with the viewer and the
        // time. The lists below are read only after detailBean has arrived.
        PersonalDetailsActivity profile = Robolectric.buildActivity(PersonalDetailsActivity.class,
                new Intent().putExtra("uid", visited)).setup().get();
        Flows.until(() -> profile.detailBean != null);

        LookListActivity looked = Robolectric.buildActivity(LookListActivity.class, MeTab.open(R.id.ll_me_see)).setup().get();
        Flows.until(() -> looked.adapter != null && !looked.adapter.getData().isEmpty());
        // The rows are sorted newest first; after a single visit, row 0 is the only one.
        assertEquals(visited, (int) looked.adapter.getData().get(0).getUserInfo().getUid());

        // The backend keys accounts by mobile, so signing in with the first number again gives
        // back the visited uid.
        Flows.signIn(backend, "13480000001");
        VisitorActivity visitors = Robolectric.buildActivity(VisitorActivity.class, MeTab.open(R.id.ll_visitor)).setup().get();
        Flows.until(() -> visitors.adapter != null && !visitors.adapter.getData().isEmpty());
        assertEquals(visitor, (int) visitors.adapter.getData().get(0).getUserInfo().getUid());
    }
}
