/*
 * Holds one new home-page item: goodid, img1, name and money, all strings. Its keys differ from
 * HomeHotModel's good_id and img.
 */
package com.dallafen.buyer.homepage.model;

/**
 * 首页推荐新品
 */

public class HomeNewModel {

    private String goodid;
    private String img1;
    private String name;
    private String money;

    public String getGoodid() {
        return goodid;
    }

    public String getImg1() {
        return img1;
    }

    public String getName() {
        return name;
    }

    public String getMoney() {
        return money;
    }
}
