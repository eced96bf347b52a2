/*
 * One top-level category: SortItemAdapter shows its name as a row title and its child list as a
 * grid.
 */
package com.dallafen.buyer.sort.model;

import java.util.List;

/**
 * 商品分类，child 为下级分类
 */

public class SortModel {

    private String class_id;
    private String name;
    private List<ChildBean> child;

    public String getClass_id() {
        return class_id;
    }

    public String getName() {
        return name;
    }

    public List<ChildBean> getChild() {
        return child;
    }

    /**
     * A sub-category; tapping it passes its name, class_pid and class_id to ProductListActivity,
     * and img is appended to NetClient.BASE_IMG_URL.
     */
    public static class ChildBean {

        private String class_id;
        private String class_pid;
        private String name;
        private String img;

        public String getClass_id() {
            return class_id;
        }

        public String getClass_pid() {
            return class_pid;
        }

        public String getName() {
            return name;
        }

        public String getImg() {
            return img;
        }
    }
}
