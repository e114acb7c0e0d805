/*
 * Plain holder of one circle-list entry: seven fields, each with a getter and setter and no other
 * behavior.
 */
package com.ralnerix.office.health580.entity.local;

/**
 * One circle of a circle list, cached per user (stored).
 */
public class DBCircleListEntiy {
    private long id;
    private String u_id;
    private String circle_id;
    private String name;
    private String avatar_url;
    private String owner_uid;
    /**
     * is_auth is a String, returned exactly as set, with no conversion to a boolean.
     */
    private String is_auth;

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

    public String getOwner_uid() {
        return owner_uid;
    }

    public void setOwner_uid(String owner_uid) {
        this.owner_uid = owner_uid;
    }

    public String getIs_auth() {
        return is_auth;
    }

    public void setIs_auth(String is_auth) {
        this.is_auth = is_auth;
    }
}
