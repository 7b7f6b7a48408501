/*
 * The code screen is opened for a phone number and a login code is requested from the backend
 * replacement. The test then types either the code the replacement logged or one that surely
 * differs. For a new number the logged code leads to gender selection; a wrong code shows the
 * server's message in a toast and starts nothing.
 */
package com.belnetec.yinyuan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.belnetec.yinyuan.activity.CodeLoginActivity;
import com.belnetec.yinyuan.activity.SelectGenderActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

/** The code screen for a phone number signs in once six digits are typed. */
@RunWith(RobolectricTestRunner.class)
public class CodeLoginTest {

    /**
     * The number reaches the screen only through the "phone" intent extra.
     */
    private static CodeLoginActivity codeScreen(String phone) {
        return Robolectric.buildActivity(CodeLoginActivity.class,
                new Intent().putExtra("phone", phone)).setup().get();
    }

    @Test
    public void theLoggedCodeSignsInAndANewNumberGoesOnToSignUp() throws Exception {
        BackendServer backend = BackendServer.start();
        CodeLoginActivity screen = codeScreen("13310000001");
        screen.sendLoginCode("13310000001");
        Flows.until(() -> backend.lastCode("13310000001") != null);
        // No submit button is clicked; setting the six digits is all it takes for the screen to
        // sign in.
        screen.mVerificationCode.setText(backend.lastCode("13310000001"));
        Intent next = Flows.nextStarted(screen);
        assertEquals(SelectGenderActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aWrongCodeIsRefusedWithTheServersMessage() throws Exception {
        BackendServer backend = BackendServer.start();
        CodeLoginActivity screen = codeScreen("13310000002");
        screen.sendLoginCode("13310000002");
        Flows.until(() -> backend.lastCode("13310000002") != null);
        // If the logged code is "000000", "111111" is typed instead, so the wrong code never
        // matches by chance.
        String wrong = backend.lastCode("13310000002").equals("000000") ? "111111" : "000000";
        screen.mVerificationCode.setText(wrong);
        Flows.until(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        // A refused code must leave no next activity started.
        assertNull(shadowOf(screen).getNextStartedActivity());
    }
}
