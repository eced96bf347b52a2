/*
 * Serializable holder for one message as the activity uses it. Every field is a String with a
 * getter and setter. The activity parses msg_link_type as an integer and uses msg_link_id as the
 * target id.
 */
package com.dallafen.buyer.personal.message.model;

import java.io.Serializable;

public class MessageModel implements Serializable {
    private String msg_id;
    private String msg_title;
    private String msg_content;
    private String add_time;
    private String msg_link;
    /**
     * is_read is a String, not a boolean; nothing shown here interprets its values.
     */
    private String is_read;
    private String type_name;
    private String msg_link_id;

    /**
     * Lists every field except msg_link_id and msg_link_type, so log output does not show where a
     * message links.
     */
    @Override
    public String toString() {
        return "MessageModel{" +
                "msg_id='" + msg_id + '\'' +
                ", msg_title='" + msg_title + '\'' +
                ", msg_content='" + msg_content + '\'' +
                ", add_time='" + add_time + '\'' +
                ", msg_link='" + msg_link + '\'' +
                ", is_read='" + is_read + '\'' +
                ", type_name='" + type_name + '\'' +
                '}';
    }

    /**
     * Read by the item click handler with Integer.parseInt: 1 opens a shop, 2 a product, 3 a
     * moment.
     */
    private String msg_link_type;

    public String getMsg_link_type() {
        return msg_link_type;
    }

    public void setMsg_link_type(String msg_link_type) {
        this.msg_link_type = msg_link_type;
    }

    /**
     * Id of the linked shop, product or moment; an empty value makes the click handler skip
     * navigation.
     */
    public String getMsg_link_id() {
        return msg_link_id;
    }

    public void setMsg_link_id(String msg_link_id) {
        this.msg_link_id = msg_link_id;
    }

    public String getMsg_id() {
        return msg_id;
    }

    public void setMsg_id(String msg_id) {
        this.msg_id = msg_id;
    }

    public String getMsg_title() {
        return msg_title;
    }

    public void setMsg_title(String msg_title) {
        this.msg_title = msg_title;
    }

    public String getMsg_content() {
        return msg_content;
    }

    public void setMsg_content(String msg_content) {
        this.msg_content = msg_content;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public String getMsg_link() {
        return msg_link;
    }

    public void setMsg_link(String msg_link) {
        this.msg_link = msg_link;
    }

    public String getIs_read() {
        return is_read;
    }

    public void setIs_read(String is_read) {
        this.is_read = is_read;
    }

    public String getType_name() {
        return type_name;
    }

    public void setType_name(String type_name) {
        this.type_name = type_name;
    }
}
