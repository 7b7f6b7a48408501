/*
 * Shows the user's task list and lets them claim rewards or jump to the screen that completes a
 * task. On each resume the list is fetched, flattened by buildTaskItems into header rows and task
 * rows, and given to the adapter. Tapping a task row's button either requests its reward or starts
 * its action; the tapped row is kept in selectedItem for the response callbacks. Some actions
 * finish this activity with a result that carries a type code. A back press reports RESULT_OK once
 * a reward has been claimed.
 */
package com.belnetec.yinyuan.activity;

import taskrule.TaskRuleDialog;

import app.util.ToastHelper;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belnetec.yinyuan.R;
import com.belnetec.yinyuan.adapter.TaskListAdapter;
import com.belnetec.yinyuan.bean.ResultObject;
import com.belnetec.yinyuan.bean.TaskListBean;
import com.belnetec.yinyuan.bean.respond.CheckPublishBean;
import com.belnetec.yinyuan.exception.ForestException;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.Disposable;

import io.reactivex.functions.Consumer;

import app.api.AppApi;

import app.net.error.ApiErrorConsumer;

public class TaskListActivity extends BaseActivity {

    @BindView(R.id.iv_image)
    public ImageView mIvImage;
    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    @BindView(R.id.btn_right)
    public TextView mTvRight;
    @BindView(R.id.recyclerView)
    public RecyclerView mRecyclerView;

    /**
     * Created in initView. bindItemClick dereferences it, so initView must run first, as onCreate
     * does.
     */
    public TaskListAdapter taskAdapter;

    /**
     * Shared error handler for the list and reward requests. It closes the progress dialog and
     * shows the server message, or a fallback text when the message is empty.
     */
    public ApiErrorConsumer taskListSubscriber =
            new ApiErrorConsumer("/v3/task/list") {
                @Override
                public void handleForestError(ForestException exception) {
                    dismissMessageDialog();
                    ToastHelper.showCenter(TaskListActivity.this, TextUtils.isEmpty(exception.getMessage()) ? "服务器开小差了" : exception.getMessage());
                }
            };

    /**
     * Set once any reward is claimed; onBackPressed reads it to decide whether to report
     * RESULT_OK.
     */
    public boolean resultUpdated;
    /**
     * Row whose button was tapped last. The reward request, the task actions and RewardCallback
     * all read it, so it reflects the latest tap even while an earlier request is still pending.
     */
    public TaskListBean.ListBean selectedItem;

    public static void start(Context context) {
        context.startActivity(new Intent(context, TaskListActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_list);
        ButterKnife.bind(this);
        initView();
        bindItemClick();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume, not only in onCreate, refreshes task statuses after returning
        // from the screens a task opens.
        loadTaskList();
    }

    /**
     * Only taps on the row button count, and only on task rows with itemType 0; header rows use
     * itemType 1. Status 2 claims the reward, status 1 starts the task action, and any other
     * status is ignored.
     */
    private void onItemChildClick(BaseQuickAdapter adapter, View view, int index) {
        if (view.getId() == R.id.tv_button) {
            selectedItem = (TaskListBean.ListBean) taskAdapter.getData().get(index);
            if (selectedItem.getItemType() == 0) {
                if (selectedItem.getStatus() == 2) {
                    receiveReward((TextView) view);
                } else if (selectedItem.getStatus() == 1) {
                    handleTaskAction();
                }
            }
        }
    }

    private void onPublishChecked(CheckPublishBean publishBean) throws Exception {
        dismissMessageDialog();
        openPublishDynamic(publishBean.getCoin());
    }

    /**
     * The type extra tells the calling screen what to do next. RESULT_OK is sent here whatever
     * resultUpdated holds.
     */
    public final void finishWithType(int type) {
        Intent data = new Intent();
        data.putExtra("type", type);
        setResult(RESULT_OK, data);
        finish();
    }

    public final void loadTaskList() {
        Disposable disposable = AppApi.getInstance().fetchTaskList()
                .map(this::toTaskItems)
                .subscribe(new TaskListCallback(this), taskListSubscriber);
        disposables.add(disposable);
    }

    private List<TaskListBean.ListBean> toTaskItems(TaskListBean taskListBean) throws Exception {
        return buildTaskItems(taskListBean);
    }

    public final void receiveReward(TextView textView) {
        this.showMessageDialog("");
        // The view type (1 novice, 2 daily, set in buildTaskItems) and the task type together pick
        // the reward on the server.
        Disposable disposable = AppApi.getInstance().awardTaskByType(selectedItem.getViewType(), selectedItem.getType())
                .subscribe(new RewardCallback(this, textView), taskListSubscriber);
        disposables.add(disposable);
    }

    public final void handleTaskAction() {
        // Novice tasks: types 1–3 open info editing, 4 finishes with type 65, and 5 and 7 open
        // verification (7 with eventCode 2). Type 6 opens the user's dynamics, and other types do
        // nothing.
        if (selectedItem.getViewType() == 1) {
            switch (selectedItem.getType()) {
                case 1:
                case 2:
                case 3:
                    Intent intentCompleteInfo = new Intent(this, NewEditInfoActivity.class);
                    intentCompleteInfo.putExtra("gender", 1);
                    intentCompleteInfo.putExtra("isUpdateInfo", true);
                    startActivity(intentCompleteInfo);
                    break;
                case 4:
                    finishWithType(65);
                    break;
                case 5:
                    Intent intentVerify = new Intent(this, VerifyActivity.class);
                    startActivity(intentVerify);
                    break;
                case 6:
                    MyDynamicActivity.start(this);
                    break;
                case 7:
                    Intent intentVerified = new Intent(this, VerifyActivity.class);
                    intentVerified.putExtra("eventCode", 2);
                    startActivity(intentVerified);
                    break;
            }
        } else {
            // Daily tasks: type 1 first checks dynamic publishing, 4 and 6 finish with type 66,
            // and 5 finishes with type 67.
            int type = selectedItem.getType();
            if (type == 1) {
                loadUserDynamic();
            } else if (type == 4 || type == 6) {
                finishWithType(66);
            } else if (type == 5) {
                finishWithType(67);
            }
        }
    }

    public final void openPublishDynamic(int coin) {
        Intent intent = new Intent(this, PublishDynamicActivity.class);
        intent.putExtra("fee", coin);
        startActivityForResult(intent, 1001);
    }

    public final void loadUserDynamic() {
        this.showMessageDialog("");
        // The publish screen opens either way. On success it gets the coin value from the
        // response; if the request fails it gets a fee of 120.
        Disposable disposable = AppApi.getInstance().fetchUserDynamic(1)
                .subscribe(this::onPublishChecked,
                        new ApiErrorConsumer("/v3/plaza/user-dynamic") {
                            @Override
                            public void handleForestError(ForestException exception) {
                                dismissMessageDialog();
                                openPublishDynamic(120);
                            }
                        });
        disposables.add(disposable);
    }

    @Override
    public void onBackPressed() {
        // Without a claimed reward no result is set, so the caller receives the default result.
        if (resultUpdated) {
            setResult(RESULT_OK);
        }
        super.onBackPressed();
    }

    @OnClick({R.id.iv_image, R.id.btn_right})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_image:
                // The back icon goes through onBackPressed so that the reward result is still
                // reported.
                onBackPressed();
                break;
            case R.id.btn_right:
                showLoadingDialog2();
                break;
            default:
                break;
        }
    }

    public TaskRuleDialog loadingDialog2;

    public final void showLoadingDialog2() {
        // The rule dialog is built on the first tap and reused afterwards.
        if (loadingDialog2 == null) {
            loadingDialog2 = new TaskRuleDialog(this);
        }
        loadingDialog2.show();
    }

    public final void bindItemClick() {
        taskAdapter.setOnItemChildClickListener((adapter, view, index) -> {
            onItemChildClick(adapter, view, index);
        });
    }

    public static class TaskListCallback implements Consumer<List<TaskListBean.ListBean>> {

        /**
         * A weak reference, so a pending request does not keep a closed activity from being
         * collected. If it has been collected, the response is dropped.
         */
        public WeakReference<TaskListActivity> activityRef;

        public TaskListCallback(TaskListActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void accept(List<TaskListBean.ListBean> listBeans) throws Exception {
            if (activityRef != null && activityRef.get() != null) {
                TaskListActivity activity = activityRef.get();
                activity.dismissMessageDialog();
                // Replaces the adapter's whole list with the flattened rows.
                activity.taskAdapter.setNewData(listBeans);
            }
        }
    }

    public static class RewardCallback implements Consumer<ResultObject> {

        public WeakReference<TaskListActivity> activityRef;
        public TextView statusView;

        public RewardCallback(TaskListActivity activity, TextView view) {
            activityRef = new WeakReference<>(activity);
            this.statusView = view;
        }

        @Override
        public void accept(ResultObject resultObject) throws Exception {
            if (activityRef != null && activityRef.get() != null) {
                TaskListActivity activity = activityRef.get();
                activity.resultUpdated = true;
                activity.dismissMessageDialog();
                // The row is updated in place to a grey "received" state and its status set to 3.
                // Status 3 matches neither 2 nor 1, so further taps do nothing until the list
                // reloads.
                statusView.setText("已领取");
                statusView.setTextColor(androidx.core.content.ContextCompat.getColor(activity, R.color.color_999999));
                statusView.setBackgroundResource(R.drawable.shape_task_status_complete);
                activity.selectedItem.setStatus(3);
            }
        }
    }

    public final void initView() {
        mTvTitle.setText("任务列表");
        mTvRight.setText("任务说明");
        taskAdapter = new TaskListAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(taskAdapter);
    }

    /**
     * Example: two novice tasks and one daily task give six rows. These are the novice header, two
     * rows with viewType 1, the daily header, one row with viewType 2, and a trailing header with
     * an empty title. A null or empty list gets no header, but the trailing header is always
     * added, so two empty lists give one row.
     */
    public final List<TaskListBean.ListBean> buildTaskItems(TaskListBean taskListBean) {
        List<TaskListBean.ListBean> result = new ArrayList<>();
        //处理新手任务
        List<TaskListBean.ListBean> newTaskList = taskListBean.getNoviceList();
        if (newTaskList != null && !newTaskList.isEmpty()) {
            TaskListBean.ListBean titleBean = new TaskListBean.ListBean();
            titleBean.setTitle("新手任务");
            titleBean.setItemType(1);
            result.add(titleBean);
            for (TaskListBean.ListBean item : newTaskList) {
                item.setViewType(1);
                result.add(item);
            }
        }
        //处理日常任务
        List<TaskListBean.ListBean> dayTaskList = taskListBean.getDailyList();
        if (dayTaskList != null && !dayTaskList.isEmpty()) {
            TaskListBean.ListBean titleBean = new TaskListBean.ListBean();
            titleBean.setTitle("每日任务");
            titleBean.setItemType(1);
            result.add(titleBean);
            for (TaskListBean.ListBean item : dayTaskList) {
                item.setViewType(2);
                result.add(item);
            }
        }
        TaskListBean.ListBean titleBean = new TaskListBean.ListBean();
        titleBean.setTitle("");
        titleBean.setItemType(1);
        result.add(titleBean);
        return result;
    }
}
