/*
 * Holds one store row with id, logo, name, is_believe and icos as strings and collect and is_vip
 * as ints.
 */
package com.dallafen.buyer.homepage.model;

/**
 * 更多发货厂家（也用于搜索店铺）
 */

public class MoreStoreModel {

    private String store_id;
    private String logo;
    private String name;
    private String is_believe;
    private String icos;
    /**
     * collect and is_vip are ints, unlike is_believe, so a key missing from the reply leaves them
     * 0, not null.
     */
    private int collect;
    private int is_vip;

    public String getStore_id() {
        return store_id;
    }

    public String getLogo() {
        return logo;
    }

    public String getName() {
        return name;
    }

    public String getIs_believe() {
        return is_believe;
    }

    public String getIcos() {
        return icos;
    }

    public int getCollect() {
        return collect;
    }

    public int getIs_vip() {
        return is_vip;
    }
}
