/*
 * Feeds a pager the fragments of a list the caller gives: page i is fragment i, and the page count
 * is the list's size.
 */
package com.norvarel.qtt.xz.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * One pager page a fragment of the list, in its order.
 */
public class FragmentListAdapter extends FragmentPagerAdapter {

    /**
     * Kept by reference, so later changes to the caller's list change what getItem and getCount
     * return.
     */
    private List<Fragment> fragmentList;

    public FragmentListAdapter(FragmentManager fm, List<Fragment> fragmentList) {
        super(fm);
        this.fragmentList = fragmentList;
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        return fragmentList.size();
    }
}
