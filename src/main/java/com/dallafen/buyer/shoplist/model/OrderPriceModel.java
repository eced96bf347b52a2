/*
 * Holds the order-price response: a status, a message and a bean whose orderprice is a double,
 * reading 0.0 until filled.
 */
package com.dallafen.buyer.shoplist.model;

/**
 * 订单应付金额
 */

public class OrderPriceModel {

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

        public double getOrderprice() {
            return orderprice;
        }
    }
}
