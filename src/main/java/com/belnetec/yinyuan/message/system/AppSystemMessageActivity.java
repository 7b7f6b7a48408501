/*
 * Shows system-message attachments gathered from one or more IM sessions and lets the user appeal
 * one of them with uploaded images. onCreate reads the session ids, defaulting to "sysmsg_1005",
 * registers a receive observer and calls loadMessageHistory. That method starts one query per
 * session: a server list fetch for "sysmsg_1005" and a local SDK history query for any other id.
 * Each finished query calls onAllQueriesDone, which counts up to n and then sorts and appends the
 * collected items once. For an appeal, openImagePicker stores the attachment in sysA,
 * onActivityResult hands the chosen images to onSelectImages for upload, and AppealUploadCallback
 * sends the joined URLs with changeMsg and updates sysA's action type.
 */
package com.belnetec.yinyuan.message.system;

import app.net.error.ApiErrorConsumer;

import app.util.ToastHelper;
import app.util.AppSessionReset;
import app.util.Logger;
import app.util.PictureStyleConfig;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.belnetec.yinyuan.App;
import com.belnetec.yinyuan.R;
import com.belnetec.yinyuan.activity.BaseActivity;
import com.belnetec.yinyuan.bean.OSSImageBean;
import com.belnetec.yinyuan.bean.ResultObject;
import com.belnetec.yinyuan.bean.UploadFileType;
import com.belnetec.yinyuan.exception.ForestException;
import com.belnetec.yinyuan.message.chat.attachment.SystemMessageAttachment;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import io.reactivex.disposables.Disposable;

import io.reactivex.functions.Consumer;

import app.api.AppApi;
import api.UploadListener;
import app.api.GlideImageEngine;
import app.api.OssUploader;

/**
 * Views are bound by ButterKnife.bind in onCreate, and every other member that touches a view must
 * run after that call.
 */
public class AppSystemMessageActivity extends BaseActivity {
    @BindView(R.id.rv_message)
    RecyclerView rvMessage;
    @BindView(R.id.iv_image)
    ImageView ivImage;
    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.btn_right)
    TextView btnRight;
    @BindView(R.id.empty_view)
    View emptyView;
    @BindView(R.id.iv_empty)
    ImageView mIvEmpty;


    /**
     * Never null after onCreate; its size is copied into n, the number of query completions a load
     * waits for.
     */
    private List<String> sessionIds;//会话id
    private AppSystemMessageAdapter adapter;
    private LinearLayoutManager layoutManager;
    /**
     * Server page for fetchMsgList; starts at 1 and advances only after a non-empty server result.
     */
    private int page = 1;

    private boolean hasMore = true;
    private SessionTypeEnum sessionType;
    /**
     * Sessions queried per load, set once in onCreate; onAllQueriesDone compares completedQueries
     * with it, and loadMessageHistory compares anchor.size() with it.
     */
    private int n = 0;
    /**
     * Per-session message used as the starting point of the local history query; after a non-empty
     * result it holds the first message returned.
     */
    private Map<String, IMMessage> anchor = new HashMap<>();
    private Observer<List<IMMessage>> incomingMessageObserver;

    /**
     * Stores the attachment being appealed, then opens the gallery for 1 to 3 images; the result
     * returns to onActivityResult under request code 1, which must match the forResult argument.
     */
    private void openImagePicker(SystemMessageAttachment sysA) {
        this.sysA = sysA;
        PictureSelector.create(this)
                .openGallery(SelectMimeType.ofImage())
                .setImageEngine(GlideImageEngine.getInstance())
                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .setSelectorUIStyle(PictureStyleConfig.getSelectorStyle())

                .setMaxSelectNum(3)// 最大选择数量
                .setMinSelectNum(1)// 最小选择数量
                .setImageSpanCount(4)// 每行显示个数
                .isDisplayCamera(true)// 是否显示拍照
                .isPreviewImage(true)// 是否可预览图片
                .isPreviewVideo(true)// 是否可预览视频
                .isSelectZoomAnim(true)// 图片列表点击 缩放效果
                .isMaxSelectEnabledMask(true) // 选择数到了时，是否开启蒙层
                .setPermissionDescriptionListener(PictureStyleConfig.getPermissionDescriptionListener(true))
                .setCropEngine(PictureStyleConfig.getCropEngine(false, 97))
                .setCompressEngine(PictureStyleConfig.getCompressEngine(true, 100))
                .setFilterVideoMaxSecond(16)// 查询多少秒内的视频，单位是秒
                .setRecordVideoMaxSecond(15)// 录制视频最大秒数
                .forResult(1);
    }


    /**
     * The attachment an appeal applies to; set by openImagePicker and read after the upload
     * finishes, so the most recent pick is the one sent.
     */
    private SystemMessageAttachment sysA;

    /**
     * Holds the activity through a weak reference so a running upload does not keep a closed
     * activity alive; both listener callbacks check the reference first.
     */
    static class AppealUploadCallback implements UploadListener {
        WeakReference<AppSystemMessageActivity> activityRef;

        public AppealUploadCallback(AppSystemMessageActivity activity) {
            activityRef = new WeakReference<>(activity);
        }


        @Override
        public void onProgress(final int progress) {
            // Progress reaches the dialog only while it is showing; otherwise the value is
            // dropped.
            if (activityRef != null && activityRef.get() != null && activityRef.get().loadingDialog != null && activityRef.get().loadingDialog.isShowing()) {
                activityRef.get().loadingDialog.setProgress(progress);
            }
        }

        @Override
        public void onSuccess(List<OSSImageBean> successIamgeList, int failCount) {
            if (activityRef == null || activityRef.get() == null) {
                return;
            }

            AppSystemMessageActivity activity = activityRef.get();

            // A null or empty list means no file was uploaded, so the server request is skipped.
            if (successIamgeList == null || successIamgeList.isEmpty()) {
                //上传失败
                activity.dismissLoadingDialog();
                ToastHelper.showCenter(App.getInstance(), "上传失败，请重试");
                return;
            }

            // On partial failure the user is told how many files failed, and the appeal still goes
            // out with the successful URLs.
            if (failCount > 0) {
                ToastHelper.showCenter(App.getInstance(), String.format(Locale.CHINESE, "有%d个文件上传失败", failCount));
            }
            // Joins the URLs with commas and removes the trailing one, e.g. "a","b" gives "a,b";
            // the list is non-empty here, so a trailing comma is always present.
            StringBuilder imageStr = new StringBuilder();
            for (OSSImageBean imageBean : successIamgeList) {
                imageStr.append(imageBean.getUrl());
                imageStr.append(",");
            }
            imageStr.deleteCharAt(imageStr.length() - 1);

            //上传成功后发起申诉请求
            startChangeRequest(activity, imageStr.toString());

        }

        /**
         * Sends the appeal using sysA's msgId and type with the joined URLs and adds the
         * subscription to the activity's disposables. On a ForestException it shows the server
         * message, or a fallback if that is empty, and closes the loading dialog.
         */
        private void startChangeRequest(AppSystemMessageActivity activity, String url) {
            Disposable disposable = AppApi.getInstance().changeMsg(activity.sysA.getMsgId(), activity.sysA.getType(), 1, url)
                    .subscribe(result -> {
                        updateAppealType(activity, result);
                    }, new ApiErrorConsumer("/v3/msg/change") {

                        @Override
                        public void handleForestError(ForestException e) {
                            String message = e.getMessage();
                            ToastHelper.showCenter(activity, TextUtils.isEmpty(message) ? "服务器错误!" : message);
                            activity.dismissLoadingDialog();
                        }
                    });
            activity.disposables.add(disposable);
        }

        private static void updateAppealType(AppSystemMessageActivity activity, ResultObject resultObject) throws Exception {
            // Only ret 0 sets the attachment's action type to 10503 and redraws the whole list so
            // its row shows the new state; the dialog is closed either way.
            if (resultObject.getRet() == 0) {
                activity.sysA.setActionType(10503);
                activity.adapter.notifyDataSetChanged();
            }
            activity.dismissLoadingDialog();
        }
    }

    /*
     * 收到新消息时追加到列表
     * */
    private void onReceiveMessages(List<IMMessage> messages) {
        if (messages == null) {
            return;
        }
        // Keeps only system attachments from tracked sessions. Inserting at index 0 reverses the
        // batch order before the batch is added after the rows already shown, and a session id
        // listed twice adds the same attachment twice.
        List<SystemMessageAttachment> attachments = new ArrayList<>();
        for (IMMessage im : messages) {
            MsgAttachment attachment = im.getAttachment();
            if (attachment instanceof SystemMessageAttachment) {
                for (String s : sessionIds) {
                    if (s.equals(im.getSessionId())) {
                        attachments.add(0, (SystemMessageAttachment) attachment);
                    }
                }
            }
        }
        if (!attachments.isEmpty()) {
            adapter.appendAttachments(attachments);
            refreshEmptyState();
        }
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View view = View.inflate(this, R.layout.app_system_message_activity, null);
        setContentView(view);
        ButterKnife.bind(this);
        //空状态图片
        mIvEmpty.setImageResource(R.mipmap.ic_emptycontent);

        Intent intent = getIntent();
        // If the extra is absent, a single session "sysmsg_1005" is used, which is loaded from the
        // server.
        sessionIds = intent.getStringArrayListExtra("sessionId");
        if (sessionIds == null) {
            sessionIds = new ArrayList<>();
            sessionIds.add("sysmsg_1005");
        }
        n = sessionIds.size();

        // May be null when the extra is missing; it is passed unchanged to the anchor messages and
        // the chatting-account calls.
        sessionType = (SessionTypeEnum) intent.getSerializableExtra(SessionTypeEnum.class.getSimpleName());
        int titleId = intent.getIntExtra("type", R.string.message_system);
        final String title = getString(titleId);
        txtTitle.setText(title);
        Logger.d("lyx-641561564-1-" + sessionIds.toString());

        // The adapter must exist before the observer is registered and history is loaded, because
        // both callbacks append to it.
        setupRecyclerView();
        observeIncomingMessages();
        System.out.println("onCreate=====");
        loadMessageHistory();

        MutableLiveData<String> data = new MutableLiveData<>();
        data.setValue("");
        data.observe(this, new androidx.lifecycle.Observer<String>() {
            @Override
            public void onChanged(String s) {

            }
        });
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with onResume: while paused, the chatting account is reset to none.
        NIMClient.getService(MsgService.class).setChattingAccount(MsgService.MSG_CHATTING_ACCOUNT_NONE, sessionType);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Marks each tracked session as the current chatting account while the screen is visible.
        for (String s : sessionIds) {
            NIMClient.getService(MsgService.class).setChattingAccount(s, sessionType);
        }
    }


    @Override
    protected void onDestroy() {
        // Unregisters the same observer instance stored in observeIncomingMessages, which is why
        // it is kept in a field.
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(incomingMessageObserver, false);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                // Only request code 1 from openImagePicker with RESULT_OK starts an upload; a
                // cancelled selection is ignored.
                if (resultCode == RESULT_OK) {
                    onSelectImages(data);
                }
                break;
        }
    }

    /**
     * 初始化RecyclerView
     */
    private void setupRecyclerView() {
        // A row's callback passes its attachment to openImagePicker, which starts the appeal flow.
        adapter = new AppSystemMessageAdapter(this, attachment -> openImagePicker(attachment));
        rvMessage.setAdapter(adapter);
        layoutManager = new LinearLayoutManager(this);
        rvMessage.setLayoutManager(layoutManager);


        rvMessage.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                int lastVisibleItemPosition = layoutManager.findLastCompletelyVisibleItemPosition();
                if (lastVisibleItemPosition == adapter.getItemCount() - 1) {
                    if (hasMore) {
                        // 滑到底部时不自动加载
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    /*
     注册Observer
     */
    private void observeIncomingMessages() {
        incomingMessageObserver = this::onReceiveMessages;
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(incomingMessageObserver, true);
    }

    /**
     * Resets the completion count and the pending list before starting one asynchronous query per
     * session; results are merged only when onAllQueriesDone has been called n times.
     */
    private void loadMessageHistory() {
        hasMore = true;
        completedQueries = 0;
        pendingAttachments.clear();

        for (String sessId : sessionIds) {
            if (sessId.equals("sysmsg_1005")) {
                loadRemoteMessages();
            } else {
                // Stores an empty message for this session as the query anchor while the map holds
                // fewer entries than n.
                if (anchor.isEmpty() || anchor.size() < n) {
                    //创建空消息
                    anchor.put(sessId, MessageBuilder.createEmptyMessage(sessId, sessionType, 0));
                }
                IMMessage centerMessage = anchor.get(sessId);
                // Requests up to 20 local messages older than the anchor for this session.
                NIMClient.getService(MsgService.class).
                        queryMessageListEx(centerMessage, QueryDirectionEnum.QUERY_OLD,
                                20, true).setCallback(new RequestCallbackWrapper<List<IMMessage>>() {
                    @Override
                    public void onResult(int code, List<IMMessage> messages, Throwable exception) {
                        if (messages == null || messages.isEmpty()) {
                        } else {

                            if (messages.size() >= 20) {
                                hasMore = false;
                            }
                            // The first returned message becomes this session's anchor for a later
                            // query.
                            anchor.put(sessId, messages.get(0));

                            for (IMMessage oriMsg : messages) {
                                Logger.d("lyx-641561564-1-" + JSON.toJSONString(oriMsg));
                                MsgAttachment attachment = oriMsg.getAttachment();
                                if (attachment instanceof SystemMessageAttachment) {
                                    // Each system attachment is put at the front; the final order
                                    // is set by the sort in onAllQueriesDone.
                                    pendingAttachments.add(0, (SystemMessageAttachment) attachment);
                                }
                            }
                        }
                        // Called for empty results too, so the count still reaches n.
                        onAllQueriesDone();
                    }
                });
            }
        }
    }

    private int completedQueries = 0;
    private List<SystemMessageAttachment> pendingAttachments = new ArrayList<>();

    //所有会话查询完成后合并显示
    private void onAllQueriesDone() {
        completedQueries++;

        // Returns until every session has reported, so the list is built once rather than per
        // session.
        if (completedQueries != n) {
            return;
        }

        // Sorts newest first by time, e.g. times 100, 300, 200 become 300, 200, 100, then adds the
        // whole batch to the adapter.
        Collections.sort(pendingAttachments, (a1, a2) ->
                Long.compare(a2.getTime(), a1.getTime())
        );
        adapter.appendAttachments(pendingAttachments); // 只加一次
        refreshEmptyState();
    }

    private void loadRemoteMessages() {
        // The dialog opened here is closed in both the success consumer and the ForestException
        // handler.
        showMessageDialog("");
        // The subscription goes into disposables; 105 is passed to the server together with the
        // current page.
        Disposable disposable = AppApi.getInstance().fetchMsgList(105, page)
                .subscribe(new MessageListConsumer(),
                        new ApiErrorConsumer("/v3/msg/list") {

                            @Override
                            public void handleForestError(ForestException e) {
                                // A failed fetch still counts as a completed query, so local
                                // sessions can still be shown.
                                onAllQueriesDone();
                                dismissMessageDialog();
                            }

                        });
        disposables.add(disposable);
    }

    /**
     * Handles the server page: it closes the dialog, puts the items at the front of
     * pendingAttachments and advances page only when the list is non-empty, then reports
     * completion.
     */
    private class MessageListConsumer implements Consumer<List<SystemMessageAttachment>> {

        @Override
        public void accept(List<SystemMessageAttachment> systemMessageAttachments) {
            dismissMessageDialog();
            if (systemMessageAttachments == null || systemMessageAttachments.isEmpty()) {

            } else {
                hasMore = false;
                pendingAttachments.addAll(0, systemMessageAttachments);
                page++;
            }
            onAllQueriesDone();
        }
    }


    @OnClick({R.id.iv_image})
    public void onViewClicked(View view
    ) {
        switch (view.getId()) {
            // Tapping the back image closes the screen.
            case R.id.iv_image:
                finish();
                break;
        }
    }


    /**
     * 刷新无数据页面
     * rv中没有数据时，显示empty
     */
    private void refreshEmptyState() {
        // Shows the empty view and hides the list when the adapter has no rows, and does the
        // opposite otherwise; it is called after each append.
        if (adapter.getItemCount() == 0) {
            emptyView.setVisibility(View.VISIBLE);
            rvMessage.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.GONE);
            rvMessage.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Turns the selected media into file paths, opens the loading dialog whose progress the
     * callback updates, then uploads the files as APPEAL files.
     */
    private void onSelectImages(Intent data) {
        List<LocalMedia> selectList = PictureSelector.obtainSelectorList(data);
        List<String> paths = new ArrayList<>(selectList.size());
        for (LocalMedia myLocalMedia : selectList) {
            paths.add(AppSessionReset.getPath(myLocalMedia));
        }
        showLoadingDialog();
        OssUploader uploader = OssUploader.create(new AppealUploadCallback(this));
        uploader.upload(UploadFileType.APPEAL, paths);
    }
}
