/*
 * Holds every field that any chat message may carry, as strings plus two lists of strings. The
 * fields fall into a core set of keys, ids, content and title, and the from_, file_, photo_ and
 * share_ groups. chat_type and msg_type are plain text, and nothing here checks that the other
 * fields fit them. The object has no behaviour: callers set the fields their message uses and
 * leave the rest null.
 */
package com.ralnerix.office.health580.entity.send.chat;

import java.util.List;

/**
 * A chat message as sent over the socket.
 */
public class SendChatEntity {
    /**
     * data_key and gdata_key are both stored as given; this class does not derive one from the
     * other or require either.
     */
    private String data_key;
    private String gdata_key;
    private String chat_type;
    private String msg_type;
    /**
     * group_id, team_id and other_uid are independent optional strings. Nothing here requires any
     * one of them, so a message may leave any of them null.
     */
    private String group_id;
    private String team_id;
    private String other_uid;
    private String product_id;
    private String content;
    private String title;
    private String avatar_url;
    /**
     * is_private is a String, not a boolean, so it holds whatever text the sender writes, and an
     * unset value reads as null rather than false.
     */
    private String is_private;
    /**
     * from_message_id and from_content are set separately, so nothing here keeps the content in
     * step with the id.
     */
    private String from_message_id;
    private String from_content;
    /**
     * The file_ fields and the photo sizes are all text, so no number is parsed or range-checked
     * here; "0", "" and null all pass through as they are.
     */
    private String file_type;
    private String file_url;
    private String file_name;
    private String file_remark;
    private String file_size;
    /**
     * photo_width and photo_height are separate strings, and nothing here requires that both or
     * neither are set.
     */
    private String photo_width;
    private String photo_height;
    /**
     * The share_ group is six independent strings, and setting some of them and not others is
     * allowed.
     */
    private String share_avatar_url;
    private String share_content;
    private String share_object_id;
    private String share_title;
    private String share_type;
    private String share_url;
    /**
     * member_array and at_array keep the caller's list object. No copy is made on set or get, so
     * later edits to the list show through, and null stays null.
     */
    private List<String> member_array;
    private List<String> at_array;

    public String getData_key() {
        return data_key;
    }

    public void setData_key(String data_key) {
        this.data_key = data_key;
    }

    public String getGdata_key() {
        return gdata_key;
    }

    public void setGdata_key(String gdata_key) {
        this.gdata_key = gdata_key;
    }

    public String getChat_type() {
        return chat_type;
    }

    public void setChat_type(String chat_type) {
        this.chat_type = chat_type;
    }

    public String getMsg_type() {
        return msg_type;
    }

    public void setMsg_type(String msg_type) {
        this.msg_type = msg_type;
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

    public String getOther_uid() {
        return other_uid;
    }

    public void setOther_uid(String other_uid) {
        this.other_uid = other_uid;
    }

    public String getProduct_id() {
        return product_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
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

    public String getIs_private() {
        return is_private;
    }

    public void setIs_private(String is_private) {
        this.is_private = is_private;
    }

    public String getFrom_message_id() {
        return from_message_id;
    }

    public void setFrom_message_id(String from_message_id) {
        this.from_message_id = from_message_id;
    }

    public String getFrom_content() {
        return from_content;
    }

    public void setFrom_content(String from_content) {
        this.from_content = from_content;
    }

    public String getFile_type() {
        return file_type;
    }

    public void setFile_type(String file_type) {
        this.file_type = file_type;
    }

    public String getFile_url() {
        return file_url;
    }

    public void setFile_url(String file_url) {
        this.file_url = file_url;
    }

    public String getFile_name() {
        return file_name;
    }

    public void setFile_name(String file_name) {
        this.file_name = file_name;
    }

    public String getFile_remark() {
        return file_remark;
    }

    public void setFile_remark(String file_remark) {
        this.file_remark = file_remark;
    }

    public String getFile_size() {
        return file_size;
    }

    public void setFile_size(String file_size) {
        this.file_size = file_size;
    }

    public String getPhoto_width() {
        return photo_width;
    }

    public void setPhoto_width(String photo_width) {
        this.photo_width = photo_width;
    }

    public String getPhoto_height() {
        return photo_height;
    }

    public void setPhoto_height(String photo_height) {
        this.photo_height = photo_height;
    }

    public String getShare_avatar_url() {
        return share_avatar_url;
    }

    public void setShare_avatar_url(String share_avatar_url) {
        this.share_avatar_url = share_avatar_url;
    }

    public String getShare_content() {
        return share_content;
    }

    public void setShare_content(String share_content) {
        this.share_content = share_content;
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

    public String getShare_type() {
        return share_type;
    }

    public void setShare_type(String share_type) {
        this.share_type = share_type;
    }

    public String getShare_url() {
        return share_url;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    public List<String> getMember_array() {
        return member_array;
    }

    public void setMember_array(List<String> member_array) {
        this.member_array = member_array;
    }

    public List<String> getAt_array() {
        return at_array;
    }

    public void setAt_array(List<String> at_array) {
        this.at_array = at_array;
    }
}
