/*
 * Holds one home-page advert as four strings: image path, link, title and centent. There are only
 * getters, so nothing in the class can change a value after it is filled.
 */
package com.dallafen.buyer.homepage.model;

/**
 * 首页广告
 */

public class AdvModel {

    private String img;
    private String link;
    private String title;
    private String centent;

    public String getImg() {
        return img;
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
