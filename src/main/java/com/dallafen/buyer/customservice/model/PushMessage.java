/*
 * Holds one push notification's title, body and link target, read through getters only.
 */
package com.dallafen.buyer.customservice.model;

/**
 * 推送消息：link_type 0 首页、1 店铺、2 商品、3 圈子，link_id 为对应 id
 */

public class PushMessage {

    private String title;
    private String content;
    /**
     * link_type and link_id are kept as text, so callers compare the text codes listed above.
     */
    private String link_type;
    private String link_id;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getLink_type() {
        return link_type;
    }

    public String getLink_id() {
        return link_id;
    }
}
