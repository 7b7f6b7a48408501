/*
 * Signs up by code with a password, completes the profile, then clears the stored user data so the
 * app is signed out. It opens the password screen the way the login screen does, passing on the
 * typed number. Each test types a password into that screen. The right one must start
 * MainActivity; a wrong one must show the server's message as a toast and start nothing.
 */
package com.belnetec.yinyuan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.belnetec.yinyuan.activity.MainActivity;
import com.belnetec.yinyuan.activity.LoginActivity;
import com.belnetec.yinyuan.activity.PasswordLoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicReference;

import app.api.AppApi;
import app.util.KvStore;
import backend.BackendServer;

/** Signing in with the password set at sign-up. */
@RunWith(RobolectricTestRunner.class)
public class PasswordLoginTest {
    private PasswordLoginActivity screen;

    /** A user signed up with a code and password 123456, whose profile is complete, then signed out. */
    @Before
    public void signUpAndOpenTheScreen() throws Exception {
        BackendServer backend = BackendServer.start();
        AtomicReference<Object> step = new AtomicReference<>();
        AppApi.getInstance().sendLoginCode("13600000001").subscribe(step::set);
        Flows.await(step);
        // The reference is reset so the next await waits for the sign-in's own result rather than
        // returning the code request's.
        step.set(null);
        AppApi.getInstance().loginBySms("13600000001", "123456", backend.lastCode("13600000001")).subscribe(step::set);
        Flows.await(step);
        Flows.completeProfile(1, "小雨");
        // Clearing the user data drops the session, so the password screen is reached signed out.
        KvStore.clearUserData();
        // The number typed on the login screen goes on to the password screen.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.mPhone.setText("13600000001");
        login.onViewClicked(login.findViewById(R.id.ll_password));
        screen = Robolectric.buildActivity(PasswordLoginActivity.class, Flows.nextStarted(login)).setup().get();
        screen.mLoginProtocol.setRead(true);
    }

    @Test
    public void theRightPasswordReachesTheMainScreen() throws Exception {
        screen.mPassword.setText("123456");
        screen.onClick(screen.findViewById(R.id.login));
        // nextStarted returns the intent the screen started after the sign-in answer.
        Intent next = Flows.nextStarted(screen);
        assertNotNull(next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aWrongPasswordIsRefusedWithTheServersMessage() throws Exception {
        screen.mPassword.setText("654321");
        screen.onClick(screen.findViewById(R.id.login));
        Flows.until(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
        // No started activity means the refused login leaves the user on this screen.
        assertNull(shadowOf(screen).getNextStartedActivity());
    }
}
