/*
 * Shows system notifications gathered from one or more instant-messaging sessions and from a paged
 * server endpoint, merged into one list sorted newest first. loadMessages starts one query per
 * session id; the local queries and the remote fetch each end in onQueryFinished, which renders
 * only once every session has reported. Incoming messages from the same sessions are appended to
 * the adapter as they arrive. Tapping an item's action opens the image picker, and the chosen
 * images are uploaded, their URLs are sent to the server against the selected message, and that
 * item is redrawn on success.
 */
package com.belnetec.yinyuan.message.system;

import dialog.LoadingDialog;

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

import api.UploadListener;
import app.api.AppApi;
import app.api.GlideImageEngine;
import app.api.OssUploader;

/*
 * 系统通知界面
 * */
public class SystemMessageActivity extends BaseActivity {
    @BindView(R.id.rv_message)
    public RecyclerView rvMessage;          // 消息列表
    @BindView(R.id.iv_image)
    public ImageView ivImage;          // 返回
    @BindView(R.id.txt_title)
    public TextView txtTitle;          // 标题
    @BindView(R.id.btn_right)
    public TextView btnRight;
    @BindView(R.id.empty_view)
    public View emptyView;
    @BindView(R.id.iv_empty)
    public ImageView mIvEmpty;
    public LinearLayoutManager layoutManager;
    public SystemMessageAdapter adapter;

    /**
     * Page of the remote list to fetch next; it starts at 1 and advances only after a non-empty
     * page.
     */
    public int pageNumber = 1;

    public Observer<List<IMMessage>> messageObserver;

    /**
     * Also gives sessionCount, the number of completions onQueryFinished waits for.
     */
    public List<String> sessionIds; // 当前会话id
    public SessionTypeEnum sessionType;
    public int sessionCount = 0;
    /**
     * Keyed by session id; each value is the oldest message loaded so far for that session, which
     * the next local query pages back from.
     */
    public Map<String, IMMessage> lastMessages = new HashMap<>(); // 查询锚点
    /**
     * Shared result list filled by every query of one load round and handed to the adapter by
     * onQueryFinished.
     */
    public List<SystemMessageAttachment> attachments = new ArrayList<>();
    /**
     * Set when the picker opens, so the upload callbacks know which message to change and which
     * item to mark.
     */
    public SystemMessageAttachment selectedAttachment; // 选择上传文件的消息附件

    /**
     * Counts finished queries in the current round; loadMessages resets it to 0.
     */
    public int finishedQueryCount; // 会话查询完成的数量
    /**
     * Shared by all sessions, so any one session returning a short or empty page clears it.
     */
    public boolean hasMore = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(View.inflate(this, R.layout.system_message_activity, null));
        ButterKnife.bind(this);
        mIvEmpty.setImageResource(R.mipmap.ic_emptycontent);
        Intent intent = getIntent();
        /*
         * 对方用户ID(单聊)或者群组ID(群聊)
         * */
        sessionIds = intent.getStringArrayListExtra("sessionId");
        // Without the extra, the screen falls back to a single session with this fixed id, which
        // loadMessages routes to the remote endpoint.
        if (sessionIds == null) {
            sessionIds = new ArrayList<>();
            sessionIds.add("sysmsg_1005");
        }
        sessionCount = sessionIds.size();

        sessionType = (SessionTypeEnum) intent.getSerializableExtra(SessionTypeEnum.class.getSimpleName());
        // The extra carries a string resource id for the title, not the text itself.
        int name = intent.getIntExtra("type", R.string.message_system);
        String title = getString(name);
        txtTitle.setText(title);
        Logger.log("lyx-641561564-1-" + sessionIds.toString());


        // The adapter must exist before any query can finish, since onQueryFinished and
        // onMessagesReceived both use it.
        initRecyclerView();

        observeIncomingMessages();
        System.out.println("onCreate=====");
        loadMessages();

        MutableLiveData<String> liveData = new MutableLiveData<>();
        liveData.setValue("");
        liveData.observe(this, new androidx.lifecycle.Observer<String>() {
            @Override
            public void onChanged(String s) {
            }
        });
    }

    public final void loadMessages() {
        // Resets per-round state; pageNumber and the lastMessages anchors are kept, so a later
        // call continues from where the previous one stopped.
        hasMore = true;
        finishedQueryCount = 0;
        attachments.clear();
        for (String sessionId : sessionIds) {
            // This id is served by the server list instead of local history; the remote call still
            // reports back through onQueryFinished, so it counts toward sessionCount.
            if (sessionId.equals("sysmsg_1005")) {
                loadRemoteMessages();
            } else {
                if (lastMessages.isEmpty() || lastMessages.size() < sessionCount) {
                    // An empty message with time 0 serves as the starting anchor for a session
                    // that has no loaded messages yet.
                    lastMessages.put(sessionId, MessageBuilder.createEmptyMessage(sessionId, sessionType, 0L));
                }
                NIMClient.getService(MsgService.class)
                        .queryMessageListEx(lastMessages.get(sessionId), QueryDirectionEnum.QUERY_OLD, 20, true)
                        .setCallback(new RequestCallbackWrapper<List<IMMessage>>() {
                            @Override
                            public void onResult(int code, List<IMMessage> messages, Throwable exception) {
                                // A null or empty result still falls through to onQueryFinished,
                                // so one empty session cannot stall the round.
                                if (messages != null && !messages.isEmpty()) {
                                    // Asking for 20 and getting fewer means this session has no
                                    // older messages left.
                                    if (messages.size() < 20) {
                                        hasMore = false;
                                    }
                                    // With ascending order requested, index 0 is the oldest
                                    // message returned, which becomes the anchor for the next
                                    // page.
                                    lastMessages.put(sessionId, messages.get(0));
                                    for (IMMessage message : messages) {
                                        MsgAttachment attachment = message.getAttachment();
                                        if (attachment instanceof SystemMessageAttachment) {
                                            // Only system-notification attachments are kept;
                                            // prepending here does not fix the final order,
                                            // because onQueryFinished sorts the whole list.
                                            attachments.add(0, (SystemMessageAttachment) attachment);
                                        }
                                    }
                                }
                                onQueryFinished();
                            }
                        });

            }
        }
    }

    public final void initRecyclerView() {
        // The adapter calls back into pickImageForAttachment when an item asks for images.
        adapter = new SystemMessageAdapter(this, this::pickImageForAttachment);

        rvMessage.setAdapter(adapter);

        layoutManager = new LinearLayoutManager(this);
        rvMessage.setLayoutManager(layoutManager);

        /*
         * 刷新监听
         * */
        rvMessage.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (layoutManager.findLastCompletelyVisibleItemPosition() == adapter.getItemCount() - 1) {
                    if (!hasMore) {
                        return;
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    public final void loadRemoteMessages() {
        // The dialog is dismissed by AttachmentConsumer on success and by the error handler on
        // failure.
        showMessageDialog("");
        Disposable mDisposable = AppApi.getInstance().fetchMsgList(105, pageNumber)
                .subscribe(new AttachmentConsumer(), new ApiErrorConsumer("/v3/msg/list") {
                    @Override
                    public void handleForestError(ForestException e) {
                        // A failed request still counts as a finished query, so the other
                        // sessions' results are shown.
                        onQueryFinished();
                        dismissMessageDialog();
                    }
                });
        disposables.add(mDisposable);
    }

    @OnClick({R.id.iv_image})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_image: // 返回
                finish();
                break;
        }
    }

    /**
     * Handles one page of server notifications: a non-empty page is prepended to the shared list
     * and advances pageNumber, while an empty or null page clears hasMore.
     */
    public class AttachmentConsumer implements Consumer<List<SystemMessageAttachment>> {

        @Override
        public void accept(List<SystemMessageAttachment> systemMessageAttachments) {
            dismissMessageDialog();
            if (systemMessageAttachments != null && !systemMessageAttachments.isEmpty()) {
                attachments.addAll(0, systemMessageAttachments);
                pageNumber++;
            } else {
                hasMore = false;
            }
            onQueryFinished();
        }
    }

    /**
     * Called once per session query; only the call that brings the count up to sessionCount
     * renders. With two sessions, the first call leaves the count at 1 and returns, and the second
     * reaches 2 and shows the merged list.
     */
    public final void onQueryFinished() {
        finishedQueryCount++;
        if (finishedQueryCount != sessionCount) {
            return;
        }
        // Sorts by getTime in descending order, so newer notifications come first whatever order
        // the sources returned.
        Collections.sort(attachments, (s1, s2) -> Long.compare(s2.getTime(), s1.getTime()));
        // The adapter appends, so items already shown stay in front of this batch.
        adapter.setAttachments(attachments);
        updateEmptyView();
    }

    public final void updateEmptyView() {
        if (adapter.getItemCount() == 0) {
            emptyView.setVisibility(View.VISIBLE);
            rvMessage.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.GONE);
            rvMessage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 接收消息,添加到消息列表
     */
    public final void observeIncomingMessages() {
        // Kept in a field so the same observer instance can be unregistered in onDestroy.
        messageObserver = messages -> onMessagesReceived(messages);
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(messageObserver, true);
    }

    /**
     * Keeps system-notification attachments whose session id is one of this screen's sessions. The
     * local list shadows the shared field, so the round list is untouched and the batch is
     * appended to the end of the adapter list, unsorted.
     */
    private void onMessagesReceived(List<IMMessage> messages) {
        if (messages == null)
            return;
        List<SystemMessageAttachment> attachments = new ArrayList<>();
        for (IMMessage message : messages) {
            Logger.log("lyx-61561564-1-" + JSON.toJSONString(message));
            MsgAttachment attachment = message.getAttachment();
            if (attachment instanceof SystemMessageAttachment) {
                for (String sessionId : sessionIds) {
                    if (sessionId.equals(message.getSessionId())) {
                        attachments.add(0, (SystemMessageAttachment) attachment);
                    }
                }
            }
        }
        if (!attachments.isEmpty()) {
            adapter.setAttachments(attachments);
            updateEmptyView();
        }
    }

    /**
     * Matched in onActivityResult to tell this picker's result apart from others.
     */
    private static final int PICK_IMAGE_REQUEST_CODE = 1;

    public final void pickImageForAttachment(SystemMessageAttachment attachment) {
        // Must be set before the picker opens, because the upload result is applied to this
        // attachment.
        selectedAttachment = attachment;
        // 进入相册
        PictureSelector.create(SystemMessageActivity.this)
                .openGallery(SelectMimeType.ofImage())
                .setImageEngine(GlideImageEngine.getInstance())
                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .setSelectorUIStyle(PictureStyleConfig.getSelectorStyle())
                .setMaxSelectNum(3)
                .setMinSelectNum(1)
                .setImageSpanCount(4)
                .isDisplayCamera(true)
                .isPreviewImage(true)
                .isPreviewVideo(true)
                .isSelectZoomAnim(true) // 图片列表点击 缩放效果
                .isMaxSelectEnabledMask(true) // 选择数到了最大阀值列表是否启用蒙层效果
                .setPermissionDescriptionListener(PictureStyleConfig.getPermissionDescriptionListener(true))
                .setCropEngine(PictureStyleConfig.getCropEngine(false, 97))
                .setCompressEngine(PictureStyleConfig.getCompressEngine(true, 100))
                .setFilterVideoMaxSecond(16)
                .setRecordVideoMaxSecond(15)
                .forResult(PICK_IMAGE_REQUEST_CODE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker returns a different result code, so nothing is uploaded.
        if (requestCode == PICK_IMAGE_REQUEST_CODE && resultCode == RESULT_OK) {
            uploadSelectedImages(data);
        }
    }

    /**
     * Receives upload progress and results; holding the activity through a weak reference lets it
     * be collected while an upload is running, and every callback does nothing once it is gone.
     */
    public static class UploadCallback implements UploadListener {
        public WeakReference<SystemMessageActivity> activityRef;

        public UploadCallback(SystemMessageActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onProgress(int progress) {
            if (activityRef != null && activityRef.get() != null) {
                // Progress is only shown if the dialog opened by uploadSelectedImages is still
                // visible.
                LoadingDialog dialog = activityRef.get().loadingDialog;
                if (dialog != null && dialog.isShowing()) {
                    dialog.setProgress(progress);
                }
            }
        }

        @Override
        public void onSuccess(List<OSSImageBean> images, int failCount) {
            if (activityRef != null && activityRef.get() != null) {
                SystemMessageActivity activity = activityRef.get();
                // No uploaded image at all ends the flow here with the dialog closed; partial
                // failures continue with the images that succeeded.
                if (images == null || images.isEmpty()) {
                    activity.dismissLoadingDialog();
                    ToastHelper.showCenter(App.getInstance(), "上传失败，请重试");
                } else {
                    if (failCount > 0) {
                        ToastHelper.showCenter(App.getInstance(), String.format(Locale.CHINESE, "有%d个文件上传失败", failCount));
                    }

                    StringBuilder urls = new StringBuilder();
                    for (OSSImageBean image : images) {
                        urls.append(image.getUrl()).append(",");
                    }
                    // Removes the trailing comma; the list is non-empty here, so there is one to
                    // remove. Two images give "u1,u2".
                    urls.deleteCharAt(urls.length() - 1);
                    submitImageUrls(activity, urls.toString());
                }
            }
        }

        /**
         * Sends the comma-joined URLs for the selected message; the loading dialog stays open
         * until the result or the error handler closes it.
         */
        public final void submitImageUrls(SystemMessageActivity activity, String urls) {
            Disposable mDisposable = AppApi.getInstance()
                    .changeMsg(activity.selectedAttachment.getMsgId(), activity.selectedAttachment.getType(), 1, urls)
                    .subscribe(res -> handleChangeResult(activity, res),
                            new ApiErrorConsumer("/v3/msg/change") {
                                @Override
                                public void handleForestError(ForestException e) {
                                    String message = e.getMessage();
                                    // Falls back to a fixed text when the error has no message.
                                    ToastHelper.showCenter(activity, TextUtils.isEmpty(message) ? "服务器错误!" : message);
                                    activity.dismissLoadingDialog();
                                }
                            });
            activity.disposables.add(mDisposable);
        }

        public static void handleChangeResult(SystemMessageActivity activity, ResultObject result) throws Exception {
            if (result.getRet() == 0) {
                // The attachment is the same object the adapter holds, so changing it and
                // notifying redraws that item in its new state.
                activity.selectedAttachment.setActionType(10503);
                activity.adapter.notifyDataSetChanged();
            }
            // Runs whatever the result code, so the dialog never stays open after a reply.
            activity.dismissLoadingDialog();
        }
    }

    public final void uploadSelectedImages(Intent data) {
        // Each picked item is turned into a file path for the uploader.
        List<LocalMedia> images = PictureSelector.obtainSelectorList(data);
        List<String> files = new ArrayList<>(images.size());
        for (LocalMedia image : images) {
            files.add(AppSessionReset.getMediaPath(image));
        }
        showLoadingDialog();
        OssUploader.create(new UploadCallback(this))
                .upload(UploadFileType.APPEAL, files);
    }


    @Override
    public void onPause() {
        super.onPause();
        // Clears the current chatting session while the screen is hidden.
        NIMClient.getService(MsgService.class).setChattingAccount(MsgService.MSG_CHATTING_ACCOUNT_NONE,
                sessionType);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each session id is set as the chatting account in turn while the screen is visible.
        for (String sessionId : sessionIds) {
            NIMClient.getService(MsgService.class).setChattingAccount(sessionId, sessionType);
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters the observer added in observeIncomingMessages before the activity is torn
        // down.
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(messageObserver, false);
        super.onDestroy();
    }
}
