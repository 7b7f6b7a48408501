/*
 * Walks from the me tab's open-membership entry into the member center and checks that the
 * customer-service control opens a chat. It then picks the second of three prices and pays through
 * the Alipay entry of the pay dialog. The payment ends with the cancellation toast, and the user
 * center fetched afterwards still reports isVip as 0, so placing an order alone does not grant
 * membership.
 */
package com.belnetec.yinyuan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.belnetec.yinyuan.activity.MemberCenterActivity;
import com.belnetec.yinyuan.bean.UserCenter;
import com.belnetec.yinyuan.fragment.MemberCenterFragment;
import com.belnetec.yinyuan.message.chat.activity.ChatMessageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicReference;

import app.api.AppApi;
import backend.BackendServer;

/** The member center lists the backend's prices; paying for one through Alipay ends unpaid (the cashier left). */
@RunWith(RobolectricTestRunner.class)
public class MembershipTest {

    @Test
    public void aChosenPlanIsOrderedButStaysUnpaid() throws Exception {
        BackendServer backend = BackendServer.start();
        Flows.signIn(backend, "13570000001");
        Flows.completeProfile(0, "会员候选");
        Intent toCenter = MeTab.open(R.id.iv_open_vip);
        assertEquals(MemberCenterActivity.class.getName(), toCenter.getComponent().getClassName());
        MemberCenterActivity center = Robolectric.buildActivity(MemberCenterActivity.class, toCenter).setup().get();
        // The chat intent is checked before the plan list is touched, so the next nextStarted call
        // below reads only this intent.
        center.onViewClicked(center.tvCustomer);
        assertEquals(ChatMessageActivity.class.getName(), Flows.nextStarted(center).getComponent().getClassName());
        MemberCenterFragment[] plans = new MemberCenterFragment[1];
        // The plan fragment is found by scanning every fragment of the center. The wait also needs
        // three prices and a bound second row, because the click below goes to that row's
        // itemView.
        Flows.until(() -> {
            for (Fragment f : center.getSupportFragmentManager().getFragments()) {
                if (f instanceof MemberCenterFragment) {
                    plans[0] = (MemberCenterFragment) f;
                }
            }
            return plans[0] != null && plans[0].priceAdapter.getItemCount() == 3
                    && plans[0].rvPrice.findViewHolderForAdapterPosition(1) != null;
        });
        plans[0].rvPrice.findViewHolderForAdapterPosition(1).itemView.performClick();
        // Clicking row 1 makes it the selected price, whose key must be vip_3.
        assertEquals("vip_3", plans[0].selectedPrice.getKey());
        plans[0].onViewClicked(plans[0].getView().findViewById(R.id.tv_pay_now));
        assertTrue(plans[0].payDialog.isShowing());
        // The pay entry is clicked inside the dialog; the wait that follows ends only on the
        // cancellation toast.
        plans[0].payDialog.findViewById(R.id.tv_pay_alipay).performClick();
        Flows.until(() -> "支付取消！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("支付取消！", ShadowToast.getTextOfLatestToast());

        AtomicReference<UserCenter> me = new AtomicReference<>();
        AppApi.getInstance().fetchUserCenter().subscribe(me::set);
        // isVip stays 0 because the payment never completed.
        assertEquals(0, Flows.await(me).getUserInfo().getIsVip());
    }
}
