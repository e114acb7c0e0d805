/*
 * Parameter holder for deleting a reply, made of nine String fields. The fields describe a path of
 * record, comment and second-level comment, each as an id plus its author's uid, with topic_id and
 * sec_id for other kinds of content. Each value is stored as given, and nothing checks that the
 * levels agree.
 */
package com.ralnerix.office.health580.entity.send;

/**
 * 删除二楼回复实体参数
 */

public class SendDelectEntity {
    /**
     * 删除内容类型
     */
    private String data_key;
    /**
     * 记录或文章id
     */
    private String record_id;
    /**
     * 分享记录uid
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
     * 二楼评论id
     */
    private String comment_second_id;
    /**
     * 二楼评论人uid
     */
    private String comment_second_uid;
    /**
     * topic_id(圈子专用)
     */
    private String topic_id;
    /**
     * 内容id
     */
    private String sec_id;

    /**
     * data_key names what is being deleted, but the class never reads it, so every setter works
     * whatever key is set.
     */
    public String getData_key() {
        return data_key;
    }

    public void setData_key(String data_key) {
        this.data_key = data_key;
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

    /**
     * comment_second_id and comment_second_uid go together, but setting one neither sets nor
     * clears the other.
     */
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
     * topic_id sits beside record_id rather than replacing it; both may be set at once, and no
     * rule here picks between them.
     */
    public String getTopic_id() {
        return topic_id;
    }

    public void setTopic_id(String topic_id) {
        this.topic_id = topic_id;
    }

    public String getSec_id() {
        return sec_id;
    }

    public void setSec_id(String sec_id) {
        this.sec_id = sec_id;
    }
}
