/*
 * Holds the fields of an order reply: return_code, return_msg, appid, mch_id, nonce_str, sign,
 * result_code, prepay_id and trade_type, all strings. Unlike the other models, most fields have
 * public setters, so a parser can fill the object key by key after constructing it empty. Any key
 * the parser never sets stays null.
 */
package com.dallafen.buyer.pay.wx;

/**
 * 微信统一下单返回（XML 解析结果）
 */

public class WXModel {

    /**
     * Every field is a plain string. A caller therefore compares codes as text, and an absent
     * value is null, not an empty string.
     */
    private String return_code;
    private String return_msg;
    private String appid;
    private String mch_id;
    private String nonce_str;
    private String sign;
    private String result_code;
    private String prepay_id;
    private String trade_type;

    public String getReturn_code() {
        return return_code;
    }

    public void setReturn_code(String return_code) {
        this.return_code = return_code;
    }

    public void setReturn_msg(String return_msg) {
        this.return_msg = return_msg;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public void setMch_id(String mch_id) {
        this.mch_id = mch_id;
    }

    public void setNonce_str(String nonce_str) {
        this.nonce_str = nonce_str;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setResult_code(String result_code) {
        this.result_code = result_code;
    }

    /**
     * prepay_id is set separately from the other fields, so it remains null until its key has been
     * parsed.
     */
    public void setPrepay_id(String prepay_id) {
        this.prepay_id = prepay_id;
    }

    public void setTrade_type(String trade_type) {
        this.trade_type = trade_type;
    }

    public String getReturn_msg() {
        return return_msg;
    }

    public String getAppid() {
        return appid;
    }

    public String getMch_id() {
        return mch_id;
    }

    public String getNonce_str() {
        return nonce_str;
    }

    public String getSign() {
        return sign;
    }

    public String getResult_code() {
        return result_code;
    }

    public String getPrepay_id() {
        return prepay_id;
    }
}
