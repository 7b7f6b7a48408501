/*
 * Lets the user pick personality labels from fixed string arrays and returns them to the calling
 * fragment. onCreate chooses which arrays to show from the type and gender extras, pre-selects
 * entries from a JSON array passed in as "select", and hands the same selectedLabels list to both
 * label views. Selection changes come back through onResult, which only refreshes the counter. The
 * confirm button returns the list as a JSON string with RESULT_OK.
 */
package com.belnetec.yinyuan.activity;

import app.util.ToastHelper;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.gyf.immersionbar.ImmersionBar;
import com.belnetec.yinyuan.R;
import com.belnetec.yinyuan.widget.LabelView;

import java.util.ArrayList;
import java.util.List;

import app.util2.BooleanMessageCallback;

/**
 * 选择个性标签
 */
public class LabelActivity extends BaseActivity implements BooleanMessageCallback {

    @BindView(R.id.tv_title)
    public TextView mTxtTitle;
    @BindView(R.id.btn_right)
    public TextView mTvRight;
    @BindView(R.id.tv_selectedNum)
    public TextView mTvSelectedNum;
    @BindView(R.id.tv_daily)
    public TextView mTvDaily;
    @BindView(R.id.lv_daily)
    public LabelView mLvDaily;
    @BindView(R.id.v_line)
    public View mVLine;
    @BindView(R.id.lv_shape)
    public LabelView mLvShape;

    public int gender;// 性别 0男 1女
    public int type;//标签类型 16：为喜好的女生特质
    /**
     * dailyLabels stays null when type is 16, which is how onCreate knows to skip the daily view.
     */
    public String[] shapeLabels, dailyLabels;
    /**
     * Both label views and the counter share this one list, so the number shown covers the
     * selection in both sections.
     */
    public List<String> selectedLabels;

    /**
     * The result goes to the fragment's onActivityResult with the given request code; selectedId
     * is parsed as a JSON array of label strings.
     */
    public static void start(Fragment fragment, int gender, int type, String selectedId, int requestCode) {
        Intent intent = new Intent(fragment.getContext(), LabelActivity.class);
        intent.putExtra("gender", gender);
        intent.putExtra("type", type);
        intent.putExtra("select", selectedId);
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_label);
        ButterKnife.bind(this);
        selectedLabels = new ArrayList<>();
        mTvRight.setText("确定");

        gender = getIntent().getIntExtra("gender", 0);
        type = getIntent().getIntExtra("type", 16);
        String select = getIntent().getStringExtra("select");
        List<String> list = new ArrayList<>();
        // An empty or missing select leaves the list empty, so nothing is preselected.
        if (!TextUtils.isEmpty(select)) {
            list.addAll(JSON.parseArray(select, String.class));
        }

        mLvShape.setOnSelectListener(this);
        mLvDaily.setOnSelectListener(this);

        if (type == 16) {
            mTxtTitle.setText("喜欢的女生特质");
            mTvDaily.setVisibility(View.GONE);
            mVLine.setVisibility(View.GONE);
            mLvDaily.setVisibility(View.GONE);
            shapeLabels = getResources().getStringArray(R.array.edit_info_character);
        } else {
            // 个性标签
            mTxtTitle.setText("个性标签");
            if (gender == 0) {
                dailyLabels = getResources().getStringArray(R.array.edit_info_male_daily);
                shapeLabels = getResources().getStringArray(R.array.edit_info_male_lable);
            } else {
                dailyLabels = getResources().getStringArray(R.array.edit_info_female_daily);
                shapeLabels = getResources().getStringArray(R.array.edit_info_female_lable);
            }
            // Daily matches are added before shape matches, so selectedLabels holds the daily
            // labels first, each group in array order.
            selectMatchingLabels(list, dailyLabels);
        }
        selectMatchingLabels(list, shapeLabels);

        if (dailyLabels != null) {
            mLvDaily.setLabels(dailyLabels, selectedLabels);
        }
        mLvShape.setLabels(shapeLabels, selectedLabels);
        // Example: if select is a JSON array of two strings that both appear in the shape array,
        // selectedLabels has two entries and the counter reads 2/6.
        mTvSelectedNum.setText((selectedLabels.size() + "/6"));
    }

    @OnClick({R.id.iv_back, R.id.btn_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.btn_right:
                // Confirming with nothing selected shows a prompt and keeps the screen open
                // instead of returning an empty result.
                if (selectedLabels == null || selectedLabels.isEmpty()) {
                    ToastHelper.showCenter(this, type == 16 ? "请选择您喜欢的特质" : "请选择您的个性标签");
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("data", JSON.toJSONString(selectedLabels));
                setResult(Activity.RESULT_OK, intent);
                finish();
                break;
        }
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .keyboardEnable(true)
                .keyboardMode(3)
                .statusBarDarkFont(true)
                .navigationBarEnable(false)
                .init();
    }

    /**
     * Adds each entry of targets that also appears in sources, in the order of targets. Strings in
     * sources that match no target are ignored, and a string present in both arrays would be added
     * once per array.
     */
    public final void selectMatchingLabels(List<String> sources, String[] targets) {
        if (sources.isEmpty()) {
            return;
        }
        for (String s : targets) {
            if (sources.contains(s)) {
                selectedLabels.add(s);
            }
        }
    }

    @Override
    public void onResult(boolean isSelect, String info) {
        mTvSelectedNum.setText((selectedLabels.size() + "/6"));
    }
}
