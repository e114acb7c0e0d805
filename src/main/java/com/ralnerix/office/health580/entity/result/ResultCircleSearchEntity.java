/*
 * Holds one circle found by search or recommendation as five strings, each stored and returned
 * unchanged and null until set.
 */
package com.ralnerix.office.health580.entity.result;

/**
 * A circle (channel) found by a search or recommended.
 */
public class ResultCircleSearchEntity {
    private String circle_id;
    private String name;
    private String avatar_url;
    private String type;
    /**
     * The member count is text; showing "1200" as a number or sorting by it needs Integer.parseInt
     * first, which fails on null or non-digits.
     */
    private String member_count;

    public String getCircle_id() {
        return circle_id;
    }

    public void setCircle_id(String circle_id) {
        this.circle_id = circle_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar_url() {
        return avatar_url;
    }

    public void setAvatar_url(String avatar_url) {
        this.avatar_url = avatar_url;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getMember_count() {
        return member_count;
    }

    public void setMember_count(String member_count) {
        this.member_count = member_count;
    }
}
