/*
 * Hosts a two-page ViewPager holding UserInfoFragment1 and UserInfoFragment2, with titleTv and
 * title2Tv acting as tabs for pages 0 and 1. The activity listens to its own pager: onPageSelected
 * records currentPage and restyles the two titles. The save button is routed to
 * fragment1.saveUserInfo or fragment2.save according to that page. gender and the "type" entry of
 * params come from the intent on first creation and from saved state afterwards, and
 * onSaveInstanceState writes them back under the same keys.
 */
package com.belnetec.yinyuan.activity.juyuan;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.belnetec.yinyuan.R;
import com.belnetec.yinyuan.activity.BaseActivity;
import com.belnetec.yinyuan.adapter.juyuan.MyFragmentPagerAdapter;
import com.belnetec.yinyuan.fragment.BaseFragment;
import com.belnetec.yinyuan.fragment.UserInfoFragment1;
import com.belnetec.yinyuan.fragment.UserInfoFragment2;

import java.util.ArrayList;
import java.util.TreeMap;

public class UserInfoActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
    @BindView(R.id.back_img)
    public LinearLayout backImg;
    @BindView(R.id.title_tv)
    public TextView titleTv;
    @BindView(R.id.top_view)
    public RelativeLayout topView;
    @BindView(R.id.root_view)
    public LinearLayout rootView;
    @BindView(R.id.viewpager)
    public ViewPager viewpager;
    @BindView(R.id.title2_tv)
    public TextView title2Tv;
    @BindView(R.id.save_tv)
    public TextView saveTv;
    /**
     * Read from the intent in initFragments. When it is true, the pager opens on page 1 instead of
     * page 0.
     */
    public boolean mateSelection;
    public MyFragmentPagerAdapter pagerAdapter;
    public UserInfoFragment1 fragment1;
    public UserInfoFragment2 fragment2;
    public ArrayList<BaseFragment> fragments;
    /**
     * Starts at 0 and changes only in onPageSelected, so save goes to fragment1 until a page
     * change is reported.
     */
    public int currentPage;

    public int gender;
    /** 1 when the pager is opened to complete a new profile (WeChat asked, avatar from the upload dialog). */
    public int entryType;

    /**
     * A TreeMap keeps its keys sorted. In this class only "type" is put into it, and
     * onSaveInstanceState reads it back.
     */
    public TreeMap<String, Object> params = new TreeMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_userinfo);
        ButterKnife.bind(this);

        // Both sources default to 0 when a key is absent, so a type of 0 cannot be told apart from
        // a missing value.
        if (savedInstanceState == null) {
            gender = getIntent().getIntExtra("gender", 0);
            params.put("type", getIntent().getIntExtra("type", 0));
        }else {
            gender = savedInstanceState.getInt("gender", 0);
            params.put("type", savedInstanceState.getInt("type", 0));
        }

        initFragments();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("gender", gender);
        Object type = params.get("type");
        // The instanceof check skips the key when type is absent or not an Integer, instead of
        // failing on the unboxing cast.
        if (type instanceof Integer) {
            outState.putInt("type", (Integer) type);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        currentPage = position;
        // Page 0 makes titleTv black and bold and dims title2Tv to wzcolor. Any other position
        // does the reverse, so the tab for the shown page is the highlighted one.
        if (position == 0) {
            titleTv.setTextColor(ContextCompat.getColor(this, R.color.black));
            titleTv.getPaint().setFakeBoldText(true);
            title2Tv.setTextColor(ContextCompat.getColor(this, R.color.wzcolor));
            title2Tv.getPaint().setFakeBoldText(false);
        } else {
            titleTv.setTextColor(ContextCompat.getColor(this, R.color.wzcolor));
            titleTv.getPaint().setFakeBoldText(false);
            title2Tv.setTextColor(ContextCompat.getColor(this, R.color.black));
            title2Tv.getPaint().setFakeBoldText(true);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @OnClick({R.id.back_img, R.id.save_tv, R.id.title2_tv, R.id.title_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                finish();
                break;
            case R.id.save_tv:
                // Saving is routed by the page last reported to onPageSelected.
                if (currentPage == 0) {
                    fragment1.saveUserInfo();
                }else {
                    fragment2.save();
                }
                break;
            case R.id.title_tv:
                // Tapping a title only moves the pager. The tab styling then follows through
                // onPageSelected.
                viewpager.setCurrentItem(0);
                break;
            case R.id.title2_tv:
                viewpager.setCurrentItem(1);
                break;
        }
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this).fitsSystemWindows(true)
                .keyboardEnable(true)
                .keyboardMode(3)
                .statusBarDarkFont(true)
                .navigationBarEnable(false)
                .init();
    }


    public final void initFragments() {
        if (getIntent() != null) {
            mateSelection =  getIntent().getBooleanExtra("mateSelection", false);
        }
        // New fragment instances are created on every onCreate, including after a state restore.
        fragments = new ArrayList<>();
        fragment1 = new UserInfoFragment1();
        fragment2 = new UserInfoFragment2();

        fragments.add(fragment1);
        fragments.add(fragment2);

        pagerAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), fragments);
        viewpager.setAdapter(pagerAdapter);
        // The listener is registered before the jump to page 1, so the jump goes through
        // onPageSelected and currentPage and the title styles match the opened page.
        viewpager.addOnPageChangeListener(this);

        if (mateSelection) {
            viewpager.setCurrentItem(1);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
