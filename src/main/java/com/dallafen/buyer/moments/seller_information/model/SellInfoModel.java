/*
 * Wraps a seller reply: an int code and a DataBean that pairs a UserinfoBean profile with imgs, a
 * list of path strings. Every profile field is a string, including is_vip and is_believe. Both
 * nested classes are static, so each level can be built on its own.
 */
package com.dallafen.buyer.moments.seller_information.model;

import java.util.List;

/** Reply of friend/friend_more: a seller's profile and pictures. */
public class SellInfoModel {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private UserinfoBean userinfo;
        /**
         * Plain path strings, so anything showing them has to add the image base URL itself.
         */
        private List<String> imgs;

        public UserinfoBean getUserinfo() {
            return userinfo;
        }

        public List<String> getImgs() {
            return imgs;
        }

        public static class UserinfoBean {
            private String suid;
            private String store_id;
            private String companyname;
            private String logo;
            private String img;
            private String area;
            /**
             * Here is_vip is a string, while MoreStoreModel.is_vip is an int, so the same key is
             * read with different types in the two classes.
             */
            private String is_vip;
            private String is_believe;
            private String level_img;

            public String getSuid() {
                return suid;
            }

            public String getStore_id() {
                return store_id;
            }

            public String getCompanyname() {
                return companyname;
            }

            public String getLogo() {
                return logo;
            }

            public String getImg() {
                return img;
            }

            public String getArea() {
                return area;
            }

            public String getIs_vip() {
                return is_vip;
            }

            public String getIs_believe() {
                return is_believe;
            }

            public String getLevel_img() {
                return level_img;
            }
        }
    }
}
