package com.belnetec.yinyuan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.belnetec.yinyuan.activity.FeedbackActivity;
import com.belnetec.yinyuan.bean.PhotoInfo;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;

import backend.BackendServer;

/** J36: feedback with two photos is sent, the photos stored by the backend; empty feedback is refused. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {

    @Test
    public void feedbackWithTwoPhotosIsSentAndEmptyTextIsRefused() throws Exception {
        BackendServer backend = BackendServer.start();
        Flows.signIn(backend, "13440000001");
        FeedbackActivity screen = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        screen.onViewClicked(screen.findViewById(R.id.tv_submit));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("反馈的内容不能为空", ShadowToast.getTextOfLatestToast());

        ArrayList<LocalMedia> picked = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            File photo = File.createTempFile("feedback" + i, ".jpg");
            Files.write(photo.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) i});
            LocalMedia media = new LocalMedia();
            media.setPath(photo.getPath());
            media.setRealPath(photo.getPath());
            media.setMimeType("image/jpeg");
            picked.add(media);
        }
        screen.onActivityResult(909, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra(PictureConfig.EXTRA_RESULT_SELECTION, picked));
        Flows.until(() -> screen.selectedPhotos.size() == 3);
        screen.etContent.setText("筛选条件希望能加上身高");
        screen.onViewClicked(screen.findViewById(R.id.tv_submit));
        Flows.until(screen::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        for (PhotoInfo photo : screen.selectedPhotos) {
            if (!"add".equals(photo.getHost())) {
                HttpURLConnection stored = (HttpURLConnection) new URL(photo.getUrl()).openConnection();
                assertEquals(200, stored.getResponseCode());
            }
        }
        assertTrue(screen.isFinishing());
    }
}
