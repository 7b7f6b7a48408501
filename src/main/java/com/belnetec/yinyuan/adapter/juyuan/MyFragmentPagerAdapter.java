package com.belnetec.yinyuan.adapter.juyuan;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.belnetec.yinyuan.adapter.ViewPageAdapter;

import java.util.ArrayList;
import java.util.List;

/** The app's fragment pager adapter for a list of any kind of fragment. */
public class MyFragmentPagerAdapter extends ViewPageAdapter {

    public MyFragmentPagerAdapter(FragmentManager fm, List<? extends Fragment> fragments) {
        super(fm, new ArrayList<>(fragments));
    }
}
