/*
 * Supplies a view pager with one product page per position. The pager asks getCount for the number
 * of pages, then getItem and getPageTitle for each index, which read the same position from the
 * two lists given to the constructor.
 */
package com.dallafen.buyer.homepage.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.dallafen.buyer.homepage.ProductFragment;

import java.util.List;

/**
 * The home page's product tabs: one ProductFragment per class, titled with the class name.
 */
public class TabPageIndicatorAdapter extends FragmentPagerAdapter {
    private List<ProductFragment> fragments;
    private List<String> titles;

    /**
     * Both lists are kept as passed, not copied. titles needs at least as many entries as
     * fragments, because every page index up to getCount is also looked up in titles.
     */
    public TabPageIndicatorAdapter(FragmentManager fm, List<ProductFragment> fragments, List<String> titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
