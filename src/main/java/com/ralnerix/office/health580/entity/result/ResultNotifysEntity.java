/*
 * Carries one notification as eighteen text fields plus three nested objects, each with a plain
 * getter and setter. Nothing is computed or checked, and the scalar fields are all Strings, so any
 * number or flag they carry must be parsed by the reader. The nested objects are stored and handed
 * back by reference, so a change made through a returned object shows in this one too.
 */
package com.ralnerix.office.health580.entity.result;

/**
 * A notification (reply, like, mention, follow...) with the post, reference and comment it concerns.
 */
public class ResultNotifysEntity {
    /**
     * Plain text rather than an enum, so no set of kinds is enforced here and an unexpected value
     * is stored as is.
     */
    private String type;
    private String message_id;
    /**
     * Held separately from message_id; nothing here links the two or requires them to differ.
     */
    private String original_message_id;
    private String object_id;
    private String comment_id;
    private String comment_sec_id;
    private String topic_id;
    private String topic_title;
    private String author_id;
    private String other_uid;
    private String nickname;
    private String avatar_url;
    private String content;
    private String create_time;
    /**
     * Text like the rest; no paging arithmetic happens in this class.
     */
    private String page;
    /**
     * A String, not a boolean, so reading it as a flag means comparing text, and null is possible
     * when the field was never set.
     */
    private String is_read;
    /**
     * Also text, so arithmetic on it needs parsing, and parsing throws on null or non-numeric
     * input.
     */
    private String unread_count;
    private String pml_callback;
    /**
     * The three nested objects default to null, so readers must check before dereferencing any of
     * them.
     */
    private Data_value record_dict;
    private Refer refer_dict;
    private Comment comment_dict;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getMessage_id() {
        return message_id;
    }

    public void setMessage_id(String message_id) {
        this.message_id = message_id;
    }

    public String getOriginal_message_id() {
        return original_message_id;
    }

    public void setOriginal_message_id(String original_message_id) {
        this.original_message_id = original_message_id;
    }

    public String getObject_id() {
        return object_id;
    }

    public void setObject_id(String object_id) {
        this.object_id = object_id;
    }

    public String getComment_id() {
        return comment_id;
    }

    public void setComment_id(String comment_id) {
        this.comment_id = comment_id;
    }

    public String getComment_sec_id() {
        return comment_sec_id;
    }

    public void setComment_sec_id(String comment_sec_id) {
        this.comment_sec_id = comment_sec_id;
    }

    public String getTopic_id() {
        return topic_id;
    }

    public void setTopic_id(String topic_id) {
        this.topic_id = topic_id;
    }

    public String getTopic_title() {
        return topic_title;
    }

    public void setTopic_title(String topic_title) {
        this.topic_title = topic_title;
    }

    public String getAuthor_id() {
        return author_id;
    }

    public void setAuthor_id(String author_id) {
        this.author_id = author_id;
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

    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public String getIs_read() {
        return is_read;
    }

    public void setIs_read(String is_read) {
        this.is_read = is_read;
    }

    public String getUnread_count() {
        return unread_count;
    }

    public void setUnread_count(String unread_count) {
        this.unread_count = unread_count;
    }

    public String getPml_callback() {
        return pml_callback;
    }

    public void setPml_callback(String pml_callback) {
        this.pml_callback = pml_callback;
    }

    /**
     * Returns the stored reference itself, not a copy; the same holds for getRefer_dict and
     * getComment_dict.
     */
    public Data_value getRecord_dict() {
        return record_dict;
    }

    public void setRecord_dict(Data_value record_dict) {
        this.record_dict = record_dict;
    }

    public Refer getRefer_dict() {
        return refer_dict;
    }

    public void setRefer_dict(Refer refer_dict) {
        this.refer_dict = refer_dict;
    }

    public Comment getComment_dict() {
        return comment_dict;
    }

    /**
     * Accepts null and replaces any earlier object without touching it.
     */
    public void setComment_dict(Comment comment_dict) {
        this.comment_dict = comment_dict;
    }
}
