/*
 * Shows one photo of an album pager and picks how to draw it from the photo's flags and the
 * viewer's profile whenever showType is 2: burnt photos blurred with a prompt, unpaid red-envelope
 * photos blurred under a fee overlay, burn-after-reading photos blurred until a long press, and
 * the rest loaded in full. newInstance packs the arguments, onCreate unpacks them and picks
 * request options, then onCreateView binds the views and calls loadImage and initListeners. A long
 * press disables paging and passes the photo id to the host listener, and results come back
 * through onFragmentResult with codes 0, 1 or 2, each of which reloads the image. PhotoLoadTarget
 * hides the spinner and, for codes 0 and 2, removes the mask and starts the countdown, whose end
 * marks the photo as looked and calls loadImage again. photoInfo, currentUrl and alreadyPaid are
 * shared by these paths.
 */
package com.belnetec.yinyuan.fragment;

import permission.PermissionResult;

import app.util.DeviceChannel;
import ui.util.ImageLoader;
import app.util.Logger;
import app.util2.PageActionListener;

import com.bumptech.glide.request.RequestOptions;

import com.bumptech.glide.request.target.ImageViewTarget;

import analytics.Analytics;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.activity.ComponentActivity;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.photoview.OnViewTapListener;
import com.luck.picture.lib.photoview.PhotoView;
import com.belnetec.yinyuan.R;
import com.belnetec.yinyuan.activity.AlbumPreviewActivity;
import com.belnetec.yinyuan.bean.PhotoInfo;
import com.belnetec.yinyuan.bean.UserInfo;
import com.belnetec.yinyuan.widget.CircleTextProgressbar;
import com.belnetec.yinyuan.widget.NumberAnimTextView;

import java.lang.ref.WeakReference;

public class AlbumPhotoFragment extends BaseAlbumFragment {
    @BindView(R.id.fl_content) public FrameLayout mFlContent;
    @BindView(R.id.photo_view) public PhotoView mPhotoView;
    @BindView(R.id.progressbar) public CircleTextProgressbar mProgressbar;
    @BindView(R.id.layout_mask) public View mLayoutMask;

    @BindView(R.id.layout_red_envelope) public LinearLayout mLayoutRedEnvelope;
    @BindView(R.id.iv_head) public ImageView mIvHead;
    @BindView(R.id.tv_money) public NumberAnimTextView mTvMoney;

    @BindView(R.id.layout_loading) public ProgressBar mLayoutLoading;
    @BindView(R.id.ll_type) public LinearLayout mLlType;
    @BindView(R.id.iv_type) public ImageView mIvType;
    @BindView(R.id.tv_type) public TextView mTvType;
    @BindView(R.id.tv_tip) public TextView mTvTip;
    @BindView(R.id.tv_vip) public TextView mTvVip;

    /**
     * Held so onDestroyView can release the ButterKnife bindings made in onCreateView.
     */
    public Unbinder unbinder;

    public PhotoInfo photoInfo;
    public UserInfo userInfo;
    public float fee;
    public String headUrl;

    public PageActionListener listener;
    /**
     * Only the value 2 turns on the flag-driven rendering in loadImage, the long-press handling
     * and the fee animation; any other value just loads the full image.
     */
    public int showType;
    /**
     * Set only from onFragmentResult; while false, a photo of type 1 is drawn as an unpaid red
     * envelope and cannot be opened by a long press.
     */
    public boolean alreadyPaid;
    /**
     * Full image URL captured on a long press; when the countdown ends or a tap stops it, it is
     * written back into photoInfo before the reload.
     */
    public String currentUrl;
    /**
     * Chosen once in onCreate and applied to every photo load except the avatar in the
     * red-envelope overlay.
     */
    public RequestOptions requestOptions;
    public long albumId;

    public AlbumPhotoFragment() {
        // Required empty public constructor
    }

    /**
     * The keys written here must match the ones read back in onCreate, or the fragment starts with
     * null photo and user data.
     */
    public static AlbumPhotoFragment newInstance(PhotoInfo info, int showType, UserInfo userInfo, float fee, String headUrl) {
        AlbumPhotoFragment fragment = new AlbumPhotoFragment();
        Bundle args = new Bundle();
        args.putParcelable("photo", info);
        args.putParcelable("user", userInfo);
        args.putInt("show_type", showType);
        args.putFloat("fee", fee);
        args.putString("head", headUrl);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_album_photo, container, false);
        unbinder = ButterKnife.bind(this, view);

        // loadImage runs before initListeners so the countdown listener and the mask are set up
        // before any tap or long press can reach them.
        loadImage();
        initListeners();

        return view;
    }

    public final void initListeners() {
        // No listeners are attached when the photo view was not bound.
        if (mPhotoView == null) return;

        // A tap always closes the page through the back action; before that, if a
        // burn-after-reading countdown is running and stop reports it stopped, the photo is marked
        // looked with the saved URL and redrawn as burnt.
        mPhotoView.setOnViewTapListener(new OnViewTapListener() {
            @Override
            public void onViewTap(View view, float x, float y) {
                setViewPagerEnabled(true);

                if (photoInfo.getFire() == 1 && mProgressbar != null && mProgressbar.stop()) {
                    photoInfo.setIsLook(1);
                    photoInfo.setUrl(currentUrl);
                    loadImage();
                }

                ComponentActivity activity = getActivity();
                if (activity == null) return;
                activity.onBackPressed();
            }
        });

        // Returns true, consuming the press, only for showType 2 with a photo present; in every
        // other case the press falls through to default handling.
        mPhotoView.setOnLongClickListener(v -> {
            if (showType == 2 && photoInfo != null) {
                // A press opens the photo only when it has not been looked at, is
                // burn-after-reading, and is either not a red envelope or already paid; for
                // example a paid type-1 fire photo passes, an unpaid one does not.
                if (photoInfo.getIsLook() != 1 && photoInfo.getFire() == 1
                                  && (photoInfo.getType() != 1 || alreadyPaid)) {
                    // Paging is turned off for the countdown this starts, so a swipe cannot leave
                    // the photo mid-view. It is turned back on by a tap or when the countdown ends.
                    setViewPagerEnabled(false);
                    if (mLlType != null) {
                        mLlType.setVisibility(View.GONE);
                    }

                    // Saved now because photoInfo's URL is only replaced with this value once the
                    // viewing ends.
                    currentUrl = ImageLoader.getFullImageUrl(photoInfo.getUrl());

                    if (listener != null) {
                        listener.onIndexSelected((int) photoInfo.getPhotoId());
                    }
                } else {
                    // Releasing or pressing on a photo that cannot be opened stops any countdown
                    // still running.
                    if (mProgressbar != null) {
                        mProgressbar.stop();
                    }
                }
                return true;
            }

            return false;
        });

        // Unpaid red-envelope photos that have not been looked at start the fee animation once
        // listeners are ready; setUserVisibleHint repeats this when the page comes back into view.
        if (showType == 2 && photoInfo.getType() == 1) {
            if (photoInfo.getIsLook() != 1) {
                mTvMoney.startAnim();
            }
        }
    }

    public final void loadImage() {
        // Glide needs a live host, so nothing loads once the fragment is detached.
        if (getActivity() == null) return;

        if (showType == 2) {
            int isLook = photoInfo.getIsLook();
            int type = photoInfo.getType();
            int fire = photoInfo.getFire();

            // Looked-at photos show the burnt state; in audit mode only the narrow image is loaded
            // with no overlay.
            if (isLook == 1) {
                if (DeviceChannel.isAuditMode()) {
                    mLayoutLoading.setVisibility(View.VISIBLE);
                    if (showType == 2) {
                        Glide.with(this)
                                .load(photoInfo.getImgNarrowUrl())
                                .apply(requestOptions)
                                .into(new PhotoLoadTarget(mPhotoView, this, -1));
                    } else {
                        Glide.with(this)
                                .load(ImageLoader.getFullImageUrl(photoInfo.getUrl()))
                                .thumbnail(Glide.with(this).load(photoInfo.getImgNarrowUrl()))
                                .apply(requestOptions)
                                .into(new PhotoLoadTarget(mPhotoView, this, -1));
                    }
                } else {
                    mLayoutLoading.setVisibility(View.VISIBLE);

                    // The blurred image is also requested at 0.2 of its size as a thumbnail, so a
                    // small copy can show first while the full blurred one loads.
                    Glide.with(this)
                            .load(photoInfo.getImgBlurUrl())
                            .thumbnail(Glide.with(this)
                                    .load(photoInfo.getImgBlurUrl())
                                    .apply(RequestOptions.sizeMultiplierOf(0.2f)))
                            .apply(requestOptions)
                            .into(new PhotoLoadTarget(mPhotoView, this, -1));

                    // 照片已焚毁
                    mTvType.setText("照片已焚毁");
                    mLlType.setVisibility(View.VISIBLE);
                    mLayoutMask.setBackgroundColor(PermissionResult.COLOR_BURNT);
                    mLayoutMask.setVisibility(View.VISIBLE);
                    mIvType.setImageResource(R.mipmap.album_preview_gone);
                    // 引导操作Layout提示
                    if (userInfo.getGender() == 0 && userInfo.getIsVip() != 1) {
                        Analytics.trackEvent("阅后即焚-引导付费弹窗", 80201);
                        Analytics.trackKeyEvent(mActivity, "fire_pay_view");
                        // 开通会员公共文本
                        mTvTip.setVisibility(View.VISIBLE);
                        mTvTip.setText("会员可延长查看时间长达6秒");
                        mTvVip.setVisibility(View.VISIBLE);
                        mTvVip.setText("开通会员");
                    } else if (userInfo.getGender() == 1) {
                        if (userInfo.getVerifyStatus() != 2) {
                            mTvTip.setVisibility(View.VISIBLE);
                            mTvTip.setText("会员可延长查看时间长达6秒");
                            mTvVip.setVisibility(View.VISIBLE);
                            mTvVip.setText("马上去认证");
                        } else if (userInfo.getIsVip() != 1) {
                            mTvTip.setVisibility(View.VISIBLE);
                            mTvTip.setText("会员可延长查看时间长达6秒");
                            mTvVip.setVisibility(View.VISIBLE);
                            mTvVip.setText("开通会员");
                        } else {
                            mTvTip.setVisibility(View.GONE);
                            mTvVip.setVisibility(View.GONE);
                        }
                    } else {
                        mTvTip.setVisibility(View.GONE);
                        mTvVip.setVisibility(View.GONE);
                    }
                }
            } else if (type == 1 && !alreadyPaid) {
                mLayoutLoading.setVisibility(View.VISIBLE);

                Glide.with(this)
                        .load(photoInfo.getImgBlurUrl())
                        .thumbnail(Glide.with(this)
                                .load(photoInfo.getImgBlurUrl())
                                .apply(RequestOptions.sizeMultiplierOf(0.2f)))
                        .apply(requestOptions)
                        .into(new PhotoLoadTarget(mPhotoView, this, -1));

                Glide.with(this)
                        .load(headUrl)
                        .apply(ImageLoader.defaultAvatarOptions())
                        .into(mIvHead);

                mLayoutRedEnvelope.setVisibility(View.VISIBLE);
                // The fee is truncated, not rounded, before display: a fee of 9.9 is shown as 9.
                mTvMoney.setNumberString("0", String.valueOf((int) fee));

                mLayoutMask.setBackgroundColor(PermissionResult.COLOR_RED_ENVELOPE);
                mLayoutMask.setVisibility(View.VISIBLE);
            } else {
                // Burn-after-reading photos that have not been looked at stay blurred with a
                // hold-to-view prompt until a long press and an answer through onFragmentResult
                // start the countdown.
                if (fire == 1) {
                    if (DeviceChannel.isAuditMode()) {
                        mLayoutLoading.setVisibility(View.VISIBLE);
                        if (showType == 2) {
                            Glide.with(this)
                                    .load(photoInfo.getImgNarrowUrl())
                                    .apply(requestOptions)
                                    .into(new PhotoLoadTarget(mPhotoView, this, -1));
                        } else {
                            Glide.with(this)
                                    .load(ImageLoader.getFullImageUrl(photoInfo.getUrl()))
                                    .thumbnail(Glide.with(this).load(photoInfo.getImgNarrowUrl()))
                                    .apply(requestOptions)
                                    .into(new PhotoLoadTarget(mPhotoView, this, -1));
                        }
                    } else {
                        mLayoutLoading.setVisibility(View.VISIBLE);

                        Glide.with(this)
                                .load(photoInfo.getImgBlurUrl())
                                .thumbnail(Glide.with(this)
                                        .load(photoInfo.getImgBlurUrl())
                                        .apply(RequestOptions.sizeMultiplierOf(0.2f)))
                                .apply(requestOptions)
                                .into(new PhotoLoadTarget(mPhotoView, this, -1));

                        mLayoutRedEnvelope.setVisibility(View.GONE);
                        mTvType.setText("阅后即焚照片");
                        mLlType.setVisibility(View.VISIBLE);
                        mIvType.setImageResource(R.mipmap.album_preview_fire);
                        mTvTip.setVisibility(View.VISIBLE);
                        mTvTip.setText("按住屏幕查看");

                        mLayoutMask.setBackgroundColor(PermissionResult.COLOR_FIRE);
                        mLayoutMask.setVisibility(View.VISIBLE);

                        // Viewing time follows the profile: gender 0 needs only VIP, other genders
                        // need VIP and verify status 2, giving 6000 ms with max 60 or 2000 ms with
                        // max 20; both pairs keep 100 ms per unit of max.
                        if (userInfo.getGender() == 0) {
                            mProgressbar.setTimeMillis(userInfo.getIsVip() == 1 ? 6*1000L : 2*1000L);
                            mProgressbar.setMax(userInfo.getIsVip() == 1 ? 60 : 20);
                        } else {
                            if (userInfo.getIsVip() == 1 && userInfo.getVerifyStatus() == 2) {
                                mProgressbar.setTimeMillis(6*1000L);
                                mProgressbar.setMax(60);
                            } else {
                                mProgressbar.setTimeMillis(2*1000L);
                                mProgressbar.setMax(20);
                            }
                        }

                        // When the countdown reaches zero, paging comes back on and the photo is
                        // marked looked with the saved URL; the reload then takes the burnt
                        // branch, so the photo cannot be viewed again.
                        mProgressbar.setCountdownProgressListener(0, (prg, total) -> {
                            if (total <= 0) {
                                setViewPagerEnabled(true);

                                photoInfo.setIsLook(1);
                                photoInfo.setUrl(currentUrl);
                                loadImage();
                            }
                        });
                    }
                } else {
                    // An ordinary photo loads at full size with the narrow image as thumbnail and
                    // no mask.
                    mLayoutLoading.setVisibility(View.VISIBLE);

                    Glide.with(this)
                            .load(ImageLoader.getFullImageUrl(photoInfo.getUrl()))
                            .thumbnail(Glide.with(this).load(photoInfo.getImgNarrowUrl()))
                            .apply(requestOptions)
                            .into(new PhotoLoadTarget(mPhotoView, this, -1));

                    mLayoutMask.setVisibility(View.GONE);
                }
            }
        } else {
            // Outside showType 2 the flags are ignored and the full image always loads.
            mLayoutLoading.setVisibility(View.VISIBLE);

            Glide.with(this)
                    .load(ImageLoader.getFullImageUrl(photoInfo.getUrl()))
                    .thumbnail(Glide.with(this).load(photoInfo.getImgNarrowUrl()))
                    .apply(requestOptions)
                    .into(new PhotoLoadTarget(mPhotoView, this, -1));
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement PageActionListener, because the long press and the
        // button clicks report through it.
        if (context instanceof PageActionListener) {
            listener = (PageActionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                                               + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            photoInfo = args.getParcelable("photo");
            showType = args.getInt("show_type");
            userInfo = args.getParcelable("user");
            fee = args.getFloat("fee");
            headUrl = args.getString("head");
        }

        // Head photos use the avatar options; any other photo shows an error image on failure and
        // skips the memory cache.
        if (photoInfo != null && photoInfo.getIsHead() == 1) {
            requestOptions = ImageLoader.defaultAvatarOptions();
        } else {
            requestOptions = RequestOptions.errorOf(R.mipmap.icon_jzsb)
                    .skipMemoryCache(true);
        }

        // albumId is taken from the preview activity only for analytics on the red-envelope
        // button; with any other host it stays 0.
        if (mActivity instanceof AlbumPreviewActivity) {
            AlbumPreviewActivity activity = (AlbumPreviewActivity) mActivity;
            albumId = activity.buid;
        }
    }

    @Override
    public void onDestroyView() {
        // Any exception thrown while clearing Glide or tearing down the views is ignored, so the
        // countdown is still stopped and the bindings still released.
        try {
            if (mPhotoView != null) {
                Glide.with(this).clear(mPhotoView);
                recycleView(mFlContent);
            }
        } catch (Exception e) {
        }

        // Stopping the countdown here keeps its listener from calling loadImage after the views
        // are gone.
        if (mProgressbar != null) {
            mProgressbar.stop();
        }

        if (unbinder != null) {
            unbinder.unbind();
        }

        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so clicks after detaching cannot reach the old host.
        listener = null;
    }

    @Override
    public void onFragmentResult(int requestCode, Bundle data) {
        // The returned photo replaces the current one even when null; alreadyPaid defaults to
        // false when the key is absent.
        photoInfo = data.getParcelable("photoInfo");
        alreadyPaid = data.getBoolean("alreadyPaid", false);

        switch (requestCode){
            // Code 0 removes the envelope and shows the full photo, or the fixed image when isShow
            // is 0; its target then removes the mask and starts the countdown for fire photos.
            case 0:
                if (photoInfo == null || getActivity() == null) return;

                int isShow = photoInfo.getIsShow();

                mLayoutRedEnvelope.setVisibility(View.GONE);
                mLayoutLoading.setVisibility(View.VISIBLE);
                Glide.with(this)
                        .load(isShow == 0 ?
                                            Integer.valueOf(R.mipmap.icon_mgnr) :
                                            ImageLoader.getFullImageUrl(photoInfo.getUrl()))
                        .apply(requestOptions)
                        .into(new PhotoLoadTarget(mPhotoView, this, 0));
                break;

            // Code 1 only redraws from the returned flags, for example after payment sets
            // alreadyPaid.
            case 1:
                loadImage();
                break;

            // Code 2 marks the photo looked before loading, so a later reload goes to the burnt
            // branch; its target starts the countdown unconditionally.
            case 2:
                if (photoInfo == null || getActivity() == null) return;
                photoInfo.setIsLook(1);

                int show = photoInfo.getIsShow();

                mLayoutLoading.setVisibility(View.VISIBLE);
                Glide.with(this)
                        .load(show == 0 ?
                                            Integer.valueOf(R.mipmap.icon_mgnr) :
                                            ImageLoader.getFullImageUrl(photoInfo.getUrl()))
                        .apply(requestOptions)
                        .into(new PhotoLoadTarget(mPhotoView, this, 2));
                break;
        }

        // Writing the updated photo back to the arguments lets a recreated fragment start from the
        // latest state; cases 0 and 2 skip this when they return early.
        Bundle args = getArguments();
        if (args != null && photoInfo != null) args.putParcelable("photo", photoInfo);
    }

    @Override
    public void onHidden() {

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onVisible() {

    }

    /**
     * Both buttons report through the host listener bound in onAttach.
     */
    @OnClick({R.id.send_red_envelope, R.id.tv_vip})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.send_red_envelope:
                Analytics.trackItemEvent("红包相片弹窗-发红包",6283,1,albumId);
                // The photo id goes to the host as an int cast from its getter.
                listener.onPositionChanged((int) photoInfo.getPhotoId());
                break;

            case R.id.tv_vip:
                // A verified VIP of gender 1 matches no branch, so the click does nothing;
                // loadImage hides this button for that profile.
                if (userInfo.getGender() == 0 && userInfo.getIsVip() != 1) {
                    listener.openMemberCenter();
                } else if (userInfo.getGender() == 1) {
                    if (userInfo.getVerifyStatus() != 2) {
                        listener.openAuth();
                    } else if (userInfo.getIsVip() != 1) {
                        listener.openMemberCenter();
                    }
                }
                break;
        }
    }

    /**
     * 视图回收
     */
    public final void recycleView(View view) {
        // Detaching the background callback stops the drawable from holding a reference to the
        // view.
        Drawable background = view.getBackground();
        if (background != null) {
            background.setCallback(null);
        }

        // AdapterView is skipped because it does not support removeAllViews; other groups are
        // emptied after each child is recursed into.
        if (view instanceof ViewGroup && !(view instanceof AdapterView)) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View childView = ((ViewGroup) view).getChildAt(i);
                recycleView(childView);
            }
            ((ViewGroup) view).removeAllViews();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        Logger.d("AlbumPhotoFragment", "setUserVisibleHint: isVisibleToUser = " + isVisibleToUser);
        super.setUserVisibleHint(isVisibleToUser);
        // The fee animation restarts each time the page becomes visible, under the same conditions
        // as in initListeners.
        if (isVisibleToUser) {
            if (showType == 2
                        && photoInfo.getType() == 1) {
                if (photoInfo.getIsLook() != 1) {
                    mTvMoney.startAnim();
                }
            }
        }
    }

    public final void setViewPagerEnabled(boolean enabled) {
        // Paging can only be toggled when the host is the preview activity; with any other host
        // the call does nothing.
        Activity activity = mActivity;
        if (activity instanceof AlbumPreviewActivity) {
            ((AlbumPreviewActivity) activity).mViewPager.setPagerEnabled(enabled);
        }
    }

    /**
     * Glide target that draws into the photo view and then updates the fragment's overlays
     * according to a request code.
     */
    public static class PhotoLoadTarget extends ImageViewTarget<Drawable> {
        /**
         * The fragment is held weakly so a load still pending cannot keep a destroyed fragment
         * alive.
         */
        public WeakReference<AlbumPhotoFragment> fragmentRef;
        /**
         * Not the fragment's showType: it is the code from onFragmentResult, or -1 from loadImage,
         * which only hides the spinner.
         */
        public int showType;

        public PhotoLoadTarget(ImageView view, AlbumPhotoFragment fragment, int showType) {
            super(view);
            fragmentRef = new WeakReference<>(fragment);
            this.showType = showType;
        }

        @Override
        public void onLoadFailed(@Nullable Drawable errorDrawable) {
            super.onLoadFailed(errorDrawable);
            if (fragmentRef == null || fragmentRef.get() == null) return;

            // A failed load still hides the spinner so it does not keep spinning over the error
            // image.
            fragmentRef.get().mLayoutLoading.setVisibility(View.GONE);
        }

        @Override
        protected void setResource(@Nullable Drawable resource) {
            // A null resource leaves the view and overlays untouched.
            if (resource != null) {
                ((PhotoView) getView()).setImageDrawable(resource);

                // The image is set before this check, so it still shows after the fragment is
                // gone; only the overlay updates are skipped.
                if (fragmentRef == null || fragmentRef.get() == null) return;

                AlbumPhotoFragment fragment = fragmentRef.get();
                fragment.mLayoutLoading.setVisibility(View.GONE);

                switch (showType) {
                    // Code 0 lifts the mask for any photo but starts the countdown only for
                    // burn-after-reading photos.
                    case 0:
                        fragment.mLayoutMask.setVisibility(View.GONE);

                        if (fragment.photoInfo.getFire() == 1) {
                            fragment.mProgressbar.start();
                        }
                        break;

                    // Code 2 always starts the countdown, since that code is only used for photos
                    // just marked as looked.
                    case 2:
                        fragment.mLayoutMask.setVisibility(View.GONE);

                        fragment.mProgressbar.start();
                        break;
                }
            }
        }
    }
}
