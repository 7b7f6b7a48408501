/*
 * Supplies a ViewPager with a prebuilt list of BaseFragment pages and tab titles that match them
 * index for index. As a FragmentStatePagerAdapter, it may destroy pages that leave the retained
 * range and keep only their saved state.
 */
package com.belnetec.yinyuan.adapter;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.belnetec.yinyuan.fragment.BaseFragment;

import java.util.List;

public class CityVpUserlistAdapter extends FragmentStatePagerAdapter {

    public List<BaseFragment> fragments;
    public List<String> titles;

    public CityVpUserlistAdapter(FragmentManager fragmentManager, List<String> titles, List<BaseFragment> fragments) {
        super(fragmentManager);
        this.titles = titles;
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        // A null fragment list reports zero pages. getPageTitle indexes titles directly, so titles
        // needs at least as many entries as fragments.
        return fragments != null ? fragments.size() : 0;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

}
