/*
 * Full-screen, bottom-anchored dialog for choosing a list filter: an age range from a range seek
 * bar, one of three labels, and a city from a city picker. The constructor binds the views,
 * installs the seek-bar listener, sizes the window, then paints the initial state from the given
 * age string and label. Label taps, the map row and user drags of the age bar are gated on the
 * current user: gender 0 without VIP gets the VIP dialog, and gender 1 with verifyStatus other
 * than 2 gets the auth dialog. Confirm passes the current age range, city, area code and label to
 * the FilterConfirmListener and closes the dialog.
 */
package com.belnetec.yinyuan.widget;

import seekbar.RangeChangeListener;

import app.util.DisplayUtil;
import app.util.KvStore;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belnetec.yinyuan.App;
import com.belnetec.yinyuan.R;
import com.belnetec.yinyuan.activity.MemberCenterActivity;
import com.belnetec.yinyuan.activity.NewAuthActivity;
import com.belnetec.yinyuan.activity.NewShareActivity;
import com.belnetec.yinyuan.activity.WebActivity;
import com.belnetec.yinyuan.bean.Province;
import com.belnetec.yinyuan.bean.UserInfo;
import com.belnetec.yinyuan.fragment.CityFragment;
import com.belnetec.yinyuan.widget.rangeseek.RangeSeekBar;

import app.util2.ProgressCancelCallback;

public class HomeFilterDialog extends Dialog {

    @BindView(R.id.rsb_man_age)
    public RangeSeekBar rsbManAge;
    @BindView(R.id.tv_age_limit)
    public TextView tvAgeLimit;
    @BindView(R.id.tv_label1)
    public TextView tvLabel1;
    @BindView(R.id.tv_label2)
    public TextView tvLabel2;
    @BindView(R.id.tv_label3)
    public TextView tvLabel3;
    @BindView(R.id.ll_location)
    public LinearLayout llLocation;
    @BindView(R.id.tv_location)
    public TextView tvLocation;
    @BindView(R.id.iv_vip1)
    public ImageView ivVip1;
    @BindView(R.id.iv_vip2)
    public ImageView ivVip2;
    @BindView(R.id.iv_vip3)
    public ImageView ivVip3;
    @BindView(R.id.ll_vip_filter)
    public LinearLayout llVipFilter;
    @BindView(R.id.tv_confirm)
    public TextView tvConfirm;
    @BindView(R.id.ll_root)
    public FrameLayout llRoot;
    @BindView(R.id.iv_close)
    public ImageView ivClose;

    /**
     * Supplies colors, starts the follow-up activities and guards show and dismiss; openCityPicker
     * casts it to FragmentActivity, so the picker needs one.
     */
    public Activity activity;
    /**
     * City shown in tvLocation and passed on confirm; set by setSelectedCities or by a pick in the
     * city picker.
     */
    public Province.City selectedCity;
    /**
     * Comma-separated "min,max", for example "18,50"; tvAgeLimit shows it as "18-50".
     */
    public String ageRange;
    /**
     * Must not be null, since refreshViews switches on it; a value other than the three label
     * strings leaves all labels unselected.
     */
    public String selectedLabel;
    /**
     * Comes from setSelectedCities or from the picked city's area code, and is passed on confirm.
     */
    public String areaCode;
    public FilterConfirmListener filterListener;
    /**
     * Created on first use in showAuthDialog and reused afterwards.
     */
    public MainDialog authDialog;
    /**
     * Created on first use in showVipDialog and reused afterwards.
     */
    public VisitorDialog visitorDialog;
    /**
     * Used only as the area name of the located city handed back to the picker in onLocate.
     */
    public String areaName;
    /**
     * Located city fed back to the picker in onLocate; it is never shown in tvLocation and a pick
     * does not change it.
     */
    public Province.City pickedCity;

    public HomeFilterDialog(Activity context, String ageStr, String label) {
        super(context, R.style.CommonDialogTheme);
        this.activity = context;
        this.ageRange = ageStr;
        this.selectedLabel = label;

        View rootView = View.inflate(context, R.layout.dialog_home_filter, null);
        setContentView(rootView);
        // Views must be bound before initAgeSeekBar, which attaches the listener to rsbManAge.
        ButterKnife.bind(this, rootView);
        initAgeSeekBar();
        Window window = getWindow();
        // Without a window the constructor returns early and refreshViews is skipped, so the age
        // text, labels and location keep their layout defaults.
        if (window == null) {
            return;
        }

        WindowManager.LayoutParams params = window.getAttributes();

        params.width = DisplayUtil.getScreenWidth();
        params.height = DisplayUtil.getScreenHeight();

        window.setAttributes(params);
        window.setWindowAnimations(R.style.main_menu_anim_style);
        window.setGravity(Gravity.BOTTOM);
        refreshViews();
    }

    /**
     * Repaints location, VIP badges, age range and label state from the fields; getUserInfo must
     * return non-null here because getGender is called on it without a check.
     */
    public final void refreshViews() {
        refreshLocationText();
        if (user.UserManager.getInstance().getUserInfo().getGender() == 0) {
            ivVip1.setVisibility(View.VISIBLE);
            ivVip2.setVisibility(View.VISIBLE);
            ivVip3.setVisibility(View.VISIBLE);
        } else {
            ivVip1.setVisibility(View.GONE);
            ivVip2.setVisibility(View.GONE);
            ivVip3.setVisibility(View.GONE);
        }

        // A value with no comma falls back to "18,50". Example: "25,35" shows "25-35" and sets the
        // bar to 25 and 35. Both parts must parse as floats or Float.valueOf throws.
        if (!ageRange.contains(",")) {
            ageRange = "18,50";
        }
        tvAgeLimit.setText(ageRange.replace(",", "-"));
        String[] ages = ageRange.split(",");
        rsbManAge.setValue(Float.valueOf(ages[0]), Float.valueOf(ages[1]));
        // Exactly one label gets the selected background and theme color; the styling must match
        // the tap handling in onClick.
        switch (selectedLabel) {
            case "新用户":
                tvLabel1.setBackgroundResource(R.drawable.shape_filter_lebal_select);
                tvLabel1.setTextColor(ContextCompat.getColor(activity, R.color.themeTextColor));
                tvLabel2.setBackgroundResource(R.drawable.shape_filter_lebal_unselect);
                tvLabel2.setTextColor(ContextCompat.getColor(activity, R.color.color_848484));
                tvLabel3.setBackgroundResource(R.drawable.shape_filter_lebal_unselect);
                tvLabel3.setTextColor(ContextCompat.getColor(activity, R.color.color_848484));
                break;
            case "近期登录":
                tvLabel1.setBackgroundResource(R.drawable.shape_filter_lebal_unselect);
                tvLabel1.setTextColor(ContextCompat.getColor(activity, R.color.color_848484));
                tvLabel2.setBackgroundResource(R.drawable.shape_filter_lebal_select);
                tvLabel2.setTextColor(ContextCompat.getColor(activity, R.color.themeTextColor));
                tvLabel3.setBackgroundResource(R.drawable.shape_filter_lebal_unselect);
                tvLabel3.setTextColor(ContextCompat.getColor(activity, R.color.color_848484));
                break;
            case "照片丰富":
                tvLabel1.setBackgroundResource(R.drawable.shape_filter_lebal_unselect);
                tvLabel1.setTextColor(ContextCompat.getColor(activity, R.color.color_848484));
                tvLabel2.setBackgroundResource(R.drawable.shape_filter_lebal_unselect);
                tvLabel2.setTextColor(ContextCompat.getColor(activity, R.color.color_848484));
                tvLabel3.setBackgroundResource(R.drawable.shape_filter_lebal_select);
                tvLabel3.setTextColor(ContextCompat.getColor(activity, R.color.themeTextColor));
                break;
            default:
                tvLabel1.setBackgroundResource(R.drawable.shape_filter_lebal_unselect);
                tvLabel1.setTextColor(ContextCompat.getColor(activity, R.color.color_848484));
                tvLabel2.setBackgroundResource(R.drawable.shape_filter_lebal_unselect);
                tvLabel2.setTextColor(ContextCompat.getColor(activity, R.color.color_848484));
                tvLabel3.setBackgroundResource(R.drawable.shape_filter_lebal_unselect);
                tvLabel3.setTextColor(ContextCompat.getColor(activity, R.color.color_848484));
                break;
        }
    }

    /**
     * Only city drives the visible text; pickedCity and areaName are kept for the picker's locate
     * callback.
     */
    public void setSelectedCities(Province.City city, String cityCode, Province.City pickedCity, String areaName) {

        this.selectedCity = city;
        this.pickedCity = pickedCity;
        this.areaCode = cityCode;
        this.areaName = areaName;
        refreshLocationText();
    }

    @Override
    public void dismiss() {
        // Does nothing unless the activity is alive and the dialog is showing, so a repeated
        // dismiss is harmless.
        if (activity != null && !activity.isFinishing() && isShowing()) {
            super.dismiss();
        }
    }

    @OnClick({R.id.iv_close, R.id.ll_open_map, R.id.tv_confirm, R.id.tv_label1, R.id.tv_label2, R.id.tv_label3})
    public void onClick(View view) {
        // Read once per click; if it is null every gate below is skipped and the action goes
        // ahead.
        UserInfo one = user.UserManager.getInstance().getUserInfo();

        switch (view.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.ll_open_map:
                // Gates are checked in order: gender 0 without VIP gets the VIP dialog, then
                // gender 1 not verified gets the auth dialog. Example: gender 1 with verifyStatus
                // 1 opens the auth dialog; any other gender opens the picker.
                if (one != null && one.getGender() == 0 && one.getIsVip() != 1) { //未开通VIP
                    showVipDialog();
                } else if (one != null && one.getGender() == 1 && one.getVerifyStatus() != 2) { //未真人认证
                    showAuthDialog();
                } else {
                    openCityPicker();
                }
                break;
            case R.id.tv_confirm:
                // The listener is optional; the dialog closes whether or not one is set.
                if (filterListener != null) {
                    filterListener.onConfirm(ageRange, selectedCity, areaCode, selectedLabel);
                }
                dismiss();
                break;
            case R.id.tv_label1:
                if (one != null && one.getGender() == 0 && one.getIsVip() != 1) { //未开通VIP
                    showVipDialog();
                } else if (one != null && one.getGender() == 1 && one.getVerifyStatus() != 2) { //未真人认证
                    showAuthDialog();
                } else {
                    // Selection is exclusive: the tapped label is styled as selected and the other
                    // two as unselected, the same way refreshViews does.
                    selectedLabel = "新用户";
                    tvLabel1.setBackgroundResource(R.drawable.shape_filter_lebal_select);
                    tvLabel1.setTextColor(ContextCompat.getColor(activity, R.color.themeTextColor));
                    tvLabel2.setBackgroundResource(R.drawable.shape_filter_lebal_unselect);
                    tvLabel2.setTextColor(ContextCompat.getColor(activity, R.color.color_848484));
                    tvLabel3.setBackgroundResource(R.drawable.shape_filter_lebal_unselect);
                    tvLabel3.setTextColor(ContextCompat.getColor(activity, R.color.color_848484));
                }
                break;
            case R.id.tv_label2:
                if (one != null && one.getGender() == 0 && one.getIsVip() != 1) { //未开通VIP
                    showVipDialog();
                } else if (one != null && one.getGender() == 1 && one.getVerifyStatus() != 2) { //未真人认证
                    showAuthDialog();
                } else {
                    selectedLabel = "近期登录";
                    tvLabel1.setBackgroundResource(R.drawable.shape_filter_lebal_unselect);
                    tvLabel1.setTextColor(ContextCompat.getColor(activity, R.color.color_848484));
                    tvLabel2.setBackgroundResource(R.drawable.shape_filter_lebal_select);
                    tvLabel2.setTextColor(ContextCompat.getColor(activity, R.color.themeTextColor));
                    tvLabel3.setBackgroundResource(R.drawable.shape_filter_lebal_unselect);
                    tvLabel3.setTextColor(ContextCompat.getColor(activity, R.color.color_848484));
                }
                break;
            case R.id.tv_label3:
                if (one != null && one.getGender() == 0 && one.getIsVip() != 1) { //未开通VIP
                    showVipDialog();
                } else if (one != null && one.getGender() == 1 && one.getVerifyStatus() != 2) { //未真人认证
                    showAuthDialog();
                } else {
                    selectedLabel = "照片丰富";
                    tvLabel1.setBackgroundResource(R.drawable.shape_filter_lebal_unselect);
                    tvLabel1.setTextColor(ContextCompat.getColor(activity, R.color.color_848484));
                    tvLabel2.setBackgroundResource(R.drawable.shape_filter_lebal_unselect);
                    tvLabel2.setTextColor(ContextCompat.getColor(activity, R.color.color_848484));
                    tvLabel3.setBackgroundResource(R.drawable.shape_filter_lebal_select);
                    tvLabel3.setTextColor(ContextCompat.getColor(activity, R.color.themeTextColor));
                }
                break;
        }
    }

    public final void refreshLocationText() {
        // A missing city or an empty name shows the placeholder text instead.
        if (selectedCity != null && !TextUtils.isEmpty(selectedCity.getName())) {
            tvLocation.setText(selectedCity.getName());
        } else {
            tvLocation.setText("未知");
        }
    }

    @Override
    public void show() {
        // Does nothing if the activity is gone or the dialog is already showing, so repeated show
        // calls are harmless.
        if (activity != null && !activity.isFinishing() && !isShowing()) {
            super.show();
        }
    }

    public final void openCityPicker() {
        // No located city and no hot cities are given up front; the located city is supplied later
        // through onLocate.
        picker.CityPickerHelper.from((FragmentActivity) activity).enableAnimation(true)
                .setAnimationStyle(R.style.DefaultCityPickerAnimation).setLocatedCity(null).setHotCities(null)
                .setOnPickListener(new pickerlistener.CityPickListener() {
                    @Override
                    public void onPick(int position, pickermodel.PickedCity data) {
                        // Copies the picked code, name and coordinates into a new City; the area
                        // code goes to areaCode, and pickedCity stays unchanged.
                        Province.City city = new Province.City();
                        city.setCode(data.getCode());
                        city.setName(data.getName());
                        city.setLatitude(data.getLatitude());
                        city.setLongitude(data.getLongitude());
                        selectedCity = city;
                        areaCode = data.getAreaCode();
                        refreshLocationText();
                    }

                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onLocate() {
                        // 1 秒后回填定位城市，没有可用城市时显示“未知”
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Uses the located city from setSelectedCities when it has a name;
                                // otherwise it reports a placeholder city with zero coordinates.
                                if (pickedCity != null && !TextUtils.isEmpty(pickedCity.getName())) {
                                    picker.CityPickerHelper.from((FragmentActivity) activity)
                                            .locateComplete(new pickermodel.LocationCity(pickedCity.getName(), areaName,
                                                    pickedCity.getCode(), pickedCity.getLatitude(),
                                                    pickedCity.getLongitude()), 132);
                                } else {
                                    picker.CityPickerHelper.from((FragmentActivity) activity)
                                            .locateComplete(new pickermodel.LocationCity("未知", "未知", "000000", "0.0",
                                                    "0.0"), 132);
                                }
                            }
                        }, 1000L);
                    }
                }).show();
    }

    public final void showAuthDialog() {
        // The dialog and its listener are built once; later calls only show it again.
        if (authDialog == null) {
            authDialog = new MainDialog(activity);
            authDialog.setMessage("使用筛选功能需要先完成真人认证！");
            authDialog.setConfirmText("去认证");
            authDialog.setOnDialogClickListener(new ProgressCancelCallback() {
                @Override
                public void onProgress(int pos) {
                    // Confirm opens NewAuthActivity; this filter dialog stays open behind it.
                    Intent intent = new Intent(activity, NewAuthActivity.class);
                    activity.startActivity(intent);
                }

                @Override
                public void cancel() {

                }
            });
        }
        authDialog.show();
    }

    public final void showVipDialog() {
        if (visitorDialog == null) {
            visitorDialog = new VisitorDialog(activity, 0);
            // The listener is set only when the dialog is first created, so it reads CityFragment
            // state and KvStore at click time, not at creation.
            visitorDialog.setOnButtonClickListener((v) -> {
                // The confirm button opens MemberCenterActivity. Any other button opens the share
                // screen when tabGroup is 0 and the stored share flag is set, otherwise the web
                // page if a URL exists. The dialog is dismissed in every case.
                if (v.getId() == R.id.confirm) {
                    Intent intent = new Intent(activity, MemberCenterActivity.class);
                    activity.startActivity(intent);
                } else {
                    if (CityFragment.tabGroup == 0 && KvStore.getBoolean("is_need_share_friend_circle", false)) {
                        Intent intent = new Intent(activity, NewShareActivity.class);
                        activity.startActivity(intent);
                    } else if (!TextUtils.isEmpty(CityFragment.webUrl)) {
                        WebActivity.start2(activity, CityFragment.webUrl);
                    }
                }
                visitorDialog.dismiss();
            });
        }
        // Share text and button style are set again on each show so they follow the current
        // tabGroup and stored flag; when neither branch matches, they are left as they are.
        if (CityFragment.tabGroup == 0 && KvStore.getBoolean("is_need_share_friend_circle", false)) {
            visitorDialog.setShareText(KvStore.getString("share_friend_circle_txt", activity.getString(R.string.share_circle_get_vip)));
            visitorDialog.setShareButtonStyle(R.drawable.shape_share_bt_bg, ContextCompat.getColor(activity, R.color.themeTextColor));
        } else if (CityFragment.tabGroup == 0 && !TextUtils.isEmpty(CityFragment.webUrl)) {
            visitorDialog.setShareText(App.getInstance().getString(R.string.share_get_vip));
            visitorDialog.setShareButtonStyle(R.drawable.shape_share_bt_bg, ContextCompat.getColor(activity, R.color.themeTextColor));
        }
        // The content is set again on every show, just before it is displayed.
        visitorDialog.setContent("filter", App.getInstance().getString(R.string.filter_search_tip), App.getInstance().getString(R.string.open_vip));
        visitorDialog.show();
    }

    public void setFilterListener(FilterConfirmListener listener) {
        this.filterListener = listener;
    }

    public final void initAgeSeekBar() {
        // Only drags made by the user are gated; values set by code go straight to ageRange and
        // the label.
        rsbManAge.setOnRangeChangedListener(new RangeChangeListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float min, float max, boolean isFromUser) {
                if (isFromUser) {
                    UserInfo one = user.UserManager.getInstance().getUserInfo();
                    // A gated user gets the dialog, the bar is reset to 18 and 50, and the method
                    // returns, so this drag does not update ageRange or the text.
                    if (one != null && one.getGender() == 0 && one.getIsVip() != 1) { //未开通VIP
                        showVipDialog();
                        rsbManAge.setValue(18f, 50f);
                        return;
                    } else if (one != null && one.getGender() == 1 && one.getVerifyStatus() != 2) { //未真人认证
                        showAuthDialog();
                        rsbManAge.setValue(18f, 50f);
                        return;
                    }
                }
                // Fractions are dropped by the int cast. Example: min 24.8 and max 35.2 give
                // "24,35" and show "24-35".
                ageRange = String.valueOf((int) min) + "," + String.valueOf((int) max);
                if (!ageRange.contains(",")) {
                    ageRange = "18,50";
                }
                tvAgeLimit.setText(ageRange.replace(",", "-"));
            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {
            }
        });
    }

    /**
     * Called on confirm with the current values; ageRang uses the "min,max" form, and selectedCity
     * and areaCode may be null if no city was set.
     */
    public interface FilterConfirmListener {
        void onConfirm(String ageRang, Province.City selectedCity, String areaCode, String selectedLabel);
    }
}
