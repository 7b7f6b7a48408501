/*
 * Shows a reward packet received in chat and reports its outcome back to the chat screen. start()
 * launches it for a result with the packet attachment and sender name, and onCreate fills in the
 * avatar, coin amount and taskId. The complete button runs claimAward(), whose RewardCallback
 * either closes the screen at once or opens the thanks dialog, which in turn runs requestThanks().
 * taskId is the state shared by both requests. Each exit path sets a result intent whose "type"
 * extra the caller reads under request code 1002.
 */
package com.belnetec.yinyuan.message.chat.activity;

import app.util.ToastHelper;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.belnetec.yinyuan.R;
import com.belnetec.yinyuan.activity.BaseActivity;
import com.belnetec.yinyuan.activity.MaleWalletActivity;
import com.belnetec.yinyuan.bean.FavoriteBean;
import com.belnetec.yinyuan.bean.ResultObject;
import com.belnetec.yinyuan.exception.ForestException;
import com.belnetec.yinyuan.message.chat.attachment.PlayAttachment;
import com.belnetec.yinyuan.widget.MainDialog;

import java.lang.ref.WeakReference;

import io.reactivex.disposables.Disposable;

import app.util2.ProgressCancelCallback;

import io.reactivex.functions.Consumer;

import app.api.AppApi;

import app.net.error.ApiErrorConsumer;

public class ChatRedActivity extends BaseActivity {

    @BindView(R.id.btn_right)
    public TextView mBtRight;           //明细

    @BindView(R.id.tv_title)
    public TextView mTvTitle;

    @BindView(R.id.iv_avatar)
    public RoundedImageView mIvAvatar;

    @BindView(R.id.tv_name)
    public TextView mTvName;

    @BindView(R.id.tv_coin)
    public TextView mTvCoin;

    /**
     * Set from the attachment in onCreate. It stays null when no attachment was passed, and both
     * the award and the thanks request send whatever it holds.
     */
    public String taskId ;


    /**
     * The attachment travels under "data" and is read back with getSerializableExtra, so it must
     * be Serializable. The sender name travels under "name". Request code 1002 lets the caller's
     * onActivityResult pick up the "type" extra set on exit.
     */
    public static void start(Activity activity, PlayAttachment attachment, String sender){
        Intent intent = new Intent(activity, ChatRedActivity.class);
        intent.putExtra("data", attachment);
        intent.putExtra("name", sender);
        activity.startActivityForResult(intent, 1002);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_red);
        ButterKnife.bind(this);
        mTvTitle.setText("隐缘红包");
        mBtRight.setText("明细");
        mBtRight.setTextColor(ContextCompat.getColor(this,R.color.color_black_323233));

        PlayAttachment attachment = (PlayAttachment)getIntent().getSerializableExtra("data");
        // Set before the null check, so the greeting shows even without an attachment. With no
        // "name" extra, Java string concatenation renders the name as "null".
        mTvName.setText(getIntent().getStringExtra("name") + "给你发了奖励红包");
        // Without an attachment, the avatar and coin views keep their layout defaults and taskId
        // stays null.
        if (attachment == null) {
            return;
        }
        taskId = attachment.getTaskId();
        Glide.with(this).load(attachment.getAvatar()).into(mIvAvatar);
        // Concatenating with "" turns the coin value into text before it is set.
        mTvCoin.setText(attachment.getCoin() +"" );
    }

    /**
     * One handler serves three views: the complete button, the view bound under the literal id,
     * and the right-hand button. The binding class attaches a debounced listener to each.
     */
    @OnClick(value = {R.id.bt_complete, 2131362364, R.id.btn_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case 2131362364:
                onBackPressed();
                break;
            case R.id.btn_right:
                //我的明细
                MaleWalletActivity.start(this, 1);
                break;
            case R.id.bt_complete:
                // Shows a progress message while the award request runs. The success and error
                // callbacks dismiss it.
                showMessageDialog("");
                // The dialog is shown first so that it exists before either claim callback can
                // dismiss it.
                claimAward();
                break;
        }
    }

    /**
     * Subscribes to the award request for taskId. A success goes to RewardCallback. A
     * ForestException dismisses the progress dialog and toasts the server message, or a retry
     * prompt when that message is empty. The subscription is added to the activity's disposables.
     */
    public final void claimAward(){
        Disposable disposable = AppApi.getInstance().awardTask(taskId)
                .subscribe(new RewardCallback(this),new ApiErrorConsumer("/v3/task-game/award") {
                    @Override
                    public void handleForestError(ForestException forestException) {
                        dismissMessageDialog();
                        ToastHelper.showCenter(ChatRedActivity.this, TextUtils.isEmpty(forestException.getMessage())?"领取失败，请重试":forestException.getMessage());
                    }
                });
        disposables.add(disposable);
    }

    /**
     * Holds the activity only weakly, so a pending award response does not keep the screen
     * reachable. If the activity has been collected by the time the response arrives, the response
     * is dropped without UI work.
     */
    public static class RewardCallback implements Consumer<FavoriteBean> {

        public WeakReference<ChatRedActivity> activityRef;

        public RewardCallback(ChatRedActivity activity) {
            activityRef = new WeakReference<ChatRedActivity>(activity);
        }

        @Override
        public void accept(FavoriteBean favoriteBean) throws Exception {
            if(activityRef == null || activityRef.get() == null){
                return;
            }
            ChatRedActivity activity = activityRef.get();
            activity.dismissMessageDialog();

            // repeatAward is checked before isExpire. A packet flagged both as already claimed and
            // as expired therefore exits with type "1", not "2".
            if(favoriteBean.repeatAward == 1){
                Intent intent = new Intent();
                ToastHelper.showCenter(activity, "已经领取过了");
                intent.putExtra("type", "1");
                activity.setResult(Activity.RESULT_OK, intent);
                activity.onBackPressed();
                return;
            }

            // The only path that reports type "2" to the caller.
            if(favoriteBean.isExpire == 1){
                ToastHelper.showCenter(activity, "已经过期了");
                Intent intent = new Intent();
                intent.putExtra("type", "2");
                activity.setResult(Activity.RESULT_OK, intent);
                activity.onBackPressed();
                return;
            }

            // Neither flag equals 1, so the claim went through and the thanks dialog opens.
            openRewardDialog(activity);
        }


    }

    /**
     * Static forwarder to the instance method that builds the dialog.
     */
    public static void openRewardDialog(ChatRedActivity activity) {
        activity.showRewardDialog();
    }

    /**
     * The dialog is not cancelable, so it can only be left through its callback. cancel() exits
     * with type "1". onProgress starts the thanks request and ignores the progress value.
     */
    public final void showRewardDialog() {
        MainDialog dialog = new MainDialog(this);
        dialog.setTitle("点玩奖赏");
        dialog.setContent("去表达一下对哥哥的感谢吧～");
        dialog.setCancelable(false);
        dialog.setConfirmText("确认");
        dialog.setCallback(new ProgressCancelCallback() {
            @Override
            public void cancel() {
                Intent intent = new Intent();
                intent.putExtra("type", "1");
                setResult(Activity.RESULT_OK, intent);
                onBackPressed();
            }

            @Override
            public void onProgress(int progress) {
                triggerThanks(ChatRedActivity.this);
            }
        });
        dialog.show();
    }

    public static void triggerThanks(ChatRedActivity activity) {
        activity.requestThanks();
    }

    /**
     * Success and error both exit with type "1", so the caller gets the same result whether or not
     * the thanks call succeeded. The error path shows no message.
     */
    public final void requestThanks() {
        Disposable disposable = AppApi.getInstance().thankTask(taskId)
                .subscribe(redBean -> onResult(redBean), new ApiErrorConsumer("/v3/task-games/thanks") {
                    @Override
                    public void handleForestError(ForestException forestException) {
                        Intent intent = new Intent();
                        intent.putExtra("type", "1");
                        setResult(Activity.RESULT_OK, intent);
                        onBackPressed();
                    }
                });
        disposables.add(disposable);
    }

    /**
     * The response content is not inspected; its arrival alone ends the screen.
     */
    private void onResult(ResultObject resultObject) throws Exception {
        Intent intent = new Intent();
        intent.putExtra("type", "1");
        setResult(Activity.RESULT_OK, intent);
        onBackPressed();
    }
}
