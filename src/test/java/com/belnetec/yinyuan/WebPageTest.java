/*
 * Checks that the settings screen opens the right web pages against a fresh backend. The splash
 * stores the agreement address from the backend's global settings, and the agreement row must load
 * exactly that address. The helper page then fetches each address over plain HTTP to prove the
 * backend serves it.
 */
package com.belnetec.yinyuan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.belnetec.yinyuan.activity.SettingActivity;
import com.belnetec.yinyuan.activity.SplashActivity;
import com.belnetec.yinyuan.activity.UserAgreementActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import app.util.KvStore;
import backend.BackendServer;

/** The settings open the user agreement page the backend's global settings name, in the app's web view. */
@RunWith(RobolectricTestRunner.class)
public class WebPageTest {

    @Test
    public void theAgreementOpensThePageTheBackendNames() throws Exception {
        BackendServer backend = BackendServer.start();
        Flows.signIn(backend, "13450000001");
        // Set before SplashActivity is built, so its setup already sees the agreement as accepted.
        KvStore.putBoolean("UserAgreement", true);
        Robolectric.buildActivity(SplashActivity.class).setup();
        // The empty default means the wait ends as soon as the splash stores any address from
        // global/index.
        Flows.until(() -> !KvStore.getString("urlPact", "").isEmpty());
        String pact = KvStore.getString("urlPact", "");

        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.onViewClicked(settings.findViewById(R.id.layout_user_agreement));
        Intent toPage = Flows.nextStarted(settings);
        UserAgreementActivity page = Robolectric.buildActivity(UserAgreementActivity.class, toPage).setup().get();
        // The web view must have loaded the stored address itself, which is this backend's
        // /pages/pact.html.
        assertEquals(pact, shadowOf(page.mWebView).getLastLoadedUrl());
        assertEquals(page.getString(R.string.user_center_user_agreement), page.mTxtTitle.getText().toString());

        // That page is served with the title 用户协议.
        assertTrue(page(pact).contains("用户协议"));
        // The two list rows open the pages the backend serves at the app's own addresses.
        settings.onViewClicked(settings.findViewById(R.id.layout_person_info_order));
        // order-list.html lists the fields kept on the user its token names. The account is the
        // sign-in mobile, so finding 13450000001 shows that the protocol address carried a valid
        // token.
        assertTrue(page(Flows.nextStarted(settings).getStringExtra("protocol")).contains("13450000001"));
        settings.onViewClicked(settings.findViewById(R.id.layout_third_share_info_order));
        assertTrue(page(Flows.nextStarted(settings).getStringExtra("protocol")).contains("第三方信息共享清单"));
    }

    /**
     * Fails the test on any status but 200 before reading the body, and decodes the body as UTF-8.
     */
    private static String page(String address) throws java.io.IOException {
        HttpURLConnection served = (HttpURLConnection) new URL(address).openConnection();
        assertEquals(200, served.getResponseCode());
        try (InputStream in = served.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
