/*
 * Request holder for adding a comment. It holds data_key, which chooses the content level, three
 * more key fields for comment, second level and record, the text or audio payload, a visibility
 * flag, and the target record's id and uid. All ten fields are Strings, stored and returned as
 * given.
 */
package com.ralnerix.office.health580.entity.send;

/**
 * 添加评论
 */

public class SendReviewEntity {
    /**
     * Only three values are listed for this field, and the class enforces none of them.
     */
    private String data_key;//内容类型(record分享记录;comment评论记录;sencond二级评论记录)
    /**
     * 消息类型
     */
    private String msg_type;
    /**
     * 评论记录id
     */
    private String comment_data_key;
    /**
     * Held, like comment_data_key and record_data_key, as an unchecked String.
     */
    private String sec_data_key;
    /**
     * 分享记录id
     */
    private String record_data_key;
    /**
     * 内容类型
     */
    private String content;
    /**
     * 语音路径
     */
    private String audio;
    /**
     * 可见类型1公开（默认）;2私密
     */
    private String visible_type;
    /**
     * 评论id
     */
    private String record_id;
    /**
     * 被评论记录id
     */
    private String record_uid;

    public String getData_key() {
        return data_key;
    }

    public void setData_key(String data_key) {
        this.data_key = data_key;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * content and audio are independent; both, one or neither may be set.
     */
    public String getAudio() {
        return audio;
    }

    public void setAudio(String audio) {
        this.audio = audio;
    }

    /**
     * The default of 1 is described but not applied here, so a new object has a null visible_type
     * until setVisible_type is called.
     */
    public String getVisible_type() {
        return visible_type;
    }

    public void setVisible_type(String visible_type) {
        this.visible_type = visible_type;
    }

    public String getRecord_id() {
        return record_id;
    }

    public void setRecord_id(String record_id) {
        this.record_id = record_id;
    }

    public String getRecord_uid() {
        return record_uid;
    }

    public void setRecord_uid(String record_uid) {
        this.record_uid = record_uid;
    }

    public String getMsg_type() {
        return msg_type;
    }

    public void setMsg_type(String msg_type) {
        this.msg_type = msg_type;
    }

    public String getComment_data_key() {
        return comment_data_key;
    }

    public void setComment_data_key(String comment_data_key) {
        this.comment_data_key = comment_data_key;
    }

    public String getSec_data_key() {
        return sec_data_key;
    }

    public void setSec_data_key(String sec_data_key) {
        this.sec_data_key = sec_data_key;
    }

    public String getRecord_data_key() {
        return record_data_key;
    }

    public void setRecord_data_key(String record_data_key) {
        this.record_data_key = record_data_key;
    }
}
