/*
 * Holds one hot home-page item: good_id, image path, name and money, all strings. Its keys differ
 * from HomeNewModel's, which uses goodid and img1.
 */
package com.dallafen.buyer.homepage.model;

/**
 * 首页辅料爆款
 */

public class HomeHotModel {

    private String good_id;
    private String img;
    private String name;
    private String money;

    public String getGood_id() {
        return good_id;
    }

    public String getImg() {
        return img;
    }

    public String getName() {
        return name;
    }

    public String getMoney() {
        return money;
    }
}
