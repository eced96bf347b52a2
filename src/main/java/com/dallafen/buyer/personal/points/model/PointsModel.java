/*
 * Reply holder whose only payload is the points count, kept as a String so it can be shown as is
 * but must be parsed for any arithmetic.
 */
package com.dallafen.buyer.personal.points.model;

/** Reply of orders/integral: the buyer's points. */
public class PointsModel {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String integral_count;

        public String getIntegral_count() {
            return integral_count;
        }
    }
}
