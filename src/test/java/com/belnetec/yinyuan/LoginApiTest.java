/*
 * Exercises code sign-in at the API layer, without screens. The first test asks for a code, reads
 * that code back from the backend replacement, signs in with it, and checks that the token, uid
 * and user info were stored. The second test sends a code that does not match and catches the
 * error through an ApiErrorConsumer subclass.
 */
package com.belnetec.yinyuan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.belnetec.yinyuan.bean.respond.LoginBean;
import com.belnetec.yinyuan.exception.ForestException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

import app.api.AppApi;
import app.net.error.ApiErrorConsumer;
import app.util.KvStore;
import backend.BackendServer;
import user.UserManager;

/** Signing in through AppApi against the backend replacement. */
@RunWith(RobolectricTestRunner.class)
public class LoginApiTest {

    @Test
    public void aLoggedCodeSignsInAndTheSessionIsStored() throws Exception {
        BackendServer backend = BackendServer.start();
        AtomicReference<Object> sent = new AtomicReference<>();
        AppApi.getInstance().sendLoginCode("13800000001").subscribe(sent::set);
        Flows.await(sent);
        // The code is read from the backend, so the test needs no message inbox.
        String code = backend.lastCode("13800000001");
        assertNotNull(code);

        AtomicReference<LoginBean> login = new AtomicReference<>();
        AppApi.getInstance().loginByCode("13800000001", code).subscribe(login::set);
        Flows.await(login);
        // Both the returned bean and KvStore must carry the same token, so a sign-in that did not
        // store its session fails here.
        assertEquals(login.get().getToken(), KvStore.getString("token"));
        long uid = KvStore.getLong("uid", 0L);
        assertTrue(uid > 0);
        assertEquals("13800000001", UserManager.getInstance().getUserInfo().getAccount());
    }

    @Test
    public void aWrongCodeGivesTheServersErrorThroughApiErrorConsumer() throws Exception {
        BackendServer.start();
        AtomicReference<Object> sent = new AtomicReference<>();
        AppApi.getInstance().sendLoginCode("13800000002").subscribe(sent::set);
        Flows.await(sent);
        AtomicReference<ForestException> error = new AtomicReference<>();
        // The path given to ApiErrorConsumer names the request, and handleForestError is
        // overridden to capture the ForestException for the assertions below.
        AppApi.getInstance().loginByCode("13800000002", "000000x").subscribe(bean -> { },
                new ApiErrorConsumer("/v3/login/sms") {
                    @Override
                    public void handleForestError(ForestException e) {
                        error.set(e);
                    }
                });
        Flows.await(error);
        assertEquals("验证码错误", error.get().getMessage());
        // An empty default shows that the failed login stored no token.
        assertEquals("", KvStore.getString("token", ""));
    }
}
