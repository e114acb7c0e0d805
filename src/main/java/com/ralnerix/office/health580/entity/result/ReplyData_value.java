/*
 * Holds one comment reply as plain mutable state, where each field is set and read only through
 * its own accessor, with no checks, conversion or derived values. Nearly every value, including
 * flags such as can_delete and the floor number, is a string, so callers must parse or compare the
 * text themselves. Any field not set stays null, while txetViewHeight starts at 0 and isLocal at
 * false. Nested replies are held as a list of Sec_reply objects, and a data_key string is kept
 * alongside the other fields.
 */
package com.ralnerix.office.health580.entity.result;

import java.util.ArrayList;

/**
 * 文章评论详情
 *
 */
public class ReplyData_value {
	private String u_id;
	/**
	 * Because the floor is a string rather than a number, sorting or comparing floors needs
	 * parsing by the caller; for example "10" sorts before "9" as text.
	 */
	private String floor;//评论楼层
	private String comment_second_id;//二级评论ID
	private String comment_second_uid;//二级评论用户ID
	private String comment_type;//评论类型
	private String reply_uid_nickname;//被回复昵称
	private String reply_uid;
	private String comment_id;
	private String comment_uid;
	private String content;
	private String audio;
	private String visible_type;
	private String msg_type;
	/**
	 * The class gives this string no meaning of its own, so whether deletion is allowed depends on
	 * how callers compare the text; it is null when unset.
	 */
	private String can_delete;//是否可以删除
	private String name;
	private String avatar_url;
	private String create_time;
	private String reply_name;
	private String sec_more;
	/**
	 * The list is stored and returned by reference, so later changes through the caller's list or
	 * through getSec_reply show up here. Null means no list was set, which is not the same as an
	 * empty list.
	 */
	private ArrayList<Sec_reply> sec_reply;
	private String data_key;
	/**
	 * A primitive int with no link to any other field, so it reads 0 until setTxetViewHeight is
	 * called.
	 */
	private int txetViewHeight;
	/**
	 * Starts false explicitly; only setIsLocal changes it after construction.
	 */
	private boolean isLocal=false;

	public String getU_id() {
		return u_id;
	}

	public void setU_id(String u_id) {
		this.u_id = u_id;
	}

	public String getFloor() {
		return floor;
	}

	public void setFloor(String floor) {
		this.floor = floor;
	}

	public String getComment_second_id() {
		return comment_second_id;
	}

	public void setComment_second_id(String comment_second_id) {
		this.comment_second_id = comment_second_id;
	}

	public String getComment_second_uid() {
		return comment_second_uid;
	}

	public void setComment_second_uid(String comment_second_uid) {
		this.comment_second_uid = comment_second_uid;
	}

	public String getComment_type() {
		return comment_type;
	}

	public void setComment_type(String comment_type) {
		this.comment_type = comment_type;
	}

	public String getReply_uid_nickname() {
		return reply_uid_nickname;
	}

	public void setReply_uid_nickname(String reply_uid_nickname) {
		this.reply_uid_nickname = reply_uid_nickname;
	}

	public String getReply_uid() {
		return reply_uid;
	}

	public void setReply_uid(String reply_uid) {
		this.reply_uid = reply_uid;
	}

	public String getComment_id() {
		return comment_id;
	}

	public void setComment_id(String comment_id) {
		this.comment_id = comment_id;
	}

	public String getComment_uid() {
		return comment_uid;
	}

	public void setComment_uid(String comment_uid) {
		this.comment_uid = comment_uid;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getAudio() {
		return audio;
	}

	public void setAudio(String audio) {
		this.audio = audio;
	}

	public String getVisible_type() {
		return visible_type;
	}

	public void setVisible_type(String visible_type) {
		this.visible_type = visible_type;
	}

	public String getMsg_type() {
		return msg_type;
	}

	public void setMsg_type(String msg_type) {
		this.msg_type = msg_type;
	}

	public String getCan_delete() {
		return can_delete;
	}

	public void setCan_delete(String can_delete) {
		this.can_delete = can_delete;
	}

	public int getTxetViewHeight() {
		return txetViewHeight;
	}

	public void setTxetViewHeight(int txetViewHeight) {
		this.txetViewHeight = txetViewHeight;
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
	public String getCreate_time() {
		return create_time;
	}
	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}
	public String getReply_name() {
		return reply_name;
	}
	public void setReply_name(String reply_name) {
		this.reply_name = reply_name;
	}
	public String getSec_more() {
		return sec_more;
	}
	public void setSec_more(String sec_more) {
		this.sec_more = sec_more;
	}
	public ArrayList<Sec_reply> getSec_reply() {
		return sec_reply;
	}
	public void setSec_reply(ArrayList<Sec_reply> sec_reply) {
		this.sec_reply = sec_reply;
	}
	public String getData_key() {
		return data_key;
	}
	public void setData_key(String data_key) {
		this.data_key = data_key;
	}

	/**
	 * Reads the flag written by setIsLocal, giving false for any instance where that setter was
	 * never called.
	 */
	public boolean isLocal() {
		return isLocal;
	}

	public void setIsLocal(boolean isLocal) {
		this.isLocal = isLocal;
	}
	
}
