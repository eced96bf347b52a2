/*
 * Holds the real-name reply: an int code and a DataBean of examine id, status, card name, card
 * number, name and desc. Every field is a read-only string set by deserialization.
 */
package com.dallafen.buyer.personal.funds_management.model;

/** Reply of capital/realname_view: status "1" passed, "2" pending, "0" refused. */
public class RealNameModel {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String examine_id;
        /**
         * Kept as a string, so callers compare it with equals against the code strings. Any other
         * value matches none of them.
         */
        private String status;
        private String card_name;
        private String card_num;
        private String name;
        private String desc;

        public String getExamine_id() {
            return examine_id;
        }

        public String getStatus() {
            return status;
        }

        public String getCard_name() {
            return card_name;
        }

        public String getCard_num() {
            return card_num;
        }

        public String getName() {
            return name;
        }

        public String getDesc() {
            return desc;
        }
    }
}
