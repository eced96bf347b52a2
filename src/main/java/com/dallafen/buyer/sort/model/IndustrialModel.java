/*
 * Holds a response listing industries as id and name pairs only, with no store lists, unlike
 * FactoryNewModel.DataBean; every field is read through a getter.
 */
package com.dallafen.buyer.sort.model;

import java.util.List;

/**
 * 产业带列表
 */

public class IndustrialModel {

    private int code;
    private String message;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String industry_id;
        private String name;

        public String getIndustry_id() {
            return industry_id;
        }

        public String getName() {
            return name;
        }
    }
}
