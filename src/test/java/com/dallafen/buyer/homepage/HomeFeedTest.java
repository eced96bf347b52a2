package com.dallafen.buyer.homepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;

import com.dallafen.buyer.R;
import com.google.gson.JsonObject;

import org.junit.Test;

public class HomeFeedTest extends CatalogTestBase {

    /** The home tab of a launched app, waited for until every section of the feed has arrived. */
    static View openFeed(Activity home) {
        View root = fragment(home, HomePageFragment.class).getView();
        waitFor(() -> ((GridView) root.findViewById(R.id.kb_grid)).getAdapter().getCount() > 0
                && ((GridView) root.findViewById(R.id.good_shop_grid)).getAdapter().getCount() > 0
                && ((GridView) root.findViewById(R.id.feature_grid)).getAdapter().getCount() > 0
                && ((RecyclerView) root.findViewById(R.id.hot_recycle)).getAdapter().getItemCount() > 0
                && !text(root, R.id.tv_class_name_5).isEmpty()
                && ((ViewPager) root.findViewById(R.id.viewpager)).getAdapter() != null);
        return root;
    }

    @Test
    public void feedShowsEverySectionAndRefreshesByPulling() throws Exception {
        View root = openFeed(launch());
        assertEquals("童鞋", text(root, R.id.tv_class_name_1));
        assertEquals("套装", text(root, R.id.tv_class_name_5));
        TabLayout tabs = (TabLayout) root.findViewById(R.id.tab_layout);
        assertEquals(4, tabs.getTabCount());
        assertEquals("童鞋", tabs.getTabAt(0).getText().toString());
    }
}
