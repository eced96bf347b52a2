/*
 * Covers the two search pages: goods search, opened from the home page, and store search, opened
 * from the 分类 tab. Each test waits for the hot words or results to load, taps a hot word, a typed
 * key or a history row, and checks the intent that opens the result screen. History is kept
 * between SearchActivity instances, with the newest entry in row 0, and the clear button's dialog
 * empties it. Goods search closes the search screen when it opens results, while store search
 * keeps it open.
 */
package com.dallafen.buyer.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.dallafen.buyer.R;
import com.dallafen.buyer.AppTestBase;
import com.dallafen.buyer.homepage.HomePageFragment;
import com.dallafen.buyer.productlist.ProductListActivity;
import com.dallafen.buyer.search.fragment.SearchFragment;
import com.dallafen.buyer.search.fragment.StoreSearchFragment;
import com.dallafen.buyer.shopstore.ShopStoreActivity;
import com.dallafen.buyer.sort.SortFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class SearchTest extends AppTestBase {

    /**
     * The history list and the hot-word grid share ids on both search fragments, so these helpers
     * work on either page's view.
     */
    static ListView history(View page) {
        return (ListView) page.findViewById(R.id.history_list);
    }

    static GridView hotWords(View page) {
        return (GridView) page.findViewById(R.id.hot_search_grid);
    }

    @Test
    public void goodsSearchByHotWordAndKeyKeepsAndClearsHistory() throws Exception {
        Activity home = launch();
        click(fragment(home, HomePageFragment.class).getView(), R.id.rl_search_content);
        SearchActivity search = follow(home);
        View page = fragment(search, SearchFragment.class).getView();
        // Hot words arrive asynchronously; two entries mean the load is done.
        waitFor(() -> hotWords(page).getAdapter().getCount() == 2);
        assertEquals("运动鞋", ((TextView) row(hotWords(page), 1)).getText().toString());
        assertEquals(View.GONE, page.findViewById(R.id.tv_clear_history).getVisibility());

        // Tapping a hot word opens the goods list with the word as its title, and the word is
        // added to history.
        findText(page.findViewById(R.id.mg_text_view), "牛仔裤").performClick();
        idle();
        assertEquals("牛仔裤", next(search, ProductListActivity.class).getStringExtra("title"));

        click(page, R.id.tv_search_content);
        // A key of only spaces counts as empty and is refused.
        type(page, R.id.et_search_content, "   ");
        click(page, R.id.tv_search);
        assertEquals("搜索内容不能为空", toast());
        type(page, R.id.et_search_content, "运动");
        click(page, R.id.tv_search);
        assertTrue(search.isFinishing());
        Intent asked = waitStarted(search, ProductListActivity.class);
        assertEquals("运动", asked.getStringExtra("title"));
        // An empty class_id makes the list search by keyword instead of category.
        assertEquals("", asked.getStringExtra("class_id"));
        ProductListActivity list = follow(search);
        GridView goods = (GridView) list.findViewById(R.id.product_grid);
        waitFor(() -> goods.getAdapter().getCount() == 2);
        assertEquals("儿童透气运动鞋", text(row(goods, 0), R.id.tv_product_name));
        assertEquals("儿童运动套装", text(row(goods, 1), R.id.tv_product_name));

        SearchActivity again = open(new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class));
        View kept = fragment(again, SearchFragment.class).getView();
        // A fresh search screen still shows both earlier searches, newest first: 运动 in row 0, then
        // the hot word 牛仔裤.
        assertEquals(2, history(kept).getAdapter().getCount());
        assertEquals("运动", ((TextView) row(history(kept), 0)).getText().toString());
        tapRow(history(kept), 1);
        assertEquals("牛仔裤", next(again, ProductListActivity.class).getStringExtra("title"));
        assertTrue(again.isFinishing());

        SearchActivity third = open(new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class));
        View clear = fragment(third, SearchFragment.class).getView();
        assertEquals(View.VISIBLE, clear.findViewById(R.id.tv_clear_history).getVisibility());
        click(clear, R.id.tv_clear_history);
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("您确定要删除历史搜索记录吗?", shadowOf(ask).getMessage().toString());
        // Confirming the dialog's positive button empties history, hides the clear button and
        // shows the empty view.
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(0, history(clear).getAdapter().getCount());
        assertEquals(View.GONE, clear.findViewById(R.id.tv_clear_history).getVisibility());
        assertEquals(View.VISIBLE, clear.findViewById(R.id.empty_view).getVisibility());
    }

    @Test
    public void storeSearchListsStoresByHotWordAndKeyAndOpensOne() throws Exception {
        Activity home = launch();
        tapTab(home, "分类");
        click(fragment(home, SortFragment.class).getView(), R.id.sort_search_layout);
        SearchActivity search = follow(home);
        // The factory radio button switches the page to the store-search fragment, which has its
        // own hot words.
        click(search.getWindow().getDecorView(), R.id.rb_factory);
        View page = fragment(search, StoreSearchFragment.class).getView();
        waitFor(() -> hotWords(page).getAdapter().getCount() == 1);

        tapRow(hotWords(page), 0);
        assertEquals("阳光", waitStarted(search, SearchStoreActivity.class).getStringExtra("title"));
        SearchStoreActivity found = follow(search);
        ListView stores = (ListView) found.findViewById(R.id.good_shop_list);
        waitFor(() -> stores.getAdapter().getCount() == 1);
        assertEquals("阳光童装厂", text(row(stores, 0), R.id.seller_name));

        click(page, R.id.tv_search_content);
        type(page, R.id.et_search_content, "童装");
        click(page, R.id.tv_search);
        // Unlike goods search, a typed store key leaves the search screen open, so the page and
        // its history can be tested again below.
        assertFalse(search.isFinishing());
        // History now holds the hot word 阳光 and the typed 童装.
        assertEquals(2, history(page).getAdapter().getCount());
        SearchStoreActivity byKey = follow(search);
        assertEquals("童装", text(byKey.getWindow().getDecorView(), R.id.title_name));
        ListView belt = (ListView) byKey.findViewById(R.id.good_shop_list);
        waitFor(() -> belt.getAdapter().getCount() == 2);
        assertEquals("织里宝贝服饰", text(row(belt, 1), R.id.seller_name));
        tapRow(belt, 1);
        // The second store in the results carries store_id 3 to the shop screen.
        assertEquals("3", next(byKey, ShopStoreActivity.class).getStringExtra("store_id"));

        // Row 1 of history is the older entry, 阳光, because 童装 was added later and sits in row 0.
        tapRow(history(page), 1);
        assertEquals("阳光", waitStarted(search, SearchStoreActivity.class).getStringExtra("title"));
    }

    @Test
    public void aStoreKeyWithNoMatchShowsTheNoDataView() {
        // A title no store matches leaves the list empty and shows the no-data view.
        SearchStoreActivity found = open(new Intent(RuntimeEnvironment.getApplication(), SearchStoreActivity.class).putExtra("title", "没有这家店"));
        waitFor(() -> found.findViewById(R.id.ll_nodata).getVisibility() == View.VISIBLE);
        assertEquals(0, ((ListView) found.findViewById(R.id.good_shop_list)).getAdapter().getCount());
    }
}
