/*
 * Carries one recommended home-page category: an image path, a name and four string ids
 * (class_pid, class_id, good_id, store_id). Even the ids are strings, and there are only getters,
 * so they keep the form they were received in.
 */
package com.dallafen.buyer.homepage.model;

/**
 * 首页推荐分类（尖货、口碑、清仓、一起批）
 */

public class HomeClassModel {

    private String img;
    private String name;
    private String class_pid;
    private String class_id;
    private String good_id;
    private String store_id;

    public String getImg() {
        return img;
    }

    public String getName() {
        return name;
    }

    public String getClass_pid() {
        return class_pid;
    }

    public String getClass_id() {
        return class_id;
    }

    public String getGood_id() {
        return good_id;
    }

    public String getStore_id() {
        return store_id;
    }
}
