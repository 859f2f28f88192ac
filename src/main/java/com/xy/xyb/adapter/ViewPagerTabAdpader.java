/*
 * Supplies a ViewPager with pages from the fragment list passed in: the page count is the list
 * size and page i is the list's i-th fragment, so the list's order sets the page order and it must
 * not be null.
 */
package com.xy.xyb.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class ViewPagerTabAdpader extends FragmentPagerAdapter {

    private List<Fragment> fragments;

    public ViewPagerTabAdpader(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);

    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
