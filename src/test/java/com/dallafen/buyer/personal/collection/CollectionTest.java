/*
 * Tests the favourites screen. Favourites are made through the orders/collection call with the
 * buyer's token: type "2" with good_id for goods, and type "1" with store_id for stores. The
 * screen is then opened from the Me tab, and each tab's list is checked and its rows opened. With
 * nothing collected, the goods tab shows its empty view.
 */
package com.dallafen.buyer.personal.collection;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import com.dallafen.buyer.R;
import com.dallafen.buyer.personal.MeTestBase;
import com.dallafen.buyer.personal.collection.fragment.product.ProductCollectionFragment;
import com.dallafen.buyer.personal.collection.fragment.store.ShopStoreFragment;
import com.dallafen.buyer.productdetail.ProductDetailActivity;
import com.dallafen.buyer.shopstore.ShopStoreActivity;
import com.dallafen.shopserver.Store;

import org.junit.Test;

public class CollectionTest extends MeTestBase {

    /** The list of a tab's page. */
    private static ListView list(MyCollectionActivity a, Class<? extends Fragment> tab) {
        // Each tab's fragment has its own collection_list, so this works only once that fragment's
        // view exists.
        return (ListView) fragment(a, tab).getView().findViewById(R.id.collection_list);
    }

    private void collect(String token, String type, String key, String id) throws Exception {
        callServer("orders/collection", "token", token, "type", type, key, id, "status", "1");
    }

    @Test
    public void favouriteGoodsAndStoresTabsOpenTheirItems() throws Exception {
        loggedInMeTab();
        String token = Store.str(buyer(), "token");
        // Good 3 is added before good 1. Good 1 shows in row 0 and good 3 in row 1, so the newest
        // favourite comes first.
        collect(token, "2", "good_id", "3");
        collect(token, "2", "good_id", "1");
        collect(token, "1", "store_id", "2");
        click(home.getWindow().getDecorView(), R.id.rl_my_collection);
        MyCollectionActivity favourites = follow(home);

        ListView goods = list(favourites, ProductCollectionFragment.class);
        waitFor(() -> goods.getAdapter().getCount() == 2);
        assertEquals("男童加绒牛仔裤", text(row(goods, 0), R.id.tv_product_name));
        assertEquals("¥45.00", text(row(goods, 0), R.id.tv_price));
        tapRow(goods, 1);
        assertEquals("3", ((ProductDetailActivity) follow(favourites)).getIntent().getExtras().getString("good_id"));

        tapTab(favourites, "厂家");
        // The second tab must move the pager to page 1 before the stores list is read.
        assertEquals(1, ((ViewPager) favourites.findViewById(R.id.viewpager)).getCurrentItem());
        ListView stores = list(favourites, ShopStoreFragment.class);
        waitFor(() -> stores.getAdapter().getCount() == 1);
        assertEquals("小脚丫鞋业", text(row(stores, 0), R.id.seller_name));
        tapRow(stores, 0);
        assertEquals("2", ((ShopStoreActivity) follow(favourites)).getIntent().getExtras().getString("store_id"));
    }

    @Test
    public void noFavouritesShowsTheEmptyView() throws Exception {
        MyCollectionActivity favourites = openFromMe(R.id.rl_my_collection);
        ListView goods = list(favourites, ProductCollectionFragment.class);
        // The empty view is looked up two parents above the list, within the same page.
        View empty = ((View) goods.getParent().getParent()).findViewById(R.id.ll_nodata);
        waitFor(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(0, goods.getAdapter().getCount());
    }
}
