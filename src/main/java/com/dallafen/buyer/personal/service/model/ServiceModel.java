/*
 * Reply holder for the customer-service entry: a status code and a DataBean with a phone number
 * and a second string, both as received.
 */
package com.dallafen.buyer.personal.service.model;

/** Reply of orders/stings_Customer: service hotline and page. */
public class ServiceModel {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String customer_tel;
        private String customer_service;

        public String getCustomer_tel() {
            return customer_tel;
        }

        public String getCustomer_service() {
            return customer_service;
        }
    }
}
