/*
 * Carries just the int code of a follow reply. Any other key in the reply has no field here.
 */
package com.dallafen.buyer.moments.model;

/** Reply of friend/store_follow. */
public class FollowModel {

    private int code;

    public int getCode() {
        return code;
    }
}
