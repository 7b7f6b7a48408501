/*
 * Exercises the login screen against a fresh backend. A valid number gets a code from the backend,
 * and logging in with that code stores a token and opens gender selection. A malformed number is
 * refused on the screen with a toast, and no code is requested. The @Before method builds the
 * activity and marks the agreement as read, so in both tests only the number and the code decide
 * the outcome.
 */
package com.belnetec.yinyuan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.belnetec.yinyuan.activity.LoginActivity;
import com.belnetec.yinyuan.activity.SelectGenderActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.util.KvStore;
import backend.BackendServer;

/** Signing in with an SMS code on the login screen. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    private BackendServer backend;
    private LoginActivity login;

    @Before
    public void openLoginScreen() throws Exception {
        backend = BackendServer.start();
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.mLoginProtocol.setRead(true);
    }

    @Test
    public void aNewNumberSignsInWithTheLoggedCodeAndGoesOnToSignUp() throws Exception {
        login.mPhone.setText("13700000001");
        login.onViewClicked(login.findViewById(R.id.fetch_code));
        // The backend records the code asynchronously, so polling lastCode waits for the send
        // request to arrive.
        Flows.until(() -> backend.lastCode("13700000001") != null);
        login.verificationCode.setText(backend.lastCode("13700000001"));
        login.onViewClicked(login.findViewById(R.id.login));
        Intent next = Flows.nextStarted(login);
        // The failure message carries the token and the latest toast, so a missing next screen
        // shows why it was missing.
        assertNotNull("no screen after the login; token=" + KvStore.getString("token", "") + ", toast="
                + ShadowToast.getTextOfLatestToast(), next);
        assertEquals(SelectGenderActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(false, KvStore.getString("token", "").isEmpty());
    }

    @Test
    public void aMalformedNumberIsRefusedWithTheAppsMessage() throws Exception {
        // Ten digits starting with 2, a number the app's check refuses.
        login.mPhone.setText("2370000000");
        login.onViewClicked(login.findViewById(R.id.fetch_code));
        // Runs the queued main-looper tasks so the toast is shown before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请填写正确的手机号", ShadowToast.getTextOfLatestToast());
        // A null lastCode proves no code request reached the backend.
        assertNull(backend.lastCode("2370000000"));
    }
}
