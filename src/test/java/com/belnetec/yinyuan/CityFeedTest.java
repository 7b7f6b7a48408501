/*
 * The city tab tests share setup. The device location is set through a system property and
 * location permissions are granted, the backend replacement is started, accounts are seeded with
 * Flows, and the main screen is started with an empty home list cache. They then read
 * CityFragment's pages and adapters. The cases covered are: the feed lists the other gender, a
 * second page is loaded, the members-only switch on the new users tab, a city picked from the menu
 * and cleared again, the home filter's limits for a non-member, and a permission answer that
 * arrives after the screen was re-created.
 */
package com.belnetec.yinyuan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.belnetec.yinyuan.activity.FeedbackActivity;
import com.belnetec.yinyuan.activity.MainActivity;
import com.belnetec.yinyuan.bean.CityForestListBean;
import com.belnetec.yinyuan.fragment.CityFragment;
import com.belnetec.yinyuan.fragment.CityVpFragment;
import com.belnetec.yinyuan.widget.HomeFilterDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import backend.BackendServer;

/** The city tab lists the users of the other gender near the device. */
@RunWith(RobolectricTestRunner.class)
public class CityFeedTest {
    /**
     * The server of the running test; the last two tests keep theirs in a local instead.
     */
    private BackendServer backend;

    /** The page of the city tab on screen, once its list has users. */
    private static CityVpFragment shownFeed(MainActivity main) {
        // Returns null until the city fragment has its pages, so it can serve as an until
        // condition.
        CityFragment city = main.cityFragment;
        if (city == null || city.fragments == null) {
            return null;
        }
        // The page shown is the one at the pager's current index.
        CityVpFragment page = (CityVpFragment) city.fragments.get(city.vpCityContent.getCurrentItem());
        return page.gridAdapter != null && !page.gridAdapter.getData().isEmpty() ? page : null;
    }

    /** The main screen as the app starts it, its window focused; a fresh process has no cached first page. */
    private static MainActivity startMain() {
        // With the cache cleared, the first page comes from the backend, not from an earlier run.
        user.UserManager.getInstance().saveHomeListCache(null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The window focus change is delivered by hand, after setup.
        main.onWindowFocusChanged(true);
        return main;
    }

    /** The device stands in Shanghai with location allowed; the backend replacement runs. */
    private static BackendServer startLocatedInShanghai() throws java.io.IOException {
        // The property carries latitude, longitude and the city name, separated by commas.
        System.setProperty("yinyuan.location", "31.23,121.47,上海市");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        return BackendServer.start();
    }

    @Test
    public void theFeedShowsTheOtherGender() throws Exception {
        backend = startLocatedInShanghai();
        Flows.signIn(backend, "13000000001");
        Flows.completeProfile(0, "晴天");
        Flows.signIn(backend, "13000000002");
        Flows.completeProfile(1, "大海");

        MainActivity main = startMain();
        Flows.until(() -> shownFeed(main) != null);
        boolean listed = false;
        for (CityForestListBean item : shownFeed(main).gridAdapter.getData()) {
            // The viewer is gender 1, so every listed user must be gender 0.
            assertEquals(0, item.getUserInfo().getGender());
            listed |= "晴天".equals(item.getUserInfo().getNickname());
        }
        assertTrue(listed);
    }

    @Test
    public void loadingMoreAppendsTheNextPage() throws Exception {
        backend = startLocatedInShanghai();
        for (int i = 0; i < 11; i++) {
            // The numbers run from 13000001010 to 13000001020, eleven accounts of gender 1.
            Flows.signIn(backend, "130000010" + (10 + i));
            Flows.completeProfile(1, "翻页" + i);
        }
        Flows.signIn(backend, "13000001999");
        Flows.completeProfile(0, "看客");

        MainActivity main = startMain();
        Flows.until(() -> shownFeed(main) != null);
        CityVpFragment feed = shownFeed(main);
        // The first page holds 10 of the 11 users, so loading more has at least one left to fetch.
        assertEquals(10, feed.gridAdapter.getData().size());
        feed.swipeRefreshLayout.autoLoadMore();
        Flows.until(() -> feed.gridAdapter.getData().size() > 10);
        assertTrue(feed.gridAdapter.getData().size() > 10);
        // The page counter moves from the first page to 2 after one load.
        assertEquals(2, feed.page);
    }

    @Test
    public void theMembersSwitchFiltersTheNewUsersTab() throws Exception {
        backend = startLocatedInShanghai();
        Flows.signIn(backend, "13000002001");
        Flows.completeProfile(0, "新来的");
        Flows.signIn(backend, "13000002009");
        Flows.completeProfile(1, "挑选者");
        // As the start screen does, the stored user is refreshed, so the tabs are those of gender 1.
        Flows.refreshStoredUser();

        CityFragment city = startMain().cityFragment;
        // Switching to page 3 without animation makes it the current page at once; that page is
        // expected to carry list type 5.
        city.vpCityContent.setCurrentItem(3, false);
        CityVpFragment newUsers = (CityVpFragment) city.fragments.get(3);
        assertEquals(5, newUsers.listType);
        Flows.until(() -> newUsers.currentAdapter != null && !newUsers.currentAdapter.getData().isEmpty());

        // No member has paid, so only-members empties the list, and switching it off brings the users back.
        city.menuPopup.getContentView().findViewById(R.id.fl_vip).performClick();
        Flows.until(() -> newUsers.currentAdapter.getData().isEmpty());
        city.menuPopup.getContentView().findViewById(R.id.fl_vip).performClick();
        Flows.until(() -> !newUsers.currentAdapter.getData().isEmpty());
    }

    @Test
    public void aCityChosenFromTheMenuListsTheUsersWhoMeetThere() throws Exception {
        backend = startLocatedInShanghai();
        // Each row gives a phone number, a nickname and the meet city saved for that account.
        for (String[] user : new String[][]{{"13000003001", "北京人", "北京"}, {"13000003002", "上海人", "上海"}}) {
            Flows.signIn(backend, user[0]);
            Flows.completeProfile(0, user[1]);
            java.util.TreeMap<String, Object> city = new java.util.TreeMap<>();
            city.put("meetCity", user[2]);
            java.util.concurrent.atomic.AtomicReference<Object> saved = new java.util.concurrent.atomic.AtomicReference<>();
            app.api.AppApi.getInstance().updateUserInfo(city).subscribe(saved::set);
            // The meet city is saved before the next sign-in, while this account is still the
            // signed-in one.
            Flows.await(saved);
        }
        Flows.signIn(backend, "13000003009");
        Flows.completeProfile(1, "选城市");
        // Without the refresh, the stored user would not yet carry the viewer's gender.
        Flows.refreshStoredUser();

        CityFragment city = startMain().cityFragment;
        CityVpFragment nearby = (CityVpFragment) city.fragments.get(0);
        Flows.until(() -> nearby.currentAdapter != null && !nearby.currentAdapter.getData().isEmpty());
        city.menuPopup.getContentView().findViewById(R.id.fl_location).performClick();
        Flows.until(() -> city.cityPopup.isShowing());
        Flows.withText(city.cityPopup.getContentView(), "北京").performClick();
        // The label must read the chosen city and the list must hold exactly the one user who
        // meets there.
        Flows.until(() -> "北京".contentEquals(city.tvLocationName.getText()) && nearby.currentAdapter.getData().size() == 1);
        assertEquals("北京人", nearby.currentAdapter.getData().get(0).getUserInfo().getNickname());
        // Clearing the city returns to the users near the device.
        nearby.onClick(nearby.getView().findViewById(R.id.iv_deleteLocation));
        Flows.until(() -> nearby.currentAdapter.getData().size() > 1);
        // Clearing resets the static city code to "0".
        assertEquals("0", CityFragment.cityCode);
    }

    /** The home filter keeps the age range, labels and city to members: a non-member is offered the membership. */
    @Test
    public void theHomeFilterOffersTheMembershipToANonMember() throws Exception {
        // No location is set in this test; only the dialog and its membership offer are exercised.
        BackendServer backend = BackendServer.start();
        Flows.signIn(backend, "13750000001");
        Flows.completeProfile(0, "筛选者");
        Flows.refreshStoredUser();
        FeedbackActivity host = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        // Ages are passed as "min,max" and shown as "min-max": "20,30" becomes "20-30".
        HomeFilterDialog filter = new HomeFilterDialog(host, "20,30", "");
        String[] confirmed = new String[2];
        filter.setFilterListener((ages, city, areaCode, label) -> {
            confirmed[0] = ages;
            confirmed[1] = label;
        });
        filter.show();
        assertEquals("20-30", filter.tvAgeLimit.getText().toString());

        // For a non-member, tapping a label or the city entry opens the membership dialog instead
        // of changing the filter.
        filter.onClick(filter.tvLabel1);
        assertTrue(filter.visitorDialog.isShowing());
        filter.visitorDialog.dismiss();
        filter.onClick(filter.findViewById(R.id.ll_open_map));
        assertTrue(filter.visitorDialog.isShowing());
        // Confirm hands back the ages unchanged and an empty label, since no member-only choice
        // was made.
        filter.onClick(filter.tvConfirm);
        assertEquals("20,30", confirmed[0]);
        assertEquals("", confirmed[1]);
    }

    /** A location request still open when the screen is re-created (a rotation) ends quietly when its answer comes. */
    @Test
    public void aLocationAnswerAfterTheScreenIsRecreatedEndsQuietly() throws Exception {
        BackendServer backend = BackendServer.start();
        Flows.signIn(backend, "13750000002");
        Flows.completeProfile(0, "转屏者");
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        // The request is made on the first screen, and the looper is idled so it is pending before
        // the re-creation.
        screen.get().cityFragment.requestLocationPermissions();
        shadowOf(Looper.getMainLooper()).idle();
        screen.recreate();
        Fragment pending = screen.get().getSupportFragmentManager().findFragmentByTag(CityFragment.class.getName());
        // The denial is delivered to the fragment found under its class-name tag in the re-created
        // screen.
        pending.onRequestPermissionsResult(1, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                new int[]{PackageManager.PERMISSION_DENIED});
        shadowOf(Looper.getMainLooper()).idle();
        // Once the answer is handled, no fragment remains under that tag.
        assertNull(screen.get().getSupportFragmentManager().findFragmentByTag(CityFragment.class.getName()));
    }
}
