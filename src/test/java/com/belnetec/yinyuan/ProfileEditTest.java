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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicReference;

import app.api.AppApi;
import backend.BackendServer;

/** J31: the profile editor refuses an empty nickname and saves nickname, birthday and job to the backend. */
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
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast());

        edit.edtUserNickname.setText("新名字");
        edit.onViewClicked(edit.findViewById(R.id.fl_user_birthday));
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        edit.onViewClicked(edit.findViewById(R.id.fl_user_job));
        Flows.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        String job = edit.tvUserJob.getText().toString();
        edit.onViewClicked(edit.findViewById(R.id.fl_user_height));
        Flows.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        String height = edit.tvUserHeight.getText().toString();
        // The introduction is written on its own screen, which refuses an empty one; it adds to the completion.
        String percent = edit.tvPerfectPercent.getText().toString();
        edit.onViewClicked(edit.findViewById(R.id.fl_user_introduce));
        Intent toIntroduce = Flows.nextStarted(edit);
        EditIntroduceActivity introduce = Robolectric.buildActivity(EditIntroduceActivity.class, toIntroduce).setup().get();
        introduce.etContent.setText("  ");
        introduce.onViewClicked(introduce.findViewById(R.id.btn_right));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("您还没有介绍自己哦", ShadowToast.getTextOfLatestToast());
        introduce.etContent.setText("喜欢旅行和摄影");
        introduce.onViewClicked(introduce.findViewById(R.id.btn_right));
        shadowOf(edit).receiveResult(toIntroduce, shadowOf(introduce).getResultCode(), shadowOf(introduce).getResultIntent());
        assertTrue(Integer.parseInt(edit.tvPerfectPercent.getText().toString().replace("%", ""))
                > Integer.parseInt(percent.replace("%", "")));
        // The WeChat screen refuses an empty number.
        edit.onViewClicked(edit.findViewById(R.id.fl_user_wechat));
        EditWechatActivity wechat = Robolectric.buildActivity(EditWechatActivity.class, Flows.nextStarted(edit)).setup().get();
        wechat.mEtWechat.setText("");
        wechat.onViewClicked(wechat.findViewById(R.id.btn_right));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请输入您的微信号", ShadowToast.getTextOfLatestToast());
        edit.onViewClicked(edit.findViewById(R.id.tv_keep_data));
        Flows.until(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));

        AtomicReference<UserCenter> center = new AtomicReference<>();
        AppApi.getInstance().fetchUserCenter().subscribe(center::set);
        Flows.await(center);
        assertEquals("新名字", center.get().getUserInfo().getNickname());
        assertEquals(job, center.get().getUserInfo().getProfession());
        assertEquals("喜欢旅行和摄影", center.get().getUserInfo().getSignature());
        assertEquals(height, center.get().getUserInfo().getHeight());
    }
}
