/*
 * Hosts the moments tab screen: three tabs whose pages are each a MomenListFragment configured
 * with a numeric type. onCreateView binds the views, and then initTab adds the tabs, builds one
 * list fragment per id, hands the fragments and titles to the page adapter, and links the tab bar
 * to the pager. The bindings are released in onDestroyView.
 */
package com.dallafen.buyer.moments.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.androidkun.xtablayout.XTabLayout;
import com.dallafen.buyer.R;
import com.dallafen.buyer.moments.adapter.MomentsFragmentPageAdapter;
import com.dallafen.buyer.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 朋友圈页面，分类标签列表
 */

public class MomentsFragment extends Fragment {

    @BindView(R.id.tablayout)
    XTabLayout tablayout;
    @BindView(R.id.vp_fragment)
    ViewPager vpFragment;
    Unbinder unbinder;

    private List<String> list_title;
    private List<Integer> list_id;
    private List<Fragment> list_fragment;
    private MomentsFragmentPageAdapter pageAdapter;

    private MomenListFragment momenListFragment;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_moments, container, false);
        unbinder = ButterKnife.bind(this, view);
        LogUtils.i("dalang");
        init();
        initListener();
        return view;
    }

    private void init() {
        list_title = new ArrayList<>();
        initTab();
    }

    private void initTab() {
        list_title = new ArrayList<>();
        list_title.add("关注");
        list_title.add("发现");
        list_title.add("推荐");

        // Ids are matched to list_title by index: the fragment built from list_id.get(i) is the
        // i-th page, and the i-th title is the i-th tab, so both lists must keep the same length.
        list_id = new ArrayList<>();
        list_id.add(1);
        list_id.add(2);
        list_id.add(3);

        for (int i = 0; i < list_title.size(); i++) {
            tablayout.addTab(tablayout.newTab().setText(list_title.get(i)));
        }
        list_fragment = new ArrayList<>();
        list_fragment.clear();

        for (int i = 0; i < list_id.size(); i++) {
            MomenListFragment rankListFragment = new MomenListFragment();
            rankListFragment.setType(list_id.get(i));
            list_fragment.add(rankListFragment);
        }
        // The child fragment manager is used because the pages are nested inside this fragment.
        pageAdapter = new MomentsFragmentPageAdapter(getChildFragmentManager(), list_fragment, list_title);
        vpFragment.setAdapter(pageAdapter);
        // Starts on the second page, whose title is the middle tab.
        vpFragment.setCurrentItem(1);

        tablayout.setupWithViewPager(vpFragment);
    }

    private void initListener() {

    }



    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views so that they are not held after the fragment's view is destroyed.
        unbinder.unbind();
    }
}
