/*
 * Wraps a whole reply: an int code, a message and a list of DataBean entries, each a yx_id and
 * yx_name string pair.
 */
package com.dallafen.buyer.homepage.model;

import java.util.List;

/**
 * 首页推荐新品分类
 */

public class HomeSortModel {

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

    /**
     * Static nested, so an entry can be built without an outer HomeSortModel instance.
     */
    public static class DataBean {

        private String yx_id;
        private String yx_name;

        public String getYx_id() {
            return yx_id;
        }

        public String getYx_name() {
            return yx_name;
        }
    }
}
