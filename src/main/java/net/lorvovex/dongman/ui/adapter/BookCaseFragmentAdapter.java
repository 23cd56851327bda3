/*
 * Supplies a ViewPager with pages taken straight from a list of fragments that the caller builds,
 * so both the page count and each page come from that list, in list order.
 */
package net.lorvovex.dongman.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * ViewPager的fragment adapter
 */
public class BookCaseFragmentAdapter extends FragmentPagerAdapter {

    /**
     * Held by reference, not copied, so later edits to the caller's list change what getCount and
     * getItem return; a position past the end throws.
     */
    private ArrayList<Fragment> fragments;

    public BookCaseFragmentAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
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
