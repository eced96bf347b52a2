/*
 * Screen with two swipeable tabs, products first and manufacturers second, each backed by its own
 * fragment. onCreate inflates the layout, binds the views, styles the status bar and then builds
 * the tabs. initTab fills tab_title and fragments in the same order, so the pager adapter can pair
 * each title with its fragment by index, and finally links the tab strip to the pager. The back
 * arrow only closes the screen.
 */
package com.dallafen.buyer.personal.collection;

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
import com.dallafen.buyer.personal.collection.fragment.product.ProductCollectionFragment;
import com.dallafen.buyer.personal.collection.fragment.store.ShopStoreFragment;
import com.dallafen.buyer.util.StatusUtils;

import java.util.ArrayList;
import java.util.List;

public class MyCollectionActivity extends AppCompatActivity {
    @BindView(R.id.title_back)
    ImageView titleBack;
    private List<String> tab_title = new ArrayList<String>();
    private List<Fragment> fragments = new ArrayList<Fragment>();
    private MomentsFragmentPageAdapter pageAdapter;

    @BindView(R.id.tablayout)
    XTabLayout tablayout;
    @BindView(R.id.viewpager)
    ViewPager viewpager;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_collection);
        ButterKnife.bind(this);
        StatusUtils.setStatusBar(this);
        // initTab has to run after ButterKnife.bind, since it uses the bound tablayout and
        // viewpager.
        initTab();
    }
    private void initTab() {
        tab_title.clear();
        tab_title.add("商品");
        tab_title.add("厂家");
        for (int i = 0; i < tab_title.size(); i++) {
            tablayout.addTab(tablayout.newTab().setText(tab_title.get(i)));
        }
        fragments.clear();
        fragments.add(new ProductCollectionFragment());
        fragments.add(new ShopStoreFragment());

        pageAdapter = new MomentsFragmentPageAdapter(getSupportFragmentManager(), fragments, tab_title);
        viewpager.setAdapter(pageAdapter);
        // ViewPager raises any limit below 1 to 1, so one neighbouring page is still kept alive.
        viewpager.setOffscreenPageLimit(0);
        viewpager.setCurrentItem(0);
        // The link is made only after the pager has its adapter, so tab selection and page swipes
        // follow each other.
        tablayout.setupWithViewPager(viewpager);
    }
    @OnClick(R.id.title_back)
    public void onClick() {
        finish();
    }
}
