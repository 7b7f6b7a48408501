/*
 * Runs the album flow end to end against a local BackendServer under Robolectric. The owner adds
 * two picked photos from the me tab's album manager and marks the first one burn-after-reading in
 * the preview. A second user then opens the owner's profile and the second photo. firesOf reads
 * the flags as the backend stores them, and Flows supplies the waits and the captured start
 * intents.
 */
package com.belnetec.yinyuan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.belnetec.yinyuan.activity.AlbumPreviewActivity;
import com.belnetec.yinyuan.activity.MainActivity;
import com.belnetec.yinyuan.activity.MyAlbumListActivity;
import com.belnetec.yinyuan.activity.PersonalDetailsActivity;
import com.belnetec.yinyuan.bean.PhotoInfo;
import com.belnetec.yinyuan.fragment.AlbumPhotoFragment;
import com.belnetec.yinyuan.fragment.NewMyAlbumFragment;
import com.belnetec.yinyuan.fragment.NewUserFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import app.api.AppApi;
import app.util.KvStore;
import backend.BackendServer;

/** Two photos go into the own album from the me tab, one is made burn-after-reading; another user sees them. */
@RunWith(RobolectricTestRunner.class)
public class AlbumTest {

    @Test
    public void twoUploadedPhotosShowOnTheProfileAndOneBurnsAfterReading() throws Exception {
        BackendServer backend = BackendServer.start();
        Flows.signIn(backend, "13800000101");
        Flows.completeProfile(0, "相册主人");
        Flows.refreshStoredUser();
        // The owner's uid is kept here, because the later sign-in replaces the stored one.
        int owner = (int) KvStore.getLong("uid", 0L);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.mRbUser.setChecked(true);
        // Checking the tab adds its fragment later, tagged with the radio button's id as text, so
        // the test waits until the fragment can be found.
        Flows.until(() -> main.getSupportFragmentManager().findFragmentByTag(String.valueOf(R.id.rb_user)) != null);
        NewUserFragment me = (NewUserFragment) main.getSupportFragmentManager().findFragmentByTag(String.valueOf(R.id.rb_user));
        Flows.until(() -> me.getView() != null);
        me.onViewClicked(me.getView().findViewById(R.id.tv_album));
        NewMyAlbumFragment page = me.albumFragment;
        Flows.until(() -> page.manage != null);
        page.manage.performClick();
        // nextStarted returns the intent the activity asked to start; the test then builds that
        // activity itself.
        Intent opened = Flows.nextStarted(main);
        assertEquals(MyAlbumListActivity.class.getName(), opened.getComponent().getClassName());

        MyAlbumListActivity album = Robolectric.buildActivity(MyAlbumListActivity.class, opened).setup().get();
        // Delivers two picked photos as an OK result for request code 19. The list reaches two
        // entries only after the screen has handled them.
        album.onActivityResult(19, Activity.RESULT_OK, Flows.pickedPhotos(2));
        Flows.until(() -> album.photoList.size() == 2);

        album.albumListener.onPreview(album.photoList, 0);
        Intent previewed = Flows.nextStarted(album);
        AlbumPreviewActivity preview = Robolectric.buildActivity(AlbumPreviewActivity.class, previewed).setup().get();
        preview.mCbFire.setChecked(true);
        // Checking the box is all the test does; the wait ends once the backend holds two photos
        // with the first one's fire flag at 1. The second photo must stay at 0.
        Flows.until(() -> firesOf(owner).size() == 2 && firesOf(owner).get(0) == 1);
        assertEquals(0, (int) firesOf(owner).get(1));

        // Signing in with another number switches the stored session, so every step after this one
        // runs as the visitor.
        Flows.signIn(backend, "13800000102");
        Flows.completeProfile(1, "来访者");
        PersonalDetailsActivity profile = Robolectric.buildActivity(PersonalDetailsActivity.class,
                new Intent().putExtra("uid", owner)).setup().get();
        Flows.until(() -> profile.photoFragment.albumAdapter != null && profile.photoFragment.albumAdapter.getData().size() == 2);
        // Tapping position 1 must open the preview at that same position, so EXTRA_POSITION is
        // checked for 1.
        profile.photoFragment.albumAdapter.getOnItemClickListener().onItemClick(profile.photoFragment.albumAdapter, null, 1);
        Intent viewed = Flows.nextStarted(profile);
        assertEquals(AlbumPreviewActivity.class.getName(), viewed.getComponent().getClassName());
        assertEquals(1, viewed.getIntExtra(AlbumPreviewActivity.EXTRA_POSITION, -1));

        // A long press on the photo that does not burn leaves the pages free to swipe.
        AlbumPreviewActivity seen = Robolectric.buildActivity(AlbumPreviewActivity.class, viewed).setup().get();
        AlbumPhotoFragment shown = (AlbumPhotoFragment) seen.fragments.get(1);
        Flows.until(() -> shown.mPhotoView != null && shown.mPhotoView.getDrawable() != null);
        // Only a down event is sent. The following one-second idle lets a long press fire.
        shown.mPhotoView.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 50, 50, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The assertion is on onTouchEvent returning true: the pager still takes a new down event
        // after the long press.
        assertTrue(seen.mViewPager.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0)));
    }

    /** The burn-after-reading flags of a user's album, in its order, as the backend keeps them. */
    private static List<Integer> firesOf(int uid) {
        AtomicReference<List<PhotoInfo>> photos = new AtomicReference<>();
        // The subscription fills the reference when the detail arrives. A null from awaitQuietly
        // gives an empty list, which the caller's until condition treats as not ready yet.
        AppApi.getInstance().fetchDetail(uid, 0).subscribe(detail -> photos.set(detail.getPhotoList()));
        List<Integer> fires = new ArrayList<>();
        if (Flows.awaitQuietly(photos) != null) {
            for (PhotoInfo photo : photos.get()) {
                fires.add(photo.getFire());
            }
        }
        return fires;
    }
}
