package com.belnetec.yinyuan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.belnetec.yinyuan.activity.CancelTeenagersPwdActivity;
import com.belnetec.yinyuan.activity.MainActivity;
import com.belnetec.yinyuan.activity.SetTeenagersActivity;
import com.belnetec.yinyuan.activity.TeenagersModeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import app.api.AppApi;
import app.util.KvStore;
import backend.BackendServer;

/** J35: teenager mode turned on behind a password, and off only with that password. */
@RunWith(RobolectricTestRunner.class)
public class TeenagerModeTest {

    private static void until(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    private static Intent nextStarted(Activity activity) throws InterruptedException {
        AtomicReference<Intent> next = new AtomicReference<>();
        until(() -> next.updateAndGet(n -> n != null ? n : shadowOf(activity).getNextStartedActivity()) != null);
        return next.get();
    }

    @Test
    public void theModeLocksTheAppUntilItsPasswordIsGiven() throws Exception {
        BackendServer backend = BackendServer.start();
        AtomicReference<Object> step = new AtomicReference<>();
        AppApi.getInstance().sendLoginCode("13200000001").subscribe(step::set);
        until(() -> step.get() != null);
        step.set(null);
        AppApi.getInstance().loginByCode("13200000001", backend.lastCode("13200000001")).subscribe(step::set);
        until(() -> step.get() != null);

        SetTeenagersActivity set = Robolectric.buildActivity(SetTeenagersActivity.class).setup().get();
        set.etPassword.setText("1234");
        set.openTeenagersMode();
        assertEquals(TeenagersModeActivity.class.getName(), nextStarted(set).getComponent().getClassName());
        assertTrue(KvStore.getBoolean("is_teenagers_mode", false));

        CancelTeenagersPwdActivity cancel = Robolectric.buildActivity(CancelTeenagersPwdActivity.class).setup().get();
        cancel.requestRelieve("0000");
        until(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(cancel).getNextStartedActivity());

        cancel.requestRelieve("1234");
        assertEquals(MainActivity.class.getName(), nextStarted(cancel).getComponent().getClassName());
        assertFalse(KvStore.getBoolean("is_teenagers_mode", true));
    }
}
