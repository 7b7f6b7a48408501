/*
 * Shows one plaza post in detail: onCreate reads the plazaId from the launching Intent and fetches
 * the post. showDetail then hands the result to bindUserInfo, setupEnrollView, bindContent,
 * bindActionStates and the like and comment lists. Fetches, likes, comments, enrollment, the
 * comment toggle, delete and invite each run as an RxJava subscription added to the inherited
 * disposables container. Most successful writes end in reloadWithPlazaId, which refetches and
 * re-renders the whole page. The loaded post lives in the shared fields appointmentInfo, plazaInfo
 * and posterInfo, so their values exist only after a detail response has been shown. Photo sizes
 * come once from screenWidth, which onCreate sets before the first request.
 */
package com.belnetec.yinyuan.activity;

import dialog.ExpiredTipDialog;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import app.net.error.ApiErrorConsumer;

import app.util.DisplayUtil;
import app.util.IdCardValidator;
import ui.util.ImageLoader;
import app.util.KvStore;

import app.util.SensitiveWordUtils;
import app.util.ToastHelper;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.netease.nim.uikit.emoji.ScreenUtil;
import com.belnetec.yinyuan.App;
import com.belnetec.yinyuan.R;
import com.belnetec.yinyuan.adapter.AppointmentDiscussAdapter;
import com.belnetec.yinyuan.adapter.AppoointmentGiveAdapter;
import com.belnetec.yinyuan.bean.AppointmentInfo;
import com.belnetec.yinyuan.bean.FavoriteBean;
import com.belnetec.yinyuan.bean.LikeListBean;
import com.belnetec.yinyuan.bean.PhotoInfo;
import com.belnetec.yinyuan.bean.PlazaInfo;
import com.belnetec.yinyuan.bean.PlazaPopupConfigBean;
import com.belnetec.yinyuan.bean.ResultObject;
import com.belnetec.yinyuan.bean.UserInfo;
import com.belnetec.yinyuan.bean.respond.GiveLikeBean;
import com.belnetec.yinyuan.comment.CustomLinearLayoutManager;
import com.belnetec.yinyuan.exception.ForestException;
import com.belnetec.yinyuan.widget.InputTextMsgDialog;
import com.belnetec.yinyuan.widget.PersonalDetailPayDialog;
import com.belnetec.yinyuan.widget.VerifyDialog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.disposables.Disposable;

import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import app.util2.BannedUserClickListener;
import app.util2.ProgressCancelCallback;
import app.util2.ThrottledClickListener;

import io.reactivex.Observable;

import io.reactivex.functions.Consumer;


import user.UserManager;

import app.api.AppApi;

import com.bumptech.glide.Priority;

import state.AppState;

import login.LoginStateUtil;

import analytics.Analytics;

import ui.util.DateUtils;

/**
 * 节目动态详情页面
 */
public class DynamicDetailActivity extends BaseActivity {

    /**
     * Back arrow; onViewClicked sends its tap to onBackPressed, so a changed result is still
     * reported.
     */
    @BindView(R.id.iv_image)
    public ImageView ivImage;
    @BindView(R.id.btn_right)
    public TextView btnRight;
    /**
     * Title text: showDetail sets it from the plaza type, or to the deleted-post text when the
     * detail is null.
     */
    @BindView(R.id.txt_title)
    public TextView txtTitle;
    //头像
    @BindView(R.id.iv_itemone_userIcon)
    public ImageView ivUserIcon;
    /**
     * More-options icon that opens showMoreMenu; onCreate hides it when the page is opened with
     * entry type 3.
     */
    @BindView(R.id.iv_itemone_tip)
    public ImageView ivItemoneTip;
    //用户名称
    @BindView(R.id.tv_itemone_userName)
    public TextView tvUserName;
    //用户年龄
    @BindView(R.id.tv_user_age)
    public TextView tvUserAge;
    @BindView(R.id.tv_user_city)
    public TextView tvUserCity;
    //性别
    @BindView(R.id.iv_gender)
    public ImageView ivGender;
    //性别、年龄
    @BindView(R.id.ll_gender)
    public LinearLayout llGender;
    //时间
    @BindView(R.id.tv_itemone_time)
    public TextView tvPublishTime;
    //描述
    @BindView(R.id.tv_itemTwo_introduce)
    public TextView tvIntroduce;
    //位置
    @BindView(R.id.tv_location)
    public TextView mTvLocation;
    //照片
    @BindView(R.id.iv_photo1)
    public RoundedImageView ivPhoto1;
    @BindView(R.id.iv_photo2)
    public RoundedImageView ivPhoto2;
    @BindView(R.id.iv_photo3)
    public RoundedImageView ivPhoto3;
    @BindView(R.id.iv_photo4)
    public RoundedImageView ivPhoto4;
    @BindView(R.id.iv_photo5)
    public RoundedImageView ivPhoto5;
    @BindView(R.id.iv_photo6)
    public RoundedImageView ivPhoto6;
    /**
     * Container of the whole photo area; bindContent stores the image list in its tag and hides it
     * when the post has no images.
     */
    @BindView(R.id.rl_photos)
    public RelativeLayout flPhotos;
    /**
     * First photo cell. For index 0, bindPhotoView and loadSinglePhoto size this frame rather than
     * the image inside it, and showPhotos keeps the full image count in its fl_photo1 tag.
     */
    @BindView(R.id.fl_photo1)
    public FrameLayout flPhoto1;

    //点赞
    @BindView(R.id.iv_itemThree_give)
    public ImageView ivPraise;
    @BindView(R.id.tv_itemThree_give)
    public TextView tvPraise;
    /**
     * Like button area; a tap runs onLikeClicked, which picks like or unlike from the current like
     * status.
     */
    @BindView(R.id.rl_itemThree_give)
    public FrameLayout llPraise;
    //评论按钮的布局
    @BindView(R.id.rl_itemThree_discuss)
    public FrameLayout llComment;
    @BindView(R.id.iv_itemThree_discuss)
    public ImageView ivComment;
    @BindView(R.id.tv_itemThree_discuss)
    public TextView tvComment;

    @BindView(R.id.ll_appointment_nodatas)
    public LinearLayout llAppointmentNodatas;
    @BindView(R.id.ll_appointment_list)
    public LinearLayout llAppointmentList;
    @BindView(R.id.tv_itemfour_more)
    public TextView tvItemfourMore;
    @BindView(R.id.rl_itemfour_give)
    public RecyclerView rePraiselist;
    @BindView(R.id.rl_itemfive_discuss)
    public RecyclerView reCommentList;
    /**
     * Like-avatar section, shown by showDetail only for the viewer's own post when it has at least
     * one like.
     */
    @BindView(R.id.rl_itemfour)
    public LinearLayout llPraiselist;
    @BindView(R.id.rl_itemfive)
    public LinearLayout llCommentList;
    @BindView(R.id.view_online)
    public View viewOnline;
    /**
     * Play badge over the first photo, visible only when the post has a non-empty video cover URL.
     */
    @BindView(R.id.iv_video)
    public ImageView mIvVideo;
    /**
     * Game-invite button, visible when the detail's task-game switch is 1; a tap calls
     * inviteToGame with the poster's uid.
     */
    @BindView(R.id.tv_play)
    public TextView mTvPlay;
    @BindView(R.id.iv_item_authority)
    public ImageView mIvAuthority;
    @BindView(R.id.tv_distance)
    public TextView mTvDistance;

    @BindView(R.id.ll_comment_empty)
    public LinearLayout llCommentEmpty;
    /**
     * Link to the full like list, shown only when the post has more than seven likes; it opens
     * GiveListActivity with every like.
     */
    @BindView(R.id.tv_itemfour_tips)
    public TextView tvItemfourTips;
    @BindView(R.id.tv_comment_count)
    public TextView tvCommentCount;
    @BindView(R.id.tv_praise_count)
    public TextView tvPraiseCount;
    @BindView(R.id.iv_item_verify)
    public ImageView ivItemVerify;
    @BindView(R.id.iv_vip)
    public ImageView ivVip;
    /**
     * Badge over the photo grid showing how many images beyond the first three are hidden.
     */
    @BindView(R.id.ll_dynamic_album)
    public LinearLayout llDynamicAlbum;
    @BindView(R.id.tv_dynamic_album_count)
    public TextView tvDynamicAlbumCount;
    @BindView(R.id.partake_count)
    public TextView partakeCount;
    /**
     * Enroll button, shown only for plaza type 1; setupEnrollView wires its click on every render.
     */
    @BindView(R.id.baoming_view)
    public LinearLayout baomingView;


    /**
     * Image URLs of the current post, reassigned from plazaInfo on every bindContent call.
     */
    public List<String> imageUrls;

    /**
     * Created on the first comment attempt by a gender-1 user whose verify status is not 2, then
     * reused.
     */
    public VerifyDialog verifyDialog;

    /**
     * Comment list adapter, rebuilt by setupCommentList on each render that has comments;
     * onActivityResult pushes a refreshed currentUser into it.
     */
    public AppointmentDiscussAdapter discussAdapter;

    /**
     * Both popup rows are looked up only when showMoreMenu first inflates the popup, so they stay
     * null until the menu has been opened once.
     */
    public TextView commentToggleText;
    public TextView deleteTextView;
    /**
     * The poster, post and full detail, split out by showDetail. Each successful render replaces
     * all three, and a failed first load leaves them null.
     */
    public UserInfo posterInfo;
    public PlazaInfo plazaInfo;
    public AppointmentInfo appointmentInfo;
    /**
     * Logged-in user's profile. onCreate reads it from UserManager and onActivityResult refreshes
     * it; the gender, VIP and verify checks in the click handlers read it directly.
     */
    public UserInfo currentUser;

    /**
     * Uid read from KvStore key "uid", with 0 as the default.
     */
    public long currentUid;
    /**
     * Post id from the Intent extra "plazaId" (0 when absent); reloadWithPlazaId overwrites it
     * before each refetch.
     */
    public int plazaId;
    /**
     * Intent extra "type". When it is 3, the more menu is hidden and detail requests pass flag 1
     * instead of 0; the value is also handed to the comment adapter.
     */
    public int entryType;

    /**
     * Membership prompt for non-VIP gender-0 commenters, created on first use and reused with
     * refreshed text.
     */
    public PersonalDetailPayDialog payDialog;
    /**
     * Popup text config, cached after its first successful fetch so showPopupConfig requests it
     * only once.
     */
    public PlazaPopupConfigBean popupConfig;

    /**
     * Set when a result with request code 108 or 373 comes back OK; onBackPressed then reports
     * RESULT_OK to the caller.
     */
    public boolean resultChanged;
    /**
     * Available content width in pixels, not the raw display width: onCreate subtracts 24 dp twice
     * and 9 dp twice from the screen width.
     */
    public int screenWidth;
    /**
     * Layout sizes in pixels, derived from screenWidth by computeLayoutSizes. Zero means not yet
     * computed.
     */
    public int singlePhotoWidth;
    public int singlePhotoHeight;
    public int videoCoverHeight;
    public int baseWidth;
    public int contentWidth;
    public int maxPhotoWidth;

    /**
     * Size of each cell when two images sit side by side.
     */
    public int halfPhotoWidth;
    public int halfPhotoHeight;

    /**
     * Big left cell and the stacked right column used for three images.
     */
    public int largePhotoWidth;

    public int largePhotoHeight;
    public int sideColumnWidth;
    public int smallPhotoHeight;

    /**
     * Cell size for the three-column grid.
     */
    public int gridPhotoSize;

    /**
     * Fills each size group only while it is still zero, so the values are computed once per
     * activity and later renders reuse them. Only DetailLoadConsumer calls this, and only when the
     * first loaded post has images. The photo count argument does not change the result.
     */
    public final void computeLayoutSizes(int mPhotoCount) {
        // A near-square single photo uses contentWidth as its width and maxPhotoWidth as its
        // height, so it fills the full content width as a square.
        if (maxPhotoWidth == 0) {
            maxPhotoWidth = screenWidth;
            contentWidth = screenWidth;
        }
        if (singlePhotoWidth == 0) {
            //单张照片的宽高固定176*267dp
            singlePhotoWidth = DisplayUtil.dpToPx(176.0F);
            singlePhotoHeight = DisplayUtil.dpToPx(267.0F);
        }
        // Wide single photos use a 0.596 height ratio; for a screenWidth of 1000 px,
        // videoCoverHeight is (int)(1000 * 0.596) = 596.
        if (videoCoverHeight == 0) {
            baseWidth = screenWidth;
            videoCoverHeight = (int) (baseWidth * 0.596);
        }
        // Two equal halves with a 2 dp gutter; if dpToPx(2) gave 6 px on a 1000 px width, each
        // half is (1000 - 6) / 2 = 497 px square.
        if (halfPhotoHeight == 0) {
            halfPhotoWidth = (screenWidth - DisplayUtil.dpToPx(2.0F)) / 2;
            halfPhotoHeight = halfPhotoWidth;
        }
        // Three-image layout: a square left cell at 65.8% of the width, and two stacked cells
        // filling the rest. With 1000 px and a 6 px gutter, the left cell is 658, the column is
        // 1000 - 658 - 6 = 336 wide, and each small cell is (658 - 6) / 2 = 326 high.
        if (largePhotoHeight == 0) {
            largePhotoWidth = (int) (screenWidth * 0.658);
            largePhotoHeight = largePhotoWidth;
            sideColumnWidth = screenWidth - largePhotoWidth - DisplayUtil.dpToPx(2.0F);
            smallPhotoHeight = (largePhotoHeight - DisplayUtil.dpToPx(2.0F)) / 2;
        }
        // Three columns share two gutters; with 1000 px and 6 px gutters, each cell is (1000 - 12)
        // / 3 = 329 px.
        if (gridPhotoSize == 0) {
            gridPhotoSize = (screenWidth - DisplayUtil.dpToPx(2.0F) * 2) / 3;
        }
    }

    /**
     * Sizes, rounds, positions and tags one photo cell for its index within imageUrlList, the list
     * actually shown. The whole list imageUrlList2 is stored for the preview. Sizes must already
     * be computed, or the cells get zero width and height.
     */
    public final ImageView bindPhotoView(FrameLayout photoGroup, RoundedImageView photoView, int index, List<String> imageUrlList, String coverUrl, String content, long createTime, List<String> imageUrlList2) {
        RelativeLayout.LayoutParams layoutParams;
        // Index 0 sits inside the flPhoto1 frame, so the frame is resized and shown; every other
        // index resizes its own image view.
        if (index == 0) {
            layoutParams = (RelativeLayout.LayoutParams) photoGroup.getLayoutParams();
            photoGroup.setVisibility(View.VISIBLE);
        } else {
            layoutParams = (RelativeLayout.LayoutParams) photoView.getLayoutParams();
        }
        // The layout depends on how many images are shown. Each view's own LayoutParams object is
        // edited in place, so rules added here stay on that view for later renders.
        switch (imageUrlList.size()) {
            case 1:
                // A lone image gets all four corners rounded and the fixed 176 x 267 dp size.
                photoView.setCornerRadius(DisplayUtil.dpToPx(4), DisplayUtil.dpToPx(4), DisplayUtil.dpToPx(4), DisplayUtil.dpToPx(4));
                layoutParams.width = singlePhotoWidth;
                layoutParams.height = singlePhotoHeight;
                break;
            case 2:
                // Two images: the left one rounds its left corners and the right one its right
                // corners, so the pair reads as one rounded block.
                if (index == 0) {
                    photoView.setCornerRadius(DisplayUtil.dpToPx(4), 0, DisplayUtil.dpToPx(4), 0);
                } else {
                    photoView.setCornerRadius(0, DisplayUtil.dpToPx(4), 0, DisplayUtil.dpToPx(4));
                }
                layoutParams.width = halfPhotoWidth;
                layoutParams.height = halfPhotoHeight;
                break;
            case 3:
                // Three images: index 0 is the big left cell with rounded left corners.
                if (index == 0) {
                    photoView.setCornerRadius(DisplayUtil.dpToPx(4), 0, DisplayUtil.dpToPx(4), 0);
                    layoutParams.width = largePhotoWidth;
                    layoutParams.height = largePhotoHeight;
                } else {
                    // Index 2 moves under iv_photo2 while staying right of the first frame, so the
                    // two small cells stack in the right column. The old END_OF rule is removed
                    // before the new anchors are added.
                    if (index == 2) {
                        photoView.setCornerRadius(0, 0, 0, DisplayUtil.dpToPx(4));
                        layoutParams.removeRule(RelativeLayout.END_OF);
                        layoutParams.addRule(RelativeLayout.BELOW, R.id.iv_photo2);
                        layoutParams.addRule(RelativeLayout.END_OF, R.id.fl_photo1);
                        layoutParams.topMargin = DisplayUtil.dpToPx(2);
                        layoutParams.leftMargin = DisplayUtil.dpToPx(2);
                    } else if (index == 1) {
                        // Index 1 stays at the top of the right column and rounds only its
                        // top-right corner.
                        photoView.setCornerRadius(0, DisplayUtil.dpToPx(4), 0, 0);
                    }
                    layoutParams.width = sideColumnWidth;
                    layoutParams.height = smallPhotoHeight;
                }
                break;
            case 4:
                // Four images form a 2 x 2 grid: index 2 starts the second row under the first
                // frame, and index 3 sits under iv_photo2, right of iv_photo3.
                if (index == 2) {
                    layoutParams.removeRule(RelativeLayout.END_OF);
                    layoutParams.addRule(RelativeLayout.BELOW, R.id.fl_photo1);
                    layoutParams.topMargin = DisplayUtil.dpToPx(2);
                    layoutParams.rightMargin = DisplayUtil.dpToPx(2);
                    layoutParams.leftMargin = 0;
                } else if (index == 3) {
                    layoutParams.addRule(RelativeLayout.BELOW, R.id.iv_photo2);
                    layoutParams.addRule(RelativeLayout.END_OF, R.id.iv_photo3);
                }
                layoutParams.width = halfPhotoWidth;
                layoutParams.height = halfPhotoHeight;
                break;
            default:
                // Grid of more images: index 2 goes back onto the first row, right of iv_photo2,
                // and index 3 starts a row under the first frame. Rules are cleared first because
                // the params may still hold anchors from an earlier layout.
                if (index == 2) {
                    layoutParams.topMargin = 0;
                    layoutParams.leftMargin = DisplayUtil.dpToPx(2);
                    layoutParams.removeRule(RelativeLayout.BELOW);
                    layoutParams.removeRule(RelativeLayout.END_OF);
                    layoutParams.addRule(RelativeLayout.END_OF, R.id.iv_photo2);
                } else if (index == 3) {
                    layoutParams.removeRule(RelativeLayout.BELOW);
                    layoutParams.removeRule(RelativeLayout.END_OF);
                    layoutParams.addRule(RelativeLayout.BELOW, R.id.fl_photo1);
                }
                layoutParams.height = gridPhotoSize;
                layoutParams.width = gridPhotoSize;
                break;
        }
        // Params go back to the same view they were read from, so the change takes effect.
        if (index == 0) {
            photoGroup.setLayoutParams(layoutParams);
        } else {
            photoView.setLayoutParams(layoutParams);
        }
        // The plain tag holds the cell index that previewAlbum opens at. The iv_photo1 tag holds
        // the shown list and the iv_photo2 tag the complete list.
        photoView.setTag(index);
        photoView.setVisibility(View.VISIBLE);
        photoView.setTag(R.id.iv_photo1, imageUrlList);
        photoView.setTag(R.id.iv_photo2, imageUrlList2);
        photoView.setOnClickListener(v -> DynamicDetailActivity.this.previewAlbum(coverUrl, content, createTime, v));
        return photoView;
    }

    /**
     * Builds the preview list from the complete image list in the tapped view's iv_photo2 tag and
     * opens it at the index in the view's plain tag. Any exception while building or starting is
     * caught, so the tap then does nothing.
     */
    private void previewAlbum(String coverUrl, String content, long createTime, View source) {
        try {
            ArrayList<PhotoInfo> infos = new ArrayList<>();
            for (String url : ((List<String>) source.getTag(R.id.iv_photo2))) {
                PhotoInfo item = new PhotoInfo();
                // For a video post, every entry uses the cover URL and is marked as a video, so
                // the list length still matches the image count.
                if (!TextUtils.isEmpty(coverUrl)) {
                    item.setUrl(coverUrl);
                    item.setFileType("video");
                } else {
                    item.setUrl(url);
                }
                infos.add(item);
            }
            AlbumPreviewActivity1.start(DynamicDetailActivity.this, infos, (Integer) source.getTag(), content, createTime);
        } catch (Exception e) {
        }
    }

    /**
     * Opens a one-item preview of the tapped single image at position 0, with the post text and
     * time. Exceptions are caught the same way.
     */
    private void previewSingleImage(String url, String content, long createTime, View source) {
        try {
            ArrayList<PhotoInfo> infos = new ArrayList<>();
            PhotoInfo item = new PhotoInfo();
            item.setUrl(url);
            infos.add(item);
            AlbumPreviewActivity1.start(DynamicDetailActivity.this, infos, 0, content, createTime);
        } catch (Exception e) {
        }
    }

    /**
     * Lays out up to three photo cells from imageUrlList. Any case other than a single image
     * without a video goes through bindPhotoView; that single case goes to loadSinglePhoto, which
     * sizes the frame by the image's aspect ratio.
     */
    public final void showPhotos(List<String> imageUrlList, String coverUrl, String content, long createTime) {
        // A separate copy of every URL, taken before imageUrlList may be cut down to a subList, so
        // the preview still pages through all images.
        List<String> imageUrlList2 = new ArrayList<>();
        imageUrlList2.addAll(imageUrlList);
        RoundedImageView[] photoArray = new RoundedImageView[]{ivPhoto1, ivPhoto2, ivPhoto3, ivPhoto4, ivPhoto5, ivPhoto6};
        // All six cells are hidden first, so cells left over from an earlier render with more
        // images do not stay visible.
        for (RoundedImageView roundedImageView : photoArray) {
            roundedImageView.setVisibility(View.GONE);
        }
        // Records the full image count; the single-photo callback checks it is still 1 before
        // resizing the frame.
        flPhoto1.setTag(R.id.fl_photo1, imageUrlList.size());
        if (TextUtils.isEmpty(coverUrl)) {
            mIvVideo.setVisibility(View.GONE);
        } else {
            mIvVideo.setVisibility(View.VISIBLE);
        }
        llDynamicAlbum.setVisibility(View.GONE);
        // A post with a video cover always takes the grid path, even with one image, so the lone
        // cell gets the fixed 176 x 267 dp size.
        if (!TextUtils.isEmpty(coverUrl) || imageUrlList.size() != 1) {
            // Only three cells are shown. For 5 images the badge reads "2张", the first three are
            // laid out with the three-image rules, and tapping any of them previews all 5.
            if (imageUrlList.size() > 3) {
                llDynamicAlbum.setVisibility(View.VISIBLE);
                tvDynamicAlbumCount.setText((imageUrlList.size() - 3) + "张");
                imageUrlList = imageUrlList.subList(0, 3);
            }
            int count = 0;
            for (String url : imageUrlList) {
                // Guards the six-cell array, although the list is at most three long after the cut
                // above.
                if (count >= photoArray.length) {
                    break;
                }
                RoundedImageView currentView = photoArray[count];
                ImageView photoView = bindPhotoView(this.flPhoto1, currentView, count, imageUrlList, coverUrl, content, createTime, imageUrlList2);
                photoView.setTag(R.id.iv_item_photo, url);
                // Loads only when the view's photo tag still refers to this URL and the activity
                // is not destroyed. Views whose pivot Y is under 200 px get high Glide priority,
                // the rest normal.
                if (photoView.getTag(R.id.iv_item_photo) != null && url == photoView.getTag(R.id.iv_item_photo) && !LoginStateUtil.isDestroyed(this)) {
                    if (photoView.getPivotY() < 200) {
                        ImageLoader.loadImageWithListener(this, url, photoView, Priority.HIGH);
                    } else {
                        ImageLoader.loadImageWithListener(this, url, photoView, Priority.NORMAL);
                    }
                }
                count++;
            }
        } else {
            // One image and no video: the frame is sized once the bitmap has loaded and its shape
            // is known.
            loadSinglePhoto(imageUrlList.get(0), this.flPhoto1, photoArray[0], content, createTime);
        }

    }

    /**
     * Renders a detail result. A null result shows the deleted-post state and leaves the earlier
     * fields untouched. Otherwise the three shared fields are set first, because every bind method
     * below reads them.
     */
    public final void showDetail(AppointmentInfo result) {
        if (result == null) {
            txtTitle.setText(getResources().getString(R.string.broadcast_detail_delete));
            llAppointmentNodatas.setVisibility(View.VISIBLE);
            llAppointmentList.setVisibility(View.GONE);
            return;
        }
        llAppointmentNodatas.setVisibility(View.GONE);
        llAppointmentList.setVisibility(View.VISIBLE);
        posterInfo = result.getUserInfo();
        appointmentInfo = result;
        plazaInfo = result.getPlazaInfo();
        mTvPlay.setVisibility(result.getTaskGameSwitch() == 1 ? View.VISIBLE : View.GONE);
        // Plaza type 3 shows the authority icon, hides distance and uses the broadcast title; type
        // 1 uses the broadcast-detail title; every other type uses the dynamic-detail title.
        switch (plazaInfo.getType()) {
            case 3:
                mIvAuthority.setVisibility(View.VISIBLE);
                mTvDistance.setVisibility(View.GONE);
                txtTitle.setText(getResources().getString(R.string.broadcast));
                break;
            case 1:
                txtTitle.setText(getResources().getString(R.string.broadcast_detail));
                break;
            default:
                txtTitle.setText(getResources().getString(R.string.dynamic_detail));
                break;
        }
        //用户信息
        bindUserInfo();
        //处理约会的报名
        setupEnrollView();
        //媒体区域
        bindContent();
        //点赞、评论状态
        bindActionStates();
        // Like avatars are listed only on the viewer's own post (detail type 1) that has at least
        // one like.
        if (appointmentInfo.getType() == 1 && plazaInfo.getLikeList() != null && plazaInfo.getLikeList().size() > 0) {
            llPraiselist.setVisibility(View.VISIBLE);
            setupPraiseList();
        } else {
            llPraiselist.setVisibility(View.GONE);
        }
        //评论列表
        if (appointmentInfo.getType() != 3 && plazaInfo.getCommentList() != null && plazaInfo.getCommentList().size() > 0) {
            tvCommentCount.setText("全部评论（" + plazaInfo.getCommentList().size() + "）");
            llCommentEmpty.setVisibility(View.GONE);
            reCommentList.setVisibility(View.VISIBLE);
            setupCommentList();
        } else {
            tvCommentCount.setText("全部评论（0）");
            llCommentEmpty.setVisibility(View.VISIBLE);
            reCommentList.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the post text when it is non-empty and hands the image list to showPhotos. The list
     * goes through flPhotos' tag, so the tag always holds the list being drawn.
     */
    public final void bindContent() {
        if (TextUtils.isEmpty(plazaInfo.getContent())) {
            tvIntroduce.setVisibility(View.GONE);
        } else {
            tvIntroduce.setVisibility(View.VISIBLE);
            tvIntroduce.setText(plazaInfo.getContent());
        }
        imageUrls = plazaInfo.getImgList();
        if (imageUrls != null && imageUrls.size() > 0) {
            flPhotos.setVisibility(View.VISIBLE);
            flPhotos.setTag(imageUrls);
            showPhotos((List<String>) flPhotos.getTag(), plazaInfo.getVideo(), plazaInfo.getContent(), plazaInfo.getCreateTime());
        } else {
            flPhotos.setVisibility(View.GONE);
        }
    }

    /**
     * Updates the like icon and count and the comment button from plazaInfo. showMoreMenu calls it
     * again after flipping the comment status locally.
     */
    public final void bindActionStates() {
        if (plazaInfo.getLikeStatus() == 1) {
            ivPraise.setImageResource(R.mipmap.btn_dianzan_per);
        } else {
            ivPraise.setImageResource(R.mipmap.btn_dianzan);
        }
        // Shows the like count, or "赞" when it is 0 or negative.
        tvPraise.setText(plazaInfo.getLikeNum() > 0 ? "" + plazaInfo.getLikeNum() : "赞");
        // Comment status 0 means comments are closed: the count is hidden, a closed icon is shown
        // and the button is disabled.
        if (plazaInfo.getCommentStatus() == 0) {
            tvComment.setVisibility(View.GONE);
            ivComment.setImageResource(R.mipmap.btn_pinglun_close);
            llComment.setEnabled(false);
        } else {
            int commentNum = plazaInfo.getCommentNum();
            if (commentNum > 0) {
                tvComment.setVisibility(View.VISIBLE);
                tvComment.setText("" + commentNum);
            } else {
                tvComment.setVisibility(View.GONE);
            }
            // An isComment value of 1 switches to the alternate comment icon.
            if (plazaInfo.getIsComment() == 1) {
                ivComment.setImageResource(R.mipmap.btn_pinglun_num);
            } else {
                ivComment.setImageResource(R.mipmap.btn_pinglun);
            }
            llComment.setEnabled(true);
        }
    }

    /**
     * Fills the header from posterInfo and plazaInfo: the gender and age badge, VIP and verify
     * badges, city, a profession-distance-time line, nickname, publish time, avatar and online
     * dot.
     */
    public final void bindUserInfo() {
        // Plaza type 3 hides the gender and age badge, and the VIP and verify badges are not
        // touched.
        if (appointmentInfo.getPlazaInfo().getType() == 3) {
            llGender.setVisibility(View.GONE);
        } else {
            llGender.setVisibility(View.VISIBLE);
            tvUserAge.setText(String.valueOf(posterInfo.getAge()));
            // Gender 1 uses the female background, icon and pink age text; any other value uses
            // the male set.
            if (posterInfo.getGender() == 1) {
                llGender.setBackgroundResource(R.mipmap.female_age_bg);
                ivGender.setImageResource(R.mipmap.female_lebal);
                tvUserAge.setTextColor(ContextCompat.getColor(App.getInstance(), R.color.color_FF4F9B));
            } else {
                llGender.setBackgroundResource(R.mipmap.male_age_bg);
                ivGender.setImageResource(R.mipmap.male_lebal);
                tvUserAge.setTextColor(ContextCompat.getColor(App.getInstance(), R.color.color_2C84FF));
            }
            // The VIP badge is only made visible here, so for non-VIP posters it keeps whatever
            // visibility it already has.
            if (posterInfo.getIsVip() == 1) {
                ivVip.setVisibility(View.VISIBLE);
                ivVip.setImageResource(R.mipmap.icon_diadema);
            }
            // For gender-1 posters, the verify badge shows when goddess status is 1 or verify
            // status is non-zero.
            if (posterInfo.getGender() == 1) {
                if (posterInfo.getGoddessStatus() == 1) {
                    ivItemVerify.setVisibility(View.VISIBLE);
                    ivItemVerify.setImageResource(R.mipmap.ic_face_certification_badge);
                } else if (posterInfo.getVerifyStatus() != 0) {
                    ivItemVerify.setImageResource(R.mipmap.ic_face_certification_badge);
                    ivItemVerify.setVisibility(View.VISIBLE);
                }
            }
        }

        tvUserCity.setText(plazaInfo.getMeetCityName());

        // Builds a line such as profession, distance and time joined by " · ". A missing
        // profession becomes "未知", and an empty distance or time is left out with its separator.
        StringBuilder introduceBuilder = new StringBuilder();
        if (!TextUtils.isEmpty(posterInfo.getProfession())) {
            introduceBuilder.append(posterInfo.getProfession());
        } else {
            introduceBuilder.append("未知");
        }
        String distance = posterInfo.getDistance();
        if (!TextUtils.isEmpty(distance)) {
            introduceBuilder.append(" · ").append(distance);
        }
        // Create time is multiplied by 1000, so the stored value is treated as seconds and
        // DateUtils gets milliseconds.
        String createTime = DateUtils.formatTime(plazaInfo.getCreateTime() * 1000L);
        if (!TextUtils.isEmpty(createTime)) {
            introduceBuilder.append(" · ").append(createTime);
        }
        mTvLocation.setText(introduceBuilder.toString());
        tvUserName.setText(IdCardValidator.formatNickname(posterInfo.getNickname()));
        tvPublishTime.setText(DateUtils.formatTime(plazaInfo.getCreateTime() * 1000L));
        Glide.with(this).load(posterInfo.getAvatar())
                .apply(ImageLoader.defaultAvatarOptions())
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(5)))
                .into(ivUserIcon);

        if (posterInfo.getOnline_status() == 1) {
            viewOnline.setVisibility(View.VISIBLE);
        } else {
            viewOnline.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the guest-expired dialog, created on first use and reused after.
     */
    public void showExpiredDialog() {
        if (expiredDialog == null) {
            expiredDialog = new ExpiredTipDialog(DynamicDetailActivity.this, "你的游客体验期已过期\n成为会员立即恢复所有权限");
        }
        expiredDialog.show();
    }

    /**
     * For plaza type 1, shows the enroll button labelled by the apply status and sets its click
     * handler; other types hide the button.
     */
    public final void setupEnrollView() {
        if (appointmentInfo.getPlazaInfo().getType() == 1) {
            baomingView.setVisibility(View.VISIBLE);
            if (appointmentInfo.getPlazaInfo().getIsApply() == 1) {
                partakeCount.setText("已参加");
            } else {
                partakeCount.setText("参加活动");
            }

            // The click goes through BannedUserClickListener, whose onValidClick runs the
            // enrollment. A repeat tap after enrolling only shows a toast.
            baomingView.setOnClickListener(new BannedUserClickListener(DynamicDetailActivity.this) {
                @Override
                public void onValidClick(View view) {
                    if (appointmentInfo.getPlazaInfo().getIsApply() == 1) {
                        ToastHelper.showCenter(DynamicDetailActivity.this, "已经报名过了");
                    } else {
                        // Wraps the plaza id in Observable.just and flatMaps it into applyPlaza,
                        // so the request is built when the chain is subscribed.
                        Disposable disposable = Observable.just(appointmentInfo.getPlazaInfo().getPlazaId())
                                .flatMap(
                                        id -> AppApi.getInstance().applyPlaza(id)
                                )
                                .subscribe(new Consumer<ResultObject>() {
                                    @Override
                                    public void accept(ResultObject objectResultObject) throws Exception {
                                        // ret 0 means success: the apply flag and label change
                                        // locally without a reload. Other codes toast the server
                                        // message, or stay silent when it is empty.
                                        if (objectResultObject.getRet() == 0) {
                                            appointmentInfo.getPlazaInfo().setIsApply(1);
                                            partakeCount.setText("已参加");
                                        } else {
                                            String errorMsg = objectResultObject.getMsg();
                                            if (TextUtils.isEmpty(errorMsg)) {
                                                return;
                                            }
                                            ToastHelper.showCenter(App.getInstance(), errorMsg);
                                        }
                                    }
                                }, new ApiErrorConsumer("/v3/plaza/like") {
                                    @Override
                                    public void handleForestError(ForestException e) {
                                        e.printStackTrace();
                                        ToastHelper.showCenter(App.getInstance(), e.getMessage());

                                    }
                                });
                                // Added to disposables like every request on this page, so it can
                                // be disposed together with the others.
                                disposables.add(disposable);

                    }

                }
            });
        } else {
            baomingView.setVisibility(View.GONE);
        }

    }


    /**
     * Fills the horizontal like-avatar row with at most the first seven likes. The header count is
     * the number shown, not the total: 10 likes show 7 avatars, "全部点赞（7）" and the more links.
     */
    public final void setupPraiseList() {
        List<LikeListBean> likeListBeans = new ArrayList<>();
        if (plazaInfo.getLikeList().size() > 7) {
            for (int i = 0; i < 7; i++) {
                likeListBeans.add(plazaInfo.getLikeList().get(i));
            }
            tvItemfourTips.setVisibility(View.VISIBLE);
            tvItemfourMore.setVisibility(View.VISIBLE);
        } else {
            likeListBeans.addAll(plazaInfo.getLikeList());
            tvItemfourTips.setVisibility(View.GONE);
            tvItemfourMore.setVisibility(View.GONE);
        }
        tvPraiseCount.setText("全部点赞（" + likeListBeans.size() + "）");
        BaseQuickAdapter<LikeListBean, BaseViewHolder> likeAdapter = new AppoointmentGiveAdapter(this,
                R.layout.item_appoinment_user_ic, likeListBeans, likeListBeans.size());
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this,
                LinearLayoutManager.HORIZONTAL, false);
        mLayoutManager.setSmoothScrollbarEnabled(true);
        rePraiselist.setLayoutManager(mLayoutManager);
        rePraiselist.setAdapter(likeAdapter);
        likeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // Tapping an avatar opens that user's profile unless the viewer's guest period has
                // expired on their own post, or the liker has the same gender as the poster, which
                // shows a toast instead.
                if (posterInfo != null && plazaInfo != null) {
                    if (appointmentInfo.getType() == 1 && AppState.guestExpired) {
                        showExpiredDialog();
                        return;
                    }
                    if (plazaInfo.getLikeList().get(i).getGender() == posterInfo.getGender()) {
                        if (posterInfo.getGender() == 1) {
                            ToastHelper.showCenterText(App.getInstance(), getResources().getString(R.string.sorry_to_see_other_ms_info));
                        } else {
                            ToastHelper.showCenterText(App.getInstance(), getResources().getString(R.string.sorry_to_see_other_men_info));
                        }
                        return;
                    }
                    // The adapter data holds the first seven likes in order, so position i matches
                    // plazaInfo's like list used for the gender check.
                    LikeListBean listBean = ((List<LikeListBean>) baseQuickAdapter.getData()).get(i);
                    PersonalDetailsActivity.startDetailSimple(DynamicDetailActivity.this, listBean.getAvatar()
                            , listBean.getNickname(), listBean.getUid(), 7);
                }
            }
        });
    }

    /**
     * Builds a new comment adapter from the current comment list, sharing the activity's
     * disposables, entry type, current user and plaza type. A discuss event from the adapter
     * triggers a full reload of the post.
     */
    public final void setupCommentList() {

        discussAdapter = new AppointmentDiscussAdapter(this, R.layout.item_appoinment_discuss,
                plazaInfo.getCommentList(), plazaInfo.getPlazaId(), disposables
                , entryType, currentUser, plazaInfo.getType());
        CustomLinearLayoutManager commentLayoutManager = new CustomLinearLayoutManager(this);
        commentLayoutManager.setOrientation(RecyclerView.VERTICAL);
        commentLayoutManager.setScrollEnabled(true);
        reCommentList.setLayoutManager(commentLayoutManager);
        reCommentList.setAdapter(discussAdapter);
        discussAdapter.setOnDiscussListener(new AppointmentDiscussAdapter.OnDiscussListener() {
            @Override
            public void onDiscuss() {
                reloadWithPlazaId(plazaInfo.getPlazaId());
            }
        });


    }

    /**
     * Guest-expired dialog, created on first use and reused after.
     */
    public ExpiredTipDialog expiredDialog;

    /**
     * Only OK results with request code 373 or 108 matter; 108 is the code used by
     * showCommentPayDialog. Both mark the result changed and reload currentUser, so later checks
     * such as the VIP gate see the updated profile.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 373:
            case 108:
                resultChanged = true;
                // Prefers the user returned in the "data" extra and falls back to UserManager for
                // currentUid when the Intent or the extra is missing.
                if (intent != null) {
                    currentUser = intent.getParcelableExtra("data");
                    if (currentUser == null) {
                        currentUser = UserManager.getInstance().getUserInfo(currentUid);
                    }
                } else {
                    currentUser = UserManager.getInstance().getUserInfo(currentUid);
                }
                if (discussAdapter != null) {
                    discussAdapter.setCurrentUser(currentUser);
                }
                break;
        }
    }

    /**
     * Reports RESULT_OK to the caller only when a result changed the current user; otherwise the
     * result set earlier, if any, stays.
     */
    @Override
    public void onBackPressed() {
        if (resultChanged) {
            setResult(Activity.RESULT_OK);
        }
        super.onBackPressed();
    }

    /**
     * The layout is set and views bound before super.onCreate, then the Intent extras are read and
     * the first detail load starts.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_dynamic_detail);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
        plazaId = getIntent().getIntExtra("plazaId", 0);
        entryType = getIntent().getIntExtra("type", 0);
        // Subtracts two 24 dp margins and two 9 dp paddings from the display width; every photo
        // size is derived from this.
        screenWidth = DisplayUtil.getScreenWidth() - ScreenUtil.dip2px(24 * 2) - ScreenUtil.dip2px(9) * 2;
        if (entryType == 3) {
            ivItemoneTip.setVisibility(View.GONE);
        }
        currentUid = KvStore.getLong("uid", 0L);
        currentUser = UserManager.getInstance().getUserInfo(currentUid);
        // Runs after currentUser is set, because DetailLoadConsumer compares the poster's uid with
        // it to decide the detail type.
        loadDetail();
    }

    /**
     * First load: DetailLoadConsumer sets the detail type and computes sizes. On a request error,
     * showDetail(null) shows the deleted-post state before the message toast.
     */
    public final void loadDetail() {
        Disposable disposable = AppApi.getInstance()
                .fetchPlazaDetail(plazaId, entryType == 3 ? 1 : 0)
                .subscribe(new DetailLoadConsumer(this), new ApiErrorConsumer("/v3/plaza/detail") {
                    @Override
                    public void handleForestError(ForestException e) {
                        DynamicDetailActivity.this.showDetail(null);
                        ToastHelper.showCenter(DynamicDetailActivity.this, e.getMessage());
                    }
                });
        disposables.add(disposable);
    }

    @OnClick({R.id.iv_image, R.id.iv_itemone_tip, R.id.iv_itemone_userIcon, R.id.tv_play,
            R.id.rl_itemThree_give, R.id.rl_itemThree_discuss, R.id.ll_comment, R.id.tv_itemfour_tips})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_image:
                onBackPressed();
                break;
            case R.id.iv_itemone_tip:
                showMoreMenu(view);
                break;
            case R.id.iv_itemone_userIcon:
                // Avatar tap does nothing before the detail has loaded, and official broadcasts
                // (plaza type 3) only show a toast.
                if (posterInfo == null || plazaInfo == null) {
                    return;
                }
                if (plazaInfo.getType() == 3) {
                    ToastHelper.showCenter(App.getInstance(), getResources().getString(R.string.this_is_official_broadcast));
                    return;
                }
                // Same-gender viewers cannot open the profile: their own post gets a "your own
                // program" or "your own post" toast by plaza type, and others get a
                // gender-specific refusal. Different genders open the profile.
                if (posterInfo.getGender() == currentUser.getGender()) {
                    if (posterInfo.getUid() == currentUid) {
                        String tips = "";
                        if (plazaInfo.getType() == 1) {
                            tips = "这是自己发布的节目哟~";
                        } else {
                            tips = "这是自己发布的动态哟~";
                        }
                        ToastHelper.showCenterText(App.getInstance(), tips);
                    } else {
                        if (currentUser.getGender() == 1) {
                            ToastHelper.showCenterText(App.getInstance(), getResources().getString(R.string.sorry_to_see_other_ms_info));
                        } else {
                            ToastHelper.showCenterText(App.getInstance(), getResources().getString(R.string.sorry_to_see_other_men_info));
                        }
                    }
                } else {
                    PersonalDetailsActivity.startDetailSimple(this, posterInfo.getAvatar(), posterInfo.getNickname(), (int) posterInfo.getUid(),
                            7);
                }
                break;
            case R.id.rl_itemThree_give:
                onLikeClicked();
                break;
            case R.id.ll_comment:
                onCommentClicked();
                break;
            case R.id.rl_itemThree_discuss:
                onCommentClicked();
                break;
            case R.id.tv_itemfour_tips:
                Intent intent = new Intent(this, GiveListActivity.class);
                // Passes the full like list, not the seven shown, to GiveListActivity.
                intent.putParcelableArrayListExtra("give_list", (ArrayList<? extends Parcelable>) plazaInfo.getLikeList());
                startActivity(intent);
                break;
            case R.id.tv_play:
                if (posterInfo != null) {
                    inviteToGame(posterInfo.getUid());
                }
                break;
        }
    }

    /**
     * More-options popup, created on first use and reused, with its rows refreshed on each show.
     */
    public PopupWindow popupWindow;

    /**
     * Shows the more menu under the anchor, shifted 50 dp left. On the viewer's own post it offers
     * delete plus a comment on/off toggle; on others' posts the first row becomes anonymous
     * reporting.
     */
    public final void showMoreMenu(View view) {
        if (popupWindow == null) {
            View popupLayout = LinearLayout.inflate(this, R.layout.ppw_item_text_two, null);
            popupWindow = new PopupWindow(popupLayout);
            popupWindow.setWidth(DisplayUtil.dpToPx(75.0F));
            popupWindow.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setTouchable(true);
            popupWindow.setBackgroundDrawable(new ColorDrawable());
            commentToggleText = popupLayout.findViewById(R.id.tv_ppw_text);
            deleteTextView = popupLayout.findViewById(R.id.tv_ppw_delete);
        }
        // The toggle text shows the action, not the state: comments closed offers "allow", open
        // offers "disallow".
        if (appointmentInfo != null && appointmentInfo.getType() == 1) {
            deleteTextView.setText(appointmentInfo.getPlazaInfo().getType() == 1 ? "删除节目" : "删除动态");
            deleteTextView.setVisibility(View.VISIBLE);
            if (plazaInfo.getCommentStatus() == 0) {
                commentToggleText.setText(R.string.allow_commenting);
            } else {
                commentToggleText.setText(R.string.no_commenting);
            }
        } else {
            deleteTextView.setVisibility(View.GONE);
            commentToggleText.setText(R.string.anonymous_reporting);
        }
        popupWindow.showAsDropDown(view, -DisplayUtil.dpToPx(this, 50), 0);
        popupWindow.setTouchInterceptor((view1, event) -> event.getAction() == MotionEvent.ACTION_OUTSIDE);
        // Listeners are replaced on every show, so they always read the current fields.
        commentToggleText.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View view) {
                popupWindow.dismiss();
                // The same row toggles comments for the poster and opens a report for anyone else,
                // decided by comparing the poster's uid with the current user's.
                if (appointmentInfo.getUserInfo().getUid() == currentUser.getUid()) {
                    // Disabled while the request runs so a second tap cannot send a conflicting
                    // toggle; every outcome re-enables it.
                    commentToggleText.setEnabled(false);
                    Disposable disposable = AppApi.getInstance()
                            .setPlazaCommentType(plazaInfo.getPlazaId(),
                                    appointmentInfo.getPlazaInfo().getCommentStatus() == 0 ? 1 : 0)
                            .subscribe(new Consumer<ResultObject>() {
                                @Override
                                public void accept(ResultObject objectResultObject) throws Exception {
                                    if (objectResultObject.getRet() == 0) {
                                        // The toast reads the status before the flip: a status of
                                        // 0 was closed, so the request opened comments. Then the
                                        // status flips locally and the buttons are rebound, with
                                        // no reload.
                                        ToastHelper.showCenter(App.getInstance(), plazaInfo.getCommentStatus() == 0 ? getResources().getString(R.string.has_open_comments) : getResources().getString(R.string.has_close_comments));
                                        plazaInfo.setCommentStatus(plazaInfo.getCommentStatus() == 0 ? 1 : 0);
                                        bindActionStates();
                                    } else {
                                        ToastHelper.showCenter(App.getInstance(), objectResultObject.getMsg());
                                    }
                                    commentToggleText.setEnabled(true);
                                }
                            }, new ApiErrorConsumer("/v3/plaza/comment-set") {
                                @Override
                                public void handleForestError(ForestException e) {
                                    super.handleForestError(e);
                                    ToastHelper.showCenter(App.getInstance(), e.getMessage());
                                    commentToggleText.setEnabled(true);
                                }
                            });
                    disposables.add(disposable);
                } else {
                    Intent intent = new Intent(DynamicDetailActivity.this, ReportActivity.class);
                    intent.putExtra("uid", (int) posterInfo.getUid());
                    intent.putExtra("plazaId", plazaInfo.getPlazaId());
                    startActivity(intent);
                }
            }
        });
        // Deletes the post. The result handler toasts "program" or "post" by plaza type, sets
        // result code 3 for the caller and closes the page through onBackPressed.
        deleteTextView.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View view) {
                popupWindow.dismiss();
                Disposable disposable = AppApi.getInstance()
                        .deletePlaza(appointmentInfo.getPlazaInfo().getPlazaId())
                        .subscribe(new Consumer<ResultObject>() {
                            @Override
                            public void accept(ResultObject resultObject) throws Exception {
                                ToastHelper.showCenter(App.getInstance(), appointmentInfo.getPlazaInfo().getType() == 1 ? "删除节目成功" : "删除动态成功");
                                DynamicDetailActivity.this.setResult(3);
                                onBackPressed();
                            }
                        }, new ApiErrorConsumer("/v3/plaza/del") {
                            @Override
                            public void handleForestError(ForestException e) {
                                super.handleForestError(e);
                                ToastHelper.showCenter(App.getInstance(), e.getMessage());
                            }
                        });
                disposables.add(disposable);
            }
        });
    }

    /**
     * Likes or unlikes the post. Analytics fires whenever the poster is known, even if plazaInfo
     * is still null and nothing is sent.
     */
    public final void onLikeClicked() {
        if (posterInfo != null) {
            Analytics.trackUser("点击点赞", 125, 0, posterInfo.getUid());
        }
        if (plazaInfo == null) {
            return;
        }

        int plazaId = plazaInfo.getPlazaId();
        // flatMap defers requestLikeAction until subscription, so the like or unlike choice reads
        // the like status at that moment.
        Disposable disposable = Observable.just(plazaId)
                .flatMap(
                        id -> requestLikeAction(id)
                )
                .subscribe(new Consumer<ResultObject<GiveLikeBean>>() {
                    @Override
                    public void accept(ResultObject<GiveLikeBean> objectResultObject) throws Exception {
                        if (objectResultObject.getRet() == 0) {
                            // On the viewer's own post, a full reload refreshes the like avatars.
                            // Elsewhere only the count from the response and a locally flipped
                            // like status are shown.
                            if (appointmentInfo.getType() == 1) {
                                reloadWithPlazaId(plazaInfo.getPlazaId());
                            } else {
                                int giveNum = objectResultObject.getData().getLike_num();
                                tvPraise.setText(giveNum > 0 ? "" + giveNum : "赞");
                                int state = plazaInfo.getLikeStatus() == 1 ? 0 : 1;
                                plazaInfo.setLikeStatus(state);
                                if (plazaInfo.getLikeStatus() == 1) {
                                    ivPraise.setImageResource(R.mipmap.btn_dianzan_per);
                                } else {
                                    ivPraise.setImageResource(R.mipmap.btn_dianzan);
                                }
                            }
                        } else {
                            String msg = objectResultObject.getMsg();
                            if (TextUtils.isEmpty(msg)) {
                                return;
                            }
                            ToastHelper.showCenter(App.getInstance(), msg);
                        }
                    }
                }, new ApiErrorConsumer("/v3/plaza/like") {
                    @Override
                    public void handleForestError(ForestException e) {
                        super.handleForestError(e);
                        ToastHelper.showCenter(App.getInstance(), e.getMessage());

                    }
                });
        disposables.add(disposable);
    }

    /**
     * Current like status 1 sends unlike, anything else sends like; official broadcasts (plaza
     * type 3) pass flag 1.
     */
    private Observable<ResultObject<GiveLikeBean>> requestLikeAction(Integer id) throws Exception {
        int state = plazaInfo.getLikeStatus();
        if (state == 1) {
            return AppApi.getInstance().unlikePlaza(id, appointmentInfo.getPlazaInfo().getType() == 3 ? 1 : 0);
        } else {
            return AppApi.getInstance().likePlaza(id, appointmentInfo.getPlazaInfo().getType() == 3 ? 1 : 0);
        }
    }

    /**
     * Checks run in order before the comment input opens. Closed comments only show a toast. On
     * another user's program (detail type 2, plaza type 1), a same-gender viewer is refused.
     */
    public final void onCommentClicked() {
        if (posterInfo == null || plazaInfo == null) {
            return;
        }
        if (plazaInfo.getCommentStatus() == 0) {
            ToastHelper.showCenter(this, "此动态已关闭评论");
            return;
        }
        Analytics.trackUser("点击评论", 126, 0, posterInfo.getUid());
        if (appointmentInfo.getType() == 2 && plazaInfo.getType() == 1) {
            if (posterInfo.getGender() == currentUser.getGender()) {
                if (currentUser.getGender() == 0) {
                    ToastHelper.showCenterText(App.getInstance(), getResources().getString(R.string.cannot_comment_other_man));
                } else {
                    ToastHelper.showCenterText(App.getInstance(), getResources().getString(R.string.cannot_comment_other_woman));
                }
                return;
            }
        }
        // Non-VIP gender-0 users get the membership prompt; gender-1 users with verify status
        // other than 2 get the verify dialog; everyone else gets the input dialog.
        if (currentUser.getGender() == 0 && currentUser.getIsVip() == 0) {
            showPopupConfig();
            return;
        }
        if (currentUser.getGender() == 1 && currentUser.getVerifyStatus() != 2) {
            if (verifyDialog == null) {
                verifyDialog = new VerifyDialog(this, 9);
            }
            verifyDialog.show();
            return;
        }
        showCommentInput();

    }

    /**
     * Shows the membership prompt once popup text is available. A cached config is used directly,
     * and a failed fetch still shows the prompt with the built-in defaults.
     */
    public final void showPopupConfig() {
        if (popupConfig != null) {
            showCommentPayDialog();
            return;
        }
        Disposable subscribe = AppApi.getInstance().fetchPlazaPopupConfig()
                .subscribe(config -> {
                    popupConfig = config;
                    showCommentPayDialog();
                }, new ApiErrorConsumer("/v3/plaza/get-popup-config") {
                    @Override
                    public void handleForestError(ForestException e) {
                        showCommentPayDialog();
                    }
                });
        disposables.add(subscribe);
    }

    /**
     * Fills the prompt with the poster's avatar and three texts, replaced by the server's versions
     * when the config has a desc block. Choosing to subscribe opens MemberCenterActivity for
     * result 108, and onActivityResult then refreshes the current user.
     */
    public void showCommentPayDialog() {
        Analytics.track("约会广播评论弹窗", 6351);
        if (payDialog == null) {
            payDialog = new PersonalDetailPayDialog(this);
        }
        String vipComment = "开通会员后才可以发布评论";
        String vipButton = "开通会员，解锁更多权益";
        String discription = "会员无限制评论他人动态喔！";
        if (popupConfig != null && popupConfig.getDesc() != null) {
            PlazaPopupConfigBean.DescBean config = popupConfig.getDesc();
            vipComment = config.getDynamicCommentMan();
            vipButton = config.getDynamicCommentVipButton();
            discription = config.getDynamicCommentVip();
        }
        payDialog.setContent(posterInfo.getAvatar(), vipComment, vipButton, discription);
        payDialog.setCallback(new ProgressCancelCallback() {
            @Override
            public void onProgress(int progress) {
                Intent intent = new Intent(DynamicDetailActivity.this, MemberCenterActivity.class);
                Analytics.track("约会广播评论弹窗-去开通", 6352);
                intent.putExtra("eventCode", 9);
                intent.putExtra("buidCode", appointmentInfo.getUserInfo().getUid());
                startActivityForResult(intent, 108);
            }

            @Override
            public void cancel() {
                Analytics.track("约会广播评论弹窗-取消", 6353);
            }
        });
        payDialog.show();
    }

    public InputTextMsgDialog commentDialog;

    /**
     * Opens the comment input. The dialog and its send listener are created once, so later calls
     * only show it again.
     */
    public final void showCommentInput() {
        if (commentDialog != null) {
            commentDialog.show();
            return;
        }
        commentDialog = new InputTextMsgDialog(this, R.style.dialog_center);
        commentDialog.show();
        commentDialog.setOnTextSendListener(new InputTextMsgDialog.OnTextSendListener() {
            @Override
            public void onTextSend(String content) {
                // Text containing sensitive words is rejected with the given toast and nothing is
                // sent; the dialog stays open.
                if (SensitiveWordUtils.containsSensitiveWords(DynamicDetailActivity.this, content,
                        "发布失败，评论含有违规信息！")) {
                    return;
                }
                Map<String, Object> params = new HashMap<>();
                params.put("content", content);
                // Sends the comment with 0 as the third argument and flag 1 for official
                // broadcasts. Success reloads the post so the new comment appears, and a non-zero
                // ret toasts the message when there is one.
                Disposable subscribe = AppApi.getInstance()
                        .postPlazaComment(plazaInfo.getPlazaId(),
                                content, 0
                                , appointmentInfo.getPlazaInfo().getType() == 3 ? 1 : 0)
                        .subscribe(new Consumer<ResultObject>() {
                            @Override
                            public void accept(ResultObject objectResultObject) throws Exception {
                                if (objectResultObject.getRet() == 0) {
                                    reloadWithPlazaId(plazaInfo.getPlazaId());
                                } else {
                                    String errorMsg = objectResultObject.getMsg();
                                    if (TextUtils.isEmpty(errorMsg)) {
                                        return;
                                    }
                                    ToastHelper.showCenter(App.getInstance(), errorMsg);
                                }
                            }
                        }, new ApiErrorConsumer("/v3/plaza/comment") {
                            @Override
                            public void handleForestError(ForestException e) {
                                super.handleForestError(e);
                                ToastHelper.showCenter(App.getInstance(), e.getMessage());
                            }
                        });
                disposables.add(subscribe);

                // The dialog closes as soon as the request is subscribed, before any reply, so
                // errors arrive as toasts after it has gone.
                commentDialog.dismiss();
            }

        });
    }

    /**
     * Stores the id and refetches. Callers pass the current post's id.
     */
    public final void reloadWithPlazaId(int plazaId) {
        this.plazaId = plazaId;
        reloadDetail();
    }

    /**
     * Refetches with the same entry-type flag as the first load. SetTypeConsumer keeps the
     * existing detail type, and errors only toast, leaving the current content on screen. Photo
     * sizes are not recomputed, so the values from the first load are reused.
     */
    public final void reloadDetail() {
        Disposable disposable = AppApi.getInstance()
                .fetchPlazaDetail(plazaId, entryType == 3 ? 1 : 0)
                .subscribe(new SetTypeConsumer(this), new ApiErrorConsumer("/v3/plaza/detail") {
                    @Override
                    public void handleForestError(ForestException e) {
                        ToastHelper.showCenter(DynamicDetailActivity.this, e.getMessage());
                    }
                });
        disposables.add(disposable);
    }

    /**
     * 刷新详情，沿用当前详情的类型
     */
    public static class SetTypeConsumer implements Consumer<AppointmentInfo> {
        /**
         * Held weakly so a pending request does not keep a closed activity alive; if the activity
         * has been collected, the result is dropped.
         */
        public WeakReference<DynamicDetailActivity> activityRef;

        public SetTypeConsumer(DynamicDetailActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void accept(AppointmentInfo appointmentInfo) throws Exception {
            // A null detail is ignored here, unlike the first load, so a failed refresh does not
            // turn the page into the deleted state.
            if (activityRef != null && activityRef.get() != null) {
                DynamicDetailActivity activity = activityRef.get();
                if (appointmentInfo != null) {
                    // Copies the type of the detail already shown; without this the refetched
                    // detail would lack the type that decides the own-post controls.
                    appointmentInfo.setType(getAppointmentInfo(activity).getType());
                    setDetail(activity, appointmentInfo);
                }
            }
        }
    }

    /**
     * 首次加载详情：自己发布的为类型1，否则为类型2
     */
    public static class DetailLoadConsumer implements Consumer<AppointmentInfo> {
        /**
         * Held weakly for the same reason as in SetTypeConsumer.
         */
        public WeakReference<DynamicDetailActivity> activityRef;

        public DetailLoadConsumer(DynamicDetailActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void accept(AppointmentInfo appointmentInfo) {
            if (activityRef != null && activityRef.get() != null) {
                DynamicDetailActivity activity = activityRef.get();
                if (appointmentInfo != null) {
                    // Type 1 when the poster's uid equals the current user's uid, otherwise 2. The
                    // like avatars, delete and comment-toggle menu, and like reload all key off
                    // this.
                    int type = appointmentInfo.getUserInfo().getUid() == getCurrentUser(activity).getUid() ? 1 : 2;
                    appointmentInfo.setType(type);
                    PlazaInfo plazaInfo = appointmentInfo.getPlazaInfo();
                    if (plazaInfo != null && plazaInfo.getImgList() != null
                            && plazaInfo.getImgList().size() > 0) {
                        // Sizes are computed before showDetail, because bindPhotoView reads them.
                        computeSizes(activity, appointmentInfo.getPlazaInfo().getImgList().size());
                    }
                }
                // Called even for a null detail, which shows the deleted-post state.
                setDetail(activity, appointmentInfo);
            }
        }
    }
    /**
     * Static helpers that forward to instance members, so the static consumer classes and inner
     * callbacks can reach them through an explicit activity reference.
     */
    public static void setDetail(DynamicDetailActivity activity, AppointmentInfo result) {
        activity.showDetail(result);
    }

    public static void refreshActions(DynamicDetailActivity activity) {
        activity.bindActionStates();
    }

    public static void reloadPlaza(DynamicDetailActivity activity, int plazaId) {
        activity.reloadWithPlazaId(plazaId);
    }

    public static TextView getCommentToggleText(DynamicDetailActivity activity) {
        return activity.commentToggleText;
    }

    public static AppointmentInfo getAppointmentInfo(DynamicDetailActivity activity) {
        return activity.appointmentInfo;
    }

    public static UserInfo getCurrentUser(DynamicDetailActivity activity) {
        return activity.currentUser;
    }

    public static UserInfo getPosterInfo(DynamicDetailActivity activity) {
        return activity.posterInfo;
    }

    public static PopupWindow getPopupWindow(DynamicDetailActivity activity) {
        return activity.popupWindow;
    }

    public static void computeSizes(DynamicDetailActivity activity, int mPhotoCount) {
        activity.computeLayoutSizes(mPhotoCount);

    }

    public static int getContentWidth(DynamicDetailActivity activity) {
        return activity.contentWidth;
    }


    public static int getSinglePhotoHeight(DynamicDetailActivity activity) {
        return activity.singlePhotoHeight;
    }

    public static int getVideoCoverHeight(DynamicDetailActivity activity) {
        return activity.videoCoverHeight;
    }

    public static int getSinglePhotoWidth(DynamicDetailActivity activity) {
        return activity.singlePhotoWidth;
    }

    public static int getBaseWidth(DynamicDetailActivity activity) {
        return activity.baseWidth;
    }

    public static int getMaxPhotoWidth(DynamicDetailActivity activity) {
        return activity.maxPhotoWidth;
    }

    public static PlazaInfo getPlazaInfo2(DynamicDetailActivity activity) {
        return activity.plazaInfo;
    }

    public static InputTextMsgDialog getCommentDialog(DynamicDetailActivity activity) {
        return activity.commentDialog;
    }

    private void onInviteResult(FavoriteBean data) throws Exception {
        dismissMessageDialog();
        if (data.todo_publish == 1) {
            return;
        }
        ToastHelper.showCenter(this, "邀请成功");
    }

    /**
     * Shows a progress dialog, then invites the given user. On error it closes the dialog and
     * toasts the server message, or a default retry message when the message is empty.
     */
    public final void inviteToGame(long userId) {
        showMessageDialog("");
        Disposable disposable = AppApi.getInstance()
                .inviteTaskGame(String.valueOf(userId), 0)
                .subscribe(
                        data -> {
                            onInviteResult(data);
                        },
                        new ApiErrorConsumer("/v3/task-games/invite") {
                            @Override
                            public void handleForestError(ForestException e) {
                                dismissMessageDialog();
                                String msg = e.getMessage();
                                if (TextUtils.isEmpty(msg)) {
                                    msg = "邀请失败，请重试";
                                }
                                ToastHelper.showCenter(App.getInstance(), msg);
                            }
                        });
        disposables.add(disposable);
    }

    /**
     * Loads a lone image without a video and sizes the first frame from the bitmap's shape only
     * when the bitmap arrives. The view is cleared first so an old bitmap does not show while
     * loading.
     */
    public final void loadSinglePhoto(String url, FrameLayout fl_photo1, RoundedImageView imageView, String content, long createTime) {
        imageView.setCornerRadius(DisplayUtil.dpToPx(4), DisplayUtil.dpToPx(4), DisplayUtil.dpToPx(4), DisplayUtil.dpToPx(4));
        imageView.setTag(R.id.iv_item_photo, url);
        imageView.setImageBitmap(null);
        if (!LoginStateUtil.isDestroyed(this)) {
            // The photo tag was just set to this URL, so this passes unless the URL is null; the
            // destroyed check keeps Glide off a finished activity.
            if (imageView.getTag(R.id.iv_item_photo) != null && url == imageView.getTag(R.id.iv_item_photo)) {
                Glide.with(this)
                        .asBitmap()
                        .load(url)
                        .transform(new RoundedCorners(4))
                        .apply(RequestOptions.placeholderOf(R.mipmap.icon_jzsb))
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<?
                                    super Bitmap> transition) {
                                // The frame's count tag is read again when the bitmap arrives. If
                                // a re-render switched the post to several images meanwhile, the
                                // count is no longer 1 and this late result is ignored.
                                int index = (int) fl_photo1.getTag(R.id.fl_photo1);
                                if (index != 1) {
                                    return;
                                }
                                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)
                                        fl_photo1.getLayoutParams();
                                fl_photo1.setVisibility(View.VISIBLE);
                                imageView.setVisibility(View.VISIBLE);
                                // Width divided by height picks the shape. A 1200 x 800 bitmap
                                // (1.5) gets the full width and 0.596 of it as height; 600 x 1000
                                // (0.6) gets the fixed 176 x 267 dp; 1000 x 1000 (1.0) gets a
                                // full-width square.
                                float pro = (resource.getWidth() * 1.0f) / (resource.getHeight() * 1.0f);
                                if (pro > 1.1f) {
                                    layoutParams.width = getBaseWidth(DynamicDetailActivity.this);
                                    layoutParams.height = getVideoCoverHeight(DynamicDetailActivity.this);
                                } else if (pro < 0.9f) {
                                    layoutParams.width = getSinglePhotoWidth(DynamicDetailActivity.this);//单张宽高为固定的176*267
                                    layoutParams.height = getSinglePhotoHeight(DynamicDetailActivity.this);
                                } else {
                                    layoutParams.width = getContentWidth(DynamicDetailActivity.this);
                                    layoutParams.height = getMaxPhotoWidth(DynamicDetailActivity.this);
                                }
                                fl_photo1.setLayoutParams(layoutParams);
                                imageView.setImageBitmap(resource);
                            }
                        });
            }
        }
        // A tap previews just this image, since a lone-image post has nothing else to page
        // through.
        imageView.setOnClickListener(v -> previewSingleImage(url, content, createTime, v));
    }
}
