/*
 * Hosts the forward history screen: two tabs over a ViewPager, one page for forwarded products and
 * one for forwarded circle posts. onCreate sets the layout, binds the views and styles the status
 * bar before it calls initTab, which needs the bound tablayout and viewpager. The back icon
 * finishes the activity.
 */
package com.dallafen.buyer.personal.forward;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.androidkun.xtablayout.XTabLayout;
import com.dallafen.buyer.R;
import com.dallafen.buyer.moments.adapter.MomentsFragmentPageAdapter;
import com.dallafen.buyer.personal.forward.fragment.ForwardFriendFragment;
import com.dallafen.buyer.personal.forward.fragment.ForwardProductFragment;
import com.dallafen.buyer.util.StatusUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人中心转发记录
 */
public class ForwardLogActivity extends AppCompatActivity {


    @BindView(R.id.tablayout)
    XTabLayout tablayout;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    private List<String> tab_title = new ArrayList<>();
    private MomentsFragmentPageAdapter pageAdapter;
    private List<Fragment> fragments = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forward_log);

        ButterKnife.bind(this);
        StatusUtils.setStatusBar(this);

        initTab();

    }

    /**
     * Titles and fragments are paired by index: the first title goes with ForwardProductFragment
     * and the second with ForwardFriendFragment. A new tab must be added to both lists at the same
     * position. Both lists are cleared first, so a repeated call does not double them.
     */
    private void initTab() {
        tab_title.clear();
        tab_title.add("商品");
        tab_title.add("圈子");
        for (int i = 0; i < tab_title.size(); i++) {
            tablayout.addTab(tablayout.newTab().setText(tab_title.get(i)));
        }

        fragments.clear();
        fragments.add(new ForwardProductFragment());
        fragments.add(new ForwardFriendFragment());

        pageAdapter = new MomentsFragmentPageAdapter(getSupportFragmentManager(), fragments, tab_title);
        viewpager.setAdapter(pageAdapter);
        // ViewPager treats a limit below 1 as 1, so with two pages both fragments stay alive.
        viewpager.setOffscreenPageLimit(0);
        viewpager.setCurrentItem(0);
        tablayout.setupWithViewPager(viewpager);
    }


    @OnClick(R.id.iv_back)
    public void onClick() {
        finish();
    }
}
