/*
 * Robolectric tests for the categories tab, run against the local shop server, whose data a test
 * may edit before the app loads. One path covers the category list, where a category on the left
 * scrolls to its section on the right and a subcategory opens its goods. Another covers the
 * manufacturers part: three featured store cards, industry belts with their stores, the paged list
 * of more stores and the ad. Further tests check that a failed page is fetched again once the
 * server is back and that leaving mid-load does no harm.
 */
package com.dallafen.buyer.sort;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.dallafen.buyer.R;
import com.dallafen.buyer.AppTestBase;
import com.dallafen.buyer.home.HomeActivity;
import com.dallafen.buyer.homepage.WebContentActivity;
import com.dallafen.buyer.productlist.ProductListActivity;
import com.dallafen.buyer.shopstore.ShopStoreActivity;
import com.dallafen.buyer.sort.factory.ManufactorSubjectFragment;
import com.dallafen.buyer.sort.factory.MoreStoreActivity;
import com.dallafen.buyer.sort.sortlist.SortSubjectFragment;
import com.dallafen.shopserver.ShopServer;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

public class SortTest extends AppTestBase {

    /** Launches the app and taps the "分类" tab. */
    static Activity openCategories() throws Exception {
        Activity home = launch();
        tapTab(home, "分类");
        return home;
    }

    @Test
    public void aCategoryOnTheLeftShowsItsSubCategoriesThatOpenTheirList() throws Exception {
        Activity home = openCategories();
        // Views are reached through the fragment found by class, since both lists live in the
        // categories fragment.
        View root = fragment(home, SortSubjectFragment.class).getView();
        ListView left = (ListView) root.findViewById(R.id.sort_list);
        ListView right = (ListView) root.findViewById(R.id.sort_item_list);
        // Both lists show the five top categories, on the left as names and on the right as
        // sections with their subcategories.
        waitFor(() -> left.getAdapter().getCount() == 5 && right.getAdapter().getCount() == 5);
        assertEquals("童鞋", ((TextView) row(left, 0)).getText().toString());

        // Tapping category 1 turns its name orange and scrolls the right list so section 1 comes
        // first.
        tapRow(left, 1);
        int orange = home.getResources().getColor(R.color.orange);
        assertEquals(orange, ((TextView) row(left, 1)).getCurrentTextColor());
        assertEquals(1, right.getFirstVisiblePosition());
        View row = row(right, 1);
        assertEquals("童裤", text(row, R.id.tv_sort_title));
        GridView subs = (GridView) row.findViewById(R.id.sort_child_grid);
        assertEquals(2, subs.getAdapter().getCount());
        assertEquals("牛仔裤", text(row(subs, 0), R.id.tv_sort_child));

        tapRow(subs, 0);
        Intent asked = waitStarted(home, ProductListActivity.class);
        // The list is asked for with the parent category id 2 and the subcategory id 21.
        assertEquals("2", asked.getStringExtra("class_pid"));
        assertEquals("21", asked.getStringExtra("class_id"));
        ProductListActivity list = follow(home);
        assertEquals("牛仔裤", text(list.getWindow().getDecorView(), R.id.title_name));
        GridView goods = (GridView) list.findViewById(R.id.product_grid);
        waitFor(() -> goods.getAdapter().getCount() == 1);
        assertEquals("男童加绒牛仔裤", text(row(goods, 0), R.id.tv_product_name));

        click(root, R.id.sort_bg);
        WebContentActivity ad = follow(home);
        // The ad page loads its HTML through loadDataWithBaseURL, read back from the WebView's
        // shadow.
        assertEquals("<p>童鞋专场</p>", shadowOf((WebView) ad.findViewById(R.id.web_content)).getLastLoadDataWithBaseURL().data);
    }

    @Test
    public void withFewerThanThreeFeaturedStoresTheCardsOpenNoStore() throws Exception {
        // Unfeaturing store 3 leaves fewer than three featured stores.
        server.store().find("stores", "store_id", "3").addProperty("is_recommend", "0");
        Activity home = openCategories();
        click(fragment(home, SortFragment.class).getView(), R.id.sort_manufactor);
        settle();
        // Clearing the intents started so far means next only sees what the tap on card 1 starts.
        forgetStarted(home);
        click(fragment(home, ManufactorSubjectFragment.class).getView(), R.id.ll_shop_1);
        // With only two featured stores, even the first card opens nothing.
        assertNull(next(home));
    }

    @Test
    public void manufacturersShowFeaturedStoresAndBeltsThatLeadToStores() throws Exception {
        Activity home = openCategories();
        click(fragment(home, SortFragment.class).getView(), R.id.sort_manufactor);
        View root = fragment(home, ManufactorSubjectFragment.class).getView();
        ListView belts = (ListView) root.findViewById(R.id.factory_list);
        // The third card's name and both belts arrive in separate answers, so the test waits for
        // both.
        waitFor(() -> "织里宝贝服饰".equals(text(root, R.id.tv_seller_3)) && belts.getAdapter().getCount() == 2);
        assertEquals("阳光童装厂", text(root, R.id.tv_seller_1));
        click(root, R.id.ll_shop_2);
        assertEquals("2", next(home, ShopStoreActivity.class).getStringExtra("store_id"));

        View belt = row(belts, 0);
        assertEquals("童装", text(belt, R.id.tv_industry_name));
        AdapterView<?> beltStores = (AdapterView<?>) belt.findViewById(R.id.industry_store_grid);
        // Belt 1 holds two stores, and its second row is store 3.
        assertEquals(2, beltStores.getAdapter().getCount());
        tapRow(beltStores, 1);
        assertEquals("3", next(home, ShopStoreActivity.class).getStringExtra("store_id"));

        belt.findViewById(R.id.tv_industry_more).performClick();
        idle();
        Intent asked = waitStarted(home, MoreStoreActivity.class);
        // More opens the belt's list with the belt's industry id.
        assertEquals("1", asked.getStringExtra("industry_id"));
        MoreStoreActivity more = follow(home);
        assertEquals("童装", text(more.getWindow().getDecorView(), R.id.title_name));
        GridView stores = (GridView) more.findViewById(R.id.more_store_list);
        waitFor(() -> stores.getAdapter().getCount() == 2);
        assertEquals("织里宝贝服饰", text(row(stores, 1), R.id.tv_shop_name));
        // Dragging up by 800 pixels asks for the next page; there is none, so a toast shows and
        // the count stays at 2.
        pull(more.findViewById(R.id.pullToRefresh_layout), -800);
        waitFor(() -> "暂无更多数据".equals(toast()));
        assertEquals(2, stores.getAdapter().getCount());
        tapRow(stores, 0);
        assertEquals("1", next(more, ShopStoreActivity.class).getStringExtra("store_id"));

        click(root, R.id.iv_adv);
        assertEquals("<p>源头工厂直供</p>", next(home, WebContentActivity.class).getStringExtra("web_content"));
    }

    /** Belt 1 gets 17 more stores: a full page of 18 and one more. */
    private void addStoresToBelt1() {
        for (int i = 0; i < 17; i++) {
            // Copies of store 1 keep its industry, so they join belt 1: 2 stores plus 17 make 19,
            // one page of 18 and one more.
            JsonObject copy = server.store().find("stores", "store_id", "1").deepCopy();
            copy.addProperty("store_id", String.valueOf(100 + i));
            server.store().list("stores").add(copy);
        }
    }

    @Test
    public void aPageOfStoresThatFailedToLoadIsAskedForAgain() throws Exception {
        addStoresToBelt1();
        MoreStoreActivity more = open(new Intent(RuntimeEnvironment.getApplication(), MoreStoreActivity.class)
                .putExtra("industry_id", "1").putExtra("name", "童装"));
        GridView stores = (GridView) more.findViewById(R.id.more_store_list);
        waitFor(() -> stores.getAdapter().getCount() == 18);
        // Stopping the server makes the second page's request fail.
        server.stop();
        pull(more.findViewById(R.id.pullToRefresh_layout), -800);
        waitToast("请求失败，请检查网络后重试");
        // The server restarts on the same port, so the app reaches it again unchanged.
        server = ShopServer.start(server.port());
        // The copies are added again so the second page exists on the restarted server.
        addStoresToBelt1();
        pull(more.findViewById(R.id.pullToRefresh_layout), -800);
        // 19 shows that the page which failed is fetched again, not skipped.
        waitFor(() -> stores.getAdapter().getCount() == 19);
    }

    @Test
    public void leavingTheManufacturersBeforeTheirAnswersComeIsSafe() throws Exception {
        // A controller is used so the test can drive pause, stop and destroy itself.
        ActivityController<HomeActivity> app = Robolectric.buildActivity(HomeActivity.class).setup();
        settle();
        tapTab(app.get(), "分类");
        settle();
        click(fragment(app.get(), SortFragment.class).getView(), R.id.sort_manufactor);
        // The screen is destroyed before the manufacturers' answers are handled; the test passes
        // if handling them afterwards throws nothing.
        app.pause().stop().destroy();
        settle();
    }
}
