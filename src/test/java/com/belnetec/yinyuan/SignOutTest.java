/*
 * Signs in against a fresh backend, asks the settings screen to log out, and checks that the login
 * screen opens with the token and the stored user cleared.
 */
package com.belnetec.yinyuan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.belnetec.yinyuan.activity.LoginActivity;
import com.belnetec.yinyuan.activity.SettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

import app.util.KvStore;
import backend.BackendServer;
import user.UserManager;

/** Signing out from the settings screen. */
@RunWith(RobolectricTestRunner.class)
public class SignOutTest {

    @Test
    public void signingOutClearsTheSessionAndOpensTheLoginScreen() throws Exception {
        BackendServer backend = BackendServer.start();
        Flows.signIn(backend, "13300000001");

        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.requestLogout();
        AtomicReference<Intent> next = new AtomicReference<>();
        // getNextStartedActivity removes the intent it returns, so updateAndGet keeps the first
        // non-null one; polling again could otherwise replace it with null.
        Flows.until(() -> next.updateAndGet(n -> n != null ? n : shadowOf(settings).getNextStartedActivity()) != null);

        assertNotNull(next.get());
        assertEquals(LoginActivity.class.getName(), next.get().getComponent().getClassName());
        // Both the token and the user are gone only after the logout has finished, which the
        // started login screen marks.
        assertEquals("", KvStore.getString("token", ""));
        assertNull(UserManager.getInstance().getUserInfo());
    }
}
