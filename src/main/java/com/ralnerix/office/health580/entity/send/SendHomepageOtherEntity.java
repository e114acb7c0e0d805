/*
 * Holds a friend id, a remark and a list of phone strings with plain getters and setters.
 */
package com.ralnerix.office.health580.entity.send;

import java.util.List;

/**
 * Sets the remark and phone numbers of a friend.
 */
public class SendHomepageOtherEntity {
    private String friend_uid;
    private String remark;
    private List<String> phone;

    public String getFriend_uid() {
        return friend_uid;
    }

    public void setFriend_uid(String friend_uid) {
        this.friend_uid = friend_uid;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * Returns the stored list itself, which is null until set; the caller's edits change this
     * request.
     */
    public List<String> getPhone() {
        return phone;
    }

    public void setPhone(List<String> phone) {
        this.phone = phone;
    }
}
