/*
 * Drives the two profile editors and checks what reaches the backend. The first test opens the
 * editor from the me tab and tries to save an empty nickname. It then sets the name, birthday, job
 * and height through their dialogs and writes an introduction and a WeChat number on their own
 * screens. After saving, it compares the fetched user center with the values the screens showed.
 * The second test uses the profile pager, which refuses to save without a birthday. It then picks
 * the rows of the basic page and two hobbies, saves, polls the marriage information, and checks
 * that a reopened pager shows the choices again. It ends by recreating the pager while the city
 * picker is up.
 */
package com.belnetec.yinyuan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.belnetec.yinyuan.activity.EditIntroduceActivity;
import com.belnetec.yinyuan.activity.EditWechatActivity;
import com.belnetec.yinyuan.activity.NewEditInfoActivity;
import com.belnetec.yinyuan.bean.UserCenter;

import android.widget.TextView;

import com.belnetec.yinyuan.activity.juyuan.UserInfoActivity;
import com.belnetec.yinyuan.bean.juyuan.UserOtherInfo;
import com.belnetec.yinyuan.fragment.UserInfoFragment1;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicReference;

import app.api.AppApi;
import backend.BackendServer;

/** The profile editor refuses an empty nickname and saves nickname, birthday and job to the backend. */
@RunWith(RobolectricTestRunner.class)
public class ProfileEditTest {

    @Test
    public void editedFieldsAreSavedAndAnEmptyNicknameIsRefused() throws Exception {
        BackendServer backend = BackendServer.start();
        Flows.signIn(backend, "13580000001");
        Flows.completeProfile(0, "旧名字");
        Intent toEdit = MeTab.open(R.id.tv_edit_userinfo);
        NewEditInfoActivity edit = Robolectric.buildActivity(NewEditInfoActivity.class, toEdit).setup().get();
        edit.edtUserNickname.setText("");
        edit.onViewClicked(edit.findViewById(R.id.tv_keep_data));
        // Idling the main looper runs the posted work, so the refusal toast exists before it is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast());

        edit.edtUserNickname.setText("新名字");
        edit.onViewClicked(edit.findViewById(R.id.fl_user_birthday));
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        edit.onViewClicked(edit.findViewById(R.id.fl_user_job));
        // Flows.withText finds the dialog's confirm control by its label, and the job then shown
        // is read back, so the final assertion needs no fixed value.
        Flows.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        String job = edit.tvUserJob.getText().toString();
        edit.onViewClicked(edit.findViewById(R.id.fl_user_height));
        Flows.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        // The height is read back the same way and compared with the backend's value at the end.
        String height = edit.tvUserHeight.getText().toString();
        // The introduction is written on its own screen, which refuses an empty one; it adds to the completion.
        String percent = edit.tvPerfectPercent.getText().toString();
        edit.onViewClicked(edit.findViewById(R.id.fl_user_introduce));
        Intent toIntroduce = Flows.nextStarted(edit);
        EditIntroduceActivity introduce = Robolectric.buildActivity(EditIntroduceActivity.class, toIntroduce).setup().get();
        // A text of only spaces must be refused like an empty one.
        introduce.etContent.setText("  ");
        introduce.onViewClicked(introduce.findViewById(R.id.btn_right));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("您还没有介绍自己哦", ShadowToast.getTextOfLatestToast());
        introduce.etContent.setText("喜欢旅行和摄影");
        introduce.onViewClicked(introduce.findViewById(R.id.btn_right));
        // The two activities were built separately, so the introduce screen's result code and
        // intent are handed to the editor through receiveResult, as the framework would on return.
        shadowOf(edit).receiveResult(toIntroduce, shadowOf(introduce).getResultCode(), shadowOf(introduce).getResultIntent());
        // Texts such as 40% lose the sign before parsing (40), and the new value must be strictly
        // larger than the old one.
        assertTrue(Integer.parseInt(edit.tvPerfectPercent.getText().toString().replace("%", ""))
                > Integer.parseInt(percent.replace("%", "")));
        // The WeChat screen refuses an empty number.
        edit.onViewClicked(edit.findViewById(R.id.fl_user_wechat));
        EditWechatActivity wechat = Robolectric.buildActivity(EditWechatActivity.class, Flows.nextStarted(edit)).setup().get();
        wechat.mEtWechat.setText("");
        wechat.onViewClicked(wechat.findViewById(R.id.btn_right));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请输入您的微信号", ShadowToast.getTextOfLatestToast());
        // A number saved there stays through the next profile save, which sends the WeChat field empty.
        wechat.mEtWechat.setText("yinyuan_wx");
        // The result is delivered straight to onActivityResult with request code 82 and one picked
        // photo; the test then waits for qrCodeUrl to be filled before saving.
        wechat.onActivityResult(82, android.app.Activity.RESULT_OK, Flows.pickedPhotos(1));
        Flows.until(() -> !wechat.qrCodeUrl.isEmpty());
        wechat.onViewClicked(wechat.findViewById(R.id.btn_right));
        // The WeChat screen must finish before the profile is saved again, so the number is on the
        // backend first.
        Flows.until(wechat::isFinishing);
        edit.onViewClicked(edit.findViewById(R.id.tv_keep_data));
        // The success toast marks the save as answered before the user center is fetched.
        Flows.until(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));

        AtomicReference<UserCenter> center = new AtomicReference<>();
        AppApi.getInstance().fetchUserCenter().subscribe(center::set);
        Flows.await(center);
        assertEquals("新名字", center.get().getUserInfo().getNickname());
        assertEquals(job, center.get().getUserInfo().getProfession());
        assertEquals("喜欢旅行和摄影", center.get().getUserInfo().getSignature());
        assertEquals(height, center.get().getUserInfo().getHeight());
        assertEquals("yinyuan_wx", center.get().getUserInfo().getWeixin());
    }

    /**
     * The profile pager: a save without a birthday is refused; income and education (the marriage information
     * the page sends) and hobbies are picked, saved and shown again on reopening.
     */
    @Test
    public void theProfilePagerSavesTheMarriageInformationAndHobbies() throws Exception {
        BackendServer backend = BackendServer.start();
        Flows.signIn(backend, "13660000001");
        Flows.completeProfile(1, "资料页");
        Flows.refreshStoredUser();
        UserInfoActivity pager = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        UserInfoFragment1 basic = pager.fragment1;
        // The hobby dialog and income list are filled from the backend, so picking from them
        // earlier would find nothing.
        Flows.until(() -> basic.hobbyDialog != null && !basic.incomeDialog.incomes.isEmpty());
        pager.onViewClicked(pager.saveTv);
        shadowOf(Looper.getMainLooper()).idle();
        // The save is refused while no birthday is set, before any other field has been picked.
        assertEquals("请选择生日", ShadowToast.getTextOfLatestToast());

        basic.onClick(basic.shengriTv);
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        basic.onClick(basic.zhiyeTv);
        // performItemClick with position 0 and a null view picks the first profession without
        // needing a row view.
        basic.professionPicker.itemList.performItemClick(null, 0, 0);
        basic.showCityPicker();
        shadowOf(Looper.getMainLooper()).idle();
        // The city picker's dialog is an AppCompat AlertDialog; its first list row is picked and
        // then confirmed.
        androidx.appcompat.app.AlertDialog cities = (androidx.appcompat.app.AlertDialog) basic.cityPicker.getDialog();
        cities.getListView().performItemClick(null, 0, 0);
        cities.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        basic.onClick(basic.shouruTv);
        // The income listener is invoked directly with position 2, whose label is asserted a few
        // lines below.
        basic.incomeDialog.adapter.getOnItemClickListener().onItemClick(basic.incomeDialog.adapter, null, 2);
        for (TextView row : new TextView[]{basic.xueliTv, basic.hunyiTv, basic.marryTv}) {
            basic.onClick(row);
            // Each of the three rows opens an alert dialog and takes its item at position 1.
            ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 1, 1);
        }
        basic.onClick(basic.aihaoTv);
        // The hobby list fills after the dialog opens, so it is awaited before items 0 and 2 are
        // toggled and confirmed.
        Flows.until(() -> !basic.hobbyDialog.hobbies.isEmpty());
        basic.hobbyDialog.adapter.getOnItemClickListener().onItemClick(basic.hobbyDialog.adapter, null, 0);
        basic.hobbyDialog.adapter.getOnItemClickListener().onItemClick(basic.hobbyDialog.adapter, null, 2);
        basic.hobbyDialog.findViewById(R.id.queding_tv).performClick();
        assertEquals("1万-2万", basic.shouruTv.getText().toString());
        pager.onViewClicked(pager.saveTv);
        AtomicReference<UserOtherInfo> saved = new AtomicReference<>();
        // The save answers later, so the marriage information is fetched again on each poll; the
        // reference is cleared each round, so only a fresh answer counts.
        Flows.until(() -> {
            saved.set(null);
            AppApi.getInstance().getMarriageInfo().subscribe(saved::set);
            return Flows.awaitQuietly(saved) != null && saved.get().getInfo().getEducation() != null;
        });
        assertEquals("大专", saved.get().getInfo().getEducation().getName());

        // The controller is kept so the screen can be recreated at the end.
        ActivityController<UserInfoActivity> reopenedScreen = Robolectric.buildActivity(UserInfoActivity.class).setup();
        UserInfoActivity reopened = reopenedScreen.get();
        // The stored user is refreshed after the reopened pager is built; the wait below then
        // looks for the saved income on its page.
        Flows.refreshStoredUser();
        Flows.until(() -> "1万-2万".contentEquals(reopened.fragment1.shouruTv.getText()));
        assertEquals("大专", reopened.fragment1.xueliTv.getText().toString());
        AtomicReference<UserCenter> center = new AtomicReference<>();
        AppApi.getInstance().fetchUserCenter().subscribe(center::set);
        // Index 1 is the second saved hobby, which comes from the second pick above.
        assertEquals("音乐", Flows.await(center).getUserInfo().getHobby().get(1).getName());

        // The screen re-created (a rotation) while the city picker shows is rebuilt without a crash.
        reopened.fragment1.showCityPicker();
        shadowOf(Looper.getMainLooper()).idle();
        // recreate destroys the activity and builds it again from its saved state; the test passes
        // if that does not throw.
        reopenedScreen.recreate();
    }
}
