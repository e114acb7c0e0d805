/*
 * Holds one circle notification: its ids and kinds, the circle both as a bare id and as an
 * embedded detail object, the other user's name and picture, its text, its time and its handling
 * status. Every field except circle_dict is a string stored as given, with no parsing or checks,
 * and all start null.
 */
package com.ralnerix.office.health580.entity.result;

import com.ralnerix.office.health580.entity.local.DBCircleDetailData;

/**
 * A circle (channel) notification.
 */
public class ResultCircleMsgEntity {
    private String message_id;
    private String msg_type;
    /**
     * msg_type and type are two separate kind fields; the class neither relates them nor limits
     * their values.
     */
    private String type;
    private String circle_id;
    /**
     * Held by reference beside circle_id; nothing keeps the two in agreement, so a caller that
     * sets one should set the other.
     */
    private DBCircleDetailData circle_dict;
    private String other_uid;
    private String nickname;
    private String avatar_url;
    private String content;
    private String create_time;
    /**
     * A text status left for callers to read; setting it changes only this object.
     */
    private String deal_status;

    public String getMessage_id() {
        return message_id;
    }

    public void setMessage_id(String message_id) {
        this.message_id = message_id;
    }

    public String getMsg_type() {
        return msg_type;
    }

    public void setMsg_type(String msg_type) {
        this.msg_type = msg_type;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCircle_id() {
        return circle_id;
    }

    public void setCircle_id(String circle_id) {
        this.circle_id = circle_id;
    }

    public DBCircleDetailData getCircle_dict() {
        return circle_dict;
    }

    public void setCircle_dict(DBCircleDetailData circle_dict) {
        this.circle_dict = circle_dict;
    }

    public String getOther_uid() {
        return other_uid;
    }

    public void setOther_uid(String other_uid) {
        this.other_uid = other_uid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar_url() {
        return avatar_url;
    }

    public void setAvatar_url(String avatar_url) {
        this.avatar_url = avatar_url;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getDeal_status() {
        return deal_status;
    }

    public void setDeal_status(String deal_status) {
        this.deal_status = deal_status;
    }
}
