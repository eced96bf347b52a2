/*
 * Describes one goods entry of a store listing. ShopProductPresenter and StoreProductPresenter
 * receive it inside replies typed as BaseDataMold of this class. It groups category ids, the goods
 * id and image, stock and name, and a set of activity fields: an activity price, a rule name, and
 * text pieces for before and after the rule and the price. All values are strings moved through
 * plain accessors with no parsing or validation. Serializable allows Java serialization of
 * instances.
 */
package com.dallafen.buyer.shopstore.model;

import java.io.Serializable;

public class StoreProductModel implements Serializable {


    /**
     * sgc_id : 2
     * sgc_pid : 0
     * goodid : 4
     * img1 : http://***.png
     * stock : 23
     * name : 包子
     * fickle_money : 包子最终活动价格
     */

    private String sgc_id;
    /**
     * The parent category id is held beside sgc_id. The two are independent fields, and no link
     * between them is checked.
     */
    private String sgc_pid;
    private String goodid;
    private String img1;
    /**
     * Stock is text, so a check against zero must parse it and allow for null when the field was
     * never set.
     */
    private String stock;
    private String name;
    /**
     * The activity price is kept as given; no fallback to another field is made when it is null.
     */
    private String fickle_money;
    private String store_id;	//店铺id
    private String is_fickle;	//该店铺是否有活动商品\n1开启\n0关闭
    private String shelvestime;	//上下架时间
    private String fickle_rule;	//活动规则名称
    private String fickle_rule1;	//活动规则前缀
    private String fickle_rule2;	//活动规则后缀
    private String fickle_money1;	//活动后的价格前缀
    private String fickle_money2;	//活动后的价格后缀
    private String out_stock;/*	该分类是否有缺货商品*/

    public String getOut_stock() {
        return out_stock;
    }

    public void setOut_stock(String out_stock) {
        this.out_stock = out_stock;
    }

    public String getShelvestime() {
        return shelvestime;
    }

    public void setShelvestime(String shelvestime) {
        this.shelvestime = shelvestime;
    }

    public String getFickle_rule1() {
        return fickle_rule1;
    }

    public void setFickle_rule1(String fickle_rule1) {
        this.fickle_rule1 = fickle_rule1;
    }

    public String getFickle_rule2() {
        return fickle_rule2;
    }

    public void setFickle_rule2(String fickle_rule2) {
        this.fickle_rule2 = fickle_rule2;
    }

    public String getFickle_money1() {
        return fickle_money1;
    }

    public void setFickle_money1(String fickle_money1) {
        this.fickle_money1 = fickle_money1;
    }

    public String getFickle_money2() {
        return fickle_money2;
    }

    public void setFickle_money2(String fickle_money2) {
        this.fickle_money2 = fickle_money2;
    }

    public String getFickle_rule() {
        return fickle_rule;
    }

    public void setFickle_rule(String fickle_rule) {
        this.fickle_rule = fickle_rule;
    }

    public String getSgc_id() {
        return sgc_id;
    }

    public void setSgc_id(String sgc_id) {
        this.sgc_id = sgc_id;
    }

    public String getSgc_pid() {
        return sgc_pid;
    }

    public void setSgc_pid(String sgc_pid) {
        this.sgc_pid = sgc_pid;
    }

    public String getGoodid() {
        return goodid;
    }

    public void setGoodid(String goodid) {
        this.goodid = goodid;
    }

    public String getStore_id() {
        return store_id;
    }

    public void setStore_id(String store_id) {
        this.store_id = store_id;
    }

    public String getImg1() {
        return img1;
    }

    public void setImg1(String img1) {
        this.img1 = img1;
    }

    public String getStock() {
        return stock;
    }

    public void setStock(String stock) {
        this.stock = stock;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns the flag as stored text, so callers test its string value.
     */
    public String getIs_fickle() {
        return is_fickle;
    }

    public void setIs_fickle(String is_fickle) {
        this.is_fickle = is_fickle;
    }

    /**
     * Returns the activity price exactly as set. This getter does not look at is_fickle or any
     * other field.
     */
    public String getFickle_money() {
        return fickle_money;
    }

    public void setFickle_money(String fickle_money) {
        this.fickle_money = fickle_money;
    }
}
