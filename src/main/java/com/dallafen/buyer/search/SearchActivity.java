/*
 * Shows either a product search page or a store search page in one frame, switched by two radio
 * buttons. Both pages are created once in onCreate. Each page is added to the frame on its first
 * selection and then only hidden or shown, so it keeps its state between switches. The bindings
 * must be in place before initFragment runs, because checking the product button there fires the
 * same checked-change handler that attaches the first page.
 */
package com.dallafen.buyer.search;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.RadioButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;

import com.dallafen.buyer.R;
import com.dallafen.buyer.search.fragment.SearchFragment;
import com.dallafen.buyer.search.fragment.StoreSearchFragment;
import com.dallafen.buyer.util.StatusUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索商品或者店铺
 */

public class SearchActivity extends AppCompatActivity {

    @BindView(R.id.search_frame)
    FrameLayout searchFrame;
    @BindView(R.id.rb_product)
    RadioButton rbProduct;
    @BindView(R.id.rb_factory)
    RadioButton rbFactory;

    /**
     * Index 0 holds the product search page and index 1 holds the store search page; the handler
     * and hideFragment use these fixed indexes.
     */
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Each of these flags stays true until its page has been added to search_frame. This decides
     * between add and show, so each page is added at most once.
     */
    private boolean isFirstAdd1 = true;
    private boolean isFirstAdd2 = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        ButterKnife.bind(this);
        StatusUtils.setStatusBar(this);
        initFragment();
    }

    private void initFragment() {
        fragments.clear();
        fragments.add(new SearchFragment());
        fragments.add(new StoreSearchFragment());
        // This fires the bound checked-change handler, which adds the product page. Because of
        // that, the list must already be filled here.
        rbProduct.setChecked(true);
    }

    @OnCheckedChanged({R.id.rb_product,R.id.rb_factory})
    public void OnCheckedChanged(CompoundButton compoundButton, boolean isChecklist) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        switch (compoundButton.getId()) {
            case R.id.rb_product:
                if (isChecklist) {
                    // This hides every page already added, then reveals the chosen one in the same
                    // transaction. Example: on the first tap on rb_factory, the product page is
                    // hidden and the store page is added. On the next tap on rb_product, both
                    // pages are hidden and the product page is shown.
                    hideFragment(fragmentTransaction);
                    if (isFirstAdd1) {
                        fragmentTransaction.add(R.id.search_frame, fragments.get(0));
                        isFirstAdd1 = false;
                    } else {
                        fragmentTransaction.show(fragments.get(0));
                    }

                }
                break;
            case R.id.rb_factory:
                if (isChecklist) {
                    hideFragment(fragmentTransaction);
                    if (isFirstAdd2) {
                        fragmentTransaction.add(R.id.search_frame, fragments.get(1));
                        isFirstAdd2 = false;
                    } else {
                        fragmentTransaction.show(fragments.get(1));
                    }

                }
                break;
        }
        fragmentTransaction.commit();
    }

    /**
     * A page that has not been added yet is skipped, because hiding it would refer to a fragment
     * the manager does not hold.
     */
    private void hideFragment(FragmentTransaction ft) {
        if (!isFirstAdd1) {
            ft.hide(fragments.get(0));
        }
        if (!isFirstAdd2) {
            ft.hide(fragments.get(1));
        }

    }
}
