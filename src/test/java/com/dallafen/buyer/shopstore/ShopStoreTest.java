/*
 * Robolectric tests for the store screen, run against a local server whose data store each test
 * can edit before the app reads it. Every test first builds the store it needs: it seeds extra
 * goods or blanks the ratings, then calls openStore, which goes from the home feed's first tile
 * through its detail page to store 1. The tests then check the header counts and the goods grid,
 * following and favouriting the store, the seller chat, sorting and paging of all goods,
 * categories, the company pages and search. Server answers come in asynchronously, so checks poll
 * with waitFor rather than asserting straight after a tap.
 */
package com.dallafen.buyer.shopstore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RatingBar;

import com.dallafen.buyer.R;
import com.dallafen.buyer.personal.chat.ChatNewActivity;
import com.dallafen.buyer.productdetail.ProductDetailActivity;
import com.dallafen.buyer.productdetail.ProductTestBase;
import com.dallafen.buyer.shopstore.allsort.AllSortActivity;
import com.dallafen.buyer.shopstore.introdution.CompanyIntroductionActivity;
import com.dallafen.buyer.shopstore.introdution.fragment.CompanyDetailFragment;
import com.dallafen.buyer.shopstore.introdution.fragment.IntroductionFragment;
import com.dallafen.buyer.shopstore.model.StoreProductModel;
import com.dallafen.buyer.shopstore.products.ShopAllPorductsActivity;
import com.dallafen.buyer.shopstore.search.ProductSearchActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

public class ShopStoreTest extends ProductTestBase {

    /** From the app's start: the home feed's first tile (good 1), then its store (store 1). */
    private ShopStoreActivity openStore() throws Exception {
        ProductDetailActivity detail = openFromHome(R.id.ll_sale_1);
        click(detail.getWindow().getDecorView(), R.id.tv_to_seller_shop);
        ShopStoreActivity store = follow(detail);
        // Both conditions are needed because the seller name and the goods grid are filled by
        // separate answers; returning as soon as one arrives would let tests read an empty header
        // or an empty grid.
        waitFor(() -> text(store, R.id.seller_name).length() > 0 && grid(store, R.id.store_product_grid).getCount() > 0);
        return store;
    }

    /**
     * The cast to AbsListView covers both the store's GridView and ListViews, so callers can pass
     * either.
     */
    private static AbsListView grid(android.app.Activity a, int id) {
        return (AbsListView) a.findViewById(id);
    }

    /**
     * Reads every adapter item rather than the visible rows, so goods scrolled off screen are
     * still listed; each item must be a StoreProductModel or the cast fails.
     */
    private static List<String> names(AbsListView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            out.add(((StoreProductModel) list.getAdapter().getItem(i)).getName());
        }
        return out;
    }

    /** The seller lists ten more goods in store 1, priced 100.00 to 109.00, the dearest viewed least. */
    private void sellerListsTenMoreGoods() {
        // Copies good 5 so the new goods carry all its other fields and land in the same store;
        // deepCopy keeps the edits off good 5 itself.
        JsonObject template = server.store().find("goods", "good_id", "5");
        for (int i = 0; i < 10; i++) {
            JsonObject g = template.deepCopy();
            g.addProperty("good_id", String.valueOf(100 + i));
            g.addProperty("name", "新款" + i);
            // i=0 gives 100.00 and i=9 gives 109.00, so 新款9 is the dearest.
            g.addProperty("fickle_money1", (100 + i) + ".00");
            // Views fall from 1000 for 新款0 to 991 for 新款9, so the dearest is viewed least and the
            // hot and price orders are reversed.
            g.addProperty("views", String.valueOf(1000 - i));
            // The day is i+1 padded to two digits, so 新款9 has the latest shelving time and leads
            // the newest order.
            g.addProperty("shelvestime", String.format("2018-04-%02d 10:00:00", i + 1));
            server.store().list("goods").add(g);
        }
    }

    @Test
    public void storeFrontShowsItsHeaderAndGoodsAndOpensOne() throws Exception {
        ShopStoreActivity store = openStore();
        assertEquals("阳光童装厂", text(store, R.id.title_name));
        // The count of 3 matches the three goods in the seeded store, which the grid shows too.
        assertEquals("3", text(store, R.id.tv_all_count));
        assertEquals("120", text(store, R.id.tv_order_number));
        assertEquals("20", text(store, R.id.tv_collect_num));
        AbsListView goods = grid(store, R.id.store_product_grid);
        assertEquals(3, goods.getAdapter().getCount());
        assertEquals(View.VISIBLE, store.findViewById(R.id.group).getVisibility());
        // The suit is found by name because the grid order is not asserted here; a missing name
        // would give -1.
        int suit = names(goods).indexOf("儿童运动套装");
        tapRow(goods, suit);
        Intent open = next(store);
        assertEquals(ProductDetailActivity.class.getName(), open.getComponent().getClassName());
        // The suit is good 5, the same good the seeding helper copies.
        assertEquals("5", open.getStringExtra("good_id"));
    }

    @Test
    public void followAndFavouriteTheStoreLoggedIn() throws Exception {
        // The follow and favourite calls need a logged-in user; the logged-out case is tested
        // separately.
        logIn();
        ShopStoreActivity store = openStore();
        click(store.getWindow().getDecorView(), R.id.iv_attention);
        waitFor(() -> "关注成功".equals(toast()));
        assertEquals("已关注", text(store, R.id.tv_attention_store));
        // The follow is checked on the server as well as on screen, as a row in follows for store
        // 1.
        assertNotNull(server.store().find("follows", "store_id", "1"));

        click(store.getWindow().getDecorView(), R.id.title_colletion);
        // Favouriting raises the store's collect count from the seeded 20 to 21.
        waitFor(() -> "21".equals(text(store, R.id.tv_collect_num)));
        assertEquals("已收藏", text(store, R.id.tv_collection));

        // back on the store later, both marks are read from the server; a second tap undoes the follow
        ShopStoreActivity again = open(store.getIntent());
        waitFor(() -> "已关注".equals(text(again, R.id.tv_attention_store)) && "已收藏".equals(text(again, R.id.tv_collection)));
        click(again.getWindow().getDecorView(), R.id.iv_attention);
        waitFor(() -> "取消关注成功".equals(toast()));
        // Unfollowing removes the follows row, so find returns null.
        waitFor(() -> server.store().find("follows", "store_id", "1") == null);
    }

    @Test
    public void loggedOutFollowAndFavouriteAskToLogIn() throws Exception {
        ShopStoreActivity store = openStore();
        click(store.getWindow().getDecorView(), R.id.iv_attention);
        // Both taps show the same login prompt; the negative button only closes it, and the
        // positive one opens the login screen.
        assertEquals("您还未登录，请先登录", message(alert()));
        press(alert(), AlertDialog.BUTTON_NEGATIVE);
        click(store.getWindow().getDecorView(), R.id.title_colletion);
        assertEquals("您还未登录，请先登录", message(alert()));
        press(alert(), AlertDialog.BUTTON_POSITIVE);
        assertEquals("com.dallafen.buyer.login.LoginActivity", next(store).getComponent().getClassName());
        // No follow row is written while logged out.
        assertEquals(0, server.store().list("follows").size());
    }

    @Test
    public void contactTheSellerOpensTheChat() throws Exception {
        logIn();
        ShopStoreActivity store = openStore();
        click(store.getWindow().getDecorView(), R.id.ll_contact_service);
        // A one-slot array holds the intent because the lambda can only capture effectively final
        // locals; the condition keeps calling next until it returns an intent.
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = next(store)) != null);
        assertEquals(ChatNewActivity.class.getName(), started[0].getComponent().getClassName());
        // The chat is opened with the seller's chat user id, type 2, the store id and the store
        // name.
        assertEquals("seller101", started[0].getStringExtra("userId"));
        assertEquals(2, started[0].getIntExtra("type", 0));
        assertEquals("1", started[0].getStringExtra("storeid"));
        assertEquals("阳光童装厂", started[0].getStringExtra("cn"));
    }

    @Test
    public void allProductsSortByHotNewAndPriceAndLoadMoreKeepsTheOrder() throws Exception {
        // Seeding comes before openStore so the first load already sees all 13 goods.
        sellerListsTenMoreGoods();
        ShopStoreActivity store = openStore();
        click(store.getWindow().getDecorView(), R.id.ll_all_product);
        ShopAllPorductsActivity all = follow(store);
        GridView goods = (GridView) all.findViewById(R.id.product_grid);
        // The first load shows 10 of the 13 goods; the other three arrive on pulling up.
        waitFor(() -> goods.getAdapter().getCount() == 10);
        assertEquals("全部商品", text(all, R.id.title_name));

        click(all.getWindow().getDecorView(), R.id.ll_default);
        popup().findViewById(R.id.high_to_low).performClick();
        // Descending price puts 新款9 (109.00) first; the count must be back at 10 because a new
        // sort reloads from the first page.
        waitFor(() -> goods.getAdapter().getCount() == 10 && names(goods).get(0).equals("新款9"));
        pullUp((View) goods.getParent());
        waitFor(() -> goods.getAdapter().getCount() == 13);
        List<String> byPrice = names(goods);
        // 新款0 (100.00) ends the first page, and the three seeded goods, all cheaper, fill indices
        // 10 to 12 in that price order.
        assertEquals("新款0", byPrice.get(9));
        assertEquals("儿童运动套装", byPrice.get(10));
        assertEquals("男童加绒牛仔裤", byPrice.get(11));
        assertEquals("女童保暖内衣套装", byPrice.get(12));
        pullUp((View) goods.getParent());
        // A pull-up after all 13 are shown brings no goods, only the toast.
        waitFor(() -> "暂无更多商品".equals(toast()));

        click(all.getWindow().getDecorView(), R.id.ll_hottest);
        // Most viewed first: 新款0 with 1000 views leads, and the list is cut back to one page.
        waitFor(() -> goods.getAdapter().getCount() == 10 && names(goods).get(0).equals("新款0"));
        pullUp((View) goods.getParent());
        waitFor(() -> goods.getAdapter().getCount() == 13);
        // Of the three seeded goods, the jeans come first when sorting by views.
        assertEquals("男童加绒牛仔裤", names(goods).get(10));

        click(all.getWindow().getDecorView(), R.id.ll_newsest);
        // Newest first: 新款9 has the latest shelving time.
        waitFor(() -> goods.getAdapter().getCount() == 10 && names(goods).get(0).equals("新款9"));
        assertEquals(View.VISIBLE, all.findViewById(R.id.group).getVisibility());
    }

    @Test
    public void storeCategoriesOpenTheirGoods() throws Exception {
        ShopStoreActivity store = openStore();
        click(store.getWindow().getDecorView(), R.id.ll_all_sort);
        AllSortActivity sorts = follow(store);
        ListView list = (ListView) sorts.findViewById(R.id.sort_list);
        waitFor(() -> list.getCount() == 3);
        assertEquals("全部分类", text(sorts, R.id.title_name));
        // The loop keeps the index of the last row named 内衣, and -1 if none matches.
        int underwear = -1;
        for (int i = 0; i < list.getCount(); i++) {
            underwear = "内衣".equals(((com.dallafen.buyer.shopstore.model.ShopSortModel) list.getAdapter().getItem(i)).getName()) ? i : underwear;
        }
        tapRow(list, underwear);
        ShopAllPorductsActivity goods = follow(sorts);
        assertEquals("内衣", text(goods, R.id.title_name));
        GridView grid = (GridView) goods.findViewById(R.id.product_grid);
        // Only one of the store's goods is in the underwear category.
        waitFor(() -> grid.getAdapter().getCount() == 1);
        assertEquals("女童保暖内衣套装", names(grid).get(0));

        // The all-categories row on the same screen opens every good in the store, three here.
        click(sorts.getWindow().getDecorView(), R.id.rl_all_sort);
        ShopAllPorductsActivity all = follow(sorts);
        waitFor(() -> ((GridView) all.findViewById(R.id.product_grid)).getCount() == 3);
    }

    @Test
    public void companyIntroductionAndDetails() throws Exception {
        ShopStoreActivity store = openStore();
        click(store.getWindow().getDecorView(), R.id.ll_company_info);
        CompanyIntroductionActivity company = follow(store);
        ViewPager pager = (ViewPager) company.findViewById(R.id.viewpager);
        // Layout lets the ViewPager create its first page's fragment view before page() reads it.
        layOut(company.getWindow().getDecorView());
        View intro = page(pager, 0);
        waitFor(() -> text(intro, R.id.company_introduction).length() > 0);
        assertEquals("专业生产童装十年。", text(intro, R.id.company_introduction));
        // The address parts are joined with dashes.
        assertEquals("浙江省-湖州市-吴兴区织里镇大港路88号", text(intro, R.id.tv_seller_addr));
        assertEquals("500万元", text(intro, R.id.tv_money_register));
        assertEquals("4.9", text(intro, R.id.tv_serverwell));

        ((TabLayout) company.findViewById(R.id.tablayout)).getTabAt(1).select();
        // Laying out again is needed so the second page's view exists after the tab switch.
        layOut(company.getWindow().getDecorView());
        View details = page(pager, 1);
        waitFor(() -> text(details, R.id.tv_type).length() > 0);
        assertEquals("湖州阳光童装有限公司", text(details, R.id.tv_type));
        assertEquals("王经理", text(details, R.id.tv_mode));
        assertEquals(2, ((AbsListView) details.findViewById(R.id.iv_company_grid)).getCount());
        // The empty view stays hidden because the company has two images.
        assertEquals(View.GONE, details.findViewById(R.id.tv_empty_view).getVisibility());
    }

    @Test
    public void anUnratedStoreShowsNoStarsAndARecreatedPageKeepsItsStore() throws Exception {
        JsonObject unrated = server.store().find("stores", "store_id", "1");
        // The three score fields are set to empty strings rather than removed, so the page must
        // cope with blank values.
        for (String score : new String[]{"serverwell", "descwell", "sendwell"}) {
            unrated.addProperty(score, "");
        }
        ShopStoreActivity store = openStore();
        click(store.getWindow().getDecorView(), R.id.ll_company_info);
        // The activity is built through a controller from the started intent so the test can
        // recreate it later.
        ActivityController<CompanyIntroductionActivity> company = Robolectric.buildActivity(CompanyIntroductionActivity.class, next(store)).setup();
        View intro = fragment(company.get(), IntroductionFragment.class).getView();
        waitFor(() -> text(intro, R.id.company_introduction).length() > 0);
        // Blank scores show zero stars instead of failing to parse.
        assertEquals(0f, ((RatingBar) intro.findViewById(R.id.grade_1)).getRating(), 0f);

        // After recreation the details fragment must still load store 1's company, so the store id
        // has to survive the rebuild.
        company.recreate();
        View details = fragment(company.get(), CompanyDetailFragment.class).getView();
        waitFor(() -> "湖州阳光童装有限公司".equals(text(details, R.id.tv_type)));
    }

    private static View page(ViewPager pager, int i) {
        // Asks the pager's adapter for item i and returns that fragment's view; callers lay out
        // first and then wait for text in it.
        Fragment f = ((FragmentPagerAdapter) pager.getAdapter()).getItem(i);
        return f.getView();
    }

    @Test
    public void searchInsideTheStoreAndItsHistory() throws Exception {
        ShopStoreActivity store = openStore();
        click(store.getWindow().getDecorView(), R.id.title_search);
        ProductSearchActivity search = follow(store);
        assertEquals("厂家商品搜索", text(search, R.id.title_name));
        click(search.getWindow().getDecorView(), R.id.tv_search_content);
        // A query of only spaces counts as empty and is refused with a toast.
        type(search, R.id.et_search_content, "  ");
        click(search.getWindow().getDecorView(), R.id.tv_search);
        assertEquals("搜索内容不能为空", toast());

        type(search, R.id.et_search_content, "运动");
        click(search.getWindow().getDecorView(), R.id.tv_search);
        // A valid search closes the search screen and opens the results, titled with the query.
        assertTrue(search.isFinishing());
        ShopAllPorductsActivity found = follow(search);
        assertEquals("运动", text(found, R.id.title_name));
        GridView grid = (GridView) found.findViewById(R.id.product_grid);
        waitFor(() -> grid.getAdapter().getCount() == 1);
        assertEquals("儿童运动套装", names(grid).get(0));

        // the store's search again: the earlier query is offered and opens the same goods
        click(found.getWindow().getDecorView(), R.id.title_right_img);
        ProductSearchActivity again = follow(found);
        ListView history = (ListView) again.findViewById(R.id.history_list);
        // The earlier query is the only history entry.
        assertEquals(1, history.getCount());
        tapRow(history, 0);
        Intent byHistory = next(again);
        // The history row starts the results again with the query and the store id, so the search
        // stays inside store 1.
        assertEquals("运动", byHistory.getStringExtra("key"));
        assertEquals("1", byHistory.getStringExtra("store_id"));
    }

    @Test
    public void aSearchWithNoMatchShowsTheEmptyView() throws Exception {
        ShopStoreActivity store = openStore();
        click(store.getWindow().getDecorView(), R.id.title_search);
        ProductSearchActivity search = follow(store);
        click(search.getWindow().getDecorView(), R.id.tv_search_content);
        type(search, R.id.et_search_content, "运动鞋");
        click(search.getWindow().getDecorView(), R.id.tv_search);
        ShopAllPorductsActivity found = follow(search);
        // With no match the no-data view is shown and the grid is empty.
        waitFor(() -> found.findViewById(R.id.ll_nodata).getVisibility() == View.VISIBLE);
        assertEquals(0, ((GridView) found.findViewById(R.id.product_grid)).getCount());
    }
}
