/*
 * Carries one second-level reply as eleven text fields with a plain getter and setter each.
 * Nothing is computed or validated, and every unset field reads as null.
 */
package com.ralnerix.office.health580.entity.result;

/**
 * A reply to a reply (second level reply).
 */
public class Sec_reply {
    /**
     * The sec_ prefix on these three fields carries into the accessor names, so bean-style mapping
     * sees sec_id, sec_data_key and sec_uid.
     */
    private String sec_id;
    private String sec_data_key;
    private String sec_uid;
    private String name;
    private String avatar_url;
    private String content;
    /**
     * create_time is text, so sorting replies by it depends on its format.
     */
    private String create_time;
    private String comment_type;
    /**
     * reply_uid and reply_name are stored independently; nothing here checks that they describe
     * the same user.
     */
    private String reply_uid;
    private String reply_name;
    /**
     * A String rather than a boolean, so deciding whether deletion is offered means comparing
     * text, and the reader must handle a null value.
     */
    private String can_delete;

    public String getSec_id() {
        return sec_id;
    }

    public void setSec_id(String sec_id) {
        this.sec_id = sec_id;
    }

    public String getSec_data_key() {
        return sec_data_key;
    }

    public void setSec_data_key(String sec_data_key) {
        this.sec_data_key = sec_data_key;
    }

    public String getSec_uid() {
        return sec_uid;
    }

    public void setSec_uid(String sec_uid) {
        this.sec_uid = sec_uid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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

    public String getComment_type() {
        return comment_type;
    }

    public void setComment_type(String comment_type) {
        this.comment_type = comment_type;
    }

    public String getReply_uid() {
        return reply_uid;
    }

    public void setReply_uid(String reply_uid) {
        this.reply_uid = reply_uid;
    }

    public String getReply_name() {
        return reply_name;
    }

    public void setReply_name(String reply_name) {
        this.reply_name = reply_name;
    }

    public String getCan_delete() {
        return can_delete;
    }

    public void setCan_delete(String can_delete) {
        this.can_delete = can_delete;
    }
}
