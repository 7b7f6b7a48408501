/*
 * Checks the launch path from SplashActivity. On a first start a ProtocolDialog fragment asks for
 * the agreement: disagreeing finishes the splash, and agreeing stores UserAgreement and routes to
 * login. With a stored session whose user is complete and verified, the splash goes straight to
 * MainActivity, whose radio buttons swap the fragments shown in fl_content. A BackendServer is
 * started before each test.
 */
package com.belnetec.yinyuan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.belnetec.yinyuan.activity.LoginActivity;
import com.belnetec.yinyuan.activity.MainActivity;
import com.belnetec.yinyuan.activity.SplashActivity;
import com.belnetec.yinyuan.bean.UserInfo;
import com.belnetec.yinyuan.fragment.CityFragment;
import com.belnetec.yinyuan.fragment.NewUserFragment;
import com.belnetec.yinyuan.widget.dialog.ProtocolDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.util.KvStore;
import backend.BackendServer;
import user.UserManager;

/** The app's start, from the launcher to the main screen and its tabs. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void startBackend() throws Exception {
        BackendServer.start();
    }

    /**
     * Scans the splash's fragments for the agreement dialog and returns null when none is shown,
     * which the first test asserts against.
     */
    private static ProtocolDialog protocolDialog(SplashActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof ProtocolDialog) {
                return (ProtocolDialog) f;
            }
        }
        return null;
    }

    @Test
    public void firstStartAsksForTheAgreementAndDisagreeingCloses() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ProtocolDialog dialog = protocolDialog(splash);
        assertNotNull("agreement dialog shown", dialog);
        // getDialog gives the Dialog the fragment shows, and its buttons are found there.
        dialog.getDialog().findViewById(R.id.tv_disagree).performClick();
        assertTrue(splash.isFinishing());
    }

    @Test
    public void agreeingRoutesANewUserToTheLoginScreen() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        protocolDialog(splash).getDialog().findViewById(R.id.tv_agree).performClick();
        Intent next = Flows.nextStarted(splash);
        assertNotNull(next);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // Agreeing stores UserAgreement as true, read here with a false default.
        assertTrue(KvStore.getBoolean("UserAgreement", false));
    }

    @Test
    public void aStoredSessionReachesTheMainScreenWhoseTabsSwitch() throws Exception {
        // The agreement, token, uid and a complete, verified user are stored up front, so the
        // splash shows no dialog and routes to the main screen.
        KvStore.putBoolean("UserAgreement", true);
        KvStore.putString("token", "t1");
        KvStore.putLong("uid", 7L);
        UserInfo user = new UserInfo();
        user.setUid(7L);
        user.setIsComplete(1);
        user.setIsVerifyCode(1);
        UserManager.getInstance().saveUser(user);

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = Flows.nextStarted(splash);
        assertNotNull(next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // The main screen opens on the city tab.
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.fl_content) instanceof CityFragment);
        main.mRbUser.setChecked(true);
        // Idling the main looper lets the fragment change run before it is checked.
        shadowOf(Looper.getMainLooper()).idle();
        // Tab fragments are tagged with their radio button's id turned into a string.
        Fragment userTab = main.getSupportFragmentManager().findFragmentByTag(String.valueOf(R.id.rb_user));
        assertTrue(userTab instanceof NewUserFragment && userTab.isVisible());
        main.mRbCity.setChecked(true);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.getSupportFragmentManager().findFragmentByTag(String.valueOf(R.id.rb_city)).isVisible());
    }
}
