/*
 * Binds a list of appointment posts, one row per AppointmentInfo, showing the date, the text, a
 * photo grid, the like, comment and apply controls, and a per-row menu. User actions go to AppApi
 * through RxJava subscriptions. convert calls bindDate, bindContent and bindPlazaDetails for each
 * row. bindContent passes the photo list to bindPhotos, which uses bindSinglePhoto for one photo
 * without video and otherwise calls bindPhoto for each shown cell, using sizes that initSizes
 * computes ahead of time. Successful responses update both the bound views and the row's
 * AppointmentInfo, so a later rebind shows the same state. The popup window, pay dialog, verify
 * dialog and popup config are each created once and then shared by every row.
 */
package com.belnetec.yinyuan.adapter;

import app.util.SensitiveWordUtils;
import app.util.DisplayUtil;
import ui.util.ImageLoader;
import app.util.KvStore;

import app.util.ToastHelper;

import com.bumptech.glide.load.engine.DiskCacheStrategy;



import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.fragment.app.Fragment;

import app.api.AppApi;
import app.net.error.ApiErrorConsumer;
import app.util2.BannedUserClickListener;
import app.util2.ProgressCancelCallback;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.netease.nim.uikit.emoji.ScreenUtil;
import com.belnetec.yinyuan.App;
import com.belnetec.yinyuan.R;
import com.belnetec.yinyuan.activity.AlbumPreviewActivity1;
import com.belnetec.yinyuan.activity.BaseActivity;
import com.belnetec.yinyuan.activity.MemberCenterActivity;
import com.belnetec.yinyuan.activity.ReportActivity;
import com.belnetec.yinyuan.bean.AppointmentInfo;
import com.belnetec.yinyuan.bean.FavoriteBean;
import com.belnetec.yinyuan.bean.PhotoInfo;
import com.belnetec.yinyuan.bean.PlazaInfo;
import com.belnetec.yinyuan.bean.PlazaPopupConfigBean;
import com.belnetec.yinyuan.bean.ResultObject;
import com.belnetec.yinyuan.bean.UserInfo;
import com.belnetec.yinyuan.bean.respond.GiveLikeBean;
import com.belnetec.yinyuan.exception.ForestException;
import com.belnetec.yinyuan.widget.InputTextMsgDialog;
import com.belnetec.yinyuan.widget.PersonalDetailPayDialog;
import com.belnetec.yinyuan.widget.VerifyDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import io.reactivex.Observable;

import io.reactivex.functions.Consumer;

import user.UserManager;

import com.bumptech.glide.Priority;

import ui.util.DateUtils;

import analytics.Analytics;

import login.LoginStateUtil;

/**
 * 约会部分适配器
 */
public class DynamicAdapter extends BaseQuickAdapter<AppointmentInfo, BaseViewHolder> {
    /**
     * Receives the plaza id and the adapter position when a row is tapped. convert calls it
     * without a null check, so set it through setItemClickListener before rows can be clicked. The
     * delete callback also removes a row only when this is non-null.
     */
    public ItemClickListener itemClickListener;
    public Activity activity;
    /**
     * May be null; showPayDialog then starts the member center from the activity instead of the
     * fragment.
     */
    public Fragment fragment;
    public int pageType;
    /**
     * The logged-in user, looked up by the stored "uid" key. It is compared with each post's owner
     * for the comment rules and for the popup menu choice, and it changes only through
     * refreshCurrentUser.
     */
    public UserInfo currentUser;

    /**
     * True while the shared popup menu is open. The operation icon sets it and the popup's dismiss
     * listener clears it, so a second tap on the icon closes the menu instead of opening it again.
     */
    public boolean popupShowing = false;
    /**
     * Both popup labels are found once, when popupWindow is first built, and are then relabelled
     * for whichever row opens the menu.
     */
    public TextView popupTextView;
    public TextView popupDeleteView;
    public PopupWindow popupWindow;
    public PersonalDetailPayDialog payDialog;
    /**
     * Cached result of fetchPlazaPopupConfig. Once it is non-null, later paywall prompts skip the
     * request.
     */
    public PlazaPopupConfigBean popupConfig;
    public VerifyDialog verifyDialog;
    /**
     * Width left for photos: the screen width minus 16dp and two 9dp margins. Example: a 1080px
     * screen at density 3 gives 1080 - 48 - 54 = 978px.
     */
    public int contentWidth = 0;

    /**
     * Static, so the first adapter that runs initSizes fixes these values for every later instance
     * in the process, whatever that later instance's contentWidth is.
     */
    public static int squareWidth;     // 单图方图宽高
    public static int squareHeight;

    /**
     * Instance fields, unlike the static sizes, so each new adapter computes them again.
     */
    public int singleWidth;            // 单图竖图宽
    public int singleHeight;           // 单图竖图高

    public int wideHeight;             // 单图宽图高

    public static int halfWidth;       // 多图两列时宽高
    public static int halfHeight;

    public static int thirdSize;          // 多图三列时宽高

    public static int smallWidth;     // 三图样式 小图宽度
    public static int smallHeight;     // 三图样式 小图高度

    public static int largeWidth;     // 三图样式 大图宽度
    public static int largeHeight;     // 三图样式 大图高度

    /**
     * Set together with wideHeight and used with it for wide single photos.
     */
    public int fullWidth;             // 单图宽图宽


    public DynamicAdapter(Activity activity, Fragment fragment, @LayoutRes int layoutResId, int pageType) {
        super(layoutResId);
        this.activity = activity;
        this.fragment = fragment;
        this.pageType = pageType;
        // Falls back to uid 0 when no uid is stored.
        long uid = KvStore.getLong("uid", 0L);
        currentUser = UserManager.getInstance().getUserInfo(uid);
        contentWidth = DisplayUtil.getScreenWidth() - ScreenUtil.dip2px(16) - ScreenUtil.dip2px(9) * 2;
        // Must run after contentWidth is assigned, because every size below is derived from it.
        initSizes();
    }

    public final void initSizes() {
        // 利用 contentWidth，提前计算出视图的大小
        if (squareHeight == 0) {
            squareHeight = squareWidth = contentWidth;
        }
        if (singleWidth == 0) {
            singleWidth = DisplayUtil.dpToPx(176);
            singleHeight = DisplayUtil.dpToPx(267);
        }

        // With contentWidth 978, wideHeight = (int) (978 * 0.596) = 582, so a wide single photo is
        // shown at 978 x 582.
        if (wideHeight == 0) {
            fullWidth = contentWidth;
            wideHeight = (int) (contentWidth * 0.596);
        }

        // Two columns share a 2dp gap. If dpToPx(2) returns 6, then (978 - 6) / 2 = 486 for both
        // sides of each square cell.
        if (halfHeight == 0) {
            halfWidth = (contentWidth - DisplayUtil.dpToPx(2)) / 2;
            halfHeight = halfWidth;
        }

        // Three-photo layout: one large square on the left and two small cells stacked on the
        // right. Example with contentWidth 978 and a 6px gap: large 643 x 643, small width 978 -
        // 643 - 6 = 329, small height (643 - 6) / 2 = 318.
        if (largeHeight == 0) {
            largeWidth = (int) (contentWidth * 0.658);
            largeHeight = largeWidth;

            smallWidth = contentWidth - largeWidth - DisplayUtil.dpToPx(2);
            smallHeight = (largeHeight - DisplayUtil.dpToPx(2)) / 2;
        }

        // Three columns with two 2dp gaps. Example: (978 - 12) / 3 = 322.
        if (thirdSize == 0) {
            thirdSize = (contentWidth - DisplayUtil.dpToPx(2) * 2) / 3;
        }
    }

    @Override
    public void convert(final BaseViewHolder holder, AppointmentInfo item) {
        // Order of binding: the date header first, then the text and photos, then the action
        // controls and their click listeners.
        bindDate(holder, item);
        bindContent(holder, item);
        bindPlazaDetails(holder, item);
        // BannedUserClickListener calls onValidClick only for a valid click. getAdapterPosition is
        // read when the click happens, so the position stays current after rows above it are
        // inserted or removed.
        holder.getView(R.id.ll_item).setOnClickListener(new BannedUserClickListener(activity) {
            @Override
            public void onValidClick(View v) {
                itemClickListener.onItemClick(item.getPlazaInfo().getPlazaId(), holder.getAdapterPosition());
            }
        });
    }

    /**
     * 绑定约会信息
     *
     * @param holder 持有者
     * @param info   约会实体类
     */
    public final void bindPlazaDetails(BaseViewHolder holder, final AppointmentInfo info) {
        TextView tvCity = holder.getView(R.id.tv_user_city);
        ImageView tvOperation = holder.getView(R.id.iv_itemone_tip);
        LinearLayout llGive = holder.getView(R.id.rl_itemThree_give);
        LinearLayout llDiscuss = holder.getView(R.id.rl_itemThree_discuss);

        ImageView ivGive = holder.getView(R.id.iv_itemThree_give);
        ImageView ivDiscuss = holder.getView(R.id.iv_itemThree_discuss);
        TextView tvGive = holder.getView(R.id.tv_itemThree_give);
        TextView tvDiscuss = holder.getView(R.id.tv_itemThree_discuss);
        TextView tvInvite = holder.getView(R.id.tv_play);

        // Forced visible on every bind because holders are reused, so state left by an earlier row
        // could otherwise carry over.
        llGive.setVisibility(View.VISIBLE);
        llDiscuss.setVisibility(View.VISIBLE);

        final LinearLayoutCompat linearLayoutCompat = ((LinearLayoutCompat) holder.getView(R.id.ll_program));
        final LinearLayout baomin1 = (LinearLayout) holder.getView(R.id.baoming_view);

        // Type 1 posts (programs) show the program details and the apply button. Every other type
        // hides both.
        if (info.getPlazaInfo().getType() == 1) {
            //节目
            linearLayoutCompat.setVisibility(View.VISIBLE);
            baomin1.setVisibility(View.VISIBLE);
            ((TextView) holder.getView(R.id.tv_jiemu)).setText("#" + info.getPlazaInfo().getTypeName());
            ((TextView) holder.getView(R.id.icon_tv1)).setText("时间：" + DateUtils.formatDate(info.getPlazaInfo().getMeetDate()) + info.getPlazaInfo().getMeetTimeName());
            ((TextView) holder.getView(R.id.icon_tv2)).setText("期望对象：" + info.getPlazaInfo().getAtypeName());
            ((TextView) holder.getView(R.id.icon_tv3)).setText("邀约人数：" + info.getPlazaInfo().getMeetNum() + "人");

            // Captured by the apply callback so the label can change to the applied text once the
            // server accepts.
            final TextView personNumber = holder.getView(R.id.partake_count);
            if (info.getPlazaInfo().getIsApply() == 1) {
                personNumber.setText("已参加");
            } else {
                personNumber.setText("参加活动");
            }

            baomin1.setOnClickListener(new BannedUserClickListener(activity) {
                @Override
                public void onValidClick(View v) {
                    // isApply is read at click time, so after a successful apply a second tap only
                    // shows a toast and sends no request.
                    if (info.getPlazaInfo().getIsApply() == 1) {
                        ToastHelper.showCenter(activity,"已经报名过了");
                    } else {
                        // On ret 0 the post is marked applied locally and the label changes. Any
                        // other ret shows the server message, or nothing when that message is
                        // empty.
                        Observable.just(info.getPlazaInfo().getPlazaId())
                                .flatMap(integer -> AppApi.getInstance().applyPlaza(integer))
                                .subscribe(new Consumer<ResultObject>() {
                                    @Override
                                    public void accept(ResultObject resultObject) throws Exception {
                                        if (resultObject.getRet() == 0) {
                                            //报名成功
                                            info.getPlazaInfo().setIsApply(1);
                                            personNumber.setText("已参加");
                                        } else {
                                            String msg = resultObject.getMsg();
                                            if (TextUtils.isEmpty(msg)) {
                                                return;
                                            }
                                            ToastHelper.showCenter(App.getInstance(), msg);
                                        }
                                    }
                                }, new ApiErrorConsumer("/v3/plaza/like") {
                                    @Override
                                    public void handleForestError(ForestException e) {
                                        e.printStackTrace();
                                        ToastHelper.showCenter(App.getInstance(), e.getMessage());
                                    }
                                });
                    }
                }
            });


        } else {
            //非节目
            linearLayoutCompat.setVisibility(View.GONE);
            baomin1.setVisibility(View.GONE);
        }

        tvCity.setText(info.getPlazaInfo().getMeetCityName());
        // The invite button is shown only when taskGameSwitch is 1.
        tvInvite.setVisibility(info.getTaskGameSwitch() == 1 ? View.VISIBLE : View.GONE);
        if (info.getPlazaInfo().getLikeStatus() == 1) {//判断是否点赞
            ivGive.setImageResource(R.mipmap.btn_dianzan_per);
        } else {
            ivGive.setImageResource(R.mipmap.btn_dianzan);
        }
        // A count of 0 shows the placeholder text instead of a number. Example: likeNum 12 shows
        // "12", likeNum 0 shows the placeholder.
        tvGive.setText(info.getPlazaInfo().getLikeNum() > 0 ? info.getPlazaInfo().getLikeNum() + "" : "赞");
        // Sets the comment label, the icon and whether the comment button is enabled, from
        // commentStatus, commentNum and isComment.
        bindCommentStatus(holder, info.getPlazaInfo());

        // The like state is read inside flatMap when the click happens, so repeated taps alternate
        // between removeLike and likePlaza as earlier responses update likeStatus.
        llGive.setOnClickListener(new BannedUserClickListener(activity) {
            @Override
            public void onValidClick(View v) {
                Observable.just(info.getPlazaInfo().getPlazaId())
                        .flatMap(integer -> {
                            int likeStatus = info.getPlazaInfo().getLikeStatus();
                            Observable<ResultObject<GiveLikeBean>> request;
                            // 是否点赞
                            if (likeStatus == 1) {
                                Analytics.logUserEvent("约会-取消点赞", 4132, 0, info.getUserInfo().getUid());
                                // The second argument is 1 for type 3 posts and 0 otherwise, for
                                // both the remove and the add request.
                                request = AppApi.getInstance().removeLike(integer, info.getPlazaInfo().getType() == 3 ? 1 : 0);
                            } else {
                                Analytics.logUserEvent("约会-点赞", 4131, 0, info.getUserInfo().getUid());
                                request = AppApi.getInstance().likePlaza(integer, info.getPlazaInfo().getType() == 3 ? 1 : 0);
                            }
                            return request;
                        })
                        .subscribe(new Consumer<ResultObject<GiveLikeBean>>() {
                            @Override
                            public void accept(ResultObject<GiveLikeBean> resultObject) throws Exception {
                                if (resultObject.getRet() == 0) {
                                    //点赞成功
                                    int likeNum = resultObject.getData().getLike_num();
                                    tvGive.setText(likeNum > 0 ? likeNum + "" : "赞");
                                    info.getPlazaInfo().setLikeNum(likeNum);
                                    // The status is flipped only after a successful response, so a
                                    // failed request leaves both the icon and the stored state
                                    // unchanged.
                                    info.getPlazaInfo().setLikeStatus(info.getPlazaInfo().getLikeStatus() == 1 ? 0 : 1);
                                    if (info.getPlazaInfo().getLikeStatus() == 1) {//判断是否点赞
                                        ivGive.setImageResource(R.mipmap.btn_dianzan_per);
                                    } else {
                                        ivGive.setImageResource(R.mipmap.btn_dianzan);
                                    }
                                } else {
                                    String msg = resultObject.getMsg();
                                    if (TextUtils.isEmpty(msg)) {
                                        return;
                                    }
                                    ToastHelper.showCenter(App.getInstance(), msg);
                                }
                            }
                        }, new ApiErrorConsumer("/v3/plaza/like") {
                            @Override
                            public void handleForestError(ForestException e) {
                                e.printStackTrace();
                                ToastHelper.showCenter(App.getInstance(), e.getMessage());
                            }
                        });
            }
        });
        llDiscuss.setOnClickListener(new BannedUserClickListener(activity) {
            @Override
            public void onValidClick(View v) {
                // The checks run in a fixed order, each stopping the click. First, another user's
                // program whose owner has the same gender as the current user shows a toast.
                // Second, gender 0 without VIP shows the paywall. Third, gender 1 whose
                // verifyStatus is not 2 shows the verify dialog. Only a user past all three gets
                // the comment input.
                Analytics.logUserEvent("约会-评论", 4133, 0, info.getUserInfo().getUid());
                // 评论
                if (info.getUserInfo().getUid() != currentUser.getUid() && info.getPlazaInfo().getType() == 1 && info.getUserInfo().getGender() == currentUser.getGender()) {
                    // 节目发布者与当前用户性别相同时不可评论
                    if (currentUser.getGender() == 0) {
                        ToastHelper.showCenterText(App.getInstance(), activity.getResources().getString(R.string.cannot_comment_other_man));
                    } else {
                        ToastHelper.showCenterText(App.getInstance(), activity.getResources().getString(R.string.cannot_comment_other_woman));
                    }
                    return;
                }
                if (currentUser.getGender() == 0 && currentUser.getIsVip() == 0) {
                    // 普通男显示弹框
                    Analytics.logEvent("约会广播评论弹窗", 6351);
                    // Fetches the popup config if it is not cached yet, then shows the pay dialog
                    // with the post owner's avatar and uid.
                    loadPopupConfigAndShow(info.getUserInfo().getAvatar(), info.getUserInfo().getUid());
                    return;
                }

                if (currentUser.getGender() == 1 && currentUser.getVerifyStatus() != 2) {
                    // 女性未实名
                    if (verifyDialog == null) {
                        verifyDialog = new VerifyDialog(fragment, 9);
                    }
                    verifyDialog.show();
                    return;
                }
                showCommentDialog(tvDiscuss, ivDiscuss, info, holder);
            }
        });
        // Sends an invite to the post owner's uid through inviteUser.
        tvInvite.setOnClickListener((v) -> onInviteClick(info, v));

        // Uses the AppointmentInfo type, not the plaza type: type 3 entries hide the menu icon.
        if (info.getType() == 3) {
            tvOperation.setVisibility(View.GONE);
        } else {
            tvOperation.setVisibility(View.VISIBLE);
        }
        tvOperation.setOnClickListener(new BannedUserClickListener(activity) {
            @Override
            public void onValidClick(View v) {
                // Tapping the icon while the menu is open only dismisses it. The dismiss listener
                // then clears popupShowing.
                if (popupShowing) {
                    popupWindow.dismiss();
                } else {
                    popupShowing = true;
                    showPopupMenu(tvOperation, info, holder);
                }

            }
        });

    }

    public final void showCommentDialog(TextView tvDiscuss, ImageView ivDiscuss, final AppointmentInfo info, BaseViewHolder holder) {
        // A new input dialog is created on every call and shown before its send listener is
        // attached.
        InputTextMsgDialog dialog = new InputTextMsgDialog(activity, R.style.dialog_center);
        dialog.show();
        dialog.setOnTextSendListener(new InputTextMsgDialog.OnTextSendListener() {
            @Override
            public void onTextSend(String content) {
                // 检查敏感词汇
                if (SensitiveWordUtils.containsSensitiveWords(activity, content, "发布失败，评论含有违规信息！")) {
                    return;
                }

                Map<String, String> map = new HashMap<>();
                map.put("content", content);
                // The fourth argument is 1 for type 3 posts and 0 otherwise, matching the like
                // request.
                Observable<ResultObject<GiveLikeBean>> postComment = AppApi.getInstance().postPlazaComment(info.getPlazaInfo().getPlazaId(), content, 0, info.getPlazaInfo().getType() == 3 ? 1 : 0);
                postComment
                        .subscribe(new Consumer<ResultObject<GiveLikeBean>>() {
                            @Override
                            public void accept(ResultObject<GiveLikeBean> resultObject) throws Exception {
                                // On success the server's comment count, the commented icon and
                                // isComment are written to both the views and the post, so a
                                // rebind keeps them.
                                if (resultObject.getRet() == 0) {
                                    //评论成功
                                    int commentNum = resultObject.getData().getComment_num();
                                    tvDiscuss.setText(commentNum > 0 ? commentNum + "" : "评论");
                                    ivDiscuss.setImageResource(R.mipmap.btn_pinglun_num);
                                    info.getPlazaInfo().setCommentNum(commentNum);
                                    info.getPlazaInfo().setIsComment(1);
                                } else {
                                    String msg = resultObject.getMsg();
                                    if (TextUtils.isEmpty(msg)) {
                                        return;
                                    }
                                    ToastHelper.showCenter(App.getInstance(), msg);
                                }
                            }
                        }, new ApiErrorConsumer("/v3/plaza/comment") {
                            @Override
                            public void handleForestError(ForestException e) {
                                super.handleForestError(e);
                                ToastHelper.showCenter(App.getInstance(), e.getMessage());
                            }
                        });
                // Runs right after the request is subscribed, not after its response, so the
                // result callback updates the row's captured views rather than the dialog.
                dialog.dismiss();
            }
        });
    }

    /**
     * 绑定日期
     *
     * @param holder holder
     * @param info   数据源{@link AppointmentInfo}
     */
    public final void bindDate(BaseViewHolder holder, AppointmentInfo info) {
        TextView day = holder.getView(R.id.tv_date_day);
        TextView month = holder.getView(R.id.tv_date_month);
        // createTime is in seconds. Multiplying by 1000L keeps the arithmetic in long; an int
        // product would overflow for any value above 2,147,483.
        day.setText(String.valueOf(DateUtils.getDayOfMonth(info.getPlazaInfo().getCreateTime() * 1000L)));
        month.setText(DateUtils.getMonth(info.getPlazaInfo().getCreateTime() * 1000L) + "月");

        if (!TextUtils.isEmpty(info.getPlazaInfo().getMeetCityName())) {
            info.getPlazaInfo().getMeetCityName();
        }
        if (!TextUtils.isEmpty(info.getUserInfo().getDistance())) {
            holder.setGone(R.id.tv_distance, false);
        } else {
            holder.setGone(R.id.tv_distance, false);
        }
        // The time label uses the same millisecond conversion as the day and month labels.
        holder.setText(R.id.tv_itemone_time, DateUtils.formatTime(info.getPlazaInfo().getCreateTime() * 1000L));
    }

    /**
     * 绑定内容
     *
     * @param item 数据源{@link AppointmentInfo}
     */
    public final void bindContent(BaseViewHolder holder, AppointmentInfo item) {
        // Both views are reset on every bind: empty content hides the text, and a null or empty
        // image list hides the whole photo area.
        RelativeLayout rlPhotos = holder.getView(R.id.rl_photos);
        TextView tvContent = holder.getView(R.id.tv_itemTwo_introduce);

        // 内容
        if (TextUtils.isEmpty(item.getPlazaInfo().getContent())) {
            tvContent.setVisibility(View.GONE);
        } else {
            tvContent.setVisibility(View.VISIBLE);
            tvContent.setText(item.getPlazaInfo().getContent());
        }

        // 照片
        List<String> photos = item.getPlazaInfo().getImgList();
        if (null != photos && 0 < photos.size()) {
            rlPhotos.setVisibility(View.VISIBLE);
            // The list is stored as the container's tag and read back for bindPhotos.
            rlPhotos.setTag(photos);
            bindPhotos((List<String>) rlPhotos.getTag(), item.getPlazaInfo().getVideo(), holder, item.getPlazaInfo().getContent(), item.getUserInfo().getUid());
        } else {
            rlPhotos.setVisibility(View.GONE);
        }
    }

    /**
     * 绑定评论状态
     *
     * @param holder       holder
     * @param plazaBean    数据源{@link PlazaInfo}
     */
    public final void bindCommentStatus(BaseViewHolder holder, PlazaInfo plazaBean) {
        // Called from bindPlazaDetails and again after the owner toggles comments, so the same
        // rules decide the comment area in both places.
        LinearLayout llDiscuss = holder.getView(R.id.rl_itemThree_discuss);
        ImageView ivDiscuss = holder.getView(R.id.iv_itemThree_discuss);
        TextView tvDiscuss = holder.getView(R.id.tv_itemThree_discuss);

        if (plazaBean.getCommentStatus() == 0) {
            //关闭评论
            tvDiscuss.setText(R.string.comments_close);
            ivDiscuss.setImageResource(R.mipmap.btn_pinglun_close);
            // A disabled view does not deliver clicks to its OnClickListener, so the comment gate
            // in bindPlazaDetails never runs while comments are closed.
            llDiscuss.setEnabled(false);
        } else {
            //没关闭评论
            int commentNum = plazaBean.getCommentNum();
            // Example: commentNum 3 shows "3", and 0 shows the placeholder text. The icon is the
            // commented variant only when isComment is 1.
            tvDiscuss.setText(commentNum > 0 ? commentNum + "" : "评论");//判断是否评论
            if (plazaBean.getIsComment() == 1) {
                ivDiscuss.setImageResource(R.mipmap.btn_pinglun_num);
            } else {
                ivDiscuss.setImageResource(R.mipmap.btn_pinglun);
            }
            llDiscuss.setEnabled(true);
        }
    }

    /**
     * Wraps the one URL in a single-entry PhotoInfo list and opens the preview at index 0. Any
     * exception is caught and ignored, so a failing tap does nothing.
     */
    private void openSinglePhoto(String url, String content, long uid, View view) {
        try {
            ArrayList<PhotoInfo> listImgs = new ArrayList<>();
            PhotoInfo ii = new PhotoInfo();
            ii.setUrl(url);
            listImgs.add(ii);
            AlbumPreviewActivity1.start(activity, listImgs, 0, content, uid);
        } catch (Exception e) {

        }
    }

    /**
     * 打开相册
     *
     * @param view 当前点击View
     */
    private void openAlbum(String video, String content, long uid, View view) {
        // Reads the full photo list from the view's iv_photo2 tag and the start index from its
        // plain tag, both set in bindPhoto. Example: seven photos with the third cell tapped gives
        // a seven-entry list that starts at index 2, including the photos beyond the three cells
        // shown.
        try {
            ArrayList<PhotoInfo> listImgs = new ArrayList<>();
            // 将列表转换成约会发布时候的PhotoInfo的数据形式
            for (String url : (List<String>) view.getTag(R.id.iv_photo2)) {
                PhotoInfo ii = new PhotoInfo();
                // With a non-empty video, every entry gets the video URL and the type "video" in
                // place of its photo URL.
                if (!TextUtils.isEmpty(video)) {
                    ii.setUrl(video);
                    ii.setFileType("video");
                } else {
                    ii.setUrl(url);
                }
                listImgs.add(ii);
            }
            AlbumPreviewActivity1.start(activity, listImgs, (Integer) view.getTag(), content, uid);
        } catch (Exception e) {

        }
    }

    /**
     * 绑定照片
     *
     * @param photos 照片列表
     */
    public final void bindPhotos(List<String> photos, String video, BaseViewHolder holder, String content, long uid) {
        holder.getLayoutPosition();
        FrameLayout photo1 = holder.getView(R.id.fl_photo1);
        // The plain tag holds the layout position, and itemView keeps a reference to the frame
        // under the fl_photo1 key.
        photo1.setTag(holder.getLayoutPosition());
        holder.itemView.setTag(R.id.fl_photo1, photo1);
        RoundedImageView[] images = new RoundedImageView[]{
                holder.getView(R.id.iv_photo1),
                holder.getView(R.id.iv_photo2),
                holder.getView(R.id.iv_photo3),
                holder.getView(R.id.iv_photo4),
                holder.getView(R.id.iv_photo5),
                holder.getView(R.id.iv_photo6),
        };
        // 先隐藏全部图片
        for (int i = 0; i < 6; i++) {
            images[i].setVisibility(View.GONE);
        }

        // 记录图片数量
        photo1.setTag(R.id.fl_photo1, photos.size());

        // 根据后台返回的 video，来设置是否显示视频标签
        holder.setGone(R.id.iv_video, !TextUtils.isEmpty(video));

        // 动态专用展开全部
        LinearLayout albumLayout = holder.getView(R.id.ll_dynamic_album);
        TextView expandAlbum = holder.getView(R.id.tv_dynamic_album_count);
        albumLayout.setVisibility(View.GONE);
        // The single-photo path is used only with no video and exactly one photo. One photo with a
        // video goes through bindPhoto instead.
        if (TextUtils.isEmpty(video) && photos.size() == 1) {
            // 单图
            bindSinglePhoto(photos.get(0), photo1, images[0], content, uid);
        } else {
            // 多图（4张以上，显示展开全部）
            List<String> borrowList = new ArrayList<>();
            borrowList.addAll(photos);
            if (photos.size() > 3) {
                albumLayout.setVisibility(View.VISIBLE);
                // Example: seven photos show three cells and a "4张" label. From here on
                // photos.size() is at most 3, so bindPhoto picks its layout from the shown count.
                expandAlbum.setText(photos.size() - 3 + "张");
                photos = photos.subList(0, 3);
            }

            ImageView photo;
            for (int i = 0; i < photos.size(); i++) {
                // 最多加载6张图片填充
                if (i < 6) {
                    String url = photos.get(i);
                    // bindPhoto sets the size, position, corners and click tags, then returns the
                    // same view for loading.
                    photo = bindPhoto(photo1, images[i], i, photos, video, content, uid, borrowList);
                    photo.setTag(R.id.iv_item_photo, url);
                    if (activity != null) {
                        if (photo.getTag(R.id.iv_item_photo) != null &&
                                url == photo.getTag(R.id.iv_item_photo)) {
                            // Loading is skipped once the activity is destroyed. The cell's pivotY
                            // decides whether the load is requested with HIGH or NORMAL priority.
                            if (!LoginStateUtil.isDestroyed(activity)) {
                                if (photo.getPivotY() < 200) {
                                    ImageLoader.loadImage(activity, url,
                                            photo, Priority.HIGH);
                                } else {
                                    ImageLoader.loadImage(activity, url,
                                            photo, Priority.NORMAL);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 绑定单张照片
     *
     * @param url 图片地址
     */
    public final void bindSinglePhoto(String url, FrameLayout photo1, RoundedImageView image, String content, long uid) {
        // A single photo gets 4dp rounded corners on all four sides.
        image.setCornerRadius(DisplayUtil.dpToPx(4), DisplayUtil.dpToPx(4), DisplayUtil.dpToPx(4), DisplayUtil.dpToPx(4));
        image.setTag(R.id.iv_item_photo, url);   //绑定照片url地址
        // The old bitmap is cleared first, so a reused view does not show the previous row's photo
        // while the new one loads.
        image.setImageBitmap(null);              //先清空旧图片

        // 加载位图后按宽高比调整单图尺寸
        if (!LoginStateUtil.isDestroyed(activity)) {
            if (image.getTag(R.id.iv_item_photo) != null &&
                    url == image.getTag(R.id.iv_item_photo)) {
                // Loads a bitmap blurred by BlurTransformation with radius 4, shows the
                // placeholder meanwhile and caches on disk. A SimpleTarget is used so the frame
                // can be resized to the bitmap's shape before it is displayed.
                Glide.with(activity)
                        .asBitmap()
                        .load(url)
                        .transform(new jp.wasabeef.glide.transformations.BlurTransformation(4))
                        .apply(
                                RequestOptions
                                        .placeholderOf(R.mipmap.icon_jzsb)
                        )
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                // The load can finish after the holder has been rebound. The
                                // result is dropped when the row no longer has exactly one photo,
                                // or when the view's URL tag has changed.
                                int count = (int) photo1.getTag(R.id.fl_photo1);
                                if (count != 1) {
                                    return;
                                }
                                if (!url.equals(image.getTag(R.id.iv_item_photo))) {
                                    return;
                                }
                                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)
                                        photo1.getLayoutParams();
                                // The frame and the image become visible only here, once a bitmap
                                // is ready.
                                photo1.setVisibility(View.VISIBLE);
                                image.setVisibility(View.VISIBLE);
                                // Example: 1200x800 gives 1.5, so the wide size fullWidth x
                                // wideHeight is used. 800x1200 gives about 0.67, so the tall size
                                // of 176dp x 267dp is used. 1000x1000 gives 1.0, so a contentWidth
                                // square is used.
                                float ratio = resource.getWidth() * 1f / resource.getHeight();

                                // 宽图、竖图、方图分别使用不同尺寸
                                if (ratio > 1.1F) {
                                    lp.width = fullWidth;
                                    lp.height = wideHeight;
                                } else if (ratio < 0.9F) {
                                    lp.width = singleWidth;
                                    lp.height = singleHeight;
                                } else {
                                    lp.width = squareWidth;
                                    lp.height = squareHeight;
                                }
                                photo1.setLayoutParams(lp);
                                image.setImageBitmap(resource);
                            }
                        });
            }
        }

        // The click listener is set whether or not the load succeeds, so tapping still opens the
        // preview.
        image.setOnClickListener(view -> openSinglePhoto(url, content, uid, view));
    }

    /**
     * 绑定单个图片
     *
     * @param images    RoundedImageView
     * @param index     位置
     * @param photos    照片
     * @param borrowPho 缓存图片
     */
    public final ImageView bindPhoto(FrameLayout photo1, RoundedImageView images,
                                int index, List<String> photos, String video, String content, long uid, List<String> borrowPho) {
        // 获取当前View布局
        RelativeLayout.LayoutParams lp;
        // The first cell is sized through the outer fl_photo1 frame, which other cells reference
        // in their layout rules. The other cells size their own image views.
        if (index == 0) {
            // 首张图片使用外层 FrameLayout 的布局参数
            lp = (RelativeLayout.LayoutParams) photo1.getLayoutParams();
            photo1.setVisibility(View.VISIBLE);
        } else {
            lp = (RelativeLayout.LayoutParams) images.getLayoutParams();
        }

        // 根据当前数量确定布局
        switch (photos.size()) {
            // Reached from bindPhotos only when there is one photo and also a video, because one
            // photo without video goes to bindSinglePhoto. It uses the tall single size.
            case 1:
                images.setCornerRadius(DisplayUtil.dpToPx(4), DisplayUtil.dpToPx(4), DisplayUtil.dpToPx(4), DisplayUtil.dpToPx(4));
                lp.width = singleWidth;
                lp.height = singleHeight;
                break;
            // Two square halves side by side. The first cell rounds its left corners and the
            // second its right corners.
            case 2:
                if (index == 0) {
                    images.setCornerRadius(DisplayUtil.dpToPx(4), 0, DisplayUtil.dpToPx(4), 0);
                } else {
                    images.setCornerRadius(0, DisplayUtil.dpToPx(4), 0, DisplayUtil.dpToPx(4));
                }
                lp.width = halfWidth;
                lp.height = halfHeight;
                break;
            // Index 0 is the large left square with rounded left corners. Index 1 is the top-right
            // small cell. Index 2 sits below iv_photo2 and to the end of fl_photo1, rounded at the
            // bottom-right.
            case 3:
                if (index != 0) {
                    if (index == 2) {
                        images.setCornerRadius(0, 0, 0, DisplayUtil.dpToPx(4));

                        // The layout params object is changed in place and kept on the view, so
                        // END_OF is removed before being added again to keep a reused view from
                        // stacking rules.
                        lp.removeRule(RelativeLayout.END_OF);
                        lp.addRule(RelativeLayout.BELOW, R.id.iv_photo2);
                        lp.addRule(RelativeLayout.END_OF, R.id.fl_photo1);
                        lp.topMargin = DisplayUtil.dpToPx(2);
                        lp.leftMargin = DisplayUtil.dpToPx(2);
                    } else if (index == 1) {
                        images.setCornerRadius(0, DisplayUtil.dpToPx(4), 0, 0);
                    }
                    lp.width = smallWidth;
                    lp.height = smallHeight;
                } else {
                    images.setCornerRadius(DisplayUtil.dpToPx(4), 0, DisplayUtil.dpToPx(4), 0);
                    lp.width = largeWidth;
                    lp.height = largeHeight;
                }
                break;
            // A 2x2 grid of halves. Index 2 starts the second row below fl_photo1 with no start
            // offset. Index 3 sits below iv_photo2 and to the end of iv_photo3.
            case 4:
                if (index != 0) {
                    if (index == 2) {
                        lp.removeRule(RelativeLayout.END_OF);
                        lp.addRule(RelativeLayout.BELOW, R.id.fl_photo1);
                        lp.topMargin = DisplayUtil.dpToPx(2);
                        lp.rightMargin = DisplayUtil.dpToPx(2);
                        lp.leftMargin = 0;
                    } else if (index == 3) {
                        lp.addRule(RelativeLayout.BELOW, R.id.iv_photo2);
                        lp.addRule(RelativeLayout.END_OF, R.id.iv_photo3);
                    }
                }
                lp.width = halfWidth;
                lp.height = halfHeight;
                break;
            // Three-column cells of thirdSize. Index 2 is moved back to the first row after
            // iv_photo2, and index 3 starts a new row below fl_photo1. Old rules are removed first
            // because the params persist.
            default:
                // 大于4的情况判断
                if (index == 2) {
                    lp.topMargin = 0;
                    lp.leftMargin = DisplayUtil.dpToPx(2);
                    lp.removeRule(RelativeLayout.BELOW);
                    lp.removeRule(RelativeLayout.END_OF);
                    lp.addRule(RelativeLayout.END_OF, R.id.iv_photo2);
                } else if (index == 3) {
                    lp.removeRule(RelativeLayout.BELOW);
                    lp.removeRule(RelativeLayout.END_OF);
                    lp.addRule(RelativeLayout.BELOW, R.id.fl_photo1);
                }
                lp.width = thirdSize;
                lp.height = thirdSize;
        }

        // 应用到布局
        if (index == 0) {
            // 首张图片应用到外层 FrameLayout
            photo1.setLayoutParams(lp);
        } else {
            images.setLayoutParams(lp);
        }

        // 保存下标
        images.setTag(index);
        // 设置控件显示
        images.setVisibility(View.VISIBLE);
        // 这里做图片缓存，方便预览
        images.setTag(R.id.iv_photo1, photos);
        images.setTag(R.id.iv_photo2, borrowPho);
        images.setOnClickListener(v -> openAlbum(video, content, uid, v));
        return images;
    }

    @Override
    public void onViewRecycled(@NonNull BaseViewHolder holder) {
        // Cancels Glide loads on all six cells so a late result cannot land in a holder reused for
        // another row. This is skipped with no activity or a destroyed one, because Glide.with
        // rejects a destroyed activity.
        super.onViewRecycled(holder);
        if (activity == null) {
            return;
        }
        ImageView[] images = new ImageView[]{
                holder.getView(R.id.iv_photo1),
                holder.getView(R.id.iv_photo2),
                holder.getView(R.id.iv_photo3),
                holder.getView(R.id.iv_photo4),
                holder.getView(R.id.iv_photo5),
                holder.getView(R.id.iv_photo6),
        };

        // 这里需要添加非空判断，
        // 判断该界面是否被清理
        for (int i = 0; i < 6; i++) {
            ImageView view = images[i];
            if (view != null && !LoginStateUtil.isDestroyed(activity)) {
                Glide.with(activity).clear(view);
            }
        }
    }

    /**
     * 刷新当前用户信息
     */
    public void refreshCurrentUser() {
        // Run this after the user's state changes, such as a VIP purchase or verification, so that
        // comment gating and ownership checks use fresh data.
        long uid = KvStore.getLong("uid", 0L);
        currentUser = UserManager.getInstance().getUserInfo(uid);
    }

    /**
     * Returns the adapter so the call can be chained after construction.
     */
    public DynamicAdapter setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
        return this;
    }

    public final void showPopupMenu(ImageView tvOperation, AppointmentInfo info, BaseViewHolder holder) {
        // One PopupWindow is built per adapter and reused. A background drawable is set so touches
        // outside the window can dismiss it.
        if (popupWindow == null) {
            // 弹窗
            View contentView = LinearLayout.inflate(activity, R.layout.ppw_item_text_two, null);
            popupWindow = new PopupWindow(contentView);
            popupWindow.setWidth(DisplayUtil.dpToPx(75));
            popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setTouchable(true);
            popupWindow.setBackgroundDrawable(new ColorDrawable());

            popupTextView = contentView.findViewById(R.id.tv_ppw_text);
            popupDeleteView = contentView.findViewById(R.id.tv_ppw_delete);
        }
        // 如果是自己的，则可开关评论和删除，否则匿名举报
        if (info.getUserInfo().getUid() == currentUser.getUid()) {
            // 设置文字 节目与动态的删除文字不同
            popupDeleteView.setText(info.getPlazaInfo().getType() == 1 ? "删除节目" : "删除动态");

            popupDeleteView.setVisibility(View.VISIBLE);
            if (info.getPlazaInfo().getCommentStatus() == 0) {
                // 评论已关闭
                popupTextView.setText(R.string.allow_commenting);
            } else {
                // 评论已打开
                popupTextView.setText(R.string.no_commenting);
            }
        } else {
            // 设置文字
            popupDeleteView.setVisibility(View.GONE);
            popupTextView.setText(R.string.anonymous_reporting);
        }

        if (!LoginStateUtil.isDestroyed(activity)) {
            // Shown only while the activity is alive, shifted 50dp to the left of the operation
            // icon.
            popupWindow.showAsDropDown(tvOperation, -DisplayUtil.dpToPx(activity, 50), 0);
        }

        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    return true;
                }
                return false;
            }
        });
        // Clears the open flag however the window closes, so the next icon tap opens the menu
        // again.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            public void onDismiss() {
                popupShowing = false;
            }
        });

        // Listeners are assigned again on every call so they capture the current row's info and
        // holder rather than the first row's.
        popupTextView.setOnClickListener(new BannedUserClickListener(activity) {
            @Override
            public void onValidClick(View v) {
                popupWindow.dismiss();
                if (info.getUserInfo().getUid() == currentUser.getUid()) {
                    // 开启/关闭评论
                    popupTextView.setEnabled(false);
                    AppApi.getInstance()
                            .setPlazaCommentType(info.getPlazaInfo().getPlazaId(), info.getPlazaInfo().getCommentStatus() == 0 ? 1 : 0)
                            .subscribe(new Consumer<ResultObject>() {
                                @Override
                                public void accept(ResultObject resultObject) throws Exception {
                                    if (resultObject.getRet() == 0) {
                                        ToastHelper.showCenter(App.getInstance(), info.getPlazaInfo().getCommentStatus() == 0 ? activity.getResources().getString(R.string.has_open_comments) : activity.getResources().getString(R.string.has_close_comments));
                                        info.getPlazaInfo().setCommentStatus(info.getPlazaInfo().getCommentStatus() == 0 ? 1 : 0);
                                        if (info.getPlazaInfo().getCommentStatus() == 0) {
                                            popupTextView.setText(R.string.allow_commenting);
                                        } else {
                                            popupTextView.setText(R.string.no_commenting);
                                        }
                                        bindCommentStatus(holder, info.getPlazaInfo());
                                    } else {
                                        ToastHelper.showCenter(App.getInstance(), resultObject.getMsg());
                                    }
                                    popupTextView.setEnabled(true);
                                }
                            }, new ApiErrorConsumer("/v3/plaza/comment-set") {
                                @Override
                                public void handleForestError(ForestException e) {
                                    super.handleForestError(e);
                                    ToastHelper.showCenter(App.getInstance(), e.getMessage());
                                    popupTextView.setEnabled(true);
                                }
                            });
                } else {
                    // 匿名举报
                    Intent intentReport = new Intent(activity, ReportActivity.class);
                    // The uid is narrowed to int for the report screen and sent together with the
                    // plaza id.
                    intentReport.putExtra("uid", (int) info.getUserInfo().getUid());
                    intentReport.putExtra("plazaId", info.getPlazaInfo().getPlazaId());
                    activity.startActivity(intentReport);
                }
            }
        });

        popupDeleteView.setOnClickListener(new BannedUserClickListener(activity) {
            @Override
            public void onValidClick(View v) {
                // The menu is dismissed before the request is sent. The response callback does not
                // read the result body.
                popupWindow.dismiss();
                // 删除动态
                AppApi.getInstance()
                        .deletePlaza(info.getPlazaInfo().getPlazaId())
                        .subscribe(new Consumer<ResultObject>() {
                            @Override
                            public void accept(ResultObject resultObject) throws Exception {
                                // The row is removed only when a click listener is set, at the
                                // item's data position current when the response arrives.
                                if (itemClickListener != null) {
                                    // 删除动态
                                    int position = getData().indexOf(info);
                                    if (position >= 0) {
                                        remove(position);
                                    }
                                    // 节目文字不一样
                                    ToastHelper.showCenter(App.getInstance(), info.getPlazaInfo().getType() == 1 ? "删除节目成功" : "删除动态成功");
                                }
                            }
                        }, new ApiErrorConsumer("/v3/plaza/del") {
                            @Override
                            public void handleForestError(ForestException e) {
                                super.handleForestError(e);
                                ToastHelper.showCenter(App.getInstance(), e.getMessage());
                            }
                        });
            }
        });
    }

    public final void loadPopupConfigAndShow(String avatar, long uid) {
        // With a cached config the dialog opens at once; otherwise it opens after the fetch. On a
        // fetch error the dialog still opens with the built-in texts, and because popupConfig
        // stays null the next call tries the fetch again.
        if (popupConfig != null) {
            showPayDialog(avatar, uid);
        } else {
            AppApi.getInstance()
                    .fetchPlazaPopupConfig()
                    .subscribe(new Consumer<PlazaPopupConfigBean>() {
                        @Override
                        public void accept(PlazaPopupConfigBean responseBean) throws Exception {
                            popupConfig = responseBean;
                            showPayDialog(avatar, uid);
                        }
                    }, new ApiErrorConsumer("/v3/plaza/get-popup-config") {
                        @Override
                        public void handleForestError(ForestException e) {
                            e.printStackTrace();
                            showPayDialog(avatar, uid);
                        }
                    });
        }
    }

    public final void showPayDialog(String avatar, long uid) {
        // The dialog is created once and reused. Its data and callback are replaced on each call
        // for the current post.
        if (payDialog == null) {
            payDialog = new PersonalDetailPayDialog(activity);
        }
        String content = "开通会员后才可以发布评论";
        String buttonText = "开通会员，解锁更多权益";
        String bubbleText = "会员无限制评论他人动态喔！";
        // When the config has a desc, all three texts are taken from it and replace the built-in
        // defaults.
        if (popupConfig != null && popupConfig.getDesc() != null) {
            PlazaPopupConfigBean.DescBean desc = popupConfig.getDesc();
            content = desc.getDynamicCommentMan();
            buttonText = desc.getDynamicCommentVipButton();
            bubbleText = desc.getDynamicCommentVip();
        }


        payDialog.setData(avatar, content, buttonText, bubbleText);
        // onProgress opens the member center for a result with the post owner's uid as an extra.
        // It starts from the fragment when one is present, so the result returns there.
        payDialog.setCallback(new ProgressCancelCallback() {
            @Override
            public void onProgress(int p) {
                // 点击进入会员中心
                Intent intent = new Intent(activity, MemberCenterActivity.class);
                Analytics.logEvent("约会广播评论弹窗-去开通", 6352);
                intent.putExtra("eventCode", 9);
                intent.putExtra("buidCode", uid);

                if (fragment == null) {
                    activity.startActivityForResult(intent, 108);
                } else {
                    fragment.startActivityForResult(intent, 108);
                }
            }

            @Override
            public void cancel() {
                Analytics.logEvent("约会广播评论弹窗-取消", 6353);
            }
        });
        payDialog.show();
    }

    public final void inviteUser(long uid) {
        // A progress dialog is shown only on a BaseActivity. Both the success path and the error
        // path dismiss it.
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).showMessageDialog("");
        }
        AppApi.getInstance()
                .inviteTaskGame(String.valueOf(uid), 0)
                .subscribe((bean) -> onInviteSuccess(bean),
                        new ApiErrorConsumer("/v3/task-games/invite") {
                            @Override
                            public void handleForestError(ForestException e) {
                                if (activity instanceof BaseActivity) {
                                    ((BaseActivity) activity).dismissMessageDialog();
                                }
                                // An empty error message is replaced with a generic "invite
                                // failed, please retry" text, so the user always sees a toast.
                                String message = e.getMessage();
                                if (TextUtils.isEmpty(message)) {
                                    message = "邀请失败，请重试";
                                }
                                ToastHelper.showCenter(App.getInstance(), message);
                            }
                        });
    }

    /**
     * Invites the owner of the post whose invite button was tapped.
     */
    private void onInviteClick(AppointmentInfo info, View v) {
        inviteUser(info.getUserInfo().getUid());
    }

    private void onInviteSuccess(FavoriteBean bean) throws Exception {
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).dismissMessageDialog();
        }

        if (bean.todo_publish != 1) {
            ToastHelper.showCenter(activity, "邀请成功");
        }
    }

    /**
     * Implemented by the screen hosting the list. It receives the plaza id and the adapter
     * position when a row is tapped.
     */
    public interface ItemClickListener {
        /**
         * item点击
         *
         * @param plazaId  约会id
         * @param position 下标
         */
        void onItemClick(int plazaId, int position);
    }
}
