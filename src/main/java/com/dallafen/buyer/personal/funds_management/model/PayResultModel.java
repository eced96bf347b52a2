/*
 * Holds the top-up reply: an int code plus the amount and order number as strings. It is read-only
 * through getters, so the fields are set only by deserialization.
 */
package com.dallafen.buyer.personal.funds_management.model;

/** Reply of capital/credit_up: the top-up to pay. */
public class PayResultModel {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String money;
        private String ordernumber;

        public String getMoney() {
            return money;
        }

        public String getOrdernumber() {
            return ordernumber;
        }
    }
}
