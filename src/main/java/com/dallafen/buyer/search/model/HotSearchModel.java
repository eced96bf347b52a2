/*
 * Holds the hot-search response: a status, a message and a list of beans, each carrying one key
 * string shown by HotSearchAdapter.
 */
package com.dallafen.buyer.search.model;

import java.util.List;

/**
 * 热门搜索
 */

public class HotSearchModel {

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

        private String key;

        public String getKey() {
            return key;
        }
    }
}
