/*
 * Hosts five order tabs (all, to pay, to send, to receive, to evaluate) in a ViewPager tied to an
 * XTabLayout. It opens on the tab index passed in the "page" intent extra. onCreate binds the
 * views, styles the status bar and reads that extra before building the titles, the fragments and
 * the adapter. The back button finishes the activity.
 */
package com.dallafen.buyer.personal.order;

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
import com.dallafen.buyer.personal.order.allorder.AllOrderFragment;
import com.dallafen.buyer.personal.order.toevaluate.ToEvaluateFragment;
import com.dallafen.buyer.personal.order.topay.ToPayFragment;
import com.dallafen.buyer.personal.order.toreceive.ToReceiveFragment;
import com.dallafen.buyer.personal.order.tosend.ToSendFragment;
import com.dallafen.buyer.util.StatusUtils;

import java.util.ArrayList;
import java.util.List;

public class AllOrderActivity extends AppCompatActivity {

    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.tablayout)
    XTabLayout tablayout;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    /**
     * Index of the tab shown first, taken from the "page" extra; it defaults to 0, the all-orders
     * tab, and is meant to match one of the five tabs, 0 to 4.
     */
    private int page;
    private List<String> tab_title = new ArrayList<>();
    private List<Fragment> fragments = new ArrayList<>();
    private MomentsFragmentPageAdapter pageAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_order);
        ButterKnife.bind(this);
        StatusUtils.setStatusBar(this);
        // Must run before initTab, because initTab uses page to pick the starting item.
        getDataFromIntent();
        initTab();
    }

    private void getDataFromIntent() {
        page = getIntent().getIntExtra("page", 0);
    }

    private void initTab() {
        // Both lists are cleared first, so a repeated call does not add a second set of tabs or
        // fragments.
        tab_title.clear();
        tab_title.add("全部订单");
        tab_title.add("待付款");
        tab_title.add("待发货");
        tab_title.add("待收货");
        tab_title.add("待评价");
        for (int i = 0; i < tab_title.size(); i++) {
            tablayout.addTab(tablayout.newTab().setText(tab_title.get(i)));
        }
        // The fragment order must match the title order above, because the adapter receives both
        // lists and pairs them by position.
        fragments.clear();
        fragments.add(new AllOrderFragment());
        fragments.add(new ToPayFragment());
        fragments.add(new ToSendFragment());
        fragments.add(new ToReceiveFragment());
        fragments.add(new ToEvaluateFragment());
        pageAdapter = new MomentsFragmentPageAdapter(getSupportFragmentManager(), fragments, tab_title);
        viewpager.setAdapter(pageAdapter);
        // ViewPager treats any limit below 1 as 1, so the tabs next to the current one are still
        // created and kept.
        viewpager.setOffscreenPageLimit(0);
        // For example, page 3 opens on the to-receive tab.
        viewpager.setCurrentItem(page);
        tablayout.setupWithViewPager(viewpager);
    }

    @OnClick(R.id.title_back)
    public void onClick() {
        finish();
    }
}
