/*
 * Request holder for adding a second-level comment. It repeats SendReviewEntity's fields except
 * record_data_key, and adds the id and uid of the comment being replied to, its parent's id and
 * uid, and floor. The two classes share no base type, so a field added to one is not added to the
 * other. All fourteen fields are Strings with plain accessors and no checks.
 */
package com.ralnerix.office.health580.entity.send;

/**
 * 添加二楼的评论
 */

public class SendReviewLowEntity {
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
     * As in SendReviewEntity, this is held as an unchecked String.
     */
    private String sec_data_key;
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
    /**
     * 评论id
     */
    private String comment_id;
    /**
     * 评论人uid
     */
    private String comment_uid;
    /**
     * 上级评论id
     */
    private String comment_second_id;
    /**
     * 上级评论人uid
     */
    private String comment_second_uid;
    /**
     * 根评论人uid
     */
    private String floor;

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

    public String getAudio() {
        return audio;
    }

    public void setAudio(String audio) {
        this.audio = audio;
    }

    /**
     * The default of 1 is not applied here either, so visible_type stays null until it is set.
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

    /**
     * comment_id and comment_uid name the comment being replied to, and the comment_second fields
     * name its parent; nothing checks that they differ or that each id comes with its uid.
     */
    public String getComment_id() {
        return comment_id;
    }

    public void setComment_id(String comment_id) {
        this.comment_id = comment_id;
    }

    public String getComment_uid() {
        return comment_uid;
    }

    public void setComment_uid(String comment_uid) {
        this.comment_uid = comment_uid;
    }

    public String getComment_second_id() {
        return comment_second_id;
    }

    public void setComment_second_id(String comment_second_id) {
        this.comment_second_id = comment_second_id;
    }

    public String getComment_second_uid() {
        return comment_second_uid;
    }

    public void setComment_second_uid(String comment_second_uid) {
        this.comment_second_uid = comment_second_uid;
    }

    /**
     * floor is stored and returned as a plain String; nothing here computes it from the other ids.
     */
    public String getFloor() {
        return floor;
    }

    public void setFloor(String floor) {
        this.floor = floor;
    }

    /**
     * msg_type and data_key are separate fields, and setting one does not affect the other.
     */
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
}
