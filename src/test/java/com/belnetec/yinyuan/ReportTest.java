/*
 * Reports one account from another's profile on a locally started backend. The more-options dialog
 * starts the report screen with the reported uid, and the screen is then built from that Intent.
 * Submitting is tried three times: refused first for lacking a screenshot, then for lacking a
 * reason, and accepted once both are given. Photos are fed in through onActivityResult, and
 * firstTile forces a layout so a photo tile can be reached.
 */
package com.belnetec.yinyuan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.belnetec.yinyuan.activity.PersonalDetailReportActivity;
import com.belnetec.yinyuan.activity.PersonalDetailsActivity;
import com.belnetec.yinyuan.adapter.PersonalDetailReportAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.util.KvStore;
import backend.BackendServer;

/** A profile is reported with a screenshot and a reason; a report without either is refused. */
@RunWith(RobolectricTestRunner.class)
public class ReportTest {

    @Test
    public void aReportNeedsAScreenshotAndAReason() throws Exception {
        BackendServer backend = BackendServer.start();
        Flows.signIn(backend, "13590000001");
        Flows.completeProfile(1, "被举报");
        int reported = (int) KvStore.getLong("uid", 0L);
        Flows.signIn(backend, "13590000002");
        Flows.completeProfile(0, "举报人");
        PersonalDetailsActivity profile = Robolectric.buildActivity(PersonalDetailsActivity.class,
                new Intent().putExtra("uid", reported)).setup().get();
        Flows.until(() -> profile.detailBean != null);
        profile.onViewClicked(profile.findViewById(R.id.iv_more));
        Flows.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "举报").performClick();
        Intent toReport = Flows.nextStarted(profile);
        // The report screen receives the reported uid from the profile under the key uid.
        assertEquals(reported, toReport.getIntExtra("uid", 0));

        PersonalDetailReportActivity report = Robolectric.buildActivity(PersonalDetailReportActivity.class, toReport).setup().get();
        report.onViewClicked(report.findViewById(R.id.btn_submit));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请上传相关截图", ShadowToast.getTextOfLatestToast());

        // One picked photo handed back with request code 188 and RESULT_OK; the wait that follows
        // ends once the adapter reports a non-empty joined key string.
        report.onActivityResult(188, Activity.RESULT_OK, Flows.pickedPhotos(1));
        Flows.until(() -> report.adapter.joinObjKeys() != null && !report.adapter.joinObjKeys().isEmpty());
        // A photo's delete icon tapped twice, the second time while its tile is going, removes that photo once.
        report.onActivityResult(188, Activity.RESULT_OK, Flows.pickedPhotos(2));
        // 1 photo plus 2 more gives 3 tiles.
        Flows.until(() -> report.adapter.reportPhotos.size() == 3);
        View delete = firstTile(report).deleteView;
        delete.performClick();
        delete.performClick();
        // 3 tiles less one gives 2; a second removal would leave 1.
        assertEquals(2, report.adapter.reportPhotos.size());
        report.onViewClicked(report.findViewById(R.id.btn_submit));
        shadowOf(Looper.getMainLooper()).idle();
        // With photos present, the next refusal is for the missing reason.
        assertEquals("请选择举报原因", ShadowToast.getTextOfLatestToast());

        // The reasons must have loaded before the picker opens, or 骚扰信息 would not be among its
        // items.
        Flows.until(() -> report.reasons != null && !report.reasons.isEmpty());
        report.onViewClicked(report.findViewById(R.id.tv_reason));
        Flows.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "骚扰信息").performClick();
        report.onViewClicked(report.findViewById(R.id.btn_submit));
        // Success is shown as a dialog holding the report_success string, not as a toast.
        Flows.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && Flows.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), report.getString(R.string.report_success)) != null);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * Gives the first photo tile's view holder after measuring and laying out the list at exactly
     * 1080 by 1000 pixels, since a RecyclerView that has not been laid out returns null for a
     * holder at a position.
     */
    private static PersonalDetailReportAdapter.PhotoViewHolder firstTile(PersonalDetailReportActivity report) {
        report.mRecycler.requestLayout();
        report.mRecycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        report.mRecycler.layout(0, 0, 1080, 1000);
        return (PersonalDetailReportAdapter.PhotoViewHolder) report.mRecycler.findViewHolderForAdapterPosition(0);
    }
}
