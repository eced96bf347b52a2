/*
 * Holds the signed-in user's data: uid and token, username and nickname, avatar path, huanxin,
 * is_member and pay_pwd as strings, and agent as an int. Six fields have setters, so the object
 * can be edited in place after loading.
 */
package com.dallafen.buyer.login.model;

/**
 * 登录用户信息，以 JSON 存在偏好设置里
 */

public class UserModel {

    /**
     * uid, token and huanxin have no setter, so they keep the values they were loaded with.
     * Changing them means loading a new object.
     */
    private String uid;
    private String token;
    private String username;
    private String nickname;
    private String headimg;
    private String huanxin;
    private String is_member;
    private String pay_pwd;
    private int agent;

    public String getUid() {
        return uid;
    }

    public String getToken() {
        return token;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHeadimg() {
        return headimg;
    }

    public void setHeadimg(String headimg) {
        this.headimg = headimg;
    }

    public String getHuanxin() {
        return huanxin;
    }

    public String getIs_member() {
        return is_member;
    }

    public void setIs_member(String is_member) {
        this.is_member = is_member;
    }

    public String getPay_pwd() {
        return pay_pwd;
    }

    public void setPay_pwd(String pay_pwd) {
        this.pay_pwd = pay_pwd;
    }

    public int getAgent() {
        return agent;
    }

    public void setAgent(int agent) {
        this.agent = agent;
    }
}
