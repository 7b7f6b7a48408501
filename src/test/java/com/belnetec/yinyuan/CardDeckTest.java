/*
 * Four accounts are created through the backend replacement, three of gender 1 and last the
 * gender-0 viewer, who stays signed in. The test then opens the main screen on the blind tab and
 * swipes the top card right, then left. It checks three things: the look counter went from 14 to
 * 13, neither swiped user is left in the deck, and only the right-swiped user is on the favorite
 * list. The deck helper finds the fragment by its tab tag, and swipe drives the fragment's touch
 * callback directly, waiting for the top card to change.
 */
package com.belnetec.yinyuan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.belnetec.yinyuan.activity.MainActivity;
import com.belnetec.yinyuan.bean.CityForestListBean;
import com.belnetec.yinyuan.bean.respond.DetailBean;
import com.belnetec.yinyuan.fragment.LoveFragment1;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import app.api.AppApi;
import backend.BackendServer;

/** The blind tab's deck swipes through profiles, likes on a right swipe and counts the free looks. */
@RunWith(RobolectricTestRunner.class)
public class CardDeckTest {

    @Test
    public void swipingLikesAndCountsLooks() throws Exception {
        BackendServer backend = BackendServer.start();
        Flows.signIn(backend, "13110000001");
        Flows.completeProfile(1, "云朵");
        Flows.signIn(backend, "13110000002");
        Flows.completeProfile(1, "星河");
        Flows.signIn(backend, "13110000004");
        Flows.completeProfile(1, "晚霞");
        Flows.signIn(backend, "13110000003");
        Flows.completeProfile(0, "山川");

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.mRbBlind.setChecked(true);
        // Both the fragment and its count are part of the condition, because Flows.until gives up
        // silently after about ten seconds; the assert below is what reports a miss.
        Flows.until(() -> deck(main) != null && deck(main).lookSurplus == 14);
        LoveFragment1 deck = deck(main);
        assertEquals(14, deck.lookSurplus);

        // Each uid is read before its swipe, because a swipe removes the top card and index 0 then
        // holds the next one.
        long liked = deck.adapter.dataList.get(0).getUserInfo().getUid();
        swipe(deck, ItemTouchHelper.RIGHT);
        long passed = deck.adapter.dataList.get(0).getUserInfo().getUid();
        swipe(deck, ItemTouchHelper.LEFT);
        Flows.until(() -> deck.lookSurplus == 13);
        assertEquals(13, deck.lookSurplus);
        // Every remaining card is checked, so neither uid may appear anywhere in the deck.
        for (DetailBean card : deck.adapter.dataList) {
            assertTrue(card.getUserInfo().getUid() != liked && card.getUserInfo().getUid() != passed);
        }

        AtomicReference<List<CityForestListBean>> mine = new AtomicReference<>();
        AppApi.getInstance().fetchFavoriteList(0).subscribe(mine::set);
        boolean likedListed = false;
        for (CityForestListBean item : Flows.await(mine)) {
            // The |= collects over the whole list, so the liked user may be at any position, while
            // the passed user must be at none.
            likedListed |= item.getUserInfo().getUid() == liked;
            assertFalse(item.getUserInfo().getUid() == passed);
        }
        assertTrue(likedListed);
    }

    private static LoveFragment1 deck(MainActivity main) {
        // The blind tab's fragment is tagged with the decimal string of the radio button's id.
        return (LoveFragment1) main.getSupportFragmentManager().findFragmentByTag(String.valueOf(R.id.rb_blind));
    }

    private static void swipe(LoveFragment1 deck, int direction) throws InterruptedException {
        // Position 0 has no holder until the RecyclerView has laid out the data, so onSwiped needs
        // this wait.
        Flows.until(() -> deck.rvlove.findViewHolderForAdapterPosition(0) != null);
        RecyclerView.ViewHolder top = deck.rvlove.findViewHolderForAdapterPosition(0);
        // The swipe goes straight to the ItemTouchHelper callback, not through a drag gesture.
        deck.touchCallback.onSwiped(top, direction);
        // Position 0 showing a different holder means the swiped card is gone, so the next swipe
        // cannot hit the same card.
        Flows.until(() -> deck.rvlove.findViewHolderForAdapterPosition(0) != top);
    }
}
