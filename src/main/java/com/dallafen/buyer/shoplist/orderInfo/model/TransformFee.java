/*
 * Holds the shipping-fee response; shipping_fee arrives as a string, so sums need it parsed first,
 * e.g. "8.00" to 8.0.
 */
package com.dallafen.buyer.shoplist.orderInfo.model;

/**
 * 订单运费
 */

public class TransformFee {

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

        private String shipping_fee;

        public String getShipping_fee() {
            return shipping_fee;
        }
    }
}
