/*
 * Robolectric tests of the home tab's feed, backed by the test server whose data the tests edit
 * through server.store() before launching or before a pull. They cover each feed section,
 * pull-to-refresh, prices hidden when logged out, update dialogs, where banners, ads and tiles
 * lead, the paged store list, QR scanning from a gallery picture, and the login gate on the
 * messages and service buttons. openFeed has to run before any section is read, because the
 * sections load asynchronously. The other static helpers find feed views by id under the
 * fragment's root, building list rows and new-goods tab views on demand when needed.
 */
package com.dallafen.buyer.homepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;

import com.dallafen.buyer.AntBuyerApplication;
import com.dallafen.buyer.AppTestBase;
import com.dallafen.buyer.R;
import com.dallafen.buyer.home.scanner.ScannerActivity;
import com.dallafen.buyer.homepage.morestore.MoreShopStoreActivity;
import com.dallafen.buyer.login.LoginActivity;
import com.dallafen.buyer.personal.chat.ChatNewActivity;
import com.dallafen.buyer.personal.message.MessageCenterActivity;
import com.dallafen.buyer.personal.service.WebActivity;
import com.dallafen.buyer.productdetail.ProductDetailActivity;
import com.dallafen.buyer.productlist.ProductListActivity;
import com.dallafen.buyer.search.SearchActivity;
import com.dallafen.buyer.shopstore.ShopStoreActivity;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

public class HomeFeedTest extends AppTestBase {

    /**
     * Holds the PNG files written by picture; JUnit deletes the folder after each test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** The home tab of a launched app, waited for until every section of the feed has arrived. */
    static View openFeed(Activity home) {
        // The wait covers every asynchronously filled section: three grids, the hot list, the
        // fifth category label, the banner pager's adapter and the new-goods pager's adapter.
        // Reading a section that is not checked here could find it still empty.
        View root = fragment(home, HomePageFragment.class).getView();
        waitFor(() -> grid(root, R.id.kb_grid).getAdapter().getCount() > 0
                && grid(root, R.id.good_shop_grid).getAdapter().getCount() > 0
                && grid(root, R.id.feature_grid).getAdapter().getCount() > 0
                && hot(root).getAdapter().getItemCount() > 0
                && !text(root, R.id.tv_class_name_5).isEmpty()
                && bannerPager(root).getAdapter() != null
                && ((ViewPager) root.findViewById(R.id.viewpager)).getAdapter() != null);
        return root;
    }

    static GridView grid(View root, int id) {
        return (GridView) root.findViewById(id);
    }

    static RecyclerView hot(View root) {
        return (RecyclerView) root.findViewById(R.id.hot_recycle);
    }

    static ViewPager bannerPager(View root) {
        // The pager is taken as the banner view's first child.
        return (ViewPager) ((ViewGroup) root.findViewById(R.id.banner)).getChildAt(0);
    }

    /** The hot-goods row at position, as the list binds it. */
    @SuppressWarnings("unchecked")
    static View hotRow(View root, int position) {
        // A holder is created and bound through the adapter itself, so the row for any position
        // can be read whether or not the RecyclerView has laid it out.
        RecyclerView list = hot(root);
        RecyclerView.Adapter<RecyclerView.ViewHolder> a = list.getAdapter();
        RecyclerView.ViewHolder h = a.createViewHolder(list, a.getItemViewType(position));
        a.bindViewHolder(h, position);
        return h.itemView;
    }

    /** A tap on the banner's page at position. */
    static void tapBanner(View root, int position) {
        // instantiateItem returns the view of the page at that position, which is then clicked
        // directly without swiping the pager, and the looper is idled so the started activity gets
        // recorded.
        ViewPager pager = bannerPager(root);
        ((View) pager.getAdapter().instantiateItem(pager, position)).performClick();
        idle();
    }

    /** The grid of the new-goods tab shown now. */
    static GridView newGoodsGrid(View root, Fragment home) {
        int current = ((ViewPager) root.findViewById(R.id.viewpager)).getCurrentItem();
        // FragmentPagerAdapter tags each page fragment as "android:switcher:" plus the pager id
        // plus the position. The result is null until the current tab's fragment and its view
        // exist, so callers check for null while waiting.
        Fragment tab = home.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + current);
        return tab == null || tab.getView() == null ? null : (GridView) tab.getView().findViewById(R.id.new_product_grid);
    }

    @Test
    public void feedShowsEverySectionAndRefreshesByPulling() throws Exception {
        Activity home = launch();
        View root = openFeed(home);
        // The stored data gives 3 banners and five category slots, read in order from
        // tv_class_name_1 to tv_class_name_5.
        assertEquals(3, bannerPager(root).getAdapter().getCount());
        String[] slots = {"童鞋", "童裤", "内衣", "袜子", "套装"};
        int[] ids = {R.id.tv_class_name_1, R.id.tv_class_name_2, R.id.tv_class_name_3, R.id.tv_class_name_4, R.id.tv_class_name_5};
        for (int i = 0; i < 5; i++) {
            assertEquals(slots[i], text(root, ids[i]));
        }
        assertEquals("阳光童装厂", text(row(grid(root, R.id.feature_grid), 0), R.id.tv_class_name));
        assertEquals(4, grid(root, R.id.kb_grid).getAdapter().getCount());
        assertEquals("男童加绒牛仔裤", text(row(grid(root, R.id.kb_grid), 0), R.id.tv_class_name));
        assertEquals(3, hot(root).getAdapter().getItemCount());
        assertEquals("儿童透气运动鞋", text(hotRow(root, 2), R.id.tv_sort));
        // Logged out, prices show as "***". The logged-in test reads 45.00 for this same row.
        assertEquals("***", text(hotRow(root, 2), R.id.tv_price));
        assertEquals("小脚丫鞋业", text(row(grid(root, R.id.good_shop_grid), 1), R.id.tv_shop_name));

        TabLayout tabs = (TabLayout) root.findViewById(R.id.tab_layout);
        assertEquals(4, tabs.getTabCount());
        assertEquals("童鞋", tabs.getTabAt(0).getText().toString());
        Fragment page = fragment(home, HomePageFragment.class);
        // The first tab's grid fills asynchronously and holds one product; selecting tab 1 must
        // replace it with that tab's single product.
        waitFor(() -> newGoodsGrid(root, page) != null && newGoodsGrid(root, page).getAdapter().getCount() == 1);
        assertEquals("儿童透气运动鞋", text(row(newGoodsGrid(root, page), 0), R.id.tv_product_name));
        assertEquals("***", text(row(newGoodsGrid(root, page), 0), R.id.tv_product_price));
        tabs.getTabAt(1).select();
        idle();
        waitFor(() -> newGoodsGrid(root, page) != null && newGoodsGrid(root, page).getAdapter().getCount() == 1
                && text(row(newGoodsGrid(root, page), 0), R.id.tv_product_name).equals("男童加绒牛仔裤"));

        // the shop changes its feed; a pull down shows it
        server.store().find("categories", "class_id", "1").addProperty("name", "童鞋新款");
        // Adding "explosion" to good 5's home list puts it into the hot list, so after the pull
        // the count goes from 3 to 4, and category 1 shows its new name.
        server.store().find("goods", "good_id", "5").getAsJsonArray("home").add("explosion");
        // A positive distance pulls down, which refreshes the feed. The store list test pulls by
        // -800 to load the next page.
        pull(root.findViewById(R.id.pullToRefresh_layout), 800);
        waitFor(() -> text(root, R.id.tv_class_name_1).equals("童鞋新款") && hot(root).getAdapter().getItemCount() == 4);
        // After the refresh the new-goods grid must be rebuilt, shown again and still hold one
        // product.
        waitFor(() -> newGoodsGrid(root, page) != null && newGoodsGrid(root, page).isShown()
                && newGoodsGrid(root, page).getAdapter().getCount() == 1);
    }

    @Test
    public void hotAndNewGoodsShowPricesOnlyWhenLoggedIn() throws Exception {
        logIn();
        Activity home = launch();
        View root = openFeed(home);
        // Once logged in, the hot list shows the plain price, while the new-goods grid shows it
        // with a currency sign.
        assertEquals("45.00", text(hotRow(root, 0), R.id.tv_price));
        Fragment page = fragment(home, HomePageFragment.class);
        waitFor(() -> newGoodsGrid(root, page) != null && newGoodsGrid(root, page).getAdapter().getCount() == 1);
        assertEquals("¥58.00", text(row(newGoodsGrid(root, page), 0), R.id.tv_product_price));
    }

    @Test
    public void newerVersionOffersUpdateAndOneBelowTheMinimumForcesIt() throws Exception {
        openFeed(launch());
        // With the stored version data unchanged, no dialog appears.
        assertNull(ShadowDialog.getLatestDialog());

        // A higher version_code brings a cancelable offer dialog. Its positive button starts an
        // ACTION_VIEW intent for the app's store page.
        server.store().object("version").addProperty("version_code", "1.1.0");
        Activity home = launch();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        AlertDialog offer = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("有新的版本，马上更新?", shadowOf(offer).getMessage().toString());
        assertTrue(shadowOf(offer).isCancelable());
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent store = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("http://a.app.qq.com/o/simple.jsp?pkgname=com.dallafen.buyer", store.getDataString());

        // The shadow dialogs are reset so getLatestDialog can only return the dialog raised by the
        // next launch.
        ShadowDialog.reset();
        // With minimum_version raised to 1.0.1, the test expects the installed version to fall
        // below it. The app then shows a dialog that cannot be cancelled and still leads to the
        // store page.
        server.store().object("version").addProperty("minimum_version", "1.0.1");
        home = launch();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        AlertDialog forced = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("当前版本低于最低更新版本，请立即更新，以免影响使用", shadowOf(forced).getMessage().toString());
        assertFalse(shadowOf(forced).isCancelable());
        assertEquals("立即更新", forced.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        forced.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(Intent.ACTION_VIEW, shadowOf(home).getNextStartedActivity().getAction());
    }

    @Test
    public void bannerAdSlotsAndTilesOpenWhatTheyPointTo() throws Exception {
        // Banner 4 exists in the stored data, yet the default feed shows 3 pages. With its modular
        // set to "0" and banner 5 added, the pager shows 5.
        server.store().find("banners", "id", "4").addProperty("modular", "0");
        JsonObject web = new JsonObject();
        web.addProperty("id", "5");
        web.addProperty("modular", "0");
        web.addProperty("type", "0");
        // The link points at the test server's own port, so the WebActivity opened from banner 5
        // loads this URL.
        web.addProperty("link", "http://127.0.0.1:" + server.port() + "/about.html");
        web.addProperty("title", "关于我们");
        web.addProperty("centent", "");
        web.addProperty("img", "uploads/banner1.png");
        server.store().list("banners").add(web);
        Activity home = launch();
        View root = openFeed(home);
        assertEquals(5, bannerPager(root).getAdapter().getCount());

        // Positions 0 to 4 lead in turn to a product detail, a store, HTML content shown in
        // WebContentActivity, a product list and a web page loaded from the banner's link.
        tapBanner(root, 0);
        assertEquals("1", next(home, ProductDetailActivity.class).getStringExtra("good_id"));
        tapBanner(root, 1);
        assertEquals("1", next(home, ShopStoreActivity.class).getStringExtra("store_id"));
        tapBanner(root, 2);
        WebContentActivity content = follow(home);
        assertEquals("广告详情", text(content.getWindow().getDecorView(), R.id.title_name));
        assertEquals("<p>全场满500元包邮</p>",
                shadowOf((WebView) content.findViewById(R.id.web_content)).getLastLoadDataWithBaseURL().data);
        tapBanner(root, 3);
        // This start is waited for instead of read at once. follow then creates the started
        // activity so its grid can be checked for one product.
        Intent list = waitStarted(home, ProductListActivity.class);
        assertEquals("推荐商品", list.getStringExtra("name"));
        assertEquals("1", list.getStringExtra("class_pid"));
        assertEquals("11", list.getStringExtra("class_id"));
        ProductListActivity products = follow(home);
        GridView goods = (GridView) products.findViewById(R.id.product_grid);
        waitFor(() -> goods.getAdapter().getCount() == 1);
        assertEquals("儿童透气运动鞋", text(row(goods, 0), R.id.tv_product_name));
        tapBanner(root, 4);
        WebActivity page = follow(home);
        assertEquals("关于我们", text(page.getWindow().getDecorView(), R.id.title_name));
        assertEquals(web.get("link").getAsString(), shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl());

        // The ad opens WebContentActivity with its HTML passed as web_content, and the socks slot
        // opens the product list of category "4".
        click(root, R.id.iv_adr);
        assertEquals("<p>新店开业，全场九折</p>", next(home, WebContentActivity.class).getStringExtra("web_content"));
        click(root, R.id.ll_socks);
        Intent socks = next(home, ProductListActivity.class);
        assertEquals("袜子", socks.getStringExtra("name"));
        assertEquals("4", socks.getStringExtra("class_id"));

        // Each tile, grid row and hot row carries its own id. Sale tile 5 leads to good 5,
        // wholesale tile 3 to good 4, and the second row of good_shop_grid to store 2.
        click(root, R.id.ll_sale_5);
        assertEquals("5", next(home, ProductDetailActivity.class).getStringExtra("good_id"));
        click(root, R.id.ll_wholesale_3);
        assertEquals("4", next(home, ProductDetailActivity.class).getStringExtra("good_id"));
        tapRow(grid(root, R.id.kb_grid), 1);
        assertEquals("2", next(home, ProductDetailActivity.class).getStringExtra("good_id"));
        hotRow(root, 2).findViewById(R.id.ll_item).performClick();
        assertEquals("3", next(home, ProductDetailActivity.class).getStringExtra("good_id"));
        tapRow(grid(root, R.id.good_shop_grid), 1);
        assertEquals("2", next(home, ShopStoreActivity.class).getStringExtra("store_id"));
        tapRow(grid(root, R.id.feature_grid), 2);
        assertEquals("3", next(home, ShopStoreActivity.class).getStringExtra("store_id"));
        click(root, R.id.rl_search_content);
        next(home, SearchActivity.class);
    }

    @Test
    public void moreStoresLoadPageByPageAndOpenAStore() throws Exception {
        // Store 3 is copied nine times as stores 4 to 12, giving 12 stores in all.
        for (int i = 4; i <= 12; i++) {
            JsonObject store = server.store().find("stores", "store_id", "3").deepCopy();
            store.addProperty("store_id", String.valueOf(i));
            store.addProperty("name", "新店" + i);
            server.store().list("stores").add(store);
        }
        Activity home = launch();
        View root = openFeed(home);
        click(root, R.id.tv_get_more_good_shop);
        assertEquals("店铺列表", waitStarted(home, MoreShopStoreActivity.class).getStringExtra("title"));
        MoreShopStoreActivity more = follow(home);
        ListView list = (ListView) more.findViewById(R.id.good_shop_list);
        // The first page holds 10 stores. The first pull up loads the remaining 2, making 12. The
        // second pull finds nothing more, shows a toast and leaves the count at 12.
        waitFor(() -> list.getAdapter().getCount() == 10);
        assertEquals("店铺列表", text(more.getWindow().getDecorView(), R.id.title_name));
        assertEquals("阳光童装厂", text(row(list, 0), R.id.seller_name));
        pull(more.findViewById(R.id.pullToRefresh_layout), -800);
        waitFor(() -> list.getAdapter().getCount() == 12);
        assertEquals("新店12", text(row(list, 11), R.id.seller_name));
        pull(more.findViewById(R.id.pullToRefresh_layout), -800);
        waitFor(() -> "暂无更多数据".equals(toast()));
        assertEquals(12, list.getAdapter().getCount());
        tapRow(list, 11);
        assertEquals("12", next(more, ShopStoreActivity.class).getStringExtra("store_id"));
    }

    /** A picture of a QR code holding `text` (null: a blank picture), as the gallery hands it over. */
    Uri picture(String text) throws Exception {
        // A 240 by 240 RGB image is painted pixel by pixel from the matrix, black where a bit is
        // set and white elsewhere.
        BufferedImage img = new BufferedImage(240, 240, BufferedImage.TYPE_INT_RGB);
        // A new BitMatrix has no bits set, so a null text gives an all-white picture with no code
        // in it.
        BitMatrix code = text == null ? new BitMatrix(240) : new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
        for (int x = 0; x < 240; x++) {
            for (int y = 0; y < 240; y++) {
                img.setRGB(x, y, code.get(x, y) ? 0 : 0xFFFFFF);
            }
        }
        File f = tmp.newFile();
        ImageIO.write(img, "png", f);
        return Uri.fromFile(f);
    }

    /** Taps scan, picks the picture in the system's picker and hands the scanner's answer back to the home page. */
    static ScannerActivity scan(Activity home, View root, Uri picture) {
        click(root, R.id.scanner);
        ScannerActivity scanner = follow(home);
        Intent pick = shadowOf(scanner).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());
        // The test plays the gallery's part by answering the pick intent with the picture's URI,
        // after which the scanner decodes it and finishes.
        shadowOf(scanner).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture));
        idle();
        assertTrue(scanner.isFinishing());
        // The finished scanner's result is handed back to the home activity, which decides what to
        // open.
        returnResult(home, scanner);
        return scanner;
    }

    @Test
    public void aScannedCodeOpensItsProductOrStoreOrIsReportedUnreadable() throws Exception {
        Activity home = launch();
        View root = openFeed(home);
        // A code whose type is 1 opens a product and one whose type is 2 opens a store, with id as
        // good_id or store_id. The third scan puts id before type, showing the order of the query
        // parameters does not matter.
        scan(home, root, picture("http://scan.host.example/code?type=1&id=3"));
        assertEquals("3", next(home, ProductDetailActivity.class).getStringExtra("good_id"));
        scan(home, root, picture("http://scan.host.example/code?type=2&id=2"));
        assertEquals("2", next(home, ShopStoreActivity.class).getStringExtra("store_id"));
        scan(home, root, picture("http://scan.host.example/code?id=3&type=1"));
        assertEquals("3", next(home, ProductDetailActivity.class).getStringExtra("good_id"));
        // A code from another host starts nothing and produces a toast saying the code cannot be
        // read.
        scan(home, root, picture("http://other.example/code?type=1&id=3"));
        assertNull(shadowOf(home).getNextStartedActivity());
        assertEquals("无法识别图中二维码", toast());
        // The toast is reset so the blank-picture check below cannot pass on the earlier toast.
        ShadowToast.reset();
        // A picture with no code makes the scanner end with RESULT_CANCELED, and neither a start
        // nor a toast follows.
        ScannerActivity blank = scan(home, root, picture(null));
        assertEquals(Activity.RESULT_CANCELED, shadowOf(blank).getResultCode());
        assertNull(shadowOf(home).getNextStartedActivity());
        assertNull(toast());
    }

    @Test
    public void messagesAndServiceAskForLoginWhenLoggedOut() throws Exception {
        Activity home = launch();
        View root = openFeed(home);
        // When logged out, the messages button first asks in a dialog, while the service button
        // goes straight to the login screen.
        click(root, R.id.advice);
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("您还未登录，请先登录", shadowOf(ask).getMessage().toString());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        next(home, LoginActivity.class);
        click(root, R.id.radio_button);
        next(home, LoginActivity.class);
    }

    @Test
    public void messagesAndServiceOpenWhenLoggedIn() throws Exception {
        logIn();
        // The new-message flag is set before launch. Opening the message center must clear it,
        // along with the user-message flag.
        AntBuyerApplication.getInstance().setIsNewSystemMsg(true);
        Activity home = launch();
        View root = openFeed(home);
        click(root, R.id.advice);
        next(home, MessageCenterActivity.class);
        assertFalse(AntBuyerApplication.getInstance().isNewSystemMsg());
        assertFalse(AntBuyerApplication.getInstance().isNewUserMsg());

        click(root, R.id.radio_button);
        // The chat with the platform service account starts asynchronously, so the start is waited
        // for. It carries the user id, a display name and type 2.
        waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        Intent chat = next(home, ChatNewActivity.class);
        assertEquals("kefu1", chat.getStringExtra("userId"));
        assertEquals("平台客服", chat.getStringExtra("cn"));
        assertEquals(2, chat.getIntExtra("type", 0));
    }
}
