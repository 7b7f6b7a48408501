package com.belnetec.yinyuan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.belnetec.yinyuan.activity.BindPhoneActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import app.api.AppApi;
import backend.BackendServer;

/** J7: binding another phone number to the signed-in account. */
@RunWith(RobolectricTestRunner.class)
public class BindPhoneTest {

    private static void until(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void aCodeSentToTheNewNumberBindsIt() throws Exception {
        BackendServer backend = BackendServer.start();
        AtomicReference<Object> step = new AtomicReference<>();
        AppApi.getInstance().sendLoginCode("13400000001").subscribe(step::set);
        until(() -> step.get() != null);
        step.set(null);
        AppApi.getInstance().loginByCode("13400000001", backend.lastCode("13400000001")).subscribe(step::set);
        until(() -> step.get() != null);
        step.set(null);
        TreeMap<String, Object> profile = new TreeMap<>();
        profile.put("gender", 0);
        profile.put("nickname", "阿木");
        AppApi.getInstance().updateUserInfo(profile).subscribe(step::set);
        until(() -> step.get() != null);

        BindPhoneActivity screen = Robolectric.buildActivity(BindPhoneActivity.class,
                new Intent().putExtra("type", 3)).setup().get();
        screen.mEtPhone.setText("13400000002");
        screen.onViewClicked(screen.mTvSendSms);
        until(() -> backend.lastCode("13400000002") != null);
        screen.mEtVerifyCode.setText(backend.lastCode("13400000002"));
        screen.onViewClicked(screen.mBtConfirm);
        until(screen::isFinishing);

        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("绑定手机成功", ShadowToast.getTextOfLatestToast());
        AtomicReference<Long> registered = new AtomicReference<>();
        AppApi.getInstance().checkRegister("13400000002").subscribe(registered::set);
        until(() -> registered.get() != null);
        assertEquals(Long.valueOf(1L), registered.get());
    }
}
