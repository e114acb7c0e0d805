/*
 * Plain holder of one circle's details; each field has a getter and setter, and nothing is
 * computed.
 */
package com.ralnerix.office.health580.entity.local;

import java.util.List;

/**
 * The details of one circle (channel), cached per user (stored).
 */
public class DBCircleDetailData {
    private long id;
    private String u_id;
    private String circle_id;
    private String name;
    private String avatar_url;
    private String type;
    /**
     * owner_uid and owner_name are stored separately, and nothing here keeps them in step.
     */
    private String owner_uid;
    private String owner_name;
    /**
     * The only list field. getAdmin_uids returns, and setAdmin_uids stores, the same List
     * reference, so a caller that changes the list changes this object too. It starts as null, not
     * as an empty list.
     */
    private List<String> admin_uids;
    /**
     * The is_* fields are Strings, so a flag is whatever text was set; no boolean conversion
     * happens here.
     */
    private String is_member;
    private String is_sign;
    private String is_black;
    private String is_auth;
    private String background_photo;
    /**
     * member_count, admin_count, black_count and number are also text and need parsing before any
     * arithmetic. For example, "12" + "3" gives "123", not 15.
     */
    private String member_count;
    private String number;
    private String admin_count;
    private String black_count;
    /**
     * create_time is a String, and this class fixes no format for it.
     */
    private String create_time;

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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getOwner_uid() {
        return owner_uid;
    }

    public void setOwner_uid(String owner_uid) {
        this.owner_uid = owner_uid;
    }

    public String getOwner_name() {
        return owner_name;
    }

    public void setOwner_name(String owner_name) {
        this.owner_name = owner_name;
    }

    public List<String> getAdmin_uids() {
        return admin_uids;
    }

    public void setAdmin_uids(List<String> admin_uids) {
        this.admin_uids = admin_uids;
    }

    public String getIs_member() {
        return is_member;
    }

    public void setIs_member(String is_member) {
        this.is_member = is_member;
    }

    public String getIs_sign() {
        return is_sign;
    }

    public void setIs_sign(String is_sign) {
        this.is_sign = is_sign;
    }

    public String getIs_black() {
        return is_black;
    }

    public void setIs_black(String is_black) {
        this.is_black = is_black;
    }

    public String getIs_auth() {
        return is_auth;
    }

    public void setIs_auth(String is_auth) {
        this.is_auth = is_auth;
    }

    public String getBackground_photo() {
        return background_photo;
    }

    public void setBackground_photo(String background_photo) {
        this.background_photo = background_photo;
    }

    public String getMember_count() {
        return member_count;
    }

    public void setMember_count(String member_count) {
        this.member_count = member_count;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getAdmin_count() {
        return admin_count;
    }

    public void setAdmin_count(String admin_count) {
        this.admin_count = admin_count;
    }

    public String getBlack_count() {
        return black_count;
    }

    public void setBlack_count(String black_count) {
        this.black_count = black_count;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }
}
