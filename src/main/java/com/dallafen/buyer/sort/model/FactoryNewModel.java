/*
 * Holds a response of industry groups, each DataBean carrying an industry id, name and its stores;
 * StoreIndustryAdapter turns each DataBean into one row.
 */
package com.dallafen.buyer.sort.model;

import java.util.List;

/**
 * 按产业带分组的发货工厂
 */

public class FactoryNewModel {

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
        /**
         * May be null, which the store grid shows as no cells.
         */
        private List<FactoryModel> store;

        public String getIndustry_id() {
            return industry_id;
        }

        public String getName() {
            return name;
        }

        public List<FactoryModel> getStore() {
            return store;
        }
    }
}
