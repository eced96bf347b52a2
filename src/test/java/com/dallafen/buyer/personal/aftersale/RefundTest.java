/*
 * Exercises refunds on orders. A paid, unshipped order opens AfterSaleActivity with the whole
 * amount locked. A shipped order takes a typed amount capped at what was paid. A successful commit
 * moves the order's ordertype in Store to "51" and stores the refund fields. The last test writes
 * a refund straight onto the SHIPPED order and follows it through the refund list, detail,
 * agreement and order detail. It cancels it from the list and then again from the order detail,
 * and each cancel returns ordertype to "30".
 */
package com.dallafen.buyer.personal.aftersale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.widget.ListView;

import com.dallafen.buyer.R;
import com.dallafen.buyer.personal.aftersale.drawback.DrawbackListActivity;
import com.dallafen.buyer.personal.aftersale.drawback.detail.DrawbackDetailActivity;
import com.dallafen.buyer.personal.aftersale.drawback.protocol.ProtocolActivity;
import com.dallafen.buyer.personal.order.AllOrderActivity;
import com.dallafen.buyer.personal.order.OrderTestBase;
import com.dallafen.buyer.personal.order.toreceive.ToReceiveFragment;
import com.dallafen.buyer.personal.order.tosend.ToSendFragment;
import com.dallafen.buyer.shoplist.OrderDetailsActivity;
import com.dallafen.shopserver.Store;
import com.google.gson.JsonObject;

import org.junit.Test;

public class RefundTest extends OrderTestBase {

    @Test
    public void refundOfAPaidOrderIsTheWholeAmount() throws Exception {
        // The added order has ordertype "20", which the to-send tab lists as its only row.
        addOrder("201804010000011", "20");
        ListView l = openOrderList(R.id.ll_to_send, ToSendFragment.class, 1);
        clickRow(l, 0, R.id.tv_cancel_order);
        AfterSaleActivity refund = follow(orders);
        // The amount is filled with the full 414.00 and disabled, so this kind of order can only
        // be refunded whole.
        assertEquals("414.00", text(refund, R.id.et_refund_money));
        assertFalse(refund.findViewById(R.id.et_refund_money).isEnabled());
        type(refund, R.id.refund_reason, "不想要了");
        type(refund, R.id.et_refund_message, "拍错了尺码");
        click(refund.getWindow().getDecorView(), R.id.commit);
        waitFor(refund::isFinishing);
        assertEquals("正在审核，请等待", toast());
        JsonObject o = order("201804010000011");
        // Commit puts the order into ordertype "51" and copies the amount, reason and message into
        // Store.
        assertEquals("51", Store.str(o, "ordertype"));
        assertEquals("414.00", Store.str(o, "refund_money"));
        assertEquals("不想要了", Store.str(o, "refund_reason"));
        assertEquals("拍错了尺码", Store.str(o, "refund_explain"));
    }

    @Test
    public void refundOfAShippedOrderIsCappedAtWhatWasPaid() throws Exception {
        ListView l = openOrderList(R.id.ll_to_receive, ToReceiveFragment.class, 1);
        clickRow(l, 0, R.id.tv_drawback);
        AfterSaleActivity refund = follow(orders);
        assertEquals("退款金额最多为414.00", text(refund, R.id.tv_redund_money));
        click(refund.getWindow().getDecorView(), R.id.commit);
        assertEquals("请输入退款金额", toast());
        // 414.01 is one cent over the cap. The rejection leaves the order at ordertype "30".
        type(refund, R.id.et_refund_money, "414.01");
        click(refund.getWindow().getDecorView(), R.id.commit);
        assertEquals("您的退款金额最多为414.00", toast());
        assertEquals("30", Store.str(order(SHIPPED), "ordertype"));

        type(refund, R.id.et_refund_money, "100");
        type(refund, R.id.refund_reason, "少发一件");
        click(refund.getWindow().getDecorView(), R.id.commit);
        waitFor(refund::isFinishing);
        assertEquals("51", Store.str(order(SHIPPED), "ordertype"));
        // Store keeps "100" formatted to two decimals, and refund_from records the "30" the order
        // had before the refund.
        assertEquals("100.00", Store.str(order(SHIPPED), "refund_money"));
        assertEquals("30", Store.str(order(SHIPPED), "refund_from"));
    }

    @Test
    public void refundListOpensTheDetailAgreementAndOrderAndCancelsARefund() throws Exception {
        DrawbackListActivity refunds = openFromMe(R.id.ll_drawback);
        // The list starts empty. The fields below are written onto the object order() returns, and
        // tapping the empty view reloads the list. The one row it then shows proves the server
        // serves the changed object.
        waitFor(() -> refunds.findViewById(R.id.ll_nodata).getVisibility() == View.VISIBLE);
        JsonObject o = order(SHIPPED);
        o.addProperty("ordertype", "51");
        o.addProperty("refund_from", "30");
        o.addProperty("refund_state", "1");
        o.addProperty("refund_money", "100.00");
        o.addProperty("refund_reason", "少发一件");
        o.addProperty("refund_time", "2018-03-03 10:00:00");
        click(refunds.getWindow().getDecorView(), R.id.ll_nodata);
        ListView l = (ListView) refunds.findViewById(R.id.order_list);
        waitFor(() -> l.getAdapter().getCount() == 1);
        assertEquals("退款金额：¥100.00", text(row(l, 0), R.id.tv_refund_money));
        assertEquals("退款申请中", text(row(l, 0), R.id.tv_status));

        l.performItemClick(row(l, 0), 0, 0);
        DrawbackDetailActivity detail = follow(refunds);
        assertEquals("100.00", text(detail, R.id.tv_drawback_money));
        assertEquals("少发一件", text(detail, R.id.tv_drawback_result));
        assertEquals(SHIPPED, text(detail, R.id.tv_drawback_id));
        click(detail.getWindow().getDecorView(), R.id.rl_deal_detail);
        ProtocolActivity protocol = follow(detail);
        assertEquals("用户协议", text(protocol, R.id.title_name));
        assertFalse(text(protocol, R.id.tv_content).isEmpty());
        click(detail.getWindow().getDecorView(), R.id.rl_order_detail);
        OrderDetailsActivity orderDetail = follow(detail);
        assertEquals("退款中", text(orderDetail, R.id.order_status));
        assertEquals(SHIPPED, text(orderDetail, R.id.order_number));

        // Cancelling from the list needs the confirm dialog. It then sets ordertype back to "30"
        // and refund_state to "4".
        clickRow(l, 0, R.id.tv_cancel_refund);
        confirm();
        waitFor(() -> "取消成功".equals(toast()));
        assertEquals("30", Store.str(order(SHIPPED), "ordertype"));
        assertEquals("4", Store.str(order(SHIPPED), "refund_state"));

        // the order detail's 取消退款 cancels the same way
        o.addProperty("ordertype", "51");
        click(orderDetail.getWindow().getDecorView(), R.id.shop_button_Settlement);
        waitFor(() -> "30".equals(Store.str(order(SHIPPED), "ordertype")));
        assertEquals("取消成功", toast());
    }
}
