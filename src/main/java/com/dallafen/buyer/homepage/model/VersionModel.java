/*
 * Wraps a version reply: an int code, a message and a DataBean with version_code and
 * minimum_version.
 */
package com.dallafen.buyer.homepage.model;

/**
 * 版本信息
 */

public class VersionModel {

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
         * Both versions are strings, so compared as text "10" sorts before "9". They have to be
         * parsed to numbers before ordering them.
         */
        private String version_code;
        private String minimum_version;

        public String getVersion_code() {
            return version_code;
        }

        public String getMinimum_version() {
            return minimum_version;
        }
    }
}
