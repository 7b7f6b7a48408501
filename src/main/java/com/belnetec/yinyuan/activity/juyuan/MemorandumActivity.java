/*
 * Lets the user edit a remark and a description about another user and keeps the remark in sync as
 * an alias in the NetEase IM friend list. onCreate reads the app user id and the IM account id
 * from the intent and loads the saved remark and description into the two input fields. Tapping
 * wangji_tv sends both trimmed texts to the server. When that succeeds, the remark becomes the IM
 * alias, and the user is added as a friend first if needed. The screen closes only after the alias
 * update succeeds. Server results reach static consumers that hold a weak reference, and each
 * subscription is added to the inherited disposables.
 */
package com.belnetec.yinyuan.activity.juyuan;

import app.net.error.ApiErrorConsumer;

import app.util.ToastHelper;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.friend.constant.FriendFieldEnum;
import com.netease.nimlib.sdk.friend.constant.VerifyType;
import com.netease.nimlib.sdk.friend.model.AddFriendData;
import com.belnetec.yinyuan.App;
import com.belnetec.yinyuan.R;
import com.belnetec.yinyuan.activity.BaseActivity;
import com.belnetec.yinyuan.bean.ResultObject;
import com.belnetec.yinyuan.bean.juyuan.RemarkInfoBean;
import com.belnetec.yinyuan.exception.ForestException;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import io.reactivex.disposables.Disposable;

import io.reactivex.functions.Consumer;

import app.api.AppApi;

public class MemorandumActivity extends BaseActivity{

    @BindView(R.id.back_img)
    public LinearLayout backImg;
    @BindView(R.id.title_tv)
    public TextView titleTv;
    @BindView(R.id.wangji_tv)
    public TextView wangjiTv;
    @BindView(R.id.top_view)
    public RelativeLayout topView;
    @BindView(R.id.edt_mobile)
    public EditText edtMobile;
    @BindView(R.id.edt_info)
    public EditText edtInfo;
    /**
     * Defaults to 0 when the intent lacks the extra, and is sent unchanged to both server calls.
     */
    public int toUserId = 0;
    /**
     * IM account of the other user; it is used only by the friend-list calls, never by the server
     * API.
     */
    public String toUserYunId;

    @OnClick({R.id.back_img, R.id.wangji_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                this.finish();
                break;
                case R.id.wangji_tv:
                    // The first field's text is sent as the remark, which later becomes the alias,
                    // and the second field's text is sent as the description.
                    setRemark(edtMobile.getText().toString().trim(),edtInfo.getText().toString().trim());
                    break;
        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_memorandum);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        if (null != intent) {
            toUserYunId = intent.getStringExtra("to_user_yunid");
            toUserId = intent.getIntExtra("to_user_id", 0);
        }
        loadRemark();
    }
    /**
     * keyboardEnable lets the status-bar helper adjust the layout so the soft keyboard does not
     * cover the input fields.
     */
    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .keyboardEnable(true)
                .keyboardMode(3)
                .statusBarDarkFont(true)
                .navigationBarEnable(false)
                .init();
    }
    /**
     * On success GetRemarkCallback fills the fields. On error the dialog is dismissed and the
     * server message is shown as a toast, with the request path passed to the error consumer.
     */
    public final void loadRemark() {
        Disposable disposable2 = AppApi.getInstance().fetchRemark(toUserId)
                .subscribe(new GetRemarkCallback(this)
                        , new ApiErrorConsumer("/v3/home/get-remark") {
                    @Override
                    public void handleForestError(ForestException error) {
                        dismissMessageDialog();
                        ToastHelper.showCenter(App.getInstance(), error.getMessage());
                    }
                });
        disposables.add(disposable2);
    }
    /**
     * On success SetRemarkCallback continues with saveAlias using info, so the alias always comes
     * from the remark text that was sent.
     */
    public final void setRemark(String info,String desc) {
        Disposable disposable2 = AppApi.getInstance().setRemark(toUserId, info, desc)
                .subscribe( new MemorandumActivity.SetRemarkCallback(this, info)
                , new ApiErrorConsumer("/v3/home/set-remark") {
                    @Override
                    public void handleForestError(ForestException error) {
                    dismissMessageDialog();
                    ToastHelper.showCenter(App.getInstance(), error.getMessage());
                }
        });
    disposables.add(disposable2);
    }
    /**
     * Chooses between updating the alias directly and adding the friend first; both branches end
     * in updateFriendAlias.
     */
    public final void saveAlias(String alias) {
        boolean isFriend = NIMClient.getService(FriendService.class).isMyFriend(toUserYunId);
        if (isFriend) {
            updateFriendAlias(alias);
        } else {
            addFriend2(alias);
        }
    }

    /**
     * DIRECT_ADD adds the friend without a verification step, and a fixed note goes with the
     * request. On failure or exception nothing happens, so the alias is not set and the screen
     * stays open.
     */
    public final void addFriend2(String remark) {
        VerifyType verifyType = VerifyType.DIRECT_ADD;
        String msg = "好友请求附言";
        AddFriendData addFriendData = new AddFriendData(String.valueOf(this.toUserYunId), verifyType, msg);
        NIMClient.getService(FriendService.class).addFriend(addFriendData).setCallback(new RequestCallback<Void>() {
            public void onSuccess(Void v) {
                MemorandumActivity.this.updateFriendAlias(remark);
            }

            public void onFailed(int code) {
            }

            public void onException(Throwable exception) {
            }
        });
    }

    /**
     * Only the ALIAS field is changed. The activity finishes on success only, and a failure leaves
     * it open with no message.
     */
    public final void updateFriendAlias(final String alias) {
        Map<FriendFieldEnum, Object> map = new HashMap();
        map.put(FriendFieldEnum.ALIAS, alias);
        NIMClient.getService(FriendService.class).updateFriendFields(String.valueOf(this.toUserYunId), map).setCallback(new RequestCallback<Void>() {
            public void onSuccess(Void v) {
                MemorandumActivity.this.finish();
            }

            public void onFailed(int code) {
            }

            public void onException(Throwable exception) {
            }
        });
    }

    /**
     * Holding the activity weakly means a response that arrives after the activity is gone is
     * dropped instead of touching its views.
     */
    public static class GetRemarkCallback implements Consumer<RemarkInfoBean> {
        public WeakReference<MemorandumActivity> activityRef;
        public GetRemarkCallback(MemorandumActivity activity) {
            this.activityRef = new WeakReference(activity);
        }
        @Override
        public void accept(RemarkInfoBean result) {
            if (null != activityRef && null != activityRef.get()) {
                MemorandumActivity activity = (MemorandumActivity) activityRef.get();
                activity.dismissMessageDialog();
                // The saved remark goes into the first field and the description into the second,
                // matching the order setRemark sends them.
                activity.edtMobile.setText(result.getDetail().getRemark());
                activity.edtInfo.setText(result.getDetail().getDesc());
            }
        }
    }

    /**
     * Carries the alias captured when the request was made, so later edits to the field do not
     * change what is saved to the friend list.
     */
    public static class SetRemarkCallback implements Consumer<ResultObject> {
        public WeakReference<MemorandumActivity> activityRef;
        public String alias;

        public SetRemarkCallback(MemorandumActivity activity, String alias) {
            this.activityRef = new WeakReference(activity);
            this.alias = alias;
        }

        @Override
        public void accept(final ResultObject result) {
            if (null != this.activityRef && null != this.activityRef.get()) {
                final MemorandumActivity activity = (MemorandumActivity) this.activityRef.get();
                activity.dismissMessageDialog();
                activity.saveAlias(SetRemarkCallback.this.alias);
            }
        }
    }
}
