/*
 * Holds the confirm-order response: a status, a message and a bean with the total as a double and
 * the order number and orders as strings; the total is numeric, e.g. 12.5, while the order values
 * stay text.
 */
package com.dallafen.buyer.shoplist.orderInfo.model;

/**
 * 确认订单返回
 */

public class ConfirmOrderModel {

    private int code;
    private String message;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private double orderprice;
        private String ordernumber;
        private String orders;

        public double getOrderprice() {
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
