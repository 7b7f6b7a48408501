/*
 * Hosts a three-page swipeable feed screen with the pages 关注, 最新 and 附近, each a NewDynamicFragment
 * held in a FragmentStatePagerAdapter on the child fragment manager. The content view is inflated
 * and wired once and cached in rootView. setupViewPager then builds the pages, styles the tab
 * labels and moves to the middle page. A page-change listener keeps currentPage and the tab
 * styling in step with swipes. onViewClicked turns label taps into page changes, opens the publish
 * page through MainActivity, or forwards the filter tap to the fragment of the current page.
 */
package com.belnetec.yinyuan.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.belnetec.yinyuan.R;
import com.belnetec.yinyuan.activity.MainActivity;
import com.belnetec.yinyuan.widget.ViewPagerFixed;

import java.util.ArrayList;
import java.util.List;

import app.util2.ClickThrottle;

/**
 * 广场
 */
public class NewPiazzaFragment extends BaseFragment {

    @BindView(R.id.fl_title)
    public FrameLayout mFlTitle;
    @BindView(R.id.iv_filter)
    public View mIvFilter;
    @BindView(R.id.vp_content)
    public ViewPagerFixed vpContent;
    @BindView(R.id.iv_publish)
    public View mIvPublish;
    @BindView(R.id.tv_care)
    public TextView tvCare;
    @BindView(R.id.tv_new)
    public TextView tvNew;
    @BindView(R.id.tv_nearby)
    public TextView tvNearby;

    @BindView(R.id.view_tab1)
    public View viewTab1;
    @BindView(R.id.view_tab2)
    public View viewTab2;
    @BindView(R.id.view_tab3)
    public View viewTab3;

    @BindView(R.id.fl_content)
    public FrameLayout mFlContent;

    /**
     * Cached inflated layout. While it is non-null, createContentView returns it unchanged, so the
     * pager and its fragments are built only once per fragment instance.
     */
    public View rootView;

    // Fragments
    public NewDynamicFragment careFragment;//关注
    public NewDynamicFragment nearbyFragment;//附近
    public NewDynamicFragment newFragment;//最新

    /**
     * Index of the page last reported by onPageSelected (0 关注, 1 最新, 2 附近). onViewClicked uses it
     * to pick which fragment gets the filter dialog. It stays 0 until the first selection event.
     */
    public int currentPage = 0;

    /**
     * Holds the Unbinder from the bind in onCreateView, which onDestroyView releases.
     */
    public Unbinder unbinder;

    /**
     * Attaches an empty argument Bundle, so no values are passed in.
     */
    public static NewPiazzaFragment newInstance() {
        NewPiazzaFragment fragment = new NewPiazzaFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container) {
        // Inflation, binding and pager setup happen only on the first call, and later calls hand
        // back the same view tree.
        if (rootView == null) {
            rootView = View.inflate(getActivity(), R.layout.fragment_new_piazza, null);
            ButterKnife.bind(this, rootView);
            setupViewPager();
        }
        return rootView;
    }

    @Override
    public void onLazyLoad() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the returned view again and keeps this bind's Unbinder so onDestroyView can clear
        // it. The result of the bind inside createContentView is discarded.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Skips unbinding when onCreateView never stored an Unbinder.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @OnClick({R.id.iv_filter, R.id.tv_care, R.id.tv_new, R.id.tv_nearby, R.id.iv_publish})
    public void onViewClicked(View view) {
        // Drops the tap when ClickThrottle reports a rate limit for this view id, before any
        // branch below runs.
        if (ClickThrottle.isRateLimited(view.getId())) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_publish: //发布动态
                // Publishing goes through MainActivity, so under any other host activity the tap
                // does nothing.
                if (mActivity instanceof MainActivity) {
                    ((MainActivity) mActivity).openPublishPage(1);
                }
                break;
            case R.id.iv_filter: //筛选
                // Page indices map to fields by pager order, not by the newInstance argument. Page
                // 0 is careFragment even though it was created with 1.
                switch (currentPage) {
                    case 0:
                        if (null != careFragment) {
                            careFragment.showFilterDialog();
                        }
                        break;
                    case 1:
                        if (null != newFragment) {
                            newFragment.showFilterDialog();
                        }
                        break;
                    case 2:
                        if (null != nearbyFragment) {
                            nearbyFragment.showFilterDialog();
                        }
                        break;
                }
                break;

            // Label taps only move the pager; the label styling changes afterwards through
            // onPageSelected.
            case R.id.tv_care:
                vpContent.setCurrentItem(0, true);
                break;
            case R.id.tv_new:
                vpContent.setCurrentItem(1, true);
                break;
            case R.id.tv_nearby:
                vpContent.setCurrentItem(2, true);
                break;
        }
    }

    public final void setupViewPager() {
        List<String> titles = new ArrayList<>();
        List<Fragment> fragmentList = new ArrayList<>();
        titles.add("关注");
        titles.add("最新");
        titles.add("附近");
        // The newInstance arguments (1, 0, 2) differ from the list positions (0, 1, 2). The filter
        // switch in onViewClicked and onPageSelected both follow the list order, so the two orders
        // must be changed together.
        careFragment = NewDynamicFragment.newInstance(1);
        newFragment = NewDynamicFragment.newInstance(0);
        nearbyFragment = NewDynamicFragment.newInstance(2);
        fragmentList.add(careFragment);
        fragmentList.add(newFragment);
        fragmentList.add(nearbyFragment);
        // The child fragment manager scopes the pages to this fragment rather than to the
        // activity.
        MyPagerAdapter adapter = new MyPagerAdapter(getChildFragmentManager(), titles, fragmentList);
        vpContent.setAdapter(adapter);

        // Initial styling marks page 0 as selected: black, fake-bold and 20sp text, with its
        // underline visible. The other labels are grey, regular and 16sp, with their underlines
        // invisible.
        tvCare.setTextColor(mActivity.getResources().getColor(R.color.color_black_323233));
        tvCare.getPaint().setFakeBoldText(true);
        tvCare.setTextSize(20f);

        tvNew.setTextColor(mActivity.getResources().getColor(R.color.color_94999C));
        tvNew.getPaint().setFakeBoldText(false);
        tvNew.setTextSize(16f);
        tvNearby.setTextColor(mActivity.getResources().getColor(R.color.color_94999C));
        tvNearby.getPaint().setFakeBoldText(false);
        tvNearby.setTextSize(16f);
        viewTab1.setVisibility(View.VISIBLE);
        viewTab2.setVisibility(View.INVISIBLE);
        viewTab3.setVisibility(View.INVISIBLE);

        vpContent.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageSelected(int position) {
                // Recorded before styling so the filter button targets the page now shown.
                currentPage = position;
                switch (position) {
                    case 0:
                        tvCare.setTextColor(mActivity.getResources().getColor(R.color.color_black_323233));
                        tvCare.getPaint().setFakeBoldText(true);
                        tvCare.setTextSize(20f);
                        tvNew.setTextColor(mActivity.getResources().getColor(R.color.color_94999C));
                        tvNew.getPaint().setFakeBoldText(false);
                        tvNew.setTextSize(16f);
                        tvNearby.setTextColor(mActivity.getResources().getColor(R.color.color_94999C));
                        tvNearby.getPaint().setFakeBoldText(false);
                        tvNearby.setTextSize(16f);

                        viewTab1.setVisibility(View.VISIBLE);
                        viewTab2.setVisibility(View.INVISIBLE);
                        viewTab3.setVisibility(View.INVISIBLE);
                        break;
                    case 1:
                        tvCare.setTextColor(mActivity.getResources().getColor(R.color.color_94999C));
                        tvCare.getPaint().setFakeBoldText(false);
                        tvCare.setTextSize(16f);
                        tvNew.setTextColor(mActivity.getResources().getColor(R.color.color_black_323233));
                        tvNew.getPaint().setFakeBoldText(true);
                        tvNew.setTextSize(20f);
                        tvNearby.setTextColor(mActivity.getResources().getColor(R.color.color_94999C));
                        tvNearby.getPaint().setFakeBoldText(false);
                        tvNearby.setTextSize(16f);
                        viewTab1.setVisibility(View.INVISIBLE);
                        viewTab2.setVisibility(View.VISIBLE);
                        viewTab3.setVisibility(View.INVISIBLE);
                        break;
                    case 2:
                        tvCare.setTextColor(mActivity.getResources().getColor(R.color.color_94999C));
                        tvCare.getPaint().setFakeBoldText(false);
                        tvCare.setTextSize(16f);
                        tvNew.setTextColor(mActivity.getResources().getColor(R.color.color_94999C));
                        tvNew.getPaint().setFakeBoldText(false);
                        tvNew.setTextSize(16f);
                        tvNearby.setTextColor(mActivity.getResources().getColor(R.color.color_black_323233));
                        tvNearby.getPaint().setFakeBoldText(true);
                        tvNearby.setTextSize(20f);
                        viewTab1.setVisibility(View.INVISIBLE);
                        viewTab2.setVisibility(View.INVISIBLE);
                        viewTab3.setVisibility(View.VISIBLE);
                        break;
                }
            }
        });
        // The listener registered above sees this move from page 0 to page 1. onPageSelected
        // therefore restyles the labels for 最新 and sets currentPage to 1. Passing false skips the
        // scroll animation.
        vpContent.setCurrentItem(1, false);

    }

    public static class MyPagerAdapter extends FragmentStatePagerAdapter {
        public List<String> titles;
        public List<Fragment> fragments;

        public MyPagerAdapter(FragmentManager fm, List<String> titles, List<Fragment> fragments) {
            super(fm);
            this.titles = titles;
            this.fragments = fragments;
        }

        @Override
        public int getCount() {
            // A null list yields an empty pager instead of a crash.
            return fragments != null ? fragments.size() : 0;
        }

        @Override
        public Fragment getItem(int position) {
            // There is no bounds check, so position must be below getCount.
            return fragments.get(position);
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            // titles must be at least as long as fragments, because positions are bounded by
            // getCount, which counts only fragments.
            return this.titles.get(position);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only forwards to the base implementation.
        super.onActivityResult(requestCode, resultCode, data);
    }

}
