/*
 * Holds the service-terms response; the bean's service_terms string is HTML that RuleActivity
 * renders in its WebView.
 */
package com.dallafen.buyer.register.model;

/**
 * 服务条款
 */

public class RuleModel {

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

        private String service_terms;

        public String getService_terms() {
            return service_terms;
        }
    }
}
