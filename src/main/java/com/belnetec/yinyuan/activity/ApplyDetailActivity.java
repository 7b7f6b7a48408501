/*
 * Shows the applications for one plaza and opens a one-to-one chat with an applicant when their
 * row is tapped. onCreate binds the views, reads the plaza id from the launching intent, builds
 * the list, then starts the load. The fetched rows replace the contents of applyList, which the
 * adapter also holds, so the adapter only needs to be notified. A tap first fetches the
 * applicant's chat-times data and then starts the chat screen. Both requests are added to the
 * inherited disposables container.
 */
package com.belnetec.yinyuan.activity;

import app.net.error.ApiErrorConsumer;

import app.util.ToastHelper;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.belnetec.yinyuan.R;
import com.belnetec.yinyuan.adapter.ApplyListAdapter;
import com.belnetec.yinyuan.bean.ApplyListResponseBean;
import com.belnetec.yinyuan.bean.CheckPopupsBean;
import com.belnetec.yinyuan.comment.CustomLinearLayoutManager;
import com.belnetec.yinyuan.exception.ForestException;
import com.belnetec.yinyuan.message.chat.activity.ChatMessageActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;

import io.reactivex.functions.Consumer;

import app.api.AppApi;

public class ApplyDetailActivity extends BaseActivity {

    @BindView(R.id.ll_appointment_nodatas)
    public LinearLayout llAppointmentNodatas;
    @BindView(R.id.prl_apply_list)
    public RecyclerView prlApplyList;
    @BindView(R.id.ll_appointment_list)
    public LinearLayout llAppointmentList;
    @BindView(R.id.iv_image)
    public ImageView ivImage;
    @BindView(R.id.txt_title)
    public TextView txtTitle;
    @BindView(R.id.ic_toolbar)
    public Toolbar toolbar;

    public ApplyListAdapter adapter;
    public List<ApplyListResponseBean> applyList = new ArrayList<>();
    /**
     * Stays -1 only when there is no intent; a missing extra gives 0 instead.
     */
    public int plazaId = -1;


    /**
     * The id is wrapped in a one-item Observable and flatMapped into the fetch. Results go to
     * ApplyListConsumer, and errors go to an ApiErrorConsumer tagged with the endpoint path. Its
     * handleForestError override shows the exception message as a centered toast.
     */
    public final void loadApplyList(int plazaId) {
        super.disposables.add(Observable.just(plazaId)
                .flatMap(integer -> AppApi.getInstance().fetchApplyList(integer))
                .subscribe(new ApplyListConsumer(this),
                        new ApiErrorConsumer("/v3/plaza/apply-list") {
                            @Override
                            public void handleForestError(final ForestException exception) {
                                ToastHelper.showCenter(ApplyDetailActivity.this, exception.getMessage());
                            }
                        }));

    }

    public void showApplyList(List<ApplyListResponseBean> list) {

        // The contents are replaced in place rather than the list being reassigned, because the
        // adapter was built over this same list object. A null list would throw here.
        if (list.size() >= 0) {
            applyList.clear();
            applyList.addAll(list);
            adapter.notifyDataSetChanged();
        }

        // The empty-state view follows the stored list after the copy. For example, an empty
        // response clears applyList and makes the view visible.
        if (applyList.size() == 0) {
            llAppointmentNodatas.setVisibility(View.VISIBLE);
        } else {
            llAppointmentNodatas.setVisibility(View.GONE);

        }
    }

    // Holds the activity weakly so a pending request does not leak it
    public static class ApplyListConsumer implements Consumer<List<ApplyListResponseBean>> {

        public WeakReference<ApplyDetailActivity> activityRef;

        public ApplyListConsumer(ApplyDetailActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void accept(List<ApplyListResponseBean> responseBean) {

            // If the activity has already been collected, the result is dropped with no UI update.
            if (null != activityRef && null != activityRef.get()) {
                ApplyDetailActivity activity = activityRef.get();
                activity.showApplyList(responseBean);
            }

        }
    }

    /**
     * Must run after ButterKnife.bind, because it uses the bound title and RecyclerView fields.
     */
    public final void initView() {
        if (getIntent() != null) {
            plazaId = getIntent().getIntExtra("plazaId", 0);
        }
        txtTitle.setText(R.string.apply_detail);
        initRecyclerView();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The views are bound before anything else, so the fields are set when initView runs.
        // initView then creates the adapter before loadApplyList can deliver rows to
        // showApplyList.
        setContentView(R.layout.activity_apply_detail);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
        initView();
        loadApplyList(plazaId);

    }

    /**
     * Tapping the back image closes the screen.
     */
    @OnClick(R.id.iv_image)
    public void onViewClicked() {
        finish();
    }


    public final void initRecyclerView() {
        CustomLinearLayoutManager manager;
        manager = new CustomLinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        manager.setScrollEnabled(true);
        prlApplyList.setLayoutManager(manager); // 布局管理器。
        // The adapter is given applyList itself, which is the list showApplyList refills.
        adapter = new ApplyListAdapter(this, R.layout.item_apply_list, applyList);
        prlApplyList.setAdapter(adapter);
        adapter.setOnItemClickListener(new ApplyListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(final ApplyListResponseBean applyListResponseBean) {

                requestChat(applyListResponseBean);
            }

        });
    }


    /**
     * Reads the uid from the tapped row's user info. On success it continues to openChat with the
     * row, and on failure it toasts the throwable's message.
     */
    public final void requestChat(ApplyListResponseBean applyListResponseBean) {

        disposables.add(AppApi.getInstance().fetchChatTimes(applyListResponseBean.getUserInfo().getUid())
                .subscribe(chatTimes -> onChatInfoLoaded(applyListResponseBean, chatTimes),
                        throwable -> ToastHelper.showCenter(ApplyDetailActivity.this, throwable.getMessage())));
    }

    private void onChatInfoLoaded(ApplyListResponseBean listResponseBean, CheckPopupsBean chatTimes) {
        openChat(chatTimes, listResponseBean);
    }

    /**
     * The intent carries the chat account id, the nickname, the uid, the VIP flag and the
     * chat-times bean serialized to a JSON string with fastjson. The session type P2P is keyed by
     * the enum's simple class name.
     */
    public final void openChat(CheckPopupsBean chatTimes, ApplyListResponseBean responseBean) {
        final Intent intent = new Intent(this, ChatMessageActivity.class);
        intent.putExtra("sessionId", responseBean.getYunInfo().getAccid());
        intent.putExtra("name", responseBean.getUserInfo().getNickname());
        intent.putExtra("uid", responseBean.getUserInfo().getUid());
        intent.putExtra("vipstatus", responseBean.getUserInfo().getIsVip());
        intent.putExtra("chattimes", JSON.toJSONString(chatTimes));
        intent.putExtra(SessionTypeEnum.class.getSimpleName(), SessionTypeEnum.P2P);
        startActivity(intent);
    }
}
