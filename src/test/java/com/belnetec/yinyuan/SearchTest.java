package com.belnetec.yinyuan;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.belnetec.yinyuan.activity.SearchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import app.api.AppApi;
import backend.BackendServer;

/** J13: searching users by nickname. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    private BackendServer backend;

    private static void until(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    private void signUp(String mobile, int gender, String nickname) throws InterruptedException {
        AtomicReference<Object> step = new AtomicReference<>();
        AppApi.getInstance().sendLoginCode(mobile).subscribe(step::set);
        until(() -> step.get() != null);
        step.set(null);
        AppApi.getInstance().loginByCode(mobile, backend.lastCode(mobile)).subscribe(step::set);
        until(() -> step.get() != null);
        step.set(null);
        TreeMap<String, Object> profile = new TreeMap<>();
        profile.put("gender", gender);
        profile.put("nickname", nickname);
        AppApi.getInstance().updateUserInfo(profile).subscribe(step::set);
        until(() -> step.get() != null);
    }

    @Test
    public void aNicknameFindsThatUserOnly() throws Exception {
        backend = BackendServer.start();
        signUp("13100000001", 0, "春雨");
        signUp("13100000002", 0, "秋月");
        signUp("13100000003", 1, "阿山");

        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        search.cetSearchContent.setText("春");
        search.onRefresh();
        until(() -> !search.forestList.isEmpty());
        assertEquals(1, search.forestList.size());
        assertEquals("春雨", search.forestList.get(0).getUserInfo().getNickname());
    }
}
