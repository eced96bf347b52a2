/*
 * Shows one store's company information as two swipeable tabs, each a fragment that loads data for
 * the store id carried by the launching intent. onCreate binds the views, reads the id and only
 * then builds tabs and pages, because both fragments are constructed with that id. Tab titles and
 * fragments are kept in matching order, so page 0 is the introduction fragment and page 1 the
 * detail fragment.
 */
package com.dallafen.buyer.shopstore.introdution;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.androidkun.xtablayout.XTabLayout;
import com.dallafen.buyer.R;
import com.dallafen.buyer.moments.adapter.MomentsFragmentPageAdapter;
import com.dallafen.buyer.shopstore.introdution.fragment.CompanyDetailFragment;
import com.dallafen.buyer.shopstore.introdution.fragment.IntroductionFragment;
import com.dallafen.buyer.util.StatusUtils;

import java.util.ArrayList;
import java.util.List;

public class CompanyIntroductionActivity extends AppCompatActivity {

    @BindView(R.id.title_back)
    ImageView titleBack;

    @BindView(R.id.tablayout)
    XTabLayout tablayout;

    @BindView(R.id.viewpager)
    ViewPager viewpager;

    private List<String> tab_title = new ArrayList<>();
    private MomentsFragmentPageAdapter pageAdapter;
    private List<Fragment> fragments = new ArrayList<>();

    private String store_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_introduction);
        ButterKnife.bind(this);
        StatusUtils.setStatusBar(this);
        getDataFromIntent();
        initTab();
    }

    private void getDataFromIntent() {
        Bundle extras = getIntent().getExtras();
        // The launching intent must carry extras; a missing key leaves store_id null, and both
        // fragments are still built with it.
        store_id = extras.getString("store_id");
    }

    private void initTab() {
        tab_title.clear();
        tab_title.add("简介");
        tab_title.add("详情");
        for (int i = 0; i < tab_title.size(); i++) {
            tablayout.addTab(tablayout.newTab().setText(tab_title.get(i)));
        }

        fragments.clear();
        fragments.add(new IntroductionFragment(store_id));
        fragments.add(new CompanyDetailFragment(store_id));

        pageAdapter = new MomentsFragmentPageAdapter(getSupportFragmentManager(), fragments, tab_title);
        viewpager.setAdapter(pageAdapter);
        // ViewPager raises limits below 1 to 1, so the neighbouring page is created as well and
        // both fragments request their data once the pager is set up.
        viewpager.setOffscreenPageLimit(0);
        viewpager.setCurrentItem(0);

        // Links tabs and pager so that selecting a tab turns the page and swiping selects the tab.
        tablayout.setupWithViewPager(viewpager);
    }

    @OnClick(R.id.title_back)
    public void onClick() {
        finish();
    }
}
