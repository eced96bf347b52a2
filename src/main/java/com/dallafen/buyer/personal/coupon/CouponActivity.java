/*
 * Shows the coupon screen as three tabs over a ViewPager, with unused, used and expired coupons
 * each in its own fragment. onCreate binds the views, styles the status bar and builds the tabs.
 * The title back arrow closes the activity.
 */
package com.dallafen.buyer.personal.coupon;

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
import com.dallafen.buyer.personal.coupon.expired.ExpiredCouponFragment;
import com.dallafen.buyer.personal.coupon.unused.UnusedConponFragment;
import com.dallafen.buyer.personal.coupon.used.UsedCouponFragment;
import com.dallafen.buyer.util.StatusUtils;

import java.util.ArrayList;
import java.util.List;

public class CouponActivity extends AppCompatActivity {

    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.tablayout)
    XTabLayout tablayout;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    private List<String> tab_title=new ArrayList<>();
    private List<Fragment> fragments=new ArrayList<>();
    private MomentsFragmentPageAdapter pageAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon);
        // Binding must follow setContentView and come before initTab, which uses tablayout and
        // viewpager.
        ButterKnife.bind(this);
        StatusUtils.setStatusBar(this);
        initTab();
    }

    private void initTab() {
        tab_title.clear();
        tab_title.add("未使用");
        tab_title.add("已使用");
        tab_title.add("已失效");
        for (int i=0;i<tab_title.size();i++){
            tablayout.addTab(tablayout.newTab().setText(tab_title.get(i)));
        }
        // Titles and fragments are filled in the same order, so entry i of each list belongs to
        // the same page; reordering one list without the other mismatches labels and pages.
        fragments.clear();
        fragments.add(new UnusedConponFragment());
        fragments.add(new UsedCouponFragment());
        fragments.add(new ExpiredCouponFragment());

        pageAdapter=new MomentsFragmentPageAdapter(getSupportFragmentManager(),fragments,tab_title);
        viewpager.setAdapter(pageAdapter);
        // ViewPager treats a limit below 1 as 1, so one neighbouring page on each side stays
        // created.
        viewpager.setOffscreenPageLimit(0);
        viewpager.setCurrentItem(0);
        // Linking runs last, after the adapter is set, so the tab layout follows page swipes and
        // tab taps select pages.
        tablayout.setupWithViewPager(viewpager);

    }


    @OnClick(R.id.title_back)
    public void onClick() {
        finish();
    }
}
