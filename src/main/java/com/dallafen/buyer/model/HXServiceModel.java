/*
 * Wraps a reply with an int code, a msg text and a DataBean carrying huanxin, name and icon
 * strings.
 */
package com.dallafen.buyer.model;

/**
 * 环信客服信息
 */

public class HXServiceModel {

    private int code;
    /**
     * The text key here is msg, not message as in LoginModel and VersionModel, so the two reply
     * shapes can't share a class.
     */
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String huanxin;
        private String name;
        private String icon;

        public String getHuanxin() {
            return huanxin;
        }

        public String getName() {
            return name;
        }

        public String getIcon() {
            return icon;
        }
    }
}
