/*
 * Carries every field of one circle post as mutable state: author, circle, text, counts and
 * permission flags, plus a list of photos and a local flag. Counts and flags are stored as text,
 * so the class never parses or checks them, and callers must convert them before doing arithmetic
 * or comparisons. The only values that are not strings are the photo list, held by reference, and
 * isLocal, which is false on a new instance.
 */
package com.ralnerix.office.health580.entity.result;

import java.util.ArrayList;

/**
 * One post of a circle (channel). isLocal marks a post that is still being uploaded.
 */
public class CircleRecordsListData {
    private String record_id;
    private String record_uid;
    /**
     * Has the same name as the key that UploadNumEntity counts upload attempts by; nothing in this
     * class links the two or checks that they match.
     */
    private String data_key;
    private String circle_id;
    private String circle_name;
    private String msg_type;
    private String title;
    private String content;
    private String web_url;
    private String nickname;
    private String avatar_url;
    private String avatar_url_small;
    private String create_time;
    /**
     * Null until setPhoto_array is called, so readers must check for null before iterating.
     */
    private ArrayList<PhotoEntity> photo_array;
    /**
     * Like and reply counts are strings; adding one to "3" needs Integer.parseInt first, and a
     * null or non-numeric value would throw at that call, not here.
     */
    private String like_count;
    private String is_like;
    private String reply_count;
    private String is_top;
    private String can_top;
    private String can_delete;
    private String is_auth;
    /**
     * Defaults to false, so a post counts as not local unless setIsLocal(true) is called.
     */
    private boolean isLocal;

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

    public String getData_key() {
        return data_key;
    }

    public void setData_key(String data_key) {
        this.data_key = data_key;
    }

    public String getCircle_id() {
        return circle_id;
    }

    public void setCircle_id(String circle_id) {
        this.circle_id = circle_id;
    }

    public String getCircle_name() {
        return circle_name;
    }

    public void setCircle_name(String circle_name) {
        this.circle_name = circle_name;
    }

    public String getMsg_type() {
        return msg_type;
    }

    public void setMsg_type(String msg_type) {
        this.msg_type = msg_type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getWeb_url() {
        return web_url;
    }

    public void setWeb_url(String web_url) {
        this.web_url = web_url;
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

    public String getAvatar_url_small() {
        return avatar_url_small;
    }

    public void setAvatar_url_small(String avatar_url_small) {
        this.avatar_url_small = avatar_url_small;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller that changes it changes this post.
     */
    public ArrayList<PhotoEntity> getPhoto_array() {
        return photo_array;
    }

    /**
     * Keeps the passed list by reference; later changes the caller makes to that list also show up
     * in this post.
     */
    public void setPhoto_array(ArrayList<PhotoEntity> photo_array) {
        this.photo_array = photo_array;
    }

    public String getLike_count() {
        return like_count;
    }

    public void setLike_count(String like_count) {
        this.like_count = like_count;
    }

    public String getIs_like() {
        return is_like;
    }

    public void setIs_like(String is_like) {
        this.is_like = is_like;
    }

    public String getReply_count() {
        return reply_count;
    }

    public void setReply_count(String reply_count) {
        this.reply_count = reply_count;
    }

    public String getIs_top() {
        return is_top;
    }

    public void setIs_top(String is_top) {
        this.is_top = is_top;
    }

    public String getCan_top() {
        return can_top;
    }

    public void setCan_top(String can_top) {
        this.can_top = can_top;
    }

    public String getCan_delete() {
        return can_delete;
    }

    public void setCan_delete(String can_delete) {
        this.can_delete = can_delete;
    }

    public String getIs_auth() {
        return is_auth;
    }

    public void setIs_auth(String is_auth) {
        this.is_auth = is_auth;
    }

    public boolean isLocal() {
        return isLocal;
    }

    /**
     * The only way to change the local mark; nothing in the class resets it.
     */
    public void setIsLocal(boolean isLocal) {
        this.isLocal = isLocal;
    }
}
