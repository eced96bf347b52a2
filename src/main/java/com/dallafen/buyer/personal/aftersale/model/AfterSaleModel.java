/*
 * Maps a reply with a status code, a message and a data object that has no fields, so only code
 * and msg carry information.
 */
package com.dallafen.buyer.personal.aftersale.model;

/** Reply of B_orders/order_refund. */
public class AfterSaleModel {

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
    }
}
