/*
 * Lets a user pick male or female before continuing sign-up. Taps on the two option rows update
 * the gender field and restyle both rows, so only the chosen one is highlighted. The next button
 * starts PerfectInfoActivity, carrying the choice under the key user_gender. The back icon hands
 * control to OneKeyLoginManager.quitLogin instead of just finishing.
 */
package com.belnetec.yinyuan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.belnetec.yinyuan.R;

import app.login2.OneKeyLoginManager;

public class SelectGenderActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    public ImageView ivBack;
    @BindView(R.id.ll_male)
    public LinearLayout llMale;
    @BindView(R.id.iv_male)
    public ImageView ivMale;
    @BindView(R.id.tv_male)
    public TextView tvMale;
    @BindView(R.id.ll_female)
    public LinearLayout llFemale;
    @BindView(R.id.iv_female)
    public ImageView ivFemale;
    @BindView(R.id.tv_female)
    public TextView tvFemale;
    @BindView(R.id.tv_next)
    public TextView tvNext;
    /**
     * 选择的性别
     */
    public int gender = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_gender);
        ButterKnife.bind(this);

    }

    /**
     * Draws the layout under a transparent status bar with dark icons, and lets the window adjust
     * for the keyboard.
     */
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

    @OnClick({R.id.iv_back, R.id.ll_male, R.id.ll_female, R.id.tv_next})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                OneKeyLoginManager.getInstance().quitLogin(this);
                break;
            case R.id.ll_male:
                // Tapping the option that is already selected returns early, so its styling is not
                // reapplied.
                if (gender == 0) {
                    return;
                }
                // Setting 0 pairs with the male styling below, while the female branch uses 1.
                // goToPerfectInfo passes whichever value is current.
                gender = 0;
                llMale.setBackgroundResource(R.drawable.shape_bg_main30);
                ivMale.setImageResource(R.mipmap.male_select_coin);
                tvMale.setTextColor(ContextCompat.getColor(this, R.color.white));
                llFemale.setBackgroundResource(R.drawable.shape_bg_f0f0f0_30);
                ivFemale.setImageResource(R.mipmap.female_unselect_coin);
                tvFemale.setTextColor(ContextCompat.getColor(this, R.color.color_5d5d5d));
                break;
            case R.id.ll_female:
                if (gender == 1) {
                    return;
                }
                gender = 1;
                llMale.setBackgroundResource(R.drawable.shape_bg_f0f0f0_30);
                ivMale.setImageResource(R.mipmap.male_unselect_coin);
                tvMale.setTextColor(ContextCompat.getColor(this, R.color.color_5d5d5d));
                llFemale.setBackgroundResource(R.drawable.shape_bg_main30);
                ivFemale.setImageResource(R.mipmap.female_select_coin);
                tvFemale.setTextColor(ContextCompat.getColor(this, R.color.white));
                break;
            case R.id.tv_next:
                goToPerfectInfo();
                break;
        }
    }

    public final void goToPerfectInfo() {
        // This activity is not finished here, so returning from PerfectInfoActivity lands back on
        // the gender choice.
        Intent intent = new Intent(this, PerfectInfoActivity.class);
        intent.putExtra("user_gender", gender);
        startActivity(intent);
    }

    /**
     * Both overrides only delegate to the base class, so the system back key finishes normally,
     * unlike the back icon.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
