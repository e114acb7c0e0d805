/*
 * Carries the parameters for clearing chat records or marking them read as eight String fields.
 * Each field has a plain getter and setter with no checks or conversion. Flags and numbers such as
 * type, is_read and unread_count therefore stay as text, so callers compare them as strings like
 * "0" or "1" and parse unread_count themselves.
 */
package com.ralnerix.office.health580.entity.send.chat;

/**
 * 清空团队聊天记录实体
 */
public class SendClearTeamChatEntity {

    private String type;//是否为团队聊天  0为个人聊天  1为团队聊天
    private String group_id;//聊天团队群的id
    private String team_id;//当前团队id
    private String is_read;//是否全部已读,0为还有未读  1为全部已读
    private String current_teamid;//当前团队的id（为了区分是否是当前团队）
    private String unread_count;//未读消息个数
    private String message_id;//是"type"为"1"时消息的id  也就是清空单个消息
    private String other_uid;//聊天对象的id

    /**
     * No constructor or default fills any field, so every getter returns null until its setter has
     * been called.
     */
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getGroup_id() {
        return group_id;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public String getTeam_id() {
        return team_id;
    }

    public void setTeam_id(String team_id) {
        this.team_id = team_id;
    }

    public String getIs_read() {
        return is_read;
    }

    public void setIs_read(String is_read) {
        this.is_read = is_read;
    }

    public String getCurrent_teamid() {
        return current_teamid;
    }

    public void setCurrent_teamid(String current_teamid) {
        this.current_teamid = current_teamid;
    }

    public String getUnread_count() {
        return unread_count;
    }

    public void setUnread_count(String unread_count) {
        this.unread_count = unread_count;
    }

    public String getMessage_id() {
        return message_id;
    }

    public void setMessage_id(String message_id) {
        this.message_id = message_id;
    }

    public String getOther_uid() {
        return other_uid;
    }

    public void setOther_uid(String other_uid) {
        this.other_uid = other_uid;
    }
}
