/*
 * Takes a seeded cart through settlement into order confirmation and payment, checking shown
 * prices against the orders and balance stored by the server. confirmation() builds the common
 * start: 2 pieces of good 1 ticked, settled and followed into the confirmation screen.
 * submittedOrder() goes one step further, confirming and following into PaymentActivity once its
 * balance is shown. Screen text is read with shown(), which skips the goods list because its rows
 * reuse ids. order() expects exactly one unpaid or paid order, so each test creates only one.
 */
package com.dallafen.buyer.shoplist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dallafen.buyer.R;
import com.dallafen.buyer.customview.PasswordInputDialog;
import com.dallafen.buyer.personal.address.AddressActivity;
import com.dallafen.buyer.shoplist.orderInfo.ShopActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

public class OrderTest extends CartTestBase {

    /** From the app's start: 2 × good 1 (45.00 each, 1 kg) in the cart, selected and settled. */
    private ShopActivity confirmation() throws Exception {
        logIn();
        addToCart(new String[]{"1", "1", "1", "2"});
        Activity home = launch();
        View cart = openCartTab(home);
        // Row 2 is good 1's only size row; ticking it selects its 2 pieces, 90.00.
        tapCartRow(cart, 2, R.id.checkbox_item);
        forgetStarted(home);
        click(cart, R.id.settlement);
        // Waits until an activity has been started before following it.
        waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        return follow(home);
    }

    /** The text of view `id` of the screen itself, outside its goods rows (they reuse some ids). */
    private static String shown(Activity a, int id) {
        // When no view outside the list has the id, outsideList returns null and getText throws.
        return ((TextView) outsideList(a.getWindow().getDecorView(), id)).getText().toString();
    }

    /**
     * Depth-first search in child order that returns the first view with the id. It never enters a
     * subtree whose root is shopping_list, though that view itself can still match.
     */
    private static View outsideList(View v, int id) {
        if (v.getId() == id) {
            return v;
        }
        if (v instanceof ViewGroup && v.getId() != R.id.shopping_list) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = outsideList(((ViewGroup) v).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Waits for the 6.00 fare before submitting. The payment screen counts as ready once it shows
     * the 1000.00 balance.
     */
    private PaymentActivity submittedOrder() throws Exception {
        ShopActivity shop = confirmation();
        waitFor(() -> "¥6.00".equals(shown(shop, R.id.transfo_free)));
        click(shop.getWindow().getDecorView(), R.id.sure);
        waitFor(shop::isFinishing);
        PaymentActivity pay = follow(shop);
        waitFor(() -> shown(pay, R.id.tv_balance).contains("1000.00"));
        return pay;
    }

    /**
     * Orders of type 10 and 20 are those seen before and after paying. The assert makes a second
     * order fail the test instead of one being picked.
     */
    private JsonObject order() {
        List<JsonObject> unpaid = orders("10");
        unpaid.addAll(orders("20"));
        assertEquals(1, unpaid.size());
        return unpaid.get(0);
    }

    /**
     * Taps pay and fills the password dialog; the assert checks that the latest dialog is that
     * type before its fields are used.
     */
    private static void enterPayPassword(PaymentActivity pay, String password) {
        click(pay.getWindow().getDecorView(), R.id.tv_pay);
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d instanceof PasswordInputDialog);
        ((EditText) d.findViewById(R.id.et_pay_password)).setText(password);
        d.findViewById(R.id.tv_pwd_ok).performClick();
    }

    @Test
    public void confirmingWithTheDefaultAddressAndNormalPriceOpensPayment() throws Exception {
        ShopActivity shop = confirmation();
        waitFor(() -> "¥6.00".equals(shown(shop, R.id.transfo_free)));
        assertTrue(shown(shop, R.id.address).contains("织里镇吴兴大道1号"));
        assertEquals("收货人：张三", shown(shop, R.id.consignee));
        // 90.00 of goods plus the 6.00 fare gives 96.00.
        assertEquals("90.00", shown(shop, R.id.all_price));
        assertEquals("96.00", shown(shop, R.id.botoom_all_price));
        assertEquals("含运费：6.00", shown(shop, R.id.tv_have_fare));
        // The member price option drops the fare from the total; switching back restores it.
        click(shop.getWindow().getDecorView(), R.id.radio_vip);
        assertEquals("90.00", shown(shop, R.id.botoom_all_price));
        assertEquals("不含运费", shown(shop, R.id.tv_have_fare));
        click(shop.getWindow().getDecorView(), R.id.radio_normal);
        assertEquals("96.00", shown(shop, R.id.botoom_all_price));
        type(shop, R.id.et_liuyan, "请尽快发货");

        click(shop.getWindow().getDecorView(), R.id.sure);
        waitFor(shop::isFinishing);
        // Submitting stores an order of type 10 with the address, fare, total and note. It passes
        // the order number, type 2 and the 96.00 to PaymentActivity, and empties the cart.
        Intent pay = shadowOf(shop).getNextStartedActivity();
        assertEquals(PaymentActivity.class.getName(), pay.getComponent().getClassName());
        JsonObject o = order();
        assertEquals("10", o.get("ordertype").getAsString());
        assertEquals("1", o.get("address_id").getAsString());
        assertEquals("6.00", o.get("shipping_fee").getAsString());
        assertEquals("96.00", o.get("orderprice").getAsString());
        assertEquals("请尽快发货", o.get("liuy").getAsString());
        assertEquals(o.get("ordernumber").getAsString(), pay.getStringExtra("orderNumber"));
        assertEquals(2, pay.getIntExtra("type", 0));
        assertEquals(96.0, Double.parseDouble(pay.getStringExtra("money")), 0.001);
        assertTrue(carts().isEmpty());
    }

    @Test
    public void anotherAddressAndTheMemberPriceGoWithTheOrder() throws Exception {
        // A second, non-default address copied from the first but in another province.
        JsonObject second = server.store().find("addresses", "address_id", "1").deepCopy();
        second.addProperty("address_id", "2");
        second.addProperty("name", "李四");
        second.addProperty("area", "广东省;广州市;天河区");
        second.addProperty("area_id", "2;21;211");
        second.addProperty("area_desc", "天河路2号");
        second.addProperty("is_default", "0");
        server.store().list("addresses").add(second);
        ShopActivity shop = confirmation();
        waitFor(() -> "¥6.00".equals(shown(shop, R.id.transfo_free)));

        click(shop.getWindow().getDecorView(), R.id.shop_delivery_address);
        // peekNextStartedActivity leaves the intent queued. It is kept so the address screen's
        // result can be delivered against it.
        Intent pick = shadowOf(shop).peekNextStartedActivity();
        assertEquals(AddressActivity.class.getName(), pick.getComponent().getClassName());
        assertEquals(1, pick.getIntExtra("type", 0));
        AddressActivity addresses = follow(shop);
        ListView rows = (ListView) addresses.findViewById(R.id.address_list);
        waitFor(() -> rows.getAdapter().getCount() == 2);
        // Position 1 is the second address. Picking it finishes the address screen, whose result
        // is then handed back by hand.
        rows.performItemClick(null, 1, 1);
        assertTrue(addresses.isFinishing());
        shadowOf(shop).receiveResult(pick, shadowOf(addresses).getResultCode(), shadowOf(addresses).getResultIntent());
        // outside Zhejiang the store's general fare applies
        waitFor(() -> "¥10.00".equals(shown(shop, R.id.transfo_free)));
        assertEquals("收货人：李四", shown(shop, R.id.consignee));
        // 90.00 + 10.00 fare = 100.00.
        assertEquals("100.00", shown(shop, R.id.botoom_all_price));

        click(shop.getWindow().getDecorView(), R.id.radio_vip);
        assertEquals("90.00", shown(shop, R.id.botoom_all_price));
        click(shop.getWindow().getDecorView(), R.id.sure);
        waitFor(shop::isFinishing);
        JsonObject o = order();
        assertEquals("2", o.get("address_id").getAsString());
        // With the member price the order is stored with is_cash 1, no fare and 90.00.
        assertEquals("1", o.get("is_cash").getAsString());
        assertEquals("0.00", o.get("shipping_fee").getAsString());
        assertEquals("90.00", o.get("orderprice").getAsString());
        assertEquals(90.0, Double.parseDouble(shadowOf(shop).getNextStartedActivity().getStringExtra("money")), 0.001);
    }

    @Test
    public void anOrderWithoutAnAddressIsRefused() throws Exception {
        // Removing the only seeded address leaves the add-address prompt. Submitting then only
        // toasts, stores no order and keeps the screen open.
        server.store().list("addresses").remove(0);
        ShopActivity shop = confirmation();
        waitFor(() -> "添加收货地址".equals(shown(shop, R.id.address)));
        click(shop.getWindow().getDecorView(), R.id.sure);
        assertEquals("您还没有选择地址哦", toast());
        assertTrue(orders("10").isEmpty());
        assertTrue(!shop.isFinishing());
    }

    @Test
    public void payingFromTheBalanceNeedsThePayPassword() throws Exception {
        PaymentActivity pay = submittedOrder();
        String number = order().get("ordernumber").getAsString();
        assertEquals(number, shown(pay, R.id.tv_order_number));
        assertEquals("¥96.00", shown(pay, R.id.tv_money));

        // A wrong password toasts and changes nothing: the order stays at 10 and the balance at
        // 1000.00.
        enterPayPassword(pay, "111111");
        waitFor(() -> "支付密码不正确".equals(toast()));
        assertEquals("未支付", shown(pay, R.id.tv_pay_result));
        assertEquals("10", order().get("ordertype").getAsString());
        assertEquals("1000.00", server.store().user("1").get("balance").getAsString());

        // The right password pays from the balance: 1000.00 − 96.00 = 904.00, and the order moves
        // to 20. A capital detail row records the order number and the 96.00.
        enterPayPassword(pay, "123456");
        waitFor(() -> "支付成功".equals(shown(pay, R.id.tv_pay_result)));
        assertEquals("20", order().get("ordertype").getAsString());
        assertEquals("904.00", server.store().user("1").get("balance").getAsString());
        boolean paidRow = false;
        for (JsonElement e : server.store().list("capital_details")) {
            JsonObject d = e.getAsJsonObject();
            paidRow |= number.equals(d.get("ordernumber").getAsString()) && "6".equals(d.get("behavior").getAsString())
                    && "96.00".equals(d.get("money").getAsString()) && "1".equals(d.get("type").getAsString());
        }
        assertTrue(paidRow);
    }

    @Test
    public void anOutsidePaymentEndsUnpaid() throws Exception {
        PaymentActivity pay = submittedOrder();
        for (int way : new int[]{R.id.ll_wx, R.id.ll_zfb}) {
            // Toasts are reset on each round, so the wait sees this way's toast and not the
            // previous one.
            ShadowToast.reset();
            click(pay.getWindow().getDecorView(), way);
            click(pay.getWindow().getDecorView(), R.id.tv_pay);
            waitFor(() -> "支付未完成，订单未支付".equals(toast()));
            assertEquals("未支付", shown(pay, R.id.tv_pay_result));
            assertEquals("10", order().get("ordertype").getAsString());
        }
        // Neither outside way changes the balance.
        assertEquals("1000.00", server.store().user("1").get("balance").getAsString());
    }
}
