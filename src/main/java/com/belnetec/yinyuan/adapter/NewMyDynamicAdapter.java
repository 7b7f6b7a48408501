/*
 * Binds each AppointmentInfo into a list row that shows the post's date, its text, either one
 * video cover or a swipeable image pager, and like and comment buttons. convert runs bindDate,
 * bindPhotos and bindActions in that order, then routes row taps to the OnPositionClickListener,
 * which must be set through setClickListener before a row is tapped. Like and comment requests go
 * through AppApi observables, and on success they update the row's views in place and flip the
 * like status on the model. Commenting is gated by currentUser's gender, VIP and verify status,
 * and the member popup text is fetched once and cached in popupConfig. The static layout sizes are
 * computed once, from the first instance's content width, and shared by every later instance.
 */
package com.belnetec.yinyuan.adapter;

import app.api.AppApi;
import app.net.error.ApiErrorConsumer;
import app.util.SensitiveWordUtils;
import app.util.DisplayUtil;
import ui.util.ImageLoader;
import app.util.KvStore;
import app.util.ToastHelper;
import app.util2.BannedUserClickListener;
import app.util2.ProgressCancelCallback;

import login.LoginStateUtil;

import analytics.Analytics;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.netease.nim.uikit.emoji.ScreenUtil;
import com.belnetec.yinyuan.App;
import com.belnetec.yinyuan.R;
import com.belnetec.yinyuan.activity.AlbumPreviewActivity;
import com.belnetec.yinyuan.activity.MemberCenterActivity;
import com.belnetec.yinyuan.bean.AppointmentInfo;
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
import com.belnetec.yinyuan.widget.ScaleCircleNavigator;
import com.belnetec.yinyuan.widget.VerifyDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.MagicIndicator;

import indicator.PagerIndicatorHelper;

import io.reactivex.Observable;

import io.reactivex.functions.Consumer;

import user.UserManager;

import com.bumptech.glide.Priority;

import ui.util.DateUtils;



/**
 * Row adapter for BaseQuickAdapter; each row is bound from one AppointmentInfo whose
 * getPlazaInfo() and getUserInfo() are read without null checks.
 */
public class NewMyDynamicAdapter extends BaseQuickAdapter<AppointmentInfo, BaseViewHolder> {

    boolean isPending = false;
    private OnPositionClickListener clickListener;

    private Activity activity;

    private Fragment fragment;
    private VerifyDialog verifyDialog;
    private PersonalDetailPayDialog payDialog;
    private PlazaPopupConfigBean popupConfig;

    /**
     * Screen width minus a 16dp margin on each side. For example, a 1080px screen at density 3
     * gives 1080 - 48 * 2 = 984.
     */
    int contentWidth = 0;
    int sourceType;

    /**
     * Looked up from the "uid" stored in KvStore, and read by the comment gating in bindActions.
     * It stays stale until refreshCurrentUser is called.
     */
    UserInfo currentUser;
    private static int rightPanelWidth;
    private static int bannerWidth;
    private static int bannerOffset;
    private static int photoWidth;
    private static int photoHeight;
    private static int gridSpacing;
    private static int sideImageWidth;
    private static int cellWidth;
    private static int cellWidthBase;

    /**
     * The layout id goes to BaseQuickAdapter, and index is kept as sourceType. fragment may be
     * null, in which case activity results are started from the activity instead.
     */
    public NewMyDynamicAdapter(Activity activity, Fragment fragment,@LayoutRes int id,int index) {
        super(id);
        this.activity = activity;
        this.fragment = fragment;
        this.sourceType=index;
        long uid = KvStore.getLong("uid", 0);
        currentUser = UserManager.getInstance().getUser(uid);
        contentWidth = DisplayUtil.getScreenWidth() - ScreenUtil.dip2px(16) * 2;
        computeDimensions();
    }

    /**
     * Re-reads the stored uid so that the comment checks use whichever account is now logged in;
     * call it after the login state changes.
     */
    public void refreshCurrentUser() {
        long uid = KvStore.getLong("uid", 0);
        currentUser = UserManager.getInstance().getUser(uid);
    }

    /**
     * Cancels Glide loads on the row's six photo slots so that a late image cannot land in a row
     * already rebound to another item. Slots missing from the layout come back null and are
     * skipped. Clearing is skipped while the activity is unavailable, because Glide.with rejects a
     * destroyed activity.
     */
    @Override
    public void onViewRecycled(@NonNull BaseViewHolder holder) {
        super.onViewRecycled(holder);
        if (activity==null){
            return;
        }
        ImageView[] photoViews = new ImageView[6];
        photoViews[0] = holder.getView(R.id.iv_photo1);
        photoViews[1] = holder.getView(R.id.iv_photo2);
        photoViews[2] = holder.getView(R.id.iv_photo3);
        photoViews[3] = holder.getView(R.id.iv_photo4);
        photoViews[4] = holder.getView(R.id.iv_photo5);
        photoViews[5] = holder.getView(R.id.iv_photo6);
        for (ImageView imageView : photoViews) {
            if (imageView == null) {
                continue;
            }
            if (!LoginStateUtil.isActivityUnavailable(activity)){
                Glide.with(activity).clear(imageView);
            }
        }
    }

    // Item sizes are shared by all adapter instances and computed only once
    private void computeDimensions() {
        // Each block runs only while its static value is still 0, so a second adapter keeps the
        // first one's sizes even if its contentWidth differs.
        if (cellWidth == 0) {
            cellWidthBase = cellWidth = contentWidth;
        }
        // With contentWidth 984 at density 3: (984 - 15 * 2 - 144) / 2 = 405 px for both width and
        // height, which makes the cell square.
        if (photoWidth == 0) {
            //照片宽
            photoWidth = (contentWidth - DisplayUtil.dpToPx(5) * 2 - DisplayUtil.dpToPx(48)) / 2;
            //照片高
            photoHeight = (contentWidth - DisplayUtil.dpToPx(5) * 2 - DisplayUtil.dpToPx(48)) / 2;
        }
        // With contentWidth 984 at density 3: bannerWidth = 854, sideImageWidth = 647,
        // rightPanelWidth = 984 - 647 - 15 = 322, and bannerOffset = (854 - 15) / 2 = 419 after
        // integer division.
        if (bannerWidth == 0) {
            bannerWidth = (int) (contentWidth * 0.868);
            sideImageWidth = (int) (contentWidth * 0.658);
            rightPanelWidth = contentWidth - sideImageWidth - DisplayUtil.dpToPx(5);
            bannerOffset = (bannerWidth - DisplayUtil.dpToPx(5)) / 2;
        }
        if (gridSpacing == 0) {
            // The same 810 px span as the photo size, split three ways: 810 / 3 = 270.
            gridSpacing = (contentWidth - DisplayUtil.dpToPx(5) * 2 - DisplayUtil.dpToPx(48)) / 3;
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, final AppointmentInfo info) {
        bindDate(helper, info);
        bindPhotos(helper, info);
        bindActions(helper, info);
        helper.getView(R.id.ll_item).setOnClickListener(new BannedUserClickListener(activity) {
            @Override
            public void onValidClick(View view) {
                // The position is read when the tap happens, not when the row is bound, so it
                // reflects inserts or removals made after binding.
                clickListener.onPositionClick(info.getPlazaInfo().getPlazaId(), helper.getAdapterPosition());
            }
        });
    }

    private void bindPhotos(BaseViewHolder helper, AppointmentInfo info) {
        FrameLayout fl_photos = helper.getView(R.id.fl_photos);
        TextView tv_itemTwo_introduce = (TextView) helper.getView(R.id.tv_itemTwo_introduce);
        // The text view is hidden rather than left empty, so a post with no text takes no space.
        if (TextUtils.isEmpty(info.getPlazaInfo().getContent())) {
            tv_itemTwo_introduce.setVisibility(View.GONE);
        } else {
            tv_itemTwo_introduce.setVisibility(View.VISIBLE);
            tv_itemTwo_introduce.setText(info.getPlazaInfo().getContent());
        }
        //图片url
        final List<String> imgList = info.getPlazaInfo().getImgList();
        // Without images the whole photo area is hidden, even if the post has a video, because the
        // video path takes its cover from imgList.
        if (imgList != null && imgList.size() > 0) {
            RoundFrameLayout flBanner = helper.getView(R.id.fl_banner);
            RoundFrameLayout flSignle = helper.getView(R.id.fl_photo1);

            // Both containers start hidden because a recycled row may still show the other mode;
            // each branch then turns on only the one it uses.
            flBanner.setVisibility(View.GONE);
            flSignle.setVisibility(View.GONE);
            // A post with a video shows a single cover built from the first image plus the video
            // marker, instead of the pager.
            if (!TextUtils.isEmpty(info.getPlazaInfo().getVideo())) {
                fl_photos.setVisibility(View.VISIBLE);
                fl_photos.setTag(imgList);
                bindSinglePhoto(
                        (List<String>) fl_photos.getTag(),
                        info.getPlazaInfo().getVideo(), helper);
            } else {
                fl_photos.setVisibility(View.VISIBLE);
                flBanner.setVisibility(View.VISIBLE);

                ViewGroup.LayoutParams layoutParams = fl_photos.getLayoutParams();
                // Setting the height to contentWidth makes the pager area square.
                layoutParams.height = contentWidth;
                fl_photos.setLayoutParams(layoutParams);

                ViewPager viewPager = helper.getView(R.id.viewPager);
                TextView tvPicIndex = helper.getView(R.id.tv_pic_index);
                // The counter starts at 1/n to match the first page, and the page listener below
                // keeps it current.
                tvPicIndex.setText("1/" + imgList.size());
                viewPager.setAdapter(new MyAdapter(imgList, activity));

                MagicIndicator magicIndicator = helper.getView(R.id.magic_indicator);
                // INVISIBLE, rather than GONE, keeps the indicator's space when there is only one
                // image.
                if (imgList.size() > 1) {
                    magicIndicator.setVisibility(View.VISIBLE);
                } else {
                    magicIndicator.setVisibility(View.INVISIBLE);
                }
                ScaleCircleNavigator circleNavigator = new ScaleCircleNavigator(activity);
                circleNavigator.setCircleCount(imgList.size());
                circleNavigator.setNormalCircleColor(activity.getResources().getColor(R.color.color_4Dffffff));
                circleNavigator.setSelectedCircleColor(Color.WHITE);
                magicIndicator.setNavigator(circleNavigator);
                PagerIndicatorHelper.bind(magicIndicator, viewPager);

                // The listener is stored on the pager under its own id so that the next bind of
                // this recycled row can remove it. Without this, listeners would pile up, and an
                // old one could write the previous item's image count into tvPicIndex.
                Object oldPageListener = viewPager.getTag(R.id.viewPager);
                if (oldPageListener instanceof ViewPager.OnPageChangeListener) {
                    viewPager.removeOnPageChangeListener((ViewPager.OnPageChangeListener) oldPageListener);
                }
                ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int i, float v, int i1) {

                    }

                    @Override
                    public void onPageSelected(int i) {
                        // The page index is zero-based: selecting the second of five pages gives i
                        // = 1, so the text becomes "2/5".
                        tvPicIndex.setText(i + 1 + "/" + imgList.size());
                    }

                    @Override
                    public void onPageScrollStateChanged(int i) {

                    }
                };
                viewPager.addOnPageChangeListener(pageListener);
                viewPager.setTag(R.id.viewPager, pageListener);
                TextView tvLockBigPic = helper.getView(R.id.tv_look_big_pic);
                // Opens the full-screen preview of all images, starting at the page currently
                // shown.
                tvLockBigPic.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            int currentPosition = viewPager.getCurrentItem();
                            ArrayList<PhotoInfo> photoInfos = new ArrayList<>();
                            for (String item : imgList) {
                                PhotoInfo photoInfo = new PhotoInfo();
                                photoInfo.setUrl(item);
                                photoInfos.add(photoInfo);
                            }
                            // Clamps the start page into 0..size-1; for example, with 3 images and
                            // a current item of 5, the preview opens at 2.
                            if (currentPosition < 0) {
                                currentPosition = 0;
                            }
                            if (currentPosition >= imgList.size()) {
                                currentPosition = imgList.size() - 1;
                            }
                            AlbumPreviewActivity.start(activity, photoInfos, currentPosition);
                        } catch (Exception e) {

                        }
                    }
                });
            }
        } else {
            fl_photos.setVisibility(View.GONE);
        }
    }

    /**
     * Shows a single slot; the caller passes a non-empty list, because photoList.get(0) is read
     * unconditionally.
     */
    private void bindSinglePhoto(List<String> photoList, String videoUrl, BaseViewHolder helper) {
        helper.getLayoutPosition();
        FrameLayout fl_photos = helper.getView(R.id.fl_photo1);
        // The frame is tagged with the row's layout position and, below, with the image count;
        // itemView keeps a tag that points back to the frame.
        fl_photos.setTag(helper.getLayoutPosition());
        helper.itemView.setTag(R.id.fl_photo1, fl_photos);
        ImageView photos[] = new ImageView[1];
        photos[0] = helper.getView(R.id.iv_photo1);
        for (int i = 0; i < 1; i++) {
            photos[i].setVisibility(View.GONE);
        }
        fl_photos.setTag(R.id.fl_photo1, photoList.size());

        helper.setGone(R.id.iv_video, !TextUtils.isEmpty(videoUrl));

        //单张
        String picUrl = photoList.get(0);
        // bindPhotoView makes the slot visible and tappable before the image load starts.
        ImageView iv_photo = bindPhotoView(fl_photos, photos[0], 0, photoList, videoUrl);
        iv_photo.setTag(R.id.iv_item_photo, picUrl);
        if (activity != null) {
            if (iv_photo.getTag(R.id.iv_item_photo) != null && picUrl == iv_photo.getTag(R.id.iv_item_photo)) {
                if (!LoginStateUtil.isActivityUnavailable(activity)){
                    // The Glide priority depends on the view's pivotY: below 200 loads at HIGH,
                    // otherwise at NORMAL.
                    if (iv_photo.getPivotY() < 200) {
                        ImageLoader.loadImageWithListener(activity, picUrl, iv_photo, Priority.HIGH);
                    } else {
                        ImageLoader.loadImageWithListener(activity, picUrl, iv_photo, Priority.NORMAL);
                    }
                }
            }

        }
    }

    private void bindDate(BaseViewHolder helper, AppointmentInfo info) {
        TextView tv_date_day = helper.getView(R.id.tv_date_day);
        TextView tv_date_month = helper.getView(R.id.tv_date_month);

        // createTime is in seconds. Multiplying by 1000L turns it into milliseconds in long
        // arithmetic, so large second counts cannot overflow int before DateUtils sees them.
        String datetime = String.valueOf(DateUtils.getDay(info.getPlazaInfo().getCreateTime() * 1000L));
        tv_date_day.setText(datetime);
        // Month number followed by the 月 suffix, shown under the day.
        tv_date_month.setText((DateUtils.getMonth(info.getPlazaInfo().getCreateTime() * 1000L)) + "月");
        helper.setGone(R.id.tv_distance, false);
        helper.setText(R.id.tv_itemone_time, DateUtils.formatTime(info.getPlazaInfo().getCreateTime() * 1000L));
    }

    /**
     * Sets the like and comment buttons from the model, then installs the click handlers that send
     * requests and patch these same views.
     */
    private void bindActions(BaseViewHolder helper, AppointmentInfo info) {
        LinearLayout rl_give = helper.getView(R.id.rl_itemThree_give);
        LinearLayout rl_discuss = helper.getView(R.id.rl_itemThree_discuss);
        ImageView iv_give_icon = helper.getView(R.id.iv_itemThree_give);
        ImageView iv_dis_icon = helper.getView(R.id.iv_itemThree_discuss);
        TextView give_text = helper.getView(R.id.tv_itemThree_give);
        TextView discuss_text = helper.getView(R.id.tv_itemThree_discuss);
        rl_give.setVisibility(View.VISIBLE);
        rl_discuss.setVisibility(View.VISIBLE);
        if (info.getPlazaInfo().getLikeStatus() == 1) {
            iv_give_icon.setImageResource(R.mipmap.btn_dianzan_per);
        } else {
            iv_give_icon.setImageResource(R.mipmap.btn_dianzan);
        }
        // Shows the count, or the word 赞 when the count is zero or less.
        give_text.setText(info.getPlazaInfo().getLikeNum() > 0 ? String.valueOf(info.getPlazaInfo().getLikeNum()) : "赞");
        // Applies the comment-closed state, which may disable rl_discuss after the setVisibility
        // calls above.
        bindCommentButton(helper, info.getPlazaInfo());
        rl_give.setOnClickListener(new BannedUserClickListener(activity) {
            @Override
            public void onValidClick(View v) {
                int plazaId = info.getPlazaInfo().getPlazaId();
                // The like state is read inside flatMap when the tap happens, so successive
                // successful taps alternate between cancelLike and giveLike. Type 3 posts pass
                // flag 1, and all other types pass 0.
                Observable.just(plazaId)
                        .flatMap(integer -> {
                            if (info.getPlazaInfo().getLikeStatus() == 1) {
                                Analytics.logUserEvent("约会-取消点赞", 4132, 0, info.getUserInfo().getUid());
                                return AppApi.getInstance().cancelLike(integer, info.getPlazaInfo().getType() == 3 ? 1 : 0);
                            } else {
                                Analytics.logUserEvent("约会-点赞", 4131, 0, info.getUserInfo().getUid());
                                return AppApi.getInstance().giveLike(integer, info.getPlazaInfo().getType() == 3 ? 1 : 0);
                            }
                        })
                        .subscribe(new Consumer<ResultObject<GiveLikeBean>>() {
                            @Override
                            public void accept(ResultObject<GiveLikeBean> resultBean) throws Exception {
                                // ret 0 means success. The count comes from the response, but the
                                // liked state is flipped locally: 1 becomes 0, and any other value
                                // becomes 1.
                                if (resultBean.getRet() == 0) {
                                    int like_num = resultBean.getData().getLike_num();
                                    give_text.setText(like_num > 0 ? like_num + "" : "赞");
                                    info.getPlazaInfo().setLikeStatus(info.getPlazaInfo().getLikeStatus() == 1 ? 0 : 1);
                                    if (info.getPlazaInfo().getLikeStatus() == 1) {
                                        iv_give_icon.setImageResource(R.mipmap.btn_dianzan_per);
                                    } else {
                                        iv_give_icon.setImageResource(R.mipmap.btn_dianzan);
                                    }
                                } else {
                                    // A failed result shows the server message, only when there is
                                    // one.
                                    String msg = resultBean.getMsg();
                                    if (!TextUtils.isEmpty(msg)) {
                                        ToastHelper.show(App.getInstance(), msg);
                                    }
                                }
                            }
                        }, new ApiErrorConsumer("/v3/plaza/like") {
                            @Override
                            public void handleForestError(ForestException forestException) {
                                forestException.printStackTrace();
                                ToastHelper.show(App.getInstance(), forestException.getMessage());
                            }
                        });
            }
        });
        rl_discuss.setOnClickListener(new BannedUserClickListener(activity) {
            @Override
            public void onValidClick(View v) {
                Analytics.logUserEvent("约会-评论", 4133, 0, info.getUserInfo().getUid());
                // Same-gender commenting is blocked only on another user's type 1 post, and the
                // notice text depends on currentUser's gender.
                if (info.getUserInfo().getUid() != currentUser.getUid()) {
                    if (info.getPlazaInfo().getType() == 1 && info.getUserInfo().getGender() == currentUser.getGender()) {
                        if (currentUser.getGender() == 0) {
                            ToastHelper.showNotice(App.getInstance(), activity.getResources().getString(R.string.cannot_comment_other_man));
                        } else {
                            ToastHelper.showNotice(App.getInstance(), activity.getResources().getString(R.string.cannot_comment_other_woman));
                        }
                        return;
                    }
                }

                // The gates are checked in order. A gender 0 user without VIP gets the member
                // popup, a gender 1 user whose verifyStatus is not 2 gets the verify dialog, and
                // only everyone else reaches the comment input. This also applies to the user's
                // own posts.
                if (currentUser.getGender() == 0 && currentUser.getIsVip() == 0) {
                    Analytics.logEvent("约会广播评论弹窗", 6351);
                    fetchPopupConfigAndShowDialog(info.getUserInfo().getAvatar(), info.getUserInfo().getUid());
                } else if (currentUser.getGender() == 1 && currentUser.getVerifyStatus() != 2) {
                    // Created on first need and reused for later taps on any row.
                    if (verifyDialog == null) {
                        verifyDialog = new VerifyDialog(fragment, 9);
                    }
                    verifyDialog.show();
                } else {
                    showInputCommentDialog(discuss_text, iv_dis_icon, info, helper);
                }
            }
        });
    }

    /**
     * The popup text is fetched only while popupConfig is null. The dialog is shown whether or not
     * the fetch succeeds, and on error showCommentDialog falls back to built-in text.
     */
    private void fetchPopupConfigAndShowDialog(String avatar, long uid) {
        if (popupConfig != null) {
            showCommentDialog(avatar, uid);
            return;
        }
        AppApi.getInstance().fetchPlazaPopupConfig()
                .subscribe(bean -> {
                    this.popupConfig = bean;
                    showCommentDialog(avatar, uid);
                }, new ApiErrorConsumer("/v3/plaza/get-popup-config") {
                    @Override
                    public void handleForestError(ForestException forestException) {
                        forestException.printStackTrace();
                        showCommentDialog(avatar, uid);
                    }
                });
    }

    private void showCommentDialog(String avatar, long uid) {
        if (payDialog == null) {
            payDialog = new PersonalDetailPayDialog(activity);
        }
        String title;
        String button;
        String tip;
        // Falls back to the built-in strings when there is no config or no desc.
        if (popupConfig == null || popupConfig.getDesc() == null) {
            title = "开通会员后才可以发布评论";
            button = "开通会员，解锁更多权益";
            tip = "会员无限制评论他人动态喔！";
        } else {
            PlazaPopupConfigBean.DescBean desc = popupConfig.getDesc();
            title = desc.getDynamicCommentMan();
            button = desc.getDynamicCommentVipButton();
            tip = desc.getDynamicCommentVip();
        }
        payDialog.setContent(avatar, title, button, tip);
        // The onProgress callback opens the member center with eventCode 9 and the post author's
        // uid. cancel only logs an event.
        payDialog.setCallback(new ProgressCancelCallback() {
            @Override
            public void onProgress(int progress) {
                Intent mIntent = new Intent(activity, MemberCenterActivity.class);
                Analytics.logEvent("约会广播评论弹窗-去开通", 6352);
                mIntent.putExtra("eventCode", 9);
                mIntent.putExtra("buidCode", uid);
                // When a fragment is held, the activity is started from it so that the result for
                // request code 108 reaches the fragment's onActivityResult.
                if (fragment == null) {
                    activity.startActivityForResult(mIntent, 108);
                } else {
                    fragment.startActivityForResult(mIntent, 108);
                }
            }

            @Override
            public void cancel() {
                Analytics.logEvent("约会广播评论弹窗-取消", 6353);
            }
        });
        payDialog.show();
    }

    /**
     * Called on every bind, so a recycled row always gets its enabled state and icon reset from
     * this item.
     */
    private void bindCommentButton(BaseViewHolder helper, PlazaInfo plazaInfo) {
        LinearLayout rl_discuss = helper.getView(R.id.rl_itemThree_discuss);
        ImageView iv_dis_icon = helper.getView(R.id.iv_itemThree_discuss);
        TextView discuss_text = helper.getView(R.id.tv_itemThree_discuss);

        // commentStatus 0 shows the closed label and icon and disables the button. A disabled view
        // does not call its click listener, so the gating in bindActions is never reached.
        if (plazaInfo.getCommentStatus() == 0) {
            discuss_text.setText(R.string.comments_close);
            iv_dis_icon.setImageResource(R.mipmap.btn_pinglun_close);
            rl_discuss.setEnabled(false);
        } else {
            int commentNum = plazaInfo.getCommentNum();
            discuss_text.setText(commentNum > 0 ? String.valueOf(commentNum) : "评论");
            // isComment 1 selects the icon variant for posts the user has already commented on.
            if (plazaInfo.getIsComment() == 1) {
                iv_dis_icon.setImageResource(R.mipmap.btn_pinglun_num);
            } else {
                iv_dis_icon.setImageResource(R.mipmap.btn_pinglun);
            }
            rl_discuss.setEnabled(true);
        }
    }

    private void showInputCommentDialog(TextView discuss_text, ImageView iv_dis_icon,
                                        AppointmentInfo info, BaseViewHolder helper) {
        // A new dialog is created for each tap, and it is shown before its send listener is
        // attached.
        InputTextMsgDialog inputTextMsgDialog = new InputTextMsgDialog(activity, R.style.dialog_center);
        inputTextMsgDialog.show();
        inputTextMsgDialog.setOnTextSendListener(new InputTextMsgDialog.OnTextSendListener() {
            @Override
            public void onTextSend(String msg) {
                // If the text hits the sensitive-word check, the method returns with the dialog
                // still open so the user can edit the text.
                if (SensitiveWordUtils.containsSensitiveWords(activity, msg, "发布失败，评论含有违规信息！")) {
                    return;
                }
                Map<String, String> stringMap = new HashMap<>();
                stringMap.put("content", msg);
                // Type 3 posts pass flag 1 as the last argument, and other types pass 0, the same
                // as for likes.
                AppApi.getInstance().postComment(info.getPlazaInfo().getPlazaId(), msg, 0, info.getPlazaInfo().getType() == 3 ? 1 : 0)
                        .subscribe(new Consumer<ResultObject<GiveLikeBean>>() {
                            @Override
                            public void accept(ResultObject<GiveLikeBean> resultBean) throws Exception {
                                if (resultBean.getRet() == 0) {
                                    // On success the count comes from the response, and the icon
                                    // switches to the commented variant.
                                    int commentNum = resultBean.getData().getComment_num();
                                    discuss_text.setText(commentNum > 0 ? String.valueOf(commentNum) : "评论");
                                    iv_dis_icon.setImageResource(R.mipmap.btn_pinglun_num);
                                } else {
                                    String msg = resultBean.getMsg();
                                    if (!TextUtils.isEmpty(msg)) {
                                        ToastHelper.show(App.getInstance(), msg);
                                    }
                                }
                            }
                        }, new ApiErrorConsumer("/v3/plaza/comment") {
                            @Override
                            public void handleForestError(ForestException forestException) {
                                super.handleForestError(forestException);
                                ToastHelper.show(App.getInstance(), forestException.getMessage());
                            }
                        });
                // The dialog closes as soon as the request is subscribed, without waiting for the
                // response.
                inputTextMsgDialog.dismiss();
            }
        });
    }


    /**
     * Tags the view with its index and the image list so the click handler can read them from v.
     * It returns the same view so the caller can tag and load it.
     */
    private ImageView bindPhotoView(FrameLayout
                                            fl_photos, ImageView photo, int index, List<String> photos, String videoUrl) {
        fl_photos.setVisibility(View.VISIBLE);
        photo.setTag(index);

        photo.setVisibility(View.VISIBLE);
        photo.setTag(R.id.iv_photo1, photos);
        photo.setOnClickListener(v -> {
            try {
                ArrayList<PhotoInfo> photoInfos = new ArrayList<>();
                List<String> imgList = (List<String>) v.getTag(R.id.iv_photo1);

                // When videoUrl is set, every entry becomes the video URL with file type "video",
                // so the preview shows the video instead of the images.
                for (String item : imgList) {
                    PhotoInfo photoInfo = new PhotoInfo();
                    if (!TextUtils.isEmpty(videoUrl)) {
                        photoInfo.setUrl(videoUrl);
                        photoInfo.setFileType("video");
                    } else {
                        photoInfo.setUrl(item);
                    }
                    photoInfos.add(photoInfo);
                }

                // The preview opens at the index stored in the view's tag, which is 0 for the
                // single slot.
                AlbumPreviewActivity.start(activity, photoInfos, (Integer) v.getTag());
            } catch (Exception e) {

            }
        });
        return photo;
    }

    /**
     * Returns the adapter so this call can be chained after the constructor.
     */
    public NewMyDynamicAdapter setClickListener(OnPositionClickListener clickListener) {
        this.clickListener = clickListener;
        return this;
    }

    /**
     * Receives the tapped post's plazaId and the adapter position read at tap time.
     */
    public interface OnPositionClickListener {
        public void onPositionClick(int plazaId, int pos);
    }
}
