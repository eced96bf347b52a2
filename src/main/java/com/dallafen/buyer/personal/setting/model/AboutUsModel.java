/*
 * One holder serves both replies. Its DataBean has a field for each text, and a caller reads the
 * getter that matches the request it sent.
 */
package com.dallafen.buyer.personal.setting.model;

/** Reply of orders/stings_about_us and orders/stings_user_agreement. */
public class AboutUsModel {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String about_us;
        private String user_agreement;

        public String getAbout_us() {
            return about_us;
        }

        public String getUser_agreement() {
            return user_agreement;
        }
    }
}
