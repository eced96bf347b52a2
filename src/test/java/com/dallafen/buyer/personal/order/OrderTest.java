/*
 * Tests the buyer's order screens: the status tabs and their paged lists, paying, cancelling,
 * reminding the seller, delaying and confirming receipt, logistics, reviews, deletion and
 * contacting the seller. Most tests seed extra orders with addOrder as copies of the shipped
 * order, open a tab from the me screen, act through row buttons or the order detail, and then
 * check both the screen and the stored order fields. Statuses are the stored ordertype strings. In
 * these tests, 10 lists under to-pay, 20 under to-send and 30 under to-receive; confirming receipt
 * sets 40 and cancelling sets 50.
 */
package com.dallafen.buyer.personal.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RatingBar;

import com.dallafen.buyer.R;
import com.dallafen.buyer.personal.chat.ChatNewActivity;
import com.dallafen.buyer.personal.order.allorder.AllOrderFragment;
import com.dallafen.buyer.personal.order.cancle_order.CancleOrderActivity;
import com.dallafen.buyer.personal.order.orderdetail.express.LookupExpressActivity;
import com.dallafen.buyer.personal.order.toevaluate.ToEvaluateFragment;
import com.dallafen.buyer.personal.order.topay.ToPayFragment;
import com.dallafen.buyer.personal.order.toreceive.ToReceiveFragment;
import com.dallafen.buyer.personal.order.tosend.ToSendFragment;
import com.dallafen.buyer.shoplist.OrderDetailsActivity;
import com.dallafen.buyer.shoplist.PaymentActivity;
import com.dallafen.buyer.shoplist.order_evaluation.OrderEvaluationActivity;
import com.dallafen.shopserver.Store;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Arrays;

public class OrderTest extends OrderTestBase {

    @Test
    public void orderTabsListRefreshLoadMoreAndOpenDetail() throws Exception {
        // Adds twelve status-10 orders, ...10 through ...21. Their createtime seconds are the last
        // two digits, so ...21 is the newest and is listed first, and with the two existing orders
        // the all tab holds 14.
        for (int i = 10; i < 22; i++) {
            addOrder("2018040100000" + i, "10");
        }
        orders = openFromMe(R.id.rl_all_order);
        AllOrderFragment all = tab(orders, AllOrderFragment.class);
        ListView l = list(all);
        // The first page shows 10 of the 14 orders.
        waitFor(() -> l.getAdapter().getCount() == 10);
        assertEquals("201804010000021", numbers(l).get(0));
        // Dragging up by 1500 at the list's end loads the next page, which adds the remaining 4
        // orders; the oldest, DONE, ends up at row 13.
        pullOrders(all, -1500);
        waitFor(() -> l.getAdapter().getCount() == 14);
        assertEquals(DONE, numbers(l).get(13));
        pullOrders(all, -1500);
        // A second load-more finds nothing and toasts "没有更多数据" (no more data), leaving 14 rows.
        waitFor(() -> "没有更多数据".equals(toast()));
        assertEquals(14, l.getAdapter().getCount());
        // The added status-20 order is newer than all the others, and pulling down refreshes the
        // list back to one 10-row page headed by it.
        addOrder("201804010000030", "20");
        pullOrders(all, 1500);
        waitFor(() -> l.getAdapter().getCount() == 10 && "201804010000030".equals(numbers(l).get(0)));
        assertEquals("等待卖家发货", text(row(l, 0), R.id.tv_order_status));
        l.performItemClick(row(l, 0), 0, 0);
        OrderDetailsActivity detail = follow(orders);
        assertEquals("等待卖家发货", text(detail, R.id.order_status));
        assertEquals("201804010000030", text(detail, R.id.order_number));
        assertEquals("400.00", text(detail, R.id.all_price));
    }

    @Test
    public void eachTabListsTheOrdersOfItsStatus() throws Exception {
        // One status-10 and one status-20 order, so the to-pay and to-send tabs each hold exactly
        // one; to-receive and to-evaluate show only SHIPPED and DONE.
        addOrder("201804010000011", "10");
        addOrder("201804010000012", "20");
        orders = openFromMe(R.id.ll_pay);
        ListView toPay = list(tab(orders, ToPayFragment.class));
        waitFor(() -> toPay.getAdapter().getCount() > 0);
        assertEquals(Arrays.asList("201804010000011"), numbers(toPay));
        // Tab indexes 2, 3 and 4 are to-send, to-receive and to-evaluate, and each tab's fragment
        // is looked up only once its page shows.
        select(orders, 2);
        ListView toSend = list(tab(orders, ToSendFragment.class));
        waitFor(() -> toSend.getAdapter().getCount() > 0);
        assertEquals(Arrays.asList("201804010000012"), numbers(toSend));
        select(orders, 3);
        ListView toReceive = list(tab(orders, ToReceiveFragment.class));
        waitFor(() -> toReceive.getAdapter().getCount() > 0);
        assertEquals(Arrays.asList(SHIPPED), numbers(toReceive));
        // The shipped order comes from store 1 and the finished one from store 2, so their seller
        // names differ.
        assertEquals("阳光童装厂", text(row(toReceive, 0), R.id.tv_seller_name));
        select(orders, 4);
        ListView toReview = list(tab(orders, ToEvaluateFragment.class));
        waitFor(() -> toReview.getAdapter().getCount() > 0);
        assertEquals(Arrays.asList(DONE), numbers(toReview));
        assertEquals("小脚丫鞋业", text(row(toReview, 0), R.id.tv_seller_name));
        toReview.performItemClick(row(toReview, 0), 0, 0);
        OrderDetailsActivity detail = follow(orders);
        assertEquals("待评价", text(detail, R.id.order_status));
        assertEquals(DONE, text(detail, R.id.order_number));
    }

    @Test
    public void payOneUnpaidOrderOrSeveralTogether() throws Exception {
        // Two unpaid orders, with the newer one, ...12, at row 0.
        addOrder("201804010000011", "10");
        addOrder("201804010000012", "10");
        orders = openFromMe(R.id.ll_pay);
        ToPayFragment toPay = tab(orders, ToPayFragment.class);
        ListView l = list(toPay);
        waitFor(() -> l.getAdapter().getCount() == 2);
        // nothing ticked: the server finds no order to pay
        shadowOf(orders).clearNextStartedActivities();
        click(toPay.getView(), R.id.tv_pay_all);
        waitFor(() -> "订单不存在".equals(toast()));
        // The toast "订单不存在" (order does not exist) appears and no payment screen starts; earlier
        // started activities were cleared so that only this tap is checked.
        assertNull(shadowOf(orders).peekNextStartedActivity());

        // The row's pay button pays only that row's order, ...12, and the payment screen shows
        // ¥414.00.
        clickRow(l, 0, R.id.tv_pay_order);
        Intent one = waitStarted(orders, PaymentActivity.class);
        assertEquals("201804010000012", one.getStringExtra("orderNumber"));
        PaymentActivity pay = follow(orders);
        assertEquals("¥414.00", text(pay, R.id.tv_money));

        // With both rows ticked, "pay all" creates one payment for 828.00, which is 2 × 414.00,
        // listing the orders in row order. The stored payment, found by the returned orderNumber
        // as its paynumber, holds the same list.
        clickRow(l, 0, R.id.shop_check_whole);
        clickRow(l, 1, R.id.shop_check_whole);
        click(toPay.getView(), R.id.tv_pay_all);
        Intent both = waitStarted(orders, PaymentActivity.class);
        assertEquals("828.00", both.getStringExtra("money"));
        assertEquals("201804010000012,201804010000011", both.getStringExtra("orders"));
        JsonObject payment = server.store().find("payments", "paynumber", both.getStringExtra("orderNumber"));
        assertEquals("201804010000012,201804010000011", Store.str(payment, "orders"));
    }

    @Test
    public void cancelAnUnpaidOrderNeedsAReason() throws Exception {
        addOrder("201804010000011", "10");
        ListView l = openOrderList(R.id.ll_pay, ToPayFragment.class, 1);
        clickRow(l, 0, R.id.tv_cancel_order);
        CancleOrderActivity cancel = follow(orders);
        // Confirming without a reason toasts "请选择原因" (choose a reason) and leaves the order at
        // status 10.
        click(cancel.getWindow().getDecorView(), R.id.sure_cancle);
        assertEquals("请选择原因", toast());
        assertEquals("10", Store.str(order("201804010000011"), "ordertype"));

        click(cancel.getWindow().getDecorView(), R.id.ll_reason);
        // The reason menu is a popup window outside the activity's view tree, so every window view
        // is scanned for the one holding menu_item3; the last match wins.
        View popup = null;
        for (View v : WindowManagerGlobal.getInstance().getWindowViews()) {
            popup = v.findViewById(R.id.menu_item3) != null ? v : popup;
        }
        // The third item fills in the reason "卖家缺货". Confirming then finishes the screen, stores
        // status 50 and saves the reason in cancelmsg.
        popup.findViewById(R.id.menu_item3).performClick();
        idle();
        assertEquals("卖家缺货", text(cancel, R.id.et_reason));
        click(cancel.getWindow().getDecorView(), R.id.sure_cancle);
        waitFor(cancel::isFinishing);
        assertEquals("50", Store.str(order("201804010000011"), "ordertype"));
        assertEquals("卖家缺货", Store.str(order("201804010000011"), "cancelmsg"));
    }

    @Test
    public void remindTheSellerOfAPaidOrderOnce() throws Exception {
        // For a status-20 order, the first tap on the row's button stores remind "1" and relabels
        // it "已提醒". Later taps, from the row or from the detail, only toast that the seller was
        // already reminded.
        addOrder("201804010000011", "20");
        ListView l = openOrderList(R.id.ll_to_send, ToSendFragment.class, 1);
        assertEquals("提醒发货", text(row(l, 0), R.id.tv_pay_order));
        clickRow(l, 0, R.id.tv_pay_order);
        waitFor(() -> "提醒卖家发货成功".equals(toast()));
        assertEquals("1", Store.str(order("201804010000011"), "remind"));
        assertEquals("已提醒", text(row(l, 0), R.id.tv_pay_order));
        clickRow(l, 0, R.id.tv_pay_order);
        assertEquals("已经提醒发货", toast());

        l.performItemClick(row(l, 0), 0, 0);
        OrderDetailsActivity detail = follow(orders);
        assertEquals("已提醒发货", text(detail, R.id.shop_button_Settlement));
        click(detail.getWindow().getDecorView(), R.id.shop_button_Settlement);
        assertEquals("您已提醒发货", toast());
    }

    @Test
    public void delayReceiptOnceThenConfirmReceiptWithThePassword() throws Exception {
        // Only SHIPPED waits for receipt. Its first delay stores delayed "1", and a second delay
        // is refused by a toast.
        ListView l = openOrderList(R.id.ll_to_receive, ToReceiveFragment.class, 1);
        clickRow(l, 0, R.id.time_delay);
        waitFor(() -> "延迟收货成功".equals(toast()));
        assertEquals("1", Store.str(order(SHIPPED), "delayed"));
        clickRow(l, 0, R.id.time_delay);
        waitFor(() -> "您已经延迟过收货了！".equals(toast()));

        // Confirming receipt with the buyer's pay password removes the row from this tab and
        // stores status 40.
        clickRow(l, 0, R.id.tv_pay_order);
        enterPassword();
        waitFor(() -> l.getAdapter().getCount() == 0);
        assertEquals("确认收货成功", toast());
        assertEquals("40", Store.str(order(SHIPPED), "ordertype"));
    }

    @Test
    public void aWrongPayPasswordConfirmsNoReceipt() throws Exception {
        ListView l = openOrderList(R.id.ll_to_receive, ToReceiveFragment.class, 1);
        clickRow(l, 0, R.id.tv_pay_order);
        // "654321" is not the buyer's pay password. Both the row path and the detail path toast
        // "支付密码不正确" (wrong pay password) and keep the order at status 30; the detail path shows a
        // confirm dialog before the password dialog.
        enterPassword("654321");
        settle();
        assertEquals("支付密码不正确", toast());
        assertEquals(1, l.getAdapter().getCount());

        l.performItemClick(row(l, 0), 0, 0);
        OrderDetailsActivity detail = follow(orders);
        click(detail.getWindow().getDecorView(), R.id.shop_button_Settlement);
        confirm();
        enterPassword("654321");
        settle();
        assertEquals("支付密码不正确", toast());
        assertEquals("30", Store.str(order(SHIPPED), "ordertype"));
    }

    @Test
    public void delayReceiptFromTheAllTab() throws Exception {
        // The all tab holds only the two existing orders, and SHIPPED, the newer one, is row 0.
        ListView l = openOrderList(R.id.rl_all_order, AllOrderFragment.class, 2);
        assertEquals(SHIPPED, numbers(l).get(0));
        clickRow(l, 0, R.id.time_delay);
        waitFor(() -> "延迟收货成功".equals(toast()));
        assertEquals("1", Store.str(order(SHIPPED), "delayed"));
    }

    @Test
    public void confirmReceiptFromTheOrderDetail() throws Exception {
        ListView l = openOrderList(R.id.ll_to_receive, ToReceiveFragment.class, 1);
        l.performItemClick(row(l, 0), 0, 0);
        OrderDetailsActivity detail = follow(orders);
        assertEquals("确认收货", text(detail, R.id.shop_button_Settlement));
        click(detail.getWindow().getDecorView(), R.id.shop_button_Settlement);
        confirm();
        enterPassword();
        // The detail's status text turns to "待评价" (to be reviewed) once the stored status is 40.
        waitFor(() -> "待评价".equals(text(detail, R.id.order_status)));
        assertEquals("40", Store.str(order(SHIPPED), "ordertype"));
    }

    @Test
    public void followTheLogistics() throws Exception {
        // Adds the track "快件派送中" to SHIPPED; the server's reply must carry code 200.
        assertTrue(callServer("seller/track", "ordernumber", SHIPPED, "context", "快件派送中").contains("\"code\":200"));
        // A status-30 order with an empty express code and no tracks. It is newer, so it is row 0
        // and SHIPPED is row 1.
        JsonObject unsent = addOrder("201804010000011", "30");
        unsent.addProperty("express_code", "");
        unsent.add("tracks", new JsonArray());
        ListView l = openOrderList(R.id.ll_to_receive, ToReceiveFragment.class, 2);
        // In to-receive rows, tv_cancel_order opens the logistics screen for that row's order,
        // here SHIPPED.
        clickRow(l, 1, R.id.tv_cancel_order);
        LookupExpressActivity express = follow(orders);
        waitFor(() -> "顺丰速运".equals(text(express, R.id.tv_express_name)));
        assertEquals("SF1000000001", text(express, R.id.waybill_number));
        ListView messages = (ListView) express.findViewById(R.id.message_list);
        // Three entries, newest first: the track just added is at index 0 and the shipping entry
        // is at index 2. The time list has the same length.
        assertEquals(3, messages.getAdapter().getCount());
        assertEquals("快件派送中", messages.getAdapter().getItem(0));
        assertEquals("卖家已发货，顺丰速运揽件，运单号SF1000000001", messages.getAdapter().getItem(2));
        assertEquals(3, ((ListView) express.findViewById(R.id.time_list)).getAdapter().getCount());

        // an order the seller has not handed to a courier: no tracking, from the order detail
        l.performItemClick(row(l, 0), 0, 0);
        OrderDetailsActivity detail = follow(orders);
        click(detail.getWindow().getDecorView(), R.id.lookExpree);
        LookupExpressActivity none = follow(detail);
        // For the order with no courier, the screen toasts "暂无物流信息" (no logistics information),
        // shows the no-data view and hides the logistics block.
        waitFor(() -> "暂无物流信息".equals(toast()));
        assertEquals(View.VISIBLE, none.findViewById(R.id.ll_nodata).getVisibility());
        assertEquals(View.GONE, none.findViewById(R.id.logistics_info).getVisibility());
    }

    @Test
    public void reviewAReceivedOrder() throws Exception {
        // Appends a deep copy of SHIPPED's first goods line to DONE, so the review lists two
        // goods. The comments below are matched by good_id: 3 is DONE's own good at row 0, and 1
        // is the copied good at row 1.
        JsonObject line = order(SHIPPED).getAsJsonArray("goods").get(0).getAsJsonObject().deepCopy();
        order(DONE).getAsJsonArray("goods").add(line);
        ListView l = openOrderList(R.id.ll_to_evaluate, ToEvaluateFragment.class, 1);
        clickRow(l, 0, R.id.tv_pay_order);
        OrderEvaluationActivity review = follow(orders);
        RecyclerView goods = (RecyclerView) review.findViewById(R.id.rec_evalution);
        idle();
        assertEquals(2, goods.getAdapter().getItemCount());
        // "Bad review" on row 0 stores comment_type "3" for that good, while untouched row 1 is
        // stored with comment_type "1".
        goods.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.bad_review).performClick();
        idle();
        ((EditText) goods.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.et_feedback_content)).setText("鞋底偏硬");
        ((EditText) goods.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.et_feedback_content)).setText("裤子很好");

        // a photo for the first good, picked from the gallery
        GridView photos = (GridView) goods.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.gv_photos);
        // Tapping the photo grid's first cell opens a chooser dialog, and its item 1 starts a
        // gallery pick (ACTION_PICK) for a result.
        photos.performItemClick(photos.getAdapter().getView(0, null, photos), 0, 0);
        idle();
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
        idle();
        Intent pick = shadowOf(review).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // An 8x8 JPEG written to the cache is returned as the pick's data URI. Its upload shows as
        // a comment_img starting with "uploads/", while the good without a photo stores "".
        File image = new File(RuntimeEnvironment.getApplication().getCacheDir(), "shoe.jpg");
        try (OutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(review).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        idle();

        ((RatingBar) review.findViewById(R.id.service_attitude_grade)).setRating(4);
        ((RatingBar) review.findViewById(R.id.answer_description_grade)).setRating(3);
        ((RatingBar) review.findViewById(R.id.delivery_speed_grade)).setRating(5);
        // Submitting stores the three ratings as the floats "4.0", "3.0" and "5.0" and sets
        // is_comment "1" on DONE.
        click(review.getWindow().getDecorView(), R.id.title_right);
        waitFor(review::isFinishing);
        JsonObject done = order(DONE);
        assertEquals("1", Store.str(done, "is_comment"));
        assertEquals("4.0", Store.str(done, "serverwell"));
        assertEquals("3.0", Store.str(done, "descwell"));
        assertEquals("5.0", Store.str(done, "sendwell"));
        JsonObject shoe = null, jeans = null;
        // Keeps the last stored comment for each of the two good ids.
        for (JsonObject c : server.store().where("comments", "ordernumber", DONE)) {
            shoe = "3".equals(Store.str(c, "good_id")) ? c : shoe;
            jeans = "1".equals(Store.str(c, "good_id")) ? c : jeans;
        }
        assertEquals("3", Store.str(shoe, "comment_type"));
        assertEquals("鞋底偏硬", Store.str(shoe, "comment_desc"));
        assertTrue(Store.str(shoe, "comment_img").startsWith("uploads/"));
        assertEquals("1", Store.str(jeans, "comment_type"));
        assertEquals("裤子很好", Store.str(jeans, "comment_desc"));
        assertEquals("", Store.str(jeans, "comment_img"));
    }

    @Test
    public void deleteACancelledOrAFinishedOrder() throws Exception {
        // Adds a cancelled order (status 50) and marks DONE as reviewed, so the all tab shows 3
        // rows. The cancelled order is the newest, at row 0, and its button reads "删除订单" (delete
        // order).
        addOrder("201804010000011", "50");
        order(DONE).addProperty("is_comment", "1");
        ListView l = openOrderList(R.id.rl_all_order, AllOrderFragment.class, 3);
        assertEquals("已取消", text(row(l, 0), R.id.tv_order_status));
        assertEquals("删除订单", text(row(l, 0), R.id.tv_pay_order));
        clickRow(l, 0, R.id.tv_pay_order);
        // Deleting removes the order from the store, and the list drops to 2 rows.
        waitFor(() -> l.getAdapter().getCount() == 2);
        assertEquals("删除订单成功", toast());
        assertNull(order("201804010000011"));

        // DONE follows SHIPPED at row 1. Once reviewed, its detail reads "订单已完成" (order
        // completed), and the settlement button deletes it and closes the detail, leaving SHIPPED
        // stored.
        assertEquals(DONE, numbers(l).get(1));
        l.performItemClick(row(l, 1), 1, 1);
        OrderDetailsActivity detail = follow(orders);
        assertEquals("订单已完成", text(detail, R.id.order_status));
        click(detail.getWindow().getDecorView(), R.id.shop_button_Settlement);
        waitFor(detail::isFinishing);
        assertNull(order(DONE));
        assertFalse(order(SHIPPED) == null);
    }

    @Test
    public void contactTheSellerFromTheOrderDetail() throws Exception {
        ListView l = openOrderList(R.id.rl_all_order, AllOrderFragment.class, 2);
        // Row 0 is SHIPPED from store 1. Contacting the seller starts a chat with userId
        // seller101, suid 101 and storeid 1, by which time the latest dialog is no longer showing.
        l.performItemClick(row(l, 0), 0, 0);
        OrderDetailsActivity detail = follow(orders);
        click(detail.getWindow().getDecorView(), R.id.contact_seller);
        Intent chat = waitStarted(detail, ChatNewActivity.class);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("seller101", chat.getStringExtra("userId"));
        assertEquals("阳光童装厂", chat.getStringExtra("cn"));
        assertEquals("1", chat.getStringExtra("storeid"));
        assertEquals("101", chat.getStringExtra("suid"));
        ChatNewActivity chatScreen = follow(detail);
        assertFalse(chatScreen.isFinishing());
    }
}
