/*
 * Describes content shared into a chat: its type, object id, title, description, avatar URL and
 * link. All are strings stored and returned unchanged by plain accessors.
 */
package com.ralnerix.office.health580.entity.result;

/**
 * Description 聊天分享内容
 */

public class ChatShareData {


    /**
     * 分享类型
     */
    private String share_type;
    /**
     * 分享内容ID
     */
    private String share_object_id;
    /**
     * 标题
     */
    private String share_title;
    /**
     * 内容描述
     */
    private String share_content;
    private String share_avatar_url;

    /**
     * 分享链接
     */
    private String share_url;

    /**
     * share_type is free text and is not limited to known values, so an unexpected type passes
     * through untouched and any dispatch on it happens at the caller.
     */
    public String getShare_type() {
        return share_type;
    }

    public void setShare_type(String share_type) {
        this.share_type = share_type;
    }

    public String getShare_object_id() {
        return share_object_id;
    }

    public void setShare_object_id(String share_object_id) {
        this.share_object_id = share_object_id;
    }

    public String getShare_title() {
        return share_title;
    }

    public void setShare_title(String share_title) {
        this.share_title = share_title;
    }

    public String getShare_content() {
        return share_content;
    }

    public void setShare_content(String share_content) {
        this.share_content = share_content;
    }

    public String getShare_avatar_url() {
        return share_avatar_url;
    }

    public void setShare_avatar_url(String share_avatar_url) {
        this.share_avatar_url = share_avatar_url;
    }

    public String getShare_url() {
        return share_url;
    }

    /**
     * URL fields are not validated or encoded; whatever string is set is returned as is, and the
     * value is null until set.
     */
    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }
}
