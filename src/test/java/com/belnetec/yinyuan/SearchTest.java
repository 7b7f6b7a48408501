/*
 * Searches users by nickname on a locally started backend. Three accounts are created, with the
 * last one left signed in, and SearchActivity is driven by setting its text and calling onRefresh.
 * One test expects a single match and its drawn row; the other expects a blank query to be refused
 * with a toast and an empty list.
 */
package com.belnetec.yinyuan;

import static org.junit.Assert.assertEquals;

import com.belnetec.yinyuan.activity.SearchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;

/** Searching users by nickname. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    private BackendServer backend;

    @Test
    public void aNicknameFindsThatUserOnly() throws Exception {
        backend = BackendServer.start();
        Flows.signIn(backend, "13100000001");
        Flows.completeProfile(0, "春雨");
        Flows.signIn(backend, "13100000002");
        Flows.completeProfile(0, "秋月");
        Flows.signIn(backend, "13100000003");
        Flows.completeProfile(1, "阿山");
        Flows.refreshStoredUser();

        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        // Of 春雨, 秋月 and 阿山, only the first contains 春, so exactly one result is expected.
        search.cetSearchContent.setText("春");
        search.onRefresh();
        Flows.until(() -> !search.forestList.isEmpty());
        assertEquals(1, search.forestList.size());
        assertEquals("春雨", search.forestList.get(0).getUserInfo().getNickname());
        // Her row is drawn with what its home info gives; no position is known, so the distance is unknown.
        Flows.until(() -> search.recyclerView.findViewHolderForAdapterPosition(0) != null);
        android.view.View row = search.recyclerView.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("未知", ((android.widget.TextView) row.findViewById(R.id.tv_location)).getText().toString());
    }

    @Test
    public void aBlankSearchAsksForANicknameAndSendsNothing() throws Exception {
        BackendServer.start();
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        // Spaces only count as blank.
        search.cetSearchContent.setText("  ");
        search.onRefresh();
        // Runs queued main-looper work so the toast can be read.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("输入昵称搜索", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertEquals(0, search.forestList.size());
    }
}
