/*
 * Holds one goods category of a store as plain string fields. ShopSortPresenter receives it inside
 * a BaseDataMold reply and hands it on, unchanged, to ShopSortView. Each getter returns exactly
 * what its setter stored, with no parsing, defaults or checks, and Serializable lets instances go
 * through Java serialization.
 */
package com.dallafen.buyer.shopstore.model;

import java.io.Serializable;

public class ShopSortModel implements Serializable {

    /**
     * sg_class_id : 7
     * store_id : 2
     * name : 手工饼干
     * sgc_pid : 2
     * my_sort : 0
     * addtime : 时间
     * stock : 购物车数量
     */

    private String sg_class_id;
    private String store_id;
    private String name;
    private String sgc_pid;
    /**
     * The sort key is kept as text, so ordering by it needs parsing. It reads back as null when
     * never set.
     */
    private String my_sort;
    private String addtime;
    /**
     * Stock is a string, not a number, so arithmetic on it must parse it first and allow for null.
     */
    private String stock;

    public String getSg_class_id() {
        return sg_class_id;
    }

    public void setSg_class_id(String sg_class_id) {
        this.sg_class_id = sg_class_id;
    }

    public String getStore_id() {
        return store_id;
    }

    public void setStore_id(String store_id) {
        this.store_id = store_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSgc_pid() {
        return sgc_pid;
    }

    public void setSgc_pid(String sgc_pid) {
        this.sgc_pid = sgc_pid;
    }

    public String getMy_sort() {
        return my_sort;
    }

    public void setMy_sort(String my_sort) {
        this.my_sort = my_sort;
    }

    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public String getStock() {
        return stock;
    }

    public void setStock(String stock) {
        this.stock = stock;
    }
}
