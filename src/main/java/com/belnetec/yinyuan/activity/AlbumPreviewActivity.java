/*
 * Shows a list of photos and videos in a full-screen pager, with one fragment per item. The static
 * launchers open it in one of three modes: plain preview, own album with delete and a fire-flag
 * checkbox, or a fee mode that can open a pay dialog. The photos list, the fragments list and
 * position stay index-aligned. Deleting, fire toggling, payment and page selection all act on
 * photos.get(position). Network calls from AppApi are collected in requests and report back
 * through static callbacks that hold weak references. When changed is set, going back saves the
 * list and returns RESULT_OK.
 */
package com.belnetec.yinyuan.activity;

import app.net.error.ApiErrorConsumer;

import app.api.AppApi;

import app.util.DeviceChannel;
import app.util.KvStore;
import app.util.ToastHelper;
import ui.util.ImageLoader;

import app.util2.PageActionListener;
import app.util2.ProgressCancelCallback;

import pay.PaymentHelper;

import analytics.Analytics;

import user.UserManager;

import io.reactivex.functions.Consumer;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;


import android.app.Activity;
import android.app.ActivityOptions;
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
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.belnetec.yinyuan.App;
import com.belnetec.yinyuan.R;
import com.belnetec.yinyuan.adapter.AlbumPreviewAdapter;
import com.belnetec.yinyuan.bean.PhotoInfo;
import com.belnetec.yinyuan.bean.RequestOrder;
import com.belnetec.yinyuan.bean.ResultObject;
import com.belnetec.yinyuan.bean.UserInfo;
import com.belnetec.yinyuan.bean.respond.DetailBean;
import com.belnetec.yinyuan.exception.ForestException;
import com.belnetec.yinyuan.fragment.AlbumPhotoFragment;
import com.belnetec.yinyuan.fragment.AlbumVideoFragment;
import com.belnetec.yinyuan.fragment.BaseAlbumFragment;
import com.belnetec.yinyuan.fragment.NewMyAlbumFragment;
import com.belnetec.yinyuan.widget.MainDialog;
import com.belnetec.yinyuan.widget.PayDialog;
import com.belnetec.yinyuan.widget.PreviewViewPager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * The PageActionListener methods below are its entry points for member, auth, payment and
 * selection actions.
 */
public class AlbumPreviewActivity extends BaseActivity implements PageActionListener {

    @BindView(R.id.viewPager)
    public PreviewViewPager mViewPager;
    @BindView(R.id.picture_title)
    public TextView mPictureTitle;

    @BindView(R.id.layout_my_album)
    public FrameLayout mLayoutMyAlbum;
    @BindView(R.id.cb_fire)
    public CheckBox mCbFire;
    /**
     * Created on the first confirmDelete call and then reused for every later delete.
     */
    public MainDialog deleteDialog;

    /**
     * Holds one fragment per entry of photos, in the same order, so one index names the same item
     * in both lists.
     */
    public List<BaseAlbumFragment> fragments;

    /**
     * These keys are used both as intent extras and as saved instance state keys.
     */
    public static final String EXTRA_SHOW_TYPE = "show_type";
    public static final String EXTRA_PHOTOS = "photoInfos";
    public static final String EXTRA_POSITION = "position";
    private static final String EXTRA_VIEW_UID = "view_uid";
    private static final String EXTRA_FEE = "fee";
    private static final String EXTRA_BUID = "buid";
    private static final String EXTRA_HEAD = "head";
    /**
     * Set by the launchers: 0 from launch, 1 from launchForResult and launchFromFragment, 2 from
     * launchWithFee.
     */
    public int showType;


    public ArrayList<PhotoInfo> photos;
    /**
     * Index of the visible page in both photos and fragments; PageChangeListener and removePhotoAt
     * keep it in step.
     */
    public int position;
    /**
     * User id passed by launchWithFee. It is sent as the buid of the order, of applyPhoto and of
     * requestDetailPayLook.
     */
    public int viewUid;
    public UserInfo userInfo;
    public float fee;
    public long buid;
    public String head;
    public AlbumPreviewAdapter<BaseAlbumFragment> pagerAdapter;
    /**
     * Created in onCreate only after the photo list passes its checks, and disposed in onDestroy.
     */
    public CompositeDisposable requests;
    /**
     * Holds at most two indexes; refreshFireIndexes builds it.
     */
    public List<Integer> fireIndexes = new ArrayList<>();
    /**
     * When true, onBackPressed saves the photos and returns RESULT_OK.
     */
    public boolean changed = false;
    /**
     * Set by onPayResult when a paid photo has fire flag 1. onIndexSelected then uses it to fetch
     * the paid detail.
     */
    public String detailPayId;


    /**
     * Mode 1 shows the own-album bar with delete and the fire checkbox. The result comes back to
     * the calling activity.
     */
    public static void launchForResult(Activity activity, int requestCode,
                                       ArrayList<PhotoInfo> photos, int position) {
        Intent intent = new Intent(activity, AlbumPreviewActivity.class);
        intent.putParcelableArrayListExtra(EXTRA_PHOTOS, photos);
        intent.putExtra(EXTRA_POSITION, position);
        intent.putExtra(EXTRA_SHOW_TYPE, 1);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Works like launchForResult, but the result goes to the fragment. It does nothing when the
     * fragment has no activity.
     */
    public static void launchFromFragment(NewMyAlbumFragment fragment, int requestCode,
                                          ArrayList<PhotoInfo> photos, int position) {
        FragmentActivity activity = fragment.getActivity();
        if(activity == null){
            return;
        }
        Intent intent = new Intent(activity, AlbumPreviewActivity.class);
        intent.putParcelableArrayListExtra(EXTRA_PHOTOS, photos);
        intent.putExtra(EXTRA_POSITION, position);
        intent.putExtra(EXTRA_SHOW_TYPE, 1);
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * Mode 2 carries the viewed user, fee, buid and head. It starts with a scene transition, which
     * matches the Fade enter transition set in onCreate.
     */
    public static void launchWithFee(Activity activity, int requestCode, ArrayList<PhotoInfo> photos,
                                     int uid, int position, float fee, long buid, String head) {
        Intent intent = new Intent(activity, AlbumPreviewActivity.class);
        intent.putExtra(AlbumPreviewActivity.EXTRA_SHOW_TYPE, 2);
        intent.putParcelableArrayListExtra(AlbumPreviewActivity.EXTRA_PHOTOS, photos);
        intent.putExtra(AlbumPreviewActivity.EXTRA_VIEW_UID, uid);
        intent.putExtra(AlbumPreviewActivity.EXTRA_POSITION, position);
        intent.putExtra(AlbumPreviewActivity.EXTRA_FEE, fee);
        intent.putExtra(AlbumPreviewActivity.EXTRA_BUID, buid);
        intent.putExtra(AlbumPreviewActivity.EXTRA_HEAD, head);
        ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(activity);
        activity.startActivityForResult(intent, requestCode, options.toBundle());
    }

    /**
     * Mode 0 is a plain preview with no result.
     */
    public static void launch(Activity activity, ArrayList<PhotoInfo> photos, int position) {
        Intent intent = new Intent(activity, AlbumPreviewActivity.class);
        intent.putParcelableArrayListExtra(EXTRA_PHOTOS, photos);
        intent.putExtra(EXTRA_POSITION, position);
        intent.putExtra(EXTRA_SHOW_TYPE, 0);
        activity.startActivity(intent);
    }

    /**
     * Wraps one URL as a single-item list. The file type comes from a case-insensitive extension
     * check, so "a.MP4" becomes video and anything else becomes photo.
     */
    public static void previewUrl(Activity activity, String imgNarrow, String imgUrl) {
        if(imgUrl == null){
            ToastHelper.showCenter(activity, "数据异常");
            return;
        }
        PhotoInfo photo = new PhotoInfo();
        photo.setUrl(imgUrl);
        photo.setImgNarrowUrl(imgNarrow);
        photo.setIsHead(1);
        String type = imgUrl.toLowerCase().endsWith(".mp4") ? "video" : "photo";
        photo.setFileType(type);
        ArrayList<PhotoInfo> photos = new ArrayList<>(1);
        photos.add(photo);
        AlbumPreviewActivity.launch(activity, photos, 0);
    }

    /**
     * The photo id is turned into a full URL by ImageLoader, and the type check is the same as in
     * previewUrl.
     */
    public static void previewPhoto(Activity activity,String photoId){
        if(photoId == null){
            ToastHelper.showCenter(activity, "数据异常");
            return;
        }
        String url = ImageLoader.getFullImageUrl(photoId);
        PhotoInfo photo = new PhotoInfo();
        photo.setUrl(url);
        String type = url.toLowerCase().endsWith(".mp4") ? "video" : "photo";
        photo.setFileType(type);
        ArrayList<PhotoInfo> photos = new ArrayList<>(1);
        photos.add(photo);
        AlbumPreviewActivity.launch(activity, photos, 0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // FLAG_SECURE blocks screenshots and screen recording of this window.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        // Android requires requestFeature before setContentView, so this call must stay above it.
        getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);
        getWindow().setEnterTransition(new Fade());
        setContentView(R.layout.activity_album_preview);
        ButterKnife.bind(this);

        // Saved state takes priority over the intent, so a recreated activity keeps the deletions
        // and the page from before.
        if(savedInstanceState != null){
            showType = savedInstanceState.getInt(EXTRA_SHOW_TYPE);
            photos = savedInstanceState.getParcelableArrayList(EXTRA_PHOTOS);
            position = savedInstanceState.getInt(EXTRA_POSITION);
            viewUid = savedInstanceState.getInt(EXTRA_VIEW_UID);
            fee = savedInstanceState.getFloat(EXTRA_FEE);
            buid = savedInstanceState.getLong(EXTRA_BUID);
            head = savedInstanceState.getString(EXTRA_HEAD);
        } else {
            showType = getIntent().getIntExtra(EXTRA_SHOW_TYPE, 0);
            photos = getIntent().getParcelableArrayListExtra(EXTRA_PHOTOS);
            position = getIntent().getIntExtra(EXTRA_POSITION, position);
            viewUid = getIntent().getIntExtra(EXTRA_VIEW_UID, viewUid);
            fee = getIntent().getFloatExtra(EXTRA_FEE, 0);
            buid = getIntent().getLongExtra(EXTRA_BUID, 0);
            head = getIntent().getStringExtra(EXTRA_HEAD);
        }
        changed = false;
        // A position of -1 is treated as the first page.
        if(position == -1){
            position = 0;
        }
        // Add placeholders get no page, so they leave the list and the position counts pages only.
        for (int i = photos == null ? -1 : photos.size() - 1; i >= 0; i--) {
            // The loop runs from the end, so removing an item does not shift indexes that are
            // still to be visited.
            if (photos.get(i).getIsAdd() == 1) {
                photos.remove(i);
                // Only removals before the current page move it. For [A, add, B] with position 2,
                // removing index 1 gives position 1, which is still B.
                if (i < position) position--;
            }
        }
        // A null or emptied list shows a toast and finishes, and the return keeps initView from
        // running with nothing to show.
        if(photos == null || photos.isEmpty()) {
            ToastHelper.showCenter(App.getInstance(), "没有可查看的照片");
            finish();
            return;
        }
        if(showType == 1){
            mLayoutMyAlbum.setVisibility(View.VISIBLE);
        }
        // initView and every request helper add to this, so it must exist before them.
        requests = new CompositeDisposable();
        initView();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(EXTRA_SHOW_TYPE, showType);
        // Saves the current list and page, so deletions and paid replacements survive recreation.
        outState.putParcelableArrayList(EXTRA_PHOTOS, photos);
        outState.putInt(EXTRA_VIEW_UID, viewUid);
        outState.putInt(EXTRA_POSITION, position);
        outState.putFloat(EXTRA_FEE, fee);
        outState.putLong(EXTRA_BUID, buid);
        outState.putString(EXTRA_HEAD, head);
    }

    /**
     * Order matters here. fireIndexes must be filled before updateFireCheckbox reads it, and
     * userInfo must be loaded before buildFragments passes it to each page. The page listener is
     * added last, so the title and checkbox for the first page are set here by hand.
     */
    public final void initView() {
        refreshFireIndexes();
        // The current user comes from the uid kept in KvStore, with 0 as the default.
        userInfo = UserManager.getInstance().getUser(KvStore.getLong("uid", 0L));
        fragments = buildFragments();
        pagerAdapter = new AlbumPreviewAdapter<>(getSupportFragmentManager(), fragments);
        mViewPager.setAdapter(pagerAdapter);
        mViewPager.setCurrentItem(position);
        PhotoInfo photo = photos.get(position);
        photo.getFire();
        if (showType == 1) {
            updateFireCheckbox();
        }
        // The title is one-based: position 0 of 3 pages reads "1/3".
        mPictureTitle.setText(position + 1 + "/" + fragments.size());
        mViewPager.addOnPageChangeListener(new PageChangeListener(this));
    }

    /**
     * Video items get AlbumVideoFragment and everything else gets AlbumPhotoFragment. Each page
     * receives the mode, user, fee and head. onCreate has already removed add items, so nothing is
     * skipped here and the index alignment with photos holds.
     */
    public final List<BaseAlbumFragment> buildFragments() {
        List<BaseAlbumFragment> result = new ArrayList<>();
        for (PhotoInfo photo : photos) {
            // getIsAdd() 为 1 的项不生成页面
            if (photo.getIsAdd() == 1) {
                continue;
            }
            if ("video".equals(photo.getFileType())) {
                result.add(AlbumVideoFragment.newInstance(photo, showType, userInfo, fee, head));
            } else {
                result.add(AlbumPhotoFragment.newInstance(photo, showType, userInfo, fee, head));
            }
        }
        return result;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 51 is used by both openMemberCenter and openAuth. A successful return
        // closes the preview through onBackPressed, so the save and the result still apply.
        if(resultCode == RESULT_OK && requestCode == 51){
            onBackPressed();
        }
    }

    @Override
    public void openMemberCenter() {
        Analytics.reportEvent("阅后即焚-开通会员", 80202);
        Analytics.reportEventKey(this, "fire_pay_view_open");
        Intent intent = new Intent(this, MemberCenterActivity.class);
        intent.putExtra("eventCode", 2);
        intent.putExtra("buidCode", buid);
        startActivityForResult(intent, 51);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(requests != null && !requests.isDisposed()){
            requests.dispose();
        }
    }

    @Override
    public void openAuth() {
        Intent intent = new Intent(this, NewAuthActivity.class);
        intent.putExtra("eventCode", 2);
        startActivityForResult(intent, 51);
    }

    @Override
    public void onBackPressed() {
        if(changed){
            setResult(RESULT_OK);
            UserManager.getInstance().savePhotos(photos);
        }
        finish();
    }

    @OnClick({R.id.left_back, R.id.tv_del})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.left_back:
                onBackPressed();
                break;
            case R.id.tv_del:
                confirmDelete();
                break;
            default:
        }
    }

    /**
     * Shows a confirmation for the current photo. The deletion itself starts only when the
     * dialog's onProgress fires.
     */
    public final void confirmDelete(){
        if (deleteDialog == null) {
            deleteDialog = new MainDialog(this);
            // The callback reads the position field when the user confirms, not when the dialog is
            // built. It therefore deletes whichever page is visible at that moment.
            deleteDialog.setActionCallback(new ProgressCancelCallback() {
                @Override
                public void onProgress(int progress) {
                    if(position != -1) {
                        requestDeletePhoto((int) photos.get(position).getPhotoId(), position);
                    }
                }

                @Override
                public void cancel() {}
            });
        }

        if (position <= -1) return;
        PhotoInfo photo = photos.get(position);
        photo.getMySelf();
        String url = photo.getUrl();
        // A photo without a URL gets no dialog.
        if(TextUtils.isEmpty(url)){
            return;
        }
        boolean isVideo = "video".equals(photo.getFileType());
        deleteDialog.setMessage("确认删除该" + (isVideo ? "视频" : "照片") + "吗？");

        deleteDialog.setConfirmText("确认删除");

        // The message is refreshed before this check, but an already open dialog is not shown a
        // second time.
        if (deleteDialog.isShowing()) return;
        deleteDialog.show();
    }

    /**
     * Called by DeleteCallback with the index captured when the request was sent. The parameter
     * shadows the field.
     */
    public final void removePhotoAt(int position){
        changed = true;
        fragments.remove(position);
        photos.remove(position);
        // The index is clamped to the new last page. Deleting index 2 of 3 leaves 2 pages and
        // position 1, while deleting index 0 of 3 keeps position 0.
        this.position = position > fragments.size() - 1 ? fragments.size() - 1 : position;
        mPictureTitle.setText(this.position + 1 + "/" + fragments.size());
        // After the last item is removed, position is -1 and the title reads "0/0". The screen
        // then closes, and changed makes it save the empty list.
        if(photos.isEmpty()){
            ToastHelper.showCenter(App.getInstance(), "没有可查看的照片");
            onBackPressed();
            return;
        }
        refreshFireIndexes();
        updateFireCheckbox();
        // A fresh adapter over the shortened list makes the ViewPager rebuild its pages.
        pagerAdapter = new AlbumPreviewAdapter<>(getSupportFragmentManager(), fragments);
        mViewPager.setAdapter(pagerAdapter);
        mViewPager.setCurrentItem(this.position);
        int reviewCount = 0;
        for (PhotoInfo photo : photos) {
            if(photo.getReviewStatus() == 1){
                reviewCount++;
            }
        }
        // When fewer than four photos have reviewStatus 1 and the user's privacy status is 2, a
        // privacy update is requested.
        if(reviewCount < 4) {
            // reviewStatus 为 1 的照片不足四张时更新隐私状态
            if(userInfo.getPrivacyStatus() == 2) {
                requestPrivacyStatus();
            }
        }
    }

    /**
     * Failures are only printed, and local state changes only in onPrivacyUpdated.
     */
    public final void requestPrivacyStatus(){
        Disposable request = AppApi.getInstance()
                .updatePrivacy(1, 0, -1, -1, -1, -1)
                .subscribe(this::onPrivacyUpdated, Throwable::printStackTrace);
        requests.add(request);
    }

    /**
     * The local user is updated to privacy status 1 and saved only after the server accepts the
     * change.
     */
    private void onPrivacyUpdated(ResultObject resultObject) throws Exception {
        userInfo.setPrivacyStatus(1);
        UserManager.getInstance().saveUser(userInfo);
    }

    /**
     * Called from initView and page changes in mode 1, from removePhotoAt, and when a fire request
     * fails. It starts from a hidden checkbox and shows it only where the rules allow.
     */
    public final void updateFireCheckbox() {
        // In audit mode the checkbox stays hidden and the album bar is left as it is.
        if(DeviceChannel.isAuditMode()){
            mCbFire.setVisibility(View.GONE);
        } else {
            PhotoInfo photo = photos.get(position);
            mLayoutMyAlbum.setVisibility(View.VISIBLE);
            mCbFire.setVisibility(View.GONE);
            // Type 1 photos and videos never get the checkbox.
            if (photo.getType() != 1 && !"video".equals(photo.getFileType())) {
                // fireIndexes holds at most two entries, so reaching two means the limit is met.
                // The checkbox then appears only on those flagged photos, so they can be
                // unflagged. With flags on pages 0 and 3, page 5 shows nothing and page 3 shows a
                // checked box.
                if (fireIndexes.size() >= 2) {
                    for (int idx : fireIndexes) {
                        if(position == idx){
                            mCbFire.setVisibility(View.VISIBLE);
                            // On the first call no listener is attached yet. On later calls the
                            // old listener sees a state that matches getFire and returns without
                            // acting.
                            mCbFire.setChecked(photo.getFire() == 1);
                            break;
                        }
                    }
                } else {
                    mCbFire.setVisibility(View.VISIBLE);
                    mCbFire.setChecked(photo.getFire() == 1);
                }
            }
            // Each call installs a new listener that replaces the previous one.
            mCbFire.setOnCheckedChangeListener(new FireCheckedListener(this));
        }
    }

    /**
     * Holds a weak reference, so a pending request does not keep the activity reachable. The index
     * is fixed when the request is sent.
     */
    public static class DeleteCallback implements Consumer<ResultObject> {
        public WeakReference<AlbumPreviewActivity> activityRef;

        public int position;

        public DeleteCallback(AlbumPreviewActivity activity, int position) {
            activityRef = new WeakReference<>(activity);
            this.position = position;
        }

        @Override
        public void accept(ResultObject resultObject) {
            if(activityRef == null || activityRef.get() == null){
                return;
            }
            AlbumPreviewActivity activity = activityRef.get();
            activity.removePhotoAt(position);
        }
    }
    /**
     * On failure only a toast is shown, and the list and pages stay unchanged.
     */
    public final void requestDeletePhoto(int photoId, final int position){
        Disposable request = AppApi.getInstance().deletePhoto(photoId)
                .subscribe(new DeleteCallback(this, position), new ApiErrorConsumer("/v3/user/photo-del") {
                    @Override
                    public void handleForestError(ForestException e) {
                        ToastHelper.showCenter(App.getInstance(), "删除照片失败");
                    }
                });
        requests.add(request);
    }

    /**
     * Only mode 1 fills this list. It scans in order and stops after two non-video photos with
     * fire flag 1, so flags on pages 1, 2 and 4 give [1, 2].
     */
    public final void refreshFireIndexes(){
        fireIndexes.clear();
        if (showType == 1) {
            for (int i = 0; i < photos.size(); i++) {
                if (fireIndexes.size() == 2) {
                    break;
                }
                if(photos.get(i).getFire() == 1 && !"video".equals(photos.get(i).getFileType())){
                    fireIndexes.add(i);
                }
            }
        }
    }

    /**
     * photo is null until setFire assigns it, which happens before the request is subscribed.
     */
    public static class FireCallback implements Consumer<ResultObject> {
        public WeakReference<AlbumPreviewActivity> activityRef;

        public int fire;

        public PhotoInfo photo;

        public FireCallback(AlbumPreviewActivity activity, int fire) {
            activityRef = new WeakReference<>(activity);
            this.fire = fire;
        }

        @Override
        public void accept(ResultObject resultObject) {
            if(activityRef == null || activityRef.get() == null){
                return;
            }
            AlbumPreviewActivity activity = activityRef.get();
            activity.changed = true;
            // The flag is applied to the photo the request was sent for.
            photo.setFire(fire);
            // The indexes are rebuilt so the next updateFireCheckbox applies the two-flag limit to
            // the new value.
            activity.refreshFireIndexes();
        }
    }

    /**
     * Acts on the photo of the current page; pid is only sent to the server. changed is set even
     * if the request later fails.
     */
    public final void setFire(int pid, int fire) {
        changed = true;
        // The flag is set locally before the request. FireCallback writes it again on success,
        // and a failure restores the previous value.
        final PhotoInfo photo = photos.get(position);
        final int previousFire = photo.getFire();
        photo.setFire(fire);
        FireCallback callback = new FireCallback(this,fire);
        callback.photo = photo;
        Disposable request = AppApi.getInstance()
                .setPhotoStatus(pid, -1, fire)
                .subscribe(
                callback,
                new ApiErrorConsumer("/v3/user/photo-set"){

                    @Override
                    public void handleForestError(ForestException e) {
                        // The earlier value is restored, the indexes are rebuilt and the checkbox
                        // is reset. The listener ignores that reset because it matches the
                        // restored flag.
                        photo.setFire(previousFire);
                        refreshFireIndexes();
                        if(!photos.isEmpty()){
                            updateFireCheckbox();
                        }
                        String message = e.getMessage();
                        // Shows the server's message, or a default text when there is none.
                        ToastHelper.showCenter(App.getInstance(), TextUtils.isEmpty(message)? "设置失败" : message);
                    }
                });
        requests.add(request);
    }

    /**
     * Turns a user toggle into a setFire request for the current photo.
     */
    public static class FireCheckedListener implements CompoundButton.OnCheckedChangeListener {
        public WeakReference<AlbumPreviewActivity> activityRef;

        public FireCheckedListener(AlbumPreviewActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if(activityRef == null || activityRef.get() == null){
                return;
            }
            AlbumPreviewActivity activity = activityRef.get();
            if(activity.photos.isEmpty()){
                return;
            }
            if(activity.position == -1){
                activity.position = 0;
            }
            PhotoInfo photo = activity.photos.get(activity.position);
            boolean checked = photo.getFire() == 1;
            // Checkbox changes that already match the photo's flag are ignored. This covers the
            // programmatic setChecked calls in updateFireCheckbox and the rollback after a
            // failure.
            if(checked == isChecked){
                return;
            }
            if (isChecked) {
                Analytics.reportEvent("个人中心-照片-设置阅后即焚", 6004);
            } else {
                Analytics.reportEvent("个人中心-照片-取消设置阅后即焚", 6005);
            }
            // The long photo id is narrowed to int for the request.
            activity.setFire((int) photo.getPhotoId(), isChecked ? 1 : 0);
        }
    }

    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this)
                .fitsSystemWindows(false)
                .keyboardEnable(true)
                .transparentStatusBar()
                .statusBarDarkFont(true)
                .navigationBarEnable(false)
                .init();
    }

    @Override
    public void onPositionChanged(int position) {
        // The value passed in is used as the photo id of the order.
        showRedPackDialog(position);
    }

    @Override
    public void onIndexSelected(int id) {
        PhotoInfo photoInfo = photos.get(position);
        if(photoInfo.getType() == 1 && !TextUtils.isEmpty(detailPayId)){
            requestDetailPayLook(viewUid, detailPayId);
        } else {
            applyPhoto(viewUid, id);
        }
    }

    /**
     * Replaces the current photo with the server's copy, then tells the current page with code 2
     * and alreadyPaid false. It uses the position at the time of the response.
     */
    public static class PayPhotoCallback implements Consumer<PhotoInfo> {
        public WeakReference<AlbumPreviewActivity> activityRef;

        public PayPhotoCallback(AlbumPreviewActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void accept(PhotoInfo photo) {
            if(activityRef == null || activityRef.get() == null){
                return;
            }
            AlbumPreviewActivity activity = activityRef.get();
            activity.changed = true;
            activity.photos.set(activity.position, photo);
            Bundle bundle = new Bundle();
            bundle.putParcelable("photoInfo", photo);
            bundle.putBoolean("alreadyPaid", false);
            BaseAlbumFragment fragment = (BaseAlbumFragment) activity.pagerAdapter.getItem(activity.position);
            fragment.onFragmentResult(2, bundle);
        }
    }

    public static class DetailCallback implements Consumer<DetailBean> {
        /**
         * Holds a weak reference to the activity, like the other callbacks, so a pending detail
         * request does not keep it reachable.
         */
        public WeakReference<AlbumPreviewActivity> activityRef;

        public DetailCallback(AlbumPreviewActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void accept(DetailBean detailBean) {
            if (activityRef == null || activityRef.get() == null) {
                return;
            }
            AlbumPreviewActivity activity = activityRef.get();
            // Only the photo on the current page is updated, and only if it is type 1. Setting its
            // type to 0 sends later selections to applyPhoto.
            PhotoInfo detailPhoto = activity.photos.get(activity.position);
            if(detailPhoto.getType() != 1){
                return;
            }
            detailPhoto.setUrl(detailBean.getUrl());
            detailPhoto.setType(0);
            Bundle bundle = new Bundle();
            bundle.putParcelable("photoInfo", detailPhoto);
            bundle.putBoolean("alreadyPaid", true);
            // The refresh targets the page at the current position, the photo updated above.
            BaseAlbumFragment fragment = (BaseAlbumFragment) activity.pagerAdapter.getItem(activity.position);
            fragment.onFragmentResult(0, bundle);
        }
    }

    /**
     * Keeps the activity's position, title and fire checkbox in step with the visible page.
     */
    public static class PageChangeListener implements ViewPager.OnPageChangeListener {

        public WeakReference<AlbumPreviewActivity> activityRef;

        public PageChangeListener(AlbumPreviewActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            if(activityRef == null || activityRef.get() == null){
                return;
            }
            AlbumPreviewActivity activity = activityRef.get();
            // Deleting, fire toggling and payment all read this field, so it must follow every
            // page change.
            activity.position = position;
            activity.mPictureTitle.setText(position + 1 + "/" + activity.fragments.size());
            if (activity.showType == 1) {
                activity.updateFireCheckbox();
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }
    /**
     * The buid parameter receives viewUid from onIndexSelected. Success goes to PayPhotoCallback,
     * and failure only shows a toast.
     */
    public final void applyPhoto(int buid, int photoId){
        Disposable request = AppApi.getInstance()
                .applyHomePhoto(buid, photoId)
                .subscribe(new PayPhotoCallback(this), new ApiErrorConsumer("/v3/home/apply-photo") {
                    @Override
                    public void handleForestError(ForestException e) {
                        ToastHelper.showCenter(App.getInstance(), "查看照片失败");
                    }
                });
        requests.add(request);
    }

    /**
     * Reached from onIndexSelected or right after a payment. The 4 matches the order type set in
     * showRedPackDialog.
     */
    public final void requestDetailPayLook(int buid, String payId){
        Disposable request = AppApi.getInstance()
                .fetchDetailPayLook(buid, 4, payId)
                .subscribe(new DetailCallback(this), new ApiErrorConsumer("/v3/home/detail-pay-look") {
                    @Override
                    public void handleForestError(ForestException e) {
                        ToastHelper.showCenter(App.getInstance(), "查看照片失败");
                    }
                });
        requests.add(request);
    }

    /**
     * Builds a new pay dialog on each call and shares requests with it. The male-user analytics
     * keys are reported only when the user's gender is 0. The order carries viewUid, the fee and
     * the given photo id.
     */
    public final void showRedPackDialog(int photoId){
        if(userInfo != null && userInfo.getGender() == 0){
            Analytics.reportTargetEvent("红包相片弹窗", 6282, 1, buid);
            Analytics.reportEventKey(this, userInfo.getIsNew() == 1 ? "new_male_detail_red_view" : "male_detail_red_view");
        }
        PayDialog dialog = new PayDialog(this, requests);
        RequestOrder order = new RequestOrder();
        order.setType(4);
        order.setBuid(viewUid);
        order.setTitle("红包照片");
        order.setAmount(fee);
        order.setPhotoId(photoId);
        // The lambda captures the dialog, so onPayResult can dismiss it after success.
        dialog.setOrder(order, (payWay, result, payId) -> onPayResult(dialog, payWay, result, payId));
        dialog.setConfirmCallback(new ProgressCancelCallback() {
            @Override
            public void onProgress(int progress) {
                Analytics.reportTargetEvent("红包相片弹窗-确认支付", 6284, 1, buid);
            }

            @Override
            public void cancel() {
                Analytics.reportTargetEvent("红包相片弹窗-取消", 6285, 1, buid);
            }
        });
        dialog.show();
    }

    /**
     * Results other than success are ignored, and the dialog stays open.
     */
    private void onPayResult(PayDialog dialog, int payWay, int result, String payId){
        if(result == PaymentHelper.RESULT_SUCCESS) {
            if(userInfo != null && userInfo.getGender() == 0){
                Analytics.reportEventKey(this, userInfo.getIsNew() == 1 ? "new_male_detail_red_pay_success" : "male_detail_red_pay_success");
            }
            Analytics.reportTargetEvent("红包相片弹窗-支付成功", 6287, 1, buid);
            ToastHelper.showCenter(App.getInstance(), "支付成功！");
            PhotoInfo photo = photos.get(position);
            // For a photo with fire flag 1, the payId is stored and the page is told with code 1.
            // The detail fetch waits for onIndexSelected. Other photos fetch their paid detail
            // right away.
            if(photo.getFire() == 1){
                this.detailPayId = payId;
                Bundle bundle = new Bundle();
                bundle.putParcelable("photoInfo", photo);
                bundle.putBoolean("alreadyPaid", true);
                BaseAlbumFragment fragment = (BaseAlbumFragment) pagerAdapter.getItem(position);
                fragment.onFragmentResult(1, bundle);
            } else {
                requestDetailPayLook(viewUid, payId);
            }
            dialog.dismiss();
        }
    }

}
