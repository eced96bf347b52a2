/*
 * Drives the goods list screen end to end against a local test shop server: each test opens the
 * list or its filter and brand screens, waits for asynchronous loads through `waitFor`, then
 * asserts on the grid rows, toasts, popup choices and the result intents passed back between
 * screens. The `@Before` seeding runs before every test, so all tests see twelve trousers in
 * category 童裤. The helpers `openTrousers`, `grid`, `names`, `sortBy` and `pick` are shared by the
 * tests. `names`, `grid` and `sortBy` read the grid again on every call, so the checks still hold
 * after a sort or filter swaps the adapter's data.
 */
package com.dallafen.buyer.productlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.dallafen.buyer.R;
import com.dallafen.buyer.AppTestBase;
import com.dallafen.buyer.homepage.HomePageFragment;
import com.dallafen.buyer.productdetail.ProductDetailActivity;
import com.dallafen.buyer.productlist.brand.BrandActivity;
import com.dallafen.buyer.productlist.screen.ScreenActivity;
import com.google.gson.JsonArray;
import com.dallafen.shopserver.ShopServer;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ProductListTest extends AppTestBase {

    /** Eleven more trousers (category 童裤 / 休闲裤) beside the seeded 男童加绒牛仔裤, so the list has two pages. */
    @Before
    public void moreTrousers() {
        // Eleven copies plus the seeded good make twelve in the category, so a page of ten leaves
        // two goods for the second page.
        for (int n = 1; n <= 11; n++) {
            // `deepCopy` gives each new good its own object, so the property changes below leave
            // the seeded good and the other copies untouched.
            JsonObject g = server.store().find("goods", "good_id", "1").deepCopy();
            g.addProperty("good_id", String.valueOf(100 + n));
            g.addProperty("name", "休闲裤" + n);
            g.addProperty("classid", "22");
            // Price is 20 + 3n, so it runs from 23.00 for n = 1 up to 53.00 for n = 11. For
            // example, n = 4 gives 32.00 and n = 10 gives 50.00.
            g.addProperty("fickle_money1", (20 + 3 * n) + ".00");
            g.addProperty("number", String.valueOf(n));
            // Only n = 5 gets 1000 views, far above every other count, so the "最热" sort must put
            // 休闲裤5 first.
            g.addProperty("views", n == 5 ? "1000" : String.valueOf(n));
            // Only n = 7 gets a later shelving time than all other copies, so the "最新" sort puts
            // 休闲裤7 first.
            g.addProperty("shelvestime", n == 7 ? "2018-05-01 10:00:00" : "2018-04-0" + (n % 10) + " 10:00:00");
            // Even n is 春秋 and odd n is 冬季, so the spring filter keeps only the even-numbered
            // copies.
            g.addProperty("season", n % 2 == 0 ? "春秋" : "冬季");
            // Every third copy (n = 3, 6, 9) gets is_fickle "0". This is why 休闲裤6 drops out of the
            // filtered result even though its price and season match.
            g.addProperty("is_fickle", n % 3 == 0 ? "0" : "1");
            // The copied `home` array is replaced with an empty one, so no copy carries the seeded
            // good's home entries.
            g.add("home", new JsonArray());
            server.store().list("goods").add(g);
        }
    }

    /** The list of category 童裤 as the home page's category slot opens it. */
    ProductListActivity openTrousers() throws Exception {
        Activity home = launch();
        View root = fragment(home, HomePageFragment.class).getView();
        // The slot label only shows 童裤 once the home feed has loaded. Clicking before that could
        // open nothing or the wrong category.
        waitFor(() -> "童裤".equals(text(root, R.id.tv_class_name_2)));
        click(root, R.id.ll_pants);
        ProductListActivity list = follow(home);
        // Ten rows means the first page has arrived, so callers start from a full first page.
        waitFor(() -> grid(list).getAdapter().getCount() == 10);
        return list;
    }

    static GridView grid(Activity list) {
        return (GridView) list.findViewById(R.id.product_grid);
    }

    static List<String> names(Activity list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < grid(list).getAdapter().getCount(); i++) {
            // `row(grid(list), i)` gives the view of row i; the loop takes the product name from
            // each row in grid order.
            out.add(text(row(grid(list), i), R.id.tv_product_name));
        }
        return out;
    }

    /** Taps a sort tab and waits for the reloaded first page to start with `first`. */
    static void sortBy(ProductListActivity list, int tab, String first) {
        click(list.getWindow().getDecorView(), tab);
        // A sort reloads the first page. Checking both the count of ten and the first name keeps
        // the wait from passing on the list as it was before the tap.
        waitFor(() -> grid(list).getAdapter().getCount() == 10 && names(list).get(0).equals(first));
    }

    static void pick(String option) {
        // The option is looked up in the popup that was shown most recently, so the sort menu must
        // have been opened just before `pick` is called.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        findText(popup.getContentView(), option).performClick();
        // Idles after the click so the screen has reacted before the caller starts waiting or
        // asserting.
        idle();
    }

    @Test
    public void categoryListLoadsMoreSortsSwitchesLayoutAndOpensAProduct() throws Exception {
        ProductListActivity list = openTrousers();
        assertEquals("童裤", text(list.getWindow().getDecorView(), R.id.title_name));
        // The price on a grid row reads as the literal "***" here, not a number.
        assertEquals("***", text(row(grid(list), 0), R.id.tv_product_price));
        // A negative distance drags the frame upward, which asks for the next page: 10 rows become
        // 12.
        pull(list.findViewById(R.id.pullToRefresh_layout), -800);
        waitFor(() -> grid(list).getAdapter().getCount() == 12);
        pull(list.findViewById(R.id.pullToRefresh_layout), -800);
        // A second pull finds nothing left, so the app shows the no-more-data toast and the count
        // stays at 12.
        waitFor(() -> "暂无更多数据".equals(toast()));
        assertEquals(12, grid(list).getAdapter().getCount());

        sortBy(list, R.id.ll_sales, "男童加绒牛仔裤");
        // Price sort first goes from low to high, starting with 休闲裤1 at 23.00. Tapping the same
        // tab again reverses it, so 休闲裤11 at 53.00 comes first.
        sortBy(list, R.id.ll_price, "休闲裤1");
        sortBy(list, R.id.ll_price, "休闲裤11");
        click(list.getWindow().getDecorView(), R.id.ll_together);
        pick("最热");
        // The 最热 and 最新 choices sit in a popup under the combined tab, and the chosen label
        // replaces the tab's text.
        waitFor(() -> names(list).size() == 10 && names(list).get(0).equals("休闲裤5"));
        assertEquals("最热", text(list.getWindow().getDecorView(), R.id.tv_together));
        click(list.getWindow().getDecorView(), R.id.ll_together);
        pick("最新");
        waitFor(() -> names(list).size() == 10 && names(list).get(0).equals("休闲裤7"));

        // The switch button toggles between two columns and one. The row order must survive the
        // switch, so 休闲裤7 stays first.
        assertEquals(2, grid(list).getNumColumns());
        click(list.getWindow().getDecorView(), R.id.ll_switch_grid);
        assertEquals(1, grid(list).getNumColumns());
        assertEquals("休闲裤7", text(row(grid(list), 0), R.id.tv_product_name));
        click(list.getWindow().getDecorView(), R.id.ll_switch_grid);
        assertEquals(2, grid(list).getNumColumns());

        tapRow(grid(list), 1);
        String second = names(list).get(1);
        // The good is found by the name shown in row 1, and its good_id must be the one passed to
        // the detail screen.
        JsonObject good = server.store().where("goods", "name", second).get(0);
        assertEquals(good.get("good_id").getAsString(), next(list, ProductDetailActivity.class).getStringExtra("good_id"));
    }

    @Test
    public void aKeyWithNoGoodsShowsTheNoDataView() {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ProductListActivity.class)
                .putExtra("title", "没有这种商品").putExtra("name", "没有这种商品").putExtra("class_pid", "").putExtra("class_id", "");
        ProductListActivity list = open(i);
        waitFor(() -> list.findViewById(R.id.ll_nodata).getVisibility() == View.VISIBLE);
        assertEquals(0, grid(list).getAdapter().getCount());
    }

    @Test
    public void aFailedLoadShowsTheNoNetworkViewAndRetryReloads() {
        // With the server stopped, the first load fails and the no-network view appears along with
        // the request-failed toast.
        server.stop();
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ProductListActivity.class)
                .putExtra("title", "运动").putExtra("name", "运动").putExtra("class_pid", "").putExtra("class_id", "");
        ProductListActivity list = open(i);
        waitFor(() -> list.findViewById(R.id.net_less_view).getVisibility() == View.VISIBLE);
        assertEquals("请求失败，请检查网络后重试", toast());
        // The server restarts on the same port, so the app's next request reaches it again. The
        // retry then loads the two goods that match 运动.
        server = ShopServer.start(server.port());
        click(list.getWindow().getDecorView(), R.id.tv_retry);
        waitFor(() -> grid(list).getAdapter().getCount() == 2);
        assertEquals(View.GONE, list.findViewById(R.id.net_less_view).getVisibility());
    }

    @Test
    public void aSixthBrandIsRefusedWithOneToastAndTheFiveStayMarked() throws Exception {
        ProductListActivity list = openTrousers();
        click(list.getWindow().getDecorView(), R.id.ll_screen);
        ScreenActivity screen = follow(list);
        click(screen.getWindow().getDecorView(), R.id.tv_all_brand);
        BrandActivity brands = follow(screen);
        ListView names = (ListView) brands.findViewById(R.id.brand_list);
        for (int i = 0; i < 5; i++) {
            tapRow(names, i);
        }
        // Takes a toast count before the sixth tap, so the check proves that tap adds exactly one
        // toast.
        int toasts = ShadowToast.shownToastCount();
        tapRow(names, 5);
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertEquals("最多选择五个品牌", toast());
        assertEquals(View.VISIBLE, row(names, 0).findViewById(R.id.tv_check).getVisibility());
        // Refusing the sixth brand keeps the first five checks and never checks row 5.
        assertEquals(View.GONE, row(names, 5).findViewById(R.id.tv_check).getVisibility());
    }

    @Test
    public void filterByPriceSeasonBatchAndBrandsThenReset() throws Exception {
        ProductListActivity list = openTrousers();
        click(list.getWindow().getDecorView(), R.id.ll_screen);
        Intent asked = waitStarted(list, ScreenActivity.class);
        // Before any filter is set, the list passes an empty minPrice to the filter screen.
        assertEquals("", asked.getStringExtra("minPrice"));
        ScreenActivity screen = follow(list);
        View form = screen.getWindow().getDecorView();

        type(screen, R.id.et_min_price, "30");
        // An equal minimum and maximum (30 and 30) is refused, and the filter screen stays open.
        type(screen, R.id.et_max_price, "30");
        click(form, R.id.tv_confirm);
        assertEquals("最高价必须大于最低价", toast());
        assertFalse(screen.isFinishing());
        type(screen, R.id.et_max_price, "50");
        click(form, R.id.tv_spring);
        // Choosing one season clears the all-season mark.
        assertEquals(View.VISIBLE, form.findViewById(R.id.iv_spring).getVisibility());
        assertEquals(View.GONE, form.findViewById(R.id.iv_all_season).getVisibility());
        click(form, R.id.tv_fickle);
        assertEquals(View.VISIBLE, form.findViewById(R.id.iv_fickle).getVisibility());

        click(form, R.id.tv_all_brand);
        // No brand has been chosen yet, so the brand screen is opened with an empty brand extra.
        assertEquals("", waitStarted(screen, BrandActivity.class).getStringExtra("brand"));
        BrandActivity brands = follow(screen);
        ListView names = (ListView) brands.findViewById(R.id.brand_list);
        tapRow(names, 2);
        tapRow(names, 5);
        click(brands.getWindow().getDecorView(), R.id.title_right);
        // Row p holds 达浪p, and chosen brands are joined with "、" in list order.
        assertEquals("达浪2、达浪5", shadowOf(brands).getResultIntent().getStringExtra("brand_result"));
        returnResult(screen, brands);
        assertEquals("达浪2、达浪5", text(form, R.id.tv_all_brand));

        click(form, R.id.tv_confirm);
        assertTrue(screen.isFinishing());
        // With filters set, the screen returns "have" as screen_result.
        assertEquals("have", shadowOf(screen).getResultIntent().getStringExtra("screen_result"));
        returnResult(list, screen);
        // 30 to 50 yuan, spring, mixed batches: trousers 4 (32), 8 (44) and 10 (50)
        waitFor(() -> names(list).equals(Arrays.asList("休闲裤4", "休闲裤8", "休闲裤10")));

        click(list.getWindow().getDecorView(), R.id.ll_screen);
        screen = follow(list);
        View again = screen.getWindow().getDecorView();
        // Reopening the filter screen shows the filters chosen before.
        assertEquals("30", text(again, R.id.et_min_price));
        assertEquals(View.VISIBLE, again.findViewById(R.id.iv_spring).getVisibility());
        click(again, R.id.tv_reset);
        assertEquals("", text(again, R.id.et_min_price));
        assertEquals(View.VISIBLE, again.findViewById(R.id.iv_all_season).getVisibility());
        assertEquals(View.GONE, again.findViewById(R.id.iv_fickle).getVisibility());
        click(again, R.id.tv_confirm);
        // After a reset, screen_result is empty and the list goes back to its unfiltered first
        // page of ten.
        assertEquals("", shadowOf(screen).getResultIntent().getStringExtra("screen_result"));
        returnResult(list, screen);
        waitFor(() -> grid(list).getAdapter().getCount() == 10);
    }

    @Test
    public void allFourSeasonsMeanAllAndAtMostFiveBrandsArePicked() {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ScreenActivity.class)
                .putExtra("minPrice", "").putExtra("maxPrice", "").putExtra("count", "");
        ScreenActivity screen = open(i);
        View form = screen.getWindow().getDecorView();
        for (int id : new int[]{R.id.tv_spring, R.id.tv_summer, R.id.tv_autumn, R.id.tv_winter}) {
            click(form, id);
        }
        // Picking all four seasons one by one turns back into the all-season choice and clears
        // each single-season mark, including winter.
        assertEquals(View.VISIBLE, form.findViewById(R.id.iv_all_season).getVisibility());
        assertEquals(View.GONE, form.findViewById(R.id.iv_winter).getVisibility());
        click(form, R.id.tv_confirm);
        Intent result = shadowOf(screen).getResultIntent();
        // The default here is true, so this passes only if the screen really sends isNotAllSeason
        // as false.
        assertFalse(result.getBooleanExtra("isNotAllSeason", true));
        assertEquals("", result.getStringExtra("screen_result"));

        BrandActivity brands = open(new Intent(RuntimeEnvironment.getApplication(), BrandActivity.class)
                .putExtra("brand", "达浪1、达浪3"));
        ListView names = (ListView) brands.findViewById(R.id.brand_list);
        for (int p : new int[]{4, 6, 8, 10}) {
            tapRow(names, p);
        }
        assertEquals("最多选择五个品牌", toast());
        click(brands.getWindow().getDecorView(), R.id.title_right);
        assertEquals("达浪1、达浪3、达浪4、达浪6、达浪8", shadowOf(brands).getResultIntent().getStringExtra("brand_result"));
    }
}
