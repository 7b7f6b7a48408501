/*
 * Drives the home city screen, which shows pages of user lists, a city picker, a banner and a
 * filter menu. The page set comes from the signed-in user's gender and from a tab config JSON
 * stored under "indexTab", and each page is a CityVpFragment shown in the ViewPager. Location
 * flows from permission and GPS checks into LocationService, whose callback updates the city
 * label, checks login and posts a LocationBean on EventBus. Picking a city other than "附近" first
 * queries the free search count; the city switch happens directly, or through a member or
 * exhausted dialog and then PayDialog. Public static fields (cityCode, currentCity, locationState,
 * tabGroup and the tab indices) carry shared state. createContentView must run first, since it
 * binds the views and creates the popups that later calls use.
 */
package com.belnetec.yinyuan.fragment;

import io.reactivex.disposables.Disposable;

import popup.CityPopup;
import dialog.TipsDialog;

import login.LoginStateUtil;

import app.util.KvStore;
import utils.LocationUtil;
import app.util.ToastHelper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.AMapLocation;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.CustomNotificationConfig;
import com.belnetec.yinyuan.App;
import com.belnetec.yinyuan.R;
import com.belnetec.yinyuan.activity.MainActivity;
import com.belnetec.yinyuan.activity.MemberCenterActivity;
import com.belnetec.yinyuan.activity.SearchActivity;
import com.belnetec.yinyuan.activity.TeenagersModeActivity;
import com.belnetec.yinyuan.adapter.CityVpUserlistAdapter;
import com.belnetec.yinyuan.adapter.banner.HomeBanImageAdapter;
import com.belnetec.yinyuan.bean.FavoriteBean;
import com.belnetec.yinyuan.bean.FreshLocationBean;
import com.belnetec.yinyuan.bean.GlobalBean;
import com.belnetec.yinyuan.bean.HomeBannerBean;
import com.belnetec.yinyuan.bean.LocationBean;
import com.belnetec.yinyuan.bean.Province;
import com.belnetec.yinyuan.bean.RequestOrder;
import com.belnetec.yinyuan.bean.SearchStatusBean;
import com.belnetec.yinyuan.bean.UserInfo;
import com.belnetec.yinyuan.bean.WindowFocusChangedBean;
import com.belnetec.yinyuan.bean.respond.CityForestObjectBean;
import com.belnetec.yinyuan.exception.ForestException;
import com.belnetec.yinyuan.widget.HomeMenuPopup;
import com.belnetec.yinyuan.widget.MainDialog;
import com.belnetec.yinyuan.widget.MainTwoDialog;
import com.belnetec.yinyuan.widget.PayDialog;
import com.belnetec.yinyuan.widget.VerifyDialog;
import com.belnetec.yinyuan.widget.ViewPagerFixed;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import app.api.AppApi;
import app.net.error.ApiErrorConsumer;
import app.login2.LocationService;
import permission.PermissionManager;
import permission.PermissionResult;
import app.util2.ClickThrottle;
import app.util2.LocationCallback2;
import app.util2.ProgressCancelCallback;
import app.util2.TouchInterceptor;

import callback.PermissionCallback;

import org.greenrobot.eventbus.ThreadMode;

import state.AppState;

import pay.PaymentHelper;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.EventBus;

import io.reactivex.functions.Consumer;

import permission.PermissionRequest;

import user.UserManager;

import analytics.Analytics;

/**
 * Implements TouchInterceptor so onInterceptTouch can slide the share button away during scrolls.
 * Implements LocationCallback2 so the LocationService started in locate reports back through
 * onLocationChanged.
 */
public class CityFragment extends BaseFragment implements TouchInterceptor, LocationCallback2 {
    @BindView(R.id.iv_menu)
    public ImageView mIvMenu;

    @BindView(R.id.iv_share)
    public LottieAnimationView mIvShare;

    @BindView(R.id.top_view2)
    public FrameLayout topView2;

    @BindView(R.id.iv_map)
    public ImageView mIvMap;

    @BindView(R.id.iv_list)
    public ImageView mIvList;

    @BindView(R.id.tv_citiy_tab0)
    public TextView tvCitiyTab0;

    @BindView(R.id.view_indicator0)
    public View viewIndicator0;

    @BindView(R.id.tv_citiy_tab1)
    public TextView tvCitiyTab1;

    @BindView(R.id.view_indicator1)
    public View viewIndicator1;

    @BindView(R.id.tv_citiy_tab2)
    public TextView tvCitiyTab2;

    @BindView(R.id.view_indicator2)
    public View viewIndicator2;

    @BindView(R.id.tv_citiy_tab3)
    public TextView tvCitiyTab3;

    @BindView(R.id.view_indicator3)
    public View viewIndicator3;

    @BindView(R.id.ll_tab0)
    public View mLlTab0;

    @BindView(R.id.ll_tab1)
    public View mLlTab1;

    @BindView(R.id.ll_tab2)
    public View mLlTab2;

    @BindView(R.id.ll_tab3)
    public View mLlTab3;

    @BindView(R.id.ll_tab4)
    public View mLlTab4;

    @BindView(R.id.view_indicator4)
    public View viewIndicator4;

    @BindView(R.id.vp_city_content)
    public ViewPagerFixed vpCityContent;

    @BindView(R.id.v_menuGuide)
    public View mVMenuGuide;
    @BindView(R.id.fl_home)
    public FrameLayout flHome;

    @BindView(R.id.tv_location_name)
    public TextView tvLocationName;

    @BindView(R.id.ll_location_fail)
    public LinearLayout mLlLocationFail;

    @BindView(R.id.tv_locationMsg)
    public TextView mTvLocationMsg;

    @BindView(R.id.banner)
    public Banner mBanner;

    @BindView(R.id.view_top_bg)
    public View viewTopBg;

    // 各标签类型在配置列表中的位置
    public static int manNewTabIndex;
    /**
     * Reset to -1 by applyTabConfig, then set to the position of the type-7 entry when the male
     * tab group is in use.
     */
    public static int manType7TabIndex;
    /**
     * "0" means the nearby view with no chosen city. It is reset in createContentView and when
     * "附近" is picked, and replaced by the city code in applySelectedCity. onLocationFailed and
     * updateMapIcon both branch on the "0" value.
     */
    public static String cityCode = "0";
    /**
     * Stays -1 when the config list has no type-1 entry; applyTabConfig records it only for the
     * female group.
     */
    public static int womanNearbyTabIndex;
    // 0：未出错，-1：未授权，-2：未开启GPS
    public static int locationState;
    /**
     * Set either from a location fix (name, address, latitude, longitude) or from the city the
     * user picked.
     */
    public static Province.City currentCity;
    public static int womanNewTabIndex;
    /**
     * Points at the fragment whose initCityPopup ran last.
     */
    public static CityFragment instance;
    public static int womanVipTabIndex;
    // 0：使用女用户标签配置，1：使用男用户标签配置
    public static int tabGroup;
    /** The page the filter's member offer opens to earn membership by sharing; empty when there is none. */
    public static String webUrl;

    /**
     * Kept in the same order as tabTitles, so index i is both the ViewPager page and the title
     * shown on tab i.
     */
    public List<BaseFragment> fragments;
    public List<String> tabTitles;
    public CityPopup cityPopup;//城市弹出框
    public UserInfo userInfo;//用户信息
    public UserInfo currentUser;
    public int shareTranslateX;
    public View rootView;
    /**
     * Lets onWindowFocusChanged skip the first ordinary focus event and compare location state
     * only on later ones.
     */
    public boolean firstFocus = true;
    public List<HomeBannerBean.HomeTabBean> bannerList = new ArrayList<>();
    public boolean locationAvailable = false;
    /**
     * Holds the last refreshLocationState result: -3 when location can be used, -4 when it cannot.
     * It is compared on window focus to catch a change made outside the app.
     */
    public int locationTag = -3;
    public int currentPage;
    public CityVpFragment womanNewFragment;
    public CityVpFragment womanVipFragment;
    public CityVpFragment womanActiveFragment;
    public CityVpFragment womanNearbyFragment;
    public CityVpFragment manNearbyFragment;
    public CityVpFragment manActiveFragment;
    public CityVpFragment manGoddessFragment;
    public CityVpFragment manNewFragment;
    public TipsDialog guestExpiredDialog;
    public MainDialog permissionDialog;
    public MainTwoDialog exhaustedDialog;
    public MainTwoDialog memberDialog;
    public PayDialog payDialog;
    public VerifyDialog verifyDialog;
    /**
     * The four unlock fields are overwritten from each checkCityUnlock response; unlockPrice
     * becomes the order amount and the coin figure on the dialog buttons.
     */
    public String unlockContent = "";
    public int coinUnlock = 0;
    public int unlockPrice = 990;
    public int freeSearchCount;
    public boolean isFemale = false;
    /**
     * Each of these flags makes the verify dialog appear at most once per fragment instance, on
     * the first visit to page 1 or page 2.
     */
    public boolean page1VerifyShown;
    public boolean page2VerifyShown;
    public CityForestObjectBean.HomeIconBean homeIcon;
    /**
     * Tracks whether the share button is in its resting place, so a scroll hides it only once and
     * a touch-up schedules its return only after it was hidden.
     */
    public boolean shareVisible = true;
    public HomeMenuPopup menuPopup;
    public boolean showMenuGuide;
    public Unbinder unbinder;
    /**
     * lastTouchY, touchUpTime and shareTimer together drive the share button slide in
     * onInterceptTouch and ShareButtonTask.
     */
    public float lastTouchY;
    public long touchUpTime;
    public Timer shareTimer;
    public LocationService locationService;
    /**
     * The city waiting for a free search or a payment; applySelectedCity and showPayDialog both
     * read it, so it must be set before either runs.
     */
    public static Province.City selectedCity;
    public MainActivity mainActivity;

    /**
     * remaining is not read. VIP users and the error path pass -1, and the popup opens below
     * topView2 for any value.
     */
    public final void onSearchPowerUpdated(int remaining) {
        // The city list opens either way; choosing a city checks the free searches again.
        cityPopup.showAsDropDown(topView2);
    }

    /**
     * Only when checkLogin is true and the host is MainActivity does this refresh the user state,
     * and it also asks for a location refresh when forceRefresh is true. Both branches end by
     * posting LocationBean(false), so subscribers hear about the location result even when the
     * login check failed.
     */
    public void requestLocation(boolean checkLogin, boolean forceRefresh) {
        if (checkLogin) {
            Activity activity = mActivity;
            if (activity instanceof MainActivity) {
                ((MainActivity) activity).refreshUserState();
                if (forceRefresh) {
                    ((MainActivity) mActivity).requestLocationRefresh();
                }
            }

            EventBus.getDefault().post(new LocationBean(false));
        } else {
            EventBus.getDefault().post(new LocationBean(false));
        }
    }

    /**
     * Stores the string argument under "ARG_IMAGE_RESOURCE" in the fragment arguments before
     * returning the new instance.
     */
    public static CityFragment newInstance(String imageResId) {
        CityFragment fragment = new CityFragment();
        Bundle args = new Bundle();
        args.putString("ARG_IMAGE_RESOURCE", imageResId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Commits selectedCity as the current city after a free search or a successful payment. The
     * static cityCode and currentCity are set before refreshTabFragments, so the pages reload
     * after the switch. It then calls useLocationSearchPower, which charges the switch against the
     * search power. selectedCity must not be null here.
     */
    public final void applySelectedCity() {
        cityCode = selectedCity.getCode();
        currentCity = selectedCity;
        if (TextUtils.isEmpty(currentCity.getName()))
            tvLocationName.setText("未定位");
        else
            tvLocationName.setText(selectedCity.getName());
        refreshTabFragments();
        AppApi.getInstance().useLocationSearchPower();
    }

    /**
     * Receives the Boolean emitted by checkLogin and passes it on as forceRefresh. Teenager mode
     * opens TeenagersModeActivity, finishes the other activities and returns early, so no location
     * refresh happens in that mode.
     */
    private void onCheckLoginResult(Boolean forceRefresh) throws Exception {
        if (AppState.teenagersMode) {
            startActivity(new Intent(mActivity, TeenagersModeActivity.class));
            App.finishOthers(mActivity, TeenagersModeActivity.class);
            return;
        }
        requestLocation(true, forceRefresh);
    }

    /**
     * Returns quietly when no user is cached. The dialog is shown only for gender 1 with a verify
     * status other than 2. The check reads the cached currentUser, not the state that
     * refreshUserState reloads.
     */
    public final void showVerifyDialog() {
        if (currentUser == null) return;
        Activity activity = mActivity;
        if (activity instanceof MainActivity) {
            ((MainActivity) activity).refreshUserState();
        }

        if (currentUser.getGender() == 1 && currentUser.getVerifyStatus() != 2) {
            verifyDialog = new VerifyDialog(this, 0);
            verifyDialog.show();

        }
    }

    /**
     * Any Activity host is cast to MainActivity, so this fragment must be attached to MainActivity
     * or the cast throws. Registering with setCityFragment lets the activity reach this fragment,
     * and mainActivity is later used by ShareButtonTask to get back to the UI thread.
     */
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            this.mainActivity = (MainActivity) context;
            mainActivity.setCityFragment(this);
        }
    }

    /**
     * Binds the view returned by the base class and keeps the Unbinder, which onDestroyView
     * releases.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    /**
     * The location item follows the same flow as the map button: VIP users open the city list at
     * once, others query search power first, and without usable location the permission dialog
     * opens. The three filter items post the popup's static distanceSelected as a String on
     * EventBus and refresh the menu icon. The popup closes after every item, even unmatched ones.
     */
    private void onMenuItemClicked(View view) {
        switch (view.getId()) {
            case R.id.fl_location:
                if (locationState == 0) {
                    if (currentUser.getIsVip() == 1) {
                        onSearchPowerUpdated(-1);
                    } else {
                        requestLocationSearchPower();
                    }
                } else {
                    showLocationPermissionDialog();
                }
                break;
            case R.id.fl_online:
            case R.id.fl_vip:
            case R.id.ll_distance:
                EventBus.getDefault().post("" + HomeMenuPopup.distanceSelected);
                updateMenuIcon();
                break;
            default:
                break;
        }
        menuPopup.dismiss();
    }

    /**
     * 显示游客体验期过期弹窗
     */
    public void showGuestExpiredDialog() {
        // Built on first use and then reused, so the message is fixed at creation.
        if (guestExpiredDialog == null) {
            guestExpiredDialog = new TipsDialog(mActivity, "你的游客体验期已过期\n成为会员立即恢复所有权限");
        }

        guestExpiredDialog.show();
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container) {

        // rootView is cached, so the setup below runs once per fragment instance and later calls
        // return the same view. ButterKnife binds first because the init steps touch bound views
        // such as tvLocationName and mIvShare.
        if (rootView == null) {
            ButterKnife.bind(this, rootView = View.inflate(getActivity(), R.layout.fragment_city, null));
            cityCode = "0";
            // The menu guide stays visible until the menu is opened once; that click saves false
            // under the same key.
            showMenuGuide = KvStore.getBoolean("isShowMenuGuide", true);

            // initCityPopup runs before anything else because it registers for EventBus, loads
            // userInfo and creates the city popup.
            initCityPopup();
            locate();
            // The result is stored so onWindowFocusChanged can spot a later change in permission
            // or GPS.
            locationTag = refreshLocationState();

            // The menu popup must exist before initUserAndLayout, since applyTabConfig calls
            // menuPopup.selectTab.
            initMenuPopup();

            initUserAndLayout();

            initBanner();
            initPageListener();
            // Page view event 2200; tab clicks in onViewClicked use 2200 plus the tab type.
            Analytics.track("首页", 2200);

            // Reapplies the last availability value so the failure strip matches the state the
            // earlier steps left.
            setLocationFailVisible(locationAvailable);

        }
        return rootView;
    }

    public final void initMenuPopup() {
        menuPopup = new HomeMenuPopup(mActivity);
        // Routes every menu item click to onMenuItemClicked.
        menuPopup.setOnMenuItemClickListener(this::onMenuItemClicked);
    }

    public final void initUserAndLayout() {
        // homeListType 1 shows the grid icon and any other value shows the linear one; the value
        // is toggled in onViewClicked.
        int listType = KvStore.getInt("homeListType", 0);
        mIvList.setImageResource(listType == 1 ? R.mipmap.icon_home_grid : R.mipmap.icon_home_linear);

        long uid = KvStore.getLong("uid", 0L);
        currentUser = UserManager.getInstance().getUserById(uid);
        // Gender 0 selects tabGroup 1, the male tab config. Any other gender selects tabGroup 0
        // and hides the map button. With no cached user, tabGroup keeps its earlier static value,
        // which starts at 0.
        if (currentUser != null) {
            Analytics.vipStatus = currentUser.getIsVip();
            if (currentUser.getGender() == 0) {
                tabGroup = 1;
                flHome.setBackgroundResource(R.color.color_F7F7F7);
                viewTopBg.setBackgroundResource(R.mipmap.home_top_bg);
            } else {
                tabGroup = 0;
                flHome.setBackgroundResource(R.color.white);
                viewTopBg.setBackgroundResource(R.mipmap.home_top_bg2);
                mIvMap.setVisibility(View.GONE);
            }
        }

        setupTabs();

    }


    /**
     * Rebuilds the page and title lists from scratch on each call. Without a stored config it uses
     * four fixed pages: types 1, 8, 4 and 5 for group 0, or 1, 8, 9 and 6 for group 1, with only
     * the first page created with true. With a config it defers to applyTabConfig. The adapter is
     * set after the lists are filled, and tab 0 is styled as selected.
     */
    public final void setupTabs() {
        fragments = new ArrayList<>();
        tabTitles = new ArrayList<>();
        String indexTabConfig = KvStore.getString("indexTab", "");
        GlobalBean.IndexTabBean indexTabBean = null;
        if (!TextUtils.isEmpty(indexTabConfig)) {
            indexTabBean = JSON.parseObject(indexTabConfig, GlobalBean.IndexTabBean.class);
        }

        if (tabGroup == 0) {
            if (indexTabBean == null) {
                tabTitles.add(getString(R.string.nearby1));
                tabTitles.add(getString(R.string.active));
                tabTitles.add(getString(R.string.vip1));
                tabTitles.add(getString(R.string.new_tab));
                womanNearbyFragment = CityVpFragment.newInstance(1, "0", true);
                womanActiveFragment = CityVpFragment.newInstance(8, "0", false);
                womanVipFragment = CityVpFragment.newInstance(4, "0", false);
                womanNewFragment = CityVpFragment.newInstance(5, "0", false);
                fragments.add(womanNearbyFragment);
                fragments.add(womanActiveFragment);
                fragments.add(womanVipFragment);
                fragments.add(womanNewFragment);
            } else {
                applyTabConfig(indexTabBean.getWoman());
            }
        } else {
            if (indexTabBean == null) {
                // The fixed male layout shows the third tab for the goddess page; the fixed female
                // path leaves tab visibility as the layout declares it.
                mLlTab2.setVisibility(View.VISIBLE);
                tabTitles.add(getString(R.string.nearby1));
                tabTitles.add(getString(R.string.active));
                tabTitles.add(getString(R.string.godness));
                tabTitles.add(getString(R.string.new_tab));
                manNearbyFragment = CityVpFragment.newInstance(1, "0", true);
                manActiveFragment = CityVpFragment.newInstance(8, "0", false);
                manGoddessFragment = CityVpFragment.newInstance(9, "0", false);
                manNewFragment = CityVpFragment.newInstance(6, "0", false);
                fragments.add(manNearbyFragment);
                fragments.add(manActiveFragment);
                fragments.add(manGoddessFragment);
                fragments.add(manNewFragment);
            } else {
                applyTabConfig(indexTabBean.getMan());
            }
        }


        vpCityContent.setAdapter(new CityVpUserlistAdapter(getChildFragmentManager(), tabTitles, fragments));

        updateTabSelection(0);
    }

    /**
     * 按服务端下发的标签配置创建标签页
     */
    public final void applyTabConfig(List<GlobalBean.IndexTabBean.IndexBean> list) {
        // Resets the recorded indices so values from an earlier config do not survive;
        // manNewTabIndex is not reset and keeps its last value.
        womanNearbyTabIndex = -1;
        manType7TabIndex = -1;
        womanNewTabIndex = -1;
        womanVipTabIndex = -1;
        // Three or more entries make the third tab visible; the count-based switch below can still
        // change this.
        if (list.size() >= 3) {
            mLlTab2.setVisibility(View.VISIBLE);
        }
        for (int i = 0; i < list.size(); i++) {
            GlobalBean.IndexTabBean.IndexBean bean = list.get(i);
            // The male group records only the positions of types 7 and 6. The female group records
            // types 1, 4 and 5 and syncs the menu popup to tab 0 when one of them comes first.
            // Example: female types [5, 1, 4] give womanNewTabIndex 0 with selectTab(0),
            // womanNearbyTabIndex 1 and womanVipTabIndex 2.
            if (tabGroup == 1) {
                if (bean.getType() == 7) {
                    manType7TabIndex = i;
                } else if (bean.getType() == 6) {
                    manNewTabIndex = i;
                }
            } else if (bean.getType() == 1) {
                womanNearbyTabIndex = i;
                if (i == 0) {
                    menuPopup.selectTab(i);
                }
            } else if (bean.getType() == 4) {
                womanVipTabIndex = i;
                if (i == 0) {
                    menuPopup.selectTab(i);
                }
            } else if (bean.getType() == 5) {
                womanNewTabIndex = i;
                if (i == 0) {
                    menuPopup.selectTab(i);
                }
            }
            tabTitles.add(bean.getTabName());
            // Only the first entry is created with true, the same way the fixed layouts treat
            // their nearby page at index 0.
            CityVpFragment fragment = CityVpFragment.newInstance(bean.getType(), "0", i == 0);
            fragments.add(fragment);
        }
        // An offscreen limit equal to the page count keeps every page alive, so
        // refreshTabFragments can reach all of them.
        vpCityContent.setOffscreenPageLimit(tabTitles.size());
        // Shows exactly as many tab containers as there are titles, for 1 to 5 entries; an empty
        // list or more than 5 leaves visibility unchanged.
        if (tabTitles.size() == 1) {
            mLlTab0.setVisibility(View.VISIBLE);
            mLlTab1.setVisibility(View.GONE);
            mLlTab2.setVisibility(View.GONE);
            mLlTab3.setVisibility(View.GONE);
            mLlTab4.setVisibility(View.GONE);
        } else if (tabTitles.size() == 2) {
            mLlTab0.setVisibility(View.VISIBLE);
            mLlTab1.setVisibility(View.VISIBLE);
            mLlTab2.setVisibility(View.GONE);
            mLlTab3.setVisibility(View.GONE);
            mLlTab4.setVisibility(View.GONE);
        } else if (tabTitles.size() == 3) {
            mLlTab0.setVisibility(View.VISIBLE);
            mLlTab1.setVisibility(View.VISIBLE);
            mLlTab2.setVisibility(View.VISIBLE);
            mLlTab3.setVisibility(View.GONE);
            mLlTab4.setVisibility(View.GONE);
        } else if (tabTitles.size() == 4) {
            mLlTab0.setVisibility(View.VISIBLE);
            mLlTab1.setVisibility(View.VISIBLE);
            mLlTab2.setVisibility(View.VISIBLE);
            mLlTab3.setVisibility(View.VISIBLE);
            mLlTab4.setVisibility(View.GONE);
        } else if (tabTitles.size() == 5) {
            mLlTab0.setVisibility(View.VISIBLE);
            mLlTab1.setVisibility(View.VISIBLE);
            mLlTab2.setVisibility(View.VISIBLE);
            mLlTab3.setVisibility(View.VISIBLE);
            mLlTab4.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reads the default display metrics through the host activity, so it needs the fragment to be
     * attached.
     */
    public final int getScreenWidth() {
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

        int screenWidth = dm.widthPixels;

        return screenWidth;
    }


    @Override
    public void onDestroy() {
        // Undoes the EventBus registration made in initCityPopup and stops the location client
        // created in locate.
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
        if (locationService != null) locationService.destroy();
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bindings made in onCreateView.
        unbinder.unbind();
    }

    @OnClick({R.id.sousuo_view, R.id.fujin_view, R.id.iv_map, R.id.iv_list, R.id.tv_citiy_tab0, R.id.tv_citiy_tab1, R.id.tv_citiy_tab2, R.id.tv_citiy_tab3
            , R.id.iv_menu, R.id.iv_share, R.id.ll_location_fail})
    public void onViewClicked(View v) {
        // ClickThrottle rate-limits repeats per view id, so each button is throttled on its own.
        if (ClickThrottle.isRateLimited(v.getId())) return;
        // The config is parsed again on every click so tab analytics use the stored config as it
        // is now.
        String indexTabConfig = KvStore.getString("indexTab", "");
        GlobalBean.IndexTabBean indexTabBean = null;
        if (!TextUtils.isEmpty(indexTabConfig)) {
            indexTabBean = JSON.parseObject(indexTabConfig, GlobalBean.IndexTabBean.class);
        }

        switch (v.getId()) {
            case R.id.fujin_view:
                // When the label reads "未定位", the click starts the permission or GPS flow.
                // Otherwise the city list opens only for a user whose gender is 0, read from the
                // userInfo loaded in initCityPopup.
                if (tvLocationName.getText().toString().trim().equals("未定位")) {
                    checkLocationOrRequest();
                } else {
                    if (userInfo.getGender() == 0) {
                        cityPopup.showAsDropDown(topView2);
                    }
                }
                break;
            case R.id.sousuo_view:
                startActivity(new Intent(mActivity, SearchActivity.class));

                break;
            case R.id.iv_map:
                // locationState 0 means permission and GPS are both available. VIP users skip the
                // server search power query.
                if (locationState == 0) {
                    if (currentUser.getIsVip() == 1) {
                        onSearchPowerUpdated(-1);
                    } else {
                        requestLocationSearchPower();
                    }

                } else {
                    showLocationPermissionDialog();

                }
                break;
            case R.id.iv_list:
                // Toggles between 0 and 1, updates every CityVpFragment page, then saves the new
                // type so initUserAndLayout shows the right icon next time.
                int listType = KvStore.getInt("homeListType", 0);
                int newType;
                if (listType == 0) {
                    newType = 1;
                    mIvList.setImageResource(R.mipmap.icon_home_grid);
                } else {
                    newType = 0;
                    mIvList.setImageResource(R.mipmap.icon_home_linear);
                }
                // 通知所有子Fragment更新布局方式
                for (BaseFragment fragment : fragments) {
                    if (fragment instanceof CityVpFragment) {
                        ((CityVpFragment) fragment).setListLayout(newType);
                    }
                }
                KvStore.putInt("homeListType", newType);
                break;
            case R.id.iv_menu:
                // An expired guest sees only the expiry dialog, and the menu does not open.
                if (AppState.guestExpired) {
                    showGuestExpiredDialog();
                    return;
                }
                // A missing or non-VIP user is re-read from UserManager; a cached VIP user is
                // kept.
                if (currentUser == null || currentUser.getIsVip() == 0) {
                    long uid = KvStore.getLong("uid", 0L);
                    currentUser = UserManager.getInstance().getUserById(uid);
                }
                if (showMenuGuide) {
                    showMenuGuide = false;
                    KvStore.putBoolean("isShowMenuGuide", false);
                    mVMenuGuide.setVisibility(View.GONE);
                }
                menuPopup.showAsDropDown(v);
                break;
            case R.id.tv_citiy_tab0:
                // Without a config the event names are fixed. With a config the name is "首页-" plus
                // the tab name and the code is 2200 plus the tab type; for example, a female entry
                // at index 1 of type 8 logs code 2208. The config list must hold an entry at the
                // clicked index.
                if (indexTabBean == null) {
                    if (tabGroup == 0) {
                        Analytics.track("首页-附近", 2200 + 1);
                    } else {
                        Analytics.track("首页-附近", 2200 + 1);
                    }
                } else {
                    if (tabGroup == 0) {
                        Analytics.track("首页-" + indexTabBean.getWoman().get(0).getTabName(), 2200 + indexTabBean.getWoman().get(0).getType());
                    } else {
                        Analytics.track("首页-" + indexTabBean.getMan().get(0).getTabName(), 2200 + indexTabBean.getMan().get(0).getType());
                    }
                }
                vpCityContent.setCurrentItem(0, true);
                break;
            case R.id.tv_citiy_tab1:
                if (indexTabBean == null) {
                    if (tabGroup == 0) {
                        Analytics.track("首页-活跃", 2200 + 8);
                    } else {
                        Analytics.track("首页-活跃", 2200 + 8);
                    }
                } else {
                    if (tabGroup == 0) {
                        Analytics.track("首页-" + indexTabBean.getWoman().get(1).getTabName(), 2200 + indexTabBean.getWoman().get(1).getType());
                    } else {
                        Analytics.track("首页-" + indexTabBean.getMan().get(1).getTabName(), 2200 + indexTabBean.getMan().get(1).getType());
                    }
                }
                vpCityContent.setCurrentItem(1, true);
                break;
            case R.id.tv_citiy_tab2:
                if (indexTabBean == null) {
                    if (tabGroup == 0) {
                        Analytics.track("首页-VIP", 2200 + 4);
                    } else {
                        Analytics.track("首页-女神", 2200 + 9);
                    }
                } else {
                    if (tabGroup == 0) {
                        Analytics.track("首页-" + indexTabBean.getWoman().get(2).getTabName(), 2200 + indexTabBean.getWoman().get(2).getType());
                    } else {
                        Analytics.track("首页-" + indexTabBean.getMan().get(2).getTabName(), 2200 + indexTabBean.getMan().get(2).getType());
                    }
                }
                vpCityContent.setCurrentItem(2, true);
                break;
            case R.id.tv_citiy_tab3:
                if (indexTabBean == null) {
                    if (tabGroup == 0) {
                        Analytics.track("首页-新人", 2200 + 5);
                    } else {
                        Analytics.track("首页-新人", 2200 + 6);
                    }
                } else {
                    if (tabGroup == 0) {
                        Analytics.track("首页-" + indexTabBean.getWoman().get(3).getTabName(), 2200 + indexTabBean.getWoman().get(3).getType());
                    } else {
                        Analytics.track("首页-" + indexTabBean.getMan().get(3).getTabName(), 2200 + indexTabBean.getMan().get(3).getType());
                    }
                }
                vpCityContent.setCurrentItem(3, true);
                break;
            case R.id.iv_share:
                // Works only after a HomeIconBean with an image URL has arrived through
                // onLocation. It copies the icon's links into a type-23 HomeTabBean for
                // MainActivity to handle; banner clicks use type 22.
                if (homeIcon != null && !TextUtils.isEmpty(homeIcon.getImg_url())) {
                    if (mActivity instanceof MainActivity) {
                        CityForestObjectBean.HomeTabBean bean = new CityForestObjectBean.HomeTabBean();
                        bean.setType(23);
                        bean.setInternal_url(homeIcon.getInternal_url());
                        bean.setUrl(homeIcon.getUrl());
                        if (homeIcon.getParam() != null) {
                            bean.setParam(homeIcon.getParam());
                        }
                        ((MainActivity) mActivity).handleHomeTab(bean);
                    }

                }
                break;
            case R.id.ll_location_fail:
                // -1 (no permission) starts the permission request. Any other state opens the GPS
                // settings flow with request code 2.
                if (locationState == -1) {
                    requestLocationPermissions();
                } else {
                    LocationUtil.requestGpsSettings(this, 2);
                }
                break;
            default:
                break;
        }
    }

    public final void initCityPopup() {
        // instance and userInfo are set here, so they reflect the moment the view was first built.
        instance = this;
        userInfo = UserManager.getInstance().getUserById(KvStore.getLong("uid", 0L));
        cityPopup = new CityPopup(getActivity(), null, 0, new CityPopup.OnCityChosenListener() {
            @Override
            public void onCityChosen(Province.City city) {
                // "附近" returns to the nearby view at no cost: cityCode resets to "0" and the pages
                // reload. Any other city is kept in selectedCity and must pass checkCityUnlock
                // before it is applied.
                if (city.getName().equals("附近")) {

                    cityCode = "0";

                    currentCity = city;

                    if (TextUtils.isEmpty(city.getName()))
                        tvLocationName.setText("未定位");
                    else
                        tvLocationName.setText(city.getName());
                    refreshTabFragments();
                } else {
                    selectedCity = city;
                    checkCityUnlock();
                }

            }
        });


        // Gender 1 is compared through its string form; a missing user counts as not female.
        if (userInfo != null && String.valueOf(userInfo.getGender()).equals("1")) {
            isFemale = true;
        } else isFemale = false;
        // Registration is guarded so a second call cannot register twice; onDestroy removes it.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);

        mIvShare.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Measures how far the share button must slide to reach the screen edge, once,
                // after the first layout. Example: width 1080, button right edge 1040 and width
                // 120 give 1080 - 1040 + 60 = 100 px. The listener removes itself so later layouts
                // do not recompute.
                shareTranslateX = getScreenWidth() - mIvShare.getRight() + mIvShare.getWidth() / 2;
                mIvShare.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    /**
     * 刷新定位状态，返回 -3 表示可以定位，-4 表示不能定位
     */
    public final int refreshLocationState() {
        // Both location permissions and GPS must be present for state 0 and tag -3. GPS off gives
        // state -2 and no permission gives -1, both with tag -4, and onLocationFailed shows the
        // failure strip.
        int tag = -4;
        if (PermissionRequest.hasPermissions(this, "android.permission.ACCESS_FINE_LOCATION",
                "android.permission.ACCESS_COARSE_LOCATION")) {
            if (LocationUtil.isGpsEnabled(mActivity)) {
                locationState = 0;
                tag = -3;
                tvLocationName.setText("定位");
                setLocationFailVisible(true);
            } else {
                tvLocationName.setText("未定位");
                locationState = -2;
                onLocationFailed(getString(R.string.home_city_location_gps_fail));
            }
        } else {
            tvLocationName.setText("未定位");
            locationState = -1;
            onLocationFailed(getString(R.string.home_city_location_fail));
        }
        return tag;
    }

    @Override
    public void loadBanners() {
        // Errors are swallowed, so the banner keeps its previous state. The disposable joins the
        // base class's disposables.
        Disposable disposable = AppApi.getInstance().fetchHomeBanner()
                .subscribe(bean -> {
                    onBannerDataLoaded(bean);
                }, new ApiErrorConsumer("/v3/home/banner") {
                    @Override
                    public void handleForestError(ForestException e) {
                    }
                });
        disposables.add(disposable);
    }

    /**
     * 校验登录状态后刷新定位
     */
    public final void checkLoginState() {
        Disposable disposable = AppApi.getInstance().checkLogin()
                .subscribe(b -> onCheckLoginResult(b), new ApiErrorConsumer("/v3/user/check-login") {
                    @Override
                    public void handleForestError(ForestException e) {
                        requestLocation(false, false);
                    }
                });
        disposables.add(disposable);
    }

    public final void initBanner() {
        // The adapter starts with the initial empty list; onBannerDataLoaded supplies real items
        // later, and pages rotate every 3000 ms.
        mBanner.setAdapter(new HomeBanImageAdapter(bannerList));
        mBanner.setIndicator(new CircleIndicator(mActivity));
        mBanner.setLoopTime(3000L);
        mBanner.setOnBannerListener((data, position) -> onBannerClick(data, position));
    }

    private void onBannerDataLoaded(HomeBannerBean bean) throws Exception {
        // A null response, a missing homeTab or an empty homeTab hides the banner. Otherwise
        // bannerList is replaced so onBannerClick indexes the same list the banner shows.
        if (bean != null && bean.homeTab != null && bean.homeTab.size() > 0) {
            bannerList = bean.homeTab;

            mBanner.setVisibility(View.VISIBLE);

            mBanner.setDatas(bannerList);
        } else {
            mBanner.setVisibility(View.GONE);
        }
    }

    /**
     * The data argument is not read; the item is looked up in bannerList by position. It is copied
     * into a type-22 HomeTabBean, and a uid param is attached only when the uid is non-zero. The
     * host must be MainActivity for the cast to succeed.
     */
    private void onBannerClick(Object data, int position) {
        List<HomeBannerBean.HomeTabBean> tabList = bannerList;
        HomeBannerBean.HomeTabBean bean = tabList.get(position);
        CityForestObjectBean.HomeTabBean tabBean = new CityForestObjectBean.HomeTabBean();
        tabBean.setType(22);
        tabBean.setInternal_url(bean.internal_url);
        tabBean.setUrl(bean.url);
        if (bean.param != null && bean.param.uid != 0) {
            CityForestObjectBean.HomeIconBean.ParamBean param = new CityForestObjectBean.HomeIconBean.ParamBean();
            param.setUid(bean.param.uid);
            tabBean.setParam(param);
        }
        ((MainActivity) mActivity).handleHomeTab(tabBean);

    }


    public final void updateTabSelection(int index) {
        // Titles are written to at most four text views; a fifth config entry gets no title here.
        if (tabTitles != null && !tabTitles.isEmpty()) {
            tvCitiyTab0.setText(tabTitles.get(0));

            if (tabTitles.size() > 1) {
                tvCitiyTab1.setText(tabTitles.get(1));
            }
            if (tabTitles.size() > 2) {
                tvCitiyTab2.setText(tabTitles.get(2));
            }
            if (tabTitles.size() > 3) {
                tvCitiyTab3.setText(tabTitles.get(3));
            }
        }
        // Only indexes 0 to 3 restyle the tabs; any other index leaves styles and indicators
        // unchanged.
        switch (index) {
            case 0:
                tvCitiyTab0.setTextAppearance(getActivity(), R.style.tab_select_style1);
                viewIndicator0.setVisibility(View.VISIBLE);
                tvCitiyTab1.setTextAppearance(getActivity(), R.style.tab_normal_style1);
                viewIndicator1.setVisibility(View.INVISIBLE);
                tvCitiyTab2.setTextAppearance(getActivity(), R.style.tab_normal_style1);
                viewIndicator2.setVisibility(View.INVISIBLE);
                tvCitiyTab3.setTextAppearance(getActivity(), R.style.tab_normal_style1);
                viewIndicator3.setVisibility(View.INVISIBLE);
                break;
            case 1:
                tvCitiyTab0.setTextAppearance(getActivity(), R.style.tab_normal_style1);
                viewIndicator0.setVisibility(View.INVISIBLE);
                tvCitiyTab1.setTextAppearance(getActivity(), R.style.tab_select_style1);
                viewIndicator1.setVisibility(View.VISIBLE);
                tvCitiyTab2.setTextAppearance(getActivity(), R.style.tab_normal_style1);
                viewIndicator2.setVisibility(View.INVISIBLE);
                tvCitiyTab3.setTextAppearance(getActivity(), R.style.tab_normal_style1);
                viewIndicator3.setVisibility(View.INVISIBLE);
                break;
            case 2:
                tvCitiyTab0.setTextAppearance(getActivity(), R.style.tab_normal_style1);
                viewIndicator0.setVisibility(View.INVISIBLE);
                tvCitiyTab1.setTextAppearance(getActivity(), R.style.tab_normal_style1);
                viewIndicator1.setVisibility(View.INVISIBLE);
                tvCitiyTab2.setTextAppearance(getActivity(), R.style.tab_select_style1);
                viewIndicator2.setVisibility(View.VISIBLE);
                tvCitiyTab3.setTextAppearance(getActivity(), R.style.tab_normal_style1);
                viewIndicator3.setVisibility(View.INVISIBLE);
                break;
            case 3:
                tvCitiyTab0.setTextAppearance(getActivity(), R.style.tab_normal_style1);
                viewIndicator0.setVisibility(View.INVISIBLE);
                tvCitiyTab1.setTextAppearance(getActivity(), R.style.tab_normal_style1);
                viewIndicator1.setVisibility(View.INVISIBLE);
                tvCitiyTab2.setTextAppearance(getActivity(), R.style.tab_normal_style1);
                viewIndicator2.setVisibility(View.INVISIBLE);
                tvCitiyTab3.setTextAppearance(getActivity(), R.style.tab_select_style1);
                viewIndicator3.setVisibility(View.VISIBLE);
                break;
        }

    }

    public final void initPageListener() {
        vpCityContent.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Keeps currentPage, the tab styling and the menu popup's selected tab in step
                // with the page shown.
                currentPage = i;
                updateTabSelection(i);
                menuPopup.selectTab(i);

                // A stored verifyStatus of 3 skips the verify prompts. Otherwise pages 1 and 2
                // each trigger showVerifyDialog on their first visit only.
                if (KvStore.getInt("verifyStatus", 0) == 3) return;
                switch (i) {
                    case 1:
                        if (!page1VerifyShown) {
                            page1VerifyShown = true;
                            showVerifyDialog();
                        }
                        break;
                    case 2:
                        if (!page2VerifyShown) {
                            page2VerifyShown = true;
                            showVerifyDialog();
                        }
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }


    //定位的回调
    @Override
    public void onLocationChanged(AMapLocation location) {
        // Builds a fresh City from the fix with name, address and coordinates as strings; cityCode
        // is not changed here.
        Province.City city1 = new Province.City();
        city1.setAddress(location.getAddress());
        city1.setName(location.getCity());
        city1.setLatitude(location.getLatitude() + "");
        city1.setLongitude(location.getLongitude() + "");
        currentCity = city1;
        // The label is null-checked because a fix can arrive after the views are unbound.
        if (null != tvLocationName) {
            if (TextUtils.isEmpty(currentCity.getName()))
                tvLocationName.setText("未定位");
            else
                tvLocationName.setText(currentCity.getName());
        }
        // Each fix goes on to a login check, which leads to requestLocation and the LocationBean
        // post.
        checkLoginState();
    }


    @Override
    public boolean onInterceptTouch(MotionEvent ev) {
        // Always returns false, so touches still reach the views below.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A new touch within 1000 ms of the last touch-up cancels the pending return of
                // the share button. shareTimer is set whenever touchUpTime is.
                if (System.currentTimeMillis() - touchUpTime < 1000) shareTimer.cancel();
                lastTouchY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // lastTouchY is updated on every move, so the 30 px threshold applies to the
                // distance between two move events, not to the whole drag. Example: from y 500 to
                // 460 is 40 px, which hides the button.
                if (Math.abs(lastTouchY - ev.getY()) > 30 && shareVisible)
                    hideShareButton(shareTranslateX);
                lastTouchY = ev.getY();
                break;
            case MotionEvent.ACTION_UP:
                // Schedules the return only when the button is hidden, replacing any earlier timer
                // so at most one task is pending.
                if (!shareVisible) {
                    touchUpTime = System.currentTimeMillis();
                    if (shareTimer != null) shareTimer.cancel();
                    shareTimer = new Timer();
                    shareTimer.schedule(new ShareButtonTask(), 1000);
                }
                break;
        }
        return false;
    }

    /**
     * 刷新地图显示的小图标
     *
     * @param s
     */
    public final void updateMapIcon(String s) {
        // cityCode "0" (nearby) shows the normal map icon; any chosen city shows the selected one.
        if ("0".equals(s)) {
            mIvMap.setImageResource(R.mipmap.icon_home_map_normal);
        } else {
            mIvMap.setImageResource(R.mipmap.icon_home_map_selector);
        }
    }

    public final void updateMenuIcon() {
        // Shows the selected menu icon when any of the three static filter flags in HomeMenuPopup
        // equals 1.
        if (HomeMenuPopup.onlineSelected == 1 || HomeMenuPopup.vipSelected == 1 || HomeMenuPopup.distanceSelected == 1) {
            mIvMenu.setImageResource(R.mipmap.icon_menu_selector);
        } else {
            mIvMenu.setImageResource(R.mipmap.icon_menu_normal);
        }
    }

    /**
     * As a sticky subscriber, this also receives the last posted focus event as soon as it
     * registers.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onWindowFocusChanged(WindowFocusChangedBean b) {
        // A permission-check event always re-reads and applies the state. An ordinary focus event
        // is ignored the first time, and later it is applied only when the tag changed. Example:
        // GPS was off (-4) and the user turned it on in settings (-3), so checkLocationPermission
        // runs and starts locating.
        if (b.isCheckPermission) {
            locationTag = refreshLocationState();
            checkLocationPermission();
        } else {
            if (!firstFocus) {
                int tag = refreshLocationState();
                if (locationTag != tag) {
                    locationTag = tag;
                    checkLocationPermission();

                }
            }
            firstFocus = false;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSearchStatus(FreshLocationBean freshLocationBean) {
        // Each FreshLocationBean restarts the location client.
        locate();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSearchStatus(SearchStatusBean searchStatusBean) {

        // A menu status of -1 leaves the icons unchanged.
        if (searchStatusBean.getMenuStatus() != -1) {
            updateMapIcon(cityCode);
            updateMenuIcon();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLocation(CityForestObjectBean.HomeIconBean homeIconBean) {
        // Only the first HomeIconBean is kept; later ones are ignored.
        if (homeIcon != null) return;
        homeIcon = homeIconBean;

    }


    public final void showPayDialog() {
        // The dialog is created once with the fragment's disposables and reused. The order uses
        // type 17, amount unlockPrice from the last checkCityUnlock, and selectedCity's name as
        // the key.
        if (payDialog == null) payDialog = new PayDialog(mActivity, disposables);
        RequestOrder o = new RequestOrder();
        o.setType(17);
        o.setTitle("地图找人");
        o.setBuid(0);
        o.setAmount(unlockPrice);
        o.setKey(selectedCity.getName());
        payDialog.pay(o, this::onPayResult);
        payDialog.prepare();
        payDialog.show();
    }

    private void onPayResult(int requestCode, int resultCode, String response) {
        // Only RESULT_SUCCESS switches the city; any other result leaves the current city as it
        // is.
        switch (resultCode) {
            case PaymentHelper.RESULT_SUCCESS:
                applySelectedCity();
                break;
        }
    }


    /**
     * 请求位置搜索权限
     */
    public final void requestLocationSearchPower() {
        // An empty city name asks for general search power. Success and failure both hide the
        // loading state and open the city list.
        showLoadingState("");
        disposables.add(AppApi.getInstance().fetchLocationSearchPower("")
                .subscribe(new Consumer<FavoriteBean>() {
                    @Override
                    public void accept(FavoriteBean favoriteBean) throws Exception {
                        hideLoadingState();
                        onSearchPowerUpdated(favoriteBean.count);
                    }
                }, new ApiErrorConsumer("/v3/home/get-location-search-power") {

                    @Override
                    public void handleForestError(ForestException e) {
                        onSearchPowerUpdated(-1);
                        hideLoadingState();
                    }
                }));
    }

    /**
     * 查询切换到所选城市的权限
     */
    public final void checkCityUnlock() {
        // Stores the count, message, coin flag and price from the response. A positive free count
        // switches the city at once. Otherwise the user is re-read and a non-VIP sees the
        // membership dialog while a VIP sees the exhausted dialog. Example: count 0, VIP,
        // coinUnlock 1 and price 990 show the exhausted dialog with "直接切换（990币）". A request error
        // only shows a toast.
        showLoadingState("");
        disposables.add(AppApi.getInstance().fetchLocationSearchPower(selectedCity.getName())
                .subscribe(new Consumer<FavoriteBean>() {
                    @Override
                    public void accept(FavoriteBean favoriteBean) throws Exception {
                        hideLoadingState();
                        freeSearchCount = favoriteBean.count;
                        unlockContent = favoriteBean.content;
                        coinUnlock = favoriteBean.coinUnlock;
                        unlockPrice = favoriteBean.unlockPrice;
                        if (freeSearchCount > 0) {//有免费的次数选直接切换城市
                            applySelectedCity();
                        } else {
                            userInfo = UserManager.getInstance().getUserById(KvStore.getLong("uid", 0L));
                            if (userInfo.getIsVip() == 0) {
                                showMemberUpgradeDialog();
                            } else {
                                showExperienceExhaustedDialog();
                            }
                        }
                    }
                }, new ApiErrorConsumer("/v3/home/get-location-search-power") {

                    @Override
                    public void handleForestError(ForestException e) {
                        ToastHelper.show(mActivity, "请求失败，请重试！");
                        hideLoadingState();
                    }
                }));
    }

    /**
     * 切回保存的“新人”标签页
     */
    public void restoreTabPosition() {
        if (vpCityContent != null && fragments != null) {
            // tabGroup picks the male or female new-tab index, and the index is checked against
            // the page count before the pager moves.
            if (tabGroup == 1) {
                if (manNewTabIndex < fragments.size()) {
                    vpCityContent.setCurrentItem(manNewTabIndex, true);
                }
            } else {
                if (womanNewTabIndex < fragments.size()) {
                    vpCityContent.setCurrentItem(womanNewTabIndex, true);
                }

            }
        }
    }

    /**
     * Re-runs onPageShown on every page, for example after a city change. Without a config only
     * the named fixed fragments are reached, null-checked. With a config every entry in fragments
     * is cast to CityVpFragment.
     */
    public void refreshTabFragments() {
        String indexTabConfig = KvStore.getString("indexTab", "");
        GlobalBean.IndexTabBean indexTabBean = null;
        if (!TextUtils.isEmpty(indexTabConfig)) {
            indexTabBean = JSON.parseObject(indexTabConfig, GlobalBean.IndexTabBean.class);
        }
        if (tabGroup == 0) {
            if (indexTabBean == null) {
                if (womanNearbyFragment != null) womanNearbyFragment.onPageShown();

                if (womanActiveFragment != null) womanActiveFragment.onPageShown();
                if (womanVipFragment != null) womanVipFragment.onPageShown();
                if (womanNewFragment != null) womanNewFragment.onPageShown();
            } else {
                for (int i = 0; i < fragments.size(); i++) {
                    ((CityVpFragment) fragments.get(i)).onPageShown();
                }
            }
        } else {
            if (indexTabBean == null) {
                if (manNearbyFragment != null) manNearbyFragment.onPageShown();
                if (manActiveFragment != null) manActiveFragment.onPageShown();
                if (manGoddessFragment != null) manGoddessFragment.onPageShown();
                if (manNewFragment != null) manNewFragment.onPageShown();
            } else {
                for (int i = 0; i < fragments.size(); i++) {
                    ((CityVpFragment) fragments.get(i)).onPageShown();
                }


            }
        }
    }

    public void requestLocationPermissions() {
        // Permissions are requested only for a logged-in user. Grant and denial each log an
        // analytics event, and a grant re-checks state and starts locating. A permanent denial
        // leads to the settings screen with request code 1, which onActivityResult handles.
        if (LoginStateUtil.isLoggedIn(mActivity)) {
            PermissionManager.getInstance().request(this, CityFragment.class.getName(),
                    new PermissionCallback() {
                        @Override
                        public void onGranted(List<String> permissions, boolean all) {
                            Analytics.track("同意设备定位权限", 1203);
                            checkLocationPermission();
                        }

                        @Override
                        public void onDenied(List<String> permissions, boolean never) {
                            Analytics.track("拒绝设备定位权限", 1204);
                            if (PermissionRequest.hasPermanentDenied(CityFragment.this, permissions)) {
                                PermissionRequest.with(CityFragment.this)
                                        .showSettings()
                                        .showRationale()
                                        .requestCode(1);
                            }
                        }
                    }, PermissionResult.LOCATION);
        }
    }

    public final void checkLocationPermission() {
        // Checks the same way as refreshLocationState, but starts locate when location can be
        // used. It neither returns a tag nor sets the "定位" label.
        if (PermissionRequest.hasPermissions(this, "android.permission.ACCESS_FINE_LOCATION",
                "android.permission.ACCESS_COARSE_LOCATION")) {
            if (LocationUtil.isGpsEnabled(mActivity)) {
                locationState = 0;
                locate();
                setLocationFailVisible(true);
            } else {
                locationState = -2;
                tvLocationName.setText("未定位");
                setLocationFailVisible(false);
            }
        } else {
            locationState = -1;
            tvLocationName.setText("未定位");
            setLocationFailVisible(false);
        }
    }

    /**
     * 点击定位
     */
    public void checkLocationOrRequest() {
        // Matches the ll_location_fail branch in onViewClicked.
        if (locationState == -1) {
            requestLocationPermissions();
        } else {
            LocationUtil.requestGpsSettings(this, 2);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 with result 0 (RESULT_CANCELED) is the return from the settings screen,
        // so permissions are read again. Request code 32 with RESULT_OK (-1) reloads currentUser
        // from UserManager.
        if (requestCode == 1 && resultCode == 0) {
            if (PermissionRequest.hasPermissions(this,
                    "android.permission.ACCESS_FINE_LOCATION",
                    "android.permission.ACCESS_COARSE_LOCATION")) {
                checkLocationPermission();
            } else if (tvLocationName != null) {
                tvLocationName.setText("未定位");
            }
        }

        if (requestCode == 32 && resultCode == -1) {
            long uid = KvStore.getLong("uid", 0L);
            currentUser = UserManager.getInstance().getUserById(uid);
        }
    }

    /**
     * 显示分享图标
     */
    public final void showShareButton(int dx) {
        // Slides the button from dx back to 0 while fading from 0.5 to 1 over 300 ms; fillAfter
        // keeps the end state. It is called from ShareButtonTask on the UI thread.
        shareVisible = true;
        TranslateAnimation translateAnimation = new TranslateAnimation(dx, 0, 0, 0);
        translateAnimation.setDuration(300);

        AlphaAnimation alphaAnimation = new AlphaAnimation(0.5f, 1f);
        alphaAnimation.setDuration(300);

        AnimationSet animationSet = new AnimationSet(true);
        animationSet.setFillAfter(true);
        animationSet.addAnimation(translateAnimation);
        animationSet.addAnimation(alphaAnimation);

        if (mIvShare != null) mIvShare.startAnimation(animationSet);
    }

    /**
     * 隐藏分享图标
     */
    public final void hideShareButton(int dx) {
        // Slides the button out by dx while fading to 0.5; fillAfter keeps it offset after the 300
        // ms run. This is a view animation, so the button's layout position does not change.
        shareVisible = false;
        TranslateAnimation translateAnimation = new TranslateAnimation(0, dx, 0, 0);
        translateAnimation.setDuration(300);
        translateAnimation.setFillAfter(true);

        AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0.5f);
        alphaAnimation.setDuration(300);
        alphaAnimation.setFillAfter(true);

        AnimationSet animationSet = new AnimationSet(true);
        animationSet.setFillAfter(true);
        animationSet.addAnimation(translateAnimation);
        animationSet.addAnimation(alphaAnimation);

        if (mIvShare != null) mIvShare.startAnimation(animationSet);
    }

    public final void showLocationPermissionDialog() {
        // Created once and reused. The positive action follows locationState: -1 requests
        // permissions, and any other state opens the GPS settings flow.
        if (permissionDialog == null) {
            permissionDialog = new MainDialog(mActivity);
            permissionDialog.setTitle("权限申请");
            permissionDialog.setMessage("请您在设置-应用-权限中开启【位置】权限，以正常使用功能。");
            permissionDialog.setCallback(new ProgressCancelCallback() {
                @Override
                public void onProgress(int progress) {
                    if (locationState == -1) {
                        requestLocationPermissions();
                    } else {
                        LocationUtil.requestGpsSettings(CityFragment.this, 2);
                    }
                }

                @Override
                public void cancel() {}
            });
        }

        permissionDialog.show();
    }

    public final void onLocationFailed(String message) {
        // AppApi.loginCityName is marked "未知" only while no city is chosen; a picked city keeps
        // its name. The message argument is not read.
        if (cityCode.equals("0")) AppApi.loginCityName = "未知";

        tvLocationName.setText("未定位");
        setLocationFailVisible(false);
    }

    public void setLocationFailVisible(boolean show) {
        // show true means location is available and hides the failure strip; false fills in the
        // message and shows the strip. locationAvailable mirrors the argument.
        locationAvailable = show;

        if (show) {
            if (null != mLlLocationFail) {
                mLlLocationFail.setVisibility(View.GONE);
            }
        } else {
            if (null != mTvLocationMsg) {
                mTvLocationMsg.setText(Html.fromHtml(getString(R.string.home_city_location_gps_fail)));
            }
            if (null != mLlLocationFail) {
                mLlLocationFail.setVisibility(View.VISIBLE);
            }
        }
    }

    public final void locate() {
        // One LocationService is created lazily with this fragment as callback. start runs on
        // every call, and onDestroy destroys the service.
        if (locationService == null) {
            locationService = new LocationService();
            locationService.setCallback(this);
        }

        locationService.start();
    }

    /**
     * 显示体验次数用完弹窗
     */
    public final void showExperienceExhaustedDialog() {
        // Built once. The coin button is added only if coinUnlock was 1 at creation. Progress 0
        // closes the dialog and progress 1 opens the payment dialog.
        if (exhaustedDialog == null) {
            exhaustedDialog = new MainTwoDialog(mActivity);
            exhaustedDialog.setTitle("体验次数已用完");
            exhaustedDialog.setMessage(TextUtils.isEmpty(unlockContent) ? mActivity.getString(R.string.map_search_tip) : unlockContent);
            if (coinUnlock == 1) {
                exhaustedDialog.setSecondaryButton("直接切换（" + unlockPrice + "币）");
            }
            exhaustedDialog.setPrimaryButton("关闭");
            exhaustedDialog.setCallback(new ProgressCancelCallback() {
                @Override
                public void onProgress(int progress) {
                    if (progress == 0) { // 关闭
                        if (exhaustedDialog != null) exhaustedDialog.dismiss();
                    } else if (progress == 1) { // 直接切换
                        showPayDialog();
                    }
                }

                @Override
                public void cancel() {}
            });
        }

        exhaustedDialog.show();
    }

    public final void showMemberUpgradeDialog() {
        // Built once. Progress 0 opens MemberCenterActivity with DisabledRecharge true, and
        // progress 1 (added only when coinUnlock was 1 at creation) opens the payment dialog.
        if (memberDialog == null) {
            memberDialog = new MainTwoDialog(mActivity);
            memberDialog.setTitle("体验次数已用完");
            memberDialog.setMessage("开通会员可再次体验");
            if (coinUnlock == 1) {
                memberDialog.setSecondaryButton("直接切换（" + unlockPrice + "币）");
            }
            memberDialog.setPrimaryButton("立即开通");
            memberDialog.setCallback(new ProgressCancelCallback() {
                @Override
                public void onProgress(int progress) {
                    if (progress == 0) { // 立即开通
                        Intent intent = new Intent(mActivity, MemberCenterActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("DisabledRecharge", true);
                        intent.putExtras(bundle);
                        mActivity.startActivity(intent);
                    } else if (progress == 1) { // 直接切换
                        showPayDialog();

                    }
                }

                @Override
                public void cancel() {}
            });
        }

        memberDialog.show();
    }


    public final void sendVideoCallNotification() {
        // Sends a P2P custom notification of type 300 whose data carries the current user's
        // nickname and avatar. Delivery is limited to online receivers, and push is on without
        // nickname or unread count.
        UserInfo 发送消息用户 = UserManager.getInstance().getCurrentUser();
        CustomNotification notification = new CustomNotification();
        final String SessionId = "YOUR_NIM_ACCOUNT_ID";
        notification.setSessionId(SessionId);
        notification.setSessionType(SessionTypeEnum.P2P);
        JSONObject json = new JSONObject();
        json.put("type", 300);


        JSONObject data = new JSONObject();
        data.put("name", 发送消息用户.getNickname());
        data.put("avatar", 发送消息用户.getAvatar());
        json.put("data", data);
        notification.setContent(json.toString());
        notification.setSendToOnlineUserOnly(true);
        CustomNotificationConfig config = new CustomNotificationConfig();
        /* 是否需要推送 */
        config.enablePush = true;
        /* 是否允许推送nick */
        config.enablePushNick = false;
        /* 是否允许未读计数 */
        config.enableUnreadCount = false;
        notification.setConfig(config);
        notification.setApnsText("发来视频通话");
        Map<String, Object> pushPayload = new HashMap<String, Object>();
        // vivo推送参数
        pushPayload.put("vivoField", "{ \"classification\":1}");

        notification.setPushPayload(pushPayload);
        NIMClient.getService(MsgService.class).sendCustomNotification(notification);
    }

    // 手指抬起一秒后重新显示分享图标
    public class ShareButtonTask extends TimerTask {

        @Override
        public void run() {
            // Timer tasks run on a background thread, so the button animation is posted to the UI
            // thread through mainActivity, which onAttach set.
            mainActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showShareButton(shareTranslateX);
                }
            });
        }
    }
}
