/*
 * Binds each AppointmentInfo entry into a list row: the poster header, the text, a photo block
 * showing at most three images, a program block for type 1 entries, and the like, comment and
 * invite actions. convert drives binding in the order bindUserInfo, bindPhotos, bindActionButtons.
 * Most click handlers call AppApi, then write the server's answer back into the item's PlazaInfo
 * and repaint the views captured at bind time, so a later rebind shows the same state. Photo slot
 * sizes come from initPhotoSizes, several into static fields shared by every instance. One popup,
 * one pay dialog and one verify dialog are built lazily and reused across rows, while currentUser
 * decides which actions each row allows.
 */
package com.belnetec.yinyuan.adapter;

import com.bumptech.glide.request.RequestOptions;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import com.bumptech.glide.load.engine.DiskCacheStrategy;



import analytics.Analytics;

import login.LoginStateUtil;

import app.api.AppApi;

import app.net.error.ApiErrorConsumer;

import app.util.SensitiveWordUtils;
import app.util.DisplayUtil;
import app.util.IdCardValidator;
import ui.util.ImageLoader;
import app.util.KvStore;

import app.util.ToastHelper;

import app.util2.BannedUserClickListener;
import app.util2.ProgressCancelCallback;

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
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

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
import com.belnetec.yinyuan.activity.PersonalDetailsActivity;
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
import com.belnetec.yinyuan.widget.RoundFrameLayout;
import com.belnetec.yinyuan.widget.VerifyDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import com.bumptech.glide.request.target.CustomTarget;

import io.reactivex.Observable;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import io.reactivex.functions.Consumer;

import user.UserManager;

import com.bumptech.glide.Priority;

import ui.util.DateUtils;

/**
 * Adapter over AppointmentInfo entries, each pairing a UserInfo with a PlazaInfo; nearly every
 * binding step dereferences item.getPlazaInfo() and item.getUserInfo() without a null check, so
 * both must be present on every item.
 */
public class NewDynamicAdapter extends BaseQuickAdapter<AppointmentInfo, BaseViewHolder> {

    /**
     * Receives the listTyp constructor argument, not a layout id; the layout resource itself is
     * passed only to the BaseQuickAdapter constructor.
     */
    public int layoutResId;
    public Activity activity;
    public Fragment fragment;
    public ItemActionListener itemActionListener;
    /**
     * Logged-in user found through the uid stored in KvStore; it is compared with each poster for
     * the self, same-gender, VIP and verification checks, so refreshCurrentUser must run when the
     * stored uid changes.
     */
    public UserInfo currentUser;
    /**
     * Tracks whether commentPopup is on screen: set just before showing and cleared by the popup's
     * dismiss listener, so a second tap on the tip icon dismisses instead of reopening.
     */
    public boolean popupShowing = false;
    public TextView deleteView;
    /**
     * One PopupWindow shared by all rows and built on first use; its two text views are kept in
     * commentActionView and deleteView and receive new text and listeners for whichever row opens
     * it.
     */
    public PopupWindow commentPopup;
    public TextView commentActionView;
    /**
     * Static, like the other static sizes below, so they are computed by the first adapter
     * instance and reused by all later ones; each stays 0 until initPhotoSizes fills it.
     */
    public static int gridPhotoSize;
    public static int secondPhotoWidth = 0;
    public static int halfPhotoHeight = 0;
    public static int halfBigPhotoWidth = 0;
    public static int bigPhotoHeight = 0;
    public static int bigPhotoWidth = 0;
    public static int halfPhotoWidth = 0;
    public static int contentWidth = 0;
    public static int mediaWidth = 0;
    /**
     * Instance sizes for one-photo layouts, filled in initPhotoSizes and read by bindSinglePhoto
     * and bindPhotoView.
     */
    public int singleImageHeight;
    public int singleImageWidth;
    public int ratioImageHeight;
    public int fullImageWidth;
    /**
     * Popup texts fetched once from the server and cached here; while null, showCommentPayDialog
     * uses its built-in texts.
     */
    public PlazaPopupConfigBean popupConfig;
    public PersonalDetailPayDialog commentPayDialog;
    /**
     * Width available to the photo block: screen width minus 48dp and two 9dp margins; set in the
     * constructor before initPhotoSizes, which divides it.
     */
    public int screenContentWidth = 0;

    /**
     * Built on the first comment tap by an unverified gender-1 user and reused for later taps.
     */
    public VerifyDialog verifyDialog;

    /**
     * Reads the current user and the available width, then fills the size fields; the order
     * matters because initPhotoSizes depends on screenContentWidth already being set.
     */
    public NewDynamicAdapter(Activity activity, Fragment fragment, @LayoutRes int layoutResId, int listTyp) {
        super(layoutResId);
        this.activity = activity;
        this.fragment = fragment;
        this.layoutResId = listTyp;

        // A missing uid falls back to 0L before the UserManager lookup.
        long uid = KvStore.getLong("uid", 0L);
        currentUser = UserManager.getInstance().getUser(uid);
        // On a 1080px screen at 3px per dp this gives 1080 - 144 - 54 = 882, the width used in the
        // size examples below.
        screenContentWidth = DisplayUtil.getScreenWidth() - ScreenUtil.dip2px(48) - ScreenUtil.dip2px(9) * 2;
        initPhotoSizes();
    }

    /**
     * 初始化动态图片大小
     */
    public final void initPhotoSizes() {
        // Each block runs only while its guard field is 0, so sizes computed once, including the
        // static ones shared across instances, are not recomputed on later calls.
        if (contentWidth == 0) {
            contentWidth = mediaWidth = screenContentWidth;
        }

        if (singleImageWidth == 0) {
            singleImageWidth = DisplayUtil.dpToPx(176);
            singleImageHeight = DisplayUtil.dpToPx(267);
        }

        if (ratioImageHeight == 0) {
            fullImageWidth = screenContentWidth;
            // Wide single photos use the full width and 0.596 of it as height; for 882px that is
            // (int)(882 * 0.596) = 525.
            ratioImageHeight = (int) (fullImageWidth * 0.596);//宽高比例238/399
        }

        if (halfPhotoHeight == 0) {
            // Two squares side by side with a 2dp gap: (882 - 6) / 2 = 438 each when 2dp is 6px.
            halfPhotoWidth = (screenContentWidth - DisplayUtil.dpToPx(2)) / 2;
            halfPhotoHeight = halfPhotoWidth;
        }

        if (bigPhotoHeight == 0) {
            // Three-photo layout: a large square on the left at 0.658 of the width, (int)(882 *
            // 0.658) = 580.
            bigPhotoWidth = (int) (screenContentWidth * 0.658);//比例263/399
            bigPhotoHeight = bigPhotoWidth;
            // The right column gets what is left after the big photo and the 2dp gap: 882 - 580 -
            // 6 = 296.
            secondPhotoWidth = screenContentWidth - bigPhotoWidth - DisplayUtil.dpToPx(2);
            // The two right-column photos stack with a 2dp gap, each (580 - 6) / 2 = 287 high, so
            // together with the gap they match the big photo's height.
            halfBigPhotoWidth = (bigPhotoHeight - DisplayUtil.dpToPx(2)) / 2;
        }

        if (gridPhotoSize == 0) {
            // Three cells per row with two 2dp gaps: (882 - 12) / 3 = 290.
            gridPhotoSize = (screenContentWidth - DisplayUtil.dpToPx(2) * 2) / 3;
        }
    }

    @Override
    public void convert(BaseViewHolder holder, AppointmentInfo item) {
        // Header first, then text and photos, then the action bar, which also sets the comment
        // state through bindCommentView.
        bindUserInfo(holder, item);

        bindPhotos(holder, item);

        bindActionButtons(holder, item);

        holder.getView(R.id.ll_item).setOnClickListener(new BannedUserClickListener(activity) {
            @Override
            public void onValidClick(View v) {
                // Reports the plaza id and the holder's current adapter position;
                // itemActionListener is called here without a null check, so setItemActionListener
                // must run before rows can be tapped.
                itemActionListener.onItemAction(item.getPlazaInfo().getPlazaId(), holder.getAdapterPosition());
            }
        });
    }

    /**
     * 回收时清除图片加载
     */
    @Override
    public void onViewRecycled(@NonNull BaseViewHolder holder) {
        super.onViewRecycled(holder);
        // Without an activity there is no Glide context to clear against, so the holder is left as
        // is.
        if (activity == null) {
            return;
        }
        ImageView[] imageViews = new ImageView[]{holder.getView(R.id.iv_photo1), holder.getView(R.id.iv_photo2),
                holder.getView(R.id.iv_photo3), holder.getView(R.id.iv_photo4),
                holder.getView(R.id.iv_photo5), holder.getView(R.id.iv_photo6)};
        for (ImageView iv : imageViews) {
            // Each photo view has its Glide request cleared so a late load cannot land in a
            // recycled row; skipped once the activity is destroyed, since Glide.with rejects a
            // destroyed activity.
            if (iv != null && !LoginStateUtil.isActivityDestroyed(activity)) {
                Glide.with(activity).clear(iv);
            }
        }
    }

    /**
     * 绑定点赞、评论、节目等操作View
     *
     * @param holder
     * @param item
     */
    public final void bindActionButtons(BaseViewHolder holder, AppointmentInfo item) {
        LinearLayout likeContainer = holder.getView(R.id.rl_itemThree_give);
        LinearLayout discussContainer = holder.getView(R.id.rl_itemThree_discuss);

        ImageView likeIcon = holder.getView(R.id.iv_itemThree_give);
        ImageView discussIcon = holder.getView(R.id.iv_itemThree_discuss);

        TextView likeCount = holder.getView(R.id.tv_itemThree_give);
        TextView discussCount = holder.getView(R.id.tv_itemThree_discuss);

        TextView inviteView = holder.getView(R.id.tv_play);

        // Both containers are made visible on every bind because rows are recycled;
        // bindCommentView then only enables or disables the comment container.
        likeContainer.setVisibility(View.VISIBLE);
        discussContainer.setVisibility(View.VISIBLE);

        //节目动态
        LinearLayoutCompat ll_program = holder.getView(R.id.ll_program);
        LinearLayout lv_baoming = holder.getView(R.id.baoming_view);
        // Type 1 entries are programs: they show the tag, meeting time, expected partner and head
        // count, plus a join button; other types hide both blocks.
        if (item.getPlazaInfo().getType() == 1) {
            ll_program.setVisibility(View.VISIBLE);
            lv_baoming.setVisibility(View.VISIBLE);
            ((TextView) holder.getView(R.id.tv_jiemu)).setText("#" + item.getPlazaInfo().getTypeName());
            ((TextView) holder.getView(R.id.icon_tv1)).setText("时间：" + DateUtils.formatDate(item.getPlazaInfo().getMeetDate()) +
                    item.getPlazaInfo().getMeetTimeName());
            ((TextView) holder.getView(R.id.icon_tv2)).setText("期望对象：" + item.getPlazaInfo().getAtypeName());
            ((TextView) holder.getView(R.id.icon_tv3)).setText("邀约人数：" + item.getPlazaInfo().getMeetNum() + "人");
            TextView partakeCount = holder.getView(R.id.partake_count);
            // The label follows the stored isApply flag, which the join click sets to 1 on
            // success, so a rebind keeps 已参加.
            if (item.getPlazaInfo().getIsApply() == 1) {
                partakeCount.setText("已参加");
            } else {
                partakeCount.setText("参加活动");
            }
            lv_baoming.setOnClickListener(new BannedUserClickListener(activity) {
                @Override
                public void onValidClick(View v) {
                    // The flag is read at click time, so after a successful join on this item a
                    // second tap only toasts and sends no request.
                    if (item.getPlazaInfo().getIsApply() == 1) {
                        ToastHelper.showCenter(activity, "已经报名过了");
                    } else {
                        Observable.just(item.getPlazaInfo().getPlazaId())
                                .flatMap(messageId -> AppApi.getInstance().applyPlaza(messageId))
                                .subscribe(new Consumer<ResultObject>() {
                                    @Override
                                    public void accept(ResultObject result) throws Exception {
                                        // ret 0 counts as success: the item is marked applied and
                                        // the captured label changes; other results toast the
                                        // server message only when it is non-empty.
                                        if (result.getRet() == 0) {
                                            item.getPlazaInfo().setIsApply(1);
                                            partakeCount.setText("已参加");
                                        } else {
                                            String msg = result.getMsg();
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
            ll_program.setVisibility(View.GONE);
            lv_baoming.setVisibility(View.GONE);
        }


        inviteView.setVisibility(item.getTaskGameSwitch() == 1 ? View.VISIBLE : View.GONE); // 1：显示邀约快速参与按钮

        if (item.getPlazaInfo().getLikeStatus() == 1) {
            likeIcon.setImageResource(R.mipmap.btn_dianzan_per);
        } else {
            likeIcon.setImageResource(R.mipmap.btn_dianzan);
        }
        // A count of 0 or below shows the placeholder 赞 instead of a number, e.g. 0 gives 赞 and 12
        // gives 12.
        likeCount.setText(item.getPlazaInfo().getLikeNum() > 0 ? String.valueOf(item.getPlazaInfo().getLikeNum()) : "赞");

        //绑定评论控件
        bindCommentView(holder, item.getPlazaInfo());

        likeContainer.setOnClickListener(new BannedUserClickListener(activity) {
            @Override
            public void onValidClick(View v) {
                // The request is chosen inside flatMap from likeStatus at click time: 1 sends
                // removeLike, anything else likePlaza; both pass 1 for type 3 entries and 0
                // otherwise.
                Observable.just(item.getPlazaInfo().getPlazaId())
                        .flatMap(messageId -> {

                            Observable<ResultObject<GiveLikeBean>> observable;
                            if (item.getPlazaInfo().getLikeStatus() == 1) {
                                //点赞则取消
                                Analytics.trackEvent("约会-取消点赞", 4132, 0, item.getUserInfo().getUid());
                                observable = AppApi.getInstance()
                                        .removeLike(messageId, item.getPlazaInfo().getType() == 3 ? 1 : 0);
                            } else {
                                //否则点赞
                                Analytics.trackEvent("约会-点赞", 4131, 0, item.getUserInfo().getUid());
                                observable = AppApi.getInstance()
                                        .likePlaza(messageId, item.getPlazaInfo().getType() == 3 ? 1 : 0);
                            }
                            return observable;
                        })
                        .subscribe(new Consumer<ResultObject<GiveLikeBean>>() {
                            @Override
                            public void accept(ResultObject<GiveLikeBean> result) throws Exception {
                                // On success the count comes from the server's like_num while the
                                // status is flipped locally; e.g. status 0 with like_num 5 ends as
                                // icon btn_dianzan_per, text 5 and stored status 1.
                                if (result.getRet() == 0) {
                                    int likeNum = result.getData().getLike_num();
                                    likeCount.setText(likeNum > 0 ? "" + likeNum : "赞");
                                    item.getPlazaInfo().setLikeNum(likeNum);

                                    int likeStatus = item.getPlazaInfo().getLikeStatus() == 1 ? 0 : 1;
                                    item.getPlazaInfo().setLikeStatus(likeStatus);

                                    if (item.getPlazaInfo().getLikeStatus() == 1) {
                                        likeIcon.setImageResource(R.mipmap.btn_dianzan_per);
                                    } else {
                                        likeIcon.setImageResource(R.mipmap.btn_dianzan);
                                    }
                                } else {
                                    String msg = result.getMsg();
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

        discussContainer.setOnClickListener(new BannedUserClickListener(activity) {
            @Override
            public void onValidClick(View v) {
                Analytics.trackEvent("约会-评论", 4133, 0, item.getUserInfo().getUid());

                // Commenting on someone else's program (type 1) is refused when both users share a
                // gender, with a message chosen by the current user's gender; own posts and
                // non-program entries pass this check.
                if ((item.getUserInfo().getUid() != currentUser.getUid()) && (item.getPlazaInfo().getType() == 1) && item.getUserInfo().getGender() == currentUser.getGender()) {
                    //同性则不允许评论他人的节目
                    if (currentUser.getGender() == 1) {
                        ToastHelper.showCenterText(App.getInstance(), activity.getResources().getString(R.string.cannot_comment_other_woman));
                    } else {
                        ToastHelper.showCenterText(App.getInstance(), activity.getResources().getString(R.string.cannot_comment_other_man));
                    }
                    return;
                }

                // Checked in order: gender 0 without VIP gets the pay dialog, gender 1 with a
                // verifyStatus other than 2 gets the verify dialog, and only the rest reach the
                // comment input.
                if (currentUser.getGender() == 0 && currentUser.getIsVip() == 0) {
                    //男性非VIP则弹出开通弹窗
                    Analytics.trackEvent("约会广播评论弹窗", 6351);
                    showCommentOrFetchPopupConfig(item.getUserInfo().getAvatar(), item.getUserInfo().getUid());
                } else if (currentUser.getGender() == 1 && currentUser.getVerifyStatus() != 2) {
                    //女性前往认证提示未认证 dialog
                    if (verifyDialog == null) {
                        verifyDialog = new VerifyDialog(fragment, 9);
                    }
                    verifyDialog.show();
                } else {
                    //否则弹出评论输入弹窗
                    showCommentInputDialog(discussCount, discussIcon, item, holder);
                }
            }
        });
        // The invite is sent with the poster's uid, passed through onInviteClick to invitePlayer.
        inviteView.setOnClickListener(v -> {
            onInviteClick(item, v);
        });
    }


    private void onInviteClick(AppointmentInfo item, View v) {
        invitePlayer(item.getUserInfo().getUid());
    }

    /**
     * 绑定图片
     *
     * @param holder
     * @param item
     */
    public final void bindPhotos(BaseViewHolder holder, AppointmentInfo item) {
        RelativeLayout relativeLayout = holder.getView(R.id.rl_photos);

        TextView textView = holder.getView(R.id.tv_itemTwo_introduce);
        if (TextUtils.isEmpty(item.getPlazaInfo().getContent())) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setVisibility(View.VISIBLE);
            textView.setText(item.getPlazaInfo().getContent());
        }

        List<String> photoList = item.getPlazaInfo().getImgList();

        // A null or empty image list hides the whole photo block; otherwise the list is stored as
        // the block's tag and read straight back for binding.
        if (photoList != null && photoList.size() > 0) {
            relativeLayout.setVisibility(View.VISIBLE);
            relativeLayout.setTag(photoList);
            bindPhotoGrid((List<String>) relativeLayout.getTag(), item.getPlazaInfo().getVideo(), holder, item.getPlazaInfo().getContent(), item.getUserInfo().getUid());
        } else {
            relativeLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 绑定评论信息
     *
     * @param holder
     * @param plazaInfo
     */
    public final void bindCommentView(BaseViewHolder holder, PlazaInfo plazaInfo) {
        LinearLayout discussContainer = holder.getView(R.id.rl_itemThree_discuss);

        ImageView discussIcon = holder.getView(R.id.iv_itemThree_discuss);

        TextView discussCount = holder.getView(R.id.tv_itemThree_discuss);

        // Status 0 means closed: label and icon switch to the closed variants and the container is
        // disabled, so its click listener does not fire; any other status shows the count.
        if (plazaInfo.getCommentStatus() == 0) {//评论开关是根据评论状态来判断
            discussCount.setText(R.string.comments_close);
            discussIcon.setImageResource(R.mipmap.btn_pinglun_close);
            discussContainer.setEnabled(false);
        } else {
            int commentNum = plazaInfo.getCommentNum();
            discussCount.setText(commentNum > 0 ? String.valueOf(commentNum) : "评论");

            // isComment 1 means the current user has already commented and selects the
            // btn_pinglun_num icon; showCommentInputDialog sets it after a successful post.
            if (1 == plazaInfo.getIsComment()) {
                discussIcon.setImageResource(R.mipmap.btn_pinglun_num);
            } else {
                discussIcon.setImageResource(R.mipmap.btn_pinglun);
            }
            discussContainer.setEnabled(true);
        }
    }

    /**
     * 绑定个人信息资料
     *
     * @param holder
     * @param item
     */
    public final void bindUserInfo(BaseViewHolder holder, AppointmentInfo item) {
        ImageView tipIdcon = holder.getView(R.id.iv_itemone_tip);

        ImageView userIcon = holder.getView(R.id.iv_itemone_userIcon);
        TextView location = holder.getView(R.id.tv_location);

        LinearLayout genderLayout = holder.getView(R.id.ll_gender);

        ImageView gender = holder.getView(R.id.iv_gender);

        TextView age = holder.getView(R.id.tv_user_age);
        String areaStr = item.getPlazaInfo().getMeetCityName();
        TextView cityNameTv = holder.getView(R.id.tv_user_city);
        cityNameTv.setText(areaStr);


        // The subtitle joins profession (or 未知), distance and relative time with · separators,
        // skipping empty parts; e.g. empty profession, distance 2km and time 3分钟前 give 未知 · 2km ·
        // 3分钟前.
        String locStr = (TextUtils.isEmpty(item.getUserInfo().getProfession())) ? "未知" : item.getUserInfo().getProfession();
        String distance = item.getUserInfo().getDistance();
        if (!TextUtils.isEmpty(distance)) {
            locStr += " · " + distance;
        }
        // createTime is in seconds and is scaled to milliseconds; the long literal keeps the
        // product in long arithmetic.
        String timeStr = DateUtils.formatRelative(item.getPlazaInfo().getCreateTime() * 1000l);
        if (!TextUtils.isEmpty(timeStr)) {
            locStr += " · " + timeStr;
        }

        location.setText(locStr);
        ImageView sign = holder.getView(R.id.iv_item_authority);
        // Authority badge, distance and VIP crown are reset before the type checks because a
        // recycled row may still show them from a previous item.
        sign.setVisibility(View.GONE);
        TextView distanceTxt = holder.getView(R.id.tv_distance);
        distanceTxt.setVisibility(View.GONE);
        ImageView ivVip = holder.getView(R.id.iv_vip);
        ivVip.setImageDrawable(null);
        ivVip.setVisibility(View.GONE);

        // Type 3 is an official broadcast: tip icon, gender, self tag and verify badge are hidden
        // and the authority badge is shown.
        if (item.getType() == 3) {
            //官方广播身份
            tipIdcon.setVisibility(View.GONE);
            genderLayout.setVisibility(View.GONE);
            holder.setGone(R.id.iv_item_verify, false);
            holder.setGone(R.id.tv_item_self, false);
            holder.setGone(R.id.iv_item_authority, true);
        } else {
            //不是官方，显示用户信息
            tipIdcon.setVisibility(View.VISIBLE);
            genderLayout.setVisibility(View.VISIBLE);
            //设置年龄
            age.setText(item.getUserInfo().getAge() + "");

            if (item.getUserInfo().getGender() == 1) {
                //女
                genderLayout.setBackgroundResource(R.mipmap.female_age_bg);
                gender.setImageResource(R.mipmap.female_lebal);
                age.setTextColor(ContextCompat.getColor(App.getInstance(), R.color.color_FF4F9B));
            } else {
                //男
                genderLayout.setBackgroundResource(R.mipmap.male_age_bg);
                gender.setImageResource(R.mipmap.male_lebal);
                age.setTextColor(ContextCompat.getColor(App.getInstance(), R.color.color_2C84FF));
            }

            // The user's own post shows the self tag and no verify badge; other posters get the
            // crown when isVip is 1.
            if (item.getUserInfo().getUid() == currentUser.getUid()) {
                holder.setGone(R.id.tv_item_self, true);
                holder.setGone(R.id.iv_item_verify, false);
            } else {
                if (item.getUserInfo().getIsVip() == 1) {
                    ivVip.setVisibility(View.VISIBLE);
                    ivVip.setImageResource(R.mipmap.icon_diadema);
                }
                holder.setGone(R.id.tv_item_self, false);

                //如果性别 == 男 则隐藏 “已认证” 标志
                if (item.getUserInfo().getGender() == 0) {
                    holder.setGone(R.id.iv_item_verify, false);
                } else {

                    ImageView iv_item_verify = holder.getView(R.id.iv_item_verify);
                    // For gender other than 0, goddessStatus 1 shows the badge; otherwise
                    // verifyStatus 0 hides it and any other value shows it.
                    if (item.getUserInfo().getGoddessStatus() == 1) {
                        iv_item_verify.setVisibility(View.VISIBLE);
                        iv_item_verify.setImageResource(R.mipmap.ic_face_certification_badge);
                    } else {

                        if (item.getUserInfo().getVerifyStatus() == 0) {
                            iv_item_verify.setVisibility(View.GONE);
                        } else {
                            iv_item_verify.setImageResource(R.mipmap.ic_face_certification_badge);
                            iv_item_verify.setVisibility(View.VISIBLE);
                        }
                    }

                }
            }
        }

        holder.setText(R.id.tv_itemone_userName, IdCardValidator.filterNickname(item.getUserInfo().getNickname()));

        // The avatar loads only while the activity is alive, with the shared avatar options plus
        // 4px rounded corners.
        if (!LoginStateUtil.isActivityDestroyed(activity)) {
            Glide.with(activity)
                    .load(item.getUserInfo().getAvatar())
                    .apply(ImageLoader.defaultAvatarOptions())
                    .apply(RequestOptions.bitmapTransform(new RoundedCorners(4)))
                    .into(userIcon);
        }

        userIcon.setOnClickListener(new BannedUserClickListener(activity) {
            @Override
            public void onValidClick(View v) {
                if (item.getType() == 3) {
                    ToastHelper.showCenter(App.getInstance(), activity.getResources().getString(R.string.this_is_official_broadcast));
                    return;
                }

                // Official broadcasts are stopped above; here a profile opens only across genders,
                // while a same-gender tap ends in a toast, with its own message when the post is
                // the user's own.
                if (item.getUserInfo().getGender() == currentUser.getGender()) {
                    //同性
                    if (item.getUserInfo().getUid() == currentUser.getUid()) {
                        String stringBuilder = (item.getPlazaInfo().getType() == 1) ? "这是自己发布的节目哟~" : "这是自己发布的动态哟~";
                        ToastHelper.showCenterText(App.getInstance(), stringBuilder);
                        return;
                    }

                    if (currentUser.getGender() == 1) {
                        ToastHelper.showCenterText(App.getInstance(), activity.getResources().getString(R.string.sorry_to_see_other_ms_info));
                    } else {
                        ToastHelper.showCenterText(App.getInstance(), activity.getResources().getString(R.string.sorry_to_see_other_men_info));
                    }

                    return;
                }

                openPersonalDetail(item.getUserInfo());
            }
        });

        tipIdcon.setOnClickListener(new BannedUserClickListener(activity) {
            @Override
            public void onValidClick(View v) {
                // A tap while the popup shows only dismisses it, and the dismiss listener then
                // clears popupShowing.
                if (popupShowing) {
                    commentPopup.dismiss();
                } else {
                    popupShowing = true;
                    showCommentPopup(tipIdcon, item, holder);
                }
            }
        });
    }

    public final void showCommentPopup(ImageView imageView, AppointmentInfo item, BaseViewHolder holder) {
        // The popup view is inflated once at 75dp wide with a transparent background; later calls
        // reuse it and only retarget its texts and listeners.
        if (commentPopup == null) {
            View commentPopupView = LinearLayout.inflate(activity, R.layout.ppw_item_text_two, null);
            commentPopup = new PopupWindow(commentPopupView);

            commentPopup.setWidth(DisplayUtil.dpToPx(75));
            commentPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            commentPopup.setFocusable(true);
            commentPopup.setOutsideTouchable(true);
            commentPopup.setTouchable(true);
            commentPopup.setBackgroundDrawable(new ColorDrawable());

            commentActionView = commentPopupView.findViewById(R.id.tv_ppw_text);
            deleteView = commentPopupView.findViewById(R.id.tv_ppw_delete);
        }


        // Own posts offer delete plus a comment switch whose label names the action opposite to
        // the current status; others' posts offer only anonymous reporting.
        if (item.getUserInfo().getUid() == currentUser.getUid()) {
            //自己的动态
            String stringBuilder = (item.getPlazaInfo().getType() == 1) ? "删除节目" : "删除动态";
            deleteView.setText(stringBuilder);
            deleteView.setVisibility(View.VISIBLE);
            if (item.getPlazaInfo().getCommentStatus() == 0) {
                commentActionView.setText(R.string.allow_commenting);
            } else {
                commentActionView.setText(R.string.no_commenting);
            }
        } else {
            //别人的动态
            deleteView.setVisibility(View.GONE);
            commentActionView.setText(R.string.anonymous_reporting);
        }

        if (!LoginStateUtil.isActivityDestroyed(activity)) {
            // Shown below the tip icon, shifted 50dp to the left.
            commentPopup.showAsDropDown(imageView, -DisplayUtil.dpToPx(activity, 50), 0);
        }

        // The interceptor returns true only for ACTION_OUTSIDE, consuming outside touches; every
        // other event goes on to the popup.
        commentPopup.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return event.getAction() == MotionEvent.ACTION_OUTSIDE;
            }
        });
        commentPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                popupShowing = false;
            }
        });

        // Listeners are replaced on each show, so they act on the row that opened the popup.
        commentActionView.setOnClickListener(new BannedUserClickListener(activity) {
            @Override
            public void onValidClick(View v) {
                commentPopup.dismiss();

                if (item.getUserInfo().getUid() == currentUser.getUid()) {
                    //设置是否允许评论自己
                    commentActionView.setEnabled(false);
                    // The requested status is the opposite of the stored one; the action view
                    // stays disabled until the response or the error handler re-enables it,
                    // blocking repeat taps.
                    int commentStatus = item.getPlazaInfo().getCommentStatus() == 0 ? 1 : 0;
                    AppApi.getInstance().setPlazaCommentType(item.getPlazaInfo().getPlazaId(), commentStatus)
                            .subscribe(new Consumer<ResultObject>() {
                                @Override
                                public void accept(ResultObject value) throws Exception {
                                    if (value.getRet() == 0) {
                                        // The toast reads the status before it is flipped, so an
                                        // old value of 0 reports comments as opened; after the
                                        // flip the label and the row's comment bar are rebound.
                                        ToastHelper.showCenter(App.getInstance(), item.getPlazaInfo().getCommentStatus() == 0 ? activity.getResources().getString(R.string.has_open_comments) : activity.getResources().getString(R.string.has_close_comments));
                                        item.getPlazaInfo().setCommentStatus(item.getPlazaInfo().getCommentStatus() == 0 ? 1 : 0);
                                        if (item.getPlazaInfo().getCommentStatus() == 0) {
                                            commentActionView.setText(R.string.allow_commenting);
                                        } else {
                                            commentActionView.setText(R.string.no_commenting);
                                        }

                                        bindCommentView(holder, item.getPlazaInfo());
                                    } else {
                                        ToastHelper.showCenter(App.getInstance(), value.getMsg());
                                    }
                                    commentActionView.setEnabled(true);
                                }
                            }, new ApiErrorConsumer("/v3/plaza/comment-set") {
                                @Override
                                public void handleForestError(ForestException e) {
                                    super.handleForestError(e);
                                    ToastHelper.showCenter(App.getInstance(), e.getMessage());
                                    commentActionView.setEnabled(true);
                                }
                            });
                } else {
                    //匿名举报
                    Intent intent = new Intent(activity, ReportActivity.class);
                    intent.putExtra("uid", (int) item.getUserInfo().getUid());
                    intent.putExtra("plazaId", item.getPlazaInfo().getPlazaId());
                    activity.startActivity(intent);
                }
            }
        });

        deleteView.setOnClickListener(new BannedUserClickListener(activity) {
            @Override
            public void onValidClick(View v) {
                commentPopup.dismiss();
                AppApi.getInstance().deletePlaza(item.getPlazaInfo().getPlazaId())
                        .subscribe(new Consumer<ResultObject>() {
                            @Override
                            public void accept(ResultObject value) throws Exception {
                                // The row is removed only when a listener is set, at the item's
                                // data position current when the response arrives.
                                if (itemActionListener != null) {
                                    int position = getData().indexOf(item);
                                    if (position >= 0) {
                                        // remove takes the data position and updates the list, so
                                        // later rows shift up by one.
                                        remove(position);
                                    }

                                    String stringBuilder = (item.getPlazaInfo().getType() == 1) ? "删除节目成功" : "删除动态成功";
                                    ToastHelper.showCenter(App.getInstance(), stringBuilder);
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


    /**
     * 绑定动态单张图片
     */
    public final void bindSinglePhoto(String imageUrl, final FrameLayout frameLayout, RoundedImageView photo1, final String content, final long uid) {

        // All four corners are set to 4dp because a recycled view may still carry one-sided
        // corners from a multi-photo binding.
        photo1.setCornerRadius(DisplayUtil.dpToPx(4), DisplayUtil.dpToPx(4), DisplayUtil.dpToPx(4), DisplayUtil.dpToPx(4));

        // Storing the url and clearing the old bitmap means a recycled view shows nothing from its
        // previous item while the new image loads.
        photo1.setTag(R.id.iv_item_photo, imageUrl);
        photo1.setImageBitmap(null);

        if (!LoginStateUtil.isActivityDestroyed(activity)) {
            // Compares by reference: it holds right after setTag, and the callback repeats the
            // test to drop a result once a later bind has stored a different String object.
            if (photo1.getTag(R.id.iv_item_photo) != null && imageUrl == photo1.getTag(R.id.iv_item_photo)) {
                Glide.with(activity)
                        .asBitmap()
                        .load(imageUrl)
                        .transform(new RoundedCorners(4))
                        .apply(RequestOptions.placeholderOf(R.mipmap.icon_jzsb))
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                if (photo1.getTag(R.id.iv_item_photo) != imageUrl) {
                                    return;
                                }
                                // The frame's fl_photo1 tag holds the photo count written by
                                // bindPhotoGrid before this call, so a result arriving after the
                                // row was rebound to several photos is dropped; the cast relies on
                                // that tag being set.
                                if ((int) frameLayout.getTag(R.id.fl_photo1) != 1) {
                                    return;
                                }
                                RelativeLayout.LayoutParams lp1 = (RelativeLayout.LayoutParams) frameLayout.getLayoutParams();
                                frameLayout.setVisibility(View.VISIBLE);
                                photo1.setVisibility(View.VISIBLE);

                                // The aspect ratio picks the box: 1200x800 gives 1.5, above 1.1,
                                // so fullImageWidth by ratioImageHeight; 800x1200 gives 0.67,
                                // below 0.9, so the fixed tall size; 1000x1000 falls between and
                                // uses the square media width.
                                float ratio = resource.getWidth() * 1.0f / resource.getHeight();
                                if (ratio > 1.1f) {
                                    //宽图
                                    lp1.width = fullImageWidth;
                                    lp1.height = ratioImageHeight;
                                } else if (ratio < 0.9f) {
                                    //高图
                                    lp1.width = singleImageWidth;
                                    lp1.height = singleImageHeight;
                                } else {
                                    //方图
                                    lp1.width = getMediaWidth();
                                    lp1.height = getContentWidth();
                                }
                                // The size goes on the frame rather than the image, since the
                                // frame sets the space taken by the photo block.
                                frameLayout.setLayoutParams(lp1);
                                photo1.setImageBitmap(resource);
                            }
                        });
            }

        }

        // A tap previews only this image, starting at index 0.
        photo1.setOnClickListener(v -> {
            openSinglePhotoPreview(imageUrl, content, uid, v);
        });
    }


    /**
     * 绑定动态图片
     *
     * @param photoUrls
     * @param holder
     */
    public final void bindPhotoGrid(List<String> photoUrls, String videoUrl, BaseViewHolder holder, String content, long uid) {
        // photoCount is the full list size, taken before the list may be cut to three below.
        int photoCount = photoUrls.size();
        int position = holder.getLayoutPosition();

        final RoundFrameLayout fl_photo1 = holder.getView(R.id.fl_photo1);

        fl_photo1.setTag(holder.getLayoutPosition());
        holder.itemView.setTag(R.id.fl_photo1, fl_photo1);
        RoundedImageView[] imageViews = new RoundedImageView[]{holder.getView(R.id.iv_photo1), holder.getView(R.id.iv_photo2),
                holder.getView(R.id.iv_photo3), holder.getView(R.id.iv_photo4),
                holder.getView(R.id.iv_photo5), holder.getView(R.id.iv_photo6),};

        // All six views start hidden; only those bound below become visible again.
        for (final RoundedImageView iv : imageViews) {
            iv.setVisibility(View.GONE);
        }

        // Stores the count on the frame; bindSinglePhoto reads it back to drop stale results, so
        // this must come before that call.
        fl_photo1.setTag(R.id.fl_photo1, photoCount);

        // The video marker is visible exactly when videoUrl is non-empty.
        holder.setGone(R.id.iv_video, !TextUtils.isEmpty(videoUrl));

        LinearLayout llDynamicAlbum = holder.getView(R.id.ll_dynamic_album);
        TextView tvDynamicAlbum = holder.getView(R.id.tv_dynamic_album_count);
        llDynamicAlbum.setVisibility(View.GONE);
        List<String> photoUrlsTag = new ArrayList<>();//点击放大所用
        // Only a lone photo without video takes the size-adaptive path; one photo with a video
        // goes through the grid path with the fixed single-photo size.
        if (TextUtils.isEmpty(videoUrl) && photoCount == 1) {
            bindSinglePhoto(photoUrls.get(0), fl_photo1, imageViews[0], content, uid);
        } else {

            // photoUrlsTag keeps the full list for the preview, while photoUrls may be cut to the
            // first three.
            photoUrlsTag.addAll(photoUrls);
            // More than three photos show a counter of the rest: 5 photos show 2张 and bind only
            // the first three, so the three-photo layout is used.
            if (photoUrls.size() > 3) {
                llDynamicAlbum.setVisibility(View.VISIBLE);
                tvDynamicAlbum.setText(photoUrls.size() - 3 + "张");
                photoUrls = photoUrls.subList(0, 3);
            }

            for (int i = 0; i < photoUrls.size(); i++) {
                String link = "";

                if (i < imageViews.length) {
                    link = photoUrls.get(i);

                    RoundedImageView iv = imageViews[i];

                    // bindPhotoView receives the trimmed list, so its layout follows the number of
                    // shown images, not photoCount.
                    ImageView imageView = bindPhotoView(fl_photo1,iv,i,photoUrls, videoUrl, content, uid, photoUrlsTag);

                    imageView.setTag(R.id.iv_item_photo, link);
                    // Loads only with a non-null activity that is not destroyed; the reference
                    // comparison holds right after setTag.
                    if (activity != null && imageView.getTag(R.id.iv_item_photo) != null && link == (String) imageView.getTag(R.id.iv_item_photo)) {
                        if (!LoginStateUtil.isActivityDestroyed(activity)) {
                            // Views whose pivotY is below 200 load with HIGH priority, all others
                            // with NORMAL.
                            if (imageView.getPivotY() < 200.0f) {
                                ImageLoader.loadImageWithListener(activity, link, imageView, Priority.HIGH);
                            } else {
                                ImageLoader.loadImageWithListener(activity, link, imageView, Priority.NORMAL);
                            }
                        }
                    }
                }
            }
        }
    }


    /**
     * 打开图片预览
     *
     * @param v
     */
    private void openPhotoPreview(String videoUrl, String content, final long uid, View v) {
        try {
            ArrayList<PhotoInfo> photoInfos = new ArrayList<>();
            // The full list stored by bindPhotoView under the iv_photo2 key; when it is absent
            // nothing opens.
            List<String> photoIcons = (List<String>) v.getTag(R.id.iv_photo2);
            if (photoIcons != null) {
                for (String iconLink : photoIcons) {
                    PhotoInfo photoInfo = new PhotoInfo();
                    // With a video, every entry points to the video with file type video, so three
                    // images plus a video give three video entries.
                    if (!TextUtils.isEmpty(videoUrl)) {
                        photoInfo.setUrl(videoUrl);
                        photoInfo.setFileType("video");
                    } else {
                        photoInfo.setUrl(iconLink);
                    }
                    photoInfos.add(photoInfo);
                }

                // The start index is the plain tag set by bindPhotoView; any exception, such as a
                // missing or non-Integer tag, is caught and the preview is skipped.
                AlbumPreviewActivity1.start(activity, photoInfos, (Integer) v.getTag(), content, uid);
            }
        } catch (Exception e) {

        }
    }

    /**
     * 打开该单一图片预览
     *
     * @param v
     */
    private void openSinglePhotoPreview(String imageUrl, String content, final long uid, View v) {
        try {
            ArrayList<PhotoInfo> photoInfos = new ArrayList<>();
            PhotoInfo photoInfo = new PhotoInfo();
            photoInfo.setUrl(imageUrl);
            photoInfos.add(photoInfo);

            AlbumPreviewActivity1.start(activity, photoInfos, 0, content, uid);
        } catch (Exception e) {

        }
    }

    /**
     * 打开个人详情
     *
     * @param userInfo
     */
    public final void openPersonalDetail(UserInfo userInfo) {
        if (activity == null) return;

        // The uid is narrowed to int for the details screen.
        PersonalDetailsActivity.startDetailSimple(activity, userInfo.getAvatar(), userInfo.getNickname(), (int) userInfo.getUid(), 2);
    }

    /**
     * 邀约快速参与
     */
    public final void invitePlayer(long placeId) {

        // A progress dialog shows only when the host is a BaseActivity; the success and error
        // paths both dismiss it the same way.
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).showMessageDialog("");
        }

        AppApi.getInstance().inviteTaskGame(String.valueOf(placeId), 0)
                .subscribe(data -> onInviteSuccess(data), new ApiErrorConsumer("/v3/task-games/invite") {
                    @Override
                    public void handleForestError(ForestException e) {
                        if (activity instanceof BaseActivity) {
                            ((BaseActivity) activity).dismissMessageDialog();
                        }
                        String msg = e.getMessage();
                        // An empty error message falls back to a retry prompt.
                        ToastHelper.showCenter(App.getInstance(), TextUtils.isEmpty(msg) ? "邀请失败，请重试" : msg);
                    }
                });
    }

    private void onInviteSuccess(FavoriteBean data) throws Exception {

        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).dismissMessageDialog();
        }

        if (data.todo_publish != 1) {
            ToastHelper.showCenter(activity, "邀请成功");
        }
    }

    public final void showCommentOrFetchPopupConfig(final String avatar, final long uid) {
        // A cached config shows the dialog at once; otherwise it is fetched first, and a failed
        // fetch still shows the dialog with the built-in texts.
        if (popupConfig != null) {
            //data is prepared
            showCommentPayDialog(avatar, uid);
            return;
        }

        AppApi.getInstance().fetchPlazaPopupConfig()
                .subscribe(bean -> onPopupConfigLoaded(avatar, uid, bean), new ApiErrorConsumer("/v3/plaza/get-popup-config") {
                    @Override
                    public void handleForestError(ForestException e) {
                        e.printStackTrace();
                        showCommentPayDialog(avatar, uid);
                    }
                });
    }

    private void onPopupConfigLoaded(String avatar, long uid, PlazaPopupConfigBean bean) throws Exception {
        // Caching the bean lets later taps skip the fetch.
        popupConfig = bean;
        showCommentPayDialog(avatar, uid);
    }


    public final void showCommentPayDialog(final String avatar, final long uid) {

        // One dialog per adapter; its content and callback are reset on every show.
        if (commentPayDialog == null) {
            commentPayDialog = new PersonalDetailPayDialog(activity);
        }

        String description = "开通会员后才可以发布评论";
        String buttonContent = "开通会员，解锁更多权益";
        String vipWarning = "会员无限制评论他人动态喔！";

        // The three built-in texts are replaced only when the config and its desc are both
        // present.
        if (popupConfig != null && popupConfig.getDesc() != null) {
            PlazaPopupConfigBean.DescBean descBean = popupConfig.getDesc();
            description = descBean.getDynamicCommentMan();
            buttonContent = descBean.getDynamicCommentVipButton();
            vipWarning = descBean.getDynamicCommentVip();
        }

        commentPayDialog.setContent(avatar, description, buttonContent, vipWarning);
        commentPayDialog.setCallback(new ProgressCancelCallback() {
            @Override
            public void onProgress(int progress) {
                // The dialog's action opens the member center with eventCode 9 and the poster's
                // uid as buidCode, under request code 108.
                Intent intent = new Intent(activity, MemberCenterActivity.class);
                Analytics.trackEvent("约会广播评论弹窗-去开通", 6352);
                intent.putExtra("eventCode", 9);
                intent.putExtra("buidCode", uid);
                if (fragment == null) {
                    activity.startActivityForResult(intent, 108);
                } else {
                    //如果页面Fragment不为空，就从Fragment启动，跳转完后结果返回在Fragment中
                    fragment.startActivityForResult(intent, 108);
                }
            }

            @Override
            public void cancel() {
                Analytics.trackEvent("约会广播评论弹窗-取消", 6353);
            }
        });

        commentPayDialog.show();
    }

    public final void showCommentInputDialog(TextView commentCount, ImageView commentIcon, AppointmentInfo item, BaseViewHolder holder) {
        // A new input dialog is built and shown on every call.
        InputTextMsgDialog dialog = new InputTextMsgDialog(activity, R.style.dialog_center);
        dialog.show();
        dialog.setOnTextSendListener(new InputTextMsgDialog.OnTextSendListener() {
            @Override
            public void onTextSend(String content) {
                // When containsSensitiveWords returns true the send stops here and the dialog
                // stays open.
                if (SensitiveWordUtils.containsSensitiveWords(activity, content, "发布失败，评论含有违规信息！")) {
                    return;
                }

                HashMap<String, Object> paramMap = new HashMap<>();
                paramMap.put("content", content);

                // The last argument is 1 for type 3 entries and 0 otherwise, the same mapping as
                // the like calls.
                AppApi.getInstance().postPlazaComment(item.getPlazaInfo().getPlazaId(), content, 0, item.getPlazaInfo().getType() == 3 ? 1 : 0)
                        .subscribe(new Consumer<ResultObject<GiveLikeBean>>() {
                            @Override
                            public void accept(ResultObject<GiveLikeBean> result) throws Exception {
                                if (result.getRet() == 0) {
                                    // On success the server's comment_num replaces the count and
                                    // isComment is set, so a rebind keeps the commented icon,
                                    // while the captured views update directly.
                                    int commentNum = result.getData().getComment_num();
                                    commentCount.setText(commentNum > 0 ? String.valueOf(commentNum) : "评论");
                                    item.getPlazaInfo().setCommentNum(commentNum);
                                    item.getPlazaInfo().setIsComment(1);

                                    commentIcon.setImageResource(R.mipmap.btn_pinglun_num);
                                } else {
                                    String msg = result.getMsg();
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
                // The dialog closes right after the request is sent, without waiting for its
                // result.
                dialog.dismiss();
            }
        });
    }

    public final ImageView bindPhotoView(RoundFrameLayout flPhoto1, RoundedImageView imageView, int index, List<String> photoUrls, String videoUrl, String content, long uid, List<String> photoUrlsTag) {
        RelativeLayout.LayoutParams lp;
        // Index 0 sizes the RoundFrameLayout around the first photo; other indices size the image
        // view itself.
        if (index == 0) {
            lp = (RelativeLayout.LayoutParams) flPhoto1.getLayoutParams();
            flPhoto1.setVisibility(View.VISIBLE);
        } else {
            lp = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
        }
        // The case follows the number of shown urls, which bindPhotoGrid caps at three.
        switch (photoUrls.size()) {
            case 1:
                imageView.setCornerRadius(DisplayUtil.dpToPx(4), DisplayUtil.dpToPx(4), DisplayUtil.dpToPx(4), DisplayUtil.dpToPx(4));
                //一张图
                lp.width = singleImageWidth;
                lp.height = singleImageHeight;
                break;
            // Two photos sit side by side, the first rounded on its left corners and the second on
            // its right.
            case 2:
                //两张图
                if (index == 0) {
                    imageView.setCornerRadius(DisplayUtil.dpToPx(4), 0, DisplayUtil.dpToPx(4), 0);
                } else {
                    imageView.setCornerRadius(0, DisplayUtil.dpToPx(4), 0, DisplayUtil.dpToPx(4));
                }
                lp.width = halfPhotoWidth;
                lp.height = halfPhotoHeight;
                break;
            // Three photos: big square on the left; index 1 sits top right and index 2 below
            // iv_photo2 and after fl_photo1 with 2dp margins, each 296 by 287 in the 882px
            // example.
            case 3:
                //三张图
                if (index == 0) {
                    imageView.setCornerRadius(DisplayUtil.dpToPx(4), 0, DisplayUtil.dpToPx(4), 0);
                    lp.width = bigPhotoWidth;
                    lp.height = bigPhotoHeight;
                } else {
                    //右侧小图
                    if (index == 2) {
                        imageView.setCornerRadius(0, 0, 0, DisplayUtil.dpToPx(4));
                        lp.removeRule(RelativeLayout.END_OF);
                        lp.addRule(RelativeLayout.BELOW, R.id.iv_photo2);
                        lp.addRule(RelativeLayout.END_OF, R.id.fl_photo1);
                        lp.topMargin = DisplayUtil.dpToPx(2);
                        lp.leftMargin = DisplayUtil.dpToPx(2);
                    } else if (index == 1) {
                        imageView.setCornerRadius(0, DisplayUtil.dpToPx(4), 0, 0);
                    }
                    lp.width = secondPhotoWidth;
                    lp.height = halfBigPhotoWidth;
                }
                break;
            // Four photos form a 2x2 grid: index 2 starts the second row below the frame, and
            // index 3 goes below iv_photo2 and after iv_photo3.
            case 4:
                //四张图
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
                lp.width = halfPhotoWidth;
                lp.height = halfPhotoHeight;
                break;
            // Five or more: index 2 continues the first row after iv_photo2 and index 3 starts a
            // new row below the frame; every cell is gridPhotoSize square.
            default:
                //多张图，九宫格排列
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
                lp.height = lp.width = gridPhotoSize;
                break;
        }

        // Rules and sizes are written into the views' existing params objects, so they stay on
        // recycled views until a later case changes them.
        if (index == 0)
            flPhoto1.setLayoutParams(lp);
        else
            imageView.setLayoutParams(lp);
        // The plain tag is the index the preview starts from; the iv_photo1 key holds the shown
        // list and the iv_photo2 key the full list read by openPhotoPreview.
        imageView.setTag(index);
        imageView.setVisibility(View.VISIBLE);
        imageView.setTag(R.id.iv_photo1, photoUrls);
        imageView.setTag(R.id.iv_photo2, photoUrlsTag);
        imageView.setOnClickListener((v) -> openPhotoPreview(videoUrl, content, uid, v));
        return imageView;
    }

    /**
     * Returns the adapter so the call can be chained after construction.
     */
    public NewDynamicAdapter setItemActionListener(ItemActionListener itemActionListener) {
        this.itemActionListener = itemActionListener;

        return this;
    }

    /**
     * Re-reads the stored uid and user for use after the logged-in user changes; rows already
     * bound keep their state until they are rebound.
     */
    public void refreshCurrentUser() {
        long uid = KvStore.getLong("uid", 0L);
        currentUser = UserManager.getInstance().getUser(uid);
    }

    /**
     * 获取内容实时宽度
     *
     * @return
     */
    public static int getContentWidth() {
        // Static, so it holds the value set by the first constructed adapter, and 0 before any
        // adapter exists.
        return contentWidth;
    }

    /**
     * 获取媒体实时宽度（等同于内容实时宽度）
     *
     * @return
     */
    public static int getMediaWidth() {
        // Set together with contentWidth, so both return the same value.
        return mediaWidth;
    }

    /**
     * Callback for row taps with the plaza id and adapter position; whether it is set also decides
     * if a deleted entry is removed from the list.
     */
    public interface ItemActionListener {
        /**
         * 子项事件
         *
         * @param dynamicId 动态的Id
         * @param position  数据位置
         */
        void onItemAction(int dynamicId, int position);
    }
}
