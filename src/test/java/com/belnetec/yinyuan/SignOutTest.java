package com.belnetec.yinyuan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.belnetec.yinyuan.activity.LoginActivity;
import com.belnetec.yinyuan.activity.SettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import app.api.AppApi;
import app.util.KvStore;
import backend.BackendServer;
import user.UserManager;

/** J33: signing out from the settings screen. */
@RunWith(RobolectricTestRunner.class)
public class SignOutTest {

    private static void until(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void signingOutClearsTheSessionAndOpensTheLoginScreen() throws Exception {
        BackendServer backend = BackendServer.start();
        AtomicReference<Object> step = new AtomicReference<>();
        AppApi.getInstance().sendLoginCode("13300000001").subscribe(step::set);
        until(() -> step.get() != null);
        step.set(null);
        AppApi.getInstance().loginByCode("13300000001", backend.lastCode("13300000001")).subscribe(step::set);
        until(() -> step.get() != null);

        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.requestLogout();
        AtomicReference<Intent> next = new AtomicReference<>();
        until(() -> next.updateAndGet(n -> n != null ? n : shadowOf(settings).getNextStartedActivity()) != null);

        assertNotNull(next.get());
        assertEquals(LoginActivity.class.getName(), next.get().getComponent().getClassName());
        assertEquals("", KvStore.getString("token", ""));
        assertNull(UserManager.getInstance().getUserInfo());
    }
}
