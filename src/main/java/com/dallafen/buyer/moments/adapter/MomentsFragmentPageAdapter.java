/*
 * Gives a view pager its pages: position i maps to fragments.get(i) and its tab text to
 * titles.get(i). The count comes from the fragment list alone.
 */
package com.dallafen.buyer.moments.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pager adapter shared by the tabbed screens: page i is fragments[i] under the tab title titles[i].
 */
public class MomentsFragmentPageAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments;
    private List<String> titles;

    public MomentsFragmentPageAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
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
        // A null fragments list gives zero pages instead of throwing. titles is not checked this
        // way, so it must hold a title for every fragment.
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
