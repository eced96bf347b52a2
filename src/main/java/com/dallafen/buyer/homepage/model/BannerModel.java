/*
 * Holds one home-page banner entry as five strings: image path, type, link, title and centent.
 * There are only getters and no constructor, so the values stay as they were filled.
 */
package com.dallafen.buyer.homepage.model;

/**
 * 首页轮播图
 */

public class BannerModel {

    private String img;
    private String type;
    private String link;
    private String title;
    private String centent;

    public String getImg() {
        return img;
    }

    public String getType() {
        return type;
    }

    public String getLink() {
        return link;
    }

    public String getTitle() {
        return title;
    }

    public String getCentent() {
        return centent;
    }
}
