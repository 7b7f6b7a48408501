/*
 * Checks the stored session in two ways. First, KvStore.clearUserData must remove the token and
 * the user held by UserManager, while values written with the forever methods survive. Second,
 * checkLoginStatus against a started BackendServer must reload the account and the teenager-mode
 * flag into AppState. The second test builds its session through AppApi calls in a fixed order:
 * send the code, log in with the code the backend recorded, then set a teenager-mode password.
 * Each call is awaited through an AtomicReference that its subscription fills.
 */
package com.belnetec.yinyuan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.belnetec.yinyuan.bean.UserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicReference;

import app.api.AppApi;
import app.util.KvStore;
import backend.BackendServer;
import state.AppState;
import user.UserManager;

/** The stored session the jobs rest on: key-value store, stored user and the login state check. */
@RunWith(RobolectricTestRunner.class)
public class SessionStoreTest {

    @Test
    public void clearingUserDataSignsOutButKeepsForeverValues() {
        // Token and uid are ordinary user data, but sms_next_time goes through the forever
        // variant, so after the clear the test can tell the two kinds apart.
        KvStore.putString("token", "abc");
        KvStore.putLong("uid", 42L);
        KvStore.putForeverLong("sms_next_time", 1234L);
        UserInfo user = new UserInfo();
        user.setUid(42L);
        UserManager.getInstance().saveUser(user);
        // Confirms the user really was stored, so the null check after the clear proves the clear
        // removed it and not that it was never saved.
        assertEquals(42L, UserManager.getInstance().getUserInfo().getUid());

        KvStore.clearUserData();
        assertEquals("", KvStore.getString("token", ""));
        assertEquals(1234L, KvStore.getForeverLong("sms_next_time", 0L));
        assertNull(UserManager.getInstance().getUserInfo());
    }

    @Test
    public void theLoginCheckRefreshesTheUserAndTeenagerMode() throws Exception {
        BackendServer backend = BackendServer.start();
        AtomicReference<Object> sent = new AtomicReference<>();
        AppApi.getInstance().sendLoginCode("13900000009").subscribe(sent::set);
        Flows.await(sent);
        AtomicReference<Object> login = new AtomicReference<>();
        AppApi.getInstance().loginByCode("13900000009", backend.lastCode("13900000009")).subscribe(login::set);
        Flows.await(login);
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("password", "1234");
        AtomicReference<Object> set = new AtomicReference<>();
        AppApi.getInstance().setTeenagersMode(params).subscribe(set::set);
        Flows.await(set);

        // Resetting the flag locally means the true value asserted below can only come from the
        // login check reading the mode set on the backend just before.
        AppState.teenagersMode = false;
        AtomicReference<Boolean> mustVerify = new AtomicReference<>();
        AppApi.getInstance().checkLoginStatus().subscribe(mustVerify::set);
        // For this account, which logged in with a code moments earlier, the check emits FALSE; as
        // side effects it refreshes AppState and the stored user.
        assertEquals(Boolean.FALSE, Flows.await(mustVerify));
        assertTrue(AppState.teenagersMode);
        assertEquals("13900000009", UserManager.getInstance().getUserInfo().getAccount());
    }
}
