/*
 * Plain holder of one request row; each field has a plain getter and setter.
 */
package com.ralnerix.office.health580.entity.local;

/**
 * A friend request received by the user (stored).
 */
public class DBFriendApplyListEntity {
    private long id;
    private String u_id;
    private String other_uid;
    private String nickname;
    private String avatar_url;
    /**
     * content is kept as given, with no length limit or trimming.
     */
    private String content;
    /**
     * is_deal is text, not a boolean, and this class sets no allowed values for it.
     */
    private String is_deal;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getU_id() {
        return u_id;
    }

    public void setU_id(String u_id) {
        this.u_id = u_id;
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

    public String getIs_deal() {
        return is_deal;
    }

    public void setIs_deal(String is_deal) {
        this.is_deal = is_deal;
    }
}
