/*
 * Sets an unlock pattern through the settings screen and then starts the app again from the splash
 * screen. It checks that the lock screen comes up, that a wrong pattern is refused with the tries
 * left shown, and that the right one leads to MainActivity. A signed-in, complete user is seeded
 * straight into KvStore and UserManager rather than through the backend.
 */
package com.belnetec.yinyuan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.belnetec.yinyuan.activity.AppLockActivity;
import com.belnetec.yinyuan.activity.MainActivity;
import com.belnetec.yinyuan.activity.SettingActivity;
import com.belnetec.yinyuan.activity.SplashActivity;
import com.belnetec.yinyuan.bean.UserInfo;
import com.belnetec.yinyuan.widget.LockPatternView.PatternCell;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import app.util.GestureKeyStore;
import app.util.KvStore;
import backend.BackendServer;
import user.UserManager;

/** An unlock pattern set in the settings is asked for at the next start; a wrong one is refused. */
@RunWith(RobolectricTestRunner.class)
public class AppLockTest {
    /**
     * Four cells: the top row from left to right, then the cell below its right end. The first
     * three alone are too few, while all four are accepted.
     */
    private static final List<PatternCell> PATTERN = Arrays.asList(
            PatternCell.of(0, 0), PatternCell.of(0, 1), PatternCell.of(0, 2), PatternCell.of(1, 2));

    @After
    public void clearPattern() {
        // The pattern stays in GestureKeyStore, so it is cleared after each test so that later
        // tests do not start locked.
        new GestureKeyStore().clearPattern();
    }

    @Test
    public void thePatternSetInSettingsUnlocksTheNextStart() throws Exception {
        BackendServer.start();
        // Seeds the agreement flag, a token, uid 8 and a stored user marked complete and verified,
        // so no sign-in call is needed.
        KvStore.putBoolean("UserAgreement", true);
        KvStore.putString("token", "t-lock");
        KvStore.putLong("uid", 8L);
        UserInfo user = new UserInfo();
        user.setUid(8L);
        user.setIsComplete(1);
        user.setIsVerifyCode(1);
        UserManager.getInstance().saveUser(user);

        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.onViewClicked(settings.findViewById(R.id.layout_gesture_password));
        Intent toLock = Flows.nextStarted(settings);
        AppLockActivity setLock = Robolectric.buildActivity(AppLockActivity.class, toLock).setup().get();
        // Three cells draw the minimum-points warning rather than being accepted.
        setLock.handlePatternInput(PATTERN.subList(0, 3));
        assertEquals(setLock.getString(R.string.user_center_app_lock_warning_min_points), setLock.mWarning.getText().toString());
        // The same pattern is entered twice, once to draw it and once to confirm it; only then
        // does the confirm button appear.
        setLock.handlePatternInput(PATTERN);
        setLock.handlePatternInput(PATTERN);
        assertEquals(View.VISIBLE, setLock.mTvConfirm.getVisibility());
        setLock.onViewClicked(setLock.mTvConfirm);

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent toUnlock = Flows.nextStarted(splash);
        assertEquals(AppLockActivity.class.getName(), toUnlock.getComponent().getClassName());
        AppLockActivity unlock = Robolectric.buildActivity(AppLockActivity.class, toUnlock).setup().get();
        // Cells 1 to 3 do not match the saved pattern. The warning after this first miss says four
        // tries remain.
        unlock.handlePatternInput(PATTERN.subList(1, 4));
        assertEquals("密码错误，还可以再输入4次", unlock.mWarning.getText().toString());
        unlock.handlePatternInput(PATTERN);
        // The correct pattern starts MainActivity and also finishes the lock screen.
        Intent toMain = Flows.nextStarted(unlock);
        assertEquals(MainActivity.class.getName(), toMain.getComponent().getClassName());
        assertTrue(unlock.isFinishing());
    }
}
