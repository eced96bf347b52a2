/*
 * Holds the area-list response: a status, a message and a list of id/name string pairs.
 */
package com.dallafen.buyer.productdetail.express.model;

import java.util.List;

/**
 * 省市区列表
 */

public class AreaModel {

    /**
     * No constructor or setter writes these, so they keep 0 or null until filled from outside.
     */
    private int code;
    private String message;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String area_id;
        private String area_name;

        public String getArea_id() {
            return area_id;
        }

        public String getArea_name() {
            return area_name;
        }
    }
}
