/*
 * Holds the reply's fields under the names they arrive with, and only getters are given, so the
 * values are set by reflection rather than by code. Each DataBean is one tracking step: a time
 * string and its text, both kept exactly as received.
 */
package com.dallafen.buyer.personal.order.orderdetail.express.model;

import java.util.List;

/** Reply of B_orders/order_logistics: carrier, waybill and tracking steps. */
public class LookupExpressModel {

    private int code;
    private String msg;
    private String express_name;
    private String express_code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getExpress_name() {
        return express_name;
    }

    public String getExpress_code() {
        return express_code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String time;
        private String context;

        public String getTime() {
            return time;
        }

        public String getContext() {
            return context;
        }
    }
}
