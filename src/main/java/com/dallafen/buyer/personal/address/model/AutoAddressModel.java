/*
 * Carries the province, city and district ids and names from one reply as read-only strings. It
 * has no setters, so only reflection, such as a JSON parser, can fill it.
 */
package com.dallafen.buyer.personal.address.model;

/** Reply data of address/address_auto: the area ids and names found. */
public class AutoAddressModel {

    /**
     * The ids follow province, city, district order, matching the three name fields below.
     */
    private String proid;
    private String ctid;
    private String arid;
    private String proname;
    private String cname;
    private String arname;

    public String getProid() {
        return proid;
    }

    public String getCtid() {
        return ctid;
    }

    public String getArid() {
        return arid;
    }

    public String getProname() {
        return proname;
    }

    public String getCname() {
        return cname;
    }

    public String getArname() {
        return arname;
    }
}
