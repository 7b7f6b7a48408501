/*
 * Has one signed-in user like another and checks the two like lists. Each test signs in two users
 * on one backend and completes their profiles, keeping the first user's uid from the stored
 * session. The second user then calls addFavorite on that uid. The first test switches back to the
 * liked user to see the admirer masked beside the membership strip, then cancels the like from the
 * liker's own list. The second test reaches the liker's list from the deck tab's collection icon.
 * Both end by asking the API for the favorite list and expecting it to be empty.
 */
package com.belnetec.yinyuan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.belnetec.yinyuan.activity.LikeMeActivity;
import com.belnetec.yinyuan.activity.MyLikeActivity;
import com.belnetec.yinyuan.bean.CityForestListBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import app.api.AppApi;
import app.util.KvStore;
import backend.BackendServer;

/** Who likes me (masked for a non-member, with the pay strip) and whom I like (from the me tab and from the deck's collection), where a like is taken back. */
@RunWith(RobolectricTestRunner.class)
public class LikeListsTest {

    @Test
    public void theLikedUserSeesAMaskedAdmirerAndTheAdmirerTakesTheLikeBack() throws Exception {
        BackendServer backend = BackendServer.start();
        Flows.signIn(backend, "13470000001");
        Flows.completeProfile(1, "阿兰");
        // The uid is read right after the first user's profile is done, before the next signIn
        // replaces the stored session; read any later, it would be the second user's id.
        int liked = (int) KvStore.getLong("uid", 0L);
        Flows.signIn(backend, "13470000002");
        Flows.completeProfile(0, "阿北");
        AtomicReference<Object> done = new AtomicReference<>();
        // This call is made as the second user, whose session signIn has just stored; the await
        // keeps any screen from opening before the like is on the backend.
        AppApi.getInstance().addFavorite(liked).subscribe(done::set);
        Flows.await(done);

        Flows.signIn(backend, "13470000001");
        // MeTab.open returns the intent the me-tab entry started, so the list screen gets the same
        // extras the app passes.
        LikeMeActivity likeMe = Robolectric.buildActivity(LikeMeActivity.class, MeTab.open(R.id.ll_cared_me)).setup().get();
        // A bound view holder at position 0 means the first row has been laid out, not merely that
        // the adapter holds data.
        Flows.until(() -> likeMe.mPlmRecycler.getRecyclerView().findViewHolderForAdapterPosition(0) != null);
        assertEquals("阿北", likeMe.adapter.getData().get(0).getUserInfo().getNickname());
        View row = likeMe.mPlmRecycler.getRecyclerView().findViewHolderForAdapterPosition(0).itemView;
        // The adapter holds the real nickname while the row shows stars, so masking happens when
        // the row is bound.
        assertEquals("****", ((TextView) row.findViewById(R.id.name_tv)).getText().toString());
        assertEquals(View.VISIBLE, likeMe.mLlVip.getVisibility());

        Flows.signIn(backend, "13470000002");
        MyLikeActivity myLikes = Robolectric.buildActivity(MyLikeActivity.class, MeTab.open(R.id.ll_my_cared)).setup().get();
        Flows.until(() -> myLikes.mPlmRecycler.getRecyclerView().findViewHolderForAdapterPosition(0) != null);
        assertEquals(liked, (int) myLikes.likeAdapter.getData().get(0).getUserInfo().getUid());
        // The row's cancel control sends the removal; the test then waits on the activity's
        // deleted flag before it asks the server.
        myLikes.mPlmRecycler.getRecyclerView().findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_cancel_like).performClick();
        Flows.until(() -> myLikes.deleted);
        AtomicReference<List<CityForestListBean>> left = new AtomicReference<>();
        // Page 0 of the favorite list, fetched as the second user, must be empty once the
        // cancellation has reached the backend.
        AppApi.getInstance().fetchFavoriteList(0).subscribe(left::set);
        assertTrue(Flows.await(left).isEmpty());
    }

    @Test
    public void theDeckCollectionListsMyLikesAndTakesOneBack() throws Exception {
        BackendServer backend = BackendServer.start();
        Flows.signIn(backend, "13470000003");
        Flows.completeProfile(1, "收藏的人");
        int liked = (int) KvStore.getLong("uid", 0L);
        Flows.signIn(backend, "13470000004");
        Flows.completeProfile(0, "收藏者");
        AtomicReference<Object> done = new AtomicReference<>();
        AppApi.getInstance().addFavorite(liked).subscribe(done::set);
        Flows.await(done);

        // MainActivity is built with no intent, as the launcher would open it.
        com.belnetec.yinyuan.activity.MainActivity main = Robolectric.buildActivity(com.belnetec.yinyuan.activity.MainActivity.class).setup().get();
        main.mRbBlind.setChecked(true);
        com.belnetec.yinyuan.fragment.LoveFragment1[] deck = new com.belnetec.yinyuan.fragment.LoveFragment1[1];
        // The deck fragment is found by the tag made from its radio button id. The lookup is
        // retried until both the fragment and its collect icon exist, because they appear only
        // after the tab switch has been processed.
        Flows.until(() -> (deck[0] = (com.belnetec.yinyuan.fragment.LoveFragment1) main.getSupportFragmentManager()
                .findFragmentByTag(String.valueOf(R.id.rb_blind))) != null && deck[0].ivCollect != null);
        // onClick is called directly with the collect icon; the intent it starts is taken by
        // nextStarted and used to build the collection screen.
        deck[0].onClick(deck[0].ivCollect);
        com.belnetec.yinyuan.activity.juyuan.MyLoveListActivity collection = Robolectric.buildActivity(
                com.belnetec.yinyuan.activity.juyuan.MyLoveListActivity.class, Flows.nextStarted(main)).setup().get();
        // The list fragment is the one placed in the collection screen's frame layout.
        com.belnetec.yinyuan.fragment.LoveListFragment2 mine = (com.belnetec.yinyuan.fragment.LoveListFragment2)
                collection.getSupportFragmentManager().findFragmentById(R.id.frameLayout);
        Flows.until(() -> mine.recycler_view.findViewHolderForAdapterPosition(0) != null);
        assertEquals(liked, (int) mine.adapter.getData().get(0).getUserInfo().getUid());
        // On this list the attention icon takes the like back, and the activity's favoriteChanged
        // flag is awaited before the server is checked.
        mine.recycler_view.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_attention).performClick();
        Flows.until(() -> collection.favoriteChanged);
        AtomicReference<List<CityForestListBean>> left = new AtomicReference<>();
        AppApi.getInstance().fetchFavoriteList(0).subscribe(left::set);
        assertTrue(Flows.await(left).isEmpty());
    }
}
