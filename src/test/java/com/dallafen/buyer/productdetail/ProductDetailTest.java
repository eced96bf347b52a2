/*
 * Covers the product page and the screens it opens, run against the local shop server whose store
 * the tests change directly through server.store(). Logged out, tier prices read "***" and cart
 * actions ask for a login. Logged in, prices, the add-to-cart sheet, favourite, follow, chat,
 * forward and share all go through the server and are checked both on screen and in the stored
 * records. Screens are chained by taking the intent the previous screen started and opening it
 * with Robolectric, and results are handed back by feeding a screen's result intent to its caller
 * with receiveResult.
 */
package com.dallafen.buyer.productdetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.dallafen.buyer.R;
import com.dallafen.buyer.personal.chat.ChatNewActivity;
import com.dallafen.buyer.productcomment.ProductCommentActivity;
import com.dallafen.buyer.productdetail.express.ExpressActivity;
import com.dallafen.buyer.productdetail.express.area.AreaActivity;
import com.dallafen.buyer.productdetail.model.ParamsModel;
import com.dallafen.buyer.productdetail.photo.PhotoDetailActivity;
import com.dallafen.buyer.shoplist.activity.ShopListActivity;
import com.dallafen.buyer.shopstore.ShopStoreActivity;
import com.dallafen.buyer.shopstore.products.ShopAllPorductsActivity;
import com.dallafen.buyer.util.FileUtils;
import com.dallafen.shopserver.Store;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.hyphenate.easeui.model.Product;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.List;

public class ProductDetailTest extends ProductTestBase {

    /**
     * Tests change the returned object in place to alter what the server answers on its next
     * request.
     */
    private JsonObject good(String id) {
        return server.store().find("goods", "good_id", id);
    }

    @Test
    public void openProductFillsThePageWithPricesHiddenWhenLoggedOut() throws Exception {
        ProductDetailActivity detail = openFromHome(R.id.ll_sale_1);
        assertEquals("男童加绒牛仔裤", text(detail, R.id.tv_product_name));
        assertEquals("阳光童装厂", text(detail, R.id.seller_name));
        assertEquals("浙江省-湖州市-吴兴区", text(detail, R.id.tv_send_address));
        // Good 1 has three price tiers. The third tier field holds the lowest quantity, 1, and its
        // price reads 45.00 once logged in.
        assertEquals("1", text(detail, R.id.tv_rules_3));
        assertEquals("***", text(detail, R.id.tv_rule_money_1));
        assertEquals("***", text(detail, R.id.tv_rule_money_3));
        assertEquals("2", text(detail, R.id.tv_comment_count));
        // The group view is visible while logged out and gone after login, as the next tests show.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.group).getVisibility());
    }

    @Test
    public void aTwoTierProductHidesItsPricesTooWhenLoggedOut() throws Exception {
        ProductDetailActivity detail = openFromHome(R.id.ll_sale_3);
        assertEquals("儿童透气运动鞋", text(detail, R.id.tv_product_name));
        // Good 3 has two tiers, and the second starts at 10 pieces.
        assertEquals("10", text(detail, R.id.tv_rules_2));
        assertEquals("***", text(detail, R.id.tv_rule_money_1));
        assertEquals("***", text(detail, R.id.tv_rule_money_2));
    }

    @Test
    public void loggedInThePricesShow() throws Exception {
        logIn();
        ProductDetailActivity detail = openFromHome(R.id.ll_sale_1);
        assertEquals("45.00", text(detail, R.id.tv_rule_money_3));
        assertEquals("36.00", text(detail, R.id.tv_rule_money_2));
        assertEquals(View.GONE, detail.findViewById(R.id.group).getVisibility());
        // the tiers read from the smallest quantity up, as the sheet prices them
        ViewGroup tiers = (ViewGroup) detail.findViewById(R.id.ll_new_fickle).getParent();
        String shown = "";
        for (int i = 0; i < tiers.getChildCount(); i++) {
            // The first child of each tier row is its price text, read by id, with a trailing
            // space added per row.
            shown += text(tiers.getChildAt(i), ((ViewGroup) tiers.getChildAt(i)).getChildAt(0).getId()) + " ";
        }
        assertEquals("45.00 40.00 36.00 ", shown);
    }

    @Test
    public void aProductWithoutColoursOrWithABareAttributeStillOpens() throws Exception {
        // An empty colour list and an attribute without a separator must not stop the page from
        // opening.
        good("1").add("colors", new JsonArray());
        JsonArray other = new JsonArray();
        // An attribute is stored as a name and a value joined by three semicolons. One with no
        // separator becomes a parameter with an empty value, as the last row shows.
        other.add("面料;;;纯棉");
        other.add("产地");
        good("1").add("other", other);
        ProductDetailActivity detail = openFromHome(R.id.ll_sale_1);
        ListView params = (ListView) detail.findViewById(R.id.params_list);
        ParamsModel last = (ParamsModel) params.getAdapter().getItem(params.getAdapter().getCount() - 1);
        assertEquals("产地", last.getName());
        assertEquals("", last.getValue());
    }

    @Test
    public void aProductTakenOffSaleOrGoneSaysSoAndCloses() throws Exception {
        // tapWhenLoaded yields the started intent without opening the page, so the same intent can
        // open it twice below.
        Intent tap = tapWhenLoaded(launch(), R.id.ll_sale_1);
        // the seller takes good 1 off sale after the feed was loaded
        good("1").addProperty("status", "0");
        ProductDetailActivity detail = Robolectric.buildActivity(ProductDetailActivity.class, tap).setup().get();
        waitFor(() -> alert() != null && message(alert()).contains("已下架"));
        // The off-sale status gives this longer message, and a missing good gives the shorter one
        // awaited below. Confirming either one closes the page.
        assertEquals("该商品已下架,请您浏览其他商品", message(alert()));
        press(alert(), AlertDialog.BUTTON_POSITIVE);
        assertTrue(detail.isFinishing());

        // a product the server no longer knows answers 4102
        server.store().list("goods").remove(good("1"));
        ProductDetailActivity gone = Robolectric.buildActivity(ProductDetailActivity.class, tap).setup().get();
        waitFor(() -> alert() != null && message(alert()).equals("该商品已下架"));
        press(alert(), AlertDialog.BUTTON_POSITIVE);
        assertTrue(gone.isFinishing());
    }

    @Test
    public void withoutTheServerTheRetryViewShowsAndRetryLoads() throws Exception {
        Intent tap = tapWhenLoaded(launch(), R.id.ll_sale_1);
        server.stop();
        ProductDetailActivity detail = open(tap);
        try {
            waitFor(() -> detail.findViewById(R.id.net_less_view).getVisibility() == View.VISIBLE);
            assertEquals("请求失败，请检查网络后重试", toast());
        } finally {
            // Restarting in finally keeps a server running for the retry and for later tests even
            // when an assertion above fails. The port comes from the shop.port system property, or
            // 8765 if it is unset.
            server = com.dallafen.shopserver.ShopServer.start(Integer.getInteger("shop.port", 8765));
        }
        click(detail.getWindow().getDecorView(), R.id.tv_retry);
        waitFor(() -> text(detail, R.id.tv_product_name).length() > 0);
        assertEquals(View.GONE, detail.findViewById(R.id.net_less_view).getVisibility());
    }

    @Test
    public void photosPageThroughAndOneIsSaved() throws Exception {
        ProductDetailActivity detail = openFromHome(R.id.ll_sale_1);
        View banner = detail.findViewById(R.id.banner);
        layOut(banner);
        // The banner's first child is the ViewPager whose pages open the photo viewer with all
        // product images.
        ViewPager bannerPager = (ViewPager) ((ViewGroup) banner).getChildAt(0);
        bannerPager.getChildAt(0).performClick();
        Intent toPhotos = next(detail);
        assertEquals(2, toPhotos.getStringArrayListExtra("imgurls").size());
        PhotoDetailActivity photos = open(toPhotos);

        ViewPager pager = (ViewPager) photos.findViewById(R.id.pager);
        // With two images only two indicator buttons are used, so the third stays gone; moving to
        // page 1 checks the second button.
        assertEquals(View.GONE, photos.findViewById(R.id.radio_3).getVisibility());
        pager.setCurrentItem(1);
        assertTrue(((android.widget.RadioButton) photos.findViewById(R.id.radio_2)).isChecked());

        layOut(pager);
        View page = null;
        for (int i = 0; i < pager.getChildCount(); i++) {
            // Pager children are not kept in page order, so the shown page is the child whose left
            // edge equals the scroll offset.
            page = pager.getChildAt(i).getLeft() == pager.getScrollX() ? pager.getChildAt(i) : page;
        }
        page.performLongClick();
        AlertDialog sheet = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("保存图片在本地", sheet.getListView().getAdapter().getItem(0));
        sheet.getListView().performItemClick(null, 0, 0);
        waitFor(() -> String.valueOf(toast()).startsWith("图片已保存至"));
        // The saved picture is expected as a non-empty .jpg in the app's data directory.
        File[] saved = new File(FileUtils.DATA_FILE_PATH).listFiles((d, n) -> n.endsWith(".jpg"));
        assertTrue(saved.length > 0 && saved[0].length() > 0);
    }

    /** Opens the add-to-cart sheet of good 1, logged in. */
    private View openCartSheet(ProductDetailActivity detail) {
        click(detail.getWindow().getDecorView(), R.id.tv_join_shop_cart);
        View sheet = popup();
        // The popup has no size until it is laid out, so its rows cannot be reached before this.
        layOut(sheet);
        return sheet;
    }

    /**
     * A ListView has child views only after layout, so the sheet is laid out on every lookup. pos
     * is the index of a visible row.
     */
    private static View sizeRow(View sheet, int pos) {
        ListView sizes = sheet.findViewById(R.id.size_List);
        layOut(sheet);
        return sizes.getChildAt(pos);
    }

    @Test
    public void addToCartChoosesAColourAndCountsPerSizeBoundedByStock() throws Exception {
        logIn();
        ProductDetailActivity detail = openFromHome(R.id.ll_sale_1);
        View sheet = openCartSheet(detail);
        // Tapping colour row 1 loads its three sizes. Tapping it again after the stock change
        // reloads them, so the new stock of 2 shows in the first size row.
        tapRow(sheet.findViewById(R.id.color_grad), 1);
        waitFor(() -> ((ListView) sheet.findViewById(R.id.size_List)).getCount() == 3);
        // the seller has only 2 left of 浅蓝 110
        JsonObject stock = server.store().find("goods", "good_id", "1").getAsJsonArray("stocks").get(3).getAsJsonObject();
        stock.addProperty("stock", "2");
        tapRow(sheet.findViewById(R.id.color_grad), 1);
        waitFor(() -> text(sizeRow(sheet, 0), R.id.tv_item_store_count).equals("2"));

        for (int i = 0; i < 3; i++) {
            sizeRow(sheet, 0).findViewById(R.id.item_btn_add).performClick();
        }
        // Two presses reach the stock of 2; the third is refused with the low-stock toast and the
        // count stays at 2.
        assertEquals("库存不足", toast());
        assertEquals("2", text(sizeRow(sheet, 0), R.id.shop_number));
        sizeRow(sheet, 2).findViewById(R.id.item_btn_add).performClick();
        assertEquals("3", text(sheet, R.id.pop_total_count));
        // At three pieces, good 1 is priced at its first tier: 3 × 45.00 = 135.00.
        assertEquals("135.00", text(sheet, R.id.pop_total_price));

        sheet.findViewById(R.id.tv_add_car).performClick();
        waitFor(() -> "已添加至进货单".equals(toast()));
        List<JsonObject> carts = server.store().where("carts", "uid", "1");
        // There is one cart record per size: size 1 of colour 2 with 2 pieces, then size 3 with 1
        // piece.
        assertEquals(2, carts.size());
        assertEquals("2", Store.str(carts.get(0), "color_id"));
        assertEquals("1", Store.str(carts.get(0), "size_id"));
        assertEquals("2", Store.str(carts.get(0), "gnum"));
        assertEquals("3", Store.str(carts.get(1), "size_id"));
        assertEquals("1", Store.str(carts.get(1), "gnum"));
        // A successful add closes the sheet.
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
    }

    @Test
    public void aTwoTierProductPricesTenOrMoreAtItsSecondTier() throws Exception {
        logIn();
        ProductDetailActivity detail = openFromHome(R.id.ll_sale_3);
        View sheet = openCartSheet(detail);
        for (int i = 0; i < 9; i++) {
            sizeRow(sheet, 0).findViewById(R.id.item_btn_add).performClick();
        }
        // Nine pieces stay in the first tier, at 522.00 / 9 = 58.00 each. The tenth piece reaches
        // the second tier, which prices all ten at 55.00, for 550.00.
        assertEquals("522.00", text(sheet, R.id.pop_total_price));
        sizeRow(sheet, 1).findViewById(R.id.item_btn_add).performClick();
        assertEquals("10", text(sheet, R.id.pop_total_count));
        assertEquals("550.00", text(sheet, R.id.pop_total_price));
    }

    @Test
    public void addingNothingIsRefusedAlsoAfterTheSheetIsReopened() throws Exception {
        logIn();
        ProductDetailActivity detail = openFromHome(R.id.ll_sale_1);
        View sheet = openCartSheet(detail);
        sheet.findViewById(R.id.tv_add_car).performClick();
        assertEquals("先选择颜色尺码", toast());

        sizeRow(sheet, 1).findViewById(R.id.item_btn_add).performClick();
        sheet.findViewById(R.id.pop_cancel).performClick();
        View again = openCartSheet(detail);
        // Cancelling drops the unsaved piece, so the reopened sheet starts again at 0 and the add
        // is refused a second time.
        assertEquals("0", text(sizeRow(again, 1), R.id.shop_number));
        again.findViewById(R.id.tv_add_car).performClick();
        assertEquals("先选择颜色尺码", toast());
        // idle() runs pending tasks, so any cart request would have reached the server before the
        // store is checked to be empty.
        idle();
        assertTrue(server.store().where("carts", "uid", "1").isEmpty());
    }

    @Test
    public void loggedOutAddingToCartAsksToLogIn() throws Exception {
        ProductDetailActivity detail = openFromHome(R.id.ll_sale_1);
        click(detail.getWindow().getDecorView(), R.id.tv_join_shop_cart);
        assertEquals("您还未登录，请先登录", message(alert()));
        press(alert(), AlertDialog.BUTTON_POSITIVE);
        // Confirming the login prompt starts the login screen, named here by its class string.
        assertEquals("com.dallafen.buyer.login.LoginActivity",
                next(detail).getComponent().getClassName());
    }

    @Test
    public void shippingFeeForAnAreaAndQuantityComesBackToTheProduct() throws Exception {
        ProductDetailActivity detail = openFromHome(R.id.ll_sale_1);
        click(detail.getWindow().getDecorView(), R.id.ll_select_area);
        Intent toExpress = next(detail);
        // The page passes its freight template id, 1 for good 1, to the shipping screen.
        assertEquals("1", toExpress.getStringExtra("fare_id"));
        ExpressActivity express = open(toExpress);
        assertEquals("请选择", text(express, R.id.tv_area));
        click(express.getWindow().getDecorView(), R.id.tv_confirm);
        assertEquals("请选择城市", toast());

        click(express.getWindow().getDecorView(), R.id.ll_select_area);
        AreaActivity area = follow(express);
        ListView provinces = (ListView) area.findViewById(R.id.area_list);
        // There are two provinces. Choosing the first opens a popup with its two cities, and
        // choosing city 1 closes the area screen with its result.
        waitFor(() -> provinces.getCount() == 2);
        tapRow(provinces, 0);
        ListView cities = popup().findViewById(R.id.city_list);
        waitFor(() -> cities.getCount() == 2);
        layOut(cities);
        cities.performItemClick(cities.getChildAt(1), 1, 1);
        assertTrue(area.isFinishing());
        // The area screen was started for a result, so its result intent is delivered back to the
        // shipping screen by hand.
        shadowOf(express).receiveResult(shadowOf(express).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, shadowOf(area).getResultIntent());
        assertEquals("浙江省-湖州市", text(express, R.id.tv_area));
        // 浙江 rule of fare 1: 6.00 for the first 1 kg, 2.00 per further started 1 kg; good 1 weighs 500 g
        waitFor(() -> "6.00".equals(text(express, R.id.tv_price)));
        for (int i = 0; i < 4; i++) {
            click(express.getWindow().getDecorView(), R.id.item_btn_add);
        }
        assertEquals("5", text(express, R.id.shop_number));
        // Five pieces weigh 2.5 kg: 6.00 for the first kg plus 2 started kg at 2.00 gives 10.00.
        // Seven pieces weigh 3.5 kg and give 6.00 + 3 × 2.00 = 12.00.
        assertEquals("10.00", text(express, R.id.tv_price));
        type(express, R.id.shop_number, "7");
        // A typed count takes effect only after a delay, so the main looper is advanced 900 ms
        // before the price is read.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(900));
        assertEquals("12.00", text(express, R.id.tv_price));
        type(express, R.id.et_express_remark, "周末送");
        click(express.getWindow().getDecorView(), R.id.tv_confirm);
        assertTrue(express.isFinishing());

        shadowOf(detail).receiveResult(shadowOf(detail).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, shadowOf(express).getResultIntent());
        // The page shows the fee and only the city part of the chosen area.
        assertEquals("12.00", text(detail, R.id.express_price));
        assertEquals("湖州市", text(detail, R.id.express_addr));
        click(detail.getWindow().getDecorView(), R.id.ll_select_area);
        Intent reopen = next(detail);
        assertEquals("7", reopen.getStringExtra("count"));
        // Reopening passes back the chosen count, area id and remark, so the shipping screen
        // starts from the last choice.
        assertEquals("12", reopen.getStringExtra("area_id"));
        assertEquals("周末送", reopen.getStringExtra("remark"));
    }

    @Test
    public void shippingQuantityStopsAtZeroAndMustNotBeEmpty() throws Exception {
        ProductDetailActivity detail = openFromHome(R.id.ll_sale_1);
        click(detail.getWindow().getDecorView(), R.id.ll_select_area);
        ExpressActivity express = follow(detail);
        click(express.getWindow().getDecorView(), R.id.item_btn_reduce);
        click(express.getWindow().getDecorView(), R.id.item_btn_reduce);
        // The first reduce takes the count from 1 to 0. The second is refused with a toast, and
        // the count stays at 0.
        assertEquals("购买数量不能小于0", toast());
        assertEquals("0", text(express, R.id.shop_number));
        type(express, R.id.shop_number, "");
        click(express.getWindow().getDecorView(), R.id.item_btn_add);
        assertEquals("数量不能为空", toast());
    }

    @Test
    public void favouriteAndFollowShowOnThePageAfter() throws Exception {
        logIn();
        ProductDetailActivity detail = openFromHome(R.id.ll_sale_1);
        assertEquals("35", text(detail, R.id.tv_follow_count));
        // The parameter count is recorded here because following must leave the parameter list the
        // same length.
        int params = ((ListView) detail.findViewById(R.id.params_list)).getAdapter().getCount();
        click(detail.getWindow().getDecorView(), R.id.ll_collect);
        waitFor(() -> "收藏成功".equals(toast()));
        assertEquals("已收藏", text(detail, R.id.tv_collection));
        assertNotNull(server.store().find("collections", "good_id", "1"));

        click(detail.getWindow().getDecorView(), R.id.ll_follow);
        waitFor(() -> "关注成功".equals(toast()));
        // Following raises the follower count by one, from 35 to 36.
        waitFor(() -> "36".equals(text(detail, R.id.tv_follow_count)));
        assertEquals("已关注", text(detail, R.id.tv_attention));
        assertEquals(params, ((ListView) detail.findViewById(R.id.params_list)).getAdapter().getCount());

        // the page read afresh keeps both marks; tapping again undoes the favourite
        ProductDetailActivity again = Robolectric.buildActivity(ProductDetailActivity.class, detail.getIntent()).setup().get();
        waitFor(() -> text(again, R.id.tv_product_name).length() > 0);
        click(again.getWindow().getDecorView(), R.id.ll_collect);
        waitFor(() -> "取消收藏成功".equals(toast()));
        assertNull(server.store().find("collections", "good_id", "1"));
    }

    @Test
    public void customerServiceOpensTheChatWithTheProductCard() throws Exception {
        logIn();
        ProductDetailActivity detail = openFromHome(R.id.ll_sale_1);
        click(detail.getWindow().getDecorView(), R.id.tv_service);
        Intent[] started = new Intent[1];
        // next() returns null until the chat is started. The one-element array carries the result
        // out of the lambda, which cannot assign a local variable.
        waitFor(() -> (started[0] = next(detail)) != null);
        Intent chat = started[0];
        assertEquals(ChatNewActivity.class.getName(), chat.getComponent().getClassName());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // The chat peer is the store's customer-service id, and the product card carries the good
        // id and its first-tier price.
        assertEquals("seller101", chat.getStringExtra("userId"));
        assertEquals(1, chat.getIntExtra("type", 0));
        Product product = (Product) chat.getSerializableExtra("product");
        assertEquals("1", product.getProductId());
        assertEquals("45.00", product.getPrice());

        open(chat);
        // Once the chat opens, the relay on the local server must record a message to the seller
        // that mentions the product name.
        waitFor(() -> callServer("relay/chat_history", "user", "buyer1", "peer", "seller101").contains("男童加绒牛仔裤"));
    }

    @Test
    public void customerServiceOfAStoreWithoutOneSaysSo() throws Exception {
        logIn();
        // An empty customer-service id makes the page show a toast and start nothing.
        server.store().find("stores", "store_id", "1").addProperty("huanxin", "");
        ProductDetailActivity detail = openFromHome(R.id.ll_sale_1);
        click(detail.getWindow().getDecorView(), R.id.tv_service);
        waitFor(() -> "该店铺暂无客服".equals(toast()));
        assertNull(next(detail));
    }

    @Test
    public void anAgentForwardsToWeChatAndTheForwardIsLogged() throws Exception {
        // The agent flag on user 1 allows forwarding. Without it, as in the next test, a toast
        // asks the buyer to apply first.
        server.store().user("1").addProperty("agent", 1);
        logIn();
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        // Installing a package with this name lets the app find the target app through the shadow
        // package manager.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
        ProductDetailActivity detail = openFromHome(R.id.ll_sale_1);
        click(detail.getWindow().getDecorView(), R.id.tv_forward);
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.ll_wx).performClick();
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = next(detail)) != null);
        Intent toWeChat = started[0];
        assertEquals("com.tencent.mm.ui.tools.ShareImgUI", toWeChat.getComponent().getClassName());
        // The forward carries the two product images as streams.
        assertEquals(2, toWeChat.getParcelableArrayListExtra(Intent.EXTRA_STREAM).size());
        waitFor(() -> server.store().list("forwardlogs").size() > 0);
        JsonObject log = server.store().list("forwardlogs").get(0).getAsJsonObject();
        // The server logs the forward with the ids asserted here.
        assertEquals("1", Store.str(log, "ward_id"));
        assertEquals("101", Store.str(log, "for_id"));
        assertEquals("1", Store.str(log, "forward_id"));
    }

    @Test
    public void aBuyerWhoIsNoAgentMayNotForward() throws Exception {
        logIn();
        ProductDetailActivity detail = openFromHome(R.id.ll_sale_1);
        click(detail.getWindow().getDecorView(), R.id.tv_forward);
        assertEquals("请先申请转发权限", toast());
    }

    @Test
    public void sharingSendsTheLinkOnTheServersHostAndEarnsSharePoints() throws Exception {
        logIn();
        ProductDetailActivity detail = openFromHome(R.id.ll_sale_1);
        click(detail.getWindow().getDecorView(), R.id.tv_share);
        Intent chooser = next(detail);
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith(
                "http://127.0.0.1:" + server.port() + "/html/proDetail.html?type=1&id=1"));
        waitFor(() -> "110".equals(Store.str(server.store().user("1"), "integral")));
        waitFor(() -> "分享成功，积分+10".equals(toast()));
    }

    @Test
    public void fromTheProductToTheStoreItsGoodsTheReviewsAndTheCart() throws Exception {
        logIn();
        ProductDetailActivity detail = openFromHome(R.id.ll_sale_3);
        View root = detail.getWindow().getDecorView();
        click(root, R.id.tv_to_seller_shop);
        Intent store = next(detail);
        assertEquals(ShopStoreActivity.class.getName(), store.getComponent().getClassName());
        // Good 3 belongs to store 2, and both the seller row and the factory row open that store.
        assertEquals("2", store.getStringExtra("store_id"));
        click(root, R.id.tv_factory);
        assertEquals("2", next(detail).getStringExtra("store_id"));

        click(root, R.id.ll_newsest);
        Intent newest = next(detail);
        // The newest-goods entry passes category id -2. The goods screen titles that category as
        // newest goods and fills it with one good.
        assertEquals("-2", newest.getStringExtra("sgc_id"));
        ShopAllPorductsActivity newGoods = open(newest);
        waitFor(() -> ((android.widget.GridView) newGoods.findViewById(R.id.product_grid)).getCount() == 1);
        assertEquals("最新商品", text(newGoods, R.id.title_name));

        click(root, R.id.ll_all_product);
        ShopAllPorductsActivity all = follow(detail);
        // The all-goods entry lists both goods of store 2.
        waitFor(() -> ((android.widget.GridView) all.findViewById(R.id.product_grid)).getCount() == 2);

        click(root, R.id.rl_get_more_comment);
        Intent comments = next(detail);
        assertEquals(ProductCommentActivity.class.getName(), comments.getComponent().getClassName());
        assertEquals("3", comments.getStringExtra("good_id"));

        // Gson's lenient parser accepts the single quotes and bare names. The record puts 2 pieces
        // of good 3 in user 1's cart.
        server.store().list("carts").add(new com.google.gson.JsonParser().parse(
                "{cart_id:'1',uid:'1',good_id:'3',store_id:'2',color_id:'5',size_id:'4',gnum:'2'}"));
        click(root, R.id.iv_shop_cart);
        Intent toCart = next(detail);
        assertEquals(ShopListActivity.class.getName(), toCart.getComponent().getClassName());
        ShopListActivity cart = open(toCart);
        RecyclerView rows = (RecyclerView) cart.findViewById(R.id.shopping_list);
        // The cart list is built asynchronously, so the test waits until its adapter exists and
        // holds three items.
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 3);
    }
}
