/*
 * Hosts two tabs, a wallet page and an income page, in a ViewPagerFixed whose swiping can be
 * turned off through a flag in AppState. The tab headers and the pager are kept in step both ways:
 * tapping a header moves the pager, and each page change restyles the headers through
 * onPageChanged and updateTabStyle. Back presses return RESULT_OK, and start launches the screen
 * with an eventCode extra.
 */
package com.belnetec.yinyuan.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.belnetec.yinyuan.R;
import com.belnetec.yinyuan.adapter.ViewPageAdapter;
import com.belnetec.yinyuan.fragment.IncomeFragment;
import com.belnetec.yinyuan.fragment.MaleWalletFragment;
import com.belnetec.yinyuan.widget.ViewPagerFixed;

import java.util.ArrayList;
import java.util.List;

import state.AppState;

public class MaleWalletActivity extends BaseActivity {

    public static int selectedTab = -1;
    @BindView(R.id.viewPager)
    public ViewPagerFixed mViewPager;
    @BindView(R.id.tv_wallet)
    public TextView mTvWallet;
    @BindView(R.id.v_wallet)
    public View mVWallet;
    @BindView(R.id.tv_income)
    public TextView mTvIncome;
    @BindView(R.id.v_income)
    public View mVIncome;
    public MaleWalletFragment walletFragment;
    public IncomeFragment incomeFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_male_wallet);
        ButterKnife.bind(this);
        initView();

    }

    public final void initView() {
        // The no-scroll flag is read once here; it is not watched for later changes.
        mViewPager.setNoScroll(AppState.viewPagerNoScroll); //设置是否禁用滚动
        List<Fragment> fragments = new ArrayList<>();

        walletFragment = MaleWalletFragment.newInstance();
        incomeFragment = IncomeFragment.newInstance();
        fragments.add(walletFragment);
        fragments.add(incomeFragment);
        // Page order fixes the indexes used everywhere else: 0 is the wallet page, 1 is the income
        // page.
        mViewPager.setAdapter(new ViewPageAdapter(getSupportFragmentManager(), fragments));
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // ViewPager does not call onPageSelected for the page shown at first, so header
                // styling changes only on the first switch.
                onPageChanged(MaleWalletActivity.this, position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    @OnClick({R.id.iv_image, R.id.ll_wallet, R.id.ll_income})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_image:
                onBackPressed();
                break;
            case R.id.ll_wallet:
                // Animated switch; the header restyling then happens in the page-change listener,
                // not here.
                mViewPager.setCurrentItem(0, true);
                break;
            case R.id.ll_income:
                mViewPager.setCurrentItem(1, true);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Every back press reports RESULT_OK to a caller that started this screen for a result.
        setResult(RESULT_OK);
        super.onBackPressed();
    }

    @Override
    public void initImmersionBar() {
        // Unlike the other screens the content is not fitted to system windows and the status bar
        // is transparent.
        ImmersionBar.with(this).fitsSystemWindows(false).keyboardEnable(true).statusBarDarkFont(true).transparentStatusBar().navigationBarEnable(false)
                .init();
    }

    public static void onPageChanged(MaleWalletActivity activity, int position) {
        activity.updateTabStyle(position);
    }

    /**
     * The selected header gets 17sp text, dark color and a visible underline view, the other gets
     * 15sp, grey and an invisible underline; positions other than 0 and 1 change nothing.
     */
    public final void updateTabStyle(int position) {
        if (position == 0) {
            mTvWallet.setTextSize(17);
            mVWallet.setVisibility(View.VISIBLE);
            mTvWallet.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            mTvWallet.setTextColor(ContextCompat.getColor(this, R.color.color_black_323233));

            mTvIncome.setTextSize(15);
            mVIncome.setVisibility(View.INVISIBLE);
            // Both headers stay bold in each state, so only size, color and underline tell which
            // tab is selected.
            mTvIncome.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            mTvIncome.setTextColor(ContextCompat.getColor(this, R.color.color_afafaf));


        } else if (position == 1) {
            mTvWallet.setTextSize(15);
            mVWallet.setVisibility(View.INVISIBLE);
            mTvWallet.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            mTvWallet.setTextColor(ContextCompat.getColor(this, R.color.color_afafaf));

            mTvIncome.setTextSize(17);
            mVIncome.setVisibility(View.VISIBLE);
            mTvIncome.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            mTvIncome.setTextColor(ContextCompat.getColor(this, R.color.color_black_323233));
        }
    }

    /**
     * Uses startActivity, not a result request, so the RESULT_OK set on back reaches no caller
     * from this path.
     */
    public static void start(Context context, int eventCode) {
        Intent intent = new Intent(context, MaleWalletActivity.class);
        intent.putExtra("eventCode", eventCode);
        context.startActivity(intent);
    }
}
