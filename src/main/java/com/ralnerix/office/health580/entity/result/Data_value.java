/*
 * Holds one record as received in a result. It covers author id and nickname, avatar URLs,
 * content, visibility, permission and state flags, reply count, message type, photos, forwarding
 * data, creation time and circle fields. Every field is a string, a list or an entity with plain
 * accessors and no checks or conversion, so flags and counts keep whatever text was set. Forwarded
 * content can be held two ways, as a list and as a single entity, and the class never derives one
 * from the other.
 */
package com.ralnerix.office.health580.entity.result;

import java.util.ArrayList;

/**
 * Description 记录
 */

public class Data_value {


    /**
     * 删除标記
     */
    private String is_delete;
    /**
     * id
     */
    private String record_id;
    /**
     * 用户id
     */
    private String record_uid;
    /**
     * 昵称
     */
    private String nickname;
    /**
     * 头像
     */
    private String avatar_url;
    /**
     * 头像小图
     */
    private String avatar_url_small;
    /**
     * 内容
     */
    private String content;

    /**
     * visible_type, can_forward, is_like and is_forward are strings that are not parsed or matched
     * against a fixed set; null means the value was never set.
     */
    private String visible_type;
    /**
     * 是否可以转发
     */
    private String can_forward;
    /**
     * 是否喜欢
     */
    private String is_like;
    /**
     * 回复数
     */
    private String reply_count;

    /**
     * 消息类型
     */
    private String msg_type;
    /**
     * 照片
     */
    private ArrayList<PhotoEntity> photo_array;
    /**
     * 是否转发
     */
    private String is_forward;

    /**
     * can_delete is a string flag stored independently of is_delete; setting one does not affect
     * the other.
     */
    private String can_delete;

    /**
     * forward_record and forward_record_entity are independent. Setting the list does not fill the
     * single entity, or the reverse, so code reading one must know which one the producer filled.
     */
    private ArrayList<ResultRecordEntity> forward_record;

    private ResultRecordEntity forward_record_entity;

    /**
     * 创建时间
     */
    private String create_time;

    /**
     * 圈子id
     */
    private String circle_id;

    /**
     * 是否自己屏蔽自己圈子
     */
    private String circle_is_black;


    public String getIs_delete() {
        return is_delete;
    }

    public void setIs_delete(String is_delete) {
        this.is_delete = is_delete;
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

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getMsg_type() {
        return msg_type;
    }

    public void setMsg_type(String msg_type) {
        this.msg_type = msg_type;
    }

    public String getVisible_type() {
        return visible_type;
    }

    public void setVisible_type(String visible_type) {
        this.visible_type = visible_type;
    }

    public String getCan_forward() {
        return can_forward;
    }

    public void setCan_forward(String can_forward) {
        this.can_forward = can_forward;
    }

    public String getIs_like() {
        return is_like;
    }

    public void setIs_like(String is_like) {
        this.is_like = is_like;
    }

    /**
     * reply_count is text, so incrementing it locally means parsing it, adding one and storing the
     * result back: "4" becomes 4, then 5, then "5".
     */
    public String getReply_count() {
        return reply_count;
    }

    public void setReply_count(String reply_count) {
        this.reply_count = reply_count;
    }

    /**
     * Returns the stored ArrayList itself, so changes made through it alter this record. The
     * setter takes ArrayList rather than List, so a List from List.of or Arrays.asList must be
     * copied into a new ArrayList first.
     */
    public ArrayList<PhotoEntity> getPhoto_array() {
        return photo_array;
    }

    public void setPhoto_array(ArrayList<PhotoEntity> photo_array) {
        this.photo_array = photo_array;
    }

    public String getIs_forward() {
        return is_forward;
    }

    public void setIs_forward(String is_forward) {
        this.is_forward = is_forward;
    }

    public String getCan_delete() {
        return can_delete;
    }

    public void setCan_delete(String can_delete) {
        this.can_delete = can_delete;
    }

    public ArrayList<ResultRecordEntity> getForward_record() {
        return forward_record;
    }

    public void setForward_record(ArrayList<ResultRecordEntity> forward_record) {
        this.forward_record = forward_record;
    }

    public ResultRecordEntity getForward_record_entity() {
        return forward_record_entity;
    }

    public void setForward_record_entity(ResultRecordEntity forward_record_entity) {
        this.forward_record_entity = forward_record_entity;
    }

    public String getAvatar_url() {
        return avatar_url;
    }

    public void setAvatar_url(String avatar_url) {
        this.avatar_url = avatar_url;
    }

    public String getAvatar_url_small() {
        return avatar_url_small;
    }

    public void setAvatar_url_small(String avatar_url_small) {
        this.avatar_url_small = avatar_url_small;
    }

    /**
     * create_time is kept as raw text; no date parsing or time zone handling happens here.
     */
    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getCircle_id() {
        return circle_id;
    }

    public void setCircle_id(String circle_id) {
        this.circle_id = circle_id;
    }

    /**
     * circle_is_black is stored raw like the other flags, and it is null when the source omits it.
     */
    public String getCircle_is_black() {
        return circle_is_black;
    }

    public void setCircle_is_black(String circle_is_black) {
        this.circle_is_black = circle_is_black;
    }
}
