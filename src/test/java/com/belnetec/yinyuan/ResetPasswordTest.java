/*
 * Checks two ways of setting a password on a locally started backend, each ending with a password
 * sign-in through AppApi. The first registers an account by SMS, drops the stored user data, and
 * runs the forgotten-password screen with the code the backend last recorded for the number. The
 * second signs in, sets a password on the account screen after a mismatched attempt, and signs in
 * with it.
 */
package com.belnetec.yinyuan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.belnetec.yinyuan.activity.ForgetPasswordActivity;
import com.belnetec.yinyuan.activity.SetPasswordActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicReference;

import app.api.AppApi;
import app.util.KvStore;
import backend.BackendServer;

/** Resetting a forgotten password with an SMS code, and setting one from the account screen. */
@RunWith(RobolectricTestRunner.class)
public class ResetPasswordTest {

    @Test
    public void aCodeFromTheLogSetsANewPasswordThatSignsIn() throws Exception {
        BackendServer backend = BackendServer.start();
        AtomicReference<Object> step = new AtomicReference<>();
        // Registers the number first: a code is requested, then loginBySms is called with 111111
        // and the code the backend recorded.
        AppApi.getInstance().sendLoginCode("13500000001").subscribe(step::set);
        Flows.until(() -> step.get() != null);
        // Reset so the next wait is for the sign-in reply, not the code reply.
        step.set(null);
        AppApi.getInstance().loginBySms("13500000001", "111111", backend.lastCode("13500000001")).subscribe(step::set);
        Flows.until(() -> step.get() != null);
        // Signed out again, so the reset runs without a stored user.
        KvStore.clearUserData();

        ForgetPasswordActivity screen = Robolectric.buildActivity(ForgetPasswordActivity.class).setup().get();
        screen.mPhone.setText("13500000001");
        screen.onViewClicked(screen.btCode);
        Flows.until(() -> backend.lastCode("13500000001") != null);
        screen.edtCode.setText(backend.lastCode("13500000001"));
        screen.edtPwd.setText("222222");
        screen.onViewClicked(screen.tvReset);
        Flows.until(screen::isFinishing);
        assertTrue(screen.isFinishing());

        AtomicReference<Object> login = new AtomicReference<>();
        AppApi.getInstance().loginByPassword("13500000001", "222222").subscribe(login::set);
        Flows.until(() -> login.get() != null);
        assertNotNull(login.get());
        // A non-empty stored token shows that the new password signed in.
        assertEquals(false, KvStore.getString("token", "").isEmpty());
    }

    @Test
    public void aPasswordSetOnTheAccountScreenSignsIn() throws Exception {
        BackendServer backend = BackendServer.start();
        Flows.signIn(backend, "13500000002");
        SetPasswordActivity screen = Robolectric.buildActivity(SetPasswordActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.et_password)).setText("abc123");
        ((EditText) screen.findViewById(R.id.et_password_again)).setText("abc124");
        // A mismatch is refused with a toast that is already there when read, with no wait before
        // the check.
        screen.onClick(screen.findViewById(R.id.bt_comform));
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        ((EditText) screen.findViewById(R.id.et_password_again)).setText("abc123");
        screen.onClick(screen.findViewById(R.id.bt_comform));
        Flows.until(() -> "设置密码成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("设置密码成功", ShadowToast.getTextOfLatestToast());

        // Cleared so the password sign-in starts from no stored user.
        KvStore.clearUserData();
        AtomicReference<Object> login = new AtomicReference<>();
        AppApi.getInstance().loginByPassword("13500000002", "abc123").subscribe(login::set);
        assertNotNull(Flows.await(login));
    }
}
