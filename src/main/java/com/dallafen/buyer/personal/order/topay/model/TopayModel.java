/*
 * Reply holder with a status code, a message and one DataBean whose three values are all strings.
 * The price therefore stays text, and any arithmetic on it needs parsing by the caller.
 */
package com.dallafen.buyer.personal.order.topay.model;

/** Reply of B_orders/order_pay: what the payment screen pays. */
public class TopayModel {

    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String orderprice;
        private String ordernumber;
        private String orders;

        public String getOrderprice() {
            return orderprice;
        }

        public String getOrdernumber() {
            return ordernumber;
        }

        public String getOrders() {
            return orders;
        }
    }
}
