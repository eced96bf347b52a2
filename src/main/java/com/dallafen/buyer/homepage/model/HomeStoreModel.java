/*
 * Holds one recommended store on the home page: store_id, logo path and name, all strings.
 */
package com.dallafen.buyer.homepage.model;

/**
 * 首页推荐发货厂家
 */

public class HomeStoreModel {

    private String store_id;
    private String logo;
    private String name;

    public String getStore_id() {
        return store_id;
    }

    public String getLogo() {
        return logo;
    }

    public String getName() {
        return name;
    }
}
