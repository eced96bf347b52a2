/*
 * Holds the withdrawal limits reply: an int code and a DataBean with the maximum, minimum and
 * count limits. Each limit is a read-only string set by deserialization and must be parsed before
 * comparing amounts.
 */
package com.dallafen.buyer.personal.funds_management.model;

/** Reply of capital/postal_view: the withdrawal limits. */
public class WithDrawModel {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String postal_max;
        private String postal_min;
        private String postal_num;

        public String getPostal_max() {
            return postal_max;
        }

        public String getPostal_min() {
            return postal_min;
        }

        public String getPostal_num() {
            return postal_num;
        }
    }
}
