/*
 * Holds the shipping-rule response: a status, a message and one DataBean carrying the four rule
 * values as strings.
 */
package com.dallafen.buyer.productdetail.express.model;

/**
 * 运费规则：首重 rule_one 公斤 rule_one_price 元，续重每 rule_extend 公斤 rule_extend_price 元
 */

public class ExpressModel {

    private int code;
    private String message;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * These strings must be parsed before use; under the rule above, values 1, 10, 1 and 5
         * price a 3 kg parcel at 10 + 2 × 5 = 20.
         */
        private String rule_one;
        private String rule_one_price;
        private String rule_extend;
        private String rule_extend_price;

        public String getRule_one() {
            return rule_one;
        }

        public String getRule_one_price() {
            return rule_one_price;
        }

        public String getRule_extend() {
            return rule_extend;
        }

        public String getRule_extend_price() {
            return rule_extend_price;
        }
    }
}
