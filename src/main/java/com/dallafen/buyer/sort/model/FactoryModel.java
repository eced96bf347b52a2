/*
 * One store shown in factory grids: store_id opens ShopStoreActivity when tapped, logo is appended
 * to NetClient.BASE_IMG_URL.
 */
package com.dallafen.buyer.sort.model;

/**
 * 发货工厂
 */

public class FactoryModel {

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
