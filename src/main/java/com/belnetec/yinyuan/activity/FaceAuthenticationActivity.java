/*
 * Runs a multi-step verification flow inside one activity by swapping fragments in a single
 * container according to a status code. onCreate loads the current user by the stored "uid", reads
 * the "eventCode" extra (default 1), records a page view and an entry event, then passes
 * handleVerifyProgress a fresh bean with status 0. handleVerifyProgress stores the status in
 * KvStore and picks a step. showStep stores that step under "VerifySteps", creates or reuses the
 * fragment for it, updates the step labels and next bar, and hands the fragment to
 * replaceFragment. Back presses show an exit confirmation only while exitDialogEnabled is true.
 */
package com.belnetec.yinyuan.activity;

import app.util.KvStore;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belnetec.yinyuan.R;
import com.belnetec.yinyuan.bean.UserInfo;
import com.belnetec.yinyuan.bean.VerifyProgressBean;
import com.belnetec.yinyuan.fragment.BaseFragment;
import com.belnetec.yinyuan.fragment.VerifyFragment;
import com.belnetec.yinyuan.fragment.VerifyPublicNumberFragment;
import com.belnetec.yinyuan.fragment.VerifyResultFragment;
import com.belnetec.yinyuan.fragment.VerifyUserInfoFragment;
import com.belnetec.yinyuan.fragment.VerifyWeChatFragment;
import com.belnetec.yinyuan.widget.ReminderDialog;

import app.util2.ProgressCancelCallback;

import user.UserManager;

import analytics.Analytics;

public class FaceAuthenticationActivity extends BaseActivity {

    @BindView(2131363461)
    public TextView mTxtTitle;

    @BindView(R.id.ll_next)
    public LinearLayout mLlNext;
    @BindView(R.id.tv_two)
    public TextView mTvTwo;
    @BindView(R.id.tv_three)
    public TextView mTvThree;
    @BindView(R.id.tv_four)
    public TextView mTvFour;

    public ReminderDialog reminderDialog;
    public FragmentManager fragmentManager;

    //未认证
    public VerifyFragment verifyFragment;
    public VerifyUserInfoFragment userInfoFragment;
    public VerifyWeChatFragment weChatFragment;
    public VerifyPublicNumberFragment publicNumberFragment;
    //认证完成
    public VerifyResultFragment resultFragment;

    /**
     * Latest bean given to handleVerifyProgress; showStep reads imgUrl, verifyStatus and remark
     * from it, so handleVerifyProgress must run before showStep.
     */
    public VerifyProgressBean progressBean;
    /**
     * True during the in-progress status 0; statuses 1 to 3 clear it so back closes the screen
     * without asking.
     */
    public boolean exitDialogEnabled = true;
    public int eventCode;

    public UserInfo userInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_face_authentication);
        ButterKnife.bind(this);
        
        userInfo = UserManager.getInstance().getUserInfo(KvStore.getLong("uid", 0L));
        eventCode = getIntent().getIntExtra("eventCode", 1);
        Analytics.trackPage("认证中心", 21, eventCode);
        reportEntryEvent(false);
        
        fragmentManager = getSupportFragmentManager();
        
        // Shadows the field on purpose: handleVerifyProgress copies it into the field before
        // showStep reads it.
        VerifyProgressBean progressBean = new VerifyProgressBean();
        progressBean.verifyStatus = 0;
        handleVerifyProgress(progressBean);
    }
    
    public void handleVerifyProgress(VerifyProgressBean bean) {
        progressBean = bean;
        
        // A stored "verifyStatus" of -1 forces step 1 and returns before the put below, so the -1
        // stays stored and every later call lands here too.
        if(KvStore.getInt("verifyStatus", 0) == -1){
            showStep(1);
            return;
        }
        // Stored before the switch, so an unlisted status is still saved but falls to default and
        // leaves the screen unchanged.
        KvStore.putInt("verifyStatus", bean.verifyStatus);
        switch (bean.verifyStatus) {
            case 0:
                exitDialogEnabled = true;
                mTxtTitle.setText(getString(R.string.verify_check));
                // No image or isVerified 0 restarts at step 1; otherwise it resumes at the saved
                // step, 2 if none. A saved 3 gives showStep(3), and a saved -1 gives the result
                // screen.
                if (TextUtils.isEmpty(bean.imgUrl) || bean.isVerified == 0) {
                    showStep(1);
                } else {
                    showStep(KvStore.getInt("VerifySteps", 2));
                }
                break;
            // Statuses 1, 2 and 3 differ only in title; each shows the result fragment, which
            // reads progressBean.verifyStatus.
            case 1:
                mTxtTitle.setText("认证成功");
                exitDialogEnabled = false;
                showStep(-1);
                break;
            case 2:
                exitDialogEnabled = false;
                mTxtTitle.setText("认证失败");
                showStep(-1);
                break;
            case 3:

                mTxtTitle.setText("审核中");
                exitDialogEnabled = false;
                showStep(-1);

                break;
            default:
                break;
        }
        
    }

    /**
     * Chooses one of four event names from the new-user flag and success; with no loaded user
     * nothing is sent. Only the false variant is used here.
     */
    public final void reportEntryEvent(boolean success) {
        if(userInfo == null){
            return;
        }

        if (userInfo.getIsNew() == 1) {//新用户
            Analytics.onEvent(this,success?"today_new_female_enter_verify_success":"today_new_female_enter_verify_view");
        }else {
            Analytics.onEvent(this,success?"today_female_enter_verify_success":"today_female_enter_verify_view");
        }
    }

    /**
     * @param step -1：显示结果，1-4：认证步骤
     */
    public void showStep(int step) {
        // Saved before the switch, so handleVerifyProgress can resume at this step later, and even
        // an unhandled number is saved.
        KvStore.putInt("VerifySteps", step);

        // An unhandled step leaves this null; replaceFragment then ignores it, so the old fragment
        // stays while title and next bar still change.
        BaseFragment fragment = null;
        switch (step){
            case 1:
                if(verifyFragment == null){
                    // Built once and reused, so the eventCode and imgUrl captured here stay fixed
                    // even if progressBean changes later.
                    verifyFragment = VerifyFragment.newInstance(eventCode,progressBean.imgUrl);
                }
                fragment = verifyFragment;
                break;
            case 2:
                // Steps 2 and 3 highlight the step labels; nothing here resets them, so returning
                // to step 1 keeps the highlight.
                mTvTwo.setBackgroundResource(R.drawable.renzheng_bg1);
                mTvThree.setBackgroundResource(R.drawable.renzheng_bg1);
                mTvTwo.setTextColor(getResources().getColor(R.color.themeColor));
                mTvThree.setTextColor(getResources().getColor(R.color.themeColor));
                if(userInfoFragment == null){
                    userInfoFragment = VerifyUserInfoFragment.newInstance();
                }
                fragment = userInfoFragment;
                break;
            case 3:
                mTvTwo.setBackgroundResource(R.drawable.renzheng_bg1);
                mTvThree.setBackgroundResource(R.drawable.renzheng_bg1);
                mTvFour.setBackgroundResource(R.drawable.renzheng_bg1);
                mTvTwo.setTextColor(getResources().getColor(R.color.themeColor));
                mTvThree.setTextColor(getResources().getColor(R.color.themeColor));
                mTvFour.setTextColor(getResources().getColor(R.color.themeColor));
                if(weChatFragment == null){
                    // verifyStatus is passed only at creation; later calls reuse this instance
                    // unchanged.
                    weChatFragment = VerifyWeChatFragment.newInstance(progressBean.verifyStatus);
                }
                fragment = weChatFragment;
                break;
            case 4:
                if(publicNumberFragment == null){
                    publicNumberFragment = VerifyPublicNumberFragment.newInstance();
                }
                fragment = publicNumberFragment;
                break;
            case -1:
                // Unlike the other steps, a cached result fragment gets the new status pushed in;
                // remark is taken only at creation.
                if(resultFragment == null){
                    resultFragment = VerifyResultFragment.newInstance(progressBean.verifyStatus,progressBean.remark);
                }else {
                    resultFragment.setVerifyStatus(progressBean.verifyStatus);
                }
                fragment = resultFragment;
                break;
        }
        
        // Steps other than -1 and 4 reset the title and show the next bar. For -1 the title set by
        // handleVerifyProgress is left as is.
        if(step != -1 && step != 4){
            mTxtTitle.setText(getString(R.string.verify_check));
            mLlNext.setVisibility(View.VISIBLE);
        }else {
            mLlNext.setVisibility(View.GONE);
        }
        replaceFragment(fragment);
    }

    /**
     * commit() must run before the activity saves its state, since FragmentManager throws
     * otherwise.
     */
    public final void replaceFragment(Fragment fragment) {
        if (fragment == null) {
            return;
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.frameLayout, fragment);
        transaction.commit();
    }

    @Override
    public void onBackPressed() {
        // Gated by exitDialogEnabled, so during the steps back asks first and after a result it
        // closes directly.
        if (exitDialogEnabled) {
            showExitDialog();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Routes the bound click through onBackPressed so it gets the same exit-dialog gating.
     */
    @OnClick(2131362364)
    public void onViewClicked(View view) {
        if(view.getId() == 2131362364){
            onBackPressed();
        }
    }

    /**
     * The dialog is built once and reused. Only a callback with progress 0 closes the activity;
     * cancel and other values leave it open.
     */
    public final void showExitDialog() {
        if(reminderDialog == null){
            reminderDialog = new ReminderDialog(this);
            reminderDialog.setTitleText("确定退出吗？");
            reminderDialog.setMessageText("");
            reminderDialog.setLeftButtonText("退出");
            reminderDialog.setRightButtonText("继续");
            reminderDialog.setOnButtonClickListener(new ProgressCancelCallback() {
                @Override
                public void cancel() {
                }

                @Override
                public void onProgress(int progress) {
                    if(progress == 0){
                        // Calls the superclass back handler directly, skipping this class's
                        // override so the dialog is not shown again.
                        FaceAuthenticationActivity.super.onBackPressed();
                    }
                }
            });
        }
        reminderDialog.show();
    }
    
    /**
     * Starts with request code 17 and no "eventCode" extra, so onCreate falls back to 1.
     */
    public static void launch(Activity activity) {
        Intent intent = new Intent(activity, FaceAuthenticationActivity.class);
        activity.startActivityForResult(intent, 17);
    }
}
