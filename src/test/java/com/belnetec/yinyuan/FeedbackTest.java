/*
 * Three screens are driven by direct calls to their click and result handlers. Feedback text alone
 * is refused, and text with two picked photos is submitted; each uploaded photo must then answer
 * 200 from its URL. The location feedback, reached from the settings, refuses an empty city and
 * sends one typed in. The complaint page refuses to submit until a reason, the day, a time and a
 * screenshot are given. Toast text and finishing are what each step is checked by.
 */
package com.belnetec.yinyuan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.belnetec.yinyuan.activity.FeedbackActivity;
import com.belnetec.yinyuan.activity.FeedbackLocationActivity;
import com.belnetec.yinyuan.activity.SettingActivity;
import com.belnetec.yinyuan.activity.juyuan.TousuKefuActivity;
import com.belnetec.yinyuan.bean.PhotoInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;

import backend.BackendServer;

/** Feedback with two photos is sent, the photos stored by the backend; empty feedback is refused. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {

    @Test
    public void feedbackWithTwoPhotosIsSentAndEmptyTextIsRefused() throws Exception {
        BackendServer backend = BackendServer.start();
        Flows.signIn(backend, "13440000001");
        FeedbackActivity screen = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        // The looper is idled so the refusal toast is shown before it is read.
        screen.onViewClicked(screen.findViewById(R.id.tv_submit));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("反馈的内容不能为空", ShadowToast.getTextOfLatestToast());

        // The two photos arrive as a picker result under request code 909.
        screen.onActivityResult(909, Activity.RESULT_OK, Flows.pickedPhotos(2));
        // Three entries are two photos plus the "add" entry, which the loop below skips.
        Flows.until(() -> screen.selectedPhotos.size() == 3);
        screen.etContent.setText("筛选条件希望能加上身高");
        screen.onViewClicked(screen.findViewById(R.id.tv_submit));
        Flows.until(screen::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        for (PhotoInfo photo : screen.selectedPhotos) {
            if (!"add".equals(photo.getHost())) {
                // Each non-"add" photo URL must be served by the backend, showing the upload
                // stored it.
                HttpURLConnection stored = (HttpURLConnection) new URL(photo.getUrl()).openConnection();
                assertEquals(200, stored.getResponseCode());
            }
        }
        assertTrue(screen.isFinishing());
    }

    /** The location feedback, from the settings, refuses an empty city and sends the one typed in. */
    @Test
    public void theLocationFeedbackSendsTheCityTypedIn() throws Exception {
        BackendServer backend = BackendServer.start();
        Flows.signIn(backend, "13440000003");
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // The location feedback screen is built from the intent the settings screen started.
        settings.onViewClicked(settings.findViewById(R.id.layout_feedback_location));
        FeedbackLocationActivity screen = Robolectric.buildActivity(FeedbackLocationActivity.class,
                Flows.nextStarted(settings)).setup().get();
        // With the city field empty, submitting only shows the prompt.
        screen.onViewClicked(screen.findViewById(R.id.tv_feedback));
        assertEquals("请输入您当前所在城市名称", ShadowToast.getTextOfLatestToast());
        screen.etCity.setText("杭州");
        screen.onViewClicked(screen.findViewById(R.id.tv_feedback));
        Flows.until(screen::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
    }

    /** The complaint page asks for a reason, the day, the time and a screenshot before it takes a complaint. */
    @Test
    public void aComplaintNeedsAReasonTheDayTheTimeAndAScreenshot() throws Exception {
        BackendServer backend = BackendServer.start();
        Flows.signIn(backend, "13440000002");
        TousuKefuActivity complaint = Robolectric.buildActivity(TousuKefuActivity.class).setup().get();
        // The submit view is clicked with nothing chosen, so the reason is the first thing asked
        // for.
        complaint.onClick(complaint.findViewById(R.id.wangji_tv));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请选择投诉原因", ShadowToast.getTextOfLatestToast());

        complaint.onClick(complaint.tvReason);
        // The list item at position 1 is picked, setting the second reason.
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 1, 1);
        assertEquals("回复不及时", complaint.tvReason.getText().toString());
        complaint.onClick(complaint.timeTv1);
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 0, 0);
        assertEquals("今天", complaint.timeTv1.getText().toString());
        complaint.onClick(complaint.timeTv2);
        shadowOf(Looper.getMainLooper()).idle();
        // The time is set through the listener as 21:30, with the picker opened just before.
        complaint.onTimeSet(complaint.timePickerDialog, 21, 30, 0);
        // With reason, day and time set but no picture, the screenshot is what is refused.
        complaint.onClick(complaint.wangjiTv);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请上传图片", ShadowToast.getTextOfLatestToast());

        complaint.onActivityResult(909, Activity.RESULT_OK, Flows.pickedPhotos(1));
        // After one photo the list holds two entries, one more than the photos picked.
        Flows.until(() -> complaint.photoList.size() == 2);
        complaint.onClick(complaint.wangjiTv);
        assertEquals("投诉成功，请等待审核", ShadowToast.getTextOfLatestToast());
        assertTrue(complaint.isFinishing());
    }
}
