/*
 * Holds one chat message. Plain String fields carry ids, names, flags and text, and four
 * object-typed fields and one List each sit beside a String field with a matching name. Every
 * field has a getter and setter that store or return the value as is. Nothing here converts
 * between an object field and its String partner, so callers keep each pair in step.
 */
package com.ralnerix.office.health580.entity.local;

import com.ralnerix.office.health580.entity.result.ChatShareData;
import com.ralnerix.office.health580.entity.result.FileDict;

import java.util.List;

/**
 * One chat message (stored). The object and list fields are not columns: each is kept as JSON in its *_string / *_String twin.
 */
public class MsgDict {
    private long id;
    private String u_id;
    /** the owner of the row (the signed-in user) */
    private String u_uid;
    /**
     * data_key and gdata_key are separate Strings, and nothing here derives one from the other.
     */
    private String data_key;
    private String gdata_key;
    /**
     * message_id is text, so comparing ids as strings puts "10" before "9".
     */
    private String message_id;
    /**
     * group_id, group_name and team_id are separate Strings, and nothing checks that a name
     * matches an id.
     */
    private String group_id;
    private String group_name;
    private String team_id;
    /**
     * other_uid, other_name and other_url are kept apart from nickname and avatar_url, and each
     * has its own setter.
     */
    private String other_uid;
    private String other_name;
    private String other_url;
    /**
     * chat_type and msg_type are Strings with no allowed values fixed in this class; callers
     * branch on their text.
     */
    private String chat_type;
    private String msg_type;
    private String title;
    private String nickname;
    private String avatar_url;
    private String content;
    /**
     * create_time is a String too, so sorting by it as text is right only when every value has the
     * same width and format.
     */
    private String create_time;
    private String state;
    /**
     * The is_* fields hold text, not booleans; "false" and "0" are both just non-empty Strings
     * here.
     */
    private String is_delete;
    private String is_showtime;
    private String is_private;
    private String is_at;
    /**
     * The three from_* fields are independent Strings. Nothing ties them to another MsgDict or
     * updates them together.
     */
    private String from_message_id;
    private String from_content;
    private String from_nickname;
    /**
     * product_id is separate from product_dict, and setting the object does not fill in the id.
     */
    private String product_id;
    /**
     * file_type is separate from file_dict, so the two can disagree when only one is set.
     */
    private String file_type;
    /**
     * file_dict and file_dict_string change only through their own setters. setFile_dict does not
     * refresh the String, and setFile_dict_string does not rebuild the object.
     */
    private FileDict file_dict;
    private String file_dict_string;
    /**
     * product_dict holds a Product_Array. It and product_dict_string change independently, like
     * the file pair.
     */
    private Product_Array product_dict;
    private String product_dict_string;
    /**
     * share_dict and share_dict_string are likewise independent, and setting one leaves the other
     * as it was.
     */
    private ChatShareData share_dict;
    private String share_dict_string;
    /**
     * noty_dict and noty_dict_string follow the same pattern, with no conversion in either setter.
     */
    private NotyDict noty_dict;
    private String noty_dict_string;
    /**
     * at_array is null until set, and neither of its accessors touches at_array_String.
     */
    private List<String> at_array;
    private String at_array_String;
    /**
     * member_array_String has no object partner in this class. It is the only one of the six
     * *_string / *_String fields that stands alone.
     */
    private String member_array_String;
    /**
     * The eight helper_* fields are plain Strings set one at a time. Nothing groups them, so
     * updating some leaves earlier values in the rest.
     */
    private String helper_helperType;
    private String helper_remark;
    private String helper_avatarURL;
    private String helper_objectID;
    private String helper_objectName;
    /**
     * helper_dealStatus is text, and no status values are defined here.
     */
    private String helper_dealStatus;
    private String helper_extra;
    /**
     * helper_groupID is separate from group_id, and setting one does not change the other.
     */
    private String helper_groupID;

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

    public String getU_uid() {
        return u_uid;
    }

    public void setU_uid(String u_uid) {
        this.u_uid = u_uid;
    }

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

    public String getMessage_id() {
        return message_id;
    }

    public void setMessage_id(String message_id) {
        this.message_id = message_id;
    }

    public String getGroup_id() {
        return group_id;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public String getGroup_name() {
        return group_name;
    }

    public void setGroup_name(String group_name) {
        this.group_name = group_name;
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

    public String getOther_name() {
        return other_name;
    }

    public void setOther_name(String other_name) {
        this.other_name = other_name;
    }

    public String getOther_url() {
        return other_url;
    }

    public void setOther_url(String other_url) {
        this.other_url = other_url;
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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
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

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getIs_delete() {
        return is_delete;
    }

    public void setIs_delete(String is_delete) {
        this.is_delete = is_delete;
    }

    public String getIs_showtime() {
        return is_showtime;
    }

    public void setIs_showtime(String is_showtime) {
        this.is_showtime = is_showtime;
    }

    public String getIs_private() {
        return is_private;
    }

    public void setIs_private(String is_private) {
        this.is_private = is_private;
    }

    public String getIs_at() {
        return is_at;
    }

    public void setIs_at(String is_at) {
        this.is_at = is_at;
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

    public String getFrom_nickname() {
        return from_nickname;
    }

    public void setFrom_nickname(String from_nickname) {
        this.from_nickname = from_nickname;
    }

    public String getProduct_id() {
        return product_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public String getFile_type() {
        return file_type;
    }

    public void setFile_type(String file_type) {
        this.file_type = file_type;
    }

    public FileDict getFile_dict() {
        return file_dict;
    }

    /**
     * Stores the reference it is given, with no copy, so later changes to that FileDict show
     * through this message.
     */
    public void setFile_dict(FileDict file_dict) {
        this.file_dict = file_dict;
    }

    public String getFile_dict_string() {
        return file_dict_string;
    }

    public void setFile_dict_string(String file_dict_string) {
        this.file_dict_string = file_dict_string;
    }

    public Product_Array getProduct_dict() {
        return product_dict;
    }

    public void setProduct_dict(Product_Array product_dict) {
        this.product_dict = product_dict;
    }

    public String getProduct_dict_string() {
        return product_dict_string;
    }

    public void setProduct_dict_string(String product_dict_string) {
        this.product_dict_string = product_dict_string;
    }

    public ChatShareData getShare_dict() {
        return share_dict;
    }

    public void setShare_dict(ChatShareData share_dict) {
        this.share_dict = share_dict;
    }

    public String getShare_dict_string() {
        return share_dict_string;
    }

    public void setShare_dict_string(String share_dict_string) {
        this.share_dict_string = share_dict_string;
    }

    public NotyDict getNoty_dict() {
        return noty_dict;
    }

    public void setNoty_dict(NotyDict noty_dict) {
        this.noty_dict = noty_dict;
    }

    public String getNoty_dict_string() {
        return noty_dict_string;
    }

    public void setNoty_dict_string(String noty_dict_string) {
        this.noty_dict_string = noty_dict_string;
    }

    /**
     * Returns the stored List itself, not a copy, so adding to the result changes this message.
     */
    public List<String> getAt_array() {
        return at_array;
    }

    /**
     * Stores the caller's List reference, so changes the caller makes afterwards also appear here.
     */
    public void setAt_array(List<String> at_array) {
        this.at_array = at_array;
    }

    public String getAt_array_String() {
        return at_array_String;
    }

    public void setAt_array_String(String at_array_String) {
        this.at_array_String = at_array_String;
    }

    public String getMember_array_String() {
        return member_array_String;
    }

    public void setMember_array_String(String member_array_String) {
        this.member_array_String = member_array_String;
    }

    public String getHelper_helperType() {
        return helper_helperType;
    }

    public void setHelper_helperType(String helper_helperType) {
        this.helper_helperType = helper_helperType;
    }

    public String getHelper_remark() {
        return helper_remark;
    }

    public void setHelper_remark(String helper_remark) {
        this.helper_remark = helper_remark;
    }

    public String getHelper_avatarURL() {
        return helper_avatarURL;
    }

    public void setHelper_avatarURL(String helper_avatarURL) {
        this.helper_avatarURL = helper_avatarURL;
    }

    public String getHelper_objectID() {
        return helper_objectID;
    }

    public void setHelper_objectID(String helper_objectID) {
        this.helper_objectID = helper_objectID;
    }

    public String getHelper_objectName() {
        return helper_objectName;
    }

    public void setHelper_objectName(String helper_objectName) {
        this.helper_objectName = helper_objectName;
    }

    public String getHelper_dealStatus() {
        return helper_dealStatus;
    }

    public void setHelper_dealStatus(String helper_dealStatus) {
        this.helper_dealStatus = helper_dealStatus;
    }

    public String getHelper_extra() {
        return helper_extra;
    }

    public void setHelper_extra(String helper_extra) {
        this.helper_extra = helper_extra;
    }

    public String getHelper_groupID() {
        return helper_groupID;
    }

    public void setHelper_groupID(String helper_groupID) {
        this.helper_groupID = helper_groupID;
    }
}
