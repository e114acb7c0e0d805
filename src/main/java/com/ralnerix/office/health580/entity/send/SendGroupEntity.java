/*
 * Request holder for group updates. It carries a data_key naming the update, the group and member
 * ids, a new value with its update type, an avatar URL, an admin flag and a member list. Each
 * field is stored and returned as given, with no checks.
 */
package com.ralnerix.office.health580.entity.send;

import java.util.List;

/**
 * 发送数据的实体对象
 */

public class SendGroupEntity {
    /**
     * 发送更新的类型
     */
    private String data_key;
    /**
     * 群头像
     */
    private String avatar_url;
    /**
     * 群成员id
     */
    private String other_uid;
    /**
     * 群组id
     */
    private String group_id;
    /**
     * 更新的类型 name;nickname;describe;group_arow
     */
    private String update_type;
    /**
     * 群成员的名称
     */
    private String update_value;
    /**
     * 群成员
     */
    private List<String> members;
    /**
     * 判断是否是群管理员
     */
    private String is_admin;

    public String getGroup_id() {
        return group_id;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    /**
     * update_type selects what update_value carries; its field comment lists name, nickname,
     * describe and group_arow, but nothing here restricts it to those values.
     */
    public String getUpdate_type() {
        return update_type;
    }

    public void setUpdate_type(String update_type) {
        this.update_type = update_type;
    }

    public String getUpdate_value() {
        return update_value;
    }

    public void setUpdate_value(String update_value) {
        this.update_value = update_value;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made by the receiver reach this
     * object.
     */
    public List<String> getMembers() {
        return members;
    }

    /**
     * Keeps the list reference that is passed in; a null argument is stored as null.
     */
    public void setMembers(List<String> members) {
        this.members = members;
    }

    public String getData_key() {
        return data_key;
    }

    public void setData_key(String data_key) {
        this.data_key = data_key;
    }

    public String getAvatar_url() {
        return avatar_url;
    }

    public void setAvatar_url(String avatar_url) {
        this.avatar_url = avatar_url;
    }

    public String getOther_uid() {
        return other_uid;
    }

    public void setOther_uid(String other_uid) {
        this.other_uid = other_uid;
    }

    /**
     * The admin flag is a String, and no value range is set for it here.
     */
    public String getIs_admin() {
        return is_admin;
    }

    public void setIs_admin(String is_admin) {
        this.is_admin = is_admin;
    }
}
