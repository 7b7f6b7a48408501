/*
 * Shows a paged viewer over a list of photos and videos passed in by intent, with a header above
 * it for the user who owns them; the header is filled from a detail request. The window is marked
 * secure. With show_type 1 the list is the viewer's own album: each photo's fire flag can be
 * toggled and items can be deleted. Otherwise the header offers follow, chat and contact actions,
 * which pass through unlock, membership, verification and payment dialogs. Each request made here
 * joins loadDisposable, and its result reaches a static nested consumer that holds the activity
 * weakly. The current page index, the photo list, its fragments and the loaded detail are state
 * that most methods share. If any photo changed, leaving saves the list and returns RESULT_OK.
 */
package com.belnetec.yinyuan.activity;

import io.reactivex.subjects.PublishSubject;

import app.net.error.ApiErrorConsumer;

import ui.util.ImageLoader;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.transition.Fade;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.gyf.immersionbar.ImmersionBar;
import com.makeramen.roundedimageview.RoundedImageView;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.belnetec.yinyuan.App;
import com.belnetec.yinyuan.R;
import com.belnetec.yinyuan.adapter.AlbumPreviewAdapter;
import com.belnetec.yinyuan.bean.CheckPopupsBean;
import com.belnetec.yinyuan.bean.FavoriteBean;
import com.belnetec.yinyuan.bean.LookInfo;
import com.belnetec.yinyuan.bean.MemberPrice;
import com.belnetec.yinyuan.bean.PhotoInfo;
import com.belnetec.yinyuan.bean.RequestOrder;
import com.belnetec.yinyuan.bean.ResponseOrder;
import com.belnetec.yinyuan.bean.ResultObject;
import com.belnetec.yinyuan.bean.UserCenter;
import com.belnetec.yinyuan.bean.UserInfo;
import com.belnetec.yinyuan.bean.respond.CheckPopupBean;
import com.belnetec.yinyuan.bean.respond.DetailBean;
import com.belnetec.yinyuan.exception.ForestException;
import com.belnetec.yinyuan.fragment.AlbumPhotoFragment;
import com.belnetec.yinyuan.fragment.AlbumVideoFragment;
import com.belnetec.yinyuan.fragment.BaseAlbumFragment;
import com.belnetec.yinyuan.fragment.CityFragment;
import com.belnetec.yinyuan.message.chat.activity.ChatMessageActivity;
import com.belnetec.yinyuan.widget.DisplayAccountDialog;
import com.belnetec.yinyuan.widget.MainDialog;
import com.belnetec.yinyuan.widget.PayDialog;
import com.belnetec.yinyuan.widget.PersonalDetailPayDialog;
import com.belnetec.yinyuan.widget.PreviewViewPager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import app.util.KvStore;
import app.util.ToastHelper;
import app.util.DeviceChannel;
import util.StringUtil;
import app.util.Logger;
import app.api.AppApi;
import analytics.Analytics;
import pay.PaymentHelper;
import user.UserManager;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import app.util2.ProgressCancelCallback;
import app.util2.PageActionListener;

import io.reactivex.functions.Consumer;
import io.reactivex.Observable;

/**
 * 相册浏览
 */

public class AlbumPreviewActivity1 extends BaseActivity implements PageActionListener {
    /**
     * Header and pager views are bound by ButterKnife.bind in onCreate. Until that call they are
     * null, so no code may touch them earlier.
     */
    @BindView(R.id.riv_avatar)
    public RoundedImageView rivAvatar;
    @BindView(R.id.online)
    public View online;
    @BindView(R.id.tv_user_name)
    public TextView tvUserName;
    @BindView(R.id.tv_time_info)
    public TextView tvTimeInfo;
    @BindView(R.id.tv_care)
    public TextView tvCare;
    @BindView(R.id.tv_chat)
    public TextView tvChat;

    /**
     * Fire toggle for the current photo. It is used only through updateFireCheckbox, which decides
     * its visibility and checked state and reattaches the listener that sends changes to the
     * server.
     */
    @BindView(R.id.cb_fire)
    public CheckBox mCbFire;
    @BindView(R.id.picture_title)
    public TextView mPictureTitle;
    /**
     * Container for the own-album controls. onCreate shows it when showType is 1, and
     * updateFireCheckbox shows it on each call.
     */
    @BindView(R.id.layout_my_album)
    public FrameLayout mLayoutMyAlbum;

    /**
     * Holds one page per entry of fragments. position mirrors its current item, because
     * PageChangeListener writes each selection back into that field.
     */
    @BindView(R.id.viewPager)
    public PreviewViewPager mViewPager;
    @BindView(R.id.tv_wechat)
    public TextView tvWechat;
    @BindView(R.id.tv_dynamic_content)
    public TextView tvDynamicContent; // 动态内容
    /**
     * Indexes into photoInfos of at most two non-video items whose fire flag is 1, kept in list
     * order. updateFireIndexes rebuilds it, and it stays empty unless showType is 1.
     */
    public List<Integer> fireIndexes = new ArrayList<>();
    /**
     * The logged-in user, looked up in onCreate by the stored uid. UserCenterConsumer later
     * replaces it. Gender, VIP, verify and privacy checks throughout read it without a null check,
     * except in the analytics helpers.
     */
    public UserInfo userInfo;
    public String dynamicContent = ""; // 动态内容
    /**
     * Order number from a successful red-packet payment on a photo whose fire flag is 1.
     * onIndexSelected uses it to fetch that paid photo instead of applying again.
     */
    public String pendingTradeNo;
    /**
     * Built by buildFragments, which skips entries with isAdd 1. position indexes both this list
     * and photoInfos, so the two line up one to one only when no such entry is present.
     */
    public List<BaseAlbumFragment> fragments;
    /**
     * Adapter over fragments. removePhoto replaces it, and PhotoPaidConsumer, onRedPacketPayResult
     * and DetailPayConsumer fetch the fragment for the current page through it.
     */
    public AlbumPreviewAdapter<BaseAlbumFragment> pagerAdapter;
    /**
     * Dialogs stored in fields are created on first use and then reused. Each show method
     * refreshes the dialog's content and only calls show when it is not already on screen.
     */
    public PersonalDetailPayDialog verifyPayDialog;
    public DisplayAccountDialog accountDialog;
    public MainDialog mainDialog;
    public PersonalDetailPayDialog contactPayDialog;
    public PersonalDetailPayDialog albumPayDialog;
    /**
     * Created on first showUnlockDialog call. It carries the unlock type and title of the most
     * recent unlock dialog to that dialog's buttons.
     */
    public UnlockHelper unlockHelper;
    public PayDialog payDialog;
    /**
     * Set true when a chat or account unlock succeeds. openChatActivity hands it to the chat
     * screen as an extra and then resets it to false.
     */
    public boolean unlockAccount;

    /**
     * 0 对方看我 1自己看自己
     */
    public int showType;

    /**
     * Read only from the "buid" extra or saved state. start() never writes that extra, so a screen
     * opened through start() holds 0 here; it goes to analytics and the member-center intent.
     */
    public long buid; //主态用户id
    /**
     * Owner of the displayed photos. start() writes its long argument here after a cast to int,
     * and it is compared with userInfo's uid to hide the header actions on one's own album.
     */
    public int viewUid;
    public ArrayList<PhotoInfo> photoInfos;
    /**
     * Index of the current page in photoInfos and fragments. onCreate turns an incoming -1 into 0.
     */
    public int position;
    /**
     * When true, onBackPressed saves photoInfos through UserManager and returns RESULT_OK.
     * Deletion, fire changes and paid-photo replacement set it.
     */
    public boolean photoChanged = false;
    /**
     * Amount used for the red-packet order in showRedPacketDialog and handed to each page
     * fragment. It defaults to 0 when the extra is absent.
     */
    public float fee;
    /**
     * Null until the first loadDetail succeeds. Click handlers, unlock paths and payment paths
     * dereference it, so most of them run only after the header has loaded.
     */
    public DetailBean detailBean;
    /**
     * Carries follow taps to toggleFavoriteRequest through a 500 ms debounce set up in onCreate.
     */
    public PublishSubject<Bundle> detailSubject;
    /**
     * Created in onCreate after the empty-list check. Each request made here is added to it, and
     * onDestroy disposes it, which drops any callbacks still pending.
     */
    public CompositeDisposable loadDisposable;
    /**
     * Passed through to each page fragment in buildFragments. It is read from the "head" extra,
     * which start() does not set.
     */
    public String head;



    /**
     * Callback from a page fragment. A photo of type 1 is fetched by the stored red-packet order
     * number when one exists; any other case applies for the photo with the given pay type.
     */
    @Override
    public void onIndexSelected(int payType) {
        if (photoInfos.get(position).getType() == 1 && !TextUtils.isEmpty(pendingTradeNo)) {
            viewPaidPhoto(viewUid, pendingTradeNo);
        } else {
            viewPhoto(viewUid, payType);
        }
    }

    public final void viewPhoto(int uid, int payCode) {
        // On success, PhotoPaidConsumer replaces the photo at the page index current when the
        // response arrives and tells that page's fragment.
        Disposable disposable = AppApi.getInstance().applyHomePhoto(uid, payCode)
                .subscribe(new PhotoPaidConsumer(this),
                        new ApiErrorConsumer("/v3/home/apply-photo") {
                            @Override
                            public void handleForestError(ForestException e) {
                                ToastHelper.showCenter(App.getInstance(), "查看照片失败");
                            }
                        });
        // Adding the request to loadDisposable ties it to this screen's life: if the screen is
        // destroyed first, the consumer never runs.
        loadDisposable.add(disposable);
    }

    /**
     * Dispatches taps on the header and on the own-album delete button. Avatar, chat and contact
     * paths rely on detailBean, which loadDetail fills.
     */
    @OnClick({R.id.left_back, R.id.riv_avatar, R.id.tv_chat, R.id.tv_wechat, R.id.tv_care, R.id.tv_del})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.left_back:
                onBackPressed();
                break;
            case R.id.riv_avatar:
                PersonalDetailsActivity.startDetailSimple(this, detailBean.getUserInfo().getAvatar(),
                        detailBean.getUserInfo().getNickname(), (int) detailBean.getUserInfo().getUid(), 7);
                break;
            case R.id.tv_care:
                // The tag is the Boolean stored by setFavoriteState. It stays null until the
                // detail loads, and toggleFavorite then returns without doing anything.
                toggleFavorite(view.getTag());
                break;

            case R.id.tv_chat:
                // 聊天解锁弹窗
                trackEvent("个人详情-私聊", 3201);
                // Viewers of gender 1 whose verifyStatus is not 2 get the verification prompt
                // instead of chat. The event has already been tracked at this point.
                if (userInfo.getGender() == 1 && userInfo.getVerifyStatus() != 2) {
                    showVerifyUnlockDialog();
                    return;
                }
                // A viewer with an empty account first goes through openChat, which may ask to
                // bind a phone. Any other viewer goes straight to the contact check for type 65,
                // the chat path.
                if (TextUtils.isEmpty(userInfo.getAccount())) {
                    openChat();
                } else {
                    checkContactLook(65);
                }

                break;

            case R.id.tv_wechat:
                // Reads static state from CityFragment. When tabGroup is anything but 1, the tap
                // does nothing.
                if (CityFragment.tabGroup == 1) {
                    // 社交账号-按键-用户
                    Analytics.trackEvent("用户详情-社交账号按键", 3502);
                    Analytics.onEvent(AlbumPreviewActivity1.this, "detail_account_click");
                    checkContactLook(66);
                }
                break;
            case R.id.tv_del:
                deletePhotoConfirm();
                break;
        }
    }


    @Override
    public void initImmersionBar() {
        // Draws the pager under a transparent status bar with dark icons and leaves the navigation
        // bar untouched.
        ImmersionBar.with(this)
                .fitsSystemWindows(false)
                .keyboardEnable(true)
                .transparentStatusBar()
                .statusBarDarkFont(true)
                .navigationBarEnable(false)
                .init();
    }

    /**
     * Opens the viewer in show_type 0 mode for the user buid. No "buid", "fee" or "head" extra is
     * written, so the new screen reads 0, 0f and null for them.
     */
    public static void start(Activity activity, ArrayList<PhotoInfo> photoInfos, int position, String dynamicContent, long buid) {
        Intent intent = new Intent(activity, AlbumPreviewActivity1.class);
        intent.putParcelableArrayListExtra("photoInfos", photoInfos);
        intent.putExtra("position", position);
        intent.putExtra("show_type", 0);
        intent.putExtra("show_dynamic_content", dynamicContent);
        intent.putExtra("view_uid", (int) buid);
        activity.startActivity(intent);
    }

    @Override
    public void openAuth() {
        // Sends the viewer to authentication with request code 51.
        Intent intent = new Intent(this, NewAuthActivity.class);
        intent.putExtra("eventCode", 2);
        startActivityForResult(intent, 51);
    }

    /**
     * Only RESULT_OK is handled. 373 comes from the verification prompt and refreshes the user. 51
     * comes from openAuth and openMemberCenter and closes this screen. Results for 49 and 57 have no
     * branch and change nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 373:
                updateUserCenter(false);
                break;
            case 51:
                onBackPressed();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Saving happens here, on leaving, rather than after each change, so every edit made on
        // this screen is persisted at once through UserManager.savePhotos.
        if (photoChanged) {
            setResult(RESULT_OK);
            UserManager.getInstance().savePhotos(photoInfos);
        }
        finish();
    }

    /**
     * Runs only after the server confirms a deletion, with the index captured when the delete was
     * issued. That index is removed from both fragments and photoInfos.
     */
    public final void removePhoto(int position) {
        photoChanged = true;
        fragments.remove(position);
        photoInfos.remove(position);
        // Clamps the page to the new last index. With three items, deleting index 2 leaves
        // position 1; deleting index 0 keeps position 0, which now shows the former second item.
        // An emptied list yields -1 and a "0/0" title just before the screen closes.
        this.position = position > fragments.size() - 1 ? fragments.size() - 1 : position;
        mPictureTitle.setText(this.position + 1 + "/" + fragments.size());
        if (photoInfos.isEmpty()) {
            ToastHelper.showCenter(App.getInstance(), "没有可查看的照片");
            onBackPressed();
            return;
        }
        updateFireIndexes();
        updateFireCheckbox();
        // A new adapter is set and the pager jumps to the clamped index, so the pages shown match
        // the shortened lists.
        pagerAdapter = new AlbumPreviewAdapter<>(getSupportFragmentManager(), fragments);
        mViewPager.setAdapter(pagerAdapter);
        mViewPager.setCurrentItem(this.position);
        // Counts items with reviewStatus 1. For example, four such photos with one deleted leave
        // three; with privacyStatus 2 that is below four, so loadPrivacyStatus runs.
        int size = 0;
        for (PhotoInfo info : photoInfos) {
            if (info.getReviewStatus() == 1) {
                size++;
            }
        }
        if (size < 4 && userInfo.getPrivacyStatus() == 2) {
            loadPrivacyStatus();
        }
    }

    /**
     * Reads the arguments, builds the pager, starts the header detail request and sets up the
     * follow debounce. The order matters: views must be bound before initView, and loadDisposable
     * must exist before any request.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE blocks screenshots and screen recording of the album.
        // FEATURE_CONTENT_TRANSITIONS must be requested before setContentView, or the window
        // rejects it.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);
        getWindow().setEnterTransition(new Fade());
        setContentView(R.layout.activity_album_preview1);
        ButterKnife.bind(this);
        // After recreation the saved bundle wins over the intent. It uses the same keys that
        // onSaveInstanceState writes.
        if (savedInstanceState != null) {
            showType = savedInstanceState.getInt("show_type");
            dynamicContent = savedInstanceState.getString("show_dynamic_content");
            photoInfos = savedInstanceState.getParcelableArrayList("photoInfos");
            position = savedInstanceState.getInt("position");
            viewUid = savedInstanceState.getInt("view_uid");
            fee = savedInstanceState.getFloat("fee");
            buid = savedInstanceState.getLong("buid");
            head = savedInstanceState.getString("head");
        } else {
            showType = getIntent().getIntExtra("show_type", 0);
            dynamicContent = getIntent().getStringExtra("show_dynamic_content");
            photoInfos = getIntent().getParcelableArrayListExtra("photoInfos");
            // The field defaults act as fallbacks here: 0 for position and viewUid on first
            // creation.
            position = getIntent().getIntExtra("position", position);
            viewUid = getIntent().getIntExtra("view_uid", viewUid);
            fee = getIntent().getFloatExtra("fee", 0f);
            buid = getIntent().getLongExtra("buid", 0L);
            head = getIntent().getStringExtra("head");
        }
        photoChanged = false;
        if (position == -1) {
            position = 0;
        }
        // A missing or empty list closes the screen before loadDisposable is created. That is why
        // onDestroy checks it for null.
        if (photoInfos == null || photoInfos.isEmpty()) {
            ToastHelper.showCenter(App.getInstance(), "没有可查看的照片");
            finish();
            return;
        }
        if (showType == 1) {
            mLayoutMyAlbum.setVisibility(View.VISIBLE);
        }
        loadDisposable = new CompositeDisposable();
        // Looks up the logged-in user by the uid in KvStore, with 0 when no uid is stored. The
        // code below dereferences the result directly.
        userInfo = UserManager.getInstance().findUser(KvStore.getLong("uid", 0L));
        if (!TextUtils.isEmpty(dynamicContent)) {
            tvDynamicContent.setText(dynamicContent);
        }

        initView();
        // On one's own album the follow, contact and chat actions are hidden.
        if (viewUid == userInfo.getUid()) {
            tvCare.setVisibility(View.GONE);
            tvWechat.setVisibility(View.GONE);
            tvChat.setVisibility(View.GONE);
        } else {
            tvCare.setVisibility(View.VISIBLE);
            tvWechat.setVisibility(View.VISIBLE);
            tvChat.setVisibility(View.VISIBLE);
        }
        // Loads the owner's profile for the header. The action value reaches updateViews, which
        // does not read it.
        loadDetail(viewUid, 84);
        // 关注按钮的点击经节流后再请求
        detailSubject = PublishSubject.create();
        // throttleWithTimeout emits only the last bundle after 500 ms without new taps. Three taps
        // within half a second therefore send one request, built from the final tap's bundle.
        Disposable subscribe = detailSubject.throttleWithTimeout(500L, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Bundle>() {
                    @Override
                    public void accept(Bundle bundle) {
                        toggleFavoriteRequest(bundle);
                    }
                });
        loadDisposable.add(subscribe);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing cancels every request still in flight, so no consumer runs against a finished
        // activity.
        if (loadDisposable != null && !loadDisposable.isDisposed()) {
            loadDisposable.dispose();
        }
    }

    /**
     * Mirrors the keys read in onCreate. photoChanged is not saved, and onCreate resets it to
     * false after recreation.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("show_type", showType);
        outState.putString("show_dynamic_content", dynamicContent);
        outState.putParcelableArrayList("photoInfos", photoInfos);
        outState.putInt("view_uid", viewUid);
        outState.putInt("position", position);
        outState.putString("head", head);
        outState.putFloat("fee", fee);
        outState.putLong("buid", buid);
    }

    /**
     * The confirm dialog is built once. Its listener reads position when the user confirms, not
     * when the dialog opened, so the photo deleted is the one on screen at that moment.
     */
    public final void deletePhotoConfirm() {
        if (mainDialog == null) {
            mainDialog = new MainDialog(this);
            mainDialog.setListener(new ProgressCancelCallback() {
                @Override
                public void onProgress(int progress) {
                    // Only the -1 sentinel is guarded. Any other position is used to index
                    // photoInfos directly.
                    if (position != -1) {
                        PhotoInfo info = photoInfos.get(position);
                        int photoId = (int) info.getPhotoId();
                        deletePhoto(photoId, position);
                    }
                }

                @Override
                public void cancel() {

                }
            });
        }
        if (position <= -1) {
            return;
        }
        PhotoInfo info = photoInfos.get(position);
        info.getMySelf();
        // Items without a URL cannot be deleted, and no dialog appears for them.
        if (TextUtils.isEmpty(info.getUrl())) {
            return;
        }
        String fileType = info.getFileType();
        boolean isVideo = "video".equals(fileType);
        mainDialog.setTitle("确认删除该" + (isVideo ? "视频" : "照片") + "吗？");
        mainDialog.setConfirmText("确认删除");
        // The title and button text are updated first, so a dialog that is already open shows text
        // for the current item.
        if (mainDialog.isShowing()) {
            return;
        }
        mainDialog.show();
    }

    /**
     * The position travels with the request. ResultCodeConsumer removes that exact index once the
     * server replies.
     */
    public final void deletePhoto(int photoId, int position) {
        Disposable disposable = AppApi.getInstance().deletePhoto(photoId)
                .subscribe(new ResultCodeConsumer(this, position),
                        new ApiErrorConsumer("/v3/user/photo-del") {
                            @Override
                            public void handleForestError(ForestException e) {
                                ToastHelper.showCenter(App.getInstance(), "删除照片失败");
                            }
                        });
        loadDisposable.add(disposable);
    }

    public final void initView() {
        // fireIndexes must be built before updateFireCheckbox reads it. The fragments are built
        // from the same photoInfos list.
        updateFireIndexes();
        fragments = buildFragments();
        pagerAdapter = new AlbumPreviewAdapter<>(getSupportFragmentManager(), fragments);
        mViewPager.setAdapter(pagerAdapter);
        mViewPager.setCurrentItem(position);
        photoInfos.get(position).getFire();
        if (showType == 1) {
            updateFireCheckbox();
        }
        mPictureTitle.setText(position + 1 + "/" + fragments.size());
        // Keeps position and the "n/total" title in step with swipes. In own-album mode it also
        // refreshes the fire toggle for the new page.
        mViewPager.addOnPageChangeListener(new PageChangeListener(this));

    }

    /**
     * Holds the activity through a WeakReference and does nothing once it has been cleared.
     */
    public static class PageChangeListener implements ViewPager.OnPageChangeListener {
        public WeakReference<AlbumPreviewActivity1> activityRef;

        public PageChangeListener(AlbumPreviewActivity1 activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            if (activityRef != null && activityRef.get() != null) {
                AlbumPreviewActivity1 activity = activityRef.get();
                activity.position = position;
                activity.mPictureTitle.setText(position + 1 + "/" + getFragments(activity).size());
                if (getShowType(activity) == 1) {
                    refreshFireCheckbox(activity);
                }
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    /**
     * Collects fire-flagged photos in list order and stops once two are found. With flags
     * [1,0,1,1] on non-video items, the result is [0,2]; index 3 is left out. Video items are
     * skipped.
     */
    public final void updateFireIndexes() {
        fireIndexes.clear();
        if (showType == 1) {
            int size = photoInfos.size();
            for (int i = 0; i < size; i++) {
                if (fireIndexes.size() == 2) {
                    break;
                }
                PhotoInfo info = photoInfos.get(i);
                if (info.getFire() == 1) {
                    if (!"video".equals(photoInfos.get(i).getFileType())) {
                        fireIndexes.add(i);
                    }
                }
            }
        }
    }

    /**
     * Audit mode hides the toggle outright. Otherwise the own-album layout is shown and the toggle
     * starts hidden. It reappears only for a photo that is not type 1 and not a video.
     */
    public final void updateFireCheckbox() {
        if (DeviceChannel.isAuditMode()) {
            mCbFire.setVisibility(View.GONE);
            return;
        }
        PhotoInfo current = photoInfos.get(position);
        mLayoutMyAlbum.setVisibility(View.VISIBLE);
        mCbFire.setVisibility(View.GONE);
        if (current.getType() != 1 && !"video".equals(current.getFileType())) {
            // With two fire photos already, the toggle appears only on those two. Example:
            // fireIndexes [0,2] shows it on page 2, checked, and hides it on page 1. With fewer
            // than two, any eligible photo shows it.
            if (fireIndexes.size() >= 2) {
                // 已经有两张阅后即焚了，看当前是否就是这两张
                for (int index : fireIndexes) {
                    if (position == index) {
                        mCbFire.setVisibility(View.VISIBLE);
                        mCbFire.setChecked(current.getFire() == 1);
                        break;
                    }
                }
            } else {
                mCbFire.setVisibility(View.VISIBLE);
                mCbFire.setChecked(current.getFire() == 1);
            }
        }
        // A new listener is attached on each call. setChecked above still notifies the previously
        // attached one, and the equality check in FireCheckListener stops that from sending a
        // request.
        mCbFire.setOnCheckedChangeListener(new FireCheckListener(this));
    }

    /**
     * Sends a fire change only when the box state differs from the current photo's stored flag.
     */
    public static class FireCheckListener implements CompoundButton.OnCheckedChangeListener {
        public WeakReference<AlbumPreviewActivity1> activityRef;

        public FireCheckListener(AlbumPreviewActivity1 activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (activityRef == null || activityRef.get() == null) return;
            AlbumPreviewActivity1 activity = activityRef.get();
            // The -1 sentinel is turned into 0 before indexing, and an empty list ends the call.
            if (activity.photoInfos.isEmpty()) return;
            if (activity.position == -1) {
                activity.position = 0;
            }
            PhotoInfo info = activity.photoInfos.get(activity.position);
            boolean isFire = info.getFire() == 1;
            // Screen-driven setChecked calls match the stored flag and return here, so only a real
            // user toggle reaches the server.
            if (isFire == isChecked) {
                return;
            }
            if (isChecked) {
                Analytics.trackEvent("个人中心-照片-设置阅后即焚", 6004);
            } else {
                Analytics.trackEvent("个人中心-照片-取消设置阅后即焚", 6005);
            }
            // Maps the checkbox state to the flag: 1 when checked, 0 when not.
            AlbumPreviewActivity1.setPhotoFireState(activity, (int) info.getPhotoId(), isChecked ? 1 : 0);
        }
    }

    /**
     * Static bridge that lets the static listener call the instance method.
     */
    public static void setPhotoFireState(AlbumPreviewActivity1 activity, int photoId, int fire) {
        activity.setFire2(photoId, fire);
    }

    /**
     * The local flag is set before the request. The error handler restores the previous value
     * and shows a toast. fireIndexes is rebuilt only on success, in FireSetConsumer.
     */
    public final void setFire2(int photoId, int fire) {
        // photoChanged is set before the request is sent, so even a failed change makes
        // onBackPressed save and return RESULT_OK.
        photoChanged = true;
        PhotoInfo info = photoInfos.get(position);
        final int oldFire = info.getFire();
        info.setFire(fire);
        // The consumer keeps the photo object taken at the current position.
        FireSetConsumer consumer = new FireSetConsumer(this, fire);
        consumer.info = info;
        Disposable disposable = AppApi.getInstance().setPhotoStatus(photoId, -1, fire)
                .subscribe(consumer,
                        new ApiErrorConsumer("/v3/user/photo-set") {
                            @Override
                            public void handleForestError(ForestException e) {
                                info.setFire(oldFire);
                                String message = e.getMessage();
                                ToastHelper.showCenter(App.getInstance(),
                                        TextUtils.isEmpty(message) ? "设置失败" : message);
                            }
                        });
        loadDisposable.add(disposable);
    }

    /**
     * The flag is written to the photo that was toggled, even if the page changed meanwhile.
     */
    public static class FireSetConsumer implements Consumer<ResultObject> {
        /**
         * Holds the activity weakly. After success it marks the list changed, writes the flag to
         * the stored photo again and rebuilds fireIndexes.
         */
        public WeakReference<AlbumPreviewActivity1> activityRef;
        public int fire;
        /**
         * Set by setFire2 right after construction, not by the constructor.
         */
        public PhotoInfo info;

        public FireSetConsumer(AlbumPreviewActivity1 activity, int fire) {
            activityRef = new WeakReference<>(activity);
            this.fire = fire;
        }

        @Override
        public void accept(ResultObject o) {
            if (activityRef != null && activityRef.get() != null) {
                AlbumPreviewActivity1.setPhotoChanged(activityRef.get(), true);
                info.setFire(fire);
                AlbumPreviewActivity1.refreshFireIndexes(activityRef.get());
            }
        }
    }

    /**
     * Builds one fragment per entry, in list order, skipping entries whose isAdd is 1. A "video"
     * fileType gets a video fragment and anything else a photo fragment; all get the same
     * showType, userInfo, fee and head.
     */
    public final List<BaseAlbumFragment> buildFragments() {
        List<BaseAlbumFragment> list = new ArrayList<>();
        for (PhotoInfo info : photoInfos) {
            if (info.getIsAdd() == 1) {
                continue;
            }
            if ("video".equals(info.getFileType())) {
                BaseAlbumFragment fragment = AlbumVideoFragment.newInstance(info, showType, userInfo, fee, head);
                list.add(fragment);
            } else {
                BaseAlbumFragment fragment = AlbumPhotoFragment.newInstance(info, showType, userInfo, fee, head);
                list.add(fragment);
            }
        }
        return list;
    }

    /**
     * Static setter used by the nested consumers. It returns the value it was given.
     */
    public static boolean setPhotoChanged(AlbumPreviewActivity1 activity, boolean changed) {
        activity.photoChanged = changed;
        return changed;
    }

    public static void refreshFireIndexes(AlbumPreviewActivity1 activity) {
        activity.updateFireIndexes();
    }

    /**
     * Carries the deleted index to removePhoto after the server accepts the deletion.
     */
    public static class ResultCodeConsumer implements Consumer<ResultObject> {
        public WeakReference<AlbumPreviewActivity1> activityRef;
        public int position;

        public ResultCodeConsumer(AlbumPreviewActivity1 activity, int position) {
            activityRef = new WeakReference<>(activity);
            this.position = position;
        }

        @Override
        public void accept(ResultObject o) {
            if (activityRef != null && activityRef.get() != null) {
                AlbumPreviewActivity1.removeAt(activityRef.get(), position);
            }
        }
    }

    public static void refreshFireCheckbox(AlbumPreviewActivity1 activity) {
        activity.updateFireCheckbox();
    }

    public static void removeAt(AlbumPreviewActivity1 activity, int position) {
        activity.removePhoto(position);
    }

    /**
     * Swaps the returned photo into photoInfos at the current page index. It then sends that
     * page's fragment result code 2 with alreadyPaid false.
     */
    public static class PhotoPaidConsumer implements Consumer<PhotoInfo> {
        public WeakReference<AlbumPreviewActivity1> activityRef;

        public PhotoPaidConsumer(AlbumPreviewActivity1 activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void accept(PhotoInfo photoInfo) {
            if (activityRef != null && activityRef.get() != null) {
                AlbumPreviewActivity1 activity = activityRef.get();
                setPhotoChanged(activity, true);
                List<PhotoInfo> infos = getPhotoInfos(activity);
                // Uses the page index at response time. If the user swiped meanwhile, the photo
                // lands on the newly shown page.
                infos.set(getPosition(activity), photoInfo);
                Bundle bundle = new Bundle();
                bundle.putParcelable("photoInfo", photoInfo);
                bundle.putBoolean("alreadyPaid", false);
                ((BaseAlbumFragment) getPagerAdapter(activity).getItem(getPosition(activity))).onFragmentResult(2, bundle);
            }
        }
    }

    /**
     * Fetches the user center and replaces userInfo on success. On failure, userCenterRequest
     * shows the server message or a generic toast.
     */
    public final void updateUserCenter(boolean force) {
        Disposable disposable = AppApi.getInstance().fetchUserCenter()
                .subscribe(new UserCenterConsumer(this, force),
                        userCenterRequest);
        // loadDisposable is null only when onCreate returned early, so in that case the request
        // runs without being tracked.
        if (loadDisposable != null) {
            loadDisposable.add(disposable);
        }
    }

    public static class UserCenterConsumer implements Consumer<UserCenter> {
        public WeakReference<AlbumPreviewActivity1> activityRef;
        public boolean force;

        public UserCenterConsumer(AlbumPreviewActivity1 activity, boolean force) {
            activityRef = new WeakReference<>(activity);
            this.force = force;
        }

        @Override
        public void accept(UserCenter userCenter) {
            if (activityRef != null && activityRef.get() != null) {
                // Replaces the in-memory user only. Nothing here writes it back through
                // UserManager.
                activityRef.get().userInfo = userCenter.getUserInfo();
            }
        }
    }


    public ApiErrorConsumer userCenterRequest = new ApiErrorConsumer("/v3/user/center") {
        @Override
        public void handleForestError(ForestException e) {
            String message = e.getMessage();
            ToastHelper.showCenter(App.getInstance(), TextUtils.isEmpty(message) ? "数据刷新失败" : message);
        }
    };

    /**
     * Page source code sent with every trackWithMap event.
     */
    public int pageSource = 1; // 当前页面来源

    /**
     * Sends the named event only when the logged-in user's gender is 0. A null userInfo sends
     * nothing.
     */
    public final void trackDetailEvent(String eventName) {
        if (userInfo != null) {
            if (userInfo.getGender() == 0) {
                Analytics.onEvent(AlbumPreviewActivity1.this, eventName);
            }
        }
    }

    /**
     * Tracks with an empty ordered map, which trackWithMap may extend.
     */
    public void trackEvent(String desc, int event) {
        trackWithMap(desc, event, new TreeMap<>());
    }

    /**
     * Adds is_vip for users of gender 0. The viewed user's uid comes from detailBean, or 0 before
     * the detail has loaded.
     */
    public void trackWithMap(String desc, int event, TreeMap<String, Object> map) {
        if (userInfo != null) {
            if (userInfo.getGender() == 0) {
                map.put("is_vip", userInfo.getIsVip());
            }
        }
        if (detailBean != null) {
            Analytics.trackWithMap(desc, event, pageSource, detailBean.getUserInfo().getUid(), map);
        } else {
            Analytics.trackWithMap(desc, event, pageSource, 0L, map);
        }
    }

    /**
     * Shows a loading dialog. DetailLoadConsumer and detailRequest both dismiss it, so it closes
     * whichever way the request ends.
     */
    public void loadDetail(int uid, final int actionType) {
        showMessageDialog("加载中...");
        Disposable disposable = AppApi.getInstance().fetchDetail(uid, 1)
                .subscribe(new DetailLoadConsumer(this, actionType),
                        detailRequest);
        loadDisposable.add(disposable);
    }

    /**
     * Stores the new detail, closes the loading dialog and redraws the header. The index field
     * holds the action value, which updateViews ignores.
     */
    public static class DetailLoadConsumer implements Consumer<DetailBean> {
        public int index;
        public WeakReference<AlbumPreviewActivity1> activityRef;

        public DetailLoadConsumer(AlbumPreviewActivity1 activity, int index) {
            this.activityRef = new WeakReference<>(activity);
            this.index = index;
        }

        @Override
        public void accept(DetailBean detailBean) {
            if (activityRef != null && activityRef.get() != null) {
                AlbumPreviewActivity1 activity = activityRef.get();
                activity.detailBean = detailBean;
                Logger.log("lyx-64148561864-2-");
                activity.dismissMessageDialog();
                updateViewsAt(activity, index);
            }
        }
    }

    public static void updateViewsAt(AlbumPreviewActivity1 activity, int actionType) {
        activity.updateViews(actionType);
    }

    /**
     * With no detail, each header view is hidden. With a detail, avatar, name, time label and
     * follow state are filled in, and the online dot reflects onlineStatus 1.
     */
    public final void updateViews(int actionType) {
        if (detailBean == null) {
            rivAvatar.setVisibility(View.GONE);
            online.setVisibility(View.GONE);
            tvUserName.setVisibility(View.GONE);
            tvTimeInfo.setVisibility(View.GONE);
            tvCare.setVisibility(View.GONE);
            tvWechat.setVisibility(View.GONE);
            tvChat.setVisibility(View.GONE);
            return;
        }
        rivAvatar.setVisibility(View.VISIBLE);
        tvUserName.setVisibility(View.VISIBLE);
        tvTimeInfo.setVisibility(View.VISIBLE);
        tvCare.setVisibility(View.VISIBLE);
        // The contact button shows only when the viewed user's gender is 1 and DeviceChannel
        // enables it.
        if (detailBean.getUserInfo().getGender() == 1
                && DeviceChannel.isWxEnabled()) {
            tvWechat.setVisibility(View.VISIBLE);
        } else {
            tvWechat.setVisibility(View.GONE);
        }
        tvChat.setVisibility(View.VISIBLE);

        Glide.with(this)
                .load(ImageLoader.getFullImageUrl(detailBean.getUserInfo().getAvatar()))
                .apply(ImageLoader.defaultAvatarOptions())
                .into(rivAvatar);
        if (detailBean.getHomeInfo().getOnlineStatus() == 1) {
            online.setVisibility(View.VISIBLE);
        } else {
            online.setVisibility(View.GONE);
        }
        tvUserName.setText(detailBean.getUserInfo().getNickname());
        // An empty loginLabel leaves the previous text in place.
        if (!TextUtils.isEmpty(detailBean.getUserInfo().getLoginLabel())) {
            tvTimeInfo.setText(detailBean.getUserInfo().getLoginLabel());
        }
        // Drives the follow label and the tag from the server's favoriteStatus, where 1 means
        // followed.
        setFavoriteState(detailBean.getHomeInfo().getFavoriteStatus() == 1);
    }

    /**
     * The tag set here is the Boolean that toggleFavorite later reads from the follow view.
     */
    public final void setFavoriteState(boolean favorite) {
        tvCare.setTag(favorite);
        if (favorite) {
            tvCare.setText("已关注");
        } else {
            tvCare.setText("+关注");
        }
    }

    /**
     * Logs the failure, closes the loading dialog and hides the whole header. This matches the
     * null-detail branch of updateViews.
     */
    public final ApiErrorConsumer detailRequest = new ApiErrorConsumer(this, "/v3/home/detail") {
        @Override
        public void handleForestError(ForestException e) {
            e.printStackTrace();
            AlbumPreviewActivity1.this.dismissMessageDialog();
            Logger.log("lyx-64148561864-1-" + e.getMessage());
            rivAvatar.setVisibility(View.GONE);
            online.setVisibility(View.GONE);
            tvUserName.setVisibility(View.GONE);
            tvTimeInfo.setVisibility(View.GONE);
            tvCare.setVisibility(View.GONE);
            tvWechat.setVisibility(View.GONE);
            tvChat.setVisibility(View.GONE);
        }
    };

    /**
     * Static read-only accessors that let the static nested consumers reach the activity's fields.
     */
    public static int getViewUid(AlbumPreviewActivity1 activity) {
        return activity.viewUid;
    }

    public static int getPosition(AlbumPreviewActivity1 activity) {
        return activity.position;
    }

    public static List<PhotoInfo> getPhotoInfos(AlbumPreviewActivity1 activity) {
        return activity.photoInfos;
    }

    public static int getShowType(AlbumPreviewActivity1 activity) {
        return activity.showType;
    }

    public static List<BaseAlbumFragment> getFragments(AlbumPreviewActivity1 activity) {
        return activity.fragments;
    }

    public static AlbumPreviewAdapter<BaseAlbumFragment> getPagerAdapter(AlbumPreviewActivity1 activity) {
        return activity.pagerAdapter;
    }

    /**
     * Opens the member center with request code 51, after two analytics events.
     */
    @Override
    public void openMemberCenter() {
        Analytics.trackEvent("阅后即焚-开通会员", 80202);
        Analytics.onEvent(AlbumPreviewActivity1.this, "fire_pay_view_open");
        Intent intent = new Intent(this, MemberCenterActivity.class);
        intent.putExtra("eventCode", 2);
        intent.putExtra("buidCode", buid);
        startActivityForResult(intent, 51);
    }

    /**
     * A fragment reports a photo id, and the red-packet payment dialog opens for it.
     */
    @Override
    public void onPositionChanged(int photoId) {
        showRedPacketDialog(photoId);
    }

    /**
     * The request direction comes from detailBean's favoriteStatus, not from the tag. For example,
     * status 1 sends a removal, and on success FavoriteConsumer sets status 0 and the "+" label.
     */
    public final void toggleFavorite(Object tag) {
        if (tag == null) {
            return;
        }
        boolean current = (boolean) tag;
        if (detailBean == null) {
            return;
        }
        // Redraws the label with the state it already had. The visible change waits for
        // FavoriteConsumer.
        setFavoriteState(current);
        Bundle args = new Bundle();
        // Captures uid and status at tap time. After the debounce, only the last tap's bundle is
        // sent.
        args.putInt("uid", (int) detailBean.getUserInfo().getUid());
        args.putInt("status", detailBean.getHomeInfo().getFavoriteStatus());
        detailSubject.onNext(args);
    }

    /**
     * Status 1 removes the follow and any other value adds it. The endpoint name goes to the error
     * consumer for its reporting.
     */
    public final void toggleFavoriteRequest(Bundle args) {
        int uid = args.getInt("uid");
        final int status = args.getInt("status");
        Observable<FavoriteBean> observable;
        String method;
        if (status == 1) {
            observable = AppApi.getInstance().removeFavorite(uid);
            method = "/v3/user/favorite-del";
        } else {
            observable = AppApi.getInstance().addFavorite(uid);
            method = "/v3/user/favorite";
        }
        Disposable disposable = observable.subscribe(new FavoriteConsumer(this, status),
                new ApiErrorConsumer(method) {
            @Override
            public void handleForestError(ForestException e) {
                String message = e.getMessage();
                // Shows the server message when there is one. Otherwise a remove-failed or
                // add-failed text is chosen by status.
                ToastHelper.showCenter(App.getInstance(), TextUtils.isEmpty(message) ? status == 1 ? "取消喜欢失败" : "添加喜欢失败" : message);
            }
        });
        loadDisposable.add(disposable);
    }

    /**
     * Flips favoriteStatus in the held detail and redraws the label, so repeated taps alternate
     * between add and remove.
     */
    public static class FavoriteConsumer implements Consumer<FavoriteBean> {
        public int status;
        public WeakReference<AlbumPreviewActivity1> activityRef;

        public FavoriteConsumer(AlbumPreviewActivity1 activity, int status) {
            activityRef = new WeakReference<>(activity);
            this.status = status;
        }

        @Override
        public void accept(FavoriteBean favoriteBean) {
            if (activityRef != null && activityRef.get() != null) {
                AlbumPreviewActivity1 activity = activityRef.get();
                if (activity.detailBean != null) {
                    if (status == 1) {
                        activity.detailBean.getHomeInfo().setFavoriteStatus(0);
                    } else {
                        activity.detailBean.getHomeInfo().setFavoriteStatus(1);
                    }
                }
                setFavoriteStatus2(activity, status != 1);
            }
        }
    }

    public static void setFavoriteStatus2(AlbumPreviewActivity1 activity, boolean status) {
        activity.setFavoriteState(status);
    }

    /**
     * Fetches chat counts for the given user, then opens the chat screen with them. A failure only
     * shows a retry toast.
     */
    public final void loadUserDetail(long buid) {
        Disposable disposable = AppApi.getInstance().fetchChatTimes(buid)
                .subscribe(new Consumer<CheckPopupsBean>() {
                    @Override
                    public void accept(CheckPopupsBean checkPopupsBean) throws Exception {
                        openChatActivity(checkPopupsBean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastHelper.showCenter(App.getInstance(), "获取用户信息失败，请重试");
                    }
                });
        loadDisposable.add(disposable);
    }

    /**
     * Needs a loaded detailBean, and uses its uid.
     */
    public final void requestContact() {
        loadUserDetail(detailBean.getUserInfo().getUid());
    }

    /**
     * Shows a pay dialog with a free-use count. The listener is replaced on each call so that the
     * buttons act on the current type: 65 and 66 unlock with action 5, and 67 with action 3.
     */
    public final void showContactPayDialog(int times, final int type) {
        if (contactPayDialog == null) {
            contactPayDialog = new PersonalDetailPayDialog(this);
        }
        contactPayDialog.setListener(new ProgressCancelCallback() {
            @Override
            public void onProgress(int progress) {
                if (type == 66) {
                    trackEvent("个人详情-社交账号-弹窗-使用", 3302);
                    loadVipLookAt(AlbumPreviewActivity1.this,
                            (int) detailBean.getUserInfo().getUid(), 5, 66);
                } else if (type == 65) {
                    trackEvent("个人详情-私聊-弹窗-使用", 3202);
                    loadVipLookAt(AlbumPreviewActivity1.this,
                            (int) detailBean.getUserInfo().getUid(), 5, 65);
                } else if (type == 67) {
                    trackEvent("个人详情-付费相册-弹窗-使用", 3009);
                    loadVipLookAt(AlbumPreviewActivity1.this,
                            (int) detailBean.getUserInfo().getUid(), 3, 67);
                }
            }

            @Override
            public void cancel() {
                if (type == 66) {
                    trackEvent("个人详情-社交账号-弹窗-取消", 3303);
                } else if (type == 65) {
                    trackEvent("个人详情-私聊-弹窗-取消", 3203);
                } else if (type == 67) {
                    trackEvent("个人详情-付费相册-弹窗-取消", 3010);
                }
            }
        });
        // Texts for the title and the pay button come from the detail's unlock descriptions. They
        // fall back to an empty title and a generic button text when the type matches no case.
        final DetailBean.UnlockDescBean unlockDesc = detailBean.getUnlockDesc();
        String title = "";
        String payText = "解锁";
        switch (type) {
            case 67:
                title = unlockDesc.getUnlockAlbum();
                payText = unlockDesc.getUnlockAlbumButton();
                break;
            case 66:
                // A viewed user with qq or weixin status 1 gets the hidden-contact text when
                // accountStatus is 2, and the contact text otherwise. A user with neither always
                // gets the hidden-contact text.
                title = detailBean.getUserInfo().getQqStatus() == 1 || detailBean.getUserInfo().getWeixinStatus() == 1 ? detailBean.getLookInfo().getAccountStatus() == 2 ? unlockDesc.getUnlockContactHide() : unlockDesc.getUnlockContact() : unlockDesc.getUnlockContactHide();
                payText = unlockDesc.getUnlockContactButton();
                // 社交账号-解锁弹窗
                Analytics.trackEvent("用户详情-社交账号-解锁弹窗", 3503);
                Analytics.onEvent(AlbumPreviewActivity1.this, "detail_account_unlock_view");
                break;
            case 65:
                // A viewer of gender 0 gets a fixed title. Any other viewer gets the server's text
                // for women.
                if (userInfo.getGender() == 0) {
                    unlockDesc.getUnlockChatMan();
                    title = "解锁Ta的私聊";
                    payText = unlockDesc.getUnlockChatButton();
                } else {
                    title = unlockDesc.getUnlockChatWomanPower();
                    payText = unlockDesc.getUnlockChatButtonWoman();
                }
                break;
        }
        // Content is set before the isShowing check, so an open dialog is refreshed in place
        // instead of shown again.
        contactPayDialog.showPay(detailBean.getUserInfo().getAvatar(), title, payText, "你今天还有 " + times + "次免费机会");
        if (contactPayDialog.isShowing()) {
            return;
        }
        contactPayDialog.show();
    }

    /**
     * Receives the member-center response and moves on to the unlock dialog for the stored type.
     */
    public static class MemberPriceConsumer implements Consumer<MemberPrice> {
        public WeakReference<AlbumPreviewActivity1> activityRef;
        public int type;

        public MemberPriceConsumer(AlbumPreviewActivity1 activity, int type) {
            this.activityRef = new WeakReference<>(activity);
            this.type = type;
        }

        @Override
        public void accept(MemberPrice memberPrice) {
            if (activityRef != null && activityRef.get() != null) {
                AlbumPreviewActivity1 activity = activityRef.get();
                // Viewers of gender 1 who are not verified (status 2) get the verification prompt
                // instead.
                if (activity.userInfo.getGender() == 1 && activity.userInfo.getVerifyStatus() != 2) {
                    openChatUnlock(activity);
                    return;
                }
                // Passes the contact coin fee for each type, 67 included.
                loadVipLookFor(activity, activity.detailBean.getPaymentInfo().getContact().getCoinFee(), type);
            }
        }
    }

    /**
     * Static bridges from nested consumers to instance methods.
     */
    public static void showAccountDialogFor(AlbumPreviewActivity1 activity, String name, String avatar, String weixin, String qq) {
        activity.showAccountDialog(name, avatar, weixin, qq);
    }


    public static void openChatUnlock(AlbumPreviewActivity1 activity) {
        activity.showVerifyUnlockDialog();
    }

    public static void loadVipLookFor(AlbumPreviewActivity1 activity, int coinFee, int payTag) {
        activity.showUnlockDialog(coinFee, payTag);
    }

    /**
     * Opens the member center with request code 49 and the recharge code. The detail's uid is
     * added when one is loaded; the actionType argument is not read.
     */
    public final void openMemberCenter(int rechargeCode, int actionType) {
        Intent intent = new Intent(this, MemberCenterActivity.class);
        intent.putExtra("eventCode", 7);
        intent.putExtra("rechargeCode", rechargeCode);
        if (detailBean != null) {
            intent.putExtra("buidCode", detailBean.getUserInfo().getUid());
        }
        startActivityForResult(intent, 49);
        // Tracks which unlock flow led here. Codes other than 65, 66 and 67 are not tracked.
        switch (rechargeCode) {
            case 67: {
                trackEvent("个人详情-付费相册弹窗-会员免费查看", 6224);
                break;
            }
            case 66: {
                trackEvent("个人详情-社交账号-会员免费查看", 6244);
                break;
            }
            case 65: {
                trackEvent("个人详情-解锁私聊弹窗-会员免费私聊", 6204);
                break;
            }
        }
    }

    /**
     * Static bridge to loadVipLook.
     */
    public static void loadVipLookAt(AlbumPreviewActivity1 activity, int buid, int action, int type) {
        activity.loadVipLook(buid, action, type);
    }

    /**
     * Runs after a free or VIP unlock. It copies the chat identity from the response into the held
     * detail, then continues by type.
     */
    public static class UnlockResultConsumer implements Consumer<DetailBean> {
        public WeakReference<AlbumPreviewActivity1> activityRef;
        public int type;

        public UnlockResultConsumer(AlbumPreviewActivity1 activity, int type) {
            this.activityRef = new WeakReference<>(activity);
            this.type = type;
        }

        @Override
        public void accept(DetailBean detailBean) {
            if (activityRef == null || activityRef.get() == null) {
                return;
            }
            AlbumPreviewActivity1 activity = activityRef.get();
            // Dereferences the held detail, which exists because the unlock dialogs that lead here
            // require it.
            activity.detailBean.setYunInfo(detailBean.getYunInfo());
            switch (type) {
                case 67: {
                    activity.loadDetail(activity.getIntent().getIntExtra("view_uid", getViewUid(activity)), 82);
                    break;
                }
                case 66: {
                    setUnlockAccount(activity, true);
                    Analytics.trackEvent("用户详情-社交账号-解锁成功", 3504);
                    Analytics.onEvent(activity, "detail_account_unlock_success");
                    // The reload answers later, so the checks below still read the detail held
                    // before this unlock.
                    activity.loadDetail(activity.getIntent().getIntExtra("view_uid", getViewUid(activity)), 84);
                    // An accountStatus of 2, or no qq or weixin, leads to the chat path. Otherwise
                    // the account dialog opens, filled with contact info from this response.
                    if (activity.detailBean.getLookInfo().getAccountStatus() == 2) {
                        requestContactFor(activity);
                    } else {
                        if (activity.detailBean.getUserInfo().getQqStatus() == 1 ||
                                activity.detailBean.getUserInfo().getWeixinStatus() == 1) {
                            LookInfo.ContactInfoBean contactInfo = detailBean.getLookInfo().getContactInfo();
                            UserInfo userInfo = activity.detailBean.getUserInfo();
                            showAccountDialogFor(activity, StringUtil.formatName(userInfo.getNickname()), userInfo.getAvatar(), contactInfo.getWeixin(), contactInfo.getQq());
                        } else {
                            requestContactFor(activity);
                        }
                    }
                    break;
                }
                case 65: {
                    setUnlockAccount(activity, true);
                    activity.loadDetail(activity.getIntent().getIntExtra("view_uid", getViewUid(activity)), 84);
                    // Moves the unlocked contact info into the held detail before requestContact
                    // leads on to the chat screen.
                    activity.detailBean.getLookInfo().setContactInfo(detailBean.getLookInfo().getContactInfo());
                    requestContactFor(activity);
                    break;
                }
            }
        }
    }

    /**
     * Static setter for the nested consumers. It returns the value it was given.
     */
    public static boolean setUnlockAccount(AlbumPreviewActivity1 activity, boolean unlockAccount) {
        activity.unlockAccount = unlockAccount;
        return unlockAccount;
    }

    public static void requestContactFor(AlbumPreviewActivity1 activity) {
        activity.requestContact();
    }


    /**
     * Builds the member and pay choice dialog for types 65, 66 and 67. The helper stores the type
     * and title that its buttons later use.
     */
    public final void showUnlockDialog(final int coinFee, final int payTag) {
        if (unlockHelper == null) {
            unlockHelper = new UnlockHelper();
        }
        // 弹窗
        unlockHelper.setUnlockType(payTag);
        // Each case tracks a view event whose name depends on whether the viewer is new.
        switch (payTag) {
            case 65:
                trackDetailEvent(userInfo.getIsNew() == 1 ? "new_male_detail_private_view" : "male_detail_private_view");

                trackEvent("个人详情-解锁私聊弹窗", 6201);
                break;
            case 66:
                trackDetailEvent(userInfo.getIsNew() == 1 ? "new_male_detail_account_view" : "male_detail_account_view");

                trackEvent("个人详情-社交账号弹窗", 6241);
                break;
            case 67:
                trackDetailEvent(userInfo.getIsNew() == 1 ? "new_male_detail_album_view" : "male_detail_album_view");

                trackEvent("个人详情-付费相册", 6221);
                break;
        }
        // The dialog is reused, but its listener is replaced on each call so that cancel tracking
        // matches this payTag.
        if (albumPayDialog == null) {
            albumPayDialog = new PersonalDetailPayDialog(this);
        }
        albumPayDialog.setListener(new ProgressCancelCallback() {
            @Override
            public void onProgress(int progress) {
                // Button 1 always goes to payment. Other buttons depend on gender, VIP and verify
                // state.
                if (progress == 1) {
                    unlockHelper.payForView();
                    if (userInfo.getGender() == 0) {
                        trackDetailEvent("detail_pay_view_pay");
                        trackEvent("个人详情-引导全部付费弹窗-付费领取", 80403);
                    }
                } else {
                    // For viewers of gender 0, both VIP states open the member center with the
                    // same tracking.
                    if (userInfo.getGender() == 0) {
                        if (userInfo.getIsVip() == 0) {
                            trackDetailEvent("detail_pay_view_open");
                            trackEvent("个人详情-引导全部付费弹窗-会员免费", 80402);
                            unlockHelper.openMemberCenterDialog();
                        } else {
                            trackDetailEvent("detail_pay_view_open");
                            trackEvent("个人详情-引导全部付费弹窗-会员免费", 80402);
                            unlockHelper.openMemberCenterDialog();
                        }
                    } else {
                        // Other viewers: unverified (0) opens verification, VIP opens payment, and
                        // anyone else opens the member center.
                        if (userInfo.getVerifyStatus() == 0) {
                            unlockHelper.openVerify();
                        } else {
                            if (userInfo.getIsVip() == 1) {
                                unlockHelper.payForView();
                            } else {
                                unlockHelper.openMemberCenterDialog();
                            }
                        }
                    }
                }
            }

            @Override
            public void cancel() {
                switch (payTag) {
                    case 65:
                        trackEvent("个人详情-解锁私聊弹窗-取消", 6202);
                        break;
                    case 66:
                        trackEvent("个人详情-社交账号-取消", 6242);
                        break;
                    case 67:
                        trackEvent("个人详情-付费相册弹窗-取消", 6222);
                        break;
                }
            }
        });
        // Same title rules as in showContactPayDialog, except that women viewers on type 65 get
        // the plain chat text.
        DetailBean.UnlockDescBean unlockDesc = detailBean.getUnlockDesc();
        String title = "";
        switch (payTag) {
            case 67: {
                title = unlockDesc.getUnlockAlbum();
                break;
            }
            case 66: {
                if (detailBean.getUserInfo().getQqStatus() == 1 || detailBean.getUserInfo().getWeixinStatus() == 1) {
                    if (detailBean.getLookInfo().getAccountStatus() == 2) {
                        title = unlockDesc.getUnlockContactHide();
                    } else {
                        title = unlockDesc.getUnlockContact();
                    }
                } else {
                    title = unlockDesc.getUnlockContactHide();
                }
                break;
            }
            case 65: {
                if (userInfo.getGender() == 0) {
                    unlockDesc.getUnlockChatMan();
                    title = "解锁Ta的私聊";
                } else {
                    title = unlockDesc.getUnlockChatWoman();
                }
                break;
            }
        }
        // Stored so that payForView can use it as the order title.
        unlockHelper.setPayTitle(title);
        // Viewers of gender 0 see the member-or-pay layout, with the fee after the pay text. For
        // example, coinFee 30 gives the album button text followed by "（30声币）".
        if (userInfo.getGender() == 0) {
            if (userInfo.getIsVip() == 0) {
                switch (payTag) {
                    case 67: {
                        albumPayDialog.showMemberPay(detailBean.getUserInfo().getAvatar(), title, unlockDesc.getUnlockAlbumVip(), unlockDesc.getUnlockAlbumVipButton(), unlockDesc.getUnlockAlbumButton() + "（" + coinFee + "声币）");
                        break;
                    }
                    case 66: {
                        albumPayDialog.showMemberPay(detailBean.getUserInfo().getAvatar(), title, unlockDesc.getUnlockContactVip(), unlockDesc.getUnlockContactVipButton(), unlockDesc.getUnlockContactButton() + "（" + coinFee + "声币）");
                        break;
                    }
                    case 65: {
                        albumPayDialog.showMemberPay(detailBean.getUserInfo().getAvatar(), title, unlockDesc.getUnlockChatVip(), unlockDesc.getUnlockChatVipButton(), unlockDesc.getUnlockChatButton() + "（" + coinFee + "声币）");
                        break;
                    }
                }
                trackDetailEvent("detail_pay_view");
                trackEvent("个人详情-引导全部付费弹窗", 80401);
            } else {
                switch (payTag) {
                    case 67: {
                        albumPayDialog.showMemberPay(detailBean.getUserInfo().getAvatar(), title, unlockDesc.getUnlockAlbumVip(), unlockDesc.getUnlockAlbumVipButton(), unlockDesc.getUnlockAlbumButton() + "（" + coinFee + "声币）");
                        break;
                    }
                    case 66: {
                        albumPayDialog.showMemberPay(detailBean.getUserInfo().getAvatar(), title, unlockDesc.getUnlockContactVip(), unlockDesc.getUnlockContactVipButton(), unlockDesc.getUnlockContactButton() + "（" + coinFee + "声币）");
                        break;
                    }
                    case 65: {
                        albumPayDialog.showMemberPay(detailBean.getUserInfo().getAvatar(), title, unlockDesc.getUnlockChatVip(), unlockDesc.getUnlockChatVipButton(), unlockDesc.getUnlockChatButton() + "（" + coinFee + "声币）");
                        break;
                    }
                }
                trackDetailEvent("detail_pay_view");
                trackEvent("个人详情-引导全部付费弹窗", 80401);
            }
        } else {
            // Unverified viewers who are not of gender 0 get a verify dialog. Type 66 keeps an
            // empty content line and the default button text.
            if (userInfo.getVerifyStatus() == 0) {
                String payText = "5秒去认证";
                String payContent = "";
                switch (payTag) {
                    case 67: {
                        payContent = "只有认证女士可解锁相册";
                        break;
                    }
                    case 65: {
                        payContent = unlockDesc.getUnlockChatVerify();
                        payText = unlockDesc.getUnlockChatVerifyButton();
                        break;
                    }
                }
                albumPayDialog.showVerify(detailBean.getUserInfo().getAvatar(), title, payText, payContent);
            } else {
                // Verified viewers on type 65 see a plain pay dialog if VIP and the member layout
                // otherwise. Other types use the formatted string resource with coinFee.
                if (payTag == 65) {
                    if (userInfo.getIsVip() == 1) {
                        albumPayDialog.showPay(detailBean.getUserInfo().getAvatar(), unlockDesc.getUnlockChatWomanPay(), unlockDesc.getUnlockChatButtonWoman() + "（" + coinFee + "声币）", null);
                    } else {
                        albumPayDialog.showMemberPay(detailBean.getUserInfo().getAvatar(), title, unlockDesc.getUnlockChatVip(), unlockDesc.getUnlockChatVipButton(), unlockDesc.getUnlockChatButton() + "（" + coinFee + "声币）");
                    }
                } else {
                    albumPayDialog.showPay(detailBean.getUserInfo().getAvatar(), "你今天的免费机会已用完\n是否继续解锁？", String.format(Locale.CHINESE, getString(R.string.dialog_personal_detail_chat_pay), coinFee), null);
                }
            }
        }
        // Content is set first, so an already-open dialog just shows the new texts.
        if (albumPayDialog.isShowing()) {
            return;
        }
        albumPayDialog.show();
    }

    /**
     * Shows the unlocked accounts. The dialog keeps the name and avatar from its first creation,
     * and later calls only pass the type, the accounts and the follow-up text.
     */
    public final void showAccountDialog(String name, String avatar, String weixin, String qq) {
        if (accountDialog == null) {
            // accountDialogCallback is a field initialised when the activity is constructed, so it
            // already exists here.
            accountDialog = new DisplayAccountDialog(this, accountDialogCallback, name, avatar);
        }
        UserInfo userInfo = detailBean.getUserInfo();
        boolean weixinOk = userInfo.getWeixinStatus() == 1;
        boolean qqOk = userInfo.getQqStatus() == 1;
        // 1 仅微信，2 仅QQ，3 两者都有，4 都没有
        int type;
        if (weixinOk && qqOk) {
            type = 3;
        } else if (weixinOk) {
            type = 1;
        } else if (qqOk) {
            type = 2;
        } else {
            type = 4;
        }
        // Stays null when the detail has no unlock descriptions.
        String unlockContactAfter = null;
        if (detailBean != null && detailBean.getUnlockDesc() != null) {
            unlockContactAfter = detailBean.getUnlockDesc().getUnlockContactAfter();
        }
        accountDialog.showAccount(type, weixin, qq, unlockContactAfter);
        if (accountDialog.isShowing()) {
            return;
        }
        accountDialog.show();
    }

    /**
     * 确认支付
     */
    public final void showPayDialog(final int unlockType, final int payId, final String payTitle) {
        // The pay dialog is built once and shares loadDisposable, so its own requests end with
        // this screen.
        if (payDialog == null) {
            payDialog = new PayDialog(this, loadDisposable);
        }
        // A fresh order on each call: type is the pay id, and the amount is the album fee for 67
        // or the contact fee otherwise.
        final RequestOrder order = new RequestOrder();
        order.setType(payId);
        order.setTitle(payTitle);
        order.setBuid((int) detailBean.getUserInfo().getUid());
        DetailBean.PaymentInfoBean info = detailBean.getPaymentInfo();
        order.setAmount(unlockType == 67 ? info.getAlbum().getCoinFee() : info.getContact().getCoinFee());
        // The result callback and the dismiss listener both capture unlockType, and both can start
        // the same detail-pay-look query.
        payDialog.setOrder(order, (type, result, response) -> onPayResult(unlockType, type, result, response));
        payDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                onPayDismissed(unlockType, dialog);
            }
        });
        payDialog.setListener(new ProgressCancelCallback() {
            @Override
            public void onProgress(int progress) {
                // Maps the chosen pay channel index to the label recorded with the tracking event.
                // Indexes other than 0, 1 and 2 send an empty map.
                String payType = "";
                TreeMap<String, Object> map = new TreeMap<>();
                switch (progress) {
                    case 0:
                        payType = "alipay";
                        map.put("pay_type", payType);
                        break;
                    case 1:
                        payType = "wepay";
                        map.put("pay_type", payType);
                        break;
                    case 2:
                        payType = "wallet";
                        map.put("pay_type", payType);
                        break;
                }
                switch (unlockType) {
                    case 65: {
                        trackWithMap("个人详情-解锁私聊弹窗-确认支付", 6205, map);
                        break;
                    }
                    case 66: {
                        trackWithMap("个人详情-社交账号-确认支付", 6245, map);
                        break;
                    }
                    case 67: {
                        trackWithMap("个人详情-付费相册弹窗-确认支付", 6225, map);
                        break;
                    }
                }
                // Extra funnel tracking for gender-0 viewers, split between non-VIP buyers and
                // VIPs over their limit.
                if (userInfo.getGender() == 0) {
                    if (userInfo.getIsVip() == 0) {
                        trackDetailEvent("detail_pay_view_single_pay_confirm");
                        trackEvent("个人详情-引导全部付费弹窗-确认支付", 80406);
                    } else {
                        trackDetailEvent("detail_vip_pay_view_pay_confirm");
                        trackEvent("个人详情-引导全部付费弹窗-确认支付-会员超次数", 80410);
                    }
                }
            }

            @Override
            public void cancel() {
                switch (unlockType) {
                    case 65: {
                        trackEvent("个人详情-解锁私聊弹窗-第二步取消", 6206);
                        break;
                    }
                    case 66: {
                        trackEvent("个人详情-社交账号-第二步取消", 6246);
                        break;
                    }
                    case 67: {
                        trackEvent("个人详情-付费相册弹窗-第二步取消", 6226);
                        break;
                    }
                }
            }
        });
        if (payDialog.isShowing()) {
            return;
        }
        payDialog.show();
    }

    /**
     * Records every result for gender-0 viewers. Only a success fetches the paid detail, using the
     * payment response as the order number and query type 5 for 65 or 66 and 3 for 67.
     */
    private void onPayResult(int unlockType, int type, int result, String response) {
        TreeMap<String, Object> map = new TreeMap<>();
        map.put("result", result);
        if (userInfo.getGender() == 0) {
            if (userInfo.getIsVip() == 0) {
                trackWithMap("个人详情-引导全部付费弹窗-支付结果", 80407, map);
            } else {
                trackWithMap("个人详情-引导全部付费弹窗-支付结果-会员超次数", 80411, map);
            }
        }
        // 支付结果
        if (result == PaymentHelper.RESULT_SUCCESS) {
            // Unlock types outside 65 to 67 do nothing on success.
            switch (unlockType) {
                case 65: {
                    trackDetailEvent(userInfo.getIsNew() == 1 ? "new_male_detail_private_pay_success" : "male_detail_private_pay_success");

                    trackEvent("个人详情-解锁私聊弹窗-支付成功", 6210);
                    payLookDetail(detailBean.getUserInfo().getUid(), 5, response, unlockType);
                    break;
                }
                case 66: {
                    trackDetailEvent(userInfo.getIsNew() == 1 ? "new_male_detail_account_pay_success" : "male_detail_account_pay_success");
                    trackEvent("个人详情-社交账号-付费查看-支付成功", 6250);
                    payLookDetail(detailBean.getUserInfo().getUid(), 5, response, unlockType);
                    break;
                }
                case 67: {
                    trackDetailEvent(userInfo.getIsNew() == 1 ? "new_male_detail_album_pay_success" : "male_detail_album_pay_success");

                    trackEvent("个人详情-付费相册弹窗-付费查看-支付成功", 6230);
                    payLookDetail(detailBean.getUserInfo().getUid(), 3, response, unlockType);
                    break;
                }
            }
        }
    }

    /**
     * Reads the order left in PaymentHelper.lastResponse. If it carries a trade number, the paid
     * detail is queried again.
     */
    private void onPayDismissed(int payCode, DialogInterface dialog) {
        ResponseOrder order = PaymentHelper.lastResponse;
        if (order != null && !TextUtils.isEmpty(order.getTradeNo())) {
            if (payCode == 67) {
                payLookDetail((int) detailBean.getUserInfo().getUid(), 3, PaymentHelper.lastResponse.getTradeNo(), payCode);
            } else {
                payLookDetail((int) detailBean.getUserInfo().getUid(), 5, PaymentHelper.lastResponse.getTradeNo(), payCode);
            }
            // Clearing the trade number means that a later dismiss finds nothing and sends no
            // second query.
            PaymentHelper.lastResponse.setTradeNo(null);
        }
    }

    /**
     * Query type 4 with the order number. The consumer is built with type 68, so success sets the
     * returned URL on the photo.
     */
    public final void viewPaidPhoto(final int uid, String orderNo) {
        // Errors show a fixed failure toast.
        Disposable disposable = AppApi.getInstance().fetchDetailPayLook(uid, 4, orderNo)
                .subscribe(new DetailPayConsumer(this, 68),
                        new ApiErrorConsumer("/v3/home/detail-pay-look") {
                            @Override
                            public void handleForestError(ForestException e) {
                                ToastHelper.showCenter(App.getInstance(), "查看照片失败");
                            }
                        });
        loadDisposable.add(disposable);
    }

    /**
     * Opens a new pay dialog for one red-packet photo on each call. Gender-0 viewers generate view
     * analytics first.
     */
    public final void showRedPacketDialog(final int photoId) {
        if (userInfo != null) {
            if (userInfo.getGender() == 0) {
                Analytics.trackBuidEvent("红包相片弹窗", 6282, 1, buid);
                Analytics.onEvent(AlbumPreviewActivity1.this, userInfo.getIsNew() == 1 ? "new_male_detail_red_view" : "male_detail_red_view");
            }
        }
        final PayDialog dialog = new PayDialog(this, loadDisposable);
        final RequestOrder order = new RequestOrder();
        order.setType(4);
        order.setBuid(viewUid);
        order.setTitle("红包照片");
        // The fee comes from the intent or saved state, and the photo id from the fragment's
        // callback.
        order.setAmount(fee);
        order.setPhotoId(photoId);
        dialog.setOrder(order, (type, result, response) -> onRedPacketPayResult(dialog, type, result, response));
        dialog.setListener(new ProgressCancelCallback() {
            @Override
            public void onProgress(int progress) {
                Analytics.trackBuidEvent("红包相片弹窗-确认支付", 6284, 1, buid);
            }

            @Override
            public void cancel() {
                Analytics.trackBuidEvent("红包相片弹窗-取消", 6285, 1, buid);
            }

        });
        dialog.show();
    }

    /**
     * Acts only on success. A fire-flagged photo keeps the order number for later; any other photo
     * is fetched at once with it.
     */
    private void onRedPacketPayResult(PayDialog dialog, int type, int result, String response) {
        if (result == PaymentHelper.RESULT_SUCCESS) {
            if (userInfo != null && userInfo.getGender() == 0) {
                if (userInfo.getIsNew() == 1) {
                    Analytics.onEvent(AlbumPreviewActivity1.this, "new_male_detail_red_pay_success");
                } else {
                    Analytics.onEvent(AlbumPreviewActivity1.this, "male_detail_red_pay_success");
                }
            }
            Analytics.trackBuidEvent("红包相片弹窗-支付成功", 6287, 1, buid);
            ToastHelper.showCenter(App.getInstance(), "支付成功！");
            PhotoInfo photoInfo = photoInfos.get(position);
            // For fire photos the fragment gets code 1 with alreadyPaid true and the photo. Its
            // later onIndexSelected call then reuses pendingTradeNo.
            if (photoInfo.getFire() == 1) {
                pendingTradeNo = response;
                Bundle bundle = new Bundle();
                bundle.putParcelable("photoInfo", photoInfo);
                bundle.putBoolean("alreadyPaid", true);
                ((BaseAlbumFragment) pagerAdapter.getItem(position)).onFragmentResult(1, bundle);
            } else {
                viewPaidPhoto(viewUid, response);
            }
            // Only a successful payment closes the dialog here.
            dialog.dismiss();
        }
    }

    /**
     * Requests a privacy change. On success the local status becomes 1 and is saved; a failure is
     * only logged.
     */
    public final void loadPrivacyStatus() {
        Disposable disposable = AppApi.getInstance().updatePrivacy(1, 0, -1, -1, -1, -1)
                .subscribe(resultObject -> onPrivacyUpdated(resultObject),
                        throwable -> Logger.log("updatePrivacy " + throwable.getMessage()));
        loadDisposable.add(disposable);
    }

    private void onPrivacyUpdated(ResultObject resultObject) throws Exception {
        // Keeps the stored user in step with the server so that removePhoto does not request the
        // change again.
        userInfo.setPrivacyStatus(1);
        UserManager.getInstance().saveUserInfo(userInfo);
    }

    /**
     * Loads the member center and continues in MemberPriceConsumer. The error handler is empty, so
     * a failure shows nothing.
     */
    public final void loadMemberPrice(int type) {
        Disposable disposable = AppApi.getInstance().fetchMemberCenter()
                .subscribe(new MemberPriceConsumer(this, type),
                        new ApiErrorConsumer("/v3/user/member-center") {
                            @Override
                            public void handleForestError(ForestException e) {
                            }
                        });
        loadDisposable.add(disposable);
    }

    /**
     * Asks the server to unlock with the given action. UnlockResultConsumer then continues
     * according to the type.
     */
    public final void loadVipLook(int buid, int action, int type) {
        Disposable disposable = AppApi.getInstance().fetchDetailVipLook(buid, action, type)
                .subscribe(new UnlockResultConsumer(this, type),
                        new ApiErrorConsumer("/v3/home/detail-vip-look") {
                            @Override
                            public void handleForestError(ForestException e) {
                                String message = e.getMessage();
                                ToastHelper.showCenter(App.getInstance(), TextUtils.isEmpty(message) ? "获取用户信息失败，请重试" : message);
                            }
                        });
        loadDisposable.add(disposable);
    }

    public static void payLookPhoto(AlbumPreviewActivity1 activity, int unlockType, int payId, String payTitle) {
        activity.showPayDialog(unlockType, payId, payTitle);
    }

    /**
     * Fetches paid content by order number. DetailPayConsumer applies the result, with the payId
     * kept as its type.
     */
    public final void payLookDetail(final long uid, final int queryType, String orderNo, final int payId) {
        Disposable disposable = AppApi.getInstance().fetchDetailPayLook(uid, queryType, orderNo)
                .subscribe(new DetailPayConsumer(this, payId),
                        new ApiErrorConsumer("/v3/home/detail-pay-look") {
                            @Override
                            public void handleForestError(ForestException e) {
                                String message = e.getMessage();
                                // One server message ends the call silently. Any other failure
                                // shows the message or a default text.
                                if ("请求不合法".equals(message)) {
                                    return;
                                }
                                ToastHelper.showCenter(App.getInstance(), TextUtils.isEmpty(message) ? "查看付费资料失败" : message);
                            }
                        });
        loadDisposable.add(disposable);
    }

    /**
     * Applies a paid-content response according to the stored type.
     */
    public static class DetailPayConsumer implements Consumer<DetailBean> {
        public WeakReference<AlbumPreviewActivity1> activityRef;
        public int type;

        public DetailPayConsumer(AlbumPreviewActivity1 activity, int type) {
            this.activityRef = new WeakReference<>(activity);
            this.type = type;
        }

        @Override
        public void accept(DetailBean detailBean) {
            if (activityRef == null || activityRef.get() == null) {
                return;
            }
            AlbumPreviewActivity1 activity = activityRef.get();
            // Only the photo at the current position gets the returned URL, if it is type 1, and
            // becomes type 0. The fragment notified is the one at that position.
            if (type == 68) {
                if (getPhotoInfos(activity) != null && !getPhotoInfos(activity).isEmpty()) {
                    PhotoInfo info = getPhotoInfos(activity).get(getPosition(activity));
                    if (info.getType() == 1) {
                        info.setUrl(detailBean.getUrl());
                        info.setType(0);
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("photoInfo", info);
                        bundle.putBoolean("alreadyPaid", true);
                        ((BaseAlbumFragment) getPagerAdapter(activity).getItem(getPosition(activity))).onFragmentResult(0, bundle);
                    }
                }
            } else if (type == 66) {
                // Contact and chat purchases mark the account unlocked before the header reloads.
                setUnlockAccount(activity, true);
                // The uid comes from the intent extra, with viewUid as the fallback.
                activity.loadDetail(activity.getIntent().getIntExtra("view_uid", getViewUid(activity)), 86);
            } else if (type == 65) {
                setUnlockAccount(activity, true);
                activity.loadDetail(activity.getIntent().getIntExtra("view_uid", getViewUid(activity)), 85);
            } else if (type == 67) {
                activity.loadDetail(activity.getIntent().getIntExtra("view_uid", getViewUid(activity)), 82);
            }
        }
    }

    /**
     * Picks the contact path from the detail's contactShowStatus. 1 and 2 open the contact
     * directly (status 2 leaves the accounts out), 3 uses a free count, 4 loads membership first,
     * and 5 opens the member center.
     */
    public void checkContactLook(final int type) {
        if (detailBean == null) {
            return;
        }
        LookInfo lookInfo = detailBean.getLookInfo();
        if (lookInfo == null) {
            return;
        }
        // This local variable hides the showType field within this method.
        int showType = lookInfo.getContactShowStatus();
        switch (showType) {
            case 1:
            case 2:
                // Type 65 goes to the chat path. Type 66 goes there as well when accountStatus is
                // 2 or the viewed user has neither qq nor weixin.
                if (type == 65) {
                    requestContact();
                } else if (type == 66) {
                    if (detailBean.getLookInfo().getAccountStatus() == 2) {
                        requestContact();
                    } else {
                        if (detailBean.getUserInfo().getQqStatus() == 1 ||
                                detailBean.getUserInfo().getWeixinStatus() == 1) {
                            UserInfo userInfo = detailBean.getUserInfo();
                            if (userInfo != null) {
                                showAccountDialog(StringUtil.formatName(userInfo.getNickname()), userInfo.getAvatar(),
                                        showType == 1 ? detailBean.getLookInfo().getContactInfo().getWeixin() : null,
                                        showType == 1 ? detailBean.getLookInfo().getContactInfo().getQq() : null);
                            }
                        } else {
                            requestContact();
                        }
                    }
                }
                break;
            case 3:
                int useLookCount = lookInfo.getUseLookCount();
                // Viewers of gender 1 with more than three uses unlock at once, always as type 65
                // with action 5. Others see the pay dialog with their count.
                if (userInfo.getGender() == 1 && useLookCount > 3) {
                    trackEvent("个人详情-私聊-弹窗-使用", 3202);
                    loadVipLook((int) detailBean.getUserInfo().getUid(), 5, 65);
                } else {
                    showContactPayDialog(useLookCount, type);
                }
                break;
            case 4:
                loadMemberPrice(type);
                break;
            case 5:
                openMemberCenter(type, 1);
                break;
        }
    }


    /**
     * Opens the one-to-one chat with the identity from the detail and the chat counts as a
     * fastjson string. The header is reloaded alongside.
     */
    public final void openChatActivity(CheckPopupsBean checkPopupsBean) {
        Intent intent = new Intent(this, ChatMessageActivity.class);
        intent.putExtra("sessionId", detailBean.getYunInfo().getAccid());
        intent.putExtra("name", detailBean.getYunInfo().getName());
        intent.putExtra("vipstatus", detailBean.getUserInfo().getIsVip());
        intent.putExtra("chattimes", JSON.toJSONString(checkPopupsBean));
        intent.putExtra("isUnlockAccount", unlockAccount);
        intent.putExtra("uid", detailBean.getUserInfo().getUid());
        intent.putExtra(SessionTypeEnum.class.getSimpleName(), SessionTypeEnum.P2P);
        loadDetail(getIntent().getIntExtra("view_uid", viewUid), 84);
        startActivity(intent);
        // Cleared after the value has been copied into the intent, so the next chat starts without
        // the flag.
        unlockAccount = false;
    }

    /**
     * 未认证
     */

    public ProgressCancelCallback unlockCallback = new ProgressCancelCallback() {
        // Listener of the verification dialog. An unverified user is sent to authentication with
        // request code 373; other states only show a toast, one for status 2 and one for anything
        // else.
        @Override
        public void onProgress(int progress) {
            if (userInfo.getVerifyStatus() == 0) {
                Intent intent = new Intent(AlbumPreviewActivity1.this, NewAuthActivity.class);
                intent.putExtra("eventCode", 1);
                startActivityForResult(intent, 373);
            } else if (userInfo.getVerifyStatus() == 2) {
                ToastHelper.showCenter(AlbumPreviewActivity1.this, "已认证");
            } else {
                ToastHelper.showCenter(AlbumPreviewActivity1.this, "认证中");
            }
        }

        @Override
        public void cancel() {

        }
    };

    /**
     * Shows the verify prompt with texts from the detail. It does nothing until the detail has
     * loaded.
     */
    public final void showVerifyUnlockDialog() {
        if (detailBean == null) {
            return;
        }
        if (verifyPayDialog == null) {
            verifyPayDialog = new PersonalDetailPayDialog(this);
            // The listener is attached only once, when the dialog is created.
            verifyPayDialog.setListener(unlockCallback);
        }
        DetailBean.UnlockDescBean unlockDesc = detailBean.getUnlockDesc();
        String avatar = detailBean.getUserInfo().getAvatar();
        verifyPayDialog.showVerify(avatar, unlockDesc.getUnlockChatWoman(), unlockDesc.getUnlockChatVerifyButton(),
                unlockDesc.getUnlockChatVerify());
        if (verifyPayDialog.isShowing()) {
            return;
        }
        verifyPayDialog.show();
    }

    /**
     * 聊天解锁
     */

    public final void openChat() {
        // Shows a loading dialog and checks whether a phone binding is needed. Both result paths
        // close the dialog.
        showMessageDialog(null);
        Disposable disposable = AppApi.getInstance().checkPopup()
                .subscribe(new Consumer<CheckPopupBean>() {
                    @Override
                    public void accept(CheckPopupBean checkPopupBean) throws Exception {
                        onCheckPopupLoaded(checkPopupBean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        onCheckPopupError(throwable);
                    }
                });
        loadDisposable.add(disposable);
    }

    /**
     * A failed check does not block the user and falls back to the chat contact path.
     */
    private void onCheckPopupError(Throwable throwable) throws Exception {
        checkContactLook(65);
        dismissMessageDialog();
    }

    /**
     * isPopup 1 asks the user to bind a phone. Any other value continues to the chat contact path.
     */
    private void onCheckPopupLoaded(final CheckPopupBean checkPopupBean) throws Exception {
        if (checkPopupBean.getIsPopup() == 1) {
            // 绑定手机号
            showBindPhoneDialog();
        } else {
            checkContactLook(65);
        }
        dismissMessageDialog();
    }

    /**
     * A new dialog on each call. Confirming opens the phone-binding screen, and cancelling does
     * nothing.
     */
    public final void showBindPhoneDialog() {
        MainDialog dialog = new MainDialog(this);
        dialog.setTitle(getString(R.string.bind_phone_title));
        dialog.setContent(getString(R.string.bind_phone_hint));
        dialog.setListener(new ProgressCancelCallback() {
            @Override
            public void onProgress(int progress) {
                startActivity(new Intent(AlbumPreviewActivity1.this, BindPhoneActivity.class));
            }

            @Override
            public void cancel() {
            }
        });
        dialog.show();
    }

    /**
     * Holds the activity weakly. The toast still appears after the activity is gone, but the
     * dialog dismissal is skipped.
     */
    public static class SendSuccessConsumer implements Consumer<ResultObject> {
        public WeakReference<AlbumPreviewActivity1> activityRef;

        public SendSuccessConsumer(AlbumPreviewActivity1 activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void accept(ResultObject resultObject) {
            ToastHelper.showCenterText(App.getInstance(), "发送成功");
            if (activityRef != null && activityRef.get() != null) {
                activityRef.get().dismissMessageDialog();
            }
        }
    }

    /**
     * Sends the entered contact to the viewed user with a sending dialog. Both success and failure
     * close it.
     */
    public final void sendContact(String weixinContent) {
        showMessageDialog("发送中...");
        Disposable disposable = AppApi.getInstance().sendContact((int) detailBean.getUserInfo().getUid(), weixinContent)
                .subscribe(new SendSuccessConsumer(AlbumPreviewActivity1.this),
                        new ApiErrorConsumer("/v3/home/send-contact") {
                            @Override
                            public void handleForestError(ForestException e) {
                                AlbumPreviewActivity1.this.dismissMessageDialog();
                                String message = e.getMessage();
                                ToastHelper.showCenter(App.getInstance(), TextUtils.isEmpty(message) ? "发送社交帐号失败" : message);
                            }
                        });
        loadDisposable.add(disposable);
    }

    public static void sendContactTo(AlbumPreviewActivity1 activity, String weixin) {
        activity.sendContact(weixin);
    }

    /**
     * Handlers for the account dialog: sending a contact goes through sendContact, and reporting
     * opens the report screen for the viewed uid.
     */
    public DisplayAccountDialog.AccountListener accountDialogCallback = new DisplayAccountDialog.AccountListener() {
        @Override
        public void onSendContact(String weixin) {
            AlbumPreviewActivity1.sendContactTo(AlbumPreviewActivity1.this, weixin);
        }

        @Override
        public void onReport() {
            Intent intent = new Intent(AlbumPreviewActivity1.this, PersonalDetailReportActivity.class);
            intent.putExtra("uid", (int) detailBean.getUserInfo().getUid());
            startActivity(intent);
        }
    };

    /**
     * 解锁弹窗中各按钮的处理
     */
    public class UnlockHelper {
        /**
         * The unlock type and title that showUnlockDialog sets before each dialog. As an inner
         * class, the helper reaches the activity directly.
         */
        public int unlockType;
        public String payTitle;

        public UnlockHelper() {
        }

        /**
         * Opens the member center with request code 49 and tracks by unlockType, as
         * openMemberCenter(int, int) does.
         */
        public void openMemberCenterDialog() {
            Intent intent = new Intent(AlbumPreviewActivity1.this, MemberCenterActivity.class);
            intent.putExtra("eventCode", 7);
            intent.putExtra("rechargeCode", unlockType);
            DetailBean bean = AlbumPreviewActivity1.this.detailBean;
            if (bean != null) {
                intent.putExtra("buidCode", bean.getUserInfo().getUid());
            }
            AlbumPreviewActivity1.this.startActivityForResult(intent, 49);
            switch (unlockType) {
                case 65:
                    AlbumPreviewActivity1.this.trackEvent("个人详情-解锁私聊弹窗-会员免费私聊", 6204);
                    break;
                case 66:
                    AlbumPreviewActivity1.this.trackEvent("个人详情-社交账号-会员免费查看", 6244);
                    break;
                case 67:
                    AlbumPreviewActivity1.this.trackEvent("个人详情-付费相册弹窗-会员免费查看", 6224);
                    break;
                default:
                    break;
            }
        }

        public void payForView() {
            int type = unlockType;
            // Pay id 3 for album unlocks and 5 otherwise. onPayResult later uses the same pairing
            // as the query type.
            int payId = type == 67 ? 3 : 5;
            AlbumPreviewActivity1.payLookPhoto(AlbumPreviewActivity1.this, type, payId, payTitle);
            switch (unlockType) {
                case 65:
                    AlbumPreviewActivity1.this.trackEvent("个人详情-解锁私聊弹窗-付费查看", 6203);
                    break;
                case 66:
                    AlbumPreviewActivity1.this.trackEvent("个人详情-社交账号-付费查看", 6243);
                    break;
                case 67:
                    AlbumPreviewActivity1.this.trackEvent("个人详情-付费相册弹窗-付费查看", 6223);
                    break;
                default:
                    break;
            }
        }

        /**
         * Opens verification with request code 57.
         */
        public void openVerify() {
            Intent intent = new Intent(AlbumPreviewActivity1.this, VerifyActivity.class);
            intent.putExtra("eventCode", 6);
            AlbumPreviewActivity1.this.startActivityForResult(intent, 57);
        }

        public void setUnlockType(int type) {
            unlockType = type;
        }

        public void setPayTitle(String title) {
            payTitle = title;
        }
    }

}
