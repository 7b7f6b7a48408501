/*
 * Binds each comment's writer, text, time and avatar, and shows a delete action only on rows whose
 * uid equals the current user's. Deleting calls the comment-deletion endpoint through the caller's
 * CompositeDisposable. A success only notifies the listener and leaves the list as it is; a
 * failure toasts the server message.
 */
package com.belnetec.yinyuan.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belnetec.yinyuan.App;
import com.belnetec.yinyuan.R;
import com.belnetec.yinyuan.bean.PlazaInfo;
import com.belnetec.yinyuan.bean.UserInfo;
import com.belnetec.yinyuan.exception.ForestException;

import java.util.List;

import app.api.AppApi;
import app.net.error.ApiErrorConsumer;
import app.util.ToastHelper;
import io.reactivex.disposables.CompositeDisposable;
import ui.util.DateUtils;

/**
 * The comments of a plaza program (type 3: of a broadcast). The writer of a comment may delete it;
 * a deletion is reported to the listener, which reloads the program.
 */
public class AppointmentDiscussAdapter extends BaseQuickAdapter<PlazaInfo.CommentListBean, BaseViewHolder> {

    public interface OnDiscussListener {
        void onDiscuss();
    }

    private final Context context;
    private final Integer plazaId;
    /**
     * Supplied by the caller; deletion requests are added to it rather than to a set this adapter
     * owns.
     */
    private final CompositeDisposable disposables;
    /**
     * Program type; 3 selects the broadcast flag in the delete request.
     */
    private final int type;
    private UserInfo currentUser;
    private OnDiscussListener listener;

    public AppointmentDiscussAdapter(Context context, int layoutResId, List<PlazaInfo.CommentListBean> data, Integer plazaId,
                                     CompositeDisposable disposables, int entryType, UserInfo currentUser, int type) {
        super(layoutResId, data);
        this.context = context;
        this.plazaId = plazaId;
        this.disposables = disposables;
        this.currentUser = currentUser;
        this.type = type;
    }

    public void setOnDiscussListener(OnDiscussListener listener) {
        this.listener = listener;
    }

    /**
     * Redraws every row, since whether the delete action shows depends on who the current user is.
     */
    public void setCurrentUser(UserInfo currentUser) {
        this.currentUser = currentUser;
        notifyDataSetChanged();
    }

    @Override
    public void convert(BaseViewHolder helper, PlazaInfo.CommentListBean item) {
        helper.setText(R.id.tv_discuss_name, item.getNickname());
        helper.setText(R.id.tv_discuss_content, item.getContent());
        // createTime is in seconds. Multiplying by 1000L makes the product a long, so
        // 1,700,000,000 s becomes 1,700,000,000,000 ms instead of wrapping around in int
        // arithmetic.
        helper.setText(R.id.tv_discuss_time, DateUtils.formatTime(item.getCreateTime() * 1000L));
        ImageView avatar = helper.getView(R.id.iv_discuss_avatar);
        Glide.with(context).load(item.getAvatar()).apply(RequestOptions.placeholderOf(R.mipmap.icon_mrtx)).into(avatar);
        // With no current user nobody owns a row, so every delete action is hidden; setGone shows
        // the view when its flag is true and removes it otherwise.
        boolean mine = currentUser != null && currentUser.getUid() == item.getUid();
        helper.setGone(R.id.tv_discuss_delete, mine);
        helper.getView(R.id.tv_discuss_delete).setOnClickListener(v -> delete(item));
    }

    private void delete(PlazaInfo.CommentListBean item) {
        // The third argument is 1 for type 3 and 0 for every other type.
        disposables.add(AppApi.getInstance().deletePlazaComment(plazaId, item.getCommentId(), type == 3 ? 1 : 0)
                .subscribe(result -> {
                    if (listener != null) {
                        listener.onDiscuss();
                    }
                }, new ApiErrorConsumer("/v3/plaza/comment-del") {
                    @Override
                    public void handleForestError(ForestException e) {
                        ToastHelper.showCenter(App.getInstance(), e.getMessage());
                    }
                }));
    }
}
