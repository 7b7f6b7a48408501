/*
 * Turns teenager mode on with a password on SetTeenagersActivity, then off in two ways. On
 * CancelTeenagersPwdActivity a wrong password gives a toast and opens nothing, while the right one
 * opens the main screen. On TeenagersVerifyActivity the code the backend sent to the account's
 * number does the same. Each test signs in with its own number so the backend's recorded codes
 * don't mix, and the is_teenagers_mode flag in KvStore is read after each change.
 */
package com.belnetec.yinyuan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.belnetec.yinyuan.activity.CancelTeenagersPwdActivity;
import com.belnetec.yinyuan.activity.MainActivity;
import com.belnetec.yinyuan.activity.SetTeenagersActivity;
import com.belnetec.yinyuan.activity.TeenagersModeActivity;
import com.belnetec.yinyuan.activity.TeenagersVerifyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.util.KvStore;
import backend.BackendServer;

/** Teenager mode turned on behind a password, and off only with that password. */
@RunWith(RobolectricTestRunner.class)
public class TeenagerModeTest {

    @Test
    public void theModeLocksTheAppUntilItsPasswordIsGiven() throws Exception {
        BackendServer backend = BackendServer.start();
        Flows.signIn(backend, "13200000001");

        assertEquals(TeenagersModeActivity.class.getName(), turnOnWithPassword("1234").getComponent().getClassName());
        // The false default means a true result proves the flag was written.
        assertTrue(KvStore.getBoolean("is_teenagers_mode", false));

        CancelTeenagersPwdActivity cancel = Robolectric.buildActivity(CancelTeenagersPwdActivity.class).setup().get();
        cancel.requestRelieve("0000");
        Flows.until(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        // A wrong password starts no screen.
        assertNull(shadowOf(cancel).getNextStartedActivity());

        cancel.requestRelieve("1234");
        assertEquals(MainActivity.class.getName(), Flows.nextStarted(cancel).getComponent().getClassName());
        // Here the default is true, so false proves the flag was written false.
        assertFalse(KvStore.getBoolean("is_teenagers_mode", true));
    }

    /** A forgotten password: the code sent to the account's mobile turns the mode off, a wrong one does not. */
    @Test
    public void theCodeSentToTheAccountsMobileTurnsTheModeOff() throws Exception {
        BackendServer backend = BackendServer.start();
        Flows.signIn(backend, "13200000002");
        turnOnWithPassword("1234");

        CancelTeenagersPwdActivity cancel = Robolectric.buildActivity(CancelTeenagersPwdActivity.class).setup().get();
        cancel.onViewClicked(cancel.findViewById(R.id.ll_teenagers_verify));
        TeenagersVerifyActivity verify = Robolectric.buildActivity(TeenagersVerifyActivity.class,
                Flows.nextStarted(cancel)).setup().get();
        // Opening the verify screen sends a code to the account's number, and the test waits until
        // the backend has recorded it.
        Flows.until(() -> backend.lastCode("13200000002") != null);
        String code = backend.lastCode("13200000002");
        // The wrong code is chosen to differ from the real one: 000000, or 111111 when the real
        // code happens to be 000000.
        verify.mvvVerifyCode.inputEditText.setText(code.equals("000000") ? "111111" : "000000");
        Flows.until(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(verify).getNextStartedActivity());

        // No button is pressed: setting the text is enough for the screen to check the code, as
        // the wrong attempt above showed.
        verify.mvvVerifyCode.inputEditText.setText(code);
        assertEquals(MainActivity.class.getName(), Flows.nextStarted(verify).getComponent().getClassName());
        assertFalse(KvStore.getBoolean("is_teenagers_mode", true));
    }

    /** Turns the mode on from its settings screen; the screen that follows. */
    private static android.content.Intent turnOnWithPassword(String password) throws InterruptedException {
        // Returns the intent the screen starts after openTeenagersMode, which the first test
        // expects to be TeenagersModeActivity.
        SetTeenagersActivity set = Robolectric.buildActivity(SetTeenagersActivity.class).setup().get();
        set.etPassword.setText(password);
        set.openTeenagersMode();
        return Flows.nextStarted(set);
    }
}
