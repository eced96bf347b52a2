/*
 * Reply holder for the profile: a status code and a DataBean with the nickname and the avatar
 * path, both as strings exactly as received.
 */
package com.dallafen.buyer.personal.setting.model;

/** Reply of store/buser_site: the stored nickname and avatar. */
public class PersonalInfoModel {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String nickname;
        private String headimg;

        public String getNickname() {
            return nickname;
        }

        public String getHeadimg() {
            return headimg;
        }
    }
}
