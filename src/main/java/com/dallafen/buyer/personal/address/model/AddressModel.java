/*
 * Holds one delivery address as read-only fields filled from a server reply. It is Serializable,
 * so it can be put into a Bundle or an Intent extra.
 */
package com.dallafen.buyer.personal.address.model;

import java.io.Serializable;

/** One delivery address; area and area_id are "province;city;district". */
public class AddressModel implements Serializable {

    private String address_id;
    private String name;
    private String phone;
    private String area;
    private String area_id;
    private String area_desc;
    /**
     * The address list shows the default label only when this field is exactly "1".
     */
    private String is_default;

    public String getAddress_id() {
        return address_id;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getArea() {
        return area;
    }

    public String getArea_id() {
        return area_id;
    }

    public String getArea_desc() {
        return area_desc;
    }

    public String getIs_default() {
        return is_default;
    }
}
