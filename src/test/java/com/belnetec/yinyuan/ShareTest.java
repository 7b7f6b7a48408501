package com.belnetec.yinyuan;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.belnetec.yinyuan.activity.ShareActivity;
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

/** J38: the share screen shows a QR code of the backend's invite address for the user. */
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
        Flows.until(() -> share.mIvShareCode.getDrawable() instanceof BitmapDrawable);
        Bitmap code = ((BitmapDrawable) share.mIvShareCode.getDrawable()).getBitmap();
        int[] pixels = new int[code.getWidth() * code.getHeight()];
        code.getPixels(pixels, 0, code.getWidth(), 0, 0, code.getWidth(), code.getHeight());
        String decoded = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(code.getWidth(), code.getHeight(), pixels)))).getText();
        assertEquals(backend.url() + "/pages/invite.html?code=" + uid, decoded);
    }
}
