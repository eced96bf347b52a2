/*
 * Holds the per-color spec response: a status, a message and a bean with a GoodSsBean list plus
 * stock_single_max.
 */
package com.dallafen.buyer.productdetail.model;

import java.util.List;

/**
 * 按颜色获取的商品规格
 */

public class SizeModel {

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

        private List<GoodSsBean> good_ss;
        /**
         * Held as a string, so numeric comparisons need parsing first.
         */
        private String stock_single_max;

        public List<GoodSsBean> getGood_ss() {
            return good_ss;
        }

        public String getStock_single_max() {
            return stock_single_max;
        }
    }
}
