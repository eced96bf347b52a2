/*
 * Holds one collected entry as a flat bean, with string fields for times, names, ids, image paths,
 * is_believe and the is_fickle and fickle_* values, plus the int counters collects and is_vip.
 * CollectionListPresenter passes a list of these from the response body straight to
 * CollectionListView.setData. Nothing here validates or converts a value: each setter stores what
 * it is given and each getter returns it unchanged.
 */
package com.dallafen.buyer.personal.collection.model;

import java.io.Serializable;

/**
 * Implementing Serializable lets instances go through Java serialization, which needs every field
 * to be serializable; all fields here are Strings or ints.
 */
public class CollectionModel implements Serializable{
    /**
     * Every String field is null until its setter runs; createtime is kept as text and is never
     * parsed into a date here.
     */
    private String createtime;
    private String img1;
    private String name;
    private String is_fickle;
    /**
     * good_id and store_id are stored as strings, so comparisons on them must use equals rather
     * than ==.
     */
    private String good_id;
    private String fickle_rule1;
    private String fickle_money1;
    private String fickle_money2;
    private String logo;
    private String level_img;
    private String store_id;
    private String is_believe;
    /**
     * collects and is_vip are primitives, so an entry whose setters were never called reports 0
     * rather than null.
     */
    private int collects;
    private int is_vip;

    @Override
    public String toString() {
        // Prints every field as name=value and puts string values in single quotes, so an unset
        // string shows as name='null'; collects is printed between store_id and is_believe.
        return "CollectionModel{" +
                "createtime='" + createtime + '\'' +
                ", img1='" + img1 + '\'' +
                ", name='" + name + '\'' +
                ", is_fickle='" + is_fickle + '\'' +
                ", good_id='" + good_id + '\'' +
                ", fickle_rule1='" + fickle_rule1 + '\'' +
                ", fickle_money1='" + fickle_money1 + '\'' +
                ", fickle_money2='" + fickle_money2 + '\'' +
                ", logo='" + logo + '\'' +
                ", level_img='" + level_img + '\'' +
                ", store_id='" + store_id + '\'' +
                ", collects=" + collects +
                ", is_believe='" + is_believe + '\'' +
                ", is_vip=" + is_vip +
                '}';
    }

    public int getCollects() {
        return collects;
    }

    /**
     * There is no range check: a negative count or any other int is stored as given.
     */
    public void setCollects(int collects) {
        this.collects = collects;
    }

    public String getIs_believe() {
        return is_believe;
    }

    public void setIs_believe(String is_believe) {
        this.is_believe = is_believe;
    }

    public int getIs_vip() {
        return is_vip;
    }

    public void setIs_vip(int is_vip) {
        this.is_vip = is_vip;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getImg1() {
        return img1;
    }

    public void setImg1(String img1) {
        this.img1 = img1;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIs_fickle() {
        return is_fickle;
    }

    public void setIs_fickle(String is_fickle) {
        this.is_fickle = is_fickle;
    }

    public String getGood_id() {
        return good_id;
    }

    public void setGood_id(String good_id) {
        this.good_id = good_id;
    }

    public String getFickle_rule1() {
        return fickle_rule1;
    }

    public void setFickle_rule1(String fickle_rule1) {
        this.fickle_rule1 = fickle_rule1;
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

    public String getLevel_img() {
        return level_img;
    }

    public void setLevel_img(String level_img) {
        this.level_img = level_img;
    }

    public String getStore_id() {
        return store_id;
    }

    public void setStore_id(String store_id) {
        this.store_id = store_id;
    }
}
