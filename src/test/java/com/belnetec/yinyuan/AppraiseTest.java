/*
 * Checks appraising a program's poster. She publishes a plaza program; he signs in, applies to it
 * and loads her detail. AppraiseAddActivity is then opened with her UserInfo and HomeInfo.
 * Submitting with nothing picked only shows a toast. After one offered label is tapped and a
 * custom one is added through the dialog, submitting closes the screen and the backend lists both
 * labels in that order.
 */
package com.belnetec.yinyuan;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.belnetec.yinyuan.activity.AppraiseAddActivity;
import com.belnetec.yinyuan.bean.HomeInfo;
import com.belnetec.yinyuan.bean.UserInfo;
import com.belnetec.yinyuan.bean.respond.DetailBean;
import com.belnetec.yinyuan.bean.PublishBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import app.api.AppApi;
import app.util.KvStore;
import backend.BackendServer;

/** After applying to her program he appraises her with an offered label and one of his own. */
@RunWith(RobolectricTestRunner.class)
public class AppraiseTest {

    @Test
    public void anApplicantAppraisesThePosterWithChosenLabels() throws Exception {
        BackendServer backend = BackendServer.start();
        Flows.signIn(backend, "13650000001");
        Flows.completeProfile(1, "被评价");
        // Her uid is saved before the second sign-in replaces the stored one.
        int her = (int) KvStore.getLong("uid", 0L);
        AtomicReference<PublishBean> published = new AtomicReference<>();
        AppApi.getInstance().publishPlaza(1, 0, System.currentTimeMillis() / 1000, 1, 2, "", "", 1, 0).subscribe(published::set);
        // The publish answer carries the program id that the applicant then applies to.
        int plazaId = Flows.await(published).getPlazaId();
        Flows.signIn(backend, "13650000002");
        Flows.completeProfile(0, "评价者");
        AtomicReference<Object> applied = new AtomicReference<>();
        AppApi.getInstance().applyPlaza(plazaId).subscribe(applied::set);
        // Each await waits for its subscription to fill the reference, so the application is done
        // before her detail is fetched.
        Flows.await(applied);
        AtomicReference<DetailBean> detail = new AtomicReference<>();
        AppApi.getInstance().fetchDetail(her, 0).subscribe(detail::set);
        Flows.await(detail);

        // Both beans go in keyed by their simple class names. The casts select the Parcelable
        // overload of putExtra.
        AppraiseAddActivity screen = Robolectric.buildActivity(AppraiseAddActivity.class, new Intent()
                .putExtra(UserInfo.class.getSimpleName(), (android.os.Parcelable) detail.get().getUserInfo())
                .putExtra(HomeInfo.class.getSimpleName(), (android.os.Parcelable) detail.get().getHomeInfo())).setup().get();
        // The offered labels arrive after setup, so the test waits for all five before touching
        // them.
        Flows.until(() -> screen.availableTab.getChildCount() == 5);
        screen.onViewClicked(screen.findViewById(R.id.btn_appraise));
        // Idling the main looper runs the queued work, so the toast exists before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请选一项进行评价", ShadowToast.getTextOfLatestToast());

        // An offered label is found by its tag, which here is the label text itself.
        screen.availableTab.findViewWithTag("温柔").performClick();
        screen.onViewClicked(screen.findViewById(R.id.tv_add_custom_appraise));
        android.view.View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((android.widget.EditText) find(dialog, android.widget.EditText.class)).setText("爱笑");
        Flows.withText(dialog, "确定").performClick();
        // The counter reads 2: one offered label plus one custom label.
        assertEquals("2", screen.tvSelectedNum.getText().toString());
        screen.onViewClicked(screen.findViewById(R.id.btn_appraise));
        Flows.until(screen::isFinishing);

        AtomicReference<List<String>> received = new AtomicReference<>();
        AppApi.getInstance().fetchUserAppraiseList(her).subscribe(received::set);
        // The expected order puts the offered label before the custom one.
        assertEquals(Arrays.asList("温柔", "爱笑"), Flows.await(received));
    }

    /**
     * Searches depth-first, root included, for the first view that is an instance of type.
     * Children are visited in index order, and null means there was no match.
     */
    private static android.view.View find(android.view.View root, Class<?> type) {
        if (type.isInstance(root)) {
            return root;
        }
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                android.view.View found = find(((android.view.ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
