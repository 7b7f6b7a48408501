/*
 * Edits the signed-in user's profile. The fragment loads two sets of data (the user record and the
 * marriage-related choices), shows them in the bound views, lets the user change them through
 * pickers and dialogs, then checks them and saves them back. initView builds the dialogs before it
 * starts both loads, so the bind methods can preselect values in those dialogs. Each picker
 * callback updates a view and a backing field, and saveUserInfo reads both to build the update
 * request. A successful profile update leads into the marriage-info update, whose result or error
 * closes the loading indicator. The static nested callbacks hold the fragment weakly and change
 * its state through the static accessors.
 */
package com.belnetec.yinyuan.fragment;

import ui.BasePickerView;
import dialog.LoadingDialog;

import app.net.error.ApiErrorConsumer;

import app.util.AppUtils;
import app.util.AppSessionReset;
import app.util.DeviceChannel;
import app.util.DisplayUtil;
import ui.util.ImageLoader;
import app.util.KvStore;
import app.util.NumberChecker;
import app.util.PictureStyleConfig;
import app.util.SensitiveWordUtils;
import app.util.ToastHelper;

import app.dialog.BirthdayPicker;
import dialog.EducationDialog;
import app.dialog.HeightDialog;
import app.dialog.HobbyDialog;
import app.dialog.IncomeDialog;
import dialog.MarriageDialog;
import dialog.MarriageTimeDialog;
import dialog.WeightDialog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import io.reactivex.disposables.Disposable;

import io.reactivex.Observable;

import listener.OnCitySelectedListener;

import app.api.AppApi;
import app.api.OssUploader;
import app.api.GlideImageEngine;
import api.UploadListener;

import io.reactivex.functions.Consumer;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.makeramen.roundedimageview.RoundedImageView;
import com.belnetec.yinyuan.App;
import com.belnetec.yinyuan.R;
import com.belnetec.yinyuan.activity.juyuan.UserInfoActivity;
import com.belnetec.yinyuan.bean.OSSImageBean;
import com.belnetec.yinyuan.bean.Province;
import com.belnetec.yinyuan.bean.ResultObject;
import com.belnetec.yinyuan.bean.UploadFileType;
import com.belnetec.yinyuan.bean.UserInfo;
import com.belnetec.yinyuan.bean.juyuan.EducationBean;
import com.belnetec.yinyuan.bean.juyuan.HobbyBean;
import com.belnetec.yinyuan.bean.juyuan.IncomeBean;
import com.belnetec.yinyuan.bean.juyuan.MarriageBean;
import com.belnetec.yinyuan.bean.juyuan.MarriageTimeBean;
import com.belnetec.yinyuan.bean.juyuan.UserOtherInfo;
import com.belnetec.yinyuan.bean.respond.RegisterBean;
import com.belnetec.yinyuan.exception.ForestException;
import com.belnetec.yinyuan.widget.ProfessionPicker;
import com.belnetec.yinyuan.widget.UploadPhotosDialog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;

import user.UserManager;

import login.LoginStateUtil;

import state.AppState;


import analytics.Analytics;

import com.bumptech.glide.request.RequestOptions;

import event.EventCodes;

public class UserInfoFragment1 extends BaseFragment {
    public EducationDialog educationDialog;
    public HobbyDialog hobbyDialog;
    /**
     * Set by the weight picker; saveUserInfo sends the text of tizhongTv rather than this field.
     */
    public String weight;
    public View contentView;
    /**
     * Sent as the blurred-avatar value on save. It comes from the loaded profile and is replaced
     * by the raw uploaded URL after an avatar upload succeeds.
     */
    public String blurAvatar;
    /**
     * Null until bindOtherInfo or the marriage dialog supplies a value; saveUserInfo will not save
     * while it is null.
     */
    public MarriageBean marriage;
    public IncomeDialog incomeDialog;
    public UploadPhotosDialog uploadPhotosDialog;
    /**
     * Set by the height picker; saveUserInfo sends the text of shengaoTv rather than this field.
     */
    public String height;
    public MarriageTimeDialog marriageTimeDialog;
    @BindView(R.id.aihao_tv)
    public TextView aihaoTv;
    @BindView(R.id.chengshi_tv)
    public TextView chengshiTv;
    @BindView(R.id.duixiang_tv)
    public TextView duixiangTv;
    @BindView(R.id.edt_mobile)
    public EditText edtMobile;
    @BindView(R.id.hide_wechat)
    public EditText hideWechat;
    @BindView(R.id.hide_wechat_view)
    public Switch hideWechatView;
    @BindView(R.id.hunyi_tv)
    public TextView hunyiTv;
    @BindView(R.id.img_view)
    public RoundedImageView imgView;
    @BindView(R.id.info_edt)
    public EditText infoEdt;
    @BindView(R.id.jiemu_tv)
    public TextView jiemuTv;
    @BindView(R.id.ll_account_tip)
    public LinearLayout llAccountTip;
    @BindView(R.id.ll_weixin)
    public LinearLayout llWeixin;
    @BindView(R.id.marry_tv)
    public TextView marryTv;
    /**
     * Replaced as a whole by each hobby dialog selection; saveUserInfo sums the numeric values of
     * its entries.
     */
    public ArrayList<HobbyBean> hobbies;
    /**
     * Profile from loadUserInfo, null until that load delivers. saveUserInfo allows null here and
     * then asks for the WeChat field.
     */
    public UserInfo userInfo;
    public MarriageTimeBean marriageTime;
    /**
     * Date value written by onBirthdaySelected; saveUserInfo will not save while it is empty.
     */
    public String birthday;
    /**
     * Avatar value sent on save. It comes from the loaded profile, or after an upload it becomes
     * the uploaded URL with a "thumbnail/" prefix.
     */
    public String avatar;
    /**
     * Marriage-related data from loadMarriageInfo; bindOtherInfo reads it to fill income,
     * education, marriage and marriage time.
     */
    public UserOtherInfo otherInfo;
    @BindView(R.id.popup_line)
    public View popupLine;
    @BindView(R.id.root_view)
    public LinearLayout rootView;
    @BindView(R.id.shengao_tv)
    public TextView shengaoTv;
    @BindView(R.id.shengri_tv)
    public TextView shengriTv;
    @BindView(R.id.shouru_tv)
    public TextView shouruTv;
    @BindView(R.id.tizhong_tv)
    public TextView tizhongTv;
    @BindView(R.id.touxiang_view)
    public LinearLayout touxiangView;
    @BindView(R.id.xueli_tv)
    public TextView xueliTv;
    @BindView(R.id.zhiye_tv)
    public TextView zhiyeTv;
    public WeightDialog weightDialog;
    public EducationBean education;
    /**
     * Province and city data, loaded the first time the city picker opens and reused after that.
     */
    public List<Province> provinces;
    public MarriageDialog marriageDialog;
    /**
     * Created once with the current selectedCities list. Later openings reuse the same instance.
     */
    public CityMultiSelectionPicker cityPicker;
    public IncomeBean income;
    /**
     * Created on the first avatar result and reused for each upload after that.
     */
    public AvatarUploadCallback uploadCallback;
    public ProfessionPicker professionPicker;
    public BirthdayPicker birthdayDialog;
    public HeightDialog heightDialog;
    /**
     * Vertical offset in pixels for the toast shown when the marriage-info load fails, converted
     * from 110 dp once per fragment.
     */
    public int toastYOffset = DisplayUtil.dpToPx(110.0F);
    /**
     * Cities shown as selected. bindUserInfo appends the loaded cities, and the picker callback
     * replaces the list with the user's choice.
     */
    public List<Province.City> selectedCities = new ArrayList<>();
    /**
     * Parameter map passed unchanged to each analytics track call in this fragment.
     */
    public TreeMap<String, Object> analyticsParams = new TreeMap<>();
    /**
     * Set to 0 when an avatar upload starts and back to -1 when the upload returns a non-empty
     * result.
     */
    public int uploadState = -1;
    /**
     * Becomes true after a successful avatar upload; UserUpdateConsumer checks it to clear
     * AppState.avatarRequired.
     */
    public boolean avatarChanged = false;
    /**
     * Ids returned by the upload service for the new avatar, sent with the profile update. Both
     * stay empty until an upload succeeds.
     */
    public String avatarOriginId = "";
    public String avatarThumbnailId = "";

    private void onHeightSelected(String value) {
        shengaoTv.setText(value);
        height = value;
    }

    private void onBirthdaySelected(String text, String date) {
        shengriTv.setText(text);
        birthday = date;
    }

    private void onWeightSelected(String value) {
        tizhongTv.setText(value);
        weight = value;
    }

    private void onMarriageTimeSelected(MarriageTimeBean marriageTime) {
        marryTv.setText(marriageTime.getName());
        this.marriageTime = marriageTime;
    }

    /**
     * Joins the hobby names with "/", with no separator after the last one. For example, names A,
     * B and C give "A/B/C", and an empty list sets empty text.
     */
    private void onHobbiesSelected(ArrayList list) {
        hobbies = list;
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < hobbies.size(); i++) {
            if (i == hobbies.size() - 1) {
                builder.append(hobbies.get(i).getName());
            } else {
                builder.append(hobbies.get(i).getName() + "/");
            }
        }
        aihaoTv.setText(builder.toString());
    }

    private void onIncomeSelected(IncomeBean bean) {
        shouruTv.setText(bean.getName());
        income = bean;
    }

    private void onEducationSelected(EducationBean bean) {
        xueliTv.setText(bean.getName());
        education = bean;
    }

    private void onMarriageSelected(MarriageBean bean) {
        hunyiTv.setText(bean.getName());
        marriage = bean;
    }

    /**
     * The uid comes from KvStore and defaults to 0 when absent. The fetch runs on the io scheduler
     * and bindUserInfo runs on the main thread. The subscription goes into disposables with the
     * other requests.
     */
    public final void loadUserInfo() {
        UserInfoFragment1 fragment = this;
        Disposable subscription = Observable.just(KvStore.getLong("uid", 0L)).map(uid -> fetchUserInfo(uid))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(info -> fragment.bindUserInfo(info), new ApiErrorConsumer(""));
        disposables.add(subscription);
    }

    /**
     * The dialog is created once and gets request code 18, the same code onActivityResult handles
     * for avatar images.
     */
    public final void showUploadPhotosDialog() {
        if (uploadPhotosDialog == null) {
            uploadPhotosDialog = new UploadPhotosDialog(getActivity(), this, 18);
        }
        uploadPhotosDialog.show();
    }

    // Preselects the profession currently shown in the picker.
    public final void selectCurrentProfession(Map<String, List<String>> map) {
        String profession = zhiyeTv.getText().toString().trim();
        if (!TextUtils.isEmpty(profession)) {
            // groupIndex is incremented for each key before that key's list is searched, so it is
            // one-based while searching; the decrement makes it zero-based. For example, a match
            // at index 3 in the second key's list gives groupIndex 2, then 1, so
            // setSelectOptions(1, 3). The group order follows the map's iteration order. If the
            // text is empty or no entry matches, the picker keeps its current selection.
            int groupIndex = 0;
            for (String key : map.keySet()) {
                List<String> list = map.get(key);
                groupIndex++;
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).equals(profession)) {
                        ProfessionPicker picker = professionPicker;
                        groupIndex--;
                        picker.setSelectOptions(groupIndex, i);
                        return;
                    }
                }
            }
        }
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup group) {
        // The view is inflated, bound and set up only on the first call. Later calls return the
        // cached view, so initView and its loads run once per fragment instance.
        if (contentView == null) {
            ButterKnife.bind(this, contentView = View.inflate(getActivity(), R.layout.fragment_userinfo1, null));
            initView();
        }
        return contentView;
    }

    /**
     * The avatar, blur avatar and avatar id values come from fields, not parameters, and the
     * parameters are reordered to match the API call. The success path hands off to
     * UserUpdateConsumer, which continues with the marriage-info update.
     */
    public final void updateUserInfo(String nickname, int hobby, String cityIds, String birthday, String profession,
            String weixin, String introduction, String height, String weight, String signature, String albumJson,
            String voiceUrl, String videoUrl, String tagJson, String extra) {
        // The indicator is not hidden on success here. It stays until the marriage-info save after
        // it finishes, or until one of the error handlers runs.
        showLoading(null);
        Disposable subscription = AppApi.getInstance()
                .updateUserInfo(avatar, blurAvatar, birthday, nickname, hobby, profession, cityIds, weixin,
                introduction, height, weight, signature, albumJson, avatarOriginId, avatarThumbnailId, voiceUrl,
                videoUrl, tagJson, extra).subscribe(new UserUpdateConsumer(this), new ApiErrorConsumer("/v3/user/update") {
            @Override
            public void handleForestError(ForestException e) {
                UserInfoFragment1.this.hideLoading();
                String message = e.getMessage();
                ToastHelper.show(App.getInstance(),
                        TextUtils.isEmpty(message) ? "\u4fee\u6539\u8d44\u6599\u5931\u8d25" : message);
            }
        });
        disposables.add(subscription);
    }

    /**
     * The dialogs and their callbacks must exist before the two loads start, because bindUserInfo
     * and bindOtherInfo call setters on these dialogs when the data arrives.
     */
    public final void initView() {
        activity.getWindow().setSoftInputMode(32);
        UserInfoFragment1 fragment = this;
        (birthdayDialog = new BirthdayPicker(activity)).setOnDateSelectedListener((text, date) -> fragment.onBirthdaySelected(text, date));
        (heightDialog = new HeightDialog(activity)).setListener(value -> fragment.onHeightSelected(value));
        (weightDialog = new WeightDialog(activity)).setOnValueSelectedListener(value -> fragment.onWeightSelected(value));
        (incomeDialog = new IncomeDialog(getActivity())).setListener(bean -> fragment.onIncomeSelected(bean));
        (educationDialog = new EducationDialog(getActivity())).setOnItemSelectedListener(bean -> fragment.onEducationSelected(bean));
        (marriageDialog = new MarriageDialog(getActivity())).setOnItemSelectedListener(bean -> fragment.onMarriageSelected(bean));
        (marriageTimeDialog = new MarriageTimeDialog(getActivity())).setOnItemSelectedListener(bean -> fragment.onMarriageTimeSelected(bean));
        // The two loads run independently, and either may finish first. Only loadMarriageInfo
        // shows the loading indicator.
        loadUserInfo();
        loadMarriageInfo();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // -1 is Activity.RESULT_OK; cancelled or failed picks are ignored.
        if (resultCode != -1) {
            return;
        }
        // 18 is the request code passed by both avatar entry points: openGallery(1, 18) and
        // UploadPhotosDialog.
        if (requestCode == 18) {
            List list = PictureSelector.obtainSelectorList(intent);
            // Only the first selected item is used; the gallery is limited to one image anyway.
            if (list.size() > 0) {
                LocalMedia media = (LocalMedia) list.get(0);
                // The progress dialog shown here is updated by AvatarUploadCallback.onProgress and
                // closed through hideLoading in onSuccess.
                uploadState = 0;
                showProgressDialog();
                if (uploadCallback == null) {
                    uploadCallback = new AvatarUploadCallback(this);
                }
                String path = AppSessionReset.getMediaPath(media);
                OssUploader.with(uploadCallback).upload(UploadFileType.AVATAR, path);
            }
        }
    }

    @OnClick({2131363150, 2131362030, 2131362998, 2131363633, 2131362447, 2131361882, 2131362118, 2131362997,
            2131363132, 2131363000, 2131363629, 2131362269, 2131362637})
    public void onClick(View view) {
        // Clicks on bound views with no case below reach default and do nothing.
        switch (view.getId()) {
            case R.id.aihao_tv:
                {
                    // The hobby dialog exists only after bindUserInfo has run, so clicks before
                    // the profile loads are ignored.
                    Dialog dialog = hobbyDialog;
                    if (dialog != null) {
                        dialog.show();
                    }
                    break;
                }
            case R.id.chengshi_tv:
                {
                    Analytics.track("\u4e2a\u4eba\u8be6\u60c5\u5b8c\u5584\u8d44\u6599-\u7ea6\u4f1a\u8303\u56f4",
                            6110, analyticsParams);
                    hideKeyboard();
                    UserInfoFragment1 fragment = this;
                    // The keyboard is hidden first, and the city picker opens 100 ms later from
                    // the view's message queue.
                    chengshiTv.postDelayed(() -> fragment.showCityPicker(), 100L);
                    break;
                }
            case R.id.hunyi_tv:
                marriageDialog.show();
                break;
            case R.id.marry_tv:
                marriageTimeDialog.show();
                break;
            case R.id.shengao_tv:
                heightDialog.show();
                break;
            case R.id.shengri_tv:
                birthdayDialog.show();
                break;
            case R.id.shouru_tv:
                incomeDialog.show();
                break;
            case R.id.tizhong_tv:
                weightDialog.show();
                break;
            case R.id.touxiang_view:
                // With entryType 1 the avatar is chosen through UploadPhotosDialog; any other
                // entry type opens the gallery directly with the same request code.
                if ((UserInfoActivity) getActivity() != null && ((UserInfoActivity) getActivity()).entryType == 1) {
                    showUploadPhotosDialog();
                    break;
                }
                openGallery(1, 18);
                break;
            case R.id.xueli_tv:
                educationDialog.show();
                break;
            case R.id.zhiye_tv:
                Analytics.track("\u4e2a\u4eba\u8be6\u60c5\u7f16\u8f91\u8d44\u6599-\u804c\u4e1a",
                        6111, analyticsParams);
                hideKeyboard();
                showProfessionPicker();
                break;
            default:
                break;
        }
    }

    /**
     * A picker that already exists is shown again only if it is not already showing, and its
     * earlier selection is kept. The first call builds it from the industry map.
     */
    public final void showProfessionPicker() {
        BasePickerView picker = professionPicker;
        if (picker != null) {
            if (!picker.isShowing()) {
                professionPicker.show();
            }
            return;
        }
        Map map = AppUtils.getIndustryMap();
        UserInfoFragment1 fragment = this;
        (professionPicker = new ProfessionPicker(getActivity()).setData(map).setOnProfessionSelectedListener(s -> fragment.onProfessionSelected(s)))
                .setTitle("\u9009\u62e9\u804c\u4e1a");
        professionPicker.setTitleBgColor(getActivity().getResources().getColor(R.color.white));
        professionPicker.setContentBgColor(getActivity().getResources().getColor(R.color.white));
        professionPicker.setDividerColor(getActivity().getResources().getColor(R.color.huise));
        professionPicker.setTextColorCenter(getActivity().getResources().getColor(R.color.themeColor));
        // Preselection runs after setData so that the indexes found in the map match the picker's
        // option lists.
        selectCurrentProfession(map);
        professionPicker.show();
    }

    /**
     * Income and education must be non-null here. The only call shown comes after a profile save
     * that saveUserInfo started only once both were set.
     */
    public final void updateMarriageInfo() {
        Disposable subscription = AppApi.getInstance().updateMarriageInfo(income.getId(), education.getId())
                .subscribe(new MarriageInfoSaveConsumer(this), new ApiErrorConsumer("/v3/blind-date/update-marriage-info") {
            @Override
            public void handleForestError(ForestException e) {
                UserInfoFragment1.this.hideLoading();
                String message = e.getMessage();
                ToastHelper.show(App.getInstance(),
                        TextUtils.isEmpty(message) ? "\u4fee\u6539\u8d44\u6599\u5931\u8d25" : message);
            }
        });
        disposables.add(subscription);
    }

    /**
     * Checks run in a fixed order and stop at the first failure, with a toast: nickname, nickname
     * wording, birthday, profession, cities, income, education, marriage, marriage time, then
     * height, weight and WeChat for entryType 1, then signature wording.
     */
    public void saveUserInfo() {
        Analytics.track("\u4e2a\u4eba\u8be6\u60c5\u7f16\u8f91\u8d44\u6599-\u5b8c\u6210", 6109,
                analyticsParams);
        // edtMobile holds the nickname here and in bindUserInfo.
        String nickname = edtMobile.getText().toString().trim();
        if (TextUtils.isEmpty(nickname)) {
            ToastHelper.show(getActivity().getApplicationContext(), "\u8f93\u5165\u6635\u79f0");
            return;
        }
        if (SensitiveWordUtils.containsSensitiveWords(getActivity(), nickname,
                "\u4fdd\u5b58\u5931\u8d25\uff0c\u6635\u79f0\u542b\u6709\u8fdd\u89c4\u4fe1\u606f\uff01")) {
            return;
        }
        if (TextUtils.isEmpty(birthday)) {
            ToastHelper.show(getActivity().getApplicationContext(), "\u8bf7\u9009\u62e9\u751f\u65e5");
            return;
        }
        String profession = zhiyeTv.getText().toString().trim();
        if (TextUtils.isEmpty(profession)) {
            ToastHelper.showRes(getActivity().getApplicationContext(), R.string.edit_info_occupation_hint);
            return;
        }
        // The tag holds comma-joined city codes, set by the city picker callback or by
        // bindUserInfo; an empty tag means no city is chosen.
        String cityIds = (String) chengshiTv.getTag();
        if (TextUtils.isEmpty(cityIds)) {
            ToastHelper.showRes(getActivity().getApplicationContext(), R.string.edit_info_scope_hint);
            return;
        }
        if (income == null) {
            ToastHelper.show(App.getInstance(), "\u8bf7\u9009\u62e9\u6708\u6536\u5165");
            return;
        }
        if (education == null) {
            ToastHelper.show(App.getInstance(), "\u8bf7\u9009\u62e9\u5b66\u5386");
            return;
        }
        if (marriage == null) {
            ToastHelper.show(App.getInstance(), "\u8bf7\u9009\u62e9\u5a5a\u59fb\u72b6\u51b5");
            return;
        }
        if (marriageTime == null) {
            ToastHelper.show(App.getInstance(), "\u8bf7\u9009\u62e9\u671f\u671b\u7ed3\u5a5a\u65f6\u95f4");
            return;
        }
        String heightText = shengaoTv.getText().toString();
        String weightText = tizhongTv.getText().toString();
        String weixin;
        // Height, weight and WeChat are required only for entryType 1. Other entry types send an
        // empty WeChat value.
        if (((UserInfoActivity) getActivity()).entryType == 1) {
            if (TextUtils.isEmpty(heightText)) {
                ToastHelper.showRes(getActivity().getApplicationContext(), R.string.edit_info_height_hint);
                return;
            }
            if (TextUtils.isEmpty(weightText)) {
                ToastHelper.showRes(getActivity().getApplicationContext(), R.string.edit_info_weight_hint);
                return;
            }
            // WeChat is skipped only when the profile is loaded, its verify status is 0 and the
            // device is in audit mode. That is the same case in which bindUserInfo hides the
            // WeChat row.
            if (userInfo == null || userInfo.getVerifyStatus() != 0 || !DeviceChannel.isAuditMode()) {
                weixin = hideWechat.getText().toString().trim();
                if (TextUtils.isEmpty(weixin)) {
                    ToastHelper.show(getActivity().getApplicationContext(), "\u8bf7\u586b\u5199\u5fae\u4fe1\u53f7");
                    return;
                }
            } else {
                weixin = "";
            }
        } else {
            weixin = "";
        }
        String signature = infoEdt.getText().toString().trim();
        if (!TextUtils.isEmpty(signature) && SensitiveWordUtils.containsSensitiveWords(getActivity(), signature,
                "\u4fdd\u5b58\u5931\u8d25\uff0c\u4e2a\u6027\u7b7e\u540d\u542b\u6709\u8fdd\u89c4\u4fe1\u606f\uff01")) {
            return;
        }
        // The numeric values of the selected hobbies are summed into one number.
        ArrayList<HobbyBean> list = hobbies;
        // i is reused to hold the hobby sum and stays 0 when there are no hobbies. For example,
        // values "2", "8" and a non-numeric value give 10, because non-numeric values are skipped.
        int i = 0;
        if (list != null && list.size() > 0) {
            int hobbySum = 0;
            for (; i < hobbies.size(); i++) {
                if (NumberChecker.isNumeric(hobbies.get(i).getValue())) {
                    hobbySum += Integer.parseInt(hobbies.get(i).getValue());
                }
            }
            i = hobbySum;
        }
        // The introduction, album, voice, video, tag and extra arguments are always sent as fixed
        // empty or "[]" values from this screen.
        updateUserInfo(nickname, i, cityIds, birthday, profession, weixin, "", heightText, weightText, signature, "[]", "", "", "[]", "");
    }

    /**
     * Provinces and the picker are created lazily and reused. The picker is shown as a child
     * fragment tagged with its class name.
     */
    public final void showCityPicker() {
        if (provinces == null) {
            provinces = AppUtils.loadProvinces();
        }
        if (cityPicker == null) {
            (cityPicker = new CityMultiSelectionPicker(provinces, selectedCities)).setOnCitySelectedListener(new OnCitySelectedListener() {
                @Override
                public void onCitiesSelected(List<Province.City> list) {
                    // The selection replaces selectedCities. City names are joined by spaces for
                    // display, and codes are joined by commas into the view tag.
                    if (list != null && !list.isEmpty()) {
                        UserInfoFragment1.setSelectedCities(UserInfoFragment1.this, list);
                        StringBuilder builder = new StringBuilder();
                        StringBuilder builder1 = new StringBuilder();
                        for (Province.City city : list) {
                            builder.append(city.getName());
                            builder.append(" ");
                            builder1.append(city.getCode());
                            builder1.append(",");
                        }
                        // Removes the trailing separator. For example, cities with codes 101 and
                        // 202 give the tag "101,202".
                        builder.deleteCharAt(builder.length() - 1);
                        builder1.deleteCharAt(builder1.length() - 1);
                        UserInfoFragment1.this.chengshiTv.setText(builder.toString());
                        UserInfoFragment1.this.chengshiTv.setTag(builder1.toString());
                        return;
                    }
                    // A null or empty selection clears both text and tag, so saveUserInfo then
                    // asks for a city.
                    UserInfoFragment1.this.chengshiTv.setText("");
                    UserInfoFragment1.this.chengshiTv.setTag("");
                }
            });
        }
        cityPicker.show(getChildFragmentManager(), CityMultiSelectionPicker.class.getSimpleName());
    }

    /**
     * The loading indicator is closed by MarriageInfoConsumer on success or by the error handler
     * below. On failure the toast is raised by toastYOffset.
     */
    public final void loadMarriageInfo() {
        showLoading("");
        Disposable subscription = AppApi.getInstance().getMarriageInfo()
                .subscribe(new MarriageInfoConsumer(this), new ApiErrorConsumer("/v3/blind-date/get-marriage-info") {
            @Override
            public void handleForestError(ForestException e) {
                UserInfoFragment1.this.hideLoading();
                String message = e.getMessage();
                ToastHelper.showWithOffset(App.getInstance(), TextUtils.isEmpty(message) ? "\u83b7\u53d6\u5931\u8d25" : message,
                        UserInfoFragment1.getToastYOffset(UserInfoFragment1.this));
            }
        });
        disposables.add(subscription);
    }

    /**
     * Exactly one image can be picked, with the camera available. The crop-engine flag is true
     * only for request code 18. The results return to onActivityResult with requestCode.
     */
    public final void openGallery(int type, int requestCode) {
        PictureSelector.create(this).openGallery(SelectMimeType.ofImage())
                .setImageEngine(GlideImageEngine.getInstance()).setRequestedOrientation(1)
                .setSelectorUIStyle(PictureStyleConfig.getSelectorStyle()).setMaxSelectNum(1).setMinSelectNum(1).setImageSpanCount(4)
                .isDisplayCamera(true).isPreviewImage(true).isPreviewVideo(true).isSelectZoomAnim(true)
                .isMaxSelectEnabledMask(true).setPermissionDescriptionListener(PictureStyleConfig.getPermissionDescriptionListener(true))
                .setCropEngine(PictureStyleConfig.getCropEngine(requestCode == 18, 97)).setCompressEngine(PictureStyleConfig.getCompressEngine(true, 100))
                .setFilterVideoMaxSecond(16).setRecordVideoMaxSecond(15).forResult(requestCode);
    }

    /**
     * Runs on the main thread after loadUserInfo. Each field is written to its view only when the
     * profile value is non-empty, so views keep their current text otherwise.
     */
    public final void bindUserInfo(UserInfo info) {
        this.userInfo = info;
        List<UserInfo.HobbyBean> hobby = info.getHobby();
        String[] hobbyNames;
        // Builds the hobby names array for the dialog and the "/"-joined display text at the same
        // time. An empty or null list gives an empty array and leaves aihaoTv unchanged.
        if (hobby != null && hobby.size() > 0) {
            hobbyNames = new String[hobby.size()];
            hobbyNames[0] = hobby.get(0).getName();
            String name = hobby.get(0).getName();
            for (int i = 1; i < hobby.size(); i++) {
                UserInfo.HobbyBean bean = hobby.get(i);
                hobbyNames[i] = bean.getName();
                name = name + "/" + bean.getName();
            }
            aihaoTv.setText(name);
        } else {
            hobbyNames = new String[0];
        }
        // The hobby dialog is created once, on the first bind, with the names loaded at that time;
        // later binds keep the same dialog.
        if (hobbyDialog == null) {
            UserInfoFragment1 fragment = this;
            (hobbyDialog = new HobbyDialog(activity, hobbyNames)).setListener(list -> fragment.onHobbiesSelected(list));
        }
        if (!TextUtils.isEmpty(this.userInfo.getNickname())) {
            edtMobile.setText(this.userInfo.getNickname());
        }
        // Loaded cities fill the text and tag in the same format as the picker callback. They are
        // also appended to selectedCities so the picker opens with them selected.
        List<UserInfo.MeetCityListBean> meetCityList = this.userInfo.getMeetCityList();
        if (meetCityList != null && !meetCityList.isEmpty()) {
            StringBuilder builder = new StringBuilder();
            StringBuilder builder1 = new StringBuilder();
            for (UserInfo.MeetCityListBean bean : meetCityList) {
                builder.append(bean.getCityName());
                builder.append(" ");
                builder1.append(bean.getCityId());
                builder1.append(",");
                Province.City city = new Province.City();
                city.setCode(bean.getCityId());
                city.setName(bean.getCityName());
                selectedCities.add(city);
            }
            builder.deleteCharAt(builder.length() - 1);
            builder1.deleteCharAt(builder1.length() - 1);
            chengshiTv.setText(builder.toString());
            chengshiTv.setTag(builder1.toString());
        }
        // Only the view and the picker's date are set here; the birthday field itself is written
        // by onBirthdaySelected.
        if (!TextUtils.isEmpty(this.userInfo.getBirthday())) {
            shengriTv.setText(this.userInfo.getBirthday());
            birthdayDialog.setDate(this.userInfo.getBirthday());
        }
        if (!TextUtils.isEmpty(this.userInfo.getProfession())) {
            zhiyeTv.setText(this.userInfo.getProfession());
        }
        // 8 is View.GONE and 0 is View.VISIBLE. The WeChat row and account tip are shown only for
        // entryType 1, except in the verify-status-0 audit-mode case that saveUserInfo also
        // exempts.
        if (((UserInfoActivity) getActivity()).entryType == 1) {
            if (this.userInfo.getVerifyStatus() == 0 && DeviceChannel.isAuditMode()) {
                llWeixin.setVisibility(8);
                llAccountTip.setVisibility(8);
            } else {
                llWeixin.setVisibility(0);
                llAccountTip.setVisibility(0);
            }
        } else {
            llWeixin.setVisibility(8);
            llAccountTip.setVisibility(8);
        }
        if (!TextUtils.isEmpty(this.userInfo.getWeixin())) {
            hideWechat.setText(this.userInfo.getWeixin());
        }
        if (!TextUtils.isEmpty(this.userInfo.getHeight())) {
            heightDialog.setSelectedHeight(this.userInfo.getHeight());
            shengaoTv.setText(this.userInfo.getHeight());
        }
        if (!TextUtils.isEmpty(this.userInfo.getWeight())) {
            weightDialog.setValue(this.userInfo.getWeight());
            tizhongTv.setText(this.userInfo.getWeight());
        }
        if (!TextUtils.isEmpty(this.userInfo.getSignature())) {
            infoEdt.setText(this.userInfo.getSignature());
        }
        // These stored values are sent unchanged on save unless an avatar upload replaces them.
        // The image shown is the blur avatar with blur options, and a 0.4-size thumbnail is loaded
        // first.
        avatar = this.userInfo.getAvatar();
        blurAvatar = this.userInfo.getBlurAvatar();
        Glide.with(getActivity().getApplicationContext()).load(blurAvatar).apply(ImageLoader.getBlurOptions())
                .thumbnail(0.4F).into(imgView);
    }

    /**
     * Runs after loadMarriageInfo stores otherInfo. Each value is taken only when it is present
     * with an id above 0; it preselects the dialog, fills the view and sets the field that
     * saveUserInfo checks.
     */
    public final void bindOtherInfo() {
        UserOtherInfo info = otherInfo;
        if (info != null && info.getInfo() != null) {
            if (otherInfo.getInfo().getIncome() != null && otherInfo.getInfo().getIncome().getId() > 0) {
                incomeDialog.setSelectedId(otherInfo.getInfo().getIncome().getId());
                shouruTv.setText(otherInfo.getInfo().getIncome().getName());
                income = otherInfo.getInfo().getIncome();
            }
            if (otherInfo.getInfo().getEducation() != null && otherInfo.getInfo().getEducation().getId() > 0) {
                educationDialog.setSelectedId(otherInfo.getInfo().getEducation().getId());
                xueliTv.setText(otherInfo.getInfo().getEducation().getName());
                education = otherInfo.getInfo().getEducation();
            }
            if (otherInfo.getInfo().getMarriage() != null && otherInfo.getInfo().getMarriage().getId() > 0) {
                marriageDialog.setSelectedId(otherInfo.getInfo().getMarriage().getId());
                hunyiTv.setText(otherInfo.getInfo().getMarriage().getName());
                marriage = otherInfo.getInfo().getMarriage();
            }
            if (otherInfo.getInfo().getMarriageTime() != null && otherInfo.getInfo().getMarriageTime().getId() > 0) {
                marriageTimeDialog.setSelectedId(otherInfo.getInfo().getMarriageTime().getId());
                marryTv.setText(otherInfo.getInfo().getMarriageTime().getName());
                marriageTime = otherInfo.getInfo().getMarriageTime();
            }
        }
    }

    /**
     * peekDecorView returns null if the window has no decor yet, and then nothing is done.
     */
    public final void hideKeyboard() {
        View view = getActivity().getWindow().peekDecorView();
        if (view != null) {
            ((InputMethodManager) getActivity().getApplicationContext().getSystemService("input_method"))
                    .hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * The static setters and getters below let the nested callback classes change fragment state;
     * each setter returns the value it stored.
     */
    public static boolean setAvatarChanged(UserInfoFragment1 fragment, boolean changed) {
        fragment.avatarChanged = changed;
        return changed;
    }

    public static List setSelectedCities(UserInfoFragment1 fragment, List list) {
        fragment.selectedCities = list;
        return list;
    }

    public static UserOtherInfo setOtherInfo(UserInfoFragment1 fragment, UserOtherInfo info) {
        fragment.otherInfo = info;
        return info;
    }

    public static void callUpdateMarriageInfo(UserInfoFragment1 fragment) {
        fragment.updateMarriageInfo();
    }

    public static String setAvatarOriginId(UserInfoFragment1 fragment, String id) {
        fragment.avatarOriginId = id;
        return id;
    }

    public static int getToastYOffset(UserInfoFragment1 fragment) {
        return fragment.toastYOffset;
    }

    private void onProfessionSelected(String profession) {
        zhiyeTv.setText(profession);
    }

    public static int setUploadState(UserInfoFragment1 fragment, int state) {
        fragment.uploadState = state;
        return state;
    }

    public static boolean isAvatarChanged(UserInfoFragment1 fragment) {
        return fragment.avatarChanged;
    }

    public static String setAvatar(UserInfoFragment1 fragment, String url) {
        fragment.avatar = url;
        return url;
    }

    public static String setBlurAvatar(UserInfoFragment1 fragment, String url) {
        fragment.blurAvatar = url;
        return url;
    }

    /**
     * Called inside the io-scheduler map in loadUserInfo, so this lookup runs off the main thread.
     */
    public static UserInfo fetchUserInfo(Long uid) throws Exception {
        return UserManager.getInstance().getUserInfo(uid);
    }

    public static void callBindOtherInfo(UserInfoFragment1 fragment) {
        fragment.bindOtherInfo();
    }

    public static String setAvatarThumbnailId(UserInfoFragment1 fragment, String id) {
        fragment.avatarThumbnailId = id;
        return id;
    }

    /**
     * Empty; the loading is done in initView, from createContentView.
     */
    @Override
    public void lazyLoad() {}

    /**
     * Receives avatar upload progress and results. A weak reference means the pending upload does
     * not keep the fragment alive, and results that arrive after the fragment has been collected
     * are dropped.
     */
    public static class AvatarUploadCallback implements UploadListener {
        public WeakReference<UserInfoFragment1> fragmentRef;

        public AvatarUploadCallback(UserInfoFragment1 fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        /**
         * Progress goes to the progress dialog only while that dialog exists and is showing.
         */
        @Override
        public void onProgress(int progress) {
            WeakReference<UserInfoFragment1> reference = fragmentRef;
            if (reference != null && reference.get() != null) {
                LoadingDialog dialog = fragmentRef.get().progressDialog;
                if (dialog != null && dialog.isShowing()) {
                    dialog.setProgress(progress);
                }
            }
        }

        /**
         * On a non-empty result, the first image sets the avatar fields and id fields, marks the
         * avatar as changed and shows the local file. An empty result shows a failure toast.
         * Neither case saves the profile; the new values are sent on the next save.
         */
        @Override
        public void onSuccess(List<OSSImageBean> list, int requestType) {
            WeakReference<UserInfoFragment1> reference = fragmentRef;
            if (reference != null && reference.get() != null) {
                UserInfoFragment1 fragment = fragmentRef.get();
                if (list != null && !list.isEmpty()) {
                    OSSImageBean bean = list.get(0);
                    UserInfoFragment1.setAvatarChanged(fragment, true);
                    // The avatar field gets the URL with a "thumbnail/" prefix, while the blur
                    // avatar keeps the plain URL.
                    UserInfoFragment1.setAvatar(fragment, "thumbnail/" + bean.getUrl());
                    UserInfoFragment1.setBlurAvatar(fragment, bean.getUrl());
                    UserInfoFragment1.setAvatarOriginId(fragment, bean.getOriginId());
                    UserInfoFragment1.setAvatarThumbnailId(fragment, bean.getThumbnailId());
                    Glide.with(App.getInstance()).load(bean.getPath())
                            .apply(RequestOptions.placeholderOf(R.mipmap.icon_mrtx))
                            .into(fragment.imgView);
                    fragment.hideLoading();
                    UserInfoFragment1.setUploadState(fragment, -1);
                    return;
                }
                fragment.hideLoading();
                ToastHelper.show(App.getInstance(),
                        "\u5934\u50cf\u4e0a\u4f20\u5931\u8d25\uff0c\u665a\u70b9\u518d\u8bd5\u8bd5");
            }
        }
    }

    /**
     * Final step of a save. It hides the loading indicator that updateUserInfo showed and confirms
     * with a toast.
     */
    public static class MarriageInfoSaveConsumer implements Consumer<ResultObject> {
        public WeakReference<UserInfoFragment1> fragmentRef;

        public MarriageInfoSaveConsumer(UserInfoFragment1 fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void accept(ResultObject object) {
            WeakReference<UserInfoFragment1> reference = fragmentRef;
            if (reference != null && reference.get() != null) {
                fragmentRef.get().hideLoading();
                ToastHelper.show(App.getInstance(), "\u4fdd\u5b58\u6210\u529f");
            }
        }
    }

    /**
     * Handles a successful profile update and starts the marriage-info update. Marriage info is
     * saved only after the profile update succeeds.
     */
    public static class UserUpdateConsumer implements Consumer<RegisterBean> {
        public WeakReference<UserInfoFragment1> fragmentRef;

        public UserUpdateConsumer(UserInfoFragment1 fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void accept(RegisterBean bean) {
            // Runs before the reference check, so the returned user is saved even if the fragment
            // has already been collected.
            LoginStateUtil.saveUser(bean.getUserInfo());
            WeakReference<UserInfoFragment1> reference = fragmentRef;
            if (reference != null && reference.get() != null) {
                UserInfoFragment1 fragment = fragmentRef.get();
                if (UserInfoFragment1.isAvatarChanged(fragment)) {
                    // Clears the avatar-required flag only when an avatar was uploaded on this
                    // screen.
                    AppState.avatarRequired = false;
                }
                UserManager.getInstance().saveUserInfo(bean.getUserInfo());
                ToastHelper.show(App.getInstance(), "\u4fdd\u5b58\u6210\u529f");
                // The loading indicator stays up during this second request and is closed by
                // MarriageInfoSaveConsumer or its error handler.
                UserInfoFragment1.callUpdateMarriageInfo(fragment);
                // The change event is posted only when the returned user's gender is 1.
                if (bean.getUserInfo().getGender() == 1) {
                    EventBus.getDefault().post(EventCodes.USER_INFO_CHANGED);
                }
            }
        }
    }

    /**
     * Stores the loaded marriage info and binds it into the dialogs and views, after hiding the
     * loading indicator.
     */
    public static class MarriageInfoConsumer implements Consumer<UserOtherInfo> {
        public WeakReference<UserInfoFragment1> fragmentRef;

        public MarriageInfoConsumer(UserInfoFragment1 fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void accept(UserOtherInfo info) {
            UserInfoFragment1 fragment = fragmentRef.get();
            if (fragment == null) {
                return;
            }
            fragment.hideLoading();
            UserInfoFragment1.setOtherInfo(fragment, info);
            UserInfoFragment1.callBindOtherInfo(fragment);
        }
    }
}
