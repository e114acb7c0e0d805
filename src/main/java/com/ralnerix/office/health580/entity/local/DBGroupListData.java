/*
 * Holds one chat-list row kept locally, as a mutable bean whose getters and setters store and
 * return each value unchanged, with no checks, defaults or derived values. Flags, counts and times
 * are all kept as strings, so callers must compare or parse them themselves. Three lists (members,
 * member avatars and at-entries) each sit beside a separate string field, and admin_uid does the
 * same. Nothing here keeps a list and its string in step, so whoever fills one must also fill the
 * other if both are read later.
 */
package com.ralnerix.office.health580.entity.local;

import java.util.List;

public class DBGroupListData {

    /**
     * 自己的u_id
     */
    private String u_id;
    /**
     * 数据key
     */
    private String data_key;
    /**
     * team_id
     */
    private String team_id;

    /**
     * 聊天类型
     */
    private String chat_type;

    /**
     * message_list_id
     */
    private String message_list_id;



    /**
     * 群ID
     */
    private String group_id;
    /**
     * 更新时间
     */
    private String update_time;
    /**
     * 是否已删除
     */
    private String is_delete;
    /**
     * is_ignore, is_top and is_remove are plain strings with no conversion or check, so any test
     * of them must use the exact text the writer stored, and a field never set reads null.
     */
    private String is_ignore;

    private String is_top;

    private String is_remove;

    private String other_uid;
    private String is_private;
    private String title;

    private String avatar_url;
    private String content;
    /**
     * unread_count is a String, so arithmetic needs parsing at the caller; a null or non-numeric
     * value makes that parse throw there, not here.
     */
    private String unread_count;
    private String is_locality;

    /**
     * id is a boxed Long, so it reads null until setId is called; unboxing it into a primitive, as
     * in long x = getId(), throws NullPointerException on a new row.
     */
    private Long id;

    private String gdata_key;

    /**
     * member_array and member_array_string are independent fields: a row filled only through
     * setMember_array still returns null from getMember_array_string.
     */
    private List<String> member_array;

    private String member_array_string;

    //几个头像
    private List<String> member_avatar;

    private String member_avatar_string;

    /**
     * at_array and at_array_string follow the same split, with no code here converting one into
     * the other.
     */
    private List<String> at_array;

    private String at_array_string;

    /**
     * qiniu_url is a separate string from avatar_url; neither is derived from the other.
     */
    private String qiniu_url;

    private String msg_uid;

    private String msg_type;

    private String msg_remark;

    private String is_at;

    /**
     * admin_uid holds a list despite its singular name, and admin_uid_string is its separately
     * stored string form.
     */
    private List<String> admin_uid;

    private String admin_uid_string;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getU_id() {
        return u_id;
    }

    public void setU_id(String u_id) {
        this.u_id = u_id;
    }

    public String getTeam_id() {
        return team_id;
    }

    public void setTeam_id(String team_id) {
        this.team_id = team_id;
    }

    public String getData_key() {
        return data_key;
    }

    public void setData_key(String data_key) {
        this.data_key = data_key;
    }

    public String getChat_type() {
        return chat_type;
    }

    public void setChat_type(String chat_type) {
        this.chat_type = chat_type;
    }

    public String getMessage_list_id() {
        return message_list_id;
    }

    public void setMessage_list_id(String message_list_id) {
        this.message_list_id = message_list_id;
    }

    public String getGroup_id() {
        return group_id;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    /**
     * update_time is a String, so sorting rows by it compares text; text order matches time order
     * only when every value uses one fixed-width format.
     */
    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public String getIs_delete() {
        return is_delete;
    }

    public void setIs_delete(String is_delete) {
        this.is_delete = is_delete;
    }

    public String getOther_uid() {
        return other_uid;
    }

    public void setOther_uid(String other_uid) {
        this.other_uid = other_uid;
    }

    public String getIs_private() {
        return is_private;
    }

    public void setIs_private(String is_private) {
        this.is_private = is_private;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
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

    public String getIs_ignore() {
        return is_ignore;
    }

    public void setIs_ignore(String is_ignore) {
        this.is_ignore = is_ignore;
    }

    public String getIs_top() {
        return is_top;
    }

    public void setIs_top(String is_top) {
        this.is_top = is_top;
    }

    public String getIs_remove() {
        return is_remove;
    }

    public void setIs_remove(String is_remove) {
        this.is_remove = is_remove;
    }

    public String getUnread_count() {
        return unread_count;
    }

    public void setUnread_count(String unread_count) {
        this.unread_count = unread_count;
    }

    public String getIs_locality() {
        return is_locality;
    }

    public void setIs_locality(String is_locality) {
        this.is_locality = is_locality;
    }

    /**
     * Returns the stored list itself, not a copy, so adding or removing through it changes this
     * row; setMember_array likewise keeps the caller's list reference.
     */
    public List<String> getMember_array() {
        return member_array;
    }

    public void setMember_array(List<String> member_array) {
        this.member_array = member_array;
    }

    public String getQiniu_url() {
        return qiniu_url;
    }

    public void setQiniu_url(String qiniu_url) {
        this.qiniu_url = qiniu_url;
    }

    public String getGdata_key() {
        return gdata_key;
    }

    public void setGdata_key(String gdata_key) {
        this.gdata_key = gdata_key;
    }

    public List<String> getAt_array() {
        return at_array;
    }

    public void setAt_array(List<String> at_array) {
        this.at_array = at_array;
    }

    public String getMember_array_string() {
        return member_array_string;
    }

    public void setMember_array_string(String member_array_string) {
        this.member_array_string = member_array_string;
    }

    public String getAt_array_string() {
        return at_array_string;
    }

    public void setAt_array_string(String at_array_string) {
        this.at_array_string = at_array_string;
    }

    public String getMsg_uid() {
        return msg_uid;
    }

    public void setMsg_uid(String msg_uid) {
        this.msg_uid = msg_uid;
    }

    public String getMsg_type() {
        return msg_type;
    }

    public void setMsg_type(String msg_type) {
        this.msg_type = msg_type;
    }

    public String getMsg_remark() {
        return msg_remark;
    }

    public void setMsg_remark(String msg_remark) {
        this.msg_remark = msg_remark;
    }

    public String getIs_at() {
        return is_at;
    }

    public void setIs_at(String is_at) {
        this.is_at = is_at;
    }

    public List<String> getAdmin_uid() {
        return admin_uid;
    }

    public void setAdmin_uid(List<String> admin_uid) {
        this.admin_uid = admin_uid;
    }

    public String getAdmin_uid_string() {
        return admin_uid_string;
    }

    public void setAdmin_uid_string(String admin_uid_string) {
        this.admin_uid_string = admin_uid_string;
    }

    public List<String> getMember_avatar() {
        return member_avatar;
    }

    public void setMember_avatar(List<String> member_avatar) {
        this.member_avatar = member_avatar;
    }

    public String getMember_avatar_string() {
        return member_avatar_string;
    }

    public void setMember_avatar_string(String member_avatar_string) {
        this.member_avatar_string = member_avatar_string;
    }
}
