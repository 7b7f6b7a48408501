/*
 * Checks the share features end to end. The QR code on ShareActivity is decoded with ZXing and
 * compared with an invite address built from the backend url and the user's uid. The backend's
 * share page is then loaded in WebActivity, whose JS bridge opens the poster screen, and sharing a
 * poster leads on to ShareFuncActivity. Both tests sign in and complete a profile first, so a uid
 * exists in KvStore. Each screen is built from the intent the previous one started, which follows
 * the app's own navigation.
 */
package com.belnetec.yinyuan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.belnetec.yinyuan.activity.NewShareActivity;
import com.belnetec.yinyuan.activity.ShareActivity;
import com.belnetec.yinyuan.activity.ShareFuncActivity;
import com.belnetec.yinyuan.activity.SharePosterActivity;
import com.belnetec.yinyuan.activity.WebActivity;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.util.KvStore;
import backend.BackendServer;

/** The share screen shows a QR code of the backend's invite address for the user. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    @Test
    public void theShareScreenEncodesTheInviteAddress() throws Exception {
        BackendServer backend = BackendServer.start();
        Flows.signIn(backend, "13620000001");
        Flows.completeProfile(1, "分享者");
        long uid = KvStore.getLong("uid", 0L);
        Intent toShare = MeTab.open(R.id.iv_qcode);
        assertEquals(ShareActivity.class.getName(), toShare.getComponent().getClassName());
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class, toShare).setup().get();
        // The image becomes a BitmapDrawable only once the code has been generated, so reading it
        // earlier would fail the cast below.
        Flows.until(() -> share.mIvShareCode.getDrawable() instanceof BitmapDrawable);
        Bitmap code = ((BitmapDrawable) share.mIvShareCode.getDrawable()).getBitmap();
        // getPixels fills a row-major ARGB array of width times height, the form
        // RGBLuminanceSource takes; HybridBinarizer then turns it to black and white for
        // QRCodeReader.
        int[] pixels = new int[code.getWidth() * code.getHeight()];
        code.getPixels(pixels, 0, code.getWidth(), 0, 0, code.getWidth(), code.getHeight());
        String decoded = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(code.getWidth(), code.getHeight(), pixels)))).getText();
        // For uid 5 the expected text is the backend url followed by /pages/invite/5.html.
        assertEquals(backend.url() + "/pages/invite/" + uid + ".html", decoded);
        // The shared link is the encoded address plus a shareUid query parameter carrying the same
        // uid.
        assertEquals(decoded + "?shareUid=" + uid, share.shareUrl);
        // Opening the shared link must answer 200, so the page the code leads to is really served.
        assertEquals(200, ((java.net.HttpURLConnection) new java.net.URL(share.shareUrl).openConnection()).getResponseCode());
    }

    /** The backend's share page asks the app for its posters: the poster is drawn and sharing it goes on to the share step. */
    @Test
    public void theSharePagesPosterIsDrawnAndShared() throws Exception {
        BackendServer backend = BackendServer.start();
        Flows.signIn(backend, "13620000002");
        Flows.completeProfile(1, "海报");
        java.util.concurrent.atomic.AtomicReference<com.belnetec.yinyuan.bean.InviteUrlBean> shareUrl =
                new java.util.concurrent.atomic.AtomicReference<>();
        app.api.AppApi.getInstance().fetchShareUrl().subscribe(shareUrl::set);
        String page = Flows.await(shareUrl).getUrl();
        try (java.io.InputStream in = new java.net.URL(page).openStream()) {
            // The page HTML must contain the bridge call with argument 1, the same call the test
            // then makes itself on JSInterface instead of running the page's script.
            assertTrue(new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8).contains("YYNative.openShare(1)"));
        }
        WebActivity web = Robolectric.buildActivity(WebActivity.class, new Intent().putExtra("url", page)).setup().get();
        new WebActivity.JSInterface(web).openShare(1);
        SharePosterActivity posters = Robolectric.buildActivity(SharePosterActivity.class, Flows.nextStarted(web)).setup().get();
        // Argument 1 yields exactly one poster bitmap.
        Flows.until(() -> posters.bitmaps.size() == 1);
        long uid = KvStore.getLong("uid", 0L);
        // The poster links to the same invite address and shareUid as the QR code above.
        assertEquals(backend.url() + "/pages/invite/" + uid + ".html?shareUid=" + uid, posters.targetUrl);
        posters.onViewClicked(posters.findViewById(R.id.btn_wechat));
        assertEquals(ShareFuncActivity.class.getName(), Flows.nextStarted(posters).getComponent().getClassName());

        // The share-for-membership page shares its web page at once: it needs no poster drawn first.
        NewShareActivity reward = Robolectric.buildActivity(NewShareActivity.class).setup().get();
        reward.onViewClicked(reward.findViewById(R.id.ll_friend_circle));
        assertEquals(ShareFuncActivity.class.getName(), Flows.nextStarted(reward).getComponent().getClassName());
    }
}
