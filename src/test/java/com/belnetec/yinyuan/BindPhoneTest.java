/*
 * Binds a second phone number to the signed-in account. On AccountActivity the phone row opens a
 * confirm dialog, and its confirm button starts BindPhoneActivity. There a code is requested for
 * the new number and read back from BackendServer. The test then checks the result code, the
 * toast, the masked number on the account row, and that the backend answers checkRegister for the
 * new number.
 */
package com.belnetec.yinyuan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.belnetec.yinyuan.activity.AccountActivity;
import com.belnetec.yinyuan.activity.BindPhoneActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicReference;

import app.api.AppApi;
import backend.BackendServer;

/** Binding another phone number to the signed-in account. */
@RunWith(RobolectricTestRunner.class)
public class BindPhoneTest {

    @Test
    public void aCodeSentToTheNewNumberBindsIt() throws Exception {
        BackendServer backend = BackendServer.start();
        Flows.signIn(backend, "13400000001");
        Flows.completeProfile(0, "阿木");

        AccountActivity account = Robolectric.buildActivity(AccountActivity.class).setup().get();
        account.onViewClicked(account.mLayoutPhone);
        // The confirm button sits in the dialog that the phone row opened; clicking it starts the
        // bind screen.
        account.logoffDialog.findViewById(R.id.tv_confirm).performClick();
        Intent toBind = Flows.nextStarted(account);
        BindPhoneActivity screen = Robolectric.buildActivity(BindPhoneActivity.class, toBind).setup().get();
        screen.mEtPhone.setText("13400000002");
        screen.onViewClicked(screen.mTvSendSms);
        // Sending the code is asynchronous, so the test waits until the backend has recorded a
        // code for the new number before typing it in.
        Flows.until(() -> backend.lastCode("13400000002") != null);
        screen.mEtVerifyCode.setText(backend.lastCode("13400000002"));
        screen.onViewClicked(screen.mBtConfirm);
        Flows.until(screen::isFinishing);

        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("绑定手机成功", ShadowToast.getTextOfLatestToast());
        // Back on the account screen, its row shows the new number.
        shadowOf(account).receiveResult(toBind, Activity.RESULT_OK, shadowOf(screen).getResultIntent());
        // The number shows with its first three and last four digits and the middle four starred.
        assertTrue(Flows.withText(account.mLayoutPhone, "134****0002") != null);
        AtomicReference<Long> registered = new AtomicReference<>();
        AppApi.getInstance().checkRegister("13400000002").subscribe(registered::set);
        Flows.until(() -> registered.get() != null);
        // For the newly bound number, checkRegister is expected to answer 1.
        assertEquals(Long.valueOf(1L), registered.get());
    }
}
