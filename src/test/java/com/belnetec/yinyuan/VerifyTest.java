/*
 * Drives the real-person check screens under Robolectric against a freshly started backend. Each
 * test signs in a new mobile and completes a profile. It then builds each activity from the intent
 * the previous one started, and checks the toasts, hints and stored values each step leaves.
 * Flows.until is given the condition that each asynchronous answer makes true, so the next step
 * runs only after that answer has been applied.
 */
package com.belnetec.yinyuan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.belnetec.yinyuan.activity.FaceAuthenticationActivity;
import com.belnetec.yinyuan.activity.FaceAuthenticationActivity1;
import com.belnetec.yinyuan.activity.NewAuthActivity;
import com.belnetec.yinyuan.activity.VerifyActivity;
import com.belnetec.yinyuan.fragment.VerifyFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.util.KvStore;
import backend.BackendServer;

/**
 * The real-person check from the me tab: a real photo is required and uploaded, the face
 * check opens an order at the backend, and the face SDK's stand-in, holding no licence, ends it
 * unpassed.
 */
@RunWith(RobolectricTestRunner.class)
public class VerifyTest {

    @Test
    public void theFaceCheckNeedsARealPhotoAndDoesNotPassWithoutTheSdk() throws Exception {
        // Starting the backend again replaces its state, so no users, photos or orders from other
        // tests remain.
        BackendServer backend = BackendServer.start();
        Flows.signIn(backend, "13900000201");
        Flows.completeProfile(1, "认证者");

        Intent opened = MeTab.open(R.id.fl_go_real);
        VerifyActivity center = Robolectric.buildActivity(VerifyActivity.class, opened).setup().get();
        // With no real photo stored, the backend answers authAuditStatus -1. Waiting for the row
        // to read 去认证 makes the click below happen only after that answer is shown.
        Flows.until(() -> "去认证".contentEquals(center.mTvReal.getText()));
        center.onViewClicked(center.findViewById(R.id.ll_real));
        NewAuthActivity auth = Robolectric.buildActivity(NewAuthActivity.class, Flows.nextStarted(center)).setup().get();

        auth.onViewClicked(auth.findViewById(R.id.tv_next));
        // Runs what the click queued on the main looper, so the toast exists before the latest one
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请上传本人照片!", ShadowToast.getTextOfLatestToast());

        // The result carries one picked photo. The Next button is enabled only once that photo has
        // been handled, which the wait below covers.
        auth.onActivityResult(18, Activity.RESULT_OK, Flows.pickedPhotos(1));
        Flows.until(() -> auth.mTvNext.isEnabled());

        auth.onViewClicked(auth.findViewById(R.id.tv_next));
        Flows.until(() -> "获取认证数据失败，请重试！".contentEquals(auth.mTvHint.getText()));
        // The default of -1 applies only to a missing key, so reading 0 proves the failed check
        // wrote userAuthFace.
        assertEquals(0, KvStore.getInt("userAuthFace", -1));
        // A failed check stays on this screen and starts nothing.
        assertNull(shadowOf(auth).getNextStartedActivity());
    }

    /** The face-check screens: the entry card opens the steps at the photo step; leaving is asked first. */
    @Test
    public void theFaceCheckStepsStartAtThePhotoAndAskBeforeLeaving() throws Exception {
        BackendServer backend = BackendServer.start();
        Flows.signIn(backend, "13900000202");
        Flows.completeProfile(1, "刷脸者");
        Flows.refreshStoredUser();
        // Stored before the entry activity is set up, so its setup already finds verifyStatus 0.
        KvStore.putInt("verifyStatus", 0);

        FaceAuthenticationActivity1 entry = Robolectric.buildActivity(FaceAuthenticationActivity1.class).setup().get();
        entry.onClick(entry.findViewById(R.id.renzheng_view));
        FaceAuthenticationActivity steps = Robolectric.buildActivity(FaceAuthenticationActivity.class, Flows.nextStarted(entry)).setup().get();
        VerifyFragment photoStep = steps.verifyFragment;
        // With no photo picked, the Next arrow starts disabled. Calling onViewClicked directly
        // still reaches the handler, which gives the missing-photo toast.
        assertFalse(photoStep.mIvNext.isEnabled());
        photoStep.onViewClicked(photoStep.mIvNext);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请上传本人照片!", ShadowToast.getTextOfLatestToast());

        // Back does not finish the steps at once: it opens reminderDialog. Only that dialog's
        // cancel button finishes the activity, as the isFinishing checks before and after show.
        steps.onBackPressed();
        assertFalse(steps.isFinishing());
        steps.reminderDialog.findViewById(R.id.tv_cancel).performClick();
        assertTrue(steps.isFinishing());
    }
}
