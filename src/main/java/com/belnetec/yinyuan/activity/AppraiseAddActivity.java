/*
 * Lets the user rate another user by choosing up to five labels and submitting them. onCreate
 * reads the target UserInfo and HomeInfo from the intent extras and finishes if either is missing.
 * Otherwise it fills the header, then starts two requests: the labels the target has received, and
 * the system labels for the target's gender. Each request shows a message dialog that its success
 * or error handler dismisses. Selection state lives in tagSelectedMap, selectedLabels and the
 * child views of selectedTab, all keyed by the label text through view tags. setTagSelected and
 * removeSelectedTag update all three together before the submit button sends selectedLabels as a
 * JSON array.
 */
package com.belnetec.yinyuan.activity;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import app.util.ToastHelper;
import app.util.DisplayUtil;
import ui.util.ImageLoader;
import app.util.KvStore;
import app.util.SensitiveWordUtils;
import app.util.IdCardValidator;

import analytics.Analytics;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import app.api.AppApi;
import app.net.error.ApiErrorConsumer;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.google.android.flexbox.FlexboxLayout;
import com.google.gson.Gson;
import com.belnetec.yinyuan.App;
import com.belnetec.yinyuan.R;
import com.belnetec.yinyuan.bean.HomeInfo;
import com.belnetec.yinyuan.bean.ResultObject;
import com.belnetec.yinyuan.bean.UserInfo;
import com.belnetec.yinyuan.exception.ForestException;
import com.belnetec.yinyuan.widget.AddCustomAppraiseDialog;
import com.belnetec.yinyuan.widget.RoundAngleImageView;
import com.belnetec.yinyuan.widget.VerifyDialog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import io.reactivex.disposables.Disposable;

import io.reactivex.functions.Consumer;

import com.bumptech.glide.request.RequestOptions;

import user.UserManager;

/**
 * Every chip, in the received, available or selected area, is inflated from appraise_add_item and
 * styled in code.
 */
public class AppraiseAddActivity extends BaseActivity {
    @BindView(2131363461)
    public TextView txtTitle;
    @BindView(R.id.iv_status)
    public ImageView ivStatus;
    @BindView(R.id.tv_label)
    public TextView mTvLabel;
    @BindView(R.id.tv_appraise)
    public TextView mTvAppraise;
    @BindView(R.id.tv_report)
    public TextView tvReport;
    @BindView(R.id.tv_info)
    public TextView tvInfo;
    @BindView(R.id.iv_sex)
    public ImageView mIvSex;
    @BindView(R.id.tv_name)
    public TextView tvName;
    @BindView(R.id.iv_avatar)
    public RoundAngleImageView ivAvatar;
    @BindView(R.id.btn_right)
    public TextView btnRight;
    @BindView(R.id.tv_selected_num)
    public TextView tvSelectedNum;
    @BindView(R.id.receive_tab)
    public FlexboxLayout receiveTab;
    @BindView(R.id.tv_empty_receive_tab)
    public TextView tvEmptyReceiveTab;
    @BindView(R.id.available_tab)
    public FlexboxLayout availableTab;
    @BindView(R.id.tv_empty_selected_tab)
    public TextView tvEmptySelectedTab;
    @BindView(R.id.selected_tab)
    public FlexboxLayout selectedTab;
    @BindView(R.id.tv_add_custom_appraise)
    public TextView tvAddCustomAppraise;
    /**
     * Supplies appraiseStatus, which is copied once in init.
     */
    public HomeInfo homeInfo;
    public UserInfo targetUser;
    public VerifyDialog verifyDialog;
    // 评价状态: 0-未评价 1-已评价 2-无法评价（未约过TA）
    public int appraiseStatus;
    /**
     * Starts empty in init, is replaced by the fetched system list in setAvailableTags, and custom
     * labels are then inserted at index 0 of that same list.
     */
    public List<String> tagList;
    /**
     * Maps each available label to whether it is selected; a label absent from the map makes its
     * chip click do nothing.
     */
    public Map<String, Boolean> tagSelectedMap;
    /**
     * Keeps labels in the order they were selected, which is the order sent on submit.
     */
    public List<String> selectedLabels;
    /**
     * The logged-in user, looked up by the uid kept in KvStore; its gender and verify status gate
     * the submit button.
     */
    public UserInfo currentUser;

    /**
     * Re-reads the stored user only when request code 373 returns RESULT_OK, so the next submit
     * check sees the updated profile.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (373 == requestCode) {
            if (resultCode == RESULT_OK) {
                long currentUid = KvStore.getLong("uid", 0);
                currentUser = UserManager.getInstance().getUserInfo(currentUid);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.appraise_add_activity);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        targetUser = intent.getParcelableExtra(UserInfo.class.getSimpleName());
        homeInfo = intent.getParcelableExtra(HomeInfo.class.getSimpleName());
        // Both extras are required; without them the screen closes before init, so no view or list
        // is set up.
        if (this.targetUser == null || this.homeInfo == null) {
            finish();
        } else {
            // init must come first, because the load callbacks write into tagSelectedMap and
            // tagList, which init creates.
            init();
            // 获取评价
            loadUserAppraiseList();
            // 获取系统标签
            loadSystemLabels();
            // 设置我选择的标签文字
            updateSelectedCount();
        }
        // Runs on both branches, including the one that has just called finish.
        long currentUid = KvStore.getLong("uid", 0);
        currentUser = UserManager.getInstance().getUserInfo(currentUid);
    }

    public final void init() {
        // 设置标题
        txtTitle.setText("评价");
        // Glide rounds the bitmap by 4 px, and the RoundAngleImageView radii below are set to 4 dp
        // as well.
        Glide.with(App.getInstance())
                .asBitmap()
                .load(targetUser.getAvatar())
                .apply(ImageLoader.defaultAvatarOptions())
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(4)))
                .into(ivAvatar);
        ivAvatar.setTopLeftRadius(DisplayUtil.dpToPx(4.0F))
                .setTopRightRadius(DisplayUtil.dpToPx(4.0F))
                .setBottomLeftRadius(DisplayUtil.dpToPx(4.0F))
                .setBottomRightRadius(DisplayUtil.dpToPx(4.0F));
        tvName.setText(IdCardValidator.filterNickname(targetUser.getNickname()));
        // Gender 0 shows a VIP icon or hides the status icon; any other gender shows the verified
        // or unverified icon, with verifyStatus 0 meaning unverified.
        if (targetUser.getGender() == 0) {
            if (targetUser.getIsVip() == 1) {
                ivStatus.setImageResource(R.mipmap.home_icon_vip);
            } else {
                ivStatus.setVisibility(View.GONE);
            }
            mTvLabel.setText("他收到的标签");
            mTvAppraise.setText("你对他的评价是？（");
            mIvSex.setImageResource(R.mipmap.home_icon_man);
        } else {
            mTvLabel.setText("她收到的标签");
            mTvAppraise.setText("你对她的评价是？（");
            if (targetUser.getVerifyStatus() == 0) {
                ivStatus.setImageResource(R.mipmap.icon_unverify);
            } else {
                ivStatus.setImageResource(R.mipmap.home_icon_verify);
            }
        }
        // 优先使用登录城市，否则使用对方的登录城市
        String cityName;
        // The app-wide login city takes priority, and the target's own login city is the fallback.
        if (TextUtils.isEmpty(AppApi.loginCityName)) {
            cityName = targetUser.getLoginCityName();
        } else {
            cityName = AppApi.loginCityName;
        }
        // For example, age 25, profession "P" and no city on either side give "25岁丨P丨未知".
        String info = String.format(Locale.CHINESE, "%d岁丨%s丨%s",
                targetUser.getAge(),
                targetUser.getProfession(),
                TextUtils.isEmpty(cityName) ? "未知" : cityName);
        tvInfo.setText(info);
        appraiseStatus = homeInfo.getAppraiseStatus();
        tagList = new ArrayList<>();
        tagSelectedMap = new HashMap<>();
        selectedLabels = new ArrayList<>();
    }

    /**
     * 更新选择标签数
     */
    public final void updateSelectedCount() {
        tvSelectedNum.setText(String.valueOf(selectedTab.getChildCount()));
        if (selectedTab.getChildCount() == 0) {
            tvEmptySelectedTab.setVisibility(View.VISIBLE);
            selectedTab.setVisibility(View.INVISIBLE);
        } else {
            tvEmptySelectedTab.setVisibility(View.INVISIBLE);
            selectedTab.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 移除已选择标签
     *
     * @param tag 标签
     * @param v   已选标签视图
     */
    private void removeSelectedTag(final String tag, View v) {
        tagSelectedMap.put(tag, false);
        availableTab.findViewWithTag(tag).findViewById(R.id.tv_appraise).setSelected(false);
        selectedTab.removeView(v);
        selectedLabels.remove(tag);
        updateSelectedCount();
    }

    /**
     * 可选标签状态
     *
     * @param tag   标签
     * @param tvTag 标签文字
     */
    private void onAvailableTagClicked(final String tag, TextView tvTag, View v) {
        Boolean selected = tagSelectedMap.get(tag);
        if (selected != null) {
            if (selected) {
                setTagSelected(tvTag, tag, !selected);
            } else {
                if (selectedTab.getChildCount() == 5) {
                    ToastHelper.showCenter(App.getInstance(), "最多可选择5个哦");
                    return;
                }
                setTagSelected(tvTag, tag, !selected);
            }
        }
    }

    /**
     * 添加可选标签
     *
     * @param index 位置
     */
    public final void addAvailableTagView(int index, String tag) {
        tagSelectedMap.put(tag, false);
        final View item = View.inflate(this, R.layout.appraise_add_item, null);
        TextView tvTag = item.findViewById(R.id.tv_appraise);
        tvTag.setText(tag);
        // The colour state list follows the view's selected state, so setSelected on this text
        // switches its colour without extra code.
        tvTag.setTextColor(getResources().getColorStateList(R.color.selector_appraise_item_text));
        tvTag.setBackgroundResource(R.drawable.selector_appraise_item_bg);
        // The label string is the view tag that removeSelectedTag and addCustomTag use to find
        // this chip.
        item.setTag(tag);
        item.setOnClickListener(v -> onAvailableTagClicked(tag, tvTag, v));
        availableTab.addView(item, index);
    }

    /**
     * Static, with only a weak reference to the activity, so the pending request does not keep the
     * activity alive. If the activity has been collected, the result is dropped.
     */
    public static class ReceivedLabelCallback implements Consumer<List<String>> {
        public WeakReference<AppraiseAddActivity> activityRef;

        public ReceivedLabelCallback(AppraiseAddActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void accept(List<String> result) {
            if (activityRef != null && activityRef.get() != null) {
                activityRef.get().dismissMessageDialog();
                applyReceivedTags(activityRef.get(), result);
            }
        }
    }

    /**
     * Forwards the received labels to the activity instance.
     */
    public static void applyReceivedTags(AppraiseAddActivity activity, List<String> result) {
        activity.showReceivedTags(result);
    }

    /**
     * 获取用户评价-他收到的标签
     */
    public final void loadUserAppraiseList() {
        showMessageDialog("");
        Disposable disposable = AppApi.getInstance().fetchUserAppraiseList(targetUser.getUid())
                .subscribe(new ReceivedLabelCallback(this),
                        new ApiErrorConsumer("/v3/user/user-appraise-list") {
                            @Override
                            public void handleForestError(ForestException e) {
                                ToastHelper.showCenter(App.getInstance(), "获取评价失败");
                                AppraiseAddActivity.this.dismissMessageDialog();
                            }
                        });
        disposables.add(disposable);
    }

    /**
     * 获取系统标签
     */
    public final void loadSystemLabels() {
        showMessageDialog("");
        Disposable disposable = AppApi.getInstance()
                .fetchSystemLabel(targetUser.getGender())
                .subscribe(new SystemLabelCallback(this),
                        new ApiErrorConsumer("/v3/user/system-label") {
                            @Override
                            public void handleForestError(ForestException e) {
                                ToastHelper.showCenter(App.getInstance(), "获取评价系统标签失败");
                                AppraiseAddActivity.this.dismissMessageDialog();
                            }
                        });
        disposables.add(disposable);
    }

    /**
     * Same weak-reference pattern as ReceivedLabelCallback, but fills the available labels
     * instead.
     */
    public static class SystemLabelCallback implements Consumer<List<String>> {
        public WeakReference<AppraiseAddActivity> activityRef;

        public SystemLabelCallback(AppraiseAddActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void accept(List<String> result) {
            if (activityRef != null && activityRef.get() != null) {
                activityRef.get().dismissMessageDialog();
                applyAvailableTags(activityRef.get(), result);
            }
        }
    }

    public static void applyAvailableTags(AppraiseAddActivity activity, List<String> tags) {
        activity.setAvailableTags(tags);
    }

    /**
     * 设置可选标签
     *
     * @param tags 标签
     */
    public final void setAvailableTags(List<String> tags) {
        this.tagList = tags;
        for (String tag : tags) {
            addAvailableTagView(-1, tag);
        }
    }

    /**
     * 显示用户评价-他收到的标签
     */
    public final void showReceivedTags(List<String> tags) {
        if (tags.isEmpty()) {
            tvEmptyReceiveTab.setVisibility(View.VISIBLE);
            receiveTab.setVisibility(View.INVISIBLE);
        } else {
            tvEmptyReceiveTab.setVisibility(View.INVISIBLE);
            receiveTab.setVisibility(View.VISIBLE);
            for (String tag : tags) {
                final View item = View.inflate(this, R.layout.appraise_add_item, null);
                TextView tvTag = item.findViewById(R.id.tv_appraise);
                tvTag.setText(tag);
                tvTag.setTextColor(ContextCompat.getColor(this, R.color.color_CEAA61));
                tvTag.setBackgroundResource(R.drawable.common_btn_red_stroke);
                receiveTab.addView(item);
            }
        }
    }

    /**
     * Keeps the map, the selected-chip area and selectedLabels in step. It does not check the
     * five-label limit, so callers must. A selected chip shows its delete icon, and a tap on it
     * goes to removeSelectedTag. Deselecting finds the selected chip by its label tag.
     */
    public final void setTagSelected(TextView tvTag, final String tag, boolean selected) {
        tagSelectedMap.put(tag, selected);
        tvTag.setSelected(selected);
        if (selected) {
            final View item = View.inflate(this, R.layout.appraise_add_item, null);
            TextView tvTagSelected = item.findViewById(R.id.tv_appraise);
            tvTagSelected.setText(tag);
            tvTagSelected.setTextColor(ContextCompat.getColor(this, R.color.white));
            tvTagSelected.setBackgroundResource(R.drawable.common_btn_gray_stroke);
            item.findViewById(R.id.tv_delete_appraise).setVisibility(View.VISIBLE);
            item.setTag(tag);
            item.setOnClickListener(v -> removeSelectedTag(tag, v));
            selectedTab.addView(item);
            selectedLabels.add(tag);
        } else {
            selectedTab.removeView(selectedTab.findViewWithTag(tag));
            selectedLabels.remove(tag);
        }
        updateSelectedCount();
    }

    /**
     * Handles back, add custom label, submit and report.
     */
    @OnClick({R.id.iv_back, R.id.tv_add_custom_appraise, R.id.btn_appraise, R.id.tv_report})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_appraise: // 评价
                Analytics.onEvent("个人详情-评价-匿名评价", 3102);
                // 性别为1且未通过认证时提示认证
                if (currentUser.getGender() == 1 && currentUser.getVerifyStatus() != 2) {
                    if (verifyDialog == null) {
                        verifyDialog = new VerifyDialog(this, 10);
                    }
                    verifyDialog.show();
                    return;
                }

                // Status values follow the field comment: 0 allows submission, 1 means already
                // rated, and 2 means the two have never met.
                switch (appraiseStatus) {
                    case 0:
                        if (selectedLabels.isEmpty()) {
                            ToastHelper.showCenter(App.getInstance(), "请选一项进行评价");
                        } else {
                            Map<String, String> params = new HashMap<>();
                            params.put("content", JSON.toJSONString(selectedLabels));
                            // Gson serialises the labels as a JSON array, for example ["A","B"],
                            // and that string is what is sent.
                            Disposable disposable = AppApi.getInstance()
                                    .appraiseUser(targetUser.getUid(), new Gson().toJson(selectedLabels))
                                    .subscribe(new AppraiseResultCallback(),
                                            new ApiErrorConsumer("/v3/user/user-appraise") {
                                                @Override
                                                public void handleForestError(ForestException e) {
                                                    // The server's message is preferred, with a generic
                                                    // failure text when it is empty.
                                                    ToastHelper.showCenter(App.getInstance(), TextUtils.isEmpty(e.getMessage()) ? "评价失败" : e.getMessage());
                                                }
                                            });
                            disposables.add(disposable);
                        }
                        break;
                    case 1:
                        ToastHelper.showCenter(App.getInstance(), "你已评价");
                        break;
                    case 2:
                        ToastHelper.showCenter(App.getInstance(), "你还没约过Ta，无法评价");
                        break;
                    default:
                        break;
                }
                break;
            case R.id.tv_report: // 举报
                Intent intent = new Intent(this, PersonalDetailReportActivity.class);
                // The report screen receives the target uid as an int extra under the key "uid".
                intent.putExtra("uid", (int) targetUser.getUid());
                startActivity(intent);
                break;
            case R.id.tv_add_custom_appraise: // 自定义评价
                Analytics.onEvent("个人详情-评价-添加自定义标签", 3103);
                // The limit is checked before the dialog opens, so a full selection never reaches
                // addCustomTag.
                if (selectedTab.getChildCount() == 5) {
                    ToastHelper.showCenter(App.getInstance(), "最多可选择5个哦");
                    return;
                }
                new AddCustomAppraiseDialog(this, this::addCustomTag).show();
                break;
        }
    }

    /**
     * A label already in tagList is selected if it is not yet selected, or only reported if it is.
     * A new label must pass the sensitive-word check, then goes first in both tagList and
     * availableTab and is selected. For example, tagList ["A","B"] plus "C" becomes ["C","A","B"],
     * with C highlighted and the count up by one.
     */
    private void addCustomTag(String tag) {
        Analytics.onEvent("个人详情-评价-添加自定义标签-确定", 3104);
        if (tagList.contains(tag)) {
            if (!selectedLabels.contains(tag)) {
                ToastHelper.showCenter(App.getInstance(), "已存在该标签，已帮您选择");
                View item = availableTab.findViewWithTag(tag);
                TextView tvTag = item.findViewById(R.id.tv_appraise);
                setTagSelected(tvTag, tag, true);
            } else {
                ToastHelper.showCenter(App.getInstance(), "已存在该标签");
            }
            return;
        }
        if (SensitiveWordUtils.containsSensitive(this, tag, "添加失败，标签含有违规信息！")) {
            return;
        }
        tagList.add(0, tag);
        addAvailableTagView(0, tag);
        // The new chip is looked up by its tag right after being added at index 0, so it is the
        // view that setTagSelected highlights.
        View item = availableTab.findViewWithTag(tag);
        TextView tvTag = item.findViewById(R.id.tv_appraise);
        setTagSelected(tvTag, tag, true);
    }

    /**
     * An inner class, so it can call setResult and finish on this activity. ret 0 is success,
     * which returns RESULT_OK to the caller and closes the screen. Any other ret shows the
     * server's message.
     */
    public class AppraiseResultCallback implements Consumer<ResultObject> {
        @Override
        public void accept(ResultObject result) {
            if (result.getRet() == 0) {
                ToastHelper.showCenter(App.getInstance(), "评价成功");
                setResult(RESULT_OK);
                finish();
            } else {
                ToastHelper.showCenter(App.getInstance(), result.getMsg());
            }
        }
    }
}
