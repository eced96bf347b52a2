/*
 * Holds the balance reply: an int code and a DataBean with three amount strings. Only getters
 * exist, so the values come from deserialization, and the amounts stay strings that this class
 * never parses.
 */
package com.dallafen.buyer.personal.funds_management.model;

/** Reply of capital/capital_initial: the balances. */
public class FundModel {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Each amount is a string, so a caller must parse it before doing any arithmetic.
         */
        private String count_money;
        private String money;
        private String un_money;

        public String getCount_money() {
            return count_money;
        }

        public String getMoney() {
            return money;
        }

        public String getUn_money() {
            return un_money;
        }
    }
}
