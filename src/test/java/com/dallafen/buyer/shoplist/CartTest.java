/*
 * Drives the cart end to end under Robolectric against the server's store, checking both the rows
 * on screen and the stored cart data. Each test logs in, seeds the cart through addToCart, opens
 * the cart, and reads rows by adapter position. In that list a store row is followed by its goods,
 * and each good by one row per colour and size. Totals in product_price come from tiered unit
 * prices of the selected goods. Settlement is held back by per-good minimums (fickle_rule1) and a
 * store's mixed-batch rule.
 */
package com.dallafen.buyer.shoplist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dallafen.buyer.R;
import com.dallafen.buyer.personal.message.MessageCenterActivity;
import com.dallafen.buyer.productdetail.ProductDetailActivity;
import com.dallafen.buyer.shoplist.activity.ShopListActivity;
import com.dallafen.buyer.shoplist.orderInfo.ShopActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

public class CartTest extends CartTestBase {

    /**
     * Without logIn the cart shows the status panel with the not-logged-in text instead of a list.
     * The advice button then raises a login prompt; once logged in it opens the message centre
     * instead, as in the last test.
     */
    @Test
    public void loggedOutCartShowsTheLoginHint() throws Exception {
        Activity home = launch();
        View cart = openCartTab(home);
        assertEquals(View.VISIBLE, cart.findViewById(R.id.ll_status).getVisibility());
        assertEquals("您还没有登录哦~", text(cart, R.id.tv_status));
        click(cart, R.id.shopping_advice);
        assertNotNull(shownDialogWith("您还未登录，请先登录"));
    }

    @Test
    public void cartShowsStoresGoodsAndSizes() throws Exception {
        logIn();
        // Three entries, each {good, colour, size, number}: good 1 in two sizes under one store
        // and good 3 under another. That gives 7 rows: store, good, 110 ×2, 120 ×1, store, good,
        // size ×3.
        addToCart(new String[]{"1", "1", "1", "2"}, new String[]{"1", "1", "2", "1"}, new String[]{"3", "5", "4", "3"});
        View cart = openCartTab(launch());
        assertEquals(7, list(cart).getAdapter().getItemCount());
        assertEquals("阳光童装厂", text(cartRow(cart, 0), R.id.shop_name));
        assertEquals("男童加绒牛仔裤", text(cartRow(cart, 1), R.id.shop_exhibition_title));
        assertEquals("深蓝", text(cartRow(cart, 2), R.id.shop_colour));
        assertEquals("110", text(cartRow(cart, 2), R.id.shop_size));
        assertEquals("2", text(cartRow(cart, 2), R.id.shop_number));
        assertEquals("120", text(cartRow(cart, 3), R.id.shop_size));
        assertEquals("小脚丫鞋业", text(cartRow(cart, 4), R.id.shop_name));
        assertEquals("儿童透气运动鞋", text(cartRow(cart, 5), R.id.shop_exhibition_title));
        assertEquals("3", text(cartRow(cart, 6), R.id.shop_number));
    }

    /**
     * With nothing seeded the empty-cart text shows and the calculate bar stays hidden, as there
     * is nothing to total.
     */
    @Test
    public void emptyCartSaysSo() throws Exception {
        logIn();
        View cart = openCartTab(launch());
        assertEquals("购物车里还没有东西，赶快去加一点吧", text(cart, R.id.tv_status));
        assertEquals(View.GONE, cart.findViewById(R.id.ll_calculate).getVisibility());
    }

    /**
     * Adds through the product page's size popup rather than addToCart, so it checks that the
     * popup's plus and add buttons reach the same cart the cart screen reads.
     */
    @Test
    public void goodsAddedOnTheProductPageShowInTheCartScreen() throws Exception {
        Activity home = launch();
        logIn();
        ProductDetailActivity product = Robolectric.buildActivity(ProductDetailActivity.class,
                new Intent(home, ProductDetailActivity.class).putExtra("good_id", "1")).setup().get();
        waitFor(() -> "男童加绒牛仔裤".equals(text(product.getWindow().getDecorView(), R.id.tv_product_name)));
        click(product.getWindow().getDecorView(), R.id.tv_join_shop_cart);
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ListView sizes = (ListView) pop.findViewById(R.id.size_List);
        // The popup's list is measured and laid out by hand because a ListView has no child rows
        // until a layout pass, and getChildAt below would return null.
        sizes.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        sizes.layout(0, 0, 480, 2000);
        // Two taps on the first size and one on the second give 110 ×2 and 120 ×1, checked on rows
        // 2 and 3 below.
        sizes.getChildAt(0).findViewById(R.id.item_btn_add).performClick();
        sizes.getChildAt(0).findViewById(R.id.item_btn_add).performClick();
        sizes.getChildAt(1).findViewById(R.id.item_btn_add).performClick();
        click(pop, R.id.tv_add_car);
        waitFor(() -> "已添加至进货单".equals(toast()));

        // the seller now asks at least 5 of this good
        server.store().find("goods", "good_id", "1").addProperty("fickle_rule1", "5");
        // The minimum is raised only after the add, so adding succeeds but settling the 3 pieces
        // must be refused against the new minimum of 5.
        click(product.getWindow().getDecorView(), R.id.iv_shop_cart);
        ShopListActivity cart = follow(product);
        View root = cart.getWindow().getDecorView();
        waitFor(() -> list(root).getAdapter().getItemCount() == 4);
        assertEquals("阳光童装厂", text(cartRow(root, 0), R.id.shop_name));
        assertEquals("男童加绒牛仔裤", text(cartRow(root, 1), R.id.shop_exhibition_title));
        assertEquals("110", text(cartRow(root, 2), R.id.shop_size));
        assertEquals("2", text(cartRow(root, 2), R.id.shop_number));
        assertEquals("120", text(cartRow(root, 3), R.id.shop_size));
        assertEquals("1", text(cartRow(root, 3), R.id.shop_number));
        forgetStarted(cart);
        click(root, R.id.ll_select_all);
        // 2 + 1 pieces of good 1 at 45.00 each give 135.00.
        assertEquals("135.00", text(root, R.id.product_price));
        click(root, R.id.settlement);
        assertNotNull(shownDialogWith("需满足[男童加绒牛仔裤]商品的起批规则或者满足[阳光童装厂]厂家的混批规则方可下单"));
        // The refusal starts no order confirmation screen.
        assertNull(shadowOf(cart).getNextStartedActivity());
    }

    @Test
    public void selectingRowsStoresOrAllUpdatesTheTotal() throws Exception {
        logIn();
        // rows: 0 store 1, 1 good 1, 2 110 ×6, 3 120 ×5, 4 good 2, 5 ×1, 6 store 2, 7 good 3, 8 ×2
        addToCart(new String[]{"1", "1", "1", "6"}, new String[]{"1", "1", "2", "5"}, new String[]{"2", "3", "2", "1"},
                new String[]{"3", "5", "4", "2"});
        View cart = openCartTab(launch());
        tapCartRow(cart, 2, R.id.checkbox_item);
        // 6 × 45.00 = 270.00 at the first price tier, which row 2 shows as its unit price.
        assertEquals("270.00", text(cart, R.id.product_price));
        assertEquals("¥45.00", text(cartRow(cart, 2), R.id.shop_price));
        tapCartRow(cart, 3, R.id.checkbox_item);
        // 11 pieces of good 1 reach its second tier
        assertEquals("440.00", text(cart, R.id.product_price));
        // Row 2 is repriced too, so the tier is judged on the good's selected pieces across its
        // sizes: 11 × 40.00 = 440.00.
        assertEquals("¥40.00", text(cartRow(cart, 2), R.id.shop_price));
        tapCartRow(cart, 6, R.id.shop_check_whole);
        // The whole-store box of store 2 adds its 2 pieces of good 3: 556.00 − 440.00 = 116.00.
        assertEquals("556.00", text(cart, R.id.product_price));
        click(cart, R.id.ll_select_all);
        // Select all adds the one remaining row, good 2 ×1 at 30.00.
        assertEquals("586.00", text(cart, R.id.product_price));
        click(cart, R.id.ll_select_all);
        // A second tap clears every selection, so the total falls to 0.00.
        assertEquals("0.00", text(cart, R.id.product_price));
    }

    @Test
    public void quantityChangesWithTheButtonsAndTheCountDialog() throws Exception {
        logIn();
        // rows: 0 store, 1 good 1, 2 110 ×1, 3 120 ×29 (stock 30 each)
        addToCart(new String[]{"1", "1", "1", "1"}, new String[]{"1", "1", "2", "29"});
        View cart = openCartTab(launch());
        // A count can only change on a ticked row; here the plus only toasts and the stored count
        // stays 1.
        tapCartRow(cart, 2, R.id.shop_button_plus);
        assertEquals("先选中该商品再修改哦", toast());
        assertEquals("1", gnum("1", "1", "1"));

        tapCartRow(cart, 2, R.id.checkbox_item);
        tapCartRow(cart, 2, R.id.shop_button_plus);
        // Waits on both the stored gnum and the shown number, so the check does not pass on one
        // side alone.
        waitFor(() -> "2".equals(gnum("1", "1", "1")) && "2".equals(text(cartRow(cart, 2), R.id.shop_number)));
        // 2 × 45.00.
        assertEquals("90.00", text(cart, R.id.product_price));
        tapCartRow(cart, 2, R.id.shop_button_reduce);
        waitFor(() -> "1".equals(text(cartRow(cart, 2), R.id.shop_number)));
        assertEquals("1", gnum("1", "1", "1"));
        tapCartRow(cart, 2, R.id.shop_button_reduce);
        // At 1 the minus button is refused with a toast.
        assertEquals("不能小于1件", toast());

        // Tapping the number opens the count dialog. Empty and zero inputs are each refused with a
        // toast while the stored count stays 1.
        tapCartRow(cart, 2, R.id.shop_number);
        Dialog count = ShadowDialog.getLatestDialog();
        TextView number = (TextView) count.findViewById(R.id.et_shop_number);
        number.setText("");
        count.findViewById(R.id.dialog_tv_confirm).performClick();
        assertEquals("数量不能为空", toast());
        number.setText("0");
        count.findViewById(R.id.dialog_tv_confirm).performClick();
        assertEquals("数量不能小于1", toast());
        assertEquals("1", gnum("1", "1", "1"));
        number.setText("8");
        count.findViewById(R.id.dialog_tv_confirm).performClick();
        // 8 is accepted: the dialog closes, the stored and shown counts become 8, and the total is
        // 8 × 45.00 = 360.00.
        waitFor(() -> !count.isShowing());
        assertEquals("8", gnum("1", "1", "1"));
        assertEquals("8", text(cartRow(cart, 2), R.id.shop_number));
        assertEquals("360.00", text(cart, R.id.product_price));

        // the server refuses more than the stock
        tapCartRow(cart, 3, R.id.checkbox_item);
        // 29 + 1 reaches the stock of 30, so the next plus is refused with a toast and both counts
        // stay 30.
        tapCartRow(cart, 3, R.id.shop_button_plus);
        waitFor(() -> "30".equals(gnum("1", "1", "2")));
        tapCartRow(cart, 3, R.id.shop_button_plus);
        waitFor(() -> "库存不足，最多30件".equals(toast()));
        assertEquals("30", gnum("1", "1", "2"));
        assertEquals("30", text(cartRow(cart, 3), R.id.shop_number));
    }

    @Test
    public void editModeDeletesOrMovesTheSelectionToFavourites() throws Exception {
        logIn();
        // rows: 0 store 1, 1 good 1, 2 110, 3 120, 4 store 2, 5 good 3, 6 size 28
        addToCart(new String[]{"1", "1", "1", "1"}, new String[]{"1", "1", "2", "1"}, new String[]{"3", "5", "4", "1"});
        View cart = openCartTab(launch());
        // Edit mode relabels the edit button and swaps the calculate bar for the delete bar.
        // Moving to favourites with nothing ticked only toasts.
        click(cart, R.id.shop_edit);
        assertEquals("完成", text(cart, R.id.shop_edit));
        assertEquals(View.VISIBLE, cart.findViewById(R.id.ll_delet).getVisibility());
        assertEquals(View.GONE, cart.findViewById(R.id.ll_calculate).getVisibility());
        click(cart, R.id.add_collected);
        assertEquals("还没有选择要移到收藏夹的商品", toast());

        // Deleting the ticked 110 row after the confirmation dialog removes that entry from the
        // server and one list row (7 to 6). The 120 row of the same good stays.
        tapCartRow(cart, 2, R.id.checkbox_item);
        click(cart, R.id.tv_delet);
        AlertDialog confirm = (AlertDialog) shownDialogWith("确定要从购物车中删除？");
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> "删除成功".equals(toast()) && list(cart).getAdapter().getItemCount() == 6);
        assertNull(gnum("1", "1", "1"));
        assertEquals("1", gnum("1", "1", "2"));
        // The calculate bar stays hidden while the screen is still in edit mode.
        assertEquals(View.GONE, cart.findViewById(R.id.ll_calculate).getVisibility());

        // rows now: 0 store 1, 1 good 1, 2 120, 3 store 2, 4 good 3, 5 size 28
        tapCartRow(cart, 5, R.id.checkbox_item);
        click(cart, R.id.add_collected);
        // Good 3 had only one size row, so moving it takes away its store, good and size rows and
        // leaves 3.
        waitFor(() -> "已到收藏夹成功".equals(toast()) && list(cart).getAdapter().getItemCount() == 3);
        assertNull(gnum("3", "5", "4"));
        boolean favourite = false;
        // The favourite must be stored for user 1 with type 2 and good 3. The loop ORs over every
        // collection row, so its position does not matter.
        for (JsonElement e : server.store().list("collections")) {
            JsonObject c = e.getAsJsonObject();
            favourite |= "1".equals(c.get("uid").getAsString()) && "2".equals(c.get("type").getAsString())
                    && "3".equals(c.get("good_id").getAsString());
        }
        assertTrue(favourite);
    }

    @Test
    public void settlingChecksTheBatchRulesThenOpensTheOrderConfirmation() throws Exception {
        logIn();
        // the sellers ask at least 5 of good 2 (store 1 also takes 500 yuan or 10 pieces mixed) and 3 of good 3
        server.store().find("goods", "good_id", "2").addProperty("fickle_rule1", "5");
        server.store().find("goods", "good_id", "3").addProperty("is_fickle", "1");
        server.store().find("goods", "good_id", "3").addProperty("fickle_rule1", "3");
        // rows: 0 store 1, 1 good 2, 2 ×2, 3 good 1, 4 ×8, 5 store 2, 6 good 3, 7 ×1
        addToCart(new String[]{"2", "3", "2", "2"}, new String[]{"1", "1", "1", "8"}, new String[]{"3", "5", "4", "1"});
        Activity home = launch();
        View cart = openCartTab(home);
        forgetStarted(home);
        click(cart, R.id.settlement);
        // With nothing ticked, settling only toasts, before any rule is checked.
        assertEquals("您还没有选择任何商品~", toast());
        // Store 1's rule button shows its mixed-batch terms in a dialog; store 2 has no mixed rule
        // and only toasts.
        tapCartRow(cart, 0, R.id.rule);
        assertNotNull(shownDialogWith("需要购买500元以上或者10件以上商品"));
        tapCartRow(cart, 5, R.id.rule);
        assertEquals("该厂家未设置混批", toast());

        tapCartRow(cart, 2, R.id.checkbox_item);
        click(cart, R.id.settlement);
        // 2 pieces of good 2 fall short of its minimum of 5 and of store 1's mixed rule, so the
        // refusal names both the good and the store.
        assertNotNull(shownDialogWith("需满足[女童保暖内衣套装]商品的起批规则或者满足[阳光童装厂]厂家的混批规则方可下单"));
        tapCartRow(cart, 2, R.id.checkbox_item);
        tapCartRow(cart, 7, R.id.checkbox_item);
        click(cart, R.id.settlement);
        // Good 3 alone (1 of a minimum 3) is refused naming only the good, since its store has no
        // mixed rule.
        assertNotNull(shownDialogWith("需满足[儿童透气运动鞋]商品的起批规则方可下单"));
        tapCartRow(cart, 7, R.id.checkbox_item);
        // select all: store 1 reaches 10 pieces, but good 3 still falls short
        click(cart, R.id.ll_select_all);
        // Earlier refusals left dialogs with this same text, so they are cleared to prove that
        // this settlement raises a new one.
        ShadowDialog.reset();
        click(cart, R.id.settlement);
        assertNotNull(shownDialogWith("需满足[儿童透气运动鞋]商品的起批规则方可下单"));
        assertNull(shadowOf(home).getNextStartedActivity());

        // store 1's 10 pieces meet its mixed-batch rule
        tapCartRow(cart, 5, R.id.shop_check_whole);
        click(cart, R.id.settlement);
        // Only store 1 is selected now: 2 + 8 = 10 pieces meet its mixed rule even though good 2
        // alone is short of 5, so the confirmation screen starts.
        waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(ShopActivity.class.getName(), next.getComponent().getClassName());
        // One store is passed in the StoreModel extra.
        assertEquals(1, ((List<?>) next.getSerializableExtra("StoreModel")).size());
        // Every cart entry of store 1 is marked confirm 1, while good 3's entry stays 0.
        for (JsonObject c : carts()) {
            assertEquals(c.get("good_id").getAsString().equals("3") ? "0" : "1", c.get("confirm").getAsString());
        }
    }

    @Test
    public void theCartScreenKeepsItsRulesCountsAndVariantsInStepWithTheServer() throws Exception {
        logIn();
        server.store().find("goods", "good_id", "2").addProperty("fickle_rule1", "5");
        // good 1's tiers now start at 5 and 9 pieces
        server.store().find("goods", "good_id", "1").addProperty("fickle_rule2", "5");
        server.store().find("goods", "good_id", "1").addProperty("fickle_rule3", "9");
        // rows: 0 store 1, 1 good 2, 2 ×2, 3 good 1, 4 深蓝 110 ×8, 5 浅蓝 120 ×1
        addToCart(new String[]{"2", "3", "2", "2"}, new String[]{"1", "1", "1", "8"}, new String[]{"1", "2", "2", "1"});
        // Opened as its own screen rather than the home tab, so waiting for 6 rows takes the place
        // of openCartTab.
        ShopListActivity screen = open(new Intent(RuntimeEnvironment.getApplication(), ShopListActivity.class));
        View cart = screen.getWindow().getDecorView();
        waitFor(() -> list(cart).getAdapter().getItemCount() == 6);
        // good 1 ticked and unticked again: good 2 alone still falls short of the rules
        tapCartRow(cart, 2, R.id.checkbox_item);
        tapCartRow(cart, 4, R.id.checkbox_item);
        tapCartRow(cart, 4, R.id.checkbox_item);
        click(cart, R.id.settlement);
        assertNotNull(shownDialogWith("需满足[女童保暖内衣套装]商品的起批规则或者满足[阳光童装厂]厂家的混批规则方可下单"));

        // a count the server refuses is not kept: the next plus counts from 2
        tapCartRow(cart, 2, R.id.shop_number);
        Dialog count = ShadowDialog.getLatestDialog();
        ((TextView) count.findViewById(R.id.et_shop_number)).setText("999");
        count.findViewById(R.id.dialog_tv_confirm).performClick();
        // The refused 999 leaves the stored and shown counts at 2. Cancel then closes the dialog,
        // and plus goes from 2 to 3.
        waitToast("库存不足，最多25件");
        count.findViewById(R.id.dialog_tv_cancel).performClick();
        tapCartRow(cart, 2, R.id.shop_button_plus);
        waitFor(() -> "3".equals(gnum("2", "3", "2")));

        // 深蓝 110 becomes 浅蓝 110, and a later plus keeps that variant
        tapCartRow(cart, 4, R.id.checkbox_item);
        tapCartRow(cart, 4, R.id.change_product);
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The popup is laid out by hand so its RecyclerViews bind rows. Row 1 of the colour grid
        // and row 0 of the sizes pick the new variant.
        pop.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        pop.layout(0, 0, 480, 800);
        row((RecyclerView) pop.findViewById(R.id.color_grad), 1).performClick();
        row((RecyclerView) pop.findViewById(R.id.size_List), 0).performClick();
        click(pop, R.id.tv_add_car);
        waitFor(() -> "浅蓝".equals(text(cartRow(cart, 4), R.id.shop_colour)));
        tapCartRow(cart, 4, R.id.shop_button_plus);
        // The plus lands on the new colour's entry (good 1, colour 2, size 1): the 8 moved pieces
        // + 1 = 9.
        waitFor(() -> "9".equals(gnum("1", "2", "1")) && "9".equals(text(cartRow(cart, 4), R.id.shop_number)));

        // 3 of good 2 at 30.00 and 9 of good 1 at its third tier, 36.00; a pull to refresh drops the selection and its total
        assertEquals("414.00", text(cart, R.id.product_price));
        pull(cart.findViewById(R.id.shopping_frame), 400);
        assertEquals("0.00", text(cart, R.id.product_price));
    }

    @Test
    public void fromTheCartOpenAProductOrTheMessages() throws Exception {
        logIn();
        addToCart(new String[]{"1", "1", "1", "1"});
        Activity home = launch();
        View cart = openCartTab(home);
        // Tapping the good row (position 1) opens its product page with its good_id. Logged in,
        // the advice button opens the message centre.
        cartRow(cart, 1).performClick();
        Intent product = shadowOf(home).getNextStartedActivity();
        assertEquals(ProductDetailActivity.class.getName(), product.getComponent().getClassName());
        assertEquals("1", product.getStringExtra("good_id"));
        click(cart, R.id.shopping_advice);
        assertEquals(MessageCenterActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
