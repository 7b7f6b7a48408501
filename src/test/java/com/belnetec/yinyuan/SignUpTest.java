/*
 * Follows a new account from gender choice through profile completion to the main screen and the
 * membership offer, building each screen from the intent the previous one started. The profile
 * screen needs an avatar: the test first triggers the missing-avatar toast, then feeds a picked
 * photo through onActivityResult and waits for avatarUrl to fill. A birthday is set through the
 * date picker before the profile is submitted. Paying is then tried with Alipay, the failure toast
 * is awaited, and the account must stay non-VIP.
 */
package com.belnetec.yinyuan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.belnetec.yinyuan.activity.MainActivity;
import com.belnetec.yinyuan.activity.PerfectInfoActivity;
import com.belnetec.yinyuan.activity.RegisterPayActivity;
import com.belnetec.yinyuan.activity.SelectGenderActivity;
import com.luck.picture.lib.config.PictureConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.util.KvStore;
import backend.BackendServer;
import user.UserManager;

/** A new account picks its gender, fills its profile with an avatar and reaches the main screen and the membership offer. */
@RunWith(RobolectricTestRunner.class)
public class SignUpTest {

    @Test
    public void aNewAccountCompletesItsProfileAndIsOfferedTheMembership() throws Exception {
        BackendServer backend = BackendServer.start();
        Flows.signIn(backend, "13210000001");

        SelectGenderActivity genderScreen = Robolectric.buildActivity(SelectGenderActivity.class).setup().get();
        genderScreen.onClick(genderScreen.findViewById(R.id.ll_female));
        genderScreen.onClick(genderScreen.findViewById(R.id.tv_next));
        Intent toProfile = Flows.nextStarted(genderScreen);
        // Choosing ll_female passes gender 1 to the profile screen in the user_gender extra.
        assertEquals(1, toProfile.getIntExtra("user_gender", -1));

        PerfectInfoActivity profile = Robolectric.buildActivity(PerfectInfoActivity.class, toProfile).setup().get();
        profile.edtNickname.setText("新月");
        profile.onClick(profile.findViewById(R.id.tv_next));
        shadowOf(Looper.getMainLooper()).idle();
        // Only the nickname is set so far, so submitting stops at the avatar toast.
        assertEquals("请上传头像", ShadowToast.getTextOfLatestToast());

        // Hands the screen one picked photo as if returned from the picture selector with
        // CHOOSE_REQUEST.
        profile.onActivityResult(PictureConfig.CHOOSE_REQUEST, Activity.RESULT_OK, Flows.pickedPhotos(1));
        // avatarUrl stays empty until the upload completes, and submitting earlier would hit the
        // avatar toast again.
        Flows.until(() -> !profile.avatarUrl.isEmpty());
        profile.onClick(profile.findViewById(R.id.shengri_tv));
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        profile.onClick(profile.findViewById(R.id.tv_next));
        Intent toMain = Flows.nextStarted(profile);
        assertEquals(MainActivity.class.getName(), toMain.getComponent().getClassName());
        long uid = KvStore.getLong("uid", 0L);
        // getUserInfo(uid) reads the stored user for this uid, whose isComplete must now be 1.
        assertEquals(1, UserManager.getInstance().getUserInfo(uid).getIsComplete());
        assertEquals("新月", UserManager.getInstance().getUserInfo(uid).getNickname());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, toMain).setup().get();
        // The main screen starts the membership offer by itself right after setup for this
        // account.
        Intent offer = Flows.nextStarted(main);
        assertEquals(RegisterPayActivity.class.getName(), offer.getComponent().getClassName());
        RegisterPayActivity pay = Robolectric.buildActivity(RegisterPayActivity.class, offer).setup().get();
        // The offer lists three plans loaded from the backend.
        Flows.until(() -> pay.adapter.getData().size() == 3);
        assertEquals(3, pay.adapter.getData().size());
        Flows.until(() -> pay.mRvList.findViewHolderForAdapterPosition(1) != null);
        // Tapping the second plan opens the pay dialog.
        pay.mRvList.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertTrue(pay.payDialog.isShowing());
        pay.payDialog.findViewById(R.id.tv_pay_alipay).performClick();
        Flows.until(() -> "支付失败！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("支付失败！", ShadowToast.getTextOfLatestToast());
        // After the failed payment the stored user's isVip must not be 1.
        assertFalse(UserManager.getInstance().getUserInfo(uid).getIsVip() == 1);
    }
}
