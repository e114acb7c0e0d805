/*
 * Holds the details of one chat group as mutable fields, each with a getter and setter and no
 * logic between them. The yes/no attributes is_private, is_admin, is_ignore, is_top and is_remove
 * are strings rather than booleans, so callers decide which text means true. Any field never set
 * stays null, including the admin list.
 */
package com.ralnerix.office.health580.entity.result;

import java.util.List;

public class ResultGroupDetailEntity {
	/** 聊天群组ID */
	private String group_id;
	/**
	 * Kept alongside the group fields and not tied to any of them; setting it changes nothing
	 * else.
	 */
	private String data_key;
	/** 群主uid**/
	private String holder_uid;
	/** 聊天群组的标题  */
	private String title;
	/** 是否是私密聊天 */
	private String is_private;
	/** 聊天群组的标志图 */
	private String avatar_url;
	/** 管理员数组 */
	private List<String> admin_uids;
	/** 是否是管理员  */
	private String is_admin;
	/** 是否忽略消息 */
	private String is_ignore;
	/** 是否置顶  */
	private String is_top;
	/** 是否被移除  */
	private String is_remove;
	/** 聊天类型  */
	private String chat_type;
	public String getGroup_id() {
		return group_id;
	}
	public void setGroup_id(String group_id) {
		this.group_id = group_id;
	}
	public String getData_key() {
		return data_key;
	}
	public void setData_key(String data_key) {
		this.data_key = data_key;
	}
	public String getHolder_uid() {
		return holder_uid;
	}
	public void setHolder_uid(String holder_uid) {
		this.holder_uid = holder_uid;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}

	public String getIs_private() {
		return is_private;
	}

	public void setIs_private(String is_private) {
		this.is_private = is_private;
	}

	public String getAvatar_url() {
		return avatar_url;
	}
	public void setAvatar_url(String avatar_url) {
		this.avatar_url = avatar_url;
	}
	public String getIs_admin() {
		return is_admin;
	}
	public void setIs_admin(String is_admin) {
		this.is_admin = is_admin;
	}
	public String getIs_ignore() {
		return is_ignore;
	}
	public void setIs_ignore(String is_ignore) {
		this.is_ignore = is_ignore;
	}
	public String getIs_top() {
		return is_top;
	}
	public void setIs_top(String is_top) {
		this.is_top = is_top;
	}
	public String getIs_remove() {
		return is_remove;
	}
	public void setIs_remove(String is_remove) {
		this.is_remove = is_remove;
	}
	/**
	 * Returns the stored list itself, so edits made through it, or through the list first passed
	 * to setAdmin_uids, change what this object holds; it is null until that setter is called.
	 */
	public List<String> getAdmin_uids() {
		return admin_uids;
	}
	public void setAdmin_uids(List<String> admin_uids) {
		this.admin_uids = admin_uids;
	}
	public String getChat_type() {
		return chat_type;
	}
	public void setChat_type(String chat_type) {
		this.chat_type = chat_type;
	}
}
